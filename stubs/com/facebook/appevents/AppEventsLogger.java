// Stand-in for the Facebook SDK's AppEventsLogger: an analytics service that is not rebuilt; it records nothing.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    /**
     * Logs no activation event, unlike the SDK.
     */
    public static void activateApp(Application application) {
    }
}
