/*
 * Binds today's task entries to rows of a RecyclerView list. Each row gets a Glide-loaded icon, a
 * title and a count, plus a click handler on ll_today1. A click logs the task's event name and
 * then takes one of three paths: show a dialog built from showTip and stop, open url, or, failing
 * that, open router.
 */
package com.melrenia.wellevio.business.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.business.main.model.TodayTasksBean;
import com.melrenia.wellevio.utils.OpenVipDialogUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.List;

public class V570TodayTaskAdapter extends BaseAdapter<TodayTasksBean.Task1Bean> {
    private Context context;

    public V570TodayTaskAdapter(Context context, List<TodayTasksBean.Task1Bean> datas) {
        super(context, R.layout.ch168_item_resale_home_today_renwu, datas);
        this.context = context;

    }

    @Override
    protected void convert(ViewHolder holder, final TodayTasksBean.Task1Bean task1) {

        ImageView iv1 = holder.getView(R.id.iv1);

        Glide.with(context).load(task1.getIcon()).into(iv1);
        holder.setText(R.id.tv_content1, task1.getTitle());
        holder.setText(R.id.tv_num1, task1.getCount());
        RoundLinearLayout rl1 = (RoundLinearLayout) holder.getView(R.id.ll_today1);
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click logs an event, whichever path follows, using the task's log_point as
                // the event name.
                CheEventTracker.onEvent(task1.getLog_point());

                // A non-null showTip takes precedence, and the return skips navigation completely.
                if (task1.getShowTip() != null) {

                    OpenVipDialogUtils.openDialog(context, task1.getShowTip());

                    return;
                }

                // url is preferred over router; when both are empty, the click only logs the
                // event.
                if (!TextUtils.isEmpty(task1.getUrl())) {
                    Router.start(context, task1.getUrl());

                } else if (!TextUtils.isEmpty(task1.getRouter())) {
                    Router.start(context, task1.getRouter());
                }

            }
        });

    }
}
