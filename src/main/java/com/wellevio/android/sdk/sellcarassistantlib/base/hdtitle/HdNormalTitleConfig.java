/*
 * Holds the settings for a text-style title bar: visibility of the back button and right text, a
 * background color resource, the center and right text, and a click listener for each side. Every
 * setter returns this so calls can be chained. HdTitleImpl reads these values when it builds or
 * refreshes the bar, so a change shows only after notifyConfigChange is called.
 */
package com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle;

import android.view.View;

import androidx.annotation.ColorRes;

import com.wellevio.android.sdk.sellcarassistantlib.R;

/**
 * 抽象的Title Config
 */
public class HdNormalTitleConfig implements HdBaseTitleConfig {
    //返回按钮显示/隐藏
    private boolean isShowBack;
    //右侧标题显示/隐藏
    public boolean showRight;
    //背景颜色
    private int backgroundColorRes = R.color.sellcar_color_common_white;


    //标题 title
    private String title;
    //右侧标题 titleRight
    public String titleRight;

    /**
     * Both listeners start as null, and they are passed unchanged to setOnClickListener, where
     * null leaves the view with no click action.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;


    /**
     * Both visibility flags start false, and HdTitleImpl maps false to INVISIBLE, so a hidden view
     * still takes up its space.
     */
    public boolean isShowBack() {
        return isShowBack;
    }

    /**
     * 设置返回按钮的显示/隐藏
     *
     * @param isShowBack true,则显示返回按钮；false，隐藏
     * @return
     */
    public HdNormalTitleConfig setShowBack(boolean isShowBack) {
        this.isShowBack = isShowBack;
        return this;
    }

    /**
     * 获取背景颜色资源值
     * @return
     */
    public int getBackgroundColor() {
        // Defaults to a white color resource; the value is a resource id, not a resolved color
        // int.
        return backgroundColorRes;
    }

    /**
     * 设置背景颜色资源值
     * @param colorRes @ColorRes
     * @return
     */
    public HdNormalTitleConfig setBackgroundColorRes(@ColorRes int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    /**
     * 获取左侧点击事件
     *
     * @return
     */
    public View.OnClickListener getLeftClickListener() {
        return leftClickListener;
    }

    /**
     * 设置左侧（通常为返回按钮）的点击事件
     *
     * @param leftClickListener
     * @return
     */
    public HdNormalTitleConfig setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    /**
     * 获取标题，注意title的初始值是null，因此在引用时可以做判空处理
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置标题
     *
     * @param title 标题值
     * @return
     */
    public HdNormalTitleConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 获取右侧标题
     *
     * @return 标题
     */
    public String getTitleRight() {
        return titleRight;
    }

    /**
     * 设置右侧标题
     *
     * @param titleRight 标题值
     * @return
     */
    public HdNormalTitleConfig setTitleRight(String titleRight) {
        // titleRight and showRight are also public fields, so they can be set without these
        // setters; HdTitleImpl reads titleRight directly from the field.
        this.titleRight = titleRight;
        return this;
    }

    public boolean isShowRight() {
        return showRight;
    }

    /**
     * 设置右侧标题的显示/隐藏
     *
     * @param showRight true,则显示；false，隐藏
     * @return
     */
    public HdNormalTitleConfig setShowRight(boolean showRight) {
        this.showRight = showRight;
        return this;
    }

    /**
     * 获取右侧点击事件
     * @return
     */
    public View.OnClickListener getRightClickListener() {
        return rightClickListener;
    }

    /**
     * 设置右侧的点击事件
     *
     * @param rightClickListener
     * @return
     */
    public HdNormalTitleConfig setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }
}
