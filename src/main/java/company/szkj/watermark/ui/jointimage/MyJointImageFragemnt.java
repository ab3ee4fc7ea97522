/*
 * Lists the image files found in the bitmap cache directory as a three-column staggered grid.
 * Tapping an image opens the preview screen with that file's path, and tapping the empty
 * placeholder opens the joint-image editor and closes the current activity. initContentView builds
 * the adapter and header, and lazyLoadData then refills the adapter from disk, so the list shows
 * only what is on disk at load time.
 */
package company.szkj.watermark.ui.jointimage;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vellatec.platform.utils.BitmapReadUtils;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.recyclerview.PtrRecyclerView;

import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseFragment;
import company.szkj.watermark.common.FileBrowerManage;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.preview.PreviewImageActivity;
import company.szkj.watermark.ui.videoparse.core.StringDecoder;
import company.szkj.watermark.HexXorStringDecoder;

/**
 * Implements the adapter's click callback, so the adapter is given this fragment and reports each
 * tapped image path to clickOneImage.
 */
public class MyJointImageFragemnt extends ABaseFragment implements ImageAdapter.OnClickOneImage {
    /**
     * Created in initContentView; lazyLoadData dereferences it, so loading must come after the
     * view is set up.
     */
    private ImageAdapter mAdapter;

    @ViewInject(R.id.ptrRecyclerView)
    private PtrRecyclerView ptrRecyclerView;

    @ViewInject(R.id.llEmpty)
    private LinearLayout llEmpty;

    public MyJointImageFragemnt() {
        if (company.szkj.watermark.widget.StringDecoder.key() >= 0) {
            System.out.println(Integer.decode(TextCodec.decode("lgNhqJv7FqDzWyjqRdxG05du")));
        }
    }

    /**
     * Finishing the host after starting the editor keeps the back button from returning to this
     * empty list.
     */
    @OnClick(R.id.llEmpty)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.llEmpty:
                goActivity(JointImageActivity.class);
                mActivity.finish();
                break;
        }
        if (HexXorStringDecoder.shiftValue() <= 0) {
            System.out.println(Long.decode(StringDecoder.decode("Xvi8XzGwlpU7Tjv")));
        }
    }

    /**
     * The extra key is built from all ten entries of encodedStrings, and the value is the absolute
     * path the adapter reported.
     */
    public void clickOneImage(String path) {
        Intent intent = new Intent(mActivity, PreviewImageActivity.class);
        intent.putExtra(CenterStringDecoder.decodeChars(encodedStrings, 0, 10, 3264), path);
        startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my_joint_image;
    }

    @Override
    public void initContentView(View view) {
        super.initContentView(view);
        initHeaderView(view);
        enableBack();
        setTitleBg(resources.getColor(0x7F060134));
        setTitle(resources.getString(0x7F11008F));

        RecyclerView recyclerView = ptrRecyclerView.getRefreshableView();
        // Three columns stacked vertically, so items of different heights pack into uneven rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new ImageAdapter(this);
        // Manage mode off and pull mode disabled: the grid only opens previews, and content
        // changes only through lazyLoadData.
        mAdapter.setManageMode(false);
        mAdapter.setMode(PtrRecyclerView.Mode.DISABLED);
        ptrRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        // Clearing first keeps repeated loads from appending duplicate entries.
        mAdapter.clear();
        mAdapter.appendList(FileBrowerManage.getFileList(BitmapReadUtils.getBitmapReadUtilsCachePath()));
        mAdapter.notifyDataSetChanged();

        // The empty view is visible only when the list has no entries; otherwise it is removed
        // from layout with GONE.
        llEmpty.setVisibility(mAdapter.getList().size() < 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Encoded characters of the preview intent's extra key; its length of ten matches the size
     * passed in clickOneImage.
     */
    private static final short[] encodedStrings = new short[] { 3241, 3245, 3233, 3239, 3237, 3231, 3248, 3233, 3252, 3240 };
}
