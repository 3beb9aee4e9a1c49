package com.melnovio.memoryclean.boost.commonss.data;

import com.melnovio.memoryclean.boost.process.bean.ProcessStat;

public class BeanWrapper {

    private ProcessStat bean = new ProcessStat();

    public BeanWrapper(ProcessStat bs) {
        bean = bs;
    }

    public ProcessStat getBean() {
        return bean;
    }
}
