/*
 * Google Analytics, with a tracker built in onCreate from the "TrackingID" entry; every event,
 * transaction and user ID goes through that tracker.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.minelor.platformsdk.Analytics;

import java.util.HashMap;

/**
 * Google Analytics (keys.json name "GOOGLE_ANALYTICS"); its entry gives "TrackingID".
 */
public class AnalyticsGoogle extends Analytics
{
    /**
     * Null until onCreate, so any tracking or setUserID call before it throws
     * NullPointerException.
     */
    private Tracker _tracker;

    @Override
    public String getVersion()
    {
        return "GoogleAnalytics/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        _tracker = GoogleAnalytics.getInstance(activity).newTracker(_info.optString("TrackingID"));
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        _tracker.sendEvent(eventName, data);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // Sends the unit price and quantity separately with the transaction ID; productName is not
        // sent.
        _tracker.sendTransaction(transactionID, productID, priceUSD, quantity, getCurrency());
    }

    @Override
    public void setUserID(String userID)
    {
        super.setUserID(userID);
        // The user ID is set on the tracker field "&uid", so it accompanies every hit sent
        // afterwards.
        _tracker.set("&uid", userID);
    }
}
