package unnamed;

/**
 * Margins that place one keypad button inside its RelativeLayout parent, in pixels.
 */
public final class ButtonPosition {
    public int leftMargin;
    public int topMargin;

    public ButtonPosition(int leftMargin, int topMargin) {
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }
}
