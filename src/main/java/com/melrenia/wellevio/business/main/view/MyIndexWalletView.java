/*
 * Shows a horizontal row of wallet entries, each sized to a third of the screen width less a
 * margin. bind assigns a view type to each of the first three entries by position, then attaches a
 * new adapter over the caller's list. Each cell shows an icon, value, unit and name, plus a marker
 * when the entry's order is positive. Clicks pass the bean to the listener with a fixed 0.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.listener.ItemClickListener;
import com.melrenia.wellevio.business.main.model.MyIndexBean;
import com.melrenia.wellevio.utils.ScreenUtils;

import java.util.List;

public class MyIndexWalletView extends FrameLayout {

    /**
     * Type tags set on entries by position; their numbering does not follow list order, since
     * index 1 gets 2 and index 2 gets 1.
     */
    public static final int ZICHAN = 0;
    public static final int DINGDAN = 1;
    public static final int YOUHUIQUAN = 2;

    private RecyclerView recyclerView;


    public MyIndexWalletView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_iten_my_index_wallet, this);
        recyclerView = findViewById(R.id.recyclerView_my_index_wallet);
    }


    public void bind(List<MyIndexBean.WalletBean.LBean> list, ItemClickListener<MyIndexBean.WalletBean.LBean> itemClickListener) {
        // A new horizontal manager is set on each bind, replacing any previous one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // For example, on a 1080-pixel screen where 24dp is 72 pixels: (1080 - 72) / 3.0 = 336
        // pixels per cell, so three cells fill the row.
        int width = (int) ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 24)) / 3.0);

        // Entries past index 2 keep whatever view type they already had; the list must be
        // non-null, and the beans are changed in place.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {//资产
                list.get(i).setViewType(ZICHAN);
            } else if (i == 1) {//优惠券
                list.get(i).setViewType(YOUHUIQUAN);
            }else if(i==2){//订单
                list.get(i).setViewType(DINGDAN);
            }
        }
        MyIndexWalletAdapter adapter = new MyIndexWalletAdapter(getContext(), list, itemClickListener, width);
        recyclerView.setAdapter(adapter);
    }

    static class MyIndexWalletAdapter extends RecyclerView.Adapter<MyIndexWalletVH> {

        private Context context;
        private List<MyIndexBean.WalletBean.LBean> list;
        ItemClickListener<MyIndexBean.WalletBean.LBean> listener;
        int width;

        public MyIndexWalletAdapter(Context context, List<MyIndexBean.WalletBean.LBean> list, ItemClickListener<MyIndexBean.WalletBean.LBean> listener, int width) {
            this.context = context;
            this.list = list;
            this.listener = listener;
            this.width = width;
        }

        @Override
        public int getItemViewType(int position) {
            // Every type uses the same layout, so the type only splits RecyclerView's reuse pools.
            return list.get(position).getViewType();
        }

        @NonNull
        @Override
        public MyIndexWalletVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.main_cell_my_index_wallet, parent, false);
            return new MyIndexWalletVH(itemView, width);
        }

        @Override
        public void onBindViewHolder(@NonNull MyIndexWalletVH holder, int position) {
            MyIndexBean.WalletBean.LBean lBean = list.get(position);
            Glide.with(context).load(lBean.getIcon()).into(holder.ivIcon);
            holder.tvValue.setText(lBean.getContent());
            holder.tvUnit.setText(lBean.getUnit());
            holder.tvName.setText(lBean.getT());
            // A positive order shows the marker; zero or a negative value hides it. Both cases are
            // set explicitly because cells are reused.
            if(lBean.getOrder()>0){
                holder.ivNew.setVisibility(VISIBLE);
            }else{
                holder.ivNew.setVisibility(GONE);
            }
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The second argument is always 0 here, whichever entry was tapped.
                    listener.itemClick(lBean, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    static class MyIndexWalletVH extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private ImageView ivNew;
        private TextView tvValue;
        public TextView tvUnit;
        public TextView tvName;

        public MyIndexWalletVH(@NonNull View itemView, int width) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_my_index_wallet_icon);
            ivNew = itemView.findViewById(R.id.iv_my_index_wallet_new);
            tvValue = itemView.findViewById(R.id.tv_my_index_wallet_value);
            tvUnit = itemView.findViewById(R.id.tv_my_index_wallet_unit);
            tvName = itemView.findViewById(R.id.tv_my_index_wallet_name);
            // The cast holds because the cell was inflated with the RecyclerView as parent;
            // setting the width keeps every cell at a third of the usable row.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
        }

    }

}
