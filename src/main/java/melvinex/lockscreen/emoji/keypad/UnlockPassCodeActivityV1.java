/*
 * Lock screen activity that reads its look and the saved passcode from MY_PREFS in onCreate, then
 * collects key presses in enteredPin. Each press appends a digit (up to eight), redraws the dots
 * and reschedules verify 80 ms later on the main-thread handler, so a check runs only once typing
 * pauses. A match writes "unlock" as current_state in the lock preferences and finishes; a
 * full-length mismatch vibrates, shakes the dots and clears the entry 220 ms later. showDots is
 * the one place that turns enteredPin and the passcode length into dot images.
 */
package melvinex.lockscreen.emoji.keypad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import melvinex.lockscreen.emoji.R;
import unnamed.StorageUtils;

/**
 * The lock screen. It shows over the keyguard with the chosen wallpaper, clock, date, custom text
 * and key images, and closes once the saved passcode is entered.
 */
public class UnlockPassCodeActivityV1 extends Activity {

    /**
     * Same file name that MainActivityV1 uses when it looks up the password key.
     */
    public static String prefsName = "MY_PREFS";
    /**
     * Lock state lives in a separate file: verify writes current_state there, and MainActivityV1
     * reads service_enabled from it.
     */
    public static String lockPrefsName = "com.securesolution.app.lockscreen_preferences";
    /**
     * Caps enteredPin, matching the eight dot views in DOTS.
     */
    private static final int MAX_PIN_LENGTH = 8;
    // Keys in the order of "list_image_btns": 1 to 9, then 0.
    static final int[] KEYS = {R.id.one_btn, R.id.two_btn, R.id.three_btn, R.id.four_btn, R.id.five_btn,
            R.id.six_btn, R.id.seven_btn, R.id.eight_btn, R.id.nine_btn, R.id.zero_btn};
    /**
     * Touch targets for the keys. Index i here, in KEYS and in EMOJIS is the same key, and its
     * digit is (i + 1) % 10.
     */
    static final int[] KEY_PRESSES = {R.id.one_btn_press, R.id.two_btn_press, R.id.three_btn_press,
            R.id.four_btn_press, R.id.five_btn_press, R.id.six_btn_press, R.id.seven_btn_press,
            R.id.eight_btn_press, R.id.nine_btn_press, R.id.zero_btn_press};
    static final int[] EMOJIS = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4,
            R.drawable.emoji_5, R.drawable.emoji_6, R.drawable.emoji_7, R.drawable.emoji_8, R.drawable.emoji_9,
            R.drawable.emoji_0};
    static final int[] DOTS = {R.id.imgpass1, R.id.imgpass2, R.id.imgpass3, R.id.imgpass4, R.id.imgpass5,
            R.id.imgpass6, R.id.imgpass7, R.id.imgpass8};

    /**
     * Digits typed so far. Clicks and both tasks run on the main looper, so only that thread
     * touches it.
     */
    private final StringBuilder enteredPin = new StringBuilder();
    private final ImageView[] dots = new ImageView[DOTS.length];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String savedPassword;

    /**
     * Posted with a delay after each press and removed before reposting, so only the last press of
     * a burst triggers a check.
     */
    private final Runnable verifyTask = new Runnable() {
        @Override
        public void run() {
            verify();
        }
    };
    /**
     * Empties the entry and redraws. A long press on backspace runs it directly, and verify posts
     * it after a wrong passcode.
     */
    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            enteredPin.setLength(0);
            showDots();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a_unlock_passcode);

        SharedPreferences prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        // Read once here, so a passcode changed while this screen is open takes effect only when
        // it is created again.
        savedPassword = prefs.getString("password", "");

        // The wallpaper is the name of a file under assets/imagebackground/.
        String wallpaper = prefs.getString("imagebackground", "");
        if (!wallpaper.isEmpty()) {
            DisplayMetrics screen = getResources().getDisplayMetrics();
            ((ImageView) findViewById(R.id.lock_background)).setImageBitmap(StorageUtils.decodeSampledBitmap(
                    this, "imagebackground/" + wallpaper, screen.widthPixels, screen.heightPixels));
        }

        // One colour read here serves both the clock and the date line.
        int clockColor = prefs.getInt("KEY_CLOCK_TEXT_COLOR", Color.WHITE);
        DigitalClock clock = (DigitalClock) findViewById(R.id.digitalClock);
        clock.setTextColor(clockColor);
        // setTextSize without a unit takes scaled pixels, so the default is 35 sp.
        clock.setTextSize(prefs.getInt("KEY_CLOCK_TEXT_SIZE", 35));
        TextView date = (TextView) findViewById(R.id.datetime);
        date.setTextColor(clockColor);
        // Formatted with the default locale, so day and month names follow the device language.
        date.setText(new SimpleDateFormat("EEE, yyyy MMM dd").format(Calendar.getInstance().getTime()));

        TextView customText = (TextView) findViewById(R.id.custom_text);
        String text = prefs.getString("KEY_CUSTOM_TEXT_CONTENT", null);
        if (text != null) customText.setText(text);
        customText.setTextColor(prefs.getInt("KEY_CUSTOM_TEXT_COLOR", Color.WHITE));
        customText.setTextSize(prefs.getInt("KEY_CUSTOM_TEXT_SIZE", 25));
        // The text shows unless KEY_CUSTOM_TEXT_VISIBLE is saved as false; GONE also frees the
        // space it took.
        customText.setVisibility(prefs.getBoolean("KEY_CUSTOM_TEXT_VISIBLE", true) ? View.VISIBLE : View.GONE);

        // Splitting an empty string gives one element, so a missing list ends up as "None" for
        // every key below.
        String[] images = prefs.getString("list_image_btns", "").split(":");
        for (int i = 0; i < KEYS.length; i++) {
            // With fewer than ten entries every key gets "None" and therefore its default emoji;
            // entries past the tenth are ignored.
            setKeyImage(findViewById(KEYS[i]), images.length > 9 ? images[i] : "None", EMOJIS[i]);
            // Example: i = 9 gives (9 + 1) % 10 = 0, the zero key. The value is final so the
            // listener can capture it.
            final String digit = String.valueOf((i + 1) % 10);
            findViewById(KEY_PRESSES[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressDigit(digit);
                }
            });
        }

        for (int i = 0; i < DOTS.length; i++) dots[i] = (ImageView) findViewById(DOTS[i]);
        findViewById(R.id.txtv_back).setVisibility(View.GONE);
        View backspace = findViewById(R.id.back_btn);
        backspace.setVisibility(View.VISIBLE);
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enteredPin.length() > 0) enteredPin.setLength(enteredPin.length() - 1);
                showDots();
            }
        });
        backspace.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Clears at once; returning true consumes the long press, so a normal click does
                // not also delete a digit.
                clearTask.run();
                return true;
            }
        });
        showDots();
    }

    /**
     * A key's entry is an image file path or a drawable id; anything else, "None" included, gives
     * the key its own emoji.
     */
    static void setKeyImage(View key, String image, int emoji) {
        // A file path is tried first, so a numeric entry is read as a drawable id only when no
        // file of that name exists.
        if (new File(image).exists()) {
            key.setBackground(Drawable.createFromPath(image));
            return;
        }
        try {
            key.setBackgroundResource(Integer.parseInt(image));
        } catch (Exception e) {
            // Catches the NumberFormatException from "None" or other text, and also the failure to
            // load an id that is not a valid resource.
            key.setBackgroundResource(emoji);
        }
    }

    private void pressDigit(String digit) {
        // Digits past eight are dropped, but the verify task is still rescheduled.
        if (enteredPin.length() < MAX_PIN_LENGTH) {
            enteredPin.append(digit);
            showDots();
        }
        handler.removeCallbacks(verifyTask);
        // Example: presses at 0 and 50 ms cancel the first check and give a single check at 130
        // ms.
        handler.postDelayed(verifyTask, 80);
    }

    private void verify() {
        // A match at any length unlocks at once. Otherwise the entry counts as wrong only when it
        // is at least as long as the passcode and at least four digits: with passcode 123456,
        // entry 1235 waits for more, while 123457 is rejected.
        if (enteredPin.toString().equals(savedPassword)) {
            // commit stores the state synchronously, before the activity finishes.
            getSharedPreferences(lockPrefsName, MODE_PRIVATE).edit().putString("current_state", "unlock").commit();
            finish();
        } else if (enteredPin.length() >= savedPassword.length() && enteredPin.length() >= 4) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
            findViewById(R.id.lout_dot).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            Toast.makeText(this, R.string.passcode_try_again, Toast.LENGTH_SHORT).show();
            // The entry stays on screen for 220 ms while the shake plays, then it clears.
            handler.postDelayed(clearTask, 220);
        }
    }

    /**
     * One dot per passcode digit (at least four): up to four entered show emoji_6z, more show
     * feel_pass, the rest open_pass.
     */
    private void showDots() {
        int entered = enteredPin.length();
        for (int i = 0; i < dots.length; i++) {
            // Example: a six-digit passcode shows dots 0 to 5, and a two-digit one still shows
            // four.
            dots[i].setVisibility(i < Math.max(4, savedPassword.length()) ? View.VISIBLE : View.GONE);
            // Example: with six digits entered, dots 0 to 5 use feel_pass; with three entered,
            // dots 0 to 2 use emoji_6z.
            dots[i].setImageResource(i >= entered ? R.drawable.open_pass
                    : entered > 4 ? R.drawable.feel_pass : R.drawable.emoji_6z);
        }
    }

    @Override
    public void onBackPressed() {
        // The lock screen cannot be left with back.
    }
}
