// Stand-in for Facebook Audience Network's AdChoicesView: a plain placeholder view
// that measures itself as a small icon (20 dp square, within what its parent allows).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int icon = Math.round(20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(icon, widthMeasureSpec), resolveSize(icon, heightMeasureSpec));
    }
}
