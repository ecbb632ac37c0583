/*
 * Only the tracking id is kept; set stores no value for later hits, unlike the real tracker.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for a Google Analytics tracker: each call is written to the log under
 * "GoogleAnalytics" with its tracking id and arguments.
 */
public class Tracker
{
    private static final String TAG = "GoogleAnalytics";
    private final String _trackingID;

    Tracker(String trackingID)
    {
        _trackingID = trackingID;
        Log.i(TAG, "newTracker " + Arrays.asList(trackingID));
    }

    public void set(String key, String value)
    {
        Log.i(TAG, "set " + Arrays.asList(_trackingID, key, value));
    }

    public void sendEvent(String action, Map<String, ?> data)
    {
        Log.i(TAG, "sendEvent " + Arrays.asList(_trackingID, action, data));
    }

    public void sendTransaction(String transactionID, String productID, double price, int quantity, String currency)
    {
        Log.i(TAG, "sendTransaction " + Arrays.asList(_trackingID, transactionID, productID, price, quantity, currency));
    }
}
