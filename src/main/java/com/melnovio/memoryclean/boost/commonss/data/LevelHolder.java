/*
 * Pairs a base level, fixed at construction, with a current level that is assigned later through
 * setLevel.
 */
package com.melnovio.memoryclean.boost.commonss.data;

public class LevelHolder {
    /**
     * Package-private, so other classes in this package can read the fields directly. The level
     * stays 0 until setLevel is called.
     */
    int level;
    int base;

    public LevelHolder(int baseLevel) {
        base = baseLevel;
    }

    public final void setLevel(int l) {
        level = l;
    }

}
