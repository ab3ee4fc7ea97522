/*
 * Activity that fills its content area with a JointImageFragemnt. addViewIntoContent loops over a
 * string-keyed state machine: one step boxes a constant, later steps cast it, unbox it and XOR it,
 * the result goes to addView, and a new fragment is passed to showTypeContent. showTypeContent
 * swaps that fragment into a container whose id is also computed by XOR. onFileSelected ignores
 * its arguments apart from a printed value.
 */
package company.szkj.watermark.ui.jointimage;

import com.vellatec.platform.common.BaseFragment;

import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.videoframe.BaseWaterCommonActivity;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.HexXorStringDecoder;

public class JointImageActivity extends BaseWaterCommonActivity {
    public JointImageActivity() {
        if (TextCodec.constant() >= 0) {
            Double d = Double.valueOf(HexXorStringDecoder.decodeHex("FgGYixteZTfq"));
            System.out.println(d);
        }
    }

    @Override
    public void onFileSelected(int requestCode, String fileName) {
        // Neither requestCode nor fileName is read, so selecting a file does nothing here.
        if (StringDecoder.computeKey() <= 0) {
            int parseInt = Integer.parseInt(StringDecryptor.decodeString("uKEIN4Rqe"));
            System.out.println(parseInt);
        }
    }

    @Override
    public void addViewIntoContent() {
        // The steps run in the order that TextCodec.hashOf picks for each state string.
        String str = "\u06e5\u06e5\u06e1";
        // These locals carry data between loop passes: obj holds the boxed constant, num its
        // Integer cast, value the unboxed int, and i the XOR result given to addView.
        int i = 0;
        int value = 0;
        Integer num = null;
        JointImageFragemnt jointImageFragemnt = null;
        Object obj = null;
        while (true) {
            // Each case sets the next state before doing its work. The loop ends only when a state
            // hashes to the return case, and any state with no matching case runs the default
            // step.
            switch (TextCodec.hashOf((Object) str)) {
                case 1747806:
                    return;
                case 1748798:
                    str = "\u06e7\u06e7\u06e5";
                    i = value ^ 0x26cf2;
                    break;
                case 1751557:
                    str = "\u06e7\u06e3\u06e7";
                    jointImageFragemnt = new JointImageFragemnt();
                    break;
                case 1752641:
                    str = "\u06e7\u06e2\u06e2";
                    int idValue = new Integer(2131651804);
                    // Wrapping the value in a one-element array and reading it back gives the same
                    // Integer, which a later step casts.
                    obj = new Object[]{Integer.valueOf(idValue)}[0];
                    break;
                case 1754471:
                    str = "\u06e4\u06e8\u06df";
                    num = (Integer) obj;
                    break;
                case 1754507:
                    str = "\u06e0\u06e4\u06e2";
                    showTypeContent(jointImageFragemnt);
                    break;
                case 1754629:
                    str = "\u06e4\u06e1\u06e2";
                    addView(i);
                    break;
                default:
                    str = "\u06e1\u06e5\u06e2";
                    // Unboxing throws NullPointerException if this step runs before the one that
                    // assigns num.
                    value = num;
                    break;
            }
        }
    }

    private void showTypeContent(BaseFragment fragment) {
        // The container id is recomputed from two constants on each call. replace removes whatever
        // fragment is already in that container. commit only queues the transaction and throws
        // IllegalStateException if the activity has already saved its state.
        getSupportFragmentManager().beginTransaction()
                .replace(new Integer(2141107401)
                        .intValue() ^ 0x97b456, fragment).commit();
        if (XorStringCodec.getMagic() >= 0) {
            String s = XorStringCodec.decodeHex("xCXhvf6M");
            System.out.println(s);
        }
    }
}
