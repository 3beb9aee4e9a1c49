/*
 * An event with no payload; its type alone tells subscribers something.
 */
package com.melnovio.memoryclean.boost.commonss.data;

public class BoostReturnEvent {

    public BoostReturnEvent() {
        super();
    }
}
