/*
 * Binds FangInfo items into list rows, each showing an image, content text and source text, and
 * reusing recycled row views through a ViewHolder kept in the view tag. Tapping a row opens the
 * item's H5 page with its content as the title, unless use is forbidden.
 */
package company.szkj.watermark.ui.center;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.ScreenUtils;

import company.szkj.watermark.R;
import company.szkj.watermark.SystemConst;
import company.szkj.watermark.base.AdapterBase;
import company.szkj.watermark.model.FangInfo;

public class FindAdapter extends AdapterBase<FangInfo> {

    /**
     * Used as the owner of the alert dialog shown on click.
     */
    public Activity mActivity;

    public FindAdapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    /**
     * 获取view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflate only when nothing is recycled, so the findViewById lookups run once per row
        // view.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.layout_item_find, parent, false);
            holder = new ViewHolder();
            holder.fangImage = (ImageView) convertView.findViewById(R.id.fang_image);
            holder.fangContent = (TextView) convertView.findViewById(R.id.fang_content);
            holder.fangSource = (TextView) convertView.findViewById(R.id.fang_source);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FangInfo entity = getItem(position);
        holder.fangContent.setText(entity.content);
        holder.fangSource.setText(entity.source);

        // Sized on every bind to the full screen width and half that height, so a 1080 px wide
        // screen gives 1080x540.
        int width = ScreenUtils.getScreenWidth(mContext);
        int height = width / 2;
        holder.fangImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        Glide.with(mContext).load(entity.imageUrl).into(holder.fangImage);

        // Set again on each bind so that a recycled row opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the flag is set, only the alert is shown and no page opens.
                if (SystemConst.isForBidUse) {
                    AlertUtil.showDialogAlert(mActivity, mContext.getResources().getString(R.string.alert_no_permission_usage));
                    return;
                }
                mPageJumpUtils.jumpToH5Web(entity.H5Url, entity.content);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private ImageView fangImage;
        private TextView fangContent;
        private TextView fangSource;
    }
}
