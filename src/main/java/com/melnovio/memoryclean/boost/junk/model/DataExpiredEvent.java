package com.melnovio.memoryclean.boost.junk.model;

/**
 * The scan rules are missing or older than three days.
 */
public class DataExpiredEvent {
}
