/*
 * Shows the signed-in user's profile page and sends its clicks onward. On lazy load or
 * pull-to-refresh, refreshUserInfo reads the current user from ApplicationLL, fills the counters
 * and switches between the login area and the VIP areas. For VIP users it starts a Bmob query for
 * OrderInfo records, handled by VipOrderFindListener. showThisTimeVip turns a due time and a day
 * count into an expiry day, a warning or an expired notice; in the warning and expired cases it
 * calls createVipDueLog. loginUser, isShowTip and isCreateVipDue are shared between these steps
 * across refreshes.
 */
package company.szkj.watermark.ui.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.MoneyUtils;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.utils.TimeUtils;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.dailog.LDialog;

import company.szkj.usersystem.LoginUser;
import company.szkj.usersystem.USSettingActivity;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.R;
import company.szkj.watermark.SystemConst;
import company.szkj.watermark.base.ABaseFragment;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.GlideUtils;
import company.szkj.watermark.common.StringUtil;
import company.szkj.watermark.model.OrderInfo;
import company.szkj.watermark.model.VipDueInfo;
import company.szkj.watermark.ApaActivity;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.jointimage.MyJointImageActivity;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * 描述  我的
 */

public class FragmentMine extends ABaseFragment {
    //编码后的字符串表
    private static final short[] ENCODED_STRINGS = {-28715, 31493, 1098, 1093, 1103, 1113, 1092, 1090, 1103, 1029, 1115, 1102,
            1113, 1094, 1090, 1112, 1112, 1090, 1092, 1093, 1029, 1148, 1145, 1122, 1151, 1134, 1140, 1134, 1139, 1151,
            1134, 1145, 1125, 1130, 1127, 1140, 1144, 1151, 1124, 1145, 1130, 1132, 1134, 3161, 3165, 3157, 3161, 759,
            742, 753, 757, 736, 753, 752, 725, 736, 3256, 21921, 3116, 3121, 3125, 3133, 22283, 25124, 369, 18431,
            23741, 22286, -32412, 23253, 28666, 18019, -2071, 18143, 18019, 18152, 22420, 23592, 26701, 32353, 18330,
            32205, -31982, 21720, 22286, 30216, -31268, 2244, 18790, 21028, -30300, 24949, 21066, 22867, 27772, 19836,
            22078, 24468, 20566, 25977, 22328, 17476, 20598, 25945, -694, 24187, 23981, 31915, -28801, 18062, 24012,
            21606, 23460, 28299, -2408, 18350, 18194, 18329, 22245, 23897, 26940, 32528, 18155, 31932, -32157, 21929,
            22143, 30585, -31571, 2485, 21343, 28656, 27318, 23125, -31490, 28041, 32213, 27338};

    @ViewInject(R.id.tv_mine_sentence)
    private TextView tv_mine_sentence;

    @ViewInject(R.id.mine_login_count)
    private TextView mine_login_count;

    @ViewInject(R.id.mine_share_count)
    private TextView mine_share_count;

    //下拉刷新
    @ViewInject(R.id.me_ptr_layout)
    private PtrClassicFrameLayout ptrLayout;
    @ViewInject(R.id.me_scroll_view)
    private ScrollView mScrollView;

    @ViewInject(R.id.tv_mine_nickname)
    private TextView tv_mine_nickname;

    @ViewInject(R.id.mine_click_to_edit_imageview)
    private ImageView mine_click_to_edit_imageview;

    @ViewInject(R.id.mine_user_name)
    TextView mine_user_name;

    @ViewInject(R.id.mine_user_vip)
    private ImageView mine_user_vip;

    @ViewInject(R.id.mine_user_level)
    private TextView mine_user_level;

    //未登陆页面区域
    @ViewInject(R.id.llUSLoginArea)
    private LinearLayout llUSLoginArea;

    @ViewInject(R.id.mine_integral_layout)
    private LinearLayout mine_integral_layout;

    @ViewInject(R.id.llVipUpdate)
    private LinearLayout llVipUpdate;//去充值等级
    @ViewInject(R.id.tvVipDue)
    TextView tvVipDue;//vip到期通知
    @ViewInject(R.id.vip_days)
    TextView vip_days;//剩余天数

