package com.melnovio.memoryclean.boost.commonss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

public class BoSiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AppConstants.CLEAN_ACTION))
			CCanApplication.startSource = 3;
		else
			CCanApplication.startSource = 2;

		context.startService(new Intent(context, CCleSupportService.class));
        try {
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
