package com.melnovio.memoryclean.boost.commonss.data;

public final class EmptyFinalMarker {
    public EmptyFinalMarker() {
        super();
    }
}
