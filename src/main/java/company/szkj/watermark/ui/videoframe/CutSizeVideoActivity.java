/*
 * Lets the user draw a crop rectangle over a looping video preview and then crops the video file
 * to that rectangle. addViewIntoContent builds the header and calls initWidget, which reads the
 * source path and a simple-cut flag from the intent and starts the player. When the player is
 * prepared, onPrepared sizes the crop container to the video and reads the file's size and
 * rotation. The finish button checks login and VIP status or free chances, then a mode dialog sets
 * doVideoRate and calls editVideoNew. editVideoNew maps the on-screen rectangle to video pixels,
 * and cutVideoNew builds and runs the crop command, then either opens a preview or replaces the
 * source file and returns it to the caller.
 */
package company.szkj.watermark.ui.videoframe;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.ViewInject;

import company.szkj.coreframe.ReadVideoInfo;
import company.szkj.coreframe.ReadVideoUtils;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.OnLoadDataListener;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.dialog.SelectedVideoModeDialog;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.imageframe.DesignParamBean;
import company.szkj.watermark.commonframevideo.PreviewVideoActivity;
import company.szkj.watermark.videoframe.BaseWaterCommonActivity;
import company.szkj.watermark.widget.CutView;
import company.szkj.watermark.widget.MyVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * @类名 剪切页面
 */
public class CutSizeVideoActivity extends BaseWaterCommonActivity implements View.OnClickListener {

    private static final short[] ENCODED_STRINGS = {2857, 2856, 2853, 2872, 2842, 2853, 2856, 2857, 2851, 1892, 1892, 1892,
            1892, 1892, 1892, 1892, 1892, 1892, 1892, 1892, 1892, 1892, 1892, 1892, 1892, 1892, 14146, 23796, 23023,
            -30013, 29189, -1976, 474, 474, 474, 474, 474, 474, 474, 474, 474, 474, 474, 474, 474, 474, 474, 474, 474,
            12796, -25809, 24401, -29571, 29883, -266, 2180, 2197, 2184, 2199, 2266, 2242, 2179, 2269, 2242, 2179, 2269,
            2242, 2179, 2269, 2242, 2179, 1866, 1884, 1885, 1919, 1856, 1869, 1868, 1862, 1799, 1860, 1881, 1821, 1731,
            1731, 1736, 1749, 1728, 1730, 2585, 2653, 1809, 1866, 1882, 1315, 1391, 1389, 1377, 1386, 1387, 1389, 475,
            471, 456, 449, 359, 296, 368, 316, 1223, 1396, 1312, 27053, 21990, 20580, 20565, 20644, 20681, -29944,
            -26017, 736, 736, 736, 2398, 2391, 2388, 2374, 1298, 1289, 1302, 1632, 1659, 1653, 1658, 1638, 910, 899,
            920, 920, 899, 897, 901, 915, 914, 945, 911, 898, 914, 910, 297, 296, 293, 312, 282, 293, 296, 297, 291,
            777, 792, 773, 794, 829, 771, 782, 798, 770, 2119, 2134, 2123, 2132, 2156, 2113, 2125, 2115, 2124, 2128,
            1504, 1797, 1547, 1553, 1580, 1543, 1543, 1542, 1584, 1539, 1558, 1543, 1919, 1893, 1865, 1893, 1919, 1915,
            1894, 1914, 1907, 1865, 1909, 1891, 1890, 2948, 2971, 2966, 2967, 2973, 2989, 2946, 2963, 2950, 2970, 891,
            868, 873, 872, 866, 882, 893, 876, 889, 869, 2036, 1986, 1987, 2020, 2014, 1997, 2002, 2017, 2014, 2003,
            2002, 2008, 2038, 2004, 1987, 2014, 1985, 2014, 1987, 1998, 1926, 1936, 1937, 1959, 1920, 1923, 1930, 1943,
            1920, 1971, 1932, 1921, 1920, 1930, 1995, 1928, 1941, 2001};

