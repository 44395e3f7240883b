/*
 * Lists the import types stored in global, one row each, and returns the tapped type's key and
 * name to FindCarPublishPickMidCustomActivity. Each global entry's "k" and "v" are renamed to
 * "mode" and "name" for V40SimpleListAdapter. A tap writes these into the launch intent and closes
 * the screen with RESULT_OK.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40SimpleListAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义车型选择进口类型
 */
public class FindCarPublishPickMidCustomSelectModeActivity extends V40ObvaVo168Activity {

    private List<Map<String, String>> modeArr;
    private Intent intent;
    private ListView list1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        modeArr = global.getAddFindModeArr();

        intent = getIntent();
        // An empty "mode" is set before marking the result cancelled, so backing out returns an
        // empty mode.
        intent.putExtra("mode", "");
        setResult(RESULT_CANCELED, intent);

        showTitle("选择进口类型");
        showBackButton();

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

        for (int i = 0; i < modeArr.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("mode", modeArr.get(i).get("k"));
            map.put("name", modeArr.get(i).get("v"));
            // Every row gets "show" set to "0".
            map.put("show", "0");
            dataList.add(map);
        }

        V40SimpleListAdapter adapter = new V40SimpleListAdapter(this, dataList);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new List1OnItemClickListener());
    }

    class List1OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        @SuppressWarnings("unchecked")
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Reads the tapped row's tag as the row map, expected to be the one built in onCreate,
            // and returns its mode and name.
            Map<String, String> tag = (Map<String, String>) v.getTag();
            intent.putExtra("mode", tag.get("mode"));
            intent.putExtra("modename", tag.get("name"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
