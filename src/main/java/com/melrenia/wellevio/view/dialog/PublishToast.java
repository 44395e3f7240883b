/*
 * Shows a long, top-aligned toast with a custom layout. The constructor inflates the view and
 * prepares the toast once, and each show(String) call sets new text and shows the same toast
 * again.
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

public class PublishToast {
    private Context context;
    private TextView textView;
    private View rootView;
    private Toast toast;

    public PublishToast(Context mContext) {
        context = mContext;
        rootView = LayoutInflater.from(context).inflate(R.layout.publish_toast_common, null);

        textView = (TextView) rootView.findViewById(R.id.view2);
        initToast();
    }

    private void initToast() {
        // Built on the application context from Global rather than on the context passed in.
        toast = new Toast(Global.getInstance());
        // The toast spans the screen width and sits 140 dp below the top.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, DpUtil.dp2px(context, 140));
        toast.setDuration(Toast.LENGTH_LONG);
    }

    public void show(String text) {
        textView.setText(text);
        toast.setView(rootView);
        toast.show();
    }
}
