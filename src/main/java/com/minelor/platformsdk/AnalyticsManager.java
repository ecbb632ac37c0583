/*
 * Loads the analytics plugin configuration once, builds one plugin object per recognised entry,
 * and then forwards every tracking, user-property and lifecycle call to each of them. onCreate
 * triggers loading: it reads keys.json from the assets root if present, or otherwise keys.txt
 * passed through AES.decryptHeaderData, and parses the result as JSON. Each entry under "SDKs" is
 * matched through _SDKName, created by reflection, given the manager's debug mode, log level and
 * its own JSON object, and stored in _analytics. Every other method iterates that shared map, so
 * calls made before onCreate reach no plugin.
 */
package com.minelor.platformsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;

public class AnalyticsManager extends Analytics
{
    /**
     * Each constant is both the simple class name looked up under com.minelor.platformsdk.plugins
     * and the key the created plugin is stored under, so renaming one means renaming the plugin
     * class too.
     */
    public static final String AnalyticsAdjust      = "AnalyticsAdjust";
    public static final String AnalyticsAdwords     = "AnalyticsAdwords";
    public static final String AnalyticsAmazon      = "AnalyticsAmazon";
    public static final String AnalyticsAppsflyer   = "AnalyticsAppsflyer";
    public static final String AnalyticsChartboost  = "AnalyticsChartboost";
    public static final String AnalyticsFacebook    = "AnalyticsFacebook";
    public static final String AnalyticsFlurry      = "AnalyticsFlurry";
    public static final String AnalyticsInmobi      = "AnalyticsInmobi";
    public static final String AnalyticsTune        = "AnalyticsTune";
    public static final String AnalyticsTapjoy      = "AnalyticsTapjoy";
    public static final String AnalyticsTalkingdata = "AnalyticsTalkingdata";
    public static final String AnalyticsUmeng       = "AnalyticsUmeng";
    public static final String AnalyticsGoogle      = "AnalyticsGoogle";

    /**
     * Upper bound on the bytes taken by one read in InputStreamToByte; a read may return fewer.
     */
    static final int BUFFER_SIZE = 4096;

    /**
     * Keyed by the constant class names above; HashMap iteration order is unspecified, so the
     * order in which plugins receive forwarded calls is not fixed.
     */
    private HashMap<String, Analytics> _analytics;

    private static final AnalyticsManager _sharedInstance = new AnalyticsManager();
    /**
     * Maps an upper-cased config key to a class-name constant; several keys may share one
     * constant, as "TUNE" and "MAT" do.
     */
    private static HashMap<String, String> _SDKName = new HashMap<String, String>();

    static {
        _SDKName.put("FACEBOOK",         AnalyticsFacebook);
        _SDKName.put("TUNE",             AnalyticsTune);
        // If a config lists both "TUNE" and "MAT", both resolve to AnalyticsTune and the entry
        // iterated later replaces the earlier one in _analytics.
        _SDKName.put("MAT",              AnalyticsTune);
        _SDKName.put("TAPJOY",           AnalyticsTapjoy);
        _SDKName.put("INMOBI",           AnalyticsInmobi);
        _SDKName.put("CHARTBOOST",       AnalyticsChartboost);
        _SDKName.put("GOOGLE_ANALYTICS", AnalyticsGoogle);
        _SDKName.put("FLURRY",           AnalyticsFlurry);
        _SDKName.put("UMENG",            AnalyticsUmeng);
        _SDKName.put("APPSFLYER",        AnalyticsAppsflyer);
        _SDKName.put("AMAZON",           AnalyticsAmazon);
        _SDKName.put("TALKINGDATA",      AnalyticsTalkingdata);
        _SDKName.put("ADJUST",           AnalyticsAdjust);
        _SDKName.put("ADWORDS",          AnalyticsAdwords);
    }

    public AnalyticsManager()
    {
        _analytics = new HashMap<String, Analytics>();
    }

    /**
     * Checks only the top level of the assets folder, with a case-sensitive exact match; an
     * IOException while listing gives false, which sends loading to the keys.txt branch.
     */
    private boolean isFileExistInAssets(String name)
    {
        try {
            String[] flist = getActivity().getAssets().list("");
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].equals(name)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the stream into a byte array in chunks of at most BUFFER_SIZE until read returns -1;
     * for 10000 bytes delivered in full chunks that is 4096, 4096, then 1808. Closes the stream
     * once the end is reached.
     */
    private static byte[] InputStreamToByte(InputStream is) throws IOException
    {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        for (int count = 0; (count = is.read(buffer, 0, BUFFER_SIZE)) != -1;) {
            bytestream.write(buffer, 0, count);
        }
        is.close();
        return bytestream.toByteArray();
    }

    private static InputStream byteToInputStream(byte[] buffer) throws Exception {
        return new ByteArrayInputStream(buffer);
    }

    /**
     * Returns the live map rather than a copy, so entries a caller adds or removes change which
     * plugins receive forwarded calls.
     */
    public HashMap<String, Analytics> getAllAnalytics()
    {
        return _analytics;
    }

    private HashMap<String, Object> mapWithJSONObject(JSONObject jsonObject)
    {
        HashMap<String,Object> root = new HashMap<String, Object> ();
        try {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                jsonObject.getJSONObject(key);
            }
        }
        catch (Exception e) {
            Log.e("TGTS", "[AnalyticsManager] Parse keys error", e);
        }
        return root;
    }

