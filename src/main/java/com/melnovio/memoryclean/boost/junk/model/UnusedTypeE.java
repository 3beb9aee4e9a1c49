/*
 * Declares an empty final class with no fields or methods.
 */
package com.melnovio.memoryclean.boost.junk.model;

public final class UnusedTypeE {
}
