// Stand-in for the Facebook SDK's FacebookSdk: a service that is not rebuilt; it starts nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * Initializes nothing here, unlike the Facebook SDK.
     */
    public static void sdkInitialize(Context context) {
    }
}
