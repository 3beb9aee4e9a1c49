/*
 * Defines two type codes, 1 and 2, and keeps them together in a private array.
 */
package com.melnovio.memoryclean.boost.process.bean;

import java.io.Serializable;

public class ConstantValues implements Serializable {

    public static final int TYPE_FIRST = 1 ;
    public static final int TYPE_SECOND = 2 ;


    private static final int[] TYPE_VALUES = new int[] { TYPE_FIRST,
            TYPE_SECOND};

}
