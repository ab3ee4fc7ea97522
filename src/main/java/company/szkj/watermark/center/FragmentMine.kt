/*
 * Shows the signed-in user's "mine" tab: profile fields, use counts, VIP badge and expiry, with
 * pull-to-refresh reloading all of it. refreshUserInfo reads the current user from ApplicationLL
 * and fills the header. For VIP users it also calls queryVipStatus, which loads that user's Bmob
 * orders by creation time and folds them into a day total for showThisTimeVip. showThisTimeVip
 * turns the total into an expiry date, compares it with today and may call createVipDueLog, which
 * saves a VipDueInfo record and, when expired, clears isVip on the user. Clicks other than
 * settings pass a login check before loginAfterDo dispatches by view id.
 */
package company.szkj.watermark.center

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.SaveListener
import cn.bmob.v3.listener.UpdateListener
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.utils.LogUtil
import com.vellatec.platform.utils.MoneyUtils
import com.vellatec.platform.utils.SizeUtils
import com.vellatec.platform.utils.TimeUtils
import com.vellatec.platform.view.OnClick
import com.vellatec.platform.view.ViewInject
import com.vellatec.platform.widget.dailog.LDialog
import company.szkj.usersystem.LoginUser
import company.szkj.usersystem.USSettingActivity
import company.szkj.watermark.ApaActivity
import company.szkj.watermark.ApplicationLL
import company.szkj.watermark.R
import company.szkj.watermark.base.ABaseFragment
import company.szkj.watermark.common.GlideUtils
import company.szkj.watermark.common.StringUtil
import company.szkj.watermark.SystemConst
import company.szkj.watermark.ui.jointimage.MyJointImageActivity
import company.szkj.watermark.model.OrderInfo
import company.szkj.watermark.model.VipDueInfo
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import me.weyye.hipermission.HiPermission
import me.weyye.hipermission.PermissionCallback
import me.weyye.hipermission.PermissionItem
import java.util.ArrayList
import java.util.Calendar

class FragmentMine : ABaseFragment() {
    @ViewInject(R.id.me_scroll_view)
    private val mScrollView: ScrollView? = null
    /**
     * Set true only when the expiry dialog's button listener runs, after which later refreshes of
     * this fragment skip that dialog.
     */
    private var isShowTip: Boolean = false
    @ViewInject(R.id.me_ptr_layout)
    private val ptrLayout: PtrClassicFrameLayout? = null
    /**
     * Set in the save callback whether or not the save failed; once true, createVipDueLog does
     * nothing for this fragment instance.
     */
    private var isCreateVipDue: Boolean = false


    /**
     * Snapshot of ApplicationLL.instance.loginUser taken on each refresh; null means nobody is
     * signed in, and createVipDueLog reads money and VIP fields from it.
     */
    internal var loginUser: LoginUser? = null

    //头部
    @ViewInject(R.id.tv_mine_nickname)
    private val tv_mine_nickname: TextView? = null//用户昵称
    @ViewInject(R.id.mine_click_to_edit_imageview)
    private val mine_click_to_edit_imageview: ImageView? = null//用户头像
    @ViewInject(R.id.mine_user_name)
    internal var mine_user_name: TextView? = null

    @ViewInject(R.id.tv_mine_sentence)
    private val tv_mine_sentence: TextView? = null //签名

    @ViewInject(R.id.mine_user_level)
    private val mine_user_level: TextView? = null//等级
    @ViewInject(R.id.mine_user_vip)
    private val mine_user_vip: ImageView? = null//VIP标识


    @ViewInject(R.id.mine_login_count)
    private val mine_login_count: TextView? = null
    @ViewInject(R.id.mine_integral_layout)
    private val mine_integral_layout: LinearLayout? = null

    @ViewInject(R.id.mine_share_count)
    private val mine_share_count: TextView? = null
    @ViewInject(R.id.vip_days)
    private val vip_days: TextView? = null
    @ViewInject(R.id.tvVipDue)
    private val tvVipDue: TextView? = null
    @ViewInject(R.id.llVipUpdate)
    private val llVipUpdate: LinearLayout? = null

