/*
 * When a broadcast arrives, reads the boolean "service_enabled" from the lock-screen preferences
 * file and, if it is true, starts MainServiceV1, with a foreground start from Android 8.0 on. The
 * outer receiver does this for every broadcast it gets. The nested LegacyUpdateReceiver does it
 * only when the broadcast's data names this app's own package. Both go through one static method,
 * which reassigns the static preference fields on each call.
 */
package melvinex.lockscreen.emoji.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import melvinex.lockscreen.emoji.main.MainServiceV1;

public class PackageReceiverV1 extends BroadcastReceiver {

    public static String prefsName = "MY_PREFS";
    public static String lockPrefsName = "com.securesolution.app.lockscreen_preferences";
    static int prefsMode = Context.MODE_PRIVATE;
    private static SharedPreferences prefs;
    private static SharedPreferences lockPrefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        startServiceIfEnabled(context);
    }

    private static void startServiceIfEnabled(Context ctx) {
        ctx.getApplicationContext().getPackageName();
        prefs = ctx.getSharedPreferences(prefsName, prefsMode);
        lockPrefs = ctx.getSharedPreferences(lockPrefsName, prefsMode);

        prefs.getString("password", "");

        // A missing key reads as false, so the service stays stopped until the flag is written as
        // true.
        final boolean isServiceEnabled = lockPrefs.getBoolean("service_enabled", false);

        if (isServiceEnabled) {
            startMainService(ctx);
        }
    }

    @SuppressLint("WrongConstant")
    private static void startMainService(Context context) {
        // From API 26 on, a start from the background must use startForegroundService, and the
        // service is then expected to call startForeground within a few seconds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent in = new Intent(context, MainServiceV1.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(in);
        } else {
            Intent in = new Intent(context, MainServiceV1.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startForegroundService(in);
        }
    }

    public static class LegacyUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For a package URI such as package:melvinex.lockscreen.emoji, getSchemeSpecificPart
            // returns melvinex.lockscreen.emoji, which is compared below with this app's package
            // name.
            if (intent == null || intent.getData() == null) {
                return;
            }
            // Only react when this app's own package was updated
            if (context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
                startServiceIfEnabled(context);
            }
        }
    }
}
