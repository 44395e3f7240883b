/*
 * A LinearLayout that inflates a title and a vertical RecyclerView of TypeBean titles into itself.
 * setData stores an int type together with a new list of items, and a row tap passes that type,
 * the item and its position to the listener. The adapter is created once over the typeBeans list,
 * which is only cleared and refilled.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.CarManagerSingleApplySaleBean.TypeBean;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayoutFactory extends LinearLayout {

    private Context context;
    private RecyclerView recyclerView;
    private TextView titleText;
    private OnItemClickListener onItemClickListener;
    private BaseAdapter<TypeBean> mAdapter;
    /**
     * Public int codes; the shown code does not read them, and setData takes any int.
     */
    public static final int INVOICE_CASES = 0;
    public static final int INVOICE_MOIDS = 1;

    public static final int DATES = 2;

    public static final int PROCEDURE_CASES = 3;

    private List<TypeBean> typeBeans = new ArrayList<>();

    private int selectType;

    /**
     * The only constructor takes attributes, so the view is meant to be created from XML. initView
     * runs immediately and needs the context field set first.
     */
    public DrawerLayoutFactory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * The stored type is returned with every later click. A null list throws NullPointerException
     * from addAll.
     */
    public void setData(int type, List<TypeBean> typeBeans1) {
        this.selectType = type;
        this.typeBeans.clear();
        this.typeBeans.addAll(typeBeans1);
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // Inflates with this as the parent, so the layout's views become children of this
        // LinearLayout and can be found by findViewById.
        LayoutInflater.from(context).inflate(R.layout.drawer_layout_factory_layout, this);
        titleText = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new BaseAdapter<TypeBean>(context, R.layout.drawer_list_item, typeBeans) {
            @Override
            protected void convert(ViewHolder holder, TypeBean data) {
                ((TextView) holder.getView(R.id.itemContent)).setText(data.getTitle());
            }
        };
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners<TypeBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, TypeBean data, int position) {
                if (onItemClickListener != null) {
                    // selectType is read at tap time, so it reflects the most recent setData call.
                    onItemClickListener.onItemClick(selectType, data, position);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Assumes the inflated layout contains a view with id title; otherwise titleText is null.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int type, TypeBean data, int position);
    }

}
