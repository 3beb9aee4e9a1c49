package com.melnovio.memoryclean.boost.commonss.data;

/**
 * Wrapper class for values.
 *
 */
public class ValueBox {

    int value;

    public ValueBox(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
