package com.melnovio.memoryclean.boost.junk.model;

/**
 * Starts cleaning the checked items of the result list.
 */
public class CleanEvent {
}
