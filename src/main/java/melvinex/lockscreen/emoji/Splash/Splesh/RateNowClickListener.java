/*
 * Handles the rate dialog's rate-now button: opens the store page through rateApp, adds one to the
 * shared static dialogCount and stores it, and stores isRated as true, which onBackPressed reads
 * to stop showing the dialog.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import android.app.Dialog;
import android.view.View;

import unnamed.AppConfig;

class RateNowClickListener implements View.OnClickListener {

    Dialog dialog;

    StartBtnActivity activity;

    @Override
    public void onClick(View view) {
        activity.rateApp();
        StartBtnActivity.dialogCount++;
        AppConfig.putIntPref(activity, "dialog_count", StartBtnActivity.dialogCount);
        AppConfig.putBooleanPref(activity, "isRated", true);
        dialog.dismiss();
    }
}
