/*
 * Holds one installed package's display data (icon, label, package name, storage flag and total
 * size). UrActivity.loadPackages fills it in, and AppListAdapter reads it when binding a row.
 */
package com.melnovio.memoryclean.boost.softmanager;

import android.graphics.drawable.Drawable;

public class AppInfo {
    /**
     * Sum of cache, code and data bytes from the package stats callback. It stays 0 until that
     * callback runs, which can be after the row is first drawn.
     */
    private long totalSize;
    private Drawable icon;
    private String label;
    private String packageName;
    private boolean userApp;
    /**
     * True unless the package's application flags carry FLAG_EXTERNAL_STORAGE.
     */
    private boolean onInternalStorage;
    private String versionName;
    private int uid;

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnInternalStorage(boolean onInternalStorage) {
        this.onInternalStorage = onInternalStorage;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    public String getLabel() {
        return this.label;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean isOnInternalStorage() {
        return this.onInternalStorage;
    }

}
