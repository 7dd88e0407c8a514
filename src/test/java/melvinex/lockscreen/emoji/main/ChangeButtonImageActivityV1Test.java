/*
 * Exercises the customise screen: the clock colour and custom text dialogs, resetting everything
 * to defaults, choosing an emoji or a cropped photo for a key, and style-based key sizing. Each
 * test clicks views on a set-up activity. It builds any started child activity and feeds that
 * activity's result back, then reads the MY_PREFS values and the redrawn views. Per-key images
 * live in list_image_btns as colon-separated entries: keys 1 to 9 at indexes 0 to 8 and key zero
 * at 9.
 */
package melvinex.lockscreen.emoji.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import melvinex.lockscreen.emoji.R;
import unnamed.CropActivity;
import unnamed.LayoutMetrics;
import unnamed.StorageUtils;

/** Job 12: the customise screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangeButtonImageActivityV1Test {
    /**
     * JUnit makes a new test instance per test, so each test gets its own set-up activity and
     * preferences handle.
     */
    private final ActivityController<ChangeButtonImageActivityV1> controller =
            Robolectric.buildActivity(ChangeButtonImageActivityV1.class).setup();
    private final ChangeButtonImageActivityV1 activity = controller.get();
    private final SharedPreferences prefs = activity.getSharedPreferences("MY_PREFS", 0);

    /**
     * Returns the latest dialog shown so far, which is the one opened by this click only if the
     * click opens one.
     */
    private Dialog click(int id) {
        activity.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void clockColourPreviewsThenDoneSaves() {
        Dialog dialog = click(R.id.digitalClock);
        // A colour button recolours only the dialog's preview clock; the screen's clock changes,
        // and the colour is saved, only when Done is pressed.
        dialog.findViewById(R.id.red_btn).performClick();
        assertEquals(Color.RED, ((TextView) dialog.findViewById(R.id.digitalClock)).getCurrentTextColor());
        TextView clock = (TextView) activity.findViewById(R.id.digitalClock);
        assertNotEquals(Color.RED, clock.getCurrentTextColor());
        dialog.findViewById(R.id.done_btn).performClick();
        assertEquals(Color.RED, clock.getCurrentTextColor());
        assertEquals(Color.RED, prefs.getInt("KEY_CLOCK_TEXT_COLOR", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customTextDoneSavesTextColourAndVisibility() {
        Dialog dialog = click(R.id.custom_text);
        ((EditText) dialog.findViewById(R.id.customText)).setText("Hello");
        dialog.findViewById(R.id.blue_btn).performClick();
        // One click on the checkbox leaves the custom text visibility saved as false.
        dialog.findViewById(R.id.visible_cb).performClick();
        dialog.findViewById(R.id.done_btn).performClick();
        assertEquals("Hello", prefs.getString("KEY_CUSTOM_TEXT_CONTENT", null));
        assertEquals(Color.BLUE, prefs.getInt("KEY_CUSTOM_TEXT_COLOR", 0));
        assertFalse(prefs.getBoolean("KEY_CUSTOM_TEXT_VISIBLE", true));
        assertEquals("Hello", ((TextView) activity.findViewById(R.id.custom_text)).getText().toString());
    }

    @Test
    public void makeDefaultCancelKeepsConfirmResets() {
        prefs.edit().putInt("KEY_CLOCK_TEXT_COLOR", Color.RED).commit();
        click(R.id.make_default);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the dialog button posted to the main looper before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel keeps the stored red clock colour and the screen.
        assertEquals(Color.RED, prefs.getInt("KEY_CLOCK_TEXT_COLOR", 0));
        assertFalse(activity.isFinishing());

        click(R.id.make_default);
        alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming writes white for the clock and empties the key image list, then restarts the
        // screen by starting itself and finishing.
        assertEquals(Color.WHITE, prefs.getInt("KEY_CLOCK_TEXT_COLOR", 0));
        assertEquals("", prefs.getString("list_image_btns", null));
        assertTrue(activity.isFinishing());
        assertEquals(ChangeButtonImageActivityV1.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keyOpensEmojiChoiceShownAfterResume() {
        activity.findViewById(R.id.five_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        DialogSelectEmoji select = Robolectric.buildActivity(DialogSelectEmoji.class, started).setup().get();
        ((ViewGroup) select.findViewById(R.id.emoji_grid)).getChildAt(10).performClick();
        assertTrue(select.isFinishing());
        assertEquals(String.valueOf(R.drawable.emoji_6z), prefs.getString("list_image_btns", "").split(":")[4]);
        // Pausing and resuming redraws the keys from preferences, so the new background appears
        // only after it.
        controller.pause().resume();
        assertEquals(R.drawable.emoji_6z,
                shadowOf(activity.findViewById(R.id.five_btn).getBackground()).getCreatedFromResId());

        // A path to a file that does not exist in slot 4 makes key five fall back to emoji_5.
        prefs.edit().putString("list_image_btns", "None:None:None:None:/gone/lockscreen_5.png:None:None:None:None:None").commit();
        controller.pause().resume();
        assertEquals(R.drawable.emoji_5,
                shadowOf(activity.findViewById(R.id.five_btn).getBackground()).getCreatedFromResId());
    }

    @Test
    public void styleOneSizesTheKeys() {
        // The style is read when the screen is created, so a new activity is built after storing
        // style 1; its keys take the size LayoutMetrics computes.
        prefs.edit().putInt("style_setting_num", 1).commit();
        ChangeButtonImageActivityV1 styled = Robolectric.buildActivity(ChangeButtonImageActivityV1.class).setup().get();
        assertEquals(LayoutMetrics.getButtonSize(styled), styled.findViewById(R.id.zero_btn).getLayoutParams().width);
    }

    @Test
    public void pickedPhotoIsCroppedFramedAndStored() throws Exception {
        // The static path may hold an earlier test's storage folder; an app process has one.
        StorageUtils.externalPath = Environment.getExternalStorageDirectory().getPath();
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A long press on key zero is handled and asks for any image with request code 0.
        assertTrue(activity.findViewById(R.id.zero_btn).performLongClick());
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(0, pick.requestCode);
        // The picked file's result makes the screen start the crop activity for a result.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // Idling lets the crop finish its posted work and set RESULT_OK.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // Slot 9, key zero, holds the path of the stored image; its size equals that of the
        // circle_border drawable, which the 300 by 200 photo's did not.
        String stored = prefs.getString("list_image_btns", "").split(":")[9];
        Bitmap framed = BitmapFactory.decodeFile(stored);
        Bitmap border = BitmapFactory.decodeResource(activity.getResources(), R.drawable.circle_border);
        assertEquals(border.getWidth(), framed.getWidth());
        assertEquals(border.getHeight(), framed.getHeight());
    }
}
