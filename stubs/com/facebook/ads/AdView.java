// Stand-in for Facebook Audience Network's banner AdView: a plain placeholder view of the banner's
// height, which loads like the other ads of the stand-in.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Loadable {
    AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.rgb(59, 89, 152));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        StubAd.load(this);
    }

    /** Releases the banner: a load still answering reaches no listener. */
    public void destroy() {
        listener = null;
    }

    @Override
    public AdListener listener() {
        return listener;
    }

    @Override
    public void filled() {
    }
}
