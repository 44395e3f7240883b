/*
 * Centred popup that shows one message in its content text and closes when its confirm button is
 * tapped. The message is set only by the two-argument constructor, so a dialog built with just a
 * context shows a null text.
 */
package com.melrenia.wellevio.business.carsource.promotion.view;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.melrenia.wellevio.R;

public class CarSourcePromotionNewDialog extends CenterPopupView {


    private String showTipBoxMsg;

    public CarSourcePromotionNewDialog(Context context) {
        super(context);
    }

    public CarSourcePromotionNewDialog(Context context, String showTipBoxMsg) {
        super(context);
        this.showTipBoxMsg = showTipBoxMsg;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView)findViewById(R.id.dialog_base_new_content_tv)).setText(showTipBoxMsg);
        findViewById(R.id.dialog_base_new_sure_btn).setOnClickListener(view -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_car_source_promotion_new;
    }


}
