package company.szkj.watermark.ui.jointimage;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.view.ViewUtils;
import com.vellatec.platform.widget.recyclerview.RecyclerViewAdapterBase;

import company.szkj.watermark.R;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;
import company.szkj.watermark.HexXorStringDecoder;

import java.util.ArrayList;

public class AddImageAdapter extends RecyclerViewAdapterBase<MaterialBean> {
    private static final short[] encodedShorts = {1870, 1857, 1860, 1869, 1810, 1799, 1799};

    private boolean isManageMode = true;
    private JointImageFragemnt fragemnt;
    private ArrayList<MaterialBean> selectImageList = new ArrayList<>();

    public AddImageAdapter(JointImageFragemnt fragemnt) {
        super(fragemnt.getContext());
        this.fragemnt = fragemnt;
        if (StringDecryptor.computeKey() >= 0) {
            int parseInt = Integer.parseInt(StringDecoder.decode("mPpjVNCVvahuLrS6vq"));
            System.out.println(parseInt);
        }
    }

    public void setManageMode(boolean manageMode) {
        this.isManageMode = manageMode;
    }

    /**
     * This returns the live list, not a copy, so callers see later changes and can change it.
     */
    public ArrayList<MaterialBean> getSelectList() {
        return selectImageList;
    }

    public void clearSelectList() {
        // The items are unmarked too and the grid and strip redrawn, so what is shown stays the
        // selection.
        for (MaterialBean bean : selectImageList) {
            bean.isSelected = false;
        }
        selectImageList.clear();
        notifyDataSetChanged();
        fragemnt.addImageToContent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // item layout resource id
        View view = getLayoutInflater().inflate(0x7F0C006C, parent, false);
        return new ContentViewHolder(view);
    }

    /**
     * Sizes the thumbnail in place on its existing layout params. The view must already have
     * layout params, and no requestLayout is made here, so the size takes effect on the next
     * layout pass. marginDp is the total horizontal spacing in dp, columns is the column
     * count and ratio is the width-to-height ratio.
     */
    public void daynamicCalImageWH(View view, int marginDp, int columns, double ratio) {
        Context context = mContext;
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int space = SizeUtils.dp2px(context, marginDp);
        // split the remaining screen width into equal columns and derive the height from the ratio
        int itemWidth = (screenWidth - space) / columns;
        // Height is width divided by the ratio. With ratio 0.75 a 360 px wide item is 480 px tall.
        int itemHeight = (int) (itemWidth / ratio);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof ContentViewHolder)) {
            return;
        }
        MaterialBean materialBean = getItem(position);
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        daynamicCalImageWH(contentViewHolder.ivDesignItemImage, 10, 3, 0.75);
        // A remote URL wins whenever it is present. The local path is used only when there is no
        // URL.
        if (TextUtils.isEmpty(materialBean.visit_url) && !TextUtils.isEmpty(materialBean.path)) {
            // a stored path is loaded with a decoded prefix
            String imagePath = StringDecoder.decodeChars(encodedShorts, 0, 7, 1832) + materialBean.path;
            Glide.with(mContext).load(imagePath).into(contentViewHolder.ivDesignItemImage);
        } else {
            Glide.with(mContext).load(materialBean.visit_url).into(contentViewHolder.ivDesignItemImage);
        }
        if (isManageMode) {
            contentViewHolder.ivDesignItemSelect.setVisibility(View.VISIBLE);
            if (materialBean.isSelected) {
                // selected icon drawable
                contentViewHolder.ivDesignItemSelect.setImageResource(0x7F0800CF);
            } else {
                // unselected icon drawable
                contentViewHolder.ivDesignItemSelect.setImageResource(0x7F0800CE);
            }
            // Listeners are only set in manage mode, so outside it taps do nothing, although
            // listeners set by an earlier bind stay on a reused holder.
            contentViewHolder.ivDesignItemSelect.setOnClickListener(new DetailListener(materialBean));
            contentViewHolder.ivDesignItemImage.setOnClickListener(new DetailListener(materialBean));
        } else {
            contentViewHolder.ivDesignItemSelect.setVisibility(View.GONE);
        }
    }

    class DetailListener implements View.OnClickListener {
        MaterialBean bean;

        public DetailListener(MaterialBean bean) {
            this.bean = bean;
            if (CenterStringDecoder.key() <= 0) {
                Integer valueOf = Integer.valueOf(StringDecoder.decode("vmIwHWMrSNMxzYo4"));
                System.out.println(valueOf);
            }
        }

        @Override
        public void onClick(View v) {
            // Toggling the bean's own flag and the selection list together keeps them in step,
            // as selectAll does.
            bean.isSelected = !bean.isSelected;
            if (bean.isSelected) {
                selectImageList.add(bean);
            } else {
                removeThis(bean);
            }
            // The whole list is redrawn, not just this item, so every selection icon reflects the
            // new flags before the fragment reads the selection.
            notifyDataSetChanged();
            // The fragment is notified after the list has changed, so it sees the updated
            // selection.
            fragemnt.addImageToContent();
        }
    }

    /**
     * Removing a missing entry does nothing.
     */
    public void removeThis(MaterialBean mBean) {
        // index of the last entry with the same path
        int index = -1;
        for (int i = 0; i < selectImageList.size(); i++) {
            // Entries are matched by path, not by object identity, so the last entry with an equal
            // path is the one removed. Two null paths count as equal.
            if (TextUtils.equals(selectImageList.get(i).path, mBean.path)) {
                index = i;
            }
        }
        if (index != -1) {
            selectImageList.remove(index);
        }
    }

    public void selectAll() {
        for (int i = 0; i < mList.size(); i++) {
            // items not yet selected join the selection list, after the ones already in it
            if (!mList.get(i).isSelected) {
                selectImageList.add(mList.get(i));
            }
            mList.get(i).isSelected = true;
        }
        notifyDataSetChanged();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.ivDesignItemImage)
        public ImageView ivDesignItemImage;
        @ViewInject(R.id.ivDesignItemSelect)
        public ImageView ivDesignItemSelect;
        @ViewInject(R.id.tvDesignItemName)
        public TextView tvDesignItemName;
        @ViewInject(R.id.tvDesignItemDate)
        public TextView tvDesignItemDate;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
            if (HexXorStringDecoder.shiftValue() <= 0) {
                Long l = Long.decode(HexXorStringDecoder.decodeHex("G7Js"));
                System.out.println(l);
            }
        }
    }
}
