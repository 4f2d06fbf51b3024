// Stand-in for the Facebook SDK's FacebookSdk (a sign-in and ads service that is not rebuilt here):
// there is nothing to initialise.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
