/*
 * Tapjoy, connected with the "SDKKey" entry in onCreate and told of the Activity's start and stop.
 * Events, purchases and the user ID are forwarded as they come.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.minelor.platformsdk.Analytics;
import com.tapjoy.Tapjoy;

import java.util.HashMap;

/**
 * Tapjoy; its keys.json entry gives "SDKKey".
 */
public class AnalyticsTapjoy extends Analytics
{
    @Override
    public String getVersion()
    {
        return "Tapjoy/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        Tapjoy.connect(activity, _info.optString("SDKKey"));
    }

    @Override
    public void onStart()
    {
        // Uses the Activity stored by onCreate, so start and stop assume onCreate has run.
        Tapjoy.onActivityStart(getActivity());
    }

    @Override
    public void onStop()
    {
        Tapjoy.onActivityStop(getActivity());
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        Tapjoy.trackEvent(eventName, data);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // Only the unit price is sent, so a quantity of 3 is reported at the price of one;
        // transactionID is not sent.
        Tapjoy.trackPurchase(productID, getCurrency(), priceUSD);
    }

    @Override
    public void setUserID(String userID)
    {
        super.setUserID(userID);
        // super runs first, so the base copy of the user ID is updated before Tapjoy's.
        Tapjoy.setUserID(userID);
    }
}
