/*
 * TalkingData, set up from the "AppID" and "Channel" entries in onCreate, with resume and pause
 * forwarded using the stored Activity. Events go through the same Activity, and a purchase is
 * reported as a placed order.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.minelor.platformsdk.Analytics;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * TalkingData; its keys.json entry gives "AppID" and "Channel".
 */
public class AnalyticsTalkingdata extends Analytics
{
    @Override
    public String getVersion()
    {
        return "TalkingData/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        TCAgent.init(activity, _info.optString("AppID"), _info.optString("Channel"));
    }

    @Override
    public void onResume()
    {
        // Uses the Activity stored by onCreate, so resume and pause assume onCreate has run.
        TCAgent.onResume(getActivity());
    }

    @Override
    public void onPause()
    {
        TCAgent.onPause(getActivity());
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        TCAgent.onEvent(getActivity(), eventName, data);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // The transaction ID serves as the order ID and the amount is the total: 1.5 × 4 gives
        // 6.0; product details are not sent.
        TCAgent.onPlaceOrder(transactionID, priceUSD * quantity, getCurrency());
    }
}
