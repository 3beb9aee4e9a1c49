/*
 * Wraps one ProcessStat. AppInfoHelper posts one per listed app during a scan, after it has set
 * the stat's index and selection.
 */
package com.melnovio.memoryclean.boost.commonss.data;

import com.melnovio.memoryclean.boost.process.bean.ProcessStat;

public class ProcessFoundEvent {

    private ProcessStat bean = new ProcessStat();

    public ProcessFoundEvent(ProcessStat bs) {
        bean = bs;
    }

    public ProcessStat getBean() {
        return bean;
    }
}
