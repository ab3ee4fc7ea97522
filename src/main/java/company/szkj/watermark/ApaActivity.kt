/*
 * Presents VIP purchase plans and runs a purchase through either Alipay or WeChat Pay, then grants
 * VIP and records the order. A click on one of four plan views sets the price, days and order
 * text. If no payment is already under way, createPayOrder makes an order number and hands off to
 * payV2 or payWithWx. Both paths first save a pre-pay record. Alipay returns its result through
 * mHandler, while a WeChat success is picked up in onResume from a flag in spUtils. On success
 * paySuccessDo grants VIP, saves the paid order and closes the screen, and isCanPay blocks a
 * second payment until the current one ends or fails.
 */
package company.szkj.watermark

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import com.alipay.sdk.app.PayTask
import com.vellatec.platform.view.OnClick
import com.vellatec.platform.view.ViewInject
import com.vellatec.platform.widget.dailog.LDialog
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog
import company.szkj.usersystem.USFeedBackActivity
import company.szkj.watermark.base.ABaseActivity
import company.szkj.watermark.common.NameData
import company.szkj.watermark.common.OnLoadDataListener
import company.szkj.watermark.model.OrderInfo
import company.szkj.watermark.model.PrePayInfo
import company.szkj.watermark.wxapi.OnFailedListener
import company.szkj.watermark.wxapi.WX_Pay
import company.szkj.watermark.zfb.PayResult
import company.szkj.watermark.zfb.util.OrderInfoUtil2_0

class ApaActivity : ABaseActivity() {

    /**
     * The four price labels get a strike-through in addViewIntoContent; they are separate from the
     * sure_pay0 to sure_pay3 views that take plan clicks.
     */
    @ViewInject(R.id.sure_pay00)
    lateinit var sure_pay00: TextView
    @ViewInject(R.id.sure_pay11)
    lateinit var sure_pay11: TextView
    @ViewInject(R.id.sure_pay22)
    lateinit var sure_pay22: TextView
    @ViewInject(R.id.sure_pay33)
    lateinit var sure_pay33: TextView

    @ViewInject(R.id.pay_type_group)
    lateinit var pay_type_group: RadioGroup
    @ViewInject(R.id.pay_type_weixin)
    lateinit var pay_type_weixin: RadioButton
    @ViewInject(R.id.pay_type_zfb)
    lateinit var pay_type_zfb: RadioButton

    /**
     * Order number of the current payment, set in createPayOrder or payV2 and copied into both the
     * pre-pay record and the final order record.
     */
    private var oderId=""
    /**
     * Defaults match the first plan (18.00 and 31 days) until a plan is clicked.
     */
    private var payTotal = 18.00
    /**
     * true selects Alipay and false selects WeChat Pay; the radio group listener keeps it in step
     * with the UI.
     */
    private var isZfb=true

