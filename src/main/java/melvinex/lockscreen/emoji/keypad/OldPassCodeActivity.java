/*
 * Checks the user's current passcode before letting them go on to CreatePassCodeActivity. onCreate
 * reads the saved "password" from the MY_PREFS preferences, applies custom or default emoji
 * backgrounds to the ten keypad buttons, and removes dot views beyond the saved length. Each digit
 * tap goes through pressDigit, which appends to enteredPin and redraws the dots through
 * updateDots, and then through scheduleVerify, which posts VerifyPassTask 80 ms later. A match
 * opens CreatePassCodeActivity; a wrong entry of full length shakes the dots and posts
 * ClearInputTask. enteredPin and enteredCount are shared by every listener and task, and each of
 * them must change the two together.
 */
package melvinex.lockscreen.emoji.keypad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import melvinex.lockscreen.emoji.R;
import melvinex.lockscreen.emoji.Splash.Splesh.Verify_emil_activity;
import melvinex.lockscreen.emoji.main.ChangeButtonImageActivityV1;
import melvinex.lockscreen.emoji.main.MainActivityV1;

/**
 * All listeners and posted Runnables run on the main thread, because each Handler is created
 * there, so the entry state below is never touched from two threads.
 */
public class OldPassCodeActivity extends Activity {

    /**
     * Each digit has two layouts: the Bg one gets the emoji background, and the Press one receives
     * the clicks.
     */
    private RelativeLayout btnOneBg, btnOnePress;
    private	RelativeLayout btnTwoBg, btnTwoPress;
    private	RelativeLayout btnThreeBg, btnThreePress;
    private	RelativeLayout btnFourBg, btnFourPress;
    private	RelativeLayout btnFiveBg, btnFivePress;
    private	RelativeLayout btnSixBg, btnSixPress;
    private	RelativeLayout btnSevenBg, btnSevenPress;
    private	RelativeLayout btnEightBg, btnEightPress;
    private	RelativeLayout btnNineBg, btnNinePress;
    private	RelativeLayout btnZeroBg, btnZeroPress;
    private	ImageView backButton;
    private	TextView numLabel1, numLabel2, numLabel3, numLabel4, numLabel5, numLabel6, numLabel7, numLabel8, numLabel9, numLabel0;
    /**
     * Mirrors enteredPin.length(). pressDigit, the backspace, the long press and ClearInputTask
     * each update both values.
     */
    private int enteredCount;
	/**
	 * Caps the entry at eight digits, matching the eight dot views passDot1 to passDot8.
	 */
	private int maxPinLength = 8;
	StringBuilder enteredPin;
	SharedPreferences prefs;
	/**
	 * Read once in onCreate. It is the empty string when no "password" key exists, which makes
	 * passLength 0.
	 */
	String savedPassword;
	int passLength;
	ImageView passDot1, passDot2, passDot3, passDot4, passDot5, passDot6, passDot7, passDot8, backIcon;
	TextView backText, forgotPassView;
	String imageButtonsConfig;
	String fifthBtnImageId = "None";
	String sixthBtnImageId = "None";
	String seventhBtnImageId = "None";
	String eighthBtnImageId = "None";
	String ninthBtnImageId = "None";
	String zeroBtnImageId = "None";
	/**
	 * One Runnable instance, reused by every scheduleVerify post.
	 */
	private Runnable verifyTask = new VerifyPassTask();
	Runnable resetTask = new ClearInputTask();
	int prefsMode = Context.MODE_PRIVATE;
	public boolean enabled = true;
	public int counter = 0;
	int step = 1;
	int delay = 300;
	Bitmap bitmap = null;
	String firstBtnImageId = "None";
	String secondBtnImageId = "None";
	String thirdBtnImageId = "None";
	String fourthBtnImageId = "None";
	
	public static String timestamp = "2016-12-09T09:27:37Z";
	public static String prefsName = "MY_PREFS";
	public static String securePrefsName = "com.securesolution.app.lockscreen_preferences";
	public static int requestCode = 15005;
	
