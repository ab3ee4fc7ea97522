/*
 * Resolves a user-supplied video link and routes the result back into PraseVideoActivity. onStart
 * shows a progress dialog whose text is decoded from encodedShorts. onDoInBackground picks a
 * resolver by activity.parseFrom, and onResult closes that dialog and then loads the result in
 * mWebView, hands it to initNetVideo, or raises an alert. parseFrom is read from the activity at
 * each step and not captured, so it should stay unchanged while the task runs. Each method steers
 * its branches through an XOR state loop whose steps are traced below.
 */
package company.szkj.watermark.ui.videoparse;

import android.app.Activity;
import android.text.TextUtils;

import com.vellatec.platform.common.ThreadTask;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoparse.core.SKP;

class AnalyzerFileTask extends ThreadTask<String> {

    /**
     * Owning activity; its parseFrom, mWebView and mActivity are read at the moment each hook
     * needs them, not when the task is built.
     */
    final PraseVideoActivity activity;
    final String oldUrl;
    /**
     * Nineteen encoded shorts shared by two messages: onResult decodes its alert text from offset
     * 0, and onStart decodes the loading text with its own offset, length and key.
     */
    private static final short[] encodedShorts = {-30119, 25642, 23179, -29025, -842, 31159, 22452, 21047, -30609, 923, 27811, 20712, 21866, 21851, -29149, 24656, 2030, 2030, 2030};

    /**
     * oldUrl is the URL the user supplied. It is kept unchanged and passed to the resolver in the
     * background.
     */
    AnalyzerFileTask(PraseVideoActivity activity, String oldUrl) {
        this.activity = activity;
        this.oldUrl = oldUrl;
        int seed = CenterStringDecoder.key();
        // Flattened flow: the decoded value is only printed when the seed is not positive.
        int raw = 1616;
        // raw starts at 1616, and 1616 ^ 0x661 gives 49. A seed of 0 or below sets 1709, which
        // XORs to 204, prints, and falls into 239's return. Any positive seed breaks to 1678,
        // which XORs straight to 239 and returns. Both fields are already set before this loop, so
        // neither path leaves the task half built.
        while (true) {
            raw ^= 0x661;
            switch (raw) {
                case 14:
                    break;
                case 49:
                    if (seed <= 0) {
                        raw = 1709;
                        continue;
                    }
                    break;
                case 204: {
                    // Double.valueOf throws NumberFormatException if the decoded text is not
                    // numeric, and that exception would leave the constructor.
                    Double x = Double.valueOf(HexXorStringDecoder.decodeHex("aRuRgIJYIz86bpQ"));
                    System.out.println(x);
                }
                case 239:
                    return;
                default:
                    continue;
            }
            raw = 1678;
        }
    }

    /**
     * Same 49/204/239 walk as the constructor: parseFrom 0 goes through 1709 to 204, any other
     * value through 1678 to 239. Each path returns the resolver's value as is, empty or null
     * included, and that value is what onResult receives.
     */
    @Override
    public String onDoInBackground() {
        int x = this.activity.parseFrom;
        int raw = 1616;
        while (true) {
            raw ^= 0x661;
            switch (raw) {
                case 14:
                    break;
                case 49:
                    if (x == 0) {
                        raw = 1709;
                        continue;
                    }
                    break;
                case 204:
                    // With parseFrom 0, an empty return from douYinParseUrl ends quietly in
                    // onResult, with no alert.
                    return VideoPraseUtils.douYinParseUrl(this.oldUrl);
                case 239:
                    // Any nonzero parseFrom, 1 included, resolves through SKP.redirectUrl.
                    return SKP.redirectUrl(this.oldUrl);
                default:
                    continue;
            }
            raw = 1678;
        }
    }

