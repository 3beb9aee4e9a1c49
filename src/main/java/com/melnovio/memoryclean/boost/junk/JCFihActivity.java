/*
 * Configures the shared finish screen shown after a junk clean: finish type 4, the junk clean
 * title, the junk finish page name and ad slot 29.
 */
package com.melnovio.memoryclean.boost.junk;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.pouty.service.ACaeService;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.mains.BaseFinishActivity;

public class JCFihActivity extends BaseFinishActivity {
    @Override
    public int getFinishType() {
        return 4;
    }

    @Override
    public int getTitleResId() {
        return R.string.junk_clean;
    }

    @Override
    public String getPageName() {
        return AppConstants.JUNK_FINISH_PAGE;
    }

    @Override
    protected void onBeforeCreate() {
        // Slot 29 is loaded before the page is created, shown into adBannerContainer on each
        // resume, and stopped when the page is destroyed.
        ACaeService.loadAd(29);
    }

    @Override
    protected void onPageResume() {
        ACaeService.showAd(29, adBannerContainer);
    }

    @Override
    protected void onPageDestroy() {
        ACaeService.stop(29);

    }
}
