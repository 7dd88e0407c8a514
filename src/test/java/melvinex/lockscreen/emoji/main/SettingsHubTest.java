/*
 * Drives the settings hub from a fresh install. With no passcode, the lock checkbox refuses and
 * sends the user to passcode creation. Once a password is saved, the same click enables the lock,
 * starts the lock service and persists the choice, and a later click disables it and stops the
 * service. Meanwhile the other buttons each open their own screen.
 */
package melvinex.lockscreen.emoji.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvinex.lockscreen.emoji.R;
import melvinex.lockscreen.emoji.keypad.CreatePassCodeActivity;
import melvinex.lockscreen.emoji.keypad.OldPassCodeActivity;
import melvinex.lockscreen.emoji.wallpaper.GalleryBackgroundV1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the settings hub turns the lock on and off and opens the other settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The lock switch lives in this preferences file under "service_enabled", while the password
     * is read from "MY_PREFS".
     */
    final SharedPreferences lockPrefs =
            app.getSharedPreferences("com.securesolution.app.lockscreen_preferences", Context.MODE_PRIVATE);
    MainActivityV1 hub;

    /**
     * Clicks the view and returns the class of the activity it started; Robolectric removes that
     * intent from its queue, so each call sees only its own click's start.
     */
    String clickOpens(int id) {
        hub.findViewById(id).performClick();
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubTurnsTheLockOnAndOffAndOpensEachSetting() {
        hub = Robolectric.setupActivity(MainActivityV1.class);
        CheckBox lock = (CheckBox) hub.findViewById(R.id.lock_enabled);
        assertFalse(lock.isChecked());
        // No passcode yet: the lock stays off and passcode creation opens.
        assertEquals(CreatePassCodeActivity.class.getName(), clickOpens(R.id.lock_enabled));
        // The refused click must leave the box unticked and write no true; with default false this
        // passes whether the key is absent or false.
        assertFalse(lock.isChecked());
        assertFalse(lockPrefs.getBoolean("service_enabled", false));
        assertEquals(CreatePassCodeActivity.class.getName(), clickOpens(R.id.passcode_btn));

        // Saving a password is what lets the same click now turn the lock on.
        app.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).edit().putString("password", "2580").commit();
        lock.performClick();
        assertTrue(lockPrefs.getBoolean("service_enabled", false));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MainServiceV1.class.getName(), service.getComponent().getClassName());
        // A freshly created hub reads the saved flag, so the tick survives recreation.
        assertTrue(((CheckBox) Robolectric.setupActivity(MainActivityV1.class).findViewById(R.id.lock_enabled)).isChecked());

        // With a password present the passcode button asks for the old one instead of creating a
        // new one.
        assertEquals(OldPassCodeActivity.class.getName(), clickOpens(R.id.passcode_btn));
        assertEquals(ChangeButtonImageActivityV1.class.getName(), clickOpens(R.id.customise_btn));
        assertEquals(GalleryBackgroundV1.class.getName(), clickOpens(R.id.wallpaper_btn));

        lock.performClick();
        // Default true here means the flag must really be written false, not just removed.
        assertFalse(lockPrefs.getBoolean("service_enabled", true));
        assertEquals(MainServiceV1.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
