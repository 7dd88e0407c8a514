// Stand-in for the image cropper library (uCrop's calls): start opens unnamed.CropActivity, which
// crops for real and answers RESULT_OK with getOutput, or RESULT_ERROR with getError.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ImageCropper {
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT = "unnamed.ImageCropper.Input";
    static final String EXTRA_OUTPUT = "unnamed.ImageCropper.Output";
    static final String EXTRA_ERROR = "unnamed.ImageCropper.Error";
    static final String EXTRA_RATIO_X = "unnamed.ImageCropper.RatioX";
    static final String EXTRA_RATIO_Y = "unnamed.ImageCropper.RatioY";
    static final String EXTRA_MAX_WIDTH = "unnamed.ImageCropper.MaxWidth";
    static final String EXTRA_MAX_HEIGHT = "unnamed.ImageCropper.MaxHeight";

    private final Intent request = new Intent();

    private ImageCropper(Uri source, Uri destination) {
        request.putExtra(EXTRA_INPUT, source);
        request.putExtra(EXTRA_OUTPUT, destination);
    }

    /** A crop of the image at source, written as PNG to destination. */
    public static ImageCropper of(Uri source, Uri destination) {
        return new ImageCropper(source, destination);
    }

    /** Crops the centre of the image to x:y. */
    public ImageCropper withAspectRatio(float x, float y) {
        request.putExtra(EXTRA_RATIO_X, x);
        request.putExtra(EXTRA_RATIO_Y, y);
        return this;
    }

    /** Scales the crop down to fit within width x height. */
    public ImageCropper withMaxResultSize(int width, int height) {
        request.putExtra(EXTRA_MAX_WIDTH, width);
        request.putExtra(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    /** Opens the crop screen; its result comes to activity.onActivityResult under requestCode. */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(request).setClass(activity, CropActivity.class), requestCode);
    }

    /** The cropped image's Uri from a RESULT_OK result. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    /** The failure from a RESULT_ERROR result. */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
