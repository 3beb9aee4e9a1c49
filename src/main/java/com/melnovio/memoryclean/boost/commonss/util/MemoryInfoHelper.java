/*
 * Gathers device facts through the Android framework: a readable size string, the foreground and
 * launcher packages, whether a package has a running process or service, lowercased labels of
 * installed packages, and usable storage roots. Most methods catch exceptions and fall back to an
 * empty string, false or an empty collection, so callers get a value rather than an error. An
 * instance keeps the Context and its PackageManager from construction. isProcessRunning and
 * isServiceRunning both reassign the shared activityManager field before use, and formatSize is
 * static and needs a Context only for its unit strings.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryInfoHelper {

    Context context;
    PackageManager packageManager;
    Drawable defaultIcon;
    public long totalMemory = 0;
    public long availMemory = 0;
    public long usedMemory = 0;
    public long cacheSize = 0;
    long junkSize = 0;
    long residualSize = 0;
    long apkSize = 0;
    long cacheTotal = 0;
    long logSize = 0;
    long tmpSize = 0;
    long dataSize = 0;
    long thumbSize = 0;
    List processList = new ArrayList();
    List serviceList = new ArrayList();

    /**
     * The Context must be non-null, since the PackageManager and the framework's default app icon
     * are both taken from it here.
     */
    public MemoryInfoHelper(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        defaultIcon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);// 默认图标
    }

    /**
     * Divides by 1024 while the value exceeds 900, stopping at GB. For 1,500,000: 1500000/1024 =
     * 1464.8 is over 900, so it becomes 1464.8/1024 ≈ 1.43 with the MB suffix. Values of 900 or
     * less skip division and keep their own number with the KB suffix.
     */
    public static String formatSize(Context ctx, long size) {
        String suffix = null;
        float fSize = 0;
        // A null Context yields an empty string, because the unit text below comes from its
        // resources.
        if (ctx == null) {
            return "";
        }
        if (size > 900) {
            suffix = "KB";
            fSize = size / 1024f;
            if (fSize > 900) {
                suffix = "MB";
                fSize /= 1024f;
                if (fSize > 900) {
                    suffix = "GB";
                    fSize /= 1024f;
                }
            }
        } else {
            suffix = "KB";
            fSize = size;
        }
        String result = "";
        // Picks one of three format patterns by magnitude: below 1, below 10, and 10 or more.
        if (fSize < 1f) {
            result = String.format(StringDecoder.decode(""), fSize);
        } else if (fSize < 10) {
            result = String.format(StringDecoder.decode(""), fSize);
        } else {
            result = String.format(StringDecoder.decode(""), fSize);
        }

        // The suffix string only selects which string resource supplies the localized unit.
        result += ctx.getString(suffix.equals("KB") ? R.string.kb : suffix.equals("MB") ? R.string.mb
                : R.string.gb);
        return result;
    }

    /**
     * Returns an empty string when nothing is found or any call throws.
     */
    public final String getForegroundProcess() {
        String pkName = "";
        try {

            // Up to API 20 the top activity of the newest running task gives the package; later
            // levels scan running processes instead.
            if (Build.VERSION.SDK_INT <= 20) {
                ActivityManager mActivityManager = (ActivityManager) context
                        .getSystemService(StringDecoder.decode(""));
                List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);

                if (!tasks.isEmpty()) {
                    ComponentName topActivity = tasks.get(0).topActivity;
                    pkName = topActivity.getPackageName();
                }
            } else {

                ActivityManager am = context.getSystemService(ActivityManager.class);
                List<ActivityManager.RunningAppProcessInfo> processInfos = am
                        .getRunningAppProcesses();
                // Takes the first process whose importance is IMPORTANCE_FOREGROUND and returns
                // its process name, which can differ from its package name.
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        pkName = processInfo.processName;
                        break;
                    }
                }
            }

        } catch (Exception e) {

        }

        return pkName;
    }

    /**
     * Removes only the first prefix in list order that matches, so order decides the result: with
     * prefixes "com." then "com.a." and the name "com.a.b", the result is "a.b". If an exception
     * is thrown, pkName is returned as it stood at that point.
     */
    public final String stripPrefix(List<String> prefixs, String pkName) {
        try {
            for (String prefix : prefixs) {
                if (pkName.startsWith(prefix)) {
                    pkName = pkName.substring(prefix.length());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkName;

    }

    /**
     * Probes the directory by creating a child file when it is absent and then deleting it; true
     * whenever those steps finish without throwing, false on any exception.
     */
    public final boolean canWriteDir(String path) {
        boolean can_write = false;
        try {
            File file = new File(path);
            file = new File(file, StringDecoder.decode(""));
            if (!file.exists()) {
                file.createNewFile();
            }
            file.delete();
            can_write = true;
        } catch (Exception e) {

        }
        return can_write;

    }

    /**
     * Resolves the default activity for an intent built from decoded action and category strings
     * and returns its package; a null resolution throws inside the try, and the result stays
     * empty.
     */
    public final String getLauncherPackage() {
        String runtask = "";
        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            ResolveInfo res = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            runtask = res.activityInfo.packageName;
        } catch (Exception e) {
        }

        return runtask;
    }

    /**
     * Scans the package lists of all running app processes for an exact match; a null or empty
     * name returns false without any system call.
     */
    public final boolean isProcessRunning(String packageName) {
        boolean isRunning = false; // 判断程序是否在运行
        if (!TextUtils.isEmpty(packageName)) {
            activityManager = (ActivityManager) context
                    .getSystemService(StringDecoder.decode(""));
            List<ActivityManager.RunningAppProcessInfo> listInfo = activityManager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo apinfo : listInfo) {
                if (apinfo.pkgList != null) {
                    for (String pkgName : apinfo.pkgList) {
                        // The break leaves only the inner loop; the outer loop keeps going, but
                        // the result stays true once set.
                        if (!TextUtils.isEmpty(pkgName) && pkgName.equals(packageName)) {
                            isRunning = true;
                            break;
                        }
                    }
                }
            }
        }
        return isRunning;
    }

    /**
     * Maps each installed package name to its label, lowercased when non-empty. A package whose
     * label load throws is left out, and a failure while listing packages returns an empty map.
     */
    public final Map getAppLabels() {
        Map labels = new HashMap();
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);

            for (PackageInfo pi : packages) {
                try {
                    String packName = pi.packageName;
                    String label = String.valueOf(pi.applicationInfo.loadLabel(pm));
                    if (!TextUtils.isEmpty(label)) {
                        label = label.toLowerCase();
                    }
                    labels.put(packName, label);
                } catch (Exception e1) {
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return labels;
    }

    /**
     * Shared by isProcessRunning and isServiceRunning, each of which reassigns it before use.
     */
    private ActivityManager activityManager;

    /**
     * Checks every running service, requested with the limit Integer.MAX_VALUE, for one whose
     * component package equals the argument; a null or empty name returns false.
     */
    public final boolean isServiceRunning(String packageName) {

        boolean isRunning = false; // 判断程序是否在运行
        if (!TextUtils.isEmpty(packageName)) {
            activityManager = (ActivityManager) context
                    .getSystemService(StringDecoder.decode(""));
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                    .getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo servicePs : serviceList) {
                ComponentName serviceName = servicePs.service;
                String pkg = serviceName.getPackageName();
                if (pkg != null) {
                    // When the package contains the decoded text, only the first piece of
                    // splitting on the decoded pattern is compared.
                    if (pkg.contains(StringDecoder.decode(""))) {
                        pkg = pkg.split(StringDecoder.decode(""))[0];
                    }
                    if (!TextUtils.isEmpty(pkg) && pkg.equals(packageName)) {
                        isRunning = true;
                        break;
                    }
                }
            }
        }
        return isRunning;
    }

    /**
     * Collects storage root paths that list at least one entry. Above API 10 each volume from
     * StorageVolumes is turned into a path with ReflectUtils, five decoded paths are skipped, and
     * from API 19 a path must also pass canWriteDir. At API 10 and below only the primary external
     * directory is considered, and only when its state equals a decoded value.
     */
    public final List<String> getStoragePaths() {
        List<String> roots = new ArrayList<>();
        try {
            boolean flag = false;
            if (Build.VERSION.SDK_INT > 10) {
                StorageVolumes vo = new StorageVolumes(context);
                Object mVolume[] = vo.getVolumeList();// 得到存储器列表
                for (Object volume : mVolume) {
                    String path = ReflectUtils.callStringMethod(volume);
                    flag = false;
                    if (!(path.equals(StringDecoder.decode("")) || path
                            .equals(StringDecoder.decode(""))
                            || path.equals(StringDecoder.decode(""))
                            || path.equals(StringDecoder.decode(""))
                            || path.equals(StringDecoder.decode("")))) {
                        flag = true;
                    }
                    if (flag) {
                        File file = new File(path);
                        File[] listFiles = file.listFiles();
                        if (listFiles != null && listFiles.length > 0) {
                            if (Build.VERSION.SDK_INT < 19) {
                                roots.add(path);
                            } else if (canWriteDir(path)) {
                                roots.add(path);
                            }

                        }
                    }
                }
            } else {
                final File sdcard = Environment.getExternalStorageDirectory();
                if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
                    File[] listFiles = sdcard.listFiles();
                    if (listFiles != null && listFiles.length > 0) {
                        roots.add(sdcard.getPath());
                    }
                }
            }
        } catch (Exception | OutOfMemoryError e1) {
        }
        try {
            // If nothing qualified, falls back to the primary external storage directory when it
            // lists at least one entry.
            if (roots.size() == 0) {
                File file = Environment.getExternalStorageDirectory();
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    roots.add(file.getPath());
                }
            }
        } catch (Exception | OutOfMemoryError e2) {
        }

        return roots;
    }

    private int sdkVersion = 0;
    private double gbScale = 1.073741824;

}
