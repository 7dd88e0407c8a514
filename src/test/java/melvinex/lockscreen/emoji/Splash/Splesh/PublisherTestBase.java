/*
 * Gives the splash tests a running local HTTP server that serves a JSON app list. Before each test
 * it points AppConfig's service addresses at that server and empties the static app lists of
 * MainActivity and StartBtnActivity. Subclasses can call serve to swap the served file mid-test.
 * They then drive activities and use waitFor or settle to run the work that background threads
 * post to the main looper. The view helpers find the shown app names by id, and next and nextView
 * drain the queue of started activities to find one particular launch.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import publisher.PublisherServer;
import unnamed.AppConfig;
import unnamed.PrefsManager;

import melvinex.lockscreen.emoji.R;

/** Starts the publisher stand-in on a free port, points AppConfig at it and resets the statics. */
public abstract class PublisherTestBase {
    /**
     * Default app list served before each test; the tests expect three shown items from it.
     */
    static final String SAMPLE = "stubs/sample-apps.json";
    PublisherServer server;

    @Before
    public void startPublisher() throws Exception {
        serve(Paths.get(SAMPLE));
        AppConfig.developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Developer";
        AppConfig.blogUrl = "https://blog.example/";
        AppConfig.enabled = true;
        // Cleared so that a screen in this test cannot show apps or a dialog count left over from
        // an earlier test.
        MainActivity.iconUrls.clear();
        MainActivity.appNames.clear();
        MainActivity.appLinks.clear();
        StartBtnActivity.iconUrls.clear();
        StartBtnActivity.appNames.clear();
        StartBtnActivity.appLinks.clear();
        StartBtnActivity.dialogCount = 0;
    }

    @After
    public void stopPublisher() {
        server.stop();
    }

    void serve(Path json) throws Exception {
        // Stops any earlier server first. Port 0 lets the system pick a free port, and both
        // service addresses are rebuilt from the new root so later requests reach it.
        if (server != null) server.stop();
        server = PublisherServer.start(0, json);
        AppConfig.serviceRoot = server.root();
        AppConfig.serviceUrl = server.root() + "storeGCM/app";
    }

    static Path json(String text) throws Exception {
        Path file = Files.createTempFile("apps", ".json");
        Files.write(file, text.getBytes("UTF-8"));
        // The temp file is removed when the JVM exits, not after the test.
        file.toFile().deleteOnExit();
        return file;
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screens take their offline paths, as SplashRulesTest checks.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Stores a splash JSON as fetched the given number of minutes ago. */
    static void storeSplash(String json, int minutesAgo) {
        // getInstance runs before the static puts; its return value is not used.
        PrefsManager.getInstance(context());
        PrefsManager.putString("splash1_json", json);
        // Multiplying by a long keeps the offset from overflowing int: 361 minutes gives
        // 21,660,000 ms back from now, written in the day-month-year pattern stored next to the
        // JSON.
        PrefsManager.putString("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - minutesAgo * 60000L)));
    }

    /** Runs main-looper work until the condition holds (workers post their results there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check runs the results posted since the last pass. The assertion
            // fails with "timed out" once about 10 s pass without the condition holding.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets a worker that should not run have time to show itself. */
    static void settle() throws InterruptedException {
        // Used before asserting that something did not happen, so a stray request or post has 300
        // ms to arrive and then gets run.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app names the grid shows. */
    static List<TextView> names(View view) {
        // Depth-first walk in child order, so index 0 is the first name laid out; any view with
        // the txtname id is cast to TextView.
        List<TextView> found = new ArrayList<>();
        if (view.getId() == R.id.txtname) found.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(names(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    static int items(RecyclerView grid) {
        // Counts only the item views the RecyclerView has actually created as children.
        return names(grid).size();
    }

    static Intent next(Activity activity, Class<?> type) {
        // Each call removes intents from the started-activity queue, discarding those for other
        // classes. It returns null when none match, and a later call cannot see the skipped
        // intents.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    static String nextView(Activity activity) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Drains the queue the same way as next, returning the data string of the first
            // ACTION_VIEW intent that carries data.
            if (Intent.ACTION_VIEW.equals(i.getAction()) && i.getData() != null) return i.getDataString();
        }
        return null;
    }
}
