/*
 * Calls only log; contexts are ignored, and onResume and onPause need not come in pairs.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the TalkingData analytics SDK, which sends to TalkingData's servers: each call is
 * written to the log under "TalkingData" with its arguments.
 */
public class TCAgent
{
    private static final String TAG = "TalkingData";

    public static void init(Context context, String appID, String channel)
    {
        Log.i(TAG, "init " + Arrays.asList(appID, channel));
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

    public static void onPlaceOrder(String orderID, double amount, String currency)
    {
        Log.i(TAG, "onPlaceOrder " + Arrays.asList(orderID, amount, currency));
    }
}
