/*
 * Shows a right-side drawer that loads the cities of one province for a given bank id and lists
 * them. Tapping a row passes the city id to a registered listener. onCreate finds the views, shows
 * the progress bar and starts loadData. The success callback turns each element of the "l" array
 * into a row map, then installs the adapter and the row click handler. hitLoading hides the
 * progress bar. The listener must be set through setmOnItemistener before a row is tapped, because
 * the click handler calls it without a check.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.DrawerPopupView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.V40SimpleListAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RightCityDrawerPopupView extends DrawerPopupView {
    private Context mContext;
    private ListView list1;
    private ProgressBar progressBar;
    private OnItemistener mOnItemistener;
    private List<Map<String, String>> dataList;
    private String bank_id ="";
    private String province_id ="";

    public RightCityDrawerPopupView(Context context,String bank_id,String province_id) {
        super(context);
        mContext = context;
        this.bank_id = bank_id;
        this.province_id = province_id;
    }

    /**
     * Returns this, so the listener can be chained right after construction.
     */
    public RightCityDrawerPopupView setmOnItemistener(OnItemistener mOnItemistener) {
        this.mOnItemistener = mOnItemistener;
        return this;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        dataList = new ArrayList<>();
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
        // The request is made once for each onCreate, with the ids given to the constructor.
        loadData();
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
            // Relies on each row view's tag holding the row map built in loadData.
            Map<String, String> map = (Map<String, String>) v.getTag();
            // Only rows tagged "list" reach the listener, and loadData gives that tag to every row
            // it builds.
            if (map.get("tag").equals("list")) {
                mOnItemistener.onClick(map.get("id"));
            }
        }
    }


    public interface OnItemistener {
        public void onClick(String id);
    }


    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "GetCityListByProvinceId");
        params.put("bank_id", bank_id);
        params.put("province_id", province_id);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(mContext) {
            @Override
            public void success(String response) {
                // Cleared first so that a repeated response replaces the rows instead of appending
                // to them.
                dataList.clear();
                try {
                    JSONObject j = new JSONObject(response);
                    // A missing or non-array "l" throws here and is caught below, so no adapter or
                    // click handler is installed.
                    JSONArray arr = j.getJSONArray("l");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jo = arr.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tag", "list");
                        // optString yields an empty string for a missing id or name, so such rows
                        // still appear.
                        map.put("id", jo.optString("id"));
                        map.put("name", jo.optString("name"));
                        map.put("show", "0");
                        dataList.add(map);
                    }
                    V40SimpleListAdapter adapter = new V40SimpleListAdapter(mContext, dataList);
                    list1.setAdapter(adapter);
                    list1.setOnItemClickListener(new RightCityDrawerPopupView.List1OnItemClickListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // The only visible reaction to the request finishing. onFailure leaves the list as
                // it is.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable error, int errorCode, String msg) {
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.right_city_drawer;
    }
}
