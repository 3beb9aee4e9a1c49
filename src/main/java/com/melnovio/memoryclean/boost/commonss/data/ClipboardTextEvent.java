/*
 * An event carrying one name string; only code in this package can set it.
 */
package com.melnovio.memoryclean.boost.commonss.data;

public class ClipboardTextEvent {
    String name;

    public String getName() {
        return name;
    }
}
