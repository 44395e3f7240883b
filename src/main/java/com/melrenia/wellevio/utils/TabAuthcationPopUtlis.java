/*
 * A single shared instance builds a new PopupWindow on each call and inflates the tip or menu
 * layout into it. Both pop-ups measure their content before showing, then place it in screen
 * coordinates relative to the anchor. Tapping outside dismisses either one, and each button also
 * dismisses the pop-up it belongs to.
 */
package com.melrenia.wellevio.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrenia.wellevio.R;

/**
 * Small pop-ups next to a view: the explanation of a dealer's "not yet verified on site" mark,
 * and the two-action menu of a voice message.
 */
public class TabAuthcationPopUtlis {

    /**
     * Created on first use. The class keeps no per-call state, so one instance serves every
     * caller.
     */
    private static TabAuthcationPopUtlis instance;

    public static TabAuthcationPopUtlis getInstance() {
        if (instance == null) {
            instance = new TabAuthcationPopUtlis();
        }
        return instance;
    }

    /**
     * Shows tip under the anchor (above it when type is 2), with a button saying buttonText (when
     * given) that closes it.
     */
    public void showDialog(Context context, String buttonText, String tip, View anchor, int type) {
        View content = LayoutInflater.from(context).inflate(R.layout.pop_tab_authcation_tip, null);
        // Focusable, so the back key and outside taps go to this pop-up.
        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that outside touches can dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        ((TextView) content.findViewById(R.id.tv_tip)).setText(tip);
        TextView button = content.findViewById(R.id.tv_button);
        // Without button text the tip can only be closed by an outside tap or the back key.
        if (TextUtils.isEmpty(buttonText)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(buttonText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The pop-up is not shown yet, so it is measured at its natural size; the placement above
        // the anchor needs that height.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: anchor top 500, height 40, content height 120. Type 2 places the tip at 380,
        // and any other type at 540.
        int y = type == 2 ? location[1] - content.getMeasuredHeight() : location[1] + anchor.getHeight();
        // START | TOP makes x and y the window's top-left corner on the screen.
        popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, location[0], y);
    }

    /**
     * Shows a menu above the anchor with "转文字" (first) and, when hasContent, "收起文字"
     * (second); type 1 lines it up with the anchor's right edge, else its left edge.
     */
    public void showMenu(Context context, View anchor, final View.OnClickListener first,
                         final View.OnClickListener second, int type, boolean hasContent) {
        View content = LayoutInflater.from(context).inflate(R.layout.pop_voice_menu, null);
        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        TextView tvFirst = content.findViewById(R.id.tv_menu_first);
        TextView tvSecond = content.findViewById(R.id.tv_menu_second);
        tvFirst.setText("转文字");
        tvSecond.setText("收起文字");
        // The second item is only shown when hasContent is true. second must therefore be non-null
        // whenever hasContent is true; first must always be non-null.
        tvSecond.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        tvFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before the caller's listener runs.
                popupWindow.dismiss();
                first.onClick(v);
            }
        });
        tvSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                second.onClick(v);
            }
        });
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: anchor at x 100 with width 200 and menu width 150. Type 1 gives x 150, so both
        // right edges meet at 300.
        int x = type == 1 ? location[0] + anchor.getWidth() - content.getMeasuredWidth() : location[0];
        // The menu always sits above the anchor with its bottom edge at the anchor's top; there is
        // no check that it fits.
        popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, x, location[1] - content.getMeasuredHeight());
    }
}
