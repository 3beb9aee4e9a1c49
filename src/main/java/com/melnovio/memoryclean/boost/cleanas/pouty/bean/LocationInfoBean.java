/*
 * Reads the stored location once, in the constructor, and keeps it, so a later change to the
 * stored value needs a new instance. A missing key or a value of another kind gives the empty
 * string. All three getters return that same value.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.bean;

import android.content.Context;

import com.melnovio.memoryclean.boost.cleanas.analytics.AnalyticsKeys;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

/**
 * The location that the remote config answered (RemoteConfigLoader stores it), sent with each analytics event.
 */
public class LocationInfoBean {
    private final String location;

    public LocationInfoBean(Context context) {
        String stored;
        try {
            stored = context.getSharedPreferences(AnalyticsKeys.configPrefsName, Context.MODE_PRIVATE)
                    .getString(StringDecoder.decode(""), "");
        } catch (ClassCastException e) {
            // the hidden file and key are shared with a value of another kind (AdTimeGate's time): no location is stored
            stored = "";
        }
        location = stored;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationName() {
        return location;
    }

    public String getLocationInfo() {
        return location;
    }
}
