package com.melnovio.memoryclean.boost.junk.model;

public final class CleanJunkEvent {
    private BaseJunk junk = null;
    private int position = 0;

    public final BaseJunk getJunk() {
        return junk;
    }

    public final void setPosition(int pos) {
        position = pos;
    }

    public final void setJunk(BaseJunk obj) {
        junk = obj;
    }

    public final int getPosition() {
        return position;
    }

}
