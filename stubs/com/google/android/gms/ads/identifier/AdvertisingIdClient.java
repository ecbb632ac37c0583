/*
 * getAdvertisingIdInfo always throws IOException, so no Info is ever returned.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Google Play services' advertising id client, an ad service that can't be had
 * here. It answers as a device without Google Play services: there is no advertising id.
 */
public class AdvertisingIdClient
{
    public static Info getAdvertisingIdInfo(Context context) throws IOException
    {
        throw new IOException("Google Play services is not available");
    }

    public static class Info
    {
        public String getId()
        {
            return null;
        }
    }
}
