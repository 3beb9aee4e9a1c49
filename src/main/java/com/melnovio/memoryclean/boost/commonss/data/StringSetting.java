/*
 * A mutable holder of one label string, which stays null until setLabel is called.
 */
package com.melnovio.memoryclean.boost.commonss.data;

/**
 * A labelled row of a popup menu.
 */
public class StringSetting {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
