/*
 * Exercises the junk cleaner end to end, along with its size and grouping helpers. The long test
 * writes files under external storage, opens JCActivity, waits on its static check flags while the
 * scan threads run, reads the results from the JCReFragment adapter and taps Clean, repeating with
 * fresh screens to see what a scan finds and what Clean deletes. The CCleLocalService the activity
 * starts is built from its recorded intent so the scan has a running service. Smaller tests check
 * byte totals in JunkMergeList and JunkSizeUtils, folder exclusion, the cache database copy and
 * junk history loading.
 */
package com.melnovio.memoryclean.boost.junk;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.CCleLocalService;
import com.melnovio.memoryclean.boost.commonss.util.CacheUtils;
import com.melnovio.memoryclean.boost.commonss.util.JunkSizeUtils;
import com.melnovio.memoryclean.boost.jk.clean.CacheDbManager;
import com.melnovio.memoryclean.boost.jk.clean.JunkHistoryLoader;
import com.melnovio.memoryclean.boost.junk.model.BaseJunk;
import com.melnovio.memoryclean.boost.junk.model.JunkEntry;
import com.melnovio.memoryclean.boost.junk.model.JunkGroup;
import com.melnovio.memoryclean.boost.junk.model.JunkItem;
import com.melnovio.memoryclean.boost.junk.model.JunkMergeList;
import com.melnovio.memoryclean.boost.junk.model.JunkStats;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shadow applies to every test here, so scan threads really wait instead of moving the test's
 * clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JunkCleanTest.WaitingSystemClock.class)
