/*
 * Shows a list of interior colours for the user to pick one, and returns the choice to the calling
 * screen through the launch intent. The colours come in as a JSON string extra, which is flattened
 * into rows for SimpleListWithCustom2Adapter. A tap either returns that row's tag at once or opens
 * CustomActivity for free text. The result from that screen comes back through onActivityResult.
 * Both paths end in toNext, which also passes the incoming "color" extra back unchanged.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.SimpleListWithCustom2Adapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内饰选择颜色
 */
public class FindCarPublishPickInsideColorActivity extends V40ObvaVo168Activity {

    /**
     * List that shows the flattened colour rows; its divider is hidden in onCreate.
     */
    private ListView list1;
    /**
     * Colour value received from the caller and handed back untouched in the result, so the caller
     * keeps it alongside the interior colour.
     */
    private String color;
    /**
     * Raw JSON text from the caller: an array of arrays of objects, each with a code "c" and a
     * text "t".
     */
    private String insideColorJson;
    /**
     * Launch intent, reused as the result intent so the extras go back to the caller.
     */
    private Intent intent;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        intent = getIntent();
        // Sets the result to cancelled up front, so backing out without a choice reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);

        color = getIntent().getExtras().getString("color");
        insideColorJson = getIntent().getExtras().getString("insideColorJson");

        showTitle("选择内饰颜色");
        showBackButton();

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        try {
            // Flattens the nested arrays in order. For example
            // [[{"c":"0","t":"A"},{"c":"1","t":"B"}]] yields rows {c:0,t:A}, {c:sep}, {c:1,t:B},
            // then {c:footer}.
            JSONArray insideColorList = new JSONArray(insideColorJson);
            JSONArray insideColorList2;
            JSONObject insideColorList3;

            List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

            for (int i = 0; i < insideColorList.length(); i++) {
                insideColorList2 = insideColorList.getJSONArray(i);

                for (int j = 0; j < insideColorList2.length(); j++) {
                    insideColorList3 = insideColorList2.getJSONObject(j);

                    // An entry whose code is "1" gets an extra separator row ahead of it. Every
                    // other entry is added as a plain row.
                    if (insideColorList3.getString("c").equals("1")) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("c", "sep");
                        dataList.add(map);
                        map = new HashMap<String, String>();
                        map.put("c", insideColorList3.getString("c"));
                        map.put("t", insideColorList3.getString("t"));
                        dataList.add(map);
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("c", insideColorList3.getString("c"));
                        map.put("t", insideColorList3.getString("t"));
                        dataList.add(map);
                    }
                }
            }

            // A footer row always goes last, even when the input array is empty.
            Map<String, String> map = new HashMap<String, String>();
            map.put("c", "footer");
            dataList.add(map);

            SimpleListWithCustom2Adapter adapter = new SimpleListWithCustom2Adapter(this, dataList);
            list1.setAdapter(adapter);
            list1.setOnItemClickListener(new List1OnItemClickListener());
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the list is left without an adapter.
            e.printStackTrace();
        }
    }

    /**
     * Puts both colours into the launch intent, marks the result OK and closes the screen.
     */
    private void toNext(String insideColor) {
        intent.putExtra("color", color);
        intent.putExtra("insideColor", insideColor);
        setResult(RESULT_OK, intent);
        finish();
    }

    class List1OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int index, long i) {
            // Works on the tag the adapter put on the tapped row view, not on the row's position.
            String tag = (String) v.getTag();
            // A tag of "1" asks for a custom colour: CustomActivity is opened with request code 1,
            // a title, a hint and a count of 15.
            if (tag.equals("1")) {
                Intent intent = new Intent(FindCarPublishPickInsideColorActivity.this, CustomActivity.class);
                intent.putExtra("title", "内饰颜色");
                intent.putExtra("hint", "请输入自定义内饰颜色");
                intent.putExtra("count", 15);
                startActivityForResult(intent, 1);
            } else {
                // Any other tag is returned as the interior colour as it stands.
                toNext(tag);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the picker stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The typed text comes back in the "content" extra and is returned as the
                    // interior colour.
                    toNext(data.getExtras().getString("content"));
                    break;
            }
        }
    }
}
