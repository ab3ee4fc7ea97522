/*
 * Callback for an async request: loadSuccess carries the parsed result, loadFailed carries
 * nothing.
 */
package company.szkj.watermark.ui.videoparse.api;

public interface OnRequestListener<T> {
    void loadSuccess(T t);

    void loadFailed();
}
