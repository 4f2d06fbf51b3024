package com.symetix.villagemapinearth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.symetix.villagemapinearth.Activity.StartMenuActivity;
import com.symetix.villagemapinearth.Pref.AppPreferances;
import com.symetix.villagemapinearth.appUsage.InterstitialAds;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: the app's static ad state reset around each test, and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    @Before
    @After
    public void resetStaticState() {
        InterstitialAds.AdRequestFlag = false;
        InterstitialAds.AdLoadedFlag = false;
        StartMenuActivity.flag = 0;
        StartMenuActivity.ExitnativeAd = null;
        AdSettings.failLoads = false;
        AdRequest.failLoads = false;
    }

    /** Runs what is posted to the main thread now, as the ad stand-ins' answers are. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's due tasks one by one, at most max, so that a load retried forever ends too. */
    static void runTasks(int max) {
        for (int i = 0; i < max && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextScreen(Activity activity) {
        Intent intent = next(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static AppPreferances prefs() {
        return new AppPreferances(RuntimeEnvironment.getApplication());
    }

    static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }
}
