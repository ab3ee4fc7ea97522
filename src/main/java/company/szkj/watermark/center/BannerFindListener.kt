/*
 * Handles the result of a Bmob query for banner records. On success it copies the records into the
 * fragment's bannerLists and collects each record's title and image URL in the same order. It then
 * hands the URLs to the fragment's mMZBanner, whose holder creator makes a BannerViewHolder for
 * each page. On an error or an empty result it shows two blank placeholder pages instead.
 */
package company.szkj.watermark.center

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.zhouwei.mzbanner.holder.MZHolderCreator
import company.szkj.watermark.model.HomeBannerInfo

/**
 * Bmob query callback that fills the home banner. Titles are appended to titles, never cleared
 * here, so it must start empty for them to line up with pages.
 */
class BannerFindListener(private val fragment: HomeFragemnt,
                         private val titles: MutableList<String>) : FindListener<HomeBannerInfo>() {
    /**
     * Both branches call setPages, so the banner gets pages whether the query fails, returns null
     * or returns zero records.
     */
    override fun done(list: MutableList<HomeBannerInfo>?, e: BmobException?) {
        val imageHolder = ArrayList<String>() //占位
        val imageUrls = ArrayList<String>() //图片
        if (e == null && list != null && list.size > 0) {
            // Clearing first leaves bannerLists holding only this result, index-aligned with
            // imageUrls and the titles added below.
            fragment.bannerLists.clear()
            fragment.bannerLists.addAll(list)
            list.indices.forEach {
                titles.add(list[it].title)
                imageUrls.add(list[it].imageUrl)
            }
            fragment.mMZBanner.setPages(imageUrls, object : MZHolderCreator<HomeFragemnt.BannerViewHolder> {
                override fun createViewHolder(): HomeFragemnt.BannerViewHolder {
                    return HomeFragemnt.BannerViewHolder()
                }
            })
        } else {
            // 没有数据时显示两页空白占位
            imageHolder.add("")
            // Two pages of empty URL, each paired with a one-space title, so page and title counts
            // match.
            imageHolder.add("")
            titles.add(" ")
            titles.add(" ")
            fragment.mMZBanner.setPages(imageHolder, object : MZHolderCreator<HomeFragemnt.BannerViewHolder> {
                override fun createViewHolder(): HomeFragemnt.BannerViewHolder {
                    return HomeFragemnt.BannerViewHolder()
                }
            })
        }
    }
}