    /**
     * Replaced on each refreshUserInfo call; createVipDueLog reads spending and days from whatever
     * user the last refresh loaded.
     */
    LoginUser loginUser;
    /**
     * Set only when the expiry dialog's OK button is pressed, so the dialog opens again on later
     * refreshes until the user confirms it.
     */
    private boolean isShowTip = false;
    /**
     * Set inside the save callback, whether or not the save failed, so at most one due record per
     * fragment once any save has completed.
     */
    private boolean isCreateVipDue = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_mine_view;
    }

    public FragmentMine() {
        super();
    }


    @Override
    public void initContentView(View view) {
        super.initContentView(view);
        initWidget(view);
    }

    private void initWidget(View view) {
        initHeaderView(view);
        // Each text comes from its own offset and length within ENCODED_STRINGS, with a key passed
        // to the decoder; the slices must not overlap or shift if the table is edited.
        setRightTitle(StringDecoder.decodeShorts(ENCODED_STRINGS, 0, 2, 1131));
        setTitleBg(resources.getColor(0x7f060134));
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the scroll view cannot scroll further up, so
                // normal scrolling inside the page is not taken as a pull.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull header stays open until refreshUserInfo calls refreshComplete at its
                // end.
                refreshUserInfo();
            }
        });
    }

    /**
     * Clicks are bound by these raw ids, so a view whose id is not in this list never reaches
     * onClick.
     */
    @OnClick({2131296627, 2131296994, 2131296636, 2131296974, 2131296602, 2131296631, 2131296601, 2131296939,
            2131296944, 2131296629, 2131296935, 2131296939, 2131296995})
    private void onClick(View view) {
        int id = view.getId();
        // Settings is the only target handled before the login check, so it opens even for
        // signed-out users.
        if (id == R.id.tvRight || id == R.id.tvSetting) {
            goActivity(USSettingActivity.class);
            return;
        }
        //以下操作需要登录
        if (userSystemUtils.checkUserLoginStatus(mActivity)) {
            loginAfterDo(view);
        }
    }

    private void loginAfterDo(View view) {
        // The permission list is built for every click, although only the joint-image and sentence
        // cases pass it to HiPermission.
        List<PermissionItem> permissionItems = new ArrayList<>();
        String permissionName = getString(0x7f1100f1);
        permissionItems.add(new PermissionItem(XorStringCodec.decodeChars(ENCODED_STRINGS, 2, 41, 1067),
                permissionName, 0x7f080117));
        int permissionStyle = 0x7f1200f8;
        switch (view.getId()) {
            // All three VIP views open the same payment screen without a permission request.
            case R.id.llVipUpdate:
            case R.id.mine_user_vip:
            case R.id.tvVipDue:
                goActivity(ApaActivity.class);
                break;
            case R.id.tvMineJointImage:
                // Only onFinish acts, opening the joint-image list; close, deny and per-item grant
                // callbacks do nothing.
                HiPermission.create(mActivity).permissions(permissionItems)
                        .title(resources.getString(0x7f1100ec))
                        .msg(resources.getString(0x7f1100ea)).style(permissionStyle)
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                            }

                            @Override
                            public void onDeny(String permission, int position) {
                            }

                            @Override
                            public void onFinish() {
                                goActivity(MyJointImageActivity.class);
                            }

                            @Override
                            public void onGuarantee(String permission, int position) {
                            }
                        });
                break;
            case R.id.tv_mine_nickname:
                // With the global forbid flag on, nickname editing is replaced by an alert.
                if (SystemConst.isForBidUse) {
                    AlertUtil.showDialogAlert(mActivity, resources.getString(0x7f11015a));
                    return;
                }
                updateName();
                break;
            case R.id.tv_mine_sentence:
                HiPermission.create(mActivity).permissions(permissionItems).style(permissionStyle)
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                            }

                            @Override
                            public void onDeny(String permission, int position) {
                            }

                            @Override
                            public void onFinish() {
                                // 10089 is the request code given to the video picker.
                                pageJumpUtils.selectedVideo(mActivity, 10089);
                            }

                            @Override
                            public void onGuarantee(String permission, int position) {
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        refreshUserInfo();
    }

    /**
     * Public, and run both from lazyLoadData and from the pull handler, so it has to be callable
     * repeatedly and always ends by closing the refresh header.
     */
    public void refreshUserInfo() {
        loginUser = ApplicationLL.instance.getLoginUser();
        setTitle(resources.getString(0x7f1100ac));
        GlideUtils.LoadCircleImage(mActivity, 0x7f0800dd, mine_click_to_edit_imageview, SizeUtils.dp2px(this.mActivity, 90.0F));
        if (loginUser != null) {
            llUSLoginArea.setVisibility(View.GONE);
            // The name view is only written when the nickname is non-empty; otherwise it keeps
            // whatever text it had.
            boolean isNickNameNotEmpty = StringUtil.IsNotEmpty(loginUser.nickName);
            if (isNickNameNotEmpty) {
                if (mine_user_name != null) {
                    mine_user_name.setText(loginUser.nickName + "");
                }
            }
            if (mine_login_count != null) {
                mine_login_count.setText(loginUser.useCounts + "");
            }
            // Share count and level are filled by commonBusiness rather than from loginUser here.
            commonBusiness.fillUserShareCount(mine_share_count, mine_user_level);
            boolean isVip = loginUser.isVip;
            if (isVip) {
                llVipUpdate.setVisibility(View.GONE);
                // The right title button is only made INVISIBLE in the VIP branch; the non-VIP
                // branch does not restore it.
                tvRight.setVisibility(View.INVISIBLE);
                mine_user_vip.setImageResource(0x7f0800e4);
                // The query is asynchronous, so the GONE below runs first, and any due notice
                // appears later when showThisTimeVip sets it visible.
                queryVipStatus();
            } else {
                mine_user_vip.setImageResource(0x7f0800e5);
                llVipUpdate.setVisibility(View.VISIBLE);
                mine_user_vip.setVisibility(View.VISIBLE);
            }
            // Hides the due notice on every signed-in refresh, so a stale notice from an earlier
            // result does not linger.
            tvVipDue.setVisibility(View.GONE);
        } else {
            llUSLoginArea.setVisibility(View.VISIBLE);
            llVipUpdate.setVisibility(View.GONE);
        }
        // Runs in both branches, so the pull header always closes even when no user is signed in.
        ptrLayout.refreshComplete();
    }

    private void queryVipStatus() {
        // In forbid mode no order query runs and the day count simply reads zero days.
        if (SystemConst.isForBidUse) {
            vip_days.setText("0天");
            return;
        }
        BmobQuery<OrderInfo> bmobQuery = new BmobQuery<>();
        // Orders are matched on the imei column against every id returned by getCompatibleUserIds,
        // then sorted by createdAt.
        bmobQuery.addWhereContainedIn("imei", ApplicationLL.instance.getCompatibleUserIds());
        bmobQuery.order("createdAt");
        bmobQuery.findObjects(new VipOrderFindListener(this));
    }

    /**
     * Package-private and final so the order listener in this package can call it with the due
     * time and the remaining VIP day count.
     */
    final void showThisTimeVip(String dueTime, int stayVipDueDay) {
        String payDue = "" + dueTime;
        LogUtil.e(HexXorStringDecoder.toChars(ENCODED_STRINGS, 58, 4, 3160), payDue);
        Date date = TimeUtils.string2Date(dueTime);

        // A count of zero or below skips all date work and shows the fixed notice in the else
        // branch.
        if (stayVipDueDay > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Adds stayVipDueDay + 1 days to the due date; with a count of 30 the day becomes due
            // day + 31, and Calendar's lenient set rolls an overflowing day into the next month.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + (stayVipDueDay + 1));
            String sTime = TimeUtils.milliseconds2StringOnlyDay(calendar.getTimeInMillis());//这个字符串用了计算剩余时间
            if (!TextUtils.isEmpty(sTime)) {
                String vipDueTimeStr = sTime + HexXorStringDecoder.toChars(ENCODED_STRINGS, 62, 2, 1339);
                tvVipDue.setText(vipDueTimeStr);
                tvVipDue.setVisibility(0);
                // Both values are parsed as long; the due day is first stripped of a separator so
                // the remaining digits parse, and diff is the plain difference of the two numbers.
                long nowTime = Long.parseLong(MoneyUtils.getCurTimeInt());
                long dueTimeStr = Long.parseLong(sTime.replace(StringDecryptor.decodeShorts(ENCODED_STRINGS, 64, 1, 348), ""));
                long diff = dueTimeStr - nowTime;
                // diff of 2 to 4 gives a warning and a non-closing record; 0 or below closes VIP;
                // exactly 1 matches neither branch and only the expiry text set above remains.
                if (diff > 1) {
                    if (diff < 5) {
                        // Toast plus a record whose text embeds the diff value, e.g. a diff of 3
                        // puts 3 between the two decoded parts.
                        AlertUtil.showLong(mActivity, CenterStringDecoder.decodeChars(ENCODED_STRINGS, 65, 23, 2277));
                        String surplus = HexXorStringDecoder.toChars(ENCODED_STRINGS, 88, 4, 1660) + diff + company.szkj.watermark.ui.videoparse.core.StringDecoder.decodeChars(ENCODED_STRINGS, 92, 3, 2915);
                        createVipDueLog(surplus, false);
                    }
                } else if (diff < 1) {
                    String surplus3 = HexXorStringDecoder.toChars(ENCODED_STRINGS, 95, 5, 614);
                    // Passing true makes createVipDueLog also clear the user's VIP flag after
                    // saving the record.
                    createVipDueLog(surplus3, true);
                    tvVipDue.setText(HexXorStringDecoder.toChars(ENCODED_STRINGS, 100, 2, 2762) + sTime + HexXorStringDecoder.toChars(ENCODED_STRINGS, 102, 7, 582));
                    tvVipDue.setVisibility(0);
                    // The dialog is not cancelable by its first argument, and only okView is
                    // handled, which marks the tip as shown and opens the payment screen.
                    if (!isShowTip) {//只提示一次
                        FragmentMine fragment = this;
                        LDialog.openMessageDialog(false, null, null, StringDecryptor.decodeShorts(ENCODED_STRINGS, 109, 21, 2452), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.okView:
                                        isShowTip = true;
                                        LDialog.closeLDialog();
                                        fragment.goActivity(ApaActivity.class);
                                        break;
                                }
                            }
                        }, mActivity);
                    }
                }
            }
        } else {
            tvVipDue.setText(HexXorStringDecoder.toChars(ENCODED_STRINGS, 130, 8, 2301));
            tvVipDue.setVisibility(0);
        }
    }

    private void updateName() {
        String nickNameStr = resources.getString(0x7f1100a9);
        // The entered name is handled in NickNameInputListener, which receives this fragment.
        LDialog.openInPutMessageDialog(nickNameStr, new NickNameInputListener(this), mActivity);
    }

    /**
     * 增加VIP欠费记录
     */
    public void createVipDueLog(String descript, boolean isCloseVip) {
        if (isCreateVipDue) {
            return;
        }
        // Spending of 10 or less skips the record; 10.0 is skipped, 10.5 is saved.
        double userSpentMoney = loginUser.spentMoney;
        //消费10元以上才记录
        if (userSpentMoney <= 10) {
            return;
        }
        VipDueInfo vipDueInfo = new VipDueInfo();
        // The imei column holds the user's object id here, not a device id.
        vipDueInfo.imei = loginUser.getObjectId();
        vipDueInfo.descript = descript;
        String nickName = (loginUser != null) ? loginUser.nickName : "";
        vipDueInfo.nickName = nickName;
        int day = (loginUser != null) ? loginUser.remainUseDay : 0;
        vipDueInfo.buyVipDay = day;
        double money = (loginUser != null) ? loginUser.spentMoney : 0;
        vipDueInfo.money = money;
        vipDueInfo.isCloseVip = isCloseVip;
        // The save runs asynchronously; the VIP update below is sent without waiting for it.
        vipDueInfo.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                isCreateVipDue = true;
            }
        });
        if (isCloseVip) {
            if (loginUser != null) {
                // The local flag is cleared before the server update, and the update result is
                // ignored, so the local user shows non-VIP even if the update fails.
                loginUser.isVip = false;
                loginUser.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {

                    }
                });
            }
        }
    }
}
