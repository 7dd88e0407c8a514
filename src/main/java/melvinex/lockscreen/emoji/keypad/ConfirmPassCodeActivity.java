/*
 * Runs the second step of setting a passcode: it takes the passcode typed on the previous screen
 * from the "password" intent extra, shows an emoji keypad and asks the user to type it again. Each
 * key press goes through addDigit, which redraws the indicator row with updateDots, and then
 * through scheduleCheck, which posts VerifyRunnable after 80 ms. On a match, the passcode is
 * saved, MainServiceV1 is stopped and started again, "service_enabled" is set in two preference
 * files, and MainActivityV1 opens. A complete wrong entry vibrates, shakes the indicator row and
 * is cleared by ResetRunnable. Going back, or tapping the back text, returns to
 * CreatePassCodeActivity.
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
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import melvinex.lockscreen.emoji.R;
import melvinex.lockscreen.emoji.main.MainActivityV1;
import melvinex.lockscreen.emoji.main.MainServiceV1;

public class ConfirmPassCodeActivity extends Activity{
	/**
	 * Preference file read for the "list_image_btns" button images and written with the confirmed
	 * "password"; VerifyRunnable opens it through prefs.
	 */
	public static String prefsName = "MY_PREFS";
	/**
	 * Second preference file, where VerifyRunnable sets "service_enabled" once the passcode is
	 * confirmed.
	 */
	public static String sharedPrefsName = "com.securesolution.app.lockscreen_preferences";
	public static int requestCode = 15005;
	/**
	 * Count of digits typed so far, kept equal to enteredPasscode's length by addDigit,
	 * BackspaceListener, ClearLongClickListener and ResetRunnable; updateDots receives it to
	 * decide which indicators are filled.
	 */
	private int enteredCount;
	/**
	 * Length of the passcode being confirmed; it decides how many indicator images stay in the
	 * layout and when a wrong entry counts as complete.
	 */
	int passcodeLength;
	/**
	 * Passcode from the previous screen; the typed digits must equal this string exactly.
	 */
	String password;
	
	SharedPreferences prefs;
	
	/**
	 * Eight indicator images; onCreate removes those past passcodeLength from the layout, and
	 * updateDots only touches images 5 to 8 when passcodeLength reaches them.
	 */
	ImageView passImage1, passImage2, passImage3, passImage4, passImage5, passImage6, passImage7, passImage8; 
	ImageView backImage;
	TextView backText;
	/**
	 * Each digit has a base layout that only carries the emoji background and a "pressed" layout
	 * that receives the click.
	 */
	private RelativeLayout oneButton;
	private RelativeLayout oneButtonPressed;
	private RelativeLayout twoButton;
	private RelativeLayout twoButtonPressed;
	private RelativeLayout threeButton;
	private RelativeLayout threeButtonPressed;
	private RelativeLayout fourButton;
	private RelativeLayout fourButtonPressed;
	private RelativeLayout fiveButton;
	private RelativeLayout fiveButtonPressed;
	private RelativeLayout sixButton;
	private RelativeLayout sixButtonPressed;
	private RelativeLayout sevenButton;
	private RelativeLayout sevenButtonPressed;
	private RelativeLayout eightButton;
	private RelativeLayout eightButtonPressed;
	private RelativeLayout nineButton;
	private RelativeLayout nineButtonPressed;
	private RelativeLayout zeroButton;
	private RelativeLayout zeroButtonPressed;
	private ImageView backButton;
	
	private TextView number1Text;
	private TextView number2Text;
	private TextView number3Text;
	private TextView number4Text;
	private TextView number5Text;
	private TextView number6Text;
	private TextView number7Text;
	private TextView number8Text;
	private TextView number9Text;
	private TextView number0Text;
	/**
	 * Raw colon-separated preference value holding one background entry per digit, in the order 1
	 * to 9 and then 0.
	 */
	String imageBtnsPref;
	
	/**
	 * Each *BtnBackground field holds a drawable resource id as text, or "None" to keep the
	 * default emoji image for that digit.
	 */
	String fourBtnBackground = "None";
	String fiveBtnBackground = "None";
	String sixBtnBackground = "None";
	String sevenBtnBackground = "None";
	String eightBtnBackground = "None";
	String nineBtnBackground = "None";
	String zeroBtnBackground = "None";
	/**
	 * Digits typed so far; VerifyRunnable compares the whole string against password.
	 */
	StringBuilder enteredPasscode;
	private int maxLength = 8; // max length of the passcode we will allow to accept
	/**
	 * Built once in the constructor, so every scheduleCheck posts this same instance.
	 */
	private Runnable checkRunnable;
	Runnable resetRunnable;
	int fileMode = Context.MODE_PRIVATE;
	public boolean enabled = true;
	public int index = 0;
	int step = 1;
	int animDuration = 300;
	Bitmap bitmap = null;
	String oneBtnBackground = "None";
	String twoBtnBackground = "None";
	String threeBtnBackground = "None";
	
	/**
	 * The runnables are inner classes that read the activity's fields only when they run, so
	 * building them before onCreate is enough.
	 */
	public ConfirmPassCodeActivity(){
		checkRunnable = new VerifyRunnable();
		resetRunnable = new ResetRunnable();
	}
	
	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_confirm_passcode);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// prefs starts out on MY_PREFS; VerifyRunnable later repoints it to the second file.
		prefs = getSharedPreferences(prefsName, fileMode);
		Intent intent = getIntent();
		
		// getStringExtra returns null when the extra is absent, so the next line would throw; the
		// caller must always supply "password".
		password = intent.getStringExtra("password");
		passcodeLength = password.length();
		enteredPasscode = new StringBuilder();
		
		oneButton = (RelativeLayout)findViewById(R.id.one_btn);
		oneButtonPressed = (RelativeLayout)findViewById(R.id.one_btn_press);
		// Clicks are handled on the pressed layout, while the base layout only changes its
		// background below.
		oneButtonPressed.setOnClickListener(new OneButtonListener());
		
		twoButton = (RelativeLayout)findViewById(R.id.two_btn);
		twoButtonPressed = (RelativeLayout)findViewById(R.id.two_btn_press);
		twoButtonPressed.setOnClickListener(new TwoButtonListener());
		
		threeButton = (RelativeLayout)findViewById(R.id.three_btn);
		threeButtonPressed = (RelativeLayout)findViewById(R.id.three_btn_press);
		threeButtonPressed.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				addDigit("3");
				scheduleCheck();
			}
		});
		
		fourButton = (RelativeLayout)findViewById(R.id.four_btn);
		fourButtonPressed = (RelativeLayout)findViewById(R.id.four_btn_press);
		fourButtonPressed.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				addDigit("4");
				scheduleCheck();
			}
		});
		
		fiveButton = (RelativeLayout)findViewById(R.id.five_btn);
		fiveButtonPressed = (RelativeLayout)findViewById(R.id.five_btn_press);
		fiveButtonPressed.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				addDigit("5");
				scheduleCheck();
			}
		});
		sixButton = (RelativeLayout)findViewById(R.id.six_btn);
		sixButtonPressed = (RelativeLayout)findViewById(R.id.six_btn_press);
		sixButtonPressed.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				addDigit("6");
				scheduleCheck();
			}
		});
		
		sevenButton = (RelativeLayout)findViewById(R.id.seven_btn);
		sevenButtonPressed = (RelativeLayout)findViewById(R.id.seven_btn_press);
		sevenButtonPressed.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				addDigit("7");
				scheduleCheck();
			}
		});
		eightButton = (RelativeLayout)findViewById(R.id.eight_btn);
		eightButtonPressed = (RelativeLayout)findViewById(R.id.eight_btn_press);
		eightButtonPressed.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				addDigit("8");
				scheduleCheck();
			}
		});
		
		nineButton = (RelativeLayout)findViewById(R.id.nine_btn);
		nineButtonPressed = (RelativeLayout)findViewById(R.id.nine_btn_press);
		nineButtonPressed.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				addDigit("9");
				scheduleCheck();
			}
		});
		
		zeroButton = (RelativeLayout)findViewById(R.id.zero_btn);
		zeroButtonPressed = (RelativeLayout)findViewById(R.id.zero_btn_press);
		zeroButtonPressed.setOnClickListener(new ZeroButtonListener());
		backButton = (ImageView)findViewById(R.id.back_btn);
		backButton.setOnClickListener(new BackspaceListener());
		backButton.setOnLongClickListener(new ClearLongClickListener());
		
		/* Check if images are selected for Passcode buttons */
		imageBtnsPref = prefs.getString("list_image_btns", "");
		
		// The value only takes effect with at least ten parts: "a:b:c:d:e:f:g:h:i:j" gives length
		// 10, which is greater than 9, so all ten fields are set. An empty value splits to one
		// empty part, and every button keeps "None".
		String[] btnStrings = imageBtnsPref.split(":");
		if(btnStrings.length >9){
			oneBtnBackground = btnStrings[0];
			twoBtnBackground = btnStrings[1];
			threeBtnBackground = btnStrings[2];
			fourBtnBackground = btnStrings[3];
			fiveBtnBackground = btnStrings[4];
			sixBtnBackground = btnStrings[5];
			sevenBtnBackground = btnStrings[6];
			eightBtnBackground = btnStrings[7];
			nineBtnBackground = btnStrings[8];
			zeroBtnBackground = btnStrings[9];
		}
		
		// A value that is not a number makes parseInt throw, and the catch falls back to the
		// default emoji; the same pattern repeats for all ten buttons.
		if(!oneBtnBackground.equals("None") && oneBtnBackground != null){
			try{
				// The stored text is used directly as a drawable resource id.
				oneButton.setBackgroundResource(Integer.parseInt(oneBtnBackground));
			}catch(Exception e){
				oneButton.setBackgroundResource(R.drawable.emoji_1);
			}
		}else{
			oneButton.setBackgroundResource(R.drawable.emoji_1);
		}
		
		if(!twoBtnBackground.equals("None") && twoBtnBackground != null){
			try{
				twoButton.setBackgroundResource(Integer.parseInt(twoBtnBackground));
			}catch(Exception e){
				twoButton.setBackgroundResource(R.drawable.emoji_2);
			}
		}else{
			twoButton.setBackgroundResource(R.drawable.emoji_2);
		}
		
		if(!threeBtnBackground.equals("None") && threeBtnBackground != null){
			try{
				threeButton.setBackgroundResource(Integer.parseInt(threeBtnBackground));
			}catch(Exception e){
				threeButton.setBackgroundResource(R.drawable.emoji_3);
			}
		}else{
			threeButton.setBackgroundResource(R.drawable.emoji_3);
		}
		
		if(!fourBtnBackground.equals("None") && fourBtnBackground != null){
			try{
				fourButton.setBackgroundResource(Integer.parseInt(fourBtnBackground));
			}catch(Exception e){
				fourButton.setBackgroundResource(R.drawable.emoji_4);
			}
		}else{
			fourButton.setBackgroundResource(R.drawable.emoji_4);
		}
		
		if(!fiveBtnBackground.equals("None") && fiveBtnBackground != null){
			try{
				fiveButton.setBackgroundResource(Integer.parseInt(fiveBtnBackground));
			}catch(Exception e){
				fiveButton.setBackgroundResource(R.drawable.emoji_5);
			}
		}else{
			fiveButton.setBackgroundResource(R.drawable.emoji_5);
		}
		
		if(!sixBtnBackground.equals("None") && sixBtnBackground != null){
			try{
				sixButton.setBackgroundResource(Integer.parseInt(sixBtnBackground));
			}catch(Exception e){
				sixButton.setBackgroundResource(R.drawable.emoji_6);
			}
		}else{
			sixButton.setBackgroundResource(R.drawable.emoji_6);
		}
		
		if(!sevenBtnBackground.equals("None") && sevenBtnBackground != null){
			try{
				sevenButton.setBackgroundResource(Integer.parseInt(sevenBtnBackground));
			}catch(Exception e){
				sevenButton.setBackgroundResource(R.drawable.emoji_7);
			}
		}else{
			sevenButton.setBackgroundResource(R.drawable.emoji_7);
		}
		
		if(!eightBtnBackground.equals("None") && eightBtnBackground != null){
			try{
				eightButton.setBackgroundResource(Integer.parseInt(eightBtnBackground));
			}catch(Exception e){
				eightButton.setBackgroundResource(R.drawable.emoji_8);
			}
		}else{
			eightButton.setBackgroundResource(R.drawable.emoji_8);
		}
		
		if(!nineBtnBackground.equals("None") && nineBtnBackground != null){
			try{
				nineButton.setBackgroundResource(Integer.parseInt(nineBtnBackground));
			}catch(Exception e){
				nineButton.setBackgroundResource(R.drawable.emoji_9);
			}
		}else{
			nineButton.setBackgroundResource(R.drawable.emoji_9);
		}
		
		if(!zeroBtnBackground.equals("None") && zeroBtnBackground != null){
			try{
				zeroButton.setBackgroundResource(Integer.parseInt(zeroBtnBackground));
			}catch(Exception e){
				zeroButton.setBackgroundResource(R.drawable.emoji_0);
			}
		}else{
			zeroButton.setBackgroundResource(R.drawable.emoji_0);
		}
		/* (end) Check if images are selected for passcode buttons */
		
		passImage1 = (ImageView)findViewById(R.id.imgpass1);
		passImage2 = (ImageView)findViewById(R.id.imgpass2);
		passImage3 = (ImageView)findViewById(R.id.imgpass3);
		passImage4 = (ImageView)findViewById(R.id.imgpass4);
		passImage5 = (ImageView)findViewById(R.id.imgpass5);
		passImage6 = (ImageView)findViewById(R.id.imgpass6);
		passImage7 = (ImageView)findViewById(R.id.imgpass7);
		passImage8 = (ImageView)findViewById(R.id.imgpass8);
		backImage = (ImageView)findViewById(R.id.back_btn);
		backText = (TextView)findViewById(R.id.txtv_back);
		// With nothing typed yet, the delete image is hidden and the "back" text is shown; that
		// text leads back to passcode creation, and updateDots swaps the two once a digit is
		// entered.
		backImage.setVisibility(View.GONE);
		backText.setVisibility(View.VISIBLE);
		backText.setOnClickListener(new ResetPasscodeListener());
		
		// Drops the unused indicators. For example, a passcode of length 6 falls into the "< 7"
		// branch and removes images 7 and 8, leaving six. Length 8 or more removes nothing, and
		// any length under 5 keeps four.
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.shakelayout);
		if(passcodeLength < 5){
			layout.removeView(passImage5);
			layout.removeView(passImage6);
			layout.removeView(passImage7);
			layout.removeView(passImage8);
		}else if(passcodeLength < 6){
			layout.removeView(passImage6);
			layout.removeView(passImage7);
			layout.removeView(passImage8);
		}else if(passcodeLength < 7){
			layout.removeView(passImage7);
			layout.removeView(passImage8);
		}else if(passcodeLength < 8){
			layout.removeView(passImage8);
		}
	}
	
	/**
	 * Increments first and then checks the limit. At 8 digits, a ninth press raises the count to
	 * 9, fails the test, is decremented back to 8, and the digit is dropped without touching the
	 * indicators.
	 */
	public final void addDigit(String digit) {
		this.enteredCount++;
		if (this.enteredCount <= this.maxLength) {
			this.updateDots(Integer.valueOf(this.enteredCount));
			this.enteredPasscode.append(digit);
		} else {
			--this.enteredCount;
		}
	}
	
	/**
	 * Each press posts its own check, so quick presses can queue several checks; each one reads
	 * the buffer as it is when it runs, not as it was at the press.
	 */
	public final void scheduleCheck() {
	    (new Handler()).postDelayed(this.checkRunnable, 80L);
	}
	
	/**
	 * The argument is the digit count. Counts 1 to 4 fill that many leading images with emoji_6z.
	 * Counts 5 to 8 switch every filled image, including the first four, to feel_pass. Any other
	 * count, including 0, empties every image and restores the back text. Images past
	 * passcodeLength are skipped by the length guards.
	 */
	@SuppressLint("WrongConstant")
	public final void updateDots(Integer i) {
	    
	    if (i.intValue() == 1) {
	    	passImage1.setImageResource(R.drawable.emoji_6z);
	    	passImage2.setImageResource(R.drawable.open_pass);
	    	passImage3.setImageResource(R.drawable.open_pass);
	 	    passImage4.setImageResource(R.drawable.open_pass);
	 	    
	 	    // Images past the passcode length were removed in onCreate, so they are only updated
	 	    // when the passcode is long enough to show them.
	 	    if(passcodeLength > 4){
	 	    	passImage5.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 5){
	 	    	passImage6.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 6){
	 	    	passImage7.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 7){
	 	    	passImage8.setImageResource(R.drawable.open_pass);
	 	    }
	 	    // Once any digit exists, the delete image replaces the back text and the digit labels
	 	    // appear.
	 	    backImage.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumbers();
	    } else if (i.intValue() == 2) {
	    	passImage1.setImageResource(R.drawable.emoji_6z);
	    	passImage2.setImageResource(R.drawable.emoji_6z);
	    	passImage3.setImageResource(R.drawable.open_pass);
	 	    passImage4.setImageResource(R.drawable.open_pass);
	 	    
	 	    if(passcodeLength > 4){
	 	    	passImage5.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 5){
	 	    	passImage6.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 6){
	 	    	passImage7.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 7){
	 	    	passImage8.setImageResource(R.drawable.open_pass);
	 	    }
	 	    backImage.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumbers();
	    } else if (i.intValue() == 3) {
	    	passImage1.setImageResource(R.drawable.emoji_6z);
	    	passImage2.setImageResource(R.drawable.emoji_6z);
	    	passImage3.setImageResource(R.drawable.emoji_6z);
	    	passImage4.setImageResource(R.drawable.open_pass);
	    	if(passcodeLength > 4){
	 	    	passImage5.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 5){
	 	    	passImage6.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 6){
	 	    	passImage7.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 7){
	 	    	passImage8.setImageResource(R.drawable.open_pass);
	 	    }
	 	   backImage.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumbers();
	    } else if (i.intValue() == 4) {
	    	passImage1.setImageResource(R.drawable.emoji_6z);
	    	passImage2.setImageResource(R.drawable.emoji_6z);
	    	passImage3.setImageResource(R.drawable.emoji_6z);
	    	passImage4.setImageResource(R.drawable.emoji_6z);
	    	if(passcodeLength > 4){
	 	    	passImage5.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 5){
	 	    	passImage6.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 6){
	 	    	passImage7.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 7){
	 	    	passImage8.setImageResource(R.drawable.open_pass);
	 	    }
	 	   backImage.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumbers();
	    } else if (i.intValue() == 5) {
	    	passImage1.setImageResource(R.drawable.feel_pass);
	    	passImage2.setImageResource(R.drawable.feel_pass);
	    	passImage3.setImageResource(R.drawable.feel_pass);
	    	passImage4.setImageResource(R.drawable.feel_pass);
	    	if(passcodeLength > 4){
	 	    	passImage5.setImageResource(R.drawable.feel_pass);
	 	    }
	 	    if(passcodeLength > 5){
	 	    	passImage6.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 6){
	 	    	passImage7.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 7){
	 	    	passImage8.setImageResource(R.drawable.open_pass);
	 	    }
	 	   backImage.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumbers();
	    } else if (i.intValue() == 6) {
	    	passImage1.setImageResource(R.drawable.feel_pass);
	    	passImage2.setImageResource(R.drawable.feel_pass);
	    	passImage3.setImageResource(R.drawable.feel_pass);
	    	passImage4.setImageResource(R.drawable.feel_pass);
	    	if(passcodeLength > 4){
	 	    	passImage5.setImageResource(R.drawable.feel_pass);
	 	    }
	 	    if(passcodeLength > 5){
	 	    	passImage6.setImageResource(R.drawable.feel_pass);
	 	    }
	 	    if(passcodeLength > 6){
	 	    	passImage7.setImageResource(R.drawable.open_pass);
	 	    }
	 	    if(passcodeLength > 7){
	 	    	passImage8.setImageResource(R.drawable.open_pass);
	 	    }
	 	   backImage.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumbers();
	    } else if (i.intValue() == 7) {
	    	passImage1.setImageResource(R.drawable.feel_pass);
	    	passImage2.setImageResource(R.drawable.feel_pass);
	    	passImage3.setImageResource(R.drawable.feel_pass);
	    	passImage4.setImageResource(R.drawable.feel_pass);
	    	if(passcodeLength > 4){
	 	    	passImage5.setImageResource(R.drawable.feel_pass);
	 	    }
	 	    if(passcodeLength > 5){
	 	    	passImage6.setImageResource(R.drawable.feel_pass);
	 	    }
	 	    if(passcodeLength > 6){
	 	    	passImage7.setImageResource(R.drawable.feel_pass);
	 	    }
	 	    if(passcodeLength > 7){
	 	    	passImage8.setImageResource(R.drawable.open_pass);
	 	    }
	 	   backImage.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumbers();
	    } else if (i.intValue() == 8) {
	    	passImage1.setImageResource(R.drawable.feel_pass);
	    	passImage2.setImageResource(R.drawable.feel_pass);
	    	passImage3.setImageResource(R.drawable.feel_pass);
	    	passImage4.setImageResource(R.drawable.feel_pass);
	    	if(passcodeLength > 4){
	 	    	passImage5.setImageResource(R.drawable.feel_pass);
	 	    }
	 	    if(passcodeLength > 5){
	 	    	passImage6.setImageResource(R.drawable.feel_pass);
	 	    }
	 	    if(passcodeLength > 6){
	 	    	passImage7.setImageResource(R.drawable.feel_pass);
	 	    }
	 	    if(passcodeLength > 7){
	 	    	passImage8.setImageResource(R.drawable.feel_pass);
	 	    }
	 	   backImage.setVisibility(View.VISIBLE);
			backText.setVisibility(View.GONE);
			showNumbers();
	    } else {
	    	passImage1.setImageResource(R.drawable.open_pass);
	    	passImage2.setImageResource(R.drawable.open_pass);
	    	passImage3.setImageResource(R.drawable.open_pass);
	 	    passImage4.setImageResource(R.drawable.open_pass);
	 	    
	 	   if(passcodeLength > 4){
		 	    	passImage5.setImageResource(R.drawable.open_pass);
		 	    }
		 	    if(passcodeLength > 5){
		 	    	passImage6.setImageResource(R.drawable.open_pass);
		 	    }
		 	    if(passcodeLength > 6){
		 	    	passImage7.setImageResource(R.drawable.open_pass);
		 	    }
		 	    if(passcodeLength > 7){
		 	    	passImage8.setImageResource(R.drawable.open_pass);
		 	    }
			backImage.setVisibility(View.GONE);
			backText.setVisibility(View.VISIBLE);
			hideNumbers();
	    }
	}
	
	/**
	 * Looks up all ten digit labels on every call and makes them visible; updateDots calls it
	 * whenever at least one digit has been typed.
	 */
	@SuppressLint("WrongConstant")
	private void showNumbers(){
	    number1Text = (TextView)findViewById(R.id.txt_num1);
	    number1Text.setVisibility(View.VISIBLE);
	    number2Text = (TextView)findViewById(R.id.txt_num2);
	    number2Text.setVisibility(View.VISIBLE);
	    number3Text = (TextView)findViewById(R.id.txt_num3);
	    number3Text.setVisibility(View.VISIBLE);
	    number4Text = (TextView)findViewById(R.id.txt_num4);
	    number4Text.setVisibility(View.VISIBLE);
	    number5Text = (TextView)findViewById(R.id.txt_num5);
	    number5Text.setVisibility(View.VISIBLE);
	    number6Text = (TextView)findViewById(R.id.txt_num6);
	    number6Text.setVisibility(View.VISIBLE);
	    number7Text = (TextView)findViewById(R.id.txt_num7);
	    number7Text.setVisibility(View.VISIBLE);
	    number8Text = (TextView)findViewById(R.id.txt_num8);
	    number8Text.setVisibility(View.VISIBLE);
	    number9Text = (TextView)findViewById(R.id.txt_num9);
	    number9Text.setVisibility(View.VISIBLE);
	    number0Text = (TextView)findViewById(R.id.txt_num0);
	    number0Text.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Mirror of showNumbers, hiding the ten labels when the count returns to zero.
	 */
	@SuppressLint("WrongConstant")
	private void hideNumbers(){
	    number1Text = (TextView)findViewById(R.id.txt_num1);
	    number1Text.setVisibility(View.GONE);
	    number2Text = (TextView)findViewById(R.id.txt_num2);
	    number2Text.setVisibility(View.GONE);
	    number3Text = (TextView)findViewById(R.id.txt_num3);
	    number3Text.setVisibility(View.GONE);
	    number4Text = (TextView)findViewById(R.id.txt_num4);
	    number4Text.setVisibility(View.GONE);
	    number5Text = (TextView)findViewById(R.id.txt_num5);
	    number5Text.setVisibility(View.GONE);
	    number6Text = (TextView)findViewById(R.id.txt_num6);
	    number6Text.setVisibility(View.GONE);
	    number7Text = (TextView)findViewById(R.id.txt_num7);
	    number7Text.setVisibility(View.GONE);
	    number8Text = (TextView)findViewById(R.id.txt_num8);
	    number8Text.setVisibility(View.GONE);
	    number9Text = (TextView)findViewById(R.id.txt_num9);
	    number9Text.setVisibility(View.GONE);
	    number0Text = (TextView)findViewById(R.id.txt_num0);
	    number0Text.setVisibility(View.GONE);
	}
	
	/**
	 * Same behaviour as the anonymous listeners for 3 to 9: append the digit, then schedule a
	 * check.
	 */
	class OneButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			addDigit("1");
			scheduleCheck();
			
		}
	}
	
	class TwoButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			addDigit("2");
			scheduleCheck();
		}
	}
	
	class ZeroButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			addDigit("0");
			scheduleCheck();
		}
	}
	
	/**
	 * Ignored when the buffer is empty, so the count never goes below zero. The count is
	 * decremented before updateDots so the indicators show the new total; reaching 0 brings the
	 * back text back. No check is scheduled, so deleting never triggers verification.
	 */
	class BackspaceListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			if(enteredPasscode.length() > 0){
				enteredCount--;
				enteredPasscode.deleteCharAt(enteredPasscode.length()-1);
				updateDots(Integer.valueOf(enteredCount));
			}
		}
	}
	
	/**
	 * Clears the whole entry on a long press of the delete image. Returning false reports the long
	 * press as not consumed; if a click follows, BackspaceListener finds the buffer empty and does
	 * nothing.
	 */
	final class ClearLongClickListener implements View.OnLongClickListener {
		@Override
		public final boolean onLongClick(View v) {
			enteredCount = 0;
			enteredPasscode = new StringBuilder();
			updateDots(Integer.valueOf(enteredCount));
			return false;
		}
	}
	
	/**
	 * Runs after a failed attempt. setLength(0) empties the existing builder in place, and the
	 * count is reset after updateDots, which already received 0 directly.
	 */
	final class ResetRunnable implements Runnable {
		@Override
		public final void run() {
		    enteredPasscode.setLength(0);
		    updateDots(Integer.valueOf(0));
		    enteredCount = 0;
		}
	}
	
	/**
	 * Runs on the main thread 80 ms after each key press and either accepts the entry, rejects a
	 * complete wrong entry, or does nothing while the entry is still short.
	 */
	final class VerifyRunnable implements Runnable {
	    @Override
	    public final void run() {
			// The vibrator is fetched on every run but only used on a wrong entry.
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			
			if(enteredPasscode.toString().equals(password)){
				// prefs still points at MY_PREFS here, so the confirmed passcode is stored in that
				// file; commit writes synchronously.
				SharedPreferences.Editor editor = ConfirmPassCodeActivity.this.prefs.edit();
		        editor.putString("password", enteredPasscode.toString());
		        editor.commit();
		        Toast.makeText(getApplicationContext(), getString(R.string.update_passcode_complete), Toast.LENGTH_LONG).show();
		        
		        /* restart the lock screen service */
                ConfirmPassCodeActivity.this.stopService(new Intent(ConfirmPassCodeActivity.this, MainServiceV1.class));
		        ConfirmPassCodeActivity.this.startService(new Intent(ConfirmPassCodeActivity.this, MainServiceV1.class));
		        
		        // Repoints the shared prefs field to the second file; after this, prefs no longer
		        // refers to MY_PREFS, which is harmless only because the activity finishes below.
		        ConfirmPassCodeActivity.this.prefs = getSharedPreferences(sharedPrefsName, fileMode);
		        editor = ConfirmPassCodeActivity.this.prefs.edit();
		        editor.putBoolean("service_enabled", true);
		        editor.commit();
		        
		        // The same flag is also written to the default shared preferences, so each of the
		        // two files reports the service as enabled.
		        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ConfirmPassCodeActivity.this);
		        SharedPreferences.Editor edit = pref.edit();
	            edit.putBoolean("service_enabled", true);
	            edit.commit();
		        
	            Intent i = new Intent(ConfirmPassCodeActivity.this.getApplication(), MainActivityV1.class);
	            // CLEAR_TOP removes activities above an existing MainActivityV1 in the task
	            // instead of stacking a new one on top of them.
	            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            ConfirmPassCodeActivity.this.startActivity(i);
		        ConfirmPassCodeActivity.this.finish();
			}else if ((enteredPasscode.length() >= passcodeLength) && (enteredPasscode.length() >= 4)) {
				v.vibrate(200L);
			    Handler handler = new Handler();
			    View layoutDot = ConfirmPassCodeActivity.this.findViewById(R.id.lout_dot);
			    Animation animation = AnimationUtils.loadAnimation(ConfirmPassCodeActivity.this, R.anim.shake);
			    layoutDot.startAnimation(animation);
			    // The 220 ms delay lets the shake start before ResetRunnable empties the entry and
			    // the indicators.
			    handler.postDelayed(ConfirmPassCodeActivity.this.resetRunnable, 220L);
			    Toast.makeText(getApplicationContext(), getString(R.string.passcode_try_again), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Attached to the back text, which is only visible while nothing is typed; it restarts
	 * passcode creation in a new, cleared task. Unlike onBackPressed, it does not call finish
	 * itself.
	 */
	class ResetPasscodeListener implements View.OnClickListener{
		@SuppressLint("WrongConstant")
		@Override
		public void onClick(View view) {
        	Intent i = new Intent(ConfirmPassCodeActivity.this.getApplication(), CreatePassCodeActivity.class);
        	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
		}	
	}
	/**
	 * Replaces the default back behaviour without calling super: it always returns to
	 * CreatePassCodeActivity in a cleared task and finishes this screen, so the user cannot leave
	 * without a passcode step.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void onBackPressed() {
    	Intent i = new Intent(ConfirmPassCodeActivity.this, CreatePassCodeActivity.class);
    	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        
        finish();
	}
}
