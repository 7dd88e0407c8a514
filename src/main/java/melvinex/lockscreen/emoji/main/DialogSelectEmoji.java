package melvinex.lockscreen.emoji.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridLayout;
import android.widget.ImageView;

import melvinex.lockscreen.emoji.R;

/**
 * Emoji chooser for one key. ChangeButtonImageActivityV1 saves the key ("number", 1..9 or 0)
 * before this opens; a choice stores the emoji's drawable id in that key's field of
 * "list_image_btns" and closes.
 */
public class DialogSelectEmoji extends Activity {

	static final int[] EMOJIS = { R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3,
			R.drawable.emoji_4, R.drawable.emoji_5, R.drawable.emoji_6, R.drawable.emoji_7,
			R.drawable.emoji_8, R.drawable.emoji_9, R.drawable.emoji_0, R.drawable.emoji_6z };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Material_Light_Dialog);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_select_emoji);
		GridLayout grid = (GridLayout) findViewById(R.id.emoji_grid);
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		for (int emoji : EMOJIS) {
			ImageView image = new ImageView(this);
			image.setImageResource(emoji);
			image.setOnClickListener(new EmojiClickListener(emoji));
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.width = size;
			params.height = size;
			params.setMargins(8, 8, 8, 8);
			grid.addView(image, params);
		}
	}

	class EmojiClickListener implements OnClickListener {
		private final int emoji;

		EmojiClickListener(int emoji) {
			this.emoji = emoji;
		}

		@Override
		public void onClick(View view) {
			SharedPreferences prefs = getSharedPreferences(ChangeButtonImageActivityV1.PREFS_NAME, MODE_PRIVATE);
			String list = replaceField(prefs.getString("list_image_btns", ""),
					prefs.getInt("number", 1), String.valueOf(emoji));
			prefs.edit().putString("list_image_btns", list).commit();
			finish();
		}
	}

	/**
	 * Puts value in the field of key number (1..9 at 0..8, 0 at 9) of a ':'-joined list of ten.
	 * A list of fewer than ten fields counts as ten "None", as its readers take it.
	 */
	static String replaceField(String list, int number, String value) {
		String[] fields = { "None", "None", "None", "None", "None", "None", "None", "None", "None", "None" };
		String[] saved = list.split(":");
		if (saved.length > 9)
			System.arraycopy(saved, 0, fields, 0, 10);
		fields[number == 0 ? 9 : number - 1] = value;
		return TextUtils.join(":", fields);
	}
}
