/*
 * Shows a grid of shortcut tiles, each built from one string map holding a name, an icon URL, a
 * code and, for one code, a url. onCreateViewHolder inflates one tile layout, and onBindViewHolder
 * passes the position to the holder, which fills in the title and icon and installs the click
 * handler. A tap logs a tracking event and then calls one of three navigation methods on the
 * hosting CkzqMainActivity, chosen by the code, so the context passed in must be that activity.
 */
package com.melrenia.wellevio.business.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.List;
import java.util.Map;

public class CkzqActionAdapter extends RecyclerView.Adapter {
    /**
     * Rows are read by position on every bind, so changes to this list show only after the adapter
     * is notified.
     */
    private List<Map<String,String>> listData;
    private LayoutInflater mInflater;
    private  Context context;
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


    /**
     * 自定义的接口，用以获取点击事件后Item的View和Position
     */
    public interface CallBack {
        void callBackView(View view, int position);
    }

    public CkzqActionAdapter(Context context, List<Map<String,String>> mList) {
        this.mInflater = LayoutInflater.from(context);
        this.listData = mList;
        this.context = context;
    }


    private class ActionHolder extends RecyclerView.ViewHolder  {
        private RelativeLayout itemLayout;
        private TextView tvTitle;
        private ImageView ivImage;

        private ActionHolder(View itemView){
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemLayout);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
        }

        /**
         * Looks up the map again on every bind, and the click listener captures that map, so a
         * recycled tile always acts on the item it was last bound to.
         */
        private void bindView(int position) {
            Map<String, String> itemMap = listData.get(position);
            this.tvTitle.setText(itemMap.get("name"));
            Picasso.with(context).load(itemMap.get("icon")).into(ivImage);
            this.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The code entry must be present, since equals is called on it; a code other
                    // than the three matched here makes the tap do nothing, and only CKFWS passes
                    // the item's url on.
                    if(itemMap.get("code").equals("CKCY")){
                        CheEventTracker.onEvent("CH168_CKZQSY_JGQ_CKCY_C");
                        ((CkzqMainActivity)context).goCKCY();
                    }
                    else if(itemMap.get("code").equals("CKQG")){
                        CheEventTracker.onEvent("CH168_CKZQSY_JGQ_CKQG_C");
                        ((CkzqMainActivity)context).goCKQG();
                    }
                    else if(itemMap.get("code").equals("CKFWS")){
                        CheEventTracker.onEvent("CH168_CKZQSY_JGQ_FWS_C");
                        ((CkzqMainActivity)context).goCKFWS(itemMap.get("url"));
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;



            //初始化主界面小组件布局
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ckzq_main_index_action_item, viewGroup, false);

    return new ActionHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Every holder this adapter creates is an ActionHolder, so the cast holds.
        if(viewHolder != null){
            ((ActionHolder)viewHolder).bindView(position);
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it shifts when rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