	@SuppressLint("WrongConstant") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_old_passcode);
		
		// Runs after setContentView and hides the status bar so the keypad fills the screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		forgotPassView = (TextView)findViewById(R.id.forgotpass);
		forgotPassView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens Verify_emil_activity in a new task that clears the current one, then
				// finishes this screen so back does not return here.
				Intent verifyIntent = new Intent(getApplication(), Verify_emil_activity.class);
				verifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
						Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(verifyIntent);
				finish();
			}
		});
		
		// savedPassword must be read before updateDots or VerifyPassTask run, because both depend
		// on passLength.
		prefs = getSharedPreferences(prefsName, prefsMode);
		savedPassword = prefs.getString("password", "");
		passLength = savedPassword.length();
		enteredPin = new StringBuilder();
		btnOneBg = (RelativeLayout)findViewById(R.id.one_btn);
		btnOnePress = (RelativeLayout)findViewById(R.id.one_btn_press);
		btnOnePress.setOnClickListener(new OneButtonListener());
		btnTwoBg = (RelativeLayout)findViewById(R.id.two_btn);
		btnTwoPress = (RelativeLayout)findViewById(R.id.two_btn_press);
		btnTwoPress.setOnClickListener(new TwoButtonListener());
		btnThreeBg = (RelativeLayout)findViewById(R.id.three_btn);
		btnThreePress = (RelativeLayout)findViewById(R.id.three_btn_press);
		btnThreePress.setOnClickListener(new ThreeButtonListener());
		btnFourBg = (RelativeLayout)findViewById(R.id.four_btn);
		btnFourPress = (RelativeLayout)findViewById(R.id.four_btn_press);
		// Digits four to nine use anonymous listeners that do the same as the named listener
		// classes: add the digit, then schedule a check.
		btnFourPress.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pressDigit("4");
				scheduleVerify();
			}
		});
		btnFiveBg = (RelativeLayout)findViewById(R.id.five_btn);
		btnFivePress = (RelativeLayout)findViewById(R.id.five_btn_press);
		btnFivePress.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pressDigit("5");
				scheduleVerify();
			}
		});
		btnSixBg = (RelativeLayout)findViewById(R.id.six_btn);
		btnSixPress = (RelativeLayout)findViewById(R.id.six_btn_press);
		btnSixPress.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pressDigit("6");
				scheduleVerify();
			}
		});
		btnSevenBg = (RelativeLayout)findViewById(R.id.seven_btn);
		btnSevenPress = (RelativeLayout)findViewById(R.id.seven_btn_press);
		btnSevenPress.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pressDigit("7");
				scheduleVerify();
			}
		});
		btnEightBg = (RelativeLayout)findViewById(R.id.eight_btn);
		btnEightPress = (RelativeLayout)findViewById(R.id.eight_btn_press);
		btnEightPress.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pressDigit("8");
				scheduleVerify();
			}
		});
		btnNineBg = (RelativeLayout)findViewById(R.id.nine_btn);
		btnNinePress = (RelativeLayout)findViewById(R.id.nine_btn_press);
		btnNinePress.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pressDigit("9");
				scheduleVerify();
			}
		});
		btnZeroBg = (RelativeLayout)findViewById(R.id.zero_btn);
		btnZeroPress = (RelativeLayout)findViewById(R.id.zero_btn_press);
		btnZeroPress.setOnClickListener(new ZeroButtonListener());
		// A tap on the back button removes the last digit, and a long press clears the whole
		// entry.
		backButton = (ImageView)findViewById(R.id.back_btn);
		backButton.setOnClickListener(new BackspaceListener());
		backButton.setOnLongClickListener(new ResetLongClickListener());

		// Custom button backgrounds are stored as a colon-separated list of drawable ids
		imageButtonsConfig = prefs.getString("list_image_btns", "");
		// Custom images apply only if the list has at least ten entries. Index 0 maps to button
		// one through index 8 to button nine, and index 9 maps to zero. An empty setting splits to
		// the one-element array [""], so every id stays "None" and every button gets its default
		// emoji.
		String[] imvBtnItems = imageButtonsConfig.split(":");
		if(imvBtnItems.length > 9) {
			firstBtnImageId = imvBtnItems[0];
			secondBtnImageId = imvBtnItems[1];
			thirdBtnImageId = imvBtnItems[2];
			fourthBtnImageId = imvBtnItems[3];
			fifthBtnImageId = imvBtnItems[4];
			sixthBtnImageId = imvBtnItems[5];
			seventhBtnImageId = imvBtnItems[6];
			eighthBtnImageId = imvBtnItems[7];
			ninthBtnImageId = imvBtnItems[8];
			zeroBtnImageId = imvBtnItems[9];
		}

		// The stored text is parsed as a drawable resource id. A non-numeric entry such as "abc",
		// or any exception raised while applying the id, falls back to the button's default emoji.
		if(!firstBtnImageId.equals("None") && firstBtnImageId != null) {
			try {
				int drawableId = Integer.parseInt(firstBtnImageId);
				btnOneBg.setBackgroundResource(drawableId);
			}catch (Exception ex) {
				btnOneBg.setBackgroundResource(R.drawable.emoji_1);
			}

		} else {
			btnOneBg.setBackgroundResource(R.drawable.emoji_1);
		}
		// The same parse-or-default pattern repeats for every remaining button, each with its own
		// default emoji drawable.
		if(!secondBtnImageId.equals("None") && secondBtnImageId != null) {
			try {
				int drawableId = Integer.parseInt(secondBtnImageId);
				btnTwoBg.setBackgroundResource(drawableId);
			}catch (Exception ex){
				btnTwoBg.setBackgroundResource(R.drawable.emoji_2);
			}


		} else {
			btnTwoBg.setBackgroundResource(R.drawable.emoji_2);
		}
		if(!thirdBtnImageId.equals("None") && thirdBtnImageId != null){

			try {
				int drawableId = Integer.parseInt(thirdBtnImageId);
				btnThreeBg.setBackgroundResource(drawableId);
			}catch (Exception ex){
				btnThreeBg.setBackgroundResource(R.drawable.emoji_3);
			}

		} else {
			btnThreeBg.setBackgroundResource(R.drawable.emoji_3);
		}
		if(!fourthBtnImageId.equals("None") && fourthBtnImageId != null) {

			try {
				int drawableId = Integer.parseInt(fourthBtnImageId);
				btnFourBg.setBackgroundResource(drawableId);
			}catch (Exception ex)
			{
				btnFourBg.setBackgroundResource(R.drawable.emoji_4);
			}

		} else {
			btnFourBg.setBackgroundResource(R.drawable.emoji_4);
		}
		if(!fifthBtnImageId.equals("None") && fifthBtnImageId != null) {

			try {
				int drawableId = Integer.parseInt(fifthBtnImageId);
				btnFiveBg.setBackgroundResource(drawableId);
			}catch (Exception ex)
			{
				btnFiveBg.setBackgroundResource(R.drawable.emoji_5);
			}

		} else {
			btnFiveBg.setBackgroundResource(R.drawable.emoji_5);
		}
		if(!sixthBtnImageId.equals("None") && sixthBtnImageId != null) {

			try{
				int drawableId = Integer.parseInt(sixthBtnImageId);
				btnSixBg.setBackgroundResource(drawableId);
			}catch (Exception ex){
				btnSixBg.setBackgroundResource(R.drawable.emoji_6);
			}

		} else {
			btnSixBg.setBackgroundResource(R.drawable.emoji_6);
		}
		if(!seventhBtnImageId.equals("None") && seventhBtnImageId != null) {


			try {
				int drawableId = Integer.parseInt(seventhBtnImageId);
				btnSevenBg.setBackgroundResource(drawableId);
			}catch (Exception ex) {
				btnSevenBg.setBackgroundResource(R.drawable.emoji_7);
			}

		} else {
			btnSevenBg.setBackgroundResource(R.drawable.emoji_7);
		}
		if(!eighthBtnImageId.equals("None") && eighthBtnImageId != null) {

			try {
				int drawableId = Integer.parseInt(eighthBtnImageId);
				btnEightBg.setBackgroundResource(drawableId);
			}catch (Exception ex) {
				btnEightBg.setBackgroundResource(R.drawable.emoji_8);
			}
		} else {
			btnEightBg.setBackgroundResource(R.drawable.emoji_8);
		}
		if(!ninthBtnImageId.equals("None") && ninthBtnImageId != null) {

			try {
				int drawableId = Integer.parseInt(ninthBtnImageId);
				btnNineBg.setBackgroundResource(drawableId);
			}catch (Exception ex) {
				btnNineBg.setBackgroundResource(R.drawable.emoji_9);
			}

		} else {
			btnNineBg.setBackgroundResource(R.drawable.emoji_9);
		}
		if(!zeroBtnImageId.equals("None") && zeroBtnImageId != null) {

			try {
				int drawableId = Integer.parseInt(zeroBtnImageId);
				btnZeroBg.setBackgroundResource(drawableId);
			}catch (Exception ex){
				btnZeroBg.setBackgroundResource(R.drawable.emoji_0);
			}

		} else {
			btnZeroBg.setBackgroundResource(R.drawable.emoji_0);
		}
		
		passDot1 = (ImageView)findViewById(R.id.imgpass1);
		passDot2 = (ImageView)findViewById(R.id.imgpass2);
		passDot3 = (ImageView)findViewById(R.id.imgpass3);
		passDot4 = (ImageView)findViewById(R.id.imgpass4);
		passDot5 = (ImageView)findViewById(R.id.imgpass5);
		passDot6 = (ImageView)findViewById(R.id.imgpass6);
		passDot7 = (ImageView)findViewById(R.id.imgpass7);
		passDot8 = (ImageView)findViewById(R.id.imgpass8);
		// Looks up the same R.id.back_btn view as backButton, so hiding backIcon also hides the
		// backspace until the first digit is entered.
		backIcon = (ImageView)findViewById(R.id.back_btn);
		backText = (TextView)findViewById(R.id.txtv_back);
		backIcon.setVisibility(View.GONE);
		backText.setVisibility(View.VISIBLE);
	   	// While no digits are entered, the text label takes the place of the backspace and returns
	   	// to MainActivityV1.
	   	backText.setOnClickListener(new BackToMainListener());
	   	RelativeLayout shakelayout = (RelativeLayout)findViewById(R.id.shakelayout);
	   	// Keeps one dot per saved digit, with a minimum of four. For example, passLength 6 removes
	   	// dots 7 and 8, passLength 8 removes none, and passLength 0 still leaves dots 1 to 4.
	   	if(passLength < 5) {
	   		shakelayout.removeView(passDot5);
	   		shakelayout.removeView(passDot6);
	   		shakelayout.removeView(passDot7);
	   		shakelayout.removeView(passDot8);
	   	}
	   	else if(passLength < 6) {
	   		shakelayout.removeView(passDot6);
	   		shakelayout.removeView(passDot7);
	   		shakelayout.removeView(passDot8);
	   	}
	   	else if(passLength < 7) {
	   		shakelayout.removeView(passDot7);
	   		shakelayout.removeView(passDot8);
	   	}
	   	else if(passLength < 8) {
	   		shakelayout.removeView(passDot8);
	   	}
	}

	/**
	 * The count is raised first and then checked, so a ninth press makes enteredCount 9, fails the
	 * check and drops back to 8 with the digit discarded. When the press is accepted, updateDots
	 * receives the new count before the digit is appended.
	 */
	public final void pressDigit(String digit){
		enteredCount ++;
		if (enteredCount <= maxPinLength) {
			updateDots(enteredCount);
			enteredPin.append(digit);
		} else {
			enteredCount --;
		}

	}
	
	/**
	 * Named listener for digit three; it adds the digit, then schedules a check.
	 */
	class ThreeButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pressDigit("3");
            scheduleVerify();
        }
    }

    class TwoButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pressDigit("2");
            scheduleVerify();
        }
    }

    class ZeroButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            pressDigit("0");
            scheduleVerify();
        }

    }

    /**
     * Does nothing on an empty entry. Removing the last remaining digit calls updateDots(0), which
     * swaps the backspace back to the text label and hides the number labels.
     */
    class BackspaceListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (enteredPin.length() > 0)
            {
                enteredCount--;
                enteredPin.deleteCharAt(enteredPin.length() - 1);
                updateDots(enteredCount);
            }

        }
    }

    class OneButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            pressDigit("1");
            scheduleVerify();

        }
    }
	
	/**
	 * Compares the full entry to savedPassword each time it runs. A shorter mismatch gets no
	 * feedback, and the user simply keeps typing. For example, with saved "123456", the entry
	 * "1234" is ignored because 4 < 6, while "123457" is rejected because 6 ≥ 6 and 6 ≥ 4.
	 */
	final class VerifyPassTask implements Runnable {
		 @Override
	        public final void run() {
	            Vibrator vibrator = (Vibrator)getSystemService(Activity.VIBRATOR_SERVICE);
	            prefs = getSharedPreferences(prefsName, prefsMode);
	            if (enteredPin.toString().equals(savedPassword))
	            {
	            	// A match moves straight on to CreatePassCodeActivity and finishes this
	            	// screen.
	            	startActivity(new Intent(OldPassCodeActivity.this, CreatePassCodeActivity.class));
		   			finish();
	            } else if (enteredPin.length() >= passLength && enteredPin.length() >= 4)
	            {
	                Toast.makeText(OldPassCodeActivity.this, "Wrong Password", Toast.LENGTH_LONG).show();
	                vibrator.vibrate(200);
					// The dots stay filled for 220 ms while the shake plays on the lout_dot
					// container, and then ClearInputTask empties them.
					Handler handler = new Handler();
					Animation shake = AnimationUtils.loadAnimation(OldPassCodeActivity.this, R.anim.shake);
					View v = findViewById(R.id.lout_dot);
					v.startAnimation(shake);
	                handler.postDelayed(resetTask, 220);
	            }
	        }
	    }
	
	 /**
	  * Every press posts another check. Each run reads enteredPin at the time it runs rather than
	  * at the time of the post, so quick presses can queue several checks against the same final
	  * entry.
	  */
	 public final void scheduleVerify() {
	        new Handler().postDelayed(verifyTask, 80);
	 }
	 
	/**
	 * Resets the buffer, the dots and the count together. updateDots(0) already swaps the
	 * backspace for the text label; the last two lines set the same state again.
	 */
	final class ClearInputTask implements Runnable {
	        public final void run()
	        {
	            enteredPin.setLength(0);
	            updateDots(0);
	            enteredCount = 0;
				backIcon.setVisibility(View.GONE);
				backText.setVisibility(View.VISIBLE);
	        }
	    }

	/**
	 * For lengths 1 to 4, the first len dots get emoji_6z. For 5 to 8, every filled dot, including
	 * dots 1 to 4, switches to feel_pass. Unfilled dots use open_pass. Dots 5 to 8 are touched
	 * only when passLength exceeds 4, 5, 6 and 7 respectively. For example, len 5 with passLength
	 * 6 shows dots 1 to 5 as feel_pass and dot 6 as open_pass, and leaves dots 7 and 8 alone.
	 */
	@SuppressLint("WrongConstant")
	public final void updateDots(Integer len)
	{
		if(len == 1) {
			passDot1.setImageResource(R.drawable.emoji_6z);
			passDot2.setImageResource(R.drawable.open_pass);
			passDot3.setImageResource(R.drawable.open_pass);
			passDot4.setImageResource(R.drawable.open_pass);
			if(passLength > 4)
			passDot5.setImageResource(R.drawable.open_pass);
			if(passLength > 5)
			passDot6.setImageResource(R.drawable.open_pass);
			if(passLength > 6)
			passDot7.setImageResource(R.drawable.open_pass);
			if(passLength > 7)
			passDot8.setImageResource(R.drawable.open_pass);
			backIcon.setVisibility(View.VISIBLE);
			// The number labels are shown whenever at least one digit is entered.
			showNumberLabels();
			backText.setVisibility(View.GONE);
		}
		else if(len == 2) {
			passDot1.setImageResource(R.drawable.emoji_6z);
			passDot2.setImageResource(R.drawable.emoji_6z);
			passDot3.setImageResource(R.drawable.open_pass);
			passDot4.setImageResource(R.drawable.open_pass);
			if(passLength > 4)
			passDot5.setImageResource(R.drawable.open_pass);
			if(passLength > 5)
			passDot6.setImageResource(R.drawable.open_pass);
			if(passLength > 6)
			passDot7.setImageResource(R.drawable.open_pass);
			if(passLength > 7)
			passDot8.setImageResource(R.drawable.open_pass);
			backIcon.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumberLabels();
		}
		else if(len == 3) {
			passDot1.setImageResource(R.drawable.emoji_6z);
			passDot2.setImageResource(R.drawable.emoji_6z);
			passDot3.setImageResource(R.drawable.emoji_6z);
			passDot4.setImageResource(R.drawable.open_pass);
			if(passLength > 4)
			passDot5.setImageResource(R.drawable.open_pass);
			if(passLength > 5)
			passDot6.setImageResource(R.drawable.open_pass);
			if(passLength > 6)
			passDot7.setImageResource(R.drawable.open_pass);
			if(passLength > 7)
			passDot8.setImageResource(R.drawable.open_pass);
			backIcon.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumberLabels();
		}
		else if(len == 4) {
			passDot1.setImageResource(R.drawable.emoji_6z);
			passDot2.setImageResource(R.drawable.emoji_6z);
			passDot3.setImageResource(R.drawable.emoji_6z);
			passDot4.setImageResource(R.drawable.emoji_6z);
			if(passLength > 4)
			passDot5.setImageResource(R.drawable.open_pass);
			if(passLength > 5)
			passDot6.setImageResource(R.drawable.open_pass);
			if(passLength > 6)
			passDot7.setImageResource(R.drawable.open_pass);
			if(passLength > 7)
			passDot8.setImageResource(R.drawable.open_pass);
			backIcon.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumberLabels();
		}
		else if(len == 5) {
			// Reaching five digits redraws all earlier dots with the other drawable, not only the
			// new one.
			passDot1.setImageResource(R.drawable.feel_pass);
			passDot2.setImageResource(R.drawable.feel_pass);
			passDot3.setImageResource(R.drawable.feel_pass);
			passDot4.setImageResource(R.drawable.feel_pass);
			if(passLength > 4)
			passDot5.setImageResource(R.drawable.feel_pass);
			if(passLength > 5)
			passDot6.setImageResource(R.drawable.open_pass);
			if(passLength > 6)
			passDot7.setImageResource(R.drawable.open_pass);
			if(passLength > 7)
			passDot8.setImageResource(R.drawable.open_pass);
			backIcon.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumberLabels();
		}
		else if(len == 6) {
			passDot1.setImageResource(R.drawable.feel_pass);
			passDot2.setImageResource(R.drawable.feel_pass);
			passDot3.setImageResource(R.drawable.feel_pass);
			passDot4.setImageResource(R.drawable.feel_pass);
			if(passLength > 4)
			passDot5.setImageResource(R.drawable.feel_pass);
			if(passLength > 5)
			passDot6.setImageResource(R.drawable.feel_pass);
			if(passLength > 6)
			passDot7.setImageResource(R.drawable.open_pass);
			if(passLength > 7)
			passDot8.setImageResource(R.drawable.open_pass);
			backIcon.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumberLabels();
		}
		else if(len == 7) {
			passDot1.setImageResource(R.drawable.feel_pass);
			passDot2.setImageResource(R.drawable.feel_pass);
			passDot3.setImageResource(R.drawable.feel_pass);
			passDot4.setImageResource(R.drawable.feel_pass);
			if(passLength > 4)
			passDot5.setImageResource(R.drawable.feel_pass);
			if(passLength > 5)
			passDot6.setImageResource(R.drawable.feel_pass);
			if(passLength > 6)
			passDot7.setImageResource(R.drawable.feel_pass);
			if(passLength > 7)
			passDot8.setImageResource(R.drawable.open_pass);
			backIcon.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumberLabels();
		}
		else if(len == 8) {
			passDot1.setImageResource(R.drawable.feel_pass);
			passDot2.setImageResource(R.drawable.feel_pass);
			passDot3.setImageResource(R.drawable.feel_pass);
			passDot4.setImageResource(R.drawable.feel_pass);
			if(passLength > 4)
			passDot5.setImageResource(R.drawable.feel_pass);
			if(passLength > 5)
			passDot6.setImageResource(R.drawable.feel_pass);
			if(passLength > 6)
			passDot7.setImageResource(R.drawable.feel_pass);
			if(passLength > 7)
			passDot8.setImageResource(R.drawable.feel_pass);
			backIcon.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumberLabels();
		}
		else {
			passDot1.setImageResource(R.drawable.open_pass);
			passDot2.setImageResource(R.drawable.open_pass);
			passDot3.setImageResource(R.drawable.open_pass);
			passDot4.setImageResource(R.drawable.open_pass);
			if(passLength > 4)
			passDot5.setImageResource(R.drawable.open_pass);
			if(passLength > 5)
			passDot6.setImageResource(R.drawable.open_pass);
			if(passLength > 6)
			passDot7.setImageResource(R.drawable.open_pass);
			if(passLength > 7)
			passDot8.setImageResource(R.drawable.open_pass);
			backIcon.setVisibility(View.GONE);
			backText.setVisibility(View.VISIBLE);
			hideNumberLabels();
		}
		
	}
	
	/**
	 * Returns to MainActivityV1 in a fresh task and finishes this screen, without setting the flag
	 * that onBackPressed sets.
	 */
	class BackToMainListener implements OnClickListener {
		 @SuppressLint("WrongConstant") @Override
	        public void onClick(View v) {
	        	Intent mainIntent = new Intent(getApplication(),MainActivityV1.class);
	        	mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
	        			Intent.FLAG_ACTIVITY_NEW_TASK);
	        	startActivity(mainIntent);
	        	finish();
	        }
	}
	
	/**
	 * Looks each label up again on every call and stores it in its numLabel field before changing
	 * its visibility.
	 */
	@SuppressLint("WrongConstant")
	private void showNumberLabels() {
		numLabel1 = (TextView) findViewById(R.id.txt_num1);
		numLabel1.setVisibility(View.VISIBLE);
		numLabel2 = (TextView) findViewById(R.id.txt_num2);
		numLabel2.setVisibility(View.VISIBLE);
		numLabel3 = (TextView) findViewById(R.id.txt_num3);
		numLabel3.setVisibility(View.VISIBLE);
		numLabel4 = (TextView) findViewById(R.id.txt_num4);
		numLabel4.setVisibility(View.VISIBLE);
		numLabel5 = (TextView) findViewById(R.id.txt_num5);
		numLabel5.setVisibility(View.VISIBLE);
		numLabel6 = (TextView) findViewById(R.id.txt_num6);
		numLabel6.setVisibility(View.VISIBLE);
		numLabel7 = (TextView) findViewById(R.id.txt_num7);
		numLabel7.setVisibility(View.VISIBLE);
		numLabel8 = (TextView) findViewById(R.id.txt_num8);
		numLabel8.setVisibility(View.VISIBLE);
		numLabel9 = (TextView) findViewById(R.id.txt_num9);
		numLabel9.setVisibility(View.VISIBLE);
		numLabel0 = (TextView) findViewById(R.id.txt_num0);
		numLabel0.setVisibility(View.VISIBLE);
	}
	
	@SuppressLint("WrongConstant")
	private void hideNumberLabels() {
		numLabel1 = (TextView) findViewById(R.id.txt_num1);
		numLabel1.setVisibility(View.GONE);
		numLabel2 = (TextView) findViewById(R.id.txt_num2);
		numLabel2.setVisibility(View.GONE);
		numLabel3 = (TextView) findViewById(R.id.txt_num3);
		numLabel3.setVisibility(View.GONE);
		numLabel4 = (TextView) findViewById(R.id.txt_num4);
		numLabel4.setVisibility(View.GONE);
		numLabel5 = (TextView) findViewById(R.id.txt_num5);
		numLabel5.setVisibility(View.GONE);
		numLabel6 = (TextView) findViewById(R.id.txt_num6);
		numLabel6.setVisibility(View.GONE);
		numLabel7 = (TextView) findViewById(R.id.txt_num7);
		numLabel7.setVisibility(View.GONE);
		numLabel8 = (TextView) findViewById(R.id.txt_num8);
		numLabel8.setVisibility(View.GONE);
		numLabel9 = (TextView) findViewById(R.id.txt_num9);
		numLabel9.setVisibility(View.GONE);
		numLabel0 = (TextView) findViewById(R.id.txt_num0);
		numLabel0.setVisibility(View.GONE);
	}
	
	@SuppressLint("WrongConstant")
	@Override
	public void onBackPressed() {
		// Sets the static returningToMain flag on ChangeButtonImageActivityV1 before launching
		// MainActivityV1 in a fresh task.
		ChangeButtonImageActivityV1.returningToMain = true;
		Intent mainActivityIntent = new Intent(this, MainActivityV1.class);
		mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
				Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(mainActivityIntent);
		finish();
	}
	
	 /**
	  * Replaces the buffer with a new StringBuilder and zeroes the count. Returning false leaves
	  * the event unconsumed, so a click may follow on release, and BackspaceListener then finds
	  * the buffer empty and does nothing.
	  */
	 final class ResetLongClickListener implements OnLongClickListener {

	        @Override
	        public final boolean onLongClick(View v) {
	            enteredCount = 0;
	            enteredPin = new StringBuilder();
	            updateDots(enteredCount);
	            return false;
	        }
	 
	 }
	 
	}
