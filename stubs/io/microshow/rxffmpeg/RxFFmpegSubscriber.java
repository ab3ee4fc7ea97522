// Stand-in for io.microshow.rxffmpeg.RxFFmpegSubscriber (RxFFmpeg): what a run of ffmpeg reports to.
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber {
    public abstract void onFinish();

    /** progress in percent of the input's duration; progressTime the media time done, in microseconds. */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);
}
