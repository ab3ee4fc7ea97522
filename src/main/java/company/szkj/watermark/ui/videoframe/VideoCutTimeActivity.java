/*
 * Lets the user pick a start and end second of a video with a range bar while the video loops,
 * then runs a cut through videoFFmpegUtils and opens the result in PreviewVideoActivity.
 * initWidget loads the path from the launching intent. Once the player reports ready, it sizes the
 * preview container and reads the duration, and initSpeed uses that to set up the range bar. Range
 * changes update startTime and endTime, and refreshVideoTimes turns them into the formatted
 * strings that both the labels and the cut command use. Tapping finish checks login, then VIP or
 * free-chance status, before adjustVideoTimeNew builds the argument array.
 */
package company.szkj.watermark.ui.videoframe;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;

import company.szkj.coreframe.ReadVideoInfo;
import company.szkj.coreframe.ReadVideoUtils;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.R;
import company.szkj.watermark.common.OnLoadDataListener;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.imageframe.DesignParamBean;
import company.szkj.watermark.commonframevideo.PreviewVideoActivity;
import company.szkj.watermark.videoframe.BaseWaterCommonActivity;
import company.szkj.watermark.widget.MyVideoView;

/**
 * 设置时间定位
 */
public class VideoCutTimeActivity extends BaseWaterCommonActivity implements View.OnClickListener {
    @ViewInject(R.id.vv_play)
    private MyVideoView vv_play;
    @ViewInject(R.id.tv_finish_video)
    private TextView tv_finish_video;
    @ViewInject(R.id.rl_close)
    private RelativeLayout rl_close;
    @ViewInject(R.id.tvStartTime)
    private TextView tvStartTime;
    @ViewInject(R.id.tvEndTime)
    private TextView tvEndTime;
    @ViewInject(R.id.rangeSeekBar)
    private RangeSeekBar rangeSeekBar;

    private String path;
    /**
     * These initial values come from slices of encodedShorts. refreshVideoTimes replaces them only
     * after the video reports ready, so a finish tap before that sends these initial values to the
     * cut.
     */
    private String startTimeStr = StringDecryptor.decodeShorts(encodedShorts, 0, 8, 687);
    private String endTimeStr = HexXorStringDecoder.toChars(encodedShorts, 8, 8, 2600);
    private String cutTimeStr = XorStringCodec.decodeChars(encodedShorts, 16, 8, 1178);//剪切时长
    /**
     * Selection bounds in seconds, as the range bar gives them.
     */
    private float startTime = 0;//开始时间
    private float endTime = 0;//结束时间
    @ViewInject(R.id.rlMaxContainer)
    private RelativeLayout rlMaxContainer;
    /**
     * Taken from rlMaxContainer and resized each time the player reports ready.
     */
    private RelativeLayout.LayoutParams maxLayoutParams;
    /**
     * Defaults used until the player reports its real video size.
     */
    private float videoWidth = 1080;
    private float videoHeight = 1920;
    private ReadVideoInfo readVideoInfo;
    private boolean isNeedRate = true;


    /**
     * Shared table read by several decode helpers; each call takes a slice by offset and length,
     * for example offsets 0, 8 and 16 with length 8 for the three time strings. Inserting or
     * removing values shifts every later slice.
     */
    private static final short[] encodedShorts = new short[]{671, 671, 661, 671, 671, 661, 671, 671, 2584, 2584, 2578, 2584, 2584, 2578, 2587, 2584, 1194, 1194, 1184, 1194, 1194, 1184, 1194, 1195, 1544, 1566, 1567, 1599, 1538, 1542, 1550, 1597, 1538, 1551, 1550, 1540, 1605, 1542, 1563, 1631, 3148, 3148, 3143, 3162, 3151, 3149, 1801, 1879, 1879, 2743, 2798, 2642, 2582, 1842, 1918, 1916, 1904, 1915, 1914, 1916, 2107, 2103, 2088, 2081, 1536, 1615, 1559, 1627, 2236, 2232, 2232, 2232, 2275, 2718, 2773, 2953, 2964, 3024, 25236, 24287, 23389, 23404, -31188, -32325, -32719, -28314, 27649, -25597, -32458, 23453, 2521, 2521, 2521, -32653, -28380, 27715, -25535, 21575, 23519, -31196, 23429, 28341, 21924, 32561, 2436, 28775, -25302, 18227, 24535, 2452, 22403, 20808, 28021, -25225, 2233, 2185, 29283, 27631, 26950, -26300, 3210, 3258, 527, 527, 517, 527, 527, 517, 527, 527, 1785, 509, 509, 503, 1509, 1509, 1510, 1513, 1509, 1510, 1513, 1509, 2095, 771, 796, 785, 784, 794, 810, 773, 788, 769, 797};

