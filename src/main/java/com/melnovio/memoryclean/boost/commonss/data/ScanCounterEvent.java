/*
 * An event with one public counter that starts at 0 and is changed directly by whoever holds it.
 */
package com.melnovio.memoryclean.boost.commonss.data;

public class ScanCounterEvent {
    public int counter = 0;
}
