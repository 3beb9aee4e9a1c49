/*
 * Supplies the fixed lookup data a storage scan works from: base directory strings on external
 * storage, a list of scan paths, and sets of temporary, cache and junk file names. Every static
 * field is computed once, in declaration order, when the class is first initialized, so
 * Environment is queried at that moment and later storage changes are not seen. Most path segments
 * and names come from StringDecoder.decode, so their text exists only after decoding at runtime.
 * The sets are public static final references to ordinary HashSets, so the references are fixed
 * but their contents stay mutable and are shared by every caller.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.os.Environment;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CleanPaths {
	/**
	 * Built from the absolute external storage path, a separator, one decoded segment and a
	 * closing separator, so the string always ends in File.separator and a file name can be
	 * appended directly; for a root R and segment S the value is R/S/.
	 */
	public static final String primaryDirPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ StringDecoder.decode("") + File.separator;
	/**
	 * Same construction as primaryDirPath, differing only in which decoded segment sits between
	 * the root and the trailing separator.
	 */
	public static final String secondaryDirPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ StringDecoder.decode("") + File.separator;
	/**
	 * Third directory built the same way; like the other two it is fixed at class initialization
	 * and does not follow a later change of the external storage root.
	 */
	public static final String tertiaryDirPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ StringDecoder.decode("") + File.separator;
	/**
	 * Uses getPath rather than getAbsolutePath and adds no trailing separator, so callers must
	 * insert File.separator before a child name, unlike the three directory strings above.
	 */
	public static final String externalRootPath = Environment
			.getExternalStorageDirectory().getPath();
	
	/**
	 * Holds at most one entry, the public Downloads directory path; it stays empty if looking that
	 * directory up threw during construction.
	 */
	public static final HashSet<String> downloadsPaths = new DownloadsPathSet();
	/**
	 * Name sets are matched by exact, case-sensitive String equality through HashSet.contains;
	 * iteration order is unspecified, so nothing may depend on the order in which names were
	 * added.
	 */
	public static final HashSet<String> tempFileNames = new TempFileNameSet();
	/**
	 * Constructed right after tempFileNames in declaration order; both are ready before any static
	 * method of this class can run.
	 */
	public static final HashSet<String> cacheFileNames = new CacheFileNameSet();
	/**
	 * Initialized last among the sets; an exception from any decode call inside this constructor
	 * would abort CleanPaths initialization, since nothing here catches it.
	 */
	public static final HashSet<String> junkFileNames = new JunkFileNameSet();
	/**
	 * A zero-length array has no elements to overwrite, so this one instance can be handed to any
	 * caller that needs an empty two-dimensional int array without allocating a new one.
	 */
	public static final int[][] emptyIntGrid = new int[0][0];
	/**
	 * Shared mutable flag, false at load; it is neither final nor volatile, so a write from one
	 * thread is only guaranteed visible to another through some other synchronization between
	 * them.
	 */
	public static boolean cleaning = false;
	
	/** 获取需要扫描的路径 */
	public static List<String> getScanPaths () {
		// A new list is built on each call, so a caller may add or remove entries without
		// affecting other callers or later calls.
		List<String> list = new ArrayList<String>();
		// Three decoded entries fill indices 0 to 2 in this fixed order; a List keeps duplicates,
		// so the result always has exactly four elements.
		list.add(StringDecoder.decode(""));
		list.add(StringDecoder.decode(""));
		list.add(StringDecoder.decode(""));
		// The package name from CommonUtils is always the last entry, at index 3.
		list.add(CommonUtils.getPackageName());
		return list;
	}
	
	/**
	 * Its constructor runs during CleanPaths static initialization, when downloadsPaths is
	 * assigned, so any exception escaping here would fail the whole class load.
	 */
	static final class DownloadsPathSet extends HashSet<String> {
		DownloadsPathSet () {
			// Any exception from the lookup is swallowed and the set is left empty; if the lookup
			// returned null, the NullPointerException from getPath is caught here as well.
			try {
				add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
			} catch (Exception e) {
				//ignore
			}
		}
	}

	/**
	 * Filled once in its constructor with 13 add calls; HashSet.add ignores a name already
	 * present, so the set holds at most 13 entries.
	 */
	static final class TempFileNameSet extends HashSet<String> {
		TempFileNameSet () {
			// Each decode call runs once, at class initialization, so decoding cost is not paid
			// again on later lookups.
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
		}
	}
	
	
	/**
	 * Built like the temporary-name set, with 24 add calls and therefore at most 24 entries.
	 */
	static final class CacheFileNameSet extends HashSet<String> {
		CacheFileNameSet () {
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
		}
	}
	
	/**
	 * Largest of the name sets, with 319 add calls and at most 319 entries; HashSet.contains still
	 * costs expected constant time, so checking a file name does not grow with the list length.
	 */
	static final class JunkFileNameSet extends HashSet<String> {
		JunkFileNameSet () {
			// All 319 decode calls run in sequence when this set is created, so the first access
			// to CleanPaths pays for them before any of its fields can be read.
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));
			// Once the constructor returns, nothing in this class adds or removes entries, but the
			// public field still lets outside code change the set.
			add(StringDecoder.decode(""));
		}
	}
	
}
