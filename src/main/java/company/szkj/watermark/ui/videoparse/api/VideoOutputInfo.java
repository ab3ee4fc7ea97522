/*
 * Reply fields that Gson fills by matching JSON keys to these names; getDDY needs video to hold a
 * link.
 */
package company.szkj.watermark.ui.videoparse.api;

import java.io.Serializable;

/**
 * info: 视频解析-输出参数
 */

public class VideoOutputInfo implements Serializable {
    public String code;
    public String type;
    public String video;
    public String title;
    public String cover;
    public String name;
}
