/*
 * Shows a bottom popup with a two-column grid of reason items, where one item can be picked and
 * the choice is handed to a listener on submit. setData must run before the popup builds its
 * content, because initPopupContent reads data and the preselected index when it wires up the
 * views. The selectedPosition field is shared by the grid click handler, the row drawing and the
 * submit button. When the selected item's type is "user", an edit field appears and its text goes
 * to the listener along with the index.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.CreateNewCarResourceBean;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomListPopupView extends BottomPopupView {
    private List<CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean> data;
    private RecyclerView recyclerView;
    private OnSelectListener selectListener;
    protected int bindLayoutId;
    protected int bindItemLayoutId;
    /**
     * Selected index into data, or -1 for none. It is seeded by setData and changed by item
     * clicks.
     */
    private int selectedPosition = -1;

    public BottomListPopupView(Context context) {
        super(context);
    }

    /**
     * Scans for the first item whose getSelected() is 1 and preselects it; e.g. flags [0, 1, 1]
     * give selectedPosition 1. If no item matches, or data is null, the previous value (initially
     * -1) is kept.
     */
    public BottomListPopupView setData(String title, String content, String content2, List<CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean> data) {
        this.title = title;
        this.content = content;
        this.content2 = content2;
        this.data = data;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getSelected() == 1) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        return this;
    }

    private String title;
    private String content;
    private String content2;

    public BottomListPopupView bindLayout(int layoutId) {
        this.bindLayoutId = layoutId;
        return this;
    }

    public BottomListPopupView bindItemLayout(int layoutId) {
        this.bindItemLayoutId = layoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        // 0 means no layout was bound, so the default popup layout is used.
        return bindLayoutId == 0 ? R.layout.dialog_bottom_list_popup_view_layout : bindLayoutId;
    }

    private TextView tv_content;
    private TextView tv_content2;
    private EditText edit_content;
    private TextView tv_title;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_title1);
        tv_content2 = findViewById(R.id.tv_title2);
        recyclerView = findViewById(R.id.recyclerView);
        edit_content = findViewById(R.id.edit_content);

        // A preselected "user" item reopens with the edit field visible and prefilled with its
        // saved content. With no preselection, the field keeps the visibility set in the layout.
        if (selectedPosition != -1 && data.size() > selectedPosition) {
            if (TextUtils.equals(data.get(selectedPosition).getType(), "user")) {
                // 用户自定义
                edit_content.setVisibility(VISIBLE);
                edit_content.setText(data.get(selectedPosition).getContent());
            } else {
                edit_content.setVisibility(GONE);
            }
        }

        findViewById(R.id.closed_btn).setOnClickListener(v -> {
            dismiss();
        });

        // Submit needs a selection; otherwise a toast asks the user to choose a reason. The popup
        // is dismissed before the listener runs.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            if (selectedPosition == -1) {
                ToastUtil.show(getContext(), "请选择申请理由");
                return;
            }
            // With no listener set, submit does nothing and the popup stays open.
            if (selectListener != null && data.size() > selectedPosition) {
                dismiss();

                // Free text is passed only while the edit field is shown; a non-"user" choice
                // passes null.
                if (edit_content.getVisibility() == VISIBLE) {
                    selectListener.onSelect(selectedPosition, edit_content.getText().toString());
                } else {
                    selectListener.onSelect(selectedPosition, null);
                }

            }
        });

        // Each text view is null-checked because a layout bound with bindLayout may not contain
        // it. An empty title, content or content2 hides its view.
        if (tv_title != null) {
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(GONE);
            } else {
                tv_title.setText(title);
            }
        }

        if (tv_content != null) {
            if (TextUtils.isEmpty(content)) {
                tv_content.setVisibility(GONE);
            } else {
                tv_content.setText(content);
                tv_content.setVisibility(VISIBLE);
            }
        }

        if (tv_content2 != null) {
            if (TextUtils.isEmpty(content2)) {
                tv_content2.setVisibility(GONE);
            } else {
                tv_content2.setText(content2);
                tv_content2.setVisibility(VISIBLE);
            }
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        BaseAdapter<CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean> adapter
                = new BaseAdapter<CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean>(getContext(), R.layout.dialog_bottom_list_popup_view_item_layout, data) {
            @Override
            protected void convert(ViewHolder holder, CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean item) {

            }

            // Draws the "on" icon for the row at selectedPosition and the "off" icon for every
            // other row.
            @Override
            protected void convert(ViewHolder holder, CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean item, int position) {
                TextView name_tv = (TextView) holder.getView(R.id.selected_tv);
                name_tv.setText(item.getValue());
                if (selectedPosition == position) {
                    Drawable img = getResources().getDrawable(R.drawable.findcar_select_car_on);
                    // setCompoundDrawables draws a drawable using its bounds, so the bounds are
                    // set to its intrinsic minimum size first.
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    name_tv.setCompoundDrawables(img, null, null, null);
                } else {
                    Drawable img = getResources().getDrawable(R.drawable.findcar_select_car_off);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    name_tv.setCompoundDrawables(img, null, null, null);
                }

            }
        };
        // Each tap records a tracking event, moves the selection and shows or hides the edit field
        // for "user" items.
        adapter.setOnItemClickListener((holder, bean, position) -> {
            Map<String, String> map = new HashMap<>();
            // The event maps the item's type to its value, or to its content when the value is
            // empty. String concatenation turns a null content into the text "null".
            map.put(bean.getType(), TextUtils.isEmpty(bean.getValue()) ? bean.getContent() + "" : bean.getValue() + "");
            CheEventTracker.onEvent("CH168_CY_YXCY_SQLY_C", map);
            selectedPosition = position;
            if (data.size() > selectedPosition) {

                if (TextUtils.equals(data.get(selectedPosition).getType(), "user")) {
                    // 用户自定义
                    edit_content.setVisibility(VISIBLE);
                } else {
                    edit_content.setVisibility(GONE);
                }
            }
            // The whole grid is refreshed because both the old and the new selected rows change
            // their icons.
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
    }


    public BottomListPopupView setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
        return this;
    }

    int checkedPosition = -1;

    public BottomListPopupView setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        return this;
    }

}
