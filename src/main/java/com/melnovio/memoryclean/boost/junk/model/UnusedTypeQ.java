/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.melnovio.memoryclean.boost.junk.model;

public class UnusedTypeQ {
}
