/*
 * Home menu with start, share and rate actions, a Facebook banner with AdMob fallback, and a
 * native banner area filled by BigNativeAddWithAnimation. mycreateview stores this instance in the
 * static activity field, starts the banner and fills the native area. It then starts loading a
 * second Facebook native ad into the static ExitnativeAd, whose progress is tracked in flag. Start
 * leads to MainActivity, through InterstitialAds.AdShowQue when online and no interstitial is
 * flagged as loaded, and directly otherwise. Back opens ExitDialog instead of leaving.
 */
package com.symetix.villagemapinearth.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.symetix.villagemapinearth.AllAbstractClass.StartMainabstract;
import com.symetix.villagemapinearth.CommoUseKeyClass.AllKeyStore;
import com.symetix.villagemapinearth.R;
import com.symetix.villagemapinearth.appUsage.BigNativeAddWithAnimation;
import com.symetix.villagemapinearth.appUsage.ConnectionDetector;
import com.symetix.villagemapinearth.appUsage.ExitDialog;
import com.symetix.villagemapinearth.appUsage.InterstitialAds;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;

public class StartMenuActivity extends StartMainabstract {

    /**
     * Static: it holds the latest instance that ran mycreateview, even after that instance is
     * destroyed, until another instance replaces it.
     */
    public static Activity activity;
    com.google.android.gms.ads.AdView mAdView;
    FrameLayout MainContainer;
    RelativeLayout adViewContainer;
    ConnectionDetector connection;
    ImageView img_square;
    private AdView adView;

    /**
     * Static, so it can be reached through the class name without a reference to this screen; each
     * NativeAdd call replaces it.
     */
    public static NativeAd ExitnativeAd;
    /**
     * Load status of ExitnativeAd: 0 while loading, 1 once loaded, 2 after an error.
     */
    public static int flag;


    @Override
    public void mycreateview() {
        activity = StartMenuActivity.this;
        connection = new ConnectionDetector(activity);


        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(AllKeyStore.FbTestKey);

        loadBannerAd();

        MainContainer = findViewById(R.id.BannerContainer);
        img_square = findViewById(R.id.imgFreeApp);

        // The native banner is given the container and image view looked up just above, so those
        // lookups must come first.
        BigNativeAddWithAnimation.NativeBannerAdd(activity, MainContainer, img_square);

        NativeAdd();

        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share();
            }
        });


        findViewById(R.id.RL_Start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Online with no interstitial flagged as loaded, AdShowQue is given MainActivity
                // as the target. Otherwise MainActivity starts directly and this screen finishes.
                if (connection.isConnectingToInternet()) {
                    if (!InterstitialAds.AdLoadedFlag) {
                        InterstitialAds.AdShowQue(StartMenuActivity.this, activity, MainActivity.class, "Fail");
                    } else {
                        startActivity(new Intent(StartMenuActivity.this, MainActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(StartMenuActivity.this, MainActivity.class));
                    finish();
                }

            }
        });

        findViewById(R.id.ll_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.symetix.villagemapinearth"));
                startActivity(intent);
            }
        });
    }


    /**
     * Offers a plain-text message with the app name as subject and a store link built from the
     * package id. It goes through a chooser so that the user picks the app that sends it.
     */
    private void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder("\nDownload latest ColorSplash Photo Editor at\n\n")
                .append("https://play.google.com/store/apps/details?id=")
                .append("com.symetix.villagemapinearth").toString());
        startActivity(Intent.createChooser(sendIntent, "choose one"));
    }


    @Override
    public void onBackPressed() {
        // Back only shows ExitDialog; this method itself neither finishes nor navigates.
        ExitDialog dialog = new ExitDialog(StartMenuActivity.this);
        dialog.show();
    }

    /**
     * ExitnativeAd is replaced on every call, and the outcome of the latest load is recorded in
     * flag, which is back at 0 until that load answers.
     */
    public void NativeAdd() {
        flag = 0;
        ExitnativeAd = new NativeAd(this, AllKeyStore.FbNative);
        ExitnativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("Error ", "Error");
                StartMenuActivity.flag = 2;
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                StartMenuActivity.flag = 1;
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
            }
        });
        // The load is asynchronous; flag changes only when the error or loaded callback above
        // fires.
        ExitnativeAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The banner is released, so that it does not keep this screen alive after it is gone.
        adView.destroy();
        // mAdView exists only after the Facebook banner has reported an error, hence the null
        // check.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    private void loadBannerAd() {
        adViewContainer = findViewById(R.id.adViewContainer);
        // Added to the container only after it loads; an error switches to the AdMob banner.
        adView = new AdView(this, AllKeyStore.FbBanner, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                displayAdmobBanner();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                adViewContainer.addView(adView);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });
        adView.loadAd();
    }

    private void displayAdmobBanner() {
        // Reached only from the Facebook banner's error callback. removeAllViews before the add
        // leaves this banner as the container's only child.
        mAdView = new com.google.android.gms.ads.AdView(StartMenuActivity.this);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyStore.AdmobTestKey).build();
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(AllKeyStore.AMBANNERONHOME);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adViewContainer.removeAllViews();
                adViewContainer.addView(mAdView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }


    @Override
    public int mylayout() {
        // Layout this screen is built from, returned to StartMainabstract through this override.
        return R.layout.activity_default;
    }
}