    @SuppressLint("HandlerLeak")
    private var mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val payResult: PayResult?
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    payResult = PayResult(msg.obj as Map<String,String>)
                    // Only result status 9000 counts as success; any other status re-enables
                    // paying so the user can retry.
                    if (TextUtils.equals(payResult.resultStatus,"9000")) {
                        paySuccessDo()
                    } else {
                        isCanPay = true
                        Toast.makeText(mActivity,"支付失败",Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {
        private val APPID = "YOUR_ALIPAY_APP_ID"
        private val RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY"
        private val RSA_PRIVATE = ""
        private val SDK_PAY_FLAG = 1

    }

    /**
     * 创建订单
     */
    private fun createOrderId(orderStatus:String) {
        val loginUser = ApplicationLL.instance.loginUser
        val orderInfo = OrderInfo()
        orderInfo.buyVipDay=vipUseDay
        orderInfo.imei = loginUser?.objectId
        orderInfo.downloadChannel="qsy_vivo199"
        orderInfo.orderStatus=orderStatus
        // Without a logged-in user, a random name from NameData is used as the nickname and imei
        // stays null.
        if (loginUser!=null){
            orderInfo.nickName = loginUser.nickName
        }else{
            val tag = NameData.getInstance().randomName
            orderInfo.nickName = tag
        }
        orderInfo.oderId=oderId
        orderInfo.money=payTotal
        orderInfo.isZfb=isZfb
        orderInfo.descript=orderDescript
        // The callback runs whether the save succeeded or failed: it re-enables paying and clears
        // the WeChat success flag so onResume does not grant VIP a second time.
        orderInfo.save(object :SaveListener<String>(){
            override fun done(p0: String?, p1: BmobException?) {
                isCanPay = true
                spUtils?.putBoolean("pay_result_flag_wx",false)
            }
        })
    }

    private fun createPayOrder(){
        if (isZfb){
            oderId=OrderInfoUtil2_0.getOutTradeNo()
            payV2("" + payTotal,orderTitle, orderDescript)
        }else{
            val orderBuilder = StringBuilder()
            // WeChat order numbers get a wx prefix before the generated trade number.
            orderBuilder.append("wx")
            orderBuilder.append(OrderInfoUtil2_0.getOutTradeNo())
            oderId = orderBuilder.toString()
            payWithWx(payTotal,orderTitle)
        }
    }

    /**
     * 创建预支付订单记录
     */
    private fun createPrePayInfo() {
        val loginUser = ApplicationLL.instance.loginUser
        val prePayInfo = PrePayInfo()
        prePayInfo.oderId=oderId
        // Saved before the payment starts, with the pre-created status string, so a record exists
        // even if the payment never completes; the save result is ignored.
        prePayInfo.orderStatus=resources.getString(R.string.has_pre_create_order)
        prePayInfo.money=payTotal
        prePayInfo.buyVipDay=vipUseDay
        prePayInfo.isZfb=isZfb
        prePayInfo.descript=orderDescript
        prePayInfo.downloadChannel="qsy_vivo199"
        if (loginUser!=null){
            prePayInfo.nickName = loginUser.nickName
        }else{
            val tag = NameData.getInstance().randomName
            prePayInfo.nickName = tag
        }
        prePayInfo.imei = loginUser?.objectId
        prePayInfo.save(object :SaveListener<String>(){
            override fun done(p0: String?, p1: BmobException?) {
            }
        })
    }

    //登录之后要做的事
    private fun loginAfterDo(v:View?){
        // v must be non-null. Each branch sets price, VIP days and order text; for example, the
        // first plan gives 18.00 and 30+1 = 31 days. An id outside the four keeps the previous
        // plan's values.
        when(v!!.id){
            R.id.sure_pay0 ->{
                payTotal = 18.00
                vipUseDay=30+1
                orderTitle = resources.getString(R.string.pay_42)
                orderDescript = resources.getString(R.string.pay_42)
            }
            R.id.sure_pay1 ->{
                payTotal = 46.00
                vipUseDay=90+2
                orderTitle = resources.getString(R.string.pay_46)
                orderDescript = resources.getString(R.string.pay_46)
            }
            R.id.sure_pay2 ->{
                payTotal = 91.00
                vipUseDay=180+3
                orderTitle = resources.getString(R.string.pay_91)
                orderDescript = resources.getString(R.string.pay_91)
            }
            R.id.sure_pay3 ->{
                payTotal = 160.00
                vipUseDay = 365+60
                orderTitle = resources.getString(R.string.pay_160)
                orderDescript = resources.getString(R.string.pay_160)
            }
        }
        // Only one payment may run at a time; the flag is reset by a failure, by the order save
        // callback or by onResume.
        if (isCanPay){
            isCanPay=false
            createPayOrder()
        }
    }

    @OnClick(R.id.sure_pay0,R.id.sure_pay1,R.id.sure_pay2,R.id.sure_pay3)
    private fun onClick(v:View?){
        // Plan clicks take effect only when checkUserLoginStatus reports a logged-in user.
        if (userSystemUtils.checkUserLoginStatus(mActivity)){
            loginAfterDo(v)
        }
    }

    private fun paySuccessDo(){
        val successTip = resources.getString(R.string.pay_44)
        // VIP is granted first. The paid order record and the success dialog follow only in
        // loadSuccess, and pressing OK closes this screen.
        userSystemUtils.toBeVip(payTotal,vipUseDay,object : OnLoadDataListener {
            override fun loadSuccess() {
                createOrderId(resources.getString(R.string.has_pay_success_order))
                LDialog.openMessageDialog(false,null,null,successTip
                        ,View.OnClickListener { v ->
                    if (v.id == R.id.okView) {
                        LDialog.closeLDialog()
                        finish()
                    }
                },mActivity)
            }
        })
    }

    private var isCanPay=true
    override fun onResume() {
        super.onResume()
        // WeChat Pay reports back outside this activity, so success is detected when the screen
        // resumes: the stored flag is set, WeChat is selected and a payment is under way. In every
        // other case, including a return from Alipay, paying is re-enabled.
        if (spUtils.getBoolean("pay_result_flag_wx",false) && !isZfb && !isCanPay){
            paySuccessDo()
        }else{
            isCanPay=true
        }
    }

    private var orderTitle=""
    private var orderDescript=""
    private val FLITER_APP_PAY="BRUSHMONEYTODEATHTHEWHOLEFAMILYS"
    private val FLITER_APP_PID="2018"
    private val FLITER_APP_OLD_PID="2015"
    private var vipUseDay=31


    fun payWithWx(payTotal:Double,orderNo:String){
        LProgressLoadingDialog.initProgressLoadingDialog(mActivity,"正在请求订单信息...")
        createPrePayInfo()
        // The amount is converted to whole cents; for example, 46.00 becomes 4600.
        val payFee = (payTotal*100).toInt()
        // Only a failure callback is given; success is handled through the flag read in onResume.
        WX_Pay(mActivity).pay(payFee, orderNo,oderId, object :OnFailedListener{
            override fun loadFailed() {
                isCanPay = true
            }
        })
    }

    fun payV2(payTotal: String, orderNo: String, describtion: String) {
        // A non-empty RSA2 key selects RSA2 signing; otherwise the RSA_PRIVATE key is used with
        // rsa2 set to false.
        val rsa2 = RSA2_PRIVATE.length > 0
        val oderBuilder = StringBuilder()
        oderId=OrderInfoUtil2_0.getOutTradeNo()
        val params = OrderInfoUtil2_0.buildOrderParamMap(APPID.replace(FLITER_APP_OLD_PID,FLITER_APP_PID), rsa2, payTotal, orderNo, describtion,oderId)
        // The order string is the encoded parameters, then an ampersand, then the signature
        // computed over the same parameter map.
        oderBuilder.append(OrderInfoUtil2_0.buildOrderParam(params))
        val privateKey = if (rsa2) RSA2_PRIVATE.replace(FLITER_APP_PAY,"") else RSA_PRIVATE
        val sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2)
        oderBuilder.append("&")
        oderBuilder.append(sign)
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and passes
        // its result map to mHandler under SDK_PAY_FLAG.
        val payRunnable = Runnable {
            // The pre-pay record is saved from this background thread before Alipay is opened.
            createPrePayInfo()
            val orderInfo = oderBuilder.toString()
            val alipay = PayTask(mActivity)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun addViewIntoContent() {
        addView(R.layout.activity_pay)
        initHeaderView()
        enableBack()
        setTitleBg(resources.getColor(R.color.product_color8))
        setTitle(resources.getString(R.string.app_name_fake_pay))
        ivRight.setImageResource(R.drawable.ic_question)
        ivRight.visibility=View.VISIBLE
        ivRight.setOnClickListener(View.OnClickListener {
            showQuestionDialog()
        })
        // Alipay is the default; the listener below switches isZfb and swaps the selected and
        // unselected backgrounds.
        isZfb = true
        pay_type_weixin.visibility = View.VISIBLE
        sure_pay00.paint.flags=Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        sure_pay11.paint.flags=Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        sure_pay22.paint.flags=Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        sure_pay33.paint.flags=Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        pay_type_group.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { _, checkedId ->
            if (checkedId== R.id.pay_type_weixin){
                isZfb = false
                pay_type_weixin.background = resources.getDrawable(R.drawable.bg_pay_select)
                pay_type_zfb.background = resources.getDrawable(R.drawable.bg_pay_unselect)
            }else{
                isZfb = true
                pay_type_weixin.background = resources.getDrawable(R.drawable.bg_pay_unselect)
                pay_type_zfb.background = resources.getDrawable(R.drawable.bg_pay_select)
            }
        })
    }

    private fun showQuestionDialog(){
        val openVipTip = resources.getString(R.string.open_vip_tip)
        val pay_28 = resources.getString(R.string.pay_28)
        // OK closes the dialog and opens the feedback screen; cancel only closes it.
        LDialog.openMessageDialog(resources.getString(R.string.pay_29),openVipTip
                ,"温馨提示",pay_28
                ,View.OnClickListener { v ->
            if (v.id == R.id.cancleView) {
                LDialog.closeLDialog()
            } else if (v.id == R.id.okView) {
                LDialog.closeLDialog()
                goActivity(USFeedBackActivity::class.java)
            }
        },mActivity)
    }

    /**
     * This screen does not handle file selection.
     */
    override fun onFileSelected(requestCode: Int, file: String?) {

    }
}
