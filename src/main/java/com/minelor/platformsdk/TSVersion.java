package com.minelor.platformsdk;

/**
 * The SDK name and version that EventTracker reports with every standard event.
 */
public class TSVersion {
    public static final String TGTS_NAME = "TGTS";
    public static final String TGTS_VERSION = "1.1.1";
    public static final String SVN_VERSION = "1716";
}
