package com.symetix.villagemapinearth.appUsage;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.symetix.villagemapinearth.CommoUseKeyClass.AllKeyStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob fallback of the big native ad: a small banner that, once loaded, takes the container's
 * place and hides the placeholder image.
 */
public class AdmobnativeAd {

    public static void google_banner_small(Context context, final FrameLayout BannerContainer, final ImageView imgFree) {
        final AdView mAdView = new AdView(context);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyStore.AdmobTestKey).build();
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AllKeyStore.AMBANNERONHOME);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clears the container first so only the AdMob view is shown.
                BannerContainer.removeAllViews();
                BannerContainer.addView(mAdView);
                imgFree.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Banner_Error", errorCode + "");
            }
        });
    }
}
