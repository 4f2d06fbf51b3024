// Stand-in for the Facebook SDK's FacebookSdk (a sign-in and ads service that is not rebuilt here):
// it only records that the app initialised it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
