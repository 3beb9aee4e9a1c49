/*
 * Carries a size in bytes in a public long field, set at construction.
 */
package com.melnovio.memoryclean.boost.junk.model;

public class SelectedSizeEvent {

    public long size;

    public SelectedSizeEvent(long bytes) {
        size = bytes;
    }

}
