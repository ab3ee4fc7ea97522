// Stand-in for the Flowable that io.microshow.rxffmpeg.RxFFmpegInvoke.runCommandRxJava returns (RxFFmpeg): one ffmpeg process.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An ffmpeg executable found on the device's PATH runs as a separate process, unlike RxFFmpeg,
 * which runs its own bundled ffmpeg in-process through native code; when no such executable
 * exists, start throws an IOException and the subscriber hears onError.
 */
public class RxFFmpegCommand {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private final String[] commands;

    RxFFmpegCommand(String[] commands) {
        this.commands = commands;
    }

    /**
     * Runs ffmpeg with commands[1..] on a background thread; the subscriber hears, on the main thread,
     * progress from each "time=" against the input's "Duration:", then onFinish on exit 0, onCancel when
     * ffmpeg was stopped by a signal, else onError with its last output line.
     */
    public void subscribe(final RxFFmpegSubscriber subscriber) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            List<String> args = new ArrayList<>();
            args.add("ffmpeg");
            args.addAll(Arrays.asList(commands).subList(1, commands.length));
            try {
                Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                process.getOutputStream().close();
                long durationUs = 0;
                String last = "";
                boolean signalled = false;
                Reader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder line = new StringBuilder();
                for (int c = out.read(); c != -1; c = out.read()) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    last = line.toString();
                    line.setLength(0);
                    signalled |= last.contains("received signal");
                    Matcher m = DURATION.matcher(last);
                    if (durationUs == 0 && m.find()) {
                        durationUs = micros(m);
                    }
                    m = TIME.matcher(last);
                    if (durationUs > 0 && m.find()) {
                        final long timeUs = micros(m);
                        final int percent = (int) Math.min(100, timeUs * 100 / durationUs);
                        main.post(() -> subscriber.onProgress(percent, timeUs));
                    }
                }
                int exit = process.waitFor();
                if (exit == 0) {
                    main.post(subscriber::onFinish);
                } else if (signalled || exit > 128) {
                    main.post(subscriber::onCancel);
                } else {
                    final String message = line.length() > 0 ? line.toString() : last;
                    main.post(() -> subscriber.onError(message));
                }
            } catch (IOException | InterruptedException e) {
                main.post(() -> subscriber.onError(e.toString()));
            }
        }, "ffmpeg");
        thread.start();
    }

    private static long micros(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1_000_000);
    }
}
