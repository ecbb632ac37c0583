/*
 * Calls only log and keep no state; onEventBegin and onEventEnd are not matched or timed, and
 * contexts are ignored.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK, which sends to Umeng's servers: each call is written to
 * the log under "Umeng" with its arguments.
 */
public class MobclickAgent
{
    private static final String TAG = "Umeng";

    public static void init(Context context, String appKey, String channel)
    {
        Log.i(TAG, "init " + Arrays.asList(appKey, channel));
    }

    public static void onResume(Context context)
    {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context)
    {
        Log.i(TAG, "onPause");
    }

    public static void onEvent(Context context, String eventName, Map<String, ?> data)
    {
        Log.i(TAG, "onEvent " + Arrays.asList(eventName, data));
    }

    public static void onEventBegin(Context context, String eventName)
    {
        Log.i(TAG, "onEventBegin " + Arrays.asList(eventName));
    }

    public static void onEventEnd(Context context, String eventName)
    {
        Log.i(TAG, "onEventEnd " + Arrays.asList(eventName));
    }

    public static void pay(double money, String item, int number, double price)
    {
        Log.i(TAG, "pay " + Arrays.asList(money, item, number, price));
    }

    public static void onProfileSignIn(String userID)
    {
        Log.i(TAG, "onProfileSignIn " + Arrays.asList(userID));
    }

    public static void setDebugMode(boolean isDebugMode)
    {
        Log.i(TAG, "setDebugMode " + Arrays.asList(isDebugMode));
    }
}
