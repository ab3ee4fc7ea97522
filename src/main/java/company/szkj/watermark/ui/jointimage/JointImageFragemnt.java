/*
 * Lists the device's JPEG and PNG images from MediaStore in a three-column grid, lets the user
 * pick some, and joins the picks into one image. lazyLoadData restarts a cursor loader. Its
 * callback keeps only rows whose file exists and whose name is non-empty, refills the adapter, and
 * rebuilds the thumbnail strip from the adapter's selection. The radio group sets isHor, which is
 * read when the join task builds its result. Tapping the right title checks the selection count,
 * then runs the join in a ThreadTask behind a progress dialog and opens the preview screen with
 * the joined image's path.
 */
package company.szkj.watermark.ui.jointimage;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.vellatec.platform.common.ThreadTask;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.BitmapReadUtils;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;
import com.vellatec.platform.widget.recyclerview.PtrRecyclerView;

import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseFragment;
import company.szkj.watermark.ui.preview.PreviewImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JointImageFragemnt extends ABaseFragment {
    @ViewInject(R.id.llMakeImageList)
    private LinearLayout llMakeImageList;

    @ViewInject(R.id.ptrRecyclerView)
    private PtrRecyclerView ptrRecyclerView;

    @ViewInject(R.id.rgMakeImage)
    private RadioGroup rgMakeImage;

    private AddImageAdapter mAdapter;

    //true--横向 false--竖向
    private boolean isHor = false;

    @Override
    public void initContentView(View contentView) {
        super.initContentView(contentView);
        initHeaderView(contentView);
        enableBack();
        setTitleBg(resources.getColor(R.color.theme_color));
        setTitle(resources.getString(R.string.image_joint_title));
        setRightTitle(resources.getString(R.string.image_joint_complete));

        // Three columns, scrolling vertically.
        ptrRecyclerView.getRefreshableView().setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new AddImageAdapter(this);
        mAdapter.setManageMode(true);
        mAdapter.setMode(PtrRecyclerView.Mode.DISABLED);
        ptrRecyclerView.setAdapter(mAdapter);

        rgMakeImage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbMakeImage0:
                        isHor = false;
                        break;
                    case R.id.rbMakeImage1:
                        isHor = true;
                        break;
                }
            }
        });

    }

    /**
     * Rebuilds the strip from scratch on each call by removing every child and inflating one item
     * per selected bean, so an empty selection leaves the strip empty.
     */
    public void addImageToContent() {
        ArrayList<MaterialBean> selectList = mAdapter.getSelectList();
        llMakeImageList.removeAllViews();
        for (int i = 0; i < selectList.size(); i++) {
            final MaterialBean bean = selectList.get(i);
            View itemView = View.inflate(mActivity, R.layout.layout_list_item_makeing_image, null);
            // Multiplying before dividing keeps integer math from truncating 10/34 to zero; a 1080
            // px wide screen gives 10800 / 34 = 317 px per item.
            final int itemWidth = getResources().getDisplayMetrics().widthPixels * 10 / 34;
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Raw pixels, not dp, so the gap looks different across screen densities.
            layoutParam.rightMargin = 20;
            llMakeImageList.addView(itemView, layoutParam);

            ImageView iVDiyStyImage = itemView.findViewById(R.id.iVDiyStyleImage);
            ViewGroup.LayoutParams imageLayoutParam = iVDiyStyImage.getLayoutParams();
            // The cast needs the image view's parent in the item layout to be a FrameLayout,
            // otherwise it throws ClassCastException; the same width and height make each
            // thumbnail square.
            FrameLayout.LayoutParams imageLayoutParamNew = (FrameLayout.LayoutParams) imageLayoutParam;
            imageLayoutParamNew.width = itemWidth;
            imageLayoutParamNew.height = itemWidth;

            TextView tVDiyStyName = itemView.findViewById(R.id.tVDiyStyleName);

            Glide.with(mActivity).load(bean.path).into(iVDiyStyImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * 使用CursorLoader的方式加载手机中的图片
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        // Other code refers to these columns by position (0 path, 1 name, 2 date added, 3 MIME
        // type, 4 size), so reordering them breaks the query's selection, its sort order and the
        // row reads.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID,
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            //只加载jpg和png的图片
            return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=?) ", new String[]{"image/jpeg", "image/png"}, IMAGE_PROJECTION[2] + " DESC");
        }

        // A null or empty path returns false without touching the file system.
        private boolean fileExist(String path) {
            if (!TextUtils.isEmpty(path)) {
                return new File(path).exists();
            }
            return false;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null or empty cursor leaves the adapter and the strip as they were.
            if (data != null && data.getCount() > 0) {
                List<MaterialBean> images = new ArrayList<>();
                // The count check above guarantees a first row, so the do-while reads it before
                // moveToNext advances.
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    //增加文件判空和文件存在判断
                    if (fileExist(path) && !TextUtils.isEmpty(name)) {
                        MaterialBean image = new MaterialBean();
                        image.name = name;
                        image.path = path;
                        image.time = dateTime;
                        image.isSelected = false;
                        images.add(image);
                    }
                } while (data.moveToNext());
                // Clearing before appending replaces the whole list instead of adding to it on
                // each reload.
                mAdapter.clear();
                mAdapter.appendList(images);
                mAdapter.notifyDataSetChanged();

                //增加已经选择的图片到上面第一步
                addImageToContent();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    @Override
    public void lazyLoadData() {
        // restartLoader with id 0 drops any earlier loader under that id and queries again, so
        // each lazy load reads a fresh image list.
        super.lazyLoadData();
        //使用loader的方式加载手机中的图片
        getActivity().getSupportLoaderManager().restartLoader(0, null, mLoaderCallback);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_joint_image;
    }

    @OnClick({R.id.tvRight})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                ArrayList<MaterialBean> selectList = mAdapter.getSelectList();
                // Only 1 to 9 images go on to the join; 10 or more show the maximum tip, and none
                // shows the not-selected tip.
                if (selectList.size() > 0) {
                    if (selectList.size() > 9) {
                        AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.imageNotSelectedMaxTip));
                        return;
                    }
                    doImageJointAll(selectList);
                } else {
                    AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.imageNotSelectedTip));
                }
                break;
        }
    }

    private void doImageJointAll(final ArrayList<MaterialBean> materialBeanArrayList) {
        // The local task class captures the selection list passed in, so the background work joins
        // exactly the beans that were counted here.
        class JointImageTask extends ThreadTask<String> {
            @Override
            public void onStart() {
                super.onStart();
                String jointImageDoing = mActivity.getString(R.string.jointImageDoing);
                // The dialog opened here is closed in onResult.
                LProgressLoadingDialog.initProgressLoadingDialog(mActivity, jointImageDoing);
            }

            @Override
            public String onDoInBackground() {
                return makeJointImagePath(materialBeanArrayList);
            }

            @Override
            public void onResult(String jointImagePath) {
                super.onResult(jointImagePath);
                // Closes the progress dialog before leaving and clears the selection, so the grid
                // comes back with nothing picked.
                LProgressLoadingDialog.closeDialog();

                mAdapter.clearSelectList();

                Intent intent = new Intent(mActivity, PreviewImageActivity.class);
                // The joined image's path goes to the preview screen under the "image_path" extra.
                intent.putExtra("image_path", jointImagePath);
                startActivity(intent);
            }
        }
        new JointImageTask().execute();
    }

    private String makeJointImagePath(final ArrayList<MaterialBean> materialBeanArrayList) {
        ArrayList<String> selectImagePaths = new ArrayList<>();
        for (int i = 0; i < materialBeanArrayList.size(); i++) {
            // Beans with a null or empty path are dropped, so the joined image can have fewer
            // parts than were selected.
            if (!TextUtils.isEmpty(materialBeanArrayList.get(i).path)) {
                selectImagePaths.add(materialBeanArrayList.get(i).path);
            }
        }

        // isHor is read at this point, not when the button was tapped.
        String newJointPath = BitmapReadUtils.newJointMuchBitmapPath(selectImagePaths, isHor);
        LogUtil.e("newJointMuchBitmapPath", "打印图执行拼接合成--->图片地址：" + newJointPath);
        return newJointPath;
    }
}
