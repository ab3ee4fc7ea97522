// Stand-in for cn.bmob.v3.datatype.BmobFile (Bmob backend SDK): "uploading" keeps a copy of the file in this machine's file store.
package cn.bmob.v3.datatype;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.UUID;

public class BmobFile implements Serializable {
    private final File file;
    private String url;

    public BmobFile(File file) {
        this.file = file;
    }

    /** Copies the file into the store folder; the listener hears progress 100 and done on the main thread. */
    public void uploadblock(final UploadFileListener listener) {
        BmobException error = null;
        try {
            File folder = new File(System.getProperty("java.io.tmpdir"), "bmob-files/" + UUID.randomUUID());
            Files.createDirectories(folder.toPath());
            File stored = new File(folder, file.getName());
            Files.copy(file.toPath(), stored.toPath());
            url = stored.toURI().toString();
        } catch (IOException e) {
            error = new BmobException(9016, "upload failed: " + e);
        }
        final BmobException e = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (e == null) {
                // Progress comes once, at 100, where the SDK reports it as the upload goes.
                listener.onProgress(100);
            }
            listener.done(e);
        });
    }

    public String getFileUrl() {
        return url;
    }
}
