/*
 * A DialogFragment whose dialog is built in code from its arguments Bundle. The Builder stores the
 * titles, colours, cancel title and outside-touch setting as arguments and shows a new sheet.
 * onCreateDialog reads them back and lays out a vertical panel pinned to the bottom of the window.
 * The isCancel flag links the clicks to onDismiss: choosing a button clears it before dismissing,
 * so the listener's onDismiss sees false. The cancel button, back or an outside touch leave it
 * true.
 */
package com.melrenia.wellevio.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Bottom sheet of buttons: the other buttons in order, then a cancel button. A tap on a button
 * reports its index and closes the sheet; closing in any way reports onDismiss, with isCancel
 * true unless a button was chosen.
 */
public class ActionSheet extends DialogFragment {

    /**
     * Keys shared by Builder.show, which writes them, and onCreateDialog, which reads them back.
     */
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_OTHER_COLORS = "other_colors";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    private static final String TAG = "actionSheet";

    private ActionSheetListener mListener;
    /**
     * Starts true and is cleared only by a click on an other button.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public void setActionSheetListener(ActionSheetListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A sheet shown without the Builder has no arguments; the empty Bundle then yields only a
        // cancel button with the default title.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Context context = requireContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#F2F3F5"));

        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        // Colour resource ids, parallel to titles by index.
        int[] colors = args.getIntArray(ARG_OTHER_COLORS);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                // A final copy of the index for the click listener.
                final int index = i;
                TextView button = createButton(context, titles[i]);
                // A shorter array or a 0 entry keeps the default colour, e.g. three titles with a
                // one-entry array colour only the first button.
                if (colors != null && i < colors.length && colors[i] != 0) {
                    button.setTextColor(ContextCompat.getColor(context, colors[i]));
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared before dismiss, so onDismiss reads false whenever it runs.
                        isCancel = false;
                        dismiss();
                        if (mListener != null) {
                            mListener.onOtherButtonClick(ActionSheet.this, index);
                        }
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The one-pixel gap lets the grey panel show through as a divider line between
                // buttons.
                lp.bottomMargin = 1;
                panel.addView(button, lp);
            }
        }
        // Bundle.getString falls back to the default when the stored title is null, e.g. after
        // setCancelButtonTitle(null).
        TextView cancel = createButton(context, args.getString(ARG_CANCEL_TITLE, "取消"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves isCancel true, so the listener sees a cancel.
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8 dp gap sets the cancel button apart from the rest.
        cancelLp.topMargin = dp(context, 8);
        panel.addView(cancel, cancelLp);

        Dialog dialog = new Dialog(context);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, true));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A transparent background drops the default dialog frame; with the full-width layout
            // below, the panel spans the screen's width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for every way of closing, after the click handlers have set isCancel.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#333333"));
        button.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 14);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private static int dp(Context context, float dp) {
        // Rounds to the nearest pixel, e.g. 14 dp at density 2.75 gives 38.5 + 0.5, truncated to
        // 39.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {

        private final FragmentManager mFragmentManager;
        /**
         * Defaults used when the setters are not called.
         */
        private String mCancelButtonTitle = "取消";
        private String[] mOtherButtonTitles;
        private int[] mOtherButtonColors;
        private boolean mCancelableOnTouchOutside = true;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        /**
         * Colour resources of the other buttons, in the same order as their titles; 0 keeps the
         * default colour.
         */
        public Builder setOtherButtonColorRes(int[] colorRes) {
            mOtherButtonColors = colorRes;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            args.putIntArray(ARG_OTHER_COLORS, mOtherButtonColors);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            sheet.setActionSheetListener(mListener);
            // Each call makes a new sheet under the same tag; the listener is set on the instance,
            // not stored in the arguments.
            sheet.show(mFragmentManager, TAG);
            return sheet;
        }
    }

    public interface ActionSheetListener {

        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
