/*
 * Shows one car brand's series as a grouped, lettered list, with a header of followed series, hot
 * series and an ad image, all loaded from the server by brand id. onCreate reads pbid, pbname and
 * isCache from the intent extras, sets up the title bar, header view and slide bar, then calls
 * initList. On success, initList rebuilds dataList and the list adapter and passes the header
 * parts to initHeaderView, which uses goSpCount and showFollow. Pull-to-refresh and a RESULT_OK
 * return for request code 1 both call initList again. When isCache is set, onCreate also moves the
 * brand id to the front of a short list stored in SharedPreferences.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.adapter.V40CarIndex2Adapter;
import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.SlideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40CarIndex2Activity extends V40ObvaVo168Activity {
    /**
     * Main list; headView is one of its header views, so adapter group i sits at list position i +
     * getHeaderViewsCount().
     */
    private ListView list1;
    private BaseRefreshLayout swipeLayout;
    /**
     * Brand id from the intent, sent as the "pbid" request parameter and written to the stored
     * brand list.
     */
    private String pbid;
    private String pbname;
    /**
     * Null until the first successful response, and replaced on every reload. Each item is one
     * group titled by the response's "t", and each row carries its section letter under "k".
     */
    private List<V40SimpeGroupItemHaveTitle> dataList;
    /**
     * Overlay that shows the letter currently touched on the slide bar.
     */
    private TextView float_letter;
    private SlideBar mSlideBar;
    /**
     * headView is the inflated header root; headerView is the LinearLayout inside it that
     * goSpCount fills with rows of hot series.
     */
    private View headView;
    private LinearLayout headerView;
    private ImageView mTipAd;
    /**
     * Cells per row in goSpCount. The local SharedPreferences variable also named sp in onCreate
     * shadows this field there.
     */
    private int sp = 4;
    /**
     * Selects which tracker event fires after a series is opened, and whether onCreate records the
     * brand id.
     */
    private boolean isCache;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_car_index2);
        // getExtras() must not be null, and "pbname" must be present, because initHeader calls
        // contains on it.
        pbid = getIntent().getExtras().getString("pbid");
        pbname = getIntent().getExtras().getString("pbname");
        isCache = getIntent().getExtras().getBoolean("isCache");
        initHeader();
        // The dialog is hidden in the request callback's onFailure or hitLoading.
        showLoadingDialog();
        swipeLayout = findViewById(R.id.swipeLayout);

        headView = getLayoutInflater().inflate(R.layout.car_index_list_header2, null);
        headerView = (LinearLayout) headView.findViewById(R.id.headerView);
        mTipAd = headView.findViewById(R.id.tipAd);
        list1 = findViewById(R.id.list1);
        // The header is attached before any adapter is set; initHeaderView later removes it or
        // re-attaches it depending on the response.
        list1.addHeaderView(headView);

        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                initList();
            }
        });
        list1.setDividerHeight(0);
        float_letter = findViewById(R.id.float_letter);
        mSlideBar = findViewById(R.id.slideBar);
        // arg0 is true while the bar is touched. On release the letter overlay is hidden 100 ms
        // later rather than at once.
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            public void onTouchLetterChange(boolean arg0, String str) {
                float_letter.setText(str);
                if (arg0) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    float_letter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                // Linear scan over the groups. It needs dataList to be non-null, which holds
                // because the bar stays hidden until a response has been parsed.
                for (int i = 0; i < dataList.size(); i++) {
                    V40SimpeGroupItemHaveTitle temp = dataList.get(i);
                    for (int ii = 0; ii < temp.getListData().size(); ii++) {
                        // Rows hold their section letter under "k", so a group is matched through
                        // any of its rows. The first matching group is selected, offset past any
                        // header views.
                        if (str.equals(temp.getListData().get(ii).get("k"))) {
                            list1.setSelection(i + list1.getHeaderViewsCount());
                            return;
                        }
                    }
                }
            }
        });

        // Hidden until a response shows whether there is more than one letter section.
        mSlideBar.setVisibility(View.GONE);
        initList();

        // Moves pbid to the front and drops its later duplicates. Example: stored "3,7,9,2,5" with
        // pbid "7" becomes "7,3,7,9,2,5", then [7,3,9,2,5], which is kept. Stored "3,9,2,5,8"
        // gives six entries, so the last is removed once, giving "7,3,9,2,5".
        if (isCache) {//判断如果是从缓存过来的，则保留汽车品牌
            SharedPreferences sp = getSharedPreferences("common", MODE_PRIVATE);
            String IDs = sp.getString("common_pbid", "");
            String id_temp;
            if (!IDs.equals("")) {
                id_temp = pbid + "," + IDs;
                String[] ids = id_temp.split(",");
                List<String> IDsList = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    // Index 0 is always pbid itself, so it is kept; only later copies are skipped.
                    if (i != 0) {
                        if (!ids[i].equals(pbid)) {
                            IDsList.add(ids[i]);
                        }
                    } else {
                        IDsList.add(ids[i]);
                    }
                }
                // Only one entry is removed per call, so a list that already had more than five
                // entries stays longer than five.
                if (IDsList.size() > 5) {
                    IDsList.remove(IDsList.size() - 1);
                }
                // Rejoins the entries with commas and no trailing separator.
                id_temp = "";
                for (int i = 0; i < IDsList.size(); i++) {
                    if (i == 0) {
                        id_temp += IDsList.get(i);
                    } else {
                        id_temp += "," + IDsList.get(i);
                    }
                }
            } else {
                // Nothing stored yet, so the list starts with this brand alone.
                id_temp = pbid;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("common_pbid", id_temp);
            // commit writes synchronously on this thread.
            editor.commit();
        }

    }


    /**
     * Picks one of two title bars by whether pbname contains "平行进口". That variant shows the name
     * as a plain title with its own back button that finishes the activity. Otherwise a search
     * field shows the name and opens V40CarSearchActivity when tapped.
     */
    private void initHeader() {
        if (pbname.contains("平行进口")) {
            findViewById(R.id.layout_title).setVisibility(View.GONE);
            findViewById(R.id.layout_title2).setVisibility(View.VISIBLE);
            TextView title2 = findViewById(R.id.title2);
            title2.setText(pbname);
            Button leftButton2 = findViewById(R.id.leftButton2);
            leftButton2.setVisibility(View.VISIBLE);
            leftButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            findViewById(R.id.layout_title2).setVisibility(View.GONE);
            findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
            showBackButton();
            TextView mEditSearch = findViewById(R.id.mEditSearch);
            mEditSearch.setText(pbname);
            mEditSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheEventTracker.onEvent("CH168_CXXZ_SS_C");
                    Intent intent = new Intent(V40CarIndex2Activity.this, V40CarSearchActivity.class);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Posts c=info, m=infoPseries and the brand id. The response nests l.list1[i].l[i2].l[i3]:
     * each i2 object becomes one group titled by its "t", and every row in it takes "k" from the
     * outer entry i, so one letter can yield several groups.
     */
    private void initList() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "info");
        params.put("m", "infoPseries");
        params.put("pbid", pbid);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String arg0) {
                JSONArray array1;
                JSONObject object;
                try {
                    object = new JSONObject(arg0);
                    array1 = object.getJSONObject("l").getJSONArray("list1");
                    // A fresh list on every load, so refreshing does not append duplicate groups.
                    dataList = new ArrayList<>();
                    for (int i = 0; i < array1.length(); i++) {
                        JSONArray array = array1.getJSONObject(i).getJSONArray("l");
                        for (int i2 = 0; i2 < array.length(); i2++) {
                            JSONObject obj = (JSONObject) array.get(i2);
                            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                            for (int i3 = 0; i3 < obj.getJSONArray("l").length(); i3++) {
                                JSONObject o = (JSONObject) (obj.getJSONArray("l").get(i3));
                                Map<String, String> t = new HashMap<String, String>();
                                // Ad rows keep the fields needed to open the ad, and other rows
                                // keep id, t and num. optString never returns null, so "c" is
                                // always present for clickListItem.
                                if (o.optString("c").equals("ad")) {
                                    t.put("c", o.optString("c"));
                                    t.put("aid", o.optString("aid"));
                                    t.put("imgsrc", o.optString("imgsrc"));
                                    t.put("title", o.optString("title"));
                                    t.put("src", o.optString("src"));
                                    t.put("type", o.optString("type"));
                                    t.put("recommend", o.optString("recommend"));
                                    t.put("targetid", o.optString("targetid"));
                                    t.put("k", array1.getJSONObject(i).optString("k"));
                                } else {
                                    t.put("c", o.optString("c"));
                                    t.put("id", o.optString("id"));
                                    t.put("t", o.optString("t"));
                                    t.put("k", array1.optJSONObject(i).optString("k"));
                                    t.put("num", o.optString("num"));
                                }


                                list.add(t);
                            }
                            V40SimpeGroupItemHaveTitle item = new V40SimpeGroupItemHaveTitle(obj.getString("t"), list);
                            dataList.add(item);
                        }
                    }

                    //组装列表数据
                    V40CarIndex2Adapter adapter = new V40CarIndex2Adapter(V40CarIndex2Activity.this, dataList);
                    // A new adapter is built each time, replacing the previous one.
                    list1.setAdapter(adapter);

                    //构建头部view数据
                    JSONArray array = object.getJSONObject("l").optJSONArray("list");//热门车系
                    // "l" is known to exist here, because getJSONObject("l") above would already
                    // have thrown otherwise. The three header parts may each be absent and come
                    // through as null.
                    JSONObject obj = object.optJSONObject("l").optJSONObject("ad3c");//广告图
                    JSONArray array2 = object.optJSONObject("l").optJSONArray("follow");//我的关注

                    initHeaderView(array, obj, array2);

                    // Counts outer letter entries, not groups: a single letter entry hides the bar
                    // even if it yields many groups.
                    if (array1.length() == 1) {
                        mSlideBar.setVisibility(View.GONE);
                    } else {
                        mSlideBar.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                // Clears both the dialog and the pull-to-refresh spinner so a failed refresh does
                // not stay spinning.
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Lays out hot series sp to a row, each cell weighted 1. Example with 10 items and sp 4: count
     * 2 and rest 2, so rows hold items 0–3 and 4–7, and a third row holds items 8 and 9 plus two
     * blank cells so widths match. Any item missing "psid", "name" or "pic" throws to the caller.
     */
    private void goSpCount(JSONArray jsonArray) throws JSONException {
        LinearLayout layout;
        View item;
        int rest = jsonArray.length() % sp;
        int count = jsonArray.length() / sp;
        // Clears earlier rows so a reload does not stack a second copy.
        headerView.removeAllViews();
        for (int i = 0; i < count; i++) {
            layout = new LinearLayout(V40CarIndex2Activity.this);
            for (int ii = 0; ii < sp; ii++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                final String psid = jsonArray.getJSONObject(i * sp + ii).getString("psid");
                final String name = jsonArray.getJSONObject(i * sp + ii).getString("name");
                item = LayoutInflater.from(V40CarIndex2Activity.this).inflate(R.layout.car_index_list_header_item, null);
                TextView itemText = item.findViewById(R.id.itemText0);
                ImageView itemImg = item.findViewById(R.id.itemImg0);
                itemText.setText(name);
                Picasso.with(this).load(jsonArray.getJSONObject(i * sp + ii).getString("pic")).into(itemImg);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toCarList(psid, name);
                    }
                });
                item.setLayoutParams(params);
                layout.addView(item);
            }
            headerView.addView(layout);
        }
        if (rest > 0) {
            layout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            // All sp cells are created even when the row is partial, and they share one
            // LayoutParams instance.
            for (int ii = 0; ii < sp; ii++) {
                item = LayoutInflater.from(V40CarIndex2Activity.this).inflate(R.layout.car_index_list_header_item, null);
                TextView itemText = item.findViewById(R.id.itemText0);
                ImageView itemImg = item.findViewById(R.id.itemImg0);
                item.setLayoutParams(params);
                layout.addView(item);
                // Cells past rest stay empty and have no click listener.
                if (ii < rest) {
                    final String psid = jsonArray.getJSONObject(count * sp + ii).getString("psid");
                    final String name = jsonArray.getJSONObject(count * sp + ii).getString("name");
                    itemText.setText(name);
                    Picasso.with(this).load(jsonArray.getJSONObject(count * sp + ii).getString("pic")).into(itemImg);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toCarList(psid, name);
                        }
                    });
                }
            }
            headerView.addView(layout);
        }
    }

    /**
     * 初始化头部栏的内容
     */
    private void initHeaderView(JSONArray tuijianArray, JSONObject ad, JSONArray follow) {//热门车系；广告图；我的关注
        //头部无内容时隐藏并移除
        if ((tuijianArray == null || tuijianArray.length() <= 0) && ad == null && (follow == null || follow.length() <= 0)) {
            headView.findViewById(R.id.headerLayout).setVisibility(View.GONE);
            headView.setVisibility(View.GONE);
            if (headView != null) {
                list1.removeHeaderView(headView);
            }
        } else {
            headView.findViewById(R.id.headerLayout).setVisibility(View.VISIBLE);
            headView.setVisibility(View.VISIBLE);
            if (headView != null) {
                // Removing before adding keeps exactly one copy of the header, whether or not it
                // was attached before.
                list1.removeHeaderView(headView);
                list1.addHeaderView(headView);
            }
        }
        TextView tvhotCx = (TextView) headView.findViewById(R.id.tvhotCx);
        // Any exception is swallowed. Because the steps run in order, a bad follow entry also
        // skips the hot-series section and the ad.
        try {
            if (follow != null && follow.length() > 0) {
                showFollow(follow);
            }
            //先添加热门推荐标题，无数据时隐藏
            if (tuijianArray != null && tuijianArray.length() > 0) {
                tvhotCx.setVisibility(View.VISIBLE);
                goSpCount(tuijianArray);
            } else {
                tvhotCx.setVisibility(View.GONE);
            }
            if (ad != null) {
                String imgUrl = ad.optString("img");
                final String router = ad.optString("url");
                // The ad fills the screen width minus 32 dp, at a height of 0.171 × that width.
                // For example, if the margin is 96 px on a 1080 px screen, the width is 984 and
                // the height 168.
                int screenWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 32);
                int height = (int) (0.171f * screenWidth);
                mTipAd.setVisibility(View.VISIBLE);
                Picasso.with(this).load(imgUrl).into(mTipAd);
                // The height is set on the existing layout params instead of through new params.
                mTipAd.getLayoutParams().height = height;
                mTipAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheEventTracker.onEvent("CH168_SY_PXJK_3C_C");
                        // The ad's "url" value is handed to the Router as is.
                        Router.start(V40CarIndex2Activity.this, router);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the followed-series strip: a flexbox manager wraps name chips into rows. A tap opens
     * V40CarListActivity for request code 1, so a RESULT_OK return reloads the page. A new manager
     * and adapter are made on each load.
     */
    public void showFollow(JSONArray ja) throws JSONException {

        TextView tvFollowTitle = (TextView) headView.findViewById(R.id.tvFollowTitle);
        tvFollowTitle.setVisibility(View.VISIBLE);
        tvFollowTitle.setText("我的收藏");
        RecyclerView recyclerFollow = (RecyclerView) headView.findViewById(R.id.recyclerFollow);
        recyclerFollow.setVisibility(View.VISIBLE);
        final FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerFollow.setLayoutManager(manager);


        // Only "name" and "psid" are copied; missing values become empty strings.
        List<Map<String, String>> result = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            JSONObject o = ja.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            map.put("name", o.optString("name"));
            map.put("psid", o.optString("psid"));
            result.add(map);
        }

        final BaseQuickAdapter adapter1 = new BaseQuickAdapter<Map<String, String>, BaseViewHolder>(R.layout.item_ps_follow, result) {
            @Override
            protected void convert(BaseViewHolder helper, Map<String, String> item) {
                helper.setText(R.id.tvTitle, item.get("name"));
            }
        };
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CheEventTracker.onEvent("CH168_CY_CXLB_WGZCX_C");
                Map<String, String> item = (Map<String, String>) adapter.getItem(position);
                Intent intent = new Intent(V40CarIndex2Activity.this, V40CarListActivity.class);
                intent.putExtra("psid", item.get("psid"));
                intent.putExtra("psname", item.get("name"));
                startActivityForResult(intent, 1);
            }
        });
        recyclerFollow.setAdapter(adapter1);
    }

    //热门推荐
    private void toCarList(String psid, String psname) {
        CheEventTracker.onEvent("CH168_PXJK_RMCX_C");
        Intent intent = new Intent(V40CarIndex2Activity.this, V40CarListActivity.class);
        intent.putExtra("psid", psid);
        intent.putExtra("psname", psname);
        startActivityForResult(intent, 1);
        if (!isCache) {
            CheEventTracker.onEvent("CH168_APP_PXJKLB");
        } else {
            CheEventTracker.onEvent("CH168_APP_PP_PPLB");
        }
    }

    /*
     * 车系列表点击
     */
    public void clickListItem(Map<String, String> data) {
        super.clickListItem(data);
        if (!Util.checkClick()) {
            return;
        }
        if (data.get("c").equals("ad")) {
            openAD(data, pbid);
        } else {
            Intent intent = new Intent(V40CarIndex2Activity.this, V40CarListActivity.class);
            intent.putExtra("psid", data.get("id"));
            intent.putExtra("psname", data.get("t"));
            startActivityForResult(intent, 1);
            if (!isCache) {
                CheEventTracker.onEvent("CH168_APP_PXJKLB");
            } else {
                CheEventTracker.onEvent("CH168_APP_PP_PPLB");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            initList();
        }
    }
}
