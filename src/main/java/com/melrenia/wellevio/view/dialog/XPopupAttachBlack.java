/*
 * Shows a dark menu list attached to an anchor view, with an arrow image that can sit centered, at
 * the left or at the right of the popup. Callers pass the menu items and an item listener, may cap
 * the width, and may call setType before showing to place the arrow, because initPopupContent
 * reads type and margin when the layout is built. Tapping a row closes the popup and then reports
 * the row position.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.lxj.xpopup.core.AttachPopupView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.XPopupListBlackAdapter;
import com.melrenia.wellevio.bean.XPopupMenuBean;

import java.util.List;

public class XPopupAttachBlack extends AttachPopupView {

    public XPopupAttachBlack(@NonNull Context context, List<XPopupMenuBean> menuList, int maxWidth, ItemClick linsenter) {
        super(context);
        this.menuList = menuList;
        this.maxWidth = maxWidth;
        this.itemClick = linsenter;
    }

    public XPopupAttachBlack(@NonNull Context context, List<XPopupMenuBean> menuList, ItemClick linsenter) {
        super(context);
        this.menuList = menuList;
        this.itemClick = linsenter;
    }

    private List<XPopupMenuBean> menuList;
    private ItemClick itemClick;

    private int type;

    /**
     * Zero or less keeps the layout's own width; a positive value in pixels overrides the width of
     * the content container.
     */
    private int maxWidth = 0;

    /**
     * Field initializers run after super(context), so getContext() already returns the context
     * here; the default is 19 dp converted to pixels.
     */
    private int margin = SysUtils.Dp2Px(getContext(), 19);

    /**
     * type picks the arrow placement: 0 centered, 1 left with margin, 2 right with margin; any
     * other value leaves the arrow's layout rules untouched. A margin of 0 or less keeps the
     * current value. Returns this for chaining.
     */
    public XPopupAttachBlack setType(int type, int margin) {
        this.type = type;
        if (margin > 0) {
            this.margin = margin;
        }
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.baseui_attach_list_pop;
    }

    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.color.ui_transparent_00000000);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RelativeLayout contentView = findViewById(R.id.dialog_content_id);
        if (maxWidth > 0) {
            contentView.getLayoutParams().width = maxWidth;
        }
        ImageView ivGoTop = findViewById(R.id.ivGoTop);

        XPopupListBlackAdapter adapter = new XPopupListBlackAdapter(menuList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivGoTop.getLayoutParams();
        if (type == 0) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.rightMargin = 0;
            params.leftMargin = 0;
        } else if (type == 1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.rightMargin = 0;
            params.leftMargin = margin;
        } else if (type == 2) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = margin;
            params.leftMargin = 0;
        }


        // Clears the popup view's own background as well, matching the transparent drawable from
        // getPopupBackground.
        setBackgroundColor(Color.parseColor("#00000000"));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (itemClick != null) {
                    // position is the adapter index, which matches the index in menuList.
                    itemClick.onImteClick(position);
                }
            }
        });
    }

    public interface ItemClick {
        void onImteClick(int position);
    }


}
