/*
 * AdWords conversion tracking: onCreate reports the install conversion under the configured
 * "Label", and each event or purchase is reported as a further conversion under the same
 * "ConversionID".
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.minelor.platformsdk.Analytics;

import java.util.HashMap;

/**
 * AdWords conversion tracking; its keys.json entry gives "ConversionID" and "Label", the label of
 * the install conversion. An event is reported as a conversion labelled with its name, a purchase
 * with its value.
 */
public class AnalyticsAdwords extends Analytics
{
    @Override
    public String getVersion()
    {
        return "AdWords/stub";
    }

    @Override
    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        // The install report carries the value "0" and the final argument false, while later
        // reports pass true.
        AdWordsConversionReporter.reportWithConversionId(activity, _info.optString("ConversionID"), _info.optString("Label"), "0", false);
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data)
    {
        // The event name becomes the conversion label and the value is "0"; the data map is not
        // sent.
        AdWordsConversionReporter.reportWithConversionId(getActivity(), _info.optString("ConversionID"), eventName, "0", true);
    }

    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID)
    {
        // The product ID becomes the label and the value is the total as a string, so 2.5 × 2 is
        // sent as "5.0".
        AdWordsConversionReporter.reportWithConversionId(getActivity(), _info.optString("ConversionID"), productID, String.valueOf(priceUSD * quantity), true);
    }
}
