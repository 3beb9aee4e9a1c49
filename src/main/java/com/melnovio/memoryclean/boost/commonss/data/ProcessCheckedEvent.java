/*
 * An event carrying a text and a public counter that starts at 0 and that callers may change
 * directly.
 */
package com.melnovio.memoryclean.boost.commonss.data;

public class ProcessCheckedEvent {
    public int counter = 0;
    private String text = "";

    public ProcessCheckedEvent(String t) {
        text = t;
    }

    public String getText() {
        return text;
    }

}
