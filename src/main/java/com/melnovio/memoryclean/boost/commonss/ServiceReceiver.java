/*
 * Handles package install and removal broadcasts by updating, through CommonUtils, a stored map
 * from package name to app label. Every other action returns before the intent's data is read.
 * Install adds the app's label only when none is stored yet, and removal deletes the entry.
 */
package com.melnovio.memoryclean.boost.commonss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;

/**
 * Keeps the stored package-to-label map (CommonUtils.cacheInstalledApps) in step with apps added and removed.
 */
public class ServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && !Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // the filter's hidden actions and scheme let other broadcasts in, such as the shortcut's: they carry no package
            return;
        }
        // Package broadcasts carry a package: URI, so its scheme-specific part is the bare package
        // name.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            PackageManager pm = context.getPackageManager();
            try {
                // The label is read from the newly installed app; if the package is already gone,
                // NameNotFoundException is logged and nothing is stored.
                String label = pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
                CommonUtils.putIfAbsentInMap(context, packageName, label);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // Removal deletes the package's entry, so the map does not keep uninstalled apps.
            CommonUtils.removeStoredValue(context, packageName);
        }
    }
}
