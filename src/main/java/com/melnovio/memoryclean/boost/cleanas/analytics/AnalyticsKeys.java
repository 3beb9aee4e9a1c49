package com.melnovio.memoryclean.boost.cleanas.analytics;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

public class AnalyticsKeys {
    public static final String keyFirst = StringDecoder.decode("");

    public static final String keySecond = StringDecoder.decode("");
}
