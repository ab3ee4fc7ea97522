package company.szkj.watermark.ui.videoframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.view.ViewInject;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.imageframe.DiyLayerBean;
import company.szkj.watermark.ui.imageframe.ImageEditView;
import company.szkj.watermark.ui.imageframe.Text2BitmapUtils;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.ui.XorStringCodec;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity that composes the watermark overlay for a video; each child of flDiyEditContent is
 * expected to match, by index, an entry of diyLayerBeans.
 */
public class HighBaseVideoActivity extends BaseWaterCommonActivity implements View.OnClickListener {

    @ViewInject(R.id.flDiyEditContent)
    private FrameLayout flDiyEditContent;
    @ViewInject(R.id.flWaterArea)
    private FrameLayout flWaterArea;
    public ArrayList<DiyLayerBean> diyLayerBeans;
    private float videoWidth;
    private float videoHeight;
    private boolean isNeedRate;

    /**
     * 创建文字样式的图片
     *
     * @param layerBean
     * @return
     */
    private Bitmap createWordBitmap(DiyLayerBean layerBean) {
        int width = 600;
        if (layerBean.editWordFontSize>0){
            // Width grows in proportion to the font size with 13 as the base, e.g. size 26 gives
            // 600*(26/13.0) = 1200; sizes of zero or less keep 600.
            width= (int) (600*(layerBean.editWordFontSize/13.0));
        }

        int lineCount=1;
        if (layerBean.editWordLineLength>1){
            lineCount=layerBean.editWordLineLength;
        }
        // An empty word is replaced on the bean itself, so the hint text stays as the layer's word
        // after this call.
        if (TextUtils.isEmpty(layerBean.editWord)) {
            layerBean.editWord = resources.getString(R.string.diy_add_word_hint);
        } else if (layerBean.editWord.length()>100){
            width=800;
        }else  if (layerBean.editWord.length()>50){
            width=700;
        }
        return Text2BitmapUtils.getBitmap(
                mActivity,
                layerBean.editWord,
                width,
                lineCount,
                1,
                layerBean.editWordColor,
                layerBean.editWordFontPath,
                0xFFFFFF);
    }



    /**
     * 完成图片处理
     */
    private void finishImageMerge() {
        new DeleteFileTask(this)
                .execute();
    }


    /**
     *  将水印区域输出为一张图片
     */
    private String getCoverImagePath(){
        String coverImagePath = ApplicationLL.getRandomFileName(
                StringDecryptor.decodeShorts(charCodes, 155, 8, 3263));
        File coverBitmapFile=new File(coverImagePath);
        //这里构建的是一个和控件一样大小的bitmap，然后存储。现在需要保证一点，设计图片的大小和视频的大小可能是不一致的
        //这里需要做相应的比例转换，那就是设计的图片大小和视频大小不一致，我这里的逻辑是图片按照视频的大小来显示，，，这里
        //就按照同样的比例，将这里的图片放大对应的比例，然后就可以了
        Bitmap bitmap=Bitmap.createBitmap(flWaterArea.getWidth(),flWaterArea.getHeight(),Bitmap.Config.ARGB_8888);
        // Lays the area out at its current size so draw() paints every child into the bitmap at
        // the same positions as on screen.
        flWaterArea.layout(0,0,flWaterArea.getWidth(),flWaterArea.getHeight());
        Canvas canvas = new Canvas(bitmap);
        flWaterArea.draw(canvas);
        Matrix matrix = new Matrix();
        //计算比例
        float x=videoWidth*1.0f/bitmap.getWidth();
        float  y=videoHeight*1.0f/bitmap.getHeight();
        matrix.postScale(x,y);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        LogUtil.e(StringDecoder.decodeShorts(charCodes, 184, 10, 2483),
                company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(charCodes, 163, 10, 2902) + videoWidth
                        + TextCodec.xorChars(charCodes, 173, 11, 1294) + videoHeight);
        // When isNeedRate is set, the scaled image is turned 270 degrees so it matches the stored
        // orientation of the video.
        boolean isShengShiHad=isNeedRate;//是否需要旋转
        if (isShengShiHad){
            //旋转该位图
            bitmap=rotateToDegrees(resizeBmp,270);
        }else {
            bitmap=resizeBmp;
        }
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(coverBitmapFile));
            // Quality 0x64 is 100; PNG is lossless and ignores this value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0x64, bufferedOutputStream);
            // An IOException is only printed, so the returned path may point to a file that was
            // never fully written.
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return coverImagePath;
    }



    /**
     *  将水印区域输出为一张图片
     */
    private String getCoverImagePathNew(){
        String coverImagePath = ApplicationLL.getRandomFileName(
                company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(charCodes, 194, 8, 2316));
        File coverBitmapFile=new File(coverImagePath);
        //这里构建的是一个和控件一样大小的bitmap，然后存储。现在需要保证一点，设计图片的大小和视频的大小可能是不一致的
        //这里需要做相应的比例转换，那就是设计的图片大小和视频大小不一致，我这里的逻辑是图片按照视频的大小来显示，，，这里
        //就按照同样的比例，将这里的图片放大对应的比例，然后就可以了
        Bitmap bitmap=Bitmap.createBitmap(flWaterArea.getWidth(),flWaterArea.getHeight(),Bitmap.Config.ARGB_8888);
        flWaterArea.layout(0,0,flWaterArea.getWidth(),flWaterArea.getHeight());
        Canvas canvas = new Canvas(bitmap);
        flWaterArea.draw(canvas);
        Matrix matrix = new Matrix();
        //计算比例
        float x=videoWidth*1.0f/bitmap.getWidth();
        float  y=videoHeight*1.0f/bitmap.getHeight();
        matrix.postScale(x,y);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);


        LogUtil.e(StringDecryptor.decodeShorts(charCodes, 223, 10, 945),
                XorStringCodec.decodeChars(charCodes, 202, 10, 1790) + videoWidth
                        + HexXorStringDecoder.toChars(charCodes, 212, 11, 2525) + videoHeight);

        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(coverBitmapFile));
            // The scaled bitmap is written directly; the unscaled source bitmap is not used after
            // scaling.
            resizeBmp.compress(Bitmap.CompressFormat.PNG, 0x64, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return coverImagePath;
    }


    private GradientDrawable getGradientDrawable(int width,int height){
        return pageJumpUtils.getGradientDrawable(4,4,width,height);
    }

    /**
     * 顶部的编辑图层
     */
    private DiyLayerBean getTopEditLayerBean(){

        if (flDiyEditContent.getChildCount()>0){
            if (diyLayerBeans.size()>0){

                int childCount = flDiyEditContent.getChildCount();
                DiyLayerBean layerBean = diyLayerBeans.get(childCount - 1);

                return layerBean;
            }else {
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * 顶部的编辑图层
     */
    private ImageEditView getTopEditLayerView(){

        if (flDiyEditContent.getChildCount()>0){
            int childCount = flDiyEditContent.getChildCount();

            return  ((ImageEditView) flDiyEditContent.getChildAt(childCount - 1));
        }else {
            return null;
        }
    }


}
