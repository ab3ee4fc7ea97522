/*
 * Home screen fragment with a looping image banner filled from a Bmob query and a set of tool tabs
 * that open media pickers or tool screens. A tab tap goes through onClick, which asks for storage
 * permission and, once the permission flow finishes, creates the app's root folder and passes the
 * tapped view to clickToDoing. Every branch of clickToDoing checks the ban flag before doing
 * anything. setBanner fills bannerLists and the banner pages in the same order, and the page click
 * listener reads bannerLists by page index to choose what to open. Banner autoplay follows the
 * fragment lifecycle through onResume and onPause.
 */
package company.szkj.watermark.center

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.bumptech.glide.Glide
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.utils.BrowserUtil
import com.vellatec.platform.utils.LogUtil
import com.vellatec.platform.utils.ScreenUtils
import com.vellatec.platform.view.OnClick
import com.vellatec.platform.view.ViewInject
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder
import company.szkj.watermark.ApaActivity
import company.szkj.watermark.ApplicationLL
import company.szkj.watermark.R
import company.szkj.watermark.base.ABaseFragment
import company.szkj.watermark.SystemConst
import company.szkj.watermark.ui.jointimage.JointImageActivity
import company.szkj.watermark.model.HomeBannerInfo
import company.szkj.watermark.ui.videoparse.PraseVideoActivity
import me.weyye.hipermission.HiPermission
import me.weyye.hipermission.PermissionCallback
import me.weyye.hipermission.PermissionItem
import java.util.ArrayList

/**
 * 首页
 */
class HomeFragemnt : ABaseFragment() {
    /**
     * Banner view injected from the layout; initContentView resizes it, and onResume and onPause
     * start and stop its paging.
     */
    @ViewInject(R.id.banner)
    lateinit var mMZBanner: MZBannerView
    /**
     * Holds the banner rows in page order. setBanner writes it and the page click listener reads
     * it by position, so the list and the pages must be replaced together.
     */
    var bannerLists: MutableList<HomeBannerInfo> = mutableListOf()
    @ViewInject(R.id.home_tab_0)
    private lateinit var  home_tab_0: LinearLayout
    @ViewInject(R.id.ivNeedVip0)
    private  lateinit var ivNeedVip0: ImageView
    @ViewInject(R.id.ivNeedVip1)
    private  lateinit var ivNeedVip1: ImageView
    @ViewInject(R.id.ivNeedVip2)
    private  lateinit var ivNeedVip2: ImageView
    @ViewInject(R.id.ivNeedVip3)
    private lateinit var ivNeedVip3: ImageView
    @ViewInject(R.id.ivNeedVip4)
    private lateinit var ivNeedVip4: ImageView
    @ViewInject(R.id.ivNeedVip5)
    private lateinit var ivNeedVip5: ImageView
    @ViewInject(R.id.tvFreeUse)
    private lateinit var tvFreeUse: TextView
    override fun getContentView(): Int = R.layout.fragment_home

