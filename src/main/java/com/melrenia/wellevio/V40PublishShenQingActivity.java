/*
 * Lets the user pick a reason for a listing application and submits it to the server. onCreate
 * takes a JSON array of reason strings and the car ID from the intent. initView turns them into
 * list rows: one header row, one row per reason and one trailing button row. Tapping a reason row
 * stores its text in reason and rebuilds the list. toShenQing posts the chosen reason for the car
 * and, on success, returns RESULT_OK to the caller.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40PublishShenQingAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class V40PublishShenQingActivity extends V40ObvaVo168Activity {
    public String reason = "";
    public String reason2 = "";
    private List<Map<String, String>> dataList;
    private ListView list1;
    private Intent intent;
    private String carID;
    private String arr;
    private String[] sArr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_publish_shenqing);
        intent = getIntent();
        // Defaults the result to cancelled; only a successful post in toShenQing changes it.
        setResult(RESULT_CANCELED, intent);
        arr = getIntent().getExtras().getString("arr");
        carID = getIntent().getExtras().getString("carID");
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        Button closeButton = (Button) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    /**
     * Rebuilds dataList and a fresh adapter on every call. Each row is a map whose "tag" is
     * header, common or btn, with the row text under "content". If arr is not a valid JSON array,
     * the exception is only printed and the list keeps its previous adapter, or has none on the
     * first call.
     */
    private void initView() {
        JSONArray json;
        try {
            json = new JSONArray(arr);
            dataList = new ArrayList<Map<String, String>>();
            Map<String, String> map = new HashMap<String, String>();
            map.put("tag", "header");
            dataList.add(map);
            for (int i = 0; i < json.length(); i++) {
                map = new HashMap<String, String>();
                map.put("tag", "common");
                map.put("content", json.getString(i));
                dataList.add(map);
            }
            map = new HashMap<String, String>();
            map.put("content", reason2);
            map.put("tag", "btn");
            dataList.add(map);

            V40PublishShenQingAdapter adapter = new V40PublishShenQingAdapter(this, dataList);
            list1.setAdapter(adapter);
            list1.setOnItemClickListener(new List1OnItemClickListener());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
            // The handler expects the row view's tag to be its data map. Only rows tagged common
            // change the selection; taps on header and btn rows are ignored.
            Map<String, String> map = (Map<String, String>) view.getTag();
            String tag = map.get("tag");
            if (tag.equals("common")) {
                reason = map.get("content");
                initView();
            }
        }
    }

    public void back() {
        finish();
    }

    public void toShuoMing() {
        // Opens the explanation page in V40WebActivity, passing its title and page address as
        // extras.
        Intent intent = new Intent(this, V40WebActivity.class);
        intent.putExtra("title", "优选车源申请说明");
        intent.putExtra("url", "https://www.carsource.example/m/v30html/optimize_cars_info.html");
        startActivity(intent);
    }

    public void toShenQing() {
        // At least one of reason and reason2 must be non-empty. When both are set, they are joined
        // with a comma, e.g. "a" and "b" give "a,b"; otherwise the non-empty one is sent alone.
        if (reason.equals("") && reason2.equals("")) {
            showDialog("请选择申请理由");
        } else {
            showProgressLoading("正在申请...");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("c", "publish");
            params.put("m", "pubInfoYxDo");
            params.put("infoId", carID);
            if (reason2.equals("")) {
                params.put("reason", reason);
            } else if (reason.equals("")) {
                params.put("reason", reason2);
            } else {
                params.put("reason", reason + "," + reason2);
            }

            // The request carries c=publish, m=pubInfoYxDo and infoId. Success sets RESULT_OK on
            // the launching intent before finishing. Failure hides the progress indicator and
            // shows a toast while the screen stays open.
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

                @Override
                public void success(String t) {
                    setResult(RESULT_OK, intent);
                    showToast("申请成功!");
                    finish();
                }

                @Override
                public void hitLoading() {
                    disProgressLoading();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    disProgressLoading();
                    showToast("网络连接失败");
                }
            });
        }

    }

}
