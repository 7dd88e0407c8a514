// Stand-in for the app's obfuscated image-loading entry point (Picasso's with/load/into): hands on to Picasso 2.5.2.
package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class ImageLoader2 {
    private ImageLoader2() {
    }

    /** Picasso for the context: load(url).into(imageView) fetches and shows the image. */
    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
