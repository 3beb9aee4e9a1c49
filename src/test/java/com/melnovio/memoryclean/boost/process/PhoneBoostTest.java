/*
 * Drives the boost screen PhtActivity under Robolectric. A custom ActivityManager shadow reports
 * each process's memory from its pid and records stop requests instead of stopping anything. Each
 * test fakes installed apps and running services with run(), then opens the screen through scan(),
 * which waits for the list footer to show. It then checks the rows, the shown total, the ignore
 * list, which packages boost() stops and what it opens. Waits advance real time and the main
 * looper together, because the tests wait on both.
 */
package com.melnovio.memoryclean.boost.process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.commonss.CCleLocalService;
import com.melnovio.memoryclean.boost.commonss.bean.RunningProcessBean;
import com.melnovio.memoryclean.boost.commonss.util.SizeFormatter;
import com.melnovio.memoryclean.boost.jk.clean.JunkWhitelistManager;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneBoostTest.RunningApps.class)
public class PhoneBoostTest {

    /** Robolectric's ActivityManager, giving each process pid KB of memory and keeping every app it is asked to stop. */
    @Implements(ActivityManager.class)
    public static class RunningApps extends ShadowActivityManager {
        /**
         * Static, so the test can read it without reaching the shadow instance; it therefore
         * outlives each test and is cleared in startService. Synchronized so that adds from
         * whichever thread stops apps and the test thread's reads do not race.
         */
        static final List<String> stopped = Collections.synchronizedList(new ArrayList<String>());

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Only pids[0] is answered and the array always has one entry. The pid is taken as KB:
            // run() gives pids 10240, 20480 and 40960, which the tests expect back as 10, 20 and
            // 40 MB, that is KB times 1024.
            info.otherPrivateDirty = pids[0];
            return new Debug.MemoryInfo[]{info};
        }

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            // Only records the package, so the running lists stay exactly as set.
            stopped.add(packageName);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<CCleLocalService> service;
    private ActivityController<PhtActivity> screen;

    @Before
    public void startService() {
        RunningApps.stopped.clear();
        service = Robolectric.buildService(CCleLocalService.class).create();
    }

    @After
    public void stopAll() {
        // Tests that end by destroying the screen skip a second destroy here; every test must set
        // screen, or this throws before the service is destroyed.
        if (!screen.get().isDestroyed()) {
            screen.destroy();
        }
        service.destroy();
    }

    /**
     * Installs each package labelled "App i" with one running service whose process is named after
     * it. pid 10240 << i doubles per index, giving 10, 20, 40 MB and so on; the int shift
     * overflows from the 19th package.
     */
    private void run(String... packages) {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (int i = 0; i < packages.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packages[i];
            info.applicationInfo.nonLocalizedLabel = "App " + i;
            shadowOf(app.getPackageManager()).installPackage(info);
            ActivityManager.RunningServiceInfo process = new ActivityManager.RunningServiceInfo();
            process.process = packages[i];
            process.pid = 10240 << i;
            process.service = new ComponentName(packages[i], packages[i] + ".Sync");
            running.add(process);
        }
        // Replaces the whole running list, so a later setServices call, as in the second test,
        // overrides this one.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
    }

