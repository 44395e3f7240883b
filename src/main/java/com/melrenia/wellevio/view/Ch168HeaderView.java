/*
 * Acts as a pull-to-refresh header that inflates a classic header layout and hides its last-update
 * text and rotate view. The refresh layout calls onStateChanged as the user pulls and releases,
 * and each step swaps the title text. onFinish hides the progress bar and shows a success or
 * failure message. The status texts are public static and not final, so code elsewhere can replace
 * them for every instance.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.melrenia.wellevio.R;

public class Ch168HeaderView extends InternalAbstract implements RefreshHeader {

    private TextView mTitleText;

    private View ptr_classic_header_rotate_view_progressbar;

    public static String REFRESH_HEADER_PULLING = "下拉刷新页面";
    public static String REFRESH_HEADER_RELEASE = "释放即可刷新";
    public static String REFRESH_HEADER_LOADING = "加载中...";
    public static String REFRESH_HEADER_FINISH = "刷新成功";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    public Ch168HeaderView(Context context) {
        // Both shorter constructors chain down to the three-argument one, which does all the
        // inflation.
        this(context, null);
    }

    public Ch168HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Ch168HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View header = LayoutInflater.from(context).inflate(R.layout.cube_ptr_classic_default_header, this);
// 标题文本
        mTitleText = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
// 进度条
        ptr_classic_header_rotate_view_progressbar = header.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);
// 最后更新时间
        View headerLastUpdateText = header.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);
        headerLastUpdateText.setVisibility(View.GONE);

        View headerView = header.findViewById(R.id.ptr_classic_header_rotate_view);
        headerView.setVisibility(View.GONE);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The progress bar stays hidden after a finish until a new PullDownToRefresh state shows
        // it again.
        ptr_classic_header_rotate_view_progressbar.setVisibility(View.GONE);
        if (success) {
            mTitleText.setText(REFRESH_HEADER_FINISH);
        } else {
            mTitleText.setText(REFRESH_HEADER_FAILED);
        }
        super.onFinish(layout, success);
        // The result of the superclass call is ignored, and 0 is returned.
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed here leave the title and the progress bar as they are.
        switch (newState) {
            case PullDownToRefresh:
                ptr_classic_header_rotate_view_progressbar.setVisibility(View.VISIBLE);
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
            case ReleaseToRefresh://下拉释放状态
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing://正在刷新
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
            default:
                break;
        }
    }

}
