/*
 * Reclaims cache space and answers path questions for a junk cleaner. startClearCache runs
 * CacheClearTask on a low-priority thread. The task first renames a fixed set of cache folders
 * under external storage through clearExternalCache, then looks up a PackageManager method by a
 * decoded name and calls it with a CacheRemoveObserver. When the system reports that removal is
 * done, the observer runs the same rename loop again. The remaining static methods are independent
 * tests of a file path against exact entries, regex lists, keyword lists or segment prefixes.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.jk.clean.JunkPaths;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class CacheUtils {

    /**
     * The try wraps the whole loop, so an exception on one folder silently ends the pass for every
     * folder after it, and nothing reports whether a rename took effect.
     */
    public static void clearExternalCache() {
        try {
            // Nothing happens unless the storage state equals the decoded state string; any other
            // state returns at once.
            if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                for (String str : getCacheFolderNames()) {
                    // Source path: storage root, separator, decoded segment, separator, folder
                    // name, decoded suffix.
                    File externalCacheRootDirectory = new File(externalStorageDirectory.getAbsolutePath() +
                            File.separator + StringDecoder.decode("") +
                            File.separator + str +
                            StringDecoder.decode(""));
                    if (externalCacheRootDirectory.exists() && externalCacheRootDirectory.isDirectory()) {
                        // The target is built the same way from other decoded parts, so the folder
                        // is moved rather than deleted and its contents stay on disk.
                        externalCacheRootDirectory.renameTo(new File(externalStorageDirectory.getAbsolutePath() +
                                File.separator + StringDecoder.decode("") +
                                File.separator + str +
                                StringDecoder.decode("")));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns at once and hands back no thread, so callers can neither wait for nor cancel the
     * clean. An outer CacheUtils instance is created only because CacheClearTask is an inner
     * class.
     */
    public static void startClearCache(Context context) {
        Thread cacheCleanThread = new Thread((new CacheUtils()).new CacheClearTask(context));
        cacheCleanThread.setPriority(Thread.MIN_PRIORITY);
        cacheCleanThread.start();
    }

    /**
     * With smartExclusion false, a lower-cased path containing the decoded keyword is excluded
     * outright, and an empty list gives false. With it true, only exact list entries count.
     * Example: "/a/b" against ["/a/b"] gives true, but against ["/a"] gives false, because no
     * prefix matching is done.
     */
    public static boolean isExcluded(Context context, String filePath, List<String> excludePaths, boolean smartExclusion) {

        if (!smartExclusion) {
            if (filePath.toLowerCase().contains(StringDecoder.decode(""))) {
                return true;
            }
            if (excludePaths.size() == 0) {
                return false;
            }
        }

        // Walks the list up to the first match.
        Iterator<String> iterator = excludePaths.iterator();
        while (iterator.hasNext()) {
            // Exact, case-sensitive string equality.
            if (filePath.equals(iterator.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every pattern is recompiled on each call, and find() accepts a match anywhere in the path,
     * not only a whole-path match.
     */
    public static boolean matchesSkipPattern(String pathname) {
        List<String> skipPatterns = getSkipPatterns();

        for (String pattern : skipPatterns) {
            if (Pattern.compile(pattern).matcher(pathname).find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both strings are split on a decoded separator, and empty pieces are dropped and the rest
     * trimmed. The path must have strictly more segments than the prefix, and all prefix segments
     * must match in order. Example: prefix [x, y] and path [x, y, z] gives true, while [x, y]
     * against [x, y] gives false.
     */
    public static boolean isPathPrefix(String prefix, String path) {
        String[] pathSegments = path.split(StringDecoder.decode(""));
        String[] prefixSegments = prefix.split(StringDecoder.decode(""));

        if (pathSegments == null || prefixSegments == null || pathSegments.length == 0 || prefixSegments.length == 0) {
            return false;
        }

        List pathParts = new ArrayList();
        for (String str : pathSegments) {
            if (!TextUtils.isEmpty(str)) {
                pathParts.add(str.trim());
            }
        }
        List prefixParts = new ArrayList();
        for (String str : prefixSegments) {
            if (!TextUtils.isEmpty(str)) {
                prefixParts.add(str.trim());
            }
        }


        // A path equal to the prefix does not count as under it; it needs at least one extra
        // segment.
        if (pathParts.size() > prefixParts.size()) {

            for (int i = 0; i < prefixParts.size(); i++) {
                if (!((String) prefixParts.get(i)).equals(pathParts.get(i))) {
                    return false;
                }
            }

            return true;
        }


        return false;
    }

    /**
     * A new list holding two decoded regexes is built on every call, so callers may change it
     * freely.
     */
    public static List<String> getSkipPatterns() {
        List arrayList = new ArrayList();
        arrayList.add(StringDecoder.decode(""));
        arrayList.add(StringDecoder.decode(""));
        return arrayList;
    }

    /**
     * Because the path is lower-cased first, only entries from JunkPaths.getPaths() that are
     * lower-case substrings can ever match.
     */
    public static boolean containsSystemKeyword(String filePath) {
        List arrayList = JunkPaths.getPaths();
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            if (filePath.toLowerCase().contains((String)iterator.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches anywhere in pathname; a malformed pattern throws PatternSyntaxException to the
     * caller.
     */
    public static boolean matchesRegex(String pattern, String pathname) {
        return Pattern.compile(pattern).matcher(pathname).find();
    }


    /**
     * Returns a fresh list of sixteen decoded folder names. Both clearExternalCache and the
     * observer rebuild their paths from it, so a change here affects both passes.
     */
    public static List<String> getCacheFolderNames() {
        List<String> folderNames = new ArrayList<>();
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        folderNames.add(StringDecoder.decode(""));
        return folderNames;
    }

    /**
     * Seven decoded regexes are checked in order, and the first one found anywhere in the path
     * makes it protected.
     */
    public static boolean isProtectedPath(String pathname) {
        List list = new ArrayList();
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        for (String str : (List<String>) list) {
            if (Pattern.compile(str).matcher(pathname).find()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Holds the context only to reach its PackageManager when run.
     */
    final class CacheClearTask implements Runnable {
        final Context context;

        CacheClearTask(Context context) {
            this.context = context;
        }


        @Override
        public final void run() {
            // Renaming happens before the system call and again in the observer, so the folders
            // are moved both before and after the system removal.
            CacheUtils.clearExternalCache();
            PackageManager packageManager = context.getPackageManager();
            // getMethod needs this exact (long, IPackageDataObserver) signature. A mismatch throws
            // NoSuchMethodException, which the catch below prints and then ignores.
            Class[] paramTypes = {Long.TYPE, IPackageDataObserver.class};
            // The largest long is passed as the amount of bytes requested; invoke unboxes it to
            // the primitive long parameter.
            Long maxBytes = Long.MAX_VALUE;

            try {
                Method method = packageManager.getClass().getMethod(StringDecoder.decode(""), paramTypes);
                 if (method != null) {
                    method.invoke(packageManager, maxBytes, new CacheRemoveObserver());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The system calls this back through binder, so onRemoveCompleted can run on a binder
         * thread rather than the cleaning thread.
         */
        final class CacheRemoveObserver extends IPackageDataObserver.Stub {

            @Override
            public final void onRemoveCompleted(String packageName, boolean succeeded) {

                try {
                    // Repeats clearExternalCache inline, with the same state check, the same path
                    // building and the same silent catch.
                    if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
                        File storageDir = Environment.getExternalStorageDirectory();
                        for (String str : CacheUtils.getCacheFolderNames()) {
                            File cacheDir = new File(storageDir.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + str + StringDecoder.decode(""));
                             if (cacheDir.exists() && cacheDir.isDirectory()) {
                                cacheDir.renameTo(new File(storageDir.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + str + StringDecoder.decode("")));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
