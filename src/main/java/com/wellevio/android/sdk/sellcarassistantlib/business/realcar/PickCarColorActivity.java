/*
 * Lets the user pick an exterior colour and then an interior colour for the model id passed in the
 * "mid" extra, and returns both to the caller. initView wires the views and sets a cancelled
 * result up front, and load asks the presenter for the colours of that id.
 * getOutAndInnerColorComplete turns the response into two row lists and shows the exterior list.
 * Tapping an exterior colour stores it and opens the interior panel. Tapping an interior colour
 * finishes with RESULT_OK. Scrolling the exterior list or tapping the shadow closes the interior
 * panel again.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.PickColorAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.IPickCarColorPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.IRealCarModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.RealCarContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实拍车辆-挑选颜色
 */
public class PickCarColorActivity extends BaseActivity<IPickCarColorPresenterImpl, IRealCarModelImpl> implements RealCarContract.IPickCarColorView {

    /**
     * The launching intent, reused as the result intent, so the result also carries the incoming
     * "mid" extra.
     */
    private Intent intent;
    private String mid;
    private View id_shadow;
    private TextView title1, title2;
    private RelativeLayout layout_1, layout_2;
    private ListView list1, list2;
    private PickColorAdapter adapter1, adapter2;

    /**
     * Row lists shared with the adapters; each row is a map with "tag" and "name".
     */
    private List<Map<String, String>> mOutList = new ArrayList<>();
    private List<Map<String, String>> mInnerList = new ArrayList<>();

    /**
     * Set on every exterior tap before the interior panel can open, so it holds the exterior
     * choice when an interior colour is tapped.
     */
    private String mOutColorStr = "";

    /**
     * The caller receives the chosen colours in its onActivityResult under requestCode; mid is
     * read back in initView.
     */
    public static void start(Activity activity, String mid, int requestCode) {
        Intent intent = new Intent(activity, PickCarColorActivity.class);
        intent.putExtra("mid", mid);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, String mid, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PickCarColorActivity.class);
        intent.putExtra("mid", mid);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig().setShowBack(true).setTitle("颜色").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_pick_car_color;
    }

    @Override
    public void initView() {
        intent = getIntent();
        // Cancelled is the default result, so leaving with back or the title button reports no
        // choice.
        setResult(RESULT_CANCELED, intent);

        mid = intent.getStringExtra("mid");
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        title1.setText("外观颜色");
        title2.setText("内饰颜色");
        layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        id_shadow = findViewById(R.id.id_shadow);
        // Tapping the shadow only hides the interior panel; the exterior choice is kept.
        id_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_2.getVisibility() == View.VISIBLE) {
                    layout_2.setVisibility(View.GONE);
                }
            }
        });
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only user-driven scrolls (touch or fling) hide the interior panel, since the
                // shown interior choice belongs to the exterior row picked before.
                if (i == SCROLL_STATE_FLING || i == SCROLL_STATE_TOUCH_SCROLL) {
                    if (layout_2.getVisibility() == View.VISIBLE) {
                        layout_2.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        list2 = (ListView) findViewById(R.id.list2);
        list2.setDividerHeight(0);


    }

    @Override
    public void load() {
        initList1();
    }

    private void initList1() {
        mPresenter.getOutAndInnerColor(mid);
    }

    /**
     * Runs on each exterior tap and builds a new adapter over the same mInnerList, which does not
     * depend on the exterior choice.
     */
    private void initList2() {
        title2.setVisibility(View.VISIBLE);
        layout_2.setVisibility(View.VISIBLE);
        adapter2 = new PickColorAdapter(PickCarColorActivity.this, mInnerList);
        list2.setAdapter(adapter2);
        list2.setOnItemClickListener(new List2OnItemClickListener());
    }

    class List2OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The cast relies on the adapter storing each row's map as the row view's tag.
            Map<String, String> map = (Map<String, String>) view.getTag();
            //带参数跳转页面并关闭该页面
            intent.putExtra("outColor", mOutColorStr);
            intent.putExtra("innerColor", map.get("name"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Expects data.o and data.i as string arrays; for example o ["A","B"] and i ["C"] give two
     * exterior rows and one interior row with "name" set to each string.
     */
    @Override
    public void getOutAndInnerColorComplete(JSONObject json) {
        layout_1.setVisibility(View.VISIBLE);
        title1.setVisibility(View.VISIBLE);
        // Both lists are cleared so a repeated response replaces the rows instead of appending
        // duplicates.
        mOutList.clear();
        mInnerList.clear();
        JSONObject data = json.getJSONObject("data");
        JSONArray oJson = data.getJSONArray("o");
        JSONArray iJson = data.getJSONArray("i");
        for (int i = 0; i < oJson.size(); i++) {
            String color = oJson.getString(i);
            Map<String, String> map = new HashMap<String, String>();
            map.put("tag", "outColor");
            map.put("name", color);
            mOutList.add(map);
        }
        for (int i = 0; i < iJson.size(); i++) {
            String color = iJson.getString(i);
            Map<String, String> map = new HashMap<String, String>();
            map.put("tag", "innerColor");
            map.put("name", color);
            mInnerList.add(map);
        }
        // The exterior list gets its adapter and click handler only here, so no tap is possible
        // before the response arrives.
        adapter1 = new PickColorAdapter(PickCarColorActivity.this, mOutList);
        list1.setAdapter(adapter1);
        list1.setOnItemClickListener(new List1OnItemClickListener());
    }
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Map<String, String> map = (Map<String, String>) view.getTag();
            mOutColorStr = map.get("name");
            adapter1.setSelectItem(i);
            adapter1.notifyDataSetChanged();
            initList2();
        }
    }

    @Override
    public void clickView(View v) {

    }
}
