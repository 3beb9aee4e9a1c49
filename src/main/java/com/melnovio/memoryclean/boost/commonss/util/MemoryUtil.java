/*
 * Reports device memory in bytes: the total from the first line of a system file (with
 * ActivityManager as the fallback), the memory available now, and the proportional set size of one
 * process. Every method is static and keeps no state.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtil {
    /**
     * The second field of the first line is read as kilobytes and multiplied by 1024, so 3800000
     * gives 3891200000 bytes. Any exception leaves memory at 0, which sends control to the
     * fallback below.
     */
    public static long readTotalMemory() { // in bytes
        FileReader fstream = null;
        BufferedReader in = null;
        long memory = 0;
        try {
            fstream = new FileReader(StringDecoder.decode(""));
            in = new BufferedReader(fstream, 8192); // 8 * 1024
            String str = in.readLine();
            String[] values = str.split("");
            memory = 1024 * Long.parseLong(values[1]);
            in.close();
            fstream.close();
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (memory == 0) {
            // the file gave no figure: take the system's
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // Uses the application-wide context held in CCanApplication, so that context must
            // already be set when the file gives no figure.
            CCanApplication.appContext.getSystemService(ActivityManager.class).getMemoryInfo(info);
            memory = info.totalMem;
        }
        return memory;
    }


    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = context
                .getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info.availMem;
    }

    public static long getProcessPss(Context context, int pid) {
        ActivityManager activityManager = context
                .getSystemService(ActivityManager.class);
        Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(new int[]{pid});
        // getTotalPss reports kilobytes, hence the multiply by 1024; a null or empty result array
        // gives 0.
        return ((infos != null && infos.length > 0) ? (infos[0].getTotalPss() * 1024) : 0);
    }
}
