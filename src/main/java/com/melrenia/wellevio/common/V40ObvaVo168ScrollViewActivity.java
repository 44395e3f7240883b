/*
 * Builds a screen with a shared title-bar layout that subclasses fill by calling
 * setContentViewAndInitTitle after onCreate. That call inflates the content into a center frame
 * and an optional bottom bar into a bottom frame, then sets the title, back button, right text
 * button and right image. showTitle, showBackButton and showRightButton come from the parent
 * activity. The frame lookups depend on the layout that onCreate sets, so setup must follow it.
 */
package com.melrenia.wellevio.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.melrenia.wellevio.R;

public class V40ObvaVo168ScrollViewActivity extends V40ObvaVo168Activity {

    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;

    public ImageView getRightImageView() {
        return mRightImageView;
    }

    private ImageView mRightImageView;
    private String mToolbarTitleText;
    private TextView mTitleTv;
    private TextView mCtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the shared frame layout whose l_center_layout and l_bottom_layout containers
        // setContentViewAndInitTitle fills.
        setContentView(R.layout.v40_common_scroll_view_title_bar);
    }

    protected void setContentViewAndInitTitle(String titleText, int contentLayout, int bottomLayout, boolean isShowBack, String rightButtonText, int rightImgResId, View.OnClickListener rightOnClickListener, View.OnClickListener rightImageListener) {
        this.mToolbarTitleText = titleText;
        // Inflated with no parent, so it takes no layout params from the center frame, and it is
        // added to that frame on the next lines.
        View contentView = LayoutInflater.from(this).inflate(contentLayout, null);

        FrameLayout centerLayout = (FrameLayout) findViewById(R.id.l_center_layout);
        centerLayout.addView(contentView);

        FrameLayout bottomLayoutgroup = (FrameLayout) findViewById(R.id.l_bottom_layout);

        // Zero means no bottom layout; otherwise the layout is inflated and attached straight into
        // the bottom frame.
        if (bottomLayout != 0) {
            LayoutInflater.from(this).inflate(bottomLayout, bottomLayoutgroup, true);
        }
        showTitle(mToolbarTitleText);
        if (isShowBack) showBackButton();
        if (!TextUtils.isEmpty(rightButtonText))
            showRightButton(rightButtonText, rightOnClickListener);
        // Zero skips the image and leaves mRightImageView null, so getRightImageView returns null
        // on such screens.
        if (rightImgResId != 0) {
            mRightImageView = (ImageView) findViewById(R.id.rightImg);
            mRightImageView.setVisibility(View.VISIBLE);
            mRightImageView.setImageDrawable(getResources().getDrawable(rightImgResId));
            if (rightImageListener != null) {
                mRightImageView.setOnClickListener(rightImageListener);
            }
        }

    }
}
