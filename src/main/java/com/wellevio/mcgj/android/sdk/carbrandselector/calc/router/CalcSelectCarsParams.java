/*
 * Keys and codes for opening the car series selector, with a helper that adds the brand id and a
 * title to a Bundle.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.router;

import android.os.Bundle;

public class CalcSelectCarsParams {

    public static final String SOUCE_CODE = "source";

    public static final int SOUCE_ALL = 0;
    public static final int SOUCE_POSTER = 1;

    /**
     * 跳转系列 请求码
     */
    public static final String REQUEST_CODE = "request_code";


    /**
     * 请求码
     */
    public static final int REQUEST_CODE_CONTENT = 100;


    public static Bundle obtains(String car_brand_id, String title, Bundle bundle) {

        // A null bundle is replaced by a new one, so the caller always gets a Bundle back;
        // otherwise the passed Bundle is filled in place and returned.
        if (bundle == null) {
            bundle = new Bundle();
        }

        /**
         * 车品牌id
         */
        bundle.putString(CalcReleasePriceParams.CAR_BRAND_ID, car_brand_id);
        bundle.putString("quotation_select_cars_title", title);

        return bundle;
    }
}
