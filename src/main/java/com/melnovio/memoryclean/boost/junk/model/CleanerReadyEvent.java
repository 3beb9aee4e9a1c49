package com.melnovio.memoryclean.boost.junk.model;

/**
 * The junk engine's answer: it is ready to scan.
 */
public class CleanerReadyEvent {
}
