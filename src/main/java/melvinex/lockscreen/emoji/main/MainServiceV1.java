/*
 * Foreground service whose lifetime bounds a screen-on and screen-off receiver: onCreate posts the
 * ongoing notification first and then registers ReceiverUnLockScreenV1, and onDestroy unregisters
 * it. The service is only started, never bound, and START_STICKY asks the system to recreate it
 * after a kill.
 */
package melvinex.lockscreen.emoji.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import melvinex.lockscreen.emoji.R;
import melvinex.lockscreen.emoji.receiver.ReceiverUnLockScreenV1;

/**
 * Keeps the lock running: a foreground service with an ongoing notification that holds the
 * receiver for screen on and screen off, which only a registered receiver can get.
 */
public class MainServiceV1 extends Service {

    static final String CHANNEL_ID = "lock_service";
    static final int NOTIFICATION_ID = 1;
    private ReceiverUnLockScreenV1 screenReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder builder;
        // Notification channels exist from API 26 and a notification there needs one; creating a
        // channel that already exists does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Called in onCreate so it falls within the time limit that follows
        // startForegroundService; the notification ID must not be zero.
        startForeground(NOTIFICATION_ID, builder.setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.lock_service_text))
                .setOngoing(true)
                .build());

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ReceiverUnLockScreenV1();
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a kill the system restarts the service with a null intent, which is ignored here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