    /**
     * 检测是否禁止使用
     */
    private fun checkIsForbideUse(): Boolean {
        // When the global ban flag is set, shows the ban dialog and returns true so that the
        // caller stops. Otherwise it returns false and shows nothing.
        return if (SystemConst.isForBidUse) {
            AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.user_ban_text))
            true
        } else {
            false
        }
    }

    /**
     * 跳转
     */
    private fun clickToDoing(v: View) {
        // Each tab passes its own numeric code to the video or image picker, and no two tabs share
        // a code. Tabs 5 and 7 open screens directly instead of a picker. An id that matches no
        // branch does nothing.
        when (v.id) {
            R.id.home_tab_0 -> {
                // Every branch repeats this check so that a banned user sees the dialog and no
                // picker or screen opens.
                if (checkIsForbideUse()) {
                    return
                }
                pageJumpUtils.selectedVideo(mActivity, 10090)
            }

            R.id.home_tab_1 -> {
                if (checkIsForbideUse()) {
                    return
                }
                pageJumpUtils.selectedVideo(mActivity, 10088)
            }

            R.id.home_tab_2 -> {
                if (checkIsForbideUse()) {
                    return
                }
                pageJumpUtils.selectedVideo(mActivity, 10087)
            }

            R.id.home_tab_3 -> {
                if (checkIsForbideUse()) {
                    return
                }
                pageJumpUtils.selectedVideo(mActivity, 10068)
            }

            R.id.home_tab_4 -> {
                if (checkIsForbideUse()) {
                    return
                }
                pageJumpUtils.selectedImage(mActivity, 10066)
            }

            R.id.home_tab_5 -> {
                if (checkIsForbideUse()) {
                    return
                }
                // Opens a screen directly instead of a picker, but still only after the ban check
                // above.
                goActivity(PraseVideoActivity::class.java)
            }

            R.id.home_tab_7 -> {
                if (checkIsForbideUse()) {
                    return
                }
                goActivity(JointImageActivity::class.java)
            }

            R.id.home_tab_8 -> {
                if (checkIsForbideUse()) {
                    return
                }
                pageJumpUtils.selectedImage(mActivity, 10808)
            }

            R.id.home_tab_remove_water -> {
                if (checkIsForbideUse()) {
                    return
                }
                pageJumpUtils.selectedVideo(mActivity, 10887)
            }

            R.id.home_tab_remove_water_image -> {
                if (checkIsForbideUse()) {
                    return
                }
                pageJumpUtils.selectedImage(mActivity, 10091)
            }

        }
    }

    private fun openAppDetailSettings() {
        val localIntent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.data = Uri.fromParts("package", mActivity.packageName, null)
        } else {
            localIntent.action = Intent.ACTION_VIEW
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
            localIntent.putExtra("com.android.settings.ApplicationPkgName", mActivity.packageName)
        }
        startActivity(localIntent)
    }

    /**
     * Binds the same handler to all listed tab ids. Only these ids reach clickToDoing, so a new
     * tab must be added both here and in the when block.
     */
    @OnClick(
        R.id.home_tab_0,
        R.id.home_tab_1,
        R.id.home_tab_2,
        R.id.home_tab_3,
        R.id.home_tab_4,
        R.id.home_tab_5,
        R.id.home_tab_7,
        R.id.home_tab_8,
        R.id.home_tab_remove_water_image,
        R.id.home_tab_remove_water
    )
    private fun onClick(v: View) {
        // A list with one item, the external storage write permission, shown in the HiPermission
        // dialog.
        val permissions: MutableList<PermissionItem?> = ArrayList<PermissionItem?>()
        permissions.add(
            PermissionItem(
                "android.permission.WRITE_EXTERNAL_STORAGE", getString(R.string.permission_bdlocation_know),
                R.drawable.permission_ic_location
            )
        )
        // The request and the tab action run only when checkIsFirstShow returns false. If it
        // returns true, the tap does nothing.
        if (!userSystemUtils.checkIsFirstShow(mActivity)) {
            HiPermission.create(mActivity)
                .permissions(permissions)
                .title(resources.getString(R.string.nearby_coupons_reminder))
                .msg(resources.getString(R.string.location_permission))
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(object : PermissionCallback {
                    // Closing the dialog runs nothing here, so the tab action does not happen.
                    override fun onClose() {
                    }

                    // Runs after the permission flow ends. The root folder is created before the
                    // action because the chosen tool may write files into it.
                    override fun onFinish() {
                        if (ApplicationLL.instance != null) {
                            ApplicationLL.instance.createFileRootFolder()
                        }
                        clickToDoing(v)
                    }

                    override fun onDeny(permission: String, position: Int) {
                    }

                    override fun onGuarantee(permission: String, position: Int) {
                    }
                })
        }
    }


    override fun initContentView(view: View) {
        super.initContentView(view)
        // The height is the screen width divided by 5.45 and then truncated, so a 1080 px wide
        // screen gives 1080 / 5.45 ≈ 198.2, which becomes 198 px. The width stays as the layout
        // set it.
        val bannerHeight = ScreenUtils.getScreenWidth(mActivity).toDouble()/5.45
        val layoutParams = mMZBanner.layoutParams
        layoutParams.height = bannerHeight.toInt()

        // Starts the async fetch. Pages appear only when the query calls back, which can be after
        // this method returns.
        setBanner()
        mMZBanner.setBannerPageClickListener(object :MZBannerView.BannerPageClickListener {
            override fun onPageClick(view: View?, position: Int) {
                // The size and position guards keep a tap from reading past bannerLists when the
                // pages and the list are briefly out of step, for example before the first fetch
                // finishes.
                if (bannerLists.size > 0) {

                    if (position < bannerLists.size) {
                        var bannerInfo = bannerLists.get(position)
                        if (!TextUtils.isEmpty(bannerInfo.type)) {
                            // The type string picks the action: "1" opens ApaActivity only for a
                            // logged-in user, "2" opens jumpUrl in the in-app web page, "3" opens
                            // it in a browser, and "4" and "5" pass it to the QQ and QQ group
                            // helpers. "6" and any other value do nothing.
                            when (bannerInfo.type) {
                                "1" -> {
                                    // When the login check fails, this returns from onPageClick,
                                    // so nothing opens.
                                    if (!userSystemUtils.checkUserLoginStatus(mActivity)) {
                                        return
                                    }
                                    goActivity(ApaActivity::class.java)
                                }
                                "2" -> {
                                    // 跳转到H5
                                    pageJumpUtils.jumpToH5Web(bannerInfo.jumpUrl, bannerInfo.title)
                                }
                                "3" -> {
                                    // 调起浏览器
                                    BrowserUtil.linkToWebSite(mActivity, bannerInfo.jumpUrl)
                                }
                                "4" -> {
                                    // 调起QQ
                                    BrowserUtil.jumpToQQ(mActivity, bannerInfo.jumpUrl)
                                }
                                "5" -> {
                                    // 调起QQ群
                                    BrowserUtil.jumpToQQGroup(mActivity, bannerInfo.jumpUrl)
                                }
                                "6" -> {
                                }
                            }
                        }
                    }
                }
            }
        })

        // Makes the banner wrap from the last page back to the first.
        mMZBanner.setCanLoop(true)
        LogUtil.e(
            "IConstant",
            " layoutParams.height" + layoutParams.height + "   layoutParams.width" + layoutParams.width
        )
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // All six VIP markers are shown whatever the user's status.
        ivNeedVip0.visibility = View.VISIBLE
        ivNeedVip1.visibility = View.VISIBLE
        ivNeedVip2.visibility = View.VISIBLE
        ivNeedVip3.visibility = View.VISIBLE
        ivNeedVip4.visibility = View.VISIBLE
        ivNeedVip5.visibility = View.VISIBLE
        val isVip = userSystemUtils.checkIsVip()

        // INVISIBLE hides the label but keeps its space in the layout.
        tvFreeUse.visibility = View.INVISIBLE
        if (!isVip) {
            tvFreeUse.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops automatic paging while the fragment is not in the foreground, and onResume starts
        // it again.
        mMZBanner.pause()
    }

    override fun onResume() {
        super.onResume()
        mMZBanner.start()
    }


    fun setBanner() {
        // The query has no conditions, so it asks for HomeBannerInfo rows with the query's default
        // settings.
        val query=BmobQuery<HomeBannerInfo>()
        query.findObjects(object :FindListener<HomeBannerInfo>(){
            override fun done(result: MutableList<HomeBannerInfo>?, e: BmobException?) {
                // A null or empty result also covers a failed query, because e is never read. In
                // that case the current pages and list stay as they are.
                if (result == null || result.size == 0) return
                if (result.size > 0) {
                    // The rows replace bannerLists and each row's image
                    // becomes a banner page, so page i opens row i.
                    bannerLists.clear()
                    bannerLists.addAll(result)
                    // Each row's imageUrl becomes one page. A new BannerViewHolder is created for
                    // each page.
                    mMZBanner.setPages(result.map { it.imageUrl }, MZHolderCreator { BannerViewHolder() })
                }
            }
        })
    }
    /**
     * Builds one banner page. The banner calls createView before onBind, and onBind relies on
     * mImageView, which createView sets.
     */
    class BannerViewHolder : MZViewHolder<String> {
        private lateinit var mImageView: ImageView
        override fun onBind(context: Context?, i: Int, data: String?) {

            // A non-empty URL is loaded with Glide. When the URL is null or empty, page 0 shows
            // the pressed drawable and every other page shows the normal one.
            if (!TextUtils.isEmpty(data)) {
                Glide.with(context!!).load(data).into(mImageView)
            } else if (i==0) {
                mImageView.setImageResource(R.drawable.ic_navigation_to_water_removal_press)
            }
            else {
                mImageView.setImageResource(R.drawable.ic_navigation_to_water_removal_normal)
            }
        }

        override fun createView(context: Context): View {
            //返回页面布局文件
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.home_banner_viewpage, null)
            // Keeps the page's ImageView so that onBind can set its image.
            mImageView = view.findViewById<View>(R.id.image) as ImageView
            return view
        }

    }

}
