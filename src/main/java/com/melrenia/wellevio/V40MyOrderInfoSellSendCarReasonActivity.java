/*
 * Shows a fixed list of two handover options and returns the tapped option's "name" to the caller
 * as the "reason" extra, with RESULT_OK. The result starts as RESULT_CANCELED, so closing through
 * either finish control leaves it cancelled. onCreate adds the rows to dataList before creating
 * the adapter, and the click listener reads the tapped row back from the same list by position.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melrenia.wellevio.adapter.V40CommonFilterOneAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V40MyOrderInfoSellSendCarReasonActivity extends V40ObvaVo168Activity {

    private TextView title;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private TextView ctitle;

    private ListView list1;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_common_filter_one);

        intent = getIntent();
        // The result is cancelled by default; only a row tap replaces it with RESULT_OK.
        setResult(RESULT_CANCELED, intent);

        showTitle("交车方式");

        TextView layoutTitleFinish = (TextView) findViewById(R.id.layout_title_finish);
        layoutTitleFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                V40MyOrderInfoSellSendCarReasonActivity.this.finish();
            }
        });

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        RelativeLayout layoutFinish = (RelativeLayout) findViewById(R.id.layout_finish);
        layoutFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                V40MyOrderInfoSellSendCarReasonActivity.this.finish();
            }
        });

        // The order of these adds fixes the positions the click listener maps back: position 0
        // returns 已发车 and position 1 returns 买家已提车.
        Map<String, String> map = new HashMap<String, String>();
        map.put("tag", "reason");
        map.put("name", "已发车");
        map.put("show", "0");
        dataList.add(map);

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("tag", "reason");
        map1.put("name", "买家已提车");
        map1.put("show", "0");
        dataList.add(map1);

        V40CommonFilterOneAdapter adapter = new V40CommonFilterOneAdapter(this, dataList, "");

        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new MyOrderInfoRejectSellReasonOnItemClickListener());

    }

    /**
     * This field initializer runs before onCreate, so the list already exists when the rows are
     * added there.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    class MyOrderInfoRejectSellReasonOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes dataList directly, so rows must stay in the order the adapter
            // was given.
            intent.putExtra("reason", dataList.get(position).get("name"));
            setResult(RESULT_OK, intent);
            V40MyOrderInfoSellSendCarReasonActivity.this.finish();

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, whether from a row tap or either close control, so this screen
        // always exits with its own animation pair.
        overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
    }

}
