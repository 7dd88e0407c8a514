/*
 * Checks what opens the unlock screen and what starts the lock service, by sending broadcasts
 * through the manifest receivers or calling receivers directly, then reading Robolectric's queues
 * of started activities and services. The service registers a screen-off receiver while it lives,
 * calls hold the lock back and restore it when they end, and boot and package updates start the
 * service only while "service_enabled" is set. Each check pops one started intent, so it consumes
 * what the step before it left.
 */
package melvinex.lockscreen.emoji.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Calendar;

import melvinex.lockscreen.emoji.keypad.UnlockPassCodeActivityV1;
import melvinex.lockscreen.emoji.main.MainServiceV1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: what shows the lock screen and what starts the lock service. */
@RunWith(RobolectricTestRunner.class)
public class LockTriggersTest {

    final Application app = RuntimeEnvironment.getApplication();
    final ShadowApplication shadowApp = shadowOf(app);
    final SharedPreferences lockPrefs =
            app.getSharedPreferences("com.securesolution.app.lockscreen_preferences", Context.MODE_PRIVATE);

    /**
     * Idling the main looper delivers the broadcast to its receivers before the caller asserts.
     */
    void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(app.getMainLooper()).idle();
    }

    /** Whether the last broadcast opened the lock screen (and leaves no started activity behind). */
    boolean locked() {
        // Pops the next started activity; a different activity or a missing flag fails the test
        // instead of returning false.
        Intent started = shadowApp.getNextStartedActivity();
        if (started == null) return false;
        assertEquals(UnlockPassCodeActivityV1.class.getName(), started.getComponent().getClassName());
        // A start from outside an activity, such as a receiver or service, needs NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Each lock must also leave "lock" stored as the current state.
        assertEquals("lock", lockPrefs.getString("current_state", null));
        return true;
    }

    boolean serviceStarted() {
        // Pops one started service; true only when it is the lock service.
        Intent started = shadowApp.getNextStartedService();
        return started != null && started.getComponent().getClassName().equals(MainServiceV1.class.getName());
    }

    static int secondsOfHalfDay() {
        // Calendar.HOUR runs 0 to 11, so this counts seconds since the last midnight or noon:
        // 3:02:05 PM gives 3*3600 + 2*60 + 5 = 10925.
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
    }

    static Intent phoneState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }

    @Test
    public void serviceMakesScreenOffOpenTheLockScreen() {
        // Screen-off has no manifest receiver; nothing hears it until the service registers one.
        assertFalse(shadowApp.hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        ServiceController<MainServiceV1> service = Robolectric.buildService(MainServiceV1.class).create().startCommand(0, 1);
        // Starting the command must put the service in the foreground with a notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(locked());

        service.destroy();
        // Destroying the service unregisters its receiver, so screen-off stops locking.
        assertFalse(shadowApp.hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
    }

    @Test
    public void callsHoldTheLockBackAndReopenItWhenTheyEnd() {
        ReceiverUnLockScreenV1 screen = new ReceiverUnLockScreenV1();
        // Ringing goes through the manifest receiver and marks a call in progress.
        send(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        assertTrue(lockPrefs.getBoolean("incomming_state", false));
        screen.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        screen.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        // During a call neither screen-off nor screen-on opens the lock screen.
        assertFalse(locked());

        lockPrefs.edit().putString("current_state", "lock").commit();
        // With "lock" stored as current state, the call's end clears the call flag and reopens the
        // lock screen.
        send(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        assertFalse(lockPrefs.getBoolean("incomming_state", true));
        assertTrue(locked());

        // Screen on within 3 seconds of the call's end keeps the lock shut, later it locks again.
        screen.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(locked());
        // Moving the recorded call end 10 seconds back puts the next screen-on outside the
        // 3-second window.
        lockPrefs.edit().putInt("incomming_recent", secondsOfHalfDay() - 10).commit();
        screen.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(locked());

        // An outgoing call sets the same call flag as a ringing one.
        send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550100"));
        assertTrue(lockPrefs.getBoolean("incomming_state", false));
    }

    @Test
    public void bootAndCustomActionLock_bootOnlyWhenEnabled() {
        // Boot with the flag unset neither starts the service nor locks.
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertFalse(locked());
        assertFalse(serviceStarted());

        lockPrefs.edit().putBoolean("service_enabled", true).commit();
        // Once enabled, boot both starts the service and opens the lock screen.
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(serviceStarted());
        assertTrue(locked());

        // The app's own custom action opens the lock screen too.
        send(new Intent("com.securesolution.app.lockscreen.receiver.CUSTOM_INTENT"));
        assertTrue(locked());
    }

    @Test
    public void updatesStartTheServiceForTheOwnPackageOnlyWhenEnabled() {
        // Robolectric drops the manifest filter's "package" scheme, so the update receiver is called directly.
        PackageReceiverV1.LegacyUpdateReceiver update = new PackageReceiverV1.LegacyUpdateReceiver();
        Intent ownUpdate = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName()));
        // While the flag is unset, neither the direct update nor the own-package broadcast starts
        // anything.
        update.onReceive(app, ownUpdate);
        send(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertFalse(serviceStarted());

        lockPrefs.edit().putBoolean("service_enabled", true).commit();
        // An update for another package, or one with no data at all, is ignored even when enabled.
        update.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other")));
        update.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED));
        assertFalse(serviceStarted());
        update.onReceive(app, ownUpdate);
        assertTrue(serviceStarted());
        send(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(serviceStarted());
        // Nothing else is queued, so each of the two own-package triggers started the service
        // exactly once.
        assertNull(shadowApp.getNextStartedService());
    }
}
