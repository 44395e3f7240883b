/*
 * Builds the text title bar by inflating sellcar_bar_title and copying an HdNormalTitleConfig into
 * its back button, right text and center title. initTitle keeps both the config and the inflated
 * view, and notifyConfigChange writes the same config into that view again, so it must only be
 * called after initTitle.
 */
package com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevio.android.sdk.sellcarassistantlib.R;

public class HdTitleImpl extends HdTitle {

    private View inflate;
    private HdBaseTitleConfig mConfig;

    public HdTitleImpl(AppCompatActivity activity) {
        super(activity);
    }


    @Override
    public View initTitle(HdBaseTitleConfig config) {
        mConfig = config;
        // The cast requires an HdNormalTitleConfig; any other HdBaseTitleConfig throws
        // ClassCastException.
        return initNormalTitle((HdNormalTitleConfig) config);
    }

    private View initNormalTitle(HdNormalTitleConfig config) {
        // Inflated with a null parent, so the caller must add the returned view to a layout
        // itself.
        inflate = LayoutInflater.from(activity).inflate(R.layout.sellcar_bar_title, null);
        setNormalConfig(config, inflate);
        return inflate;
    }

    @Override
    public void notifyConfigChange() {
        setNormalConfig((HdNormalTitleConfig) mConfig, inflate);
    }

    private void setNormalConfig(HdNormalTitleConfig config, View inflate) {
        View imgTitleBack = inflate.findViewById(R.id.img_title_back);
        imgTitleBack.setVisibility(config.isShowBack() ? View.VISIBLE : View.INVISIBLE);
        imgTitleBack.setOnClickListener(config.getLeftClickListener());

        TextView tvTitleRight = inflate.findViewById(R.id.tv_title_right);
        tvTitleRight.setText(config.titleRight);
        tvTitleRight.setVisibility(config.isShowRight() ? View.VISIBLE : View.INVISIBLE);
        tvTitleRight.setOnClickListener(config.getRightClickListener());

        TextView tvTitleCenter = inflate.findViewById(R.id.tv_title_center);
        tvTitleCenter.setText(config.getTitle());
    }
}
