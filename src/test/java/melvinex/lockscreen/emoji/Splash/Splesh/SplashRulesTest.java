/*
 * Checks the rules behind the promoted-apps lists on MainActivity and StartBtnActivity: when a
 * stored copy is used instead of a request, and what the screens do offline. It also covers how
 * empty or failed answers are handled and what each rating dialog button records. The stored copy
 * and its fetch time are written through storeSplash. The base class's GET and registration
 * counters show whether a screen asked the network.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.PrefsManager;

import melvinex.lockscreen.emoji.R;

/** The rules the first screens rest on: the 6-hour cache, offline paths, empty and failed answers, rating. */
@RunWith(RobolectricTestRunner.class)
public class SplashRulesTest extends PublisherTestBase {
    /**
     * A one-app list, so a screen using the stored copy shows 1 item while a fresh fetch shows the
     * 3 served ones.
     */
    static final String ONE_APP = "{\"data\":[{\"application_name\":\"Cached\","
            + "\"application_link\":\"https://store.example/apps/cached\",\"icon\":\"cached.png\"}]}";
    /**
     * Both screens follow the same rules; grid finds each screen's list by the shared
     * grid_More_Apps id.
     */
    @SuppressWarnings("unchecked")
    static final Class<? extends Activity>[] SCREENS = new Class[]{MainActivity.class, StartBtnActivity.class};

    static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.grid_More_Apps);
    }

    @Test
    public void storedAppsAreUsedUnderSixHoursAndFetchedAfter() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            // Counter snapshot, so each screen's pass through the loop is checked against its own
            // starting count.
            int gets = server.gets.get();
            // 359 minutes is just under the 6-hour (360-minute) limit, so the stored app is shown
            // and no GET is made.
            storeSplash(ONE_APP, 5 * 60 + 59);
            Activity fresh = Robolectric.buildActivity(screen).setup().get();
            settle();
            assertEquals(1, items(grid(fresh)));
            assertEquals(gets, server.gets.get());

            // 361 minutes is just over the limit, so the screen fetches once and shows the three
            // served apps. The copy is rewritten on each iteration, so the second screen starts
            // from the same stored state.
            storeSplash(ONE_APP, 6 * 60 + 1);
            Activity stale = Robolectric.buildActivity(screen).setup().get();
            waitFor(() -> items(grid(stale)) == 3);
            assertEquals(gets + 1, server.gets.get());
        }
    }

    @Test
    public void offlineUsesAnyStoredCopyAndRefusesOnlineButtons() throws Exception {
        offline();
        // 600 minutes is well past 6 hours, yet with no network the stored app is still shown.
        storeSplash(ONE_APP, 600);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_showmore).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        StartBtnActivity start = Robolectric.buildActivity(StartBtnActivity.class).setup().get();
        start.findViewById(R.id.privacy).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(next(start, WebActivity.class));
        // Offline, the banner layout stays visible while the native ad container and exit views
        // are hidden.
        assertEquals(View.VISIBLE, start.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.exit).getVisibility());
        settle();
        assertEquals(1, items(main.moreAppsGrid));
        assertEquals(1, items(start.moreAppsList));
        // Zero GETs and no registration show that neither screen tried the network.
        assertEquals(0, server.gets.get());
        assertTrue(server.registrations.isEmpty());
    }

    @Test
    public void emptyAppListOrBodyIsFetchedOncePerScreen() throws Exception {
        for (String body : new String[]{"{\"data\":[]}", ""}) {
            // serve starts a new server, so the GET count restarts at zero for each body: the
            // empty list and the empty response.
            serve(json(body));
            for (int i = 0; i < SCREENS.length; i++) {
                Activity screen = Robolectric.buildActivity(SCREENS[i]).setup().get();
                // Copied to a local because the lambda needs an effectively final value; each
                // screen adds exactly one GET, so the count is 1 and then 2.
                int expected = i + 1;
                waitFor(() -> server.gets.get() == expected);
                // After settle the count must not have grown, so an empty answer is not retried
                // and nothing is shown.
                settle();
                assertEquals(expected, server.gets.get());
                assertEquals(0, items(grid(screen)));
            }
        }
    }

    @Test
    public void failedRequestIsNotRepeated() throws Exception {
        // A path the server does not serve: one GET reaches it and no retry follows.
        AppConfig.serviceRoot = "http://127.0.0.1:" + server.port() + "/missing/";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> server.gets.get() == 1);
        settle();
        assertEquals(1, server.gets.get());
        assertEquals(0, items(main.moreAppsGrid));

        // The socket is closed when the try block ends, leaving that port with nothing listening,
        // so connecting to it fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.serviceRoot = "http://127.0.0.1:" + closed.getLocalPort() + "/service/";
        }
        // Clearing the stored copy and its time makes StartBtnActivity try the closed port.
        PrefsManager.putString("splash1_json", "");
        PrefsManager.putString("time_of_get_app_splash", "");
        StartBtnActivity start = Robolectric.buildActivity(StartBtnActivity.class).setup().get();
        settle();
        // The fetch time stays empty after the failed request.
        assertEquals("", PrefsManager.getString("time_of_get_app_splash"));
        assertEquals(0, items(start.moreAppsList));
    }

    @Test
    public void rateNowRecordsTheRatingAndDismissOnlyResets() {
        StartBtnActivity start = Robolectric.buildActivity(StartBtnActivity.class).setup().get();
        // Dismiss closes the dialog without leaving the screen and leaves enabled true.
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate_dismiss).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppConfig.enabled);
        assertFalse(start.isFinishing());

        start.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Rate now opens the market page for the app's own package and records isRated and a
        // dialog_count of 1.
        dialog.findViewById(R.id.rate_now).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + start.getPackageName(), nextView(start));
        assertTrue(AppConfig.getBooleanPref(start, "isRated"));
        assertEquals(1, AppConfig.getIntPref(start, "dialog_count"));
        // Once rated, the next back press finishes the screen and starts BackActivity.
        start.onBackPressed();
        assertTrue(start.isFinishing());
        assertTrue(next(start, BackActivity.class) != null);
    }
}
