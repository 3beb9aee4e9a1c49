/*
 * Drives the settings screen. Each switch's stored state is read from SettingsPrefs or
 * FeatureConfig into a field and an on/off image, and a tap flips the field, the image and the
 * stored value together. Rows for notification, unlock, shortcut, boost charge and APK clean are
 * shown only when their FeatureConfig option mode is 2. A static reference to the live instance
 * lets setNotificationEnabled, called from elsewhere, update the visible switch while it also
 * posts a NotificationSwitchEvent on EventBus and saves the setting. Other rows open the about
 * screen, a view intent for this package's URI, a privacy link or an email chooser, and the
 * lifecycle callbacks report to MobclickAgent.
 */
package com.melnovio.memoryclean.boost.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.core.util.SettingsPrefs;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.commonss.BaseActivity;
import com.melnovio.memoryclean.boost.commonss.StatEvents;
import com.melnovio.memoryclean.boost.commonss.data.NotificationSwitchEvent;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.lock.LockManager;
import com.melnovio.memoryclean.boost.mains.CCanApplication;
import com.melnovio.memoryclean.boost.mains.FeatureConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SngActivity extends BaseActivity implements View.OnClickListener{
	
	// Current instance, used to update the notification switch from outside
	private static SngActivity instance;
	private static final String TAG = SngActivity.class.getSimpleName();
	
	private LinearLayout titleLayout;	
	private RelativeLayout feedbackLayout, aboutLayout, privacyLayout, markLayout;
	private ImageView lockSwitch, notificationSwitch, unlockSwitch, shortcutSwitch, appCleanSwitch;
	/**
	 * These fields mirror the stored switch states and are loaded in initViews. Each click handler
	 * inverts its field and then saves it, so the field, the image and the preference must stay in
	 * step.
	 */
	private boolean lockEnabled = false;
	private boolean notificationEnabled = true;
	/**
	 * Created in onCreate before initViews runs. Both initViews and the lock toggle read its
	 * location for analytics events, so it must exist first.
	 */
	private LocationInfoBean locationInfo;
	
	private boolean locationEnabled = false;
	private TextView versionView;
	private boolean unlockEnabled = false;
	private boolean shortcutEnabled = false;
	
	/**
	 * Must run after setContentView, because every lookup here expects the inflated settings
	 * layout. It also needs locationInfo to be set already, for the analytics event at the end.
	 */
	private void initViews(){
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleLayout.setOnClickListener(this);

        markLayout = (RelativeLayout) findViewById(R.id.rl_mark);
        markLayout.setOnClickListener(this);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
        feedbackLayout.setOnClickListener(this);
       
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
        aboutLayout.setOnClickListener(this);

        privacyLayout = (RelativeLayout) findViewById(R.id.rl_privacy);		
        privacyLayout.setOnClickListener(this);     
        
        lockSwitch = (ImageView) findViewById(R.id.img_off_on);
        lockSwitch.setOnClickListener(this);
        
        unlockSwitch = (ImageView) findViewById(R.id.img_unlock_off_on);
        unlockSwitch.setOnClickListener(this);
        
        versionView = (TextView) findViewById(R.id.tv_version);
        versionView.setText(CommonUtils.getVersionName());
        
        appCleanSwitch = (ImageView) findViewById(R.id.f1_appclean_img_off_on);
        appCleanSwitch.setOnClickListener(this);
        
        // Each switch gets its image from the stored boolean: true shows switch_on and false shows
        // switch_off. The same pattern repeats for the notification, shortcut and unlock switches
        // below.
        lockEnabled = SettingsPrefs.isLockEnabled(this);
        if(lockEnabled) {
            lockSwitch.setImageResource(R.drawable.switch_on);
        } else {
        	lockSwitch.setImageResource(R.drawable.switch_off);
        }
        
        //boost notification 
        notificationSwitch = (ImageView) findViewById(R.id.img_notification_off_on);
        notificationSwitch.setOnClickListener(this);
        
        notificationEnabled = SettingsPrefs.isNotificationEnabled(this);
        if(notificationEnabled) {
            notificationSwitch.setImageResource(R.drawable.switch_on);
        } else {
        	notificationSwitch.setImageResource(R.drawable.switch_off);
        }

        // short cut
        shortcutSwitch = (ImageView) findViewById(R.id.img_short_off_on);
		shortcutSwitch.setOnClickListener(this);
		shortcutEnabled = SettingsPrefs.isShortcutEnabled(this);
		if (shortcutEnabled) {
			shortcutSwitch.setImageResource(R.drawable.switch_on);
		} else {
			shortcutSwitch.setImageResource(R.drawable.switch_off);
		}

        // The initial image uses FeatureConfig's answer and keeps no field. The click handler
        // works out its next state from SettingsPrefs on each tap.
        if (FeatureConfig.isAppCleanEnabled(getApplicationContext())) {
            appCleanSwitch.setImageResource(R.drawable.switch_on);
        } else {
            appCleanSwitch.setImageResource(R.drawable.switch_off);
        }
        
         unlockEnabled = SettingsPrefs.isUnlockEnabled(this);
        if(unlockEnabled) {
            unlockSwitch.setImageResource(R.drawable.switch_on);
        } else {
        	unlockSwitch.setImageResource(R.drawable.switch_off);
        }
        
        
		// Mode 2 shows the row. Any other value, such as 0 or 1, hides it with GONE so it takes no
		// space. The four checks below follow the same rule for their own rows.
		if (FeatureConfig.getNotificationOptionMode(this) == 2) {
			findViewById(R.id.rl_notification_on_off).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_notification_on_off).setVisibility(View.GONE);
		}

		if (FeatureConfig.getUnlockOptionMode(this) == 2) {
			findViewById(R.id.rl_unlock_on_off).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_unlock_on_off).setVisibility(View.GONE);
		}

		if (FeatureConfig.getShortcutOptionMode(this) == 2) {
			findViewById(R.id.rl_short_cut_on_off).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_short_cut_on_off).setVisibility(View.GONE);
		}

		if (FeatureConfig.getBoostChargeOptionMode(this) == 2) {
			findViewById(R.id.rl_boost_charge_on_off).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_boost_charge_on_off).setVisibility(View.GONE);
		}

		if (FeatureConfig.getApkCleanOptionMode(this) == 2) {
			findViewById(R.id.rl_apk_clean_on_off).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_apk_clean_on_off).setVisibility(View.GONE);
		}
		// Reports that the settings screen was shown, tagged with the current location from
		// locationInfo.
		HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(this, StatEvents.SETTINGS_SHOW, map);
	}
	
	
	/**
	 * Static, so other components can change the notification setting without holding this
	 * activity. The view update runs only when a settings screen exists and is not finishing. The
	 * event post and the saved preference happen either way, so the change takes effect even when
	 * no screen is open.
	 */
	public static final void setNotificationEnabled(Context context, boolean enable) {
		if (instance != null && !instance.isFinishing()) {
			instance.notificationEnabled = enable;
			ImageView switchView = (ImageView) instance.findViewById(R.id.img_notification_off_on);
			if (enable) {
				switchView.setImageResource(R.drawable.switch_on);
			} else {
				switchView.setImageResource(R.drawable.switch_off);
			}
		}
		// Subscribers on the default EventBus receive the new value before it is written to
		// SettingsPrefs.
		NotificationSwitchEvent holder = new NotificationSwitchEvent();
		holder.setValue(enable);
		EventBus.getDefault().post(holder);
		SettingsPrefs.setNotificationEnabled(context, enable);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title: {
			onBackPressed();
			break;
		}
		case R.id.img_notification_off_on: {
        	// The field is flipped here and then written again through instance inside
        	// setNotificationEnabled. While this screen is shown, instance is this activity, so
        	// both writes agree.
        	notificationEnabled = !notificationEnabled;
        	setNotificationEnabled(this, notificationEnabled);
			break;
		}
        case R.id.img_off_on: {
        	lockEnabled = !lockEnabled;
        	// Turning the lock on saves the preference and also starts LockManager. Turning it off
        	// only saves the preference and makes no LockManager call here.
        	if(lockEnabled) {
                lockSwitch.setImageResource(R.drawable.switch_on);
                SettingsPrefs.setLockEnabled(this, true);
                LockManager.getInstance().start(this);
            } else {
            	lockSwitch.setImageResource(R.drawable.switch_off);
            	SettingsPrefs.setLockEnabled(this, false);
            }
            // The event carries both the location and the new lock state, so it is sent after the
            // toggle has been applied.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(StringDecoder.decode(""), locationInfo.getLocation());
            map.put(StringDecoder.decode(""), String.valueOf(lockEnabled));
            MobclickAgent.onEvent(this, StatEvents.LOCK_SWITCH, map);
            break;
		}

		case R.id.img_short_off_on: {
				// The launcher shortcut is created or removed first and the choice is saved
				// afterwards, so the stored flag matches the last request made.
				shortcutEnabled = !shortcutEnabled;
				if (shortcutEnabled) {
					shortcutSwitch.setImageResource(R.drawable.switch_on);
					CommonUtils.createShortcut(this);
				} else {
					shortcutSwitch.setImageResource(R.drawable.switch_off);
					CommonUtils.removeShortcut(this);
				}
				SettingsPrefs.setShortcutEnabled(this, shortcutEnabled);
				break;
		}
        case R.id.rl_mark: {
        	// First tries the view intent with an explicit class name. If startActivity throws,
        	// for example because no such activity is installed, the catch retries the same action
        	// and URI without the class, so any matching app can handle it.
        	try{
        		startActivity(new Intent(StringDecoder.decode(""), CommonUtils.buildUri(this.getApplicationContext().getPackageName()))
        		.setClassName(StringDecoder.decode(""), StringDecoder.decode("")));
                System.gc();
            }catch(Exception e){
            	startActivity(new Intent(StringDecoder.decode(""), CommonUtils.buildUri(this.getApplicationContext().getPackageName())));
            }
        	break;
		}
        case R.id.img_unlock_off_on: {
        	// Only the image and the preference change. No other component is notified from here.
        	unlockEnabled = !unlockEnabled;
        	if(unlockEnabled) {
                unlockSwitch.setImageResource(R.drawable.switch_on);
            } else {
            	unlockSwitch.setImageResource(R.drawable.switch_off);
            }
            SettingsPrefs.setUnlockEnabled(this, unlockEnabled);
            break;
		}
        case R.id.f1_appclean_img_off_on: {
            // The next state is the inverse of the value stored in SettingsPrefs, read fresh on
            // every tap rather than taken from a field.
            boolean enable = !SettingsPrefs.isAppCleanEnabled(getApplicationContext());
            if (enable) {
                appCleanSwitch.setImageResource(R.drawable.switch_on);
            } else {
                appCleanSwitch.setImageResource(R.drawable.switch_off);
            }
            SettingsPrefs.setAppCleanEnabled(this, enable);
            break;
        }
        case R.id.rl_privacy: {
        	// Any exception from launching the privacy link is swallowed, so a tap with no handler
        	// does nothing visible.
        	try{
            	startActivity(new Intent(StringDecoder.decode(""), CommonUtils.getLocalizedUri(this)));
                System.gc();
            }catch (Exception e) {
            }
        	break;
		}
        case R.id.rl_about: {
        	Intent aboutIntent = new Intent(this, AboActivity.class);
        	startActivity(aboutIntent);
        	break;
		}
        case R.id.rl_feedback: {
        	// Builds a send intent with several extras, a recipient array and a MIME type. It is
        	// then wrapped in a chooser whose title comes from resources, so the user picks which
        	// app sends the email.
        	Intent intent = new Intent(StringDecoder.decode(""));
        	intent.putExtra(StringDecoder.decode(""), "");
        	intent.putExtra(StringDecoder.decode(""), "");
        	intent.putExtra(StringDecoder.decode(""), "");
        	String[] recEmails = new String[] { "" };
        	intent.putExtra(StringDecoder.decode(""), recEmails);
        	intent.putExtra(StringDecoder.decode(""), "");
        	intent.setType(StringDecoder.decode(""));
        	startActivity(Intent.createChooser(intent, getString(R.string.chose_the_software_to_send_email)));
        	break;
		}
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// instance is set before initViews, so setNotificationEnabled can reach this screen as
		// soon as it exists.
		instance = this;
		// locationInfo has to be built before initViews, which reads it for its analytics event.
		locationInfo = new LocationInfoBean(this);		
		initViews();
		// Records this screen's TAG in the application's activity tracker.
		CCanApplication.activityTracker.add(TAG);
		// Logging here depends on two decoded values being equal; otherwise onCreate writes no log
		// entry.
		if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
			DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.getVersionCode());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing instance stops setNotificationEnabled from touching the views of a destroyed
		// activity.
		instance = null;
		 DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.getVersionCode());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The pause calls pair with the resume calls below, so MobclickAgent can measure how long
		// this page is shown.
		MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(TAG);
         DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.getVersionCode());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TAG);
        // The resume log is wrapped so a failure in decoding or logging cannot interrupt onResume.
        // The matching calls in onPause and onDestroy have no such guard.
        try{
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.getVersionCode());
        } catch (Exception e){
            e.printStackTrace();
        }
	}
	

}
