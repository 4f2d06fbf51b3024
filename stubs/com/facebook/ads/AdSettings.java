// Stand-in for Facebook Audience Network's AdSettings. failLoads is this stand-in's one switch:
// only a test sets it, to make every load of this network answer onError.
package com.facebook.ads;

public final class AdSettings {
    public static boolean failLoads;

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
