/*
 * Exercises the wallpaper picker. Opening the gallery screen forwards at once to the image pager,
 * whose pages load bundled background images asynchronously, each with its own spinner. A swipe
 * followed by the set button stores the chosen asset name and clears any device photo choice. A
 * file that cannot be read or decoded shows the failure image and a toast naming the cause.
 */
package melvinex.lockscreen.emoji.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import melvinex.lockscreen.emoji.R;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPickerTest {

    /**
     * Setting up the gallery starts the picker straight away; its intent is reused so the picker
     * gets the same extras.
     */
    private SimpleImageActivityV1 openPicker() {
        GalleryBackgroundV1 gallery = Robolectric.buildActivity(GalleryBackgroundV1.class).setup().get();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        return Robolectric.buildActivity(SimpleImageActivityV1.class, next).setup().get();
    }

    /** Runs the main looper until the view shows a drawable, at most 5 s. */
    private static Drawable awaitImage(ImageView image) throws InterruptedException {
        // Up to 250 rounds of 20 ms: the sleep lets the background load finish and idling delivers
        // its result to the view; null if nothing shows in time.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return image.getDrawable();
    }

    private static void swipeLeft(View pager) {
        // A single drag with no vertical movement: down 10 px from the right edge, through the
        // middle, up 10 px from the left, so it runs leftward across nearly the whole width and
        // turns to the next page.
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, pager.getWidth() / 2, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void picksTheSecondWallpaper() throws Exception {
        SimpleImageActivityV1 activity = openPicker();
        // A device photo is chosen first so the test can see that picking an asset clears it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("deviceimagebackground", "photo").commit();
        Drawable first = awaitImage((ImageView) activity.findViewById(R.id.image));
        Bitmap bitmap = ((BitmapDrawable) first).getBitmap();
        // The first wallpaper arrives decoded at 90 by 160 pixels, and its spinner is hidden.
        assertEquals(90, bitmap.getWidth());
        assertEquals(160, bitmap.getHeight());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        swipeLeft(activity.findViewById(R.id.pager));
        awaitImage((ImageView) activity.findViewById(R.id.image));
        activity.findViewById(R.id.setwallpaper).performClick();
        // The stored name is the second entry of the imagebackground assets folder, the page the
        // swipe moved to.
        String second = activity.getAssets().list("imagebackground")[1];
        assertEquals(second, activity.getSharedPreferences("MY_PREFS", 0).getString("imagebackground", null));
        // The device photo choice must be overwritten with an empty string; the default null would
        // fail here.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("deviceimagebackground", null));
        assertEquals(activity.getString(R.string.set_wallpaper), ShadowToast.getTextOfLatestToast());
        // Setting the wallpaper confirms with a toast and closes the picker.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachPageStopsItsOwnSpinner() throws Exception {
        SimpleImageActivityV1 activity = openPicker();
        WallpaperPickerFragment fragment = (WallpaperPickerFragment) activity.getSupportFragmentManager().findFragmentByTag(WallpaperPickerFragment.class.getSimpleName());
        // An adapter made by hand loads pages 1 and 2 at once, each into its own container.
        WallpaperPickerFragment.WallpaperPagerAdapter adapter = fragment.new WallpaperPagerAdapter(fragment);
        FrameLayout[] pages = {new FrameLayout(activity), new FrameLayout(activity)};
        for (int i = 0; i < 2; i++) adapter.instantiateItem(pages[i], i + 1);
        for (FrameLayout page : pages) {
            awaitImage((ImageView) page.findViewById(R.id.image));
            // Both loads run together, so each must hide the spinner of the page it belongs to.
            assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
        }
    }

    @Test
    public void aBrokenOrMissingImageShowsTheFailureImageAndItsReason() throws Exception {
        SimpleImageActivityV1 activity = openPicker();
        WallpaperPickerFragment fragment = (WallpaperPickerFragment) activity.getSupportFragmentManager().findFragmentByTag(WallpaperPickerFragment.class.getSimpleName());
        // This file holds text rather than image bytes, so decoding fails, while the second URL
        // names an asset that does not exist, so opening it fails.
        File broken = new File(activity.getCacheDir(), "broken.png");
        FileOutputStream out = new FileOutputStream(broken);
        out.write("not an image".getBytes());
        out.close();
        fragment.imageUrls = new String[] {"file://" + broken.getPath(), "assets://imagebackground/missing.png"};
        String[] reasons = {"Image can't be decoded", "Input/Output error"};
        // Drawables are compared by constant state because each load makes its own drawable from
        // the same resource.
        Drawable.ConstantState failImage = activity.getResources().getDrawable(R.drawable.ic_errorr).getConstantState();
        for (int i = 0; i < 2; i++) {
            FrameLayout page = new FrameLayout(activity);
            fragment.new WallpaperPagerAdapter(fragment).instantiateItem(page, i);
            assertSame(failImage, awaitImage((ImageView) page.findViewById(R.id.image)).getConstantState());
            // The toast names the cause: decoding for the text file, input/output for the missing
            // asset.
            assertEquals(reasons[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
