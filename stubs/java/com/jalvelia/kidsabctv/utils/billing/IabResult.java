// A small stand-in for the Play in-app billing helper (IabHelper and its classes, from the
// Play billing sample code), which no registry here serves. There is no store here, so it
// always answers unpaid: setup fails with "billing unavailable", and no purchase is ever reported.
package com.jalvelia.kidsabctv.utils.billing;

/** A billing response code (0 is success) and its message. */
public class IabResult {

    private final int response;
    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
