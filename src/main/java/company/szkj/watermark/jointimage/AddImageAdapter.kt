/*
 * Drives a grid of MaterialBean thumbnails from which the user picks images for
 * JointImageFragemnt. Each bound cell sizes its image from the screen width, loads it with Glide
 * and puts a DetailListener on both the image and its check icon. A tap flips the bean's
 * isSelected flag, adds the bean to selectImageList or removes it, redraws the grid and calls
 * fragemnt.addImageToContent(). The selection is held twice: as flags on the beans and as
 * selectImageList, which keeps tap order.
 */
package company.szkj.watermark.jointimage

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.vellatec.platform.utils.SizeUtils
import com.vellatec.platform.view.ViewInject
import com.vellatec.platform.view.ViewUtils
import com.vellatec.platform.widget.recyclerview.RecyclerViewAdapterBase

import company.szkj.watermark.R

class AddImageAdapter(private val fragemnt: JointImageFragemnt) : RecyclerViewAdapterBase<MaterialBean>(fragemnt.context) {

    /**
     * Starts true, so check icons show; a change only appears when cells are next bound.
     */
    private var isManageMode = true

    fun clearSelectList() {
        // The items are unmarked too and the grid and strip redrawn, so what is shown stays the
        // selection.
        selectImageList.forEach { it.isSelected = false }
        selectImageList.clear()
        notifyDataSetChanged()
        fragemnt.addImageToContent()
    }

    private val selectImageList = arrayListOf<MaterialBean>()

    //继承ViewHolder类
    internal class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        //控件在这里可以使用@ViewInject注解了
        @ViewInject(R.id.ivDesignItemImage)
        lateinit var ivDesignItemImage: ImageView

        @ViewInject(R.id.ivDesignItemSelect)
        lateinit var ivDesignItemSelect: ImageView

        @ViewInject(R.id.tvDesignItemName)
        lateinit var tvDesignItemName: TextView

        @ViewInject(R.id.tvDesignItemDate)
        lateinit var tvDesignItemDate: TextView

        init {
            //注入生效
            ViewUtils.inject(this, view)
        }

    }
    /*
    设置列数，表格大小
     */
    fun daynamicCalImageWH(view: View, margin: Int, columns: Int, ratio: Double) {
        val params = view.layoutParams
        // Integer division sets the width. For example, with a 1080 px screen and 10 dp at density
        // 3 (30 px), split over 3 columns, the width is 350 and the height is 350 / 0.75 = 466.
        val width = (mContext.resources.displayMetrics.widthPixels - SizeUtils.dp2px(mContext, margin)) / columns
        params.width = width
        params.height = (width / ratio).toInt()
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is ContentViewHolder) {
            val bean = getItem(position)
            daynamicCalImageWH(holder.ivDesignItemImage, 10, 3, .75)
            //控制是否显示选择框
            if (isManageMode) {
                holder.ivDesignItemSelect.visibility = View.VISIBLE
            } else {
                holder.ivDesignItemSelect.visibility = View.GONE
            }
            if (bean.isSelected) {
                holder.ivDesignItemSelect.setImageResource(R.mipmap.ic_select_on)
            } else {
                holder.ivDesignItemSelect.setImageResource(R.mipmap.ic_select_off)
            }
            // A bean with no visit_url but a path is read as a local file. In every other case,
            // including both fields being empty, visit_url goes to Glide.
            if (TextUtils.isEmpty(bean.visit_url) && !TextUtils.isEmpty(bean.path)) {
                //本地文件
                val fileUrl = "file://${bean.path}"
                Glide.with(mContext).load(fileUrl).into(holder.ivDesignItemImage)
            } else {
                //远程地址
                Glide.with(mContext).load(bean.visit_url).into(holder.ivDesignItemImage)
            }
            // A new listener is made on each bind, so it always holds the bean now in this
            // recycled cell.
            holder.ivDesignItemSelect.setOnClickListener(DetailListener(bean))
            holder.ivDesignItemImage.setOnClickListener(DetailListener(bean))
        }

    }

    override fun onCreateContentViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_add_image, parent, false)
        return ContentViewHolder(view)
    }

    inner class DetailListener(private val bean: MaterialBean) : View.OnClickListener {

        override fun onClick(v: View?) {
            bean.isSelected = !bean.isSelected
            if (bean.isSelected) {
                selectImageList.add(bean)
            } else {
                removeThis(bean)
            }

            notifyDataSetChanged()
            fragemnt.addImageToContent()
        }
    }

    /**
     * Beans are matched by path, not by identity. If several entries share a path, only the last
     * one is removed. If none match, nothing happens.
     */
    fun removeThis(bean: MaterialBean) {
        var index = -1
        for (i in 0 until selectImageList.size) {
            if (selectImageList[i].path.equals(bean.path)) {
                index = i
            }
        }
        if (index != -1) {
            selectImageList.removeAt(index)
        }
    }

    /**
     * Only the flags change here; selectImageList and the fragment are not touched.
     */
    fun selectAll() {
        for (i in 0 until mList.size) {
            mList[i].isSelected = true
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list, not a copy, so changes the caller makes alter the selection.
     */
    fun getSelectList(): ArrayList<MaterialBean> {
        return selectImageList
    }

    /**
     * No redraw is requested here.
     */
    fun setManageMode(isManageMode: Boolean) {
        this.isManageMode = isManageMode
    }
}
