/*
 * The context is ignored, and each call is only logged, never reported.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for Google's AdWords conversion tracking, which reports to Google's ad servers: each
 * call is written to the log under "AdWords" with its arguments.
 */
public class AdWordsConversionReporter
{
    public static void reportWithConversionId(Context context, String conversionID, String label, String value, boolean isRepeatable)
    {
        Log.i("AdWords", "reportWithConversionId " + Arrays.asList(conversionID, label, value, isRepeatable));
    }
}
