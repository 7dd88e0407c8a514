/*
 * Broadcast receiver that records phone-call activity in the app's private preferences and reopens
 * the unlock screen after a call ends. Each broadcast writes whether a call is active and the time
 * of day in seconds. When the phone returns to idle while the stored "current_state" is "lock", it
 * starts UnlockPassCodeActivityV1 as a new task.
 */
package melvinex.lockscreen.emoji.keypad;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.Calendar;

public class MyOutgoingCallHandlerV1 extends BroadcastReceiver {

	int prefsMode = Context.MODE_PRIVATE;
	private SharedPreferences prefs;
	public static String prefsName = "com.securesolution.app.lockscreen_preferences";
	@Override
    @SuppressLint("WrongConstant")
	public void onReceive(Context context, Intent intent) {
		prefs = context.getSharedPreferences(prefsName, prefsMode);
		String action = intent.getAction();
		String phoneState = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
		Calendar cal = Calendar.getInstance();
		// Seconds since the start of the 12-hour half-day, because Calendar.HOUR runs 0 to 11:
		// 3:02:05 PM gives 3*3600+2*60+5 = 10925.
		int recentIncomming = cal.get(Calendar.HOUR)*3600+cal.get(Calendar.MINUTE)*60+cal.get(Calendar.SECOND);
		SharedPreferences.Editor ed = prefs.edit();
		// This is checked before the state tests because an outgoing-call broadcast need not carry
		// EXTRA_STATE, so phoneState could be null there.
		if(action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			 inCall = true;
			 ed.putBoolean("incomming_state", inCall);
			 ed.putInt("incomming_recent", recentIncomming);
	    	 ed.commit();
		} else if(phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
			 inCall = true;
	         ed.putBoolean("incomming_state", inCall);
	         ed.putInt("incomming_recent", recentIncomming);
	    	 ed.commit();
		} else if (phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {		
			 inCall = true;
			 ed.putBoolean("incomming_state", inCall);
			 ed.putInt("incomming_recent", recentIncomming);
	    	 ed.commit();
		} else if(phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
			 inCall = false;
			 ed.putBoolean("incomming_state", inCall);
			 ed.putInt("incomming_recent", recentIncomming);
			 ed.commit();
			 if(prefs.getString("current_state", "").equals("lock")) {
				 Intent unlockIntent = new Intent(context, UnlockPassCodeActivityV1.class);
				 unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 context.startActivity(unlockIntent);
			 }
		} 
    }
	Boolean inCall;
}
