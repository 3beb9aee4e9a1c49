/*
 * Carries one path string fixed at construction; a null argument is kept as given.
 */
package com.melnovio.memoryclean.boost.commonss.data;

/**
 * The path being scanned now.
 */
public final class ScanPathEvent {
    private String value;

    public ScanPathEvent(String s) {
        value = s;
    }

    public final String getValue() {
        return value;
    }
}
