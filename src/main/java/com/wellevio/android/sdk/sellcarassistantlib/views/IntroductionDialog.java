/*
 * Fixed-text help dialog. It picks its title and body from a type code in the constructor and
 * closes on its one button.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellevio.android.sdk.sellcarassistantlib.R;

/**
 * Explains a setting of the find-car service: type 1 the quote areas, type 2 the store
 * assignment. "知道了" closes it.
 */
public class IntroductionDialog extends Dialog {

    private static final int TYPE_AREA = 1;
    private static final int TYPE_STORE = 2;

    public IntroductionDialog(Context context, int type) {
        // The content is set before the findViewById calls, because those lookups search the
        // inflated layout.
        super(context, R.style.sellcar_progress_dialog);
        setContentView(R.layout.sellcar_dialog_introduction);
        TextView titleTv = (TextView) findViewById(R.id.sellcar_intro_title);
        TextView contentTv = (TextView) findViewById(R.id.sellcar_intro_content);
        // Only TYPE_STORE is tested. TYPE_AREA and any other value get the quote-area text.
        if (type == TYPE_STORE) {
            titleTv.setText("分配门店说明");
            contentTv.setText("开启后，客户的寻车需求将按设置分配给指定门店的负责人处理。");
        } else {
            titleTv.setText("报价地区说明");
            contentTv.setText("只有所选地区的客户发布的寻车需求才会推送给您报价。");
        }
        findViewById(R.id.sellcar_intro_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
