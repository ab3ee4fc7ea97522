/*
 * Declares one callback, loadSuccess, taking no arguments and returning nothing.
 */
package company.szkj.watermark.common;

public interface OnLoadDataListener {
    void loadSuccess();
}
