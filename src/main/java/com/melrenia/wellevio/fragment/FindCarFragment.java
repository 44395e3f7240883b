/*
 * Shows a paged list of find-car posts from the server under two tabs, which send type "0" or "1",
 * with optional filters chosen on a separate filter screen. Every load path (first resume, tab
 * switch, pull-to-refresh, filter result, tapping the filter bar, load-more) first sets page, init
 * and the filter fields, then calls initView. initView sends one GET at a time and either rebuilds
 * the list when init is true or appends to it. Each response also supplies the filter menu, the
 * next page value and a showPub flag for a MainActivity host. Results from the activities started
 * here chain the publish and detail screens.
 */
package com.melrenia.wellevio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.FindCarChoiceActivity;
import com.melrenia.wellevio.FindCarDetailActivity;
import com.melrenia.wellevio.FindCarListFilterActivity;
import com.melrenia.wellevio.FindCarPublishActivity;
import com.melrenia.wellevio.MyFindCarDetailActivity;
import com.melrenia.wellevio.PennyFindCarDetailActivity;
import com.melrenia.wellevio.PennyFindCarPublishActivity;
import com.melrenia.wellevio.MainActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.FindCarAdapter;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class FindCarFragment extends ObvaVo168Fragment {
    private Button topButton1;
    private Button topButton2;
    private ListView list1;
    private PullToRefreshListView mPullRefreshListView;
    private FindCarAdapter adapter;
    private Button rightButton;
    private RelativeLayout layout_mode;
    private TextView topText1;
    private TextView topText2;
    private ProgressBar progressBar;
    private ProgressBar progressBar2;
    private View loadMoreView;
    private TextView loadTextView;
    /**
     * Filter ids sent in the request URL; every reset path sets them back to empty.
     */
    private String pbid = "";
    private String mode = "";
    private String area = "";
    /**
     * Filter menu JSON cached from the first successful response after it was last emptied;
     * toFilter opens the filter screen only once this holds a non-empty array.
     */
    private String menuJson = "";
    /**
     * Display names of the chosen filters; a name left at "全部" is left out of the filter bar text
     * built on the next reload.
     */
    private String pbname = "全部";
    private String mode_name = "全部";
    private String area_name = "全部";
    /**
     * Filter bar text, rebuilt on each reload and passed to the filter screen.
     */
    private String filter = "";
    /**
     * Value from the latest response's l.num, sent to the filter screen and replaced by the value
     * it returns.
     */
    private int num = 0;
    private List<Map<String, String>> carListItems = new ArrayList<Map<String, String>>();
    /**
     * Selected tab, "0" for the first button or "1" for the second; it is sent as &type= and
     * decides which tab button is locked during a load.
     */
    private String type = "0";
    /**
     * Page sent with the next request; every reload resets it to 1, and each successful response
     * replaces it with l.page.
     */
    private int page = 1;
    /**
     * True when the next applied response should replace the list instead of appending to it; only
     * a successfully parsed response clears it.
     */
    private Boolean init = true;
    /**
     * True when the last response's page was above 1; only then do the footer and the end of the
     * list trigger load-more.
     */
    private Boolean pageAble = false;
    private Boolean isLoading = false;
    private Boolean reloadPending = false;
    /**
     * Set by onResume when the global ad flag is on; the next request actually built adds &isad=1
     * and clears it.
     */
    private boolean isFindCarAd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.findcar, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView textTitle = (TextView) activity.findViewById(R.id.title1);
        textTitle.setText("寻车信息");
        // Raising the refresh flag here makes the onResume that follows run the first load,
        // because nothing in this method calls initView itself.
        global.setRefreshFindCar(true);
        //设置左侧按钮
        Button leftbutton = (Button) activity.findViewById(R.id.leftButton1);
        leftbutton.setVisibility(View.VISIBLE);
        leftbutton.setText("+ 发布寻车");
        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FindCarChoiceActivity.class);
                // Request code 2: onActivityResult uses the chooser's result to open either the
                // plain or the penny publish screen.
                startActivityForResult(intent, 2);

            }
        });
        //设置右侧按钮
        rightButton = (Button) activity.findViewById(R.id.rightButton1);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFilter();
            }
        });
        progressBar = (ProgressBar) activity.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);

        //二级菜单
        layout_mode = (RelativeLayout) activity.findViewById(R.id.layout_mode);
        layout_mode.setVisibility(View.VISIBLE);
        topButton1 = (Button) activity.findViewById(R.id.topButton1);
        topButton2 = (Button) activity.findViewById(R.id.topButton2);
        topText1 = (TextView) activity.findViewById(R.id.topText1);
        topText2 = (TextView) activity.findViewById(R.id.topText2);
        topButton1.setText("全部");
        topButton2.setText("订金已收");
        topButton1.setOnClickListener(new Button.OnClickListener() {
            // Switching tabs clears every filter and the cached menu, so the menu is fetched again
            // for the new type; the current tab's button becomes unclickable so tapping it again
            // does nothing.
            public void onClick(View v) {
                topButton1.setTextColor(getResources().getColorStateList(R.color.nav_blue));
                topButton2.setTextColor(getResources().getColorStateList(R.color.find_tab_gray));
                topButton1.setClickable(false);
                topButton2.setClickable(true);
                topText1.setVisibility(View.VISIBLE);
                topText2.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                page = 1;
                pbid = "";
                mode = "";
                area = "";
                menuJson = "";
                pbname = "全部";
                mode_name = "全部";
                area_name = "全部";
                filter = "";
                init = true;
                type = "0";
                // Hides the list and drops the footer until the new response rebuilds them.
                progressBar.setVisibility(View.VISIBLE);
                list1.setVisibility(View.GONE);
                list1.removeFooterView(loadMoreView);
                initView();

            }
        });
        topButton2.setOnClickListener(new Button.OnClickListener() {
            // Same reset as the first tab but with type "1", and the filter button is hidden, so
            // this tab cannot be filtered.
            public void onClick(View v) {
                topButton1.setTextColor(getResources().getColorStateList(R.color.find_tab_gray));
                topButton2.setTextColor(getResources().getColorStateList(R.color.nav_blue));
                topButton1.setClickable(true);
                topButton2.setClickable(false);
                topText1.setVisibility(View.GONE);
                topText2.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                page = 1;
                pbid = "";
                mode = "";
                area = "";
                menuJson = "";
                pbname = "全部";
                mode_name = "全部";
                area_name = "全部";
                filter = "";
                init = true;
                type = "1";
                progressBar.setVisibility(View.VISIBLE);
                list1.setVisibility(View.GONE);
                list1.removeFooterView(loadMoreView);
                initView();
            }
        });
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.list1);
        // Pull-to-refresh reloads from page 1 and keeps the current filters and type.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                init = true;
                initView();
            }
        });
        // Reaching the end of the list loads the next page only while pageAble is true; init stays
        // false, so the response is appended.
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });
        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);
        // Inflated once and reused; initView removes it before adding it again, so it is never
        // attached twice.
        loadMoreView = activity.getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        // Tapping the footer has the same effect as reaching the end of the list.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });
    }

    /**
     * 去筛选页面
     */
    private void toFilter() {
        // Does nothing until a response has filled menuJson; a menu that fails to parse or is an
        // empty array also leaves the screen closed.
        if (!menuJson.equals("")) {
            try {
                JSONArray tmpMenu = new JSONArray(menuJson);
                if (tmpMenu.length() > 0) {
                    // onResume sets this label back to its default when the fragment shows again.
                    rightButton.setText("关闭筛选");
                    Intent intent = new Intent(activity, FindCarListFilterActivity.class);
                    intent.putExtra("menuJson", menuJson);
                    intent.putExtra("pbid", pbid);
                    intent.putExtra("pbname", pbname);
                    intent.putExtra("mode", mode);
                    intent.putExtra("mode_name", mode_name);
                    intent.putExtra("area", area);
                    intent.putExtra("area_name", area_name);
                    intent.putExtra("filter", filter);
                    intent.putExtra("num", num);
                    // Request code 1: onActivityResult either applies the returned filter values
                    // or opens the publish screen.
                    startActivityForResult(intent, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除筛选条件
     */
    public void clearFilter() {
        // Reached by tapping the filter bar row. It resets only the filter ids and names, keeps
        // type and the cached menu, and reloads from page 1; with every name at "全部" the rebuilt
        // filter text is empty and the bar row is not added again.
        pbid = "";
        pbname = "全部";
        mode = "";
        mode_name = "全部";
        area = "";
        area_name = "全部";
        page = 1;
        init = true;
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        rightButton.setText("筛选");
        // Nothing reloads while the global logout flag is set.
        boolean islogout = global.isLogoutIndex();
        if (!islogout) {
            boolean isfresh = global.isRefreshFindCar();
            if (isfresh) {
                progressBar.setVisibility(View.VISIBLE);
                // A visit flagged as coming from an ad drops any chosen filter and marks the next
                // request with &isad=1; the global flag is cleared so this happens once.
                if (global.isFindCarAd()) {
                    pbid = "";
                    pbname = "全部";
                    mode = "";
                    mode_name = "全部";
                    area = "";
                    area_name = "全部";
                    isFindCarAd = true;
                    global.setFindCarAd(false);
                }
                page = 1;
                init = true;
                initView();
            }
        }
    }

    private void initView() {
        // Only one request runs at a time. A load-more call made while one is in flight is
        // dropped; a reload is remembered, the in-flight response is discarded and the reload
        // runs then. Both callbacks clear the flag.
        if (isLoading) {
            if (init) reloadPending = true;
        } else {
            isLoading = true;
            // Example: type "0", page 1 and no filters give
            // "buy&m=index&pbid=&mode=&area=&type=0&page=1".
            String url = "buy" + "&m=index" + "&pbid=" + pbid + "&mode=" + mode + "&area=" + area + "&type=" + type;
            if (isFindCarAd) {
                // Cleared only when a request is actually built, so a reload deferred through
                // reloadPending still carries the marker.
                url = url + "&isad=1";
                isFindCarAd = false;
            }
            // Locks the other tab's button while the request runs, so a tab switch cannot start
            // mid-load; both callbacks unlock it.
            if (type.equals("0")) {
                topButton2.setClickable(false);
            } else if (type.equals("1")) {
                topButton1.setClickable(false);
            }
            url = url + "&page=" + page;
            HTTPUtils.get(url, null, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    // isLoading is cleared before the pending check so the rerun of initView can
                    // start its request, which reads the fields the deferred reload has already
                    // set.
                    isLoading = false;
                    if (reloadPending) {
                        reloadPending = false;
                        initView();
                        return;
                    }

                    progressBar.setVisibility(View.GONE);
                    list1.setVisibility(View.VISIBLE);
                    mPullRefreshListView.onRefreshComplete();
                    // Lowering the flag keeps onResume from reloading until something raises it
                    // again.
                    global.setRefreshFindCar(false);

                    try {
                        // 将json数据转换成jsonObj
                        JSONObject jsonData = new JSONObject(t);
                        // For s 0 (logout) and s 1 (show the c message) the list data, page and
                        // init are left as they were.
                        if (jsonData.getInt("s") == 0) {
                            logout();

                        } else if (jsonData.getInt("s") == 1) {
                            showDialog(jsonData.getString("c"));
                        } else {
                            //是否显示mainTab上的发布按钮
                            String showPub = jsonData.getJSONObject("l").getString("showPub");
                            // Only a MainActivity host receives view(), and delPub() as well when
                            // showPub is "0".
                            if (!(global.getMaintabs() instanceof MainActivity)) {
                                // V40MainActivity hosts this list as its find-car tab and has no such tab controls.
                            } else if (showPub.equals("0")) {
                                ((MainActivity) global.getMaintabs()).view();
                                ((MainActivity) global.getMaintabs()).delPub();
                            } else {
                                ((MainActivity) global.getMaintabs()).view();
                            }
                            // 保存筛选菜单数据
                            if (menuJson.equals("")) {
                                // Filled only while empty, so filtering or paging keeps the menu
                                // from the first response after a reset.
                                menuJson = jsonData.getJSONObject("l").getString("menu");
                            }
                            // 初始化列表数据
                            if (init) {
                                // A reload starts a new list object, and the old adapter keeps
                                // showing the old one until a new adapter is bound below.
                                carListItems = new ArrayList<Map<String, String>>();
                                // 筛选条件
                                List<String> tmpList = new ArrayList<String>();
                                // Example: pbname "A", mode_name left at "全部" and area_name "B"
                                // give filter "A | B". With all three at "全部" the filter stays
                                // empty and no bar row is added.
                                if (!pbname.equals("全部")) tmpList.add(pbname);
                                if (!mode_name.equals("全部")) tmpList.add(mode_name);
                                if (!area_name.equals("全部")) tmpList.add(area_name);
                                filter = "";
                                for (int i = 0; i < tmpList.size(); i++) {
                                    filter += tmpList.get(i);
                                    if (i < tmpList.size() - 1) filter += " | ";
                                }
                                // 筛选提示条
                                if (!filter.equals("")) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // ad "2" marks this row as the filter bar, which the item
                                    // click listener turns into clearFilter.
                                    map.put("ad", "2");
                                    map.put("content", filter);
                                    carListItems.add(map);
                                }
                            }
                            // 寻车列表
                            JSONArray findCarList = jsonData.getJSONObject("l").getJSONArray("l");
                            for (int i = 0; i < findCarList.length(); i++) {
                                JSONObject tmpCarInfo = (JSONObject) findCarList.get(i);
                                Map<String, String> map2 = new HashMap<String, String>();
                                map2.put("ad", tmpCarInfo.getString("ad"));
                                //广告
                                if (tmpCarInfo.getInt("ad") != 0) {
                                    map2.put("aid", tmpCarInfo.getString("aid"));
                                    map2.put("imgsrc", tmpCarInfo.getString("imgsrc"));
                                    map2.put("src", tmpCarInfo.getString("src"));
                                    map2.put("type", tmpCarInfo.getString("type"));
                                    map2.put("targetid", tmpCarInfo.getString("targetid"));
                                    map2.put("psid", tmpCarInfo.getString("psid"));
                                } else {
                                    map2.put("id", tmpCarInfo.getString("id"));
                                    map2.put("title", tmpCarInfo.getString("title"));
                                    map2.put("pdate", tmpCarInfo.getString("pdate"));
                                    map2.put("color", tmpCarInfo.getString("color"));
                                    map2.put("name", tmpCarInfo.getString("name"));
                                    map2.put("infotype", tmpCarInfo.getString("infotype"));
                                    map2.put("isMy", tmpCarInfo.getString("isMy"));
                                    map2.put("penny", tmpCarInfo.getString("penny"));
                                    map2.put("processtype", tmpCarInfo.getString("processtype"));
                                    map2.put("priceNum", tmpCarInfo.getString("priceNum"));
                                }
                                carListItems.add(map2);
                            }
                            // 是否初始化更新
                            if (init) {
                                init = false;
                                list1.removeFooterView(loadMoreView);
                                // 显示加载更多
                                list1.addFooterView(loadMoreView, null, false);
                                // 更新列表
                                adapter = new FindCarAdapter(activity, carListItems);
                                list1.setAdapter(adapter);
                                list1.setOnItemClickListener(new List1OnItemClickListener());

                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The returned page is sent by the next load-more request. Example:
                            // page 2 shows the footer with the load-more label and enables paging,
                            // while page 1 or less removes the footer and disables it.
                            page = jsonData.getJSONObject("l").getInt("page");
                            num = jsonData.getJSONObject("l").getInt("num");
                            if (page > 1) {
                                loadTextView.setText("加载更多");
                                progressBar2.setVisibility(View.GONE);
                                pageAble = true;
                            } else {
                                list1.removeFooterView(loadMoreView);
                                pageAble = false;
                            }
                        }
                    } catch (JSONException e) {
                        // After a parse error init keeps its value, so a failed reload leaves the
                        // next successful response still replacing the list.
                        e.printStackTrace();
                    }
                    // Unlocks the tab button that was locked when the request was sent.
                    if (type.equals("0")) {
                        topButton2.setClickable(true);
                    } else if (type.equals("1")) {
                        topButton1.setClickable(true);
                    }

                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    isLoading = false;
                    if (reloadPending) {
                        reloadPending = false;
                        initView();
                        return;
                    }
                    loadTextView.setText("加载更多");
                    progressBar2.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    list1.setVisibility(View.VISIBLE);
                    mPullRefreshListView.onRefreshComplete();
                    if (type.equals("0")) {
                        topButton2.setClickable(true);
                    } else if (type.equals("1")) {
                        topButton1.setClickable(true);
                    }
                    showToast("网络连接失败");
                }

            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // From the filter screen, isFinish opens the publish screen. Otherwise the
                // returned ids, names and num replace the current filter and the list reloads from
                // page 1.
                if (data.getExtras().getBoolean("isFinish")) {
                    Intent intent = new Intent(activity, FindCarPublishActivity.class);
                    startActivity(intent);
                } else {
                    pbid = data.getExtras().getString("pbid");
                    pbname = data.getExtras().getString("pbname");
                    mode = data.getExtras().getString("mode");
                    mode_name = data.getExtras().getString("mode_name");
                    area = data.getExtras().getString("area");
                    area_name = data.getExtras().getString("area_name");
                    num = data.getExtras().getInt("num");
                    page = 1;
                    init = true;
                    initView();
                }
            } else if (requestCode == 2) {
                // From the publish chooser, type "1" opens the penny publish screen with request
                // code 3, and any other type opens the plain publish screen.
                if (data.getExtras().getString("type").equals("1")) {
                    Intent intent = new Intent(activity, PennyFindCarPublishActivity.class);
                    startActivityForResult(intent, 3);
                } else {
                    Intent intent = new Intent(activity, FindCarPublishActivity.class);
                    startActivity(intent);
                }
            } else if (requestCode == 3) {
                // The buyId returned by the penny publish screen opens that post's penny detail
                // screen.
                Intent intent = new Intent(activity, PennyFindCarDetailActivity.class);
                intent.putExtra("penny_findcar_id", data.getExtras().getString("buyId"));
                startActivity(intent);
            }
        }
    }

    /**
     * Dispatches on the map stored as the clicked row's tag: ad "2" is the filter bar, "1" is an
     * ad, and any other value is a post.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            Map<String, String> tagMap = (Map<String, String>) v.getTag();
            if (tagMap.get("ad").equals("2")) {
                // 清除筛选条件
                clearFilter();
            } else if (tagMap.get("ad").equals("1")) {
                openAD(tagMap, tagMap.get("psid"));
            } else {
                String buyID = tagMap.get("id");
                // The user's own posts open the own-detail screen when infotype is "0" and the
                // penny detail screen otherwise, while other posts open the general detail screen;
                // each target reads the id under its own extra key.
                if (tagMap.get("isMy").equals("1")) {
                    if (tagMap.get("infotype").equals("0")) {
                        Intent intent = new Intent(activity, MyFindCarDetailActivity.class);
                        intent.putExtra("buyId", buyID);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, PennyFindCarDetailActivity.class);
                        intent.putExtra("penny_findcar_id", tagMap.get("id"));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(activity, FindCarDetailActivity.class);
                    intent.putExtra("buyID", buyID);
                    startActivity(intent);
                }

            }
        }
    }

}