    private void loadAllAnalytics()
    {
        // Loading runs at most once after any plugin has been stored; if nothing loaded, a later
        // onCreate tries again.
        if (!_analytics.isEmpty())
            return;

        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.newSAXParser();
            new PlistHandler();

            InputStream in;

            // keys.json takes precedence; keys.txt is read only when no asset named exactly
            // keys.json exists.
            if (isFileExistInAssets("keys.json")) {
                Log.i("TGTS", "[AnalyticsManager] Load all analytics from \"keys.json\"");
                in = getActivity().getAssets().open("keys.json");
            } else {
                // keys.txt holds the encrypted form of the key file
                Log.i("TGTS", "[AnalyticsManager] Load all analytics from \"keys.txt\"");
                byte[] rawBytes = InputStreamToByte(getActivity().getAssets().open("keys.txt"));
                AES aes = new AES();
                byte[] contentBytes = aes.decryptHeaderData(rawBytes);
                in = byteToInputStream(contentBytes);
            }

            byte [] bytes = InputStreamToByte(in);
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String jsonString = new String(bytes);
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing or non-object "SDKs" value throws here and the catch below leaves
            // _analytics empty.
            JSONObject SDKs = jsonObject.getJSONObject("SDKs");

            Iterator<String> it = SDKs.keys();

            // "_Debug" and "_LogLevel" are read from the top level, not from "SDKs", and fall back
            // to the manager's current values; they must be set before the loop because each
            // plugin copies them when it is created.
            _debugMode = jsonObject.optBoolean("_Debug", isDebugMode());
            AnalyticsLogger.setDebugMode(_debugMode);

            _logLevel = jsonObject.optInt("_LogLevel", getLogLevel());

            // Logs the whole key document through DLog, whose output depends on the debug mode and
            // log level just set.
            DLog("keys content\n" + jsonString);

            while (it.hasNext()) {
                String key = it.next();

                // Every value under "SDKs" must itself be an object; otherwise getJSONObject
                // throws, the loop stops, and plugins stored before that point stay loaded.
                JSONObject obj = SDKs.getJSONObject(key);

                // Matching ignores the key's case: a key "mat" becomes "MAT" and resolves to
                // AnalyticsTune; unknown keys are logged and skipped without stopping the loop.
                String analyticsName = _SDKName.get(key.toUpperCase());
                if (analyticsName == null) {
                    Log.i("TGTS", "[AnalyticsManager] Can't recognize analytics \"" + key + "\"");
                    continue;
                }

                // Needs the plugin class to be present with a public no-argument constructor; a
                // ClassNotFoundException or instantiation failure leaves the loop for the outer
                // catch, so later entries are not loaded.
                Object instance = Class.forName("com.minelor.platformsdk.plugins." + analyticsName).newInstance();

                // A class that exists but does not extend Analytics is dropped without a log line.
                if (instance instanceof Analytics) {
                    Analytics analytics = (Analytics) instance;
                    analytics._debugMode = isDebugMode();
                    analytics._logLevel = getLogLevel();
                    // The plugin receives its own "SDKs" entry, not the whole document.
                    analytics.setInfo(obj);
                    _analytics.put(analyticsName, analytics);
                    Log.i("TGTS", "[AnalyticsManager] Successfully load analytics: " + analyticsName);
                }
            }
        }
        catch (Exception e) {
            Log.e("TGTS", "[AnalyticsManager] Load analytics error", e);
        }
    }

    public static AnalyticsManager sharedInstance()
    {
        return AnalyticsManager._sharedInstance;
    }

    public Analytics getAnalyticsByName(String name)
    {
        return _analytics.get(name);
    }

    /**
     * Joins each plugin's getVersion with "|" in map iteration order; with plugins reporting "1.0"
     * and "2.3" the result is "1.0|2.3" or "2.3|1.0", and with none loaded it is "".
     */
    public String getSupportedAnalyticsVersion()
    {
        String ret = "";

        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            if (ret.isEmpty()) {
                ret = plugin.getVersion();
            } else {
                ret += "|" + plugin.getVersion();
            }
        }
        return ret;
    }

    /**
     * Plugins whose customer-event flag is off are skipped and the skip is logged through
     * AnalyticsLogger.VLog; the remaining plugins are still called.
     */
    @Override
    public void trackEvent(String eventName) {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            if (plugin.isTrackCustomerEventEnabled()) {
                plugin.trackEvent(eventName);
            } else {
                AnalyticsLogger.VLog(plugin.getName() + " disabled customer event!");
            }
        }
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data) {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            if (plugin.isTrackCustomerEventEnabled()) {
                plugin.trackEvent(eventName, data);
            } else {
                AnalyticsLogger.VLog(plugin.getName() + " disabled customer event!");
            }
        }
    }

    /**
     * valueToSum is passed to each enabled plugin unchanged, alongside the same data map instance.
     */
    @Override
    public void trackEvent(String eventName, HashMap<String, Object> data, double valueToSum) {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            if (plugin.isTrackCustomerEventEnabled()) {
                plugin.trackEvent(eventName, data, valueToSum);
            } else {
                AnalyticsLogger.VLog(plugin.getName() + " disabled customer event!");
            }
        }
    }

    /**
     * Timed begin and end calls are gated by the same customer-event flag as plain events, so a
     * plugin with it off receives neither.
     */
    @Override
    public void trackTimedEventBegin(String eventName) {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            if (plugin.isTrackCustomerEventEnabled()) {
                plugin.trackTimedEventBegin(eventName);
            } else {
                AnalyticsLogger.VLog(plugin.getName() + " disabled customer event!");
            }
        }
    }

    @Override
    public void trackTimedEventBegin(String eventName, HashMap<String, Object> data) {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            if (plugin.isTrackCustomerEventEnabled()) {
                plugin.trackTimedEventBegin(eventName, data);
            } else {
                AnalyticsLogger.VLog(plugin.getName() + " disabled customer event!");
            }
        }
    }

    @Override
    public void trackTimedEventEnd(String eventName) {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            if (plugin.isTrackCustomerEventEnabled()) {
                plugin.trackTimedEventEnd(eventName);
            } else {
                AnalyticsLogger.VLog(plugin.getName() + " disabled customer event!");
            }
        }
    }

    @Override
    public void trackTimedEventEnd(String eventName, HashMap<String, Object> data) {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            if (plugin.isTrackCustomerEventEnabled()) {
                plugin.trackTimedEventEnd(eventName, data);
            } else {
                AnalyticsLogger.VLog(plugin.getName() + " disabled customer event!");
            }
        }
    }

    /**
     * Purchases are gated by isTrackPurchaseEnabled, a separate flag from custom events, so a
     * plugin can take purchases while refusing custom events, or the reverse.
     */
    @Override
    public void trackPurchase(String productID, String productName, double priceUSD, int quantity, String transactionID) {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            if (plugin.isTrackPurchaseEnabled()) {
                plugin.trackPurchase(productID, productName, priceUSD, quantity, transactionID);
            } else {
                AnalyticsLogger.VLog(plugin.getName() + " disabled purchase!");
            }
        }
    }

    @Override
    public void onCreate(Activity activity)
    {
        // Runs before loading, which reaches the assets through getActivity().
        super.onCreate(activity);

        loadAllAnalytics();

        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.onCreate(activity);
            // Feeds each plugin's own debug mode and log level, copied at load time, back through
            // its setters after the plugin's onCreate, so any work those setters do happens once
            // the plugin is created.
            plugin.setDebugMode(plugin.isDebugMode());
            plugin.setLogLevel(plugin.getLogLevel());
        }
    }

    /**
     * Lifecycle calls such as this one go to every loaded plugin with no enable flag involved.
     */
    @Override
    public void onResume()
    {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.onResume();
        }
    }

    @Override
    public void onPause()
    {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.onPause();
        }
    }

    @Override
    public void onStart()
    {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.onStart();
        }
    }

    @Override
    public void onStop()
    {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.onStop();
        }
    }

    @Override
    public void onDestroy()
    {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every plugin is called, but their return values are ignored and the manager always reports
     * false.
     */
    @Override
    public boolean onBackPressed()
    {
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.onBackPressed();
        }
        return false;
    }

    /**
     * Stores the value on the manager through super as well as forwarding it to each plugin.
     */
    @Override
    public void setUserID(String userID)
    {
        super.setUserID(userID);
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.setUserID(userID);
        }
    }

    @Override
    public void setExistingUser(boolean isExistingUser) {
        // Forwards to each plugin without calling super.
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.setExistingUser(isExistingUser);
        }
    }

    @Override
    public void setGender(String gender)
    {
        super.setGender(gender);
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.setGender(gender);
        }
    }

    @Override
    public void setAge(int age)
    {
        super.setAge(age);
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.setAge(age);
        }
    }

    @Override
    public void setDebugMode(boolean isDebugMode)
    {
        // Called after loading, this overrides the "_Debug" value from the key file for the
        // manager and every loaded plugin.
        super.setDebugMode(isDebugMode);
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.setDebugMode(isDebugMode);
        }
    }

    @Override
    public void setCurrency(String currency)
    {
        super.setCurrency(currency);
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.setCurrency(currency);
        }
    }

    @Override
    public void setLogLevel(int level)
    {
        // Like setDebugMode, this replaces the "_LogLevel" from the key file on the manager and on
        // each plugin already loaded.
        super.setLogLevel(level);
        Iterator<Map.Entry<String, Analytics>> iter = _analytics.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, Analytics> entry = iter.next();
            Analytics plugin = entry.getValue();
            plugin.setLogLevel(level);
        }
    }
}
