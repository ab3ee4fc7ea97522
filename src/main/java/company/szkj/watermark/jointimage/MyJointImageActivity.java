package company.szkj.watermark.jointimage;

import com.vellatec.platform.common.BaseFragment;

import company.szkj.watermark.base.ABaseActivity;

public class MyJointImageActivity extends ABaseActivity {

    @Override
    public void addViewIntoContent() {
        // content layout resource
        addView(0x7f0c002e);
        // Add the layout before showing the fragment, since the container view comes from that
        // layout.
        showTypeContent(new MyJointImageFragemnt());
    }

    @Override
    public void onFileSelected(final int requestCode, final String resultPath) {
        // nothing to do when a file is picked
    }

    /**
     * Replace drops any fragment already in the container, and commit applies the transaction
     * later, not immediately.
     */
    private void showTypeContent(BaseFragment baseFragment) {
        // fragment container view id
        getSupportFragmentManager().beginTransaction().replace(0x7f09009f, baseFragment).commit();
    }
}
