/*
 * Deferred step, posted by ParseWebViewClient, that asks the activity to parse the page source
 * held by a given WebView. It keeps the client only to reach its activity, and the WebView is the
 * one whose page finished loading.
 */
package company.szkj.watermark.ui.videoparse;

import android.webkit.WebView;

import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.ui.videoparse.core.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;

class ParseSourceRunnable implements Runnable {

    final ParseWebViewClient client;
    final WebView webView;

    ParseSourceRunnable(ParseWebViewClient client, WebView webView) {
        this.client = client;
        this.webView = webView;
        int seed = StringDecoder.seed();
        // Flattened flow: the decoded value is only printed when the seed is non-negative.
        int raw = 1616;
        // 1616 ^ 0x661 is 49. A non-negative seed goes through 1709 to 204, prints, and falls into
        // 239's return; a negative seed goes through 1678 straight to 239.
        while (true) {
            raw ^= 0x661;
            switch (raw) {
                case 14:
                    break;
                case 49:
                    if (seed >= 0) {
                        raw = 1709;
                        continue;
                    }
                    break;
                case 204: {
                    Double x = Double.valueOf(CenterStringDecoder.decode("tgBaHZAsg7z5ZQKHHBqCFbY0k9s"));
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

    @Override
    public void run() {
        // Parsing runs first, so it happens whatever computeKey returns. The rest only decides
        // whether a decoded integer is printed, and Integer.parseInt throws NumberFormatException
        // if that text is not numeric.
        this.client.activity.parseSourceCode(this.webView);
        int x = StringDecryptor.computeKey();
        // Flattened flow: the decoded value is only printed when the offset is non-negative.
        int raw = 1616;
        while (true) {
            raw ^= 0x661;
            switch (raw) {
                case 14:
                    break;
                case 49:
                    if (x >= 0) {
                        raw = 1709;
                        continue;
                    }
                    break;
                case 204: {
                    int y = Integer.parseInt(XorStringCodec.decodeHex("ebrkWzlsXrw0WqT"));
                    System.out.println(y);
                }
                case 239:
                    return;
                default:
                    continue;
            }
            raw = 1678;
        }
    }
}
