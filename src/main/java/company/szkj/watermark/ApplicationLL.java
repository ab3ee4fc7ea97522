package company.szkj.watermark;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.vellatec.platform.photopicker.ApplicationCache;

import company.szkj.usersystem.LoginUser;
import company.szkj.usersystem.UserSystemUtils;
import company.szkj.watermark.model.ConfigInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The application: holds the logged-in user, the server config and the app's output folders.
 */
public class ApplicationLL extends Application {

    public static ApplicationLL instance;
    private static UserSystemUtils userSystemUtils;
    private LoginUser loginUser;
    public ConfigInfo configInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and getContext are valid only after this has run.
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static UserSystemUtils getUserSystemUtils() {
        // The object is created on first use and then reused.
        if (userSystemUtils == null) {
            userSystemUtils = new UserSystemUtils();
        }
        return userSystemUtils;
    }

    public LoginUser getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(LoginUser loginUser) {
        this.loginUser = loginUser;
    }

    /**
     * The ids the user's orders are stored under (orders keep loginUser.objectId); empty when
     * nobody is logged in.
     */
    public Collection<String> getCompatibleUserIds() {
        List<String> ids = new ArrayList<>();
        if (loginUser != null && loginUser.getObjectId() != null) {
            ids.add(loginUser.getObjectId());
        }
        return ids;
    }

    public void initAppStart() {
        ApplicationCache.initCache(this);
    }

    /**
     * The app's folder on shared storage; the app's own external files folder when shared storage
     * can't be written.
     */
    public String getRootFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), ApplicationCache.CACHE_NAME);
        // This falls back when the shared folder is neither present nor creatable, or when it
        // can't be written.
        if (!(folder.isDirectory() || folder.mkdirs()) || !folder.canWrite()) {
            folder = getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable, so internal
            // storage is the last resort.
            if (folder == null) {
                folder = getFilesDir();
            }
        }
        return folder.getAbsolutePath();
    }

    public void createFileRootFolder() {
        // The folder is created as a side effect of resolving its path.
        getRootFolder();
    }

    /**
     * A path that does not exist yet in the root folder, ending in name.
     */
    public static String getRandomFileName(String name) {
        // This needs onCreate to have set instance.
        File folder = new File(instance.getRootFolder());
        // The stamp goes up by one until a free name turns up. Example: with stamp 1000 and name
        // a.jpg, 1000a.jpg is tried first, then 1001a.jpg.
        long stamp = System.currentTimeMillis();
        File file;
        do {
            file = new File(folder, (stamp++) + name);
        } while (file.exists());
        return file.getAbsolutePath();
    }

    /**
     * A path in the public pictures folder, ending in name; empty when that folder can't be made.
     */
    public static String getPhotoFileName(String name) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return "";
        }
        // Unlike getRandomFileName, this does not step past a file that already exists.
        return new File(folder, System.currentTimeMillis() + name).getAbsolutePath();
    }
}
