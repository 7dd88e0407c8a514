// Stand-in for Facebook Audience Network's AdSettings (not rebuilt; there is no ad network here).
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    /** Marks a device for test ads; no ads are served here. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
