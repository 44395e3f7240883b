/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists strings in a
 * RecyclerView with thin dividers, an optional title and a cancel button. The constructor builds
 * and sets the whole content view, so setTitle and setClickListener can be chained right after
 * construction; onCreate only places and sizes the window. Tapping a row hands the dialog, adapter
 * and position to the listener, which decides whether to dismiss.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.member.view.ColorDividerDecoration;
import com.wellevio.android.sdk.chdeallib.utils.CommonUtils;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.melrenia.wellevio.R;

import java.util.List;

/**
 * 底部列表弹出框
 */

public class BottomListDialog extends Dialog {
    /**
     * Read at click time, so it may be set after construction or swapped while showing; when null,
     * row taps do nothing.
     */
    private BottomItemClickListenner clickListener;
    private TextView mTitleTv;
    private FrameLayout mTitleFl;
    private TextView mTv_blist_cancle;

    /**
     * Returns this so setup calls can be chained.
     */
    public BottomListDialog setClickListener(BottomItemClickListenner clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public BottomListDialog(@NonNull Context context, List<String> data) {
        // Content is built here, before onCreate runs, so every view exists once the constructor
        // returns.
        super(context, R.style.hd_dialog_anim);
        initDialog(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the bottom edge; only the width is changed below, the height keeps
        // its existing layout value.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Display.getWidth gives the full display width in pixels, so the dialog spans edge to
        // edge.
        p.width = d.getWidth();
        // Overrides any window animation coming from the dialog theme passed to super.
        getWindow().setWindowAnimations(R.style.CustomDialog);
        getWindow().setAttributes(p);
    }
    private void initDialog(List<String> optionList) {
        // Back press and taps outside both cancel the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        View rootView = getLayoutInflater().inflate(R.layout.view_dialog_bottom_list_common, null);
        RecyclerView rcy_bottom_list = rootView.findViewById(R.id.rcy_bottom_list);
        mTitleFl = rootView.findViewById(R.id.fl_blist_title);
        mTitleTv = rootView.findViewById(R.id.tv_blist_title);
        ColorDividerDecoration decoration=new ColorDividerDecoration(getContext(),LinearLayoutManager.VERTICAL, R.color.base_font_gray_light3);
        // The 0.5 dp divider height is converted to pixels for the current screen density.
        decoration.setDividerHeight(CommonUtils.dp2px(getContext(), 0.5f));
        BottomListDialogAdapter adapter = new BottomListDialogAdapter(optionList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rcy_bottom_list.addItemDecoration(decoration);
        rcy_bottom_list.setLayoutManager(manager);
        rcy_bottom_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != clickListener) {
                    // The dialog stays open; the listener gets the dialog to dismiss it and the
                    // adapter to look up the tapped string.
                    clickListener.bottomItemClick(BottomListDialog.this, adapter, position);
                }
            }
        });
        mTv_blist_cancle = rootView.findViewById(R.id.tv_blist_cancle);
        mTv_blist_cancle.setOnClickListener(v -> {
            // Cancel only dismisses; the item listener is not told.
            dismiss();
        });

        setContentView(rootView);

    }

    /**
     * Works any time after construction because the title views were found in the constructor.
     */
    public BottomListDialog setTitle(String title) {
        mTitleFl.setVisibility(View.VISIBLE);
        mTitleTv.setText(title);
        return this;
    }


    public static class BottomListDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public BottomListDialogAdapter(@Nullable List<String> data) {
            super(R.layout.item_bottom_list_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_bottom_list, item);
        }
    }

    /**
     * 底部item点击监听
     */

    public interface BottomItemClickListenner {
        /**
         * postion is the adapter position of the tapped row.
         */
        void bottomItemClick(Dialog dialog, BaseQuickAdapter adapter, int postion);
    }
}
