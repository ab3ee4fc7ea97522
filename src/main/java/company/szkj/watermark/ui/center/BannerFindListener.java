/*
 * Receives the result of the banner row query and gives the banner its pages. On a successful,
 * non-empty result it replaces the fragment's bannerLists with the rows. It collects each row's
 * imageUrl as a page and its title into the shared titles list, then sets the pages with a
 * BannerImageCreator. On an error, a null list or an empty list it sets two placeholder pages with
 * a BannerTitleCreator instead. The fragment's page click handler reads bannerLists by position,
 * so the order of that list must match the page order.
 */
package company.szkj.watermark.ui.center;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.model.HomeBannerInfo;
import company.szkj.watermark.widget.StringDecoder;

import java.util.ArrayList;
import java.util.List;

class BannerFindListener extends FindListener<HomeBannerInfo> {
    /**
     * A single encoded unit, decoded whole (offset 0, length 1) with its own key, that forms the
     * title of both placeholder pages.
     */
    private static final short[] ENCODED_TEXT = {2792};
    /**
     * The fragment whose bannerLists and mMZBanner this listener writes; it is package-visible for
     * that reason.
     */
    final HomeFragemnt fragment;
    /**
     * The same list that setBanner created; done appends one title per page to it.
     */
    final List titles;

    BannerFindListener(HomeFragemnt fragment, List titles) {
        this.fragment = fragment;
        this.titles = titles;
        if (StringDecoder.key() >= 0) {
            Double parsed = Double.valueOf(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("DltnioD6NEki"));
            System.out.println(parsed);
        }
    }

    @Override
    public void done(Object o, Object o1) {
        // The untyped callback casts its two arguments and forwards them to the typed done below,
        // so all handling lives in one place.
        done((List) o, (BmobException) o1);
        if (StringDecoder.key() >= 0) {
            int parsed = Integer.parseInt(StringDecoder.decode("qDsjbpOyAqCZenw5XLSMZO"));
            System.out.println(parsed);
        }
    }

    @Override
    public void done(List list, BmobException e) {
        int i = 0;
        if (e == null) {
            if (list != null) {
                int size = list.size();
                if (size > 0) {
                    List bannerImages = new ArrayList<>();
                    // Clearing before addAll makes a repeated query replace the rows rather than
                    // append to them. For example, 3 rows give bannerLists size 3 and 3 pages, so
                    // a tap at position 2 maps to row 2.
                    fragment.bannerLists.clear();
                    fragment.bannerLists.addAll(list);
                    while (i < list.size()) {
                        bannerImages.add(((HomeBannerInfo) list.get(i)).imageUrl);
                        titles.add(((HomeBannerInfo) list.get(i)).title);
                        i++;
                    }
                    //设置图片集合
                    fragment.mMZBanner.setPages(bannerImages, new BannerImageCreator(this));
                    // Returning here skips the placeholder path below, which runs only on an
                    // error, a null list or an empty list.
                    return;
                }
            }
        }
        // Two placeholder pages with empty URLs, so the holder shows its bundled drawables. Each
        // page adds one title to keep titles aligned.
        List bannerImages = new ArrayList<>();
        bannerImages.add("");
        String title = HexXorStringDecoder.toChars(ENCODED_TEXT, 0, 1, 2760);
        titles.add(title);
        bannerImages.add("");
        titles.add(title);
        //设置图片集合
        fragment.mMZBanner.setPages(bannerImages, new BannerTitleCreator(this));
    }
}
