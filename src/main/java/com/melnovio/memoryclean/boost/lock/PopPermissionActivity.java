/*
 * Shows a guide screen after the permission settings page, closed by its apply button, and logs
 * analytics page start and end in onResume and onPause.
 */
package com.melnovio.memoryclean.boost.lock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class PopPermissionActivity extends Activity {
    private static final String TAG = PopPermissionActivity.class.getSimpleName();

    private TextView applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_permission);
        // The view with this id is cast to TextView, so the layout must declare it as one.
        applyButton = (TextView) findViewById(R.id.ll_apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(TAG);
        try {
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TAG);
        // Logs only when the two decoded strings are equal.
        if(StringDecoder.decode("").equals(StringDecoder.decode(""))){
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
        }
    }
}
