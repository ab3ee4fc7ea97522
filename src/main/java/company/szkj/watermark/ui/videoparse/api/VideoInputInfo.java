/*
 * Request fields id, key and url, which getDDY fills and Gson turns into JSON.
 */
package company.szkj.watermark.ui.videoparse.api;

import java.io.Serializable;

/**
 * info: 视频解析-输入参数
 */

public class VideoInputInfo implements Serializable {
    public String id;
    public String key;
    public String url;
}
