// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the centred confirm dialog of
// XPopup.Builder.asConfirm, with a title, a content line, a cancel and a confirm button. Without
// bindLayout() its views are built in code. With bindLayout(id) that layout is inflated and its
// views with the ids tv_title, tv_content, tv_cancel and tv_confirm are filled in (when a layout
// lacks those ids, its TextViews are taken in that order).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class ConfirmPopupView extends CenterPopupView {

    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private boolean isHideCancel;
    private int bindLayoutId;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    /** Texts and listeners of the dialog, as asConfirm hands them in. */
    public ConfirmPopupView setup(CharSequence title, CharSequence content, CharSequence cancelText,
                                  CharSequence confirmText, OnConfirmListener confirmListener,
                                  OnCancelListener cancelListener, boolean isHideCancel) {
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
        return this;
    }

    /** Uses this layout instead of the built-in views. */
    public ConfirmPopupView bindLayout(int layoutId) {
        this.bindLayoutId = layoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected View createStandInContent(ViewGroup container) {
        View root;
        TextView titleView;
        TextView contentView;
        TextView cancelView;
        TextView confirmView;
        // When the bound layout has no view with one of the four ids, this stub falls back to that
        // layout's TextViews in tree order (title, content, cancel, confirm), which XPopup does
        // not do. For example, a layout with two TextViews and no such ids gets them as title and
        // content, and no buttons are wired.
        if (bindLayoutId != 0) {
            root = super.createStandInContent(container);
            List<TextView> texts = new ArrayList<>();
            collectTextViews(root, texts);
            titleView = find(root, "tv_title", texts, 0);
            contentView = find(root, "tv_content", texts, 1);
            cancelView = find(root, "tv_cancel", texts, 2);
            confirmView = find(root, "tv_confirm", texts, 3);
        } else {
            // Without a bound layout, the stub builds its dialog in code, as a white rounded card
            // 80% of the screen width, instead of inflating XPopup's own confirm layout.
            float density = getResources().getDisplayMetrics().density;
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(10 * density);
            box.setBackground(bg);
            int pad = (int) (20 * density);
            box.setLayoutParams(new LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.8f),
                    LayoutParams.WRAP_CONTENT));
            titleView = new TextView(getContext());
            titleView.setTextColor(0xFF222222);
            titleView.setTextSize(17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, 0);
            box.addView(titleView);
            contentView = new TextView(getContext());
            contentView.setTextColor(0xFF555555);
            contentView.setTextSize(15);
            contentView.setGravity(Gravity.CENTER);
            contentView.setPadding(pad, pad / 2, pad, pad);
            box.addView(contentView);
            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            int buttonHeight = (int) (48 * density);
            cancelView = button(0xFF666666);
            buttons.addView(cancelView, new LinearLayout.LayoutParams(0, buttonHeight, 1));
            confirmView = button(0xFF1E88E5);
            buttons.addView(confirmView, new LinearLayout.LayoutParams(0, buttonHeight, 1));
            box.addView(buttons);
            root = box;
        }
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        }
        if (cancelView != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }
            cancelView.setVisibility(isHideCancel ? GONE : VISIBLE);
            cancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    dismiss();
                }
            });
        }
        if (confirmView != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }
            confirmView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    if (popupInfo == null || !Boolean.FALSE.equals(popupInfo.autoDismiss)) {
                        dismiss();
                    }
                }
            });
        }
        return root;
    }

    private TextView button(int color) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(color);
        return button;
    }

    private TextView find(View root, String idName, List<TextView> texts, int order) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id != 0) {
            View view = root.findViewById(id);
            if (view instanceof TextView) {
                return (TextView) view;
            }
        }
        return order < texts.size() ? texts.get(order) : null;
    }

    private static void collectTextViews(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTextViews(group.getChildAt(i), out);
            }
        }
    }
}
