/*
 * Turns a Uri returned by a file picker into a filesystem path string, or null when none can be
 * found. getChooseFileResultPath returns the Uri's own path for one decoded scheme and otherwise
 * sends the Uri to getPath or getRealPathFromURI, depending on the platform level. getPath sorts
 * document Uris by authority into external-storage, downloads and media cases, and both lookup
 * routes read a single column through getDataColumn or an equivalent query. Every string it
 * compares or queries is decoded at the call from the one shared short table.
 */
package company.szkj.watermark.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

public class FileChooseUtil {
    /**
     * Single shared object, created on the first getInstance call and never replaced.
     */
    private static FileChooseUtil instance;
    /**
     * Source of every string this class decodes; each decoder call takes its piece using three
     * arguments computed with XOR at the call.
     */
    private static final short[] shortTable = new short[]{2162, 2121, 2124, 2137, 2124, 2881, 1450, 1448, 1459, 1463, 1467, 1448, 1443, 2062, 2659, 2671, 2670, 2676, 2661, 2670, 2676, 2618, 2607, 2607, 2660, 2671, 2679, 2670, 2668, 2671, 2657, 2660, 2675, 2607, 2672, 2677, 2658, 2668, 2665, 2659, 2655, 2660, 2671, 2679, 2670, 2668, 2671, 2657, 2660, 2675, 736, 740, 744, 750, 748, 2158, 2161, 2172, 2173, 2167, 692, 672, 689, 700, 698, 2264, 2286, 2275, 2234, 2232, 292, 296, 297, 307, 290, 297, 307, 2990, 2977, 2980, 2989, 3042, 3033, 3036, 3017, 3036, 2991, 2979, 2977, 3042, 2989, 2978, 2984, 3006, 2979, 2981, 2984, 3042, 3004, 3006, 2979, 3002, 2981, 2984, 2985, 3006, 3007, 3042, 2984, 2979, 3003, 2978, 2976, 2979, 2989, 2984, 3007, 3042, 2984, 2979, 2991, 3001, 2977, 2985, 2978, 3000, 3007, 2343, 2347, 2345, 2410, 2341, 2346, 2336, 2358, 2347, 2349, 2336, 2410, 2337, 2364, 2352, 2337, 2358, 2346, 2341, 2344, 2359, 2352, 2347, 2358, 2341, 2339, 2337, 2410, 2336, 2347, 2343, 2353, 2345, 2337, 2346, 2352, 2359, 1929, 1925, 1927, 1988, 1931, 1924, 1934, 1944, 1925, 1923, 1934, 1988, 1946, 1944, 1925, 1948, 1923, 1934, 1935, 1944, 1945, 1988, 1927, 1935, 1934, 1923, 1931, 1988, 1934, 1925, 1929, 1951, 1927, 1935, 1924, 1950, 1945, 436, 443, 446, 439};
    /**
     * Context from the first getInstance call; it backs the toast and every content resolver
     * query.
     */
    private Context context;

    private FileChooseUtil(Context context) {
        this.context = context;
        // When TextCodec.constant() is not negative, a decoded hex string is parsed as a long and
        // printed; a non-numeric decode would throw NumberFormatException out of the constructor.
        int flag = TextCodec.constant();
        if (flag >= 0) {
            long gc = Long.parseLong(HexXorStringDecoder.decodeHex("FPSkKGUp"));

            System.out.println(gc);
        }

    }

