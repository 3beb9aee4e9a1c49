/*
 * Robolectric checks of the ad flow, through TaskRepository's keys and the pool in ACaeService's
 * manager. Each test names certain keys, which are shared static TaskKey objects, then drives the
 * screens. It restores the names in finally so later tests see the keys unchanged. settle
 * alternates short sleeps with main-looper idles so that loads from worker threads arrive, and
 * holds searches a view tree for an AdView. The tests cover the splash interstitial, the main
 * banner, finish-page ads, the interstitial shown on Back, and a destroyed ACaeService that stops
 * writing its keyguard state.
 */
package com.melnovio.memoryclean.boost.cleanas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.common.TaskRepository;
import com.melnovio.memoryclean.boost.cleanas.pouty.service.ACaeService;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.mains.GueActivity;
import com.melnovio.memoryclean.boost.mains.MnActivity;
import com.melnovio.memoryclean.boost.process.PBFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void slotsRunTheirWaterfallsAndNamedKeysShowTheirAds() throws Exception {
        // The keys' names are hidden (empty); the test names the splash's AdMob interstitial (slot 10,
        // category 11, pid 4) and the main screen's AdMob banner (slot 1, category 11, pid 1).
        TaskKey interstitial = TaskRepository.getTaskKeys(10).get(0);
        // get(1) takes the second key of slot 1; these indexes depend on the order TaskRepository
        // returns.
        TaskKey banner = TaskRepository.getTaskKeys(1).get(1);
        interstitial.setName("test-interstitial");
        banner.setName("test-banner");
        try {
            run();
        } finally {
            interstitial.setName("");
            banner.setName("");
        }
    }

    @Test
    public void destroyedAdServiceStopsItsFiveSecondCycle() {
        ServiceController<ACaeService> service = Robolectric.buildService(ACaeService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();
        // each cycle writes the keyguard state; a destroyed service writes it no more
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(CleanSettings.PREFS, 0);
        // The key is removed after destroy, so any later write would come from a cycle that should
        // have stopped. Six seconds is longer than one five-second cycle.
        prefs.edit().remove(CleanSettings.KEY_KEYGUARD).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(prefs.contains(CleanSettings.KEY_KEYGUARD));
    }

    @Test
    public void backOnAResultPageShowsItsInterstitialWhileTheLockScreenIsOnAndTheScreenUnlocked() throws Exception {
        // the server turns the first five options on and the sixth off, so Back's interstitial rests on them
        SharedPreferences.Editor config = RuntimeEnvironment.getApplication()
                .getSharedPreferences(CleanSettings.PREFS, 0).edit()
                .putString(CleanSettings.KEY_LOCK_CONFIG, "1").putString(CleanSettings.KEY_OPTION_CONFIG + 6, "0");
        for (int i = 2; i <= 5; i++) {
            config.putString(CleanSettings.KEY_OPTION_CONFIG + i, "1");
        }
        // commit writes synchronously, so the activity built next already reads these values.
        config.commit();
        TaskKey interstitial = TaskRepository.getTaskKeys(13).get(0);
        interstitial.setName("test-back-interstitial");
        try {
            PBFinishActivity finish = Robolectric.buildActivity(PBFinishActivity.class).setup().get();
            settle();
            // The interstitial must already be loaded before Back; otherwise the assertNotSame
            // below would pass without showing anything.
            CleanItem loaded = ACaeService.getManager().findTopItem(13);
            assertNotNull(loaded);
            finish.onBackPressed();
            settle();
            // shown and closed: the loaded interstitial has left the pool
            assertNotSame(loaded, ACaeService.getManager().findTopItem(13));
        } finally {
            interstitial.setName("");
        }
    }

    private static void run() throws InterruptedException {
        Robolectric.buildActivity(GueActivity.class).setup();
        settle();
        assertNotNull(ACaeService.getManager().findTopItem(10));
        // Two more seconds let the shown interstitial close and let the splash start its next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // shown and closed: the interstitial has left the pool and the splash has moved on
        assertNull(ACaeService.getManager().findTopItem(10));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MnActivity.class.getName(), next.getComponent().getClassName());

        MnActivity main = Robolectric.buildActivity(MnActivity.class, next).setup().get();
        settle();
        // holds searches nested groups, so the banner may sit at any depth under the container.
        assertTrue(holds((ViewGroup) main.findViewById(R.id.advertisement)));

        // a finish page's slots (3, 11, 13) have only unnamed keys: their waterfalls end with nothing shown
        PBFinishActivity finish = Robolectric.buildActivity(PBFinishActivity.class).setup().get();
        settle();
        assertFalse(holds((ViewGroup) finish.findViewById(R.id.ad_container)));

        // named, the boost result page's Facebook native ad shows; it stores its time where the location is
        // read (one hidden name), and after Back the main screen and a new launch still open
        TaskKey facebook = TaskRepository.getTaskKeys(3).get(0);
        facebook.setName("test-native");
        try {
            finish = Robolectric.buildActivity(PBFinishActivity.class).setup().get();
            settle();
            assertNotNull(finish.findViewById(R.id.nativeAdTitle));
            // Back on the result page is expected to start the main screen, checked through the
            // next started intent below.
            finish.onBackPressed();
        } finally {
            facebook.setName("");
        }
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MnActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(MnActivity.class, home).setup();
        // A second launch checks that the splash still starts after ads have been shown and
        // closed.
        Robolectric.buildActivity(GueActivity.class).setup();
        settle();
    }

    // lets the loaders' worker threads hand their keys to the main looper, and runs it
    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms give the worker threads about a second in all, with each round
        // running whatever they posted to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean holds(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // && binds tighter than ||, so a child matches if it is an AdView, or a group that
            // holds one at any depth.
            if (child instanceof AdView || child instanceof ViewGroup && holds((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }
}
