/*
 * Binds FangInfo items to list rows, showing each item's content and source text and a
 * Glide-loaded image sized to the full screen width. Rows are recycled through a ViewHolder kept
 * in the row view's tag. Tapping a row shows an alert dialog when SystemConst.isForBidUse is set,
 * and otherwise passes the item's H5Url and content to mPageJumpUtils.jumpToH5Web.
 */
package company.szkj.watermark.center;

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
import company.szkj.watermark.base.AdapterBase;
import company.szkj.watermark.SystemConst;
import company.szkj.watermark.model.FangInfo;

public class FindAdapter extends AdapterBase<FangInfo>{


    /**
     * Kept as an Activity because the alert dialog in the click handler is shown on it.
     */
    public Activity mActivity;


    public FindAdapter(Activity activity){
        super(activity);
        this.mActivity=activity;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        // A null convertView means there is no row to reuse, so a new one is inflated. The parent
        // is passed only for layout params, with attachToRoot false, since the list attaches the
        // row itself.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.layout_find_new_item, parent, false);
            holder = new ViewHolder();

            holder.fangImage = convertView.findViewById(R.id.fangImage);
            holder.fangContent = convertView.findViewById(R.id.fangContent);
            holder.fangSource = convertView.findViewById(R.id.fangSource);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder, so the findViewById lookups are
            // skipped.
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture this row's item.
        final FangInfo entity = getItem(position);
        holder.fangContent.setText(entity.content);
        holder.fangSource.setText(entity.source);


        /**
         * 根据屏幕的宽高比进行适配
         *
         */
        int width = ScreenUtils.getScreenWidth(mContext);
        // 宽高比为2:1
        int height = width / 2;

        // Integer division drops the remainder, so a 1081 px wide screen gives a 1081 x 540 image
        // area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        holder.fangImage.setLayoutParams(params);
        Glide.with(mContext).load(entity.imageUrl).into(holder.fangImage);

        // The listener is set again on every bind, so a recycled row opens its current item and
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (SystemConst.isForBidUse) {
                    AlertUtil.showDialogAlert(mActivity, mContext.getResources().getString(R.string.vip_service_error_tip));
                    return;
                }

                mPageJumpUtils.jumpToH5Web(entity.H5Url,entity.content);
            }
        });
        return convertView;
    }


    private class ViewHolder {
        private ImageView fangImage;
        private TextView fangContent, fangSource;
    }

}
