/*
 * Shows a list of maps as title-and-image tiles, reading the "name" and "leadPic" keys. A tap logs
 * a tracking event and hands the whole map to the host's goCKCY. The context must therefore be a
 * CkzqMainActivity, which the tap handler casts to. The adapter keeps the list reference it was
 * given, so the item count always follows that list's current size. Item ids are simply positions.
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

public class CkzqCommonPsAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * The list is held as passed in, not copied.
     */
    private List<Map<String, String>> listData;
    private LayoutInflater mInflater;
    private CallBack mCallBack;

    public CkzqCommonPsAdapter(Context context, List<Map<String, String>> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated from the parent's context, not from mInflater.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ckzq_main_index_comonps, parent, false);
        return new ActionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates ActionHolder, so the cast holds for every bound
        // row.
        if (holder != null) {
            ((ActionHolder) holder).bindView(position);
        }
    }

    public int getItemCount() {
        // An empty list shows no tiles.
        return listData.size();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    private class ActionHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView tvTitle;
        private ImageView ivImage;

        private ActionHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemLayout);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
        }

        private void bindView(int position) {
            // Values are cast to String when read, so "name" and "leadPic" should hold strings.
            final Map itemMap = listData.get(position);
            tvTitle.setText((String) itemMap.get("name"));
            // The image comes from the "leadPic" URL through Picasso.
            Picasso.with(context).load((String) itemMap.get("leadPic")).into(ivImage);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheEventTracker.onEvent("CH168_CKZQSY_CYCX_C");
                    ((CkzqMainActivity) context).goCKCY(itemMap);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    public interface CallBack {
        void callBackView(View view, int position);
    }
}
