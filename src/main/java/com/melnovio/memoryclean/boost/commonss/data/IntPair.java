package com.melnovio.memoryclean.boost.commonss.data;

public class IntPair {
    public int counter = 0;
}
