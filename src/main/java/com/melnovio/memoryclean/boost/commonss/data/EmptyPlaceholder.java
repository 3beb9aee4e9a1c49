package com.melnovio.memoryclean.boost.commonss.data;

public class EmptyPlaceholder {

    public EmptyPlaceholder() {
        super();
    }
}
