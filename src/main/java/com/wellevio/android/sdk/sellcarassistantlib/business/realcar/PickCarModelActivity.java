/*
 * Walks the user through three steps, brand, then series, then model, and returns the chosen ids
 * and names to the caller. getPinPaiComplete fills the brand list with letter headers and records
 * each header's row for the side letter bar. Tapping a brand sends the series request for it, and
 * getCheXiComplete fills the second panel. Tapping a series sends the model request, and
 * getCheXingComplete fills the third panel. Tapping a model finishes with all the stored
 * selections. The search box opens QuickPickCarModelActivity instead, and its successful result is
 * passed straight back to the caller.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.PickMidAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.PickPbidAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.IPickCarModelPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.IRealCarModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.RealCarContract;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.view.NewSlideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实拍车辆-挑选车型
 */
public class PickCarModelActivity extends BaseActivity<IPickCarModelPresenterImpl, IRealCarModelImpl> implements RealCarContract.IPickCarModelView {

    /**
     * Request code for the quick-pick screen, matched in onActivityResult to forward its result.
     */
    public static final int QUICK_PICK_CAR_MODEL_REQUEST_CODE = 1;

    private Intent intent;

    private RelativeLayout layout_1, layout_2, layout_3;
    private ListView list1, list2, list3;
    private NewSlideBar slideBarIndex;
    private TextView floatLetter;
    /**
     * Maps a header letter to its row index in dataList1; filled in getPinPaiComplete and read by
     * the slide bar. Entries are overwritten, never removed.
     */
    private Map<String, Integer> groupIndexs = new HashMap<>();
    private List<Map<String, String>> dataList1, dataList2;
    private PickPbidAdapter adapter1, adapter2;
    private PickMidAdapter adapter3;
    /**
     * Set by initList2 and initList3 before each request, so the final tap can return the names
     * and ids of the brand and series that led to the model.
     */
    private String pbid, psid, pbName, psName;


    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PickCarModelActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PickCarModelActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig().setShowBack(true).setTitle("选择品牌车型").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_pick_car_model;
    }

    @Override
    public void initView() {
        intent = getIntent();
        // Cancelled is the default result until a model is picked or a quick-pick result is
        // forwarded.
        setResult(RESULT_CANCELED, intent);
        initSlideViews();//侧滑索引
        ((TextView) findViewById(R.id.id_search_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickPickCarModelActivity.start(PickCarModelActivity.this, QUICK_PICK_CAR_MODEL_REQUEST_CODE);
            }
        });

        layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        layout_3 = (RelativeLayout) findViewById(R.id.layout_3);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list2 = (ListView) findViewById(R.id.list2);
        list2.setDividerHeight(0);
        list3 = (ListView) findViewById(R.id.list3);
        list3.setDividerHeight(0);
        // A user scroll of the brand list hides both deeper panels; a scroll of the series list
        // (below) hides only the model panel, since only that panel depends on it.
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_FLING || i == SCROLL_STATE_TOUCH_SCROLL) {
                    if (layout_2.getVisibility() == View.VISIBLE) {
                        layout_2.setVisibility(View.GONE);
                    }
                    if (layout_3.getVisibility() == View.VISIBLE) {
                        layout_3.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        list2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_FLING || i == SCROLL_STATE_TOUCH_SCROLL) {
                    if (layout_3.getVisibility() == View.VISIBLE) {
                        layout_3.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    private void initSlideViews() {
        slideBarIndex = (NewSlideBar) findViewById(R.id.slide_bar_index);
        floatLetter = (TextView) findViewById(R.id.float_letter);
        slideBarIndex.setOnTouchLetterChangeListenner(new NewSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String s) {
                // The floating letter shows while the bar is touched and is hidden 100 ms after
                // release.
                floatLetter.setText(s);
                int i = 0;
                if (isTouched) {
                    floatLetter.setVisibility(View.VISIBLE);
                } else {
                    floatLetter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            floatLetter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                // If brands are not loaded or the letter has no entry, i stays 0. A missing letter
                // makes get return null, the unboxing throws inside the try, and the list jumps to
                // its first row.
                if (!groupIndexs.isEmpty() && !TextUtils.isEmpty(s)) {
                    try {
                        i = groupIndexs.get(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (i >= 0) {
                    moveToPosition(i);
                }
            }
        });
    }

    /**
     * 联动listView跳转到第position个item位置
     *
     * @param position
     */
    public void moveToPosition(final int position) {
        // Posted to list1 so the selection and panel hiding run later on the UI thread; jumping to
        // another letter also closes the series and model panels.
        list1.post(new Runnable() {
            @Override
            public void run() {
                list1.setSelection(position);
                if (layout_2.getVisibility() == View.VISIBLE) {
                    layout_2.setVisibility(View.GONE);
                }
                if (layout_3.getVisibility() == View.VISIBLE) {
                    layout_3.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void load() {
        initList1();
    }

    private void initList1() {
        mPresenter.getPinPai();
    }

    /**
     * The brand is stored before the request so it is still known when the model is chosen, even
     * if the series response comes later.
     */
    private void initList2(String pbid, String pbName) {
        this.pbid = pbid;
        this.pbName = pbName;
        mPresenter.getCheXi(pbid);
    }

    private void initList3(String psid, String psName) {
        this.psid = psid;
        this.psName = psName;
        mPresenter.getCheXing(psid);
    }

    /**
     * Flattens groups into one list. For example [{t:"A",l:[X]},{t:"B",l:[Y,Z]}] gives rows
     * [A,X,B,Y,Z] and groupIndexs A→0, B→2. A group with an empty "t" adds its items with no
     * header and no index entry.
     */
    @Override
    public void getPinPaiComplete(JSONObject json) {
        layout_1.setVisibility(View.VISIBLE);
        JSONArray data = json.getJSONArray("data");
        dataList1 = new ArrayList<Map<String, String>>();
        for (int i = 0; i < data.size(); i++) {
            JSONObject data1 = data.getJSONObject(i);
            String letter = data1.getString("t");
            if (CommonUtils.isNotEmpty(letter)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "title");
                map.put("name", letter);
                dataList1.add(map);
                groupIndexs.put(letter, dataList1.size() - 1);
            }
            JSONArray map = data1.getJSONArray("l");
            for (int y = 0; y < map.size(); y++) {
                JSONObject map1 = map.getJSONObject(y);
                Map<String, String> map2 = new HashMap<String, String>();
                map2.put("tag", "item");
                map2.put("id", map1.getString("pbid"));
                map2.put("name", map1.getString("name"));
                map2.put("letter", map1.getString("letter"));
                map2.put("show", "1");
                dataList1.add(map2);
            }
        }
        adapter1 = new PickPbidAdapter(PickCarModelActivity.this, dataList1);
        list1.setAdapter(adapter1);
        list1.setOnItemClickListener(new List1OnItemClickListener());
    }

    /**
     * Same flattening as the brand list, but items take "id" and their display name from each
     * entry's "t"; no letter index is kept.
     */
    @Override
    public void getCheXiComplete(JSONObject json) {
        layout_2.setVisibility(View.VISIBLE);
        JSONArray data = json.getJSONArray("data");
        dataList2 = new ArrayList<Map<String, String>>();
        for (int i = 0; i < data.size(); i++) {
            JSONObject data1 = data.getJSONObject(i);
            String letter = data1.getString("t");
            if (CommonUtils.isNotEmpty(letter)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "title");
                map.put("name", letter);
                dataList2.add(map);
            }
            JSONArray map = data1.getJSONArray("l");
            for (int y = 0; y < map.size(); y++) {
                JSONObject map1 = map.getJSONObject(y);
                Map<String, String> map2 = new HashMap<String, String>();
                map2.put("tag", "item");
                map2.put("id", map1.getString("id"));
                map2.put("name", map1.getString("t"));
                map2.put("show", "1");
                dataList2.add(map2);
            }
        }
        adapter2 = new PickPbidAdapter(PickCarModelActivity.this, dataList2);
        list2.setAdapter(adapter2);
        list2.setOnItemClickListener(new List2OnItemClickListener());
    }

    /**
     * Model rows keep mid, sname, price and priceValue; the list is local because only adapter3
     * needs it.
     */
    @Override
    public void getCheXingComplete(JSONObject json) {
        layout_3.setVisibility(View.VISIBLE);
        JSONArray data = json.getJSONArray("data");
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < data.size(); i++) {
            JSONObject data1 = data.getJSONObject(i);
            String letter = data1.getString("t");
            if (CommonUtils.isNotEmpty(letter)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "title");
                map.put("name", letter);
                dataList.add(map);
            }
            JSONArray map = data1.getJSONArray("l");
            for (int y = 0; y < map.size(); y++) {
                JSONObject map1 = map.getJSONObject(y);
                Map<String, String> map2 = new HashMap<String, String>();
                map2.put("tag", "item");
                map2.put("mid", map1.getString("mid"));
                map2.put("sname", map1.getString("sname"));
                map2.put("price", map1.getString("price"));
                map2.put("priceValue", map1.getString("priceValue"));
                map2.put("show", "1");
                dataList.add(map2);
            }
        }
        adapter3 = new PickMidAdapter(PickCarModelActivity.this, dataList);
        list3.setAdapter(adapter3);
        list3.setOnItemClickListener(new List3OnItemClickListener());
    }

    /**
     * Only a successful quick pick is forwarded, unchanged, as this screen's result; a cancelled
     * quick pick leaves the user here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == QUICK_PICK_CAR_MODEL_REQUEST_CODE) {
            //带参数跳转页面并关闭该页面
            setResult(RESULT_OK, data);
            finish();
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Map<String, String> map = (Map<String, String>) view.getTag();
            // Header rows are ignored. The model panel is hidden because it belongs to the
            // previous brand, while the series panel is refilled when the new response arrives.
            if (map.get("tag").equals("item")) {
                if (layout_3.getVisibility() == View.VISIBLE) {
                    layout_3.setVisibility(View.GONE);
                }
                adapter1.setSelectItem(i);
                adapter1.notifyDataSetInvalidated();
                initList2(map.get("id"), map.get("name"));
            }
        }
    }

    @Override
    public boolean isShowShadow() {
        return false;
    }

    class List2OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Map<String, String> map = (Map<String, String>) view.getTag();
            // Header rows are ignored; the selected series' id and name start the model request.
            if (map.get("tag").equals("item")) {
                adapter2.setSelectItem(i);
                adapter2.notifyDataSetInvalidated();
                initList3(map.get("id"), map.get("name"));
            }
        }
    }

    class List3OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Map<String, String> map = (Map<String, String>) view.getTag();
            // Header rows do not end the screen.
            if (!map.get("tag").equals("item")) return;
            //带参数跳转页面并关闭该页面
            intent.putExtra("mid", map.get("mid"));
            intent.putExtra("modelName", map.get("sname"));
            intent.putExtra("guidePrice", map.get("priceValue"));
            intent.putExtra("psid", psid);
            intent.putExtra("psName", psName);
            intent.putExtra("pbName", pbName);
            intent.putExtra("pbid", pbid);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void clickView(View v) {

    }

}
