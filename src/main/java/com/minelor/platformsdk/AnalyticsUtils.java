/*
 * Gathers the device, app and runtime facts that go into standard events, each through its own
 * static getter. Most getters read through the static _context that init stores, so init must run
 * before them or they throw NullPointerException. The rest read Linux files, Runtime or GL state
 * directly, and those that read files turn a read failure into "" or 0. Absent values come back as
 * "" through orEmpty, and sizes are converted to whole megabytes by integer division.
 */
package com.minelor.platformsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLES20;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The device and app information that the standard events carry, read from Android and from
 * Linux (/proc, /sys) when asked. init(activity) comes first. A value that the device refuses or
 * does not have is empty, or 0 for a number.
 */
public class AnalyticsUtils
{
    private static final String PREFERENCES = "com.minelor.platformsdk";
    private static final String kInstallID = "install_id";
    /**
     * 1,048,576 bytes; dividing by it truncates, so anything under one full megabyte is dropped.
     */
    private static final long MB = 1024 * 1024;
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    private static final AnalyticsUtils _sharedInstance = new AnalyticsUtils();
    /**
     * Static, so the last init call wins and all instances share it; the getters are static too
     * and use it whether or not sharedInstance was ever fetched.
     */
    private static Context _context;

    public static AnalyticsUtils sharedInstance()
    {
        return _sharedInstance;
    }

    public void init(Activity activity)
    {
        // Keeps the application context rather than the Activity, so the stored reference outlives
        // the Activity.
        _context = activity.getApplicationContext();
    }

    private static String orEmpty(String value)
    {
        return value == null ? "" : value;
    }

