/*
 * Uses one ListView that first lists provinces loaded from the server and, after a tap, the cities
 * of that province, then returns both picks. chosenProvince is the mode switch shared by the click
 * handler, back handling and the city callback: null means provinces are shown, and non-null means
 * that province's cities are shown. provinces and cities are refilled in place by the network
 * callbacks and indexed by row position, so each adapter must show exactly the list that a tap
 * indexes.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.ProvinceAddressBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Province then city picker (server actions common/province and common/city). Returns the
 * Serializable extras "province" (ProvinceAddressBean.AllBean) and "city" (CityAddressBean) with
 * RESULT_OK. Back from the city list goes back to the provinces.
 */
public class ChooseCityActivity extends AppCompatActivity {

    private ListView listView;
    private final List<ProvinceAddressBean.AllBean> provinces = new ArrayList<>();
    private final List<CityAddressBean> cities = new ArrayList<>();
    /**
     * Null while provinces are listed; set by a province tap and cleared again by back.
     */
    private ProvinceAddressBean.AllBean chosenProvince;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position indexes provinces; in the else branch the same position indexes
                // cities.
                if (chosenProvince == null) {
                    chosenProvince = provinces.get(position);
                    loadCities();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("province", chosenProvince);
                    intent.putExtra("city", cities.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        loadProvinces();
    }

    @Override
    public void onBackPressed() {
        // Returns to the provinces without a new request, because the provinces list is kept from
        // the first load.
        if (chosenProvince != null) {
            chosenProvince = null;
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The first group of the answer holds hot cities; the provinces are in the groups after it.
     */
    private void loadProvinces() {
        setTitle("选择省份");
        Map<String, Object> params = new HashMap<>();
        params.put("c", "common");
        params.put("m", "province");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String json) {
                provinces.clear();
                try {
                    JSONArray groups = new JSONObject(json).getJSONArray("l");
                    // Starts at 1 so the first group is skipped. For example, groups [hot,
                    // {l:[a,b]}, {l:[c]}] give provinces a, b, c.
                    for (int i = 1; i < groups.length(); i++) {
                        JSONArray list = groups.getJSONObject(i).getJSONArray("l");
                        for (int j = 0; j < list.length(); j++) {
                            JSONObject item = list.getJSONObject(j);
                            provinces.add(new ProvinceAddressBean.AllBean(item.getString("province"), item.getString("provinceid")));
                        }
                    }
                } catch (JSONException e) {
                    // A parse error keeps the provinces read before it, so a partial list is still
                    // shown below.
                    e.printStackTrace();
                }
                showProvinces();
            }

            @Override
            public void hitLoading() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure the list stays as it was (empty on the first load) and nothing
                // retries.
                Toast.makeText(ChooseCityActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showProvinces() {
        setTitle("选择省份");
        List<String> names = new ArrayList<>();
        for (ProvinceAddressBean.AllBean province : provinces) {
            names.add(province.getProvince());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void loadCities() {
        // Captured so that the callback can tell whether the user is still on this province when
        // the answer arrives.
        final ProvinceAddressBean.AllBean province = chosenProvince;
        setTitle(province.getProvince());
        cities.clear();
        // Empties the list at once. Otherwise province rows would stay tappable while
        // chosenProvince is set, and a tap would index the cities list, which is empty at this
        // point.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        Map<String, Object> params = new HashMap<>();
        params.put("c", "common");
        params.put("m", "city");
        params.put("provinceid", province.getProvinceid());
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String json) {
                // Drops an answer for a province that is no longer chosen (back was pressed, or
                // another province was tapped), so its cities cannot fill a list shown under a
                // different title.
                if (chosenProvince != province) {
                    return;
                }
                List<String> names = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject(json).getJSONArray("l");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        // cities and names grow in the same order, so a row's position is its
                        // index in cities.
                        cities.add(new CityAddressBean(item.getString("city"), item.getString("cityid")));
                        names.add(item.getString("city"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After a parse error this shows the cities read before the error.
                listView.setAdapter(new ArrayAdapter<>(ChooseCityActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void hitLoading() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(ChooseCityActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