    private void idle(int millis) throws InterruptedException {
        // Real sleep lets other threads progress; the clock advance then runs main-looper tasks
        // posted with delays up to millis.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the boost screen and waits until its scan has ended; returns the list's rows. */
    private ProcessAdapter scan() throws InterruptedException {
        screen = Robolectric.buildActivity(PhtActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.swipProcessList);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The last adapter position is the footer view, whose turning visible marks the end of the
        // scan; the loop polls up to 250 times 20 ms, about 5 s.
        View footer = rows.getView(rows.getCount() - 1, null, list);
        for (int i = 0; i < 250 && footer.getVisibility() != View.VISIBLE; i++) {
            idle(20);
        }
        assertEquals(View.VISIBLE, footer.getVisibility());
        return (ProcessAdapter) rows.getWrappedAdapter();
    }

    private String shownTotal() throws InterruptedException {
        // 1.8 s of real and looper time in two steps, so delayed updates of the total text have
        // run before it is read.
        idle(300);
        idle(1500);
        return ((TextView) screen.get().findViewById(R.id.memory_size_text)).getText().toString();
    }

    private Intent boost() throws InterruptedException {
        screen.get().findViewById(R.id.speedupBoost).performClick();
        // 40 times 200 ms, 8 s, for the boost to finish; getNextStartedActivity gives null if
        // nothing was opened.
        for (int i = 0; i < 40; i++) {
            idle(200);
        }
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void listsRunningAppsAndStopsTheCheckedOnes() throws Exception {
        run("com.example.mail", "com.example.maps", "com.example.game");
        ProcessAdapter rows = scan();

        // biggest first: 40, 20 and 10 MB, all checked
        assertEquals(3, rows.getCount());
        // Largest first: App 2 has pid 40960, hence 40 MB, then App 1 with 20 MB and App 0 with 10
        // MB.
        assertEquals(Arrays.asList("App 2", "App 1", "App 0"), Arrays.asList(rows.getItemAt(0).appName,
                rows.getItemAt(1).appName, rows.getItemAt(2).appName));
        assertEquals(40L << 20, rows.getItemAt(0).getMemorySize());
        assertEquals(SizeFormatter.formatSize(70 << 20), shownTotal());

        // keep the maps app: it leaves the total and goes on the ignore list
        ListView list = screen.get().findViewById(R.id.swipProcessList);
        // Row 1 is maps, 20 MB, so unchecking it leaves 70 - 20 = 50 MB.
        rows.getView(1, null, list).findViewById(R.id.check_layout).performClick();
        assertEquals(SizeFormatter.formatSize(50 << 20), shownTotal());
        List<String> ignored = JunkWhitelistManager.getInstance(app).getAllWhitelist();
        // Polls up to 100 times 20 ms, about 2 s, in real time only, without idling the looper.
        for (int i = 0; i < 100 && !ignored.contains("com.example.maps"); i++) {
            Thread.sleep(20);
            ignored = JunkWhitelistManager.getInstance(app).getAllWhitelist();
        }
        assertTrue(ignored.contains("com.example.maps"));

        Intent finish = boost();
        // Compared as sets since stop order is not fixed; the size check below rejects a package
        // stopped twice.
        assertEquals(new HashSet<>(Arrays.asList("com.example.game", "com.example.mail")), new HashSet<>(RunningApps.stopped));
        assertEquals(2, RunningApps.stopped.size());
        assertEquals(PBFinishActivity.class.getName(), finish.getComponent().getClassName());
        long freed = 0;
        for (RunningProcessBean boosted : CCanApplication.boostedProcessList) {
            freed += boosted.getMemorySize();
        }
        // Game's 40 MB plus mail's 10 MB; the kept maps app adds nothing.
        assertEquals(50L << 20, freed);
    }

    @Test
    public void anAppRunningTwoServicesInOneProcessIsCountedOnce() throws Exception {
        run("com.example.mail");
        ActivityManager am = app.getSystemService(ActivityManager.class);
        // Copies run()'s single service so a second one can share its process name and pid.
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>(am.getRunningServices(10));
        ActivityManager.RunningServiceInfo push = new ActivityManager.RunningServiceInfo();
        push.process = running.get(0).process;
        push.pid = running.get(0).pid;
        push.service = new ComponentName("com.example.mail", "com.example.mail.Push");
        running.add(push);
        shadowOf(am).setServices(running);

        ProcessAdapter rows = scan();
        assertEquals(1, rows.getCount());
        // Pid 10240 gives 10 MB once; counting the second service would double it.
        assertEquals(10L << 20, rows.getItemAt(0).getMemorySize());
    }

    @Test
    public void leavingDuringTheBoostOpensNoResultPage() throws Exception {
        // Frame callbacks, and the animations they drive, then run only as the looper clock is
        // advanced, not at once.
        ShadowChoreographer.setPaused(true);
        run("com.example.mail");
        scan();
        screen.get().findViewById(R.id.speedupBoost).performClick();
        idle(1000);
        // Leaves 1 s after the tap; in the 5 s that follow, the destroyed screen must open no
        // result page.
        screen.pause().stop().destroy();
        idle(5000);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void leavingTheScreenStopsTheRadarAnimation() throws Exception {
        ShadowChoreographer.setPaused(true);
        screen = Robolectric.buildActivity(PhtActivity.class).setup();
        View radar = screen.get().findViewById(R.id.radar_arc_sao);
        idle(100);
        screen.pause().stop().destroy();
        // Read after destroy, so any movement during the next 500 ms fails the test.
        float y = radar.getTranslationY();
        idle(500);
        assertEquals(y, radar.getTranslationY(), 0f);
    }

    @Test
    public void withNoOtherAppRunningOnlyTheClipboardIsListedAndBoostClearsIt() throws Exception {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied text"));
        ProcessAdapter rows = scan();
        assertEquals(1, rows.getCount());
        assertTrue(rows.getItemAt(0).isClipboard);
        assertEquals(PBFinishActivity.class.getName(), boost().getComponent().getClassName());
        assertTrue(RunningApps.stopped.isEmpty());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
