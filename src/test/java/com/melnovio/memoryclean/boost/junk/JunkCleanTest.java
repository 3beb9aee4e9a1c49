package com.melnovio.memoryclean.boost.junk;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.commonss.CCleLocalService;
import com.melnovio.memoryclean.boost.junk.model.BaseJunk;
import com.melnovio.memoryclean.boost.junk.model.JunkItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    @Test
    public void scanListsTheFindsAndCleanDeletesTheCheckedOnes() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // a device with nothing to find (its standard folders empty): the scan ends by itself with empty groups
        new File(root, "Music").mkdirs();
        new File(root, "Pictures").mkdirs();
        ActivityController<JCActivity> empty = Robolectric.buildActivity(JCActivity.class).setup();
        runService();
        JunkAdapter adapter = scan(empty.get());
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals(0L, payload(adapter, i).size);
        }
        empty.get().finish();
        empty.pause().stop().destroy();

        File apk = write(new File(root, "old.apk"), 3000);
        File emptyFolder = new File(root, "EmptyFolder");
        emptyFolder.mkdirs();
        File log = write(new File(root, "app.log"), 200);
        File tmp = write(new File(root, "cache.tmp"), 100);
        File residual = new File(root, "Android/data/com.example.gone");
        write(new File(residual, "files/data.bin"), 500);

        JCActivity activity = Robolectric.buildActivity(JCActivity.class).setup().get();
        adapter = scan(activity);
        int apkRow = -1;
        int residualRow = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            JunkItem item = payload(adapter, i);
            if (item.keywords != null && item.keywords.contains(apk.getPath())) {
                apkRow = i;
                assertEquals(3300L, item.size);
            }
            if (item.name != null && residual.getPath().startsWith(item.name)) {
                residualRow = i;
            }
        }
        assertTrue("the top-level files are listed", apkRow >= 0);
        assertTrue("the residual folder is listed", residualRow >= 0);
        assertEquals(3, adapter.getHeaderId(apkRow));
        assertEquals(2, adapter.getHeaderId(residualRow));

        // the user unchecks the row holding the loose files, then taps Clean
        View row = adapter.getView(apkRow, null, (StickyListHeadersListView) activity.findViewById(R.id.list));
        ((CheckBox) row.findViewById(R.id.check)).performClick();
        assertFalse(adapter.isItemChecked(payload(adapter, apkRow)));
        activity.findViewById(R.id.junk_clear_bottom_button).performClick();
        mainLooper.idleFor(Duration.ofSeconds(20));

        assertTrue(apk.exists() && log.exists() && tmp.exists() && emptyFolder.exists());
        assertFalse(residual.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(JCFihActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        JCFihActivity finish = Robolectric.buildActivity(JCFihActivity.class, result).setup().get();
        assertNotNull(finish.findViewById(R.id.adbanner_container));
    }

    private void runService() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (CCleLocalService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(CCleLocalService.class, started).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("JCActivity did not start CCleLocalService");
    }

    /** Lets the scan threads run until each has reported, then the screen's 15 s timer ends the scan. */
    private JunkAdapter scan(JCActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!(JCActivity.cacheChecked && JCActivity.appsChecked && JCActivity.residualChecked && JCActivity.memoryChecked)
                && System.currentTimeMillis() < end) {
            mainLooper.idle();
            Thread.sleep(20);
        }
        mainLooper.idleFor(Duration.ofSeconds(16));
        JCReFragment results = (JCReFragment) activity.getFragmentManager().findFragmentById(R.id.content);
        assertNotNull("the result list is shown", results);
        return results.adapter;
    }

    private static JunkItem payload(JunkAdapter adapter, int position) {
        return (JunkItem) ((BaseJunk) adapter.getItem(position)).getPayload();
    }

    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }
}
