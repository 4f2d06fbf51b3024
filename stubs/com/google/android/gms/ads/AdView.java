// Stand-in for Google Mobile Ads' AdView: a plain placeholder view of its ad size, which loads
// like the other ads of the stand-in.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements AdRequest.Listened {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(52, 168, 83));
    }

    public void setAdSize(AdSize adSize) {
        setMinimumWidth((int) (adSize.width * getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    /** Releases the banner: a load still answering reaches no listener. */
    public void destroy() {
        adListener = null;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.answer(this, new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
