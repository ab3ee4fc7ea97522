/*
 * Single-method callback through which a load failure is reported.
 */
package company.szkj.watermark.wxapi;

public interface OnFailedListener {
    void loadFailed();
}
