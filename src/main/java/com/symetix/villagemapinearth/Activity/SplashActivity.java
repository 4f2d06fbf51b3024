/*
 * Splash screen that tries to show one interstitial ad before moving on to AdActivity. Offline, it
 * goes straight to AdActivity and finishes. Online, it asks InterstitialAds to queue a request and
 * loads a Facebook interstitial, which is shown as soon as it loads; the screen moves on when that
 * ad is dismissed. A Facebook error hands over to displayAdMobInAd, whose AdMob interstitial is
 * also shown on load and moves on when closed or when it fails to load.
 */
package com.symetix.villagemapinearth.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.symetix.villagemapinearth.CommoUseKeyClass.AllKeyStore;
import com.symetix.villagemapinearth.R;
import com.symetix.villagemapinearth.appUsage.ConnectionDetector;
import com.symetix.villagemapinearth.appUsage.InterstitialAds;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {


    /**
     * Facebook interstitial, tried first.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * AdMob interstitial, created only after the Facebook one reports an error.
     */
    private InterstitialAd interstitial;

    ConnectionDetector cd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        cd = new ConnectionDetector(this);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(AllKeyStore.FbTestKey);



        if (cd.isConnectingToInternet()){
            // The request queued through InterstitialAds is separate from the two interstitials
            // this screen loads itself.
            InterstitialAds.AdRequestQue(SplashActivity.this);
        }

        if (!cd.isConnectingToInternet()) {
            startActivity(new Intent(SplashActivity.this, AdActivity.class));
            finish();
        } else {
            loadFBInterstitialAd();
        }

    }

    public void loadFBInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(SplashActivity.this, AllKeyStore.FbInter);
        InterstitialAdListener FBInterstitialandListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Moving on happens on dismissal, so the user returns from the ad to AdActivity
                // rather than to this screen.
                startActivity(new Intent(SplashActivity.this, AdActivity.class));
                finish();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // No navigation here; the screen stays until the AdMob interstitial closes or
                // fails.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Shown the moment it loads, so the wait on this screen lasts only as long as the
                // load.
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        };

        interstitialAd.setAdListener(FBInterstitialandListener);
        interstitialAd.loadAd();
    }

    public void displayAdMobInAd() {
        try {
            // Creation errors are printed and not rethrown, so the request below is still built.
            interstitial = new InterstitialAd(SplashActivity.this);
            interstitial.setAdUnitId(AllKeyStore.AMINTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AllKeyStore.AdmobTestKey).build();

        try {
            interstitial.loadAd(adRequest);
            // The listener is attached after loadAd has been called on the same object.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(new Intent(SplashActivity.this, AdActivity.class));
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed load still moves on, so a missing AdMob ad does not leave the user
                    // on the splash screen.
                    startActivity(new Intent(SplashActivity.this, AdActivity.class));
                    finish();
                    Log.e("AM", "Add Error");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // Shown at once, like the Facebook interstitial; onAdClosed then moves on.
                    interstitial.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {
        }
    }
}
