/*
 * Shows a large native ad with an entrance animation: a native ad is requested, and when it loads
 * it is rendered into the given container, which rolls in while the placeholder image bounces out.
 * If the native request fails, the same container and image are handed to
 * AdmobnativeAd.google_banner_small instead. Everything happens in callbacks after the single
 * static call returns.
 */
package com.symetix.villagemapinearth.appUsage;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.symetix.villagemapinearth.CommoUseKeyClass.AllKeyStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.github.florent37.viewanimator.ViewAnimator;

public class BigNativeAddWithAnimation {

    /**
     * Starts the request and returns at once; the container is filled only later, from onAdLoaded,
     * and any exception while setting up the request is swallowed, leaving the container as it
     * was.
     */
    public  static void NativeBannerAdd(final Context context, final FrameLayout BannerContainer,final ImageView imgFree) {
        try {
            final NativeAd largeNativeAd = new NativeAd(context, AllKeyStore.FbNative);
            largeNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On failure the container and placeholder image are passed unchanged to
                    // AdmobnativeAd.google_banner_small, so what appears depends on that method.
                    AdmobnativeAd.google_banner_small(context,BannerContainer,imgFree);
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    View adView = NativeAdView.render(context, largeNativeAd, NativeAdView.Type.HEIGHT_300 );
                    Log.e("Native Ad", "Loaded");
                    // The container is not cleared first, so the rendered ad is added after any
                    // children it already holds.
                    BannerContainer.addView(adView);
                    // Both animations last 500 ms and start together, so the ad rolls in while
                    // imgFree bounces out over the same half second.
                    new ViewAnimator()
                            .addAnimationBuilder(BannerContainer)
                            .duration(500)
                            .rollIn()
                            .start();
                    new ViewAnimator()
                            .addAnimationBuilder(imgFree)
                            .duration(500)
                            .bounceOut()
                            .start();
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
            largeNativeAd.loadAd();
        }catch (Exception e){

        }
    }
}
