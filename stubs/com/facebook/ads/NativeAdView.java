// Stand-in for Facebook Audience Network's NativeAdView: render() gives a plain placeholder view
// of the template's height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class NativeAdView {
    public enum Type {
        HEIGHT_300(300);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    /**
     * Returns a blank colored view, where the real SDK renders the ad's content.
     */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return placeholder(context, type.height);
    }

    static View placeholder(Context context, int heightDp) {
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(66, 103, 178));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (heightDp * context.getResources().getDisplayMetrics().density)));
        return view;
    }
}
