/*
 * A mutable event pairing a junk item, null by default, with an int report mode that defaults to
 * 0; setters set both.
 */
package com.melnovio.memoryclean.boost.junk.model;

public final class CleanJunkEvent {
    private BaseJunk junk = null;
    private int reportMode = 0;

    public final BaseJunk getJunk() {
        return junk;
    }

    public final void setReportMode(int mode) {
        reportMode = mode;
    }

    public final void setJunk(BaseJunk obj) {
        junk = obj;
    }

    public final int getReportMode() {
        return reportMode;
    }

}
