/*
 * A final event with no members; only its type tells subscribers anything.
 */
package com.melnovio.memoryclean.boost.commonss.data;

public final class ScanStoppedEvent {
    public ScanStoppedEvent() {
        super();
    }
}
