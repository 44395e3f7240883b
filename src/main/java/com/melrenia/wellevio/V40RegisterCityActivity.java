/*
 * Lets the user pick a city and then a county, and returns the province, city and county ids plus
 * a county name. The "cityid" extra decides the mode: "0" means the cities of "provinceid" are
 * fetched into list1 (type 0); any other value means list1 is hidden and the county list is
 * requested right away (type 1). Counties are loaded through the presenter, while this activity
 * exposes cityId via getCityId and receives results in getCountyListSuccessfully and end. Tapping
 * a city in list1 updates cityId before the counties are requested. Tapping a county in list2
 * finishes with RESULT_OK.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40CommonFilterOneOtherAdapter;
import com.melrenia.wellevio.bean.RegisterCountyBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.RegisterCountyContact;
import com.melrenia.wellevio.mvp.presenter.RegisterCountyPresenterImpl;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40RegisterCityActivity extends V40ObvaVo168Activity implements RegisterCountyContact.IRegisterCountyView {
    private ListView list1;

    private ListView list2;

    private View countryLayout;

    private V40CommonFilterOneOtherAdapter adapter;

    /**
     * These keys name the result extras that are set when a county is chosen in list2.
     */
    public static final String PROVINCE_ID_PARAMS = "province_id_params";
    public static final String CITY_ID_PARAMS = "city_id_params";
    public static final String COUNTY_ID_PARAMS = "county_id_params";
    public static final String ADDRESS_NAME_PARAMS = "address_name_params";

    /**
     * Backing list of list2's adapter; it is changed in place and followed by
     * notifyDataSetChanged, because the adapter holds this same list object.
     */
    private List<RegisterCountyBean> listCounty = new ArrayList<>();

    private String provinceid;
    private String cityId;

    private RegisterCountyContact.IRegisterCountyPresenter iRegisterCountyPresenter;

    private int type = 0;//type为0的时候 点开市级别 type为1的时候 直接点开县级别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_city_and_country_layout);
        showBackButton();
        showTitle("选择城市");
        Intent intent = getIntent();
        cityId = intent.getStringExtra("cityid");
        // TextUtils.equals is null-safe, so a missing "cityid" extra is not equal to "0"; the
        // activity then runs as type 1 with a null cityId.
        if (TextUtils.equals(cityId, "0")) {
            provinceid = getIntent().getStringExtra("provinceid");
            type = 0;
        } else {
            type = 1;
        }
        // Stays cancelled unless a county is tapped in list2.
        setResult(RESULT_CANCELED);
        // The dialog is hidden by initView's callbacks or by end().
        showLoadingDialog();
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        countryLayout = findViewById(R.id.country_layout);
        list2 = (ListView) findViewById(R.id.list2);
        list2.setDividerHeight(0);
        // getView inflates the row layout itself and fills only itemContent with the county name,
        // reusing convertView when one is passed in.
        list2.setAdapter(new ArrayAdapter<RegisterCountyBean>(this, R.layout.v40_common_slide_list_items_44dp, listCounty) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                RegisterCountyBean countyBean = listCounty.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(V40RegisterCityActivity.this).inflate(R.layout.v40_common_slide_list_items_44dp, null);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.itemContent);
                textView.setText(countyBean.getCounty());
                return convertView;
            }
        });

        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RegisterCountyBean countyBean = listCounty.get(position);
                // Reuses the launching intent, so its original "provinceid"/"cityid" extras stay
                // next to the result keys; the province id comes from the county bean, while the
                // city id comes from the cityId field.
                Intent intent = getIntent();
                intent.putExtra(PROVINCE_ID_PARAMS, countyBean.getProvinceid());
                intent.putExtra(CITY_ID_PARAMS, cityId);
                intent.putExtra(COUNTY_ID_PARAMS, countyBean.getCountyid());
                intent.putExtra(ADDRESS_NAME_PARAMS, countyBean.getCounty2());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        iRegisterCountyPresenter = new RegisterCountyPresenterImpl(this);
        // In type 0 the presenter is not called until a city is tapped; in type 1 it is called at
        // once for the cityId taken from the extra.
        if (type == 0) {
            list1.setVisibility(View.VISIBLE);
            initView();
        } else if (type == 1) {
            list1.setVisibility(View.GONE);
            iRegisterCountyPresenter.handleCountyList();
        }
    }

    /**
     * Posts c=common, m=city with provinceid; each element of "l" becomes a row map with tag
     * "cityselect", name from "city", show "0", both ids, and cityName from "city2".
     */
    private void initView() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "common");
        params.put("m", "city");
        params.put("provinceid", provinceid);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String json) {
                try {
                    JSONObject json1 = new JSONObject(json);
                    // A missing key in any element throws JSONException, which drops the whole
                    // list, so list1 gets no adapter and no click listener.
                    JSONArray list = json1.getJSONArray("l");

                    List<Map<String, String>> dataset = new ArrayList<Map<String, String>>();

                    for (int i = 0; i < list.length(); i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        JSONObject m = (JSONObject) list.get(i);
                        map.put("tag", "cityselect");
                        map.put("name", m.getString("city"));
                        map.put("show", "0");
                        map.put("provinceid", m.getString("provinceid"));
                        map.put("cityid", m.getString("cityid"));
                        map.put("cityName", m.getString("city2"));
                        dataset.add(map);
                    }
                    adapter = new V40CommonFilterOneOtherAdapter(V40RegisterCityActivity.this, dataset, "");
                    // The click listener is attached only after the city data has arrived, so
                    // list1 has no rows to click before then.
                    list1.setOnItemClickListener(new V40RegisterCityActivity.List1OnItemClickListener());
                    list1.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据加载失败");
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int responseCode, String json) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    @Override
    public void end() {
        // Hides both the first loading dialog and the progress indicator shown when a city is
        // tapped, whichever one is visible.
        hideLoadingDialog();
        disProgressLoading();
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public void getCountyListSuccessfully(List<RegisterCountyBean> list) {
        // A null or empty result clears whatever counties were shown before.
        if (list != null && !list.isEmpty()) {
            // In type 0 the county panel was already made visible by the city tap, so no layout
            // change is needed here.
            if (type == 0) {

            } else if (type == 1) {
                // In type 1 there is no city list beside the counties, so the county panel gets
                // zero margins and the mask view is hidden.
                countryLayout.setVisibility(View.VISIBLE);
                RelativeLayout relativeLayout = (RelativeLayout) countryLayout;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                View mask = findViewById(R.id.mask_view);
                mask.setVisibility(View.GONE);
            }
            // Clearing first replaces the earlier counties instead of adding to them.
            listCounty.clear();
            listCounty.addAll(list);
            ((ArrayAdapter) list2.getAdapter()).notifyDataSetChanged();
        } else {
            listCounty.clear();
            ((ArrayAdapter) list2.getAdapter()).notifyDataSetChanged();
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The city map comes from the row view's tag, not from the position, and its "cityid"
            // becomes the city returned by the county click.
            Map<String, String> dataset = (Map<String, String>) view.getTag();
            adapter.setSelectItem(position);
            cityId = dataset.get("cityid");
            // The county panel is shown before the new data arrives, so counties from an earlier
            // city stay visible until the presenter's result replaces or clears them.
            countryLayout.setVisibility(View.VISIBLE);
            showProgressLoading("");
            iRegisterCountyPresenter.handleCountyList();
        }
    }
}
