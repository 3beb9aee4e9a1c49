/*
 * Checks the launch path under Robolectric. Fake RAM and storage figures are installed first. The
 * GueActivity splash is then set up and given 3 s of looper time, and the activity it starts must
 * be MnActivity. That activity is built from the captured intent and must show the faked figures.
 */
package com.melnovio.memoryclean.boost.mains;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherEndsOnMainScreenWithTheDeviceFigures() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GB total and 1 GB free, with 250 of 1000 storage blocks free below, so RAM and storage
        // both split 25 to 75.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);

        Robolectric.buildActivity(GueActivity.class).setup();
        // Runs tasks the splash posted with delays of up to 3 s; a longer delay would leave no
        // started activity, and next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MnActivity.class.getName(), next.getComponent().getClassName());

        MnActivity main = Robolectric.buildActivity(MnActivity.class, next).setup().get();
        assertEquals("25", text(main, R.id.total_anr));
        String ram = text(main, R.id.tv_ram);
        // Both ends are formatted with the activity as context, so the expected text uses the same
        // units as the screen.
        assertTrue(ram, ram.startsWith(Formatter.formatFileSize(main, memory.availMem)));
        assertTrue(ram, ram.endsWith(Formatter.formatFileSize(main, memory.totalMem)));
        assertEquals("75", text(main, R.id.total_garbage_percent));
    }

    private static String text(MnActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
