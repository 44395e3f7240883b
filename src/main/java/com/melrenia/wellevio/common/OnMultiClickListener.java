/*
 * Drops any click that arrives less than 1500 ms after the last accepted one. lastClickTime is
 * static, so all instances share one window: clicks at 0 and 1000 ms on different views let only
 * the first through.
 */
package com.melrenia.wellevio.common;

import android.view.View;

/**
 * @ClassName OnMultiClickListener
 * @Description 点击事件防重复点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    /**
     * 上一次点击的时间
     */
    private static long lastClickTime;
    /**
     * 连续点击的间隔时间
     */
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = time;
            onMultiClick(v);
        }
    }

    /**
     * 重写该方法，可以直接重写start点击方法体内
     */
    public abstract void onMultiClick(View v);
}
