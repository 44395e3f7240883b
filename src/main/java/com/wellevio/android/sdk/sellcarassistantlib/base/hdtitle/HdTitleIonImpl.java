/*
 * Builds the icon title bar by inflating sellcar_bar_title_icon and copying an HdTitleIconConfig
 * into its back image, right icon and center title. initTitle stores the config and the inflated
 * view, and notifyConfigChange reapplies that config to the same view, so it must only be called
 * after initTitle.
 */
package com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;

public class HdTitleIonImpl extends HdTitle {

    private View inflate;
    private HdBaseTitleConfig mConfig;

    public HdTitleIonImpl(AppCompatActivity activity) {
        super(activity);
    }


    @Override
    public View initTitle(HdBaseTitleConfig config) {
        mConfig = config;
        // The cast requires an HdTitleIconConfig; passing any other HdBaseTitleConfig throws
        // ClassCastException.
        return initNormalTitle((HdTitleIconConfig) config);
    }

    private View initNormalTitle(HdTitleIconConfig config) {
        inflate = LayoutInflater.from(activity).inflate(R.layout.sellcar_bar_title_icon, null);
        setNormalConfig(config, inflate);
        return inflate;
    }

    @Override
    public void notifyConfigChange() {
        setNormalConfig((HdTitleIconConfig) mConfig, inflate);
    }

    private void setNormalConfig(HdTitleIconConfig config, View inflate) {
        ImageView imgTitleBack = inflate.findViewById(R.id.img_title_back);
        // A custom left icon also gets fixed padding of 20, 14, 24 and 14 dp (left, top, right,
        // bottom), converted to pixels through CommonUtils.dp2px; when the value is -1, the
        // layout's own image and padding stay.
        if (config.getTitleLeftRes()!=-1){
            imgTitleBack.setImageResource(config.getTitleLeftRes());
            imgTitleBack.setPadding(CommonUtils.dp2px(activity, 20),CommonUtils.dp2px(activity, 14),CommonUtils.dp2px(activity, 24),CommonUtils.dp2px(activity, 14));
        }
        imgTitleBack.setVisibility(config.isShowBack() ? View.VISIBLE : View.INVISIBLE);
        imgTitleBack.setOnClickListener(config.getLeftClickListener());

        ImageView tvTitleRight = inflate.findViewById(R.id.tv_title_right);
        // Despite its id, the right view is an ImageView here, and it shows whatever resource
        // getTitleRight returns.
        tvTitleRight.setImageResource(config.getTitleRight());
        tvTitleRight.setVisibility(config.isShowRight() ? View.VISIBLE : View.INVISIBLE);
        tvTitleRight.setOnClickListener(config.getRightClickListener());

        TextView tvTitleCenter = inflate.findViewById(R.id.tv_title_center);
        tvTitleCenter.setText(config.getTitle());
    }
}
