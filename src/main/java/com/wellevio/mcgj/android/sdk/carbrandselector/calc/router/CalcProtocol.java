/*
 * Opens the car selector home screen, passing the caller's request code as an Intent extra under
 * CalcSelectCarsParams.REQUEST_CODE.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.router;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.ui.CalcSelectCarHomeActivity;

public class CalcProtocol {
    /**
     * 选择品牌
     *
     * @param context
     * @param requestCode 请求码，随 Intent 传给选车页面
     */
    public static void selectCarBrand(Context context, int requestCode) {
        Intent intent = new Intent(context, CalcSelectCarHomeActivity.class);
        intent.putExtra(CalcSelectCarsParams.REQUEST_CODE, requestCode);
        // ActivityUtils.startActivity starts the intent without asking for a result, so the
        // request code travels only as an extra.
        ActivityUtils.startActivity(intent);
    }
}
