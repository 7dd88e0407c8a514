/*
 * Lets the user customise a ten-key lockscreen keypad: an image for each key, plus the style of
 * the clock, date and custom text. Settings live in the MY_PREFS preferences, and key images are
 * kept as one colon-separated list under "list_image_btns" in the order one to nine, then zero.
 * onCreate loads that list into the btnImage fields, applies any image path passed in the launch
 * intent, writes the list back and wires the listeners. A tap stores the key number under "number"
 * and opens DialogSelectEmoji; a long press picks a photo, which is cropped and framed in
 * onActivityResult and recorded for that key. onResume rebuilds every key's background from the
 * stored list.
 */
package melvinex.lockscreen.emoji.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.ButtonPosition;
import unnamed.ButtonPositions;
import unnamed.ClockStyleDialog;
import unnamed.ImageCropper;
import unnamed.LayoutMetrics;
import unnamed.StorageUtils;

import melvinex.lockscreen.emoji.R;

public class ChangeButtonImageActivityV1 extends Activity {
	
	private ActivityManager activityManager;
	private StringBuilder statusBuilder;
	private int slotCount = 4;  
	private int pendingCount;
	private Runnable resetTask = new ClearBufferRunnable();
    /**
     * Name of the preferences file that every read and write in this activity uses, including the
     * reset and the dialogs given prefs.
     */
    public static String PREFS_NAME="MY_PREFS";
    private SharedPreferences prefs;
    /**
     * Private mode, so only this app opens the MY_PREFS file; used by both onCreate and the reset
     * runnable.
     */
    int prefsMode = Context.MODE_PRIVATE;
    /**
     * One editor shared by every listener and by onActivityResult; each writer calls commit()
     * right after its puts. ResetPreferencesRunnable replaces it with a fresh editor just before
     * it restarts the activity.
     */
    SharedPreferences.Editor editor;
    
    private RelativeLayout sevenButtonLayout;
    private RelativeLayout eightButtonLayout;
    private RelativeLayout nineButtonLayout;
    private RelativeLayout zeroButtonLayout;
    private RelativeLayout oneButtonLayout;
    private RelativeLayout twoButtonLayout;
    private RelativeLayout threeButtonLayout;
    private RelativeLayout fourButtonLayout;
    private RelativeLayout fiveButtonLayout;
    private RelativeLayout sixButtonLayout;
    
    /**
     * Set to true by onBackPressed just before it launches the main activity in a cleared task.
     */
    public static boolean returningToMain = false;
    
    /**
     * Read from "style_setting_num" with a default of 2. Only values 1 and 2 set a content view,
     * and only 1 also resizes and repositions the keys.
     */
    int styleSetting = 2;
	/**
	 * Each of the ten fields holds one key's entry: "None" for the default emoji, an image file
	 * path, or a drawable resource id written as decimal text.
	 */
	String btnImageOne="None";
	String btnImageTwo="None";
	String btnImageThree="None";
	String btnImageFour="None";
	String btnImageFive="None";
	String btnImageSix="None";
	String btnImageSeven="None";
	String btnImageEight="None";
	String btnImageNine="None";
	String btnImageZero="None";
	
	TextView secondaryText;
	TextView customTextView;
	/**
	 * Same view object as customTextView; this name is the one handed to the custom-text dialog.
	 */
	TextView customTextButton;
	TextView dateTextView;
	DigitalClock clockView;
	
	Context appContext;
	
	/**
	 * The same editor object as editor, kept under a second name so the style dialogs write
	 * through it.
	 */
	SharedPreferences.Editor pendingEditor;
	
	/**
	 * Used as the negative action of the make-default dialog, so Cancel only closes the dialog and
	 * changes nothing.
	 */
	final class NoOpRunnable implements Runnable {
	    @Override
	    public final void run() {}
	}
	
	/**
	 * Resets the image list to "" (onCreate reads that as all ten keys "None"), removes the custom
	 * text (putString with null acts as remove), and sets both colours to white, which onCreate
	 * treats as "keep the layout's colour". It then starts a new instance and finishes this one,
	 * so the defaults are shown by a fresh onCreate.
	 */
	final class ResetPreferencesRunnable implements Runnable {
	    @Override
	    public final void run() {
	        prefs = getSharedPreferences(PREFS_NAME, prefsMode);
	        editor = prefs.edit();
	        editor.putString("list_image_btns", "");
	        editor.putString("KEY_CUSTOM_TEXT_CONTENT", null);
	        editor.putInt("KEY_CUSTOM_TEXT_COLOR", Color.WHITE);
	        editor.putInt("KEY_CLOCK_TEXT_COLOR", Color.WHITE);
	        editor.putBoolean("KEY_CUSTOM_TEXT_VISIBLE", true);
	        editor.commit();
	        
	        startActivity(new Intent(getBaseContext(), ChangeButtonImageActivityV1.class));
	        finish();
	    }
	}
	
