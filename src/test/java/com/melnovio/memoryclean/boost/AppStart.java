/*
 * Runs the launch path under Robolectric. It seeds the shadow ActivityManager and StatFs, builds
 * the launcher activity, and idles the main looper for three seconds. It then builds the activity
 * the launcher started, from that same intent. It prints that screen's RAM and storage texts and
 * renders its decor view at 1080 by 1920 into a PNG. It asserts nothing, so a missing activity or
 * view fails only with an exception.
 */
package com.melnovio.memoryclean.boost;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.mains.GueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: the manifest's Application, then the launcher GueActivity, whose
 * looper runs until it has opened the main screen. Prints the main screen's figures and draws it to target/main-screen.png.
 * Run: mvn -q -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // a device with 4 GB of RAM, 1.5 GB of it free, and 64 GB of storage, 20 GB of it free
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // The shifts give byte counts: 4L << 30 is 4,294,967,296 and 1536L << 20 is 1,610,612,736.
        memory.totalMem = 4L << 30;
        memory.availMem = 1536L << 20;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // The counts are blocks: total, free and available. At ShadowStatFs's 4096-byte block, 16M
        // blocks make 64 GiB and 5M blocks make 20 GiB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 5 * 1024 * 1024, 5 * 1024 * 1024);
        Robolectric.buildActivity(GueActivity.class).setup();
        // Advances the paused main looper's clock, so posts the launcher delayed by up to three
        // seconds get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity returns null if nothing was started, and the next line would then
        // throw.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("GueActivity opened " + next.getComponent().getClassName());

        // The started intent is passed on, so the next screen gets the same extras; asSubclass
        // throws if the class is not an Activity.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("RAM: " + text(main, R.id.total_anr) + " free, " + text(main, R.id.tv_ram));
        System.out.println("Storage: " + text(main, R.id.total_garbage_percent) + " used, " + text(main, R.id.total_garbage_show));

        View root = main.getWindow().getDecorView();
        // A view that is not attached to a window has no size, so measure and layout must run
        // before draw or the bitmap stays blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        // try-with-resources closes the stream; the target directory must already exist or the
        // FileOutputStream constructor throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen drawn to " + png.getAbsolutePath());
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
