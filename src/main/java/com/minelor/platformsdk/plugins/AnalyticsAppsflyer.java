/*
 * AppsFlyer attribution, started from the "DevKey" entry in onCreate. Events are logged against
 * the stored Activity, a purchase becomes an "af_purchase" event, and the user ID and currency are
 * forwarded when set.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.minelor.platformsdk.Analytics;

import java.util.HashMap;

/**
 * AppsFlyer attribution; its keys.json entry gives "DevKey".
 */
public class AnalyticsAppsflyer extends Analytics
{
    @Override
    public String getVersion()
    {
        return "AppsFlyer/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        AppsFlyerLib.start(activity, _info.optString("DevKey"));
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        // getActivity is null until onCreate, so events sent earlier reach AppsFlyer with no
        // Activity.
        AppsFlyerLib.logEvent(getActivity(), eventName, data);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // A purchase of 2 at 1.5 USD becomes "af_purchase" with af_quantity 2 and af_revenue 3.0,
        // the total rather than the unit price.
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("af_content_id", productID);
        values.put("af_quantity", quantity);
        values.put("af_revenue", priceUSD * quantity);
        values.put("af_currency", getCurrency());
        AppsFlyerLib.logEvent(getActivity(), "af_purchase", values);
    }

    @Override
    public void setUserID(String userID)
    {
        super.setUserID(userID);
        AppsFlyerLib.setCustomerUserId(userID);
    }

    @Override
    public void setCurrency(String currency)
    {
        super.setCurrency(currency);
        // super runs first, so getCurrency, which fills af_currency, agrees with the currency code
        // just sent to AppsFlyer.
        AppsFlyerLib.setCurrencyCode(currency);
    }
}