	/**
	 * Opens ClockStyleDialog in mode 3 for the custom text. The dialog gets prefs, the shared
	 * editor, and the secondary, clock and custom-text views, so it can store a choice and restyle
	 * those views at once.
	 */
	class CustomTextClickListener implements OnClickListener {
	    private final Context context;
	    private final Editor editor;
	    final ChangeButtonImageActivityV1 activity;
	    final ChangeButtonImageActivityV1 outerActivity;

	    CustomTextClickListener(final ChangeButtonImageActivityV1 outer, 
	        final ChangeButtonImageActivityV1 activity, final Context context,
	            final Editor editor) {
	        this.outerActivity = outer;
	        this.activity = activity;
	        this.context = context;
	        this.editor = editor;
	    }

	    @Override
	    public final void onClick(final View v) {
	        new ClockStyleDialog(this.context, 3, activity.prefs, 
	           this.editor, activity.secondaryText, 
	            activity.clockView, activity.customTextButton);
	    }
	}
	
	/**
	 * Asks for confirmation before restoring defaults. The reset runs only through the positive
	 * button of a non-cancelable dialog.
	 */
	class MakeDefaultClickListener implements OnClickListener {

	    @Override
	    public void onClick(final View v) {
	    	final ChangeButtonImageActivityV1 activity = ChangeButtonImageActivityV1.this;
	        // Holder for the two actions. Both button listeners are created from this same
	        // instance, so they are tied to the runnables set on it below.
	        final DialogRunnables dialogRunnables = new DialogRunnables();
	        final String title = activity.getResources().getString(
	                R.string.make_default_header);
	        final String message = activity.getResources().getString(
	                R.string.make_default_content);
	        final String cancel = activity.getResources().getString(R.string.cancel);
	        final String confirm = activity.getResources().getString(R.string.ok);

	        final ResetPreferencesRunnable resetRunnable = 
	        		activity.new ResetPreferencesRunnable();                
	        final NoOpRunnable noOpRunnable = 
	        		activity.new NoOpRunnable();

	        dialogRunnables.positiveAction = resetRunnable;
	        dialogRunnables.negativeAction = noOpRunnable;


	        final AlertDialog alertDialog = 
	        		new AlertDialog.Builder(activity).create();

	        alertDialog.setTitle(title);
	        alertDialog.setMessage(message);
	        // With this off, back or an outside touch cannot close the dialog; the user has to
	        // pick OK or Cancel.
	        alertDialog.setCancelable(false);
	        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, 
	                confirm, dialogRunnables.new PositiveButtonListener());
	        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, 
	                cancel, dialogRunnables.new NegativeButtonListener());
	        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
	        alertDialog.show();
	    }
	}
	
	/**
	 * Opens ClockStyleDialog in mode 1 and passes the date view as the last view. One instance is
	 * made for the date view and another for the clock view, so a tap on either one opens the same
	 * dialog.
	 */
	class ClockClickListener implements OnClickListener {
	    private final Context context;
	    private final Editor editor;
	    final ChangeButtonImageActivityV1 activity;
	    final ChangeButtonImageActivityV1 outerActivity;

	    ClockClickListener(final ChangeButtonImageActivityV1 outer, 
	        final ChangeButtonImageActivityV1 activity, final Context context,
	            final Editor editor) {
	        this.outerActivity = outer;
	        this.activity = activity;
	        this.context = context;
	        this.editor = editor;
	    }

	    @Override
	    public final void onClick(final View v) {
	        new ClockStyleDialog(this.context, 1, activity.prefs,
	                this.editor, activity.secondaryText,
	                activity.clockView, activity.dateTextView);
	    }
	}
	

	final class ClearBufferRunnable implements Runnable {
	    @Override
	    public final void run() {          
	    	statusBuilder.setLength(0);
	    	pendingCount = 0;
	    }
	}
	
	/**
	 * Colon-separated list of the ten key entries in the order one to nine, then zero.
	 */
	String imageList;
    /**
     * The steps run in order. The layout must be set before any findViewById call. The image list
     * is loaded, overridden by intent extras and saved again before the key listeners exist. The
     * style 1 resize comes last, once every key layout field is filled in.
     */
    @SuppressLint("CommitPrefEdits")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		// Runs the editor full screen so it looks like the lockscreen it customises.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
     
        activityManager = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
        
        prefs = getSharedPreferences(PREFS_NAME, prefsMode);
        // Picks the layout; see styleSetting for what each value does.
        styleSetting = prefs.getInt("style_setting_num", 2);
        // Style 1 uses the same layout; applyLayoutSizes then sizes and places its keys.
        if(styleSetting==2||styleSetting==1){
        	setContentView(R.layout.a_change_button_image);
        }
        // The editor is created once here; the listeners built below all capture this same object.
        editor = prefs.edit();
        pendingEditor = editor;
        customTextView = (TextView) findViewById(R.id.custom_text);
        customTextButton = customTextView;
        customTextButton.setOnClickListener(new CustomTextClickListener(
                this, this, appContext, pendingEditor));
        
        dateTextView = (TextView) findViewById(R.id.datetime);
        // Shows the weekday, year, month and day of month, all abbreviated where possible, taken
        // from the time onCreate runs. Nothing here refreshes it later.
        dateTextView.setText(new SimpleDateFormat("EEE, yyyy MMM dd").format(Calendar.getInstance().getTime()));
        clockView = (DigitalClock) findViewById(R.id.digitalClock);
        dateTextView.setOnClickListener(new ClockClickListener(this,
                this,appContext, pendingEditor));
        clockView.setOnClickListener(new ClockClickListener(this,
                this, appContext, pendingEditor));
        // Null means no custom text is saved, so the layout's own text stays.
        String customText = prefs.getString("KEY_CUSTOM_TEXT_CONTENT", null);
        if (customText != null)
            customTextView.setText(customText);

        // White is the stored default, so it is treated as "not customised" and leaves the
        // layout's colour in place; an actual choice of white behaves the same way.
        int color = prefs.getInt("KEY_CUSTOM_TEXT_COLOR", Color.WHITE);
        if (color != Color.WHITE)
            customTextView.setTextColor(color);
        
        int clockColor = prefs.getInt("KEY_CLOCK_TEXT_COLOR", Color.WHITE);
        if (clockColor != Color.WHITE){
        	dateTextView.setTextColor(clockColor);
            clockView.setTextColor(clockColor);
        }
            
        // A hidden custom text stays visible in this editor and is drawn in grey, so it can still
        // be seen and tapped to change.
        if (!prefs.getBoolean("KEY_CUSTOM_TEXT_VISIBLE", true))
            customTextView.setTextColor(Color.parseColor("#908596"));
        customTextView.setVisibility(View.VISIBLE);
        
        final Button makeDefaultButton = (Button) findViewById(R.id.make_default);
        makeDefaultButton.setOnClickListener(new MakeDefaultClickListener());
       
        
        imageList = prefs.getString("list_image_btns", "");
        // An empty list (first run, or after a reset) is replaced by ten "None" entries, giving
        // "None:None:…:None" with nine colons.
        if(imageList.equals(""))imageList = btnImageOne+":"
        		+btnImageTwo+":"
        		+btnImageThree+":"
        		+btnImageFour+":"
        		+btnImageFive+":"
        		+btnImageSix+":"
        		+btnImageSeven+":"
        		+btnImageEight+":"
        		+btnImageNine+":"
        		+btnImageZero;
        String[] imageArray = imageList.split(":");
        // Needs at least ten entries. A shorter list, for example "a:b" with length 2, leaves the
        // fields as they are. split also drops trailing empty strings, so a list whose last
        // entries are empty can fall short of ten.
        if(imageArray.length>9){
	        btnImageOne = imageArray[0];
	        btnImageTwo = imageArray[1];
	        btnImageThree = imageArray[2];
	        btnImageFour = imageArray[3];
	        btnImageFive = imageArray[4];
	        btnImageSix = imageArray[5];
	        btnImageSeven = imageArray[6];
	        btnImageEight = imageArray[7];
	        btnImageNine = imageArray[8];
	        btnImageZero = imageArray[9];  
        }
		Intent intent = getIntent();
        // 99 means no key was passed. The switch only covers 0–9, so 10, 99 or a negative value
        // changes nothing, even when a path is given.
        int buttonNum = intent.getIntExtra("number_btn_crop", 99);
        String img_direction_after_crop = intent.getStringExtra("img_direction_after_crop");
        if(img_direction_after_crop!=null&&buttonNum<11){
	        switch(buttonNum){
	        case 0:
	        	btnImageZero = img_direction_after_crop;
	        	break;
	        case 1:
	        	btnImageOne = img_direction_after_crop;
	        	break;
	        case 2:
	        	btnImageTwo = img_direction_after_crop;
	        	break;
	        case 3:
	        	btnImageThree = img_direction_after_crop;
	        	break;
	        case 4:
	        	btnImageFour = img_direction_after_crop;
	        	break;
	        case 5:
	        	btnImageFive = img_direction_after_crop;
	        	break;
	        case 6:
	        	btnImageSix = img_direction_after_crop;
	        	break;
	        case 7:
	        	btnImageSeven = img_direction_after_crop;
	        	break;
	        case 8:
	        	btnImageEight = img_direction_after_crop;
	        	break;
	        case 9:
	        	btnImageNine = img_direction_after_crop;
	        	break;
	        }
        }
        
        // The list is written back every time, so a path passed through the intent for one key is
        // saved along with the other nine unchanged entries.
        editor.putString("list_image_btns", btnImageOne+":"
        		+btnImageTwo+":"
        		+btnImageThree+":"
        		+btnImageFour+":"
        		+btnImageFive+":"
        		+btnImageSix+":"
        		+btnImageSeven+":"
        		+btnImageEight+":"
        		+btnImageNine+":"
        		+btnImageZero); 
        editor.commit();
        statusBuilder = new StringBuilder();
        oneButtonLayout = (RelativeLayout)findViewById(R.id.one_btn);
        // Each tap handler starts DialogSelectEmoji and then commits the key number under
        // "number". commit() writes synchronously, so the number is stored before the handler
        // returns.
        oneButtonLayout.setOnClickListener(new OneButtonClickListener());
        twoButtonLayout = (RelativeLayout)findViewById(R.id.two_btn);
        twoButtonLayout.setOnClickListener(new TwoButtonClickListener());
        threeButtonLayout = (RelativeLayout)findViewById(R.id.three_btn);
        threeButtonLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), DialogSelectEmoji.class));
				editor.putInt("number", 3); 
				editor.commit();
			}
		});
        fourButtonLayout = (RelativeLayout)findViewById(R.id.four_btn);
        fourButtonLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), DialogSelectEmoji.class));
				editor.putInt("number", 4); 
				editor.commit();
			}
		});
        fiveButtonLayout = (RelativeLayout)findViewById(R.id.five_btn);
        fiveButtonLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), DialogSelectEmoji.class));
				editor.putInt("number", 5); 
				editor.commit();
			}
		});
        sixButtonLayout = (RelativeLayout)findViewById(R.id.six_btn);
        sixButtonLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), DialogSelectEmoji.class));
				editor.putInt("number", 6); 
				editor.commit();
			}
		});
        sevenButtonLayout = (RelativeLayout)findViewById(R.id.seven_btn);
        sevenButtonLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), DialogSelectEmoji.class));
				editor.putInt("number", 7); 
				editor.commit();
			}
		});
        eightButtonLayout = (RelativeLayout)findViewById(R.id.eight_btn);
        eightButtonLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), DialogSelectEmoji.class));
				editor.putInt("number", 8); 
				editor.commit();
			}
		});
        nineButtonLayout = (RelativeLayout)findViewById(R.id.nine_btn);
        nineButtonLayout.setOnClickListener(new NineButtonClickListener());
        zeroButtonLayout = (RelativeLayout)findViewById(R.id.zero_btn);
        zeroButtonLayout.setOnClickListener(new ZeroButtonClickListener());
        // A long press picks a photo for the key; its number (0–9) is the request code that
        // onActivityResult expects.
        RelativeLayout[] keyLayouts = { zeroButtonLayout, oneButtonLayout, twoButtonLayout,
        		threeButtonLayout, fourButtonLayout, fiveButtonLayout, sixButtonLayout,
        		sevenButtonLayout, eightButtonLayout, nineButtonLayout };
        for(int number=0; number<keyLayouts.length; number++){
        	final int keyNumber = number;
        	keyLayouts[number].setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), keyNumber);
					return true;
				}
			});
        }
        // Only style 1 replaces the layout's key sizes and positions with computed ones.
        if(styleSetting==1){
        	applyLayoutSizes();
        }
	}
	
	/**
	 * Makes each key a square of LayoutMetrics.getButtonSize pixels, then places it by left and
	 * top margins from LayoutMetrics.getButtonPositions. Both arrays run one to nine, then zero,
	 * so index i pairs each key with its own position. The cast assumes each key's parent is a
	 * RelativeLayout; right and bottom margins are set to 0.
	 */
	private void applyLayoutSizes(){
        RelativeLayout[] buttonLayouts = { oneButtonLayout, twoButtonLayout,threeButtonLayout, 
        		fourButtonLayout, fiveButtonLayout, sixButtonLayout, sevenButtonLayout, eightButtonLayout,
        		nineButtonLayout, zeroButtonLayout } ;
        for(int index=0; index<buttonLayouts.length;index++){
	        	RelativeLayout iconItemLayout=buttonLayouts[index];
	        	iconItemLayout.getLayoutParams().height=
	        			LayoutMetrics.getButtonSize(this);
	        	iconItemLayout.getLayoutParams().width=
	        			LayoutMetrics.getButtonSize(this);
	        }
        ButtonPositions positions = LayoutMetrics.getButtonPositions(this);
        ButtonPosition[] buttonPositions =  { positions.oneButton, 
        		positions.twoButton, positions.threeButton, 
        		positions.fourButton, positions.fiveButton, positions.sixButton, 
        		positions.sevenButton, positions.eightButton, positions.nineButton,
        		positions.zeroButton } ;
        for(int index=0; index<buttonPositions.length; index++){
	        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
	        		buttonLayouts[index].getLayoutParams();
	        ButtonPosition position=buttonPositions[index];
	        params.setMargins(position.leftMargin, position.topMargin, 0, 0);
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// First phase: a request code below 10 is the key number from a long press, and the picked
		// image is sent on to the cropper.
		if(intent!=null&&intent.getData()!=null&& resultCode==RESULT_OK &&requestCode < 10){
			if(intent!=null&&intent.getData()!=null){
				
				Bitmap sourceBmp;
				Uri inputuri = intent.getData();
				File file = new File(Environment.getExternalStorageDirectory() + "/zipo_love_keypad");
		        file.mkdirs();
		        // The circle drawable is decoded only to read its size. That size caps the crop,
		        // so with a 200×200 circle the cropped result is at most 200×200.
		        sourceBmp = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.circle);
		        int width = sourceBmp.getWidth();
		        int height = sourceBmp.getHeight();
		        // The crop goes to a per-key file on external storage, for example
		        // lockscreen_3.png for key 3.
		        Uri outUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() 
		        		+ "/zipo_love_keypad/lockscreen_"+requestCode+".png"));
		        // Forces a square crop and starts it with the key number plus 10. Key 3 comes back
		        // as request 13, which sends the result to the second phase below.
		        ImageCropper.of(inputuri, outUri).withAspectRatio(1.0F, 1.0F).withMaxResultSize(width, height).start(this, requestCode + 10);
			}
        }
		// Second phase: a request code of 10 or more is a finished crop for key (requestCode −
		// 10).
		if (resultCode == RESULT_OK && requestCode >= 10) {
            
            Uri resultUri = ImageCropper.getOutput(intent);
            // The entry saved for the key is the path of the cropper's output Uri. The framed PNG
            // below is written to a file named from StorageUtils.externalPath and the key number.
            String filename = resultUri.getPath();
            try {
            	Bitmap backgroundBmp = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.circle);
            	Bitmap frameBmp = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.circle_border);
     	        
                InputStream in = getContentResolver().openInputStream(resultUri);
                Bitmap fgBmp = BitmapFactory.decodeStream(in);
                in.close();
     	        // The photo is scaled to a square 4 px narrower than the border image, and the
     	        // circle to the same size. With a 200 px border, both become 196×196.
     	        fgBmp = Bitmap.createScaledBitmap(fgBmp, frameBmp.getWidth()-4, frameBmp.getWidth()-4, true);
     	        backgroundBmp = Bitmap.createScaledBitmap(backgroundBmp, fgBmp.getWidth(), fgBmp.getWidth(), true);
     	        // The canvas is the border's full size. The photo is drawn at (2, 2), which leaves
     	        // a 2 px margin on each side: 2 + 196 + 2 = 200.
     	        Bitmap mutableBitmap = Bitmap.createBitmap(frameBmp.getWidth() , frameBmp.getHeight(), fgBmp.getConfig() != null ? fgBmp.getConfig() : Bitmap.Config.ARGB_8888);
     	        Canvas canvas = new Canvas(mutableBitmap);
     	        canvas.drawBitmap(fgBmp, 2, 2, null); 
     	        Paint paint = new Paint();  
     	        // DST_ATOP gives the result the circle's alpha. The photo is kept only inside the
     	        // circle, and the circle's colour shows wherever the photo is transparent.
     	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
     	        canvas.drawBitmap(backgroundBmp, 2, 2, paint); 
     	        // ADD sums the border's colour and alpha onto the masked photo, so the ring is
     	        // laid over its edge.
     	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
     	        canvas.drawBitmap(frameBmp, 0, 0, paint); 
     	        
            	FileOutputStream out = new FileOutputStream(StorageUtils.externalPath 
		        		+ "/zipo_love_keypad/lockscreen_"+ (requestCode-10) + ".png");
     	        // PNG is lossless, so the quality value of 100 has no effect on the output.
     	        mutableBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
     	        out.close();
                    
            }catch (IOException e) {
                // Nothing framed was written, so the key keeps its image.
                e.printStackTrace();
                return;
            }
            // Turns the request code back into the key number: 13 becomes key 3. Only 0–9 match a
            // case.
            int buttonNum = requestCode-10;
            if(filename!=null&&buttonNum<11){
	            switch(buttonNum){
		        case 0:
		        	btnImageZero = filename;
		        	break;
		        case 1:
		        	btnImageOne = filename;
		        	break;
		        case 2:
		        	btnImageTwo = filename;
		        	break;
		        case 3:
		        	btnImageThree = filename;
		        	break;
		        case 4:
		        	btnImageFour = filename;
		        	break;
		        case 5:
		        	btnImageFive = filename;
		        	break;
		        case 6:
		        	btnImageSix = filename;
		        	break;
		        case 7:
		        	btnImageSeven = filename;
		        	break;
		        case 8:
		        	btnImageEight = filename;
		        	break;
		        case 9:
		        	btnImageNine = filename;
		        	break;
	            }
            }
            
            // Saves all ten entries, with the new path in its slot, in the order one to nine, then
            // zero.
            editor.putString("list_image_btns", btnImageOne+":"
            		+btnImageTwo+":"
            		+btnImageThree+":"
            		+btnImageFour+":"
            		+btnImageFive+":"
            		+btnImageSix+":"
            		+btnImageSeven+":"
            		+btnImageEight+":"
            		+btnImageNine+":"
            		+btnImageZero);
            editor.commit();
        } else if (resultCode == ImageCropper.RESULT_ERROR) {
            ImageCropper.getError(intent);
        }
	}
	
	/**
	 * Each named listener, like each anonymous one in onCreate, differs only in the fixed key
	 * number it commits under "number".
	 */
	class OneButtonClickListener implements OnClickListener{
		@Override
		public void onClick(View view) {
			startActivity(new Intent(getApplicationContext(), DialogSelectEmoji.class));
			editor.putInt("number", 1); 
			editor.commit();
		}
	}
	class TwoButtonClickListener implements OnClickListener{
		@Override
		public void onClick(View view) {
			startActivity(new Intent(getApplicationContext(), DialogSelectEmoji.class));
			editor.putInt("number", 2); 
			editor.commit();
		}
	}
	class NineButtonClickListener implements OnClickListener{
		@Override
		public void onClick(View view) {
			startActivity(new Intent(getApplicationContext(), DialogSelectEmoji.class));
			editor.putInt("number", 9); 
			editor.commit();
		}
	}
	class ZeroButtonClickListener implements OnClickListener{
		@Override
		public void onClick(View view) {
			startActivity(new Intent(getApplicationContext(), DialogSelectEmoji.class));
			editor.putInt("number", 0); 
			editor.commit();
		}
	}
	
	
	/**
	 * Does not call super, so the default finish is skipped. NEW_TASK together with CLEAR_TASK
	 * clears the current task, this activity included, before the main activity starts.
	 */
	@SuppressLint("WrongConstant")
	@Override
    public void onBackPressed(){
    	returningToMain = true;
    	Intent myIntent = new Intent(getApplication(), 
				MainActivityV1.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(myIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        
    }

    // Restarts the main activity and exits the process when the heap is nearly full
    @Override
    public void onDestroy() {
      // Sizes are in MB. With a maximum of 256 and 240 in use, 16 is below 256/8 = 32, so the
      // process is restarted.
      Long maxMem = Runtime.getRuntime().maxMemory()/1024/1024;
      Long totalMem = Runtime.getRuntime().totalMemory()/1024/1024;
      if (maxMem - totalMem < (maxMem/8)){ // Check for available memory
          startActivity(new Intent(appContext, MainActivityV1.class)); // Launch main activity
          System.exit(0); // Terminate current process
      }
      super.onDestroy();
    }
    
    
    @Override
    protected void onResume() {

    	super.onResume();
    	// Reads the list from preferences again instead of relying on the fields, so any change
    	// saved while this activity was paused is shown. Like onCreate, it needs at least ten
    	// entries.
    	String imageList = prefs.getString("list_image_btns", "");
    	String[] imageArray = imageList.split(":");
    	if(imageArray.length>9){
	        btnImageOne = imageArray[0];
	        btnImageTwo = imageArray[1];
	        btnImageThree = imageArray[2];
	        btnImageFour = imageArray[3];
	        btnImageFive = imageArray[4];
	        btnImageSeven = imageArray[6];
	        btnImageSix = imageArray[5];
	        btnImageEight = imageArray[7];
	        btnImageNine = imageArray[8];
	        btnImageZero = imageArray[9];  
        }
    	// Each entry is either an image file path or a drawable resource id. An entry that is
    	// neither, such as the path of a deleted image, gives the key its default emoji.
    	if(!btnImageOne.equals("None")&&btnImageOne!=null){
	    	File imgFile = new  File(btnImageOne);
			if(imgFile.exists()){               
		    	Drawable d = Drawable.createFromPath(btnImageOne);
		    	oneButtonLayout.setBackgroundDrawable(d);
			}
			else{
				try{
					oneButtonLayout.setBackgroundResource(Integer.parseInt(btnImageOne));
				}catch(Exception e){
					oneButtonLayout.setBackgroundResource(R.drawable.emoji_1);
				}
			}
    	} else{
    		oneButtonLayout.setBackgroundResource(R.drawable.emoji_1);
    	}
    	if(!btnImageTwo.equals("None")&&btnImageTwo!=null){
	    	File imgFile = new  File(btnImageTwo);
			if(imgFile.exists()){               
		    	Drawable d = Drawable.createFromPath(btnImageTwo);
		    	twoButtonLayout.setBackgroundDrawable(d);
			}
			else{
				try{
					twoButtonLayout.setBackgroundResource(Integer.parseInt(btnImageTwo));
				}catch(Exception e){
					twoButtonLayout.setBackgroundResource(R.drawable.emoji_2);
				}
			}
    	}
		else{
    		twoButtonLayout.setBackgroundResource(R.drawable.emoji_2);
    	}
    	if(!btnImageThree.equals("None")&&btnImageThree!=null){
	    	File imgFile = new  File(btnImageThree);
			if(imgFile.exists()){               
		    	Drawable d = Drawable.createFromPath(btnImageThree);
		    	threeButtonLayout.setBackgroundDrawable(d);
			}
			else{
				try{
					threeButtonLayout.setBackgroundResource(Integer.parseInt(btnImageThree));
				}catch(Exception e){
					threeButtonLayout.setBackgroundResource(R.drawable.emoji_3);
				}
			}
    	} else{
    		threeButtonLayout.setBackgroundResource(R.drawable.emoji_3);
    	}
    	if(!btnImageFour.equals("None")&&btnImageFour!=null){
	    	File imgFile = new  File(btnImageFour);
			if(imgFile.exists()){               
		    	Drawable d = Drawable.createFromPath(btnImageFour);
		    	fourButtonLayout.setBackgroundDrawable(d);
			}
			else{
				try{
					fourButtonLayout.setBackgroundResource(Integer.parseInt(btnImageFour));
				}catch(Exception e){
					fourButtonLayout.setBackgroundResource(R.drawable.emoji_4);
				}
			}
    	} else{
    		fourButtonLayout.setBackgroundResource(R.drawable.emoji_4);
    	}
    	if(!btnImageFive.equals("None")&&btnImageFive!=null){
	    	File imgFile = new  File(btnImageFive);
			if(imgFile.exists()){               
		    	Drawable d = Drawable.createFromPath(btnImageFive);
		    	fiveButtonLayout.setBackgroundDrawable(d);
			}
			else{
				try{
					fiveButtonLayout.setBackgroundResource(Integer.parseInt(btnImageFive));
				}catch(Exception e){
					fiveButtonLayout.setBackgroundResource(R.drawable.emoji_5);
				}
			}
    	} else{
    		fiveButtonLayout.setBackgroundResource(R.drawable.emoji_5);
    	}
    	if(!btnImageSix.equals("None")&&btnImageSix!=null){
	    	File imgFile = new  File(btnImageSix);
			if(imgFile.exists()){               
		    	Drawable d = Drawable.createFromPath(btnImageSix);
		    	sixButtonLayout.setBackgroundDrawable(d);
			}
			else{
				try{
					sixButtonLayout.setBackgroundResource(Integer.parseInt(btnImageSix));
				}catch(Exception e){
					sixButtonLayout.setBackgroundResource(R.drawable.emoji_6);
				}
			}
    	} else{
    		sixButtonLayout.setBackgroundResource(R.drawable.emoji_6);
    	}
    	if(!btnImageSeven.equals("None")&&btnImageSeven!=null){
	    	File imgFile = new  File(btnImageSeven);
			if(imgFile.exists()){               
		    	Drawable d = Drawable.createFromPath(btnImageSeven);
		    	sevenButtonLayout.setBackgroundDrawable(d);
			}
			else{
				try{
					sevenButtonLayout.setBackgroundResource(Integer.parseInt(btnImageSeven));
				}catch(Exception e){
					sevenButtonLayout.setBackgroundResource(R.drawable.emoji_7);
				}
			}
    	} else{
    		sevenButtonLayout.setBackgroundResource(R.drawable.emoji_7);
    	}
    	if(!btnImageEight.equals("None")&&btnImageEight!=null){
	    	File imgFile = new  File(btnImageEight);
			if(imgFile.exists()){               
		    	Drawable d = Drawable.createFromPath(btnImageEight);
		    	eightButtonLayout.setBackgroundDrawable(d);
			}
			else{
				try{
					eightButtonLayout.setBackgroundResource(Integer.parseInt(btnImageEight));
				}catch(Exception e){
					eightButtonLayout.setBackgroundResource(R.drawable.emoji_8);
				}
			}
    	} else{
    		eightButtonLayout.setBackgroundResource(R.drawable.emoji_8);
    	}
    	if(!btnImageNine.equals("None")&&btnImageNine!=null){
	    	File imgFile = new  File(btnImageNine);
			if(imgFile.exists()){               
		    	Drawable d = Drawable.createFromPath(btnImageNine);
		    	nineButtonLayout.setBackgroundDrawable(d);
			}
			else{
				try{
					nineButtonLayout.setBackgroundResource(Integer.parseInt(btnImageNine));
				}catch(Exception e){
					nineButtonLayout.setBackgroundResource(R.drawable.emoji_9);
				}
			}
    	} else{
    		nineButtonLayout.setBackgroundResource(R.drawable.emoji_9);
    	}
    	if(!btnImageZero.equals("None")&&btnImageZero!=null){
	    	File imgFile = new  File(btnImageZero);
			if(imgFile.exists()){               
		    	Drawable d = Drawable.createFromPath(btnImageZero);
		    	zeroButtonLayout.setBackgroundDrawable(d);
			}
			else{
				try{
					zeroButtonLayout.setBackgroundResource(Integer.parseInt(btnImageZero));
				}catch(Exception e){
					zeroButtonLayout.setBackgroundResource(R.drawable.emoji_0);
				}
			}
    	} else{
    		zeroButtonLayout.setBackgroundResource(R.drawable.emoji_0);
    	}
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // Runs only when the window loses focus, for example when the status bar is pulled down.
	    // It collapses the bar through StatusBarManager.collapse found by reflection. Any failure,
	    // such as a missing method or a denied call, is caught and ignored, and the window stays
	    // as it is.
	    if (!hasFocus) {
	        // Collapse the status bar through the hidden StatusBarManager API
	        try {
	                Object statusBarService = this.getSystemService("status_bar");
	                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
	                Method collapse = statusbarManager.getMethod("collapse");
	                collapse.setAccessible(true);
	                collapse.invoke(statusBarService);
	                return;
	        } catch (Exception e) {
	        }
	    }
	}
	
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}
	
	 @Override
	  protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	      }

	
	
}
