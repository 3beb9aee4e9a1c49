/*
 * Holds the process-wide application context, which AppInitializer.init sets and which is null
 * before that, plus one decoded settings key.
 */
package com.melnovio.memoryclean.boost.cleanas.app;

import android.content.Context;

public class AppContext {

    // 上下文
    public static Context appContext = null;

    public static final String settingsKey = StringDecoder.decode("");

}
