/*
 * Acts as a launch screen that waits for the device keyguard to unlock, then forwards the user to
 * another activity chosen from two intent extras. onCreate copies those extras into source and
 * targetName through onNewIntent, then startServices starts the background services and ad
 * loading, stamps startTime and posts the first handler message. The handler checks the keyguard
 * every 200 ms. Once the keyguard clears, scheduleNavigate waits one second and calls
 * navigateNext, which starts the chosen activity and finishes this one. If the keyguard is still
 * locked after 60 seconds, navigateNext is called directly with no extra delay.
 */
package com.melnovio.memoryclean.boost.mains;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.process.PhtActivity;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.cleanas.pouty.service.ACaeService;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.commonss.BaseActivity;
import com.melnovio.memoryclean.boost.commonss.CCleLocalService;
import com.melnovio.memoryclean.boost.commonss.CCleSupportService;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.junk.JCActivity;
import com.melnovio.memoryclean.boost.lock.unlock.UnLockFinishActivity;
import com.melnovio.memoryclean.boost.lock.view.LockScreenHelper;
import com.melnovio.memoryclean.boost.softmanager.UrActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class GueActivity extends BaseActivity {
    private static final String TAG = GueActivity.class.getSimpleName();

    private int count = 0;

    /**
     * Every message runs the same check whatever its what value. startServices posts the first
     * message, and each check that still finds the keyguard locked posts another with a 200 ms
     * delay. Example: with startTime 10,000 and now 70,001, the gap of 60,001 ms exceeds 60000, so
     * navigation happens at once.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long now = System.currentTimeMillis();
            // Polls until the check clears, but moves on once a minute has passed
            if (startTime != 0 && now - startTime > 60000L) {
                // Clearing the queue stops further polls, so no second navigation is queued behind
                // this one.
                handler.removeCallbacksAndMessages(null);
                navigateNext();
            } else {
                if (LockScreenHelper.isKeyguardLocked(getApplicationContext())) {
                    handler.sendEmptyMessageDelayed(1, 200);
                } else {
                    // Dropping leftover messages first means this path posts only one delayed
                    // navigation.
                    handler.removeCallbacksAndMessages(null);
                    scheduleNavigate();
                }
            }
        }
    };

    private ViewGroup adContainer;

    /**
     * Set from the launch intent in onNewIntent; it picks the outer branch in navigateNext, and
     * when null scheduleNavigate tries to show an ad before navigating.
     */
    private String source;
    /**
     * Holds a simple class name, compared against getSimpleName() of each candidate activity.
     */
    private String targetName;
    /**
     * Makes the preference write in onPause happen once per instance.
     */
    private boolean firstPause = true;

    /**
     * Created lazily by logEvent on first use and reused for later events.
     */
    private LocationInfoBean locationInfo;

    /**
     * Zero until startServices runs, and while it is zero the 60-second cutoff in the handler
     * cannot trigger.
     */
    private long startTime;

    /**
     * Matches source first and targetName second; every branch ends with startActivity and finish.
     * A target that matches nothing under a known source falls back to MnActivity with no flags or
     * extras. A null source matches none of the string comparisons and reaches the final else.
     */
    private void navigateNext() {
        if (StringDecoder.decode("").equals(source)) {
            if (MnActivity.class.getSimpleName().equals(targetName)) {
                logEvent(AppConstants.EVENT_FIRST_SOURCE_MAIN);
                Intent it = new Intent(GueActivity.this, MnActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the activities already in the target
                // task, so MnActivity starts alone there; the other branches use SINGLE_TOP
                // instead.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(it);
                finish();
            } else if (PhtActivity.class.getSimpleName().equals(targetName)) {
                logEvent(AppConstants.EVENT_FIRST_SOURCE_BOOST);
                Intent it = new Intent(GueActivity.this, PhtActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(it);
                finish();
            } else if (JCActivity.class.getSimpleName().equals(targetName)) {
                logEvent(AppConstants.EVENT_FIRST_SOURCE_JUNK);
                Intent it = new Intent(GueActivity.this, JCActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(it);
                finish();
            } else if (UrActivity.class.getSimpleName().equals(targetName)) {
                // No analytics event is sent for the UrActivity target.
                Intent it = new Intent(GueActivity.this, UrActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(it);
                finish();
            } else if (MnActivity.class.getSimpleName().equals(targetName)) {
                logEvent(AppConstants.EVENT_FIRST_SOURCE_MAIN_TOP);
                Intent it = new Intent(GueActivity.this, MnActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(it);
                finish();
            } else {
                Intent it = new Intent(GueActivity.this, MnActivity.class);
                startActivity(it);
                finish();
            }
        } else if (StringDecoder.decode("").equals(source)) {
            if (PhtActivity.class.getSimpleName().equals(targetName)) {
                logEvent(AppConstants.EVENT_SECOND_SOURCE_BOOST);
                Intent it = new Intent(GueActivity.this, PhtActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(it);
                finish();

            } else if (JCActivity.class.getSimpleName().equals(targetName)) {
                logEvent(AppConstants.EVENT_SECOND_SOURCE_JUNK);
                Intent it = new Intent(GueActivity.this, JCActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(it);
                finish();
            } else if (UrActivity.class.getSimpleName().equals(targetName)) {
                Intent it = new Intent(GueActivity.this, UrActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(it);
                finish();
            } else if (MnActivity.class.getSimpleName().equals(targetName)) {
                logEvent(AppConstants.EVENT_SECOND_SOURCE_MAIN);
                Intent it = new Intent(GueActivity.this, MnActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(it);
                finish();
            } else {
                Intent it = new Intent(GueActivity.this, MnActivity.class);
                startActivity(it);
                finish();
            }
        } else if (StringDecoder.decode("").equals(source)) {
            if (JCActivity.class.getSimpleName().equals(targetName)) {
                // This source's branches set no intent flags, so the targets open in the current
                // task.
                Intent it = new Intent(GueActivity.this, JCActivity.class);
                it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(it);
                finish();
            } else if (PhtActivity.class.getSimpleName().equals(targetName)) {
                Intent it = new Intent(GueActivity.this, PhtActivity.class);
                it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(it);
                finish();
            } else if (UnLockFinishActivity.class.getSimpleName().equals(targetName)) {
                Intent it = new Intent(GueActivity.this, UnLockFinishActivity.class);
                it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                // Copies two values from the launching intent; the int falls back to 9 when that
                // extra is absent.
                it.putExtra(StringDecoder.decode(""), getIntent().getStringExtra(StringDecoder.decode("")));
                it.putExtra(StringDecoder.decode(""), getIntent().getIntExtra(StringDecoder.decode(""), 9));
                startActivity(it);
                finish();
            }
            //skip to MainActivity by default
            else {
                Intent it = new Intent(GueActivity.this, MnActivity.class);
                startActivity(it);
                finish();
            }
        } else if ("".equals(source)) {
            // A source equal to the empty literal opens MnActivity without logging an event.
            Intent it = new Intent(GueActivity.this, MnActivity.class);
            startActivity(it);
            finish();
        } else {
            // Any other source, including null, is logged as EVENT_OTHER_SOURCE before MnActivity
            // opens.
            logEvent(AppConstants.EVENT_OTHER_SOURCE);
            Intent it = new Intent(GueActivity.this, MnActivity.class);
            startActivity(it);
            finish();
        }
    }

    /**
     * Sends the analytics event with one parameter, the location taken from locationInfo.
     */
    private void logEvent(String event) {
        if (locationInfo == null) {
            locationInfo = new LocationInfoBean(this);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(this, event, map);
    }

    private void startServices() {
        Intent it = new Intent(this, CCleSupportService.class);
        // The application's startSource flag is set to 1 before the first service starts.
        CCanApplication.startSource = 1;
        startService(it);
        it = new Intent(this, CCleLocalService.class);
        startService(it);

        // Starts loading ad slot 10, which scheduleNavigate later tries to show.
        ACaeService.loadAd(10);

        if (MainSettings.isSecondOptionOn(this)) {
            CommonUtils.ensureShortcut(GueActivity.this);
        }

        // startTime must be set before the first message is posted, because the handler compares
        // against it on its first run.
        startTime = System.currentTimeMillis();
        handler.sendEmptyMessage(200);
    }

    /**
     * Runs one second later on the same handler and does nothing if the activity is already
     * finishing. With a source it navigates at once. Without one it navigates from the ad's done
     * callback, or immediately when showAdWithCallback returns false.
     */
    private void scheduleNavigate() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (source != null) {
                        navigateNext();
                    } else {
                        boolean cleaning = ACaeService.showAdWithCallback(10,
                                GueActivity.this.getApplicationContext(), new CleanManager.DoneCallback() {
                            @Override
                            public void onDone() {
                                navigateNext();
                            }
                        });

                        if (!cleaning) {
                            navigateNext();
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slot 32 is loaded here and shown into adContainer in onResume.
        ACaeService.loadAd(32);
        // The platform requires requestWindowFeature to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launcher);
        adContainer = (ViewGroup) findViewById(R.id.adbanner_container);
        logEvent(AppConstants.EVENT_LAUNCHER_OPEN);
        // On restore, if the saved string equals the expected value, navigateNext runs at once.
        // Because onNewIntent has not run yet, source is still null, so it takes the
        // EVENT_OTHER_SOURCE fallback. The local targetName shadows the field and does not update
        // it.
        if (savedInstanceState != null) {
            String targetName = savedInstanceState.getString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(targetName) && targetName.equals(StringDecoder.decode(""))) {
                navigateNext();
            }
        }

        // Calling onNewIntent directly fills source and targetName from the launch intent the same
        // way a later intent would; startServices below relies on them being set.
        onNewIntent(getIntent());

        findViewById(R.id.ll_private_policy_confirm).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.app_version)).setText(CommonUtils.getVersionName());
        startServices();

        try {
            DebugLog.log(StringDecoder.decode(""), CommonUtils.randomPercent() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending keyguard polls and the delayed navigation runnable, so neither fires
        // after destruction.
        handler.removeCallbacksAndMessages(null);

        // Stops both ad slots this screen loaded.
        ACaeService.stop(10);
        ACaeService.stop(32);
        DebugLog.log(StringDecoder.decode(""), CommonUtils.randomPercent() + "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Each new intent overwrites both fields, and a missing extra becomes null.
        source = intent.getStringExtra(StringDecoder.decode(""));
        // For one particular source the current time is also stored through CleanSettings.
        if (StringDecoder.decode("").equals(source)) {
            CleanSettings.setEventTime(getApplicationContext(), System.currentTimeMillis());
        }
        targetName = intent.getStringExtra(StringDecoder.decode(""));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(GueActivity.this);

        if (firstPause) {
            // Writes false under a fixed key in AppConstants.PREF_FILE_NAME on the first pause
            // only.
            CommonUtils.putPreference(this, AppConstants.PREF_FILE_NAME,
                    StringDecoder.decode(""), false);
            firstPause = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the slot 32 ad that was loaded in onCreate.
        ACaeService.showAd(32, adContainer);

        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            DebugLog.log(StringDecoder.decode(""), CommonUtils.randomPercent() + "");
        }

        try {
            MobclickAgent.onPageStart(TAG);
            MobclickAgent.onResume(this);
            // Any exception from the analytics calls in this block is caught and ignored.
            CCanApplication.instance.sendScreenView(TAG);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Saves the marker string that onCreate checks on restore to decide whether to navigate at
        // once.
        state.putString(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
