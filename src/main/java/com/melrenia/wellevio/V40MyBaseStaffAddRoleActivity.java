/*
 * Lets the user pick an employee role and returns its role_id and role_name to the caller. It
 * calls the same "myEmployeePost" server method as the post picker but reads the "role" array of
 * objects under "l". Each object becomes a "staffRole" row with a footer row added last, shown
 * through the post adapter. A tap writes the row's name and id into the launching intent with
 * RESULT_OK and closes. If the user backs out, the RESULT_CANCELED set in onCreate stands.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40MyBaseStaffAddPostAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40MyBaseStaffAddRoleActivity extends V40ObvaVo168Activity {


    private ListView list1;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list_refresh);
        intent = getIntent();
        // The launching intent is reused as the result intent, cancelled until a row is tapped.
        setResult(RESULT_CANCELED, intent);
        showTitle("选择权限");
        showBackButton();

        BaseRefreshLayout mSwipeLayout = findViewById(R.id.swipeLayout);
        mSwipeLayout.setEnabled(false);

        showLoadingDialog();
        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);
        initView();

    }


    private void initView(){
        Map<String,Object> params = new HashMap<>();
        params.put("c","my");
        params.put("m","myEmployeePost");
        NetWorkUtils.post("",params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject info = jsonObject.getJSONObject("l");
                    JSONArray jsonArray = info.getJSONArray("role");

                    List<Map<String, String>> data = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, String> map = new HashMap<>();
                        map.put("c", "staffRole");
                        // optString yields an empty string for a missing key. So
                        // {"role_id":"3","role_name":"X"} gives c=staffRole, role_id=3, t=X, and a
                        // missing role_name gives t="".
                        map.put("role_id", jsonArray.getJSONObject(i).optString("role_id"));
                        map.put("t", jsonArray.getJSONObject(i).optString("role_name"));
                        data.add(map);
                    }

                    // Unlike the post picker, only a footer is appended: there is no separator and
                    // no custom entry.
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("c", "footer");
                    data.add(map2);


                    V40MyBaseStaffAddPostAdapter adapter = new V40MyBaseStaffAddPostAdapter(V40MyBaseStaffAddRoleActivity.this, data);
                    list1.setAdapter(adapter);
                    list1.setOnItemClickListener(new List1OnItemClickListener());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable arg0, int i, String s) {
                super.onFailure(arg0, i, s);
                hideLoadingDialog();
                showToast("网络连接失败");
            }

        });
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every tap returns a result and closes, reading role_name from "t" and the id from
            // "role_id" in the row map held in the view's tag.
            Map<String, String> map = (HashMap<String, String>) view.getTag();

            intent.putExtra("role_name", map.get("t"));
            intent.putExtra("role_id", map.get("role_id"));
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
