/*
 * Shows a fixed list of six cancellation reasons and returns the tapped one to the caller. Each
 * entry is a map given to V40SimpleListAdapter. A tap puts that entry's name into the "reason"
 * extra, sets RESULT_OK and finishes. Leaving by back keeps the RESULT_CANCELED set in onCreate.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40SimpleListAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderInfoBuyCancelBuyReasonActivity extends V40ObvaVo168Activity {

    private ListView list1;
    private Intent intent;

    /**
     * Each map holds the display "name" and a "show" value of "0"; the list order is the row order
     * the adapter shows.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);

        intent = getIntent();
        // With no tap, the caller receives RESULT_CANCELED and keeps its current reason.
        setResult(Activity.RESULT_CANCELED, intent);

        showTitle("取消交易的理由");
        showBackButton();

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        Map<String, String> map = new HashMap<String, String>();
        map.put("name", "不想买了");
        map.put("show", "0");
        dataList.add(map);

        map = new HashMap<String, String>();
        map.put("name", "无法及时到店提车");
        map.put("show", "0");
        dataList.add(map);

        map = new HashMap<String, String>();
        map.put("name", "卖家车源已不在");
        map.put("show", "0");
        dataList.add(map);

        map = new HashMap<String, String>();
        map.put("name", "车源颜色、配置、随车工具与合同不符");
        map.put("show", "0");
        dataList.add(map);

        map = new HashMap<String, String>();
        map.put("name", "卖家未按合同规定日期发货");
        map.put("show", "0");
        dataList.add(map);

        map = new HashMap<String, String>();
        map.put("name", "其他理由");
        map.put("show", "0");
        dataList.add(map);

        V40SimpleListAdapter adapter = new V40SimpleListAdapter(this, dataList);

        list1.setAdapter(adapter);

        list1.setOnItemClickListener(new MyOrderInfoRejectSellReasonOnItemClickListener());
    }

    class MyOrderInfoRejectSellReasonOnItemClickListener implements
            OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position,
                                long id) {
            // The clicked position indexes dataList directly, so the sixth row returns the last
            // entry's name; this text is what the cancel screen sends as the reason.
            intent.putExtra("reason", dataList.get(position).get("name"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }
}
