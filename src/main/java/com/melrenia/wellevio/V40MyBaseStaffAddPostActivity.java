/*
 * Lets the user pick an employee post and returns it to the caller under the "content" extra.
 * initView requests the post list and turns the "post" string array under "l" into row maps, where
 * "c" is the row type and "t" is the text. It then appends a separator, a custom entry and a
 * footer. A tap either returns the listed text at once or opens V40CustomActivity for free text,
 * whose "content" is forwarded the same way. Results are written into the launching intent, which
 * onCreate first marks RESULT_CANCELED.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.melrenia.wellevio.adapter.V40MyBaseStaffAddPostAdapter;
import com.melrenia.wellevio.common.AppBarStateChangeListener;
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

public class V40MyBaseStaffAddPostActivity extends V40ObvaVo168Activity {


    private ListView list1;

    private Intent intent;
    private Toolbar toolbar;

    private AppBarLayout appBarLayout;
    private TextView ctitle;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list_refresh);
        intent = getIntent();
        // Setting a cancelled result up front means leaving with back reports RESULT_CANCELED. The
        // same intent object later carries "content" with RESULT_OK.
        setResult(RESULT_CANCELED, intent);
        showTitle("选择职位");
        showBackButton();

        BaseRefreshLayout mSwipeLayout = findViewById(R.id.swipeLayout);
        // Pull-to-refresh is disabled because the list is loaded once, in initView.
        mSwipeLayout.setEnabled(false);

        showLoadingDialog();
        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);
        // initView is called after list1 is assigned, since the success callback sets the adapter
        // on it.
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
                    JSONArray jsonArray = info.getJSONArray("post");

                    // Example: a "post" array of ["A","B"] gives five rows: staffpost A, staffpost
                    // B, sep, the custom entry with c "2", and footer.
                    List<Map<String, String>> data = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, String> map = new HashMap<>();
                        map.put("c", "staffpost");
                        String str = jsonArray.getString(i);
                        map.put("t", str);
                        data.add(map);
                    }
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("c", "sep");
                    data.add(map1);
                    Map<String, String> map3 = new HashMap<>();
                    map3.put("c", "2");
                    map3.put("t", "自定义");
                    data.add(map3);



                    Map<String, String> map2 = new HashMap<>();
                    map2.put("c", "footer");
                    data.add(map2);


                    V40MyBaseStaffAddPostAdapter adapter = new V40MyBaseStaffAddPostAdapter(V40MyBaseStaffAddPostActivity.this, data);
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

    /**
     * Sets up a collapsing header whose small title shows the text only when the app bar is fully
     * collapsed, and is blank when expanded or in between.
     */
    private void initHeader() {
        toolbar = findViewById(R.id.toolbar);
        appBarLayout =findViewById(R.id.appBarLayout);
        setSupportActionBar(toolbar);
        ctitle = findViewById(R.id.ctitle);
        title = findViewById(R.id.title);
        ctitle.setText("选择职位");

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                appBarLayout.getTotalScrollRange();
                if (state == State.EXPANDED) {
                    title.setText("");
                } else if (state == State.COLLAPSED) {
                    title.setText("选择职位");
                } else {
                    title.setText("");
                }
            }
        });
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row data comes from the clicked view's tag, so each row view must carry its map
            // as the tag. A "c" of "2" marks the custom entry.
            Map<String, String> map = (HashMap<String, String>) view.getTag();
            String c = map.get("c");
            if(c.equals("2")){
                Intent cintent = new Intent(V40MyBaseStaffAddPostActivity.this,V40CustomActivity.class);
                cintent.putExtra("title", "选择职位");
                cintent.putExtra("hint", "请输入自定义职位");
                // Request code 1 is the only code onActivityResult checks.
                startActivityForResult(cintent, 1);
            }else{
                intent.putExtra("content", map.get("t"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    /**
     * Custom text is forwarded under the same "content" key and RESULT_OK, so the caller cannot
     * tell a typed post from a listed one. A cancelled custom screen leaves this picker open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if(requestCode == 1){
                intent.putExtra("content", data.getExtras().getString("content"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
