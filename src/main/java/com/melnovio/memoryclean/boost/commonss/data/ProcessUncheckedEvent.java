/*
 * An immutable event holding one string, fixed in the constructor and returned by getValue.
 */
package com.melnovio.memoryclean.boost.commonss.data;

/**
 * Wrapper class for a String value.
 *
 */
public final class ProcessUncheckedEvent {
    private String value;

    public ProcessUncheckedEvent(String s) {
        value = s;
    }

    public final String getValue() {
        return value;
    }
}
