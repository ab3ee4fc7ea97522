/*
 * Shows a teaching screen: it adds the speak layout to the base activity's content, then sets up
 * the header with the primary color, back navigation and the speak title, and ignores
 * file-selection callbacks.
 */
package company.szkj.watermark;

import android.widget.ImageView;
import android.widget.TextView;

import com.vellatec.platform.view.ViewInject;

import company.szkj.watermark.base.ABaseActivity;

public class TeachSpeakActivity extends ABaseActivity {

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_teach_speak);
        initHeaderView();
        setTitleBg(resources.getColor(R.color.colorPrimary));
        enableBack();
        setTitle(resources.getString(R.string.string_speak_title));
    }

    @ViewInject(R.id.ivExpImage)
    private ImageView ivExpImage;
    @ViewInject(R.id.tvExpContent)
    private TextView tvExpContent;

    @Override
    public void onFileSelected(int request, String path) {
    }
}
