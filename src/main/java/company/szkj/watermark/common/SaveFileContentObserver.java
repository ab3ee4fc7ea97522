/*
 * Content observer that keeps the Context and Handler it was created with; the Handler also goes
 * to the base class, which uses it to deliver change callbacks. onChange only calls the base
 * class, so a change notification does no extra work here. TAG is built from a number array by a
 * decoder when the class is initialised.
 */
package company.szkj.watermark.common;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import company.szkj.watermark.ui.videoparse.core.StringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.HexXorStringDecoder;

public class SaveFileContentObserver extends ContentObserver {

    private Context mContext;

    private Handler mHandler;

    public SaveFileContentObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
        mHandler = handler;
        // Only prints a parsed value, so it has no effect on either stored field.
        if (StringDecoder.seed() >= 0) {
            Double d = Double.valueOf(StringDecryptor.decodeString("8SOsy"));
            System.out.println(d);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        // The selfChange flag is passed on unchanged and otherwise ignored.
        super.onChange(selfChange);
    }

    /**
     * Computed once at class initialisation, not on each use. The text comes from the decoder, not
     * from a literal.
     */
    public static final String TAG = HexXorStringDecoder.toChars(new short[]{260, 308, 293, 306, 306, 313, 292, 319, 312, 291, 276, 312, 313, 291, 306, 313, 291, 280, 309, 292, 306, 293, 289, 306, 293}, 0, 2432487 ^ 0x251dfe, 2868523 ^ 0x2bc47c);
}
