/*
 * Orders RunningProcessBean objects by memory size, largest first, with equal sizes comparing as
 * 0. Because the Comparator is raw, any other element type raises ClassCastException.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import com.melnovio.memoryclean.boost.commonss.bean.RunningProcessBean;

import java.util.Comparator;

public class ProcessMemoryComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByMemory((RunningProcessBean) lhs, (RunningProcessBean) rhs);
    }

    public int compareByMemory(RunningProcessBean model1, RunningProcessBean model2) {
        return model1.getMemorySize() > model2.getMemorySize() ? -1 :
                (model1.getMemorySize() < model2.getMemorySize() ? 1 : 0);
    }
}
