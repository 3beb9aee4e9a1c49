package com.melnovio.memoryclean.boost.commonss;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ClrMemService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        ActivityManager am = getSystemService(ActivityManager.class);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        am.getRunningServices(100);
        PackageManager pm = CCanApplication.getAppContext().getPackageManager();

        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
        }

        int killCount = 0;
        if (procList != null) {
            for (int i = 0; i < procList.size(); i++) {
                ActivityManager.RunningAppProcessInfo ai = procList.get(i);
                try {
                    ApplicationInfo info = pm.getApplicationInfo(ai.pkgList[0], 0);
                    if (((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) || CCanApplication.getAppContext().getPackageName().equals(info.packageName)) {
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (ai.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] pkgNames = ai.pkgList;
                    for (int j = 0; j < pkgNames.length; j++) {
                        am.killBackgroundProcesses(pkgNames[j]);

                        try {
                            Method method = am.getClass().getDeclaredMethod(StringDecoder.decode(""), new Class[]{String.class});
                            method.setAccessible(true);
                            method.invoke(am, pkgNames[j]);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        ++killCount;
                    }
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

}
