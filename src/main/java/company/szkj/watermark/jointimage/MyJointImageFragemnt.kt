/*
 * Shows the images in the bitmap cache folder as a three-column vertical staggered grid, with an
 * empty-state panel when there are none. initContentView sets up the adapter, header and layout
 * manager, and lazyLoadData then rebuilds the list from that folder. Tapping an image opens a
 * preview screen, tapping the empty panel opens the joining screen, and the title's right button
 * finishes the host activity.
 */
package company.szkj.watermark.jointimage

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.vellatec.platform.utils.BitmapReadUtils
import com.vellatec.platform.view.OnClick
import com.vellatec.platform.view.ViewInject
import com.vellatec.platform.widget.recyclerview.PtrRecyclerView
import company.szkj.watermark.ui.preview.PreviewImageActivity
import company.szkj.watermark.R
import company.szkj.watermark.base.ABaseFragment
import company.szkj.watermark.common.FileBrowerManage
import company.szkj.watermark.ui.jointimage.ImageAdapter

class MyJointImageFragemnt : ABaseFragment(), ImageAdapter.OnClickOneImage {

    @ViewInject(R.id.ptrRecyclerView)
    private lateinit var ptrRecyclerView: PtrRecyclerView
    @ViewInject(R.id.llEmpty)
    private lateinit var llEmpty: LinearLayout
    private lateinit var mAdapter: ImageAdapter

    override fun getContentView(): Int {
        return R.layout.fragment_my_joint_image
    }

    override fun initContentView(view: View) {

        mAdapter = ImageAdapter(this)
        // Pull-to-refresh is switched off, so the list changes only when lazyLoadData runs.
        mAdapter.setMode(PtrRecyclerView.Mode.DISABLED)

        initHeaderView(view)
        enableBack()
        ptrRecyclerView.setAdapter(mAdapter)
        super.initContentView(view)
        // three columns, vertical scrolling
        ptrRecyclerView.refreshableView.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        mAdapter.setManageMode(false)
        setTitle(resources.getString(R.string.title_my_joint_image))
        setTitleBg(resources.getColor(R.color.red_bg))
    }

    @OnClick(R.id.tvTitleRight, R.id.llEmpty)
    private fun onClick(view: View) {
        when (view.id) {
            // The else branch handles tvTitleRight, the only other view bound to this handler.
            R.id.llEmpty -> goActivity(JointImageActivity::class.java)
            else -> mActivity.finish()
        }
    }

    override fun clickOneImage(path: String) {
        val previewImageIntent = Intent(mActivity, PreviewImageActivity::class.java)
        // The tapped image's path is passed under the "image_path" extra key.
        previewImageIntent.putExtra("image_path", path)
        startActivity(previewImageIntent)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Clearing first keeps a repeat load from duplicating entries already shown.
        mAdapter.clear()
        mAdapter.appendList(FileBrowerManage.getFileList(BitmapReadUtils.getBitmapReadUtilsCachePath()))
        mAdapter.notifyDataSetChanged()
        // The empty panel tracks the freshly loaded size, so it hides again once images appear.
        if (mAdapter.list.size < 1) {
            llEmpty.visibility = View.VISIBLE
        } else {
            llEmpty.visibility = View.GONE
        }
    }
}
