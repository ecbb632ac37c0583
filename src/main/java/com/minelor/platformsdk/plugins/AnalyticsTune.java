/*
 * Hands the SDK's analytics hooks to the Tune SDK, with one static Tune call for each. onCreate
 * runs the base onCreate and then starts Tune with AdvertiserID and ConversionKey from this
 * plugin's entry in _info. The profile setters also run the base method before they tell Tune, and
 * hooks not overridden here stay with the base class.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.minelor.platformsdk.Analytics;
import com.tune.Tune;

import java.util.HashMap;

/**
 * TUNE attribution (keys.json name "TUNE", or "MAT" as it was called before); its entry gives
 * "AdvertiserID" and "ConversionKey".
 */
public class AnalyticsTune extends Analytics
{
    @Override
    public String getVersion()
    {
        return "Tune/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        Tune.init(activity, _info.optString("AdvertiserID"), _info.optString("ConversionKey"));
    }

    @Override
    public void onResume()
    {
        Tune.measureSession();
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        Tune.measureEvent(eventName, data);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // Revenue is the unit price times the quantity, in getCurrency() rather than a fixed USD:
        // two at 0.99 with CNY set send 2, 1.98, CNY.
        Tune.measurePurchase(productID, quantity, priceUSD * quantity, getCurrency(), transactionID);
    }

    @Override
    public void setExistingUser(boolean isExistingUser)
    {
        Tune.setExistingUser(isExistingUser);
    }

    @Override
    public void setUserID(String userID)
    {
        super.setUserID(userID);
        Tune.setUserId(userID);
    }

    @Override
    public void setAge(int age)
    {
        super.setAge(age);
        Tune.setAge(age);
    }

    @Override
    public void setGender(String gender)
    {
        super.setGender(gender);
        Tune.setGender(gender);
    }
}