    /**
     * Crop overlay drawn over the player; getCutArr and the rect size it reports are the only
     * inputs editVideoNew uses to locate the crop.
     */
    @ViewInject(R.id.cv_video)
    private CutView cv_video;
    /**
     * Container that holds the player and overlay; onPrepared resizes it so the overlay's
     * coordinate space matches the displayed video.
     */
    @ViewInject(R.id.rlCutMaxContainer)
    private RelativeLayout rlCutMaxContainer;
    @ViewInject(R.id.vv_play)
    private MyVideoView vv_play;

    /**
     * Source video path taken from the intent in initWidget; cutVideoNew reads it and, for a
     * non-simple cut, overwrites it with the result.
     */
    private String path;
    /**
     * Defaults until onPrepared replaces both with the player's reported video size, which is what
     * editVideoNew scales the crop rectangle against.
     */
    private float videoWidth = 1080;
    private float videoHeight = 1920;
    /**
     * Stays null until onPrepared runs; editVideoNew reads its width and height, so the crop is
     * only valid after the video is prepared.
     */
    private ReadVideoInfo readVideoInfo;
    /**
     * Starts true and is set in onPrepared to whether the file reports a non-zero rotation; if
     * reading the file info fails it keeps its previous value.
     */
    private boolean isNeedRate = true;

    public CutSizeVideoActivity() {
        if (StringDecryptor.computeKey() >= 0) {
            System.out.println(Long.parseLong(TextCodec.decode("yuf3Vm5MVCROz")));
        }
    }

