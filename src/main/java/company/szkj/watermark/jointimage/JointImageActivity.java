package company.szkj.watermark.jointimage;

import com.vellatec.platform.common.BaseFragment;

import company.szkj.watermark.videoframe.BaseWaterCommonActivity;

public class JointImageActivity extends BaseWaterCommonActivity {

    @Override
    public void addViewIntoContent() {
        // content layout resource
        addView(0x7f0c002e);
        // The layout must be added first, because the fragment container it holds has to exist
        // before the transaction runs.
        showTypeContent(new JointImageFragemnt());
    }

    @Override
    public void onFileSelected(final int requestCode, final String resultPath) {
        // nothing to do when a file is picked
    }

    /**
     * Replace keeps one fragment in the container; commit schedules the change rather than
     * applying it at once.
     */
    private void showTypeContent(BaseFragment baseFragment) {
        // fragment container view id
        getSupportFragmentManager().beginTransaction().replace(0x7f09009f, baseFragment).commit();
    }
}
