package company.szkj.coreframe;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.vellatec.platform.utils.LogUtil;

import java.io.IOException;

/**
 * <p>读取视频信息（时长、方向、宽高、码率）</p>
 */
public class ReadVideoUtils {

    /**
     * Throws on a path the retriever cannot open and on non-numeric metadata. The retriever is
     * released once the metadata is read, or when opening fails.
     */
    public static ReadVideoInfo getThisVideoInfo(String path) {
        ReadVideoInfo readVideoInfo = new ReadVideoInfo();
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        String rotationStr, duration, width, height, bitrate;
        try {
            media.setDataSource(path);
            rotationStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//视频旋转方向
            duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//视频时长
            width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//视频宽
            height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//视频高
            bitrate = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);//视频的码率
        } finally {
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtil.e("FFmpegVideoGetInfo", rotationStr + "duration" + duration + "width" + width + "height" + height + "bitrate" + bitrate);
        if (!TextUtils.isEmpty(duration)) {
            // Seconds keep their fraction, so a METADATA_KEY_DURATION of 2500 gives duration 2.5;
            // durationMs is the retriever's millisecond value as it is.
            long durationMs = Long.parseLong(duration);
            readVideoInfo.duration = durationMs / 1000f;
            readVideoInfo.durationMs = durationMs;
        }
        if (!TextUtils.isEmpty(rotationStr)) {
            // Rotation is kept as the raw degree value; width and height are not swapped for 90 or
            // 270.
            readVideoInfo.rotation = Integer.parseInt(rotationStr);
        }
        if (!TextUtils.isEmpty(width)) {
            readVideoInfo.width = Integer.parseInt(width);
        }
        if (!TextUtils.isEmpty(height)) {
            readVideoInfo.height = Integer.parseInt(height);
        }
        if (!TextUtils.isEmpty(bitrate)) {
            readVideoInfo.bitrate = Long.parseLong(bitrate);
        }
        LogUtil.e("FFmpegVideoGetInfo", "rotation" + readVideoInfo.rotation + "duration" + readVideoInfo.duration + "width" + readVideoInfo.width + "height" + readVideoInfo.height + "bitrate" + readVideoInfo.bitrate);
        return readVideoInfo;
    }
}
