package com.melnovio.memoryclean.boost.junk.model;

/**
 * The scan's group sizes have changed.
 */
public class ScanStatusEvent {
}
