package com.minelor.platformsdk;

import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a plist form of the key file. AnalyticsManager builds one while it loads the
 * keys; the keys are read from JSON, so it handles nothing.
 */
public class PlistHandler extends DefaultHandler
{
}
