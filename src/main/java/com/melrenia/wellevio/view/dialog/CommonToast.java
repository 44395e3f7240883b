/*
 * Wraps one reusable Toast with a custom view. The constructor inflates the layout and builds the
 * toast once, and each show call only replaces the text and shows the toast again.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.utils.DpUtil;

public class CommonToast {
    private Context context;
    private Toast toast;
    private View rootView;
    private TextView textView;

    public CommonToast(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_toast_common, null);
        textView = rootView.findViewById(R.id.view2);
        initToast();
    }

    private void initToast() {
        // Built on the application instance from Global rather than the given context. It sits at
        // the top, stretched across the screen width, 140 dp down.
        toast = new Toast(Global.getInstance());
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, DpUtil.dp2px(context, 140));
        toast.setDuration(Toast.LENGTH_LONG);
    }

    public void show(String content) {
        textView.setText(content);
        toast.setView(rootView);
        toast.show();
    }
}