    // The first line of a file, or "" when it can't be read.
    private static String readLine(String path)
    {
        // The try-with-resources closes the file on every path, and an unreadable or missing file
        // yields "".
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // An empty file makes readLine return null, which orEmpty turns into "" before trim.
            return orEmpty(reader.readLine()).trim();
        } catch (IOException e) {
            return "";
        }
    }

    // The first value in /proc/cpuinfo under any of the names (x86 and ARM name them differently).
    private static String cpuInfo(String... names)
    {
        List<String> wanted = Arrays.asList(names);
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            // Takes the first matching line in file order, not in the order of the names, and
            // lines with no colon or a colon in the first position are skipped. A line such as
            // "model name<TAB>: X" splits at the colon, the trimmed key "model name" matches, and
            // the trimmed "X" is returned.
            for (String line; (line = reader.readLine()) != null;) {
                int colon = line.indexOf(':');
                if (colon > 0 && wanted.contains(line.substring(0, colon).trim())) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (IOException e) {
            // unreadable: no value
        }
        return "";
    }

    private static ActivityManager.MemoryInfo getMemoryInfo()
    {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) _context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    // Generated on the first start and kept in SharedPreferences, so it stays across starts.
    public static synchronized String getUDID()
    {
        // The preference file is private to the app, so the ID is lost on uninstall or when app
        // data is cleared, and a new one is made on the next call.
        SharedPreferences preferences = _context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String installID = preferences.getString(kInstallID, null);
        // synchronized makes concurrent first calls in one process agree on one ID; apply writes
        // asynchronously, and the returned value is already in the in-memory preferences.
        if (installID == null) {
            installID = UUID.randomUUID().toString();
            preferences.edit().putString(kInstallID, installID).apply();
        }
        return installID;
    }

    public static String getCurrentDate()
    {
        // Locale.US keeps the digits and separators the same on every device, for example
        // "2024-01-31 09:05:00".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getPackageName()
    {
        return _context.getPackageName();
    }

    public static String getAppName()
    {
        return _context.getApplicationInfo().loadLabel(_context.getPackageManager()).toString();
    }

    public static String getVersionName()
    {
        try {
            return orEmpty(_context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isRoot()
    {
        // Reports true when any of the fixed su paths exists; it only checks for the file and does
        // not run it.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    // The store that installed the app, or "" when it was not installed from a store.
    public static String getMarketType()
    {
        // getInstallerPackageName gives null for apps not installed from a store, such as
        // side-loaded ones, and orEmpty turns that into "".
        return orEmpty(_context.getPackageManager().getInstallerPackageName(getPackageName()));
    }

    public static String getPlatform()
    {
        return "android";
    }

    public static String getAndroidId()
    {
        return orEmpty(Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getIMEI()
    {
        try {
            // Without the phone permission the call throws SecurityException, which is turned into
            // "".
            return orEmpty(((TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMacAddress()
    {
        WifiInfo info = ((WifiManager) _context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // getConnectionInfo may give null, and the address inside may be null too; both become "".
        return info == null ? "" : orEmpty(info.getMacAddress());
    }

    public static String getGoogleAid()
    {
        try {
            // The call blocks while it reaches Google Play services, so it belongs off the main
            // thread.
            return orEmpty(AdvertisingIdClient.getAdvertisingIdInfo(_context).getId());
        } catch (IOException e) {
            return "";
        }
    }

    public static String getLocaleCountry()
    {
        return Locale.getDefault().getCountry();
    }

    public static String getLocaleLanguage()
    {
        return Locale.getDefault().getLanguage();
    }

    // WIFI, MOBILE, ... or NONE when there is no connection.
    public static String getNetworkType()
    {
        NetworkInfo info = ((ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns the type name only for a connected network, such as "WIFI" or "MOBILE"; no
        // active network, or one that is not connected, gives "NONE".
        return info != null && info.isConnected() ? orEmpty(info.getTypeName()) : "NONE";
    }

    public static String getCpuVendor()
    {
        // x86 kernels list the CPU vendor as "vendor_id", ARM kernels as "CPU implementer".
        return cpuInfo("vendor_id", "CPU implementer");
    }

    public static String getCpuModelName()
    {
        return cpuInfo("model name", "Hardware", "Processor");
    }

    public static int getCpuProcessorCount()
    {
        return Runtime.getRuntime().availableProcessors();
    }

    // In MHz; 0 where the kernel gives no frequency.
    public static long getCpuMaxFreq()
    {
        String kHz = readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        // The file holds kHz, so "2000000" becomes 2000 MHz; an unreadable file gives "" and
        // therefore 0.
        return kHz.isEmpty() ? 0 : Long.parseLong(kHz) / 1000;
    }

    public static String getCpuArchitecture()
    {
        return System.getProperty("os.arch");
    }

    // Answered only on a thread with a current GL context, as a game's render thread.
    public static String getGpuVendor()
    {
        // Without a current GL context glGetString returns null, which becomes "".
        return orEmpty(GLES20.glGetString(GLES20.GL_VENDOR));
    }

    public static String getGpuModel()
    {
        return orEmpty(GLES20.glGetString(GLES20.GL_RENDERER));
    }

    public static int getScreenWidth()
    {
        return _context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight()
    {
        return _context.getResources().getDisplayMetrics().heightPixels;
    }

    public static long getTotalMemoryMB()
    {
        // Integer division: 3,900,000,000 bytes / 1,048,576 = 3719.3, reported as 3719.
        return getMemoryInfo().totalMem / MB;
    }

    public static long getAvailableMemoryMB()
    {
        return getMemoryInfo().availMem / MB;
    }

    // The memory that the app's heap holds now.
    public static long getRunningAppMemoryMB()
    {
        Runtime runtime = Runtime.getRuntime();
        // Heap reserved minus heap free is the heap in use, so growth of the reserve alone does
        // not change the figure.
        return (runtime.totalMemory() - runtime.freeMemory()) / MB;
    }

    public static long getTotalSpaceMB()
    {
        // The size of the whole storage partition that holds the app's files directory, not the
        // space the app uses.
        return _context.getFilesDir().getTotalSpace() / MB;
    }

    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    // The size of the app's apk in bytes.
    public static long getPackageSize()
    {
        String apk = _context.getApplicationInfo().sourceDir;
        // A null sourceDir gives 0; otherwise File.length also gives 0 when the file does not
        // exist.
        return apk == null ? 0 : new File(apk).length();
    }
}
