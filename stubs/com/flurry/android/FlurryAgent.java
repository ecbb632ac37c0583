/*
 * Nothing is kept between calls, so no method needs init or a started session first, and the
 * context arguments are ignored.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the Flurry Analytics SDK, which sends to Flurry's servers: each call is written to
 * the log under "Flurry" with its arguments.
 */
public class FlurryAgent
{
    private static final String TAG = "Flurry";

    public static void init(Context context, String apiKey)
    {
        Log.i(TAG, "init " + Arrays.asList(apiKey));
    }

    public static void onStartSession(Context context)
    {
        Log.i(TAG, "onStartSession");
    }

    public static void onEndSession(Context context)
    {
        Log.i(TAG, "onEndSession");
    }

    public static void logEvent(String eventName, Map<String, ?> parameters)
    {
        Log.i(TAG, "logEvent " + Arrays.asList(eventName, parameters));
    }

    public static void logEvent(String eventName, Map<String, ?> parameters, boolean timed)
    {
        Log.i(TAG, "logEvent " + Arrays.asList(eventName, parameters, timed));
    }

    /**
     * No timing is tracked here, so this logs the same way whether or not a matching timed
     * logEvent came before.
     */
    public static void endTimedEvent(String eventName, Map<String, ?> parameters)
    {
        Log.i(TAG, "endTimedEvent " + Arrays.asList(eventName, parameters));
    }

    public static void logPayment(String productName, String productID, int quantity, double price, String currency, String transactionID)
    {
        Log.i(TAG, "logPayment " + Arrays.asList(productName, productID, quantity, price, currency, transactionID));
    }

    public static void setUserId(String userID)
    {
        Log.i(TAG, "setUserId " + Arrays.asList(userID));
    }

    public static void setAge(int age)
    {
        Log.i(TAG, "setAge " + Arrays.asList(age));
    }

    public static void setGender(String gender)
    {
        Log.i(TAG, "setGender " + Arrays.asList(gender));
    }

    public static void setLogEnabled(boolean isEnabled)
    {
        Log.i(TAG, "setLogEnabled " + Arrays.asList(isEnabled));
    }

    public static void setLogLevel(int logLevel)
    {
        Log.i(TAG, "setLogLevel " + Arrays.asList(logLevel));
    }
}
