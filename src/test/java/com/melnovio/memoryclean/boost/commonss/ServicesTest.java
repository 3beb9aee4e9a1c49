/*
 * Drives the app's background pieces under Robolectric and checks what the user would see: the
 * resident and reminder notifications, the boot receiver, the memory-cleaning service, the
 * foreground-process lookup, and three small views (finish page, pop-up menu, tips dialog).
 * Services are built with ServiceController and run through create and startCommand. Anything they
 * post to the main looper only happens once a test idles that looper, so each check follows an
 * idle. Shared state lives in the application's system services, which record notifications,
 * alarms, started services and added windows, and the helpers at the bottom seed or read those
 * records.
 */
package com.melnovio.memoryclean.boost.commonss;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.commonss.data.NotificationSwitchEvent;
import com.melnovio.memoryclean.boost.commonss.data.StringSetting;
import com.melnovio.memoryclean.boost.commonss.util.MemoryInfoHelper;
import com.melnovio.memoryclean.boost.commonss.view.PopMenu;
import com.melnovio.memoryclean.boost.commonss.view.TipsDialog;
import com.melnovio.memoryclean.boost.desktp.NotnBandService;
import com.melnovio.memoryclean.boost.lock.unlock.UnLockCleanActivity;
import com.melnovio.memoryclean.boost.mains.GueActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Robolectric builds a fresh application for each test, so notifications, alarms and windows
     * from one test do not carry into the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Test
    public void supportServiceKeepsResidentNotificationWhileTheSettingIsOn() throws Exception {
        // The intent is taken from services the application has already asked to start, so the
        // test fails if nothing started the support service before the test body ran.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CCleSupportService.class.getName(), started.getComponent().getClassName());

        CleanSettings.setNotificationEnabled(app, true);
        ServiceController<CCleSupportService> service = Robolectric.buildService(CCleSupportService.class, started)
                .create().startCommand(0, 1);
        // Advancing the main looper by one second runs delayed posts, which must happen before the
        // resident notification can be read back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Looked up by the id the service posts it under; its content intent must open
        // GueActivity.
        Notification resident = shadowOf(notifications).getNotification(9527518);
        assertEquals(GueActivity.class.getName(),
                shadowOf(resident.contentIntent).getSavedIntent().getComponent().getClassName());

        // the settings switch turned off
        CleanSettings.setNotificationEnabled(app, false);
        // The event carries false, matching the setting just written, so the service sees the
        // switch as turned off.
        NotificationSwitchEvent holder = new NotificationSwitchEvent();
        holder.setValue(false);
        EventBus.getDefault().post(holder);
        // Polls up to 100 × 20 ms = 2 s in case the subscriber handles the event off the test
        // thread; the loop stops early once the notification is gone.
        for (int i = 0; i < 100 && shadowOf(notifications).getNotification(9527518) != null; i++) {
            Thread.sleep(20);
        }
        // A second start command (id 2) made while the switch is off must not post the
        // notification again, which the idle and the null check confirm.
        service.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(notifications).getNotification(9527518));
        service.destroy();
    }

    @Test
    public void localServiceLetsGoOfItsReceiverAndTheBusWhenDestroyed() {
        // Only create is called, so whatever the service sets up in onCreate must be undone by
        // destroy alone.
        ServiceController<CCleLocalService> local = Robolectric.buildService(CCleLocalService.class).create();
        local.destroy();
        assertFalse(EventBus.getDefault().isRegistered(local.get()));
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(registered.broadcastReceiver instanceof ServiceReceiver);
        }
    }

    @Test
    public void hourlyAlarmPostsReminderOpeningUnlockClean() {
        CleanSettings.setNotificationEnabled(app, true);
        // Starting the service schedules an alarm; peekNextScheduledAlarm returns it, firing it
        // sends its broadcast, and the idle delivers that broadcast.
        Robolectric.buildService(NotnBandService.class).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        // The reminder has its own id, separate from the resident notification, and must open
        // UnLockCleanActivity.
        Notification reminder = shadowOf(notifications).getNotification(12250);
        assertEquals(UnLockCleanActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootBroadcastStartsSupportService() {
        // Clearing the record first means the next started service can only come from the boot
        // broadcast handled during the idle.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CCleSupportService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    @Config(shadows = KillRecorder.class)
    public void quickCleanStopsTheBackgroundAppsButNotItself() {
        ActivityManager am = app.getSystemService(ActivityManager.class);
        // Two other packages plus the app itself, all cached, so the check can show the cleaner
        // skips its own package.
        shadowOf(am).setProcesses(Arrays.asList(
                backgroundApp("com.example.mail"), backgroundApp("com.example.game"), backgroundApp(app.getPackageName())));
        // killed is static and outlives each test, so it is emptied before the service runs.
        KillRecorder.killed.clear();

        Robolectric.buildService(ClrMemService.class).create().startCommand(0, 1);
        // The exact list proves order and single kills: mail, then game, and never the app's own
        // package.
        assertEquals(Arrays.asList("com.example.mail", "com.example.game"), KillRecorder.killed);
    }

    @Test
    public void foregroundProcessIsTheOneInFront() {
        ActivityManager.RunningAppProcessInfo front = backgroundApp(app.getPackageName());
        // Only this entry is raised to foreground while mail stays cached and comes first, so the
        // helper must pick by importance, not by list position.
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
                backgroundApp("com.example.mail"), front));
        assertEquals(app.getPackageName(), new MemoryInfoHelper(app).getForegroundProcess());
    }

    @Test
    public void quickFinishPageShowsItsTitle() {
        QukFihActivity page = Robolectric.buildActivity(QukFihActivity.class).setup().get();
        TextView title = page.findViewById(R.id.txtTitle);
        assertEquals(page.getString(R.string.boost_finish_clean), title.getText().toString());
    }

    @Test
    public void popMenuShowsItsItemsAndTellsTheTappedOne() {
        List<Integer> selected = new ArrayList<Integer>();
        PopMenu menu = showMenu();
        menu.setOnSelectListener(selected::add);
        ListView list = (ListView) menuWindow().findViewById(R.id.listView);
        // Taps the second row (position 1, id 1, the Task label); the listener must get 1 exactly
        // once and the menu window must close.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList(1), selected);
        assertNull(menuWindow());
    }

    @Test
    public void popMenuClosesOnTheMenuKey() {
        showMenu();
        View window = menuWindow();
        // A menu key press sent to the pop-up's own window must dismiss it.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertNull(menuWindow());
    }

    @Test
    public void tipsDialogShowsItsTipsAndAppliesTheCheckedOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipsDialog tips = new TipsDialog(activity, R.style.dialog);
        // The first tip starts checked and the second unchecked; applying must write each tip's
        // checked state to its matching setting and close the dialog.
        tips.addTip(3, "Unlock clean", 0, "Frees memory after each unlock", true);
        tips.addTip(5, "App clean", 0, "Cleans after an app is removed", false);
        tips.show();
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.bt_apply).performClick();
        assertTrue(CleanSettings.isUnlockCleanEnabled(app));
        assertFalse(CleanSettings.isAppCleanEnabled(app));
        assertFalse(tips.isShowing());
    }

    /**
     * Shows a three-item menu anchored to a fresh activity's decor view; the idle lets the pop-up
     * window be added before callers look for it.
     */
    private PopMenu showMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<StringSetting> items = new ArrayList<StringSetting>();
        for (String label : new String[]{"Auto kill", "Task", "Widget"}) {
            StringSetting item = new StringSetting();
            item.setLabel(label);
            items.add(item);
        }
        PopMenu menu = new PopMenu(activity, items);
        menu.show(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    private View menuWindow() {
        // The window manager shadow lists every view added as a window; the pop-up is recognised
        // by holding listView, and null means none is open.
        for (View view : ((ShadowWindowManagerImpl) shadowOf(app.getSystemService(WindowManager.class))).getViews()) {
            if (view.findViewById(R.id.listView) != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Installs the package first unless it is the app's own, which the package manager already
     * knows, then returns a process entry for it.
     */
    private ActivityManager.RunningAppProcessInfo backgroundApp(String packageName) {
        if (!packageName.equals(app.getPackageName())) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The entry has pid 0 and lists only its own package; IMPORTANCE_CACHED marks it as a
        // background process.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, 0,
                new String[]{packageName});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        return process;
    }

    /** Robolectric keeps only the last package that killBackgroundProcesses was given. */
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        /**
         * Shared by every test using this shadow; names are appended in the order the cleaner
         * kills them.
         */
        static final List<String> killed = new ArrayList<String>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }
}
