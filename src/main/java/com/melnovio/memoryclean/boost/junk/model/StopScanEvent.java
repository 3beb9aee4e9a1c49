package com.melnovio.memoryclean.boost.junk.model;

/**
 * Stops the running scan (posted when the scan screen's time is up).
 */
public class StopScanEvent {
}
