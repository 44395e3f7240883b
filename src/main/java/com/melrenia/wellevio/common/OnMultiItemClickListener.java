/*
 * Passes an item click to onMultiClick only when at least 1500 ms have passed since the last
 * accepted one. The timestamp is static and separate from OnMultiClickListener's, so all item
 * listeners share one window without blocking plain clicks.
 */
package com.melrenia.wellevio.common;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName OnMultiItemClickListener
 * @Description item点击事件防重复点击
 */
public abstract class OnMultiItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 上一次点击的时间
     */
    private static long lastClickTime;
    /**
     * 连续点击的间隔时间
     */
    private static final int MIN_CLICK_DELAY_TIME = 1500;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = time;
            onMultiClick(parent,view,position,id);
        }
    }

    /**
     * 重写该方法，可以直接重写start点击方法体内
     */
    public abstract void onMultiClick(AdapterView<?> parent, View view, int position, long id);
}