    public VideoCutTimeActivity() {
        if (company.szkj.watermark.dialog.StringDecoder.computeKey() <= 0) {
            Long value = Long.valueOf(company.szkj.watermark.widget.StringDecoder.decode("x7dsuRjFtVEdwr8TKHn"));
            System.out.println(value);
        }
    }

    @Override
    public void onFileSelected(int requestCode, String filePath) {
    }

    /*------------------------ 页面初始化 -------------------------------*/
    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_video_frame_cut_time);

        initWidget();
    }

    @Override
    @OnClick({R.id.tv_finish_video, R.id.rl_close})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_close) {
            onBackPressed();
            return;
        }
        if (viewId != R.id.tv_finish_video) {
            return;
        }
        // Not being logged in stops here, before any VIP or free-chance state is read.
        if (!userSystemUtils.checkUserLoginStatus(mActivity)) {
            return;
        }
        // A non-VIP user with no free chance left gets the VIP dialog and no cut is started.
        if (!userSystemUtils.checkIsVip() && !commonBusiness.isHasFreeChance(spUtils)) {
            showNeedVipDialog();
            return;
        }
        // Reached by every user who passes both checks, and the chance is spent before the cut
        // command is even submitted.
        commonBusiness.spentFreeChance(spUtils);
        // The start and length strings are passed, not the end, so the cut covers end minus start
        // seconds counted from the start.
        adjustVideoTimeNew(path, startTimeStr, cutTimeStr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        vv_play.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        vv_play.pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10087 with RESULT_OK re-sets the same path, so playback restarts from
        // the current file.
        if (resultCode == Activity.RESULT_OK && requestCode == 10087) {
            vv_play.setVideoPath(mActivity, path);
        }
    }

    @Override
    public void onBackPressed() {
        // setResult has to come before super.onBackPressed, which finishes the activity, so the
        // caller receives RESULT_OK for both back and the close button.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
        if (company.szkj.watermark.ui.videoparse.core.StringDecoder.seed() >= 0) {
            Double value = Double.valueOf(XorStringCodec.decodeHex("wWTu"));
            System.out.println(value);
        }
    }

    /*------------------------ 页面结束 -------------------------------*/
    protected void initWidget() {
        Intent intent = getIntent();
        // path stays null if the extra is missing, and every later use takes it as is.
        path = intent.getStringExtra(StringDecryptor.decodeShorts(encodedShorts, 143, 10, 885));

        vv_play.setVideoPath(mActivity, path);

        MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
            {
                if (StringDecryptor.computeKey() >= 0) {
                    Integer value = Integer.valueOf(XorStringCodec.decodeHex("0Yse9tF4hSdXOIn2qDKIO"));
                    System.out.println(value);
                }
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the preview running while the user drags the range bar.
                vv_play.setLooping(true);
                vv_play.start();
                if (company.szkj.watermark.widget.StringDecoder.key() >= 0) {
                    String value = HexXorStringDecoder.decodeHex("rkOUDGkj3");
                    System.out.println(value);
                }
            }
        };
        vv_play.setOnPreparedListener(preparedListener);

        vv_play.setOnPlayStateListener(new MyVideoView.OnPlayStateListener() {
            {
                if (XorStringCodec.getMagic() >= 0) {
                    Float value = Float.valueOf(StringDecryptor.decodeString("e9LnRB"));
                    System.out.println(value);
                }
            }

            @Override
            public void onStateChanged(boolean isReady) {
                // Only a ready state resizes the container and reads the video info.
                if (isReady) {
                    videoWidth = vv_play.getVideoWidth();
                    videoHeight = vv_play.getVideoHeight();

                    DesignParamBean source = new DesignParamBean();
                    source.width = videoWidth;
                    source.height = videoHeight;
                    DesignParamBean aim = new DesignParamBean();
                    aim.width = contentWidth;
                    // The target area is the content area minus 100dp of height. The same 100dp is
                    // subtracted again in topMargin below, so both must change together.
                    aim.height = contentHeight - SizeUtils.dp2px(mActivity, 100f);
                    DesignParamBean fitParam = DesignParamBean.getFitDesignParam(source, aim);

                    maxLayoutParams = (RelativeLayout.LayoutParams) rlMaxContainer.getLayoutParams();
                    // The int casts drop fractional pixels from the fitted size.
                    maxLayoutParams.width = (int) fitParam.width;
                    maxLayoutParams.height = (int) fitParam.height;
                    int leftMargin = contentWidth - maxLayoutParams.width;
                    leftMargin = leftMargin / 2;
                    int topMargin = contentHeight - maxLayoutParams.height - SizeUtils.dp2px(mActivity, 100f);
                    topMargin = topMargin / 2;
                    rlMaxContainer.setLayoutParams(maxLayoutParams);
                    try {
                        // Reads duration and rotation from the file. Any exception is swallowed,
                        // which leaves the range bar unconfigured and the time strings at their
                        // initial values.
                        readVideoInfo = ReadVideoUtils.getThisVideoInfo(path);
                        isNeedRate = readVideoInfo.rotation != 0;
                        initSpeed();
                        if (XorStringCodec.getMagic() >= 0) {
                            Integer value = Integer.decode(StringDecryptor.decodeString("x73iKnY8QB0OjpTEcVRWBhsou5DMD"));
                            System.out.println(value);
                        }
                    } catch (Exception e) {
                    }
                }
                if (company.szkj.watermark.widget.StringDecoder.key() >= 0) {
                    Long value = Long.valueOf(StringDecryptor.decodeString("u0gVY5yMNl"));
                    System.out.println(value);
                }
            }
        });
    }

    private void adjustVideoTimeNew(String path, String timeStart, String timeCut) {
        String fileNamePart = StringDecryptor.decodeShorts(encodedShorts, 24, 16, 1643);
        // The cut result goes to a new random file name built from a decoded fragment, so earlier
        // outputs are not overwritten.
        final String tempPutPath = ApplicationLL.getRandomFileName(fileNamePart);

        // 剪切命令参数
        String[] commands = new String[14];
        // Slots 2, 4, 6 and 13 carry the start string, the length string, the source path and the
        // output path. The other ten slots are fixed tokens read from encodedShorts at offsets 40
        // through 75, and their order must match what exeCommends expects.
        commands[0] = company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedShorts, 40, 6, 3114);
        commands[1] = HexXorStringDecoder.toChars(encodedShorts, 46, 3, 1828);
        commands[2] = "" + timeStart;
        commands[3] = company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedShorts, 49, 2, 2714);
        commands[4] = "" + timeCut;
        commands[5] = company.szkj.watermark.base.StringDecoder.decodeShorts(encodedShorts, 51, 2, 2687);
        commands[6] = "" + path;
        commands[7] = StringDecryptor.decodeShorts(encodedShorts, 53, 7, 1823);
        commands[8] = company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedShorts, 60, 4, 2136);
        commands[9] = XorStringCodec.decodeChars(encodedShorts, 64, 4, 1581);
        commands[10] = StringDecryptor.decodeShorts(encodedShorts, 68, 5, 2184);
        commands[11] = HexXorStringDecoder.toChars(encodedShorts, 73, 2, 2739);
        commands[12] = company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedShorts, 75, 3, 3044);
        commands[13] = "" + tempPutPath;
        OnLoadDataListener onLoadDataListener = new OnLoadDataListener() {
            // Separate table used only for the intent key, read whole as offset 0 with length 10.
            private static final short[] shortTable = {901, 922, 919, 918, 924, 940, 899, 914, 903, 923};

            {
                if (TextCodec.constant() >= 0) {
                    Float value = Float.valueOf(CenterStringDecoder.decode("k6ChTHT"));
                    System.out.println(value);
                }
            }

            @Override
            public void loadSuccess() {
                // Opens the preview with the output path, then finishes this screen so back from
                // the preview does not return here.
                Intent intent = new Intent(mActivity, PreviewVideoActivity.class);
                String key = company.szkj.watermark.base.StringDecoder.decodeShorts(shortTable, 0, 10, 1011);

                intent.putExtra(key, tempPutPath);
                startActivity(intent);
                finish();
            }
        };
        // A 15-short slice at offset 78, passed to exeCommends together with the commands.
        String label = CenterStringDecoder.decodeChars(encodedShorts, 78, 15, 2551);
        videoFFmpegUtils.exeCommends(commands, label, onLoadDataListener);

    }

    private void initSpeed() {
        float duration = readVideoInfo.duration;
        // A clip shorter than one second, for example 0.4, shows the alert and is treated as 1 so
        // the range bar still spans 0 to 1.
        if (duration < 1f) {
            AlertUtil.showDialogAlert(mActivity, company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedShorts, 93, 17, 2485));
            duration = 1;
        }
        // endTime is set before the refresh so the labels first show the full length. startTime
        // keeps its current value, which is 0 on first load.
        endTime = duration;
        refreshVideoTimes();
        rangeSeekBar.setRange(0, duration, 1, 1);
        rangeSeekBar.setValue(0, duration);
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            {
                if (HexXorStringDecoder.shiftValue() <= 0) {
                    Float value = Float.valueOf(StringDecryptor.decodeString("Jh7DseY5"));
                    System.out.println(value);
                }
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Both bounds are stored as raw floats; truncation to whole seconds happens only
                // in refreshVideoTimes.
                startTime = leftValue;
                endTime = rightValue;
                refreshVideoTimes();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Each value is truncated to whole seconds separately, and the length is the difference of
     * the shown values, so start 1.6 and end 5.2 show 1 and 5 and give a cut length of 4.
     */
    private void refreshVideoTimes() {
        startTimeStr = secToTime((int) startTime);
        endTimeStr = secToTime((int) endTime);
        cutTimeStr = secToTime((int) endTime - (int) startTime);
        // Each label is a decoded six-short prefix, at offset 110 or 116, followed by the
        // formatted time.
        tvStartTime.setText(CenterStringDecoder.decodeChars(encodedShorts, 110, 6, 2179) + startTimeStr);
        tvEndTime.setText(CenterStringDecoder.decodeChars(encodedShorts, 116, 6, 3248) + endTimeStr);
    }

    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative input returns a fixed eight-short string without formatting.
        if (time <= 0) {
            return company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedShorts, 122, 8, 575);
        }
        minute = time / 60;
        String separator = StringDecryptor.decodeShorts(encodedShorts, 130, 1, 1731);
        // Under an hour the result is a decoded prefix, then minutes, separator and seconds. For
        // 125, minute is 2 and second is 5, giving prefix + unitFormat(2) + separator +
        // unitFormat(5).
        if (minute < 60) {
            second = time % 60;
            timeStr = company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(encodedShorts, 131, 3, 461)
                    + unitFormat(minute) + separator + unitFormat(second);
        } else {
            // For 3725, minute is 62, so hour is 1, minute becomes 2 and second is 3725 - 3600 -
            // 120 = 5, giving three padded fields.
            hour = minute / 60;
            // hour above 99 means time of at least 360000 seconds, which returns a fixed
            // eight-short string instead.
            if (hour > 99) {
                return HexXorStringDecoder.toChars(encodedShorts, 134, 8, 1500);
            }
            minute = minute % 60;
            second = time - hour * 3600 - minute * 60;
            timeStr = unitFormat(hour) + separator + unitFormat(minute) + separator + unitFormat(second);
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Values 0 to 9 get a decoded one-short prefix before the digit. Values 10 and up, and
        // negative values, are plain integer text, so 7 gives prefix + "7" and 42 gives "42".
        if (i >= 0 && i < 10) {
            retStr = XorStringCodec.decodeChars(encodedShorts, 142, 1, 2079) + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

}
