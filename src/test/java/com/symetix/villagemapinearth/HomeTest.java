/*
 * Opens StartMenuActivity and checks where its ads land, how it falls back from Facebook to AdMob,
 * and what Start, Share, Rate and Back do. openHome builds the screen and idles the main looper so
 * the ads' posted results arrive. onlyChild asserts a container holds exactly one view and returns
 * it. Tests that set AdSettings.failLoads, or both failLoads flags, before opening see Facebook,
 * or both networks, fail.
 */
package com.symetix.villagemapinearth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.symetix.villagemapinearth.Activity.MainActivity;
import com.symetix.villagemapinearth.Activity.StartMenuActivity;
import com.symetix.villagemapinearth.appUsage.ExitDialog;
import com.symetix.villagemapinearth.appUsage.InterstitialAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends Screens {

    static StartMenuActivity openHome() {
        StartMenuActivity home = Robolectric.buildActivity(StartMenuActivity.class).setup().get();
        // Without this idle, the ad callbacks posted during setup would not have run and the
        // containers would still be empty.
        idle();
        return home;
    }

    static View onlyChild(StartMenuActivity home, int containerId) {
        ViewGroup container = home.findViewById(containerId);
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    @Test
    public void theBannerAndTheNativeAdLandInTheirContainersAndTheExitAdIsPreloaded() {
        StartMenuActivity home = openHome();

        // With Facebook loading, adViewContainer gets a Facebook AdView and BannerContainer a view
        // with a fixed positive height. Flag 1 and a loaded ExitnativeAd mark the exit ad as
        // preloaded.
        assertTrue(onlyChild(home, R.id.adViewContainer) instanceof com.facebook.ads.AdView);
        assertTrue(onlyChild(home, R.id.BannerContainer).getLayoutParams().height > 0);
        assertEquals(1, StartMenuActivity.flag);
        assertTrue(StartMenuActivity.ExitnativeAd.isAdLoaded());
    }

    @Test
    public void withFacebookFailingTheAdmobFallbacksFillTheContainers() {
        AdSettings.failLoads = true;

        StartMenuActivity home = openHome();

        // When Facebook fails, both containers get AdMob views and the placeholder image is
        // hidden. Flag 2 is the value ExitDialog answers with an AdMob rectangle.
        assertTrue(onlyChild(home, R.id.adViewContainer) instanceof com.google.android.gms.ads.AdView);
        assertTrue(onlyChild(home, R.id.BannerContainer) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, home.findViewById(R.id.imgFreeApp).getVisibility());
        assertEquals(2, StartMenuActivity.flag);
    }

    @Test
    public void startOpensTheStatesThroughTheLoadedInterstitial() {
        StartMenuActivity home = openHome();
        // The shared interstitial load is started here, and idle delivers its loaded result before
        // the tap.
        InterstitialAds.AdRequestQue(home);
        idle();

        home.findViewById(R.id.RL_Start).performClick();
        // With an ad loaded, the tap shows the ad first; MainActivity opens only once idle runs
        // the ad's close.
        assertNull("the interstitial shows first", nextScreen(home));
        idle();

        assertEquals(MainActivity.class.getName(), nextScreen(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void withBothNetworksFailingStartOpensTheStatesOnce() {
        AdSettings.failLoads = true;
        AdRequest.failLoads = true;
        StartMenuActivity home = openHome();

        home.findViewById(R.id.RL_Start).performClick();
        // With no ad, the tap opens MainActivity at once. The failed loads' tasks run afterwards,
        // capped at 20, and the null that follows shows they queued no second start.
        assertEquals(MainActivity.class.getName(), nextScreen(home));
        runTasks(20);

        assertNull("the failed loads open nothing more", nextScreen(home));
    }

    @Test
    public void shareOpensAChooserAndRateTheStorePage() {
        StartMenuActivity home = openHome();

        home.findViewById(R.id.ll_share).performClick();
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.symetix.villagemapinearth"));

        home.findViewById(R.id.ll_rate).performClick();
        Intent rate = next(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.symetix.villagemapinearth", rate.getDataString());
    }

    @Test
    public void backShowsTheExitDialog() {
        StartMenuActivity home = openHome();

        home.onBackPressed();

        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
