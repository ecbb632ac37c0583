package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the Chartboost SDK, which sends to Chartboost's servers: each call is written to
 * the log under "Chartboost" with its arguments.
 */
public class Chartboost
{
    private static final String TAG = "Chartboost";

    public static void startWithAppId(Activity activity, String appID, String appSignature)
    {
        Log.i(TAG, "startWithAppId " + Arrays.asList(appID, appSignature));
    }

    public static void onStart(Activity activity)
    {
        Log.i(TAG, "onStart");
    }

    public static void onStop(Activity activity)
    {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity)
    {
        Log.i(TAG, "onDestroy");
    }

    // True when a Chartboost screen was showing and took the back press.
    public static boolean onBackPressed()
    {
        Log.i(TAG, "onBackPressed");
        // Always false in this stub, so no back press is ever taken, whatever Chartboost would
        // answer.
        return false;
    }

    public static void trackEvent(String eventName, Map<String, ?> data)
    {
        Log.i(TAG, "trackEvent " + Arrays.asList(eventName, data));
    }

    public static void trackInAppPurchaseEvent(String productID, String title, double price, String currency)
    {
        Log.i(TAG, "trackInAppPurchaseEvent " + Arrays.asList(productID, title, price, currency));
    }
}
