/*
 * Holds two shared string constants, each computed once through StringDecoder when the class
 * loads.
 */
package com.melnovio.memoryclean.boost.cleanas.analytics;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

public class AnalyticsKeys {
    public static final String configPrefsName = StringDecoder.decode("");

    public static final String noFillEvent = StringDecoder.decode("");
}
