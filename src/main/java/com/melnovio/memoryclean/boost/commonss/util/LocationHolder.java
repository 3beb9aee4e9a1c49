/*
 * init stores a context in a static field and builds a LocationInfoBean from it; each call
 * replaces both.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;

import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;

public class LocationHolder {

    private static Context appContext;

    private static LocationInfoBean locationInfo;

    public static void init(Context context) {
        appContext = context;
        locationInfo = new LocationInfoBean(appContext);
    }

}
