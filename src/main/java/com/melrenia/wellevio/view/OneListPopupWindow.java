package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One-column picker dropped below a filter bar. Each row map shows its "name"; choosing a row
 * reports its "status" value, its name and its position, then closes. The committed row is shown
 * in blue. Like the two-column pickers it is neither focusable nor closed by outside touches: the
 * header views close it.
 */
public class OneListPopupWindow extends PopupWindow {

    private final Context context;
    private final RecyclerView recyclerView;
    private List<Map<String, String>> datas = new ArrayList<>();
    private int index;
    private OnCallback mOnCallBack;

    public OneListPopupWindow(Context context) {
        this.context = context;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(Color.WHITE);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.popmenu_animation);
    }

    /**
     * Shows data with the row at index marked as chosen. A null list shows no rows.
     */
    public void setNotifayChanged(List<Map<String, String>> data, int index) {
        this.datas = data == null ? new ArrayList<Map<String, String>>() : data;
        this.index = index;
        recyclerView.setAdapter(new BaseAdapter<Map<String, String>>(context, R.layout.findcar_type_list1, datas) {
            @Override
            protected void convert(ViewHolder holder, final Map<String, String> item, final int position) {
                TextView tv = holder.getView(R.id.tv_name);
                tv.setText(item.get("name"));
                tv.setTextColor(Color.parseColor(position == OneListPopupWindow.this.index ? "#366EFF" : "#1a1a1a"));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OneListPopupWindow.this.index = position;
                        if (mOnCallBack != null) {
                            mOnCallBack.chooseStatus(item.get("status"), item.get("name"), position);
                        }
                        dismiss();
                    }
                });
            }
        });
    }

    public void setOnCallback(OnCallback onCallback) {
        this.mOnCallBack = onCallback;
    }

    public interface OnCallback {
        void chooseStatus(String statusId, String statusName, int index);
    }
}
