/*
 * Drives the static EventTracker calls that a game makes and checks, through ShadowLog, what
 * reaches each SDK: there is one tag per SDK, plus TGTS for the SDK's own log. Before each test,
 * startGame empties the shared manager's plugin map and clears EventTracker's background date by
 * reflection. It then calls EventTracker.onCreate on a new activity, so each test begins with a
 * fresh load of keys.json and one _StartSession. calls filters a tag's log lines by substrings,
 * field reads one key's value from a printed map, and events combines them to pick Flurry's copies
 * of one standard event at one step.
 */
package com.minelor.platformsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Each SDK feature, called as a game calls it, on the test assets' keys.json, read from what the SDK
 * stand-ins were handed (they write each call to the log under the SDK's name).
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest
{
    /**
     * The 13 plugin classes that keys.json should yield. The count also checks the version list,
     * and 12 of these plugins take standard events.
     */
    private static final List<String> PLUGINS = Arrays.asList("AnalyticsFacebook", "AnalyticsTune",
            "AnalyticsTapjoy", "AnalyticsInmobi", "AnalyticsChartboost", "AnalyticsGoogle", "AnalyticsFlurry",
            "AnalyticsUmeng", "AnalyticsAppsflyer", "AnalyticsAmazon", "AnalyticsTalkingdata", "AnalyticsAdjust",
            "AnalyticsAdwords");

    private Activity activity;

    @Before
    public void startGame() throws Exception
    {
        // The manager and EventTracker are static, so each test starts a fresh load and session.
        AnalyticsManager.sharedInstance().getAllAnalytics().clear();
        // Nulling the static dateOfEnterBackground stops a pause left over from an earlier test
        // from turning this test's first resume into a return to the foreground.
        Field background = EventTracker.class.getDeclaredField("dateOfEnterBackground");
        background.setAccessible(true);
        background.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).create().get();
        EventTracker.onCreate(activity);
    }

    // The calls that an SDK stand-in was handed that hold every part.
    static List<String> calls(String sdk, String... parts)
    {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(sdk)) {
            // A line must hold every part, in any order. With no parts, allMatch is true, so every
            // line under the tag counts.
            if (Arrays.stream(parts).allMatch(item.msg::contains)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    private static String field(String event, String name)
    {
        // Reads from just after the first "name=" up to the next comma or closing brace: in "{a=1,
        // user_id=u1}", the name user_id gives "u1". The match is by substring, so an earlier key
        // that ends in the same text would be read instead.
        int start = event.indexOf(name + "=") + name.length() + 1;
        int end = start;
        while (",}".indexOf(event.charAt(end)) < 0) {
            end++;
        }
        return event.substring(start, end);
    }

    // The standard events of that name and step that Flurry was handed.
    private static List<String> events(String name, String step)
    {
        List<String> found = new ArrayList<String>();
        for (String call : calls("Flurry", "logEvent [" + name + ",")) {
            // An exact match on event_step keeps _end from also picking up _endstore.
            if (step.equals(field(call, "event_step"))) {
                found.add(call);
            }
        }
        return found;
    }

    @Test
    public void startUpLoadsTheNamedPluginsAndSendsTheSession()
    {
        AnalyticsManager manager = AnalyticsManager.sharedInstance();
        // UNKNOWN_SDK is skipped; "MAT" loads AnalyticsTune.
        assertEquals(new HashSet<String>(PLUGINS), manager.getAllAnalytics().keySet());
        assertTrue(manager.isDebugMode());
        assertEquals(EventTracker.LogLevelVerbose, manager.getLogLevel());
        assertEquals(1, calls("Flurry", "init [flurry-key]").size());
        List<String> session = calls("Flurry", "logEvent [_StartSession", "event_name=_StartSession");
        assertEquals(1, session.size());
        assertEquals("" + Runtime.getRuntime().availableProcessors(), field(session.get(0), "cpu_processor_count"));
        assertEquals("" + activity.getResources().getDisplayMetrics().widthPixels, field(session.get(0), "screen_width"));
        // The entry that turns standard events off gets no session.
        assertTrue(calls("AdWords", "_StartSession").isEmpty());
    }

    // A game that ships no keys.json: its assets are Android's own.
    public static class NoKeysActivity extends Activity
    {
        @Override
        public AssetManager getAssets()
        {
            // Android's own assets hold no keys.json, so the SDK's read of it fails.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void withoutKeysJsonTheLoadEndsInAnErrorAndNoPlugin()
    {
        // startGame already loaded the plugins, so clearing the map again makes the empty check
        // apply to this onCreate only.
        AnalyticsManager.sharedInstance().getAllAnalytics().clear();
        EventTracker.onCreate(Robolectric.buildActivity(NoKeysActivity.class).create().get());
        assertTrue(AnalyticsManager.sharedInstance().getAllAnalytics().isEmpty());
        // The failure is written once under the SDK's TGTS tag and is not thrown to the game.
        assertEquals(1, calls("TGTS", "Load analytics error").size());
    }

    @Test
    public void aSecondOnCreateLoadsNothingTwice()
    {
        Analytics flurry = AnalyticsManager.sharedInstance().getAnalyticsByName("AnalyticsFlurry");
        EventTracker.onCreate(activity);
        // The same Flurry object and a count still at 13 show that plugins already in the map are
        // kept, not built again.
        assertSame(flurry, AnalyticsManager.sharedInstance().getAnalyticsByName("AnalyticsFlurry"));
        assertEquals(PLUGINS.size(), AnalyticsManager.sharedInstance().getAllAnalytics().size());
    }

    @Test
    public void lifecycleReachesThePluginsAndTheForegroundFollowsOnlyAPause()
    {
        EventTracker.onStart();
        EventTracker.onResume();
        // A start and a first resume send no _Activity, because there is no background time to
        // close yet.
        assertTrue(calls("Flurry", "_Activity").isEmpty());
        assertEquals(1, calls("Umeng", "onResume").size());

        EventTracker.onPause();
        // The pause opens a background span as _Activity _begin, and the next resume closes it as
        // _end.
        assertEquals(1, events("_Activity", "_begin").size());
        assertEquals(1, calls("Umeng", "onPause").size());
        EventTracker.onResume();
        assertEquals(1, events("_Activity", "_end").size());

        EventTracker.onStop();
        EventTracker.onActivityResult(7, Activity.RESULT_OK, null);
        // Chartboost is handed the back press and answers false, so the manager reports the press
        // as not taken.
        assertFalse(AnalyticsManager.sharedInstance().onBackPressed());
        EventTracker.onDestroy();
        assertEquals(1, calls("Flurry", "onStartSession").size());
        assertEquals(1, calls("Flurry", "onEndSession").size());
        // RESULT_OK is -1, which is why Facebook's line reads [7, -1, null].
        assertEquals(1, calls("Facebook", "onActivityResult [7, -1, null]").size());
        assertEquals(1, calls("Chartboost", "onBackPressed").size());
        assertEquals(1, calls("Chartboost", "onDestroy").size());
    }

    @Test
    public void theProfileGoesIntoEveryStandardEventAndToThePlugins()
    {
        EventTracker.setUserID("u1");
        EventTracker.setUserName("Ann");
        EventTracker.setLevel(12);
        EventTracker.setAge(30);
        EventTracker.setGender("f");
        EventTracker.setVipLevel(3);
        EventTracker.setServerID("s1");
        EventTracker.setQQID("qq1");
        EventTracker.setUserAttribute5("a5");
        EventTracker.setExistingUser(true);
        EventTracker.setUserAttribute1("gone");
        // A null value removes the attribute, so the earlier "gone" must not appear in the event.
        EventTracker.setUserAttribute1(null);
        // The pause's standard event is used only to read back the whole profile it carries.
        EventTracker.onPause();

        String event = events("_Activity", "_begin").get(0);
        for (String value : new String[] {"user_id=u1", "user_name=Ann", "user_level=12", "user_age=30",
                "user_gender=f", "vip_level=3", "server_id=s1", "qq_id=qq1", "user_attribute5=a5"}) {
            assertTrue(value, event.contains(value));
        }
        assertFalse(event.contains("user_attribute1"));
        // Each plugin gets only the fields it takes: Flurry the user id and age, InMobi the
        // gender, and Tune the existing-user flag.
        assertEquals(1, calls("Flurry", "setUserId [u1]").size());
        assertEquals(1, calls("Flurry", "setAge [30]").size());
        assertEquals(1, calls("InMobi", "setGender [f]").size());
        assertEquals(1, calls("Tune", "setExistingUser [true]").size());
    }

    @Test
    public void customAndTimedEventsReachOnlyThePluginsWhoseCustomEventsAreOn()
    {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("coins", 5);
        // Open has no data and reaches Flurry with an empty map. In the check below, Flurry's
        // first Event line is the _StartSession from startGame, so subList(1, 6) holds these five
        // calls in order.
        EventTracker.trackEvent("Open");
        EventTracker.trackEvent("Win", data);
        EventTracker.trackEvent("Buy", data, 9.5);
        EventTracker.trackTimedEventBegin("Level");
        EventTracker.trackTimedEventEnd("Level", data);

        // After the session, custom events are handed on as they are, without the event information.
        assertEquals(Arrays.asList("logEvent [Open, {}]", "logEvent [Win, {coins=5}]", "logEvent [Buy, {coins=5}]",
                "logEvent [Level, {}, true]", "endTimedEvent [Level, {coins=5}]"),
                calls("Flurry", "Event [").subList(1, 6));
        // Facebook gets 9.5 as the value to sum, placed between the name and the map.
        assertEquals(1, calls("Facebook", "logEvent [Buy, 9.5, {coins=5}]").size());
        // AdWords reports the custom event as a conversion under the id 123456 from its entry.
        assertEquals(1, calls("AdWords", "reportWithConversionId [123456, Win, 0, true]").size());
        // Umeng's entry turns custom events off, timed ones too.
        assertTrue(calls("Umeng", "Open").isEmpty());
        assertTrue(calls("Umeng", "Level").isEmpty());
    }

    @Test
    public void aSceneReportsItsFiguresAtBeginInAndEnd()
    {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 300 MB free, which event_value3 reports back in MB.
        memory.availMem = 300L * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        EventTracker.setTrackInSceneInterval(5);
        EventTracker.trackEnterScene("Menu");
        EventTracker.trackEnterScene("Battle");
        // Entering Battle ended Menu first.
        assertEquals("Menu", field(events("_SceneStat", "_end").get(0), "event_attribute"));
        assertEquals("Battle", field(events("_SceneStat", "_begin").get(1), "event_attribute"));

        // 250 frames 20 ms apart make 5 s at 50 frames a second, which gives event_value1 of 250
        // and event_value6 of 50.0.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            EventTracker.update();
        }
        // The interval of 5 s became 10 s: the in-scene report comes after 5 s of frames and 5 s more.
        assertTrue(events("_SceneStat", "_in").isEmpty());
        // Five idle seconds reach the 10 s mark. The in-scene report is posted on the main looper,
        // so it fires without any update().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<String> in = events("_SceneStat", "_in");
        assertEquals(1, in.size());
        assertEquals("Battle", field(in.get(0), "event_attribute"));
        assertEquals("250", field(in.get(0), "event_value1"));
        // 10.0 is the number of seconds Battle had run: 5 of frames and 5 idle.
        assertEquals("10.0", field(in.get(0), "event_value2"));
        assertEquals("300", field(in.get(0), "event_value3"));
        assertEquals("50.0", field(in.get(0), "event_value6"));

        EventTracker.trackEndScene("Battle");
        List<String> end = events("_SceneStat", "_end");
        assertEquals(2, end.size());
        // The end keeps 250 frames, because no update ran during the idle seconds.
        assertEquals("250", field(end.get(1), "event_value1"));
        // The end stopped the in-scene reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, calls("TGTS", "trackInScene(Battle)").size());
    }

    @Test
    public void thePurchaseFunnelSendsItsStepsAndOnlyASuccessfulEndIsAPurchase()
    {
        EventTracker.setCurrency("CNY");
        EventTracker.trackBeginPay("gem", "Gems", 0.99, 2);
        // A null product name leaves event_attribute1 out of the cancel event.
        EventTracker.trackCancelPay("gem", null, 0.99, 2);
        EventTracker.trackEndPayStore("gem", "Gems", 0.99, 2, "t1", true);
        EventTracker.trackEndPay("gem", "Gems", 0.99, 2, "t1", false);
        assertEquals("CNY", field(events("_Purchase", "_begin").get(0), "event_attribute2"));
        assertFalse(events("_Purchase", "_cancel").get(0).contains("event_attribute1"));
        // The success flag is sent as event_value2, with 1 for true and 0 for false.
        assertEquals("1", field(events("_Purchase", "_endstore").get(0), "event_value2"));
        assertEquals("0", field(events("_Purchase", "_end").get(0), "event_value2"));
        // Neither the store end nor a failed end counts as a purchase, so Flurry has no logPayment
        // yet.
        assertTrue(calls("Flurry", "logPayment").isEmpty());

        // A successful end with a null name and transaction still counts: Flurry gets the product
        // ID as the name and an empty transaction, and Tune gets 2 × 0.99 = 1.98 in CNY.
        EventTracker.trackEndPay("gem", null, 0.99, 2, null, true);
        assertEquals(Arrays.asList("logPayment [gem, gem, 2, 0.99, CNY, ]"), calls("Flurry", "logPayment"));
        assertEquals(1, calls("Tune", "measurePurchase [gem, 2, 1.98, CNY, ]").size());
        // Amazon's entry turns purchases off.
        assertTrue(calls("Amazon", "recordMonetizationEvent").isEmpty());
        // Currency is kept in static state across tests, so it is set back to USD here.
        EventTracker.setCurrency("USD");
    }

    @Test
    public void settingsReachTheManagerTheLoggerAndThePlugins()
    {
        EventTracker.setCurrency("EUR");
        assertEquals("EUR", AnalyticsManager.sharedInstance().getCurrency());
        assertEquals(1, calls("AppsFlyer", "setCurrencyCode [EUR]").size());
        EventTracker.setCurrency("USD");

        // A plugin without timed events logs that it has none, at debug level only.
        EventTracker.setLogLevel(EventTracker.LogLevelInfo);
        assertEquals(EventTracker.LogLevelInfo, EventTracker.getLogLevel());
        assertEquals(1, calls("Flurry", "setLogLevel [3]").size());
        EventTracker.trackTimedEventBegin("Quiet");
        assertTrue(calls("TGTS", "[AnalyticsTune] no timed events: Quiet").isEmpty());
        EventTracker.setLogLevel(EventTracker.LogLevelDebug);
        EventTracker.trackTimedEventBegin("Loud");
        assertEquals(1, calls("TGTS", "[AnalyticsTune] no timed events: Loud").size());

        EventTracker.setDebugMode(false);
        assertFalse(EventTracker.isDebugMode());
        assertEquals(1, calls("Flurry", "setLogEnabled [false]").size());
        assertEquals(1, calls("Umeng", "setDebugMode [false]").size());
        // Clearing the log leaves only what the pause writes, so an empty TGTS tag shows that the
        // SDK's own log is off while debug mode is off.
        ShadowLog.reset();
        EventTracker.onPause();
        assertTrue(calls("TGTS").isEmpty());
        // Events then carry debug_mode _release instead of _debug.
        assertEquals("_release", field(events("_Activity", "_begin").get(0), "debug_mode"));
    }

    @Test
    public void everyStandardEventCarriesTheEventInformation()
    {
        assertEquals("TGTS", EventTracker.getPlatformName());
        assertEquals(TSVersion.TGTS_VERSION + "(" + TSVersion.SVN_VERSION + ")", EventTracker.getPlatformVersion());
        EventTracker.onPause();
        EventTracker.onResume();
        String begin = events("_Activity", "_begin").get(0);
        String end = events("_Activity", "_end").get(0);
        // The install id is kept in the app's preferences, so a later start sends the same one.
        String installID = activity.getSharedPreferences("com.minelor.platformsdk", Context.MODE_PRIVATE)
                .getString("install_id", null);
        assertEquals(installID, field(begin, "install_id"));
        assertEquals(installID, field(end, "install_id"));
        assertEquals(field(begin, "session_id"), field(end, "session_id"));
        // One event_sid for each plugin that takes standard events: 12 of the 13.
        assertEquals(12, Integer.parseInt(field(end, "event_sid")) - Integer.parseInt(field(begin, "event_sid")));
        assertEquals(activity.getPackageName(), field(begin, "bundle_id"));
        assertEquals("_debug", field(begin, "debug_mode"));
        assertEquals("android", field(begin, "platform"));
        // integrated_sdk holds the same |-joined list of versions that the manager gives.
        assertEquals(AnalyticsManager.sharedInstance().getSupportedAnalyticsVersion(), field(begin, "integrated_sdk"));
    }

    @Test
    public void theManagerAnswersFromTheLoadedPlugins()
    {
        AnalyticsManager manager = AnalyticsManager.sharedInstance();
        assertSame(manager, AnalyticsManager.sharedInstance());
        assertTrue(manager.getAnalyticsByName(AnalyticsManager.AnalyticsFlurry) instanceof com.minelor.platformsdk.plugins.AnalyticsFlurry);
        // A name that was not loaded gives null rather than throwing.
        assertNull(manager.getAnalyticsByName("AnalyticsAWS"));
        // There is one version per loaded plugin, joined by |, each taken from that plugin's
        // getVersion, such as Flurry/stub.
        List<String> versions = Arrays.asList(manager.getSupportedAnalyticsVersion().split("\\|"));
        assertEquals(PLUGINS.size(), versions.size());
        assertTrue(versions.contains("Flurry/stub"));
    }

    @Test
    public void everyPluginStartsItsSdkWithItsKeysAndHandsItAnEvent()
    {
        // Each row pairs an SDK's log tag with the arguments its start call was handed from that
        // SDK's keys.json entry.
        String[][] sdks = {{"Facebook", "[fb-app]"}, {"Tune", "[tune-adv, tune-key]"}, {"Tapjoy", "[tapjoy-key]"},
                {"InMobi", "[inmobi-account]"}, {"Chartboost", "[cb-app, cb-signature]"}, {"GoogleAnalytics", "[UA-0000-1]"},
                {"Flurry", "[flurry-key]"}, {"Umeng", "[umeng-key, test]"}, {"AppsFlyer", "[af-key]"},
                {"Amazon", "[amazon-app]"}, {"TalkingData", "[td-app, test]"}, {"Adjust", "[adjust-token, sandbox]"},
                {"AdWords", "[123456, install, 0, false]"}};
        EventTracker.trackEvent("Ping");
        for (String[] sdk : sdks) {
            assertEquals(sdk[0], 1, calls(sdk[0], sdk[1]).size());
            // Umeng takes no custom events and AdWords no standard ones.
            assertTrue(sdk[0], calls(sdk[0], "Ping").size() + calls(sdk[0], "_StartSession").size() > 0);
        }
    }
}
