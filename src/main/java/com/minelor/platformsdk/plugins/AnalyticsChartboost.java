/*
 * Chartboost, started from the "AppID" and "AppSignature" entries in onCreate. Its start, stop and
 * destroy hooks are forwarded with the stored Activity, and it is the only plugin here that may
 * claim the back button.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.minelor.platformsdk.Analytics;

import java.util.HashMap;

/**
 * Chartboost; its keys.json entry gives "AppID" and "AppSignature".
 */
public class AnalyticsChartboost extends Analytics
{
    @Override
    public String getVersion()
    {
        return "Chartboost/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        Chartboost.startWithAppId(activity, _info.optString("AppID"), _info.optString("AppSignature"));
    }

    @Override
    public void onStart()
    {
        // Uses the Activity stored by onCreate, so these hooks assume onCreate has already run.
        Chartboost.onStart(getActivity());
    }

    @Override
    public void onStop()
    {
        Chartboost.onStop(getActivity());
    }

    @Override
    public void onDestroy()
    {
        Chartboost.onDestroy(getActivity());
    }

    @Override
    public boolean onBackPressed()
    {
        // Whatever Chartboost answers is passed up, so a true here reports the back press as
        // consumed.
        return Chartboost.onBackPressed();
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        Chartboost.trackEvent(eventName, data);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // Only the unit price is sent; quantity and transactionID are dropped.
        Chartboost.trackInAppPurchaseEvent(productID, productName, priceUSD, getCurrency());
    }
}
