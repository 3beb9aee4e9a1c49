package com.melnovio.memoryclean.boost.junk.model;

public class SizeHolder {

    public long size;

    public SizeHolder(long bytes) {
        size = bytes;
    }

}
