/*
 * Checks three rules through small inputs: how far a bitmap is downsampled for a requested size,
 * how one field of a ten-field colon-separated image list is rewritten, and where the keypad
 * buttons land on a 400 by 800 dp screen.
 */
package melvinex.lockscreen.emoji.main;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ButtonPosition;
import unnamed.ButtonPositions;
import unnamed.InSampleSizeCalculator;
import unnamed.LayoutMetrics;

/** The rules the customise screen and the lock screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class CustomiseRulesTest {

    /**
     * Only the bounds fields are filled, as a bounds-only decode leaves them, so the calculator
     * sees just the source size.
     */
    private static int sample(int w, int h, int reqW, int reqH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = w;
        options.outHeight = h;
        return InSampleSizeCalculator.calculateInSampleSize(options, reqW, reqH);
    }

    @Test
    public void sampleSizeIsLargestPowerOfTwoKeepingBothSides() {
        // 2000x1000 halves to 1000x500 at 2 and to 500x250 at 4, both still meeting 500x250; 8
        // would give 250x125, below it.
        assertEquals(4, sample(2000, 1000, 500, 250));
        // At 4 the height would be 250, under the requested 300, so the sample stays at 2.
        assertEquals(2, sample(2000, 1000, 500, 300));
        // The height alone limits here: 1000 halves to 500 at 2, while 4 would give 250.
        assertEquals(2, sample(4000, 1000, 100, 500));
        assertEquals(1, sample(100, 100, 200, 200));
        // An image already at or below the request gets 1: 300 halved is 150, under 200.
        assertEquals(1, sample(300, 300, 200, 200));
    }

    @Test
    public void imageListFieldReplacement() {
        // An empty list becomes ten "None" fields, and field 0 lands in the tenth place, so the
        // places count 1 to 9 and then 0.
        assertEquals("None:None:None:None:None:None:None:None:None:7",
                DialogSelectEmoji.replaceField("", 0, "7"));
        assertEquals("a:b:c:d:e:f:g:h:9:j",
                DialogSelectEmoji.replaceField("a:b:c:d:e:f:g:h:i:j", 9, "9"));
        // A list without ten fields is replaced whole, not padded: a, b and c are lost, and field
        // 1 is the first place.
        assertEquals("5:None:None:None:None:None:None:None:None:None",
                DialogSelectEmoji.replaceField("a:b:c", 1, "5"));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-mdpi")
    public void keypadIsThreeColumnsWithZeroCentredUnderEight() {
        // With the mdpi qualifier one dp is one pixel, so the screen is 400 wide and a button 80.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int size = LayoutMetrics.getButtonSize(activity);
        ButtonPositions p = LayoutMetrics.getButtonPositions(activity);
        assertEquals(80, size);
        ButtonPosition[] keys = { p.oneButton, p.twoButton, p.threeButton, p.fourButton, p.fiveButton,
                p.sixButton, p.sevenButton, p.eightButton, p.nineButton };
        for (int i = 0; i < 9; i++) {
            // keys[i % 3] is the key above in the top row and keys[i - i % 3] the first key of the
            // same row, so keys line up in columns and rows.
            assertEquals(keys[i % 3].leftMargin, keys[i].leftMargin);
            assertEquals(keys[i - i % 3].topMargin, keys[i].topMargin);
            // Neighbours never overlap: each column starts at least a button width right of the
            // last, each row at least a button height below.
            if (i % 3 > 0) assertTrue(keys[i].leftMargin >= keys[i - 1].leftMargin + size);
            if (i >= 3) assertTrue(keys[i].topMargin >= keys[i - 3].topMargin + size);
        }
        // The gap left of key 1 equals the gap right of key 3, so margins of 40 and 280 plus 80
        // fill the 400 width.
        assertEquals(400, p.oneButton.leftMargin + p.threeButton.leftMargin + size);
        // Key 8's centre, its left margin plus 40, is the screen's middle, and 0 sits in that
        // column below it.
        assertEquals(200, p.eightButton.leftMargin + size / 2);
        assertEquals(p.eightButton.leftMargin, p.zeroButton.leftMargin);
        assertTrue(p.zeroButton.topMargin >= p.eightButton.topMargin + size);
    }
}
