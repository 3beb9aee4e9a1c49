package com.melnovio.memoryclean.boost.commonss.data;

/**
 * Wrapper class for an integer.
 *
 */
public class IntHolder {
    int value;

    public IntHolder(int i) {
        value = i;
    }

    public final int getValue() {
        return value;
    }
}
