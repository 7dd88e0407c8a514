/*
 * Replacement for Universal Image Loader's decoder (written from its callers): reads the size,
 * subsamples toward the target size (EXACTLY also scales down to fit it), decodes with the
 * options' settings and turns the image by its EXIF orientation.
 */
package com.nostra13.universalimageloader.core.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.L;

import java.io.IOException;
import java.io.InputStream;

public class BaseImageDecoder {

    private final boolean writeLogs;

    public BaseImageDecoder(boolean writeLogs) {
        this.writeLogs = writeLogs;
    }

    /** The decoded bitmap, or null when the data is no image. */
    public Bitmap decode(String imageUri, BaseImageDownloader downloader, ImageSize targetSize,
                         DisplayImageOptions options) throws IOException {
        int rotation = 0;
        boolean flip = false;
        // Unlike Universal Image Loader's decoder, which reads EXIF only for JPEG images from file
        // URIs, this stub reads the orientation of any image it decodes.
        if (options.considerExifParams) {
            int orientation = readOrientation(downloader, imageUri);
            flip = orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                    || orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL || orientation == ExifInterface.ORIENTATION_TRANSVERSE;
            // A mirrored orientation is a horizontal flip followed by the turn.
            rotation = orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_TRANSVERSE ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 || orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 || orientation == ExifInterface.ORIENTATION_TRANSPOSE ? 270 : 0;
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = downloader.getStream(imageUri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0 || bounds.outMimeType == null) {
            return null;
        }
        boolean turned = rotation == 90 || rotation == 270;
        int width = turned ? bounds.outHeight : bounds.outWidth;
        int height = turned ? bounds.outWidth : bounds.outHeight;

        BitmapFactory.Options decoding = new BitmapFactory.Options();
        decoding.inPreferredConfig = options.decodingOptions.inPreferredConfig;
        decoding.inMutable = options.decodingOptions.inMutable;
        decoding.inSampleSize = options.imageScaleType == ImageScaleType.NONE ? 1
                : ImageSizeUtils.computeImageSampleSize(width, height, targetSize);
        if (writeLogs && decoding.inSampleSize > 1) {
            L.d("Subsample %dx%d by %d for %s", width, height, decoding.inSampleSize, imageUri);
        }
        in = downloader.getStream(imageUri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, decoding);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        // This stub always fits the image inside the target, whereas the library's scale also
        // depends on the view's scale type and fills the target for cropping views.
        if (options.imageScaleType == ImageScaleType.EXACTLY) {
            int w = turned ? bitmap.getHeight() : bitmap.getWidth();
            int h = turned ? bitmap.getWidth() : bitmap.getHeight();
            float scale = Math.min((float) targetSize.width / w, (float) targetSize.height / h);
            if (scale < 1) {
                matrix.postScale(scale, scale);
            }
        }
        if (flip) {
            matrix.postScale(-1, 1);
        }
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (matrix.isIdentity()) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    private static int readOrientation(BaseImageDownloader downloader, String imageUri) {
        try {
            InputStream in = downloader.getStream(imageUri);
            try {
                return new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
