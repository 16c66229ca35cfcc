// A small stand-in for the Play in-app billing helper (IabHelper and its classes, from the
// Play billing sample code), which no registry here serves. There is no store here, so it
// always answers unpaid: setup fails with "billing unavailable", and no purchase is ever reported.
package com.jalvelia.kidsabctv.utils.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Passes each broadcast it is registered for on to its listener. */
public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener listener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) listener.receivedBroadcast();
    }
}
