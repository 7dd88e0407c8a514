// Stand-in for the image cropper library's crop screen: crops the centre of the source image to the
// asked ratio, scales it down to the maximum size, writes it as PNG to the destination and finishes.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {

    /**
     * This stub crops without showing anything: uCrop's crop screen lets the user move and scale
     * the crop area before saving, while this one finishes at once with a centre crop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent result = new Intent();
        try {
            Uri destination = request.getParcelableExtra(ImageCropper.EXTRA_OUTPUT);
            Bitmap cropped = crop(request);
            try (OutputStream out = "file".equals(destination.getScheme())
                    ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination)) {
                // This stub always writes PNG, whereas uCrop writes JPEG at quality 90 unless told
                // otherwise.
                if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Cannot write " + destination);
                }
            }
            result.putExtra(ImageCropper.EXTRA_OUTPUT, destination);
            setResult(RESULT_OK, result);
        } catch (Exception | OutOfMemoryError e) {
            result.putExtra(ImageCropper.EXTRA_ERROR, e);
            setResult(ImageCropper.RESULT_ERROR, result);
        }
        finish();
    }

    private Bitmap crop(Intent request) throws IOException {
        Uri source = request.getParcelableExtra(ImageCropper.EXTRA_INPUT);
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IOException("Cannot decode " + source);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        float ratioX = request.getFloatExtra(ImageCropper.EXTRA_RATIO_X, 0);
        float ratioY = request.getFloatExtra(ImageCropper.EXTRA_RATIO_Y, 0);
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.max(1, Math.round(height * ratioX / ratioY));
            } else {
                height = Math.max(1, Math.round(width * ratioY / ratioX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2,
                width, height);
        int maxWidth = request.getIntExtra(ImageCropper.EXTRA_MAX_WIDTH, 0);
        int maxHeight = request.getIntExtra(ImageCropper.EXTRA_MAX_HEIGHT, 0);
        float scale = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1, Math.min(maxWidth / (float) width, maxHeight / (float) height));
        }
        if (scale < 1) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }
}
