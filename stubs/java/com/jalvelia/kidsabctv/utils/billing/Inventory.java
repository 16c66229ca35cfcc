// A small stand-in for the Play in-app billing helper (IabHelper and its classes, from the
// Play billing sample code), which no registry here serves. There is no store here, so it
// always answers unpaid: setup fails with "billing unavailable", and no purchase is ever reported.
package com.jalvelia.kidsabctv.utils.billing;

/** The purchases owned: always none here. */
public class Inventory {

    Inventory() {
    }

    /** Always null: nothing was bought. */
    public Purchase getPurchase(String sku) {
        return null;
    }

    @Override
    public String toString() {
        return "Inventory: no purchases";
    }
}
