package company.szkj.watermark.ui.videoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.vellatec.platform.utils.AttrsUtils;
import com.vellatec.platform.utils.BitmapReadUtils;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.ViewInject;

import company.szkj.coreframe.ReadVideoInfo;
import company.szkj.coreframe.ReadVideoUtils;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.imageframe.DesignParamBean;
import company.szkj.watermark.ui.imageframe.DiyAttrBean;
import company.szkj.watermark.ui.imageframe.DiyLocalData;
import company.szkj.watermark.widget.MyVideoView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HighBaseVideoActivity extends BaseWaterCommonActivity implements View.OnClickListener {


    @ViewInject(R.id.rlMaxContainer)
    private RelativeLayout rlMaxContainer;

    @ViewInject(R.id.myVideoView)
    private MyVideoView myVideoView;

    @ViewInject(R.id.flWaterArea)
    private FrameLayout flWaterArea;

    private RelativeLayout.LayoutParams maxLayoutParams;

    private int left;
    private int top;
    private int right;
    private int bottom;

    private DesignParamBean designParamBean;
    private DiyLocalData diyLocalData;
    private ReadVideoInfo readVideoInfo;
    private float imageWidth;
    private float imageHeight;
    private int colorIndex;
    private int styleIndex;
    /**
     * picker中的text属性
     */
    private ArrayList<DiyAttrBean> colorAttrs;
    private ArrayList<DiyAttrBean> fontAttrs;
    private ArrayList<DiyAttrBean> fontSizeAttrs;
    String path;
    private float videoWidth;
    private float videoHeight;
    private boolean isNeedRate = false;   //视频是否带旋转角度

    /**
     * 初始化视频框架的模型
     */
    private void loadVideoEdit() {
        Object[] objects = new Object[3];
        objects[1] = new Integer(9634937);
        objects[0] = new Integer(9089643);
        objects[2] = new Integer(1673326);
        Intent intent = getIntent();
        path = intent.getStringExtra(StringDecoder.decodeShorts(charCodes, (Integer) objects[0] ^ 0x8ab348,
                (Integer) objects[2] ^ 0x198864, (Integer) objects[1] ^ 0x930f2d));
        myVideoView.setVideoPath(mActivity, path);
        myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            {
                if (HexXorStringDecoder.shiftValue() <= 0) {
                    System.out.println(Float.parseFloat(StringDecryptor.decodeString("1P6UGVUQykmUpAuDmrdmzZ")));
                }
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set before start, so playback repeats as soon as the player is ready.
                HighBaseVideoActivity.this.myVideoView.setLooping(true);
                HighBaseVideoActivity.this.myVideoView.start();
            }
        });
        myVideoView.setOnPlayStateListener(new MyVideoView.OnPlayStateListener() {
            {
                if (StringDecryptor.computeKey() >= 0) {
                    System.out.println(XorStringCodec.decodeHex("GBgj6g600dO6ATT1Lj"));
                }
            }

            @Override
            public void onStateChanged(boolean success) {
                // A failed play state leaves the layout, the edges and the rotation flag as they
                // were.
                if (!success) {
                    return;
                }
                videoWidth = myVideoView.getVideoWidth();
                videoHeight = myVideoView.getVideoHeight();
                DesignParamBean videoParamBean = new DesignParamBean();
                videoParamBean.width = videoWidth;
                videoParamBean.height = videoHeight;
                DesignParamBean containerParamBean = new DesignParamBean();
                containerParamBean.width = contentWidth;
                // The fitted size must leave room for the 100dp strip, which is the same margin
                // subtracted again when computing top.
                containerParamBean.height = contentHeight - SizeUtils.dp2px(mActivity, 100.0F);
                // The fitted design size becomes the on-screen size of the container, so the
                // watermark area is laid out in screen pixels, not video pixels.
                designParamBean = DesignParamBean.getFitDesignParam(videoParamBean, containerParamBean);
                maxLayoutParams = (RelativeLayout.LayoutParams) rlMaxContainer.getLayoutParams();
                maxLayoutParams.width = (int) designParamBean.width;
                maxLayoutParams.height = (int) designParamBean.height;
                int containerWidth = contentWidth;
                int maxWidth = maxLayoutParams.width;
                int containerHeight = contentHeight;
                int topMargin = SizeUtils.dp2px(mActivity, 100.0F);
                int maxHeight = maxLayoutParams.height;
                // The frame is centred in the height left after the 100dp strip, so with a 1920px
                // area, a 300px strip and a 1200px frame, top is (1920 - 300 - 1200) / 2 = 210 and
                // bottom is 1410.
                top = (containerHeight - topMargin - maxHeight) / 2;
                bottom = top + maxLayoutParams.height;
                // The frame is centred horizontally, so a 1080px area and a 900px frame give left
                // 90 and right 990. These four edges are kept so later steps can place the
                // watermark relative to the video.
                left = (containerWidth - maxWidth) / 2;
                right = left + maxLayoutParams.width;
                rlMaxContainer.setLayoutParams(maxLayoutParams);
                try {
                    readVideoInfo = ReadVideoUtils.getThisVideoInfo(path);
                    // Any rotation other than 0 marks the video as rotated. If reading the info
                    // throws, isNeedRate keeps its previous value, which is false unless an
                    // earlier read set it.
                    isNeedRate = readVideoInfo.rotation != 0 ? true : false;
                } catch (Exception e) {
                    // 读取视频信息失败时保持原状态
                }
            }
        });
    }

    /**
     * 水印的颜色、字体、字体标签的颜色
     */
    private void loadWordColorAndFront() {
        Object[] objects = new Object[5];
        objects[2] = new Integer(2138843847);
        objects[1] = new Integer(2137445895);
        objects[4] = new Integer(6894184);
        objects[3] = new Integer(1588395);
        objects[0] = new Integer(972250);
        List<String> colorNames = AttrsUtils.getListFormArray(mActivity, (Integer) objects[2] ^ 0x7f2ac6);
        List<String> fontNames = AttrsUtils.getListFormArray(mActivity, (Integer) objects[1] ^ 0x65d605);
        // fontNames is read with the same index as colorNames, so that array must have at least as
        // many entries or get(i) throws.
        for (int i = 0; i < colorNames.size(); i++) {
            DiyAttrBean colorDiyAttr = new DiyAttrBean();
            colorDiyAttr.name = fontNames.get(i);
            colorDiyAttr.extendColor = colorNames.get(i);
            colorDiyAttr.specialColor = StringDecryptor.decodeShorts(charCodes, 0x183d86 ^ (Integer) objects[3],
                    (Integer) objects[0] ^ 0xed5dd, (Integer) objects[4] ^ 0x693a51);
            colorAttrs.add(colorDiyAttr);
        }
        // colorAttrs, fontAttrs and fontSizeAttrs must already be non-null lists before this runs;
        // entries are appended, so calling it twice duplicates them.
        fontAttrs.addAll(diyLocalData.getFontAttrs());
        fontSizeAttrs.addAll(diyLocalData.getFontSizeAttrs());
        //选中颜色
        colorAttrs.get(colorIndex).isSelected = true;
        //选中字体
        fontAttrs.get(styleIndex).isSelected = true;
        if (XorStringCodec.getMagic() >= 0) {
            System.out.println(Float.parseFloat(company.szkj.watermark.widget.StringDecoder.decode("aq6")));
        }
    }

    /**
     * Renders the watermark layer, scales it to the image size, merges it over the image at path
     * and writes the result as PNG. It returns the new file's path even when writing fails, so
     * that file may be missing or incomplete.
     */
    final String mergeImageToImage(String path) {
        Object[] objects = new Object[13];
        objects[7] = new Integer(6043764);
        objects[1] = new Integer(6977959);
        objects[10] = new Integer(9665550);
        objects[6] = new Integer(3312496);
        objects[8] = new Integer(2430965);
        objects[9] = new Integer(5998469);
        objects[4] = new Integer(7692385);
        objects[12] = new Integer(5221489);
        objects[2] = new Integer(5188559);
        objects[0] = new Integer(2229412);
        objects[5] = new Integer(5875904);
        objects[3] = new Integer(7248050);
        objects[11] = new Integer(2949928);
        Bitmap bitmap = null;
        Bitmap bitmap1 = null;
        String randomFileName = ApplicationLL.getRandomFileName(XorStringCodec.decodeChars(charCodes,
                0x6a7893 ^ (Integer) objects[1], (Integer) objects[10] ^ 0x937c01, (Integer) objects[7] ^ 0x5c3ddb));
        File file = new File(randomFileName);
        // The watermark area must already be laid out; a zero width or height makes createBitmap
        // throw.
        bitmap = Bitmap.createBitmap(flWaterArea.getWidth(), flWaterArea.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        flWaterArea.draw(canvas);
        Matrix matrix = new Matrix();
        // The scale maps screen pixels to image pixels, so a 540px wide layer on a 1080px wide
        // image scales by 2.0. The multiplication by 1.0f keeps the division in floating point.
        matrix.postScale(imageWidth * 1.0f / bitmap.getWidth(), imageHeight * 1.0f / bitmap.getHeight());
        // The filter flag smooths the scaled watermark instead of using nearest-neighbour
        // sampling.
        bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String message = StringDecoder.decodeShorts(charCodes, 0x2516b6 ^ (Integer) objects[8],
                (Integer) objects[9] ^ 0x5b878f, (Integer) objects[6] ^ 0x328fae) + imageWidth
                + HexXorStringDecoder.toChars(charCodes, 0x4fad3c ^ (Integer) objects[12],
                (Integer) objects[2] ^ 0x4f2bc4, (Integer) objects[4] ^ 0x75664d) + imageHeight;
        LogUtil.e(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(charCodes, 0x59a998 ^ (Integer) objects[5],
                (Integer) objects[3] ^ 0x6e98b8, (Integer) objects[0] ^ 0x2206d7), message);
        BufferedOutputStream bufferedOutputStream = null;
        // The background is sampled to the target image size so that it lines up with the scaled
        // watermark bitmap when merged.
        Bitmap background = BitmapReadUtils.decodeSampledBitmapFromFile(path, (int) imageWidth, (int) imageHeight, null);
        Bitmap mergeBitmap = BitmapReadUtils.mergeBitmap(background, bitmap1);
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            // For PNG the quality argument has no effect on the output.
            mergeBitmap.compress(Bitmap.CompressFormat.PNG, (Integer) objects[11] ^ 0x2d034c, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return randomFileName;
        }
        return randomFileName;
    }
}
