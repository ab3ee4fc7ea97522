/*
 * Lets the user mark a rectangle over an image and blurs it out with ffmpeg's delogo filter.
 * addViewIntoContent sets up the header and reads the "image_path" extra, then hands it to
 * initWidget. initWidget reads only the image's pixel size, sizes the container from that size and
 * the free screen space, and places the CutView box along the view's top. Tapping finish checks
 * login and then VIP status or a free chance. removeWaterImage then maps the box into image
 * pixels, and its success callback opens the output in the preview and closes this screen.
 */
package company.szkj.watermark.ui.videoframe;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.ViewInject;

import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.TeachSpeakActivity;
import company.szkj.watermark.common.OnLoadDataListener;
import company.szkj.watermark.ui.imageframe.DesignParamBean;
import company.szkj.watermark.ui.preview.PreviewImageActivity;
import company.szkj.watermark.videoframe.BaseWaterCommonActivity;
import company.szkj.watermark.widget.CutView;

import java.io.File;
import java.util.Locale;

/**
 * Screen for choosing a rectangle over an image, then covering it with ffmpeg's delogo filter and
 * opening the result in PreviewImageActivity. Running it requires login, and either VIP status or
 * a free chance.
 */
public class RemoveImageWaterActivity extends BaseWaterCommonActivity implements View.OnClickListener {

    @ViewInject(R.id.tvPathName)
    private TextView tvPathName;
    @ViewInject(R.id.iv_image)
    private ImageView iv_image;
    @ViewInject(R.id.cv_image)
    private CutView cv_image;
    @ViewInject(R.id.rlCutMaxContainer)
    private RelativeLayout rlCutMaxContainer;

    /**
     * Image file from the "image_path" extra; it is also the ffmpeg input, so it must be set
     * before initWidget and removeWaterImage run.
     */
    private String path;
    /**
     * Image size in pixels, taken from the file header in initWidget; removeWaterImage divides
     * these by the CutView's size to scale the box.
     */
    private int imageWidth;
    private int imageHeight;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_remove_image_water);
        initHeaderView();
        enableBack();
        setTitleBg(resources.getColor(R.color.white));
        setTitle(resources.getString(R.string.remove_image_water));
        setRightTitle(resources.getString(R.string.remove_water_save));
        // The header's right button only opens TeachSpeakActivity; the output file is produced
        // from rl_finish in onClick.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, TeachSpeakActivity.class));
            }
        });
        path = getIntent().getStringExtra("image_path");

        findViewById(R.id.rl_close).setOnClickListener(this);
        findViewById(R.id.rl_finish).setOnClickListener(this);
        findViewById(R.id.tv_restore).setOnClickListener(this);
        initWidget(path);
    }

    private void initWidget(String path) {
        tvPathName.setText("" + path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated; outWidth and outHeight are
        // all this call is used for.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;

        DesignParamBean designParam = new DesignParamBean();
        designParam.width = imageWidth;
        designParam.height = imageHeight;
        DesignParamBean containParam = new DesignParamBean();
        // The space for the image is the content area less 20dp across and 118dp down, which
        // leaves room for the rest of the layout.
        containParam.width = contentWidth - SizeUtils.dp2px(mActivity, 20f);
        containParam.height = contentHeight - SizeUtils.dp2px(mActivity, 118f);
        designParam = DesignParamBean.getFitDesignParam(designParam, containParam);

        // removeWaterImage treats cv_image's full width and height as the whole image, so the box
        // maps to the right pixels only while that view spans the displayed image.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlCutMaxContainer.getLayoutParams();
        lp.width = (int) designParam.width;
        lp.height = (int) designParam.height;
        rlCutMaxContainer.setLayoutParams(lp);
        Glide.with(mActivity).load(new File(path)).into(iv_image);

        // The box itself is shaded as the area to cover. Zero margins plus setEditInTop start it
        // across the full width at the top of the view.
        cv_image.setFillRect(true);
        cv_image.setMargin(0f, 0f, 0f, 0f);
        cv_image.setEditInTop();
        AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.remove_water_tip_msg));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Nothing runs unless the login check passes. After that, a VIP user or a remaining
            // free chance lets the filter run; otherwise the VIP dialog is shown.
            case R.id.rl_finish:
                if (userSystemUtils.checkUserLoginStatus(mActivity)) {
                    if (userSystemUtils.checkIsVip() || commonBusiness.isHasFreeChance(spUtils)) {
                        commonBusiness.spentFreeChance(spUtils);
                        removeWaterImage();
                    } else {
                        showNeedVipDialog();
                    }
                }
                break;
            case R.id.rl_close:
                finish();
                break;
            case R.id.tv_restore:
                // setMargin marks the box for reset, so the next draw puts it back at its starting
                // place at the top, discarding the user's drags.
                cv_image.setMargin(0f, 0f, 0f, 0f);
                break;
        }
    }

    @Override
    public void onFileSelected(int flag, String path) {

    }

    /**
     * Scales the box from view pixels to image pixels, keeps it inside the image (delogo needs a
     * border of at least one pixel) and runs the filter.
     */
    private void removeWaterImage() {
        // Box edges in view pixels, in the order left, top, right, bottom.
        float[] cut = cv_image.getCutArr();
        // Example: an image 1080 wide shown in a view 360 wide gives scaleX 3, so a box left edge
        // at 10 becomes x 30.
        float scaleX = (float) imageWidth / cv_image.getRectWidth();
        float scaleY = (float) imageHeight / cv_image.getRectHeight();
        int x = Math.max(1, (int) (cut[0] * scaleX));
        int y = Math.max(1, (int) (cut[1] * scaleY));
        // Continuing the example, a box 360 wide scales to 1080, but the limit is 1080 - 30 - 1 =
        // 1049, so cropWidth is 1049. The outer max keeps the size at least 1 even when the box
        // lies at the far edge.
        int cropWidth = Math.max(1, Math.min((int) ((cut[2] - cut[0]) * scaleX), imageWidth - x - 1));
        int cropHeight = Math.max(1, Math.min((int) ((cut[3] - cut[1]) * scaleY), imageHeight - y - 1));

        String delogo = String.format(Locale.getDefault(), "delogo=%d:%d:%d:%d", x, y, cropWidth, cropHeight);
        final String outPut = ApplicationLL.getRandomFileName("removeWaterImage.png");
        // "-y" lets ffmpeg overwrite a file that already exists at the output name.
        String[] commands = {"ffmpeg", "-i", "" + path, "-vf", delogo, "-y", "" + outPut};
        // Only success is handled here; if the command fails, this screen stays open.
        videoFFmpegUtils.exeCommends(commands, resources.getString(R.string.remove_image_water_doing), new OnLoadDataListener() {
            @Override
            public void loadSuccess() {
                Intent intent = new Intent(mActivity, PreviewImageActivity.class);
                intent.putExtra("image_path", outPut);
                startActivity(intent);
                // Finishing here means going back from the preview skips this editing screen.
                finish();
            }
        });
    }
}
