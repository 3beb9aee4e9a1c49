package com.melnovio.memoryclean.boost.junk.model;

/**
 * The running-app scanner's answer: it is ready to scan.
 */
public class ServiceReadyEvent {
}
