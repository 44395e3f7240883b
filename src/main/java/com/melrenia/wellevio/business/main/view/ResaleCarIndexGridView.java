/*
 * Shows a four-column grid of CarIndexCarShow2 entries and routes each tap by the entry's code
 * string. The constructor inflates the layout into this FrameLayout and sets up the RecyclerView.
 * bind must then supply the list, which both feeds ResaleHomeItemXcAdapter and is indexed by the
 * click listener. Navigation and activity starts go through the host FragmentActivity held in
 * context.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceActivity;
import com.wellevio.mcgj.android.sdk.old.commonlib.utils.DensityUtils;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.resalemain.ResaleHomeItemXcAdapter;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.business.main.model.CarIndexCarShow2;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;

public class ResaleCarIndexGridView extends FrameLayout {

    private ArrayList<CarIndexCarShow2> list;

    /**
     * Set only when the constructing Context is a FragmentActivity; otherwise it stays null.
     */
    private FragmentActivity context;

    private RecyclerView recyclerView;

    public ResaleCarIndexGridView(Context context) {
        super(context);
        if(context instanceof FragmentActivity) this.context = (FragmentActivity) context;
        init();
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.car_index_items_caritems3, this);
        recyclerView = v.findViewById(R.id.recyclerView);
        // Fixes the grid's width at 100dp by changing the inflated view's layout params in place.
        recyclerView.getLayoutParams().width = DensityUtils.dip2px(getContext(), 100);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    /**
     * Each call replaces the adapter and the listener. The tapped position indexes the list passed
     * here, which is the same list the adapter shows.
     */
    public void bind(ArrayList<CarIndexCarShow2> list) {
        this.list = list;
        ResaleHomeItemXcAdapter adapter = new ResaleHomeItemXcAdapter(list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Codes other than the four below are ignored.
                CarIndexCarShow2 item = list.get(position);

                //車源获取
                if ("cyhq".equals(item.getC())) {
                    CheEventTracker.onEvent("CH168_SY_LS_HYSC_CYHQ");
                    // Only a ResaleMainActivity host reacts; other hosts record the event and
                    // nothing else.
                    if (context instanceof ResaleMainActivity) {
                        ((ResaleMainActivity) context).selectCar();
                    }
                } else if ("rsc".equals(item.getC())) {
                    // The "rsc" and "xcsc" codes act the same way: one event, navigation to the
                    // item's router value, and "show" set to "1" in the INDEXRSC preferences.
                    CheEventTracker.onEvent("CH168_LS_SY_ESC_C");
                    Router.start(context, item.getRouter());
                    SPUtils.getInstance("INDEXRSC").put("show", "1");
                } else if ("xcsc".equals(item.getC())) {
                    CheEventTracker.onEvent("CH168_LS_SY_ESC_C");
                    Router.start(context, item.getRouter());
                    SPUtils.getInstance("INDEXRSC").put("show", "1");
                } else if ("wlfw".equals(item.getC())) {
                    CheEventTracker.onEvent("CH168_SY_LS_HYSC_WLFW");
                    Intent intent = new Intent(context, LogisticsForCheckPriceActivity.class);
                    // The logistics screen is always opened with type 0.
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
            }
        });
    }
}
