/*
 * Runs the first step of creating an emoji keypad passcode. Each of ten keys appends one digit,
 * and after the fourth digit the code goes to ConfirmPassCodeActivity in the "password" extra and
 * this screen closes. onCreate wires every key to pressDigit and gives each key a background from
 * the colon-separated "list_image_btns" preference, or its built-in emoji. pressDigit, the
 * backspace tap and the long-press clear each change digitCount and passcodeBuilder together, then
 * call updateDots, which redraws the eight indicators and swaps the back icon and back text to
 * match. Both back routes lead to MainActivityV1.
 */
package melvinex.lockscreen.emoji.keypad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melvinex.lockscreen.emoji.R;
import melvinex.lockscreen.emoji.main.ChangeButtonImageActivityV1;
import melvinex.lockscreen.emoji.main.MainActivityV1;

/**
 * Keypad screen whose entry state lives in digitCount and passcodeBuilder; the listener classes
 * below are its only writers of that state after onCreate.
 */
public class CreatePassCodeActivity extends Activity {
    /**
     * The plain key layouts, such as zeroButton, carry the chosen backgrounds, while the matching
     * *Press layouts receive the taps; one_btn is the only plain layout that also gets a listener.
     */
    private RelativeLayout zeroButton;
    private RelativeLayout oneButton;
    private RelativeLayout zeroButtonPress;
    private RelativeLayout oneButtonPress;
    private RelativeLayout twoButton;
    private RelativeLayout twoButtonPress;
    private RelativeLayout threeButton;
    private RelativeLayout threeButtonPress;
    private RelativeLayout fourButton;
    private RelativeLayout fourButtonPress;
    private RelativeLayout fiveButton;
    private RelativeLayout fiveButtonPress;
    private RelativeLayout sixButton;
    private RelativeLayout sixButtonPress;
    private RelativeLayout sevenButton;
    private RelativeLayout sevenButtonPress;
    private RelativeLayout eightButton;
    private RelativeLayout eightButtonPress;
    private RelativeLayout nineButton;
    private RelativeLayout nineButtonPress;
    /**
     * Digits entered so far; every path that changes it also changes passcodeBuilder, so it equals
     * passcodeBuilder.length() and stays within 0 to maxDigits.
     */
    private int digitCount;
    private ImageView backButton;
    /**
     * Opened in onCreate from prefsName with MODE_PRIVATE; only "list_image_btns" is read from it
     * here.
     */
    private SharedPreferences prefs;
    /**
     * Name of the preferences file opened in onCreate.
     */
    public static String prefsName = "MY_PREFS";
    public static String lockscreenPrefsName = "com.securesolution.app.lockscreen_preferences";
    public static int passcodeRequestCode = 15005;
    /**
     * Digits in entry order; the long-press clear replaces it with a fresh builder instead of
     * emptying it.
     */
    private StringBuilder passcodeBuilder;
    /**
     * Cap on digitCount checked in pressDigit; it matches the eight indicator images updateDots
     * draws.
     */
    private int maxDigits = 8;
    /**
     * Indicators from left to right; for n entered digits updateDots fills the first n of them.
     */
    ImageView passImage1, passImage2, passImage3, passImage4, passImage5, passImage6, passImage7, passImage8;
    int mode = Activity.MODE_PRIVATE;
    /**
     * One background setting per key; "None" means the key's built-in emoji, and any other value
     * is parsed in onCreate as a drawable resource id.
     */
    String oneButtonImage = "None", twoButtonImage = "None", threeButtonImage = "None", fourButtonImage = "None", fiveButtonImage = "None", sixButtonImage = "None", sevenButtonImage = "None", eightButtonImage = "None", nineButtonImage = "None", zeroButtonImage = "None";
    public boolean enabled = true;
    public int index = 0;
    int step = 1;
    int delayMillis = 300;
    Bitmap previewBitmap = null;
    /**
     * Digit caption views, looked up again by id on every showNumberLabels or hideNumberLabels
     * call.
     */
    TextView num1Label, num2Label, num3Label, num4Label, num5Label, num6Label, num7Label, num8Label, num9Label, num0Label;
    ImageView backIcon;
    TextView backText;
    /**
     * Raw colon-separated preference string that the ten key images are split from.
     */
    String buttonImageList;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_create_passcode);
        // go full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Instantiate the SharedPreference
        prefs = getSharedPreferences(prefsName, mode);
        // instantiate the digit count
        digitCount = 0;
        // instantiate the passcode builder
        passcodeBuilder = new StringBuilder();
        // The plain one_btn view gets OneListener here, and one_btn_press gets
        // OneButtonPressListener just below; both enter "1".
        oneButton = (RelativeLayout) findViewById(R.id.one_btn);
        oneButton.setOnClickListener(new OneListener());
        oneButton = (RelativeLayout) findViewById(R.id.one_btn);
        oneButtonPress = (RelativeLayout) findViewById(R.id.one_btn_press);
        oneButtonPress.setOnClickListener(new OneButtonPressListener());
        twoButton = (RelativeLayout) findViewById(R.id.two_btn);
        twoButtonPress = (RelativeLayout) findViewById(R.id.two_btn_press);
        twoButtonPress.setOnClickListener(new TwoButtonListener());
        threeButton = (RelativeLayout) findViewById(R.id.three_btn);
        threeButtonPress = (RelativeLayout) findViewById(R.id.three_btn_press);
        threeButtonPress.setOnClickListener(new ThreeButtonListener());
        fourButton = (RelativeLayout) findViewById(R.id.four_btn);
        fourButtonPress = (RelativeLayout) findViewById(R.id.four_btn_press);
        // Keys four to eight use anonymous listeners. Each one only passes its digit to
        // pressDigit, the same as the named listener classes further down.
        fourButtonPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressDigit("4");
            }
        });
        fiveButton = (RelativeLayout) findViewById(R.id.five_btn);
        fiveButtonPress = (RelativeLayout) findViewById(R.id.five_btn_press);
        fiveButtonPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressDigit("5");
            }
        });
        sixButton = (RelativeLayout) findViewById(R.id.six_btn);
        sixButtonPress = (RelativeLayout) findViewById(R.id.six_btn_press);
        sixButtonPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pressDigit("6");
            }
        });

        sevenButton = (RelativeLayout) findViewById(R.id.seven_btn);
        sevenButtonPress = (RelativeLayout) findViewById(R.id.seven_btn_press);
        sevenButtonPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressDigit("7");
            }
        });
        eightButton = (RelativeLayout) findViewById(R.id.eight_btn);
        eightButtonPress = (RelativeLayout) findViewById(R.id.eight_btn_press);
        eightButtonPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressDigit("8");
            }
        });
        nineButton = (RelativeLayout) findViewById(R.id.nine_btn);
        nineButtonPress = (RelativeLayout) findViewById(R.id.nine_btn_press);
        nineButtonPress.setOnClickListener(new NineListener());
        zeroButton = (RelativeLayout) findViewById(R.id.zero_btn);
        zeroButtonPress = (RelativeLayout) findViewById(R.id.zero_btn_press);
        zeroButtonPress.setOnClickListener(new ZeroListener());
        //set up the back button
        backButton = (ImageView) findViewById(R.id.back_btn);
        // A tap removes the last digit; the long press set up next clears all of them.
        backButton.setOnClickListener(new BackspaceListener());
        //set up the long click
        backButton.setOnLongClickListener(new ClearPassListener());

        // The stored value is read as colon-separated fields. The first nine are for keys one to
        // nine, and the tenth is for key zero.
        buttonImageList = prefs.getString("list_image_btns", "");
        //Initialize the default button images and replace with savedPrefs
        String[] btn_arr = buttonImageList.split(":");
        // Only a list with ten or more fields is applied, and any fields after the tenth are
        // ignored; a shorter list leaves all ten keys at "None". Example: "a:b:c:d:e:f:g:h:i:j"
        // splits into ten parts, so oneButtonImage becomes "a" and zeroButtonImage becomes "j".
        if (btn_arr.length > 9) {
            oneButtonImage = btn_arr[0];
            twoButtonImage = btn_arr[1];
            threeButtonImage = btn_arr[2];
            fourButtonImage = btn_arr[3];
            fiveButtonImage = btn_arr[4];
            sixButtonImage = btn_arr[5];
            sevenButtonImage = btn_arr[6];
            eightButtonImage = btn_arr[7];
            nineButtonImage = btn_arr[8];
            zeroButtonImage = btn_arr[9];
        }
        //First Button
        // A field other than "None" is read as a decimal drawable resource id. If it does not
        // parse, or setting that resource throws, the catch falls back to this key's built-in
        // emoji, so a bad entry never keeps the screen from opening. The nine keys below follow
        // the same pattern.
        if (!oneButtonImage.equals("None") && oneButtonImage != null) {
            try {
                oneButton.setBackgroundResource(Integer.parseInt(oneButtonImage));
            } catch (Exception e) {
                oneButton.setBackgroundResource(R.drawable.emoji_1);
            }
        } else {
            oneButton.setBackgroundResource(R.drawable.emoji_1);
        }
        //Second Button
        if (!twoButtonImage.equals("None") && twoButtonImage != null) {
            try {
                twoButton.setBackgroundResource(Integer.parseInt(twoButtonImage));
            } catch (Exception e) {
                twoButton.setBackgroundResource(R.drawable.emoji_2);
            }
        } else {
            twoButton.setBackgroundResource(R.drawable.emoji_2);
        }
        //Third Button
        if (!threeButtonImage.equals("None") && threeButtonImage != null) {
            try {
                threeButton.setBackgroundResource(Integer.parseInt(threeButtonImage));
            } catch (Exception e) {
                threeButton.setBackgroundResource(R.drawable.emoji_3);
            }
        } else {
            threeButton.setBackgroundResource(R.drawable.emoji_3);
        }
        //Fourth Button
        if (!fourButtonImage.equals("None") && fourButtonImage != null) {
            try {
                fourButton.setBackgroundResource(Integer.parseInt(fourButtonImage));
            } catch (Exception e) {
                fourButton.setBackgroundResource(R.drawable.emoji_4);
            }
        } else {
            fourButton.setBackgroundResource(R.drawable.emoji_4);
        }
        //Fifth Button
        if (!fiveButtonImage.equals("None") && fiveButtonImage != null) {
            try {
                fiveButton.setBackgroundResource(Integer.parseInt(fiveButtonImage));
            } catch (Exception e) {
                fiveButton.setBackgroundResource(R.drawable.emoji_5);
            }
        } else {
            fiveButton.setBackgroundResource(R.drawable.emoji_5);
        }
        // Six Button
        if (!sixButtonImage.equals("None") && sixButtonImage != null) {
            try {
                sixButton.setBackgroundResource(Integer.parseInt(sixButtonImage));
            } catch (Exception e) {
                sixButton.setBackgroundResource(R.drawable.emoji_6);
            }
        } else {
            sixButton.setBackgroundResource(R.drawable.emoji_6);
        }
        //Seven Button
        if (!sevenButtonImage.equals("None") && sevenButtonImage != null) {
            try {
                sevenButton.setBackgroundResource(Integer.parseInt(sevenButtonImage));
            } catch (Exception e) {
                sevenButton.setBackgroundResource(R.drawable.emoji_7);
            }
        } else {
            sevenButton.setBackgroundResource(R.drawable.emoji_7);
        }
        //Eight Button
        if (!eightButtonImage.equals("None") && eightButtonImage != null) {
            try {
                eightButton.setBackgroundResource(Integer.parseInt(eightButtonImage));
            } catch (Exception e) {
                eightButton.setBackgroundResource(R.drawable.emoji_8);
            }
        } else {
            eightButton.setBackgroundResource(R.drawable.emoji_8);
        }
        //Nine Button
        if (!nineButtonImage.equals("None") && nineButtonImage != null) {
            try {
                nineButton.setBackgroundResource(Integer.parseInt(nineButtonImage));
            } catch (Exception e) {
                nineButton.setBackgroundResource(R.drawable.emoji_9);
            }
        } else {
            nineButton.setBackgroundResource(R.drawable.emoji_9);
        }
        //Zero Button
        if (!zeroButtonImage.equals("None") && zeroButtonImage != null) {
            try {
                zeroButton.setBackgroundResource(Integer.parseInt(zeroButtonImage));
            } catch (Exception e) {
                zeroButton.setBackgroundResource(R.drawable.emoji_0);
            }
        } else {
            zeroButton.setBackgroundResource(R.drawable.emoji_0);
        }

        // Lockscreen Pin Changing images
        passImage1 = findViewById(R.id.imgpass1);
        passImage2 = findViewById(R.id.imgpass2);
        passImage3 = findViewById(R.id.imgpass3);
        passImage4 = findViewById(R.id.imgpass4);
        passImage5 = findViewById(R.id.imgpass5);
        passImage6 = findViewById(R.id.imgpass6);
        passImage7 = findViewById(R.id.imgpass7);
        passImage8 = findViewById(R.id.imgpass8);

        // backIcon is looked up by the same back_btn id as backButton, so it is the very view that
        // holds the backspace and clear listeners; hiding it at zero digits also takes those
        // actions off the screen.
        backIcon = (ImageView) findViewById(R.id.back_btn);
        backText = findViewById(R.id.txtv_back);
        backIcon.setVisibility(View.GONE);
        // With no digits entered, the back text stands in for the icon and leaves the screen
        // instead of deleting. updateDots swaps the two once a digit is entered, and swaps them
        // back at zero.
        backText.setVisibility(View.VISIBLE);
        backText.setOnClickListener(new BackTextListener());
    }

    /**
     * Adds one digit, redraws the indicators and, after the fourth digit, passes the code on and
     * closes this screen. digitCount is raised first and, if that passes maxDigits, lowered again,
     * so a press beyond the cap changes nothing. Example: keys 7, 3, 3, 1 give counts 1 to 4; on
     * the fourth press the builder holds "7331" and ConfirmPassCodeActivity is started with it.
     */
    public final void pressDigit(String digit) {
        // update the digitCount
        digitCount++;
        // check to see if we have not exceed the max
        // number of digits
        if (digitCount <= maxDigits) {
            // updateDots gets the new count before the digit is appended; the count already equals
            // the length the builder will have after the append.
            updateDots(digitCount);
            // append the digit
            passcodeBuilder.append(digit);
            //check the length of the string builder
            // if 4, show the second screen
            if (passcodeBuilder.length() == 4) {
                String passcodeString = passcodeBuilder.toString();
                // call the confirmPassCodeActivity
                Intent confirmPassCodeIntent = new Intent(this, ConfirmPassCodeActivity.class);
                // put in the extra for the result activity
                confirmPassCodeIntent.putExtra("password", passcodeString);
                // Started with startActivity, not for a result, so nothing comes back to this
                // screen. finish removes this screen so it does not stay in the back stack holding
                // the entered digits.
                startActivity(confirmPassCodeIntent);
                // finish the current activity
                finish();
            }
        } else {
            // we have exceeded the max of 8 digits
            // decrement the digit count
            digitCount--;
        }
    }

    /**
     * Redraws the eight indicators for a count. Counts 1 to 4 fill that many with emoji_6z, counts
     * 5 to 8 fill that many with feel_pass, and the rest show open_pass. For counts 1 to 8 the
     * back icon and digit captions show and the back text hides; any other count, 0 included,
     * clears every indicator and does the reverse. Example: count 6 fills indicators one to six
     * with feel_pass and leaves seven and eight open.
     */
    @SuppressLint("WrongConstant")
    public final void updateDots(Integer length) {
        if (length == 1) {
            passImage1.setImageResource(R.drawable.emoji_6z);
            passImage2.setImageResource(R.drawable.open_pass);
            passImage3.setImageResource(R.drawable.open_pass);
            passImage4.setImageResource(R.drawable.open_pass);
            passImage5.setImageResource(R.drawable.open_pass);
            passImage6.setImageResource(R.drawable.open_pass);
            passImage7.setImageResource(R.drawable.open_pass);
            passImage8.setImageResource(R.drawable.open_pass);

            backIcon.setVisibility(View.VISIBLE);
            backText.setVisibility(View.GONE);
            showNumberLabels();
        } else if (length == 2) {
            passImage1.setImageResource(R.drawable.emoji_6z);
            passImage2.setImageResource(R.drawable.emoji_6z);
            passImage3.setImageResource(R.drawable.open_pass);
            passImage4.setImageResource(R.drawable.open_pass);
            passImage5.setImageResource(R.drawable.open_pass);
            passImage6.setImageResource(R.drawable.open_pass);
            passImage7.setImageResource(R.drawable.open_pass);
            passImage8.setImageResource(R.drawable.open_pass);

            backIcon.setVisibility(View.VISIBLE);
            backText.setVisibility(View.GONE);
            showNumberLabels();
        } else if (length == 3) {
            passImage1.setImageResource(R.drawable.emoji_6z);
            passImage2.setImageResource(R.drawable.emoji_6z);
            passImage3.setImageResource(R.drawable.emoji_6z);
            passImage4.setImageResource(R.drawable.open_pass);
            passImage5.setImageResource(R.drawable.open_pass);
            passImage6.setImageResource(R.drawable.open_pass);
            passImage7.setImageResource(R.drawable.open_pass);
            passImage8.setImageResource(R.drawable.open_pass);

            backIcon.setVisibility(View.VISIBLE);
            backText.setVisibility(View.GONE);
            showNumberLabels();
        } else if (length == 4) {
            passImage1.setImageResource(R.drawable.emoji_6z);
            passImage2.setImageResource(R.drawable.emoji_6z);
            passImage3.setImageResource(R.drawable.emoji_6z);
            passImage4.setImageResource(R.drawable.emoji_6z);
            passImage5.setImageResource(R.drawable.open_pass);
            passImage6.setImageResource(R.drawable.open_pass);
            passImage7.setImageResource(R.drawable.open_pass);
            passImage8.setImageResource(R.drawable.open_pass);

            backIcon.setVisibility(View.VISIBLE);
            backText.setVisibility(View.GONE);
            showNumberLabels();
        } else if (length == 5) {
            // At five digits the first four also switch from emoji_6z to feel_pass, so all filled
            // indicators always share one image.
            passImage1.setImageResource(R.drawable.feel_pass);
            passImage2.setImageResource(R.drawable.feel_pass);
            passImage3.setImageResource(R.drawable.feel_pass);
            passImage4.setImageResource(R.drawable.feel_pass);
            passImage5.setImageResource(R.drawable.feel_pass);
            passImage6.setImageResource(R.drawable.open_pass);
            passImage7.setImageResource(R.drawable.open_pass);
            passImage8.setImageResource(R.drawable.open_pass);

            backIcon.setVisibility(View.VISIBLE);
            backText.setVisibility(View.GONE);
            showNumberLabels();
        } else if (length == 6) {
            passImage1.setImageResource(R.drawable.feel_pass);
            passImage2.setImageResource(R.drawable.feel_pass);
            passImage3.setImageResource(R.drawable.feel_pass);
            passImage4.setImageResource(R.drawable.feel_pass);
            passImage5.setImageResource(R.drawable.feel_pass);
            passImage6.setImageResource(R.drawable.feel_pass);
            passImage7.setImageResource(R.drawable.open_pass);
            passImage8.setImageResource(R.drawable.open_pass);

            backIcon.setVisibility(View.VISIBLE);
            backText.setVisibility(View.GONE);
            showNumberLabels();
        } else if (length == 7) {
            passImage1.setImageResource(R.drawable.feel_pass);
            passImage2.setImageResource(R.drawable.feel_pass);
            passImage3.setImageResource(R.drawable.feel_pass);
            passImage4.setImageResource(R.drawable.feel_pass);
            passImage5.setImageResource(R.drawable.feel_pass);
            passImage6.setImageResource(R.drawable.feel_pass);
            passImage7.setImageResource(R.drawable.feel_pass);
            passImage8.setImageResource(R.drawable.open_pass);

            backIcon.setVisibility(View.VISIBLE);
            backText.setVisibility(View.GONE);
            showNumberLabels();
        } else if (length == 8) {
            passImage1.setImageResource(R.drawable.feel_pass);
            passImage2.setImageResource(R.drawable.feel_pass);
            passImage3.setImageResource(R.drawable.feel_pass);
            passImage4.setImageResource(R.drawable.feel_pass);
            passImage5.setImageResource(R.drawable.feel_pass);
            passImage6.setImageResource(R.drawable.feel_pass);
            passImage7.setImageResource(R.drawable.feel_pass);
            passImage8.setImageResource(R.drawable.feel_pass);

            backIcon.setVisibility(View.VISIBLE);
            showNumberLabels();
            backText.setVisibility(View.GONE);
        } else {
            passImage1.setImageResource(R.drawable.open_pass);
            passImage2.setImageResource(R.drawable.open_pass);
            passImage3.setImageResource(R.drawable.open_pass);
            passImage4.setImageResource(R.drawable.open_pass);
            passImage5.setImageResource(R.drawable.open_pass);
            passImage6.setImageResource(R.drawable.open_pass);
            passImage7.setImageResource(R.drawable.open_pass);
            passImage8.setImageResource(R.drawable.open_pass);
            backIcon.setVisibility(View.GONE);
            hideNumberLabels();
            backText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes all ten digit captions visible. updateDots calls it for every count from 1 to 8.
     */
    @SuppressLint("WrongConstant")
    private void showNumberLabels() {
        // Each caption is fetched by id on every call; the fields only keep the last lookup.
        num1Label = (TextView) findViewById(R.id.txt_num1);
        num1Label.setVisibility(View.VISIBLE);

        num2Label = (TextView) findViewById(R.id.txt_num2);
        num2Label.setVisibility(View.VISIBLE);

        num3Label = (TextView) findViewById(R.id.txt_num3);
        num3Label.setVisibility(View.VISIBLE);

        num4Label = (TextView) findViewById(R.id.txt_num4);
        num4Label.setVisibility(View.VISIBLE);

        num5Label = (TextView) findViewById(R.id.txt_num5);
        num5Label.setVisibility(View.VISIBLE);

        num6Label = (TextView) findViewById(R.id.txt_num6);
        num6Label.setVisibility(View.VISIBLE);

        num7Label = (TextView) findViewById(R.id.txt_num7);
        num7Label.setVisibility(View.VISIBLE);

        num8Label = (TextView) findViewById(R.id.txt_num8);
        num8Label.setVisibility(View.VISIBLE);

        num9Label = (TextView) findViewById(R.id.txt_num9);
        num9Label.setVisibility(View.VISIBLE);

        num0Label = (TextView) findViewById(R.id.txt_num0);
        num0Label.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all ten digit captions. updateDots calls it only for a count outside 1 to 8, so
     * captions show only while at least one digit is entered.
     */
    @SuppressLint("WrongConstant")
    private void hideNumberLabels() {
        num1Label = (TextView) findViewById(R.id.txt_num1);
        num1Label.setVisibility(View.GONE);

        num2Label = (TextView) findViewById(R.id.txt_num2);
        num2Label.setVisibility(View.GONE);

        num3Label = (TextView) findViewById(R.id.txt_num3);
        num3Label.setVisibility(View.GONE);

        num4Label = (TextView) findViewById(R.id.txt_num4);
        num4Label.setVisibility(View.GONE);

        num5Label = (TextView) findViewById(R.id.txt_num5);
        num5Label.setVisibility(View.GONE);

        num6Label = (TextView) findViewById(R.id.txt_num6);
        num6Label.setVisibility(View.GONE);

        num7Label = (TextView) findViewById(R.id.txt_num7);
        num7Label.setVisibility(View.GONE);

        num8Label = (TextView) findViewById(R.id.txt_num8);
        num8Label.setVisibility(View.GONE);

        num9Label = (TextView) findViewById(R.id.txt_num9);
        num9Label.setVisibility(View.GONE);

        num0Label = (TextView) findViewById(R.id.txt_num0);
        num0Label.setVisibility(View.GONE);
    }

    /**
     * A long press on the back icon drops every entered digit at once. It zeroes the count,
     * replaces the builder and redraws at zero, which brings back the empty indicators and the
     * back text.
     */
    final class ClearPassListener implements View.OnLongClickListener {
        @Override
        public final boolean onLongClick(View view) {
            // reset the digit count
            CreatePassCodeActivity.this.digitCount = 0;
            // clear the entered passcode
            CreatePassCodeActivity.this.passcodeBuilder = new StringBuilder();
            // update the dots
            CreatePassCodeActivity.this.updateDots(CreatePassCodeActivity.this.digitCount);
            // Returning false marks the long press as not consumed, so tap handling may still
            // follow. BackspaceListener then finds an empty builder and changes nothing.
            return false;
        }
    }

    /**
     * Enters "1" from one_btn_press; OneListener does the same for the plain one_btn view.
     */
    class OneButtonPressListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pressDigit("1");
        }
    }

    /**
     * ThreeButtonListener, TwoButtonListener, ZeroListener and NineListener each pass only their
     * own digit to pressDigit, so all limits and the hand-off after four digits come from there.
     */
    class ThreeButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pressDigit("3");
        }
    }

    class TwoButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pressDigit("2");
        }
    }

    class ZeroListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pressDigit("0");
        }
    }

    class NineListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pressDigit("9");
        }
    }

    /**
     * Attached to the plain one_btn view in onCreate, so a tap there enters "1" just as
     * one_btn_press does.
     */
    class OneListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pressDigit("1");
        }
    }

    /**
     * Removes the newest digit and redraws. The length check keeps a tap with nothing entered from
     * pushing digitCount below zero. Example: with "73" entered, one tap leaves "7" and count 1; a
     * second tap leaves count 0, and updateDots(0) brings back the back text.
     */
    class BackspaceListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // check the length of the passcodeBuilder
            if (passcodeBuilder.length() > 0) {
                // update the digitCount
                digitCount--;
                // delete the last character
                passcodeBuilder.deleteCharAt(passcodeBuilder.length() - 1);
                // update the dots
                updateDots(digitCount);
            }
        }
    }

    /**
     * Visible only while no digit is entered. It opens MainActivityV1 and finishes this screen so
     * it is not kept behind the main screen.
     */
    class BackTextListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getApplication(), MainActivityV1.class));
            finish();
        }
    }

    /**
     * Replaces the default back action. It sets the shared static flag
     * ChangeButtonImageActivityV1.returningToMain, starts MainActivityV1 as a fresh task and
     * finishes this screen, discarding any entered digits.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        ChangeButtonImageActivityV1.returningToMain = true;
        Intent intent = new Intent(this, MainActivityV1.class);
        // CLEAR_TASK takes effect only together with NEW_TASK. The pair clears the existing task's
        // activities before the main screen starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
