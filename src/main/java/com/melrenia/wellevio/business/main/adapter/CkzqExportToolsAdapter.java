/*
 * Shows tool entries from a list of maps as title-and-image tiles, loading images with Glide. A
 * tap first logs a tracking event chosen by the item's "code" value. Only WMCXK, WMWD and WMBJD
 * have events. It then opens the item's "url" through Router, whatever the code is. The adapter
 * keeps the list it was given, so the item count follows that list's size.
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

import com.bumptech.glide.Glide;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.List;
import java.util.Map;

public class CkzqExportToolsAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The list is held as passed in, not copied; each map should provide "name", "leadPic", "code"
     * and "url".
     */
    private List<Map<String, String>> listData;
    private CallBack mCallBack;

    public CkzqExportToolsAdapter(Context context, List<Map<String, String>> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated from the parent's context, not from mInflater.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ckzq_main_index_action2_item, parent, false);
        return new ActionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ActionHolder instances are created, so the cast matches every bound row.
        if (holder != null) {
            ((ActionHolder) holder).bindView(position);
        }
    }

    public int getItemCount() {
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
            final Map itemMap = listData.get(position);
            tvTitle.setText((String) itemMap.get("name"));
            Glide.with(context).load((String) itemMap.get("leadPic")).into(ivImage);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The code value is compared by calling equals on it; a code outside the three
                    // listed logs nothing but still navigates.
                    if (((String) itemMap.get("code")).equals("WMCXK")) {
                        CheEventTracker.onEvent("CH168_CKZQSY_WMCXK_C");
                    } else if (((String) itemMap.get("code")).equals("WMWD")) {
                        CheEventTracker.onEvent("CH168_CKZQSY_WMWD_C");
                    } else if (((String) itemMap.get("code")).equals("WMBJD")) {
                        CheEventTracker.onEvent("CH168_CKZQSY_WMBJD_C");
                    }
                    // Navigation runs for every tap, after any tracking event.
                    Router.start(context, (String) itemMap.get("url"));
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
