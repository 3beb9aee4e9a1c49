/*
 * Receives package statistics from the package manager and turns one package's cache size into
 * scanner progress. It writes straight into fields shared with JunkScanner: it resets fileCount,
 * puts this package's cache bytes in pendingBytes, adds them to totalBytes, and bumps
 * completedPackages. When the scanner is not idle, it also appends a RunningProcessBean to the
 * shared process list and reports the app label through notifyPath. An exception during this work
 * sets the scanner idle, which stops listing for later callbacks. Totals still accumulate after
 * that.
 */
package com.melnovio.memoryclean.boost.jk.clean;

import android.annotation.SuppressLint;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.commonss.bean.RunningProcessBean;
import com.melnovio.memoryclean.boost.commonss.util.AppUtils;

import java.util.List;

final class PackageSizeObserver extends IPackageStatsObserver.Stub {
    final JunkScanner scanner;

    long size = 0;

    String packageName;

    /**
     * The list is supplied by the caller and filled in place, so the caller sees each new entry
     * directly.
     */
    private List<RunningProcessBean> processes;

    public PackageSizeObserver(JunkScanner scanner, String packageName, List<RunningProcessBean> totalProcesses) {
        this.scanner = scanner;

        size = 0;
        this.packageName = packageName;
        this.processes = totalProcesses;
    }


    @SuppressLint("NewApi")
    @Override
    public final void onGetStatsCompleted(final PackageStats stats,
                                          final boolean succedeed) {
        // pendingBytes is overwritten, not summed, on each callback, so it only ever holds the
        // current package's bytes.
        scanner.fileCount = 0L;
        scanner.pendingBytes = stats.cacheSize;
        try {
            // From API 14 the external cache counts too. For example, cacheSize 4096 and
            // externalCacheSize 1024 give pendingBytes 5120, and all 5120 are added to totalBytes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                scanner.pendingBytes += stats.externalCacheSize;
                if (scanner.pendingBytes > 0L) {
                    RunningProcessBean processSize = new RunningProcessBean();
                    processSize.processName = AppUtils.getAppLabel(scanner.context, packageName);
                    processSize.appName = packageName;
                    processSize.usedSize = (scanner.pendingBytes);
                    // idle only keeps the entry out of the list and the progress report; the bytes
                    // are still counted in totalBytes below.
                    if (!scanner.idle) {
                        processes.add(processSize);
                        JunkScanner.notifyPath(scanner, processSize.processName);
                    }

                }
                scanner.totalBytes += scanner.pendingBytes;
            } else {
                if (stats.cacheSize > 0L) {
                    RunningProcessBean processSize = new RunningProcessBean();
                    processSize.processName = AppUtils.getAppLabel(scanner.context, packageName);
                    processSize.appName = packageName;
                    processSize.usedSize = (stats.cacheSize);
                    if (!scanner.idle) {
                        processes.add(processSize);
                        JunkScanner.notifyPath(scanner, scanner.context.getString(R.string.system_cache) + processSize.processName);
                    }

                }

                scanner.totalBytes += stats.cacheSize;

            }
        } catch (Exception e) {

            // Marks the scanner idle so that later callbacks stop adding entries, while their
            // sizes are still totalled.
            scanner.idle = true;
        }
        // Counted whether or not an exception occurred, so each callback moves the completion
        // count forward exactly once.
        scanner.completedPackages++;
    }
}
