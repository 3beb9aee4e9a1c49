/*
 * Shows the processes found by a background scan, lets the user pick which to boost, plays a
 * rocket animation and then opens the finish screen. onStart starts a thread that keeps starting
 * CCleLocalService and posting ServicePingEvent until a ServiceReadyEvent arrives, then posts
 * StartScanEvent once. Each ProcessFoundEvent is merged by package name into allProcessList, and
 * processList, which the adapter shares, is refreshed from it in batches. A ProcessListStateEvent
 * of 2 sorts the list, puts checked rows first and enables the boost button. startBoost posts a
 * ProcessBoostEvent for each checked row and starts the animations, and the rocket animation's end
 * calls finishBoost. Size totals are worked out on worker threads and sent to messageHandler as
 * what=101 messages.
 */
package com.melnovio.memoryclean.boost.process;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.process.bean.ConstantValues;
import com.melnovio.memoryclean.boost.process.bean.ProcessStat;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.cleanas.pouty.service.ACaeService;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.commonss.BaseActivity;
import com.melnovio.memoryclean.boost.commonss.CCleLocalService;
import com.melnovio.memoryclean.boost.commonss.data.ProcessFoundEvent;
import com.melnovio.memoryclean.boost.commonss.data.BoostReturnEvent;
import com.melnovio.memoryclean.boost.commonss.data.ScanCounterEvent;
import com.melnovio.memoryclean.boost.commonss.data.ClipboardTextEvent;
import com.melnovio.memoryclean.boost.commonss.data.ProcessBoostEvent;
import com.melnovio.memoryclean.boost.commonss.data.StringSetting;
import com.melnovio.memoryclean.boost.commonss.data.ProcessCheckedEvent;
import com.melnovio.memoryclean.boost.commonss.data.ProcessListStateEvent;
import com.melnovio.memoryclean.boost.commonss.bean.RunningProcessBean;
import com.melnovio.memoryclean.boost.commonss.util.MemoryInfoHelper;
import com.melnovio.memoryclean.boost.commonss.util.MemoryUtil;
import com.melnovio.memoryclean.boost.commonss.util.PreferenceStore;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.commonss.util.ProcessMemoryComparator;
import com.melnovio.memoryclean.boost.commonss.util.SizeFormatter;
import com.melnovio.memoryclean.boost.commonss.view.PopMenu;
import com.melnovio.memoryclean.boost.junk.model.ServicePingEvent;
import com.melnovio.memoryclean.boost.junk.model.ServiceReadyEvent;
import com.melnovio.memoryclean.boost.junk.model.StartScanEvent;
import com.melnovio.memoryclean.boost.mains.CCanApplication;
import com.melnovio.memoryclean.boost.mains.MnActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhtActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = PhtActivity.class.getSimpleName();
	private Intent localServiceIntent;
	/**
	 * Filled only during startBoost, with packages that CommonUtils.getStoredValue knows about and
	 * that are not system apps.
	 */
	protected ArrayList<String> boostedPackages = new ArrayList<>();
	/**
	 * The checked, non-clipboard rows gathered during startBoost; finishBoost copies them into
	 * CCanApplication.boostedProcessList and posts them in a ProcessBoostEvent.
	 */
	ArrayList<RunningProcessBean> boostedProcesses = new ArrayList<>();
	/**
	 * Built with the no-argument constructor while the activity is created, so messages are
	 * handled on the main thread; messages whose obj is null are ignored.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.obj != null) {
				switch (message.what) {
				default:
					break;

				// Sent by startBoost with the boosted row in obj and its list position in arg1.
				case 102:
					RunningProcessBean runningprocessbean = (RunningProcessBean) message.obj;
					int position = message.arg1;
					if (checkedCount != 0) {
						position++;
						if (position <= checkedCount) {
						}
					}
					break;
				case 101:
					// Layout built in computeSelectedSize: [row, running selected size as Integer,
					// row index as Integer, running byte total as Long]; the instanceof checks
					// guard the casts below.
					final Object resultArray[] = (Object[]) message.obj;
					if ((resultArray[0] instanceof RunningProcessBean) && (resultArray[1] instanceof Number) && (resultArray[2] instanceof Number) && (resultArray[3] instanceof Number)) {
						int rowIndex = (Integer) resultArray[2];
						updateProgress(((Integer) resultArray[1]).intValue(), rowIndex);
						// Only the message for the last row swaps the header; e.g. with 5 rows the
						// message carrying index 4 does it, 500 ms later.
						if (rowIndex == processList.size() - 1) {
							postDelayed(new Runnable() {
								public void run() {
									// The views are assigned in onCreate; if either is still unset
									// the swap is skipped.
									if (speedupBoostButton != null && waverLayout != null) {
										speedupBoostButton.setVisibility(View.VISIBLE);
										waverLayout.setVisibility(View.GONE);
									}
								}
							}, 500);
						}
					}
					break;
				}
			}
		}
	};
	private int zoomRadius = 178;
	private long lastTime = 0;
	private int pendingCount = 0;
	protected int defaultLevel = 21;
	/**
	 * Grows by one for each checked row counted in startBoost and is read by the what=102
	 * handling.
	 */
	private int checkedCount = 0;
	int stepCount = 0;
	private ViewGroup adContainer;
	private TextView processCountText;
	private TextView speedupBoostButton;
	private LinearLayout waverLayout;
	private ListView processListView;
	private TextView unitText2;
	private TextView memorySizeText2;
	private LinearLayout headerLayout;
	private RelativeLayout boostCleanLayout;
	private ImageView otherIcon;
	private ProcessAdapter adapter;
	private LayoutInflater inflater;
	private MemoryInfoHelper processFilter;
	private PackageManager packageManager;
	private Drawable defaultIcon;
	////////////////////// 数据源 ///////////////////////
	private ArrayList<RunningProcessBean> processList = null;
	/**
	 * Holds one row per distinct package received from the scan; processList is rebuilt from it in
	 * batches and when scanning ends.
	 */
	private ArrayList<RunningProcessBean> allProcessList = null;
	private boolean destroyed = false;
	/**
	 * Set when the onStart thread asks for a scan and when scan state 2 arrives, so a later
	 * onStart does not request another scan.
	 */
	private boolean resultReady = false;
	/**
	 * startBoost returns at once until this is set by ProcessListStateEvent state 2.
	 */
	private boolean scanComplete = false;
	/**
	 * Written from the EventBus async thread in onEventAsync and polled by the thread started in
	 * onStart.
	 */
	private boolean eventReceived = false;
	private LinearLayout sanFinishLayout;
	private LinearLayout relativeLayout5;
	private ImageView scanPointIcon;
	private TextView progressText;
	/**
	 * The highest percentage shown so far, so the progress text in updateProgress never goes
	 * backwards.
	 */
	private int lastPercent = 0;
	private TextView memorySizeText;
	private TextView unitText;
	public int screenWidth;
	private RelativeLayout ramToBeCleanLayout;
	private TextView loadingText;
	private ImageView rocketIcon;
	private ImageView exhaustIcon;
	private ImageView cloud1Icon;
	private ImageView cloud2Icon;
	private ImageView catchIcon;
	private ImageView radarArcIcon;
	private ObjectAnimator rocketAnimator;
	private ObjectAnimator exhaustAnimator;
	private ObjectAnimator cloud1Animator;
	private ObjectAnimator cloud2Animator;
	private ObjectAnimator cloudAnimator;
	private ObjectAnimator circleAnimator;
	private ObjectAnimator scanPointAlphaAnimator;
	/**
	 * Counts new packages since the last refresh of processList; a refresh happens when it reaches
	 * batchSize.
	 */
	private int batchCounter = 0;
	private int batchSize = 7;
	private int selectedSize = 0;
	private long selectedBytes = 0;
	private ProcessStat scanResult = null;
	/**
	 * Value of the last ProcessListStateEvent: 1 empties the visible list, 2 finalizes the scan
	 * result.
	 */
	private int scanState = 0;
	private Boolean scanFinished = false;
	/**
	 * removeUnusableProcesses does nothing unless one of these two flags is true.
	 */
	private boolean needRefresh = false;
	private boolean needRemove = false;
	private int usagePercent = 0;
	private View ramToBeCleanView;
	private View ramToBeCleanView2;
	private LinearLayout titleLayout;
	private PopMenu footerMenu;
	private SharedPreferences preferences;
	private CCanApplication application;
	private View footerView = null;
	private CCanApplication app = null;
	private int fromType = 0;
	private LinearLayout titleLayout2;
	private int fromBoostFlag;
	private String fromSource;
	private boolean fromNotification = false;
	private LocationInfoBean locationInfo;
	private Handler uiHandler = new Handler();
	/**
	 * Posted after each new package: hides the loading text, starts a new size calculation and
	 * refreshes the header count.
	 */
	private Runnable updateTask = new Runnable() {
		@Override
		public final void run() {
			PhtActivity.this.loadingText.setVisibility(View.GONE);
			PhtActivity.this.computeSelectedSize();
			PhtActivity.this.updateProcessCount();
		}
	};

	/**
	 * Over 5000 ms the view shakes by ±10 px for the first 68% (0–3400 ms) at scale 1, dips 100 px
	 * and shrinks to 0.8 by 75% (3750 ms), then climbs to −3000 px while shrinking to 0.6.
	 */
	private ObjectAnimator createRocketAnimator(View view) {
		PropertyValuesHolder scaleXHolder = null;
		PropertyValuesHolder scaleYHolder = null;
		Keyframe xkeyframe1 = Keyframe.ofFloat(0f, 1.0f);
		Keyframe xkeyframe2 = Keyframe.ofFloat(0.68f, 1.0f);
		Keyframe xkeyframe3 = Keyframe.ofFloat(0.75f, 0.8f);
		Keyframe xkeyframe4 = Keyframe.ofFloat(1.0f, 0.6f);
		scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, xkeyframe1, xkeyframe2, xkeyframe3, xkeyframe4);
		Keyframe ykeyframe1 = Keyframe.ofFloat(0f, 1.0f);
		Keyframe ykeyframe2 = Keyframe.ofFloat(0.68f, 1.0f);
		Keyframe ykeyframe3 = Keyframe.ofFloat(0.75f, 0.8f);
		Keyframe ykeyframe4 = Keyframe.ofFloat(1.0f, 0.6f);
		scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, ykeyframe1, ykeyframe2, ykeyframe3, ykeyframe4);
		PropertyValuesHolder translationXHolder = null;
		Keyframe keyframexa = Keyframe.ofFloat(0f, 10f);
		Keyframe keyframexb = Keyframe.ofFloat(0.05f, -10f);
		Keyframe keyframexc = Keyframe.ofFloat(0.1f, 10f);
		Keyframe keyframexd = Keyframe.ofFloat(0.15f, -10f);
		Keyframe keyframexe = Keyframe.ofFloat(0.2f, 10f);
		Keyframe keyframexf = Keyframe.ofFloat(0.25f, -10f);
		Keyframe keyframexg = Keyframe.ofFloat(0.3f, 10f);
		Keyframe keyframexh = Keyframe.ofFloat(0.34f, -10f);
		Keyframe keyframexi = Keyframe.ofFloat(0.38f, 10f);
		Keyframe keyframexj = Keyframe.ofFloat(0.42f, -10f);
		Keyframe keyframexk = Keyframe.ofFloat(0.46f, 10f);
		Keyframe keyframexl = Keyframe.ofFloat(0.49f, -10f);
		Keyframe keyframexm = Keyframe.ofFloat(0.52f, 10f);
		Keyframe keyframexn = Keyframe.ofFloat(0.55f, -10f);
		Keyframe keyframexo = Keyframe.ofFloat(0.58f, 10f);
		Keyframe keyframexp = Keyframe.ofFloat(0.6f, -10f);
		Keyframe keyframexq = Keyframe.ofFloat(0.62f, 10f);
		Keyframe keyframexr = Keyframe.ofFloat(0.64f, -10f);
		Keyframe keyframexs = Keyframe.ofFloat(0.66f, 10f);
		Keyframe keyframexu = Keyframe.ofFloat(0.68f, 0f);
		Keyframe keyframexv = Keyframe.ofFloat(1.0f, 0f);
		translationXHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, keyframexa, keyframexb, keyframexc, keyframexd, keyframexe, keyframexf,
				keyframexg, keyframexh, keyframexi, keyframexj, keyframexk, keyframexl, keyframexm, keyframexn, keyframexo, keyframexp, keyframexq,
				keyframexr, keyframexs, keyframexu, keyframexv);
		PropertyValuesHolder translationYHolder = null;
		Keyframe keyframeya = Keyframe.ofFloat(0f, 0f);
		Keyframe keyframeyb = Keyframe.ofFloat(0.68f, 0f);
		Keyframe keyframeyc = Keyframe.ofFloat(0.75f, 100f);
		Keyframe keyframeyd = Keyframe.ofFloat(1.0f, -3000f);
		translationYHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, keyframeya, keyframeyb, keyframeyc, keyframeyd);
		ObjectAnimator animator = null;
		animator = ObjectAnimator.ofPropertyValuesHolder(view, translationXHolder, translationYHolder, scaleXHolder, scaleYHolder);
		animator.setDuration(5000);
		// Animator also calls onAnimationEnd after a cancel; onDestroy sets destroyed before
		// cancelling, so a cancel during teardown does not open the finish screen.
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (!destroyed) {
					finishBoost();
				}
			}
		});
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Object animatorvalue = animation.getAnimatedValue("");
			}
		});
		return animator;
	}

	/**
	 * Makes the view wobble and pulse a few pixels in a 3-second linear loop that never ends; it
	 * is kept in cloudAnimator so onDestroy can cancel it.
	 */
	private void startCloudAnimation(ImageView view) {
		Keyframe xka1 = Keyframe.ofFloat(0f, 0.0f);
		Keyframe xka2 = Keyframe.ofFloat(0.1f, 10f);
		Keyframe xka3 = Keyframe.ofFloat(0.2f, -5f);
		Keyframe xka4 = Keyframe.ofFloat(0.5f, 10f);
		Keyframe xka5 = Keyframe.ofFloat(0.8f, -5f);
		Keyframe xka6 = Keyframe.ofFloat(1.0f, 0.0f);
		PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, xka1, xka2, xka3, xka4, xka5, xka6);

		Keyframe yka1 = Keyframe.ofFloat(0f, -5f);
		Keyframe yka2 = Keyframe.ofFloat(0.1f, 5f);
		Keyframe yka3 = Keyframe.ofFloat(0.2f, -5f);
		Keyframe yka4 = Keyframe.ofFloat(0.5f, 5f);
		Keyframe yka5 = Keyframe.ofFloat(0.8f, -10f);
		Keyframe yka6 = Keyframe.ofFloat(1.0f, 0.0f);
		PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, yka1, yka2, yka3, yka4, yka5, yka6);

		Keyframe ykayd1 = Keyframe.ofFloat(0f, 1.0f);
		Keyframe ykayd2 = Keyframe.ofFloat(0.5f, 0.9f);
		Keyframe ykayd3 = Keyframe.ofFloat(1.0f, 1.0f);
		PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, ykayd1, ykayd2, ykayd3);

		Keyframe xkayd1 = Keyframe.ofFloat(0f, 1.0f);
		Keyframe xkayd2 = Keyframe.ofFloat(0.5f, 0.9f);
		Keyframe xkayd3 = Keyframe.ofFloat(1.0f, 1.0f);
		PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, xkayd1, xkayd2, xkayd3);

		cloudAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleYHolder, scaleXHolder, translationXHolder, translationYHolder);
		cloudAnimator.setDuration(3000);
		cloudAnimator.setRepeatCount(ValueAnimator.INFINITE);
		cloudAnimator.setInterpolator(new LinearInterpolator());
		cloudAnimator.start();
	}

	/**
	 * If allProcessList already has a row for the same packageName, adds this row's memory to it
	 * and rebuilds its size text, returning true so the caller does not add a duplicate; every row
	 * in that list comes from the scan with a package name.
	 */
	private boolean mergeProcess(RunningProcessBean bean) {
		for (RunningProcessBean pbean : allProcessList) {
			boolean merge = pbean.packageName.equals(bean.packageName);
			if (merge) {
				pbean.setMemorySize(pbean.getMemorySize() + bean.getMemorySize());
				float storedValue = pbean.getMemorySize();
				// Above about 1 MiB the value is shown in MiB, rounded to two decimals: 3,000,000
				// / 1,048,576 = 2.861, shown as 2.86; below it, KiB: 500,000 / 1024 = 488.28.
				if (storedValue > 1.0485E06) {
					float val = (float) ((float) Math.round(storedValue / 1.048576E06 / 0.01) * 0.01);
					pbean.setSizeText(val + StringDecoder.decode(""));
				} else {
					float memoryValue = (float) ((float) Math.round(storedValue / 1024.0 / 0.01) * 0.01);
					pbean.setSizeText(memoryValue + StringDecoder.decode(""));
				}
				return true;
			}
		}
		return false;

	}

	/**
	 * Used for the exhaust view: hidden for the first 20% (1000 ms), fully visible at 60% and 0.6
	 * at the end, while it rises from getScreenSize(this)[1] pixels down to 0 only during the last
	 * 40% (3000–5000 ms).
	 */
	private ObjectAnimator createAlphaAnimator(View view) {
		PropertyValuesHolder alphaHolder = null;
		Keyframe alphaKa1 = Keyframe.ofFloat(0f, 0f);
		Keyframe alphaKa2 = Keyframe.ofFloat(0.2f, 0.0f);
		Keyframe alphaKa3 = Keyframe.ofFloat(0.6f, 1.0f);
		Keyframe alphaKa4 = Keyframe.ofFloat(1.0f, 0.6f);
		alphaHolder = PropertyValuesHolder.ofKeyframe(View.ALPHA, alphaKa1, alphaKa2, alphaKa3, alphaKa4);
		PropertyValuesHolder translationYHolder = null;
		Keyframe yka1 = Keyframe.ofFloat(0f, CommonUtils.getScreenSize(this)[1]);
		Keyframe yka2 = Keyframe.ofFloat(0.6f, CommonUtils.getScreenSize(this)[1]);
		Keyframe yka3 = Keyframe.ofFloat(1.0f, 0.0f);
		translationYHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, yka1, yka2, yka3);
		PropertyValuesHolder scaleXHolder = null;
		Keyframe xkxa1 = Keyframe.ofFloat(0f, 1.0f);
		Keyframe xkxa2 = Keyframe.ofFloat(0.2f, 1.0f);
		Keyframe xkxa3 = Keyframe.ofFloat(1.0f, 6.0f);
		scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, xkxa1, xkxa2, xkxa3);
		PropertyValuesHolder scaleYHolder = null;
		Keyframe ykayd1 = Keyframe.ofFloat(0f, 1.0f);
		Keyframe ykayd2 = Keyframe.ofFloat(0.2f, 1.0f);
		Keyframe ykayd3 = Keyframe.ofFloat(1.0f, 8.0f);
		scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, ykayd1, ykayd2, ykayd3);
		ObjectAnimator exhaustAnimator = ObjectAnimator.ofPropertyValuesHolder(view, alphaHolder, translationYHolder);
		exhaustAnimator.setDuration(5000);
		return exhaustAnimator;
	}

	/**
	 * Creates the LocationInfoBean on first use and reuses it, then sends the analytics event
	 * keyStr with one map entry that holds the location.
	 */
	private void reportEvent(String keyStr) {
		if (locationInfo == null) {
			locationInfo = new LocationInfoBean(this);
		}
		HashMap<String, String> map = new HashMap<>();
		map.put(StringDecoder.decode(""), locationInfo.getLocation());
		MobclickAgent.onEvent(this, keyStr, map);
	}

	/**
	 * Used for the first cloud: invisible for the first 1000 ms, fully visible at 4000 ms, and
	 * growing from 0.8 to 1.8 scale over 5000 ms.
	 */
	private ObjectAnimator createFadeScaleAnimator(View view) {
		Keyframe alphaKa1 = Keyframe.ofFloat(0f, 0f);
		Keyframe alphaKa2 = Keyframe.ofFloat(0.2f, 0.0f);
		Keyframe alphaKa3 = Keyframe.ofFloat(0.8f, 1.0f);
		Keyframe alphaKa4 = Keyframe.ofFloat(1.0f, 0.8f);
		PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe(View.ALPHA, alphaKa1, alphaKa2, alphaKa3, alphaKa4);

		Keyframe keyframeXa1 = Keyframe.ofFloat(0f, 0.8f);
		Keyframe keyframeXa2 = Keyframe.ofFloat(0.2f, 0.8f);
		Keyframe keyframeXa3 = Keyframe.ofFloat(0.4f, 1.0f);
		Keyframe keyframeXa4 = Keyframe.ofFloat(1.0f, 1.8f);
		PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, keyframeXa1, keyframeXa2, keyframeXa3, keyframeXa4);

		PropertyValuesHolder scaleYHolder = null;
		Keyframe ykayd1 = Keyframe.ofFloat(0f, 0.8f);
		Keyframe ykayd2 = Keyframe.ofFloat(0.2f, 0.8f);
		Keyframe ykayd3 = Keyframe.ofFloat(0.4f, 1.0f);
		Keyframe ykayd4 = Keyframe.ofFloat(1.0f, 1.8f);
		scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, ykayd1, ykayd2, ykayd3, ykayd4);
		ObjectAnimator cloud1Animator = ObjectAnimator.ofPropertyValuesHolder(view, alphaHolder, scaleXHolder, scaleYHolder);
		cloud1Animator.setDuration(5000);
		return cloud1Animator;
	}

	/**
	 * Used for the second cloud: invisible until 80% (4000 ms), then fading in during the last
	 * second while it scales from 1 through 1.8 at 60% to 2.5.
	 */
	private ObjectAnimator createExpandAnimator(View view) {
		Keyframe alphaKa1 = Keyframe.ofFloat(0f, 0f);
		Keyframe alphaKa2 = Keyframe.ofFloat(0.8f, 0.0f);
		Keyframe alphaKa3 = Keyframe.ofFloat(1.0f, 1.0f);
		PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe(View.ALPHA, alphaKa1, alphaKa2, alphaKa3);
		Keyframe keyframeXa1 = Keyframe.ofFloat(0f, 1.0f);
		Keyframe keyframeXa2 = Keyframe.ofFloat(0.6f, 1.8f);
		Keyframe keyframeXa3 = Keyframe.ofFloat(1.0f, 2.5f);
		PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, keyframeXa1, keyframeXa2, keyframeXa3);
		Keyframe ykayd1 = Keyframe.ofFloat(0f, 1.0f);
		Keyframe ykayd2 = Keyframe.ofFloat(0.6f, 1.8f);
		Keyframe ykayd3 = Keyframe.ofFloat(1.0f, 2.5f);
		PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, ykayd1, ykayd2, ykayd3);
		ObjectAnimator cloudAnimator2 = ObjectAnimator.ofPropertyValuesHolder(view, alphaHolder, scaleXHolder, scaleYHolder);
		cloudAnimator2.setDuration(5000);
		return cloudAnimator2;
	}

	/**
	 * Does nothing until the scan has finished; the work is posted to the list view's queue so it
	 * runs on the main thread after the scroll set by scrollToFirstChecked.
	 */
	private void startBoost() {
		if (!scanComplete) {
			return;
		}
		scrollToFirstChecked();
		Runnable bgProcessor = new Runnable() {
			// First counts the checked rows, then handles each checked row in list order: a
			// clipboard row clears the clipboard, and any other row is recorded and announced.
			// After the loop it starts the animations and shows the boost layout.
			public void processSelected() {
				int firstVisible = processListView.getFirstVisiblePosition();
				int lastVisible = processListView.getLastVisiblePosition();
				int i;
				for (i = 0; i < processList.size() && i < processList.size(); i++) {
					if (processList.get(i).checked) {
						checkedCount++;
					}
				}
				i = 0;
				while (i < processList.size() && i < processList.size()) {
					if (processList.get(i).checked) {
						if (processList.get(i).isClipboard) {
							// 使用了剪切板
							clearClipboard();
						} else {
							// 其他应用
							RunningProcessBean runningprocessbean = processList.get(i);
							boostedProcesses.add(runningprocessbean);
							// 发送已经扫描的数据
							EventBus.getDefault().post(new ProcessBoostEvent(runningprocessbean.index, 0));
							if (!TextUtils.isEmpty(CommonUtils.getStoredValue(getApplicationContext(), runningprocessbean.packageName)) && !CommonUtils.isSystemApp(runningprocessbean.packageName)) {
								boostedPackages.add(runningprocessbean.packageName);

							}

							Message message = messageHandler.obtainMessage();
							message.obj = runningprocessbean;
							message.arg1 = i;
							message.what = 102;
							// Delays are not cumulative: if rows 0, 2 and 5 are checked, row 0's
							// message goes out at once and rows 2 and 5 both arrive about 1000 ms
							// later.
							if (i == 0) {
								messageHandler.sendMessage(message);
							} else {
								messageHandler.sendMessageDelayed(message, 1000);
							}
						}
					}
					i++;
				}
				startAnimations();
				sanFinishLayout.setVisibility(View.GONE);
				relativeLayout5.setVisibility(View.GONE);
				boostCleanLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void run() {
				// Locks on the class object so two runs of this runnable cannot interleave, and
				// the list is disabled so checkboxes cannot change during the boost.
				synchronized (PhtActivity.class) {
					try {
						if (processListView != null) {
							processListView.setEnabled(false);
							processSelected();
						}
					} catch (Exception e) {
						return;
					}
				}
			}
		};
		processListView.post(bgProcessor);
	}

	private void updateProcessCount() {
		if (processList != null) {
			// The count is the size of processList, so it includes the clipboard row when one is
			// present.
			processCountText.setText(processList.size() + "");

		}
	}

	/**
	 * Drops each row whose package has neither a running process nor a running service according
	 * to MemoryInfoHelper, and posts a ProcessBoostEvent for it. Iterator.remove avoids a
	 * ConcurrentModificationException, and the method shares the activity monitor with the size
	 * thread and the event handlers.
	 */
	private synchronized void removeUnusableProcesses() {
		if ((processList != null) && ((needRefresh) || (needRemove))) {
			Iterator<RunningProcessBean> iterator = processList.iterator();
			while (iterator.hasNext()) {
				RunningProcessBean bean = iterator.next();
				if ((!this.processFilter.isProcessRunning(bean.packageName)) && (!this.processFilter.isServiceRunning(bean.packageName))) {
					EventBus.getDefault()
							.post(new ProcessBoostEvent(bean.index, 0));
					iterator.remove();
					adapter.notifyDataSetChanged();

					try {
						// needRemove is cleared after a removal only when the launching intent
						// carries this extra.
						if (getIntent().hasExtra(StringDecoder.decode(""))) {
							String deletePkgName = getIntent().getStringExtra(StringDecoder.decode(""));
							if ((!TextUtils.isEmpty(deletePkgName)) && (deletePkgName.equals(bean.packageName))) {
							}
							this.needRemove = false;

						}
					} catch (Exception localException) {
					}
				}
			}
			// Cleared after each pass, so a later onResume does nothing unless a flag is set
			// again.
			this.needRefresh = false;
		}
	}

	@SuppressLint({"NewApi"})
	private String getClipboardText() {
		String text = "";
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager cm = (ClipboardManager) getSystemService("");
				if ((cm != null) && (cm.hasText())) {
					text = String.valueOf(cm.getText());
					text = text == null ? "" : text;
				}
			} else {
				android.content.ClipboardManager cm = getSystemService(android.content.ClipboardManager.class);
				if ((cm != null) && (cm.hasText())) {
					text = String.valueOf(cm.getText());
					text = text == null ? "" : text;
				}
			}
		} catch (Exception e) {
		}
		return text.trim();
	}

	private void computeUsagePercent() {
		long totalMemory = MemoryUtil.readTotalMemory();
		long availableMemory = MemoryUtil.getAvailableMemory(this);
		// Rounded percent of memory in use: total 4,000,000,000 with 1,000,000,000 available gives
		// 75. If the total is 0 with nothing available, 0/0 is NaN and Math.round returns 0.
		this.usagePercent = ((int) Math.round((float) (totalMemory - availableMemory) / (float) MemoryUtil.readTotalMemory() * 1.0D * 100.0D));
	}

	/**
	 * Builds a new set of four animators on each call and keeps them in fields for
	 * cancelAnimations; only the rocket animator's end moves on to finishBoost.
	 */
	private void startAnimations() {
		this.rocketAnimator = createRocketAnimator(this.rocketIcon);
		this.exhaustAnimator = createAlphaAnimator(this.exhaustIcon);
		this.cloud1Animator = createFadeScaleAnimator(this.cloud1Icon);
		this.cloud2Animator = createExpandAnimator(this.cloud2Icon);
		this.rocketAnimator.start();
		this.exhaustAnimator.start();
		this.cloud1Animator.start();
		this.cloud2Animator.start();
		this.exhaustIcon.setVisibility(View.VISIBLE);
		this.cloud1Icon.setVisibility(View.VISIBLE);
		this.cloud2Icon.setVisibility(View.VISIBLE);
	}

	private void cancelAnimations() {
		// All four are set together in startAnimations, so before a boost nothing is cancelled.
		if ((this.rocketAnimator != null) && (this.exhaustAnimator != null) && (this.cloud1Animator != null) && (this.cloud2Animator != null)) {
			this.rocketAnimator.cancel();
			this.exhaustAnimator.cancel();
			this.cloud1Animator.cancel();
			this.cloud2Animator.cancel();
		}
	}

	/**
	 * Falls back to defaultIcon for an empty name, when the package lookup throws, or when loading
	 * runs out of memory.
	 */
	public Drawable getAppIcon(String packageName) {
		Drawable icon = null;
		if (TextUtils.isEmpty(packageName)) {
			icon = this.defaultIcon;
		} else {
			try {
				icon = this.packageManager.getApplicationIcon(packageName);
			} catch (Exception localException) {
			} catch (OutOfMemoryError localOutOfMemoryError) {
				localOutOfMemoryError.printStackTrace();
			}
			if (icon == null) {
				icon = this.defaultIcon;
			}
		}
		return icon;
	}

	/**
	 * Selects the first checked row that is not the clipboard row; when there is none the list
	 * position stays unchanged.
	 */
	public void scrollToFirstChecked() {

		for (int i = 0; (i < this.processList.size()) && (i < this.processList.size()); i++) {
			if ((this.processList.get(i)).checked) {
				if (!(this.processList.get(i)).isClipboard) {
					this.processListView.setSelection(i);
					return;
				}
			}
		}
	}

	/**
	 * The unit level of totalSize chooses the label pair for both size views. The percent is
	 * (rowIndex + 1) * 100 / rows with integer division, e.g. row 2 of 8 gives 300 / 8 = 37, and
	 * it is written only when it exceeds lastPercent.
	 */
	protected void updateProgress(int totalSize, int rowIndex) {
		// One unit label is looked up inside ramToBeCleanView and the other across the whole
		// activity layout.
		TextView unitText = (TextView) ramToBeCleanView.findViewById(R.id.unit);
		TextView unitText2 = (TextView) findViewById(R.id.unit2);
		switch (SizeFormatter.getUnitLevel(totalSize)) {
		case 2:
			unitText.setText(StringDecoder.decode(""));
			unitText2.setText(StringDecoder.decode(""));
			break;
		case 3:
			unitText.setText(StringDecoder.decode(""));
			unitText2.setText(StringDecoder.decode(""));
			break;
		default:
			unitText.setText(StringDecoder.decode(""));
			unitText2.setText(StringDecoder.decode(""));
			break;

		}
		TextView ramToBeCleanText = (TextView) ramToBeCleanView.findViewById(R.id.memory_size_text);
		ramToBeCleanText.setText(SizeFormatter.formatSize(totalSize));
		memorySizeText2.setText(SizeFormatter.formatSize(totalSize));
		if (processList.size() != 0) {
			if (progressText != null) {
				if (processList.size() != 0) {
					int count = (rowIndex + 1) * 100 / processList.size();
					if (count > lastPercent) {
						progressText.setText(((rowIndex + 1) * 100 / processList.size()) + StringDecoder.decode(""));
						lastPercent = (rowIndex + 1) * 100 / processList.size();
					}
				}
			}
		}
	}

	/**
	 * A stable split: checked rows first, then unchecked, each group keeping the order it had,
	 * such as the memory order from the sort in state 2.
	 */
	public void moveCheckedToTop() {
		ArrayList<RunningProcessBean> checkedList = new ArrayList<>();
		for (RunningProcessBean cell : this.processList) {
			if (cell.checked) {
				checkedList.add(cell);
			}
		}
		for (RunningProcessBean cell : this.processList) {
			if (!cell.checked) {
				checkedList.add(cell);
			}
		}
		this.processList.clear();
		this.processList.addAll(checkedList);
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Walks processList on a new thread while holding the activity monitor and sends one what=101
	 * message per non-null row with the running total of checked sizes. With sizes 10, 20, 30 and
	 * rows 0 and 2 checked, the messages carry 10, 10 and 40. The first message is sent at once
	 * and the rest all arrive about a second later.
	 */
	public void computeSelectedSize() {
		Thread calculationThread = new Thread() {
			@Override
			public void run() {
				long cumulativeSize = 0L;
				synchronized (PhtActivity.this) {
					try {
						PhtActivity.this.selectedSize = 0;
						PhtActivity.this.selectedBytes = 0L;
						for (int i = 0; (i < PhtActivity.this.processList.size()) && (i < PhtActivity.this.processList.size()); i++) {
							RunningProcessBean item = PhtActivity.this.processList.get(i);

							if (item == null) {
								continue;
							}

							if (item.checked) {
								cumulativeSize += item.getMemorySize();
							}
							PhtActivity.this.selectedBytes = cumulativeSize;
							// The long total widens to float, so Math.round(float) returns an int;
							// totals above 16,777,216 keep only float precision.
							PhtActivity.this.selectedSize = Math.round(cumulativeSize);
							Object[] args = {item, PhtActivity.this.selectedSize, Integer.valueOf(i), Long.valueOf(cumulativeSize)};
							Message msg = PhtActivity.this.messageHandler.obtainMessage();
							msg.what = 101;
							msg.obj = args;
							if (i == 0) {
								PhtActivity.this.messageHandler.sendMessage(msg);
							} else {
								PhtActivity.this.messageHandler.sendMessageDelayed(msg, 1000);

							}
						}
					} catch (Exception localException) {
					}
				}
			}
		};
		calculationThread.start();
	}

	/**
	 * Replaces the shared static boostedProcessList with this run's rows and updates preference
	 * counters. It then opens PBFinishActivity with CLEAR_TOP and the freed byte count, posts the
	 * boosted list with state 1 and finishes this activity.
	 */
	public void finishBoost() {
		if (CCanApplication.boostedProcessList == null) {
			CCanApplication.boostedProcessList = new ArrayList<>();
		} else {
			CCanApplication.boostedProcessList.clear();
		}
		CCanApplication.boostedProcessList.addAll(this.boostedProcesses);
		CCanApplication.instance.trackBoost();
		Locale local = getResources().getConfiguration().locale;
		try {
		boolean expired_flag = PreferenceStore.isExpired(this);
		// The stored int goes up by one only when PreferenceStore reports expiry and the locale
		// language differs from the decoded value.
		if ((expired_flag) && (!local.getLanguage().equals(StringDecoder.decode("")))) {
			int i = PreferenceStore.getStoredInt(this);
			PreferenceStore.setStoredInt(this, i + 1);
		}
		SharedPreferences.Editor editor = this.app.getAppPreferences().edit();
		editor.putLong(StringDecoder.decode(""), System.currentTimeMillis());
		editor.commit();
		SharedPreferences pref = this.app.getAppPreferences();
		int val = pref.getInt(StringDecoder.decode(""), 0);
		pref.edit().putInt(StringDecoder.decode(""), val + 1).commit();
		} catch (ClassCastException e) {
			// the hidden keys share one name that holds a value of another kind: the counters stay as they are
		}
		Intent intent = new Intent(this, PBFinishActivity.class);
		intent.putExtra(StringDecoder.decode(""), 1);
		intent.putExtra(StringDecoder.decode(""), this.selectedBytes);
		intent.putExtra(StringDecoder.decode(""), this.fromType);
		intent.putExtra(StringDecoder.decode(""), this.fromBoostFlag);
		intent.putExtra(StringDecoder.decode(""), SizeFormatter.formatSizeWithUnit(this.selectedBytes));
		intent.putExtra(StringDecoder.decode(""), this.fromNotification);
		// An empty or null source is sent as an empty string, so the extra is never null.
		intent.putExtra(StringDecoder.decode(""), TextUtils.isEmpty(this.fromSource) ? "" : this.fromSource);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		EventBus.getDefault().post(new ProcessBoostEvent(this.boostedProcesses, 1));
		finish();
	}

	@SuppressLint({"NewApi"})
	public boolean clearClipboard() {
		boolean isCleared = false;
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipper = (ClipboardManager) getSystemService("");
				clipper.setText("");
				isCleared = true;
			} else {
				android.content.ClipboardManager clipper = getSystemService(android.content.ClipboardManager.class);
				ClipData clip = ClipData.newPlainText("", "");
				clipper.setPrimaryClip(clip);
				isCleared = true;
			}
		} catch (Exception localException1) {
		}
		return isCleared;
	}

	/**
	 * The Handler is bound to the calling thread's looper; here that is the main thread, from the
	 * scan-state handler.
	 */
	public void startBoostDelayed() {
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				startBoost();
			}
		}, 500L);
	}

	/**
	 * Static, so its position is shared by all instances of this activity and outlives any one of
	 * them.
	 */
	private static int sIconIndex = 0;
	/**
	 * Called at t=0 it shows the folder icon at 1 s, the download icon at 2 s and the garbage icon
	 * at 3 s; the index then returns to 0 and the chain stops rescheduling itself.
	 */
	public void cycleJunkIcon() {
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				if (sIconIndex == 0) {
					catchIcon.setBackgroundResource(R.drawable.junk_folder);
				} else if (sIconIndex == 1) {
					catchIcon.setBackgroundResource(R.drawable.junk_dowlound);
				} else {
					catchIcon.setBackgroundResource(R.drawable.junk_garbage);
				}
				sIconIndex++;
				if (sIconIndex == 3) {
					sIconIndex = 0;
				} else {
					cycleJunkIcon();
				}
			}
		}, 1000);
	}

	@Override
	public void onBackPressed() {
		// For three source values it brings MnActivity back to the front instead of plain back
		// navigation; both paths post BoostReturnEvent and unregister through onReturn.
		if ((StringDecoder.decode("").equals(this.fromSource)) || (StringDecoder.decode("").equals(this.fromSource)) || (StringDecoder.decode("")
				.equals(this.fromSource))) {
			Intent intent = new Intent(this, MnActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			startActivity(intent);
			onReturn(null);
			finish();
		} else {
			super.onBackPressed();
			onReturn(null);
		}
	}

	/**
	 * When opened from a notification the boost starts by itself after the scan, so taps are
	 * ignored.
	 */
	public void onBoost(View view) {
		if (this.fromNotification) {
			return;
		}
		startBoost();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.ll_title:
		case R.id.ll_title2:
			// Same source check as onBackPressed; onReturn finishes the activity on both paths.
			if ((StringDecoder.decode("").equals(this.fromSource)) || (StringDecoder.decode("").equals(this.fromSource)) || (StringDecoder.decode("")
					.equals(this.fromSource))) {
				Intent intent = new Intent(this, MnActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
				startActivity(intent);
				onReturn(view);
			} else {
				onReturn(view);
			}
			return;
		case R.id.speedupBoost:
			reportEvent(AppConstants.EVENT_BOOST_CLICK);
			onBoost(view);
			// The button is hidden after the tap even if startBoost returned early.
			view.setVisibility(View.GONE);
			return;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Ad slot 30 is shown again in onResume and stopped in onDestroy.
		ACaeService.loadAd(30);
		setContentView(R.layout.activity_memory_boost);
		adContainer = (ViewGroup) findViewById(R.id.adbanner_container);
		if (getIntent() != null) {
			this.fromSource = getIntent().getStringExtra(StringDecoder.decode(""));
		}
		// onStart registers only when not already registered, which avoids registering this
		// subscriber twice.
		EventBus.getDefault().register(this);
		reportEvent(AppConstants.EVENT_BOOST_OPEN);
		this.zoomRadius = getResources().getInteger(R.integer.zoom_radius);
		this.app = ((CCanApplication) getApplication());
		this.fromType = getIntent().getIntExtra(StringDecoder.decode(""), 0);
		this.fromBoostFlag = getIntent().getIntExtra(StringDecoder.decode(""), 0);
		// The adapter gets this same list object, so later clear/addAll followed by
		// notifyDataSetChanged updates the rows it shows.
		this.processList = new ArrayList<>();
		this.allProcessList = new ArrayList<>();
		if (getIntent() != null) {
			this.fromNotification = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
		}
		try {
			DebugLog.log(StringDecoder.decode(""), CommonUtils.randomPercent() + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.needRefresh = false;
		this.needRemove = false;
		this.titleLayout = ((LinearLayout) findViewById(R.id.ll_title));
		this.titleLayout.setOnClickListener(this);
		this.titleLayout2 = ((LinearLayout) findViewById(R.id.ll_title2));
		this.titleLayout2.setOnClickListener(this);
		this.otherIcon = ((ImageView) findViewById(R.id.otherIcon));
		this.scanPointIcon = ((ImageView) findViewById(R.id.scan_point));
		this.progressText = ((TextView) findViewById(R.id.progress));
		this.memorySizeText = ((TextView) findViewById(R.id.memory_size_text));
		this.memorySizeText2 = ((TextView) findViewById(R.id.memory_size_text2));
		this.unitText = ((TextView) findViewById(R.id.unit));
		this.unitText2 = ((TextView) findViewById(R.id.unit2));
		this.boostCleanLayout = ((RelativeLayout) findViewById(R.id.boost_clean));
		this.sanFinishLayout = ((LinearLayout) findViewById(R.id.san_finish));
		this.relativeLayout5 = ((LinearLayout) findViewById(R.id.relativeLayout5));
		this.rocketIcon = ((ImageView) findViewById(R.id.boost_rocket));
		this.exhaustIcon = ((ImageView) findViewById(R.id.boost_exhaust));
		this.cloud1Icon = ((ImageView) findViewById(R.id.boost_cloud1));
		this.cloud2Icon = ((ImageView) findViewById(R.id.boost_cloud2));
		this.waverLayout = ((LinearLayout) findViewById(R.id.ly_headerWaver));

		final LayoutInflater inflater = LayoutInflater.from(this);
		this.footerView = inflater.inflate(R.layout.task_footer_layout, null);
		// The footer stays invisible until scan state 2 makes it visible.
		this.footerView.setVisibility(View.INVISIBLE);
		List<StringSetting> footerList = new ArrayList<>();
		StringSetting autoKillItem = new StringSetting();
		autoKillItem.setLabel(getString(R.string.task_auto_kill_setting));
		footerList.add(autoKillItem);
		StringSetting taskItem = new StringSetting();
		taskItem.setLabel(getString(R.string.task));
		footerList.add(taskItem);
		StringSetting widgetItem = new StringSetting();
		widgetItem.setLabel(getString(R.string.create_widget_title));
		footerList.add(widgetItem);
		this.footerMenu = new PopMenu(this, footerList);
		this.speedupBoostButton = ((TextView) findViewById(R.id.speedupBoost));
		this.speedupBoostButton.setOnClickListener(this);
		// Must come after setOnClickListener, which marks the view clickable again; the button
		// becomes clickable in scan state 2.
		this.speedupBoostButton.setClickable(false);
		this.processFilter = new MemoryInfoHelper(this);
		this.loadingText = ((TextView) findViewById(R.id.tv_loadingProcessView));
		this.ramToBeCleanView = findViewById(R.id.iv_ramToBeClean);
		this.ramToBeCleanView2 = findViewById(R.id.iv_ramToBeClean2);
		this.inflater = LayoutInflater.from(this);
		// processList is still empty here, so this thread sends no messages.
		computeSelectedSize();
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_mem_boost, null);
		this.processCountText = ((TextView) headerView.findViewById(R.id.tv_runningProcessCount));

		processListView = (ListView) findViewById(R.id.swipProcessList);
		adapter = new ProcessAdapter(this, this, processList);
		// Header and footer are added before setAdapter, which older ListView versions require.
		processListView.addHeaderView(headerView);
		processListView.addFooterView(footerView);
		processListView.setAdapter(adapter);

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		this.packageManager = getPackageManager();
		this.scanFinished = Boolean.valueOf(false);
		localServiceIntent = new Intent(this, CCleLocalService.class);
		computeUsagePercent();
		this.application = ((CCanApplication) getApplication());
		this.preferences = this.application.getAppPreferences();
		headerLayout = (LinearLayout) findViewById(R.id.ly_headerWaver);
		ramToBeCleanLayout = (RelativeLayout) findViewById(R.id.iv_ramToBeClean_xxx);
		ImageView phoneOuterIcon = (ImageView) findViewById(R.id.phone_outer);
		// Stores the current time in the preferences file only for one source value.
		if (StringDecoder.decode("").equals(this.fromSource)) {
			long lastBoostTime = System.currentTimeMillis();
			CommonUtils.putPreference(this, AppConstants.PREFS_FILE, StringDecoder.decode(""), Long.valueOf(lastBoostTime));
		}
		// With infinite repeats the end listener runs only when the animator is cancelled or
		// ended, as in onDestroy.
		circleAnimator = ObjectAnimator.ofFloat(this.otherIcon, StringDecoder.decode(""), new float[]{0.0f, 359.0f});
		circleAnimator.setDuration(1000L);
		circleAnimator.setInterpolator(new LinearInterpolator());
		circleAnimator.setRepeatMode(ValueAnimator.RESTART);
		circleAnimator.setRepeatCount(ValueAnimator.INFINITE);
		circleAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				PhtActivity.this.speedupBoostButton.setVisibility(View.VISIBLE);
				PhtActivity.this.waverLayout.setVisibility(View.GONE);
			}
		});
		circleAnimator.start();
		scanPointAlphaAnimator = ObjectAnimator.ofFloat(this.scanPointIcon, StringDecoder.decode(""), new float[] { 1.0f, 0.0f });
		scanPointAlphaAnimator.setDuration(600);
		scanPointAlphaAnimator.setInterpolator(new AccelerateInterpolator());
		scanPointAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
		scanPointAlphaAnimator.setRepeatMode(ValueAnimator.RESTART);
		scanPointAlphaAnimator.start();

		radarArcIcon = (ImageView) findViewById(R.id.radar_arc_sao);
		catchIcon = (ImageView) findViewById(R.id.boost_catch);
		catchIcon.setBackgroundResource(R.drawable.junk_catch);
		cycleJunkIcon();

		startCloudAnimation(radarArcIcon);
	}

	/**
	 * destroyed is set before the animators are cancelled, so the rocket end listener skips
	 * finishBoost and the polling thread from onStart exits.
	 */
	@Override
	protected void onDestroy() {
		ACaeService.stop(30);
		this.destroyed = true;
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (processList != null) {
			processList.clear();
		}
		if (allProcessList != null) {
			allProcessList.clear();
		}
		cancelAnimations();
		circleAnimator.cancel();
		scanPointAlphaAnimator.cancel();
		cloudAnimator.cancel();
		super.onDestroy();
	}

	/**
	 * Delivered on an EventBus background thread; setting the flag ends the polling loop in
	 * onStart.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(ServiceReadyEvent event) {
		eventReceived = true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ScanCounterEvent mybean) {
		if (!scanComplete) {
			int counter = mybean.counter;
		}
	}

	/**
	 * The clipboard row exists only in processList, so the next refresh from allProcessList, by
	 * batch or in state 2, removes it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public synchronized void onEventMainThread(ClipboardTextEvent namebean) {
		String s = namebean.getName();
		RunningProcessBean bean = new RunningProcessBean();
		bean.isClipboard = true;
		bean.clipboardText = s;
		bean.checked = true;
		bean.type = ConstantValues.TYPE_FIRST;
		processList.add(bean);
	}

	/**
	 * Acts only when counter is 0; it checks the first row with a matching package name and
	 * refreshes the list whether or not one matched.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProcessCheckedEvent textbean) {
		if (textbean.counter != 0) {
			return;
		}
		String s = textbean.getText();
		Iterator<RunningProcessBean> localIterator = this.processList.iterator();
		for (; ; ) {
			if (localIterator.hasNext()) {

				RunningProcessBean runningprocessbean = localIterator.next();
				if (runningprocessbean.packageName.equals(s)) {
					runningprocessbean.checked = true;
					this.adapter.notifyDataSetChanged();
					return;
				}
			} else {
				this.adapter.notifyDataSetChanged();
				return;
			}
		}
	}

	/**
	 * Turns each scan result into a row: unselected rows are gray, cached results get TYPE_SECOND,
	 * and sizes are rounded to two decimals. A package already in allProcessList is merged instead
	 * of added.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public synchronized void onEventMainThread(ProcessFoundEvent bean) {
		scanFinished = true;
		scanResult = bean.getBean();
		if (scanResult != null) {
			RunningProcessBean newbean = new RunningProcessBean();

			if (!scanResult.isSelected()) {
				newbean.checked = false;
				newbean.setTextColor(getResources().getColor(R.color.gray));
			} else {
				newbean.checked = true;
				newbean.setTextColor(getResources().getColor(R.color.textgray));
			}
			if (scanResult.isCached()) {
				newbean.type = ConstantValues.TYPE_SECOND;
			} else {
				newbean.type = ConstantValues.TYPE_FIRST;
			}
			newbean.appName = scanResult.getLabel();
			newbean.packageName = scanResult.getPackageName();
			newbean.index = scanResult.getIndex();
			double memoryUsage = scanResult.getMemoryUsage();
			newbean.setMemoryUsage((float) (Math.round(memoryUsage / 0.01) * 0.01));
			newbean.setMemorySize(scanResult.getMemory());
			float memorySize = scanResult.getMemory();
			if (memorySize > 1048500) {
				float val = (float) ((float) Math.round(memorySize / 1.048576E06 / 0.01) * 0.01);
				newbean.setSizeText(val + StringDecoder.decode(""));
			} else {
				float memoryValue = (float) ((float) Math.round(memorySize / 1024.0 / 0.01) * 0.01);
				newbean.setSizeText(memoryValue + StringDecoder.decode(""));
			}
			newbean.processName = scanResult.getPackageName();
			if (!mergeProcess(newbean)) {
				this.allProcessList.add(newbean);
				// Starting from 0, the first refresh comes with the 8th new package; the counter
				// then resets and increments to 1, so later refreshes come with the 15th, 22nd and
				// so on.
				if (batchCounter == batchSize) {
					batchCounter = 0;
					this.processList.clear();
					this.processList.addAll(this.allProcessList);
					adapter.notifyDataSetChanged();
				}
				batchCounter++;
				// Each new package therefore starts another size-calculation thread.
				uiHandler.post(updateTask);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public synchronized void onEventMainThread(ProcessListStateEvent bean) {
		// The header's size and unit text are copied to the second header before the state is
		// handled.
		this.memorySizeText2.setText(this.memorySizeText.getText().toString());
		this.unitText2.setText(this.unitText.getText().toString());
		this.scanState = bean.getValue();
		if (scanState == 1) {
			this.processList.clear();
		}
		// Rebuilds the visible list from every merged row, sorted by ProcessMemoryComparator and
		// then split with checked rows first. It marks the scan complete, enables the boost button
		// and shows the footer.
		if (scanState == 2) {
			processList.clear();
			processList.addAll(allProcessList);
			Collections.sort(processList, new ProcessMemoryComparator());
			moveCheckedToTop();
			this.resultReady = true;
			scanComplete = true;
			SizeFormatter.formatSizeWithUnit(MemoryUtil.readTotalMemory() - MemoryUtil.getAvailableMemory(this));
			computeSelectedSize();
			updateProcessCount();
			this.speedupBoostButton.setClickable(true);
			String clipText = getClipboardText();
			if (!TextUtils.isEmpty(clipText)) {
				RunningProcessBean pbean = new RunningProcessBean();
				pbean.isClipboard = true;
				pbean.clipboardText = clipText;
				pbean.checked = true;
				pbean.type = ConstantValues.TYPE_FIRST;
				pbean.setTextColor(getResources().getColor(R.color.textgray));
				// The clipboard row's size is the character count of its text, and it is inserted
				// at the top.
				pbean.setMemorySize(clipText.length());
				processList.add(0, pbean);
			}
			this.footerView.setVisibility(View.VISIBLE);
			this.adapter.notifyDataSetChanged();
			// A notification launch boosts automatically 500 ms after the results are ready.
			if (this.fromNotification) {
				startBoostDelayed();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ACaeService.showAd(30, adContainer);
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
			DebugLog.log(StringDecoder.decode(""), CommonUtils.randomPercent() + "");
		}
		CCanApplication.instance.sendScreenView(TAG);

		// If the label lookup throws, both the event post and the pruning pass are skipped for
		// this resume.
		try {
			PackageManager localPackageManager = getPackageManager();
			ActivityInfo localActivityInfo = localPackageManager.getActivityInfo(getComponentName(), 0);
			String label = localActivityInfo.loadLabel(localPackageManager).toString();
			String appName = getResources().getString(R.string.app_name);
			if ((label == null) || ("".equals(label)) || (appName.equals(label))) {
				CCanApplication.postEvent();
				removeUnusableProcesses();
			}
			CCanApplication.postEvent();
			removeUnusableProcesses();
		} catch (Exception localException) {
		}
	}

	/**
	 * Posts BoostReturnEvent before unregistering, then finishes for every fromType.
	 */
	public void onReturn(View view) {
		EventBus.getDefault().post(new BoostReturnEvent());
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (this.fromType == 1) {
			finish();
		} else {
			finish();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reset on each start so the polling thread runs until this start's service answers.
		this.destroyed = false;
		this.eventReceived = false;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Keeps starting the local service until it answers, then requests the scan once
		new Thread(new Runnable() {
			@Override
			public final void run() {
				// Every 200 ms it starts the service again and posts a ping, until
				// ServiceReadyEvent arrives or the activity is destroyed.
				while ((!PhtActivity.this.eventReceived) && (!PhtActivity.this.destroyed)) {
					SystemClock.sleep(200L);
					PhtActivity.this.startService(new Intent(PhtActivity.this, CCleLocalService.class));
					EventBus.getDefault().post(new ServicePingEvent());
				}
				// After an earlier request or a finished scan, resultReady stays true; e.g. when
				// the user leaves and returns, the loop runs again but no second StartScanEvent is
				// posted.
				if ((!PhtActivity.this.resultReady) && (!PhtActivity.this.destroyed)) {
					PhtActivity.this.resultReady = true;
					EventBus.getDefault().post(new StartScanEvent());
				}
			}
		}).start();
	}
}
