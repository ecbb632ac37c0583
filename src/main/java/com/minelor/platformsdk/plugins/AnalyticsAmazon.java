/*
 * Amazon Mobile Analytics, set up from the "AppID" entry in onCreate. Its session is resumed and
 * paused with the Activity, and events and purchases are recorded as they arrive.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.minelor.platformsdk.Analytics;

import java.util.HashMap;

/**
 * Amazon Mobile Analytics; its keys.json entry gives "AppID".
 */
public class AnalyticsAmazon extends Analytics
{
    @Override
    public String getVersion()
    {
        return "Amazon/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        MobileAnalyticsManager.init(activity, _info.optString("AppID"));
    }

    @Override
    public void onResume()
    {
        // This override does not call super, which is harmless because the base onResume and
        // onPause do nothing.
        MobileAnalyticsManager.resumeSession();
    }

    @Override
    public void onPause()
    {
        MobileAnalyticsManager.pauseSession();
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        MobileAnalyticsManager.recordEvent(eventName, data);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // The unit price and the quantity go separately, so the total is left to the receiving
        // side; productName is not sent.
        MobileAnalyticsManager.recordMonetizationEvent(productID, quantity, priceUSD, getCurrency(), transactionID);
    }
}