    @Override
    public void onResult(String result) {
        // These boxes are unboxed only in the alert branch. There, 648050 ^ 0x9e378 is 10, so the
        // alert reads ten entries of encodedShorts starting at offset 0.
        Object keyBox = Integer.valueOf(2469473);
        Object lengthBox = Integer.valueOf(648050);
        super.onResult(result);
        // The dialog opened in onStart is closed before any branching, so every outcome dismisses
        // it, including an empty result.
        LProgressLoadingDialog.closeDialog();
        boolean empty = TextUtils.isEmpty(result);
        // Flattened flow: a result is shown in the web view (parseFrom 1) or as a net video;
        // an empty result raises an alert unless parseFrom is 0.
        int raw = 1616;
        // 1616 ^ 0x661 is 49. A non-empty result sets 1709 and lands on 204; an empty or null one
        // breaks to 1678 and lands on 239.
        while (true) {
            raw ^= 0x661;
            switch (raw) {
                case 14:
                    break;
                case 49:
                    if (!empty) {
                        raw = 1709;
                        continue;
                    }
                    break;
                case 204: {
                    int x = this.activity.parseFrom;
                    int y = 1740;
                    // y starts at 1740, and XOR 0x6dd gives 17. parseFrom 1 sets 1833 and reaches
                    // 500, which loads the result in mWebView. Any other value breaks to 1802 and
                    // reaches 471, which passes it to initNetVideo.
                    while (true) {
                        y ^= 0x6dd;
                        switch (y) {
                            case 17:
                                if (x == 1) {
                                    y = 1833;
                                    continue;
                                }
                                break;
                            case 54:
                                break;
                            case 471: {
                                this.activity.initNetVideo(result);
                                int exitState = 48767;
                                // 48767 ^ 0xbe90 is 239, which sets 48798; that XORs to 14 and
                                // returns, so initNetVideo is the last action on this path.
                                while (true) {
                                    exitState ^= 0xbe90;
                                    switch (exitState) {
                                        case 14:
                                            return;
                                        case 239:
                                            exitState = 48798;
                                            continue;
                                        default:
                                            continue;
                                    }
                                }
                            }
                            case 500: {
                                this.activity.mWebView.loadUrl(result);
                                int exitState = 1864;
                                // 1864 ^ 0x759 is 17, which sets 48674, and 48674 ^ 0x759 is
                                // 47483, which returns; the page load is the last action on this
                                // path.
                                while (true) {
                                    exitState ^= 0x759;
                                    switch (exitState) {
                                        case 17:
                                            exitState = 48674;
                                            continue;
                                        case 47483:
                                            return;
                                        default:
                                            continue;
                                    }
                                }
                            }
                            default:
                                continue;
                        }
                        y = 1802;
                    }
                }
                case 239: {
                    int x2 = this.activity.parseFrom;
                    int z = 48891;
                    // z starts at 48891, and XOR 0xbf0c gives 503. parseFrom 0 sets 49635 and
                    // reaches 32495, which ends without a message. Any other value breaks to 48953
                    // and reaches 53, the alert.
                    while (true) {
                        z ^= 0xbf0c;
                        switch (z) {
                            case 22:
                                break;
                            case 53: {
                                Activity activity = this.activity.mActivity;
                                // keyValue is 2469473, so the key argument 0x25addb ^ keyValue
                                // works out to 954 (0x3ba).
                                int keyValue = (Integer) keyBox;
                                AlertUtil.showDialogAlert(activity,
                                        StringDecoder.decodeChars(encodedShorts, 0,
                                                ((Integer) lengthBox).intValue() ^ 0x9e378, 0x25addb ^ keyValue));
                                return;
                            }
                            case 503:
                                if (x2 == 0) {
                                    z = 49635;
                                    continue;
                                }
                                break;
                            case 32495: {
                                int exitState = 49666;
                                // 49666 ^ 0xc213 is 17, which sets 49697; that XORs to 50 and
                                // returns.
                                while (true) {
                                    exitState ^= 0xc213;
                                    switch (exitState) {
                                        case 17:
                                            exitState = 49697;
                                            continue;
                                        case 50:
                                            return;
                                        default:
                                            continue;
                                    }
                                }
                            }
                            default:
                                continue;
                        }
                        z = 48953;
                    }
                }
                default:
                    continue;
            }
            raw = 1678;
        }
    }

