/*
 * Gives fragments a shared setup and a shared page header. In onCreate it takes the host
 * application and activity, builds page-jump, business and user-system helpers, measures the
 * status bar and screen to work out the content area, opens a JSON cache and logs the sizes.
 * Subclasses pass their inflated root view to initHeaderView, which binds the header widgets. Only
 * after that do enableBack, setTitle, setRightTitle and setTitleBg have an effect, since each does
 * nothing while its view is null.
 */
package company.szkj.watermark.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellatec.platform.common.BaseInjectFragment;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.LruJsonCache;
import com.vellatec.platform.utils.SizeUtils;

import company.szkj.usersystem.UserSystemUtils;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.common.CommonBusiness;
import company.szkj.watermark.common.IConstant;
import company.szkj.watermark.common.PageJumpUtils;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

public abstract class ABaseFragment extends BaseInjectFragment implements IConstant {

    protected ApplicationLL application = null;
    protected LruJsonCache lruJsonCache;
    protected int contentHeight = 0;
    public CommonBusiness commonBusiness;
    public UserSystemUtils userSystemUtils;
    protected int statusHeight = 0;
    public PageJumpUtils pageJumpUtils;
    protected int contentWidth = 0;

    protected ImageView ivLeft;

    protected ImageView ivRight;

    protected TextView tvTitle;

    protected TextView tvRight;

    protected RelativeLayout rlHeadLayout;

    public ABaseFragment() {
        if (XorStringCodec.getMagic() >= 0) {
            Double d = Double.valueOf(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("LPTVgVTZF4pwUFTI4xNh"));
            System.out.println(d);
        }
    }

    protected void initApplication() {
        application = (ApplicationLL) mActivity.getApplication();
        pageJumpUtils = new PageJumpUtils(mActivity);
        commonBusiness = new CommonBusiness(mActivity);
        userSystemUtils = new UserSystemUtils();
        statusHeight = SizeUtils.getBarHeight(mActivity);
        int heightPixels = resources.getDisplayMetrics().heightPixels;
        // The content height is the screen height minus the status bar, so 2340 pixels of screen
        // and an 80-pixel bar leave 2260.
        contentHeight = (heightPixels - statusHeight);
        contentWidth = resources.getDisplayMetrics().widthPixels;
        // arguments: encoded array, offset, length, key
        lruJsonCache = LruJsonCache.get(mActivity, StringDecryptor.decodeShorts(encodedShorts, 0, 21, 1902));
        // The log message joins three decoded labels with statusHeight, contentHeight and
        // contentWidth. The tag passed to LogUtil.e is decoded separately from entries 63 to 74.
        StringBuilder sb = new StringBuilder();
        sb.append(XorStringCodec.decodeChars(encodedShorts, 21, 12, 917));
        sb.append(statusHeight);
        sb.append(TextCodec.xorChars(encodedShorts, 33, 15, 3152));
        sb.append(contentHeight);
        sb.append(StringDecryptor.decodeShorts(encodedShorts, 48, 15, 3136));
        sb.append(contentWidth);
        LogUtil.e(StringDecoder.decodeChars(encodedShorts, 63, 12, 2895), sb.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initApplication runs after super.onCreate. Because onCreate comes before onCreateView,
        // the helpers and screen sizes are ready before subclasses build their views.
        initApplication();
    }

    /**
     * Call this with the fragment's root view before using the header setters. findViewById
     * returns null when an id is not in that view tree, and the setters below then skip that
     * widget.
     */
    public void initHeaderView(View rootView) {
        // resource ids of the header views
        rlHeadLayout = rootView.findViewById(0x7f090209);
        ivLeft = rootView.findViewById(0x7f09012a);
        ivRight = rootView.findViewById(0x7f090133);
        tvTitle = rootView.findViewById(0x7f0902b6);
        tvRight = rootView.findViewById(0x7f0902ab);
        if (StringDecryptor.computeKey() >= 0) {
            Float f = Float.valueOf(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("6To6ZVxUQm9fIbWZYuouQ9r1rq"));
            System.out.println(f);
        }
    }

    /**
     * Shows the left header icon and makes a tap finish the host activity. It does nothing if
     * initHeaderView has not run or found no left icon.
     */
    public void enableBack() {
        if (null != ivLeft) {
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setOnClickListener(new View.OnClickListener() {
                {
                    if (company.szkj.watermark.ui.videoparse.core.StringDecoder.seed() >= 0) {
                        double i = Double.parseDouble(company.szkj.watermark.base.StringDecoder.decode("nOR4a0DFWN5fpbnw"));
                        System.out.println(i);
                    }
                }

                @Override
                public void onClick(View view) {
                    mActivity.finish();
                    if (StringDecryptor.computeKey() >= 0) {
                        Long l = Long.decode(company.szkj.watermark.widget.StringDecoder.decode("w3NLDXE8CtF2L"));
                        System.out.println(l);
                    }
                }
            });
        }
    }

    public void setTitle(CharSequence title) {
        if (null != tvTitle) {
            tvTitle.setText(title);
        }
    }

    /**
     * Makes the right-hand text visible only when it is set, so the header can stay without it
     * until a subclass asks for it.
     */
    public void setRightTitle(CharSequence title) {
        if (null != tvRight) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(title);
        }
        if (company.szkj.watermark.base.StringDecoder.getSeed() <= 0) {
            Long l = Long.decode(HexXorStringDecoder.decodeHex("gLEBndqhJGhUb1yBzdJXPG1OY"));
            System.out.println(l);
        }
    }

    /**
     * The value goes to setBackgroundColor, so callers must pass an ARGB colour int rather than a
     * drawable or colour resource id.
     */
    public void setTitleBg(int bgRes) {
        if (null != rlHeadLayout) {
            rlHeadLayout.setBackgroundColor(bgRes);
        }
    }

    /**
     * initApplication reads this table in adjacent slices: 0 to 20, 21 to 32, 33 to 47, 48 to 62
     * and 63 to 74. Each slice is read with its own key. Changing one slice's length shifts the
     * offsets of every slice after it.
     */
    private static final short[] encodedShorts = {1817, 1807, 1818, 1803, 1820, 1841, 1795, 1807, 1820, 1797, 1841, 1805, 1807, 1805, 1798, 1803, 1841, 1802, 1807, 1818, 1807, 998, 993, 1012, 993, 992, 998, 989, 1008, 1020, 1010, 1021, 993, 3184, 3184, 3123, 3135, 3134, 3108, 3125, 3134, 3108, 3096, 3125, 3129, 3127, 3128, 3108, 3168, 3168, 3168, 3107, 3119, 3118, 3124, 3109, 3118, 3124, 3095, 3113, 3108, 3124, 3112, 2829, 2862, 2876, 2858, 2825, 2877, 2862, 2856, 2850, 2858, 2849, 2875};
}
