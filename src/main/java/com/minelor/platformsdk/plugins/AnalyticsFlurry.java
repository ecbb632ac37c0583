/*
 * Flurry Analytics, set up from the "ApiKey" entry in onCreate, with sessions opened and closed on
 * the Activity's start and stop. It overrides more of the base class than the other plugins: timed
 * events, purchases, the user ID, age and gender, and the debug and log settings. Each setter
 * calls super first, so the base copy and Flurry's always match.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.minelor.platformsdk.Analytics;

import java.util.HashMap;

/**
 * Flurry Analytics; its keys.json entry gives "ApiKey".
 */
public class AnalyticsFlurry extends Analytics
{
    @Override
    public String getVersion()
    {
        return "Flurry/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        FlurryAgent.init(activity, _info.optString("ApiKey"));
    }

    @Override
    public void onStart()
    {
        // One Flurry session spans one start-to-stop of the Activity, and uses the Activity stored
        // by onCreate.
        FlurryAgent.onStartSession(getActivity());
    }

    @Override
    public void onStop()
    {
        FlurryAgent.onEndSession(getActivity());
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        FlurryAgent.logEvent(eventName, data);
    }

    @Override
    public void trackTimedEventBegin(String eventName, HashMap<String, Object> data)
    {
        // The final argument true marks the event as timed; it stays open until trackTimedEventEnd
        // with the same name.
        FlurryAgent.logEvent(eventName, data, true);
    }

    @Override
    public void trackTimedEventEnd(String eventName, HashMap<String, Object> data)
    {
        // The name must match the one passed to trackTimedEventBegin for Flurry to close that
        // event.
        FlurryAgent.endTimedEvent(eventName, data);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // productName comes before productID here, and the unit price and quantity are sent
        // separately.
        FlurryAgent.logPayment(productName, productID, quantity, priceUSD, getCurrency(), transactionID);
    }

    @Override
    public void setUserID(String userID)
    {
        super.setUserID(userID);
        FlurryAgent.setUserId(userID);
    }

    @Override
    public void setAge(int age)
    {
        super.setAge(age);
        FlurryAgent.setAge(age);
    }

    @Override
    public void setGender(String gender)
    {
        super.setGender(gender);
        FlurryAgent.setGender(gender);
    }

    @Override
    public void setDebugMode(boolean isDebugMode)
    {
        super.setDebugMode(isDebugMode);
        // Also switches Flurry's own logging, so debug mode turns on both the SDK's messages and
        // Flurry's.
        FlurryAgent.setLogEnabled(isDebugMode);
    }

    @Override
    public void setLogLevel(int level)
    {
        super.setLogLevel(level);
        // The same int is passed to Flurry unchanged.
        FlurryAgent.setLogLevel(level);
    }
}