    /**
     * Each case of the loop sets one local and names the next state, and case 1748640 ends the
     * method. Every local starts as null or 0, so each read relies on an earlier state having
     * written it. Boxed values pass through entry, boxedInt and value before being XORed into
     * offset, length and key. The masks cancel to small numbers: boxed[2] ^ 0xc7fbc is 10 and
     * boxed[1] ^ 0x635d92 is 9, which together fit the nineteen shorts after the ten the alert
     * uses.
     */
    @Override
    public void onStart() {
        Object[] boxed = new Object[3];
        boxed[0] = Integer.valueOf(4593624);
        boxed[2] = Integer.valueOf(819126);
        boxed[1] = Integer.valueOf(6512027);
        String state = "\u06e2\u06df\u06df";
        PraseVideoActivity activity = null;
        Activity callee = null;
        short[] encoded = null;
        Integer boxedInt = null;
        int key = 0;
        int length = 0;
        int value = 0;
        int offset = 0;
        String message = null;
        Object entry = null;
        // Flattened flow keyed by the hash of the state string: calls super.onStart(),
        // decodes the loading message and shows the progress dialog.
        while (true) {
            switch (TextCodec.hashOf((Object) state)) {
                case 1746691:
                    state = "\u06e0\u06e3\u06e5";
                    offset = value ^ 0xc7fbc;
                    break;
                case 1747778:
                    entry = boxed[1];
                    state = "\u06e1\u06e6\u06e3";
                    break;
                case 1748616:
                    // Must run after the states that set encoded, offset, length and key, since
                    // all four start as null or 0.
                    message = HexXorStringDecoder.toChars(encoded, offset, length, key);
                    state = "\u06e1\u06e8\u06e2";
                    break;
                case 1748640:
                    return;
                case 1748707:
                    entry = boxed[0];
                    state = "\u06e3\u06df\u06e0";
                    break;
                case 1748830:
                    boxedInt = (Integer) entry;
                    state = "\u06e5\u06e2";
                    break;
                case 1749570:
                    super.onStart();
                    state = "\u06e7\u06df\u06e8";
                    break;
                case 1749822:
                    value = boxedInt;
                    state = "\u06df\u06df\u06e3";
                    break;
                case 1750532:
                    boxedInt = (Integer) entry;
                    state = "\u06e4\u06e4\u06e2";
                    break;
                case 1750691:
                    // activity must already hold this.activity from state 1754384, otherwise this
                    // dereference throws NullPointerException.
                    callee = activity.mActivity;
                    state = "\u06e4\u06e6\u06e5";
                    break;
                case 1751496:
                    state = "\u06e8\u06e3\u06e4";
                    key = value ^ 0x461018;
                    break;
                case 1751650:
                    value = boxedInt;
                    state = "\u06e4\u06df\u06e3";
                    break;
                case 1751715:
                    encoded = encodedShorts;
                    state = "\u06e1\u06e2\u06e4";
                    break;
                case 1752738:
                    boxedInt = (Integer) entry;
                    state = "\u06e2\u06e7\u06e3";
                    break;
                case 1754384:
                    activity = this.activity;
                    state = "\u06e3\u06e4\u06e4";
                    break;
                case 1755407:
                    state = "\u06e1\u06df\u06e6";
                    length = value ^ 0x635d92;
                    break;
                case 1755465:
                    entry = boxed[2];
                    state = "\u06e5\u06e8\u06e5";
                    break;
                case 56477:
                    value = boxedInt;
                    state = "\u06e8\u06e1\u06e8";
                    break;
                default:
                    // Any hash without a matching case lands here, and this is where the dialog is
                    // shown, so callee and message must already have been set by earlier states.
                    LProgressLoadingDialog.initProgressLoadingDialog(callee, message);
                    state = "\u06e1\u06e0\u06df";
                    break;
            }
        }
    }
}
