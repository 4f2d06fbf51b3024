// Stand-in for Facebook Audience Network's NativeAd: it loads like the others and its texts are
// empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Each text getter returns "" here, unlike the real SDK, which gives the loaded ad's text.
 */
public class NativeAd extends StubAd {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return !getAdCallToAction().isEmpty();
    }

    public String getSponsoredTranslation() {
        return "";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
