/*
 * Lists installed packages on user and system tabs. On each start it shows a spinner and runs
 * loadPackages on a background thread, which builds both lists and asks for each package's sizes
 * through a reflected PackageManager method. When loading ends, the thread posts message 1 to a
 * main-thread handler that chains steps 1, 2 and 3. Those steps dismiss the spinner and show the
 * user tab, may call ACaeService.showAdWithCallback, and redraw the rows 200 ms later because
 * sizes arrive asynchronously. Tab clicks copy userApps or systemApps into shownApps, the list the
 * adapter holds.
 */
package com.melnovio.memoryclean.boost.softmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.cleanas.pouty.service.ACaeService;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.commonss.BaseActivity;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.mains.MnActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UrActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = UrActivity.class.getSimpleName();
    private ListView listView;
    private TextView userTab;
    private TextView systemTab;
    private AppListAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * The adapter's backing list; only its contents change, never the object.
     */
    private List<AppInfo> shownApps;
    /**
     * Replaced as whole references at the end of loadPackages on the loader thread, and read on
     * the main thread when a tab is clicked.
     */
    private List<AppInfo> systemApps;
    private List<AppInfo> userApps;
    /**
     * Found by reflection in loadPackages with a (String, IPackageStatsObserver) signature. If the
     * lookup fails it stays null, every invoke throws into the empty catch, and all sizes stay 0.
     */
    private Method statsMethod;
    /**
     * Intent extra read in onCreate; it decides ad display in handler step 2 and the target of
     * back navigation.
     */
    private String source;

    /**
     * True when source differs, ignoring case, from the decoded constant. A null source also gives
     * true, because equalsIgnoreCase(null) returns false.
     */
    private boolean hasSource() {
        return !StringDecoder.decode("").equalsIgnoreCase(source);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Step 1 comes from the loader thread whether loading succeeded or threw. The dialog
            // is dismissed only while the activity is alive, and step 2 follows either way.
            switch (msg.what) {
                case 1:
                    if (!isFinishing() && listView != null) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                // Clearing the field lets a later startLoading run; while it is
                                // non-null, startLoading returns early.
                                progressDialog = null;
                            }
                        }
                    }
                    // Shows the user tab again, now with the freshly loaded lists.
                    onClick(userTab);
                    handler.sendEmptyMessage(2);
                    break;

                case 2:
                    // Step 2 calls the callback only when hasSource is false and the activity is
                    // not destroyed; step 3 is scheduled 200 ms later in either case.
                    if (!hasSource() && !isDestroyed()) {
                        ACaeService.showAdWithCallback(12, UrActivity.this, new CleanManager.DoneCallback() {
                            @Override
                            public void onDone() {
                                ACaeService.stop(12);
                            }
                        });
                    }
                    handler.sendEmptyMessageDelayed(3, 200L);
                    break;

                case 3:
                    // Redraws rows so that sizes set by stats callbacks since loading show up.
                    // Removing all messages then ends the chain, and sizes arriving later appear
                    // only on the next notify.
                    adapter.notifyDataSetChanged();
                    handler.removeCallbacksAndMessages(null);
                    break;

            }
            return false;
        }
    });

    private void startLoading() {
        // A non-null dialog means a load is running or its result is not yet handled, so repeated
        // onStart calls don't start a second thread.
        if (progressDialog != null) {
            return;
        }
        // Shows the user tab at once: empty on the first start, or the previous lists on later
        // starts.
        onClick(userTab);
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loops and icon and label loading run off the main thread; both paths
                    // send 1, so the spinner is dismissed even if loading throws.
                    loadPackages();
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.progress_loading));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    private void loadPackages() {
        PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        // The lookup happens once per load, before the loop; the method is invoked once per
        // package.
        try {
            statsMethod = getPackageManager().getClass()
                    .getMethod(StringDecoder.decode(""), String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        List<AppInfo> users = new ArrayList<AppInfo>();
        List<AppInfo> systems = new ArrayList<AppInfo>();
        for (PackageInfo packageInfo : packages) {
            final AppInfo appInfo = new AppInfo();
            appInfo.setIcon(packageInfo.applicationInfo.loadIcon(pm));
            int flags = packageInfo.applicationInfo.flags;
            appInfo.setUid(packageInfo.applicationInfo.uid);

            // FLAG_SYSTEM marks a package as a system app; any other package counts as a user app.
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                appInfo.setUserApp(false);
            } else {
                appInfo.setUserApp(true);
            }

            // The storage flag is the only input to isOnInternalStorage.
            if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                appInfo.setOnInternalStorage(false);
            } else {
                appInfo.setOnInternalStorage(true);
            }

            appInfo.setLabel(packageInfo.applicationInfo.loadLabel(pm).toString());
            final String pkgname = packageInfo.packageName;
            appInfo.setPackageName(pkgname);
            appInfo.setVersionName(packageInfo.versionName);

            // The observer is called on a binder thread, possibly after this loop and even after
            // handler step 3. The lock on appInfo guards the write, and a failed invoke leaves
            // that package's size at 0.
            try {
                statsMethod.invoke(getPackageManager(), pkgname,
                        new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                                synchronized (appInfo) {
                                    // Example: cache 1024, code 2097152 and data 0 give 2098176
                                    // bytes; the external size fields of PackageStats are not
                                    // added.
                                    appInfo.setTotalSize(pStats.cacheSize + pStats.codeSize
                                            + pStats.dataSize);
                                }
                            }
                        });
            } catch (Exception e) {
            }

            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                appInfo.setUserApp(false);
                systems.add(appInfo);
            } else {
                appInfo.setUserApp(true);
                users.add(appInfo);
            }
        }
        // Published only after the loop, so a tab click never sees a half-built list; new list
        // objects replace the references instead of editing the old ones.
        userApps = users;
        systemApps = systems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        if (getIntent() != null) {
            // Source stays null if there is no intent, and hasSource then returns true.
            source = getIntent().getStringExtra(StringDecoder.decode(""));
        }
        // Prepares id 12 with ACaeService; the same id is shown in handler step 2 or onBackPressed
        // and stopped in onDestroy.
        ACaeService.loadAd(12);
        // All three lists start empty, so a tab click before loading ends shows an empty list
        // rather than failing.
        shownApps = new ArrayList<AppInfo>();
        userApps = new ArrayList<AppInfo>();
        systemApps = new ArrayList<AppInfo>();
        listView = (ListView) findViewById(R.id.user_listview);
        userTab = (TextView) findViewById(R.id.user_app);
        systemTab = (TextView) findViewById(R.id.system_app);

        userTab.setOnClickListener(this);
        systemTab.setOnClickListener(this);
        // The adapter receives shownApps itself, so onClick's clear and addAll calls reach it.
        adapter = new AppListAdapter(this, shownApps);

        listView.setAdapter(adapter);


        findViewById(R.id.user_title).setOnClickListener(this);
        LocationInfoBean bean = new LocationInfoBean(this);
        HashMap<String, String> maps = new HashMap<>();
        maps.put(StringDecoder.decode(""), bean.getLocation());
        // Records the screen-open event with the current location as an attribute.
        MobclickAgent.onEvent(this, AppConstants.EVENT_USER_APPS, maps);

        try {
            DebugLog.log(StringDecoder.decode(""), String.valueOf(CommonUtils.randomPercent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Loading runs on every start, so returning to this activity reloads both lists unless a
        // load is still pending.
        startLoading();
    }

    @Override
    public void onClick(View view) {
        // Shared by the title view, both tabs and handler step 1. Each tab toggles the view1 and
        // view2 indicators and refills shownApps.
        switch (view.getId()) {
            case R.id.user_title:
                onBackPressed();
                break;
            case R.id.user_app: {
                findViewById(R.id.view1).setVisibility(View.VISIBLE);
                findViewById(R.id.view2).setVisibility(View.INVISIBLE);
                // Clearing and refilling the same list object keeps the adapter's reference valid;
                // then notifyDataSetChanged redraws.
                shownApps.clear();
                shownApps.addAll(userApps);
                adapter.notifyDataSetChanged();
                break;
            }
            case R.id.system_app: {
                findViewById(R.id.view1).setVisibility(View.INVISIBLE);
                findViewById(R.id.view2).setVisibility(View.VISIBLE);
                shownApps.clear();
                shownApps.addAll(systemApps);
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog before the activity's window goes away.
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        if (handler != null) {
            // Drops pending handler messages so the chained steps don't run after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        // Stops id 12, whether or not it was ever shown.
        ACaeService.stop(12);
        DebugLog.log(StringDecoder.decode(""), String.valueOf(CommonUtils.randomPercent()));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page span under TAG that onResume starts, keeping the analytics calls paired.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(TAG);
        DebugLog.log(StringDecoder.decode(""), String.valueOf(CommonUtils.randomPercent()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
        // When source equals any of three decoded constants, MnActivity is started with
        // FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing instance and finishes the activities
        // above it, and carries an extra. Otherwise this is plain back navigation.
        if (StringDecoder.decode("").equals(source) || StringDecoder.decode("").equals(source) || StringDecoder.decode("").equals(source)) {
            Intent intent = new Intent(this, MnActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            startActivity(intent);
            if (hasSource()) {
                // Passes the application context, which stays valid after super.onBackPressed
                // finishes this activity.
                ACaeService.showAdWithCallback(12, getApplicationContext(), new CleanManager.DoneCallback() {
                    @Override
                    public void onDone() {
                        ACaeService.stop(12);
                    }
                });
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
