/*
 * Holds one class-wide counter and two public state numbers, all static and therefore shared by
 * every caller.
 */
package com.melnovio.memoryclean.boost.commonss.data;

public class StateCounter {

    public static int STATE_ONE = 1;
    public static int STATE_TWO = 2;

    /**
     * Because it is static, one value exists for the class rather than one per instance.
     */
    private static int count = 0;

    public static int getCount() {
        return count;
    }
}
