/*
 * Static helpers that build file paths for the app's cache folders and the camera photo folder,
 * creating each folder on demand, plus a copy-to-gallery routine and a video thumbnail call. Every
 * path is rooted at external storage when OtherUtils reports it available, otherwise at the device
 * data directory. initCache stores the Context and creates both cache folders. saveToPhotoPath
 * copies a local file into the camera folder and then asks the media scanner to index the copy.
 */
package com.vellatec.platform.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.vellatec.platform.photopicker.utils.LogUtils;
import com.vellatec.platform.photopicker.utils.OtherUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @desc 来处理数据的获取和存储。
 *
 */
public class ApplicationCache {

    /**
     * 应用的文件缓存目录的名字 保存图片等
     */
    public final static String CACHE_NAME = "QSYB_WaterMark_Cache";
    public static final String SYSTEM_PHOTO = "DCIM/Camera";
    /**
     * 应用的图片缓存目录的名字
     */
    public final static String CACHE_IMAGE_NAME = "PHOTO_IMAGE";

    /**
     * Assigned only by initCache, so getContext returns null until initCache has run.
     */
    public static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * 应用的文件缓存目录，保存一些图片信息的等
     */
    public static String getAppCachePath() {
        // The root is picked on every call, so the returned path can change if storage
        // availability changes; the result of mkdirs is not checked, and the path is returned
        // either way.
        String pathStr;
        if (OtherUtils.isExternalStorageAvailable()) {
            pathStr = Environment.getExternalStorageDirectory() + "/" + CACHE_NAME;
        } else {
            pathStr = Environment.getDataDirectory().getPath() + "/" + CACHE_NAME;
        }
        File file = new File(pathStr);
        if (!file.exists()) {
            file.mkdirs();
        }
        file.mkdirs();
        return pathStr;
    }

    /**
     * Same root choice as the cache path, but it points at DCIM/Camera; saveToPhotoPath writes its
     * copies here.
     */
    public static String getSystemPhotoPath() {
        String pathStr;
        if (OtherUtils.isExternalStorageAvailable()) {
            pathStr = Environment.getExternalStorageDirectory() + "/" + SYSTEM_PHOTO;
        } else {
            pathStr = Environment.getDataDirectory().getPath() + "/" + SYSTEM_PHOTO;
        }
        File file = new File(pathStr);
        if (!file.exists()) {
            file.mkdirs();
        }
        file.mkdirs();
        return pathStr;
    }

    /**
     * 应用的图片缓存目录
     */
    public static String getImageCachePath() {
        // The image folder sits inside CACHE_NAME, so mkdirs also creates the parent folder when
        // it is missing.
        String pathStr;
        if (OtherUtils.isExternalStorageAvailable()) {
            pathStr = Environment.getExternalStorageDirectory() + "/" + CACHE_NAME + "/"
                    + CACHE_IMAGE_NAME;
        } else {
            pathStr = Environment.getDataDirectory().getPath() + "/" + CACHE_NAME + "/"
                    + CACHE_IMAGE_NAME;
        }
        File file = new File(pathStr);
        if (!file.exists()) {
            file.mkdirs();
        }
        file.mkdirs();
        return pathStr;
    }

    public static void initCache(Context mContext) {
        context = mContext;
        getAppCachePath();
        getImageCachePath();
    }

    /**
     * @param url 当前的图片路径
     * @return boolean 是否存入照片库 成功为true 否则为false；
     */
    public static boolean saveToPhotoPath(Activity mActivity, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The millisecond timestamp is joined to the file name with no separator, e.g. url
        // "/sdcard/a/pic.jpg" at time 1700 gives ".../DCIM/Camera/1700pic.jpg".
        String photoPath = getSystemPhotoPath();

        // 文件名前加时间戳
        photoPath += "/" + System.currentTimeMillis() + getFileNameByUrl(url);
        File source = new File(url);
        File dest = new File(photoPath);
        // If a file with that name already exists, nothing is copied and the method returns false.
        if (!dest.exists()) {
            try {
                dest.createNewFile();
                boolean isSuccess = false;
                // Any failure while opening, reading or writing leaves isSuccess false; the streams
                // are closed on every path, and the created destination file is deleted again.
                try (InputStream fis = new FileInputStream(source);
                     OutputStream fos = new FileOutputStream(dest)) {
                    byte[] buf = new byte[1024];
                    int i;
                    while ((i = fis.read(buf)) > 0) {
                        fos.write(buf, 0, i);
                    }
                    fis.close();
                    fos.close();
                    isSuccess = true;
                } catch (Exception e) {//IO异常
                    dest.delete();
                }

                // The scan broadcast goes out only after the whole copy has succeeded, so the
                // gallery never indexes a partial file.
                if (isSuccess) {
                    //更新相册
                    Uri uri = Uri.fromFile(dest);
                    mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }
                return isSuccess;
            } catch (IOException e) {
                e.printStackTrace();
            }

        }


        return false;
    }

    private static final String getFileNameByUrl(String url) {
        // Keeps the text after the last slash and before the first "?", e.g. "a/pic.jpg?x=1" gives
        // "pic.jpg"; with no slash, the -1 + 1 index keeps the whole string.
        url = url.substring(url.lastIndexOf("/") + 1);
        url = url.substring(0, url.indexOf("?") == -1 ? url.length() : url.indexOf("?"));
        return url;
    }


    /**
     * @return 返回视频文件的缩略图
     */
    public static Bitmap getVideoThumbnail(String url) {

        // The URL is logged at error level, then ThumbnailUtils builds a MINI_KIND frame, which
        // can be null if the video cannot be decoded.
        LogUtils.e("getVideoThumbnail", url);
        return ThumbnailUtils.createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
