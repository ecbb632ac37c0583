/*
 * Gathers user profile fields, activity lifecycle callbacks, per-scene performance samples and
 * purchase steps, and sends them as standard events to every analytics backend that
 * AnalyticsManager holds and that has standard events enabled. Each standard event goes the same
 * way: a public method builds a params map, trackStandardEvent loops over the backends, and
 * getActualParams adds event_name plus getEventInformations, which also copies in the shared
 * USER_INFO map. Open scenes live in the static samples map, keyed by name. They are sampled by
 * update through the shared frame counter and closed by trackEndScene. Custom and timed events
 * skip this enrichment and go straight to AnalyticsManager.
 */
package com.minelor.platformsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint({"UseValueOf"})
public class EventTracker {
    private static final String CLASS_NAME = "EventTracker";
    // Keys under which the setters store profile values in USER_INFO; getEventInformations copies
    // them into every standard event.
    private static final String kUserID = "user_id";
    private static final String kUserName = "user_name";
    private static final String kUserLanguage = "user_language";
    private static final String kUserLevel = "user_level";
    private static final String kUserGender = "user_gender";
    private static final String kUserAge = "user_age";
    private static final String kVipLevel = "vip_level";
    private static final String kServerID = "server_id";
    private static final String kServerSubID = "server_sub_id";
    private static final String kIPAddress = "ip";
    private static final String kFacebookID = "facebook_id";
    private static final String kTwitterID = "twitter_id";
    private static final String kGooglePlusID = "googleplus_id";
    private static final String kWeiboID = "weibo_id";
    private static final String kWeixinID = "weixin_id";
    private static final String kQQID = "qq_id";
    private static final String kUserAttribute1 = "user_attribute1";
    private static final String kUserAttribute2 = "user_attribute2";
    private static final String kUserAttribute3 = "user_attribute3";
    private static final String kUserAttribute4 = "user_attribute4";
    private static final String kUserAttribute5 = "user_attribute5";
    // Log levels for setLogLevel, ordered from 0 (none) to 5 (most verbose); this class only
    // passes them through to AnalyticsManager.
    public static final int LogLevelNone = 0;
    public static final int LevelError = 1;
    public static final int LogLevelWarn = 2;
    public static final int LogLevelInfo = 3;
    public static final int LogLevelDebug = 4;
    public static final int LogLevelVerbose = 5;
    // Created once when the class loads, so every event in this process carries the same
    // session_id; pausing and resuming does not replace it.
    private static String sessionID = UUID.randomUUID().toString();
    // Per-event sequence number starting at 0; getAndIncrement hands out 0, 1, 2 and so on, and
    // the atomic counter keeps numbers distinct across threads.
    private static final AtomicInteger eventSID = new AtomicInteger(0);
    // Stays null until the first onPause. Within this class only whether it is null is tested, so
    // a resume can be told apart from the first resume.
    private static Date dateOfEnterBackground = null;
    // Passed to each new Sample in trackBeginScene, so a change affects only scenes begun
    // afterwards; setTrackInSceneInterval keeps it at 10.0 or more.
    private static double inSceneInterval = 30.0;
    // Open scenes by name: an entry is added only when a begin event was accepted, and removed by
    // trackEndScene.
    private static HashMap<String, Sample> samples = new HashMap<String, Sample>();
    // Allowed parameter keys, filled by the static block at the end of the class; asTGTSParameters
    // filters against it.
    private static HashSet<String> TGTSEventParameterKeySet = null;
    // One counter shared by update and by every Sample, so all open scenes read the same frame
    // data.
    private static FrameRateCounter frameRateCounter = new FrameRateCounter();
    // Profile values merged into every standard event; a key that is absent is simply left out of
    // events.
    private static HashMap<String, Object> USER_INFO = new HashMap<String, Object>();

    // A null value removes the key, so clearing a field drops it from later events instead of
    // sending a null.
    private static void setObjectIntoUserInfo(String key, Object object) {
        if (object == null) {
            USER_INFO.remove(key);
        } else {
            USER_INFO.put(key, object);
        }

    }

