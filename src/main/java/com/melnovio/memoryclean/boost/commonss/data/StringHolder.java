package com.melnovio.memoryclean.boost.commonss.data;

/**
 * Wrapper class for a String value.
 *
 */
public final class StringHolder {
    private String value;

    public StringHolder(String s) {
        value = s;
    }

    public final String getValue() {
        return value;
    }
}
