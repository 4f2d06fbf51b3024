// Stand-in for Facebook Audience Network's InterstitialAd: show() reports the ad displayed and then
// dismissed, as if the person closed it at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StubAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        main(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener l = (InterstitialAdListener) listener;
                if (l != null) {
                    l.onInterstitialDisplayed(InterstitialAd.this);
                    l.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }
}
