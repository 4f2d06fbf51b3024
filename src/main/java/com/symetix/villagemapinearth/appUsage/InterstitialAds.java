package com.symetix.villagemapinearth.appUsage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.symetix.villagemapinearth.CommoUseKeyClass.AllKeyStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Static single-slot interstitial manager. Audience Network is tried first, and AdMob only after
 * an Audience Network load error. Navigation from source to destination follows the ad's close, or
 * happens at once when no ad is ready.
 */
public class InterstitialAds {
    /**
     * True while a request has been started and not yet used by a show. Both flags are cleared
     * when an ad is shown, or when the AdMob fallback fails to load.
     */
    public static boolean AdRequestFlag;
    public static boolean AdLoadedFlag;
    private static String Fail;
    private static com.facebook.ads.InterstitialAd FbInterstitialAd;
    private static InterstitialAd AmInterstitialAd;
    private static Activity source;
    private static Class destination;
    static Context mContext;

    /**
     * Starts at most one load until a show clears AdRequestFlag; repeated calls do nothing more.
     */
    public static void AdRequestQue(Context context) {
        mContext = context;
        if (!AdRequestFlag) {
            AdRequestFlag = true;
            AdLoadedFlag = true;
            loadFbInterstitialAd();
        }
    }
    /**
     * Stores navigation targets in static fields, so the latest call decides where the dismiss
     * callbacks go. A FailCode equal to "FAIL" (any case) also finishes the source activity.
     */
    public static void AdShowQue(Context context, Activity activity, Class des, String FailCode) {
        mContext = context;
        source = activity;
        destination = des;
        Fail = FailCode;
        if (AdRequestFlag) {
            try {
                if (FbInterstitialAd.isAdLoaded()) {
                    // After a show, navigation waits for the dismiss or close callback rather than
                    // happening here.
                    FbInterstitialAd.show();
                    AdRequestFlag = false;
                    AdLoadedFlag = false;
                    Fail = FailCode;
                } else if (AmInterstitialAd != null && AmInterstitialAd.isLoaded()) {
                    AmInterstitialAd.show();
                    AdRequestFlag = false;
                    AdLoadedFlag = false;
                    Fail = FailCode;
                } else {
                    // No ad ready yet: navigate now and keep the pending request for the next
                    // call.
                    changeActivity(source, destination);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No request pending: start one for next time and navigate right away.
            Fail = FailCode;
            AdRequestFlag = true;
            AdLoadedFlag = true;
            loadFbInterstitialAd();
            changeActivity(source, destination);
        }
    }
    // For Facebook Load Ads


    private static void loadFbInterstitialAd() {
        // A new ad object is created per load and replaces the previous one.
        FbInterstitialAd = new com.facebook.ads.InterstitialAd(mContext, AllKeyStore.FbInter);
        // Create the interstitial with the placement ID for your app from the Audience Network.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Facebook", "Ad failed to load");
                // An Audience Network load error falls back to requesting an AdMob interstitial.
                displayAdmobInter();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLoadedFlag = false;
                Log.e("Facebook", "Ad Loaded successfully");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked!
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial loging impression
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Re-arms both flags, navigates, then preloads the next ad so the following show
                // may have one ready.
                AdRequestFlag = true;
                AdLoadedFlag = true;
                changeActivity(source, destination);
                loadFbInterstitialAd();
            }
        };
        FbInterstitialAd.setAdListener(listener);
        FbInterstitialAd.loadAd();
    }

    // For Admob Add
    private static void displayAdmobInter() {
         try {
            AmInterstitialAd = new InterstitialAd(mContext);
            AmInterstitialAd.setAdUnitId(AllKeyStore.AMINTERTITIAL);
        }  catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // addTestDevice marks requests from the device matching AllKeyStore.AdmobTestKey as test
        // requests.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyStore.AdmobTestKey).build();

        try {

            AmInterstitialAd.loadAd(adRequest);
            AmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdRequestFlag = true;
                    AdLoadedFlag = true;
                    changeActivity(source, destination);
                    loadFbInterstitialAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when the ad request fails.
                    super.onAdFailedToLoad(errorCode);
                    // A failed AdMob load ends the request without navigating, since the show
                    // already navigated when no ad was ready; the next show starts a new request.
                    AdRequestFlag = false;
                    AdLoadedFlag = false;
                    Log.e("Admob", "Ad failed to load");
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when an ad request leaves application.
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    AdLoadedFlag = false;
                    Log.e("AM", "Ad Loaded successfully");
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad becomes visible.
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {

        }

    }

    // This method used for change activity.
    private static void changeActivity(Activity source, Class des) {
        Intent intent = new Intent(source, des);
        mContext.startActivity(intent);
        // Expects AdShowQue to have stored Fail, source and destination before this runs.
        if (Fail.equalsIgnoreCase("FAIL"))
            source.finish();
    }

}
