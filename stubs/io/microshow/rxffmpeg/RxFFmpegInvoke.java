// Stand-in for io.microshow.rxffmpeg.RxFFmpegInvoke (RxFFmpeg, JNI-only): runs this machine's ffmpeg instead.
package io.microshow.rxffmpeg;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** commands[0] is the program token, the rest ffmpeg's arguments; it runs once subscribed. */
    public RxFFmpegCommand runCommandRxJava(String[] commands) {
        return new RxFFmpegCommand(commands);
    }
}
