package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer attribution SDK, which sends to AppsFlyer's servers: each call is
 * written to the log under "AppsFlyer" with its arguments.
 */
public class AppsFlyerLib
{
    private static final String TAG = "AppsFlyer";

    /**
     * Static here, whereas AppsFlyer's calls go through the instance from
     * AppsFlyerLib.getInstance().
     */
    public static void start(Context context, String devKey)
    {
        Log.i(TAG, "start " + Arrays.asList(devKey));
    }

    public static void logEvent(Context context, String eventName, Map<String, ?> values)
    {
        Log.i(TAG, "logEvent " + Arrays.asList(eventName, values));
    }

    public static void setCustomerUserId(String userID)
    {
        Log.i(TAG, "setCustomerUserId " + Arrays.asList(userID));
    }

    public static void setCurrencyCode(String currency)
    {
        Log.i(TAG, "setCurrencyCode " + Arrays.asList(currency));
    }
}
