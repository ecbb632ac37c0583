package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's app events logger, which sends to Facebook's servers: each call
 * is written to the log under "Facebook" with its arguments.
 */
public class AppEventsLogger
{
    private static final String TAG = "Facebook";

    public static void activateApp(Context context, String appID)
    {
        Log.i(TAG, "activateApp " + Arrays.asList(appID));
    }

    public static void setUserID(String userID)
    {
        Log.i(TAG, "setUserID " + Arrays.asList(userID));
    }

    public static AppEventsLogger newLogger(Context context)
    {
        return new AppEventsLogger();
    }

    /**
     * Parameters are a Map here and in the overload below, whereas Facebook's logEvent takes a
     * Bundle.
     */
    public void logEvent(String eventName, Map<String, ?> parameters)
    {
        Log.i(TAG, "logEvent " + Arrays.asList(eventName, parameters));
    }

    public void logEvent(String eventName, double valueToSum, Map<String, ?> parameters)
    {
        Log.i(TAG, "logEvent " + Arrays.asList(eventName, valueToSum, parameters));
    }

    public void logPurchase(double amount, String currency)
    {
        Log.i(TAG, "logPurchase " + Arrays.asList(amount, currency));
    }
}
