package company.szkj.watermark.ui.videoparse;

/**
 * Callbacks for one download: queued, finished with its file path, or failed.
 */
public interface AndroidDownloadManagerListener {

    void onPrepare();

    void onSuccess(String path);

    void onFailed(Throwable e);
}
