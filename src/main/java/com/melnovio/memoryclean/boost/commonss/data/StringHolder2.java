package com.melnovio.memoryclean.boost.commonss.data;

/**
 * The path being scanned now.
 */
public final class StringHolder2 {
    private String value;

    public StringHolder2(String s) {
        value = s;
    }

    public final String getValue() {
        return value;
    }
}
