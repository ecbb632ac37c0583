/*
 * Hands the SDK's analytics hooks to Umeng's static MobclickAgent calls. onCreate runs the base
 * onCreate and then starts Umeng with AppKey and Channel from this plugin's entry. The later calls
 * pass the activity from getActivity(), and the user ID and debug setters run the base method
 * before they tell Umeng.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.minelor.platformsdk.Analytics;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Umeng analytics; its keys.json entry gives "AppKey" and "Channel".
 */
public class AnalyticsUmeng extends Analytics
{
    @Override
    public String getVersion()
    {
        return "Umeng/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        MobclickAgent.init(activity, _info.optString("AppKey"), _info.optString("Channel"));
    }

    @Override
    public void onResume()
    {
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause()
    {
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        MobclickAgent.onEvent(getActivity(), eventName, data);
    }

    @Override
    public void trackTimedEventBegin(String eventName, HashMap<String, Object> data)
    {
        // Timed events send only the name, so the data map is dropped here and in
        // trackTimedEventEnd.
        MobclickAgent.onEventBegin(getActivity(), eventName);
    }

    @Override
    public void trackTimedEventEnd(String eventName, HashMap<String, Object> data)
    {
        MobclickAgent.onEventEnd(getActivity(), eventName);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // Sends the total first, then the product ID, the quantity and the unit price, with no
        // currency: two at 0.99 send 1.98, gem, 2, 0.99.
        MobclickAgent.pay(priceUSD * quantity, productID, quantity, priceUSD);
    }

    @Override
    public void setUserID(String userID)
    {
        super.setUserID(userID);
        MobclickAgent.onProfileSignIn(userID);
    }

    @Override
    public void setDebugMode(boolean isDebugMode)
    {
        super.setDebugMode(isDebugMode);
        MobclickAgent.setDebugMode(isDebugMode);
    }
}
