/*
 * Full-screen picture pager. It reads a list of picture strings and a start index from the
 * launching Intent and builds one PictureFragment per entry inside a ViewPagerAdapter. It then
 * opens on the given index, and a null or empty list closes the activity at once.
 */
package com.vellatec.platform.common;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vellatec.platform.R;

import java.util.ArrayList;
import java.util.List;

public class PicturesActivity extends BaseTitleActivity{

    public final static String PICTURES="pictures";
    public final static String POSITION="position";
    private ViewPager pagerPicture;
    private  ViewPagerAdapter mAdapter;
    private List<String> pictureList;
    private int position;
    @Override
    public void addViewIntoContent() {
        // Position defaults to 0 when absent, and both extras are read before initView calls
        // showPicture, which uses them.
        position= getIntent().getIntExtra(POSITION,0);
        pictureList= (List<String>) getIntent().getSerializableExtra(PICTURES);
        addView(R.layout.activity_pictures);
        initHeaderView();
        enableBack();
        initView();
    }

    public void initView() {
        pagerPicture= (ViewPager) findViewById(R.id.pictures_pager_pictures);
        showPicture();
    }
    private void showPicture(){
        if(pictureList!=null&&!pictureList.isEmpty()){
            List<Fragment> fragments = new ArrayList<Fragment>();
            for (int i=0;i<pictureList.size();i++){
                fragments.add(PictureFragment.newInstance(pictureList.get(i)));
            }
            mAdapter=new ViewPagerAdapter(getSupportFragmentManager(),fragments);
            pagerPicture.setAdapter(mAdapter);
            // Moves to the starting page; for example, position 2 with three pictures opens on the
            // third.
            pagerPicture.setCurrentItem(position);
        }else{
            finish();
        }
    }
}
