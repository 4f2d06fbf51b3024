// Stand-in for Google Mobile Ads' AdRequest. failLoads is this stand-in's one switch: only a test
// sets it, to make every load of this network answer onAdFailedToLoad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static boolean failLoads;

    /**
     * Answers a load later on the main thread, reading the listener then, since callers may set it
     * after loadAd: onAdFailedToLoad, or onFilled and then onAdLoaded.
     */
    static void answer(final Listened ad, final Runnable onFilled) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = ad.listener();
                if (failLoads) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                    }
                    return;
                }
                onFilled.run();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** An ad of the stand-in, as far as a load's answer needs it. */
    interface Listened {
        AdListener listener();
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
