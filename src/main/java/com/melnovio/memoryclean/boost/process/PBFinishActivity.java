/*
 * Finish screen that fills BaseFinishActivity's hooks with its title, finish type 3 and page name,
 * and drives ACaeService with the same id 31 through the page's life: loadAd before creation,
 * showAd into adBannerContainer on every resume, and stop on destroy.
 */
package com.melnovio.memoryclean.boost.process;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.pouty.service.ACaeService;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.mains.BaseFinishActivity;

public class PBFinishActivity extends BaseFinishActivity {

    @Override
    public int getTitleResId() {
        return R.string.memory_speed;
    }

    @Override
    public int getFinishType() {
        return 3;
    }

    @Override
    public String getPageName() {
        return AppConstants.PROCESS_BOOST_FINISH;
    }

    @Override
    protected void onBeforeCreate() {
        ACaeService.loadAd(31);
    }

    @Override
    protected void onPageResume() {
        ACaeService.showAd(31, adBannerContainer);
    }

    @Override
    protected void onPageDestroy() {
        ACaeService.stop(31);
    }
}
