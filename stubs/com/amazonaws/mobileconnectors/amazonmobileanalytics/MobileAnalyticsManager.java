package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for Amazon Mobile Analytics, which sends to Amazon's servers: each call is written to
 * the log under "Amazon" with its arguments.
 */
public class MobileAnalyticsManager
{
    private static final String TAG = "Amazon";

    /**
     * Static here, whereas Amazon's manager is an instance from getOrCreateInstance, with events
     * recorded through its event client.
     */
    public static void init(Context context, String appID)
    {
        Log.i(TAG, "init " + Arrays.asList(appID));
    }

    public static void resumeSession()
    {
        Log.i(TAG, "resumeSession");
    }

    public static void pauseSession()
    {
        Log.i(TAG, "pauseSession");
    }

    public static void recordEvent(String eventName, Map<String, ?> attributes)
    {
        Log.i(TAG, "recordEvent " + Arrays.asList(eventName, attributes));
    }

    public static void recordMonetizationEvent(String productID, int quantity, double price, String currency, String transactionID)
    {
        Log.i(TAG, "recordMonetizationEvent " + Arrays.asList(productID, quantity, price, currency, transactionID));
    }
}
