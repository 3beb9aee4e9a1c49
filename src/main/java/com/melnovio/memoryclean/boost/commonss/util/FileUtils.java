/*
 * Keeps a per-day counter in a SharedPreferences file named by the current date, and records file
 * paths under that counter. saveFilePath takes the next counter value, makes sure the dated
 * directory exists, and stores the path under the counter as its key. isSupportedFile checks a
 * name against four suffixes, ignoring case.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.io.File;

public final class FileUtils {

    /**
     * Returns the stored value before incrementing, so successive calls give 0, 1, 2. commit
     * writes synchronously, so the new count is on disk before the value is used.
     */
    public static int incrementCounter(Context context, String prefsName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        int i = sharedPreferences.getInt(StringDecoder.decode(""), 0);
        sharedPreferences.edit().putInt(StringDecoder.decode(""), i + 1).commit();
        return i;
    }

    /**
     * Compares in lower case, so suffix matching ignores case; a null name throws.
     */
    public static boolean isSupportedFile(String str) {
        return str.toLowerCase().endsWith(StringDecoder.decode(""))
                || str.toLowerCase().endsWith(StringDecoder.decode(""))
                || str.toLowerCase().endsWith(StringDecoder.decode(""))
                || str.toLowerCase().endsWith(StringDecoder.decode(""));
    }

    public static boolean saveFilePath(Context context, String path) {
        new File(path);
        String currentDate = AppUtils.getCurrentDate();
        // The counter is per date, so numbering restarts at 0 in each new date's preferences file.
        int incrementCounter = incrementCounter(context, currentDate);
        String dirPath = CleanPaths.primaryDirPath + StringDecoder.decode("") + File.separator + currentDate;
        String filePath = dirPath + File.separator + StringDecoder.decode("") + incrementCounter;
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        context.getSharedPreferences(currentDate, Context.MODE_MULTI_PROCESS).edit().putString(String.valueOf(incrementCounter), path).commit();
        // Returns true whether or not mkdirs succeeded.
        return true;
    }
}
