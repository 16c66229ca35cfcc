// A small stand-in for the Play in-app billing helper (IabHelper and its classes, from the
// Play billing sample code), which no registry here serves. There is no store here, so it
// always answers unpaid: setup fails with "billing unavailable", and no purchase is ever reported.
package com.jalvelia.kidsabctv.utils.billing;

/** One purchase: its product id and the store's JSON receipt. None is ever made here. */
public final class Purchase {

    public final String mOriginalJson;
    private final String sku;

    private Purchase(String sku, String originalJson) {
        this.sku = sku;
        this.mOriginalJson = originalJson;
    }

    public String getSku() {
        return sku;
    }
}
