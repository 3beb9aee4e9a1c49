/*
 * Lists running processes with their memory and app label, and kills a chosen set while summing
 * their recorded memory. Before API 21 the list comes from running app processes; from API 21 on
 * it comes from at most 10 running services, with each process taken once.
 */
package com.mopub.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.Formatter;

import com.melnovio.memoryclean.boost.process.bean.ProcessStat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClearAppsUtil {

	/**
	 * 获取正在运行的进程列表
	 */
	public static List<ProcessStat> getrunningprocesslist(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		List<ProcessStat> processlist = new ArrayList<ProcessStat>();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
			// Memory is private dirty kB times 1024, so 2048 kB is stored as 2097152 bytes; one
			// getProcessMemoryInfo call is made per process.
			for (ActivityManager.RunningAppProcessInfo runningappprocessinfo : processes) {
				//进程名
				String processname = runningappprocessinfo.processName;
				//花费内存
				long memoryused = activityManager.getProcessMemoryInfo(new int[] { runningappprocessinfo.pid })[0]
						.getTotalPrivateDirty() * 1024;
				// The process name is looked up as a package name; when nothing matches,
				// NameNotFoundException drops the process, so a name such as pkg:remote is left
				// out.
				try {
					//应用名
					String appName = pm
							.getApplicationInfo(processname, 0)
							.loadLabel(pm).toString();
					ProcessStat runningprocess = new ProcessStat();
					runningprocess.setLabel(appName);
					runningprocess.setMemory(memoryused);
					runningprocess.setPackageName(processname);
					processlist.add(runningprocess);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else {
			// API 21 起改用运行中的服务获取进程
			List<ActivityManager.RunningServiceInfo> services = activityManager
					.getRunningServices(10);
			Set<String> listed = new HashSet<String>();
			for (ActivityManager.RunningServiceInfo rs : services) {
				//进程名
				String processname = rs.process;
				// Several services can share one process; the set keeps only the first, so each
				// process is measured and listed once.
				if (!listed.add(processname)) {
					continue;
				}
				//花费内存
				long memoryused = activityManager
						.getProcessMemoryInfo(new int[] { rs.pid })[0]
						.getTotalPrivateDirty() * 1024;
				try {
					//应用名
					String appName = pm
							.getApplicationInfo(processname, 0)
							.loadLabel(pm).toString();
					ProcessStat runningprocess = new ProcessStat();
					runningprocess.setLabel(appName);
					runningprocess.setMemory(memoryused);
					runningprocess.setPackageName(processname);
					processlist.add(runningprocess);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return processlist;
	}

	/**
	 * 结束进程，返回格式化后的内存总量
	 */
	public static String killprocess(List<ProcessStat> deletelist, Context context) {
		long memorysum = 0;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The memory added is the figure recorded at listing time, not one measured after the
		// kill.
		for (ProcessStat element : deletelist) {
			//结束后台进程
			am.killBackgroundProcesses(element.getPackageName());
			//累计内存
			memorysum += element.getMemory();
		}
		// An empty list formats as a zero size.
		return Formatter.formatFileSize(context,memorysum);
	}
}
