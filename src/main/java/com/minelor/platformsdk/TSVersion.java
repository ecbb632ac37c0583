package com.minelor.platformsdk;

/**
 * The same name and version values are hardcoded in EventTracker.
 */
public class TSVersion {
    public static final String TGTS_NAME = "TGTS";
    public static final String TGTS_VERSION = "1.1.1";
    public static final String SVN_VERSION = "1716";
}
