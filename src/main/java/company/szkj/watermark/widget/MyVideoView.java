package company.szkj.watermark.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that keeps its MediaPlayer, so the video size and looping are reachable, and tells
 * once per loaded video whether it became ready to play.
 */
public class MyVideoView extends VideoView {

    public interface OnPlayStateListener {
        void onStateChanged(boolean isReady);
    }

    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener preparedListener;
    private OnPlayStateListener playStateListener;
    private boolean stateReported;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is used because setOnPreparedListener is overridden to only store the caller's
        // listener, which this one calls.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
                // The caller's listener runs first, so looping and video size are set before the
                // state is reported.
                reportState(true);
            }
        });
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mediaPlayer = null;
                reportState(false);
                // Returning false leaves VideoView's default error handling in place.
                return false;
            }
        });
    }

    public void setVideoPath(Context context, String path) {
        // Cleared first, so the size getters return 0 and setLooping does nothing until the new
        // video is prepared.
        mediaPlayer = null;
        stateReported = false;
        setVideoPath(path);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        playStateListener = listener;
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public int getVideoWidth() {
        // 0 before the video is prepared and after an error.
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    private void reportState(boolean isReady) {
        // Reported once per setVideoPath: the player is prepared again after the surface comes
        // back, and the callers lay out their screens on this call.
        if (!stateReported && playStateListener != null) {
            stateReported = true;
            playStateListener.onStateChanged(isReady);
        }
    }
}
