package unnamed;

/**
 * The places of the ten keypad buttons.
 */
public final class ButtonPositions {
    public ButtonPosition oneButton, twoButton, threeButton, fourButton, fiveButton,
            sixButton, sevenButton, eightButton, nineButton, zeroButton;
}
