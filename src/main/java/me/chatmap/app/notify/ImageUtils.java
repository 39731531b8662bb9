/*
 * Prepares bitmaps for upload and display: toBase64 packs one as single-line JPEG text,
 * decodeOriented loads a file and turns it upright, and scaleBitmap resizes it with filtering.
 */
package me.chatmap.app.notify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ImageUtils {
    /**
     * The bitmap as Base64 JPEG text; null for no bitmap.
     */
    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; NO_WRAP keeps the Base64 text on one line with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Decodes an image file, turned upright as its EXIF orientation says.
     */
    public static Bitmap decodeOriented(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A missing tag reads as normal, and flipped or transposed orientations also fall through
        // to 0 degrees, so those bitmaps come back exactly as decoded.
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        // When BitmapFactory cannot decode the file it returns null, which is passed straight back
        // rather than rotated.
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For example, a 4000x3000 photo tagged ROTATE_90 comes back as 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
