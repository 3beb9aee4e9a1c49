/*
 * Carries one int state. AppInfoHelper posts the value 2 once every found app has been posted.
 */
package com.melnovio.memoryclean.boost.commonss.data;

/**
 * Wrapper class for values.
 *
 */
public class ProcessListStateEvent {

    int value;

    public ProcessListStateEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
