package com.melnovio.memoryclean.boost.junk.model;

public final class NameHolder {
    private String name;

    public final void setName(String str) {
        name = str;
    }
}
