/*
 * Routes the SDK's log lines to Android's Log under one fixed tag, one static method per level.
 * One static switch gates all levels at once, so nothing is written until setDebugMode(true) is
 * called.
 */
package com.minelor.platformsdk;

import android.util.Log;

/**
 * The SDK's log, under the "TGTS" tag. Nothing is written unless debug mode is on.
 */
public class AnalyticsLogger
{
    private static final String TAG = "TGTS";
    /**
     * Static and shared by every caller in the process; it starts off, so messages sent before the
     * first setDebugMode(true) are lost rather than queued.
     */
    private static boolean _debugMode = false;

    public static void setDebugMode(boolean isDebugMode)
    {
        _debugMode = isDebugMode;
    }

    public static void VLog(String msg)
    {
        if (_debugMode) Log.v(TAG, msg);
    }

    public static void DLog(String msg)
    {
        if (_debugMode) Log.d(TAG, msg);
    }

    public static void ILog(String msg)
    {
        if (_debugMode) Log.i(TAG, msg);
    }

    public static void WLog(String msg)
    {
        if (_debugMode) Log.w(TAG, msg);
    }

    public static void ELog(String msg)
    {
        if (_debugMode) Log.e(TAG, msg);
    }
}