    @ViewInject(R.id.llUSLoginArea)
    private val llUSLoginArea: LinearLayout? = null

    override fun getContentView(): Int {
        return R.layout.fragment_mine_view
    }

    override fun initContentView(view: View) {
        super.initContentView(view)
        initWidget(view)
    }


    /**
     * User data is loaded only when the base class triggers its lazy load, not in initContentView.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        refreshUserInfo()
    }

    /**
     * Also called from pull-to-refresh. The VIP expiry text is filled later by the asynchronous
     * order query, so refreshComplete runs before that result arrives.
     */
    fun refreshUserInfo() {
        loginUser = ApplicationLL.instance.loginUser
        setTitle(resources.getString(2131820716))
        GlideUtils.LoadCircleImage(mActivity, 2131230940, mine_click_to_edit_imageview, SizeUtils.dp2px(mActivity, 90f))
        if (null != loginUser) {
            llUSLoginArea!!.visibility = View.GONE
            if (StringUtil.IsNotEmpty(loginUser!!.nickName)) {
                if (null != mine_user_name) {
                    mine_user_name!!.text = "" + loginUser!!.nickName
                }
            }
            if (null != mine_login_count) {
                mine_login_count!!.text = "" + loginUser!!.useCounts
            }
            // Share count and level text are delegated to commonBusiness, which is given the two
            // views to fill.
            commonBusiness.fillUserShareCount(mine_share_count, mine_user_level)
            // VIP users lose the upgrade entry and the expiry label stays hidden until
            // queryVipStatus decides what to show.
            if (loginUser!!.isVip) {
                tvRight.visibility = View.INVISIBLE
                mine_user_vip!!.setImageResource(2131230947)
                llVipUpdate!!.visibility = View.GONE
                tvVipDue!!.visibility = View.GONE
                queryVipStatus()
            } else {
                mine_user_vip!!.setImageResource(2131230948)
                llVipUpdate!!.visibility = View.VISIBLE
            }
            mine_user_vip!!.visibility = View.VISIBLE
        } else {
            // Not signed in: only the login area is shown, and the VIP badge keeps whatever
            // visibility it had.
            llUSLoginArea!!.visibility = View.VISIBLE
            llVipUpdate!!.visibility = View.GONE
        }
        ptrLayout!!.refreshComplete()
    }

