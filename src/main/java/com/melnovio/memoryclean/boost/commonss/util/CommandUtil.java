/*
 * Runs a command line through sh -c and blocks until it exits. It returns the process's exit code,
 * or -1 if starting it or waiting for it throws, including when the wait is interrupted.
 */
package com.melnovio.memoryclean.boost.commonss.util;

/**
 * Runs a command line through the shell and waits for it.
 */
public final class CommandUtil {

    public static int run(String command) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
            // Each output stream goes to its own started StreamGobbler thread before the wait
            // begins, so this thread only waits for the exit.
            new StreamGobbler(process.getInputStream(), "stdout").start();
            new StreamGobbler(process.getErrorStream(), "stderr").start();
            return process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
