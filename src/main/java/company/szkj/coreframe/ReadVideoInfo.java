/*
 * Serializable holder for a video's duration in seconds and milliseconds, rotation, width, height
 * and bitrate; ReadVideoUtils leaves any field at 0 when its metadata is missing.
 */
package company.szkj.coreframe;

import java.io.Serializable;

public class ReadVideoInfo implements Serializable {
    /**
     * 视频时长  单位秒
     */
    public float duration = 0;
    /**
     * 视频方向
     */
    public int rotation = 0;
    /**
     * 视频宽度
     */
    public int width = 0;
    /**
     * 视频高度
     */
    public int height = 0;
    /**
     * 视频码率
     */
    public long bitrate = 0;
    /**
     * 视频时长  单位毫秒
     */
    public long durationMs = 0;
}
