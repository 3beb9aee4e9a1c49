/*
 * A marker event with no fields; subscribers react to its type alone.
 */
package com.melnovio.memoryclean.boost.commonss.data;

public class LocalServiceCreatedEvent {
}
