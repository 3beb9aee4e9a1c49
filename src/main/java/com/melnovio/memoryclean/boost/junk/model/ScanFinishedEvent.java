package com.melnovio.memoryclean.boost.junk.model;

/**
 * The scan's results are shown: the engine may start a new scan.
 */
public class ScanFinishedEvent {
}
