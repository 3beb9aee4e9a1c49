/*
 * On creation, lists running app processes with their private dirty memory, asks ActivityManager
 * to kill each one's background processes, and formats the summed size. It then builds an Intent
 * for GueActivity carrying that size, UnLockFinishActivity's name and a finish-type code of 9 or
 * 6, depending on the launching action extra. The progress bar animation drives the exit: when it
 * ends, onAnimEnd starts that Intent and finishes. Clean timestamps are stored, an analytics event
 * with location info is logged, and onDestroy calls ACaeService.stop(9).
 */
package com.melnovio.memoryclean.boost.lock.unlock;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.cleanas.pouty.service.ACaeService;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.commonss.BaseActivity;
import com.melnovio.memoryclean.boost.commonss.CCleLocalService;
import com.melnovio.memoryclean.boost.commonss.bean.RunningProcessBean;
import com.melnovio.memoryclean.boost.commonss.data.StringSetting;
import com.melnovio.memoryclean.boost.commonss.util.MemoryInfoHelper;
import com.melnovio.memoryclean.boost.commonss.util.MemoryUtil;
import com.melnovio.memoryclean.boost.commonss.view.PopMenu;
import com.melnovio.memoryclean.boost.lock.LockManager;
import com.melnovio.memoryclean.boost.lock.view.HorizontalProgressBar;
import com.melnovio.memoryclean.boost.mains.CCanApplication;
import com.melnovio.memoryclean.boost.mains.GueActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnLockCleanActivity extends BaseActivity implements HorizontalProgressBar.OnAnimEndListener{
    private static final String tag = UnLockCleanActivity.class.getSimpleName();
    public int screenWidth ;
    private HorizontalProgressBar progressBar;
    //清理过程中的背景图片
    private ImageView background;
    private FrameLayout container;
    private View headerView = null ;
    private Boolean finished;

    private MemoryInfoHelper helper;
    private Intent serviceIntent;

    /**
     * Milliseconds; 60000 by default, replaced by a stored positive number of seconds times 1000.
     */
    private long autoKillDelay;

    private String fromAction;
    private Dialog dialog;

    private Intent nextIntent;
    private PopMenu itemAdapter;

    private int memoryPercent;//系统内存占用百分比

    private CCanApplication app;
    private SharedPreferences prefs;

    private void initViews() {
        container = (FrameLayout)findViewById(R.id.fl_layout);
        background = (ImageView)findViewById(R.id.iv_cleanbackground);
        progressBar = (HorizontalProgressBar) findViewById(R.id.increasing_view);
        // The end listener is registered before the animation resumes; its callback, onAnimEnd, is
        // what leaves this screen.
        progressBar.setOnAnimEndListener(this);
        progressBar.setProgress(100).setOnProgressListener(new HorizontalProgressBar.OnProgressListener() {
            @Override
            public void onProgress(float progress) {
            }
        });
        progressBar.resumeAnimation();
    }

    private void initExtras () {
    }

    private void calcMemoryPercent(){
        long total = MemoryUtil.readTotalMemory();
        long availableMem = MemoryUtil.getAvailableMemory(this);
        // The float cast avoids integer division truncating to 0; e.g. total 4000000000 and
        // available 1000000000 give 0.75 * 100 = 75.
        memoryPercent = (int) Math.round((float)(total - availableMem) / MemoryUtil.readTotalMemory() * 1.0 *100);
    }


    /**
     * 杀进程
     */
    public String killProcesses(List<RunningProcessBean> list) {
        // Null or empty input returns the formatted size of 0 bytes without touching
        // ActivityManager.
        long clearMemory = 0l;

        if (list == null || list.size() == 0)
            return Formatter.formatFileSize(UnLockCleanActivity.this, clearMemory);

        List<RunningProcessBean> resultList = new ArrayList<RunningProcessBean>();

        ActivityManager mActivityManager = this.getSystemService(ActivityManager.class);


        for (RunningProcessBean bean : list) {
            mActivityManager.killBackgroundProcesses(bean.getProcessName());


            resultList.add(bean);
            // The total is the sum of sizes measured before killing, not a measurement of memory
            // freed afterwards.
            clearMemory = clearMemory + bean.getMemorySize();


        }

        // Every bean was added to resultList, so this empties the caller's list.
        list.removeAll(resultList);

        return Formatter.formatFileSize(UnLockCleanActivity.this, clearMemory);
    }




    public void showDialog(){
        dialog = new Dialog(this,R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }





    public List<RunningProcessBean> getRunningProcesses() {

        ActivityManager mActivityManager = this.getSystemService(ActivityManager.class);
        PackageManager mPackageManager = this.getPackageManager();
        String processName;
        long processMem;
        ArrayList<RunningProcessBean> resultList = new ArrayList<RunningProcessBean>();

        // The returned list holds only processes whose name resolves as an installed package.
        List<ActivityManager.RunningAppProcessInfo> list = mActivityManager
                .getRunningAppProcesses();
        if (list == null || list.size() == 0)
            return resultList;

        for (ActivityManager.RunningAppProcessInfo info : list) {
            processName = info.processName;
            // One-element pid array, so memoryInfo[0] is this process's entry.
            android.os.Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(new int[]{info.pid});
            //获取进程占内存用信息
            processMem = memoryInfo[0].getTotalPrivateDirty() * 1024; //单位字节

            ApplicationInfo appInf;
            try {
                appInf = mPackageManager.getApplicationInfo(processName, 0);

                appInf.loadIcon(mPackageManager);
                String appName = appInf.loadLabel(mPackageManager).toString();

                RunningProcessBean bean = new RunningProcessBean();
                bean.setAppName(appName);
                bean.processName = processName;
                bean.setMemorySize(processMem);
                resultList.add(bean);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }

        }

        return resultList;
    }

    @Override
    public void onAnimEnd() {
        // nextIntent is assigned later in onCreate, so the null check lets an early animation end
        // only finish.
        if (nextIntent != null) {
            startActivity(nextIntent);
        }
        // Runs whether or not nextIntent was started; with NEW_TASK|CLEAR_TASK the next screen
        // starts in a cleared task.
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null)
            fromAction = getIntent().getStringExtra(StringDecoder.decode(""));

        // For this launching action, a blocked lock state ends the screen before any layout or
        // killing; otherwise both clean times share one timestamp.
        if (StringDecoder.decode("").equals(fromAction)) {
            if (LockManager.isLockBlocked(this)) {
                finish();
                return;
            }
            CleanSettings.setEventTime(getApplicationContext(), System.currentTimeMillis());
            CleanSettings.setLastCleanTime(getApplicationContext(), System.currentTimeMillis());
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_unlock_clean);
        //初始化view
        initViews();
        initExtras();
        // Views and the animation are set up before processes are listed and killed, all on the
        // main thread within onCreate.
        List<RunningProcessBean> list = getRunningProcesses();


        String memory = killProcesses(list);
        nextIntent = new Intent(UnLockCleanActivity.this, GueActivity.class);
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        nextIntent.putExtra(StringDecoder.decode(""), memory);
        nextIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        nextIntent.putExtra(StringDecoder.decode(""), UnLockFinishActivity.class.getSimpleName());
        // UnLockFinishActivity falls back to 9 for its finish type, so 9 marks this action path
        // and 6 the others.
        if (StringDecoder.decode("").equals(fromAction)) {
            nextIntent.putExtra(StringDecoder.decode(""), 9);
        } else {
            nextIntent.putExtra(StringDecoder.decode(""), 6);
        }
        autoKillDelay = 60 * 1000;
        // Stored value is in seconds; e.g. 30 gives 30000 ms, while 0 or less keeps the 60-second
        // default.
        long delayTime = CleanSettings.getLongForIndex(this, 1);
        if (delayTime > 0) {
            autoKillDelay = delayTime * 1000;
        }


        // Three labelled entries, in this order, feed the PopMenu adapter.
        List<StringSetting> settingList = new ArrayList<StringSetting>();
        StringSetting timeSetting = new StringSetting();
        timeSetting.setLabel(getString(R.string.task_auto_kill_setting));
        settingList.add(timeSetting);
        StringSetting taskSetting = new StringSetting();
        taskSetting.setLabel(getString(R.string.task));
        settingList.add(taskSetting);
        StringSetting widgetSetting = new StringSetting();
        widgetSetting.setLabel(getString(R.string.create_widget_title));
        settingList.add(widgetSetting);

        itemAdapter = new PopMenu(this, settingList);
        helper = new MemoryInfoHelper(this);

        LayoutInflater.from(this).inflate(R.layout.header_mem_boost, null);


        screenWidth = getResources().getDisplayMetrics().widthPixels;

        finished = false;
        serviceIntent = new Intent(UnLockCleanActivity.this, CCleLocalService.class);

        calcMemoryPercent();
        app = (CCanApplication) getApplication();
        prefs = app.getAppPreferences();
        showDialog();
        LocationInfoBean bean = new LocationInfoBean(UnLockCleanActivity.this);
        // The location string is sent as the only attribute of the unlock-clean analytics event.
        Map<String, String> countryandState = new HashMap<>();
        countryandState.put(StringDecoder.decode(""), bean.getLocationInfo());
        MobclickAgent.onEvent(this, AppConstants.EVENT_UNLOCK_CLEAN, countryandState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ACaeService.stop(9);
        }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics session and page timing for this tag open and
        // close together.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(tag);
    }
}
