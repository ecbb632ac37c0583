/*
 * Every call only logs; setUserId, setAge, setGender and setExistingUser store nothing, so later
 * measure calls carry none of it.
 */
package com.tune;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the TUNE (formerly MAT) attribution SDK, which sends to TUNE's servers: each call
 * is written to the log under "Tune" with its arguments.
 */
public class Tune
{
    private static final String TAG = "Tune";

    public static void init(Context context, String advertiserID, String conversionKey)
    {
        Log.i(TAG, "init " + Arrays.asList(advertiserID, conversionKey));
    }

    public static void measureSession()
    {
        Log.i(TAG, "measureSession");
    }

    public static void measureEvent(String eventName, Map<String, ?> data)
    {
        Log.i(TAG, "measureEvent " + Arrays.asList(eventName, data));
    }

    public static void measurePurchase(String productID, int quantity, double revenue, String currency, String transactionID)
    {
        Log.i(TAG, "measurePurchase " + Arrays.asList(productID, quantity, revenue, currency, transactionID));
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

    public static void setExistingUser(boolean isExistingUser)
    {
        Log.i(TAG, "setExistingUser " + Arrays.asList(isExistingUser));
    }
}
