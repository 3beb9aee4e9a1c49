/*
 * Builds a set of strings by passing each stored literal through StringDecoder.decode and
 * collecting the results in a new HashSet on every call. Nothing is cached, so each call repeats
 * all of the decoding. Each caller gets its own mutable set, so changes a caller makes do not
 * reach other callers or later calls. Because the result is a HashSet, equal decoded values
 * collapse into one entry, and iteration order is not defined.
 */
package com.melnovio.memoryclean.boost.commonss.data;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public class ProcessWhiteList {

	/**
	 * A static method that rebuilds the set from scratch on each call. Code that checks membership
	 * many times should keep one returned set rather than call this again each time.
	 */
	public static Set<String> getWhiteList() {

		// A new local set that the class keeps no reference to. Once it is returned, the caller
		// owns it.
		Set<String> whitelistedProcesses = new HashSet<String>();

		// Each of the following lines decodes one entry and adds it to the set. Set.add ignores a
		// value that is already present, so the final size can be smaller than the number of add
		// calls.
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		whitelistedProcesses.add(StringDecoder.decode(""));
		// This is the last entry. To add a new entry, add another decode-and-add line before the
		// return.
		whitelistedProcesses.add(StringDecoder.decode(""));

		// The set is returned directly and can be changed. A caller that needs a read-only view
		// has to wrap it.
		return whitelistedProcesses;
	}

}
