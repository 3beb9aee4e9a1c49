/*
 * Returns app labels, either read from an APK file on disk or looked up for an installed package,
 * and gives small string helpers. The helpers format the current date, blank out control
 * characters and expand '@'-prefixed placeholders. Each method is static and stateless, and apart
 * from expandPlaceholder each one returns a fallback value instead of throwing.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {
    public static String getCurrentDate() {
        // The fixed English locale keeps the output the same on every device, which matters
        // because FileUtils uses this string as both a preferences file name and a directory name.
        return new SimpleDateFormat(StringDecoder.decode(""), Locale.ENGLISH).format(new Date());
    }

    /**
     * Falls back to the APK's file name when the archive can't be parsed or its label is empty or
     * fails to load; for example "/x/app.apk" with no readable label gives "app.apk".
     */
    public static String getAppLabelFromApk(Context context, String apkPath) {
        String label;
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (packageArchiveInfo != null) {
            ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
            // Pointing both source paths at the archive lets loadLabel resolve the label resource
            // from the uninstalled APK file.
            if (Build.VERSION.SDK_INT >= 8) {
                applicationInfo.sourceDir = apkPath;
                applicationInfo.publicSourceDir = apkPath;
            }
            try {
                label = applicationInfo.loadLabel(context.getPackageManager()).toString();
            } catch (Exception e) {
                label = "";
            }
        } else {
            label = "";
        }
        return label.equals("") ? new File(apkPath).getName() : label;
    }

    /**
     * Returns a string of the same length with every character below a space and DEL (0x7f) turned
     * into a space, so "a\tb" becomes "a b"; null or empty input gives "".
     */
    public static String replaceControlChars(String str) {
        if (str == null || str.length() <= 0) {
            return "";
        }
        char[] toCharArray = str.toCharArray();
        for (int i = 0; i < toCharArray.length; i++) {
            if (toCharArray[i] < ' ' || toCharArray[i] == '\u007f') {
                toCharArray[i] = ' ';
            }
        }
        return new String(toCharArray);
    }

    public static String expandPlaceholder(String str, String str2) {
        char charAt = str.charAt(0);
        char charAt2 = str.charAt(1);
        String str4 = StringDecoder.decode("") + str2 + StringDecoder.decode("");
        String str5 = StringDecoder.decode("") + str2 + StringDecoder.decode("");
        String str6 = StringDecoder.decode("") + str2 + StringDecoder.decode("");
        if (charAt == '@') {
            StringBuilder stringBuilder;
            switch (charAt2) {
                case '1':
                    // The capacity is exact: the wrapped text plus str, minus the two marker
                    // characters that are dropped.
                    stringBuilder = new StringBuilder(((str4.length() + str.length()) - 2));
                    stringBuilder.append(str4).append(str.substring(2));
                    str = stringBuilder.toString();
                    break;
                case '2':
                    stringBuilder = new StringBuilder(((str5.length() + str.length()) - 2));
                    stringBuilder.append(str5).append(str.substring(2));
                    str = stringBuilder.toString();
                    break;
                case '3':
                    stringBuilder = new StringBuilder(((str6.length() + str.length()) - 2));
                    stringBuilder.append(str6).append(str.substring(2));
                    str = stringBuilder.toString();
                    break;
                default:
                    break;
            }
        }
        return str;
    }

    /**
     * Returns null for an empty name or when the lookup throws, for example for an unknown
     * package. GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
     * data.
     */
    public static String getAppLabel(Context context, String packageName) {
        String label = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (applicationInfo != null) {
                    label = applicationInfo.loadLabel(packageManager).toString();
                }
            } catch (Exception e) {
            }
        }
        return label;
    }
}
