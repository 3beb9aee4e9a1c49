/*
 * Gathers device and environment facts for the rest of the app: model, brand, OS version,
 * language, country, network state, data-partition storage and installed packages. getDeviceId
 * makes a persistent per-install identifier by hashing a random UUID with the current time through
 * toHexDigest and caching it in SharedPreferences. Each method is a separate query with no shared
 * state besides that preference.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {

    private static final String logTag = DeviceUtils.class.getSimpleName();

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkType(Context context) {
        // Four outcomes, each a decoded label: Wi-Fi, mobile, another connected type, or no
        // connected network, which includes a null active network.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return StringDecoder.decode("");
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return StringDecoder.decode("");
            }
            return StringDecoder.decode("");
        } else {
            return StringDecoder.decode("");
        }

    }

    /**
     * Each digest byte is masked to 0–255 and written as two lower-case hex digits. For example,
     * byte -1 becomes "ff" and byte 10 becomes "0a". Input bytes use the platform default charset,
     * and the method returns null if the algorithm is unavailable.
     */
    public static String toHexDigest(String str){
        byte[] digest = null;
        try{
            MessageDigest md = MessageDigest.getInstance("");
            digest = md.digest(str.getBytes());
            StringBuffer hexString = new StringBuffer();
            for(byte aDigest : digest){
                String hex = Integer.toHexString(0xff & aDigest);
                if(hex.length() == 1){
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            str = hexString.toString();
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
            str = null;
        }

        return str;
    }

    /**
     * True exactly when getPackageInfo finds the package with flags 0; a missing package only
     * prints the exception.
     */
    public static boolean isPackageInstalled(Context context, String pkg){
        PackageInfo i = null;

        try {
            i = context.getPackageManager().getPackageInfo(pkg, 0);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        return  i != null ? true : false;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The id lives under key "device_id" in the "device_id" preferences file and is generated only
     * when missing or empty. apply() writes asynchronously. If toHexDigest returned null, null is
     * stored and the next call generates a new id.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String deviceId = sharedPreferences.getString("device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.toHexDigest(UUID.randomUUID().toString() + System.currentTimeMillis());
            context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
                    .edit()
                    .putString("device_id", deviceId)
                    .apply();
            DebugLog.log( "device_id", deviceId);
        }
        DebugLog.log("device_id", deviceId);
        return deviceId;
    }

    /**
     * 是否连接网络
     */
    public static boolean isNetworkConnected() {
        // Without the decoded permission the method reports no network instead of letting the
        // system call throw.
        if (!CommonUtils.hasPermission(StringDecoder.decode(""))) {
            return false;
        }
        try {
            // Uses the application-wide context, so it works without a caller context.
            ConnectivityManager cm = (ConnectivityManager) CCanApplication.appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                // Any active network counts here, even one that is not yet connected, unlike
                // getNetworkType, which requires isConnected.
                return info != null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Total bytes of the data partition: blocks × block size. For example, 1,000,000 blocks of
     * 4096 bytes give 4,096,000,000.
     */
    public static long getTotalStorage() {
        StatFs statfs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statfs.getBlockSize();
        long count = statfs.getBlockCount();
        return count * blockSize;
    }

    public static long getAvailableStorage() {
        StatFs statfs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statfs.getBlockSize();
        // Counts only blocks available to the app, which can be fewer than the free blocks.
        long count = statfs.getAvailableBlocks();
        return count * blockSize;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountryCode() {
        // The decoded default wins when it is not empty by FormatUtils.isEmpty; otherwise the
        // locale country is used. The result is upper-cased, with a decoded fallback when both are
        // empty.
        String code =  StringDecoder.decode("");
        if (FormatUtils.isEmpty(code)) {
            Locale locale = Locale.getDefault();
            code = locale.getCountry();
        }
        if (!FormatUtils.isEmpty(code)) {
            return code.toUpperCase();
        }
        return  StringDecoder.decode("");
    }
}
