/*
 * Hosts WallpaperPickerFragment in the window's content view and gives it the launching intent's
 * extras as arguments. On back it sets ChangeButtonImageActivityV1.returningToMain to true.
 */
package melvinex.lockscreen.emoji.wallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import melvinex.lockscreen.emoji.main.ChangeButtonImageActivityV1;

public class SimpleImageActivityV1 extends FragmentActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent().getIntExtra("com.securesolution.app.lockscreen.ic_gallery.FRAGMENT_INDEX", 0);
		String tag = WallpaperPickerFragment.class.getSimpleName();
		// The lookup by the class's simple name finds a fragment the fragment manager restored
		// after recreation, so a new one is built only when none exists.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			fragment = new WallpaperPickerFragment();
			fragment.setArguments(getIntent().getExtras());
		}
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag).commit();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ChangeButtonImageActivityV1.returningToMain = true;
	}


}
