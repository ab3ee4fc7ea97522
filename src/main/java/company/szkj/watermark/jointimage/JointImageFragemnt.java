/*
 * Lets the user pick gallery images and join them into one picture. lazyLoadData restarts a loader
 * that queries MediaStore for JPEG and PNG images with a non-zero size, newest first.
 * onLoadFinished keeps rows whose file exists and whose display name is non-empty, replaces the
 * adapter's contents with them, and then rebuilds a preview strip from the adapter's selection.
 * The radio group sets isHor, which chooses the join direction. The right title button checks that
 * one to nine images are selected, then runs a ThreadTask. That task shows a progress dialog,
 * joins the paths, clears the selection and opens PreviewImageActivity with the resulting path.
 */
package company.szkj.watermark.jointimage;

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
import androidx.recyclerview.widget.OrientationHelper;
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

import company.szkj.watermark.ui.preview.PreviewImageActivity;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseFragment;

import java.io.File;
import java.util.ArrayList;

public class JointImageFragemnt extends ABaseFragment {


    @ViewInject(R.id.rgMakeImage)
    private RadioGroup rgMakeImage;

    /**
     * Filled by addImageToContent with one inflated view per selected image, in place of a real
     * list.
     */
    @ViewInject(R.id.llMakeImageList)
    private LinearLayout llMakeImageList;//模拟listview

    /**
     * 下拉刷新
     */
    @ViewInject(R.id.ptrRecyclerView)
    private PtrRecyclerView ptrRecyclerView;
    /**
     * Holds the gallery list and the selection, which are shared by the loader callback, the
     * preview strip and the join button.
     */
    private AddImageAdapter mAdapter;

    /**
     * Starts false, matching rbMakeImage0, and is set to true by rbMakeImage1. It is read when the
     * join runs, not when the button is pressed.
     */
    private boolean isHor = false;


