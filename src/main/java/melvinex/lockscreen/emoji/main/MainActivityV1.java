/*
 * Settings hub where each button opens another screen, except the lock checkbox, which writes
 * service_enabled in the lock preferences and starts or stops MainServiceV1. The checkbox holds no
 * state of its own: onResume reloads it from service_enabled each time the screen returns, so a
 * change made elsewhere, such as on passcode creation, shows up here.
 */
package melvinex.lockscreen.emoji.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import melvinex.lockscreen.emoji.R;
import melvinex.lockscreen.emoji.keypad.CreatePassCodeActivity;
import melvinex.lockscreen.emoji.keypad.OldPassCodeActivity;
import melvinex.lockscreen.emoji.wallpaper.GalleryBackgroundV1;

/**
 * The lock's settings hub: lock on/off, passcode, key images with clock and text, and wallpaper.
 */
public class MainActivityV1 extends Activity {

    /**
     * Must match the name UnlockPassCodeActivityV1 reads, because both look up the password key in
     * it.
     */
    public static String prefsName = "MY_PREFS";
    public static String lockPrefsName = "com.securesolution.app.lockscreen_preferences";
    private CheckBox lockEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main_v1);
        lockEnabled = (CheckBox) findViewById(R.id.lock_enabled);
        lockEnabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state by the time the click arrives.
                setLockEnabled(lockEnabled.isChecked());
            }
        });
        findViewById(R.id.passcode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen that opens depends on whether a non-empty password is saved.
                startActivity(new Intent(MainActivityV1.this,
                        hasPassword() ? OldPassCodeActivity.class : CreatePassCodeActivity.class));
            }
        });
        findViewById(R.id.customise_btn).setOnClickListener(opens(ChangeButtonImageActivityV1.class));
        findViewById(R.id.wallpaper_btn).setOnClickListener(opens(GalleryBackgroundV1.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, not only on create.
        lockEnabled.setChecked(getSharedPreferences(lockPrefsName, MODE_PRIVATE).getBoolean("service_enabled", false));
    }

    private boolean hasPassword() {
        return !getSharedPreferences(prefsName, MODE_PRIVATE).getString("password", "").isEmpty();
    }

    private View.OnClickListener opens(final Class<?> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivityV1.this, screen));
            }
        };
    }

    /**
     * Without a passcode the lock cannot be turned on: passcode creation opens instead, and
     * ConfirmPassCodeActivity turns the lock on once the passcode is saved.
     */
    private void setLockEnabled(boolean enabled) {
        if (enabled && !hasPassword()) {
            // Undoes the tick the click just made, so the box never shows on while the lock is
            // off.
            lockEnabled.setChecked(false);
            startActivity(new Intent(this, CreatePassCodeActivity.class));
            return;
        }
        // The flag is saved before the service call, so onResume shows the requested state even if
        // the start fails.
        getSharedPreferences(lockPrefsName, MODE_PRIVATE).edit().putBoolean("service_enabled", enabled).commit();
        Intent service = new Intent(this, MainServiceV1.class);
        if (!enabled) {
            stopService(service);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a background start of a plain service is restricted; MainServiceV1 keeps
            // the foreground contract by calling startForeground in its onCreate.
            startForegroundService(service);
        } else {
            startService(service);
        }
    }
}
