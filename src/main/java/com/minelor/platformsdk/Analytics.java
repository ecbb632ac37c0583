/*
 * Defines the common surface of an analytics plugin: lifecycle hooks, event and purchase tracking,
 * user attributes, and the debug and log switches. Only trackEvent(name, data) is abstract, and
 * every shorter or richer overload funnels into it or into a no-op, so a plugin need override only
 * what its SDK supports. Per-plugin settings arrive as a JSON object through setInfo and are read
 * with optString or optBoolean. onCreate stores the Activity, so plugins that pass getActivity()
 * to their SDK depend on it having run first.
 */
package com.minelor.platformsdk;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The base of every analytics plugin, and of AnalyticsManager, which hands each call on to the
 * plugins. A plugin takes its own entry of keys.json through setInfo and overrides the calls that
 * its SDK takes; the others do nothing.
 */
public abstract class Analytics
{
    // Set directly by AnalyticsManager while it loads the plugins.
    boolean _debugMode = false;
    /**
     * With this default, DLog prints as soon as debug mode is on, without a separate setLogLevel
     * call.
     */
    int _logLevel = EventTracker.LogLevelDebug;

    // The plugin's own entry under "SDKs" in keys.json.
    protected JSONObject _info = new JSONObject();

    /**
     * Null until onCreate runs; getActivity returns this field.
     */
    private Activity _activity;
    private String _userID;
    private String _gender;
    private int _age;
    private int _level;
    /**
     * Returned by getCurrency, which plugins pass along with every purchase, so purchases are
     * reported in USD unless setCurrency changes it.
     */
    private String _currency = "USD";

    public void setInfo(JSONObject info)
    {
        // Replaces the default empty object, so the option lookups read this entry from now on;
        // before any setInfo call, every switch reads true and every option reads as empty.
        _info = info;
        DLog("setInfo " + info);
    }

    // Each switch is on unless the plugin's entry turns it off.
    public boolean isTrackStandardEventEnabled()
    {
        // optBoolean falls back to true when the key is absent, so an entry must carry the key set
        // to false to switch tracking off.
        return _info.optBoolean("_TrackStandardEvent", true);
    }

    public boolean isTrackCustomerEventEnabled()
    {
        return _info.optBoolean("_TrackCustomerEvent", true);
    }

    public boolean isTrackPurchaseEnabled()
    {
        return _info.optBoolean("_TrackPurchase", true);
    }

    public String getName()
    {
        return getClass().getSimpleName();
    }

    public String getVersion()
    {
        return "";
    }

    protected void DLog(String msg)
    {
        // Both checks must pass, so a plugin is silent in release even at a high log level, and
        // the message is prefixed with the class's simple name, for example "[AnalyticsFlurry]
        // setInfo {...}".
        if (_debugMode && _logLevel >= EventTracker.LogLevelDebug) {
            AnalyticsLogger.DLog("[" + getName() + "] " + msg);
        }
    }

    public Activity getActivity()
    {
        return _activity;
    }

    public void onCreate(Activity activity)
    {
        // Plugins call super.onCreate before their own setup so that the later lifecycle calls and
        // getActivity see this Activity.
        _activity = activity;
    }

    public void onResume() {}

    public void onPause() {}

    public void onStart() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public boolean onBackPressed()
    {
        // Returning false reports that the plugin did not consume the back press; Chartboost is
        // the only plugin here that returns its SDK's answer.
        return false;
    }

    public abstract void trackEvent(String eventName, HashMap<String, Object> data);

    public void trackEvent(String eventName)
    {
        // Passes an empty map rather than null, so plugins can hand the map straight to their SDK.
        trackEvent(eventName, new HashMap<String, Object>());
    }

    public void trackEvent(String eventName, HashMap<String, Object> data, double valueToSum)
    {
        // Drops valueToSum and forwards only the name and data; a plugin that wants the value must
        // override this overload, as the Facebook plugin does.
        trackEvent(eventName, data);
    }

    // A plugin whose SDK has no timed events gets none.
    public void trackTimedEventBegin(String eventName)
    {
        trackTimedEventBegin(eventName, new HashMap<String, Object>());
    }

    public void trackTimedEventBegin(String eventName, HashMap<String, Object> data)
    {
        // The default only logs, in debug mode, that the event was skipped; both the begin and end
        // overloads end up here or in the matching end method unless a plugin overrides the
        // two-argument forms.
        DLog("no timed events: " + eventName);
    }

    public void trackTimedEventEnd(String eventName)
    {
        trackTimedEventEnd(eventName, new HashMap<String, Object>());
    }

    public void trackTimedEventEnd(String eventName, HashMap<String, Object> data)
    {
        DLog("no timed events: " + eventName);
    }

    /**
     * A no-op by default, so a plugin that does not override it reports no purchases at all.
     */
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID) {}

    public void setExistingUser(boolean isExistingUser) {}

    public void setUserID(String userID)
    {
        // These setters only record the value on the base object; plugins that forward a value to
        // their SDK override the setter and call super first, so that both stay in step.
        _userID = userID;
    }

    public void setGender(String gender)
    {
        _gender = gender;
    }

    public void setAge(int age)
    {
        _age = age;
    }

    public void setLevel(int level)
    {
        _level = level;
    }

    public boolean isDebugMode()
    {
        return _debugMode;
    }

    public void setDebugMode(boolean isDebugMode)
    {
        _debugMode = isDebugMode;
    }

    public int getLogLevel()
    {
        return _logLevel;
    }

    public void setLogLevel(int level)
    {
        _logLevel = level;
    }

    public String getCurrency()
    {
        return _currency;
    }

    public void setCurrency(String currency)
    {
        _currency = currency;
    }
}
