package com.melnovio.memoryclean.boost.junk.model;

/**
 * Asks the running-app scanner whether it is ready.
 */
public class ServicePingEvent {
}
