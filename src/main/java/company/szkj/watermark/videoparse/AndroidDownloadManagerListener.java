/*
 * Callbacks for a download's preparation, success with a path, or failure.
 */
package company.szkj.watermark.videoparse;

public interface AndroidDownloadManagerListener {
    void onPrepare();

    public void onSuccess(String path);

    public void onFailed(Throwable e);
}
