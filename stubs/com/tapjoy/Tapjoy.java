/*
 * Calls only log and keep no state; the activity passed to the lifecycle calls is ignored.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the Tapjoy SDK, which sends to Tapjoy's servers: each call is written to the log
 * under "Tapjoy" with its arguments.
 */
public class Tapjoy
{
    private static final String TAG = "Tapjoy";

    public static void connect(Context context, String sdkKey)
    {
        Log.i(TAG, "connect " + Arrays.asList(sdkKey));
    }

    public static void onActivityStart(Activity activity)
    {
        Log.i(TAG, "onActivityStart");
    }

    public static void onActivityStop(Activity activity)
    {
        Log.i(TAG, "onActivityStop");
    }

    public static void setUserID(String userID)
    {
        Log.i(TAG, "setUserID " + Arrays.asList(userID));
    }

    public static void trackEvent(String eventName, Map<String, ?> data)
    {
        Log.i(TAG, "trackEvent " + Arrays.asList(eventName, data));
    }

    public static void trackPurchase(String productID, String currency, double price)
    {
        Log.i(TAG, "trackPurchase " + Arrays.asList(productID, currency, price));
    }
}
