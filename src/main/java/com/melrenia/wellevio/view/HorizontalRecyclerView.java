/*
 * A RecyclerView that keeps horizontal drags from being taken by scrolling parents. It records
 * where the touch went down, and on each move compares the horizontal and vertical distance from
 * that point. When the horizontal distance is larger, it asks its parents not to intercept the
 * gesture.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 解决左右联动与scroll的冲突
 * 解决方法是，重写RecyclerView的dispatchTouchEvent方法，计算这次滑动ACTION_DOWN的坐标与当前ACTION_MOVE的坐标，如果是横向滑动的，则请求父控件不要拦截事件
 */
public class HorizontalRecyclerView extends RecyclerView {
    /**
     * The touch-down point, kept so that every later move in the same gesture can be measured
     * against it.
     */
    private int mDownX;
    private int mDownY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * 横向滑动时请求父控件及祖宗控件不要拦截事件
         */

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = (int) ev.getX();
            mDownY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int currentX = (int) ev.getX();
            int currentY = (int) ev.getY();
            // For example, moving 30px across and 10px down counts as horizontal. Equal distances
            // do not count, so the parent may still intercept.
            if (Math.abs(currentX - mDownX) > Math.abs(currentY - mDownY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


}
