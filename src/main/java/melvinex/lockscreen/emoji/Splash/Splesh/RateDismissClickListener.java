/*
 * Handles the rate dialog's dismiss button: stores isRated as false and dialog_count as 1, then
 * cancels the dialog, so the next back press shows it again.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import android.app.Dialog;
import android.view.View;

import unnamed.AppConfig;

class RateDismissClickListener implements View.OnClickListener {

    Dialog dialog;

    StartBtnActivity activity;

    @Override
    public void onClick(View view) {
        AppConfig.putBooleanPref(activity, "isRated", false);
        AppConfig.putIntPref(activity, "dialog_count", 1);
        dialog.cancel();
    }
}
