package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.minelor.platformsdk.Analytics;

import java.util.HashMap;

/**
 * Adjust attribution; its keys.json entry gives "AppToken". Debug mode reports to Adjust's
 * sandbox, release to production.
 */
public class AnalyticsAdjust extends Analytics
{
    /**
     * Adjust attribution, configured from the plugin's "AppToken" entry, with events and revenue
     * forwarded as they come. The environment passed to Adjust is chosen from the debug mode at
     * onCreate time.
     */
    @Override
    public String getVersion()
    {
        return "Adjust/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        // isDebugMode is read only here, so a later setDebugMode does not move Adjust between the
        // sandbox and production environments.
        Adjust.onCreate(activity, _info.optString("AppToken"), isDebugMode() ? "sandbox" : "production");
    }

    @Override
    public void onResume()
    {
        Adjust.onResume();
    }

    @Override
    public void onPause()
    {
        Adjust.onPause();
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        Adjust.trackEvent(eventName, data);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // Revenue is the total, price times quantity: 1.5 USD × 4 gives 6.0; productID and
        // productName are not sent.
        Adjust.trackRevenue(priceUSD * quantity, getCurrency(), transactionID);
    }
}
