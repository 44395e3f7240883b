/*
 * Holds the Bundle keys shared by the selector and quotation screens, plus one helper that builds
 * the Bundle for editing an existing quotation. The keys are plain strings, so sender and receiver
 * must use the same constant for a value to be found; each name maps to a distinct string value.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.router;

import android.os.Bundle;

public class CalcReleasePriceParams {

    /**
     * 车品牌id
     */
    public static final String CAR_BRAND_ID = "car_brand_id";

    /**
     * 车系id
     */
    public static final String CARS_ID = "cars_id";

    /**
     * 车型号id
     */
    public static final String CAR_MODEL_ID = "car_model_id";

    /**
     * 车型号
     */
    public static final String CAR_MODEL_NAME = "car_model_name";

    /**
     * 车型号市场价格
     */
    public static final String CAR_MARKET_PRICE = "car_market_price";

    /**
     * 车指导价格
     */
    public static final String CAR_PRICE = "car_price";

    /**
     * 车外色
     */
    public static final String CAR_COLOR = "car_color";

    /**
     * 车内色
     */
    public static final String CAR_INSIDE_COLOR = "car_inside_color";

    /**
     * 车市场指数价格
     */
    public static final String CAR_MARKET_INDEX_PRICE = "car_market_index_price";

    /**
     * 车市场指数价格查看url
     */
    public static final String CAR_MARKET_INDEX_PRICE_URL = "car_market_index_price_url";

    /**
     * 是否显示 市场统计价
     */
    public static final String IS_SHOW_MARKET_INDEX_S = "is_show_market_index_s";

    /**
     * 报价编辑对象
     */
    public static final String QUOTATION_PRICE_EDIT_INFO = "quotation_price_edit_info";

    /**
     * 报价编辑对象id
     */
    public static final String QUOTATION_PRICE_EDIT_INFO_ID = "quotation_price_edit_info_id";

    /**
     * 是否为编辑状态 true / false
     */
    public static final String IS_EDITS_KEY = "is_edits_key";

    /**
     * 是否为编辑状态 true / false
     */
    public static final String EDIT_QUOTATION_PRICE = "edit_quotation_price";

    /**
     * 编辑报价提交前携带参数
     */
    public static final String EDIT_QUOTATION_PRICE_ADN_UP = "edit_quotation_price_adn_up";

    /**
     * 是否为复制状态 true / false
     */
    public static final String COPY_QUOTATION_PRICE = "copy_quotation_price";

    /**
     * 是否为车型录进
     */
    public static final String FROMOTHER_KEY = "fromOther";

    /**
     * 是否显示提示
     */
    public static final String SHOWTIPS_KEY = "showTips";

    /**
     * 外饰内饰
     */
    public static final String CAR_EXTERIOR_INTERIOR_KEY = "car_exterior_interior_key";

    /**
     * 外部请求码
     */
    public static final String OTHER_REQUSE_CODE_KEY = "other_requse_code";


    /**
     * Builds a new Bundle on each call with two entries: QUOTATION_PRICE_EDIT_INFO set to true and
     * QUOTATION_PRICE_EDIT_INFO_ID set to infoId. For infoId "42" the Bundle holds
     * quotation_price_edit_info=true and quotation_price_edit_info_id="42"; a null infoId is
     * stored as null under the id key.
     */
    public static Bundle obtainEditInfo(String infoId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(QUOTATION_PRICE_EDIT_INFO, true);
        bundle.putString(QUOTATION_PRICE_EDIT_INFO_ID, infoId);
        return bundle;
    }
}
