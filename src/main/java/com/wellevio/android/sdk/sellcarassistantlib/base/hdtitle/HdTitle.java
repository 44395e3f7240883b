/*
 * Base for title bars built from an HdBaseTitleConfig: initTitle inflates and fills the bar once,
 * and notifyConfigChange later writes the stored config back into that same view.
 */
package com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 抽象的Title
 */
public abstract class HdTitle {

    protected static final int MODE_NORMAL = 18;

    protected AppCompatActivity activity;
    protected View view;

    public HdTitle(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * This constructor leaves activity null, so subclasses that inflate layouts through activity
     * need the other one.
     */
    public HdTitle(View view) {
        this.view = view;
    }

    /**
     * 初始化Title
     *
     * @param config config配置（可以根据不同的样式/模式，写不同config，如显示/隐藏，标题值等等）
     * @return 返回inflate的布局
     */
    abstract public View initTitle(HdBaseTitleConfig config);

    /**
     * config配置更新后，通知刷新UI。（将config的值填充到UI中）
     */
    abstract public void notifyConfigChange();

}
