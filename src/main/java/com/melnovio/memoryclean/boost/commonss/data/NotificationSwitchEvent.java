/*
 * A mutable event holding one boolean, false until setValue is called; getValue returns it
 * unchanged.
 */
package com.melnovio.memoryclean.boost.commonss.data;

/**
 * Event of the notification switch: the resident notification is shown or taken away.
 */
public class NotificationSwitchEvent {
    boolean value;

    public void setValue(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
