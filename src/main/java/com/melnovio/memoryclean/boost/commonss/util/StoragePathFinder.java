/*
 * Finds a small scale number by reading numeric text from files and records which file produced
 * it. getStorageScale first re-reads the path cached in preferences, then searches two directory
 * layouts with findInDirs, then a fixed candidate list with findInList. A successful lookup
 * normalizes the raw number into roughly 20 to 100, writes the source path to the static
 * CCanApplication.processName and to preferences, and stops. Both searches skip paths already
 * present as a value in the getDefaultPrefs file.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class StoragePathFinder {

    /**
     * Scans children of rootDir whose names start with dir, reads fileName in each, and accepts a
     * directory only if that text passes every exclusion check. The first accepted directory whose
     * props file exists, is not already stored, and holds a positive number wins. A missing or
     * unlistable root, or any exception, gives 0.
     */
    private static int findInDirs(String rootDir, String dir, String fileName, String props,
            Context context) {
        int ret = 0;
        try {
            File root = new File(rootDir);
            if (root.exists()) {
                File files[] = root.listFiles();
                // Sorting by path makes the first match repeatable; a null listing throws here and
                // is caught below, returning 0.
                Arrays.sort(files);
                for (File child : files) {
                    if (child.isDirectory()) {
                        String sName = child.getName();
                        if (sName.startsWith(dir)) {
                            File infoFile = new File(child.getAbsolutePath() + File.separator
                                    + fileName);
                            if (infoFile.exists()) {
                                String dataString = readFileText(infoFile.getAbsolutePath());
                                // dataString keeps the trailing newline that readFileText adds, so
                                // these whole-value comparisons see that newline.
                                if (!dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.startsWith(StringDecoder.decode(""))
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.equalsIgnoreCase("")
                                        && !dataString.contains(StringDecoder.decode(""))
                                        && !dataString.contains(StringDecoder.decode(""))) {
                                    File fuse = new File(child.getAbsolutePath() + File.separator
                                            + props);
                                    if (fuse.exists()
                                            && !isStoredPath(fuse.getAbsolutePath(), context)) {
                                        String fuse_max = readFileText(fuse.getAbsolutePath());
                                        if (isNumeric(fuse_max.trim())) {
                                            int max = Integer.parseInt(fuse_max.trim());
                                            if (max > 0) {
                                                ret = max;
                                                // Divides by 10 until the value is at most 100, then
                                                // doubles until it is above 19, giving 20 to 100.
                                                // For 1,800,000: 180000, 18000, 1800, 180, 18, then
                                                // 18 doubles to 36. Because max is positive, the
                                                // doubling loop always ends.
                                                while (ret > 100) {
                                                    ret /= 10;
                                                }
                                                while (ret <= 19) {
                                                    ret <<= 1;
                                                }

                                                // Records the winning path both in the shared static
                                                // and in preferences, so the first step of
                                                // getStorageScale can reuse it later.
                                                CCanApplication.processName = fuse.getAbsolutePath();
                                                getPrefs(context)
                                                        .edit()
                                                        .putString(
                                                                StringDecoder
                                                                        .decode(""),
                                                                CCanApplication.processName)
                                                        .commit();
                                                break;
                                            }
                                        }

                                    }
                                }
                            }

                        }

                    }
                }
            }
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Same lookup over a flat list of file paths, with a doubling threshold of 20, so results fall
     * in 21 to 100 (20 becomes 40). Returns 0 when no unstored path holds a positive number.
     */
    private static int findInList(ArrayList list, Context context) {

        int ret = 0;
        for (Object rt : list) {
            String path = (String) rt;
            if (isStoredPath(path, context)) {
                continue;
            }
            // A missing file reads as an empty string, which isNumeric rejects.
            String fuse_max = readFileText(path);
            if (isNumeric(fuse_max.trim())) {
                int max = Integer.parseInt(fuse_max.trim());
                if (max > 0) {
                    ret = max;
                    while (ret > 100) {
                        ret /= 10;
                    }
                    while (ret <= 20) {
                        ret *= 2;
                    }

                    CCanApplication.processName = path;
                    getPrefs(context).edit()
                            .putString(StringDecoder.decode(""),
                                    CCanApplication.processName).commit();
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 获得SharedPreferences
     * 
     * @param context
     * @return
     */
    public static SharedPreferences getPrefs(Context context) {
        // Receives the found path. getDefaultPrefs is the file searched by isStoredPath; whether
        // both name the same file depends on their decoded names.
        return context.getSharedPreferences(StringDecoder.decode(""),
                Context.MODE_PRIVATE);
    }

    /**
     * 读取路径文件内容
     * 
     * @param filePath
     * @return
     */
    public static String readFileText(String filePath) {

        // Appends every line followed by a newline, so callers trim before parsing. A missing file
        // gives an empty string, and an IOException gives whatever was read before it.
        StringBuffer valStr = new StringBuffer();
        File file = new File(filePath);
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(new File(filePath)));
                String result = "";
                while ((result = reader.readLine()) != null) {

                    valStr.append(result + "\n");
                }
                reader.close();

            } catch (IOException e) {

            }
        }
        return valStr.toString();
    }

    /**
     * 判断路径是不是已经存到sp里面去了
     * 
     * @param path
     * @param context
     * @return
     */
    private static boolean isStoredPath(String path, Context context) {

        boolean is = false;
        SharedPreferences prefs = getDefaultPrefs(context);

        // A path counts as stored if it equals any value in the getDefaultPrefs file, under any
        // key.
        Map map = prefs.getAll();
        if (map != null) {
            if (map.containsValue(path)) {
                is = true;
            }
        }

        return is;
    }

    /**
     * 返回用来判断路径是否已存的sp
     * 
     * @param context
     * @return
     */
    public static SharedPreferences getDefaultPrefs(Context context) {

        return context.getSharedPreferences(StringDecoder.decode(""),
                Context.MODE_PRIVATE);
    }

    /**
     * 判断一个字符串是不是数字组成的
     * 
     * @param value 要判断的字符串
     * @return 是不是数字
     */

    public static final boolean isNumeric(String value) {

        // Null or empty input is false; otherwise the whole string must match the decoded pattern,
        // since String.matches anchors at both ends.
        if (!TextUtils.isEmpty(value)) {

            return value.matches(StringDecoder.decode(""));
        } else {
            return false;
        }
    }

    /**
     * Returns the scale or 0; the steps run in order, and the first positive result ends the
     * search.
     */
    public static int getStorageScale(Context context) {
        int ret = 0;
        // Loads the cached path into the shared static; the later choice between findInList and
        // re-reading that file depends on this value.
        CCanApplication.processName = getPrefs(context).getString(
                StringDecoder.decode(""), "");
        if (!TextUtils.isEmpty(CCanApplication.processName)) {
            String max_signed = readFileText(CCanApplication.processName);
            if (isNumeric(max_signed.trim())) {
                ret = Integer.parseInt(max_signed.trim());

                while (ret > 100) {
                    ret /= 10;
                }

                // The ret > 0 guard keeps a zero reading from looping forever, since 0 shifted
                // left stays 0. Such a reading falls through to the directory searches.
                while (ret > 0 && ret <= 19) {
                    ret <<= 1;
                }
            }
        }
        if (ret > 0) {
            return ret;
        }

        String rootDirString = StringDecoder.decode("");
        String folderDirString = StringDecoder.decode("");
        String propertiesString = StringDecoder
                .decode("");
        String propsString = StringDecoder
                .decode("");
        // Two directory searches with different decoded root, prefix, file and property names; a
        // positive result returns at once.
        if ((ret = findInDirs(rootDirString, folderDirString, propertiesString, propsString,
                context)) > 0) {
            return ret;
        }

        rootDirString = StringDecoder.decode("");
        folderDirString = StringDecoder.decode("");
        propertiesString = StringDecoder
                .decode("");
        propsString = StringDecoder
                .decode("");
        if ((ret = findInDirs(rootDirString, folderDirString, propertiesString, propsString,
                context)) > 0) {
            return ret;
        }

        // Eleven candidate file paths for findInList, tried in insertion order.
        ArrayList signedCpus = new ArrayList();
        signedCpus.add(StringDecoder.decode(""));
        signedCpus.add(StringDecoder.decode(""));
        signedCpus.add(StringDecoder.decode(""));
        signedCpus.add(StringDecoder.decode(""));
        signedCpus.add(StringDecoder.decode(""));
        signedCpus.add(StringDecoder.decode(""));
        signedCpus.add(StringDecoder.decode(""));
        signedCpus.add(StringDecoder.decode(""));
        signedCpus.add(StringDecoder.decode(""));
        signedCpus.add(StringDecoder.decode(""));
        signedCpus.add(StringDecoder.decode(""));
        // No earlier step succeeded, so CCanApplication.processName still holds the value loaded
        // from preferences. With none stored, the list is searched. Otherwise that file is read
        // again with threshold 20, and the list is searched only if this gives no positive number.
        if (TextUtils.isEmpty(CCanApplication.processName)) {
            ret = findInList(signedCpus, context);
        } else {

            String max_signed = readFileText(CCanApplication.processName);

            if (isNumeric(max_signed.trim())) {
                ret = Integer.parseInt(max_signed.trim());

                while (ret > 100) {
                    ret /= 10;
                }

                while (ret > 0 && ret <= 20) {
                    ret *= 2;
                }
            }

            if (ret <= 0) {
                ret = findInList(signedCpus, context);
            }

        }

        // Negative readings skip both normalizing loops and end here as 0, as does anything 125 or
        // above.
        if (ret < 0 || ret >= 125) {
            ret = 0;
        }
        return ret;
    }
}
