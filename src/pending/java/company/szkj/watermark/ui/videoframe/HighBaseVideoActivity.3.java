package company.szkj.watermark.ui.videoframe;

import android.content.Intent;
import android.view.View;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.common.ZoomCropImageActivity;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;

/**
 * Opens the crop and cut screens for the media at path and waits for a result from each.
 */
public class HighBaseVideoActivity extends BaseWaterCommonActivity implements View.OnClickListener {
    String path;


    private void changeImageCutState() {
        // Hands path to the crop screen; path is passed even when null, so the crop screen
        // receives a null extra.
        Intent intent = new Intent(mActivity, ZoomCropImageActivity.class);
        intent.putExtra(StringDecoder.decodeChars(charCodes, 6577223 ^ 0x645c19, 7198850 ^ 0x6dd888, 2015737 ^ 0x1ec9b1), path);
        // Both integer extras get the same value, so any change to one should be matched in the
        // other.
        intent.putExtra(HexXorStringDecoder.toChars(charCodes, 1816743 ^ 0x1bb8cf, 8596723 ^ 0x832cfd, 798433 ^ 0xc2fb6), 6901322 ^ 0x694e4b);
        intent.putExtra(HexXorStringDecoder.toChars(charCodes, 1593288 ^ 0x184fbe, 6179663 ^ 0x5e4b41, 4186070 ^ 0x3fd3de), 6901322 ^ 0x694e4b);
        // The result comes back through this request code.
        startActivityForResult(intent, 5736021 ^ 0x57a126);
    }


    private void changeVideoCutState() {
        Intent intent = new Intent(this, CutSizeVideoActivity.class);
        intent.putExtra(XorStringCodec.decodeChars(charCodes, 4120464 ^ 0x3edf14, 2064438 ^ 0x1f803c, 811684 ^ 0xc6863), path);
        // This flag is always passed as false from here.
        intent.putExtra(StringDecoder.decodeChars(charCodes, 2240045 ^ 0x222ea3, 1651038 ^ 0x193153, 4642368 ^ 0x46df77), false);
        startActivityForResult(intent, 8403151 ^ 0x801fa8);
        if(XorStringCodec.getMagic()>=0) {
            Integer h = Integer.decode(StringDecryptor.decodeString("D9wbd"));
            System.out.println(h);
        }
    }

}
