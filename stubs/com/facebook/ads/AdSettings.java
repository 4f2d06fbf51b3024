// Stand-in for Facebook Audience Network's AdSettings. failLoads is this stand-in's one switch:
// only a test sets it, to make every load of this network answer onError.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdSettings {
    public static boolean failLoads;
    static final Set<String> testDevices = new HashSet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
