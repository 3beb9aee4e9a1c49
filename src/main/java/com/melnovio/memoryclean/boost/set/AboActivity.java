/*
 * Shows an about screen with the app's version name and closes when the title bar is tapped. Each
 * lifecycle step (create, resume, pause) writes a debug log entry carrying the version code.
 * Resume and pause also mark this screen as a page in MobclickAgent analytics.
 */
package com.melnovio.memoryclean.boost.set;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.commonss.BaseActivity;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class AboActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AboActivity.class.getSimpleName();
    private LinearLayout titleLayout;
    private TextView versionNameView;

    /**
     * Only the title bar is registered as a click target, so any other id falls to the default
     * branch and is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleLayout.setOnClickListener(this);
        
        versionNameView = (TextView) findViewById(R.id.tv_version_name);
        // The version name comes from CommonUtils rather than from the layout, so the text always
        // matches the installed build.
        versionNameView.setText(CommonUtils.getVersionName());

        // The log call is wrapped so an exception from decoding or logging cannot abort onCreate
        // after the views are set up.
        try {
            DebugLog.log(StringDecoder.decode(""), CommonUtils.getVersionCode() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // umeng analytics
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(TAG);
        DebugLog.log(StringDecoder.decode(""), CommonUtils.getVersionCode() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // umeng analytics
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        DebugLog.log(StringDecoder.decode(""), CommonUtils.getVersionCode() + "");
    }
}
