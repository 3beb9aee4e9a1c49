/*
 * Shows the result screen after a clean or boost run. It reads the source and result extras from
 * the launching intent, turns the finish icon in two rotation stages, then hides the completion
 * overlay, sometimes after an ad. Subclasses supply the finish type, the title and the analytics
 * page name. The finish type picks which layout row is hidden, and it keys the ad that onResume
 * shows in the ad container. The source extra, read once in onCreate, decides which ads are
 * loaded, shown and stopped: onCreate loads the ads keyed by the finish type, 11 and 13, and
 * onDestroy stops the same set under the same condition.
 */
package com.melnovio.memoryclean.boost.mains;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.process.PhtActivity;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.analytics.EventTracker;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.cleanas.pouty.service.ACaeService;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.junk.JCActivity;
import com.melnovio.memoryclean.boost.lock.LockManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class BaseFinishActivity extends Activity implements View.OnClickListener {

    private TextView resultText;
    private TextView resultDescription;
    /**
     * Protected so subclasses can reach it. It is assigned in onCreate before initViews, because
     * the animation callbacks started there hide it.
     */
    protected ViewGroup adBannerContainer;

    private TextView totalSize;
    private TextView phoneTotalSize;
    private TextView returnHomeText;
    private TextView firstText;
    private TextView secondText;
    private LinearLayout completedMove;
    private ImageView finishIcon;
    private ImageView returnImage;
    private FrameLayout adContainer;
    private LinearLayout junkCleanFinishLayout;
    private LinearLayout phoneBoostLayout;
    private RelativeLayout completedLayout;
    /**
     * Extra taken from the launching intent in onCreate and not changed afterwards. hasValidSource
     * compares against it for the rest of the activity's life.
     */
    private String source;

    /**
     * A value of 4 or 3 selects which row initViews hides and which icon it starts with. The same
     * value keys the ad that is loaded in onCreate, shown in onResume and stopped in onDestroy.
     */
    public abstract int getFinishType();

    public abstract int getTitleResId();

    /**
     * Used as the event id of the analytics event sent from onCreate.
     */
    public abstract String getPageName();

    /**
     * Must run after initViews, since both text views are assigned there. When the boolean extra
     * is true, the size line is hidden and the description shows the fixed cleaned tip; otherwise
     * the size line shows the string extra as given.
     */
    private void applyIntentData(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
            resultDescription.setText(R.string.VCleaned_tip);
            resultText.setVisibility(View.GONE);
        } else {
            resultText.setText(getIntent().getStringExtra(StringDecoder.decode("")));
        }
    }

    /**
     * Runs after super.onCreate but before the layout is set, so overrides cannot reach any view
     * yet.
     */
    protected void onBeforeCreate() {
    }

    protected void onPageResume() {
    }

    /**
     * Runs after super.onDestroy and before the ads are stopped.
     */
    protected void onPageDestroy() {
    }

    /**
     * MnActivity is started first, so it is the screen left once the default handling finishes
     * this activity. The return text, the return image and the back key all come through here, so
     * each may show the ad keyed by 13.
     */
    @Override
    public void onBackPressed() {
        final Intent intent = new Intent(this, MnActivity.class);
        startActivity(intent);
        showInterstitialIfNeeded();
        super.onBackPressed();
    }

    /**
     * The icon turns on its Y axis from 0 to 90 degrees in one second, which leaves it edge-on, so
     * its image is swapped unseen to the complete drawable. The second animator then runs from 270
     * to 360, starting edge-on again and ending face-on, so the turn looks continuous.
     */
    private void startRotationAnimation(final View view, float start, float end) {
        final float x = finishIcon.getWidth() / 2f;
        final float y = finishIcon.getHeight() / 2f;
        final ValueAnimator rotationAnimatorFirst = ValueAnimator.ofFloat(0, 90f);
        rotationAnimatorFirst.setInterpolator(new LinearInterpolator());
        rotationAnimatorFirst.setDuration(1000);
        final ValueAnimator rotationAnimatorSecond = ValueAnimator.ofFloat(270f, 360f);
        rotationAnimatorSecond.setInterpolator(new LinearInterpolator());
        rotationAnimatorSecond.setDuration(1000);
        rotationAnimatorFirst.start();

        rotationAnimatorFirst.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                finishIcon.setRotationY((Float) animation.getAnimatedValue());
            }
        });
        rotationAnimatorFirst.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishIcon.setImageResource(R.drawable.complete);
                rotationAnimatorSecond.start();
            }
        });

        rotationAnimatorSecond.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                finishIcon.setRotationY((Float) animation.getAnimatedValue());
            }
        });
        // When the turn ends, the overlay and banner are hidden. If the seventh option is on, or
        // hasValidSource is false, the ad keyed by 11 is requested, and its callback stops and
        // reloads it for later. The hide delayed by 500 ms runs in those cases as well, so the
        // overlay goes even if the callback never fires; in the remaining case the hide is only
        // posted.
        rotationAnimatorSecond.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                if (MainSettings.isSeventhOptionOn(getApplicationContext())) {

                    ACaeService.showAdWithCallback(11, getApplicationContext(), new CleanManager.DoneCallback() {
                        @Override
                        public void onDone() {
                            ACaeService.stop(11);
                            ACaeService.loadAd(11);
                            completedLayout.setVisibility(View.GONE);
                            adBannerContainer.setVisibility(View.GONE);
                        }
                    });
                    completedLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            completedLayout.setVisibility(View.GONE);
                            adBannerContainer.setVisibility(View.GONE);
                        }
                    }, 500);
                } else if (!hasValidSource()) {
                    ACaeService.showAdWithCallback(11, getApplicationContext(), new CleanManager.DoneCallback() {
                        @Override
                        public void onDone() {
                            ACaeService.stop(11);
                            ACaeService.loadAd(11);
                            completedLayout.setVisibility(View.GONE);
                            adBannerContainer.setVisibility(View.GONE);
                        }
                    });
                    completedLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            completedLayout.setVisibility(View.GONE);
                            adBannerContainer.setVisibility(View.GONE);
                        }
                    }, 500);

                } else {
                    completedLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            completedLayout.setVisibility(View.GONE);
                            adBannerContainer.setVisibility(View.GONE);
                        }
                    });
                }
                // Posted in every branch, so the banner ends hidden whichever path ran.
                adBannerContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        adBannerContainer.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * True only when the first option is on and LockManager reports the app as not locked.
     */
    private boolean shouldShowAd(Context aContext) {
        return MainSettings.isFirstOptionOn(getApplicationContext())
                && !LockManager.getInstance().isLocked(getApplicationContext());
    }

    /**
     * Every findViewById here depends on setContentView having run in onCreate. Finish type 4
     * hides the junk clean row and starts with the clean_finish icon, and type 3 hides the phone
     * boost row and starts with the rocket icon. Any other value keeps both rows and the layout's
     * own icon.
     */
    private void initViews() {
        final TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getTitleResId());
        finishIcon = (ImageView) findViewById(R.id.finish_icon);
        resultText = (TextView) findViewById(R.id.scan_junk_size);
        resultDescription = (TextView) findViewById(R.id.scan_junk_size_description);
        totalSize = (TextView) findViewById(R.id.total_size);
        phoneTotalSize = (TextView) findViewById(R.id.phone_total_size);
        firstText = (TextView) findViewById(R.id.text_view1);
        secondText = (TextView) findViewById(R.id.text_view2);
        returnHomeText = (TextView) findViewById(R.id.return_home_page);
        returnImage = (ImageView) findViewById(R.id.imgReturn);
        returnHomeText.setOnClickListener(this);
        returnImage.setOnClickListener(this);
        firstText.setOnClickListener(this);
        secondText.setOnClickListener(this);
        completedMove = (LinearLayout) findViewById(R.id.completed_move);
                adContainer = (FrameLayout) findViewById(R.id.ad_container);

        junkCleanFinishLayout = (LinearLayout) findViewById(R.id.junk_clean_finish_layout);

        junkCleanFinishLayout.setOnClickListener(this);
        phoneBoostLayout = (LinearLayout) findViewById(R.id.phone_boost_layout);
        phoneBoostLayout.setOnClickListener(this);
        completedLayout = (RelativeLayout) findViewById(R.id.completed_layout);
        if (getFinishType() == 4) {
            junkCleanFinishLayout.setVisibility(View.GONE);
            finishIcon.setImageResource(R.drawable.clean_finish);
        } else if (getFinishType() == 3) {
            phoneBoostLayout.setVisibility(View.GONE);
            finishIcon.setImageResource(R.drawable.boost_rocket);
        }
        // Started last, so every field the animation callbacks touch is already assigned.
        startRotationAnimation(finishIcon, 0, 360);
    }

    /**
     * With the sixth option on, the ad keyed by 13 is shown with no other check. Otherwise it is
     * only considered when hasValidSource is true; each of the five option checks must then pass,
     * and shouldShowAd has the final say. For example, a first option value of 2 with the lock
     * screen flag off returns at once, and no ad is shown. The callback stops and reloads the ad
     * so that a later request has one ready.
     */
    private void showInterstitialIfNeeded() {
        if (MainSettings.isSixthOptionOn(getApplicationContext())) {

            ACaeService.showAdWithCallback(13, getApplicationContext(), new CleanManager.DoneCallback() {
                @Override
                public void onDone() {
                    ACaeService.stop(13);
                    ACaeService.loadAd(13);
                }
            });
        } else if (hasValidSource()) {
            // An option value of 2 defers to the matching stored flag
            if (MainSettings.getFirstOptionValue(getApplicationContext()) == 2
                    && !CleanSettings.isLockScreenEnabled(getApplicationContext())) {
                return;
            }
            if (MainSettings.getThirdOptionValue(getApplicationContext()) == 2
                    && !CleanSettings.isUnlockCleanEnabled(getApplicationContext())) {
                return;
            }
            if (MainSettings.getSecondOptionValue(getApplicationContext()) == 2
                    && !CleanSettings.isShortcutEnabled(getApplicationContext())) {
                return;
            }
            if (MainSettings.getFourthOptionValue(getApplicationContext()) == 2
                    && !CleanSettings.isNotificationEnabled(getApplicationContext())) {
                return;
            }
            if (MainSettings.getFifthOptionValue(getApplicationContext()) == 2
                    && !CleanSettings.isAppCleanEnabled(getApplicationContext())) {
                return;
            }
            if (!shouldShowAd(getApplicationContext())) {
                return;
            }
            ACaeService.showAdWithCallback(13, getApplicationContext(), new CleanManager.DoneCallback() {
                @Override
                public void onDone() {
                    ACaeService.stop(13);
                    ACaeService.loadAd(13);
                }
            });
        }
    }

    /**
     * Returns false when source equals the decoded string. Because source is only set in onCreate,
     * onCreate and onDestroy agree on whether the ad keyed by 11 was loaded.
     */
    private boolean hasValidSource() {
        return !StringDecoder.decode("").equals(source) &&
                !StringDecoder.decode("").equals(source);
    }

    /**
     * Both return controls reuse onBackPressed. The two shortcut rows start the other feature's
     * activity with a marker extra and finish this one, so the finished screen is not left on the
     * back stack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_home_page:
            case R.id.imgReturn:
                onBackPressed();
                break;
            case R.id.junk_clean_finish_layout:
                Intent fIntent = new Intent(this, JCActivity.class);
                fIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(fIntent);
                finish();
                break;
            case R.id.phone_boost_layout:
                Intent sIntent = new Intent(this, PhtActivity.class);
                sIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(sIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBeforeCreate();
        setContentView(R.layout.activity_finish);
        // Looked up before initViews because the end callbacks of the rotation hide it.
        adBannerContainer = (ViewGroup) findViewById(R.id.adbanner_container);

        // Read before initViews and the ad loads below, since both the animation end callback and
        // the load of the ad keyed by 11 depend on hasValidSource.
        if (getIntent() != null) {
            source = getIntent().getStringExtra(StringDecoder.decode(""));
        }
        initViews();
        applyIntentData(savedInstanceState);
        // Each load here is matched by a stop in onDestroy under the same condition. The
        // finish-type ad is shown later, in onResume.
        ACaeService.loadAd(getFinishType());
        if (!hasValidSource()) {
            ACaeService.loadAd(11);
        }
        ACaeService.loadAd(13);
        // Sends one analytics event per creation, named by getPageName, carrying the location and
        // the label for the finish type.
        LocationInfoBean bean = new LocationInfoBean(this);
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(""), bean.getLocation());
        hashMap.put(StringDecoder.decode(""), EventTracker.getLabel(getFinishType()));
        MobclickAgent.onEvent(this, getPageName(), hashMap);
        // Wrapped in a try block so a logging failure cannot abort onCreate.
        try {
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onPageDestroy();
        // Stops exactly the ads that onCreate loaded, using the same hasValidSource test for the
        // one keyed by 11.
        ACaeService.stop(getFinishType());
        if (!hasValidSource()) {
            ACaeService.stop(11);
        }
        ACaeService.stop(13);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same simple class name, so each page visit
        // is closed.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResume();
        // Runs on every resume, so coming back to the screen requests the finish-type ad again.
        ACaeService.showAd(getFinishType(), adContainer);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
    }
}
