package com.melnovio.memoryclean.boost.junk.model;

/**
 * One junk item has been cleaned.
 */
public class CleanFinishedEvent {
}
