/*
 * Turns a byte count into display text, choosing a format string by magnitude with binary
 * thresholds of 1024, 1 MiB and 1 GiB.
 */
package com.melnovio.memoryclean.boost.softmanager;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

public class SizeFormatter {
    public SizeFormatter() {
    }

    // Formats a byte count for display, picking the unit by magnitude.
    public static String formatSize(long size) {
        // Binary units: 1048576 is 1024 squared and 1073741824 is 1024 cubed.
        long mb = 1048576L;
        long gb = 1073741824L;
        String result;
        if (size >= gb) {
            result = String.format(StringDecoder.decode(""), (float) size / (float) gb);
        } else if (size >= mb) {
            float value = (float) size / (float) mb;
            // Values above 100 get their own format. For example, 157286400 bytes gives 150.0 and
            // takes the first branch, while 52428800 gives 50.0 and takes the second.
            if (value > 100.0F) {
                result = String.format(StringDecoder.decode(""), value);
            } else {
                result = String.format(StringDecoder.decode(""), value);
            }
        } else if (size >= 1024L) {
            float kilobytes = (float) size / 1024.0F;
            if (kilobytes > 100.0F) {
                result = String.format(StringDecoder.decode(""), kilobytes);
            } else {
                result = String.format(StringDecoder.decode(""), kilobytes);
            }
        } else {
            // Below 1024, including zero and negative input, the raw long is passed rather than a
            // float, so this format string must accept an integer argument.
            result = String.format(StringDecoder.decode(""), size);
        }

        return result;
    }
}