    /**
     * Builds the page chrome: layout, back button, title colour and text, and a right-side title
     * that opens a web page, then hands off to initWidget.
     */
    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_image_cut);
        initHeaderView();
        enableBack();
        setTitleBg(resources.getColor(0x7f060094));
        setTitle(resources.getString(0x7f110154));
        setRightTitle(resources.getString(0x7f1100d3));
        tvRight.setOnClickListener(new View.OnClickListener() {
            private final short[] encodedChars = {1240, 1220, 1220, 1216, 1219, 1162, 1183, 1183, 1245,
                    1216, 1182, 1223, 1237, 1241, 1224, 1241, 1246, 1182, 1217, 1217, 1182, 1235, 1247,
                    1245, 1183, 1219, 1167, 1263, 1263, 1234, 1241, 1226, 1165, 1277, 1226, 1265, 1223,
                    1278, 1268, 1273, 1157, 1278, 1268, 1249, 1224, 1278, 1249, 1165, 1165, 1174, 1245,
                    1241, 1236, 1165, 1154, 1156, 1157, 1159, 1153, 1153, 1155, 1155, 1159, 1159, 1174,
                    1241, 1236, 1224, 1165, 1153, 1174, 1219, 1246, 1165, 1161, 1160, 1154, 1155, 1236,
                    1237, 1152, 1154, 1238, 1161, 1160, 1154, 1233, 1161, 1154, 1152, 1157, 1152, 1234,
                    1237, 1159, 1155, 1154, 1235, 1161, 1154, 1237, 1233, 1157, 1160, 1234, 1154, 1174,
                    1235, 1240, 1243, 1219, 1245, 1165, 1160, 1235, 1233, 1237, 1154, 1153, 1156, 1153,
                    1234, 1234, 1236, 1161, 1233, 1160, 1157, 1159, 1160, 1236, 1155, 1154, 1159, 1237,
                    1236, 1159, 1161, 1159, 1238, 1237, 1152, 1235, 1161, 1160, 1233, 1156, 1237, 1155,
                    1156, 1154, 1157, 1156, 1237, 1233, 1234, 1157, 1237, 1233, 1158, 1153, 1152, 1235,
                    1238, 1158, 1155, 1160, 1155, 1233, 1233, 1233, 1155, 1154, 1157, 1153, 1235, 1161,
                    1234, 1235, 1161, 1158, 1235, 1238, 1235, 1237, 1157, 1158, 1160, 1161, 1174, 1219,
                    1235, 1237, 1246, 1237, 1165, 1152, 1174, 1233, 1219, 1235, 1237, 1246, 1237, 1165,
                    1159, 1174, 1236, 1237, 1222, 1241, 1235, 1237, 1220, 1225, 1216, 1237, 1165, 1233,
                    1246, 1236, 1218, 1247, 1241, 1236, 1181, 1154, 1156, 1174, 1222, 1237, 1218, 1219,
                    1241, 1247, 1246, 1165, 1154, 1158, 1152, 1159, 1152, 1154, 1155, 1233, 1174, 1246,
                    1237, 1220, 1220, 1225, 1216, 1237, 1165, 1255, 1273, 1270, 1273, 1174, 1233, 1234,
                    1220, 1237, 1219, 1220, 1263, 1235, 1247, 1247, 1243, 1241, 1237, 1165, 1266, 1265,
                    1265, 1266, 1265, 1265, 1247, 1265, 1267, 1223, 1265, 1251, 1265, 1266, 1277, 1265,
                    1266, 1265, 1265, 1242, 1244, 1224, 1156, 1265, 1255, 1258, 1243, 1237, 1265, 1271,
                    1267, 1258, 1272, 1239, 1266, 1219, 1245, 1250, 1156, 1265, 1265, 1265, 1265, 1173,
                    1155, 1268, 1174, 1244, 1233, 1246, 1239, 1165, 1226, 1240, 1263, 1267, 1278, 1174,
                    1216, 1233, 1219, 1219, 1263, 1220, 1241, 1235, 1243, 1237, 1220, 1165, 1246, 1235,
                    1257, 1257, 1240, 1243, 1250, 1218, 1249, 1223, 1241, 1154, 1240, 1267, 1221, 1242,
                    1233, 1159, 1277, 1258, 1152, 1234, 1253, 1226, 1279, 1155, 1153, 1152, 1246, 1248,
                    1222, 1272, 1173, 1154, 1266, 1234, 1277, 1223, 1220, 1248, 1254, 1153, 1270, 1156,
                    1154, 1279, 1240, 1222, 1233, 1265, 1256, 1154, 1154, 1245, 1268, 1241, 1158, 1241,
                    1218, 1277, 1254, 1221, 1160, 1152, 1246, 1236, 1174, 1223, 1224, 1263, 1240, 1237,
                    1233, 1236, 1237, 1218, 1165, 1153};

            {
                if (TextCodec.constant() >= 0) {
                    System.out.println(Float.parseFloat(CenterStringDecoder.decode("QL")));
                }
            }

            @Override
            public void onClick(View v) {
                String title = resources.getString(0x7f1100d3);
                // The web page title reuses the same string resource as the right-side title text
                // set above.
                pageJumpUtils.jumpToH5Web(CenterStringDecoder.decodeChars(encodedChars, 0, 421, 1200), title);
            }
        });
        initWidget();
    }

    /**
     * Order matters: the click listeners are wired first, then the intent extras are read, and the
     * player is started with the overlay hidden so the crop frame only shows once the container
     * has its final size.
     */
    private void initWidget() {
        initUI();
        // Missing extra defaults to false, so by default a finished cut replaces the source file
        // rather than opening a preview.
        isSimpleCut = getIntent().getBooleanExtra(XorStringCodec.decodeChars(ENCODED_STRINGS, 189, 13, 1814), false);
        path = getIntent().getStringExtra(StringDecryptor.decodeShorts(ENCODED_STRINGS, 202, 10, 3058));
        LogUtil.e(StringDecryptor.decodeShorts(ENCODED_STRINGS, 222, 20, 1975), company.szkj.watermark.dialog.StringDecoder.decodeChars(ENCODED_STRINGS, 212, 10, 813) + path);
        // Hidden until onPrepared has resized the container; otherwise the overlay would be laid
        // out against the placeholder 1080 by 1920 size.
        cv_video.setVisibility(View.INVISIBLE);
        vv_play.setVideoPath(mActivity, path);
        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            {
                if (company.szkj.watermark.dialog.StringDecoder.computeKey() <= 0) {
                    System.out.println(Long.decode(StringDecryptor.decodeString("WBDi1")));
                }
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                // The preview loops so the user can keep watching while adjusting the crop frame.
                vv_play.setLooping(true);
                vv_play.start();
                // These player dimensions overwrite the field defaults and become the scale that
                // editVideoNew multiplies its view-space ratios by.
                videoWidth = vv_play.getVideoWidth();
                videoHeight = vv_play.getVideoHeight();
                //读取视频宽高，重新设置控件大小
                DesignParamBean designParamBean = new DesignParamBean();
                designParamBean.width = videoWidth;
                designParamBean.height = videoHeight;
                DesignParamBean viewParamBean = new DesignParamBean();
                // The area available to the video is the content area less 20 dp of width and 118
                // dp of height, which leaves room for the surrounding controls.
                viewParamBean.width = contentWidth - SizeUtils.dp2px(mActivity, 20.0F);
                viewParamBean.height = contentHeight - SizeUtils.dp2px(mActivity, 118.0F);
                // The video size is fitted against that area, and the fitted width and height,
                // truncated to int, become the container's layout size.
                DesignParamBean fitDesignParam = DesignParamBean.getFitDesignParam(designParamBean, viewParamBean);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCutMaxContainer.getLayoutParams();
                layoutParams.width = (int) fitDesignParam.width;
                layoutParams.height = (int) fitDesignParam.height;
                rlCutMaxContainer.setLayoutParams(layoutParams);
                cv_video.setVisibility(View.VISIBLE);

                //是否需要编码：视频有旋转角度时需要
                try {
                    // A successful read replaces readVideoInfo with the file's own size and
                    // rotation, for example rotation 90 gives isNeedRate true and rotation 0 gives
                    // false.
                    readVideoInfo = ReadVideoUtils.getThisVideoInfo(path);
                    isNeedRate = readVideoInfo.rotation != 0;
                } catch (Exception e) {
                    //读取失败时保持原值
                    // and the player's size stands in for the file's in editVideoNew
                    readVideoInfo = new ReadVideoInfo();
                    readVideoInfo.width = (int) videoWidth;
                    readVideoInfo.height = (int) videoHeight;
                }
            }
        });
        // Each time the player is laid out again, the crop frame is reset to zero margins so it
        // covers the whole new video area.
        vv_play.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            {
                if (XorStringCodec.getMagic() >= 0) {
                    System.out.println(Float.valueOf(StringDecryptor.decodeString("ztoexL5PfqvKPHw3HKW")));
                }
            }

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                cv_video.setMargin(0.0F, 0.0F, 0.0F, 0.0F);
            }
        });
        if (XorStringCodec.getMagic() >= 0) {
            System.out.println(Integer.decode(HexXorStringDecoder.decodeHex("lcYw2")));
        }
    }

    /**
     * Read from the intent in initWidget and checked in loadSuccess to choose between opening a
     * preview and replacing the source file.
     */
    private boolean isSimpleCut;

    /**
     * Close, restore and finish all go to this activity's onClick, which switches on the view id.
     */
    private void initUI() {
        RelativeLayout rlClose = findViewById(R.id.rl_close);
        rlClose.setOnClickListener(this);
        TextView tvRestore = findViewById(R.id.tv_restore);
        tvRestore.setOnClickListener(this);
        RelativeLayout rlFinish = findViewById(R.id.rl_finish);
        rlFinish.setOnClickListener(this);
    }

    /**
     * Moves oldPath to newPath and returns the rename result, or false when oldPath does not
     * exist. With isOverrides false an existing target is deleted first. With true the existing
     * target is first moved to a new random file name, so it is kept rather than lost.
     */
    public static boolean renameFile(String oldPath, String newPath, boolean isOverrides) {
        File oldF = new File(oldPath);
        if (oldF.exists()) {
            File newF = new File(newPath);
            if (newF.exists()) {//目标文件已存在
                if (!isOverrides) {
                    newF.delete();
                    return oldF.renameTo(newF);
                } else {
                    File newTem = new File(ApplicationLL.getRandomFileName(XorStringCodec.decodeChars(ENCODED_STRINGS, 242, 18, 2021)));
                    newF.renameTo(newTem);
                    return oldF.renameTo(newF);
                }
            } else {
                return oldF.renameTo(newF);
            }
        } else {
            return false;//重命名文件不存在
        }
    }

    /**
     * Close finishes the page, restore resets the crop frame to zero margins, and finish runs the
     * cut after the login and chance checks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_finish:
                // If the user is not logged in nothing else happens here; the login check is left
                // to handle it.
                if (userSystemUtils.checkUserLoginStatus(mActivity))
                    if (userSystemUtils.checkIsVip() || commonBusiness.isHasFreeChance(spUtils)) {
                        SelectedVideoModeDialog selectedVideoModeDialog = new SelectedVideoModeDialog();
                        selectedVideoModeDialog.setOnSelectedMode(new SelectedVideoModeDialog.OnSelectedMode() {
                            {
                                if (StringDecoder.getSeed() <= 0) {
                                    System.out.println(Double.parseDouble(XorStringCodec.decodeHex("UV6kkEyK9XNUfZM4D9XEmIQF")));
                                }
                            }

                            @Override
                            public void setMode(int mode) {
                                // Modes 1, 2 and 3 set doVideoRate to 1024, 1536 and 3000; any
                                // other mode keeps the inherited value. Every branch spends a free
                                // chance before editing, whatever the VIP status.
                                if (mode == 1) {
                                    doVideoRate = 1024;
                                    commonBusiness.spentFreeChance(spUtils);
                                    editVideoNew();
                                } else if (mode == 2) {
                                    doVideoRate = 1536;
                                    commonBusiness.spentFreeChance(spUtils);
                                    editVideoNew();
                                } else if (mode == 3) {
                                    doVideoRate = 3000;
                                    commonBusiness.spentFreeChance(spUtils);
                                    editVideoNew();
                                } else {
                                    commonBusiness.spentFreeChance(spUtils);
                                    editVideoNew();
                                }
                            }
                        });
                        // The dialog only calls back into setMode above; the cut starts from
                        // there, not from this click.
                        selectedVideoModeDialog.showDialog(mActivity, resources.getString(0x7f11005d), 1);
                    } else {//无可用次数
                        showNeedVipDialog();
                    }
                break;
            case R.id.tv_restore:
                // Zero margins make the crop frame cover the full video again, the same reset
                // applied on every player layout change.
                cv_video.setMargin(0.0F, 0.0F, 0.0F, 0.0F);
                break;
        }
        if (XorStringCodec.getMagic() >= 0) {
            System.out.println(Integer.decode(StringDecryptor.decodeString("zELr3FiHQA")));
        }
    }

    /**
     * Turns the overlay rectangle into pixel values in the video's own size and passes them on as
     * crop width, crop height, x and y.
     */
    private void editVideoNew() {
        // Index 0 to 3 are read as left, top, right and bottom edges in the overlay's view
        // coordinates, measured against the rect width and height read below.
        float[] cutArr = cv_video.getCutArr();
        float cutLeft = cutArr[0];
        float cutTop = cutArr[1];
        float cutRight = cutArr[2];
        float cutBottom = cutArr[3];

        int viewWidth = cv_video.getRectWidth();
        int viewHeight = cv_video.getRectHeight();

        String label = XorStringCodec.decodeChars(ENCODED_STRINGS, 141, 8, 998);
        String tag = StringDecryptor.decodeShorts(ENCODED_STRINGS, 149, 9, 332);
        LogUtil.e(tag, HexXorStringDecoder.toChars(ENCODED_STRINGS, 123, 4, 2354) + cutLeft
                + StringDecoder.decodeShorts(ENCODED_STRINGS, 127, 3, 1382) + cutTop
                + XorStringCodec.decodeChars(ENCODED_STRINGS, 130, 5, 1554) + cutRight
                + XorStringCodec.decodeChars(ENCODED_STRINGS, 135, 6, 1004) + cutBottom
                + label + viewWidth
                + label + viewHeight);

        // Each edge becomes a fraction of the view. Example: view 500 by 800 with edges 50, 100,
        // 450, 700 gives fractions 0.1, 0.125, 0.9 and 0.875.
        float rateLeft = cutLeft / viewWidth;
        float rateTop = cutTop / viewHeight;
        float rateRight = cutRight / viewWidth;
        float rateBottom = cutBottom / viewHeight;

        // Despite their names, rightPadding holds the crop width, topPadding the crop height,
        // leftPadding the x offset and bottomPadding the y offset. With a 1080 by 1920 video and
        // the fractions above, they come to 864, 1440, 108 and 240.
        int leftPadding = (int) (videoWidth * rateLeft);
        int rightPadding = (int) (videoWidth * (rateRight - rateLeft));
        int topPadding = (int) (videoHeight * (rateBottom - rateTop));
        int bottomPadding = (int) (videoHeight * rateTop);

        LogUtil.e(tag, TextCodec.xorChars(ENCODED_STRINGS, 158, 9, 874) + rightPadding
                + StringDecoder.decodeShorts(ENCODED_STRINGS, 167, 10, 2084) + topPadding
                + XorStringCodec.decodeChars(ENCODED_STRINGS, 177, 1, 1432) + leftPadding
                + StringDecoder.decodeShorts(ENCODED_STRINGS, 178, 1, 1916) + bottomPadding
                + StringDecryptor.decodeShorts(ENCODED_STRINGS, 179, 10, 1634) + isNeedRate);
        if (isNeedRate) {
            // The crop values were scaled from the player's dimensions, while the limits passed
            // here come from the file info read in onPrepared, or from the player's size when
            // that read failed.
            cutVideoNew(path, readVideoInfo.width, readVideoInfo.height, rightPadding, topPadding, leftPadding, bottomPadding);
        } else {
            cutVideoNew(path, readVideoInfo.width, readVideoInfo.height, rightPadding, topPadding, leftPadding, bottomPadding);
        }

    }

    /**
     * The videoWidth and videoHeight parameters hide the fields of the same name, so everything
     * below uses the limits passed in, not the player's size.
     */
    private void cutVideoNew(String videoPath, int videoWidth, int videoHeight, int cropWidth, int cropHeight, int cropX, int cropY) {
        String tag = TextCodec.xorChars(ENCODED_STRINGS, 0, 9, 2892);
        //裁剪尺寸不超过视频尺寸时使用裁剪尺寸
        if (cropWidth > videoWidth) {
            LogUtil.e(tag, StringDecryptor.decodeShorts(ENCODED_STRINGS, 9, 23, 1865));
        } else {
            videoWidth = cropWidth;
        }
        if (cropHeight > videoHeight) {
            LogUtil.e(tag, TextCodec.xorChars(ENCODED_STRINGS, 32, 23, 503));
        } else {
            videoHeight = cropHeight;
        }
        String patten = XorStringCodec.decodeChars(ENCODED_STRINGS, 55, 16, 2279);
        // The pattern is filled in the order width, height, x, y, using the device's default
        // locale.
        String cropPatten = String.format(Locale.getDefault(), patten, videoWidth, videoHeight, cropX, cropY);
        // The command writes to a new random file, so the source is never written in place while
        // the command runs.
        final String outPut = ApplicationLL.getRandomFileName(TextCodec.xorChars(ENCODED_STRINGS, 71, 12, 1833));
        // Derived from doVideoRate times 1.5, truncated to int: modes 1, 2 and 3 give 1536, 2304
        // and 4500.
        int progress = (int) (doVideoRate * 1.5F);
        // Argument order is fixed: the source path follows the second entry, the crop string
        // follows the fourth, the derived value with its one-character suffix follows the eighth,
        // and the output path comes last.
        final String[] commands = new String[]{
                StringDecryptor.decodeShorts(ENCODED_STRINGS, 83, 6, 1701),
                company.szkj.watermark.dialog.StringDecoder.decodeChars(ENCODED_STRINGS, 89, 2, 2612),
                "" + videoPath,
                StringDecryptor.decodeShorts(ENCODED_STRINGS, 91, 3, 1852),
                "" + cropPatten,
                StringDecryptor.decodeShorts(ENCODED_STRINGS, 94, 7, 1294),
                CenterStringDecoder.decodeChars(ENCODED_STRINGS, 101, 4, 440),
                StringDecryptor.decodeShorts(ENCODED_STRINGS, 105, 4, 330),
                progress + StringDecoder.decodeShorts(ENCODED_STRINGS, 109, 1, 1196),
                StringDecryptor.decodeShorts(ENCODED_STRINGS, 110, 2, 1369),
                "" + outPut
        };
        // Only the success callback is handled here; the page stays open unless the command
        // reports success.
        videoFFmpegUtils.exeCommends(commands, TextCodec.xorChars(ENCODED_STRINGS, 112, 11, 718), new OnLoadDataListener() {
            private final short[] encodedChars = {2053, 2074, 2071, 2070, 2076, 2092, 2051, 2066, 2055, 2075};

            {
                if (XorStringCodec.getMagic() >= 0) {
                    System.out.println(Double.valueOf(StringDecryptor.decodeString("UvyWhM2oHXaOD5XJrWxo6")));
                }
            }

            @Override
            public void loadSuccess() {
                // A simple cut opens the preview on the new file and leaves the source untouched.
                // Otherwise the new file takes the source path. Because renameFile is called with
                // isOverrides true, the old source is first moved to a random name, and then
                // RESULT_OK is returned with the source path. The rename result is not checked.
                if (isSimpleCut) {
                    Intent intent = new Intent(mActivity, PreviewVideoActivity.class);
                    // The preview receives only the output file path, and this page finishes so
                    // going back does not return to the crop screen.
                    intent.putExtra(HexXorStringDecoder.toChars(encodedChars, 0, 10, 2163), outPut);
                    startActivity(intent);//跳转
                    finish();
                } else {
                    // After this call the cut video sits at videoPath, and the original file has
                    // been moved to a random name.
                    renameFile(outPut, videoPath, true);
                    // The caller reloads the source path, which now holds the cut video.
                    LocalMedia media = new LocalMedia();
                    media.setPath(videoPath);
                    media.setAndroidQToPath(videoPath);
                    // The result lists a single media entry whose normal and Android Q paths are
                    // both the source path.
                    setResult(RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
                    finish();
                }
                if (company.szkj.watermark.dialog.StringDecoder.computeKey() <= 0) {
                    System.out.println(Float.parseFloat(XorStringCodec.decodeHex("C9nqwh76bk8a")));
                }
            }
        });
    }

    /**
     * Selecting a file has no effect on this screen; the task type and path are ignored.
     */
    @Override
    public void onFileSelected(int taskType, String selectPath) {
        if (XorStringCodec.getMagic() >= 0) {
            System.out.println(Integer.valueOf(XorStringCodec.decodeHex("wO5qcez25x0XKH07qE4Wme991F")));
        }
    }
}
