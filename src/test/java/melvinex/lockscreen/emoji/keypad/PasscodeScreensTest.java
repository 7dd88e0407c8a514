/*
 * Drives the passcode screens by clicking their digit keys and advancing the main looper. It
 * covers creating and confirming a code, replacing it after entering the old one, and unlocking
 * the lock screen. It also checks how the lock screen applies its saved background, clock colour,
 * custom text and per-key images. Settings are seeded into and read from the MY_PREFS and lock
 * preference files. Each wrong entry is followed by a second idle so the dots clear before the
 * next code is typed.
 */
package melvinex.lockscreen.emoji.keypad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import melvinex.lockscreen.emoji.R;
import melvinex.lockscreen.emoji.main.MainActivityV1;
import melvinex.lockscreen.emoji.main.MainServiceV1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7, 8 and 9: setting, changing and entering the passcode on the real keypads. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeScreensTest {

    /**
     * Indexed by digit value, so type maps '7' - '0' = 7 to seven_btn_press; only the characters 0
     * to 9 are valid.
     */
    static final int[] PRESS = {R.id.zero_btn_press, R.id.one_btn_press, R.id.two_btn_press, R.id.three_btn_press,
            R.id.four_btn_press, R.id.five_btn_press, R.id.six_btn_press, R.id.seven_btn_press,
            R.id.eight_btn_press, R.id.nine_btn_press};
    final Application app = RuntimeEnvironment.getApplication();

    static void type(Activity screen, String digits) {
        for (char c : digits.toCharArray()) screen.findViewById(PRESS[c - '0']).performClick();
    }

    /** Runs the check 80 ms after the last key; a second call also runs the clear 220 ms later. */
    static void idle() {
        // Two calls advance 400 ms, past the 80 ms check plus the 220 ms clear that follows it.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /**
     * Holds the saved password and the lock screen's look settings.
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * Holds service_enabled and current_state, which the lock flow writes.
     */
    SharedPreferences lockPrefs() {
        return app.getSharedPreferences("com.securesolution.app.lockscreen_preferences", Context.MODE_PRIVATE);
    }

    static String next(Activity screen) {
        // Reads the class name of the next started activity; the caller expects one to have been
        // started.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    static boolean shaken(Activity screen) {
        View dots = screen.findViewById(R.id.lout_dot);
        // Any animation started on the dot row counts as the shake that marks a wrong code.
        return !shadowOf(dots).getAnimations().isEmpty();
    }

    boolean shows(View key, int drawable) {
        // Drawables from the same resource share one constant state, so comparing identity shows
        // which image the key's background came from.
        return key.getBackground().getConstantState() == app.getDrawable(drawable).getConstantState();
    }

    @Test
    public void passcodeTypedTwiceIsSavedAndTurnsTheLockOn() {
        CreatePassCodeActivity create = Robolectric.setupActivity(CreatePassCodeActivity.class);
        // CreatePassCodeActivity moves on at the fourth digit without any idle, passing the code
        // as the password extra and finishing.
        type(create, "2580");
        Intent toConfirm = shadowOf(create).getNextStartedActivity();
        assertEquals("2580", toConfirm.getStringExtra("password"));
        assertTrue(create.isFinishing());

        ConfirmPassCodeActivity confirm = Robolectric.buildActivity(ConfirmPassCodeActivity.class, toConfirm).setup().get();
        // A different code shakes the dots, shows the try-again toast and saves nothing; the extra
        // idle lets the dots clear.
        type(confirm, "2581");
        idle();
        assertTrue(shaken(confirm));
        assertEquals(app.getString(R.string.passcode_try_again), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("password", null));
        idle();

        type(confirm, "2580");
        idle();
        // A matching code is saved, the service flag is set, MainServiceV1 is started and
        // MainActivityV1 opens.
        assertEquals("2580", prefs().getString("password", null));
        assertTrue(lockPrefs().getBoolean("service_enabled", false));
        assertEquals(MainServiceV1.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivityV1.class.getName(), next(confirm));
    }

    @Test
    public void oldPasscodeOpensPasscodeCreation() {
        prefs().edit().putString("password", "2580").commit();
        OldPassCodeActivity old = Robolectric.setupActivity(OldPassCodeActivity.class);
        // A wrong old code shows Wrong Password and starts nothing.
        type(old, "1111");
        idle();
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(old).getNextStartedActivity());
        idle();

        // Editing trace: 9, then a long press on back clears it, then 259, then a short press
        // removes the last digit to leave 25. Typing 80 then gives 2580, the stored code, which
        // opens passcode creation.
        type(old, "9");
        old.findViewById(R.id.back_btn).performLongClick();
        type(old, "259");
        old.findViewById(R.id.back_btn).performClick();
        type(old, "80");
        idle();
        assertEquals(CreatePassCodeActivity.class.getName(), next(old));
        assertTrue(old.isFinishing());
    }

    @Test
    public void lockScreenShowsTheLooksAndOpensWithTheSavedPasscode() throws Exception {
        // The first asset in imagebackground is used, so the wallpaper name matches a real file.
        String wallpaper = app.getAssets().list("imagebackground")[0];
        prefs().edit().putString("password", "2580").putString("imagebackground", wallpaper)
                .putInt("KEY_CLOCK_TEXT_COLOR", Color.RED).putString("KEY_CUSTOM_TEXT_CONTENT", "Hello")
                .putInt("KEY_CUSTOM_TEXT_COLOR", Color.GREEN)
                .putString("list_image_btns", R.drawable.emoji_6z + ":None:None:None:None:None:None:None:None:None")
                .commit();
        UnlockPassCodeActivityV1 lock = Robolectric.setupActivity(UnlockPassCodeActivityV1.class);
        assertNotNull(((ImageView) lock.findViewById(R.id.lock_background)).getDrawable());
        assertEquals(Color.RED, ((DigitalClock) lock.findViewById(R.id.digitalClock)).getCurrentTextColor());
        TextView text = (TextView) lock.findViewById(R.id.custom_text);
        assertEquals("Hello", text.getText().toString());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        assertTrue(shows(lock.findViewById(R.id.one_btn), R.drawable.emoji_6z));
        assertTrue(shows(lock.findViewById(R.id.zero_btn), R.drawable.emoji_0));

        // Back is pressed before typing; the later check that the screen is not finishing shows
        // back did not close it.
        lock.onBackPressed();
        type(lock, "1111");
        idle();
        assertEquals(app.getString(R.string.passcode_try_again), ShadowToast.getTextOfLatestToast());
        assertTrue(shaken(lock));
        assertFalse(lock.isFinishing());
        idle();

        type(lock, "2580");
        idle();
        // The right code writes unlock as current_state and finishes the lock screen.
        assertEquals("unlock", lockPrefs().getString("current_state", null));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void lockScreenKeyImagesFallBackToTheirEmoji() throws Exception {
        File photo = new File(app.getFilesDir(), "key.png");
        // The file is a byte copy of the emoji_6z resource, read in 4 KB chunks until read stops
        // returning bytes.
        try (InputStream in = app.getResources().openRawResource(R.drawable.emoji_6z);
             FileOutputStream out = new FileOutputStream(photo)) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        // Per key: a file path is decoded from the file (24 px wide here), None keeps emoji_2, the
        // unparsable abc keeps emoji_3, a drawable id shows that drawable, and 1, not a drawable,
        // keeps emoji_5.
        prefs().edit().putString("list_image_btns", photo.getPath() + ":None:abc:" + R.drawable.emoji_9
                + ":1:None:None:None:None:None").putBoolean("KEY_CUSTOM_TEXT_VISIBLE", false).commit();
        UnlockPassCodeActivityV1 lock = Robolectric.setupActivity(UnlockPassCodeActivityV1.class);
        assertEquals(24, ((BitmapDrawable) lock.findViewById(R.id.one_btn).getBackground()).getBitmap().getWidth());
        assertTrue(shows(lock.findViewById(R.id.two_btn), R.drawable.emoji_2));
        assertTrue(shows(lock.findViewById(R.id.three_btn), R.drawable.emoji_3));
        assertTrue(shows(lock.findViewById(R.id.four_btn), R.drawable.emoji_9));
        assertTrue(shows(lock.findViewById(R.id.five_btn), R.drawable.emoji_5));
        assertEquals(View.GONE, lock.findViewById(R.id.custom_text).getVisibility());

        // A list of only two entries is not applied: key one shows emoji_1 even though its entry
        // names emoji_9.
        prefs().edit().putString("list_image_btns", R.drawable.emoji_9 + ":None").commit();
        lock = Robolectric.setupActivity(UnlockPassCodeActivityV1.class);
        assertTrue(shows(lock.findViewById(R.id.one_btn), R.drawable.emoji_1));
    }
}
