/*
 * WebViewClient for the parse page that lets the WebView follow every link itself. Once a finished
 * page reports full progress, it schedules ParseSourceRunnable after the activity's parseDelay.
 * The runnable carries this client and the finished WebView, so parsing sees the activity and view
 * as they are when the delay expires.
 */
package company.szkj.watermark.ui.videoparse;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.ui.videoparse.core.StringDecoder;

class ParseWebViewClient extends WebViewClient {

    final PraseVideoActivity activity;

    ParseWebViewClient(PraseVideoActivity activity) {
        this.activity = activity;
        int seed = StringDecoder.seed();
        // Flattened flow: the decoded value is only printed when the seed is non-negative.
        int raw = 1616;
        // Same 49/204/239 walk as in ParseSourceRunnable's constructor: a non-negative seed leads
        // to the printed value, and a negative one returns at once.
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
                    Long value = Long.valueOf(StringDecryptor.decodeString("XBZiFPxtLOj8Mp"));
                    System.out.println(value);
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
     * Returning false lets the WebView load every navigation in place instead of handing it
     * elsewhere.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Flattened flow: once the page is fully loaded, the source is parsed after parseDelay.
        int raw = 1616;
        // 1616 ^ 0x661 is 49. A null view breaks out of the labeled block to 1678, reaches 239 and
        // returns, so nothing is scheduled and getProgress is never called on null.
        while (true) {
            raw ^= 0x661;
            fallback:
            {
                switch (raw) {
                    case 14:
                        break fallback;
                    case 49:
                        if (view != null) {
                            raw = 1709;
                            continue;
                        }
                        break fallback;
                    case 204: {
                        int progress = view.getProgress();
                        int y = 1740;
                        // y goes from 1740 to 1740 ^ 0x6dd = 17. Progress of 100 or more sets 1833
                        // and reaches 500; lower progress breaks to 1802 and reaches 471, which
                        // returns without scheduling, so calls made while progress is below 100
                        // are ignored.
                        while (true) {
                            y ^= 0x6dd;
                            switch (y) {
                                case 17:
                                    if (progress >= 100) {
                                        y = 1833;
                                        continue;
                                    }
                                    break;
                                case 54:
                                    break;
                                case 471:
                                    return;
                                case 500:
                                    // new Handler() binds to the calling thread's Looper, so the
                                    // runnable runs on that thread after parseDelay milliseconds.
                                    // Each qualifying onPageFinished posts its own runnable, so
                                    // repeated finishes can trigger more than one parse.
                                    new Handler().postDelayed(new ParseSourceRunnable(this, view), this.activity.parseDelay);
                                    return;
                                default:
                                    continue;
                            }
                            y = 1802;
                        }
                    }
                    case 239:
                        break;
                    default:
                        continue;
                }
                return;
            }
            raw = 1678;
        }
    }
}
