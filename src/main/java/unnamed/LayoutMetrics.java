package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes and places a phone keypad (1 2 3 / 4 5 6 / 7 8 9 / 0 centred) from the screen size.
 * A button is a fifth of the shorter screen side; the three columns share the spare width
 * equally and the rows are a quarter button apart.
 */
public final class LayoutMetrics {

    public static int getButtonSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) / 5;
    }

    public static ButtonPositions getButtonPositions(Activity activity) {
        int size = getButtonSize(activity);
        int gap = (activity.getResources().getDisplayMetrics().widthPixels - 3 * size) / 4;
        int[] left = { gap, 2 * gap + size, 3 * gap + 2 * size };
        int rowStep = size + size / 4;
        ButtonPositions positions = new ButtonPositions();
        positions.oneButton = new ButtonPosition(left[0], 0);
        positions.twoButton = new ButtonPosition(left[1], 0);
        positions.threeButton = new ButtonPosition(left[2], 0);
        positions.fourButton = new ButtonPosition(left[0], rowStep);
        positions.fiveButton = new ButtonPosition(left[1], rowStep);
        positions.sixButton = new ButtonPosition(left[2], rowStep);
        positions.sevenButton = new ButtonPosition(left[0], 2 * rowStep);
        positions.eightButton = new ButtonPosition(left[1], 2 * rowStep);
        positions.nineButton = new ButtonPosition(left[2], 2 * rowStep);
        positions.zeroButton = new ButtonPosition(left[1], 3 * rowStep);
        return positions;
    }
}
