/*
 * InMobi, set up from the "AccountID" entry in onCreate. Events and purchases are tagged as they
 * arrive, and age and gender are forwarded after the base copy is stored.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.inmobi.sdk.InMobiSdk;
import com.minelor.platformsdk.Analytics;

import java.util.HashMap;

/**
 * InMobi; its keys.json entry gives "AccountID".
 */
public class AnalyticsInmobi extends Analytics
{
    @Override
    public String getVersion()
    {
        return "InMobi/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        // No lifecycle hooks are overridden, so apart from this call InMobi is only reached
        // through the tracking methods and setters.
        InMobiSdk.init(activity, _info.optString("AccountID"));
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        InMobiSdk.tagEvent(eventName, data);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // Sends unit price and quantity separately; currency and productName are not sent.
        InMobiSdk.tagPurchase(productID, quantity, priceUSD, transactionID);
    }

    @Override
    public void setAge(int age)
    {
        super.setAge(age);
        InMobiSdk.setAge(age);
    }

    @Override
    public void setGender(String gender)
    {
        super.setGender(gender);
        InMobiSdk.setGender(gender);
    }
}