    public static void setExistingUser(boolean isExistingUser) {
        AnalyticsManager.sharedInstance().setExistingUser(isExistingUser);
    }

    public static void setIPAddress(String ip) {
        setObjectIntoUserInfo(kIPAddress, ip);
    }

    // Besides storing the value for standard events, also tells AnalyticsManager; setUserName and
    // the other plain setters only store locally.
    public static void setUserID(String userID) {
        setObjectIntoUserInfo(kUserID, userID);
        AnalyticsManager.sharedInstance().setUserID(userID);
    }

    public static void setUserName(String userName) {
        setObjectIntoUserInfo(kUserName, userName);
    }

    public static void setUserLanguage(String userLanguage) {
        setObjectIntoUserInfo(kUserLanguage, userLanguage);
    }

    // The int is boxed to an Integer in USER_INFO and also forwarded to AnalyticsManager.
    public static void setLevel(int level) {
        setObjectIntoUserInfo(kUserLevel, level);
        AnalyticsManager.sharedInstance().setLevel(level);
    }

    public static void setGender(String gender) {
        setObjectIntoUserInfo(kUserGender, gender);
        AnalyticsManager.sharedInstance().setGender(gender);
    }

    public static void setAge(int age) {
        setObjectIntoUserInfo(kUserAge, age);
        AnalyticsManager.sharedInstance().setAge(age);
    }

    public static void setVipLevel(int vipLevel) {
        setObjectIntoUserInfo(kVipLevel, vipLevel);
    }

    public static void setServerID(String serverID) {
        setObjectIntoUserInfo(kServerID, serverID);
    }

    public static void setServerSubID(String serverSubID) {
        setObjectIntoUserInfo(kServerSubID, serverSubID);
    }

    public static void setFacebookID(String facebookID) {
        setObjectIntoUserInfo(kFacebookID, facebookID);
    }

    public static void setTwitterID(String twitterID) {
        setObjectIntoUserInfo(kTwitterID, twitterID);
    }

    public static void setGooglePlusID(String googlePlusID) {
        setObjectIntoUserInfo(kGooglePlusID, googlePlusID);
    }

    public static void setWeiboID(String weiboID) {
        setObjectIntoUserInfo(kWeiboID, weiboID);
    }

    public static void setWeixinID(String weixinID) {
        setObjectIntoUserInfo(kWeixinID, weixinID);
    }

    public static void setQQID(String QQID) {
        setObjectIntoUserInfo(kQQID, QQID);
    }

    public static void setUserAttribute1(String attribute) {
        setObjectIntoUserInfo(kUserAttribute1, attribute);
    }

    public static void setUserAttribute2(String attribute) {
        setObjectIntoUserInfo(kUserAttribute2, attribute);
    }

    public static void setUserAttribute3(String attribute) {
        setObjectIntoUserInfo(kUserAttribute3, attribute);
    }

    public static void setUserAttribute4(String attribute) {
        setObjectIntoUserInfo(kUserAttribute4, attribute);
    }

    public static void setUserAttribute5(String attribute) {
        setObjectIntoUserInfo(kUserAttribute5, attribute);
    }

    public static boolean isDebugMode() {
        return AnalyticsManager.sharedInstance().isDebugMode();
    }

    // Sets both the logger flag and the manager flag; the debug_mode field of standard events
    // reads the manager's flag.
    public static void setDebugMode(boolean isDebugMode) {
        AnalyticsLogger.setDebugMode(isDebugMode);
        AnalyticsManager.sharedInstance().setDebugMode(isDebugMode);
    }

    public static void setCurrency(String currency) {
        AnalyticsManager.sharedInstance().setCurrency(currency);
    }

    public static int getLogLevel() {
        return AnalyticsManager.sharedInstance().getLogLevel();
    }

    public static void setLogLevel(int logLevel) {
        AnalyticsManager.sharedInstance().setLogLevel(logLevel);
    }

    public static String getPlatformName() {
        return TSVersion.TGTS_NAME;
    }

    // Joins the two version constants, for example "1.1.1" and "1716" give "1.1.1(1716)", sent as
    // sdk_version.
    public static String getPlatformVersion() {
        return TSVersion.TGTS_VERSION + "(" + TSVersion.SVN_VERSION + ")";
    }

