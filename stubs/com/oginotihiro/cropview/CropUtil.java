// Stand-in for com.oginotihiro.cropview.CropUtil (CropView library): writes the cropped image out.
package com.oginotihiro.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropUtil {

    /** Writes the bitmap as a JPEG of the given quality to a file:// or content:// Uri; false if it could not. */
    public static boolean saveOutput(Context context, Uri saveUri, Bitmap croppedImage, int quality) {
        if (croppedImage == null) {
            return false;
        }
        try (OutputStream out = isFile(saveUri) ? new FileOutputStream(new File(saveUri.getPath()))
                : context.getContentResolver().openOutputStream(saveUri)) {
            return out != null && croppedImage.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    static InputStream openInput(Context context, Uri uri) throws FileNotFoundException {
        return isFile(uri) ? new FileInputStream(new File(uri.getPath()))
                : context.getContentResolver().openInputStream(uri);
    }

    private static boolean isFile(Uri uri) {
        return uri.getScheme() == null || "file".equals(uri.getScheme());
    }
}