    private fun initWidget(view: View) {
        setTitleBg(resources.getColor(R.color.qing_3))
        setRightTitle("设置")

        initHeaderView(view)

        // Pull-down is allowed only when mScrollView can be pulled down, checked against it rather
        // than the content view passed in.
        ptrLayout!!.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                refreshUserInfo()
            }
        })
    }

    @OnClick(2131296627, 2131296994, 2131296636, 2131296974, 2131296602, 2131296631, 2131296601, 2131296939, 2131296944, 2131296629, 2131296935, 2131296939, 2131296995)
    private fun onClick(view: View) {
        // Settings opens without login; every other id acts only when checkUserLoginStatus returns
        // true.
        when (view.id) {
            R.id.tvRight, R.id.tvSetting -> goActivity(USSettingActivity::class.java)
            else -> if (userSystemUtils.checkUserLoginStatus(mActivity)) {
                loginAfterDo(view)
            }
        }
    }

    private fun loginAfterDo(view: View) {
        // Built on every click, but only the joint-image and sentence branches use it.
        val permissionItems = ArrayList<PermissionItem>()
        permissionItems.add(PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", getString(2131820785), 2131230998))

        when (view.id) {

            R.id.llVipUpdate, R.id.mine_user_vip, R.id.tvVipDue -> {

                // When isForBidUse is set the purchase page is never opened; an alert is shown
                // instead.
                if (SystemConst.isForBidUse) {
                    AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.function_info_for_bid_msg))
                    return
                }
                goActivity(ApaActivity::class.java)
            }
            // These ids pass the login check but then do nothing.
            R.id.mine_click_to_edit_imageview, R.id.mine_integral_layout, R.id.mine_login_count_layout -> {
            }
            // Only onFinish acts, opening the joint-image screen; closing or denying leaves the
            // user here.
            R.id.tvMineJointImage -> HiPermission.create(mActivity)
                .permissions(permissionItems)
                .title(resources.getString(2131820780))
                .msg(resources.getString(2131820778))
                .style(R.style.PermissionKZStyle)
                .checkMutiPermission(object : PermissionCallback {
                    override fun onClose() {}

                    override fun onFinish() {
                        goActivity(MyJointImageActivity::class.java)
                    }

                    override fun onDeny(permission: String, position: Int) {}

                    override fun onGuarantee(permission: String, position: Int) {}
                })
            R.id.tv_mine_nickname -> updateName()
            // After the permission flow finishes, a video is picked with request code 10089, so
            // the result arrives under that code.
            R.id.tv_mine_sentence -> HiPermission.create(mActivity)
                .permissions(permissionItems)
                .style(R.style.PermissionKZStyle)
                .checkMutiPermission(object : PermissionCallback {
                    override fun onClose() {}

                    override fun onFinish() {
                        pageJumpUtils.selectedVideo(mActivity, 10089)
                    }

                    override fun onDeny(permission: String, position: Int) {}

                    override fun onGuarantee(permission: String, position: Int) {}
                })
        }
    }

    private fun queryVipStatus() {
        // With isForBidUse set, no query is made and the day count shows zero.
        if (SystemConst.isForBidUse) {
            vip_days!!.text = "0天"
            return
        }
        val bmobQuery = BmobQuery<OrderInfo>()
        // Matches orders under any of the user's compatible ids, oldest first, which the
        // carry-over loop relies on.
        bmobQuery.addWhereContainedIn("imei", ApplicationLL.instance.compatibleUserIds)
        bmobQuery.order("createdAt")
        bmobQuery.findObjects(object : FindListener<OrderInfo>() {
            override fun done(list: List<OrderInfo>?, e: BmobException?) {
                // On error the method returns silently and the expiry label stays hidden.
                if (null != e) {
                    return
                }

                // A VIP with no orders is labelled as manually adjusted.
                if (null == list || list.isEmpty()) {
                    tvVipDue!!.text = "客服手动调整用户"
                    tvVipDue!!.visibility = View.VISIBLE
                    return
                }

                val size = list.size
                // One order: its own days are counted from its creation time, and vip_days is left
                // unchanged.
                if (size == 1) {
                    val info = list[0]
                    showThisTimeVip(info.createdAt, info.buyVipDay)
                    return
                }

                // Carry-over: each order adds the days it still had left when the next order was
                // placed. Example: 30 days bought on day 0, then 30 on day 10, gives 30 − 10 = 20
                // carried; the last order adds 0 here, so the total is 30 + 20 = 50 from the last
                // order's date.
                var vipDays: Long = 0

                var i = 0
                while (i < size) {
                    val info = list[i]
                    // days of this order still left when the next order was placed
                    var remainDay: Long = 0
                    if (i + 1 < size) {
                        val nextInfo = list[i + 1]
                        val payTime = TimeUtils.string2Milliseconds(info.createdAt)
                        val nextPayTime = TimeUtils.string2Milliseconds(nextInfo.createdAt)

                        // Integer division drops partial days, so a 36-hour gap counts as 1 day.
                        val dueDay = (nextPayTime - payTime) / (1000 * 60 * 60 * 24)
                        remainDay = info.buyVipDay - dueDay
                        // Clamped so an order that ran out before the next purchase adds nothing
                        // instead of subtracting.
                        if (remainDay < 0) {
                            remainDay = 0
                        }
                    }
                    vipDays += remainDay
                    i++
                }
                val lastInfo = list[size - 1]
                // The last order's full days plus all carry-over; the Long is narrowed to Int for
                // showThisTimeVip.
                val totalDays = lastInfo.buyVipDay + vipDays

                showThisTimeVip(lastInfo.createdAt, totalDays.toInt())
                vip_days!!.text = totalDays.toString() + "天"
            }
        })
    }


    /**
     * The first argument is an order's createdAt string, from which the remaining days are counted
     * forward.
     */
    private fun showThisTimeVip(vipEndTIme: String, remainUserTimes: Int) {
        LogUtil.e("time", "" + vipEndTIme)
        val timeOfDue = TimeUtils.string2Date(vipEndTIme)
        if (remainUserTimes > 0) {
            val cal = Calendar.getInstance()
            cal.time = timeOfDue
            // Adds remainUserTimes + 1 days; Calendar rolls overflow into later months, so day D
            // with 50 days gives D + 51.
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + (remainUserTimes + 1))
            val vipDue = TimeUtils.milliseconds2StringOnlyDay(cal.timeInMillis)
            if (!TextUtils.isEmpty(vipDue)) {
                tvVipDue!!.text = "" + vipDue + "到期"
                tvVipDue!!.visibility = View.VISIBLE
                // Both values are turned into numbers, the due date by stripping its dashes, and
                // dueDay is their numeric difference.
                val today = MoneyUtils.getCurTimeInt().toLong()
                val dueTime = vipDue.replace("-", "").toLong()

                val dueDay = dueTime - today

                // Below 1 counts as expired: a closing log is written, the label changes, and the
                // renewal dialog opens unless already dismissed once.
                if (dueDay < 1) {
                    createVipDueLog("会员已到期", true)
                    tvVipDue!!.text = "已于" + vipDue + "到期，尽快续费"
                    tvVipDue!!.visibility = View.VISIBLE
                    if (!isShowTip) {
                        LDialog.openMessageDialog(false, null, null, "会员已到期，为了不影响您的使用请尽快续费!", View.OnClickListener { v ->
                            if (v.id == R.id.okView) {
                                goActivity(ApaActivity::class.java)
                            }
                            isShowTip = true
                            LDialog.closeLDialog()
                        }, mActivity)
                    }
                } else if (dueDay > 1 && dueDay < 5) {
                    AlertUtil.showLong(mActivity, "会员快要到期了，为了不影响您的使用请尽快续费!")
                    createVipDueLog("会员还有" + dueDay + "天到期", false)
                }
            }
        } else {
            tvVipDue!!.text = "客服手动调整用户"
            tvVipDue!!.visibility = View.VISIBLE
        }
    }


    /**
     * The entered name is handled by MineInputListener, which is given this fragment.
     */
    private fun updateName() {
        LDialog.openInPutMessageDialog(resources.getString(R.string.us_update_name), MineInputListener(this), mActivity)
    }


    /**
     * Runs only once per fragment instance and only for users whose spentMoney exceeds 10; the
     * record stores the user's objectId as imei with their nickname, money and remainUseDay.
     */
    fun createVipDueLog(descript: String, isCloseVip: Boolean) {
        if (!isCreateVipDue && loginUser!!.spentMoney > 10) {
            val info = VipDueInfo()
            info.imei = loginUser!!.objectId
            var remainUserDay = 0

            var money = 0.0
            var nickName: String? = ""

            if (null != loginUser) {
                nickName = loginUser!!.nickName

                remainUserDay = loginUser!!.remainUseDay
                money = loginUser!!.spentMoney
            }

            info.money = money
            info.isCloseVip = isCloseVip
            info.descript = descript
            info.nickName = nickName
            info.buyVipDay = remainUserDay
            // The save is asynchronous, so a second call before its callback can still pass the
            // isCreateVipDue check.
            info.save(object : SaveListener<String>() {
                override fun done(s: String?, e: BmobException?) {
                    isCreateVipDue = true
                }
            })
            // VIP is cleared locally and pushed to the server at once, without waiting for the log
            // save, and the update result is ignored.
            if (isCloseVip) {
                if (null != loginUser) {
                    loginUser!!.isVip = false
                    loginUser!!.update(object : UpdateListener() {
                        override fun done(e: BmobException?) {}
                    })
                }
            }
        }
    }
}
