/*
 * Shows a grid of MaterialBean images, each cell a third of the screen width minus a margin, with
 * height taken from a 0.75 width-to-height ratio. It loads each image with Glide from visit_url,
 * or from a decoded prefix plus path, and labels the cell with the item's time as a formatted
 * date. Selection lives in each bean's isSelected flag: selectAll sets every flag and refreshes,
 * and getSelectList collects the set ones. Taps go back to the owning fragment through
 * clickOneImage. A change made by setManageMode shows only when rows are next bound.
 */
package company.szkj.watermark.ui.jointimage;

import android.text.TextUtils;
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
import company.szkj.watermark.base.ABaseFragment;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerViewAdapterBase<MaterialBean> {
    /**
     * Starts true, so selection icons show until setManageMode(false) is called.
     */
    private boolean isManageMode = true;
    private OnClickOneImage fragemnt;
    /**
     * Holds two encoded runs: decodeChars reads it from index 0 with length argument 7 for the
     * local-path prefix, and decodeShorts reads it from index 7 with 16 for the date pattern, each
     * with its own key.
     */
    private static final short[] encodedTable = {1493, 1498, 1503, 1494, 1417, 1436, 1436, 1869, 1869, 1869, 1869, 1817, 1913,
            1913, 1817, 1872, 1872, 1812, 1916, 1916, 1806, 1881, 1881};

    /** What a fragment using this adapter does when an image is tapped. */
    public interface OnClickOneImage {
        void clickOneImage(String path);
    }

    /**
     * The bound makes one argument serve as both the context source and the click callback target.
     */
    public <F extends ABaseFragment & OnClickOneImage> ImageAdapter(F fragment) {
        super(fragment.getContext());
        this.fragemnt = fragment;
        if (CenterStringDecoder.key() <= 0) {
            System.out.println(Long.valueOf(XorStringCodec.decodeHex("Yme")));
        }

    }

    /**
     * Example: a 1080px-wide screen, 10dp at density 3 (30px) and 3 columns give (1080 - 30) / 3 =
     * 350px wide and (int)(350 / 0.75) = 466px tall; both divisions truncate.
     */
    public void daynamicCalImageWH(View view, int marginDp, int columns, double ratio) {
        int width = (this.mContext.getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(this.mContext, marginDp)) / columns;
        double widthValue = width;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int)(widthValue / ratio);
        if (StringDecoder.getSeed() <= 0) {
            System.out.println(Double.valueOf(company.szkj.watermark.widget.StringDecoder.decode("xv0S")));
        }

    }

    /**
     * Returns a new list each call, in adapter order, holding the same bean objects; it is empty
     * when nothing is selected.
     */
    public ArrayList<MaterialBean> getSelectList() {
        ArrayList<MaterialBean> list = new ArrayList<>();
        int size = this.mList.size();

        for(int i = 0; i < size; ++i) {
            if (this.mList.get(i).isSelected) {
                list.add(this.mList.get(i));
            }
        }

        return list;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            MaterialBean item = this.getItem(position);
            ContentViewHolder contentHolder = (ContentViewHolder)holder;
            this.daynamicCalImageWH(contentHolder.ivDesignItemImage, 10, 3, 0.75D);
            String url;
            if (!TextUtils.isEmpty(item.visit_url)) {
                url = item.visit_url;
            } else if (!TextUtils.isEmpty(item.path)) {
                // local images get a decoded prefix in front of the path
                url = company.szkj.watermark.dialog.StringDecoder.decodeChars(encodedTable, 0, 7, 1459) + item.path;
            } else {
                // Neither field is set, so the empty or null visit_url goes to Glide unchanged.
                url = item.visit_url;
            }

            Glide.with(this.mContext).load(url).into(contentHolder.ivDesignItemImage);
            contentHolder.ivDesignItemImage.setOnClickListener(new DetailListener(item));
            // SimpleDateFormat treats the long time as epoch milliseconds; a new formatter is
            // built on every bind.
            String date = (new SimpleDateFormat(StringDecryptor.decodeShorts(encodedTable, 7, 16, 1844))).format(item.time);
            contentHolder.tvDesignItemName.setText(date);
            // The name view shows the date, and tvDesignItemDate is never filled here.
            contentHolder.tvDesignItemName.setVisibility(View.VISIBLE);
            if (this.isManageMode) {
                contentHolder.ivDesignItemSelect.setVisibility(View.VISIBLE);
                if (item.isSelected) {
                    contentHolder.ivDesignItemSelect.setImageResource(0x7f0800cf);
                } else {
                    contentHolder.ivDesignItemSelect.setImageResource(0x7f0800ce);
                }

                // Both the icon and the image only forward the path; isSelected is not toggled
                // anywhere in this class except selectAll.
                contentHolder.ivDesignItemSelect.setOnClickListener(new DetailListener(item));
                contentHolder.ivDesignItemImage.setOnClickListener(new DetailListener(item));
            } else {
                // The image click listener set earlier stays active outside manage mode.
                contentHolder.ivDesignItemSelect.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup group, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ContentViewHolder(this.getLayoutInflater().inflate(0x7f0c006c, group, false));
    }

    public void selectAll() {
        int size = this.mList.size();

        for(int i = 0; i < size; ++i) {
            this.mList.get(i).isSelected = true;
        }

        // Rebinds every row so the selected icons show.
        this.notifyDataSetChanged();
    }

    public void setManageMode(boolean isManageMode) {
        this.isManageMode = isManageMode;
        if (StringDecoder.getSeed() <= 0) {
            System.out.println(CenterStringDecoder.decode("DB"));
        }

    }

    /**
     * ViewUtils.inject fills the annotated view fields in the constructor, before any bind reads
     * them.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.ivDesignItemImage)
        public ImageView ivDesignItemImage;
        @ViewInject(R.id.ivDesignItemSelect)
        public ImageView ivDesignItemSelect;
        @ViewInject(R.id.tvDesignItemDate)
        public TextView tvDesignItemDate;
        @ViewInject(R.id.tvDesignItemName)
        public TextView tvDesignItemName;

        public ContentViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
            if (XorStringCodec.getMagic() >= 0) {
                System.out.println(Double.valueOf(company.szkj.watermark.dialog.StringDecoder.decode("26HsemGkSmGzQt1BAjvDa9NS")));
            }

        }
    }

    /**
     * Inner (non-static) so onClick can reach the adapter's fragment; each bind creates a new
     * listener holding that row's item.
     */
    class DetailListener implements View.OnClickListener {
        MaterialBean bean;

        public DetailListener(MaterialBean bean) {
            this.bean = bean;
            if (StringDecryptor.computeKey() >= 0) {
                System.out.println(XorStringCodec.decodeHex("7YY6Asz0wLhYeyZxLwMWultoSQ0H"));
            }

        }

        @Override
        public void onClick(View view) {
            // Only path is sent, even for items whose image was loaded from visit_url.
            ImageAdapter.this.fragemnt.clickOneImage(this.bean.path);
        }
    }
}
