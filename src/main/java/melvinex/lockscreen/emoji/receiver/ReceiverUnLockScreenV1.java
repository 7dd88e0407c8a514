/*
 * Turns screen and boot broadcasts into a locked state: each lock writes "current_state" = "lock"
 * and opens UnlockPassCodeActivityV1. Screen-off locks at once. Screen-on locks only if at least 3
 * seconds have passed since the time stored in "incomming_recent". Neither locks while
 * "incomming_state" is true. After boot, when "service_enabled" is true, MainServiceV1 is started
 * and the screen is locked. The custom action locks with no condition.
 */
package melvinex.lockscreen.emoji.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

import melvinex.lockscreen.emoji.keypad.UnlockPassCodeActivityV1;
import melvinex.lockscreen.emoji.main.MainServiceV1;

public class ReceiverUnLockScreenV1 extends BroadcastReceiver {

    public static String lockPrefsName = "com.securesolution.app.lockscreen_preferences";
    public static String prefsName = "MY_PREFS";
    private SharedPreferences prefs;
    private SharedPreferences lockPrefs;
    int prefsMode = Context.MODE_PRIVATE;

    @Override
    @SuppressLint("WrongConstant")
    public void onReceive(Context context, Intent intent) {
        // lockPrefs and prefs here both read the same file.
        lockPrefs = context.getSharedPreferences(lockPrefsName, prefsMode);

        // A missing flag reads as false, which lets locking go ahead.
        final Boolean incomming_state = lockPrefs.getBoolean("incomming_state", false);

        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            if (incomming_state) {
            } else {
                // Defaults to 0 when never stored. A screen-on at 00:00:02 then gives (2 - 0 +
                // 43200) % 43200 = 2 and does not lock, while one at 00:00:03 gives 3 and does.
                int incommingRecent = lockPrefs.getInt("incomming_recent", 0);
                Calendar calendar = Calendar.getInstance();
                // Seconds within the current 12-hour half-day: 2:05:10 gives 2*3600 + 5*60 + 10 =
                // 7510. "incomming_recent" must be stored on the same scale for the difference
                // below to mean anything. The difference is taken modulo the half-day, so a call
                // at 11:59:59 and a screen-on at 12:00:10 are 11 seconds apart.
                int currentTime = calendar.get(Calendar.HOUR) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
                // Lock only if at least 3 seconds passed since the last incoming call
                if ((currentTime - incommingRecent + 43200) % 43200 >= 3) {
                    lockScreen(context);
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            if (incomming_state) {
            } else {
                lockScreen(context);
            }
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            prefs = context.getSharedPreferences(lockPrefsName, prefsMode);

            if (prefs.getBoolean("service_enabled", false)) {

                // From API 26 a receiver may not start a background service, so the foreground
                // start is used there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Intent in = new Intent(context, MainServiceV1.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startService(in);
                    lockScreen(context);

                } else {
                    Intent in = new Intent(context, MainServiceV1.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startForegroundService(in);
                    lockScreen(context);
                }

            }

        } else if(intent.getAction().equals("com.securesolution.app.lockscreen.receiver.CUSTOM_INTENT")) {
                lockScreen(context);
        }
    }

    @SuppressLint("WrongConstant")
    private void lockScreen(Context context) {
        // commit writes synchronously and returns before the activity is started, so the flag is
        // saved by the time the passcode screen opens.
        prefs = context.getSharedPreferences(lockPrefsName, prefsMode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("current_state", "lock");
        editor.commit();

        Intent unlockIntent = new Intent(context, UnlockPassCodeActivityV1.class);
        // A receiver's context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(unlockIntent);
    }


}
