package com.vellatec.platform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.vellatec.platform.photopicker.ApplicationCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bitmap reading, joining, merging and saving. Joined images go to getBitmapReadUtilsCachePath,
 * which holds nothing else; other saved bitmaps go to the image cache.
 */
public class BitmapReadUtils {
    /**
     * Sampling halves the image only while both sides stay at or above this value, so decoded
     * sides can be larger.
     */
    private static final int MAX_SIZE_2K = 2048;

    /** Directory of the joined images. */
    public static String getBitmapReadUtilsCachePath() {
        // The mkdirs result is ignored. If the directory can't be made, the later write fails and
        // save returns null.
        File dir = new File(ApplicationCache.getAppCachePath(), "JointImage");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Joins the images side by side (all scaled to the smallest height) or top to bottom (all
     * scaled to the smallest width), each turned upright by its EXIF rotation, and saves the result
     * as a JPEG in getBitmapReadUtilsCachePath. Unreadable files are skipped; null when none is
     * readable or the file can't be written.
     */
    public static String newJointMuchBitmapPath(ArrayList<String> paths, boolean isHorizontal) {
        List<Bitmap> bitmaps = new ArrayList<>();
        // The smallest height (horizontal) or width (vertical) among the readable images; every
        // image is scaled to it.
        int side = Integer.MAX_VALUE;
        for (String path : paths) {
            Bitmap bitmap = decode2KBitmapFromFile(path);
            if (bitmap == null) continue;
            int degree = readPictureDegree(path);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // The rotated copy replaces the decoded bitmap, so every size below is upright.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            bitmaps.add(bitmap);
            // Measured after rotation, so an image turned by 90 or 270 degrees contributes its
            // other side.
            side = Math.min(side, isHorizontal ? bitmap.getHeight() : bitmap.getWidth());
        }
        if (bitmaps.isEmpty()) return null;
        int length = 0;
        for (Bitmap bitmap : bitmaps) {
            // Integer division truncates. For example, a 1000x750 image at side 500 gets 666. The
            // same expression places each image below, so the offsets add up to this length.
            length += isHorizontal ? bitmap.getWidth() * side / bitmap.getHeight() : bitmap.getHeight() * side / bitmap.getWidth();
        }
        // ARGB_8888 uses 4 bytes a pixel. Three 2000x1500 images side by side make 6000x1500,
        // about 36 MB.
        Bitmap joint = isHorizontal ? Bitmap.createBitmap(length, side, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(side, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(joint);
        int offset = 0;
        for (Bitmap bitmap : bitmaps) {
            if (isHorizontal) {
                int width = bitmap.getWidth() * side / bitmap.getHeight();
                // A null source rect draws the whole bitmap, stretched into the destination.
                canvas.drawBitmap(bitmap, null, new Rect(offset, 0, offset + width, side), null);
                offset += width;
            } else {
                int height = bitmap.getHeight() * side / bitmap.getWidth();
                canvas.drawBitmap(bitmap, null, new Rect(0, offset, side, offset + height), null);
                offset += height;
            }
        }
        String path = getBitmapReadUtilsCachePath() + "/joint_" + System.currentTimeMillis() + ".jpg";
        return save(joint, Bitmap.CompressFormat.JPEG, path);
    }

    /** The image decoded to at most about 2048 px a side; null when it can't be decoded. */
    public static Bitmap decode2KBitmapFromFile(String path) {
        return decodeSampledBitmapFromFile(path, MAX_SIZE_2K, MAX_SIZE_2K, null);
    }

    /**
     * Full-size decode with no sampling; null when the file can't be decoded.
     */
    public static Bitmap readFileToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least
     * reqWidth x reqHeight; config, when given, is the preferred pixel format.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // For example, 4096x4096 with a request of 2048 gives a sample size of 2 and decodes to
        // 2048x2048. An unreadable file leaves outWidth at -1, so the loop never runs and the
        // second decode returns null.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // This is only a preference; the decoder may choose another config.
        if (config != null) options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A copy of bg with overlay drawn over it, stretched to bg's size. */
    public static Bitmap mergeBitmap(Bitmap bg, Bitmap overlay) {
        // The copy leaves bg unchanged and is mutable, so a Canvas can draw on it.
        Bitmap result = bg.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(overlay, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        return result;
    }

    /**
     * Saves the bitmap as a new PNG in the image cache, named after name plus a time stamp, and
     * returns its path (null when it can't be written).
     */
    public static String savePNGToSD(Bitmap bitmap, String name) {
        // name goes into the path as given, so it must not contain a separator.
        String path = ApplicationCache.getImageCachePath() + "/" + name + "_" + System.currentTimeMillis() + ".png";
        return save(bitmap, Bitmap.CompressFormat.PNG, path);
    }

    /** The EXIF rotation of the image in degrees: 0, 90, 180 or 270. */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL. Flipped and transposed orientations also
            // fall through to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // EXIF that can't be read counts as upright.
            LogUtil.e("BitmapReadUtils", path, e);
            return 0;
        }
    }

    private static String save(Bitmap bitmap, Bitmap.CompressFormat format, String path) {
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100; the PNG format ignores the quality value.
            bitmap.compress(format, 100, out);
            return path;
        } catch (IOException e) {
            LogUtil.e("BitmapReadUtils", path, e);
            return null;
        }
    }
}
