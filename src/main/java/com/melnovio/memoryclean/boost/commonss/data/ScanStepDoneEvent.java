/*
 * Carries one int fixed at construction; getValue returns it and is final.
 */
package com.melnovio.memoryclean.boost.commonss.data;

/**
 * Wrapper class for an integer.
 *
 */
public class ScanStepDoneEvent {
    int value;

    public ScanStepDoneEvent(int i) {
        value = i;
    }

    public final int getValue() {
        return value;
    }
}
