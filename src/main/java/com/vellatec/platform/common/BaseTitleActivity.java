/*
 * Adds an optional header bar to the inject activity. initHeaderView looks up the header views,
 * and the title, background, right-text and back-button setters act on them only when they were
 * found. Subclasses call initHeaderView after addView; until then the fields are null and every
 * setter does nothing.
 */
package com.vellatec.platform.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellatec.platform.R;

public abstract class BaseTitleActivity extends BaseInjectActivity {
    //声明头布局部分
    protected RelativeLayout rlHeadLayout;
    protected ImageView ivLeft;
    protected ImageView ivRight;
    protected TextView tvTitle;
    protected TextView tvRight;

    /**
     * 回退
     */
    public void enableBack() {
        if (ivLeft != null) {
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes this activity, since mActivity is this instance as set in
                    // BaseActivity.onCreate.
                    mActivity.finish();
                }
            });
        }
    }

    /**
     * Empty default, so title subclasses only need to implement addViewIntoContent.
     */
    @Override
    public void initApplicationData() {
    }

    /**
     * 初始化头布局部分
     */
    public void initHeaderView() {
        rlHeadLayout = (RelativeLayout)findViewById(R.id.rl_head_layout);
        ivLeft = (ImageView)findViewById(R.id.ivLeft);
        ivRight = (ImageView)findViewById(R.id.ivRight);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvRight = (TextView)findViewById(R.id.tvRight);
    }

    /**
     * 设置标题
     * @param title 标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // Does not call super, so only the header TextView changes, not the window title.
        if (tvTitle != null)
            tvTitle.setText(title);
    }
    /**
     * 设置标题背景
     * @param color 颜色值
     */
    public void setTitleBg(int color) {
        if (rlHeadLayout != null)
            rlHeadLayout.setBackgroundColor(color);
    }

    /**
     * 设置右侧标题
     * @param title 标题
     */
    public void setRightTitle(CharSequence title) {
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(title);
        }
    }
}
