/*
 * Shows a bottom popup with a vertical, divided list of entries, each labelled by its map's "name"
 * value. Tapping a row dismisses the popup and reports the row index to the listener, passing an
 * empty string as the text. A title can be set before or after the content is built, because the
 * stored value is applied once the title view exists.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BottomPhotoView extends BottomPopupView {
    /**
     * The empty list is replaced by whatever list the constructor receives.
     */
    private List<Map<String, String>> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView titleView;
    private String title;
    private OnSelectListener selectListener;
    protected int bindLayoutId;
    protected int bindItemLayoutId;

    public BottomPhotoView(Context context, List<Map<String, String>> data) {
        super(context);
        this.data = data;

    }

    public BottomPhotoView bindLayout(int layoutId) {
        this.bindLayoutId = layoutId;
        return this;
    }

    public BottomPhotoView bindItemLayout(int layoutId) {
        this.bindItemLayoutId = layoutId;
        return this;
    }

    /**
     * Before the popup content is built this only stores the title. A null or empty title hides
     * the title view.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
    }

    @Override
    protected int getImplLayoutId() {
        // 0 means no layout was bound, so the default photo list layout is used.
        return bindLayoutId == 0 ? R.layout.dialog_bottom_list_photo_layout : bindLayoutId;
    }

    private final String pointArg = ",";

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView = findViewById(R.id.recyclerView);
        // setTitle is called again once titleView is found, so a title stored before the popup was
        // built is now shown, or hidden if empty.
        titleView = findViewById(R.id.tvTitle);
        setTitle(title);
        findViewById(R.id.closed_btn).setOnClickListener(v -> {
            dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 1: vertical list divider
        recyclerView.addItemDecoration(new RecyclerViewDividerDecoration(getContext(), 1));
        BaseAdapter<Map<String, String>> adapter = new BaseAdapter<Map<String, String>>(getContext(), R.layout.dialog_bottom_list_photo_item_layout, data) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> item) {
                TextView name_tv = (TextView) holder.getView(R.id.title);
                // Only the "name" entry of each map is shown; a map without it gives the row null
                // text.
                name_tv.setText(item.get("name"));
            }
        };

        // The position passed on is the row's index in data. Without a listener, a tap does
        // nothing and the popup stays open.
        adapter.setOnItemClickListener((holder, bean, position) -> {
            if (selectListener != null) {
                dismiss();
                selectListener.onSelect(position, "");
            }
        });
        recyclerView.setAdapter(adapter);
    }



    public BottomPhotoView setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
        return this;
    }

    int checkedPosition = -1;

    public BottomPhotoView setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        return this;
    }

}
