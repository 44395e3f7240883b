/*
 * Shows a bottom-sheet list of menu items on XPopup's BottomPopupView, with an optional title and
 * an optional button that only closes the sheet. The constructor and setters store the
 * configuration, and initPopupContent wires the views and an inline BaseQuickAdapter over
 * menuItemBeanList. The adapter reads showType, gravityType and selectPosition each time a row is
 * bound, so these values decide how each row is colored and whether its icon shows. A row tap
 * stores the tapped position as selectPosition, passes the position and item title to the
 * OnSelectListener, and dismisses the sheet.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.XPopupMenuBean;

import java.util.List;

public class CommonBottomListPopup extends BottomPopupView {
    /**
     * The three TYPE_ values are compared against showType in the row adapter. A showType that
     * matches none of them sets only the text and gravity of a row, so its color and icon stay as
     * the item layout defines them.
     */
    public static int TYPE_NO_COLOR = 0;//没有颜色
    public static int TYPE_COLOR = 1;//蓝色提示字体
    public static int TYPE_SELECT = 2;//蓝色提示字体加蓝色ICON
    /**
     * -1 matches no row because layout positions start at 0, so no row is highlighted until
     * setSelectPosition is called or a row is tapped.
     */
    private int selectPosition = -1;
    private int showType = TYPE_NO_COLOR;
    private String title;
    /**
     * 0, the default, is treated as Gravity.LEFT. Any other value is passed unchanged to the row's
     * TextView as Gravity flags.
     */
    private int gravityType;
    /**
     * Text for the close button; null or empty hides the button.
     */
    private String btnClear;
    private RecyclerView recyclerView;
    private TextView tvTitle,tvClear;
    private OnSelectListener onSelectListener;
    private List<XPopupMenuBean> menuItemBeanList;

    public CommonBottomListPopup(@NonNull Context context, int showType, String title, String btnClear, List<XPopupMenuBean> menuItemBeanList, OnSelectListener onSelectListener) {
        super(context);
        this.title = title;
        this.showType = showType;
        this.btnClear = btnClear;
        this.menuItemBeanList = menuItemBeanList;
        this.onSelectListener = onSelectListener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * 设置选择item的位置(position 从0开始)
     */
    public BasePopupView setSelectPosition(int selectPosition) {
        // Returns the popup typed as BasePopupView, so setGravity cannot be chained after this
        // call without a cast.
        this.selectPosition = selectPosition;
        return this;
    }
    public CommonBottomListPopup setGravity(int gravity) {
        this.gravityType = gravity;
        return this;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_bottom_list;
    }
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The views are looked up only after super.initPopupContent(), which places the layout
        // from getImplLayoutId into the popup.
        recyclerView = findViewById(R.id.recyclerView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvClear = (TextView) findViewById(R.id.tvClear);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
        } else {
            tvTitle.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(btnClear)) {
            tvClear.setText(btnClear);
            tvClear.setVisibility(VISIBLE);
            // This button only dismisses the sheet: it neither calls onSelectListener nor changes
            // selectPosition.
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            tvClear.setVisibility(GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on menuItemBeanList itself, so adapter positions index that same
        // list in the click handler.
        BaseQuickAdapter<XPopupMenuBean, BaseViewHolder> adapter = new BaseQuickAdapter<XPopupMenuBean, BaseViewHolder>(R.layout.item_xpopup_bottom_common, menuItemBeanList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, XPopupMenuBean item) {
                holder.setText(R.id.tvName, item.getTitle());
                TextView tvName = holder.getView(R.id.tvName);
                if (gravityType == 0) {
                    tvName.setGravity(Gravity.LEFT);
                } else {
                    tvName.setGravity(gravityType);
                }
                // Each branch sets the icon and the text color explicitly because row holders are
                // recycled. Example: with TYPE_SELECT and selectPosition 2, row 2 shows ivImg in
                // blue text while all other rows hide it and use dark text. With TYPE_COLOR, row 2
                // only turns blue and the icon stays hidden on every row.
                if (showType == TYPE_NO_COLOR) {
                    holder.setGone(R.id.ivImg, true);
                    holder.setTextColor(R.id.tvName, getResources().getColor(R.color.color_111111));
                } else if (showType == TYPE_COLOR) {
                    holder.setGone(R.id.ivImg, true);
                    if (selectPosition == holder.getLayoutPosition()) {
                        holder.setTextColor(R.id.tvName, getResources().getColor(R.color.color_264aff));
                    } else {
                        holder.setTextColor(R.id.tvName, getResources().getColor(R.color.color_111111));
                    }
                }
                if (showType == TYPE_SELECT) {
                    if (selectPosition == holder.getLayoutPosition()) {
                        holder.setGone(R.id.ivImg, false);
                        holder.setTextColor(R.id.tvName, getResources().getColor(R.color.color_264aff));
                    } else {
                        holder.setGone(R.id.ivImg, true);
                        holder.setTextColor(R.id.tvName, getResources().getColor(R.color.color_111111));
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // notifyDataSetChanged rebinds every row so the highlight moves to the tapped row
                // before the listener runs and the sheet closes.
                selectPosition = position;
                adapter.notifyDataSetChanged();
                if (onSelectListener != null) {
                    // The title is read from menuItemBeanList at the tapped position, which holds
                    // because the adapter shares that list.
                    onSelectListener.onSelect(position, menuItemBeanList.get(position).getTitle());
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
