/*
 * Checks the path from SplashActivity to AdActivity, and AdActivity's timed hand-over to
 * StartMenuActivity. Online, the splash starts the shared InterstitialAds request and waits for
 * its ad. A Facebook failure falls back to AdMob, and AdActivity opens when that ad closes or
 * fails. Offline, AdActivity opens at once.
 */
package com.symetix.villagemapinearth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.symetix.villagemapinearth.Activity.AdActivity;
import com.symetix.villagemapinearth.Activity.SplashActivity;
import com.symetix.villagemapinearth.Activity.StartMenuActivity;
import com.symetix.villagemapinearth.appUsage.InterstitialAds;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashTest extends Screens {

    @Test
    public void onlineTheInterstitialIsShownAndClosedThenAdActivityOpens() {
        // Only create() runs here, so the test can look between the ad request and its answer;
        // idle then delivers the loaded ad and its close.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertTrue("the shared interstitial request started", InterstitialAds.AdRequestFlag);
        assertNull("the splash waits for its ad", nextScreen(splash));

        idle();

        assertEquals(AdActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineAdActivityOpensAtOnce() {
        offline();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(AdActivity.class.getName(), nextScreen(splash));
        assertFalse("no ad request offline", InterstitialAds.AdRequestFlag);
    }

    @Test
    public void aFacebookErrorFallsBackToAdmobWhoseCloseOrFailureOpensAdActivity() {
        AdSettings.failLoads = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertEquals("AdMob's interstitial closed", AdActivity.class.getName(), nextScreen(splash));

        // The shared request is already pending, as after an earlier visit, so only the splash's
        // own ads load: both networks fail.
        AdRequest.failLoads = true;
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertEquals("AdMob failed", AdActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void whenBothNetworksFailTheSharedRequestEndsWithoutOpeningAnything() {
        AdSettings.failLoads = true;
        AdRequest.failLoads = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most 20 tasks run, because a failing load may keep retrying.
        runTasks(20);

        assertEquals("the splash's own AdMob failed", AdActivity.class.getName(), nextScreen(splash));
        // The first read removed the splash's own start, so null shows the failed shared request
        // started nothing more.
        assertNull(nextScreen(splash));
        // AdRequestFlag drops back to false, so the next show starts a new request instead of
        // waiting on the failed one.
        assertFalse("the next show makes a new request", InterstitialAds.AdRequestFlag);
    }

    @Test
    public void adActivityOpensTheHomeScreenAfter800Ms() {
        AdActivity handOver = Robolectric.buildActivity(AdActivity.class).create().get();

        // idleFor moves the looper clock forward: at 799 ms nothing has started, and 1 ms more
        // reaches the 800 ms delay and starts StartMenuActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
        assertNull(nextScreen(handOver));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(StartMenuActivity.class.getName(), nextScreen(handOver));
        assertTrue(handOver.isFinishing());
    }
}
