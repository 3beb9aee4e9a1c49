package com.melnovio.memoryclean.boost.junk.model;

public final class JunkGroupHolder {

    private JunkGroup group;

    public final JunkGroup getGroup() {
        return group;
    }

}
