/*
 * Runs on its own thread, reading an input stream line by line until end of stream and dropping
 * every line. It then closes the stream. Draining the stream keeps whoever writes to it from
 * blocking on a full buffer.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamGobbler extends Thread {
    InputStream stream;
    String streamName;

    /**
     * Package-private, so only classes in this package can create one; streamName is stored but
     * not read here.
     */
    StreamGobbler(InputStream inputStream, String streamName) {
        this.stream = inputStream;
        this.streamName = streamName;
    }

    @Override
    public final void run() {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.stream));
            // The lines are read only to consume the stream; their content is ignored.
            while (bufferedReader.readLine() != null) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // other throwables are swallowed; the stream is still closed below
        } finally {
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
