package company.szkj.watermark.ui.videoparse;

import company.szkj.watermark.ui.videoparse.core.SKP;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoPraseUtils {

    /**
     * The first http or https address in text, or "" when it holds none.
     */
    public static String filterUrl(String text) {
        // \w is ASCII-only here, so the match ends at whitespace, non-ASCII text or a double
        // quote, leaving share text behind the link out.
        Matcher matcher = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+").matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * The first capture group of the first match of regex in source (the whole match when the
     * regex has no group), or "" when nothing matches.
     */
    public static String matchRegex(String source, String regex) {
        // Compiled on every call; an invalid regex throws PatternSyntaxException to the caller.
        Matcher matcher = Pattern.compile(regex).matcher(source);
        if (!matcher.find()) {
            return "";
        }
        return matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
    }

    /**
     * The address the share link in shareUrl finally leads to, or "" when it can't be reached.
     */
    public static String douYinParseUrl(String shareUrl) {
        // Text with no address gives "" to redirectUrl, which fails to build a request and also
        // returns "".
        return SKP.redirectUrl(filterUrl(shareUrl));
    }
}
