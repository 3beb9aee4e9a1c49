/*
 * Exercises the settings screen SngActivity under Robolectric. The first test reaches it from
 * MnActivity and turns five switches on. It checks the lock-screen setting and the shortcut
 * broadcast, the stored states in a new instance, and the version on the about page. The second
 * seeds remote option values before the screen opens. The third toggles the shortcut while
 * CCleLocalService runs, then checks that launch still reaches MnActivity.
 */
package com.melnovio.memoryclean.boost.set;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.commonss.CCleLocalService;
import com.melnovio.memoryclean.boost.mains.GueActivity;
import com.melnovio.memoryclean.boost.mains.MnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Order matters: the shortcut switch comes last, so the count taken before the final click
     * isolates its broadcast. Each switch must start off on fresh preferences.
     */
    private static final int[] SWITCHES = {R.id.img_off_on, R.id.img_unlock_off_on, R.id.f1_appclean_img_off_on,
            R.id.img_notification_off_on, R.id.img_short_off_on};

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachSwitchIsStoredAndDoesWhatItNames() throws Exception {
        MnActivity main = Robolectric.buildActivity(MnActivity.class).setup().get();
        main.findViewById(R.id.setting_entry).performClick();
        Intent toSettings = shadowOf(app).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(SngActivity.class, toSettings).setup().get();

        assertFalse(CleanSettings.isLockScreenEnabled(app));
        // Read again after the clicks, so the test counts on this list growing as broadcasts are
        // sent.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        int sent = 0;
        for (int id : SWITCHES) {
            assertSwitch(settings, id, false);
            // Taken before each click; after the loop it holds the count from just before the
            // shortcut click.
            sent = broadcasts.size();
            settings.findViewById(id).performClick();
            assertSwitch(settings, id, true);
        }
        assertTrue(CleanSettings.isLockScreenEnabled(app));
        // the shortcut switch, tapped last, sent one broadcast: the install, carrying the launch intent
        assertEquals(sent + 1, broadcasts.size());
        assertTrue(broadcasts.get(sent).getParcelableExtra("") instanceof Intent);

        // A fresh instance with the same intent, so its switch images can come only from stored
        // settings.
        Activity reopened = Robolectric.buildActivity(SngActivity.class, toSettings).setup().get();
        for (int id : SWITCHES) {
            assertSwitch(reopened, id, true);
        }
        // Turning the first switch off also turns the lock-screen setting off.
        reopened.findViewById(R.id.img_off_on).performClick();
        assertFalse(CleanSettings.isLockScreenEnabled(app));

        reopened.findViewById(R.id.rl_about).performClick();
        Activity about = Robolectric.buildActivity(AboActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // Keeps an empty version from passing the equality below against an empty text view.
        assertFalse(version.isEmpty());
        assertEquals(version, ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void aRemoteStateOtherThanTwoHidesTheRowAndDecides() {
        // the server turns the fifth option (app clean) on and the second (shortcut) off
        app.getSharedPreferences(CleanSettings.PREFS, 0).edit()
                .putString(CleanSettings.KEY_OPTION_CONFIG + 5, "1")
                .putString(CleanSettings.KEY_OPTION_CONFIG + 2, "0").commit();
        // The values were committed synchronously, so they are stored before this screen is set
        // up.
        Activity settings = Robolectric.buildActivity(SngActivity.class).setup().get();

        assertEquals(View.GONE, settings.findViewById(R.id.rl_apk_clean_on_off).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_short_cut_on_off).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_unlock_on_off).getVisibility());
        // The app-clean row is hidden, yet its switch shows the forced on; the unlock row, with no
        // remote value, stays visible.
        assertSwitch(settings, R.id.f1_appclean_img_off_on, true);
    }

    @Test
    public void theShortcutBroadcastsPassThePackageReceiver() {
        // the local service listens for package broadcasts; the shortcut's install broadcast carries no package
        ServiceController<CCleLocalService> service = Robolectric.buildService(CCleLocalService.class).create();
        Activity settings = Robolectric.buildActivity(SngActivity.class).setup().get();
        // Three taps, on, off, on, idling the looper after each so each broadcast is delivered
        // before the next tap.
        for (int i = 0; i < 3; i++) {
            settings.findViewById(R.id.img_short_off_on).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSwitch(settings, R.id.img_short_off_on, true);

        Robolectric.buildActivity(GueActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Drains every started activity and keeps the last, so one started earlier in the test is
        // not mistaken for the splash's target.
        while (shadowOf(app).peekNextStartedActivity() != null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MnActivity.class.getName(), next.getComponent().getClassName());
        service.destroy();
    }

    private void assertSwitch(Activity activity, int id, boolean on) {
        ImageView view = (ImageView) activity.findViewById(id);
        int expected = on ? R.drawable.switch_on : R.drawable.switch_off;
        // Compares the resource the drawable came from with switch_on or switch_off; the id's
        // entry name names the failing switch.
        assertEquals(activity.getResources().getResourceEntryName(id), expected,
                shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
