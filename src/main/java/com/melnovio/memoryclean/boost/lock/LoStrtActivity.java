/*
 * Asks the user to turn the lock screen on. OK saves the setting, logs the choice and, on devices
 * whose model contains none of three decoded strings, checks the pop-up window permission through
 * reflection. If the permission is missing, it opens a settings screen, trying two components and
 * then the app details page, and a second later opens PopPermissionActivity as a guide. The
 * activity finishes right after OK or cancel.
 */
package com.melnovio.memoryclean.boost.lock;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.commonss.BaseActivity;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.mains.CCanApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.HashMap;

public class LoStrtActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = LoStrtActivity.class.getSimpleName();

    private LocationInfoBean locationInfoBean;

    private TextView okButton;
    private ImageView cancelButton;

    private void initViews() {
        cancelButton = (ImageView) findViewById(R.id.cancel_button);
        okButton = (TextView) findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Looks up a method taking (int, int, String) by reflection and calls it with op 24, the
     * caller's uid and this package name. The result is true only when the call returns
     * MODE_ALLOWED; any lookup or call failure gives false.
     */
    public static boolean isPermissionGranted(Context context) {
        boolean granted = false;
        try {
            Object appOpsService = context.getSystemService("");
            if (appOpsService != null) {
                Class<?> appOpsServiceClass = appOpsService.getClass();
                Class[] params = new Class[]{int.class, int.class,
                        String.class};
                Method checkOpMethod = appOpsServiceClass.getMethod(StringDecoder
                        .decode(""), params);
                if (checkOpMethod != null) {
                    int APP_OPS_MANAGER_OP_POP_WINDOW = 24;
                    Object ret = checkOpMethod.invoke(appOpsService,
                            APP_OPS_MANAGER_OP_POP_WINDOW, Binder.getCallingUid(),
                            context.getPackageName());
                    // Unboxing cast: a non-Integer result throws ClassCastException, which the
                    // catch turns into false.
                    granted = (Integer) ret == AppOpsManager.MODE_ALLOWED;
                }
            }
        } catch (Exception e) {
        }

        return granted;
    }

    /**
     * Devices whose model matches any of the three strings skip the permission check entirely.
     */
    private void checkAndRedirect() {
        if (Build.MODEL.contains(StringDecoder.decode(""))||
                Build.MODEL.contains(StringDecoder.decode(""))||
                Build.MODEL.contains(StringDecoder.decode(""))) {

        } else {
            if(!isPermissionGranted(LoStrtActivity.this)){
                openPermissionSettings();

            }


        }

    }
    /**
     * Whichever settings screen opens, the guide popup is scheduled one second later. The Runnable
     * holds this activity and starts the guide from it with FLAG_ACTIVITY_NEW_TASK after onClick
     * has already called finish().
     */
    private void openPermissionSettings() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
        intent.putExtra(StringDecoder.decode(""), getPackageName());
        try {
            startActivity(intent);
        } catch (Exception e) {
            openFallbackSettings();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openPopPermission();
            }
        }, 1000);
    }



    /**
     * Second attempt, used only when the first component fails to start; if it also fails, the app
     * details page is opened.
     */
    private void openFallbackSettings() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
        intent.putExtra(StringDecoder.decode(""), getPackageName());
        try {
            startActivity(intent);
        } catch (Exception e) {
            openAppDetails();
        }
    }

    /**
     * Last step with no catch, so a failure here escapes from the fallback's catch block.
     */
    private void openAppDetails() {
        Uri uri = Uri.parse(StringDecoder.decode("") + getPackageName());
        startActivity(new Intent("", uri));
    }

    private void openPopPermission() {
        Intent intent = new Intent(this, PopPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                onBackPressed();
                break;
            case R.id.ok_button:

                CleanSettings.setLockScreenEnabled(this, true);
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
                MobclickAgent.onEvent(this, AppConstants.EVENT_LOCK_ENABLE_CLICK, map);
                // Runs before finish so the settings intent is started while the activity is still
                // live.
                checkAndRedirect();
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        locationInfoBean = new LocationInfoBean(this);
        initViews();
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
        MobclickAgent.onEvent(this, AppConstants.EVENT_LOCK_ENABLE_SHOW, map);

        CCanApplication.instance.sendScreenView(TAG);
        try {
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(TAG);
        DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TAG);
        try {
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
