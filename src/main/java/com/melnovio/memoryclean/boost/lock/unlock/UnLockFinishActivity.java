/*
 * Supplies BaseFinishActivity with the unlock-clean title, page name and finish-type code, the
 * last read as an int Intent extra that falls back to 9 when absent.
 */
package com.melnovio.memoryclean.boost.lock.unlock;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.mains.BaseFinishActivity;

public class UnLockFinishActivity extends BaseFinishActivity {
    @Override
    public int getTitleResId() {
        return R.string.finish_unlock_clean;
    }

    @Override
    public int getFinishType() {
        return getIntent().getIntExtra(StringDecoder.decode(""), 9);
    }

    @Override
    public String getPageName() {
        return AppConstants.UNLOCK_FINISH_PAGE;
    }
}
