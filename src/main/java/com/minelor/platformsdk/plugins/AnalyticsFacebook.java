/*
 * Facebook app events, activated with the "AppID" entry in onCreate, which also creates the logger
 * that every later call uses. Activity results are forwarded to a callback manager, and the
 * valueToSum overload is kept rather than collapsed.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.minelor.platformsdk.Analytics;

import java.util.HashMap;

/**
 * Facebook app events; its keys.json entry gives "AppID".
 */
public class AnalyticsFacebook extends Analytics
{
    /**
     * Null until onCreate, so any tracking call before it throws NullPointerException.
     */
    private AppEventsLogger _logger;
    private final CallbackManager _callbackManager = new CallbackManager();

    @Override
    public String getVersion()
    {
        return "Facebook/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        AppEventsLogger.activateApp(activity, _info.optString("AppID"));
        _logger = AppEventsLogger.newLogger(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every activity result is forwarded whatever its request code, leaving the callback
        // manager to pick out its own.
        _callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        _logger.logEvent(eventName, data);
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data, double valueToSum)
    {
        // Keeps valueToSum, which the base overload would drop; note the argument order, with the
        // value before the data.
        _logger.logEvent(eventName, valueToSum, data);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // Sends the total, price times quantity, in the current currency; product and transaction
        // IDs are not sent.
        _logger.logPurchase(priceUSD * quantity, getCurrency());
    }

    @Override
    public void setUserID(String userID)
    {
        super.setUserID(userID);
        AppEventsLogger.setUserID(userID);
    }
}
