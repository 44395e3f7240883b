/*
 * Central string constants for the car picker: server API paths the picker can be pointed at for
 * brands, models and series, plus key names for the values a caller passes in and the result it
 * gets back. The StringDef groups limit which path may be given wherever a BrandApi, ModelApi or
 * SerieApi annotation is used. The class has no state and no methods.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.param;

import androidx.annotation.StringDef;

public class CarBrandSelectorParam {

    /**
     * 按品牌-车型-车系获取的接口
     */

    //获取品牌列表
    public static final String BASE_BRAND_API               = "base/selectPbrand";
    //获取车型列表
    public static final String BASE_MODEL_API               = "base/selectModel";
    //获取车系列表与品牌筛选
    public static final String BASE_SERIE_API               = "base/selectPseries";
    //获取意向品牌列表
    public static final String CUSTOMER_INTENT_BRAND_API    = "customer/intentionPbrand";
    //获取意向车型列表
    public static final String CUSTOMER_INTENT_MODEL_API    = "customer/intentionModel";
    //获取意向车系列表与品牌筛选
    public static final String CUSTOMER_INTENT_SERIE_API    = "customer/intentionPseries";

    //从接口获取品牌列表
    public static final String INFO_BRAND_API               = "info/infoPbid";
    //从接口获取车系列表
    public static final String INFO_SERIE_API               = "info/infoPseriesByPbid";
    //海报专用的获取品牌列表
    public static final String POSTER_BRAND_API             = "poster/getScreenList";
    //海报专用的获取海报品牌
    public static final String POSTER_GET_BRAND_API         = "poster/getPosterBrand";
    //海报专用的获取车型列表
    public static final String POSTER_MODEL_API             = "poster/getScreenList";
    //海报专用的获取车系列表
    public static final String POSTER_SERIE_API             = "poster/getScreenList";

    /**
     * These checks are lint-only; a string outside the group still compiles.
     */
    @StringDef({BASE_BRAND_API,CUSTOMER_INTENT_BRAND_API,INFO_BRAND_API,POSTER_BRAND_API})
    public @interface BrandApi{}
    /**
     * POSTER_BRAND_API, POSTER_MODEL_API and POSTER_SERIE_API are the same string, so these groups
     * cannot tell the poster brand, model and series cases apart by path.
     */
    @StringDef({BASE_MODEL_API,CUSTOMER_INTENT_MODEL_API,POSTER_MODEL_API})
    public @interface ModelApi{}
    /**
     * The info API has an entry here and in BrandApi, but none in ModelApi.
     */
    @StringDef({BASE_SERIE_API,CUSTOMER_INTENT_SERIE_API,INFO_SERIE_API,POSTER_SERIE_API})
    public @interface SerieApi{}

    /**
     * 业务方传入的参数
     * 车选器实体类
     * 选车完成的结果
     * 业务方选车级别 平台或者品牌
     */
    public static final String PAGE_TITLE                   = "page_title";
    /**
     * These keys and the ones below are plain strings; the writer and the reader must use the same
     * constant, or the value will not be found on the other side.
     */
    public static final String EXTRA_BRAND_PARAM            = "extra_brand_param";
    public static final String EXTRA_MODEL_PARAM            = "extra_model_param";
    public static final String EXTRA_SERIE_PARAM            = "extra_serie_param";
    public static final String SELECT_RESULT                = "select_result";
    public static final String SELECTOR_LEVEL               = "selector_level";
    public static final String BOTTOM_SHEET_ENABLE          = "bottom_sheet_enable";

    /**
     * 车选的配置
     * 空数据提示文字
     * 品牌接口地址
     * 车型接口地址
     * 车系接口地址
     * 品牌选择是否展示不限
     * 车型选择是否展示不限
     * 车系选择是否展示不限
     */
    public static final String BRAND_API                    = "brand_api";
    public static final String MODEL_API                    = "model_api";
    public static final String SERIE_API                    = "serie_api";
    public static final String BRAND_SHOW_TOTAL             = "brand_show_total";
    public static final String MODEL_SHOW_TOTAL             = "model_show_total";
    public static final String SERIE_SHOW_TOTAL             = "serie_show_total";
    public static final String BLANK_DATA_TEXT              = "blank_data_text";
    public static final String MODEL_CUSTOM_MODEL           = "model_custom_model";


}
