/*
 * Lets the user pick a province and then a city for the bank given in the "bankId" extra, and
 * passes the branch chosen on the next screen back to the caller. initView posts
 * "GetProvincesList" and flattens the server's letter groups into dataList as "title" rows (the
 * letter) followed by "list" rows (provinces), shown through V40SimpleListAdapter, and the
 * SlideBar jumps to the matching title row. Tapping a province posts "GetCityListByProvinceId",
 * and a non-empty reply fills the right drawer's RecyclerView with cities and opens it. Picking a
 * city starts OpenAccountBranchBankListActivity with request code 1, and an OK result from it is
 * forwarded as this activity's result before it finishes.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melrenia.wellevio.adapter.V40SimpleListAdapter;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.OpenAccountProvinceBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.SlideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenAccountProvinceActivity extends V40ObvaVo168Activity {
    private Intent intent;
    private ListView list1;
    /**
     * Flat row list shared by the adapter, the SlideBar jump loop and the click listener; every
     * row has a "tag" of either "title" or "list".
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    private BaseRefreshLayout mBaseRefreshLayout;
    private DrawerLayout mDrawerLayout;
    private RecyclerView mRightRecyclerView;
    private TextView tv1, mTvRight;
    private TextView float_letter;
    private SlideBar mSlideBar;
    /**
     * Sent as "bank_id" with both server requests and passed on to the branch list screen.
     */
    private String bankId = "";

    //标记当前右侧菜单的选中的State
    private boolean isShowRightLayout = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_account_province);
        intent = getIntent();
        // The launching intent must carry an extras bundle. A missing "bankId" key leaves bankId
        // null, and that null is then put into the request parameters.
        bankId = intent.getExtras().getString("bankId");
        // The default result is a cancel; it is replaced only in onActivityResult once a branch
        // has been chosen.
        setResult(RESULT_CANCELED, intent);

        showTitle("选择地区");
        showBackButton();
        showLoadingDialog();

        mDrawerLayout = (DrawerLayout) this.findViewById(R.id.drawerlayout);
        mRightRecyclerView = (RecyclerView) this.findViewById(R.id.recycler_view_right);
        // mTvRight and tv1 below are bound to the same R.id.tv1 view; mTvRight later shows the
        // tapped province's name.
        mTvRight = (TextView) this.findViewById(R.id.tv1);

        // 侧滑锁定
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });

        float_letter = (TextView) this.findViewById(R.id.float_letter);
        mSlideBar = (SlideBar) this.findViewById(R.id.slideBar);

        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String s) {
                // The floating letter is shown while the bar is touched and hidden 100 ms after
                // release.
                float_letter.setText(s);
                if (isTouched) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    float_letter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);
                }

                //将选中的字母和城市列表中首字母相同的那个城市滚动到ListView可见区域的起始位置
                for (int i = 0; i < dataList.size(); i++) {
                    Map<String, String> city = dataList.get(i);
                    String letter = city.get("tag");
                    // Only "title" rows are matched, and the first whose letter equals the touched
                    // one is scrolled to the top. For example, with rows [title A, list, list,
                    // title H], touching "H" selects position 3. If no title matches, the list
                    // does not move.
                    if (letter.equals("title")) {
                        if (s.equals(city.get("content"))) {
                            list1.setSelection(i);
                            return;
                        }
                    }
                }
            }
        });

        // Hidden until the first successful response makes it visible in success.
        mSlideBar.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "GetProvincesList");
        params.put("bank_id", bankId);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String result) {
                mSlideBar.setVisibility(View.VISIBLE);
                // dataList is emptied before parsing, so the ListView's old rows are discarded
                // even if parsing then fails.
                dataList.clear();
                try {
                    JSONObject json = new JSONObject(result);
                    // Expected shape:
                    // {"l":{"list":[{"letter":..,"list":[{"id","name","letter"}]}]}}. A missing or
                    // non-object "l" makes getJSONObject throw into the catch.
                    JSONArray json2 = json.getJSONObject("l").optJSONArray("list");
                    for (int i = 0; i < json2.length(); i++) {
                        JSONObject itemJson = json2.getJSONObject(i);
                        // A group without an inner "list" array makes listJis null, and its
                        // length() call throws. The catch then empties the whole list.
                        JSONArray listJis = itemJson.optJSONArray("list");

                        Map<String, String> map = null;

                        map = new HashMap<String, String>();
                        map.put("tag", "title");
                        map.put("content", itemJson.optString("letter"));
                        map.put("show", "0");
                        dataList.add(map);

                        for (int j = 0; j < listJis.length(); j++) {
                            JSONObject listJson = listJis.getJSONObject(j);

                            map = new HashMap<String, String>();
                            map.put("tag", "list");
                            map.put("id", listJson.optString("id"));
                            map.put("name", listJson.optString("name"));
                            map.put("letter", listJson.optString("letter"));
                            map.put("show", "0");
                            dataList.add(map);
                        }
                    }

                    V40SimpleListAdapter adapter = new V40SimpleListAdapter(OpenAccountProvinceActivity.this, dataList);
                    list1.setAdapter(adapter);
                    // The item click listener is attached only after a successful parse, so
                    // province taps do nothing until data has loaded.
                    list1.setOnItemClickListener(new List1OnItemClickListener());
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a partial parse, dataList is emptied again and an empty adapter is
                    // bound, so the screen never shows half a list.
                    dataList.clear();
                    list1.setAdapter(new V40SimpleListAdapter(OpenAccountProvinceActivity.this, dataList));
                    showToast("数据加载失败");
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                showToast("网络连接失败");
                mBaseRefreshLayout.setRefreshing(false);

            }
        });
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // Relies on the adapter having stored each row's map as the row view's tag; the map's
            // "tag" then decides whether the row is clickable.
            final Map<String, String> map = (Map<String, String>) view.getTag();
            final String tag = map.get("tag");
            // Letter title rows are ignored; only province rows trigger the city request.
            if (tag.equals("list")) {
                // This progress indicator is dismissed by disProgressLoading in both hitLoading
                // and onFailure.
                showProgressLoading("");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("c", "my");
                params.put("m", "GetCityListByProvinceId");
                params.put("bank_id", bankId);
                params.put("province_id", map.get("id"));
                NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(OpenAccountProvinceActivity.this) {
                    @Override
                    public void success(String result) {
                        try {
                            OpenAccountProvinceBean temp = new Gson().fromJson(result, OpenAccountProvinceBean.class);
                            // Only a non-null, non-empty city list updates the header text and
                            // opens the drawer; an empty list leaves the drawer closed without any
                            // message.
                            if (temp.getL() != null && temp.getL().size() > 0) {
                                mTvRight.setText(map.get("name"));
                                setRightView(temp.getL());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void hitLoading() {
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(Throwable error, int statusCode, String content) {
                        disProgressLoading();
                    }
                });
            }
        }
    }

    /**
     * Replaces the right RecyclerView's adapter with one row per city, registers a drawer
     * open/close listener that maintains isShowRightLayout, and opens the right drawer.
     * LOCK_MODE_LOCKED_CLOSED only blocks swipe gestures, so the openDrawer call at the end still
     * opens it.
     */
    private void setRightView(final List<OpenAccountProvinceBean.LBean> mData) {
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRightRecyclerView.setAdapter(new BaseAdapter<OpenAccountProvinceBean.LBean>(this, R.layout.companycerification_item_right_layout2, mData) {
            @Override
            protected void convert(ViewHolder holder, final OpenAccountProvinceBean.LBean item) {
                TextView content = (TextView) holder.getView(R.id.content);
                content.setText(item.getName());
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The drawer is closed before the branch screen starts, so it is shut
                        // again if the user comes back without choosing.
                        mDrawerLayout.closeDrawer(Gravity.RIGHT);
                        Intent it = new Intent(OpenAccountProvinceActivity.this, OpenAccountBranchBankListActivity.class);
                        it.putExtra("city_id", item.getId());
                        it.putExtra("bank_id", bankId);
                        // Request code 1 is the only code that onActivityResult acts on.
                        startActivityForResult(it, 1);
                    }
                });
            }
        });

        //设置右侧侧滑菜单打开监听
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isShowRightLayout = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isShowRightLayout = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

        });
        //打开侧滑菜单
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other request code keeps this screen open so another city can be picked.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Intent intent = new Intent();
            // The branch screen's extras are copied unchanged into a new Intent, so the caller
            // receives exactly what that screen returned.
            intent.putExtras(data.getExtras());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
