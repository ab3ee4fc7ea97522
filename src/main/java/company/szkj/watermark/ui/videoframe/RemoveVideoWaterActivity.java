/*
 * Plays a chosen video in a loop under a draggable selection box and turns that box into a pixel
 * region for an FFmpeg job. The video path comes from the launching intent. Once the player is
 * prepared, the activity sizes the preview container, shows the box and reads the file's
 * dimensions and rotation. When the finish button is tapped, the login, VIP and free-chance checks
 * and a mode dialog choose a bitrate. editVideoNew then maps the box into the fields x, y,
 * cropWidth and cropHeight, and removeWaterVideoNew clamps them, builds the argument array, runs
 * it and opens PreviewVideoActivity with the output file.
 */
package company.szkj.watermark.ui.videoframe;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.ViewInject;

import company.szkj.coreframe.ReadVideoInfo;
import company.szkj.coreframe.ReadVideoUtils;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.R;
import company.szkj.watermark.common.OnLoadDataListener;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.dialog.SelectedVideoModeDialog;
import company.szkj.watermark.TeachSpeakActivity;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.imageframe.DesignParamBean;
import company.szkj.watermark.commonframevideo.PreviewVideoActivity;
import company.szkj.watermark.videoframe.BaseWaterCommonActivity;
import company.szkj.watermark.ui.videoparse.core.StringDecoder;
import company.szkj.watermark.widget.CutView;
import company.szkj.watermark.widget.MyVideoView;

import java.util.Locale;

public class RemoveVideoWaterActivity extends BaseWaterCommonActivity implements View.OnClickListener {

    /**
     * Shared encoded table; every call site passes a start offset, a length and a key to one of
     * the decoder helpers to get a string for intent keys, log text or command arguments.
     */
    private static final short[] encodedChars = {
            1311, 1302, 1301, 1287, 1456, 1451, 1460, 280, 259, 269, 258, 286, 2941,
            2928, 2923, 2923, 2928, 2930, 3184, 3174, 3175, 3140, 3194, 3191, 3175, 3195, 1559, 1558, 1563, 1542,
            1572, 1563, 1558, 1559, 1565, 2136, 2121, 2132, 2123, 2156, 2130, 2143, 2127, 2131, 1441, 1456, 1453,
            1458, 1418, 1447, 1451, 1445, 1450, 1462, 1652, 430, 2042, 2016, 2013, 2038, 2038, 2039, 1985, 2034,
            2023, 2038, 2093, 2092, 2081, 2108, 2078, 2081, 2092, 2093, 2087, 2597, 2672, 2672, 2672, 2672, 2672,
            2672, 2672, 2672, 2672, 2672, 2672, 2672, 2672, 2672, 2672, 2672, 2672, 14934, -30934, 31460, 17488,
            -30048, 17511, 2669, 2819, 2903, 2903, 2903, 2903, 2903, 2903, 2903, 2903, 2903, 2903, 2903, 2903, 2903,
            2903, 2903, 2903, 2903, 15217, -31219, 31683, 17783, -29817, 17728, 2890, 2135, 2139, 2114, 2071, 2071,
            2071, 2071, 2071, 2071, 2071, 2071, 2071, 2071, 2071, 2071, 2071, 2071, 2071, 2071, 2071, 14385, 21383,
            22172, -31312, 32118, -2245, 3317, 3321, 3296, 3253, 3253, 3253, 3253, 3253, 3253, 3253, 3253, 3253,
            3253, 3253, 3253, 3253, 3253, 3253, 3253, 3253, 15507, -27072, 21054, -32494, 31188, -3175, 2656, 2656,
            2656, 2656, 2656, 2656, 2656, 2656, 2656, 2656, 2656, 2656, 2656, 2656, 2656, 2656, 2656, 14918, 20976,
            21739, -30777, 32513, -2740, 1465, 1465, 1465, 1465, 1465, 1465, 1465, 1465, 1465, 1465, 1465, 1465,
            1465, 1465, 1465, 1465, 1465, 13727, -24756, 23346, -30690, 28888, -1387, 1588, 1589, 1596, 1599, 1591,
            1599, 1645, 1653, 1588, 1642, 1653, 1588, 1642, 1653, 1588, 1642, 1653, 1588, 2567, 2576, 2584, 2586,
            2563, 2576, 2594, 2580, 2561, 2576, 2567, 2595, 2588, 2577, 2576, 2586, 2651, 2584, 2565, 2625, 3270,
            3270, 3277, 3280, 3269, 3271, 2141, 2073, 2678, 2605, 2621, 1192, 1252, 1254, 1258, 1249, 1248, 1254,
            2512, 2524, 2499, 2506, 2723, 2796, 2740, 2808, 1008, 464, 388, 25361, 24410, 23256, 23273, 23497,
            -25066, -32332, -28445, 25670, 23298, 2140, 2140, 2140, 2993, 2990, 2979, 2978, 2984, 2968, 2999, 2982,
            2995, 2991, 838, 857, 852, 853, 863, 847, 832, 849, 836, 856, 1676, 1722, 1723, 1692, 1702, 1717, 1706,
            1689, 1702, 1707, 1706, 1696, 1678, 1708, 1723, 1702, 1721, 1702, 1723, 1718, 1699, 1716, 1724, 1726,
            1703, 1716, 1670, 1712, 1701, 1716, 1699, 1671, 1720, 1717, 1716, 1726, 1791, 1724, 1697, 1765
    };

