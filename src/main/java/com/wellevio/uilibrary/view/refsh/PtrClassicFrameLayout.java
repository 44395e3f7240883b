/*
 * Puts a centred grey text header, at least 60dp tall, into PtrFrameLayout and rewrites its text
 * on each onUIPositionChange call from the parent. Every constructor builds the header right after
 * the parent constructor, so the header is the first child before any content is added.
 */
package com.wellevio.uilibrary.view.refsh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * PtrFrameLayout with a plain text header that tells the user what a pull will do.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private TextView mHeaderText;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        mHeaderText = new TextView(getContext());
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setTextColor(Color.GRAY);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mHeaderText.setMinHeight(height);
        mHeaderText.setText("下拉刷新");
        setHeaderView(mHeaderText);
    }

    @Override
    protected void onUIPositionChange(int offset, int refreshDistance, byte status) {
        // Guards against a position callback arriving before initHeader has created the text view.
        if (mHeaderText == null) {
            return;
        }
        switch (status) {
            case PTR_STATUS_LOADING:
                mHeaderText.setText("正在刷新...");
                break;
            case PTR_STATUS_COMPLETE:
                mHeaderText.setText("刷新完成");
                break;
            case PTR_STATUS_PREPARE:
                // While pulling, the text switches at the refresh distance. With a header measured
                // at 180px, an offset of 179 shows the pull prompt and 180 the release prompt.
                // This matches the parent's release check offset >= refresh distance.
                mHeaderText.setText(offset >= refreshDistance ? "释放立即刷新" : "下拉刷新");
                break;
            // Reached for PTR_STATUS_INIT, which resets the text once the header has slid out.
            default:
                mHeaderText.setText("下拉刷新");
                break;
        }
    }
}
