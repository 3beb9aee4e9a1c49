/*
 * Static helpers over an Android context. They read the clock, check the network, permissions and
 * package details, and store typed values in SharedPreferences through putPreference and
 * getPreference. They also keep a package-name-to-label map as one serialized string and broadcast
 * home-screen shortcut intents. Methods that take no context use CCanApplication.appContext, so
 * that field must be set before they run. The map helpers share one text format: mapToString
 * writes it and parseStringMap reads it, and each stored-map method parses the whole string,
 * changes it and commits it back.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.WindowManager;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

public class CommonUtils {
    public static int counter = 0;
    private static final String TAG = CommonUtils.class.getSimpleName();

    public static int randomPercent() {
        // nextInt(100) yields 0..99, so adding 1 gives a value from 1 to 100 inclusive.
        Random random = new Random();
        return random.nextInt(100) + 1;
    }

    public static String getCurrentDate() {
        String sDate = null;
        Date cDate;
        try {
            cDate = new Date(System.currentTimeMillis());
            // Any failure while building or applying the decoded pattern is swallowed, so the
            // method returns null rather than throwing.
            sDate = new SimpleDateFormat(StringDecoder.decode(""),
                    Locale.getDefault()).format(cDate);
        } catch (Exception ignored) {
        }

        return sDate;
    }

    public static int parseHourOfDay(long l) {
        int hourOfDay = 0;
        String sDate = null;
        Date cDate;
        String[] splits;
        try {
            cDate = new Date(l);
            // The time is formatted with a decoded pattern and split on a decoded separator, and
            // the second piece is read as an int.
            sDate = new SimpleDateFormat(StringDecoder.decode(""),
                    Locale.getDefault()).format(cDate);

            splits = sDate.split(StringDecoder.decode(""));
            // If there are fewer than two pieces or the piece is not numeric, the exception is
            // swallowed and 0 is returned.
            hourOfDay = Integer.valueOf(splits[1]);
        } catch (Exception ignored) {

        }

        return hourOfDay;
    }

    public static int getTimeSeconds() {
        // Milliseconds are divided by 1000 to get whole seconds, which are then parsed back
        // through a string into an int.
        return Integer.valueOf(String.valueOf(new Date().getTime() / 1000));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        boolean isNetWorkAvailable = false;
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, getActiveNetworkInfo returns null and the method reports
            // false.
            if (networkInfo != null) {
                isNetWorkAvailable = networkInfo.isAvailable();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return isNetWorkAvailable;
    }

    public static void cacheInstalledApps(final Context context) {
        // The package scan runs on a new thread so the caller does not wait for every label to
        // load.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences appPrefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                SharedPreferences.Editor e = appPrefs.edit();

                // The map is built only when no value is stored under the decoded key, so it is
                // filled once and later calls do nothing while it exists.
                if (appPrefs.getString(StringDecoder.decode(""), null) == null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
                    for (int i = 0; i < installedPackages.size(); i++) {
                        PackageInfo packageInfo = installedPackages.get(i);
                        // loadLabel returns the user-visible app name, which is stored against the
                        // package name, so each entry reads packageName to label.
                        String appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                        String pn = packageInfo.packageName;
                        map.put(pn, appName);
                    }

                    e.putString(StringDecoder.decode(""), mapToString(map));
                    // commit writes synchronously, which is acceptable here because this runs off
                    // the caller's thread.
                    e.commit();
                }
            }
        }).start();
    }

    public static String getCurrentProcessName(Context context) {
        ActivityManager manager = context.getSystemService(ActivityManager.class);

        // The list of running processes is scanned for the entry whose pid matches this process;
        // if none matches, null is returned.
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : manager
                .getRunningAppProcesses()) {
            try {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    public static void setLongValue(Context context, long lastRan) {
        putPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), lastRan);
    }

    public static long getLongPreference(Context context) {
        // The default is the Integer 0, not a Long, so the getLong branch falls back to 0L, and
        // the final branch in getPreference converts it with longValue so this cast to Long holds.
        return (Long) getPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), Long.class, 0);
    }

    public static void setStringValue(Context context, String lastDate) {
        putPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), lastDate);
    }

    public static String getStringPreference(Context context) {
        return (String) getPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), String.class, "");
    }

    public static int[] getScreenSize(Context context) {
        WindowManager wm = context.getSystemService(WindowManager.class);
        int[] result = new int[2];
        // Index 0 holds the default display width and index 1 its height.
        result[0] = wm.getDefaultDisplay().getWidth();
        result[1] = wm.getDefaultDisplay().getHeight();
        return result;
    }

    public static boolean isSystemApp(String packageName) {
        PackageManager pm = CCanApplication.appContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_CONFIGURATIONS);
            // The package counts as a system app only when the FLAG_SYSTEM bit is set; an unknown
            // package logs the error and gives false.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasPermission(String permission) {
        // The check is made against this app's own package name.
        return CCanApplication.appContext.getPackageManager().checkPermission(permission,
                CCanApplication.appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getVersionName() {
        PackageManager packageManager = CCanApplication.appContext.getPackageManager();
        PackageInfo packageInfo = null;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(CCanApplication.appContext.getPackageName(), 0);
            // If the own-package lookup fails, the empty string set above is returned.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionCode() {
        PackageManager packageManager = CCanApplication.appContext.getPackageManager();
        PackageInfo packageInfo = null;
        String versionCode = "";
        try {
            packageInfo = packageManager.getPackageInfo(CCanApplication.appContext.getPackageName(), 0);
            // The numeric version code is turned into a string, so a failed lookup and a missing
            // code both surface as strings.
            versionCode = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getPackageName() {
        PackageManager packageManager = CCanApplication.appContext.getPackageManager();
        PackageInfo packageInfo = null;
        String packageName = "";
        try {
            packageInfo = packageManager.getPackageInfo(CCanApplication.appContext.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static Uri getLocalizedUri(Context context) {
        Uri rateURI;
        // The URI is chosen by comparing a build string resource against decoded names in order,
        // with the last branch as the fallback.
        String build = context.getString(R.string.inter_nation_nal);
        if (StringDecoder.decode("").equals(build)) {
            rateURI = Uri.parse("");
        } else if (StringDecoder.decode("").equals(build)) {
            rateURI = Uri.parse("");
        } else if (StringDecoder.decode("").equals(build)) {
            rateURI = Uri.parse("");
        } else if (StringDecoder.decode("").equals(build)) {
            rateURI = Uri.parse("");
        } else {
            rateURI = Uri.parse("");
        }
        return rateURI;
    }

    public static void putPreference(Context mContext, String location, String key, Object value) {
        SharedPreferences mPrefs = mContext.getSharedPreferences(location, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();

        // Only Boolean, Float, Integer, Long and String are written; any other type or a null
        // value adds nothing, but the editor is still committed.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public static Object getPreference(Context mContext, String location, String key, Class<?> expectedClass, Object defaultValue) {
        Object val = null;
        // A null default skips the lookup entirely, and the method returns null.
        if (defaultValue != null) {
            SharedPreferences mPrefs = mContext.getSharedPreferences(location, Context.MODE_PRIVATE);
            // simple class name, without the "java.lang." prefix
            String classStr = expectedClass.getName().substring(10);
            if (classStr.equals(StringDecoder.decode(""))) {
                // Each branch passes the default only when it already has the matching type;
                // otherwise it substitutes false, 0 or null.
                val = mPrefs.getBoolean(key, defaultValue instanceof Boolean ? (Boolean) defaultValue : false);
            } else if (classStr.equals(StringDecoder.decode(""))) {
                val = mPrefs.getFloat(key, defaultValue instanceof Float ? (Float) defaultValue : 0);
            } else if (classStr.equals(StringDecoder.decode(""))) {
                val = mPrefs.getInt(key, defaultValue instanceof Integer ? (Integer) defaultValue : 0);
            } else if (classStr.equals(StringDecoder.decode(""))) {
                val = mPrefs.getLong(key, defaultValue instanceof Long ? (Long) defaultValue : 0L);
            } else if (classStr.equals(StringDecoder.decode(""))) {
                val = mPrefs.getString(key, defaultValue instanceof String ? (String) defaultValue : null);
            } else {
                // the type name matches none of the hidden names: go on with the default, as the type asked for
                val = expectedClass == Long.class ? ((Number) defaultValue).longValue() : defaultValue;
            }
        }
        return val;
    }

    /**
     * convert String-String map into String
     */
    public static String mapToString(Map map) {
        // Each entry is written as key, decoded pair separator, value, and a decoded entry
        // separator goes between entries but not after the last. A null value is written as
        // nothing, keys must be non-null, and neither keys nor values may contain either
        // separator, or parseStringMap splits them differently.
        StringBuffer result = new StringBuffer();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();

            result.append(entry.getKey().toString())
                    .append(StringDecoder.decode(""))
                    .append(entry.getValue() == null ? "" : entry.getValue().toString())
                    .append(iterator.hasNext() ? StringDecoder.decode("") : "");
        }
        return result.toString();
    }

    public static String getMetaDataString() {
        PackageManager packageManager = CCanApplication.appContext.getPackageManager();
        ApplicationInfo appInfo = null;
        String metaData = "";
        try {
            appInfo = packageManager
                    .getApplicationInfo(
                            getPackageName(), PackageManager.GET_META_DATA);
            metaData = appInfo.metaData.getString(StringDecoder.decode(""));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }

    public static String getStoredValue(Context context, String key) {
        SharedPreferences appPrefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor e = appPrefs.edit();
        // The whole serialized map is parsed on every call, so the lookup costs grow with the
        // number of stored entries.
        String map = appPrefs.getString(StringDecoder.decode(""), null);
        if (map != null) {
            Map<String, String> strMap = parseStringMap(map);
            if (strMap.containsKey(key)) {
                return strMap.get(key);
            }
        }
        return null;
    }

    public static String removeStoredValue(Context context, String key) {
        SharedPreferences appPrefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor e = appPrefs.edit();
        String map = appPrefs.getString(StringDecoder.decode(""), null);
        if (map != null) {
            Map<String, String> strMap = parseStringMap(map);
            if (strMap.containsKey(key)) {
                String value = strMap.get(key);
                // The key is removed from the parsed copy, and the full map is then re-serialized
                // and committed so the stored string matches.
                strMap.remove(key);

                e.putString(StringDecoder.decode(""), mapToString(strMap));
                e.commit();

                return value;
            }
        }
        return null;
    }

    public static void putIfAbsentInMap(Context context, String key, String value) {
        SharedPreferences appPrefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor e = appPrefs.edit();
        String map = appPrefs.getString(StringDecoder.decode(""), null);
        // When no map is stored yet, nothing is written, so this method adds to an existing map
        // but never creates one.
        if (map != null) {
            Map<String, String> strMap = parseStringMap(map);
            if (!strMap.containsKey(key)) {
                strMap.put(key, value);
                e.putString(StringDecoder.decode(""), mapToString(strMap));
                e.commit();
            }
        }
    }

    public static Map parseStringMap(String mapString) {
        Map<String, String> result = new HashMap<String, String>();
        // StringTokenizer skips empty tokens. A null value written by mapToString leaves a pair
        // with only its key token, so it reads back as null.
        StringTokenizer entries = new StringTokenizer(mapString, StringDecoder.decode(""));
        while (entries.hasMoreTokens()) {
            StringTokenizer keyValue = new StringTokenizer(entries.nextToken(), StringDecoder.decode(""));
            // If a value held the pair separator, only its first piece would be kept here.
            result.put(keyValue.nextToken(), keyValue.hasMoreTokens() ? keyValue.nextToken() : null);
        }
        return result;
    }

    public static void createShortcut(Context mContext) {

        // Any previously flagged shortcut is removed first, so a re-create does not leave a
        // duplicate behind.
        removeShortcut(mContext);

        Intent addShortcutIntent = new Intent(
                StringDecoder.decode(""));
        // 快捷名称
        addShortcutIntent.putExtra(
                "", mContext.getString(R.string.quick_clenk_name));
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction(StringDecoder.decode(""));
        addShortcutIntent.putExtra("",
                shortcutIntent);
        mContext.sendBroadcast(addShortcutIntent);

        // After the broadcast, the decoded preference flag is stored as false.
        CommonUtils.putPreference(mContext, AppConstants.PREFS_NAME, StringDecoder.decode(""), false);
    }

    public static void removeShortcut(Context mContext) {
        boolean isShortcutCreated = (Boolean) CommonUtils.getPreference(mContext, AppConstants.PREFS_NAME, StringDecoder.decode(""), Boolean.class, false);
        // The removal is broadcast only when the flag is true, and the flag is cleared afterwards,
        // so repeated calls send nothing.
        if (isShortcutCreated) {
            Intent shortcut = new Intent(StringDecoder.decode(""));
            shortcut.putExtra("",
                    AppConstants.SHORTCUT_EXTRA_KEY);
            Intent shortcutIntent = new Intent();
            shortcutIntent.setAction(StringDecoder.decode(""));
            shortcutIntent.addCategory(StringDecoder.decode(""));
            shortcut.putExtra("", shortcutIntent);
            mContext.sendBroadcast(shortcut);

            CommonUtils.putPreference(mContext, AppConstants.PREFS_NAME, StringDecoder.decode(""), false);
        }
    }

    private static void sendShortcutIntent(Context mContext) {
        Intent shortcut = new Intent();
        shortcut.setAction(StringDecoder.decode(""));
        shortcut.putExtra("",
                mContext.getString(R.string.quick_clenk_name));
        shortcut.putExtra(StringDecoder.decode(""),
                false);
        // The icon bitmap is decoded from resources on every call and carried in the broadcast
        // extras.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.quickicon);
        shortcut.putExtra("", bitmap);
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction(StringDecoder.decode(""));
        // This second setAction replaces the action set just above, so only this one takes effect.
        shortcutIntent
                .setAction(StringDecoder.decode(""));
        shortcutIntent
                .addCategory(StringDecoder.decode(""));
        shortcut.putExtra("", shortcutIntent);
        mContext.sendBroadcast(shortcut);
    }

    public static void ensureShortcut(Context mContext) {
        // The intent is sent only while the flag is false and the flag is then set to true, so
        // repeated calls send it once until something clears the flag.
        if (!(Boolean) CommonUtils.getPreference(mContext, AppConstants.PREFS_NAME, StringDecoder.decode(""), Boolean.class, false)) {
            sendShortcutIntent(mContext);

            CommonUtils.putPreference(mContext, AppConstants.PREFS_NAME, StringDecoder.decode(""), true);
        }
    }

    public static String getEmptyString() {
        return "";
    }

    public static Uri buildUri(String value) {
        // A null value returns null instead of being appended; otherwise the decoded prefix is
        // joined to the value and parsed.
        if (value == null)
            return null;
        return Uri.parse(StringDecoder.decode("") + value);
    }

}
