/*
 * Click listener whose onClick does nothing; subclasses override it to handle clicks.
 */
package melvinex.lockscreen.emoji.main;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // do nothing
    }    
}
