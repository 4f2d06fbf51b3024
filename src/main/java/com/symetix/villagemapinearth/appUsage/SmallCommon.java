/*
 * Puts a small native banner ad into a container as soon as the object is constructed, hiding a
 * placeholder image when an ad appears. The native banner is tried first and rendered from a
 * 120-high template. If it fails, a banner view is built and loaded instead. That banner replaces
 * the container's contents only once it loads, so when both requests fail, the placeholder stays
 * visible. The object holds no state of its own; all work is done in the constructor and its
 * callbacks.
 */
package com.symetix.villagemapinearth.appUsage;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.symetix.villagemapinearth.CommoUseKeyClass.AllKeyStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SmallCommon {

    /**
     * Creating an instance is the whole use: the constructor starts the request and returns, and
     * any exception during setup is swallowed silently.
     */
    public SmallCommon(final Activity activity, final FrameLayout SmallBanner, final ImageView banner_layout) {

        try {
            final NativeBannerAd nativeAd = new NativeBannerAd(activity, AllKeyStore.FbNativeBanner);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    final AdView mAdView = new AdView(activity);
                    // The fallback request names the test device from AllKeyStore.AdmobTestKey,
                    // and the banner is sized LARGE_BANNER.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyStore.AdmobTestKey).build();
                    mAdView.setAdSize(AdSize.LARGE_BANNER);
                    mAdView.setAdUnitId(AllKeyStore.AM_MediumRectanle);
                    mAdView.loadAd(adRequest);
                    mAdView.setAdListener(new AdListener() {
                        // Clears the container before adding the banner, so only the loaded banner
                        // is left, and then hides the placeholder.
                        @Override
                        public void onAdLoaded() {
                            SmallBanner.removeAllViews();
                            SmallBanner.addView(mAdView);
                            banner_layout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // The error code is only logged; the container and the placeholder are
                            // left as they were.
                            Log.e("Ractangle_Error", errorCode + "");
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }
                    });
                }

                @Override
                public void onAdLoaded(Ad ad) {
                   // Native ad is loaded and ready to be displayed
                    View adView = NativeBannerAdView.render(activity, nativeAd, NativeBannerAdView.Type.HEIGHT_120);
                    Log.e("Native Ad", "Loaded");
                    // Unlike the fallback, this path adds the rendered view without clearing the
                    // container first, then hides the placeholder image.
                    SmallBanner.addView(adView);
                    banner_layout.setVisibility(View.GONE);
                }


                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }

            });
            // Request an ad
            nativeAd.loadAd();

        } catch (
                Exception e) {

        }
    }
}
