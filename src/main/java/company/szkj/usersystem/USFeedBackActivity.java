/*
 * Collects a feedback message and contact details, checks them, and saves them as a FeedBackInfo
 * record on the server. addViewIntoContent binds the three views and hooks the submit button to
 * onClickListner; the click handler validates the text, disables the button, fills the record and
 * saves it, and the save callback reports the outcome and re-enables the button.
 */
package company.szkj.usersystem;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.StringOperationUtil;

import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.model.FeedBackInfo;

/**
 * <P>意见反馈</p>
 */
public class USFeedBackActivity extends ABaseActivity {

    private EditText feedback_input, feedback_contact;
    private Button feedback_submit;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.us_activity_feed_back);
        initHeaderView();
        enableBack();
        setTitleBg(resources.getColor(com.vellatec.platform.R.color.theme_color));
        setTitle(resources.getString(R.string.feedback_title));
        feedback_input = findViewById(R.id.feedback_input);
        feedback_contact = findViewById(R.id.feedback_contact);
        feedback_submit = findViewById(R.id.feedback_submit);
        feedback_submit.setOnClickListener(onClickListner);
    }

    View.OnClickListener onClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.feedback_submit:
                    final String content = feedback_input.getText().toString();
                    final String contact = feedback_contact.getText().toString();
                    // Content must have more than 2 characters: "ok" is rejected, "bad" passes.
                    if (!StringOperationUtil.IsNotEmpty(content) || content.length() <= 2) {// 判空
                        AlertUtil.showLong(mActivity, "意见内容字数太少!");
                        return;
                    }
                    // Contact must have more than 7 characters, so a 7-digit number is rejected
                    // and an 8-character one passes.
                    if (!StringOperationUtil.IsNotEmpty(contact) || contact.length() <= 7) {// 判空
                        AlertUtil.showDialogAlert(mActivity, "请留下你的联系方式哦，方便客服及时处理和通知您(QQ，微信号都可以)!");
                        return;
                    }
                    // The button stays disabled until the save callback runs, so repeated taps
                    // cannot send the same feedback twice; both callback branches enable it again.
                    feedback_submit.setEnabled(false);
                    FeedBackInfo feedBackInfo = new FeedBackInfo();
                    if (ApplicationLL.instance.getLoginUser() != null) {
                        // The record's imei field carries the logged-in user's object id, or an
                        // empty string when nobody is logged in.
                        feedBackInfo.imei = ApplicationLL.instance.getLoginUser().getObjectId();
                    } else {
                        feedBackInfo.imei = "";
                    }
                    feedBackInfo.content = content;
                    feedBackInfo.contact = "" + contact;
                    feedBackInfo.save(new SaveListener() {
                        @Override
                        public void done(Object o, BmobException e) {
                            if (e == null) {
                                AlertUtil.showLong(mActivity, "" + resources.getString(R.string.feedback_tip));
                                // Inputs are cleared only on success, so after a failed save the
                                // same text is still there to submit again.
                                feedback_input.setText("");
                                feedback_contact.setText("");
                                feedback_submit.setEnabled(true);
                            } else {
                                AlertUtil.showLong(mActivity, "" + resources.getString(R.string.failed_to_submit));
                                feedback_submit.setEnabled(true);
                            }
                        }
                    });
            }
        }
    };


    @Override
    public void onFileSelected(int action, String fileName) {

    }
}
