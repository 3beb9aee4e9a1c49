/*
 * Searches the storage roots for reclaimable data and reports each finding as a JunkItem on the
 * default EventBus. It looks for per-app cache subfolders, leftovers of apps missing from the
 * known-package map, rule-listed folders, thumbnails, empty folders, log files and temp files, and
 * it also asks the package manager for per-app sizes. The constructor builds four worker threads;
 * startThreads starts the ones whose steps are not yet checked, and each runs a fixed sequence of
 * scans, then posts a ScanStepDoneEvent with its own step code while the scanner is still current.
 * Every finding passes through dispatchJunk, which drops it unless this is the newest scanner and
 * it is not cancelled. The volatile cancelled flag, the foundPaths collector and the size-wait
 * counters are shared between threads. stopAll sets the flag and posts every completion event at
 * once.
 */
package com.melnovio.memoryclean.boost.jk.clean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.bean.RunningProcessBean;
import com.melnovio.memoryclean.boost.commonss.data.ScanStoppedEvent;
import com.melnovio.memoryclean.boost.commonss.data.ScanStepDoneEvent;
import com.melnovio.memoryclean.boost.commonss.data.JunkItemHolder;
import com.melnovio.memoryclean.boost.commonss.data.ScanPathEvent;
import com.melnovio.memoryclean.boost.commonss.data.ProcessListStateEvent;
import com.melnovio.memoryclean.boost.commonss.util.AppUtils;
import com.melnovio.memoryclean.boost.commonss.util.CacheUtils;
import com.melnovio.memoryclean.boost.commonss.util.LabelInfo;
import com.melnovio.memoryclean.boost.commonss.util.MemoryInfoHelper;
import com.melnovio.memoryclean.boost.commonss.util.ProcessDetail;
import com.melnovio.memoryclean.boost.commonss.util.ResourceCache;
import com.melnovio.memoryclean.boost.commonss.util.StringListProvider;
import com.melnovio.memoryclean.boost.commonss.util.SystemInfoReader;
import com.melnovio.memoryclean.boost.junk.JCActivity;
import com.melnovio.memoryclean.boost.jk.bean.JunkNodeInfo;
import com.melnovio.memoryclean.boost.jk.bean.JunkSelection;
import com.melnovio.memoryclean.boost.junk.model.JunkItem;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JunkScanner
{
    private static final String logTag;
    /**
     * Package-visible; supplies string resources, installed-app labels, the package manager and
     * the application object cast in scanCustomPaths.
     */
    Context context;
    /**
     * Target of the reflective size query in queryPackageSize; taken from the context in the
     * constructor.
     */
    private PackageManager packageManager;
    /**
     * Set when scanRoots begins; scanRecursive compares the clock against it and stops walking
     * 30000 ms later, both on entry and before each child.
     */
    private long scanStartTime;
    /**
     * Shared with every PackageSizeObserver created by queryPackageSize. The size thread replaces
     * it with a synchronized list before calling startScan, and addSizeItem sorts it in place and
     * attaches it to the size item. It stays null until that thread runs, so toString prints null
     * before then.
     */
    private List<RunningProcessBean> runningProcesses;
    /**
     * Guards the size thread's closing block so the size item and the step 5 event come at most
     * once per run; startThreads sets it back to false.
     */
    private boolean finished;
    /**
     * While false, the size-wait loop keeps polling. startScan clears it before querying, and it
     * is set back to true when no query is attempted, when a query throws, when the wait ends and
     * in stopAll.
     */
    boolean idle;
    /**
     * Start of the current size-query round; the wait loop gives up 30000 ms after this value.
     */
    private long startTime;
    long pendingBytes;
    /**
     * fileCount, totalBytes and completedPackages are package-visible. In this class startScan
     * resets them, the wait loop compares completedPackages with the number of known packages, and
     * totalBytes becomes the size of the item built by addSizeItem.
     */
    long fileCount;
    long totalBytes;
    int completedPackages;
    /**
     * Strips storage-root prefixes from absolute paths before rule patterns are matched, and
     * supplies the installed app-label map when the constructor gets none.
     */
    private MemoryInfoHelper pathHelper;
    /**
     * Volatile so a stopAll call on one thread is seen by the worker threads' loops, which test it
     * between entries and return early.
     */
    private volatile boolean cancelled;
    /**
     * Collector filled by collectFiles, collectAllFiles and collectMatches. Each scan assigns a
     * fresh set before walking instead of clearing the old one, because addRuleItem and
     * scanGroupedFiles store the set itself in the item they post; clearing would empty the list
     * an already-posted item points to. scanCacheFolders and runScanTasks both write it and are
     * both synchronized on this instance, so their writes never overlap.
     */
    private Set foundPaths;
    /**
     * Copy of instanceCounter taken at construction; items and step events are posted only while
     * the two are equal, so a scanner goes quiet once a newer one is built.
     */
    private long instanceId;
    /**
     * Running byte total for scanGroupedFiles. It adds the sizeOf of every existing record path,
     * not only the files that were collected.
     */
    private long groupSize;
    /**
     * Directories returned by the application's getReadySet; the third pass of scanCustomPaths
     * lists them one level deep. It stays null when no application context is available.
     */
    private Set extraDirs;
    /**
     * emptyDirPaths, logPaths and tempPaths are filled by scanRecursive and turned into aggregate
     * items by scanRoots. The constructor leaves them null, so the apps thread assigns new sets
     * before calling scanRoots, which clears them first.
     */
    private Set emptyDirPaths;
    private Set logPaths;
    private Set tempPaths;
    /**
     * Localized label for the thumbnails item, read once in the constructor and used in both name
     * and label slots.
     */
    private String thumbnailsFolder;
    /**
     * Storage root prefixes, held by reference to the caller's list. Relative paths are joined to
     * each root, in some scans directly and in others after File.separator, so a rule path must
     * already have the separator its scan expects.
     */
    private List<String> storageRoots;
    /**
     * Installed packages: keys are package names and values are labels. The residual checks treat
     * a folder as leftover when no key matches its owner pattern, and loadJsonRules compares
     * trimmed, lower-cased labels against the values.
     */
    private Map knownPackages;
    /**
     * Rules keyed by package name. Each ProcessDetail gives a path under a storage root, a rank (0
     * for a literal path, anything else for a pattern expanded by scanRule or scanRuleWithNames),
     * labels, and an enabled flag kept in its size field.
     */
    private Map<String, List<ProcessDetail>> packageRules;
    /**
     * Absolute paths the user chose to keep; isWhitelistedPath checks membership directly, or
     * through rule patterns when it is given a rule list.
     */
    private Set<String> whitelist;
    /**
     * Candidate file paths checked by the first pass of scanCustomPaths, copied from the
     * constructor argument.
     */
    private Set scanPaths;
    /**
     * Extra residual rules: a path relative to the storage roots mapped to a list of LabelInfo
     * owners. loadJsonRules reports a path only when none of its owners is installed.
     */
    private Map extraRules;
    /**
     * Rule folders for runScanTasks, keyed by a path appended directly to each root. The
     * JunkSelection's checked flag picks the walker and its enabled flag sets the item status.
     */
    private Map<String, JunkSelection> junkRules;
    /**
     * Incremented by every constructor call, without synchronization; the latest value marks the
     * only scanner allowed to post items and step events.
     */
    private static long instanceCounter;
    /**
     * The four worker threads are built in the constructor and started by startThreads. A Thread
     * object can be started only once, so a second startThreads call on one instance throws
     * IllegalThreadStateException for any thread already started.
     */
    private Thread scanThread;
    private Thread waitThread;
    private Thread sweepThread;
    private Thread cleanThread;

    /**
     * Reports files whose path ends with a fixed suffix, in three passes. The first uses the
     * explicit scanPaths set. The second looks under every storage root at folders named by
     * ResourceCache, JunkPaths and one extra entry. The third uses the application's ready
     * directories. A candidate must exist and its parent folder must not be whitelisted; it then
     * becomes a file item whose enabled flag comes from CacheUtils.isExcluded. The method returns
     * as soon as it sees cancellation.
     */
    static void scanCustomPaths(final JunkScanner junkScanner) {
        // Cast to CCanApplication below, so the application object must be of that class for the
        // ready-directory pass to run.
        final Context applicationContext = junkScanner.context.getApplicationContext();
        if (applicationContext != null) {
            junkScanner.extraDirs = ((CCanApplication) applicationContext).getReadySet();
        }
        // Package names from the whitelist manager, passed to CacheUtils.isExcluded in every pass
        // to decide whether an item starts selected.
        final List queryPackageNames = JunkWhitelistManager.getInstance(applicationContext).queryPackageNames();
        File file = null;
        // Entries are full file paths; the cancellation check runs before each one is tested.
        for (final String s : (Set<String>) junkScanner.scanPaths) {
            file = new File(s);
            if (junkScanner.cancelled) {
                return;
            }
            // Only the parent folder is checked against the whitelist, in exact mode because the
            // rule list is null. A file inside a whitelisted folder is skipped, but listing the
            // file's own path in the whitelist does not skip it here.
            if (file.exists() && s.endsWith(StringDecoder.decode(""))
                    && !junkScanner.isWhitelistedPath(file.getParentFile().getAbsolutePath(), null)) {
                junkScanner.postPathEvent(file.getPath());
                // The item is pre-selected unless its parent folder is excluded. The last
                // isExcluded argument is false in this pass but true in the directory passes
                // below.
                junkScanner.addFileItem(file, !CacheUtils.isExcluded(applicationContext, file.getParentFile().getAbsolutePath(), queryPackageNames, false));
            }
        }
        // Copying into a new HashSet merges the three name sources and drops duplicates, so a
        // folder named by two sources is visited once per root.
        final HashSet<String> set = new HashSet<String>(ResourceCache.getInstance().getNames());
        set.addAll(JunkPaths.getPaths());
        // This one entry is walked recursively by the inner loop; every other entry is listed only
        // one level deep.
        set.add(StringDecoder.decode(""));
        for (final String s2 : set) {
            for (final String root : junkScanner.storageRoots) {
                // The special entry is sent down the whole tree under root plus entry, while the
                // others fall through to a single listFiles call.
                if (s2.equals(StringDecoder.decode(""))) {
                    scanDirectoryRecursive(new File(root + s2), file, junkScanner, queryPackageNames, applicationContext);
                    continue;
                }
                file = new File(root + s2);
                // listFiles returns null for a missing or non-directory path, which simply skips
                // this root for this entry.
                final File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (int i = 0; i < listFiles.length; ++i) {
                        if (junkScanner.cancelled) {
                            return;
                        }
                        if (listFiles[i] != null && listFiles[i].exists() && listFiles[i].getAbsolutePath().endsWith(StringDecoder.decode("")) && listFiles[i].isFile() && !junkScanner.isWhitelistedPath(listFiles[i].getParentFile().getAbsolutePath(), null)) {
                            junkScanner.postPathEvent(listFiles[i].getPath());
                            // Files whose parent path contains a system keyword are still shown,
                            // but never pre-selected.
                            if (CacheUtils.containsSystemKeyword(listFiles[i].getParentFile().getAbsolutePath())) {
                                junkScanner.addFileItem(listFiles[i], false);
                            }
                            else {
                                junkScanner.addFileItem(listFiles[i], !CacheUtils.isExcluded(applicationContext, listFiles[i].getParentFile().getAbsolutePath(), queryPackageNames, true));
                            }
                        }
                    }
                }
            }
        }
        // Third pass: the ready directories, one level deep, with the same file filter and
        // isExcluded call as the second pass.
        if (junkScanner.extraDirs != null && junkScanner.extraDirs.size() > 0) {
            for (final String dir : (Set<String>) junkScanner.extraDirs) {
                // A directory that cannot be listed is skipped rather than treated as an error.
                final File[] dirFiles = new File(dir).listFiles();
                if (dirFiles == null) {
                    continue;
                }
                for (int j = 0; j < dirFiles.length; ++j) {
                    if (junkScanner.cancelled) {
                        return;
                    }
                    if (dirFiles[j] != null && dirFiles[j].exists() && dirFiles[j].getAbsolutePath().endsWith(StringDecoder.decode("")) && dirFiles[j].isFile() && !junkScanner.isWhitelistedPath(dirFiles[j].getParentFile().getAbsolutePath(), null)) {
                        junkScanner.postPathEvent(dirFiles[j].getPath());
                        junkScanner.addFileItem(dirFiles[j], !CacheUtils.isExcluded(applicationContext, dirFiles[j].getParentFile().getAbsolutePath(), queryPackageNames, true));
                    }
                }
            }
        }
    }

    /**
     * Builds the single item for the package-size results once the wait loop ends; nothing is
     * posted for a total of zero or less. The shared process list is sorted in place with
     * SizeComparator before it is attached, so any later reader of that list sees the sorted
     * order.
     */
    static void addSizeItem(final JunkScanner junkScanner, final long size) {
        if (size > 0L) {
            // The size given to the constructor is set again below together with kind 1, the kind
            // used for the size-query item.
            final JunkItem obj = new JunkItem(2, null, size, "", 2, true, "", "", "", null);
            obj.kind = 1;
            Collections.sort(junkScanner.runningProcesses, new SizeComparator());
            obj.runningProcesses = junkScanner.runningProcesses;
            obj.size = size;
            junkScanner.dispatchJunk(obj);
        }
    }

    /**
     * Lets callers outside the class reach the private postPathEvent; the event is still dropped
     * after cancellation.
     */
    public static void notifyPath(final JunkScanner junkScanner, final String s) {
        junkScanner.postPathEvent(s);
    }

    /**
     * Single exit for every finding. An item is posted only while this scanner is the latest one
     * built and has not been cancelled, so a superseded or stopped scan adds nothing to the list.
     * Items with a null name bypass the keyword filter.
     */
    private void dispatchJunk(final JunkItem junkItem) {
        if (this.instanceId == JunkScanner.instanceCounter && !this.cancelled) {
            final String name = junkItem.name;
            boolean blocked = false;
            if (name != null) {
                // items whose name contains a blocked keyword are not reported
                for (final String keyword : StringListProvider.getBlockedKeywords()) {
                    // Case-insensitive substring test: a keyword "ad" would block the name
                    // "Download", since "download" contains "ad". The first hit ends the loop.
                    if (name.toLowerCase().contains(keyword.toLowerCase())) {
                        blocked = true;
                        break;
                    }
                }
            }
            if (!blocked) {
                EventBus.getDefault().post(new JunkItemHolder(junkItem));
            }
        }
    }

    /**
     * Depth-first walk under a folder that applies the second pass's file filter to files at any
     * depth. Subdirectories are entered before the cancellation check, which runs only when a
     * regular file is reached, so a deep tree of folders with no files is walked to the end even
     * after stopAll.
     */
    private static void scanDirectoryRecursive(final File file, File lastFile, final JunkScanner junkScanner, final List<String> list, final Context context) {
        final File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return;
        }
        for (int length = listFiles.length, i = 0; i < length; ++i) {
            final File file3 = listFiles[i];
            // No depth limit applies here; recursion follows the directory tree as far as it goes.
            if (file3.isDirectory()) {
                scanDirectoryRecursive(file3, lastFile, junkScanner, list, context);
            }
            else {
                if (junkScanner.cancelled) {
                    return;
                }
                if (file3 != null && file3.exists() && file3.getAbsolutePath().endsWith(StringDecoder.decode("")) && file3.isFile() && !junkScanner.isWhitelistedPath(file3.getParentFile().getAbsolutePath(), null)) {
                    junkScanner.postPathEvent(file3.getPath());
                    // As in the one-level pass, a file under a system-keyword parent is reported
                    // unselected.
                    if (CacheUtils.containsSystemKeyword(file3.getParentFile().getAbsolutePath())) {
                        junkScanner.addFileItem(file3, false);
                        lastFile = file3;
                        continue;
                    }
                    junkScanner.addFileItem(file3, !CacheUtils.isExcluded(context, file3.getParentFile().getAbsolutePath(), list, true));
                }
                lastFile = file3;
            }
        }
    }

    /**
     * Posts a residual item (type 5) whose enabled slot is always true and whose status is 2. The
     * size is computed by the caller, usually with sizeOf; the label fills both label slots and
     * the file path is the item path. No emptiness or size check is made here.
     */
    private void addSimpleItem(final File file, final String packageName, final String label, final long size) {
        this.dispatchJunk(new JunkItem(5, null, size, packageName, 2, true, label, label, file.getPath(), null));
    }

    /**
     * Builds a per-app cache item. The label falls back to the installed app label, then to a
     * decoded default. The title is the label after replaceControlChars, followed by the
     * junk_suffix string. Status is 2 when enabled and 1 otherwise.
     */
    private void addAppItem(final File file, String label, final String packageName, final String cacheLabel, final boolean enabled) {
        if (TextUtils.isEmpty(label)) {
            label = AppUtils.getAppLabel(this.context, packageName);
            if (TextUtils.isEmpty(label)) {
                label = StringDecoder.decode("");
            }
        }
        final JunkItem item = new JunkItem(2, null, 0L, packageName, enabled ? 2 : 1, enabled, cacheLabel, AppUtils.replaceControlChars(label).replaceAll("", "") + this.context.getString(R.string.junk_suffix), file.getAbsolutePath(), null);
        item.kind = 0;
        // Size is measured before deciding whether to post. A directory is posted when it has at
        // least one entry, even if its measured size is zero. A file is posted only when its size
        // is positive. A listing that throws OutOfMemoryError drops the item.
        final long sizeOf = item.size = sizeOf(file);
        if (file.isDirectory()) {
            try {
                final File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    this.dispatchJunk(item);
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {}
        }
        else if (sizeOf > 0L) {
            this.dispatchJunk(item);
        }
    }

    /**
     * Posts one file as a type-1 item sized by File.length. The label read from the file as an APK
     * is passed in two slots, and the path in the others.
     */
    private void addFileItem(final File file, final boolean enabled) {
        this.dispatchJunk(new JunkItem(1, null, file.length(), AppUtils.getAppLabelFromApk(this.context, file.getAbsolutePath()), 2, enabled, file.getPath(), AppUtils.getAppLabelFromApk(this.context, file.getAbsolutePath()), file.getAbsolutePath(), null));
    }

    /**
     * Adds entries below pathname to foundPaths following a history record. Subdirectories are
     * recorded and entered unless skipSubfolders is true, in which case they are neither recorded
     * nor entered. Files are recorded when the record wants all files, and otherwise only when
     * their extension is in its list. OutOfMemoryError and StackOverflowError end the walk
     * quietly, keeping what was already collected.
     */
    private void collectMatches(final String pathname, final JunkNodeInfo junkNodeInfo, final boolean skipSubfolders) {
        if (this.cancelled) {
            return;
        }
        final File file = new File(pathname);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        try {
            final File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (final File file2 : listFiles) {
                    if (this.cancelled) {
                        return;
                    }
                    if (file2 != null && file2.exists()) {
                        if (file2.isDirectory()) {
                            if (!skipSubfolders) {
                                this.foundPaths.add(file2.getAbsolutePath());
                                this.collectMatches(file2.getAbsolutePath(), junkNodeInfo, skipSubfolders);
                            }
                        }
                        else if (junkNodeInfo.allFiles) {
                            this.foundPaths.add(file2.getAbsolutePath());
                        }
                        else if (junkNodeInfo.extensions != null && junkNodeInfo.extensions.size() > 0) {
                            final ArrayList extensions = junkNodeInfo.extensions;
                            final String name = file2.getName();
                            // file extension, empty when there is none
                            final String extension = name.lastIndexOf(StringDecoder.decode("")) != -1
                                    && name.lastIndexOf(StringDecoder.decode("")) != 0
                                    ? name.substring(name.lastIndexOf(StringDecoder.decode("")) + 1) : "";
                            if (extensions.contains(extension)) {
                                this.foundPaths.add(file2.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        }
        catch (OutOfMemoryError outOfMemoryError) {}
        catch (StackOverflowError stackOverflowError) {}
    }

    /**
     * Posts one aggregate empty-folder item (kind 2) that stores the keywords set itself. Its size
     * is the sum of sizeOf over paths that still exist, and it is posted even when that sum is
     * zero.
     */
    private void addEmptyFolders(final Set<String> keywords) {
        long n = 0L;
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.kind = 2;
        junkItem.keywords = keywords;
        junkItem.path = this.context.getResources().getString(R.string.empty_folder);
        for (final String path : keywords) {
            final File file = new File(path);
            if (file.exists()) {
                n += sizeOf(file);
            }
        }
        junkItem.size = n;
        junkItem.priority = 2;
        this.dispatchJunk(junkItem);
    }

    /**
     * Posts a rule-folder item (kind 4) that lists the collected paths and is sized by the whole
     * rule folder through sizeOf. The status is 2 when the selection is enabled and 1 otherwise,
     * while the enabled slot is always true.
     */
    private void addRuleItem(final Set paths, final File file, final JunkSelection junkSelection) {
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, junkSelection.enabled ? 2 : 1, true, null, junkSelection.label, file.getAbsolutePath(), null);
        junkItem.kind = 4;
        junkItem.relatedPaths = paths;
        junkItem.size = sizeOf(file);
        junkItem.priority = 2;
        this.dispatchJunk(junkItem);
    }

    /**
     * Returns false for every context. startScan therefore queries sizes only on API level 22 or
     * lower, and scanCacheFolders posts its system-cache item whenever it collected a folder.
     */
    static boolean isSupported(final Context context) {
        return false;
    }

    /**
     * Returns false only when package rules are loaded, name is not the decoded special name, and
     * one of name's rules has a path that contains path (ignoring case) and resolves under root to
     * a directory using more than 4096 bytes; otherwise it returns true. scanCacheFolders adds its
     * fallback folder only on true. Example: a matching rule folder measuring 8192 bytes gives
     * false, while one measuring 4096 bytes leaves it true.
     */
    private boolean shouldSkipPath(final String name, final String path, final String root) {
        if (this.packageRules.size() != 0) {
            // Whenever any package rules are loaded, the decoded special name returns false, which
            // keeps its folder out of the fallback lists.
            if (name.toLowerCase().equals(StringDecoder.decode(""))) {
                return false;
            }
            if (this.packageRules.containsKey(name)) {
                for (final ProcessDetail processDetail : this.packageRules.get(name)) {
                    final String rulePath = processDetail.path;
                    // Containment runs from the rule path toward the probe path, so the rule path
                    // may be longer than path and still match.
                    if (rulePath.toLowerCase().contains(path.toLowerCase())) {
                        final File file = new File(root + rulePath);
                        if (file.exists() && file.isDirectory() && SystemInfoReader.getInstance().getDiskUsage(file.getAbsolutePath()) > 4096L) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Handles package-named folders under parent that match pattern. A match that is a non-empty,
     * non-whitelisted directory is reported, and true tells the caller to skip its other checks
     * for this name. The package name is the folder name minus its last four characters, so a
     * 14-character name gives a 10-character package. Installed packages get an app cache item,
     * others a residual item using residualLabel as package and label. Any exception, including a
     * matching name shorter than four characters, returns false.
     */
    private boolean tryAddFolder(final String name, final String parent, final String pattern, final String cacheLabel, final String residualLabel) {
        try {
            if (CacheUtils.matchesRegex(pattern, name)) {
                final File file = new File(parent + File.separator + name);
                if (file.exists() && file.isDirectory() && !isEmptyDir(file.getAbsolutePath()) && !this.isWhitelistedPath(file.getAbsolutePath(), null)) {
                    final String packageName = name.substring(0, name.length() - 4);
                    if (this.knownPackages.containsKey(packageName)) {
                        this.addAppItem(file, "", packageName, cacheLabel, true);
                        return true;
                    }
                    this.postPathEvent(file.getAbsolutePath());
                    this.addSimpleItem(file, residualLabel, residualLabel, sizeOf(file));
                    return true;
                }
            }
        }
        catch (Exception ex) {}
        return false;
    }

    /**
     * Two modes. With rules null, the result is true only when path is an exact member of the
     * whitelist; exceptions are printed and give false. With a rule list, path is made relative to
     * its storage root. Each rule whose path is empty or contains the marker becomes a regular
     * expression with the marker removed. If that expression finds a match in the relative path
     * and in any whitelist entry, the path counts as whitelisted.
     */
    private boolean isWhitelistedPath(final String path, final List<ProcessDetail> rules) {
        if (rules == null) {
            try {
                if (this.whitelist != null && this.whitelist.contains(path)) {
                    return true;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (!TextUtils.isEmpty(path)) {
            final String relativePath = this.pathHelper.stripPrefix(this.storageRoots, path);
            for (final ProcessDetail processDetail : rules) {
                // Rules with a non-empty path lacking the marker are skipped. The others must form
                // a valid regular expression once the marker is stripped, because Pattern.compile
                // throws otherwise and nothing here catches it.
                if (!TextUtils.isEmpty(processDetail.path) && processDetail.path.indexOf(StringDecoder.decode("")) < 0) {
                    continue;
                }
                final Pattern pattern = Pattern.compile(processDetail.path.replace(StringDecoder.decode(""), ""));
                if (pattern.matcher(relativePath).find()) {
                    // find() searches anywhere in the entry, so a pattern matching only part of a
                    // whitelisted path is enough.
                    for (final String entry : this.whitelist) {
                        if (pattern.matcher(entry).find()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks a fixed table of folders whose owners are identified by package-name patterns. A
     * folder under a storage root is reported as a residual item only when it is a non-empty,
     * non-whitelisted directory and no known package matches any of its patterns. Any exception
     * ends the whole method quietly, so a failure while building the table means no folder is
     * checked.
     */
    static void scanKnownGames(final JunkScanner junkScanner) {
        try {
            // Outer keys are folder paths appended directly to each storage root. Inner maps go
            // from a package regular expression to the label resource shown for the residual item.
            final ArrayMap<String, Map> arrayMap = new ArrayMap<>();
            final ArrayMap<String, String> value = new ArrayMap<>();
            value.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.greenlife_apps));
            arrayMap.put(StringDecoder.decode(""), value);
            final ArrayMap<String, String> value2 = new ArrayMap<>();
            value2.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.greenlife_apps));
            arrayMap.put(StringDecoder.decode(""), value2);
            final ArrayMap<String, String> value3 = new ArrayMap<>();
            value3.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.dena_co_ltd));
            arrayMap.put(StringDecoder.decode(""), value3);
            final ArrayMap<String, String> value4 = new ArrayMap<>();
            value4.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.hero_craft));
            arrayMap.put(StringDecoder.decode(""), value4);
            final ArrayMap<String, String> value5 = new ArrayMap<>();
            value5.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.play_scape));
            arrayMap.put(StringDecoder.decode(""), value5);
            final ArrayMap<String, String> value6 = new ArrayMap<>();
            value6.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.securax_ltd));
            arrayMap.put(StringDecoder.decode(""), value6);
            final ArrayMap<String, String> value7 = new ArrayMap<>();
            value7.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.acer_inc));
            arrayMap.put(StringDecoder.decode(""), value7);
            final ArrayMap<String, String> value8 = new ArrayMap<>();
            value8.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.xun_lei));
            arrayMap.put(StringDecoder.decode(""), value8);
            final ArrayMap<String, String> value9 = new ArrayMap<>();
            value9.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.xun_lei));
            arrayMap.put(StringDecoder.decode(""), value9);
            final ArrayMap<String, String> value10 = new ArrayMap<>();
            value10.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.netease_game));
            arrayMap.put(StringDecoder.decode(""), value10);
            final ArrayMap<String, String> value11 = new ArrayMap<>();
            value11.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.kof97));
            arrayMap.put(StringDecoder.decode(""), value11);
            final ArrayMap<String, String> value12 = new ArrayMap<>();
            value12.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.fishingjoy3));
            arrayMap.put(StringDecoder.decode(""), value12);
            final ArrayMap<String, String> value13 = new ArrayMap<>();
            value13.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.ubisoft_entertainment));
            arrayMap.put(StringDecoder.decode(""), value13);
            final ArrayMap<String, String> value14 = new ArrayMap<>();
            value14.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.cyou));
            arrayMap.put(StringDecoder.decode(""), value14);
            final ArrayMap<String, String> value15 = new ArrayMap<>();
            value15.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.superdream_info_company));
            arrayMap.put(StringDecoder.decode(""), value15);
            final ArrayMap<String, String> value16 = new ArrayMap<>();
            value16.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.kongregate));
            arrayMap.put(StringDecoder.decode(""), value16);
            final ArrayMap<String, String> value17 = new ArrayMap<>();
            value17.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.pocketgems));
            arrayMap.put(StringDecoder.decode(""), value17);
            final ArrayMap<String, String> value18 = new ArrayMap<>();
            value18.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.scoompa));
            arrayMap.put(StringDecoder.decode(""), value18);
            final ArrayMap<String, String> value19 = new ArrayMap<>();
            value19.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.netease_game));
            arrayMap.put(StringDecoder.decode(""), value19);
            final ArrayMap<String, String> value20 = new ArrayMap<>();
            value20.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.runtastic));
            arrayMap.put(StringDecoder.decode(""), value20);
            final ArrayMap<String, String> value21 = new ArrayMap<>();
            value21.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mismarcadores));
            arrayMap.put(StringDecoder.decode(""), value21);
            final ArrayMap<String, String> value22 = new ArrayMap<>();
            value22.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.bf_game));
            arrayMap.put(StringDecoder.decode(""), value22);
            final ArrayMap<String, String> value23 = new ArrayMap<>();
            value23.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.colopl));
            arrayMap.put(StringDecoder.decode(""), value23);
            final ArrayMap<String, String> value24 = new ArrayMap<>();
            value24.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.hi_kitties));
            arrayMap.put(StringDecoder.decode(""), value24);
            final ArrayMap<String, String> value25 = new ArrayMap<>();
            value25.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.hi_dogs));
            arrayMap.put(StringDecoder.decode(""), value25);
            final ArrayMap<String, String> value26 = new ArrayMap<>();
            // An inner map with several put calls lists several owner patterns for one folder.
            // ArrayMap keeps one value per key, so a repeated key replaces the earlier entry.
            value26.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mojang_ab));
            value26.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mojang_ab));
            arrayMap.put(StringDecoder.decode(""), value26);
            final ArrayMap<String, String> value27 = new ArrayMap<>();
            value27.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.smilegate_megaport));
            value27.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.smilegate_megaport));
            arrayMap.put(StringDecoder.decode(""), value27);
            final ArrayMap<String, String> value28 = new ArrayMap<>();
            value28.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.zeptolab));
            value28.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.zeptolab));
            value28.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.zeptolab));
            value28.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.zeptolab));
            arrayMap.put(StringDecoder.decode(""), value28);
            final ArrayMap<String, String> value29 = new ArrayMap<>();
            value29.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.tjxm_game));
            value29.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.tjxm_game));
            value29.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.tjxm_game));
            value29.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.tjxm_game));
            value29.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.tjxm_game));
            arrayMap.put(StringDecoder.decode(""), value29);
            final ArrayMap<String, String> value30 = new ArrayMap<>();
            value30.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.cat_studio_hk_game));
            value30.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.cat_studio_hk_game));
            arrayMap.put(StringDecoder.decode(""), value30);
            final ArrayMap<String, String> value31 = new ArrayMap<>();
            value31.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mantano_sas));
            value31.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mantano_sas));
            value31.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mantano_sas));
            value31.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mantano_sas));
            value31.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mantano_sas));
            value31.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mantano_sas));
            arrayMap.put(StringDecoder.decode(""), value31);
            final ArrayMap<String, String> value32 = new ArrayMap<>();
            // This inner map mixes two label resources, so the label reported depends on which
            // pattern the loop below visits last.
            value32.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.cat_studio_hk_game));
            value32.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mantano_sas));
            value32.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mantano_sas));
            value32.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mantano_sas));
            value32.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mantano_sas));
            value32.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mantano_sas));
            value32.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mantano_sas));
            arrayMap.put(StringDecoder.decode(""), value32);
            final ArrayMap<String, String> value33 = new ArrayMap<>();
            value33.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.smilegate_megaport));
            value33.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.smilegate_megaport));
            arrayMap.put(StringDecoder.decode(""), value33);
            final ArrayMap<String, String> value34 = new ArrayMap<>();
            value34.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.residual_zdworks));
            arrayMap.put(StringDecoder.decode(""), value34);
            final ArrayMap<String, String> value35 = new ArrayMap<>();
            value35.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.residual_zdworks));
            arrayMap.put(StringDecoder.decode(""), value35);
            final ArrayMap<String, String> value36 = new ArrayMap<>();
            value36.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.city_maps_togo));
            arrayMap.put(StringDecoder.decode(""), value36);
            final ArrayMap<String, String> value37 = new ArrayMap<>();
            value37.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.camel_games));
            arrayMap.put(StringDecoder.decode(""), value37);
            final ArrayMap<String, String> value38 = new ArrayMap<>();
            value38.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mafengwo_mobile));
            arrayMap.put(StringDecoder.decode(""), value38);
            final ArrayMap<String, String> value39 = new ArrayMap<>();
            value39.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mafengwo_mobile));
            arrayMap.put(StringDecoder.decode(""), value39);
            final ArrayMap<String, String> value40 = new ArrayMap<>();
            value40.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mafengwo_mobile));
            arrayMap.put(StringDecoder.decode(""), value40);
            final ArrayMap<String, String> value41 = new ArrayMap<>();
            value41.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.telltale_games));
            arrayMap.put(StringDecoder.decode(""), value41);
            final ArrayMap<String, String> value42 = new ArrayMap<>();
            value42.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.fishing_joy));
            arrayMap.put(StringDecoder.decode(""), value42);
            final ArrayMap<String, String> value43 = new ArrayMap<>();
            value43.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.fishing_joy_2));
            arrayMap.put(StringDecoder.decode(""), value43);
            final ArrayMap<String, String> value44 = new ArrayMap<>();
            value44.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.boyaa_game));
            arrayMap.put(StringDecoder.decode(""), value44);
            final ArrayMap<String, String> value45 = new ArrayMap<>();
            value45.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.qq_game));
            arrayMap.put(StringDecoder.decode(""), value45);
            final ArrayMap<String, String> value46 = new ArrayMap<>();
            value46.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.nuan_new));
            arrayMap.put(StringDecoder.decode(""), value46);
            final ArrayMap<String, String> value47 = new ArrayMap<>();
            value47.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.dou_guo));
            arrayMap.put(StringDecoder.decode(""), value47);
            final ArrayMap<String, String> value48 = new ArrayMap<>();
            value48.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.moqikaka));
            value48.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.moqikaka));
            arrayMap.put(StringDecoder.decode(""), value48);
            final ArrayMap<String, String> value49 = new ArrayMap<>();
            value49.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.mof_game));
            arrayMap.put(StringDecoder.decode(""), value49);
            final ArrayMap<String, String> value50 = new ArrayMap<>();
            value50.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.qihoo_software));
            arrayMap.put(StringDecoder.decode(""), value50);
            final ArrayMap<String, String> value51 = new ArrayMap<>();
            value51.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.fc_nes_game));
            value51.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.fc_nes_game));
            arrayMap.put(StringDecoder.decode(""), value51);
            final ArrayMap<String, String> value52 = new ArrayMap<>();
            value52.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.fc_nes_game));
            arrayMap.put(StringDecoder.decode(""), value52);
            final ArrayMap<String, String> value53 = new ArrayMap<>();
            value53.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.locojoy_game));
            arrayMap.put(StringDecoder.decode(""), value53);
            final ArrayMap<String, String> value54 = new ArrayMap<>();
            value54.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.orange_game));
            arrayMap.put(StringDecoder.decode(""), value54);
            final ArrayMap<String, String> value55 = new ArrayMap<>();
            value55.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.king2_game));
            arrayMap.put(StringDecoder.decode(""), value55);
            final ArrayMap<String, String> value56 = new ArrayMap<>();
            value56.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.cutt_company));
            arrayMap.put(StringDecoder.decode(""), value56);
            final ArrayMap<String, String> value57 = new ArrayMap<>();
            value57.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.onenineeight_game));
            arrayMap.put(StringDecoder.decode(""), value57);
            final ArrayMap<String, String> value58 = new ArrayMap<>();
            value58.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.daxin_residual));
            value58.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.daxin_residual));
            value58.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.daxin_residual));
            arrayMap.put(StringDecoder.decode(""), value58);
            final ArrayMap<String, String> value59 = new ArrayMap<>();
            value59.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.township_residual));
            arrayMap.put(StringDecoder.decode(""), value59);
            final ArrayMap<String, String> value60 = new ArrayMap<>();
            value60.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.fifa_residual));
            arrayMap.put(StringDecoder.decode(""), value60);
            final ArrayMap<String, String> value61 = new ArrayMap<>();
            value61.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.royal_game_residual));
            arrayMap.put(StringDecoder.decode(""), value61);
            final ArrayMap<String, String> value62 = new ArrayMap<>();
            value62.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.yiya_education_residual));
            arrayMap.put(StringDecoder.decode(""), value62);
            final ArrayMap<String, String> value63 = new ArrayMap<>();
            value63.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.hot_school_game_residual));
            arrayMap.put(StringDecoder.decode(""), value63);
            final ArrayMap<String, String> value64 = new ArrayMap<>();
            value64.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.hilik_game_residual));
            value64.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.hilik_game_residual));
            arrayMap.put(StringDecoder.decode(""), value64);
            final ArrayMap<String, String> value65 = new ArrayMap<>();
            value65.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.hot_school_game_residual));
            arrayMap.put(StringDecoder.decode(""), value65);
            final ArrayMap<String, String> value66 = new ArrayMap<>();
            value66.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.hot_school_game_residual));
            arrayMap.put(StringDecoder.decode(""), value66);
            final ArrayMap<String, String> value67 = new ArrayMap<>();
            value67.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.qixiong_game_residual));
            arrayMap.put(StringDecoder.decode(""), value67);
            final ArrayMap<String, String> value68 = new ArrayMap<>();
            value68.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.play_crab_game_residual));
            arrayMap.put(StringDecoder.decode(""), value68);
            final ArrayMap<String, String> value69 = new ArrayMap<>();
            value69.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.lakoo_game_residual));
            arrayMap.put(StringDecoder.decode(""), value69);
            final ArrayMap<String, String> value70 = new ArrayMap<>();
            value70.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.joyce_game_residual));
            arrayMap.put(StringDecoder.decode(""), value70);
            final ArrayMap<String, String> value71 = new ArrayMap<>();
            value71.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.spore_miracle_game_residual));
            arrayMap.put(StringDecoder.decode(""), value71);
            final ArrayMap<String, String> value72 = new ArrayMap<>();
            value72.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.iu_game_residual));
            arrayMap.put(StringDecoder.decode(""), value72);
            final ArrayMap<String, String> value73 = new ArrayMap<>();
            value73.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.weckj_game_residual));
            arrayMap.put(StringDecoder.decode(""), value73);
            final ArrayMap<String, String> value74 = new ArrayMap<>();
            value74.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.yandex_navigator_residual));
            arrayMap.put(StringDecoder.decode(""), value74);
            final ArrayMap<String, String> value75 = new ArrayMap<>();
            value75.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.spil_games_residual));
            arrayMap.put(StringDecoder.decode(""), value75);
            final ArrayMap<String, String> value76 = new ArrayMap<>();
            value76.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.tiny_scanner_residual));
            arrayMap.put(StringDecoder.decode(""), value76);
            final ArrayMap<String, String> value77 = new ArrayMap<>();
            value77.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.touchtao_game_residual));
            arrayMap.put(StringDecoder.decode(""), value77);
            final ArrayMap<String, String> value78 = new ArrayMap<>();
            value78.put(StringDecoder.decode(""), junkScanner.context.getResources().getString(R.string.soul_hunters_residual));
            arrayMap.put(StringDecoder.decode(""), value78);
            // Every table folder is tried under every storage root, so one folder can be reported
            // once per root.
            for (final String folder : arrayMap.keySet()) {
                for (final String root : junkScanner.storageRoots) {
                    final File file = new File(root + folder);
                    if (file.isDirectory() && !isEmptyDir(file.getAbsolutePath()) && !junkScanner.isWhitelistedPath(file.getAbsolutePath(), null)) {
                        // The count runs over every pattern and every known package, with no early
                        // exit.
                        int matchCount = 0;
                        String label = null;
                        final Map map = arrayMap.get(folder);
                        for (final String packagePattern : (Set<String>) map.keySet()) {
                            // label is overwritten for each pattern, so the value left after the
                            // loop belongs to the last pattern visited.
                            label = (String) map.get(packagePattern);
                            for (final String packageName : (Set<String>) junkScanner.knownPackages.keySet()) {
                                matchCount = CacheUtils.matchesRegex(packagePattern, packageName) ? matchCount + 1 : matchCount;
                            }
                        }
                        // report the folder only when none of its owning apps is installed
                        if (matchCount == 0) {
                            junkScanner.postPathEvent(file.getAbsolutePath());
                            junkScanner.addSimpleItem(file, label, label, sizeOf(file));
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Posts a progress path while not cancelled. Unlike dispatchJunk it does not compare
     * instanceId, so a superseded scanner that was never stopped keeps posting progress.
     */
    private void postPathEvent(final String s) {
        if (!this.cancelled) {
            EventBus.getDefault().post(new ScanPathEvent(s));
        }
    }

    /**
     * For each storage root, lists folder and reports each child directory whose name, prefixed
     * with packagePrefix, is not a known package key, provided the child is non-empty and not
     * whitelisted. Example: with prefix "p." a child named "game" is kept when "p.game" is
     * installed and reported otherwise. An exception while listing skips the rest of that root.
     */
    private void scanChildFolders(final String packagePrefix, final String folder, final String label) {
        for (final String root : this.storageRoots) {
            final File file = new File(root + folder);
            if (file.exists() && file.isDirectory()) {
                try {
                    final File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        for (final File file2 : listFiles) {
                            if (file2 != null && file2.exists() && file2.isDirectory() && !this.knownPackages.containsKey(packagePrefix + file2.getName()) && !isEmptyDir(file2.getAbsolutePath()) && !this.isWhitelistedPath(file2.getAbsolutePath(), null)) {
                                this.postPathEvent(file2.getAbsolutePath());
                                this.addSimpleItem(file2, label, label, sizeOf(file2));
                            }
                        }
                    }
                }
                catch (Exception ex) {}
            }
        }
    }

    /**
     * Posts one aggregate log item (kind 5) with the whole path set attached. Its size sums
     * File.length of paths that still exist, and it is posted even when that sum is zero.
     */
    private void addLogFiles(final Set<String> paths) {
        long n = 0L;
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.kind = 5;
        junkItem.excludedPaths = paths;
        junkItem.path = this.context.getResources().getString(R.string.logFiles);
        for (final String path : paths) {
            final File file = new File(path);
            if (file.exists()) {
                n += file.length();
            }
        }
        junkItem.size = n;
        junkItem.priority = 2;
        this.dispatchJunk(junkItem);
    }

    /**
     * Bytes for a path: 0 for null, File.length for a regular file, and the disk-usage figure from
     * SystemInfoReader for anything else, including directories and paths that no longer exist.
     */
    private static long sizeOf(final File file) {
        return file == null ? 0L
                : file.isFile() ? file.length() : SystemInfoReader.getInstance().getDiskUsage(file.getPath());
    }

    /**
     * Checks one thumbnails folder under the public DCIM directory. When it is a directory with at
     * least one entry, it becomes a single thumbnails item (kind 3) and the loop stops. An
     * OutOfMemoryError while listing moves on to the next candidate.
     */
    static void scanDcimThumbnails(final JunkScanner junkScanner) {
        final Set<String> set = new HashSet<>();
        set.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + StringDecoder.decode(""));
        for (final String path : set) {
            if (junkScanner.cancelled) {
                break;
            }
            final File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                continue;
            }
            try {
                final File[] listFiles = file.listFiles();
                if (listFiles == null || listFiles.length <= 0) {
                    continue;
                }
                junkScanner.postPathEvent(path);
                // The constructor receives File.length of the folder, but the size is replaced
                // below with sizeOf, the disk-usage figure.
                final JunkItem junkItem = new JunkItem(10, null, file.length(), junkScanner.thumbnailsFolder, 2, true, file.getPath(), junkScanner.thumbnailsFolder, file.getAbsolutePath(), null);
                junkItem.kind = 3;
                junkItem.size = sizeOf(file);
                junkItem.priority = 2;
                junkScanner.dispatchJunk(junkItem);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                continue;
            }
            break;
        }
    }

    /**
     * Reports a folder under each storage root when no known package matches packagePattern; every
     * package is tested, with no early exit. The folder must be a non-empty, non-whitelisted
     * directory, and an exception skips only that root.
     */
    private void scanSpecialFolder(final String packagePattern, final String folder, final String label) {
        boolean installed = false;
        for (final String packageName : (Set<String>) this.knownPackages.keySet()) {
            installed = CacheUtils.matchesRegex(packagePattern, packageName) || installed;
        }
        if (!installed) {
            for (final String root : this.storageRoots) {
                final File file = new File(root + folder);
                if (file.exists() && file.isDirectory()) {
                    try {
                        if (!isEmptyDir(file.getAbsolutePath()) && !this.isWhitelistedPath(file.getAbsolutePath(), null)) {
                            this.postPathEvent(file.getAbsolutePath());
                            this.addSimpleItem(file, label, label, sizeOf(file));
                        }
                    }
                    catch (Exception ex) {}
                }
            }
        }
    }

    /**
     * Posts the system-cache aggregate (kind 7) with the folder set stored as its tags. Its size
     * sums File.length of existing paths, and it is posted even at zero.
     */
    private void addSystemCache(final Set paths) {
        long n = 0L;
        final JunkItem junkItem = new JunkItem(2, null, 0L, null, 2, true, null, null, null, null);
        junkItem.kind = 7;
        junkItem.tags = paths;
        junkItem.path = this.context.getResources().getString(R.string.system_cache);
        for (final String path : (Set<String>) paths) {
            final File file = new File(path);
            if (file.exists()) {
                n += file.length();
            }
        }
        junkItem.size = n;
        junkItem.priority = 2;
        this.dispatchJunk(junkItem);
    }

    /**
     * True when an extra rule whose path is a prefix of path, as CacheUtils.isPathPrefix decides,
     * lists an owner that isKnownPackage accepts. loadJsonRules calls it with a rule path, and a
     * true result suppresses that rule's items. Exceptions are printed and give false.
     */
    private boolean matchesExtraRule(final String path) {
        try {
            for (final String rulePath : (Set<String>) this.extraRules.keySet()) {
                if (CacheUtils.isPathPrefix(path, rulePath)) {
                    for (final LabelInfo labelInfo : (List<LabelInfo>) this.extraRules.get(rulePath)) {
                        if (this.isKnownPackage(labelInfo.path)) {
                            return true;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Ends the residual thread's run with step code 4, only while this scanner is current and not
     * cancelled.
     */
    static void postResidualScanDone(final JunkScanner junkScanner) {
        if (junkScanner.instanceId == JunkScanner.instanceCounter && !junkScanner.cancelled) {
            EventBus.getDefault().post(new ScanStepDoneEvent(4));
        }
    }

    /**
     * Walks a rule folder for runScanTasks when the selection is checked. It records every
     * directory with no entries and every file whose path ends with the decoded suffix; non-empty
     * directories themselves are not recorded. It stops once cancelled.
     */
    private void collectFiles(final File file) {
        if (!this.cancelled && file.exists()) {
            if (!file.isFile()) {
                try {
                    final File[] listFiles = file.listFiles();
                    // A directory whose listing is null is recorded as if it were empty.
                    if (listFiles != null && listFiles.length > 0) {
                        for (final File child : listFiles) {
                            this.collectFiles(child);
                        }
                    }
                    else {
                        this.foundPaths.add(file.getAbsolutePath());
                    }
                }
                catch (OutOfMemoryError outOfMemoryError) {}
            }
            else if (!TextUtils.isEmpty(file.getAbsolutePath())
                    && file.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
                this.foundPaths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Posts one aggregate temp-file item (kind 6) with the path set stored as its excludedNames.
     * Its size sums File.length of existing files, and it is posted even at zero.
     */
    private void addTempFiles(final Set paths) {
        long n = 0L;
        final JunkItem junkItem = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.kind = 6;
        junkItem.excludedNames = paths;
        junkItem.path = this.context.getResources().getString(R.string.tempFiles);
        for (final String path : (Set<String>) paths) {
            final File file = new File(path);
            if (file.exists()) {
                n += file.length();
            }
        }
        junkItem.size = n;
        junkItem.priority = 2;
        this.dispatchJunk(junkItem);
    }

    /**
     * Checks whether name refers to an installed package. A name containing the marker is split
     * into parts, and the result is true as soon as a trimmed non-empty part is a known key; if no
     * part is, the result is false without trying the whole name. A name without the marker needs
     * an exact key match, and null or empty names give false.
     */
    private boolean isKnownPackage(final String name) {
        if (!TextUtils.isEmpty(name) && name.indexOf(StringDecoder.decode("")) != -1) {
            final String[] parts = name.split("");
            if (parts != null) {
                for (final String part : parts) {
                    if (!TextUtils.isEmpty(part) && this.knownPackages.containsKey(part.trim())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return !TextUtils.isEmpty(name) && this.knownPackages.containsKey(name);
    }

    /**
     * Begins the package-size round. The counters are reset and startTime recorded first, because
     * the wait loop measures its limit from it. On API level 22 or lower each known package gets
     * an asynchronous size query, and idle stays false so the wait loop keeps polling for
     * callbacks. On newer levels no query is made and idle is set true, which ends the wait at
     * once. Any exception also sets idle true.
     */
    static void startScan(final JunkScanner junkScanner) {
        try {
            junkScanner.idle = false;
            junkScanner.fileCount = 0L;
            junkScanner.totalBytes = 0L;
            junkScanner.completedPackages = 0;
            junkScanner.startTime = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT <= 22 || isSupported(junkScanner.context)) {
                for (final String packageName : (Set<String>) junkScanner.knownPackages.keySet()) {
                    // Returning here on cancel leaves idle false; stopAll sets it true itself,
                    // which ends the wait.
                    if (junkScanner.cancelled) {
                        return;
                    }
                    junkScanner.queryPackageSize(packageName);
                }
                return;
            }
            junkScanner.idle = true;
        }
        catch (Exception ex) {
            junkScanner.idle = true;
            ex.printStackTrace();
        }
    }

    /**
     * Records every file and every directory below file, including file itself, with each
     * directory added after its children. An OutOfMemoryError while listing leaves that directory
     * out of the set.
     */
    private void collectAllFiles(final File file) {
        if (!this.cancelled && file.exists()) {
            if (file.isFile()) {
                this.foundPaths.add(file.getAbsolutePath());
            }
            else {
                try {
                    final File[] listFiles = file.listFiles();
                    if (listFiles != null && listFiles.length > 0) {
                        for (final File child : listFiles) {
                            this.collectAllFiles(child);
                        }
                    }
                    this.foundPaths.add(file.getAbsolutePath());
                }
                catch (OutOfMemoryError outOfMemoryError) {}
            }
        }
    }

    /**
     * Posts the aggregate for folders of packages that are not installed: kind 2, like the
     * empty-folder item, but with its own label. Unlike the other aggregates, nothing is posted
     * for an empty set or when the summed sizeOf of existing paths is zero.
     */
    private void addUnityFolders(final Set keywords) {
        if (keywords.size() != 0) {
            final JunkItem junkItem = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
            junkItem.kind = 2;
            junkItem.keywords = keywords;
            junkItem.path = this.context.getResources().getString(R.string.unity_3d_folder);
            long n = 0L;
            for (final String path : (Set<String>) keywords) {
                final File file = new File(path);
                if (file.exists()) {
                    n += sizeOf(file);
                }
            }
            junkItem.size = n;
            junkItem.priority = 2;
            if (n > 0L) {
                this.dispatchJunk(junkItem);
            }
        }
    }

    /**
     * True when the path yields no entries. This includes paths that do not exist, are not
     * directories or cannot be listed (listFiles returns null), and listings that run out of
     * memory, so callers treat a missing folder the same as an empty one.
     */
    private static boolean isEmptyDir(final String pathname) {
        boolean empty = true;
        try {
            final File[] listFiles = new File(pathname).listFiles();
            if (listFiles != null && listFiles.length != 0) {
                empty = false;
            }
        }
        catch (OutOfMemoryError outOfMemoryError) {}
        return empty;
    }

    /**
     * Finds leftovers of apps the user used to have. The saved app list in preferences is a JSON
     * array of objects holding a package name and a label; entries no longer among the known
     * packages become candidates, and their package rules are checked under every storage root.
     * The extra rules are checked after that. A malformed array or missing field throws
     * JSONException out of this method before either rule phase, so neither runs.
     */
    static void loadJsonRules(final JunkScanner junkScanner) throws JSONException {
        final Map<String, String> residualApps = new HashMap<>();
        if (junkScanner.cancelled) {
            return;
        }
        final SharedPreferences preferences = CCanApplication.getInstance().getAppPreferences();
        // The default passed to getString is tested on the next line, so an unset preference gives
        // no candidates.
        final String json = preferences.getString(CCanApplication.PREF_KEY_APP_LIST, StringDecoder.decode(""));
        if (!TextUtils.isEmpty(json) && !json.equals(StringDecoder.decode(""))) {
            final JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                final JSONObject jsonObject = array.getJSONObject(i);
                final String packageName = jsonObject.getString(StringDecoder.decode(""));
                final String label = jsonObject.getString(StringDecoder.decode(""));
                // Installed apps are dropped; only packages missing from knownPackages remain
                // candidates.
                if (!junkScanner.knownPackages.containsKey(packageName)) {
                    residualApps.put(packageName, label);
                }
            }
        }
        for (final String key : residualApps.keySet()) {
            if (junkScanner.cancelled) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // The key is trimmed and looked up again, so a key with surrounding spaces finds no
            // value and is skipped.
            final String packageName = key.trim();
            if (residualApps.get(packageName) == null) {
                continue;
            }
            final String label = residualApps.get(packageName);
            if (!junkScanner.packageRules.containsKey(packageName)) {
                continue;
            }
            for (final ProcessDetail processDetail : junkScanner.packageRules.get(packageName)) {
                boolean whitelisted = false;
                for (final String root : junkScanner.storageRoots) {
                    // The first whitelist pass uses exact match: a rule path that is whitelisted
                    // under any root is skipped entirely.
                    if (junkScanner.isWhitelistedPath(root + processDetail.path, null)) {
                        whitelisted = true;
                        break;
                    }
                }
                if (whitelisted) {
                    continue;
                }
                // Rank 0 rules name a literal path: every root where it exists gets a residual
                // item labelled with the saved app label. The progress event carries the relative
                // rule path.
                if (processDetail.rank == 0) {
                    junkScanner.postPathEvent(processDetail.path);
                    for (final String root : junkScanner.storageRoots) {
                        final File file = new File(root + processDetail.path);
                        final long size = sizeOf(file);
                        if (file.exists()) {
                            junkScanner.addSimpleItem(file, packageName, label, size);
                        }
                    }
                    continue;
                }
                for (final String root : junkScanner.storageRoots) {
                    // Other ranks are checked again in pattern mode, against all of this package's
                    // rules, before being expanded.
                    if (junkScanner.isWhitelistedPath(root + processDetail.path, junkScanner.packageRules.get(packageName))) {
                        whitelisted = true;
                        break;
                    }
                }
                if (!whitelisted) {
                    try {
                        // Expansion errors are printed and the next rule is tried.
                        junkScanner.scanRuleWithNames(processDetail, packageName, label);
                    }
                    catch (Exception ex) {
                        try {
                            ex.printStackTrace();
                        }
                        catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                    }
                }
            }
        }
        // Phase three: extra rules keyed by a path relative to the storage roots.
        for (final String key : (Set<String>) junkScanner.extraRules.keySet()) {
            boolean skip = false;
            if (junkScanner.cancelled) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            final String rulePath = key.trim();
            // A trimmed-key lookup again, so a key with surrounding spaces is skipped.
            if (junkScanner.extraRules.get(rulePath) == null) {
                continue;
            }
            for (final String root : junkScanner.storageRoots) {
                if (junkScanner.isWhitelistedPath(root + rulePath, null)) {
                    skip = true;
                    break;
                }
            }
            if (skip) {
                continue;
            }
            for (final LabelInfo labelInfo : (List<LabelInfo>) junkScanner.extraRules.get(rulePath)) {
                // When the marker appears more than once in the path, the owner loop ends at once
                // and the installed-owner checks are skipped. Those paths are instead filtered
                // match by match in the first branch below.
                if (rulePath.indexOf(StringDecoder.decode("")) != -1
                        && rulePath.lastIndexOf(StringDecoder.decode("")) != rulePath.indexOf(StringDecoder.decode(""))) {
                    break;
                }
                // Any installed owner package keeps the whole rule from reporting.
                if (junkScanner.isKnownPackage(labelInfo.path)) {
                    skip = true;
                    break;
                }
                if (!TextUtils.isEmpty(labelInfo.label)) {
                    final String lowerLabel = labelInfo.label.trim().toLowerCase();
                    // Labels are compared trimmed and lower-cased against the known-package
                    // values, so a value stored with capitals does not match.
                    skip = !TextUtils.isEmpty(lowerLabel) && junkScanner.knownPackages.containsValue(lowerLabel);
                    if (skip) {
                        break;
                    }
                }
            }
            if (skip) {
                continue;
            }
            for (final String root : junkScanner.storageRoots) {
                // Unlike the package rules, the extra-rule path is joined to the root with
                // File.separator.
                final String fullPath = root + File.separator + rulePath;
                final List<String> matches = new ArrayList<>();
                // Several markers: base is the path before the first marker, and the directory
                // holding base, up to its last separator, is listed. A child is kept when its
                // absolute path matches fullPath with every marker removed, unless the text after
                // base names an installed package.
                if (fullPath.indexOf(StringDecoder.decode("")) != -1
                        && rulePath.lastIndexOf(StringDecoder.decode("")) != rulePath.indexOf(StringDecoder.decode(""))) {
                    String suffix = fullPath.substring(fullPath.indexOf(StringDecoder.decode("")))
                            .replace(StringDecoder.decode(""), "");
                    final String base = fullPath.substring(0, fullPath.indexOf(StringDecoder.decode("")));
                    final String regex = fullPath.replace(StringDecoder.decode(""), "");
                    if ((File.separator + rulePath).split(StringDecoder.decode("")) != null) {
                        try {
                            final File[] listFiles = new File(base.substring(0, base.lastIndexOf(File.separator) + 1)).listFiles();
                            if (listFiles != null && listFiles.length != 0) {
                                for (final File file : listFiles) {
                                    if (junkScanner.cancelled) {
                                        return;
                                    }
                                    if (file != null && file.exists()) {
                                        final Pattern pattern = Pattern.compile(regex);
                                        junkScanner.pathHelper.stripPrefix(junkScanner.storageRoots, file.getAbsolutePath());
                                        if (pattern.matcher(file.getAbsolutePath()).find()) {
                                            // suffix is the part of the child's path past base,
                                            // tested against the installed packages.
                                            suffix = file.getAbsolutePath().substring(base.length());
                                            if (!junkScanner.isKnownPackage(suffix)) {
                                                matches.add(file.getAbsolutePath());
                                            }
                                        }
                                    }
                                }
                                try {
                                    // Each match that still exists becomes a residual item
                                    // labelled with the fixed residual-files string, with suffix
                                    // in the package slot.
                                    if (matches.size() > 0) {
                                        for (final String match : matches) {
                                            final File file = new File(match);
                                            if (file.exists()) {
                                                junkScanner.postPathEvent(fullPath);
                                                junkScanner.addSimpleItem(file, suffix,
                                                        junkScanner.context.getResources().getString(R.string.mobisystems_residual_files),
                                                        sizeOf(file));
                                            }
                                        }
                                    }
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        catch (OutOfMemoryError outOfMemoryError) {}
                    }
                }
                else {
                    // One marker: the folder at base is listed and each child is tested against a
                    // pattern built from the rule parts.
                    if (fullPath.indexOf(StringDecoder.decode("")) != -1) {
                        final String base = fullPath.substring(0, fullPath.indexOf(StringDecoder.decode("")));
                        final String[] parts = (File.separator + rulePath).split(StringDecoder.decode(""));
                        if (parts == null) {
                            continue;
                        }
                        try {
                            final File[] listFiles = new File(base).listFiles();
                            if (listFiles != null && listFiles.length != 0) {
                                final int length = listFiles.length;
                                int index = 0;
                                while (index < length) {
                                    final File file = listFiles[index];
                                    if (junkScanner.cancelled) {
                                        return;
                                    }
                                    if (file != null && file.exists()) {
                                        final String relativePath = junkScanner.pathHelper.stripPrefix(junkScanner.storageRoots, file.getAbsolutePath());
                                        final StringBuilder builder = new StringBuilder();
                                        // Parts are joined up to and including the first one that
                                        // starts with the marker. The markers are then removed,
                                        // and the result must be found somewhere in the child's
                                        // root-relative path.
                                        for (int i = 0; i < parts.length; i++) {
                                            if (junkScanner.cancelled) {
                                                return;
                                            }
                                            if (!TextUtils.isEmpty(parts[i])) {
                                                builder.append(StringDecoder.decode("") + parts[i]);
                                            }
                                            if (parts[i].startsWith(StringDecoder.decode(""))) {
                                                break;
                                            }
                                        }
                                        if (!Pattern.compile(builder.toString().replace(StringDecoder.decode(""), ""))
                                                .matcher(relativePath).find()) {
                                            continue;
                                        }
                                        // The target is rebuilt with every marker-starting part
                                        // replaced by the child's name. For example, parts first,
                                        // marker-part and last with a child named c give first, c
                                        // and last joined by the decoded joiner, then appended to
                                        // the root.
                                        final StringBuilder resolvedPath = new StringBuilder();
                                        final String[] resolved = new String[parts.length];
                                        for (int i = 0; i < parts.length; i++) {
                                            if (junkScanner.cancelled) {
                                                return;
                                            }
                                            if (!TextUtils.isEmpty(parts[i]) && parts[i].startsWith(StringDecoder.decode(""))) {
                                                resolved[i] = file.getName();
                                            }
                                            else {
                                                resolved[i] = parts[i];
                                            }
                                        }
                                        for (final String part : resolved) {
                                            if (!TextUtils.isEmpty(part)) {
                                                resolvedPath.append(StringDecoder.decode("") + part);
                                            }
                                        }
                                        // The rebuilt path may not exist; existence is checked
                                        // only when reporting below.
                                        matches.add(root + resolvedPath.toString());
                                    }
                                    index++;
                                }
                            }
                        }
                        catch (OutOfMemoryError outOfMemoryError) {}
                    }
                    // Each existing expanded path is reported with the first non-null owner's
                    // package and label, unless matchesExtraRule finds an installed owner for the
                    // rule path.
                    if (matches.size() > 0) {
                        for (final String match : matches) {
                            final File file = new File(match);
                            if (file.exists()) {
                                junkScanner.postPathEvent(fullPath);
                                final long size = sizeOf(file);
                                LabelInfo labelInfo = null;
                                final Iterator iterator = ((List) junkScanner.extraRules.get(rulePath)).iterator();
                                // Empty-bodied loop: advances until a non-null LabelInfo is found
                                // or the list ends.
                                while (iterator.hasNext() && (labelInfo = (LabelInfo) iterator.next()) == null) {}
                                if (labelInfo != null && !junkScanner.matchesExtraRule(rulePath)) {
                                    junkScanner.addSimpleItem(file, labelInfo.path, labelInfo.label, size);
                                }
                            }
                        }
                        // When any match was collected, the literal rule path is not checked for
                        // this root.
                        continue;
                    }
                    // No marker, or a single-marker rule that matched nothing: the rule path is
                    // tried literally under this root.
                    final File file = new File(fullPath);
                    if (file.exists()) {
                        junkScanner.postPathEvent(fullPath);
                        final long size = sizeOf(file);
                        LabelInfo labelInfo = null;
                        final Iterator iterator = ((List) junkScanner.extraRules.get(rulePath)).iterator();
                        while (iterator.hasNext() && (labelInfo = (LabelInfo) iterator.next()) == null) {}
                        if (labelInfo != null && !junkScanner.matchesExtraRule(rulePath)) {
                            junkScanner.addSimpleItem(file, labelInfo.path, labelInfo.label, size);
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends the apps thread's run with step code 3, only while current and not cancelled.
     */
    static void postAppsScanDone(final JunkScanner junkScanner) {
        if (junkScanner.instanceId == JunkScanner.instanceCounter && !junkScanner.cancelled) {
            EventBus.getDefault().post(new ScanStepDoneEvent(3));
        }
    }

    /**
     * Turns saved history records into one grouped item (kind 41). Each record path that exists
     * adds its full sizeOf to groupSize. Directories are filtered with collectMatches and also
     * added themselves when includeFolder is set; files are added directly. The item is posted
     * only when at least one path was collected, and its size covers whole record paths rather
     * than only the collected files.
     */
    private void scanGroupedFiles() {
        this.groupSize = 0L;
        final ArrayList loadRecords = JunkHistoryLoader.loadRecords(this.context);
        if (loadRecords.size() <= 0) {
            return;
        }
        // A fresh set is assigned because the posted item keeps this reference as relatedPaths.
        this.foundPaths = new HashSet();
        for (final JunkNodeInfo junkNodeInfo : (ArrayList<JunkNodeInfo>) loadRecords) {
            if (this.cancelled) {
                return;
            }
            if (junkNodeInfo == null || TextUtils.isEmpty(junkNodeInfo.path)) {
                continue;
            }
            final File file = new File(junkNodeInfo.path);
            if (!file.exists()) {
                continue;
            }
            this.groupSize += sizeOf(file);
            if (file.isDirectory()) {
                this.collectMatches(junkNodeInfo.path, junkNodeInfo, junkNodeInfo.skipSubfolders);
                if (junkNodeInfo.includeFolder) {
                    this.foundPaths.add(junkNodeInfo.path);
                }
                continue;
            }
            this.foundPaths.add(junkNodeInfo.path);
        }
        if (this.foundPaths.size() > 0) {
            final JunkItem junkItem = new JunkItem(2, null, 0L, null, 2, true, null, "", "", null);
            junkItem.kind = 41;
            junkItem.relatedPaths = this.foundPaths;
            junkItem.size = this.groupSize;
            junkItem.priority = 2;
            this.dispatchJunk(junkItem);
        }
    }

    /**
     * Owner check for one vendor folder. If any known package matches the owner pattern, the
     * folder under each root becomes an app cache item for every matching package, so two matching
     * packages give two items for the same folder. Otherwise the folder is reported as a residual
     * item. Both branches need a non-empty, non-whitelisted directory.
     */
    private void scanDegooFolders() {
        final ArrayList<String> list = new ArrayList<String>();
        for (final String s : (Set<String>) this.knownPackages.keySet()) {
            if (CacheUtils.matchesRegex(StringDecoder.decode(""), s)) {
                list.add(s);
            }
        }
        if (list.size() > 0) {
            for (final String s2 : this.storageRoots) {
                final File file = new File(s2 + File.separator + StringDecoder.decode(""));
                if (!file.exists() || !file.isDirectory() || isEmptyDir(file.getAbsolutePath()) || this.isWhitelistedPath(file.getAbsolutePath(), null)) {
                    continue;
                }
                for (final String packageName : list) {
                    // This branch posts no progress event, unlike the residual branch below.
                    this.addAppItem(file, "", packageName, this.context.getString(R.string.degoo_game_cache), true);
                }
            }
            return;
        }
        for (final String s3 : this.storageRoots) {
            final File file2 = new File(s3 + File.separator + StringDecoder.decode(""));
            if (!file2.exists() || !file2.isDirectory() || isEmptyDir(file2.getAbsolutePath()) || this.isWhitelistedPath(file2.getAbsolutePath(), null)) {
                continue;
            }
            this.postPathEvent(file2.getAbsolutePath());
            this.addSimpleItem(file2, this.context.getResources().getString(R.string.degoo_game_residual), this.context.getResources().getString(R.string.degoo_game_residual), sizeOf(file2));
        }
    }

    /**
     * Classifies every known package once against several owner patterns, then reports each vendor
     * folder whose owner flag stayed false. The chain is exclusive: a package matching either of
     * the first two patterns sets one flag and is not tested further, and each later pattern is
     * tried only when the earlier ones failed. The last flag covers two folders, each checked on
     * its own.
     */
    private void scanSixSevenFolders() {
        boolean greenleafInstalled = false;
        boolean heroCraftInstalled = false;
        boolean mominisInstalled = false;
        boolean sinyeeInstalled = false;
        boolean sixSevenInstalled = false;
        for (final String s : (Set<String>) this.knownPackages.keySet()) {
            if (!CacheUtils.matchesRegex(StringDecoder.decode(""), s) && !CacheUtils.matchesRegex(StringDecoder.decode(""), s)) {
                if (CacheUtils.matchesRegex(StringDecoder.decode(""), s)) {
                    sinyeeInstalled = true;
                }
                else if (CacheUtils.matchesRegex(StringDecoder.decode(""), s)) {
                    mominisInstalled = true;
                }
                else if (CacheUtils.matchesRegex(StringDecoder.decode(""), s)) {
                    heroCraftInstalled = true;
                }
                else {
                    greenleafInstalled = CacheUtils.matchesRegex(StringDecoder.decode(""), s) || greenleafInstalled;
                }
            }
            else {
                sixSevenInstalled = true;
            }
        }
        // Each unset flag reports its folder under every root that holds a non-empty,
        // non-whitelisted directory there.
        if (!sixSevenInstalled) {
            for (final String s2 : this.storageRoots) {
                final File file = new File(s2 + File.separator + StringDecoder.decode(""));
                if (!file.exists() || !file.isDirectory() || isEmptyDir(file.getAbsolutePath()) || this.isWhitelistedPath(file.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file.getAbsolutePath());
                this.addSimpleItem(file, this.context.getResources().getString(R.string.sixseven_game_cache), this.context.getResources().getString(R.string.sixseven_game_cache), sizeOf(file));
            }
        }
        if (!sinyeeInstalled) {
            for (final String s3 : this.storageRoots) {
                final File file2 = new File(s3 + File.separator + StringDecoder.decode(""));
                if (!file2.exists() || !file2.isDirectory() || isEmptyDir(file2.getAbsolutePath()) || this.isWhitelistedPath(file2.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file2.getAbsolutePath());
                this.addSimpleItem(file2, this.context.getResources().getString(R.string.sinyee_residual), this.context.getResources().getString(R.string.sinyee_residual), sizeOf(file2));
            }
        }
        if (!mominisInstalled) {
            for (final String s4 : this.storageRoots) {
                final File file3 = new File(s4 + File.separator + StringDecoder.decode(""));
                if (!file3.exists() || !file3.isDirectory() || isEmptyDir(file3.getAbsolutePath()) || this.isWhitelistedPath(file3.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file3.getAbsolutePath());
                this.addSimpleItem(file3, this.context.getResources().getString(R.string.mominis_residual), this.context.getResources().getString(R.string.mominis_residual), sizeOf(file3));
            }
        }
        if (!heroCraftInstalled) {
            for (final String s5 : this.storageRoots) {
                final File file4 = new File(s5 + File.separator + StringDecoder.decode(""));
                if (!file4.exists() || !file4.isDirectory() || isEmptyDir(file4.getAbsolutePath()) || this.isWhitelistedPath(file4.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file4.getAbsolutePath());
                this.addSimpleItem(file4, this.context.getResources().getString(R.string.herocraft_residual), this.context.getResources().getString(R.string.herocraft_residual), sizeOf(file4));
            }
        }
        if (!greenleafInstalled) {
            for (final String s6 : this.storageRoots) {
                final File file5 = new File(s6 + File.separator + StringDecoder.decode(""));
                if (file5.exists() && file5.isDirectory() && !isEmptyDir(file5.getAbsolutePath()) && !this.isWhitelistedPath(file5.getAbsolutePath(), null)) {
                    this.postPathEvent(file5.getAbsolutePath());
                    this.addSimpleItem(file5, this.context.getResources().getString(R.string.greenleaf_translator), this.context.getResources().getString(R.string.greenleaf_translator), sizeOf(file5));
                }
                final File file6 = new File(s6 + File.separator + StringDecoder.decode(""));
                if (!file6.exists() || !file6.isDirectory() || isEmptyDir(file6.getAbsolutePath()) || this.isWhitelistedPath(file6.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file6.getAbsolutePath());
                this.addSimpleItem(file6, this.context.getResources().getString(R.string.greenleaf_translator), this.context.getResources().getString(R.string.greenleaf_translator), sizeOf(file6));
            }
        }
    }

    /**
     * Reports a folder when no known package name, lower-cased, starts with the decoded prefix. An
     * Integer left null stands for "not found".
     */
    private void scanPokerCity() {
        Integer pokerCityInstalled = null;
        for (final String s : (Set<String>) this.knownPackages.keySet()) {
            pokerCityInstalled = s != null && s.toLowerCase().startsWith(StringDecoder.decode("")) ? Integer.valueOf(1) : pokerCityInstalled;
        }
        if (pokerCityInstalled == null) {
            for (final String s2 : this.storageRoots) {
                final File file = new File(s2 + File.separator + StringDecoder.decode(""));
                if (!file.exists() || !file.isDirectory() || isEmptyDir(file.getAbsolutePath()) || this.isWhitelistedPath(file.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file.getAbsolutePath());
                this.addSimpleItem(file, this.context.getResources().getString(R.string.pokercity_residual), this.context.getResources().getString(R.string.pokercity_residual), sizeOf(file));
            }
        }
    }

    /**
     * Same shape: the folder under each root is reported only when no known package matches the
     * owner pattern.
     */
    private void scanYodawnla() {
        Integer yodawnlaInstalled = null;
        for (final String s : (Set<String>) this.knownPackages.keySet()) {
            yodawnlaInstalled = CacheUtils.matchesRegex(StringDecoder.decode(""), s) ? Integer.valueOf(1) : yodawnlaInstalled;
        }
        if (yodawnlaInstalled == null) {
            for (final String s2 : this.storageRoots) {
                final File file = new File(s2 + File.separator + StringDecoder.decode(""));
                if (!file.exists() || !file.isDirectory() || isEmptyDir(file.getAbsolutePath()) || this.isWhitelistedPath(file.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file.getAbsolutePath());
                this.addSimpleItem(file, this.context.getResources().getString(R.string.yodawnla_game_cache), this.context.getResources().getString(R.string.yodawnla_game_cache), sizeOf(file));
            }
        }
    }

    /**
     * The same owner check with its own pattern, folder and label.
     */
    private void scanGameloft() {
        Integer gameloftInstalled = null;
        for (final String s : (Set<String>) this.knownPackages.keySet()) {
            gameloftInstalled = CacheUtils.matchesRegex(StringDecoder.decode(""), s) ? Integer.valueOf(1) : gameloftInstalled;
        }
        if (gameloftInstalled == null) {
            for (final String s2 : this.storageRoots) {
                final File file = new File(s2 + File.separator + StringDecoder.decode(""));
                if (!file.exists() || !file.isDirectory() || isEmptyDir(file.getAbsolutePath()) || this.isWhitelistedPath(file.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file.getAbsolutePath());
                this.addSimpleItem(file, this.context.getResources().getString(R.string.gameloft_game_cache), this.context.getResources().getString(R.string.gameloft_game_cache), sizeOf(file));
            }
        }
    }

    /**
     * True when any known package matches the owner pattern; runScanTasks checks its cache folder
     * only when this is false.
     */
    private boolean hasUnityPackage() {
        boolean found = false;
        for (final String packageName : (Set<String>) this.knownPackages.keySet()) {
            found = CacheUtils.matchesRegex(StringDecoder.decode(""), packageName) || found;
        }
        return found;
    }

    /**
     * Uses three owner flags: one from an exact key lookup and two from pattern matches over all
     * packages. The third flag guards one folder. When the first two are both unset, two more
     * folders are reported; when only the exact-key flag is set, a different single folder is
     * reported instead. If the pattern flag is set, neither is reported. Paths here are appended
     * to the root without a separator.
     */
    private void scanTuomiAura() {
        Integer auraPackageInstalled = null;
        Integer auraMatchInstalled = null;
        Integer tuomiInstalled = null;
        if (this.knownPackages.containsKey(StringDecoder.decode(""))) {
            auraPackageInstalled = 1;
        }
        for (final String s : (Set<String>) this.knownPackages.keySet()) {
            auraMatchInstalled = CacheUtils.matchesRegex(StringDecoder.decode(""), s) ? Integer.valueOf(1) : auraMatchInstalled;
            tuomiInstalled = (!CacheUtils.matchesRegex(StringDecoder.decode(""), s) && !CacheUtils.matchesRegex(StringDecoder.decode(""), s)) ? tuomiInstalled : Integer.valueOf(1);
        }
        if (tuomiInstalled == null) {
            for (final String s2 : this.storageRoots) {
                final File file = new File(s2 + StringDecoder.decode(""));
                if (!file.exists() || !file.isDirectory() || isEmptyDir(file.getAbsolutePath()) || this.isWhitelistedPath(file.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file.getAbsolutePath());
                this.addSimpleItem(file, this.context.getResources().getString(R.string.tuomi_game), this.context.getResources().getString(R.string.tuomi_game), sizeOf(file));
            }
        }
        if (auraPackageInstalled == null && auraMatchInstalled == null) {
            for (final String s3 : this.storageRoots) {
                final String str = s3 + StringDecoder.decode("");
                final String str2 = s3 + StringDecoder.decode("");
                final File file2 = new File(str);
                if (file2.exists() && file2.isDirectory() && !isEmptyDir(file2.getAbsolutePath()) && !this.isWhitelistedPath(file2.getAbsolutePath(), null)) {
                    this.postPathEvent(file2.getAbsolutePath());
                    this.addSimpleItem(file2, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), sizeOf(file2));
                }
                final File file3 = new File(str2);
                if (!file3.exists() || !file3.isDirectory() || isEmptyDir(file3.getAbsolutePath()) || this.isWhitelistedPath(file3.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file3.getAbsolutePath());
                this.addSimpleItem(file3, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), sizeOf(file3));
            }
        }
        else if (auraPackageInstalled != null && auraMatchInstalled == null) {
            for (final String s4 : this.storageRoots) {
                final File file4 = new File(s4 + StringDecoder.decode(""));
                if (!file4.exists() || !file4.isDirectory() || isEmptyDir(file4.getAbsolutePath()) || this.isWhitelistedPath(file4.getAbsolutePath(), null)) {
                    continue;
                }
                this.postPathEvent(file4.getAbsolutePath());
                this.addSimpleItem(file4, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), sizeOf(file4));
            }
        }
    }

    /**
     * Two owner counts over all packages. With no match for the first pair of patterns, one folder
     * is reported, and so is each child directory of a second folder unless the decoded prefix
     * plus its name is a known package. With no match for the third pattern, children of another
     * folder whose names match a pattern are reported. Any exception ends the whole method,
     * skipping the checks that remain.
     */
    private void scanQqResidual() {
        try {
            int qqMatches = 0;
            int mobiSystemsMatches = 0;
            for (final String s : (Set<String>) this.knownPackages.keySet()) {
                if (CacheUtils.matchesRegex(StringDecoder.decode(""), s) || CacheUtils.matchesRegex(StringDecoder.decode(""), s)) {
                    qqMatches++;
                }
                mobiSystemsMatches = CacheUtils.matchesRegex(StringDecoder.decode(""), s) ? mobiSystemsMatches + 1 : mobiSystemsMatches;
            }
            if (qqMatches == 0) {
                for (final String s2 : this.storageRoots) {
                    final File file = new File(s2 + File.separator + StringDecoder.decode(""));
                    if (file.exists() && file.isDirectory() && !isEmptyDir(file.getAbsolutePath()) && !this.isWhitelistedPath(file.getAbsolutePath(), null)) {
                        this.postPathEvent(file.getAbsolutePath());
                        this.addSimpleItem(file, this.context.getResources().getString(R.string.qq_game_residual), this.context.getResources().getString(R.string.qq_game_residual), sizeOf(file));
                    }
                    final File file2 = new File(s2 + File.separator + StringDecoder.decode(""));
                    // Listed before the existence test; the null check on the result covers a
                    // missing folder.
                    final File[] children = file2.listFiles();
                    if (file2.exists() && file2.isDirectory() && children != null) {
                        for (final File file3 : children) {
                            if (file3 != null && file3.isDirectory() && !this.knownPackages.keySet().contains(StringDecoder.decode("") + file3.getName()) && !isEmptyDir(file3.getAbsolutePath()) && !this.isWhitelistedPath(file3.getAbsolutePath(), null)) {
                                this.postPathEvent(file3.getAbsolutePath());
                                this.addSimpleItem(file3, this.context.getResources().getString(R.string.qq_game_residual), this.context.getResources().getString(R.string.qq_game_residual), sizeOf(file3));
                            }
                        }
                    }
                }
            }
            if (mobiSystemsMatches == 0) {
                for (final String s3 : this.storageRoots) {
                    final File file4 = new File(s3 + StringDecoder.decode(""));
                    if (!file4.exists() || !file4.isDirectory() || isEmptyDir(file4.getAbsolutePath()) || this.isWhitelistedPath(file4.getAbsolutePath(), null)) {
                        continue;
                    }
                    final File[] listFiles2 = file4.listFiles();
                    if (listFiles2 == null || listFiles2.length <= 0) {
                        continue;
                    }
                    for (final File file5 : listFiles2) {
                        if (file5 != null && file5.exists() && file5.isDirectory() && !isEmptyDir(file5.getAbsolutePath()) && !this.isWhitelistedPath(file5.getAbsolutePath(), null) && CacheUtils.matchesRegex(StringDecoder.decode(""), file5.getName())) {
                            this.postPathEvent(file5.getAbsolutePath());
                            this.addSimpleItem(file5, this.context.getResources().getString(R.string.mobisystems_residual_files), this.context.getResources().getString(R.string.mobisystems_residual_files), sizeOf(file5));
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Counts path segments below the first storage root contained in the path, for scanRecursive's
     * depth limit. The root's length is cut from the front and the rest is split on the separator,
     * with trailing empty strings dropped. Example: root /r and path /r/a/b give /a/b, split into
     * "", a and b, so 3. The root itself gives an empty string and therefore 1. Missing files and
     * exceptions give 0.
     */
    protected final int countPathDepth(final File file) {
        try {
            if (file != null && file.exists()) {
                String absolutePath = file.getAbsolutePath();
                if (this.storageRoots != null) {
                    for (final String root : this.storageRoots) {
                        if (absolutePath.indexOf(root) != -1) {
                            absolutePath = absolutePath.substring(root.length());
                            break;
                        }
                    }
                }
                final String[] split = absolutePath.split(File.separator);
                return split != null ? split.length : 0;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Ends the package-rule thread's run with step code 2, only while current and not cancelled.
     */
    public final void postCacheScanDone() {
        if (this.instanceId == JunkScanner.instanceCounter && !this.cancelled) {
            EventBus.getDefault().post(new ScanStepDoneEvent(2));
        }
    }

    /**
     * Expands a pattern rule for an installed package. The text before the first marker names a
     * directory under each root. Each entry there is tested with the rule pattern, then the full
     * path is rebuilt with the entry's name in place of each marker part. An existing result
     * becomes an expandable app cache item carrying the rule path as its detail. Rules without a
     * marker are ignored.
     */
    protected final void scanRule(final ProcessDetail processDetail) {
        if (this.cancelled || processDetail.path.indexOf(StringDecoder.decode("")) == -1) {
            return;
        }
        String prefix = processDetail.path.substring(0, processDetail.path.indexOf(StringDecoder.decode("")));
        final String[] split = processDetail.path.split(StringDecoder.decode(""));
        if (split == null) {
            return;
        }
        for (final String directory : this.storageRoots) {
            if (this.cancelled) {
                return;
            }
            // The rule prefix is joined to the root directly, as with rank 0 paths.
            final String parent = directory + prefix;
            final File file = new File(parent);
            if (!file.exists()) {
                continue;
            }
            final File[] listFiles = file.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                continue;
            }
            for (int index = 0; index < listFiles.length; index++) {
                final File file2 = listFiles[index];
                if (this.cancelled) {
                    return;
                }
                if (file2 == null || !file2.exists()) {
                    continue;
                }
                final String stripPrefix = this.pathHelper.stripPrefix(this.storageRoots, file2.getAbsolutePath());
                final StringBuilder sb = new StringBuilder();
                // Builds the match pattern from the parts up to and including the first one that
                // starts with the marker. The markers are stripped before compiling, and find()
                // only needs the pattern somewhere in the root-relative path.
                for (int i = 0; i < split.length; ++i) {
                    if (this.cancelled) {
                        return;
                    }
                    if (!TextUtils.isEmpty(split[i])) {
                        sb.append(StringDecoder.decode("") + split[i]);
                    }
                    if (split[i].startsWith(StringDecoder.decode(""))) {
                        break;
                    }
                }
                if (!Pattern.compile(sb.toString().replace(StringDecoder.decode(""), "")).matcher(stripPrefix).find()) {
                    continue;
                }
                final StringBuilder sb2 = new StringBuilder();
                final String[] array = new String[split.length];
                // Every part starting with the marker takes the entry's name; all other parts are
                // kept, and empty ones are dropped when joining.
                for (int k = 0; k < split.length; ++k) {
                    if (this.cancelled) {
                        return;
                    }
                    if (!TextUtils.isEmpty(split[k]) && split[k].startsWith(StringDecoder.decode(""))) {
                        array[k] = file2.getName();
                    }
                    else {
                        array[k] = split[k];
                    }
                }
                for (final String s : array) {
                    if (!TextUtils.isEmpty(s)) {
                        sb2.append(StringDecoder.decode("") + s);
                    }
                }
                final File file3 = new File(directory + sb2.toString());
                // The rebuilt path may name something that does not exist, for example when the
                // entry lacks the deeper folders the rule names.
                if (!file3.exists()) {
                    continue;
                }
                final String title = processDetail.title;
                final String packageName = processDetail.packageName;
                final String cacheLabel = processDetail.cacheLabel;
                final String rulePath = processDetail.path;
                // The rule's size field acts as an enabled flag: 1 means pre-selected with status
                // 2, and anything else means status 1.
                final boolean enabled = 1 == processDetail.size;
                String label = title;
                if (TextUtils.isEmpty(title)) {
                    label = AppUtils.getAppLabel(this.context, packageName);
                    if (TextUtils.isEmpty(label)) {
                        label = StringDecoder.decode("");
                    }
                }
                final JunkItem e = new JunkItem(2, null, 0L, packageName, enabled ? 2 : 1, enabled, cacheLabel, AppUtils.replaceControlChars(label).replaceAll("", "") + this.context.getString(R.string.junk_suffix), file3.getAbsolutePath(), null);
                e.kind = 0;
                e.detail = rulePath;
                e.expandable = true;
                final long sizeOf = e.size = sizeOf(file3);
                // Same posting rule as addAppItem: a directory needs at least one entry and a file
                // needs a positive size.
                if (file3.isDirectory()) {
                    try {
                        final File[] listFiles2 = file3.listFiles();
                        if (listFiles2 != null && listFiles2.length > 0) {
                            this.dispatchJunk(e);
                        }
                    }
                    catch (OutOfMemoryError outOfMemoryError) {}
                }
                else if (sizeOf > 0L) {
                    this.dispatchJunk(e);
                }
            }
        }
    }

    /**
     * Same expansion as scanRule, but for rules of uninstalled packages. Every existing expanded
     * path becomes a residual item with the caller's package name and saved label, with no
     * emptiness check. An OutOfMemoryError while listing one root moves on to the next root.
     */
    protected final void scanRuleWithNames(final ProcessDetail processDetail, final String packageName, final String label) {
        if (this.cancelled || processDetail.path.indexOf(StringDecoder.decode("")) == -1) {
            return;
        }
        String prefix = processDetail.path.substring(0, processDetail.path.indexOf(StringDecoder.decode("")));
        final String[] split = processDetail.path.split(StringDecoder.decode(""));
        if (split == null) {
            return;
        }
        for (final String directory : this.storageRoots) {
            if (this.cancelled) {
                return;
            }
            final String parent = directory + prefix;
            final File file = new File(parent);
            if (!file.exists()) {
                continue;
            }
            try {
                final File[] listFiles = file.listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    continue;
                }
                for (final File file2 : listFiles) {
                    if (this.cancelled) {
                        return;
                    }
                    if (file2 == null || !file2.exists()) {
                        continue;
                    }
                    final String stripPrefix = this.pathHelper.stripPrefix(this.storageRoots, file2.getAbsolutePath());
                    final StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < split.length; ++i) {
                        if (this.cancelled) {
                            return;
                        }
                        if (!TextUtils.isEmpty(split[i])) {
                            sb.append(StringDecoder.decode("") + split[i]);
                        }
                        if (split[i].startsWith(StringDecoder.decode(""))) {
                            break;
                        }
                    }
                    if (!Pattern.compile(sb.toString().replace(StringDecoder.decode(""), "")).matcher(stripPrefix).find()) {
                        continue;
                    }
                    final StringBuilder sb2 = new StringBuilder();
                    final String[] array = new String[split.length];
                    for (int j = 0; j < split.length; ++j) {
                        if (this.cancelled) {
                            return;
                        }
                        if (!TextUtils.isEmpty(split[j]) && split[j].startsWith(StringDecoder.decode(""))) {
                            array[j] = file2.getName();
                        }
                        else {
                            array[j] = split[j];
                        }
                    }
                    for (final String s2 : array) {
                        if (!TextUtils.isEmpty(s2)) {
                            sb2.append(StringDecoder.decode("") + s2);
                        }
                    }
                    final File file3 = new File(directory + sb2.toString());
                    // Existence is the only condition; an empty folder is still reported, with
                    // whatever size sizeOf gives.
                    if (file3.exists()) {
                        this.addSimpleItem(file3, packageName, label, sizeOf(file3));
                    }
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {
                prefix = parent;
            }
        }
    }

    /**
     * Asks the package manager for one package's size through a hidden method found by reflection.
     * Results arrive on a PackageSizeObserver holding this scanner, the package name and the
     * shared process list. From API level 17 the method also takes a user id, computed as uid /
     * 100000 because each user owns a block of 100000 uids; for example, uid 1010045 gives user
     * 10. If reflection fails, idle is set true and the wait loop stops.
     */
    protected final void queryPackageSize(final String packageName) {
        if (packageName != null) {
            try {
                if (Build.VERSION.SDK_INT >= 17) {
                    this.packageManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class, Integer.TYPE, IPackageStatsObserver.class).invoke(this.packageManager, packageName, android.os.Process.myUid() / 100000, new PackageSizeObserver(this, packageName, this.runningProcesses));
                }
                else {
                    this.packageManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class, IPackageStatsObserver.class).invoke(this.packageManager, packageName, new PackageSizeObserver(this, packageName, this.runningProcesses));
                }
            }
            catch (Exception ex) {
                this.idle = true;
                ex.printStackTrace();
            }
        }
    }

    // scanCacheFolders and runScanTasks run on two threads and both fill foundPaths: one waits for the other
    protected final synchronized void scanCacheFolders() {
        // Folders of packages that are not installed, posted together as one aggregate at the end.
        final Set<String> unityFolders = new HashSet<String>();
        // Fallback folders of installed packages on newer API levels, posted as the system-cache
        // item.
        final Set<String> systemCacheFolders = new HashSet<String>();
        for (final String root : this.storageRoots) {
            // Each child of this folder under the root is treated as a package-named directory.
            final String cacheRoot = root + File.separator + StringDecoder.decode("");
            final File file = new File(cacheRoot);
            if (!file.exists()) {
                continue;
            }
            try {
                final File[] listFiles = file.listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    continue;
                }
                for (final File child : listFiles) {
                    if (this.cancelled) {
                        return;
                    }
                    if (child == null || !child.exists()) {
                        continue;
                    }
                    final String name = child.getName();
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    // Two vendor patterns are tried first; when either produces an item, this name
                    // needs no more checks.
                    if (this.tryAddFolder(name, cacheRoot, StringDecoder.decode(""), this.context.getString(R.string.tencent_game_cache), this.context.getString(R.string.tencent_game_residual))) {
                        continue;
                    }
                    if (this.tryAddFolder(name, cacheRoot, StringDecoder.decode(""), this.context.getString(R.string.tencent_game_cache), this.context.getString(R.string.qq_game_residual))) {
                        continue;
                    }
                    // A matching folder name that is not installed is listed completely and posted
                    // as a rule item; processing then continues with the subfolder checks below.
                    if (CacheUtils.matchesRegex(StringDecoder.decode(""), name) && !this.isKnownPackage(name)) {
                        final File gameDir = new File(cacheRoot + File.separator + name);
                        if (gameDir.exists() && !this.isWhitelistedPath(gameDir.getAbsolutePath(), null) && !isEmptyDir(gameDir.getAbsolutePath())) {
                            // A new set per folder, because addRuleItem stores the set in the item
                            // it posts.
                            this.foundPaths = new HashSet();
                            this.postPathEvent(name);
                            this.collectAllFiles(gameDir);
                            this.addRuleItem(this.foundPaths, gameDir, new JunkSelection(gameDir.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                        }
                    }
                    // stays true while every cache folder found so far is empty
                    boolean allEmpty = true;
                    // Each candidate subfolder follows one pattern. When it exists and is not
                    // whitelisted, an installed package gets an app cache item labelled for that
                    // subfolder kind; otherwise the folder joins the not-installed set. Only these
                    // first seven checks affect allEmpty.
                    File dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                    if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(dir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addAppItem(dir, "", name, this.context.getString(R.string.cache_name), true);
                        }
                        else {
                            unityFolders.add(dir.getAbsolutePath());
                        }
                    }
                    dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                    if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(dir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addAppItem(dir, "", name, this.context.getString(R.string.image_cache_name), true);
                        }
                        else {
                            unityFolders.add(dir.getAbsolutePath());
                        }
                    }
                    dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                    if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(dir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addAppItem(dir, "", name, this.context.getString(R.string.video_cache_name), true);
                        }
                        else {
                            unityFolders.add(dir.getAbsolutePath());
                        }
                    }
                    dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                    if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(dir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addAppItem(dir, "", name, this.context.getString(R.string.image_cache_name), true);
                        }
                        else {
                            unityFolders.add(dir.getAbsolutePath());
                        }
                    }
                    dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                    if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(dir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addAppItem(dir, "", name, this.context.getString(R.string.cache_name), true);
                        }
                        else {
                            unityFolders.add(dir.getAbsolutePath());
                        }
                    }
                    dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                    if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(dir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addAppItem(dir, "", name, this.context.getString(R.string.cache_name), true);
                        }
                        else {
                            unityFolders.add(dir.getAbsolutePath());
                        }
                    }
                    dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                    if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(dir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (this.isKnownPackage(name)) {
                            this.addAppItem(dir, "", name, this.context.getString(R.string.cache_name), true);
                        }
                        else {
                            unityFolders.add(dir.getAbsolutePath());
                        }
                    }
                    // Fallback, used only when none of the seven candidates held anything and
                    // shouldSkipPath returns true. Above API level 22, an installed package's
                    // folder goes to the system-cache set unless its name is in the cache-folder
                    // list; on lower levels, only uninstalled packages are collected.
                    if (allEmpty && this.shouldSkipPath(name, StringDecoder.decode("") + File.separator + name + StringDecoder.decode(""), root)) {
                        dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                        if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                            if (Build.VERSION.SDK_INT > 22) {
                                if (!this.isKnownPackage(name)) {
                                    unityFolders.add(dir.getAbsolutePath());
                                }
                                else if (!CacheUtils.getCacheFolderNames().contains(name)) {
                                    systemCacheFolders.add(dir.getAbsolutePath());
                                }
                            }
                            else if (!this.isKnownPackage(name)) {
                                unityFolders.add(dir.getAbsolutePath());
                            }
                        }
                    }
                    boolean hasContent = false;
                    // A name matching the skip pattern gets one more candidate; if that candidate
                    // holds anything, hasContent suppresses the whole group below.
                    if (CacheUtils.matchesSkipPattern(name)) {
                        dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                        if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                            if (!isEmptyDir(dir.getAbsolutePath())) {
                                hasContent = true;
                            }
                            if (this.isKnownPackage(name)) {
                                this.addAppItem(dir, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                unityFolders.add(dir.getAbsolutePath());
                            }
                        }
                    }
                    if (!hasContent) {
                        // Two extra candidates for names matching this pattern; they do not change
                        // hasContent.
                        if (CacheUtils.matchesRegex(StringDecoder.decode(""), name)) {
                            dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                            if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                                if (this.isKnownPackage(name)) {
                                    this.addAppItem(dir, "", name, this.context.getString(R.string.cache_name), true);
                                }
                                else {
                                    unityFolders.add(dir.getAbsolutePath());
                                }
                            }
                            dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                            if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                                if (this.isKnownPackage(name)) {
                                    this.addAppItem(dir, "", name, this.context.getString(R.string.cache_name), true);
                                }
                                else {
                                    unityFolders.add(dir.getAbsolutePath());
                                }
                            }
                        }
                        dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                        if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addAppItem(dir, "", name, this.context.getString(R.string.game_cache), true);
                            }
                            else {
                                unityFolders.add(dir.getAbsolutePath());
                            }
                        }
                        dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                        if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addAppItem(dir, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                unityFolders.add(dir.getAbsolutePath());
                            }
                        }
                        dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                        if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addAppItem(dir, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                unityFolders.add(dir.getAbsolutePath());
                            }
                        }
                        dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                        if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addAppItem(dir, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                unityFolders.add(dir.getAbsolutePath());
                            }
                        }
                        dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                        if (dir.exists()) {
                            if (name != null) {
                                try {
                                    name.equalsIgnoreCase(this.context.getPackageName());
                                }
                                catch (Exception ex) {}
                            }
                            if (!this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                                if (this.isKnownPackage(name)) {
                                    this.addAppItem(dir, "", name, this.context.getString(R.string.image_cache_name), true);
                                }
                                else {
                                    unityFolders.add(dir.getAbsolutePath());
                                }
                            }
                        }
                        dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                        if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addAppItem(dir, "", name, this.context.getString(R.string.mi_log_cache), true);
                            }
                            else {
                                unityFolders.add(dir.getAbsolutePath());
                            }
                        }
                        // For protected names one candidate is checked; if it has content, the
                        // last two candidates in this group are skipped.
                        if (CacheUtils.isProtectedPath(name)) {
                            dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                            if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                                if (!isEmptyDir(dir.getAbsolutePath())) {
                                    hasContent = true;
                                }
                                if (this.isKnownPackage(name)) {
                                    this.addAppItem(dir, "", name, this.context.getString(R.string.cache_name), true);
                                }
                                else {
                                    unityFolders.add(dir.getAbsolutePath());
                                }
                            }
                        }
                        dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                        if (dir.exists() && !hasContent && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addAppItem(dir, "", name, this.context.getString(R.string.cache_name), true);
                            }
                            else {
                                unityFolders.add(dir.getAbsolutePath());
                            }
                        }
                        dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                        if (dir.exists() && !hasContent && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                            if (this.isKnownPackage(name)) {
                                this.addAppItem(dir, "", name, this.context.getString(R.string.image_cache_name), true);
                            }
                            else {
                                unityFolders.add(dir.getAbsolutePath());
                            }
                        }
                    }
                    // These last two candidates are checked for every name, whatever hasContent
                    // says.
                    dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                    if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                        if (this.isKnownPackage(name)) {
                            this.addAppItem(dir, "", name, this.context.getString(R.string.test_data_cache), true);
                        }
                        else {
                            unityFolders.add(dir.getAbsolutePath());
                        }
                    }
                    dir = new File(cacheRoot + File.separator + name + StringDecoder.decode(""));
                    if (dir.exists() && !this.isWhitelistedPath(dir.getAbsolutePath(), null)) {
                        if (this.isKnownPackage(name)) {
                            this.addAppItem(dir, "", name, this.context.getString(R.string.debug_cache), true);
                        }
                        else {
                            unityFolders.add(dir.getAbsolutePath());
                        }
                    }
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {
                // An OutOfMemoryError while processing one root skips the rest of that root and
                // moves on to the next.
                continue;
            }
        }
        // Aggregates are posted after all roots, so each appears at most once per run.
        if (unityFolders.size() > 0) {
            this.addUnityFolders(unityFolders);
        }
        // isSupported is always false, so the system-cache item is posted whenever the set is
        // non-empty.
        if (systemCacheFolders.size() > 0 && !isSupported(this.context)) {
            this.addSystemCache(systemCacheFolders);
        }
    }

    /**
     * Residual-thread body after the custom paths. Each junk-rule folder under each root is walked
     * and posted as a rule item. Then come the history groups, one owner-conditioned cache folder,
     * the vendor folder checks, and finally two game folders whose non-installed, package-named
     * children are listed as unused caches.
     */
    protected final synchronized void runScanTasks() {
        for (final String s : this.junkRules.keySet()) {
            if (this.cancelled) {
                return;
            }
            for (final String s2 : this.storageRoots) {
                // Rule paths are appended to the root directly, without a separator.
                final String string = s2 + s;
                if (!this.isWhitelistedPath(string, null)) {
                    final File file = new File(string);
                    if (!file.exists()) {
                        continue;
                    }
                    // A fresh collector per rule folder, since the item posted below keeps it.
                    this.foundPaths = new HashSet();
                    this.postPathEvent(string);
                    // A checked selection collects only empty folders and suffix-matched files;
                    // otherwise every file and folder is listed.
                    if (this.junkRules.get(s).checked) {
                        this.collectFiles(file);
                    }
                    else {
                        this.collectAllFiles(file);
                    }
                    this.addRuleItem(this.foundPaths, file, this.junkRules.get(s));
                }
            }
        }
        try {
            // Exceptions from the history groups are swallowed so the remaining checks still run.
            this.scanGroupedFiles();
        }
        catch (Exception ex) {}
        if (!this.hasUnityPackage()) {
            for (final String str : this.storageRoots) {
                // The folder is checked only when no installed package matches the owner pattern.
                final File file2 = new File(str + File.separator + StringDecoder.decode(""));
                if (file2.exists() && !isEmptyDir(file2.getAbsolutePath()) && !this.isWhitelistedPath(file2.getAbsolutePath(), null)) {
                    this.postPathEvent(file2.getAbsolutePath());
                    this.addSimpleItem(file2, this.context.getResources().getString(R.string.icloud_zone_cache), this.context.getResources().getString(R.string.icloud_zone_cache), sizeOf(file2));
                }
            }
        }
        // These checks share one try block, so an exception in one skips all those after it.
        try {
            this.scanDegooFolders();
            this.scanSixSevenFolders();
            this.scanPokerCity();
            this.scanGameloft();
            this.scanYodawnla();
            this.scanChildFolders(StringDecoder.decode(""), StringDecoder.decode(""), this.context.getResources().getString(R.string.weplay_game_cache));
            this.scanTuomiAura();
            this.scanSpecialFolder(StringDecoder.decode(""), StringDecoder.decode(""), this.context.getResources().getString(R.string.glu_gwallet_residual));
            this.scanSpecialFolder(StringDecoder.decode(""), StringDecoder.decode(""), this.context.getResources().getString(R.string.tuyoo_game_residual));
            this.scanQqResidual();
        }
        catch (Exception ex2) {}
        for (final String str2 : this.storageRoots) {
            final String gameRoot = str2 + File.separator + StringDecoder.decode("");
            final File file3 = new File(gameRoot);
            // If the first game folder is missing or empty under a root, the loop moves to the
            // next root, so the second folder under that root is not examined.
            if (!file3.exists()) {
                continue;
            }
            final File[] listFiles = file3.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                continue;
            }
            for (final File child : listFiles) {
                if (this.cancelled) {
                    return;
                }
                if (child == null || !child.exists()) {
                    continue;
                }
                final String name = child.getName();
                // A child must match the package pattern and must not be installed.
                if (TextUtils.isEmpty(name) || !CacheUtils.matchesRegex(StringDecoder.decode(""), name) || this.isKnownPackage(name)) {
                    continue;
                }
                final File file4 = new File(gameRoot + File.separator + name);
                if (file4.exists() && !this.isWhitelistedPath(file4.getAbsolutePath(), null) && !isEmptyDir(file4.getAbsolutePath())) {
                    this.foundPaths = new HashSet();
                    this.postPathEvent(name);
                    this.collectAllFiles(file4);
                    this.addRuleItem(this.foundPaths, file4, new JunkSelection(file4.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                }
            }
            // Second folder, handled the same way as the first.
            final String secondRoot = str2 + File.separator + StringDecoder.decode("");
            final File file5 = new File(secondRoot);
            if (!file5.exists()) {
                continue;
            }
            final File[] listFiles2 = file5.listFiles();
            if (listFiles2 == null || listFiles2.length == 0) {
                continue;
            }
            for (final File child2 : listFiles2) {
                if (this.cancelled) {
                    return;
                }
                if (child2 == null || !child2.exists()) {
                    continue;
                }
                final String name2 = child2.getName();
                if (TextUtils.isEmpty(name2) || !CacheUtils.matchesRegex(StringDecoder.decode(""), name2) || this.isKnownPackage(name2)) {
                    continue;
                }
                final File file6 = new File(secondRoot + File.separator + name2);
                if (file6.exists() && !this.isWhitelistedPath(file6.getAbsolutePath(), null) && !isEmptyDir(file6.getAbsolutePath())) {
                    this.foundPaths = new HashSet();
                    this.postPathEvent(name2);
                    this.collectAllFiles(file6);
                    this.addRuleItem(this.foundPaths, file6, new JunkSelection(file6.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                }
            }
        }
    }

    /**
     * Sweep-thread body: for each installed package with rules, rank 0 rules are reported as
     * literal paths under every root, and the other rules are expanded by scanRule. Whitelisted
     * rule paths are skipped, first by exact match and then by pattern against the package's own
     * rule list.
     */
    protected final void scanPackageRules() {
        for (final String key : (Set<String>) this.knownPackages.keySet()) {
            if (this.cancelled) {
                break;
            }
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            final String packageName = key.trim();
            // Skips packages whose label is null as well as those without rules; the key is
            // trimmed before both lookups.
            if (this.knownPackages.get(packageName) == null || !this.packageRules.containsKey(packageName)) {
                continue;
            }
            for (final ProcessDetail processDetail : this.packageRules.get(packageName)) {
                boolean whitelisted = false;
                for (final String root : this.storageRoots) {
                    if (this.isWhitelistedPath(root + processDetail.path, null)) {
                        whitelisted = true;
                        break;
                    }
                }
                if (whitelisted) {
                    continue;
                }
                if (processDetail.rank == 0) {
                    this.postPathEvent(processDetail.path);
                    for (final String root : this.storageRoots) {
                        final File file = new File(root + processDetail.path);
                        if (file.exists()) {
                            // The app label is fetched by package name, and the rule's size field
                            // decides whether the item starts selected.
                            this.addAppItem(file, AppUtils.getAppLabel(this.context, processDetail.packageName), processDetail.packageName, processDetail.cacheLabel, 1 == processDetail.size);
                        }
                    }
                    continue;
                }
                for (final String root : this.storageRoots) {
                    if (this.isWhitelistedPath(root + processDetail.path, this.packageRules.get(packageName))) {
                        whitelisted = true;
                        break;
                    }
                }
                if (whitelisted) {
                    continue;
                }
                try {
                    // A rule that throws is printed and the loop continues with the next rule.
                    this.scanRule(processDetail);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Final step of the apps thread. It walks each distinct storage root, plus the primary
     * external storage directory, for empty folders, log files and temp files, then posts one
     * aggregate item for each kind it found. The three sets must be assigned before the call,
     * because they are cleared here.
     */
    protected final void scanRoots() {
        this.scanStartTime = System.currentTimeMillis();
        this.emptyDirPaths.clear();
        this.logPaths.clear();
        this.tempPaths.clear();
        final HashSet<String> set = new HashSet<String>();
        // Adding to a set removes the duplicate when the primary directory is also one of the
        // roots.
        set.add(Environment.getExternalStorageDirectory().getPath());
        if (this.storageRoots != null) {
            for (final String root : this.storageRoots) {
                set.add(root);
            }
        }
        for (final String str : set) {
            if (this.cancelled) {
                return;
            }
            // Roots that are empty strings, whitelisted, or whose lower-cased path contains the
            // decoded text are skipped.
            if (TextUtils.isEmpty(str) || this.isWhitelistedPath(str, null) || str.toLowerCase().indexOf(StringDecoder.decode("")) != -1) {
                continue;
            }
            final File file = new File(str);
            if (!file.exists() || !file.isDirectory() || file.getPath().contains(StringDecoder.decode(""))) {
                continue;
            }
            try {
                if (file.listFiles() != null && file.listFiles().length != 0) {
                    // A root with entries is walked; an empty root is itself recorded as an empty
                    // folder.
                    this.scanRecursive(file);
                    continue;
                }
                this.postPathEvent(str);
                this.emptyDirPaths.add(str);
            }
            catch (OutOfMemoryError outOfMemoryError) {}
        }
        if (this.emptyDirPaths.size() > 0) {
            this.addEmptyFolders(this.emptyDirPaths);
        }
        if (this.logPaths.size() > 0) {
            this.addLogFiles(this.logPaths);
        }
        if (this.tempPaths.size() > 0) {
            this.addTempFiles(this.tempPaths);
        }
    }

    /**
     * Recursive walk for scanRoots. A directory is skipped when its path contains the decoded text
     * or when countPathDepth gives 0 or more than 6, which allows up to five levels below the
     * root. Non-empty directories are descended into; empty ones become empty-folder entries
     * unless a skipped keyword, the whitelist or the decoded text excludes them. Files are sorted
     * by suffix into the log or temp sets.
     */
    protected final void scanRecursive(final File file) {
        // the walk stops after 30 seconds
        if (this.cancelled || System.currentTimeMillis() - this.scanStartTime > 30000L || file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // Example: /r/a/b/c/d/e/f gives 7 and is skipped, while /r/a/b/c/d/e gives 6 and is
            // walked.
            if (file.getPath().contains(StringDecoder.decode("")) || this.countPathDepth(file) == 0 || this.countPathDepth(file) > 6) {
                return;
            }
            File[] listFiles = null;
            try {
                listFiles = file.listFiles();
            }
            catch (OutOfMemoryError outOfMemoryError) {}
            try {
                if (listFiles != null && listFiles.length != 0) {
                    for (final File file2 : listFiles) {
                        if (this.cancelled || System.currentTimeMillis() - this.scanStartTime > 30000L) {
                            return;
                        }
                        try {
                            // Children with either of two decoded names are never entered.
                            if (file2 != null && file2.exists() && !file2.getName().equals(StringDecoder.decode(""))
                                    && !file2.getName().equals(StringDecoder.decode(""))) {
                                this.scanRecursive(file2);
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                    }
                    // A non-empty directory is never recorded itself; only its empty descendants
                    // are.
                    return;
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {
                return;
            }
            // Empty folders whose path contains any skipped keyword, ignoring case, are left
            // alone.
            for (final String keyword : StringListProvider.getSkippedFolderKeywords()) {
                if (file.getAbsolutePath().toLowerCase().contains(keyword.toLowerCase())) {
                    return;
                }
            }
            if (!this.isWhitelistedPath(file.getAbsolutePath(), null)
                    && file.getAbsolutePath().toLowerCase().indexOf(StringDecoder.decode("")) == -1) {
                this.postPathEvent(file.getAbsolutePath());
                this.emptyDirPaths.add(file.getAbsolutePath());
            }
        }
        else if (file.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
            final String absolutePath = file.getAbsolutePath();
            final List<String> list = new ArrayList<String>();
            list.add(StringDecoder.decode(""));
            final Iterator<String> iterator = list.iterator();
            while (iterator.hasNext() && !absolutePath.contains(iterator.next())) {}
            // Files with the log suffix go to logPaths and are not tested against the temp
            // suffixes.
            this.logPaths.add(file.getAbsolutePath());
        }
        else if (file.getAbsolutePath().endsWith(StringDecoder.decode("")) || file.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
            // Either of two suffixes marks a temp file.
            this.tempPaths.add(file.getAbsolutePath());
        }
    }

    /**
     * Resets the run flags and starts each thread whose step JCActivity does not already mark as
     * checked. A thread for a checked step never starts, so its step-done event does not come from
     * it.
     */
    public final void startThreads() {
        this.cancelled = false;
        this.finished = false;
        if (!JCActivity.memoryChecked) {
            this.waitThread.start();
        }
        if (!JCActivity.residualChecked) {
            this.scanThread.start();
        }
        if (!JCActivity.appsChecked) {
            this.cleanThread.start();
        }
        if (!JCActivity.cacheChecked) {
            this.sweepThread.start();
        }
    }

    /**
     * Builds the four worker threads without starting them, claims the newest instance id, and
     * copies the rule collections. scanPaths, whitelist, packageRules and extraRules are copied
     * with collection constructors and so must be non-null; storageRoots and junkRules are kept by
     * reference. An empty or null knownPackages falls back to the installed app labels from the
     * helper.
     */
    public JunkScanner(final Context context, final List storageRoots, final Map junkRules, final Set scanPaths, final Set whitelist, final Map knownPackages, final Map packageRules, final Map extraRules) {
        this.finished = false;
        this.idle = true;
        this.startTime = 0L;
        this.pendingBytes = 0L;
        this.fileCount = 0L;
        this.totalBytes = 0L;
        this.completedPackages = 0;
        this.cancelled = false;
        this.groupSize = 0L;
        // Residual thread: custom paths, rule folders with the vendor checks, the known-game
        // table, thumbnails, then step 4.
        this.scanThread = new Thread(new Runnable() {
            @Override
            public final void run() {
                scanCustomPaths(JunkScanner.this);
                runScanTasks();
                scanKnownGames(JunkScanner.this);
                scanDcimThumbnails(JunkScanner.this);
                postResidualScanDone(JunkScanner.this);
            }
        });
        this.waitThread = new Thread(new Runnable() {
            @Override
            public final void run() {
                // The list must exist before startScan, because each size query hands it to its
                // observer.
                JunkScanner.this.runningProcesses = Collections.synchronizedList(new ArrayList<RunningProcessBean>());
                startScan(JunkScanner.this);
                // wait for the package size callbacks, at most 30 seconds
                while (JunkScanner.this.completedPackages < JunkScanner.this.knownPackages.size() && !JunkScanner.this.idle && System.currentTimeMillis() - JunkScanner.this.startTime <= 30000L) {
                    try {
                        Thread.sleep(50L);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // finished makes this block run once. stopAll does not set it, but dispatchJunk
                // drops the item once cancelled.
                if (!JunkScanner.this.finished) {
                    JunkScanner.this.finished = true;
                    JunkScanner.this.idle = true;
                    // The summed size becomes the size item after waiting, whether or not every
                    // package answered in time.
                    addSizeItem(JunkScanner.this, JunkScanner.this.totalBytes);
                    if (JunkScanner.this.instanceId == JunkScanner.instanceCounter && !JunkScanner.this.cancelled) {
                        EventBus.getDefault().post(new ScanStepDoneEvent(5));
                    }
                }
            }
        });
        // Sweep thread: installed-package rules, then step 2.
        this.sweepThread = new Thread(new Runnable() {
            @Override
            public final void run() {
                scanPackageRules();
                postCacheScanDone();
            }
        });
        // Apps thread: saved-app leftovers, cache folders, the storage walk, then step 3. A
        // JSONException skips only the first stage.
        this.cleanThread = new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    loadJsonRules(JunkScanner.this);
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
                scanCacheFolders();
                try {
                    // New sets are needed here because the constructor leaves them null and
                    // scanRoots clears them.
                    emptyDirPaths = new HashSet();
                    logPaths = new HashSet();
                    tempPaths = new HashSet();
                    scanRoots();
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                postAppsScanDone(JunkScanner.this);
            }
        });
        // Each new scanner silences older ones, since their instanceId no longer equals the
        // counter.
        ++JunkScanner.instanceCounter;
        this.instanceId = JunkScanner.instanceCounter;
        this.context = context;
        this.pathHelper = new MemoryInfoHelper(this.context);
        this.thumbnailsFolder = this.context.getResources().getString(R.string.thumbnails_folder);
        // A supplied map is copied; otherwise the helper's installed app labels are used directly.
        if (knownPackages != null && knownPackages.size() != 0) {
            this.knownPackages = new HashMap(knownPackages);
        }
        else {
            this.knownPackages = this.pathHelper.getAppLabels();
        }
        this.scanPaths = new HashSet(scanPaths);
        this.storageRoots = storageRoots;
        this.junkRules = junkRules;
        this.whitelist = new HashSet<String>(whitelist);
        this.packageRules = new HashMap<String, List<ProcessDetail>>(packageRules);
        this.extraRules = new HashMap(extraRules);
        this.packageManager = this.context.getPackageManager();
    }

    static {
        logTag = JunkScanner.class.getSimpleName();
        JunkScanner.instanceCounter = 0L;
    }

    /**
     * Stops the scan. Setting cancelled makes loops return early and blocks further items and
     * progress events, and setting idle ends the size wait. It then posts all four step-done
     * events, a stop event and process-list state 2 at once, without checking instanceId, so
     * listeners finish right away even while threads are still unwinding. Threads are neither
     * interrupted nor joined.
     */
    public final void stopAll() {
        this.cancelled = true;
        this.idle = true;
        EventBus.getDefault().post(new ScanStepDoneEvent(5));
        EventBus.getDefault().post(new ScanStepDoneEvent(3));
        EventBus.getDefault().post(new ScanStepDoneEvent(4));
        EventBus.getDefault().post(new ScanStepDoneEvent(2));
        EventBus.getDefault().post(new ScanStoppedEvent());
        EventBus.getDefault().post(new ProcessListStateEvent(2));
    }

    @Override
    public String toString() {
        // Debug text listing the process list, the sizes of the rule collections and the size
        // counters; the process list prints as null before the size thread runs.
        return StringDecoder.decode("") + this.runningProcesses + StringDecoder.decode("") + this.packageRules.size() + StringDecoder.decode("") + this.extraRules.size() + StringDecoder.decode("") + this.whitelist.size() + StringDecoder.decode("") + this.storageRoots.size() + StringDecoder.decode("") + this.knownPackages.size() + StringDecoder.decode("") + this.totalBytes + StringDecoder.decode("") + this.completedPackages + StringDecoder.decode("") + this.scanPaths.size() + StringDecoder.decode("") + this.junkRules.size() + StringDecoder.decode("");
    }
}
