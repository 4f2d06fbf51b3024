// Stand-in for Facebook Audience Network's NativeBannerAdView: render() gives a plain placeholder
// view of the template's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_120(120);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return NativeAdView.placeholder(context, type.height);
    }
}
