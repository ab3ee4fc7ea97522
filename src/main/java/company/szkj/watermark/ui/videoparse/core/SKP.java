package company.szkj.watermark.ui.videoparse.core;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves a link by following its HTTP redirects.
 */
public class SKP {

    /**
     * The final address after all redirects, or "" on any failure.
     */
    public static String redirectUrl(String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            // execute() blocks until the response arrives. OkHttp follows redirects by default, so
            // the last request's URL is the final address.
            Response response = new OkHttpClient().newCall(request).execute();
            String finalUrl = response.request().url().toString();
            response.close();
            return finalUrl;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
