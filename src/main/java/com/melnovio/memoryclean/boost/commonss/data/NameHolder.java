package com.melnovio.memoryclean.boost.commonss.data;

public class NameHolder {
    String name;

    public String getName() {
        return name;
    }
}
