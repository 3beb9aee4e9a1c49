package com.melnovio.memoryclean.boost.commonss.data;

public class TextHolder {
    public int counter = 0;
    private String text = "";

    public TextHolder(String t) {
        text = t;
    }

    public String getText() {
        return text;
    }

}
