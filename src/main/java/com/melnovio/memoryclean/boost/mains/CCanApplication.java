/*
 * Application subclass that sets up multidex, analytics, the Facebook SDK, location-dependent
 * remote configuration and two background services when a process starts. It also exposes
 * process-wide state through static fields. attachBaseContext installs MultiDex before onCreate.
 * onCreate then publishes instance and appContext, so the static getters return null until then.
 * Location configuration runs only in the main process, while analytics, SDK setup and service
 * starts run in every process that creates this class.
 */
package com.melnovio.memoryclean.boost.mains;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.AppInitializer;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.cleanas.pouty.net.RemoteConfigLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.net.ServiceInfoFetcher;
import com.melnovio.memoryclean.boost.commonss.CCleSupportService;
import com.melnovio.memoryclean.boost.commonss.bean.RunningProcessBean;
import com.melnovio.memoryclean.boost.commonss.data.EmptyEvent;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.commonss.util.FormatUtils;
import com.melnovio.memoryclean.boost.commonss.util.LocationHolder;
import com.melnovio.memoryclean.boost.commonss.util.ProcessDetail;
import com.melnovio.memoryclean.boost.desktp.NotnBandService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CCanApplication extends MultiDexApplication {
    public static final String prefSuffix = StringDecoder.decode("");
    public static final String PREF_KEY_APP_LIST = "app_list";

    /**
     * Assigned in onCreate and returned by getInstance. Before onCreate runs, both this field and
     * appContext are null.
     */
    public static CCanApplication instance;
    public static Context appContext;
    /**
     * Reset to null on every onCreate, so readers must handle an empty state.
     */
    public static ArrayList<RunningProcessBean> runningProcesses;
    public static ArrayList<RunningProcessBean> boostedProcessList;
    public static boolean initialized;
    public static int sessionCount;
    public static String processName;
    private boolean paused;
    private boolean resumed;

    private Map<String, List<ProcessDetail>> cacheMap;
    private HashSet selectedItems;
    private Set readySet;

    private Tracker analyticsTracker;
    private long lastActiveTime;
    public static int startSource = 0;
    public static int pendingCount;
    public static String facebookAppId;
    public static Set<String> activityTracker = new HashSet<String>();

    /**
     * With no stored location, remote config is loaded first and service info is fetched 500 ms
     * later. With a stored location, the fetch happens immediately. Either way the flag is then
     * cleared and installed apps are cached.
     */
    private static void initStatsForLocation(Context context) {
        final LocationInfoBean locationInfoBean = new LocationInfoBean(context);
        if (FormatUtils.isEmpty(locationInfoBean.getLocation())) {
            RemoteConfigLoader.getInstance(context).loadConfig();
            // new Handler() binds to the calling thread's Looper. Since onCreate runs on the main
            // thread, the delayed fetch also runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceInfoFetcher.getInstance(context, context.getApplicationContext().getClass().getSimpleName()).fetchInfo();
                }
            }, 500L);
        } else {
            ServiceInfoFetcher.getInstance(context, context.getApplicationContext().getClass().getSimpleName()).fetchInfo();
        }
        CleanSettings.setFlag(context, false);
        CommonUtils.cacheInstalledApps(context);
    }

    /**
     * Posts a fresh EmptyEvent on the default EventBus. Any registered subscriber for that type
     * receives it.
     */
    public static void postEvent() {
        EventBus.getDefault().post(new EmptyEvent());
    }

    public static CCanApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Both services are started on each application creation, including in non-main processes.
     */
    private void startBackgroundServices() {
        startService(new Intent(appContext, CCleSupportService.class));
        startService(new Intent(appContext, NotnBandService.class));
    }

    /**
     * Catching NoClassDefFoundError lets startup continue without Umeng analytics if its classes
     * are absent at runtime.
     */
    private void initAnalytics() {
        try {
            MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.setDebugMode(false);
            MobclickAgent.enableEncrypt(true);
            MobclickAgent.openActivityDurationTrack(false);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    /**
     * Synchronized like getAnalyticsTracker, and skips sending if no tracker could be obtained.
     */
    public synchronized void sendScreenView(String screenName) {
        Tracker tracker = getAnalyticsTracker();
        if (null != tracker) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void trackBoost() {
        sendScreenView("Boost");
    }

    public void setRunningList(List list) {
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // by the rest of startup.
        MultiDex.install(this);
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    public long getFirstInstallTime() {
        long ret = 0;
        try {
            ret = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public SharedPreferences getAppPreferences() {
        // The private preferences file is named from the package name plus a decoded suffix.
        return getSharedPreferences(getAppContext().getPackageName() + StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public Map<String, List<ProcessDetail>> getCacheMap() {
        return cacheMap;
    }

    /**
     * Created on first call, so callers never receive null.
     */
    public HashSet getSelectedItems() {
        if (null == selectedItems) {
            selectedItems = new HashSet();
        }
        return selectedItems;
    }

    public Set getReadySet() {
        return readySet;
    }

    /**
     * Lazily builds one tracker under the instance lock. The local dispatch period is 1800
     * seconds, and advertising ID, auto activity tracking and exception reporting are turned on.
     */
    synchronized public Tracker getAnalyticsTracker() {
        if (null == analyticsTracker) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(getApplicationContext());
            analytics.setLocalDispatchPeriod(1800);

            analyticsTracker = analytics.newTracker("");
            analyticsTracker.enableAdvertisingIdCollection(true);
            analyticsTracker.enableAutoActivityTracking(true);
            analyticsTracker.enableExceptionReporting(true);
        }
        return analyticsTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();

        facebookAppId = getString(R.string.facebook_app_id);
        // Android's main process is named after the package. The case-insensitive match limits
        // location setup to that process.
        final String processName = CommonUtils.getCurrentProcessName(appContext);
        final String packageName = CommonUtils.getPackageName();
        // Only the main process loads the location-dependent configuration
        if (processName.equalsIgnoreCase(packageName)) {
            initStatsForLocation(appContext);
        }

        initialized = false;

        CCanApplication.runningProcesses = null;

        try {
            // Wrapped so a logging or random-value failure cannot abort the rest of onCreate.
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }

        initAnalytics();
        LocationHolder.init(this);
        // Called for its side effect, so the tracker exists before any screen view is sent.
        getAnalyticsTracker();
        FacebookSdk.sdkInitialize(appContext);
        AppEventsLogger.activateApp(this);
        AppInitializer.init(this);

        // Only a stored value of 0 counts as a first launch, so the time is recorded once and
        // never overwritten.
        if(CleanSettings.getFirstLaunchTime(appContext)==0){
            long current=System.currentTimeMillis();
            CleanSettings.setFirstLaunchTime(appContext, current);
        }
        // Services start last, after analytics, SDKs and settings are initialized.
        startBackgroundServices();
    }

    private long startTime = 0;
    private long endTime = 0;
    private long timeoutMillis = 3000;
}
