/*
 * Tests the app manager screen UrActivity under Robolectric with packages installed through the
 * package-manager shadow. The first test waits for the load, checks the user and system tabs and a
 * row's uninstall intent. The other two swap in package-manager shadows that block or throw in
 * getInstalledPackages. A load that spans a restart or fails must leave no loading dialog shown
 * and no duplicate rows.
 */
package com.melnovio.memoryclean.boost.softmanager;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melnovio.memoryclean.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // With FLAG_SYSTEM the app is expected under the system tab, with 0 under the user tab.
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static List<String> labels(ListAdapter adapter) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every adapter item must be an AppInfo, or the cast throws.
            labels.add(((AppInfo) adapter.getItem(i)).getLabel());
        }
        return labels;
    }

    @Test
    public void listsUserAndSystemAppsAndUninstallsARow() throws Exception {
        install("com.example.notes", "Notes", 0);
        install("com.example.maps", "Maps", 0);
        install("com.example.music", "Music", 0);
        install("com.example.dialer", "Dialer", ApplicationInfo.FLAG_SYSTEM);

        UrActivity activity = Robolectric.buildActivity(UrActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.user_listview);
        // Sleeps in real time and idles the looper, up to 250 times 20 ms, about 5 s, until a row
        // appears.
        for (int i = 0; i < 250 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> userTab = labels(list.getAdapter());
        // containsAll, so other packages the package manager reports do not fail the check.
        assertTrue(userTab.containsAll(Arrays.asList("Notes", "Maps", "Music")));
        assertFalse(userTab.contains("Dialer"));

        activity.findViewById(R.id.system_app).performClick();
        assertEquals(Arrays.asList("Dialer"), labels(list.getAdapter()));

        // Back to the user tab so the row index comes from that list.
        activity.findViewById(R.id.user_app).performClick();
        int maps = labels(list.getAdapter()).indexOf("Maps");
        list.getAdapter().getView(maps, null, list).findViewById(R.id.riple_uninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        // The data is the bare package name, with no scheme in front.
        assertEquals("com.example.maps", uninstall.getData().toString());
    }

    @Test
    @Config(shadows = HeldPackageManager.class)
    public void comingBackWhileLoadingLeavesNoLoadingDialogOpen() throws Exception {
        install("com.example.notes", "Notes", 0);
        // Holds getInstalledPackages until the countDown below, or 5 s, so the load is pending
        // while the screen pauses, stops and resumes.
        HeldPackageManager.held = new CountDownLatch(1);
        ActivityController<UrActivity> screen = Robolectric.buildActivity(UrActivity.class).setup();
        screen.pause().stop().start().resume();
        HeldPackageManager.held.countDown();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Every dialog shown during the test, so one left from the first load fails too.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        ListView list = screen.get().findViewById(R.id.user_listview);
        // Exactly once: a load repeated by the restart must not add its rows twice.
        assertEquals(1, Collections.frequency(labels(list.getAdapter()), "Notes"));
    }

    @Test
    @Config(shadows = DeadPackageManager.class)
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        Robolectric.buildActivity(UrActivity.class).setup();
        // The latest dialog after setup is taken as the loading one; with none, this is null and
        // the loop throws.
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 50 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
    }

    /** A package manager whose service has died. */
    @Implements(className = "android.app.ApplicationPackageManager")
    public static class DeadPackageManager extends ShadowApplicationPackageManager {
        @Implementation
        public List<PackageInfo> getInstalledPackages(int flags) {
            throw new RuntimeException("Package manager has died");
        }
    }

    /** A package manager that answers once the test lets it. */
    @Implements(className = "android.app.ApplicationPackageManager")
    public static class HeldPackageManager extends ShadowApplicationPackageManager {
        static CountDownLatch held;

        @Implementation
        public List<PackageInfo> getInstalledPackages(int flags) {
            try {
                if (held != null) {
                    // Timed, so a latch that is never counted down delays the answer by 5 s
                    // instead of hanging; the await result is ignored.
                    held.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag, then still answers with the installed packages.
                Thread.currentThread().interrupt();
            }
            return super.getInstalledPackages(flags);
        }
    }
}
