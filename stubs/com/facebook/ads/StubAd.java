// Part of the Facebook Audience Network stand-in: the load that every non-view ad shares. Like a
// network SDK that always has an ad, a load answers later on the main thread and fills, unless a
// test set AdSettings.failLoads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class StubAd implements Loadable {
    AdListener listener;
    boolean loaded;

    @Override
    public void loadAd() {
        load(this);
    }

    @Override
    public void filled() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public AdListener listener() {
        return listener;
    }

    /** Answers the load of ad on the main thread: onError, or a fill and then onAdLoaded. */
    static void load(final Loadable ad) {
        main(new Runnable() {
            @Override
            public void run() {
                AdListener listener = ad.listener();
                if (AdSettings.failLoads) {
                    if (listener != null) {
                        listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                    }
                    return;
                }
                ad.filled();
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
