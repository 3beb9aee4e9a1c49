/*
 * A final event that exposes one JunkGroup through getGroup.
 */
package com.melnovio.memoryclean.boost.junk.model;

public final class CleanGroupEvent {

    private JunkGroup group;

    public final JunkGroup getGroup() {
        return group;
    }

}
