/*
 * Shows a full-screen guide overlay that closes on a tap. The constructor inflates the layout and
 * installs it. onCreate then anchors the window at the top right and sizes it to the default
 * display.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.wellevio.android.sdk.sellcarassistantlib.R;

public class RcGuideDialog extends Dialog {

    public RcGuideDialog(Context context) {
        super(context, R.style.sellcar_dialog_anim);
        // Runs after super so the dialog's layout inflater is available, and the content is set
        // before onCreate runs.
        initDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //这句设置控件居右上角，并铺满屏幕
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width and height are taken from the default display, so the content fills the screen
        // instead of wrapping its size.
        p.width = d.getWidth();
        p.height = d.getHeight();
        getWindow().setAttributes(p);
    }

    //初始化dialog布局
    private void initDialog(){
        //是否可以点击空白部分取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //获取布局
        View layout = getLayoutInflater().inflate(R.layout.sellcar_view_dialog_rcguide, null);
        // The listener is on the root of the inflated layout, so a tap anywhere on the guide
        // dismisses it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
    }
}
