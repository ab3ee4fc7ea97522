/*
 * Activity skeleton that keeps the screen on and sets a base layout with a content frame and a tip
 * overlay. It then calls initApplicationData and addViewIntoContent in that order, so subclasses
 * fill the content frame. addView replaces the frame's children with an inflated layout and runs
 * ViewUtils.injectChildAndSelf, and showTip toggles the overlay.
 */
package com.vellatec.platform.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellatec.platform.R;
import com.vellatec.platform.view.ViewUtils;

public abstract class BaseInjectActivity extends BaseActivity {
    //声明布局框架
    protected FrameLayout rootFrameLayout;
    protected FrameLayout mBaseContent;
    protected FrameLayout mBaseTip;
    protected TextView mBaseTipTv;
    /**
     * 向内容区添加View
     */
    public abstract void addViewIntoContent();

    /**
     * 添加View
     *
     * @param layoutId View的布局ID
     * @return View
     */
    public View addView(int layoutId) {
        if (layoutId > 0) {
            mBaseContent.removeAllViews();
            // With a non-null root, inflate attaches the layout to mBaseContent and returns
            // mBaseContent itself, not the inflated layout's own root.
            View view = getLayoutInflater().inflate(layoutId, mBaseContent);
            // Runs after inflation so the injection sees the newly added child views.
            ViewUtils.injectChildAndSelf(this);
            return view;
        } else {
            // For zero or negative IDs the content is left unchanged, a stack trace is printed and
            // null is returned.
            try {
                throw new Exception("layout ID can not be 0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 初始化应用数据
     */
    public abstract void initApplicationData();



    /**
     * 屏幕常亮
     */
    public void enableScreenLight() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableScreenLight();
        //屏幕常亮
        setContentView(R.layout.platform_base_activity_layout);// 基布局框架
        // 获取布局
        rootFrameLayout= (FrameLayout) findViewById(R.id.rootFrameLayout);
        mBaseContent = (FrameLayout) findViewById(R.id.base_content_layout);
        mBaseTip = (FrameLayout) findViewById(R.id.base_tip_layout);

        this.mBaseTipTv = (TextView) findViewById(R.id.base_tip_tv);
        initApplicationData();
        addViewIntoContent();
    }
    public void setRootViewTranspant(){
        rootFrameLayout.setBackgroundColor(resources.getColor(R.color.transparent));
    }

    public void showTip(boolean enable) {
        // INVISIBLE hides the overlay but keeps its layout space.
        mBaseTip.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        
    }
    public void showTip(boolean enable,String tip) {
        // A null or empty tip keeps the previous text.
        if(!TextUtils.isEmpty(tip))mBaseTipTv.setText(tip);
        mBaseTip.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);

    }
}
