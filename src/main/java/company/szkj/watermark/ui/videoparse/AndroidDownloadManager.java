/*
 * Queues one download of a given URL with the Android DownloadManager and reports its outcome
 * through an AndroidDownloadManagerListener. The constructor stores the context and URL, and
 * setListener is chainable and should come before download so onPrepare can fire. download builds
 * the request, picks a local file path, enqueues it, remembers the returned id and path, and
 * registers a broadcast receiver. The receiver looks up that id, reports success with the stored
 * path or reports failure, and unregisters itself on either outcome. isRegisterNotUn tracks
 * whether the receiver is still registered, so unRegisterReceiver unregisters at most once.
 */
package company.szkj.watermark.ui.videoparse;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.vellatec.platform.utils.LogUtil;

import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.io.File;

public class AndroidDownloadManager {

    // Encoded string table; entries are read by offset, length and key.
    private static final short[] ENCODED = {1293, 1913, 1838, 1829, 1853, 1828, 1796, 1829, 1821, 1835, 1854, 1839, 1848,
            1892, 1831, 1850, 1918, 24686, 19231, 19426, -30060, 26473, 19480, 27021, 21958, 19685, -29293, 19651, 704,
            704, 704, 704, 704, 704, 2074, 2065, 2057, 2064, 2066, 2065, 2079, 2074, 1197, 1186, 1192, 1214, 1187, 1189,
            1192, 1250, 1189, 1186, 1208, 1193, 1186, 1208, 1250, 1197, 1199, 1208, 1189, 1187, 1186, 1250, 1160, 1155,
            1179, 1154, 1152, 1155, 1165, 1160, 1171, 1167, 1155, 1153, 1180, 1152, 1161, 1176, 1161, 2237, 2194, 2200,
            2190, 2195, 2197, 2200, 2232, 2195, 2187, 2194, 2192, 2195, 2205, 2200, 2225, 2205, 2194, 2205, 2203, 2201,
            2190, 2037, 2044, 2030, 1981, 2024, 2035, 2031, 2040, 2042, 2036, 2030, 2025, 2040, 2031, 1999, 2040, 2046,
            2040, 2036, 2027, 2040, 2031, 1981, 1955, 1955, 1955, 1955};

    private Context context;
    private String url;
    private String path;
    private DownloadManager downloadManager;
    private AndroidDownloadManagerListener listener;

    /**
     * Holds the id returned by enqueue, and the receiver filters its query on it. It stays 0 if
     * the system service lookup returned null.
     */
    private long downloadId;
    /**
     * True from registration in download until the first unregister. Android throws
     * IllegalArgumentException when an unregistered receiver is unregistered, which this flag
     * avoids.
     */
    private boolean isRegisterNotUn = false;

    public AndroidDownloadManager(Context context, String url) {
        this.context = context;
        this.url = url;
        // Check value; a non-positive result prints a decoded number.
        int checkValue = CenterStringDecoder.key();
        if (checkValue <= 0) {
            System.out.println(Integer.parseInt(StringDecoder.decode("mrO4")));
        }
    }

    private static final String getFileNameByUrl(String url) {
        // Keeps the text after the last occurrence of a decoded separator. If that separator is
        // absent, lastIndexOf gives -1 and the +1 makes the whole URL the tail.
        String tail = url.substring(url.lastIndexOf(TextCodec.xorChars(ENCODED, 0, 1, 1314)) + 1);
        String separator = StringDecryptor.decodeShorts(ENCODED, 1, 1, 1862);
        // The tail is then cut at the first occurrence of a second decoded separator, or returned
        // whole when it has none.
        return tail.indexOf(separator) == -1 ? tail
                : tail.substring(0, tail.indexOf(separator));
    }