    @Override
    public void initContentView(View rootView) {
        super.initContentView(rootView);
        initHeaderView(rootView);
        enableBack();
        setTitleBg(resources.getColor(R.color.theme_color));
        setTitle(resources.getString(R.string.image_joint_title));
        setRightTitle(resources.getString(R.string.image_joint_complete));


        //下拉刷新的空间
        ptrRecyclerView.getRefreshableView().setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
        mAdapter = new AddImageAdapter(this);
        mAdapter.setManageMode(true);
        mAdapter.setMode(PtrRecyclerView.Mode.DISABLED);

        ptrRecyclerView.setAdapter(mAdapter);

        rgMakeImage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves isHor unchanged.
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


    public void addImageToContent() {
        final ArrayList<MaterialBean> newList = mAdapter.getSelectList();
        // Clears the old views first, so calling this after every load does not stack duplicate
        // entries.
        llMakeImageList.removeAllViews();
        for (int i = 0; i < newList.size(); i++) {

            final MaterialBean item = newList.get(i);

            View layout = View.inflate(mActivity, R.layout.layout_list_item_makeing_image, null);


            int w = getResources().getDisplayMetrics().widthPixels;
            int p = 10;//比例
            // Each entry is ten thirty-fourths of the screen width, rounded down, so a 1080 px
            // screen gives 10800 / 34 = 317 px.
            int imgWith = w * p / 34;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWith, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 20;

            llMakeImageList.addView(layout, params);


            ImageView img = layout.findViewById(R.id.iVDiyStyleImage);
            // The cast requires the image's parent in the item layout to be a FrameLayout. Setting
            // both sides to imgWith makes the thumbnail square.
            FrameLayout.LayoutParams iVSp = (FrameLayout.LayoutParams) img.getLayoutParams();
            iVSp.width = imgWith;
            iVSp.height = imgWith;

            TextView name = layout.findViewById(R.id.tVDiyStyleName);

            Glide.with(mActivity).load(item.path).into(img);


            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                }
            });
        }

    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        // restartLoader with id 0 throws away any previous query, so each call reloads the gallery
        // from scratch.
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

                final ArrayList<MaterialBean> newList = mAdapter.getSelectList();

                // Zero selected shows imageNotSelectedTip and ten or more show
                // imageNotSelectedMaxTip, so only a selection of 1 to 9 images is joined.
                if (newList.size() > 0) {
                    if (newList.size() > 9) {
                        AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.imageNotSelectedMaxTip));
                    } else {
                        doImageJointAll(newList);
                    }

                } else {
                    AlertUtil.showDialogAlert(mActivity, resources.getString(R.string.imageNotSelectedTip));
                }

                break;
        }
    }


    /**
     * The local task class captures newList, so the list is read at the time of the join rather
     * than copied.
     */
    private void doImageJointAll(final ArrayList<MaterialBean> newList) {

        class JointImageTask extends ThreadTask<String> {

            @Override
            public void onStart() {
                super.onStart();
                String hint = mActivity.getString(R.string.jointImageDoing);
                // The dialog is shown before the background step starts and is closed first thing
                // in onResult.
                LProgressLoadingDialog.initProgressLoadingDialog(mActivity, hint);
            }

            @Override
            public String onDoInBackground() {
                return makeJointImagePath(newList);
            }

            @Override
            public void onResult(String imagePath) {
                super.onResult(imagePath);
                LProgressLoadingDialog.closeDialog();
                // The selection is cleared before the preview opens, so returning to this screen
                // starts with nothing selected.
                mAdapter.clearSelectList();//生成之后将原来的选择索引置空

                Intent intent = new Intent(mActivity, PreviewImageActivity.class);
                // PreviewImageActivity receives the joined file's path under the key "image_path".
                intent.putExtra("image_path", imagePath);
                startActivity(intent);

            }

        }

        new JointImageTask().execute();

    }


    /**
     * Entries whose path is null or empty are skipped. The remaining paths go to
     * BitmapReadUtils.newJointMuchBitmapPath along with isHor, and the path it returns is passed
     * on unchanged.
     */
    private String makeJointImagePath(ArrayList<MaterialBean> newList) {

        ArrayList<String> imagePathList = new ArrayList<>();

        for (int i = 0; i < newList.size(); i++) {
            if (!TextUtils.isEmpty(newList.get(i).path))
                imagePathList.add(newList.get(i).path);
        }
        String path = BitmapReadUtils.newJointMuchBitmapPath(imagePathList, isHor);
        LogUtil.e("newJointMuchBitmapPath", "打印图执行拼接合成--->图片地址：" + path);
        return path;

    }


    /**
     * Returns false for a null or empty path without touching the file system.
     */
    private boolean fileExist(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        // The query and the cursor reads refer to columns by index: 0 is DATA, 1 is DISPLAY_NAME,
        // 2 is DATE_ADDED, 3 is MIME_TYPE and 4 is SIZE.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {

            // The selection becomes "_size>0 AND (mime_type=? OR mime_type=?)" bound to image/jpeg
            // and image/png, and results are ordered by date_added descending.
            return new CursorLoader(getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=?) ",
                    new String[]{"image/jpeg", "image/png"}, IMAGE_PROJECTION[2] + " DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null or empty cursor changes nothing, so the adapter keeps whatever it showed
            // before.
            if (null != data && data.getCount() > 0) {

                ArrayList<MaterialBean> temp = new ArrayList<>();

                // Moving to the first row before the do-while ensures the first row is read; the
                // count check guarantees that row exists.
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    // Rows whose file no longer exists on disk, or that have no display name, are
                    // dropped.
                    if (fileExist(path)) {
                        //文件存在
                        if (!TextUtils.isEmpty(name)) {

                            MaterialBean folder = new MaterialBean();

                            folder.name = name;
                            folder.path = path;
                            folder.time = dateTime;
                            folder.isSelected = false;
                            temp.add(folder);
                        }

                    }


                } while (data.moveToNext());

                // Clearing before appending makes each load replace the list instead of adding to
                // it.
                mAdapter.clear();

                mAdapter.appendList(temp);
                mAdapter.notifyDataSetChanged();


                // The preview strip is rebuilt from the adapter's selection after the list has
                // been replaced.
                addImageToContent();


            }


        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };




}
