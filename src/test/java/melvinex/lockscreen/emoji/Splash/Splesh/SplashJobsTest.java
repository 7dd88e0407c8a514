/*
 * Walks the first six user flows end to end: the splash delay, the main grid of served apps, the
 * start screen's buttons, the back-press rating dialog and exit screen, the privacy page, and
 * saving then checking a recovery email. Each test builds real activities, clicks their views and
 * reads the intents they start. Network results are awaited with waitFor against the base class's
 * local server, whose registration and GET counters show how often each screen called it.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

import melvinex.lockscreen.emoji.R;
import melvinex.lockscreen.emoji.keypad.CreatePassCodeActivity;
import melvinex.lockscreen.emoji.main.MainActivityV1;

/** One test per job 1 to 6 of the jobs list: splash, main, start, rating, privacy, recovery email. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest extends PublisherTestBase {

    @Test
    public void splashOpensMainAfterSixSeconds() {
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        // Advancing the paused main looper by 5 s starts nothing; the next second reaches 6 s,
        // when the splash starts MainActivity and finishes itself.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(next(splash, MainActivity.class));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainRegistersOnceShowsServedAppsAndStarts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The storage permission request is the one recorded when setup returns, before any
        // network result arrives.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Waits until the grid holds the three served apps and exactly one registration body has
        // reached the server.
        waitFor(() -> items(main.moreAppsGrid) == 3 && server.registrations.size() == 1);
        // The registration is a form-encoded body whose first field is the app name.
        assertTrue(server.registrations.get(0).startsWith("app_name=Emoji+Lock+Screen"));
        TextView first = names(main.moreAppsGrid).get(0);
        assertEquals("Sample Notes", first.getText().toString());
        ((View) first.getParent()).performClick();
        assertEquals("https://store.example/apps/sample.notes", nextView(main));

        // A second MainActivity in the same test shows the three apps again, while the server
        // still counts one registration and one GET, so neither request is repeated.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(3, items(again.moreAppsGrid));
        assertEquals(1, server.registrations.size());
        assertEquals(1, server.gets.get());
        again.findViewById(R.id.ll_showmore).performClick();
        assertEquals("https://store.example/developer/sample", nextView(again));
        // The start item launches StartBtnActivity.
        again.findViewById(R.id.llStart).performClick();
        assertNotNull(next(again, StartBtnActivity.class));
    }

    @Test
    public void startScreenShowsAppsSharesAndStartsEmailThenHub() throws Exception {
        StartBtnActivity start = Robolectric.buildActivity(StartBtnActivity.class).setup().get();
        // Waits for three items in the start screen's own list before pressing start.
        waitFor(() -> items(start.moreAppsList) == 3);
        start.findViewById(R.id.start).performClick();
        // With no recovery email recorded, start goes to Email_activity and finishes the start
        // screen.
        assertNotNull(next(start, Email_activity.class));
        assertTrue(start.isFinishing());

        // Writing emailset to the fropass preferences makes the next start go to MainActivityV1
        // instead.
        context().getSharedPreferences("fropass", 0).edit().putBoolean("emailset", true).commit();
        StartBtnActivity again = Robolectric.buildActivity(StartBtnActivity.class).setup().get();
        again.findViewById(R.id.start).performClick();
        assertNotNull(next(again, MainActivityV1.class));
        // With the storage permission granted, share starts an intent that wraps the send intent
        // in EXTRA_INTENT, as a chooser does.
        shadowOf(again.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        again.findViewById(R.id.share).performClick();
        Intent send = shadowOf(again).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store URL, and the attached image is a MediaStore images
        // URI.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppConfig.playStoreUrl));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void backShowsRatingDialogThenLaterLeadsToExitScreen() {
        StartBtnActivity start = Robolectric.buildActivity(StartBtnActivity.class).setup().get();
        // The first back press opens the rating dialog instead of leaving.
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rate_later).performClick();
        assertFalse(dialog.isShowing());
        // Later closes the dialog and turns off AppConfig.enabled, which startPublisher had set to
        // true.
        assertFalse(AppConfig.enabled);

        // After later, the next back press goes straight to BackActivity and finishes the start
        // screen.
        start.onBackPressed();
        Intent back = next(start, BackActivity.class);
        assertTrue(start.isFinishing());
        // The same intent builds two BackActivity instances: No returns to StartBtnActivity, and
        // Yes only finishes and starts nothing.
        BackActivity exit = Robolectric.buildActivity(BackActivity.class, back).setup().get();
        exit.findViewById(R.id.back_no).performClick();
        assertNotNull(next(exit, StartBtnActivity.class));
        assertTrue(exit.isFinishing());
        exit = Robolectric.buildActivity(BackActivity.class, back).setup().get();
        exit.findViewById(R.id.back_yes).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void privacyOpensServedPrivacyLink() throws Exception {
        StartBtnActivity start = Robolectric.buildActivity(StartBtnActivity.class).setup().get();
        // Waits for the served list before pressing privacy; the page address the test expects is
        // the served one.
        waitFor(() -> items(start.moreAppsList) == 3);
        start.findViewById(R.id.privacy).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next(start, WebActivity.class)).setup().get();
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("https://privacy.example/policy", shadowOf(view).getLastLoadedUrl());
        // The page's WebViewClient keeps web links inside the view (false) and hands mailto links
        // out (true) as a view intent.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://privacy.example/more"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:help@mail.example"));
        assertEquals("mailto:help@mail.example", nextView(web));
        // Back finishes the page activity.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void recoveryEmailIsSavedThenVerifiedExactly() {
        Email_activity email = Robolectric.buildActivity(Email_activity.class).setup().get();
        // Done with an empty field shows the email_empty toast and keeps the screen open.
        email.findViewById(R.id.email_done).performClick();
        assertEquals(email.getString(R.string.email_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(email.isFinishing());
        ((EditText) email.findViewById(R.id.email_add)).setText("me@mail.example");
        email.findViewById(R.id.email_done).performClick();
        assertNotNull(next(email, MainActivityV1.class));
        assertTrue(email.isFinishing());

        // Verify_emil_activity compares against the address saved just above. The check is
        // case-sensitive, so the capitalised form is refused with a toast and no passcode screen.
        Verify_emil_activity verify = Robolectric.buildActivity(Verify_emil_activity.class).setup().get();
        EditText field = verify.findViewById(R.id.email_add_forgot);
        field.setText("Me@mail.example");
        verify.findViewById(R.id._forgot_done).performClick();
        assertEquals("Wrong Email", ShadowToast.getTextOfLatestToast());
        assertNull(next(verify, CreatePassCodeActivity.class));
        field.setText("me@mail.example");
        verify.findViewById(R.id._forgot_done).performClick();
        assertNotNull(next(verify, CreatePassCodeActivity.class));
    }
}
