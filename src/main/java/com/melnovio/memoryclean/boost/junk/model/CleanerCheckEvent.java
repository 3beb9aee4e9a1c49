package com.melnovio.memoryclean.boost.junk.model;

/**
 * Asks the junk engine whether it is ready.
 */
public class CleanerCheckEvent {
}
