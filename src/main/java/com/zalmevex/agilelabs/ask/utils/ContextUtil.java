/*
 * Tells whether the device has a connected active network, asking the ConnectivityManager of the
 * context given at construction.
 */
package com.zalmevex.agilelabs.ask.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks for a context.
 */
public class ContextUtil {
    private final Context context;

    public ContextUtil(Context context) {
        this.context = context;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // With no active network the manager returns null, and this counts as offline instead of
        // throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
