package company.szkj.watermark.ui.videoframe;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.vellatec.platform.utils.BitmapReadUtils;
import com.vellatec.platform.view.ViewInject;
import company.szkj.watermark.R;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.imageframe.DiyLayerBean;
import company.szkj.watermark.widget.MyVideoView;
import company.szkj.watermark.widget.StringDecoder;
import java.io.File;

/**
 * 高级的视频水印添加
 */
public class HighBaseVideoActivity extends BaseWaterCommonActivity implements View.OnClickListener {

    @ViewInject(R.id.myVideoView)
    private MyVideoView myVideoView;

    String path;

    /**
     * The parent handler always runs first, even for a null bean; only a non-null bean is added to
     * the editing area.
     */
    @Override
    public void onSelectedWord(DiyLayerBean bean) {
        super.onSelectedWord(bean);
        if (bean != null) {
            addWordToArea(bean);
        }

        int q = StringDecoder.key();
        if (q >= 0) {
            Integer e = Integer.valueOf(HexXorStringDecoder.decodeHex("6bGpU4"));
            System.out.println(e);
        }
    }

    @Override
    public void onFileSelected(int requestCode, String path) {
        // Each request code selects one action, and only one branch runs per call. An unknown code
        // adds nothing.
        if (requestCode == 10099) {
            // The chosen path is kept on the activity before the broadcast and editor load, so
            // later steps can read it.
            this.path = path;
            Uri uri = Uri.fromFile(new File(path));
            this.mActivity.sendBroadcast(new Intent(HexXorStringDecoder.toChars(charCodes, 524, 45, 2754), uri));
            loadImageEdit();
        } else if (requestCode == 10087) {
            // The chosen file is handed to the player as given; nothing here checks that it is a
            // video.
            this.myVideoView.setVideoPath(this.mActivity, path);
        } else if (requestCode == 10069) {
            addBitmapToArea(BitmapReadUtils.decode2KBitmapFromFile(path));
        }

        int q = StringDecoder.key();
        if (q >= 0) {
            Integer e = Integer.decode(StringDecryptor.decodeString("3SsrnNPG5Qud41S0kWvJLdLVJ7n"));
            System.out.println(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyVideoView myVideoView = this.myVideoView;
        // The player may be null if injection has not happened. A hidden player is never resumed.
        if (myVideoView != null && myVideoView.getVisibility() == View.VISIBLE) {
            this.myVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyVideoView myVideoView = this.myVideoView;
        // Pausing only applies to a visible player, matching the start condition in onResume.
        if (myVideoView != null && myVideoView.getVisibility() == View.VISIBLE) {
            this.myVideoView.pause();
        }

        int z = TextCodec.constant();
        if (z >= 0) {
            Integer i = Integer.decode(StringDecoder.decode("bCktrnB61PR"));
            System.out.println(i);
        }
    }

}
