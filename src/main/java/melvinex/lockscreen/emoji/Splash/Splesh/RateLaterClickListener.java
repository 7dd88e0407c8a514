/*
 * Handles the rate dialog's later button: clears AppConfig.enabled, which
 * StartBtnActivity.onBackPressed checks before showing the dialog, stores isRated false and
 * dialog_count 1, then cancels the dialog.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import android.app.Dialog;
import android.view.View;

import unnamed.AppConfig;

class RateLaterClickListener implements View.OnClickListener {

    Dialog dialog;

    StartBtnActivity activity;

    @Override
    public void onClick(View view) {
        AppConfig.enabled = false;
        AppConfig.putBooleanPref(activity, "isRated", false);
        AppConfig.putIntPref(activity, "dialog_count", 1);
        dialog.cancel();
    }
}
