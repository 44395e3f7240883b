/*
 * Holds the settings for an icon-style title bar: visibility of the back and right icons, a
 * background color resource, the center title, left and right icon resources, and a click listener
 * for each side. Setters return this for chaining, and HdTitleIonImpl applies the values when it
 * builds the bar and again on notifyConfigChange.
 */
package com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle;

import android.view.View;

import androidx.annotation.ColorRes;

import com.wellevio.android.sdk.sellcarassistantlib.R;

/**
 * 抽象的Title Config
 */
public class HdTitleIconConfig implements HdBaseTitleConfig {
    //返回按钮显示/隐藏
    private boolean isShowBack;
    //右侧图标显示/隐藏
    public boolean showRight;
    //背景颜色
    private int backgroundColorRes = R.color.sellcar_color_common_white;


    //标题 title
    private String title;
    /**
     * -1 means no custom left icon, so HdTitleIonImpl keeps the layout's own back image and
     * padding; any other value is used as a drawable resource id.
     */
    public int titleLeftRes = -1;
    //右侧图标资源 titleRightRes
    public int titleRightRes;

    /**
     * Both listeners start as null and are passed as they are to setOnClickListener on the left
     * and right views.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;


    /**
     * Both visibility flags start false, and HdTitleIonImpl shows false as INVISIBLE, which keeps
     * the view's space.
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
    public HdTitleIconConfig setShowBack(boolean isShowBack) {
        this.isShowBack = isShowBack;
        return this;
    }

    /**
     * 获取背景颜色资源值
     * @return
     */
    public int getBackgroundColor() {
        return backgroundColorRes;
    }

    /**
     * 设置背景颜色资源值
     * @param colorRes @ColorRes
     * @return
     */
    public HdTitleIconConfig setBackgroundColorRes(@ColorRes int colorRes) {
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
    public HdTitleIconConfig setLeftClickListener(View.OnClickListener leftClickListener) {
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
    public HdTitleIconConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 获取右侧图标资源
     *
     * @return 图标资源
     */
    public int getTitleRight() {
        // Defaults to 0, which HdTitleIonImpl passes straight to setImageResource and which gives
        // no image, so set a right icon before showing it.
        return titleRightRes;
    }

    /**
     * 设置右侧图标资源
     *
     * @param titleRightRes 图标资源
     * @return
     */
    public HdTitleIconConfig setTitleRight(int titleRightRes) {
        // Despite the name, this takes a drawable resource id, not text.
        this.titleRightRes = titleRightRes;
        return this;
    }

    public boolean isShowRight() {
        return showRight;
    }

    /**
     * 设置右侧图标的显示/隐藏
     *
     * @param showRight true,则显示；false，隐藏
     * @return
     */
    public HdTitleIconConfig setShowRight(boolean showRight) {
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
    public HdTitleIconConfig setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }


    /**
     * 获取左边标题图片值
     *
     * @return 标题左
     */
    public int getTitleLeftRes() {
        return titleLeftRes;
    }

    /**
     * 设置左边标题图片
     *
     * @param titleLeftRes 标题值
     * @return
     */
    public HdTitleIconConfig setTitleLeftRes(int titleLeftRes) {
        this.titleLeftRes = titleLeftRes;
        return this;
    }
}
