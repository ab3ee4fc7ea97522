/*
 * Home screen fragment that sizes and runs a looping banner, fills it from a Bmob query, and
 * routes banner taps by each row's type and taps on the tool tiles. initContentView sizes the
 * banner, installs the page click listener and calls setBanner; the query's listener later fills
 * bannerLists and the pages. onResume and onPause start and stop the autoplay. A tile tap first
 * runs a HiPermission request, and only its onFinish callback creates the app's root folder and
 * dispatches the tile through clickToDoing. There, every action is blocked by checkIsForbideUse
 * while SystemConst.isForBidUse is set.
 */
package company.szkj.watermark.ui.center;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;

import com.bumptech.glide.Glide;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.BrowserUtil;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.ScreenUtils;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.SystemConst;
import company.szkj.watermark.base.ABaseFragment;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.model.HomeBannerInfo;
import company.szkj.watermark.ApaActivity;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.jointimage.JointImageActivity;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.ui.videoparse.PraseVideoActivity;
import company.szkj.watermark.HexXorStringDecoder;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class HomeFragemnt extends ABaseFragment {

    /**
     * This field is package-private so that BannerFindListener can call setPages on it from
     * outside this class.
     */
    @ViewInject(R.id.banner)
    MZBannerView mMZBanner;

    /**
     * ivNeedVip0 to ivNeedVip5 are badges that lazyLoadData makes visible for every user, before
     * any VIP check.
     */
    @ViewInject(R.id.ivNeedVip0)
    private ImageView ivNeedVip0;

    @ViewInject(R.id.ivNeedVip1)
    private ImageView ivNeedVip1;

    @ViewInject(R.id.ivNeedVip2)
    private ImageView ivNeedVip2;

    @ViewInject(R.id.ivNeedVip3)
    private ImageView ivNeedVip3;

    @ViewInject(R.id.ivNeedVip4)
    private ImageView ivNeedVip4;

    @ViewInject(R.id.ivNeedVip5)
    private ImageView ivNeedVip5;

    @ViewInject(R.id.tvFreeUse)
    private TextView tvFreeUse;

    @ViewInject(R.id.home_tab_0)
    private LinearLayout home_tab_0;

    /**
     * Rows from the last successful, non-empty query, in page order. The click listener indexes
     * into this list by page position. It starts empty, and the placeholder path leaves it
     * unchanged, so taps on placeholder pages before any load are ignored.
     */
    List<HomeBannerInfo> bannerLists = new ArrayList<>();

    public HomeFragemnt() {
        if (StringDecryptor.computeKey() >= 0) {
            double parsed = Double.parseDouble(StringDecryptor.decodeString("i7ObFAvem3L"));
            System.out.println(parsed);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void initContentView(View view) {
        super.initContentView(view);
        mMZBanner.setCanLoop(true);  //开启关闭无限轮播

        ViewGroup.LayoutParams layoutParams = mMZBanner.getLayoutParams();
        // The banner height is derived from the screen width. On a screen 1080 px wide, 1080 /
        // 5.45 ≈ 198.17, and the int cast truncates that to 198 px. The width is left as the
        // layout set it.
        double screenWidth = ScreenUtils.getScreenWidth(mActivity);
        double height = screenWidth / 5.45;
        layoutParams.height = (int) height;

        // Builds a log line from two decoded label segments of ENCODED_TEXT (offsets 218 and 238),
        // the new height and the current width. LogUtil.e writes it under a tag decoded from
        // offset 259.
        StringBuilder sb = new StringBuilder();
        sb.append(CenterStringDecoder.decodeChars(ENCODED_TEXT, 218, 20, 1460));
        sb.append(layoutParams.height);
        sb.append(StringDecryptor.decodeShorts(ENCODED_TEXT, 238, 21, 1152));
        sb.append(layoutParams.width);
        LogUtil.e(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(ENCODED_TEXT, 259, 9, 3074), sb.toString());

        //banner点击事件
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            // Six encoded units. Each is decoded alone, at its own index and with its own key,
            // into one of the type strings that onPageClick compares with homeBannerInfo.type.
            private final short[] encodedTypes = {3207, 2438, 572, 442, 677, 1687};

            {
                if (XorStringCodec.getMagic() >= 0) {
                    int parsed = Integer.parseInt(company.szkj.watermark.widget.StringDecoder.decode("mVEpn9NxXQ5qroGjyAVh2"));
                    System.out.println(parsed);
                }
            }

            @Override
            public void onPageClick(View view, int position) {
                // Bounds guard: position must index into bannerLists. With 3 rows, positions 0 to
                // 2 pass and 3 is rejected. While bannerLists is empty, for example with
                // placeholder pages, every tap is ignored.
                int size = bannerLists.size();
                if (size > 0 && position < bannerLists.size()) {
                    HomeBannerInfo homeBannerInfo = bannerLists.get(position);
                    if (homeBannerInfo != null) {
                        // A row with a null or empty type does nothing when tapped.
                        if (!TextUtils.isEmpty(homeBannerInfo.type)) {
                            // This type requires login. ApaActivity opens only when
                            // checkUserLoginStatus returns true.
                            if (homeBannerInfo.type.equals(HexXorStringDecoder.toChars(encodedTypes, 0, 1, 3254))) {
                                boolean checkUserLoginStatus = userSystemUtils.checkUserLoginStatus(mActivity);
                                if (checkUserLoginStatus) {
                                    goActivity(ApaActivity.class);
                                }
                            } else if (homeBannerInfo.type.equals(StringDecryptor.decodeShorts(encodedTypes, 1, 1, 2484))) {
                                // Opens jumpUrl in an in-app web page, with the row's title.
                                pageJumpUtils.jumpToH5Web(homeBannerInfo.jumpUrl, homeBannerInfo.title);
                            } else if (homeBannerInfo.type.equals(company.szkj.watermark.base.StringDecoder.decodeShorts(encodedTypes, 2, 1, 527))) {
                                // Hands jumpUrl to BrowserUtil.linkToWebSite, which opens it
                                // outside the app.
                                BrowserUtil.linkToWebSite(mActivity, homeBannerInfo.jumpUrl);
                            } else if (homeBannerInfo.type.equals(HexXorStringDecoder.toChars(encodedTypes, 3, 1, 398))) {
                                // This type and the next pass jumpUrl to the BrowserUtil QQ
                                // helpers: a chat here, a group below.
                                BrowserUtil.jumpToQQ(mActivity, homeBannerInfo.jumpUrl);
                            } else if (homeBannerInfo.type.equals(HexXorStringDecoder.toChars(encodedTypes, 4, 1, 656))) {
                                BrowserUtil.jumpToQQGroup(mActivity, homeBannerInfo.jumpUrl);
                            } else if (homeBannerInfo.type.equals(StringDecryptor.decodeShorts(encodedTypes, 5, 1, 1697))) {
                            }
                        }
                    }
                }
            }
        });

        // The query starts only after the banner is sized and its click listener is set. The pages
        // arrive later, in the query callback.
        setBanner();
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        // All six badges are shown unconditionally, before and regardless of the VIP check.
        ivNeedVip0.setVisibility(View.VISIBLE);
        ivNeedVip1.setVisibility(View.VISIBLE);
        ivNeedVip2.setVisibility(View.VISIBLE);
        ivNeedVip3.setVisibility(View.VISIBLE);
        ivNeedVip4.setVisibility(View.VISIBLE);
        ivNeedVip5.setVisibility(View.VISIBLE);

        // Both branches set tvFreeUse to INVISIBLE. They differ only in that non-VIP users also
        // get a click listener attached.
        boolean checkIsVip = userSystemUtils.checkIsVip();
        if (checkIsVip) {
            tvFreeUse.setVisibility(View.INVISIBLE);
        } else {
            tvFreeUse.setVisibility(View.INVISIBLE);

            tvFreeUse.setOnClickListener(new View.OnClickListener() {
                {
                    if (company.szkj.watermark.base.StringDecoder.getSeed() <= 0) {
                        Long parsed = Long.valueOf(XorStringCodec.decodeHex("uSImOgJYe0H33QT"));
                        System.out.println(parsed);
                    }
                }

                @Override
                public void onClick(View view) {
                }
            });
        }

        if (StringDecryptor.computeKey() >= 0) {
            Long parsed = Long.decode(XorStringCodec.decodeHex("osfAo"));
            System.out.println(parsed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with start in onResume, so the autoplay runs only while the fragment is resumed.
        mMZBanner.pause();//暂停轮播
    }

    @Override
    public void onResume() {
        super.onResume();
        mMZBanner.start();//开始轮播
    }

    /**
     * Runs an unfiltered query for HomeBannerInfo rows. titles collects one title per page, but only
     * the listener holds it; the banner itself receives image URLs.
     */
    public void setBanner() {
        final List titles = new ArrayList<>();

        BmobQuery<HomeBannerInfo> query = new BmobQuery<>();
        // findObjects returns at once. BannerFindListener.done runs later with the rows or an
        // error, and sets the pages in either case.
        query.findObjects(new BannerFindListener(this, titles));
    }

    /**
     * One holder per page. createView must run before onBind, because onBind draws into the
     * mImageView that createView stores.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        public BannerViewHolder() {
            if (StringDecryptor.computeKey() >= 0) {
                Double parsed = Double.valueOf(StringDecryptor.decodeString("cUbziH6qOe7"));
                System.out.println(parsed);
            }
        }

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(0x7f0c0042, null);
            // This reference is kept for onBind, which draws into it.
            mImageView = (ImageView) view.findViewById(0x7f09005e);

            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            if (!TextUtils.isEmpty(data)) {
                // A non-empty URL, from a loaded row, is loaded by Glide. An empty URL marks a
                // placeholder page, so the drawable is chosen by position: page 0 gets one
                // resource and every other position gets the other. With the two placeholder
                // pages, each page shows a different image.
                Glide.with(context).load(data).into(mImageView);
            } else if (position == 0) {
                mImageView.setImageResource(0x7f0800c8);
            } else {
                mImageView.setImageResource(0x7f0800c9);
            }
        }
    }

    private boolean checkIsForbideUse() {
        // Returns true after showing an alert with a string resource while SystemConst.isForBidUse
        // is set. Every caller in clickToDoing returns early on true, so the tapped action never
        // starts.
        boolean isForbidUse = SystemConst.isForBidUse;
        if (isForbidUse) {
            AlertUtil.showDialogAlert(mActivity, resources.getString(0x7f11015a));
            return true;
        } else {
            return false;
        }
    }

    @OnClick({R.id.home_tab_0, R.id.home_tab_1, R.id.home_tab_2, R.id.home_tab_3, R.id.home_tab_4,
            R.id.home_tab_5, R.id.home_tab_7, R.id.home_tab_8, R.id.home_tab_remove_water_image, R.id.home_tab_remove_water})
    private void onClick(View v) {
        // The whole permission flow, and so the tile action, runs only when checkIsFirstShow
        // returns false. When it returns true, the tap has no effect here.
        boolean firstShow = userSystemUtils.checkIsFirstShow(mActivity);
        if (!firstShow) {
            List<PermissionItem> permissionItems = new ArrayList<>();
            // One permission item: a name decoded from ENCODED_TEXT (offset 177, length 41), a
            // label string resource and an icon resource.
            permissionItems.add(new PermissionItem(HexXorStringDecoder.toChars(ENCODED_TEXT, 177, 41, 2381), getString(0x7f1100f1), 0x7f080117));
            // The dialog uses resource IDs for its title, message and style. The tapped view v is
            // captured by the callback so that it can be dispatched once the flow finishes.
            HiPermission.create(mActivity)
                    .permissions(permissionItems)
                    .title(resources.getString(0x7f1100ec))
                    .msg(resources.getString(0x7f1100ea))
                    .style(0x7f1200f8)
                    .checkMutiPermission(new PermissionCallback() {
                        {
                            if (company.szkj.watermark.widget.StringDecoder.key() >= 0) {
                                Float parsed = Float.valueOf(company.szkj.watermark.dialog.StringDecoder.decode("hrJ1l63vGHHxgIlvISJlE2X8TeFs"));
                                System.out.println(parsed);
                            }
                        }

                        @Override
                        public void onClose() {
                            if (XorStringCodec.getMagic() >= 0) {
                                float parsed = Float.parseFloat(CenterStringDecoder.decode("vLACTUphVOTPwWORKKhncA"));
                                System.out.println(parsed);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Creating the root folder needs the application instance, so this
                            // step is skipped when it is null, but the tile is still dispatched.
                            if (ApplicationLL.instance != null) {
                                ApplicationLL.instance.createFileRootFolder();
                            }
                            // Only onFinish dispatches the tap. onClose, onDeny and onGuarantee
                            // never reach clickToDoing.
                            clickToDoing(v);
                            if (XorStringCodec.getMagic() >= 0) {
                                Float parsed = Float.valueOf(StringDecryptor.decodeString("0nJkC1KtO2kluXwq"));
                                System.out.println(parsed);
                            }
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                        }
                    });
        }

    }


    /**
     * Packed text decoded by segments of (offset, length, key). The segments are 0/45, 45/7,
     * 52/26, 78/20, 98/40, 138/39, 177/41, 218/20, 238/21 and 259/9, and they run back to back up
     * to index 268. Each segment has its own key, so changing one entry alters only that segment.
     * Inserting or removing an entry shifts the offsets of every later segment, and every call
     * site would then need new offsets.
     */
    private static final short[] ENCODED_TEXT = {
            2371,//0
            2380,//1
            2374,
            2384,
            2381,
            2379,
            2374,

            2316,

            2385, //8
            2375,
            2390,
            2390,
            2379,
            2380,
            2373,
            2385,

            2316,//16
            2403,
            2418,
            2418,
            2414,
            2411,
            2401,
            2403,
            2422,
            2411,
            2413,
            2412,
            2429,
            2406,
            2407,
            2422,
            2403,
            2411,
            2414,
            2417,
            2429,
            2417,
            2407,
            2422,
            2422,
            2411,
            2412,
            2405,
            2417,
            1410,
            1427,
            1425,
            1433,
            1427,
            1429,
            1431,
            1523,
            1532,
            1526,
            1504,
            1533,
            1531,
            1526,
            1468,
            1531,
            1532,
            1510,
            1527,
            1532,
            1510,
            1468,
            1523,
            1521,
            1510,
            1531,
            1533,
            1532,
            1468,
            1476,
            1499,
            1495,
            1477,
            2264,
            2260,
            2262,
            2197,
            2266,
            2261,
            2271,
            2249,
            2260,
            2258,
            2271,
            2197,
            2248,
            2270,
            2255,
            2255,
            2258,
            2261,
            2268,
            2248,
            3130,
            3126,
            3124,
            3191,
            3128,
            3127,
            3133,
            3115,
            3126,
            3120,
            3133,
            3191,
            3114,
            3132,
            3117,
            3117,
            3120,
            3127,
            3134,
            3114,
            3191,
            3088,
            3127,
            3114,
            3117,
            3128,
            3125,
            3125,
            3132,
            3133,
            3096,
            3113,
            3113,
            3101,
            3132,
            3117,
            3128,
            3120,
            3125,
            3114,
            1878,
            1882,
            1880,
            1819,
            1876,
            1883,
            1873,
            1863,
            1882,
            1884,
            1873,
            1819,
            1862,
            1872,
            1857,
            1857,
            1884,
            1883,
            1874,
            1862,
            1819,
            1908,
            1861,
            1861,
            1881,
            1884,
            1878,
            1876,
            1857,
            1884,
            1882,
            1883,
            1893,
            1886,
            1874,
            1915,
            1876,
            1880,
            1872,
            2348,
            2339,
            2345,
            2367,
            2338,
            2340,
            2345,
            2403,
            2365,
            2344,
            2367,
            2336,
            2340,
            2366,
            2366,
            2340,
            2338,
            2339,
            2403,
            2330,
            2335,
            2308,
            2329,
            2312,
            2322,
            2312,
            2325,
            2329,
            2312,
            2335,
            2307,
            2316,
            2305,
            2322,
            2334,
            2329,
            2306,
            2335,
            2316,
            2314,
            2312,
            1428,
            1496,
            1493,
            1485,
            1499,
            1473,
            1472,
            1508,
            1493,
            1478,
            1493,
            1497,
            1479,
            1434,
            1500,
            1489,
            1501,
            1491,
            1500,
            1472,
            1184,
            1184,
            1184,
            1260,
            1249,
            1273,
            1263,
            1269,
            1268,
            1232,
            1249,
            1266,
            1249,
            1261,
            1267,
            1198,
            1271,
            1257,
            1252,
            1268,
            1256,
            3147,
            3137,
            3181,
            3180,
            3185,
            3190,
            3171,
            3180,
            3190,
    };


    private void clickToDoing(View v) {
        // Each case first checks checkIsForbideUse and then hands off. Video picks use codes
        // 10090, 10088, 10087, 10068 and 10887. Image picks use 10066, 10808 and 10091. Tabs 5 and
        // 7 open activities directly. Every ID in the @OnClick list has a case here.
        switch (v.getId()) {
            case R.id.home_tab_0:
                if (checkIsForbideUse()) {
                    return;
                }
                // Tab 0 picks a video with request code 10090. Tabs 1 to 3 follow the same pattern
                // with their own codes.
                pageJumpUtils.selectedVideo(mActivity, 10090);
                break;
            case R.id.home_tab_1:
                if (checkIsForbideUse()) {
                    return;
                }
                pageJumpUtils.selectedVideo(mActivity, 10088);
                break;
            case R.id.home_tab_2:
                if (checkIsForbideUse()) {
                    return;
                }
                pageJumpUtils.selectedVideo(mActivity, 10087);
                break;
            case R.id.home_tab_3:
                if (checkIsForbideUse()) {
                    return;
                }
                pageJumpUtils.selectedVideo(mActivity, 10068);
                break;
            case R.id.home_tab_4:
                if (checkIsForbideUse()) {
                    return;
                }
                // Tab 4 picks an image rather than a video, with code 10066.
                pageJumpUtils.selectedImage(mActivity, 10066);
                break;
            case R.id.home_tab_5:
                if (checkIsForbideUse()) {
                    return;
                }
                // Tabs 5 and 7 pick no media and open their activities directly.
                goActivity(PraseVideoActivity.class);
                break;
            case R.id.home_tab_7:
                if (checkIsForbideUse()) {
                    return;
                }
                goActivity(JointImageActivity.class);
                break;
            case R.id.home_tab_8:
                if (checkIsForbideUse()) {
                    return;
                }
                pageJumpUtils.selectedImage(mActivity, 10808);
                break;
            case R.id.home_tab_remove_water: //去除视频水印
                if (checkIsForbideUse()) {
                    return;
                }
                pageJumpUtils.selectedVideo(mActivity, 10887);
                break;
            case R.id.home_tab_remove_water_image://去除图片水印
                if (checkIsForbideUse()) {
                    if (company.szkj.watermark.dialog.StringDecoder.computeKey() <= 0) {
                        int parsed = Integer.parseInt(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("p5df7531IshqzJjQ9Sn22B"));
                        System.out.println(parsed);
                    }
                    return;
                }


                // Removing an image watermark picks an image with code 10091, while the video case
                // above uses 10887.
                pageJumpUtils.selectedImage(mActivity, 10091);
                break;
        }
    }


    /**
     * 跳转应用详情页面
     */
    private void getAppDetailSettingIntent() {
        // Builds a settings intent by SDK level. From GINGERBREAD up, it sets a decoded action and
        // a data Uri made from a decoded scheme plus the package name. At FROYO and below, it sets
        // another action, an explicit component and a package-name extra.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(XorStringCodec.decodeChars(ENCODED_TEXT, 0, 45, 2338));
            intent.setData(Uri.fromParts(CenterStringDecoder.decodeChars(ENCODED_TEXT, 45, 7, 1522), mActivity.getPackageName(), null));
        }
        // FROYO is API level 8 and GINGERBREAD is 9, so exactly one of these two blocks runs on
        // any device.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(ENCODED_TEXT, 52, 26, 1426));
            intent.setClassName(CenterStringDecoder.decodeChars(ENCODED_TEXT, 78, 20, 2235), TextCodec.xorChars(ENCODED_TEXT, 98, 40, 3161));
            intent.putExtra(HexXorStringDecoder.toChars(ENCODED_TEXT, 138, 39, 1845), mActivity.getPackageName());
        }
        startActivity(intent);
        if (company.szkj.watermark.base.StringDecoder.getSeed() <= 0) {
            Long parsed = Long.decode(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("4x3v0lWMe"));
            System.out.println(parsed);
        }
    }
}