    // AnalyticsUtils must be initialised with the activity before trackStartSession, because the
    // start event reads device and app details through it.
    public static void onCreate(Activity activity) {
        AnalyticsUtils.sharedInstance().init(activity);
        AnalyticsManager.sharedInstance().onCreate(activity);
        trackStartSession();
    }

    // On the first resume after onCreate no pause has happened yet, so no _Activity end step is
    // sent. Because the date is never reset to null, every later resume sends one.
    public static void onResume() {
        if (dateOfEnterBackground != null) {
            trackEnterForeground();
        }
        AnalyticsManager.sharedInstance().onResume();
    }

    // Records the time and sends the _Activity begin step before forwarding to the manager, so the
    // event goes out while the activity is still pausing.
    public static void onPause() {
        dateOfEnterBackground = new Date();
        trackEnterBackground();
        AnalyticsManager.sharedInstance().onPause();
    }

    public static void onStart() {
        AnalyticsManager.sharedInstance().onStart();
    }

    public static void onStop() {
        AnalyticsManager.sharedInstance().onStop();
    }

    public static void onDestroy() {
        AnalyticsManager.sharedInstance().onDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        AnalyticsManager.sharedInstance().onActivityResult(requestCode, resultCode, data);
    }

    // Advances the shared frame counter. When the frame index is a multiple of 300 (300 or 600,
    // but not 299), every open scene takes a sample.
    public static void update() {
        frameRateCounter.update();
        if (0L == frameRateCounter.getFrameIndex() % 300L) {
            Iterator<Map.Entry<String, Sample>> iter = samples.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<String, Sample> entry = iter.next();
                Sample aSample = entry.getValue();
                aSample.takeSample();
            }
        }

    }

    // The start-session event carries the device description as its params, so hardware details
    // are sent once per onCreate and not with every event.
    private static void trackStartSession() {
        AnalyticsLogger.ILog("[EventTracker] trackStartSession()");
        HashMap params = getDeviceInformations();
        trackStandardEvent("_StartSession", params);
    }

    // Begin and end steps of _Activity pair up with onPause and a later onResume.
    private static void trackEnterBackground() {
        AnalyticsLogger.ILog("[EventTracker] trackEnterBackground()");
        HashMap params = new HashMap();
        params.put("event_step", "_begin");
        trackStandardEvent("_Activity", params);
    }

    private static void trackEnterForeground() {
        AnalyticsLogger.ILog("[EventTracker] trackEnterForeground()");
        HashMap params = new HashMap();
        params.put("event_step", "_end");
        trackStandardEvent("_Activity", params);
    }

    // Switches scenes: the scene found first in the map is ended before the new one begins. With
    // "menu" open, entering "battle" ends "menu" and begins "battle"; entering "battle" again only
    // logs. With no open scene, currentScene stays "" and only the begin happens.
    public static synchronized void trackEnterScene(String sceneName) {
        if (sceneName != null && !sceneName.isEmpty()) {
            String currentScene = "";
            // HashMap iteration order is not insertion order; when scenes are opened only through
            // this method at most one is open, and that one is found here.
            Iterator<Map.Entry<String, Sample>> iter = samples.entrySet().iterator();

            if (iter.hasNext()) {
                Map.Entry<String, Sample> entry = iter.next();
                currentScene = entry.getKey();
            }

            if (!currentScene.equals(sceneName)) {
                if (!currentScene.isEmpty()) {
                    trackEndScene(currentScene);
                }

                trackBeginScene(sceneName);
            } else {
                AnalyticsLogger.ILog("[EventTracker] Scene(" + currentScene + ") is already began, use different sceneName to begin a new scene");
            }
        } else {
            AnalyticsLogger.ELog("[EventTracker] SceneName can not be null or empty");
        }

    }

    // Opens a scene only if trackStandardEvent reports that at least one backend took the begin
    // event; otherwise no Sample is stored and later in or end calls log that the scene is
    // missing.
    public static void trackBeginScene(String sceneName) {
        Sample aSample = samples.get(sceneName);
        if (aSample == null) {
            HashMap params = new HashMap();
            params.put("event_attribute", sceneName);
            params.put("event_step", "_begin");
            // event_value of the begin step is the app's current memory in MB, as reported by
            // AnalyticsUtils.
            params.put("event_value", AnalyticsUtils.getRunningAppMemoryMB());
            boolean isSucceed = trackStandardEvent("_SceneStat", params);
            if (isSucceed) {
                aSample = new Sample(sceneName, inSceneInterval, frameRateCounter);
                samples.put(sceneName, aSample);
                AnalyticsLogger.ILog("[EventTracker] trackBeginScene(" + sceneName + ")");
            }
        } else {
            AnalyticsLogger.ILog("[EventTracker] Scene(" + sceneName + ") is already began, use 'endScene' to close current scene.");
        }

    }

    // Takes a fresh sample so the figures include the time up to now, then reports the running
    // aggregates; the scene stays open.
    public static void trackInScene(String sceneName) {
        AnalyticsLogger.ILog("[EventTracker] trackInScene(" + sceneName + ")");
        Sample aSample = samples.get(sceneName);

        if (aSample == null) {
            AnalyticsLogger.ILog("[EventTracker] Can't find Scene(" + sceneName + "), Invoke 'beginScene' first to begin a scene");
            return;
        }

        aSample.takeSample();
        HashMap params = new HashMap();
        params.put("event_attribute", sceneName);
        params.put("event_step", "_in");
        // event_value to event_value6 carry average memory, total frames, duration, min free
        // memory, min FPS, max free memory and max FPS, the same layout trackEndScene uses.
        params.put("event_value", aSample.getAverageMemorySize());
        params.put("event_value1", aSample.getTotalFrames());
        params.put("event_value2", aSample.getDuration());
        params.put("event_value3", aSample.getMinAvailableMemorySize());
        params.put("event_value4", aSample.getMinFPS());
        params.put("event_value5", aSample.getMaxAvailableMemorySize());
        params.put("event_value6", aSample.getMaxFPS());
        trackStandardEvent("_SceneStat", params);
    }

    // Reports the final aggregates like trackInScene, then invalidates the Sample and removes it,
    // so the same name can be begun again.
    public static void trackEndScene(String sceneName) {
        Sample aSample = samples.get(sceneName);
        if (aSample == null) {
            AnalyticsLogger.ILog("[EventTracker] Can't find Scene(" + sceneName + "), Invoke 'beginScene' first to begin a scene");
        } else {
            aSample.takeSample();
            AnalyticsLogger.ILog("[EventTracker] trackEndScene(" + sceneName + ")");
            HashMap params = new HashMap();
            params.put("event_attribute", sceneName);
            params.put("event_step", "_end");
            params.put("event_value", aSample.getAverageMemorySize());
            params.put("event_value1", aSample.getTotalFrames());
            params.put("event_value2", aSample.getDuration());
            params.put("event_value3", aSample.getMinAvailableMemorySize());
            params.put("event_value4", aSample.getMinFPS());
            params.put("event_value5", aSample.getMaxAvailableMemorySize());
            params.put("event_value6", aSample.getMaxFPS());
            trackStandardEvent("_SceneStat", params);
            // The report is built before invalidate, so the end event still carries the sampled
            // values.
            aSample.invalidate();
            samples.remove(sceneName);
        }

    }

    // Values below 10.0 are raised with a warning: 5.0 becomes 10.0, while 45.0 is kept.
    public static void setTrackInSceneInterval(double interval) {
        if (interval < 10.0) {
            AnalyticsLogger.WLog("[EventTracker] interval must bigger than 10.0, use 10.0 instead of " + interval);
        }

        inSceneInterval = Math.max(interval, 10.0);
    }

    // The four purchase methods all send _Purchase events and differ by event_step: _begin,
    // _cancel, _endstore and _end. The currency is read from the manager at call time, and a null
    // productName leaves event_attribute1 out.
    public static void trackBeginPay(String productID, String productName, double unitPrice, int quantity) {
        AnalyticsLogger.ILog("[EventTracker] trackBeginPay(" + productID + "," + productName + "," + unitPrice + "," + quantity + ")");
        HashMap params = new HashMap();
        params.put("event_step", "_begin");
        params.put("event_attribute", productID);
        if (productName != null) {
            params.put("event_attribute1", productName);
        }

        params.put("event_attribute2", AnalyticsManager.sharedInstance().getCurrency());
        params.put("event_value", unitPrice);
        params.put("event_value1", quantity);
        trackStandardEvent("_Purchase", params);
    }

    public static void trackCancelPay(String productID, String productName, double unitPrice, int quantity) {
        AnalyticsLogger.ILog("[EventTracker] trackCancelPay(" + productID + "," + productName + "," + unitPrice + "," + quantity + ")");
        HashMap params = new HashMap();
        params.put("event_step", "_cancel");
        params.put("event_attribute", productID);
        if (productName != null) {
            params.put("event_attribute1", productName);
        }

        params.put("event_attribute2", AnalyticsManager.sharedInstance().getCurrency());
        params.put("event_value", unitPrice);
        params.put("event_value1", quantity);
        trackStandardEvent("_Purchase", params);
    }

    // Encodes succeed as 1 or 0 in event_value2 and adds the transaction id only when given.
    // Unlike trackEndPay it does not report a purchase to the manager.
    public static void trackEndPayStore(String productID, String productName, double unitPrice, int quantity, String transactionID, boolean succeed) {
        AnalyticsLogger.ILog("[EventTracker] trackEndPayStore(" + productID + "," + productName + "," + unitPrice + "," + quantity + "," + succeed + ")");
        HashMap params = new HashMap();
        params.put("event_step", "_endstore");
        params.put("event_attribute", productID);
        if (productName != null) {
            params.put("event_attribute1", productName);
        }

        params.put("event_attribute2", AnalyticsManager.sharedInstance().getCurrency());
        if (transactionID != null) {
            params.put("event_attribute3", transactionID);
        }

        params.put("event_value", unitPrice);
        params.put("event_value1", quantity);
        params.put("event_value2", succeed ? 1 : 0);
        trackStandardEvent("_Purchase", params);
    }

    // Besides the _end step, a successful purchase is also sent to the manager's trackPurchase.
    public static void trackEndPay(String productID, String productName, double unitPrice, int quantity, String transactionID, boolean succeed) {
        AnalyticsLogger.ILog("[EventTracker] trackEndPay(" + productID + "," + productName + "," + unitPrice + "," + quantity + "," + succeed + ")");
        HashMap params = new HashMap();
        params.put("event_step", "_end");
        params.put("event_attribute", productID);
        if (productName != null) {
            params.put("event_attribute1", productName);
        }

        params.put("event_attribute2", AnalyticsManager.sharedInstance().getCurrency());
        if (transactionID != null) {
            params.put("event_attribute3", transactionID);
        }

        params.put("event_value", unitPrice);
        params.put("event_value1", quantity);
        params.put("event_value2", succeed ? 1 : 0);
        trackStandardEvent("_Purchase", params);
        if (succeed) {
            // Null fallbacks for trackPurchase: a missing name takes the product id ("gem_100"
            // stands for both), and a missing transaction id becomes "".
            AnalyticsManager.sharedInstance().trackPurchase(productID, productName == null ? productID : productName, unitPrice, quantity,
                    transactionID == null ? "" : transactionID);
        }

    }

    private static Analytics getAWSAnalytics() {
        return AnalyticsManager.sharedInstance().getAnalyticsByName("AnalyticsAWS");
    }

    // Returns true if at least one backend has standard events enabled, and false when none are
    // registered or all are disabled. The params are rebuilt for each backend, so each one gets
    // its own event_id and event_sid; with two enabled backends the counter advances by two.
    private static boolean trackStandardEvent(String eventName, HashMap<String, Object> params) {
        HashMap<String, Analytics> allAnalytics = AnalyticsManager.sharedInstance().getAllAnalytics();
        boolean succeed = false;
        Iterator<Map.Entry<String, Analytics>> iter = allAnalytics.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, Analytics> entry = iter.next();
            Analytics anAnalytics = entry.getValue();
            if (anAnalytics.isTrackStandardEventEnabled()) {
                HashMap actualParams = getActualParams(eventName, params);
                anAnalytics.trackEvent(eventName, actualParams);
                succeed = true;
            } else {
                AnalyticsLogger.VLog(anAnalytics.getName() + " disabled tracking standard event!");
            }
        }

        return succeed;
    }

    // Layers the maps in order: caller params, then event_name, then event information. A later
    // layer overwrites the same key from an earlier one. A null params map gives just the added
    // fields.
    private static HashMap<String, Object> getActualParams(String eventName, HashMap<String, Object> params) {
        HashMap actualParams = new HashMap();
        if (params != null) {
            actualParams.putAll(params);
        }

        actualParams.put("event_name", eventName);
        actualParams.putAll(getEventInformations());
        return actualParams;
    }

    // These overloads go straight to AnalyticsManager without event_name, session, device or user
    // fields from this class.
    public static void trackEvent(String eventName) {
        AnalyticsLogger.ILog("[EventTracker][trackEvent]eventName : " + eventName);
        AnalyticsManager.sharedInstance().trackEvent(eventName);
    }

    public static void trackEvent(String eventName, HashMap<String, Object> params) {
        AnalyticsLogger.ILog("[EventTracker][trackEvent]eventName : " + eventName + " with params" + params);
        AnalyticsManager.sharedInstance().trackEvent(eventName, params);
    }

    public static void trackEvent(String eventName, HashMap<String, Object> params, double valueToSum) {
        AnalyticsManager.sharedInstance().trackEvent(eventName, params, valueToSum);
    }

    // Keeps only entries whose key is in TGTSEventParameterKeySet and logs each dropped key at
    // debug level; params must not be null.
    private static HashMap<String, Object> asTGTSParameters(HashMap<String, Object> params) {
        HashMap newParams = new HashMap();
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object object = entry.getValue();
            if (TGTSEventParameterKeySet.contains(key)) {
                newParams.put(key, object);
            } else {
                AnalyticsLogger.DLog("Can't support parameter (" + key + ":" + object + ")");
            }
        }

        return newParams;
    }

    // Timed events are forwarded unchanged, without the standard-event enrichment.
    public static void trackTimedEventBegin(String eventName) {
        AnalyticsManager.sharedInstance().trackTimedEventBegin(eventName);
    }

    public static void trackTimedEventBegin(String eventName, HashMap<String, Object> params) {
        AnalyticsManager.sharedInstance().trackTimedEventBegin(eventName, params);
    }

    public static void trackTimedEventEnd(String eventName) {
        AnalyticsManager.sharedInstance().trackTimedEventEnd(eventName);
    }

    public static void trackTimedEventEnd(String eventName, HashMap<String, Object> params) {
        AnalyticsManager.sharedInstance().trackTimedEventEnd(eventName, params);
    }

    // Builds a fresh map on every call: a new random event_id, the next event_sid, the calling
    // thread's id as context_id, and the current time. USER_INFO is added last, so a profile key
    // overrides a same-named field here.
    private static HashMap<String, Object> getEventInformations() {
        HashMap informations = new HashMap();
        informations.put("event_id", UUID.randomUUID().toString());
        informations.put("install_id", AnalyticsUtils.getUDID());
        informations.put("session_id", sessionID);
        informations.put("event_sid", eventSID.getAndIncrement());
        informations.put("context_id", Thread.currentThread().getId());
        informations.put("event_occur_time", AnalyticsUtils.getCurrentDate());
        informations.put("event_type", "_event");
        informations.put("bundle_id", AnalyticsUtils.getPackageName());
        informations.put("app_name", AnalyticsUtils.getAppName());
        informations.put("app_version", AnalyticsUtils.getVersionName());
        // app_state is 1 when AnalyticsUtils reports a rooted device and 0 otherwise, the same
        // test used for device_state.
        informations.put("app_state", AnalyticsUtils.isRoot() ? 1 : 0);
        informations.put("market_type", AnalyticsUtils.getMarketType());
        informations.put("platform", AnalyticsUtils.getPlatform());
        informations.put("android_id", AnalyticsUtils.getAndroidId());
        informations.put("imei", AnalyticsUtils.getIMEI());
        informations.put("mac", AnalyticsUtils.getMacAddress());
        informations.put("google_aid", AnalyticsUtils.getGoogleAid());
        informations.put("locale_country", AnalyticsUtils.getLocaleCountry());
        informations.put("locale_language", AnalyticsUtils.getLocaleLanguage());
        informations.put("network_type", AnalyticsUtils.getNetworkType());
        informations.put("debug_mode", AnalyticsManager.sharedInstance().isDebugMode() ? "_debug" : "_release");
        informations.put("sdk_name", getPlatformName());
        informations.put("sdk_version", getPlatformVersion());
        informations.put("integrated_sdk", AnalyticsManager.sharedInstance().getSupportedAnalyticsVersion());
        informations.putAll(USER_INFO);
        return informations;
    }

    // Public device description built from the Build fields and AnalyticsUtils queries; it is sent
    // as the params of _StartSession.
    public static HashMap<String, Object> getDeviceInformations() {
        HashMap deviceInfo = new HashMap();
        deviceInfo.put("build_device", Build.DEVICE);
        deviceInfo.put("build_manufacturer", Build.MANUFACTURER);
        deviceInfo.put("build_model", Build.MODEL);
        deviceInfo.put("build_product", Build.PRODUCT);
        deviceInfo.put("build_brand", Build.BRAND);
        deviceInfo.put("cpu_vendor", AnalyticsUtils.getCpuVendor());
        deviceInfo.put("cpu_model", AnalyticsUtils.getCpuModelName());
        deviceInfo.put("cpu_processor_count", AnalyticsUtils.getCpuProcessorCount());
        deviceInfo.put("cpu_freq", AnalyticsUtils.getCpuMaxFreq());
        deviceInfo.put("cpu_arch", AnalyticsUtils.getCpuArchitecture());
        deviceInfo.put("gpu_vender", AnalyticsUtils.getGpuVendor());
        deviceInfo.put("gpu_model", AnalyticsUtils.getGpuModel());
        deviceInfo.put("screen_width", AnalyticsUtils.getScreenWidth());
        deviceInfo.put("screen_height", AnalyticsUtils.getScreenHeight());
        deviceInfo.put("ram_size", AnalyticsUtils.getTotalMemoryMB());
        deviceInfo.put("rom_size", AnalyticsUtils.getTotalSpaceMB());
        deviceInfo.put("os_version", AnalyticsUtils.getOsVersion());
        deviceInfo.put("device_state", AnalyticsUtils.isRoot() ? 1 : 0);
        deviceInfo.put("app_size", AnalyticsUtils.getPackageSize());
        return deviceInfo;
    }

    static {
        // Static initialisers run in source order, so the null assignment on the field runs first
        // and this block then sets the final set: event_value to event_value10 (11 keys) and
        // event_attribute to event_attribute5 (6 keys), 17 in all.
        TGTSEventParameterKeySet = new HashSet();
        TGTSEventParameterKeySet.add("event_value");
        TGTSEventParameterKeySet.add("event_value1");
        TGTSEventParameterKeySet.add("event_value2");
        TGTSEventParameterKeySet.add("event_value3");
        TGTSEventParameterKeySet.add("event_value4");
        TGTSEventParameterKeySet.add("event_value5");
        TGTSEventParameterKeySet.add("event_value6");
        TGTSEventParameterKeySet.add("event_value7");
        TGTSEventParameterKeySet.add("event_value8");
        TGTSEventParameterKeySet.add("event_value9");
        TGTSEventParameterKeySet.add("event_value10");
        TGTSEventParameterKeySet.add("event_attribute");
        TGTSEventParameterKeySet.add("event_attribute1");
        TGTSEventParameterKeySet.add("event_attribute2");
        TGTSEventParameterKeySet.add("event_attribute3");
        TGTSEventParameterKeySet.add("event_attribute4");
        TGTSEventParameterKeySet.add("event_attribute5");
    }
}
