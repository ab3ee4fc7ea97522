/*
 * Holder factory used for the two placeholder pages. Each call returns a new BannerViewHolder,
 * whose empty-URL branch picks a bundled drawable by page position, 0 or 1.
 */
package company.szkj.watermark.ui.center;

import com.zhouwei.mzbanner.holder.MZHolderCreator;

import company.szkj.watermark.ui.videoparse.core.StringDecoder;

class BannerTitleCreator implements MZHolderCreator<HomeFragemnt.BannerViewHolder> {
    final BannerFindListener listener;

    BannerTitleCreator(BannerFindListener listener) {
        this.listener = listener;
        if (CenterStringDecoder.key() <= 0) {
            Integer parsed = Integer.decode(StringDecoder.decode("mnRSDseJuyJ4UesilVDAvZITzAXV"));
            System.out.println(parsed);
        }
    }

    @Override
    public HomeFragemnt.BannerViewHolder createViewHolder() {
        return new HomeFragemnt.BannerViewHolder();
    }
}
