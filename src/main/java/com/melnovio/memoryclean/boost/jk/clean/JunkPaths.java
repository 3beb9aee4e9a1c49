/*
 * Builds a fresh list on each call holding one decoded path, so callers may change it without
 * affecting other callers.
 */
package com.melnovio.memoryclean.boost.jk.clean;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class JunkPaths {

    public static List<String> getPaths() {
        List<String> SKIP_PATHS = new ArrayList<String>();
        SKIP_PATHS.add(StringDecoder.decode(""));
        return SKIP_PATHS;
  }
}
