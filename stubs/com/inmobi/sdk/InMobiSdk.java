/*
 * Every method only logs and stores nothing, so init need not come before the others.
 */
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the InMobi SDK, which sends to InMobi's servers: each call is written to the log
 * under "InMobi" with its arguments.
 */
public class InMobiSdk
{
    private static final String TAG = "InMobi";

    public static void init(Context context, String accountID)
    {
        Log.i(TAG, "init " + Arrays.asList(accountID));
    }

    public static void setAge(int age)
    {
        Log.i(TAG, "setAge " + Arrays.asList(age));
    }

    public static void setGender(String gender)
    {
        Log.i(TAG, "setGender " + Arrays.asList(gender));
    }

    public static void tagEvent(String eventName, Map<String, ?> data)
    {
        Log.i(TAG, "tagEvent " + Arrays.asList(eventName, data));
    }

    public static void tagPurchase(String productID, int quantity, double price, String transactionID)
    {
        Log.i(TAG, "tagPurchase " + Arrays.asList(productID, quantity, price, transactionID));
    }
}
