/*
 * Checks what CCleSupportService shows around locking and unlocking. On screen off it shows an
 * overlay window whose buttons open the main screen or turn the feature off; on user present it
 * shows a tip that opens UnLockCleanActivity, which kills background apps. Broadcasts go through
 * the application and are delivered by idling the main looper, and windows are found in the window
 * manager's shadow by a view id they contain. The service is kept in a field so the @After method
 * destroys it even when a test fails halfway, and a class-wide ActivityManager shadow answers
 * memory queries for any pids.
 */
package com.melnovio.memoryclean.boost.lock;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Debug;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.CCleSupportService;
import com.melnovio.memoryclean.boost.lock.unlock.UnLockCleanActivity;
import com.melnovio.memoryclean.boost.lock.view.HorizontalProgressBar;
import com.melnovio.memoryclean.boost.mains.GueActivity;
import com.melnovio.memoryclean.boost.process.PhtActivity;

import org.junit.After;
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
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockScreenTest.ProcessMemoryShadow.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WindowManager windowManager = app.getSystemService(WindowManager.class);
    private ServiceController<CCleSupportService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void screenOffShowsTheOverlayUntilTurnedOff() {
        CleanSettings.setLockScreenEnabled(app, true);
        // Only create is called; the screen broadcasts are handled by what the service sets up
        // there.
        service = Robolectric.buildService(CCleSupportService.class).create();

        broadcast(Intent.ACTION_SCREEN_OFF);
        View overlay = windowWith(R.id.hour_minute);
        // The overlay is the window holding the clock view, and it must also carry the battery
        // view.
        assertNotNull(overlay.findViewById(R.id.battery));

        overlay.findViewById(R.id.speed).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GueActivity.class.getName(), next.getComponent().getClassName());
        // The main screen gets an extra naming PhtActivity, and the overlay is removed as it
        // opens.
        assertEquals(PhtActivity.class.getSimpleName(), next.getStringExtra(StringDecoder.decode("")));
        assertNull(windowWith(R.id.hour_minute));

        broadcast(Intent.ACTION_SCREEN_OFF);
        overlay = windowWith(R.id.hour_minute);
        overlay.findViewById(R.id.hiding_action).performClick();
        overlay.findViewById(R.id.tv_turnoff).performClick();
        overlay.findViewById(R.id.tv_disable).performClick();
        // After hiding, turn off and disable are clicked in turn, the idle lets the setting change
        // and the window removal finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CleanSettings.isLockScreenEnabled(app));
        assertNull(windowWith(R.id.hour_minute));

        broadcast(Intent.ACTION_SCREEN_OFF);
        // With the setting now off, screen off shows nothing.
        assertNull(windowWith(R.id.hour_minute));
    }

    @Test
    public void unlockTipCleansTheBackgroundAppsByPackage() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        // Installed with a label, and run below as pid 4242 so the memory shadow has a pid to
        // answer for.
        shadowOf(app.getPackageManager()).installPackage(game);
        ActivityManager activityManager = app.getSystemService(ActivityManager.class);
        shadowOf(activityManager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(game.packageName, 4242, new String[]{game.packageName})));
        CleanSettings.setUnlockCleanEnabled(app, true);
        service = Robolectric.buildService(CCleSupportService.class).create();

        broadcast(Intent.ACTION_USER_PRESENT);
        // The click is sent to the parent of the tip's text view, the view that opens the clean.
        View tip = (View) windowWith(R.id.tv_tip_content).findViewById(R.id.tv_tip_content).getParent();
        tip.performClick();

        Intent clean = shadowOf(app).getNextStartedActivity();
        assertEquals(UnLockCleanActivity.class.getName(), clean.getComponent().getClassName());
        View screen = Robolectric.buildActivity(UnLockCleanActivity.class, clean).create().get()
                .getWindow().getDecorView();
        // Creating the clean screen has already asked to kill the game's background processes by
        // package name.
        assertEquals(game.packageName, shadowOf(activityManager).getBackgroundPackage());
        // the first frame on screen
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        screen.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // Drawing the first frame leads the clean screen to open GueActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GueActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void progressBarMadeInCodeDraws() {
        HorizontalProgressBar bar = new HorizontalProgressBar(app);
        // Built without XML attributes and measured with an unspecified height, the bar must still
        // pick a positive height and draw without throwing.
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(bar.getMeasuredHeight() > 0);
        bar.layout(0, 0, 480, bar.getMeasuredHeight());
        bar.draw(new Canvas(Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888)));
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // The idle lets registered receivers run before the caller checks windows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View windowWith(int id) {
        // Returns the first added window containing the id, or null when none does.
        for (View view : ((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    // Robolectric's activity service answers no process memory; a device gives each process its figures
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // One MemoryInfo per pid in the same order, each with otherPrivateDirty set to 2048.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].otherPrivateDirty = 2048;
            }
            return infos;
        }
    }
}
