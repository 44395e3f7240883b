/*
 * Draws a section like MyIndexActionView: a title, an adviser block shown whenever an adviser is
 * given, and a four-column grid of actions. Every item uses one resale VIP cell layout, the tip
 * label is always hidden, and only the count badge varies. bind stamps viewType onto the beans,
 * computes a shared cell width and attaches a fresh adapter that reports every click with type 1.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.listener.ItemClickListener;
import com.melrenia.wellevio.business.main.model.MyIndexBean;
import com.melrenia.wellevio.business.main.model.VipAdviserBean;
import com.melrenia.wellevio.utils.ScreenUtils;

import java.util.List;

public class MyIndexVipActionView extends FrameLayout {

    public static final String ACTION_RED = "action_red";

    private TextView tvTitle;
    private RecyclerView recyclerView;

    private ImageView customer_service_avatar_iv;
    private TextView avatar_name_tv;
    private TextView avatar_type_tv;


    public MyIndexVipActionView(@NonNull Context context) {
        // Delegates with 0; the int argument is not read by the constructor body.
        this(context, 0);
    }

    public MyIndexVipActionView(Context context, int type) {
        super(context);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
        tvTitle = findViewById(R.id.tv_my_index_action_title);
        // The adviser views are always looked up here; any that the layout lacks stay null, and
        // bind's null checks skip them.
        customer_service_avatar_iv = findViewById(R.id.customer_service_avatar_iv);
        avatar_name_tv = findViewById(R.id.avatar_name_tv);
        avatar_type_tv = findViewById(R.id.avatar_type_tv);
        recyclerView = findViewById(R.id.recyclerView_my_index_action);
    }

    public void bind(String title, VipAdviserBean adviserBean, List<MyIndexBean.ActionBean> list, int viewType, ItemClickListener<MyIndexBean.ActionBean> itemClickListener) {
        bind(title, adviserBean, list, viewType, itemClickListener, null);
    }

    public void bind( String title , VipAdviserBean adviserBean, List<MyIndexBean.ActionBean> list, int viewType, ItemClickListener<MyIndexBean.ActionBean> itemClickListener, View.OnClickListener customerServiceListener) {

        //判断是否显示客户管家模块
        if (adviserBean != null) {
            findViewById(R.id.customer_Service_layout).setVisibility(VISIBLE);
            findViewById(R.id.customer_Service_layout).setOnClickListener(customerServiceListener);
            if (customer_service_avatar_iv != null)
                Glide.with(customer_service_avatar_iv).load(adviserBean.getAvatar()).into(customer_service_avatar_iv);
            if (avatar_name_tv != null)
                avatar_name_tv.setText(adviserBean.getName());
            if (avatar_type_tv != null)
                avatar_type_tv.setText(adviserBean.getTitle());
        } else {
            findViewById(R.id.customer_Service_layout).setVisibility(GONE);
            // Clearing the listener stops a rebind without an adviser from keeping a previous
            // handler.
            findViewById(R.id.customer_Service_layout).setOnClickListener(null);
        }

        tvTitle.setText(title);

        // Same arithmetic as the sibling view: a 1080-pixel screen where 48dp is 144 pixels gives
        // (1080 - 144) / 4.0 = 234 pixels per cell.
        int width = (int) ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 48)) / 4.0);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // The list must be non-null. The stamped type does not change which cell is inflated, but
        // RecyclerView still keeps a separate reuse pool for each distinct type.
        for (MyIndexBean.ActionBean actionBean : list) {
            actionBean.setViewType(viewType);
        }
        MyIndexActionAdapter adapter = new MyIndexActionAdapter(getContext(), list, itemClickListener, width);
        recyclerView.setAdapter(adapter);
    }

    public int getImplLayoutId() {
        return R.layout.main_item_my_index_action;
    }

    static class MyIndexActionAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<MyIndexBean.ActionBean> list;
        ItemClickListener<MyIndexBean.ActionBean> listener;
        int width;

        public MyIndexActionAdapter(Context context, List<MyIndexBean.ActionBean> list, ItemClickListener<MyIndexBean.ActionBean> listener, int width) {
            this.context = context;
            this.list = list;
            this.listener = listener;
            this.width = width;
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).getViewType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every view type inflates the same resale VIP cell, so the holder cast in
            // onBindViewHolder always matches.
            View itemView = LayoutInflater.from(context).inflate(R.layout.main_cell_my_index_action_resale_vip, parent, false);
            return new MyIndexCommonActionVH(itemView, width);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyIndexBean.ActionBean actionBean = list.get(position);
            MyIndexCommonActionVH actionVH = (MyIndexCommonActionVH) holder;
            Glide.with(context).load(actionBean.getIcon()).into(actionVH.ivIcon);
            actionVH.tvName.setText(actionBean.getName());
            actionVH.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Clicks always report type 1, whatever viewType bind stamped on the bean.
                    listener.itemClick(actionBean, 1);
                }
            });
            // The tip label is hidden on every bind, so reused cells never show one.
            actionVH.tvTip.setVisibility(GONE);
            // The count badge appears only for a non-empty num string.
            if (!TextUtils.isEmpty(actionBean.getNum())) {
                actionVH.itemNum.setText(actionBean.getNum());
                actionVH.itemNum.setVisibility(VISIBLE);
            } else {
                actionVH.itemNum.setVisibility(GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    static class MyIndexCommonActionVH extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvTip;
        public TextView tvName;
        public TextView itemNum;

        /**
         * The cast relies on inflation with the RecyclerView as parent; the width override fixes
         * every cell to the computed quarter width.
         */
        public MyIndexCommonActionVH(@NonNull View itemView, int width) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_my_index_action_common_icon);
            tvTip = itemView.findViewById(R.id.tv_my_index_action_common_tip);
            tvName = itemView.findViewById(R.id.tv_my_index_action_common_name);
            itemNum = itemView.findViewById(R.id.itemNum);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
        }

    }

}