    /**
     * Views bound by the ViewInject annotation from the layout added in addViewIntoContent.
     */
    @ViewInject(R.id.tvPathName)
    private TextView tvPathName;
    @ViewInject(R.id.vv_play)
    private MyVideoView vv_play;
    @ViewInject(R.id.cv_video)
    private CutView cv_video;
    @ViewInject(R.id.rlCutMaxContainer)
    private RelativeLayout rlCutMaxContainer;

    private String path;

    /**
     * Defaults used until onPrepared replaces them with the player's reported size; editVideoNew
     * maps the selection against these values.
     */
    private float videoWidth = 1080f;
    private float videoHeight = 1920f;
    /**
     * Region in video pixels: editVideoNew writes all four, and removeWaterVideoNew clamps them
     * before formatting the region argument.
     */
    private int x;
    private int y;
    private int cropWidth;
    private int cropHeight;
    private ReadVideoInfo readVideoInfo;
    /**
     * Starts true and stays true if reading the file's info throws; otherwise it is true only for
     * a nonzero rotation.
     */
    private boolean isNeedRate = true;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_remove_water_video_layout);
        initHeaderView();
        enableBack();
        isFirstMaking = true;
        setTitleBg(resources.getColor(R.color.white));
        setTitle(resources.getString(0x7f11002d));
        setRightTitle(resources.getString(R.string.remove_water_save));
        // The right header button only opens TeachSpeakActivity and leaves the selection and the
        // video untouched.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(mActivity, TeachSpeakActivity.class);
                mActivity.startActivity(detailIntent);
            }
        });
        Intent intent = getIntent();

        // The key is decoded from the table; if the extra is absent, path is null and initWidget
        // shows the text "null" through the string concatenation.
        path = intent.getStringExtra(XorStringCodec.decodeChars(encodedChars, 303, 10, 3015));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decodeChars(encodedChars, 313, 10, 784));
        stringBuilder.append(path);
        LogUtil.e(TextCodec.xorChars(encodedChars, 323, 20, 1743), stringBuilder.toString());

        // initWidget needs path, so path has to be read from the intent first.
        initUI();
        initWidget(path);
    }

    private void initUI() {
        RelativeLayout rlClose = findViewById(R.id.rl_close);
        RelativeLayout rlFinish = findViewById(R.id.rl_finish);
        TextView tvRestore = findViewById(R.id.tv_restore);
        rlClose.setOnClickListener(this);
        rlFinish.setOnClickListener(this);
        tvRestore.setOnClickListener(this);
    }

    private void initWidget(String path) {
        tvPathName.setText("" + path);

        // Kept hidden until onPrepared has resized the container, so the box is never shown
        // against a container of the wrong size.
        cv_video.setVisibility(View.INVISIBLE);
        vv_play.setVideoPath(mActivity, path);
        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                vv_play.setLooping(true);
                vv_play.start();

                // The player's dimensions feed both the container fit here and the
                // fraction-to-pixel mapping in editVideoNew.
                videoWidth = vv_play.getVideoWidth();
                videoHeight = vv_play.getVideoHeight();

                DesignParamBean designParam = new DesignParamBean();
                designParam.width = videoWidth;
                designParam.height = videoHeight;

                DesignParamBean containParam = new DesignParamBean();
                // Space available for the preview: the content width less 20dp and the content
                // height less 118dp; getFitDesignParam returns the size the container is set to.
                containParam.width = contentWidth - SizeUtils.dp2px(mActivity, 20f);
                containParam.height = contentHeight - SizeUtils.dp2px(mActivity, 118f);

                designParam = DesignParamBean.getFitDesignParam(designParam, containParam);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlCutMaxContainer.getLayoutParams();

                // The casts drop any fractional pixel, so the container can be up to one pixel
                // smaller than the fitted size.
                lp.width = (int) designParam.width;
                lp.height = (int) designParam.height;
                rlCutMaxContainer.setLayoutParams(lp);

                cv_video.setFillRect(true);
                cv_video.setVisibility(View.VISIBLE);

                // readVideoInfo is only assigned here. removeWaterVideoNew reads its width and
                // height: the file's, or the player's when the file's info cannot be read.
                try {
                    readVideoInfo = ReadVideoUtils.getThisVideoInfo(path);
                    // A nonzero rotation from the file marks the video as rotated; isNeedRate is
                    // logged and tested in editVideoNew.
                    if (readVideoInfo.rotation != 0) {
                        isNeedRate = true;
                    } else {
                        isNeedRate = false;
                    }
                } catch (Exception e) {
                    // On failure the file's info is replaced by the player's own size, so
                    // removeWaterVideoNew still has dimensions to clamp against.
                    readVideoInfo = new ReadVideoInfo();
                    readVideoInfo.width = (int) videoWidth;
                    readVideoInfo.height = (int) videoHeight;
                }

                // isShowed keeps the tip dialog to one showing per activity, even if the player
                // prepares again.
                if (!isShowed) {
                    AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.remove_water_tip_msg));
                    isShowed = true;
                }
            }
        });
        // Each layout change of the player resets the box with the same zero-margin call the
        // restore button uses, then calls setEditInTop.
        vv_play.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top,
                                       int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                cv_video.setMargin(0f, 0f, 0f, 0f);
                cv_video.setEditInTop();
            }
        });
    }

    private boolean isShowed = false;
    /**
     * Set in addViewIntoContent; none of the code shown here reads it.
     */
    private boolean isFirstMaking = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:

                // The mode dialog is shown only to a logged-in user who is VIP or has a free
                // chance; a logged-in user with neither gets the VIP dialog.
                if (userSystemUtils.checkUserLoginStatus(mActivity)) {
                    if (userSystemUtils.checkIsVip() || commonBusiness.isHasFreeChance(spUtils)) {
                        SelectedVideoModeDialog selectedModeDialog = new SelectedVideoModeDialog();
                        selectedModeDialog.setOnSelectedMode(new SelectedVideoModeDialog.OnSelectedMode() {
                            @Override
                            public void setMode(int mode) {
                                // Modes map to base rates 1→1024, 2→1536 and 3→3000; any other
                                // mode leaves doVideoRate as it was, and removeWaterVideoNew
                                // multiplies the value by 1.5.
                                if (mode == 1) {
                                    doVideoRate = 1024;
                                } else if (mode == 2) {
                                    doVideoRate = 1536;
                                } else if (mode == 3) {
                                    doVideoRate = 3000;
                                }

                                // The chance is spent for every chosen mode, VIP or not, before
                                // the selection is read and the job starts.
                                commonBusiness.spentFreeChance(spUtils);
                                editVideoNew();
                            }
                        });
                        selectedModeDialog.showDialog(mActivity,
                                resources.getString(R.string.free_chance_tip_msg),
                                1);
                    } else {
                        showNeedVipDialog();
                    }
                }
                break;
            case R.id.rl_close:
                finish();
                break;
            case R.id.tv_restore:
                // Zero margins return the box to its starting extent.
                cv_video.setMargin(0f, 0f, 0f, 0f);
                break;
        }
    }

    @Override
    public void onFileSelected(int flag, String path) {

    }

    public void reMakeVideo(String outputPath) {
        ApplicationLL.getRandomFileName(company.szkj.watermark.base.StringDecoder.decodeShorts(encodedChars, 343, 20, 1745));
    }

    private void removeWaterVideoNew(String inputPath) {
        // Limits come from the file's info, which can differ from the player's videoWidth and
        // videoHeight that editVideoNew used to compute x and y.
        int width = readVideoInfo.width;
        int height = readVideoInfo.height;
        String logTag = XorStringCodec.decodeChars(encodedChars, 66, 9, 2120);

        // Both origin coordinates are raised to at least 1 before the limits below are derived
        // from them.
        if (x < 1) {
            x = 1;
            LogUtil.e(logTag, XorStringCodec.decodeChars(encodedChars, 75, 25, 2653));
        }
        if (y < 1) {
            y = 1;
            LogUtil.e(logTag, HexXorStringDecoder.toChars(encodedChars, 100, 25, 2938));
        }

        // largest crop that still fits inside the video from (x, y)
        int cropWidth = width - x - 1;
        int cropHeight = height - y - 1;
        // The floor of 1 covers an origin at or past the edge: with width 1080 and x 1080, the
        // limit is -1 and becomes 1.
        if (cropWidth < 1) {
            cropWidth = 1;
        }
        if (cropHeight < 1) {
            cropHeight = 1;
        }

        // The field is capped at the local limit: with width 1080, x 100 and cropWidth 1000, the
        // limit is 979 and cropWidth becomes 979.
        if (this.cropWidth > cropWidth) {
            this.cropWidth = cropWidth;
            LogUtil.e(logTag, XorStringCodec.decodeChars(encodedChars, 125, 26, 2106));
        }

        if (this.cropHeight > cropHeight) {
            this.cropHeight = cropHeight;
            LogUtil.e(logTag, StringDecryptor.decodeShorts(encodedChars, 151, 26, 3224));
        }

        // A second cap against the full frame size, applied after the origin-based one.
        if (this.cropWidth > width) {
            this.cropWidth = width;
            LogUtil.e(logTag, company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedChars, 177, 23, 2637));
        }

        if (this.cropHeight > height) {
            this.cropHeight = height;
            LogUtil.e(logTag, CenterStringDecoder.decodeChars(encodedChars, 200, 23, 1428));
        }

        // The format string receives x, y, cropWidth and cropHeight in that order, using the
        // device's default locale.
        String cropStr = String.format(Locale.getDefault(), TextCodec.xorChars(encodedChars, 223, 18, 1616)
                , x, y, this.cropWidth, this.cropHeight);

        // A new random file name is used for each run, so earlier outputs are not overwritten by
        // name.
        String outPut = ApplicationLL.getRandomFileName(TextCodec.xorChars(encodedChars, 241, 20, 2677));

        // With the mode rates this gives 1536, 2304 or 4500.
        int rate = (int) (doVideoRate * 1.5f);


        // Argument order matters: the input path, the region string, the rate with its suffix and
        // the output path sit in fixed slots among the decoded option strings.
        String arr[] = {StringDecryptor.decodeShorts(encodedChars, 261, 6, 3232), StringDecryptor.decodeShorts(encodedChars, 267, 2, 2160)
                , "" + inputPath
                , XorStringCodec.decodeChars(encodedChars, 269, 3, 2651)
                , "" + cropStr,
                XorStringCodec.decodeChars(encodedChars, 272, 7, 1157),
                HexXorStringDecoder.toChars(encodedChars, 279, 4, 2483),
                StringDecryptor.decodeShorts(encodedChars, 283, 4, 2702),
                rate + company.szkj.watermark.base.StringDecoder.decodeShorts(encodedChars, 287, 1, 923),
                CenterStringDecoder.decodeChars(encodedChars, 288, 2, 509),
                "" + outPut};
        // Only success is handled; it opens the preview with the output path under a decoded key
        // and finishes, so Back does not return to this editor.
        OnLoadDataListener listener = new OnLoadDataListener() {
            private final short[] extraKeyChars = {1159, 1176, 1173, 1172, 1182, 1198, 1153, 1168, 1157, 1177};

            @Override
            public void loadSuccess() {
                Intent intent = new Intent(mActivity, PreviewVideoActivity.class);
                intent.putExtra(company.szkj.watermark.base.StringDecoder.decodeShorts(extraKeyChars, 0, 10, 1265), outPut);
                startActivity(intent);
                finish();
            }
        };
        // The argument array, a decoded second argument and the listener go to the shared FFmpeg
        // helper from the base class.
        videoFFmpegUtils.exeCommends(arr, XorStringCodec.decodeChars(encodedChars, 290, 13, 2162), listener);
    }

    private void editVideoNew() {
        float cutLeft;
        float cutTop;
        float cutRight;
        float cutBottom;
        // Edges come as left, top, right, bottom in the box's own coordinates, and getRectWidth
        // and getRectHeight give the extent they are divided by.
        float[] cutArr = cv_video.getCutArr();
        cutLeft = cutArr[0];
        cutTop = cutArr[1];
        cutRight = cutArr[2];
        cutBottom = cutArr[3];

        int layoutWidth = cv_video.getRectWidth();
        int layoutHeight = cv_video.getRectHeight();
        String sizeSeparator = company.szkj.watermark.base.StringDecoder.decodeShorts(encodedChars, 18, 8, 3091);
        String logTag = XorStringCodec.decodeChars(encodedChars, 26, 9, 1650);
        LogUtil.e(logTag, HexXorStringDecoder.toChars(encodedChars, 0, 4, 1395)
                + cutLeft + CenterStringDecoder.decodeChars(encodedChars, 4, 3, 1476) + cutTop
                + StringDecryptor.decodeShorts(encodedChars, 7, 5, 362) + cutRight + company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedChars, 12, 6, 2847)
                + cutBottom + sizeSeparator + layoutWidth + sizeSeparator + layoutHeight);
        // The edges become fractions of the box: with layoutWidth 540, cutLeft 54 and cutRight
        // 270, leftWidth is 0.1 and widthScale is 0.5 - 0.1 = 0.4.
        float leftWidth = cutLeft / layoutWidth;
        float topHeight = cutTop / layoutHeight;
        //变动比例
        float widthScale = cutRight / layoutWidth - leftWidth;
        float heightScale = cutBottom / layoutHeight - topHeight;


        // Fractions are scaled to video pixels and truncated: with videoWidth 1080 and a
        // widthScale of 0.4, cropWidth is 432, and a leftWidth of 0.1 gives x = 108.
        cropWidth = (int) ((videoWidth) * widthScale);
        cropHeight = (int) (videoHeight * heightScale);

        x = (int) (videoWidth * leftWidth);
        y = (int) (videoHeight * topHeight);

        LogUtil.e(logTag, StringDecryptor.decodeShorts(encodedChars, 35, 9, 2107) + cropWidth + StringDecoder.decodeChars(encodedChars, 44, 10, 1474) + cropHeight
                        + StringDecoder.decodeChars(encodedChars, 54, 1, 1548) + x + HexXorStringDecoder.toChars(encodedChars, 55, 1, 471) + y +
                        company.szkj.watermark.base.StringDecoder.decodeShorts(encodedChars, 56, 10, 1939) + isNeedRate
        );

        if (!isNeedRate) {
            removeWaterVideoNew(path);
        } else {
            removeWaterVideoNew(path);
        }
    }


}
