/*
 * Shows a screen asking whether to turn the lock screen off. onCreate reads the source extra and
 * logs a show event with location and source. Disable saves the setting, logs a click event with
 * the same data and finishes with result code 2. Not-now finishes with no result set. onResume and
 * onPause pair the analytics page start and end.
 */
package com.melnovio.memoryclean.boost.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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

import java.util.HashMap;

public class LkExActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = LkExActivity.class.getSimpleName();

    private TextView disableButton;

    private LinearLayout notNowLayout;

    private TextView turnOffTitle;

    private TextView turnOffDesc;

    /**
     * Created in onCreate before any click can reach onClick, which reads it.
     */
    private LocationInfoBean locationInfoBean;

    /**
     * Null when the launching intent lacks the extra; it is then sent as a null map value.
     */
    private String source;

    private void initViews() {
        disableButton = (TextView) findViewById(R.id.tv_disable);
        notNowLayout = (LinearLayout) findViewById(R.id.ll_not_now);
        turnOffTitle = (TextView) findViewById(R.id.tv_turnoff_title);
        turnOffDesc = (TextView) findViewById(R.id.tv_turnoff_desc);

        disableButton.setOnClickListener(this);
        notNowLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_disable:
                CleanSettings.setLockScreenEnabled(this,
                        false);
                HashMap<String, String> map = new HashMap<>();
                map.put(
                        StringDecoder.decode(""),
                        locationInfoBean.getLocation());
                map.put(StringDecoder.decode(""), source);
                MobclickAgent.onEvent(this, AppConstants.EVENT_LOCK_DISABLE_CLICK, map);
                Intent i = new Intent();
                // Code 2 with an empty intent tells the caller that the user disabled the lock
                // screen.
                setResult(2, i);
                finish();
                break;
            case R.id.ll_not_now:
                // Leaves the setting untouched and sets no result, so the caller sees the default
                // cancelled result.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_off);
        locationInfoBean = new LocationInfoBean(this);
        source = getIntent().getStringExtra(StringDecoder.decode(""));
        initViews();
        DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
        HashMap<String, String> map = new HashMap<>();
        map.put(
                StringDecoder.decode(""),
                locationInfoBean.getLocation());
        map.put(StringDecoder.decode(""), source);
        MobclickAgent.onEvent(this, AppConstants.EVENT_LOCK_DISABLE_SHOW, map);
        CCanApplication.instance.sendScreenView(TAG);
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