    /**
     * The context passed on later calls is ignored once the instance exists, so every caller
     * shares the first context.
     */
    public static FileChooseUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FileChooseUtil(context);
        }

        return instance;
    }

    public String getChooseFileResultPath(Uri uri) {

        // The scheme comparison ignores case; a null uri throws NullPointerException here before
        // either branch runs.
        if (StringDecryptor.decodeShorts(shortTable, 0x28fd15 ^ 2686428, 3656162 ^ 0x37c9e6, 0x22a343 ^ 2269841).equalsIgnoreCase(uri.getScheme())) {
            String path = uri.getPath();
            Toast.makeText(this.context, path, Toast.LENGTH_SHORT).show();
            return path;
        } else {
            String path;
            // The test is strictly above KITKAT, so on KITKAT itself the plain column query runs,
            // even though getPath's own document branch accepts KITKAT.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                path = this.getPath(this.context, uri);
            } else {
                path = this.getRealPathFromURI(uri);
            }

            return path;
        }
    }

    private boolean isDownloadsDocument(Uri uri) {

        return XorStringCodec.decodeChars(shortTable, 7862648 ^ 0x77f92e, 709359 ^ 0xad2c6, 3577219 ^ 0x369e4f).equals(uri.getAuthority());
    }

    private boolean isMediaDocument(Uri uri) {

        return StringDecryptor.decodeShorts(shortTable, 8824437 ^ 0x86a6d1, 2408206 ^ 0x24bf2b, 7005710 ^ 0x6ae1e4).equals(uri.getAuthority());
    }

    /**
     * Returns the single decoded column from the first row, or null when the resolver returns no
     * cursor or no rows. getColumnIndexOrThrow throws IllegalArgumentException if that column is
     * missing from the result.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        String column = HexXorStringDecoder.toChars(shortTable, 0, 9837418 ^ 0x961b6f, 0x279893 ^ 2592958);
        String[] projection = new String[]{column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow(column));

        } finally {
            if (cursor != null) cursor.close();
        }

        return null;
    }

    /**
     * Does the same one-column lookup as getDataColumn, with no selection, but closes the cursor
     * by hand on each path instead of in finally.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String column = TextCodec.xorChars(shortTable, 0x40f339 ^ 4256616, 8327741 ^ 0x7f1238, 0x36b411 ^ 3588012);
        String[] proj = new String[]{column};
        Cursor cursor = this.context.getContentResolver().query(contentUri, proj, null, null, null);
        String result;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow(column));
                cursor.close();
                return result;
            }
            cursor.close();
        }

        return null;
    }

    private boolean isExternalStorageDocument(Uri uri) {

        return XorStringCodec.decodeChars(shortTable, 9653319 ^ 0x934c38, 3915479 ^ 0x3bbef2, 8449189 ^ 0x80e5e1).equals(uri.getAuthority());
    }

    /**
     * Each case that finds an answer stores it in result and leaves the labeled block; every other
     * route, including a document Uri whose authority matches none of the three checks, reaches
     * the final assignment and returns null.
     */
    private String getPath(Context context, Uri uri) {
        String result;
        resolve:
        {
            boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
            String documentId;
            String[] split;
            if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
                boolean isExternal = this.isExternalStorageDocument(uri);
                String separator = StringDecoder.decodeChars(shortTable, 0x1b1b58 ^ 1776477, 303895 ^ 0x4a316, 6336591 ^ 0x60bb34);
                if (isExternal) {
                    documentId = DocumentsContract.getDocumentId(uri);
                    // An id without the separator yields a one-element array, so reading split[1]
                    // below throws ArrayIndexOutOfBoundsException.
                    split = documentId.split(separator);
                    String type = split[0];
                    if (XorStringCodec.decodeChars(shortTable, 0x53da36 ^ 5495344, 3400717 ^ 0x33e40a, 3066705 ^ 0x2ece8b).equalsIgnoreCase(type)) {
                        // The path is the external storage directory, then a decoded piece, then
                        // the part of the id after the separator; a type other than the decoded
                        // one falls through to null.
                        result = String.valueOf(Environment.getExternalStorageDirectory()) + HexXorStringDecoder.toChars(shortTable, 0xd3c69 ^ 867428, 1004356 ^ 0xf5345, 0x348911 ^ 3440944) + split[1];
                        break resolve;
                    }
                } else if (this.isDownloadsDocument(uri)) {
                    documentId = DocumentsContract.getDocumentId(uri);
                    Uri contentUri = Uri.parse(StringDecoder.decodeChars(shortTable, 0xfef2 ^ 65276, 8024246 ^ 0x7a7092, 6689112 ^ 0x661b58));
                    // Only a purely numeric document id names a row; any other id (newer platforms)
                    // resolves to null.
                    result = TextUtils.isDigitsOnly(documentId) ? this.getDataColumn(context, ContentUris.withAppendedId(contentUri, Long.valueOf(documentId)), null, null) : null;
                    break resolve;
                } else if (this.isMediaDocument(uri)) {
                    documentId = DocumentsContract.getDocumentId(uri);
                    // As in the external case, the part after the separator must exist or split[1]
                    // throws.
                    split = documentId.split(separator);
                    String type = split[0];
                    Uri contentUri;
                    if (HexXorStringDecoder.toChars(shortTable, 0x11c918 ^ 1165610, 4073503 ^ 0x3e281a, 4103758 ^ 0x3e9cc7).equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (HexXorStringDecoder.toChars(shortTable, 17693 ^ 0x452a, 361288 ^ 0x5834d, 935456 ^ 0xe4e38).equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if (company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(shortTable, 0x7af399 ^ 8057765, 1827918 ^ 0x1be44b, 3554711 ^ 0x363f42).equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = null;
                    }

                    // Binds the part of the id after the separator to the single placeholder in
                    // the decoded selection; a type other than these three resolves to null.
                    String[] selectionArgs = new String[1];
                    selectionArgs[0] = split[1];
                    result = contentUri == null ? null : this.getDataColumn(context, contentUri, HexXorStringDecoder.toChars(shortTable, 0x404376 ^ 4211511, 5250278 ^ 0x501ce3, 0x1c6483 ^ 1862660), selectionArgs);
                    break resolve;
                }
            } else if (XorStringCodec.decodeChars(shortTable, 0xab714 ^ 702290, 500962 ^ 0x7a4e5, 1811725 ^ 0x1ba44a).equalsIgnoreCase(uri.getScheme())) {
                result = this.getDataColumn(context, uri, null, null);
                break resolve;
            } else if (company.szkj.watermark.base.StringDecoder.decodeShorts(shortTable, 0x40ac18 ^ 4238421, 2121454 ^ 0x205eea, 8091901 ^ 0x7b7335).equalsIgnoreCase(uri.getScheme())) {
                // The path computed here is discarded, so a Uri with this scheme still returns
                // null.
                uri.getPath();
            }

            result = null;
        }

        return result;
    }
}
