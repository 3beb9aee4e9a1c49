package com.melnovio.memoryclean.boost.junk.model;

/**
 * Asks for the clipboard to be checked.
 */
public class ClipboardScanEvent {
}
