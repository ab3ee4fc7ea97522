// Stand-in for share2.FileUtil (Share2 library, gdut.bsx.share2 upstream): the Uri a file is handed on with.
package share2;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUtil {
    public static Uri getFileUri(Context context, String mimeType, File file) {
        return Uri.fromFile(file);
    }
}
