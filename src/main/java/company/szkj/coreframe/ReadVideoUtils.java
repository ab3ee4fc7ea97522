package company.szkj.coreframe;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.vellatec.platform.utils.LogUtil;

/**
 * <p>读取视频信息（时长、方向、宽高、码率）</p>
 */
public class ReadVideoUtils {

    /**
     * Throws on a path the retriever cannot open and on non-numeric metadata. The retriever is
     * never released here.
     */
    public static ReadVideoInfo getThisVideoInfo(String path) {
        ReadVideoInfo readVideoInfo = new ReadVideoInfo();
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        String rotationStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//视频旋转方向
        String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//视频时长
        String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//视频宽
        String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//视频高
        String bitrate = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);//视频的码率
        LogUtil.e("FFmpegVideoGetInfo", rotationStr + "duration" + duration + "width" + width + "height" + height + "bitrate" + bitrate);
        if (!TextUtils.isEmpty(duration)) {
            // Integer division runs before the float cast, so a METADATA_KEY_DURATION of 2500
            // gives duration 2.0, not 2.5.
            long duration1 = Long.parseLong(duration);
            readVideoInfo.duration = (float) (duration1 / 1000);
            // The value is multiplied by 1000, so 2500 from the retriever becomes durationMs
            // 2500000.
            readVideoInfo.durationMs = duration1 * 1000;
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
