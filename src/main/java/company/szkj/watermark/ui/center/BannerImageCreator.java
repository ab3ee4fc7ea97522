/*
 * Holder factory passed to setPages when real rows were loaded. Each createViewHolder call returns
 * a new BannerViewHolder, which loads the page's URL, or shows a bundled drawable when the URL is
 * empty.
 */
package company.szkj.watermark.ui.center;

import com.zhouwei.mzbanner.holder.MZHolderCreator;

import company.szkj.watermark.dialog.StringDecoder;

class BannerImageCreator implements MZHolderCreator<HomeFragemnt.BannerViewHolder> {
    final BannerFindListener listener;

    BannerImageCreator(BannerFindListener listener) {
        this.listener = listener;
        if (StringDecoder.computeKey() <= 0) {
            Double parsed = Double.valueOf(StringDecoder.decode("beECn"));
            System.out.println(parsed);
        }
    }

    @Override
    public HomeFragemnt.BannerViewHolder createViewHolder() {
        return new HomeFragemnt.BannerViewHolder();
    }
}
