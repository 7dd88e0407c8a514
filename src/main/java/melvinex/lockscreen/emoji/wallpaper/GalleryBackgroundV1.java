/*
 * Acts only as a launcher. On creation it opens SimpleImageActivityV1 with fragment index 2 in its
 * extras. On back it sets ChangeButtonImageActivityV1.returningToMain to true after the default
 * back handling.
 */
package melvinex.lockscreen.emoji.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import melvinex.lockscreen.emoji.main.ChangeButtonImageActivityV1;

public class GalleryBackgroundV1 extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, SimpleImageActivityV1.class);
		intent.putExtra("com.securesolution.app.lockscreen.ic_gallery.FRAGMENT_INDEX", 2);
		startActivity(intent);
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ChangeButtonImageActivityV1.returningToMain= true;
    }
}
