/*
 * getInstance ignores its context and always returns one shared instance.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics in Google Play services, which sends to Google's servers: it
 * makes the Tracker stand-in, which writes each hit to the log under "GoogleAnalytics".
 */
public class GoogleAnalytics
{
    private static final GoogleAnalytics _instance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context)
    {
        return _instance;
    }

    public Tracker newTracker(String trackingID)
    {
        return new Tracker(trackingID);
    }
}