public class JunkCleanTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    /**
     * All fake junk is written below this directory, which the scan searches.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void scanListsTheFindsAndCleanDeletesOnlyTheCheckedOnes() throws Exception {
        // a device with nothing to find (its standard folders empty): the scan ends by itself with empty groups
        new File(root, "Music").mkdirs();
        new File(root, "Pictures").mkdirs();
        ActivityController<JCActivity> first = Robolectric.buildActivity(JCActivity.class).setup();
        // Started after the activity's setup, since that setup is what records the service's start
        // intent.
        ServiceController<CCleLocalService> service = startLocalService();
        JunkAdapter adapter = scan(first.get());
        // Five groups appear even when nothing is found, each holding 0 bytes.
        assertEquals(5, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals(0L, payload(adapter, i).size);
        }
        assertEquals("0", text(first.get(), R.id.junk_size_text));
        // The first screen is finished and destroyed before any files are written, so the second
        // screen scans from scratch.
        first.get().finish();
        first.pause().stop().destroy();

        File apk = write(new File(root, "old.apk"), 3000);
        File emptyFolder = new File(root, "EmptyFolder");
        emptyFolder.mkdirs();
        File log = write(new File(root, "app.log"), 200);
        File tmp = write(new File(root, "cache.tmp"), 100);
        // Written inside the Android/data folder of a package that is not installed; only the four
        // loose items are checked below.
        write(new File(root, "Android/data/com.example.gone/files/data.bin"), 500);

        // the loose files are found; the user unchecks them and taps Clean: they stay
        ActivityController<JCActivity> second = Robolectric.buildActivity(JCActivity.class).setup();
        adapter = scan(second.get());
        // The row listing the APK must also list the log, the tmp file and the empty folder, under
        // adapter header 3.
        int row = rowHolding(adapter, apk);
        JunkItem found = payload(adapter, row);
        assertEquals(3, adapter.getHeaderId(row));
        // 3300 bytes = 3000 (apk) + 200 (log) + 100 (tmp); the empty folder adds nothing.
        assertEquals(3300L, found.size);
        assertTrue(found.keywords.containsAll(Arrays.asList(
                apk.getPath(), log.getPath(), tmp.getPath(), emptyFolder.getPath())));
        assertEquals("3", text(second.get(), R.id.junk_size_text));
        // getView with no recycled view builds a real row whose check box toggles the item; the
        // headline size drops to "0" once it is unchecked.
        View view = adapter.getView(row, null, (ViewGroup) second.get().findViewById(R.id.list));
        ((CheckBox) view.findViewById(R.id.check)).performClick();
        assertEquals("0", text(second.get(), R.id.junk_size_text));
        // Clean with the item unchecked must leave every file in place.
        clean(second);
        assertTrue(apk.exists() && log.exists() && tmp.exists() && emptyFolder.exists());

        // a later scan finds them again; left checked, Clean deletes them
        ActivityController<JCActivity> third = Robolectric.buildActivity(JCActivity.class).setup();
        adapter = scan(third.get());
        // Again 3300 bytes and checked by default: the earlier unchecking does not carry over to a
        // new scan.
        assertEquals(3300L, payload(adapter, rowHolding(adapter, apk)).size);
        clean(third);
        assertFalse(apk.exists() || log.exists() || tmp.exists() || emptyFolder.exists());
        // The service lives across all three screens and is destroyed only at the end.
        service.destroy();
    }

    @Test
    public void groupSizeCountsPastTwoGigabytes() {
        JunkMergeList group = new JunkMergeList();
        group.setPayload(new JunkStats());
        for (int i = 0; i < 3; i++) {
            JunkEntry row = new JunkEntry();
            // Three rows of 1L << 30 bytes total 3,221,225,472, past the 2,147,483,647 an int can
            // hold; the formatted result must still be the gigabyte unit string.
            row.setPayload(new JunkItem(1, null, 1L << 30, "app" + i, 2, true, "", "", "", null));
            group.add(row);
        }
        assertEquals(app.getString(R.string.gb), JunkSizeUtils.formatJunkSize(group, "", app));
    }

    @Test
    public void apkInAnExcludedFolderIsExcluded() {
        String folder = new File(root, "Download").getPath();
        // The Download folder counts as excluded only when listed itself; listing just the storage
        // root does not exclude folders beneath it.
        assertTrue(CacheUtils.isExcluded(app, folder, Arrays.asList(root.getPath(), folder), true));
        assertFalse(CacheUtils.isExcluded(app, folder, Arrays.asList(root.getPath()), true));
    }

    @Test
    public void cacheDatabaseOpenedAgainKeepsItsRows() {
        String name = "cache-test.db";
        // where the manager keeps its copy of a database
        String path = String.format(app.getFilesDir().getAbsolutePath() + StringDecoder.decode(""), app.getPackageName())
                + StringDecoder.decode("") + name;
        // String.format fills the package name into the path pattern before the file name is
        // appended; the table and one row are written before the manager opens the file.
        SQLiteDatabase written = SQLiteDatabase.openOrCreateDatabase(path, null);
        written.execSQL("create table kept(name text)");
        written.execSQL("insert into kept(name) values(?)", new Object[]{"row"});
        written.close();
        // Opening by name must reuse the existing file, so the one inserted row is still there.
        SQLiteDatabase opened = new CacheDbManager(app).openDatabase(name);
        assertNotNull(opened);
        assertEquals(1L, DatabaseUtils.queryNumEntries(opened, "kept"));
        opened.close();
    }

    @Test
    public void junkHistoryLoadsThroughTheApplicationContext() {
        ((CCanApplication) app).getAppPreferences().edit().putString(StringDecoder.decode(""), "[{}]").commit();
        assertEquals(1, JunkHistoryLoader.loadRecords(app).size());
    }

    @Test
    public void scanPanelShowsTheGroupSizes() {
        ActivityController<JCActivity> screen = Robolectric.buildActivity(JCActivity.class).setup();
        JCScFragment panel = new JCScFragment();
        // commitNow attaches the panel at once, so its view exists before the status event is
        // posted.
        screen.get().getFragmentManager().beginTransaction().add(R.id.content, panel).commitNow();
        JCScFragment.postStatusEvent();
        mainLooper.idle();
        // The panel's cache size text must equal the formatted size of the activity's first junk
        // group.
        assertEquals(JunkSizeUtils.formatJunkSize((JunkMergeList) screen.get().junkGroups.get(0), "", app),
                ((TextView) panel.getView().findViewById(R.id.cache_size)).getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void sizeInMegabytesReplacesTheUnit() {
        ActivityController<JCActivity> screen = Robolectric.buildActivity(JCActivity.class).setup();
        TextView unit = (TextView) screen.get().findViewById(R.id.unit);
        unit.setText("stale");
        // 5L << 20 = 5,242,880 bytes, exactly 5 MB, so the number reads "5" and the stale unit
        // text is replaced.
        screen.get().totalSize = 5L << 20;
        screen.get().updateSizeText();
        assertEquals("5", text(screen.get(), R.id.junk_size_text));
        assertNotEquals("stale", unit.getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void groupOfANewPackageCountsItsSize() {
        JunkMergeList list = new JunkMergeList();
        list.setPayload(new JunkStats());
        // A group for a package not yet in the list adds its 700 bytes to the list's total.
        list.addGroup(cacheGroup("com.example", "/a", 700L));
        assertEquals(700L, ((JunkStats) list.getPayload()).totalSize);
    }

    @Test
    public void fileListedUnderItsPackageIsNotAddedAgain() {
        JunkMergeList list = new JunkMergeList();
        list.setPayload(new JunkStats());
        JunkGroup listed = cacheGroup("com.example", "/a", 100L);
        list.addGroup(listed);
        // /b is added twice under the same package: the first adds a second child and 200 bytes,
        // the duplicate is dropped, leaving 2 children and 100 + 200 = 300 bytes.
        list.addGroup(cacheGroup("com.example", "/b", 200L));
        list.addGroup(cacheGroup("com.example", "/b", 200L));
        assertEquals(2, listed.getChildren().size());
        assertEquals(300L, ((JunkItem) listed.getPayload()).size);
    }

    private static JunkGroup cacheGroup(String packageName, String file, long size) {
        JunkGroup group = new JunkGroup();
        group.setPayload(new JunkItem(2, null, size, packageName, 2, true, "", "", file, null));
        return group;
    }

    private ServiceController<CCleLocalService> startLocalService() {
        Intent started;
        // Drains recorded service starts, skipping others, until the local service's intent turns
        // up; building from it gives the service the intent the activity sent.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (CCleLocalService.class.getName().equals(started.getComponent().getClassName())) {
                return Robolectric.buildService(CCleLocalService.class, started).create().startCommand(0, 1);
            }
        }
        throw new AssertionError("JCActivity did not start CCleLocalService");
    }

    /** Lets the scan threads run until each part, the clipboard's too, has reported: the scan ends before its 15 s timer. */
    private JunkAdapter scan(JCActivity activity) throws InterruptedException {
        // A 60-second wall-clock cap makes a stuck scan fail the assert below instead of hanging
        // the run.
        long end = System.currentTimeMillis() + 60000;
        while (!(JCActivity.cacheChecked && JCActivity.appsChecked && JCActivity.residualChecked && JCActivity.memoryChecked
                && JCActivity.clipboardChecked) && System.currentTimeMillis() < end) {
            // Idling delivers what the threads post to the main looper; sleeping gives those
            // threads time to run.
            mainLooper.idle();
            Thread.sleep(20);
        }
        // One last idle handles posts made after the final flag was set, such as the swap to the
        // result fragment.
        mainLooper.idle();
        JCReFragment results = (JCReFragment) activity.getFragmentManager().findFragmentById(R.id.content);
        assertNotNull("the result list is shown", results);
        return results.adapter;
    }

    /** Taps Clean; the result page opens once, from this screen. */
    private void clean(ActivityController<JCActivity> screen) {
        // Drains activities started earlier, so the one read after the tap can only come from it.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        screen.get().findViewById(R.id.junk_clear_bottom_button).performClick();
        // Advancing 20 seconds runs the clean's delayed steps, up to opening the result page and
        // finishing this screen.
        mainLooper.idleFor(Duration.ofSeconds(20));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(JCFihActivity.class.getName(), result.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        // The result page is built from the intent it was sent, then its title is checked.
        JCFihActivity page = Robolectric.buildActivity(JCFihActivity.class, result).setup().get();
        assertEquals(page.getString(R.string.junk_clean), text(page, R.id.txtTitle));
    }

    private static int rowHolding(JunkAdapter adapter, File file) {
        for (int i = 0; i < adapter.getCount(); i++) {
            JunkItem item = payload(adapter, i);
            // Rows without keywords are skipped; the first row listing the path wins.
            if (item.keywords != null && item.keywords.contains(file.getPath())) {
                return i;
            }
        }
        throw new AssertionError(file + " is not listed");
    }

    private static JunkItem payload(JunkAdapter adapter, int position) {
        // Each adapter entry is a BaseJunk whose payload is the JunkItem holding the row's size
        // and keywords.
        return (JunkItem) ((BaseJunk) adapter.getItem(position)).getPayload();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File write(File file, int size) throws Exception {
        // Parent folders are made first, as the nested Android/data path needs; the file holds
        // size zero bytes.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /**
     * The scan's threads wait with SystemClock.sleep; on a device that takes real time, while here it would move the
     * test's clock and fire the screen's 15 s timer long before the scan has run.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class WaitingSystemClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interrupted thread still sees the request
                // after the wait ends early.
                Thread.currentThread().interrupt();
            }
        }
    }
}
