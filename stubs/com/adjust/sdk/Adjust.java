package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the Adjust attribution SDK, which sends to Adjust's servers: each call is written
 * to the log under "Adjust" with its arguments.
 */
public class Adjust
{
    private static final String TAG = "Adjust";

    /**
     * Takes the token and environment directly, whereas Adjust's own onCreate takes an
     * AdjustConfig built from them.
     */
    public static void onCreate(Context context, String appToken, String environment)
    {
        Log.i(TAG, "onCreate " + Arrays.asList(appToken, environment));
    }

    public static void onResume()
    {
        Log.i(TAG, "onResume");
    }

    public static void onPause()
    {
        Log.i(TAG, "onPause");
    }

    public static void trackEvent(String eventName, Map<String, ?> callbackParameters)
    {
        Log.i(TAG, "trackEvent " + Arrays.asList(eventName, callbackParameters));
    }

    public static void trackRevenue(double revenue, String currency, String transactionID)
    {
        Log.i(TAG, "trackRevenue " + Arrays.asList(revenue, currency, transactionID));
    }
}
