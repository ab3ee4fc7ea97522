package company.szkj.watermark.ui.videoframe;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.vellatec.platform.view.ViewInject;
import company.szkj.watermark.R;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.imageframe.AddWordActivity;
import company.szkj.watermark.ui.imageframe.DiyLocalData;
import company.szkj.watermark.widget.MyVideoView;
import company.szkj.watermark.widget.TuyaView;

public class HighBaseVideoActivity extends BaseWaterCommonActivity implements View.OnClickListener {

    @ViewInject(R.id.myVideoView)
    private MyVideoView myVideoView;

    //画笔层
    @ViewInject(R.id.tv_video)
    private TuyaView tv_video;

    //编辑区域
    @ViewInject(R.id.svEditArea)
    private ScrollView svEditArea;

    @ViewInject(R.id.iv_pen)
    private ImageView iv_pen;

    @ViewInject(R.id.ivEditImage)
    private ImageView ivEditImage;

    private boolean isWatermark;

    private boolean isFreeDraw;

    private boolean isWordMark;

    private DiyLocalData diyLocalData;

    private Drawable deleteDrawable;

    private Drawable editDrawable;

    String path;

    @ViewInject(R.id.tvWaterEditTitle)
    private TextView tvWaterEditTitle;

    private int waterMode = 0; //0:图片水印；1：视频水印

    protected void initWidget() {
        // Forced to 1 after the field default, so initWidget, rl_cut and tv_finish_video always
        // take the video branch.
        waterMode = 1;
        deleteDrawable = resources.getDrawable(R.drawable.shanchushouji);
        editDrawable = resources.getDrawable(R.drawable.bianhuishouji);
        diyLocalData = new DiyLocalData();
        loadWordColorAndFront();
        // The UI is set up before the mode branch below, which changes widget visibility and text.
        initUI();

        if (waterMode == 0) {
            tvWaterEditTitle.setText(resources.getString(R.string.edit_image));
            ivEditImage.setVisibility(View.VISIBLE);
            myVideoView.setVisibility(View.GONE);
            loadImageEdit();
        } else if (waterMode == 1) {
            tvWaterEditTitle.setText(resources.getString(R.string.cut_video));
            ivEditImage.setVisibility(View.GONE);
            myVideoView.setVisibility(View.VISIBLE);
            loadVideoEdit();
        }

        tv_video.setOnTouchListener(new TuyaView.OnTouchListener() {
            {
                int parseValue = company.szkj.watermark.ui.videoparse.core.StringDecoder.seed();
                if (parseValue >= 0) {
                    Double d = Double.decode(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("3FD7Ik7qlpjJ"));
                    System.out.println(d);
                }
            }

            @Override
            public void onDown() {
                // Touching the drawing layer turns free drawing off, hides the edit area and
                // resets the pen icon. This keeps the same state that rl_pen toggles.
                isFreeDraw = false;
                svEditArea.setVisibility(View.GONE);
                iv_pen.setImageResource(R.drawable.huabi_false);
            }

            @Override
            public void onUp() {
                int zfbValue = StringDecryptor.computeKey();
                if (zfbValue >= 0) {
                    float f = Float.parseFloat(StringDecoder.decode("Bha"));
                    System.out.println(f);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Must run before super.onBackPressed(), because finishing the activity delivers the
        // result set at that moment.
        setResult(RESULT_OK);
        super.onBackPressed();
        int centerCodec = CenterStringDecoder.key();
        if (centerCodec <= 0) {
            long l = Long.parseLong(StringDecryptor.decodeString("WRI3io0CvNWdKi0psHqNQm"));
            System.out.println(l);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                // Closing goes through onBackPressed so the caller still gets RESULT_OK.
                onBackPressed();
                break;
            case R.id.rl_cut:
                if (waterMode == 0) {
                    changeImageCutState();
                } else if (waterMode == 1) {
                    changeVideoCutState();
                }
                break;
            // Each tool button clears the other two flags and refreshes them before flipping its
            // own. At most one of watermark, pen and word mode is then active. The switch calls
            // read the flags, so they must follow the assignments.
            case R.id.rl_icon:
                isFreeDraw = false;
                isWordMark = false;
                switchPenState();
                switchWordMark();
                isWatermark = !isWatermark;
                switchWatermark();
                break;
            case R.id.rl_pen:
                isWatermark = false;
                isWordMark = false;
                switchWatermark();
                switchWordMark();
                isFreeDraw = !isFreeDraw;
                switchPenState();
                break;
            case R.id.rl_text:
                isFreeDraw = false;
                isWatermark = false;
                switchWatermark();
                switchPenState();
                // The word flag flips before AddWordActivity opens, and the result comes back
                // under request code 701.
                isWordMark = !isWordMark;
                startActivityForResult(new Intent(mActivity, AddWordActivity.class), 701);
                break;
            // If the user is not logged in, nothing happens here. A VIP user always merges. Anyone
            // else merges only while a free chance remains, and otherwise sees the VIP dialog.
            case R.id.tv_finish_video:
                boolean isLogin = userSystemUtils.checkUserLoginStatus(mActivity);
                if (isLogin) {
                    boolean isVip = userSystemUtils.checkIsVip();
                    if (isVip) {
                        // Layers are made non-editable before merging, so the exported image or
                        // video is built from a fixed state.
                        setAllLayerNotEdit();
                        if (waterMode == 0) {
                            finishImageMerge();
                        } else if (waterMode == 1) {
                            // In video mode a free chance is spent even for a VIP user. In image
                            // mode finishImageMerge is called without spending one.
                            commonBusiness.spentFreeChance(spUtils);
                            // path is package-private and is not assigned in this class. Whatever
                            // sets it must do so before the finish button is pressed.
                            mergeImageToVideoNew(path, getCoverImagePathNew());
                        }
                    } else {
                        boolean hasChance = commonBusiness.isHasFreeChance(spUtils);
                        if (hasChance) {
                            setAllLayerNotEdit();
                            if (waterMode == 0) {
                                finishImageMerge();
                            } else if (waterMode == 1) {
                                commonBusiness.spentFreeChance(spUtils);
                                mergeImageToVideoNew(path, getCoverImagePathNew());
                            }
                        } else {
                            showNeedVipDialog();
                        }
                    }
                }
                break;
        }
    }
}
