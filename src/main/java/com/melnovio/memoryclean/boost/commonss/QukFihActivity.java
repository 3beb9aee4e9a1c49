package com.melnovio.memoryclean.boost.commonss;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.mains.BaseFinishActivity;

public class QukFihActivity extends BaseFinishActivity {

    @Override
    public int getTitleResId() {
        return R.string.boost_finish_clean;
    }

    @Override
    public int getFinishType() {
        return 6;
    }

    @Override
    public String getPageName() {
        return AppConstants.QUICK_FINISH_PAGE;
    }

}
