/*
 * Handles text entered in an LDialog input dialog and uses it to rename the user held by
 * FragmentMine. Non-empty input of at most 30 characters is set on loginUser and saved through
 * Bmob, and the fragment's name label is updated only after the save succeeds.
 */
package company.szkj.watermark.center

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import com.vellatec.platform.utils.AlertUtil
import com.vellatec.platform.utils.LogUtil
import com.vellatec.platform.widget.dailog.LDialog
import company.szkj.watermark.R
import company.szkj.watermark.common.StringUtil

internal class MineInputListener(private val mine: FragmentMine) : LDialog.OnInputListener {
    override fun setDialogContent(s: String?) {
        if(StringUtil.IsNotEmpty(s)){
            // The length check runs before the login check, so an overlong name gets the warning
            // even when nobody is logged in. A 30-character name passes and a 31-character name is
            // rejected.
            if(s!!.length > 30){
                AlertUtil.showLong(mine.mActivity, mine.resources.getString(R.string.dialog_setname_long))
                return
            }
            if(mine.loginUser==null){
                return
            }
            // The nickname is changed on the local object before saving, so it stays changed there
            // even if the save fails.
            mine.loginUser!!.setNickName(s)
            mine.loginUser!!.update(mine.loginUser!!.objectId, object : UpdateListener() {
                override fun done(e: BmobException?) {
                    if (e == null){
                        mine.mine_user_name?.text = "" + mine.loginUser!!.nickName
                        LogUtil.e("IConstant",mine.resources.getString(R.string.contract_set_name))
                        LDialog.openMessageDialog(mine.resources.getString(R.string.contract_set_name),mine.mActivity)
                    }else{
                        LogUtil.e("IConstant",StringBuilder().append(mine.resources.getString(R.string.contract_error)).append(e.message).toString())
                    }
                }
            })
        }else{
            // Empty input: show the current nickname again, or the default label when not logged in
            val nameView = mine.mine_user_name
            val newName = if(mine.loginUser==null){
                mine.resources.getString(R.string.abot_me)
            }else{
                mine.loginUser!!.nickName
            }
            nameView?.text = newName
        }
    }

    override fun setDissmiss() {

    }

}
