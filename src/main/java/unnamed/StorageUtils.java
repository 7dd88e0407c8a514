/*
 * Picks a base storage directory when the class loads and decodes downscaled bitmaps from app
 * assets. The static initializer uses the external storage path when it is mounted and the app's
 * internal files directory otherwise. The UMMoka constants are relative paths that begin with a
 * separator, so they can be appended to basePath. Loading the class calls
 * UILApplicationV1.getInstance() to resolve the internal path.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;

import melvinex.lockscreen.emoji.wallpaper.UILApplicationV1;

public final class StorageUtils {

    public static final String lineSeparator;
    public static final String imageDirPath = File.separator + "UMMoka" + File.separator + "images" + File.separator;
    public static final String voiceDirPath = File.separator + "UMMoka" + File.separator + "voice" + File.separator;
    public static final String materialDirPath = File.separator + "UMMoka" + File.separator + "material" + File.separator;
    public static final String logDirPath = File.separator + "UMMoka" + File.separator + "Log" + File.separator;

    public static String externalPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * This is evaluated at class load as well, so both candidate paths exist before the static
     * block chooses one.
     */
    public static String internalPath = UILApplicationV1.getInstance().getApplicationContext().getFilesDir().getAbsolutePath();
    public static String basePath = "";

    /**
     * Decodes in two passes over two streams on the same asset. The first pass reads only the
     * dimensions, and the second decodes with a sample size from InSampleSizeCalculator. Every
     * failure returns null instead of throwing. For example, a sample size of 4 turns a 2000x1000
     * image into 500x250.
     */
    public static Bitmap decodeSampledBitmap(Context c, String fileNameWithPath, int reqW, int reqH) {
        Bitmap bitmap = null;
        InputStream oisForDecode = null;
        InputStream ois = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            AssetManager assets = c.getAssets();
            ois = assets.open(fileNameWithPath);

            // a second stream is needed because the first decode pass only reads the bounds
            try {
                oisForDecode = assets.open(fileNameWithPath);
            } catch (Exception e) {
                return bitmap;
            }

            try {
                // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills
                // outWidth and outHeight, which the calculator reads.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(oisForDecode, null, options);
                options.inSampleSize = InSampleSizeCalculator.calculateInSampleSize(options, reqW, reqH);
                // The flag must be cleared before the second pass, or that decode would also
                // return null.
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(ois, null, options);
            } catch (Exception e) {
                return bitmap;
            } finally {
                try {
                    if (oisForDecode != null) {
                        oisForDecode.close();
                    }

                    if (ois != null) {
                        ois.close();
                    }
                } catch (Exception e) {
                    return bitmap;
                }

            }

            return bitmap;
        } catch (Exception e) {
            // A failure opening the first stream, such as a missing asset, ends here and returns
            // null.
            return bitmap;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {

                }

            }

        }
    }

    static {
        // Java runs the static field initializers and this block in source order, so externalPath
        // and internalPath are already set when one of them is chosen.
        lineSeparator = System.getProperty("line.separator");
        basePath = "";

        // Without mounted external storage, the files go under the app's internal files directory.
        boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isSDPresent) {
            basePath = externalPath;
        } else {
            basePath = internalPath;
        }
    }
}
