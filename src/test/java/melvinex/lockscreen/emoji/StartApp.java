package melvinex.lockscreen.emoji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import publisher.PublisherServer;
import unnamed.AppConfig;

/**
 * The start (README): the host's part. Serves the JSON file given as -Dapps with the publisher's
 * stand-in, launches the manifest's launcher activity, lets the splash's 6 s pass and prints the
 * screen reached with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PublisherServer server = PublisherServer.start(0, Paths.get(System.getProperty("apps", "stubs/sample-apps.json")));
        AppConfig.serviceRoot = server.root();
        AppConfig.serviceUrl = server.root() + "storeGCM/app";
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = launch(intent);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        screen = launch(shadowOf(screen).getNextStartedActivity());
        // The promoted apps arrive on a worker thread; wait (5 s at most) until the grid has them.
        ViewGroup grid = screen.findViewById(R.id.grid_More_Apps);
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
