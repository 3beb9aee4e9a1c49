package com.melnovio.memoryclean.boost.junk.model;

/**
 * Starts a scan.
 */
public class StartScanEvent {
}
