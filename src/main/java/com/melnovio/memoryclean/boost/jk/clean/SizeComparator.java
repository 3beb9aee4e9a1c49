/*
 * Sorts RunningProcessBean entries by usedSize from largest to smallest; compare casts raw
 * Objects, so any other element type throws ClassCastException.
 */
package com.melnovio.memoryclean.boost.jk.clean;

import com.melnovio.memoryclean.boost.commonss.bean.RunningProcessBean;

import java.util.Comparator;

final class SizeComparator implements Comparator {
    public final int compareBySize(RunningProcessBean t1, RunningProcessBean t2) {
        // Explicit comparisons avoid the overflow that subtracting longs could cause; with sizes
        // 300 and 100 this gives -1, so 300 sorts first.
        if (t1.usedSize > t2.usedSize)
            return -1;
        else if (t1.usedSize < t2.usedSize)
            return 1;
        else
            return 0;

    }

    @Override
    public int compare(final Object object1, final Object object2) {
        final RunningProcessBean t1 = (RunningProcessBean) object1;
        final RunningProcessBean t2 = (RunningProcessBean) object2;
        return compareBySize(t1, t2);
    }
}
