/*
 * Holds two Runnables that the inner dialog-button listeners run on click; both start null, so
 * each must be set before its button is pressed.
 */
package melvinex.lockscreen.emoji.main;

import android.content.DialogInterface;

public final class DialogRunnables {
    public Runnable positiveAction = null, negativeAction = null;

    class PositiveButtonListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {    
            positiveAction.run();
        }
    }
    
    class NegativeButtonListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {    
            negativeAction.run();
        }
    }
}
