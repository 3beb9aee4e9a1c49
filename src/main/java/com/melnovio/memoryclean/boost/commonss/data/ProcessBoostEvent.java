/*
 * A boost event told apart by its type code. The count constructor carries a number, and the list
 * constructor copies process beans for type 1 or names for type 3. Anything the chosen constructor
 * does not set keeps its default: count 0, an empty label, null lists. AppInfoHelper treats type 0
 * as a request to stop the app at row index count.
 */
package com.melnovio.memoryclean.boost.commonss.data;

import com.melnovio.memoryclean.boost.commonss.bean.RunningProcessBean;

import java.util.ArrayList;
import java.util.List;

public class ProcessBoostEvent {
    private int count = 0;
    private String label = "";

    private boolean flagged = false;

    int type = 0;

    List<RunningProcessBean> processes;

    List<String> names;


    public ProcessBoostEvent(int count, int type) {
        this.count = count;
        this.type = type;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the event. Any type
     * other than 1 or 3 leaves both lists null.
     */
    public ProcessBoostEvent(List list, int type) {
        switch (type) {
             case 1:
                processes = new ArrayList<RunningProcessBean>(list);
                break;

            case 3:
                 names = new ArrayList<String>(list);
                 break;
        }
        this.type = type;
    }

    public final String getLabel() {
        return label;
    }

    public final List<RunningProcessBean> getProcesses() {
        return processes;
    }

    public final int getType() {
        return type;
    }

    public final int getCount() {
        return count;
    }

    public final List<String> getNames() {
        return names;
    }

    public final boolean isFlagged() {
        return flagged;
    }
}