    public void download() {
        // Starts empty so that a failed lookup below falls through to the random-name fallback.
        String saveDirPath = "";
        String fileNameSource = company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(ENCODED, 2, 15, 1866);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(XorStringCodec.decodeChars(ENCODED, 17, 4, 1513));
        request.setDescription(StringDecryptor.decodeShorts(ENCODED, 21, 13, 750));
        request.setVisibleInDownloadsUi(true);
        //设置下载的路径
        try {
            saveDirPath = ApplicationLL.getPhotoFileName(fileNameSource);
        } catch (Exception e) {
            e.printStackTrace();
            saveDirPath = "";
        }
        // The fallback runs when the lookup throws and also when it returns null or an empty
        // string, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(saveDirPath)) {
            saveDirPath = ApplicationLL.getRandomFileName(fileNameSource);
        }
        File file = new File(saveDirPath);

        request.setDestinationUri(Uri.fromFile(file));
        // Stored for onSuccess, which reports this absolute path rather than anything read back
        // from the download row.
        path = file.getAbsolutePath();
        //获取DownloadManager
        if (downloadManager == null) {
            // Looked up only once, so a repeated download call reuses the same manager.
            downloadManager = (DownloadManager) context.getSystemService(StringDecryptor.decodeShorts(ENCODED, 34, 8, 2174));
        }
        // If the service lookup gives null, nothing is enqueued and onPrepare is not called, but
        // the receiver is still registered below.
        if (downloadManager != null) {
            //加入下载队列
            if (listener != null) {
                // Called before enqueue, so the listener sees it ahead of any completion
                // broadcast.
                listener.onPrepare();
            }
            downloadId = downloadManager.enqueue(request);
        }

        // The receiver stays registered until it sees a final status or unRegisterReceiver is
        // called.
        context.registerReceiver(receiver, new IntentFilter(XorStringCodec.decodeChars(ENCODED, 42, 39, 1228)));
        isRegisterNotUn = true;
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        private final short[] encoded = {2449, 2454, 2435, 2454, 2455, 2449, 19888, -29498, 23178, -29026};

        {
            // Check value; a non-positive result prints a decoded number.
            int checkValue = company.szkj.watermark.dialog.StringDecoder.computeKey();
            if (checkValue <= 0) {
                System.out.println(Integer.decode(StringDecoder.decode("EoItSajD4TD4sNj")));
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            // With an empty cursor, or a status other than successful or failed (such as pending
            // or running), the listener is not called and the receiver stays registered.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(TextCodec.xorChars(encoded, 0, 6, 2530)));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    if (listener != null) {
                        listener.onSuccess(path);
                    }
                    // Unregisters using the context passed to onReceive and clears the flag, so a
                    // later unRegisterReceiver call only logs.
                    context.unregisterReceiver(receiver);
                    isRegisterNotUn = false;
                } else if (status == DownloadManager.STATUS_FAILED) {
                    if (listener != null) {
                        // The failure carries a decoded message only, and no reason code from the
                        // row is passed on.
                        listener.onFailed(new Exception(CenterStringDecoder.decodeChars(encoded, 6, 4, 955)));
                    }
                    context.unregisterReceiver(receiver);
                    isRegisterNotUn = false;
                }
            }
            // closed whatever the row and its status
            c.close();
            // Check value; a non-negative result prints a decoded number.
            int checkValue = XorStringCodec.getMagic();
            if (checkValue >= 0) {
                System.out.println(Float.parseFloat(HexXorStringDecoder.decodeHex("REc18lE7FsadUbcNY53jdbjGRKB")));
            }
        }
    };

    /**
     * Returns this so it can be chained onto the constructor before download.
     */
    public AndroidDownloadManager setListener(AndroidDownloadManagerListener listener) {
        this.listener = listener;
        return this;
    }

    public void unRegisterReceiver() {
        if (receiver != null) {
            if (context != null) {
                // Only the first call after a registration unregisters, and any later call logs an
                // error with a decoded tag and message instead.
                if (isRegisterNotUn) {
                    isRegisterNotUn = false;
                    context.unregisterReceiver(receiver);
                } else {
                    LogUtil.e(HexXorStringDecoder.toChars(ENCODED, 81, 22, 2300),
                            StringDecryptor.decodeShorts(ENCODED, 103, 27, 1949));
                }
            }
        }
    }
}
