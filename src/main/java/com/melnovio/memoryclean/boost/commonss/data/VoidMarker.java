/*
 * Empty public class that has only a no-argument constructor and holds no state.
 */
package com.melnovio.memoryclean.boost.commonss.data;

public class VoidMarker {

    public VoidMarker() {
        super();
    }
}
