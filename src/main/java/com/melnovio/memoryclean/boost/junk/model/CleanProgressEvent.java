/*
 * A final event whose single name field is set through setName.
 */
package com.melnovio.memoryclean.boost.junk.model;

public final class CleanProgressEvent {
    private String name;

    public final void setName(String str) {
        name = str;
    }
}
