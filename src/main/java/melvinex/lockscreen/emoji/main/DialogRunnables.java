package melvinex.lockscreen.emoji.main;

import android.content.DialogInterface;

/**
 * Holds the actions run by the two listeners; each must be assigned before its button can be
 * clicked.
 */
public final class DialogRunnables {
    public Runnable firstAction = null, secondAction = null;

    class PositiveButtonListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {    
            firstAction.run();
        }
    }
    
    class NegativeButtonListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {    
            secondAction.run();
        }
    }
}
