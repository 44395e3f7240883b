/*
 * Collects settings for the car brand picker through chained setters on one instance, then start()
 * copies every setting into an Intent for CarBrandSelectorActivity and launches it for a result
 * through ActivityLauncher. The callback given to start() receives that result. All setters must
 * run before start(), since start() reads the fields only at the moment it is called. Settings
 * that are never set go out as their defaults: false for the flags, 3 for the level, the three
 * default API paths, and null for the text and extra parameters.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.launcher.ActivityLauncher;

/**
 * 车辆选择器，统一使用实例，简洁API配置和打开页面
 */
public class CarBrandSelector {

    /**
     * Activity that both launches the picker and supplies the optional transition animation; it is
     * held for the life of this builder.
     */
    private FragmentActivity mFragmentActivity;

    private boolean showBrandTotal = false;
    private boolean showSerieTotal = false;
    private boolean showModelTotal = false;
    /**
     * Sent as selector_level without any range check, so whatever value the caller sets reaches
     * the activity unchanged.
     */
    private int selectorLevel = 3;
    private boolean showCustom;
    /**
     * Default request paths for the brand, series and model lists; each setter replaces one path,
     * and a null path is passed on as a null extra.
     */
    private String brandApi = "base/selectPbrand";
    private String serieApi = "base/selectPseries";
    private String modelApi = "base/selectModel";
    private String blankDataText;
    private String extraBrandParam;
    private String extraSerieParam;
    private String extraModelParam;
    private String pageTitle;
    private boolean bottomeSheetEnable = false;

    private CarBrandSelector(FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }

    /**
     * Each call builds a fresh instance with default settings, so configuration never carries over
     * between two pickers.
     */
    public static CarBrandSelector init(FragmentActivity fragmentActivity) {

        return new CarBrandSelector(fragmentActivity);
    }

    public CarBrandSelector setShowBrandTotal(boolean showBrandTotal) {
        this.showBrandTotal = showBrandTotal;
        return this;
    }

    public CarBrandSelector setShowSerieTotal(boolean showSerieTotal) {
        this.showSerieTotal = showSerieTotal;
        return this;
    }

    public CarBrandSelector setShowModelTotal(boolean showModelTotal) {
        this.showModelTotal = showModelTotal;
        return this;
    }

    public CarBrandSelector setSelectorLevel(int selectorLevel) {
        this.selectorLevel = selectorLevel;
        return this;
    }

    public CarBrandSelector setShowCustom(boolean showCustom) {
        this.showCustom = showCustom;
        return this;
    }

    public CarBrandSelector setBrandApi(String brandApi) {
        this.brandApi = brandApi;
        return this;
    }

    public CarBrandSelector setSerieApi(String serieApi) {
        this.serieApi = serieApi;
        return this;
    }

    public CarBrandSelector setModelApi(String modelApi) {
        this.modelApi = modelApi;
        return this;
    }

    public CarBrandSelector setBlankDataText(String blankDataText) {
        this.blankDataText = blankDataText;
        return this;
    }

    public CarBrandSelector setExtraBrandParam(String extraBrandParam) {
        this.extraBrandParam = extraBrandParam;
        return this;
    }

    public CarBrandSelector setExtraSerieParam(String extraSerieParam) {
        this.extraSerieParam = extraSerieParam;
        return this;
    }

    public CarBrandSelector setExtraModelParam(String extraModelParam) {
        this.extraModelParam = extraModelParam;
        return this;
    }

    public CarBrandSelector setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        return this;
    }

    public CarBrandSelector setBottomeSheetEnable(boolean bottomeSheetEnable) {
        this.bottomeSheetEnable = bottomeSheetEnable;
        return this;
    }

    /**
     * Builds the Intent in one chain, with one extra key per field, and hands it to
     * ActivityLauncher together with the callback. Renaming any key here breaks the activity's
     * reading of that setting.
     */
    public void start(ActivityLauncher.Callback callback) {
        ActivityLauncher.init(mFragmentActivity).startActivityForResult(new Intent(
                mFragmentActivity, CarBrandSelectorActivity.class)
                .putExtra("brand_show_total", showBrandTotal)
                .putExtra("serie_show_total", showSerieTotal)
                .putExtra("model_show_total", showModelTotal)
                .putExtra("selector_level", selectorLevel)
                .putExtra("model_custom_model", showCustom)
                .putExtra("brand_api", brandApi)
                .putExtra("serie_api", serieApi)
                .putExtra("blank_data_text", blankDataText)
                .putExtra("model_api", modelApi)
                .putExtra("extra_brand_param", extraBrandParam)
                .putExtra("extra_serie_param", extraSerieParam)
                .putExtra("extra_model_param", extraModelParam)
                .putExtra("page_title", pageTitle)
                .putExtra("bottom_sheet_enable", bottomeSheetEnable)
                , callback);

        // The animation override comes after the launch request because Android applies
        // overridePendingTransition to the transition that was just requested; only the
        // bottom-sheet mode replaces the default animation.
        if (bottomeSheetEnable) {
            //底部弹窗模式
            mFragmentActivity.overridePendingTransition(R.anim.car_brand_selector_slide_in_bottom, R.anim.car_brand_selector_slide_out_top);
        }
    }
}
