/*
 * The config text is final, so calling update again reparses the same text.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.bean;

/**
 * A remote option state: 0 off, 1 on, 2 the user's own setting decides.
 */
public class StateBean {
    public int state = 2;
    private final String config;

    public StateBean(String config) {
        this.config = config;
        update();
    }

    // Reads the state from the config; keeps 2 while no config has arrived.
    public boolean update() {
        try {
            // Surrounding spaces are trimmed, so " 1 " gives 1. Any integer is accepted, not only
            // 0 to 2, and a null config leaves state as it was.
            state = Integer.parseInt(config.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
