/*
 * Builds a scrolling home list: onCreateView sets up a title bar with back, search and a popup
 * menu, and onActivityCreated then fetches page 1 from the buy/indexHw request. The response is
 * flattened into dataList, a list of string maps whose "viewType" value tells CkzqIndexAdapter
 * which row kind to draw. initView rebuilds every row from page 1 and also backs pull-to-refresh,
 * while loadNextPage appends car rows for the page number the previous response returned. The two
 * requests share page and pageAble: each successful response that has a carCommon section
 * overwrites both, and load-more only fires while pageAble is true. onCreateView must run before
 * onActivityCreated, which attaches the listeners and starts the first load.
 */
package com.melrenia.wellevio.ckzq;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.android.sdk.chdeallib.findcar.activity.FindCarListActivity;
import com.wellevio.uilibrary.view.refsh.loadmore.OnLoadMoreListener;
import com.wellevio.uilibrary.view.refsh.recyclerview.RecyclerAdapterWithHF;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.enums.PopupAnimation;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MyBiddingActivity;
import com.melrenia.wellevio.bean.XPopupMenuBean;
import com.melrenia.wellevio.business.main.adapter.CkzqIndexAdapter;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.XpopupUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.dialog.XPopupAttachBlack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on the base fragment for the activity field used as the Context of intents and request
 * callbacks, for showLoadingDialog and hideLoadingDialog, and for the onFullScreenAndStatusBar
 * hook overridden below.
 */
public class CkzqIndexFragment extends ObvaVo168Fragment {
    /**
     * Root view inflated in onCreateView; every child view is looked up from it, so it must exist
     * before onActivityCreated runs.
     */
    private View viewParent;
    private BaseRefreshLayout refreshLayout;
    private RecyclerView listView;
    private RecyclerAdapterWithHF adapter;
    /**
     * Page number sent with the next load-more request, kept as a string because it goes straight
     * into the request parameters. initView resets it to "1", then both requests overwrite it with
     * the carCommon "page" value of their response.
     */
    private String page = "1";
    /**
     * True while the last response reported a positive next page; the load-more listener checks it
     * before calling loadNextPage, and it also drives setLoadMoreEnable. It starts false, so no
     * load-more request goes out before the first response arrives.
     */
    private Boolean pageAble = false;
    /**
     * Backing rows for the list, handed by reference to CkzqIndexAdapter; each map is one row and
     * its "viewType" value picks the row kind. Both requests clear or append to this same object
     * and then call notifyDataSetChanged, so the field must not be pointed at a new list.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    /**
     * Kept as a field because the popup menu built in its click listener is anchored to this view.
     */
    private TextView rightButton;
    /**
     * Read only in the scroll listener, where it is compared with the first visible item position.
     */
    private int targetPageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewParent = inflater.inflate(R.layout.ckzq_fragment_index, container, false);
        // Content is laid out under the status bar (fitsSystemWindows(false) in
        // onFullScreenAndStatusBar), so the title area is padded down by the status bar height to
        // keep it visible.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        viewParent.findViewById(R.id.titleRoom).setPadding(0, statusBarHeight, 0, 0);

        TextView title = (TextView) viewParent.findViewById(R.id.title);
        title.setText("出口专区");

        Button leftButton = (Button) viewParent.findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole hosting activity, not only this fragment.
                getActivity().finish();
            }
        });

        ImageView searchImBtn = viewParent.findViewById(R.id.rightImg);
        searchImBtn.setVisibility(View.VISIBLE);
        searchImBtn.setImageResource(R.drawable.icon_ckzq_search);
        searchImBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_CKZQSY_SS_SRSSNR_C");
                // Opens the search screen with an empty "key" extra and request code 1;
                // onActivityResult below only delegates to super, so this fragment does not act on
                // what the search screen returns.
                Intent intent = new Intent(activity, CkzqCarSearchActivity.class);
                intent.putExtra("key", "");
                startActivityForResult(intent, 1);
            }
        });

        rightButton = viewParent.findViewById(R.id.rightText);
        LinearLayout.LayoutParams rightButtonLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightButtonLp.gravity = Gravity.CENTER;
        rightButton.setLayoutParams(rightButtonLp);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("我的");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_CKZQSY_WD_C");

                // Order matters: the item click handler dispatches on the position index, so
                // positions 0, 1 and 2 must stay aligned with these three entries.
                List<XPopupMenuBean> list = new ArrayList<>();
                list.add(new XPopupMenuBean("我的车源"));
                list.add(new XPopupMenuBean("我的求购"));
                list.add(new XPopupMenuBean("我的报价"));

                XpopupUtils.showWindowPopupListBlack(
                        getContext(),
                        rightButton,
                        list,
                        SizeUtils.dp2px(90),
                        2,
                        SysUtils.Dp2Px(getContext(),10),
                        PopupAnimation.ScaleAlphaFromRightTop,
                        new XPopupAttachBlack.ItemClick() {
                            @Override
                            public void onImteClick(int position) {

                                // position is the index into the list built above; any value
                                // outside 0 to 2 matches no branch and does nothing.
                                if (position == 0){
                                    CheEventTracker.onEvent("CH168_CKZQSY_WD_WDCY_C");
                                    Intent intent = new Intent(activity, CkzqMyCarActivity.class);
                                    startActivity(intent);
                                }else if (position == 1){
                                    CheEventTracker.onEvent("CH168_CKZQSY_WD_WDQG_C");
                                    Intent intent = new Intent(activity, FindCarListActivity.class);
                                    // requestType is put as the string "2", not an int, so the
                                    // receiving activity has to read it as a String extra.
                                    intent.putExtra("requestType","2");
                                    startActivity(intent);
                                }else if (position == 2){
                                    CheEventTracker.onEvent("CH168_CKZQSY_WD_WDBJ_C");
                                    Intent intent = new Intent(activity, V40MyBiddingActivity.class);
                                    // fromArea is likewise put as the string "2", so it has to be
                                    // read back as a String extra.
                                    intent.putExtra("fromArea","2");
                                    startActivity(intent);
                                }
                            }
                        }
                );
            }
        });

        refreshLayout = (BaseRefreshLayout) viewParent.findViewById(R.id.refreshlayout_main_car_index);
        refreshLayout.disableWhenHorizontalMove(true);
        listView = (RecyclerView) viewParent.findViewById(R.id.listview_main_car_index);
        // Vertical and not reversed, so position 0 is the top row; backListTop relies on that.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);

        // The row adapter is wrapped in RecyclerAdapterWithHF, and the wrapper is what the
        // RecyclerView uses and what both requests notify after changing dataList.
        adapter = new RecyclerAdapterWithHF(new CkzqIndexAdapter(activity, dataList));
        listView.setAdapter(adapter);

        // Shown before the first request, which onActivityCreated starts; the onFailure and
        // hitLoading callbacks of both requests call hideLoadingDialog.
        showLoadingDialog("1");
        return viewParent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here but use refreshLayout and listView assigned in onCreateView.
        // Pull-to-refresh reruns the full page 1 rebuild, which clears dataList.
        refreshLayout.setOnRefreshListener(() -> initView());

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Ignored unless the last response reported a positive page, so no request goes
                // out before the first successful load or after the last page.
                if (pageAble) {
                    loadNextPage();
                }
            }
        });

        final RecyclerView.LayoutManager manager = listView.getLayoutManager();
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (manager instanceof LinearLayoutManager) {
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    if (targetPageIndex >= firstVisibleItemPosition) {
                        int nextPosition = targetPageIndex;
                        int lastPosition = lastVisibleItemPosition + manager.getChildCount() - 1;
                    }
                }
            }
        });

        // Starts the first page 1 load; the dialog shown in onCreateView stays up until a request
        // callback hides it.
        initView();
    }

    @Override
    public void onFullScreenAndStatusBar() {
        super.onFullScreenAndStatusBar();
        // Lets content run under the status bar, with dark status bar icons and a white navigation
        // bar; onDestroy releases this ImmersionBar instance.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    /**
     * Requests the page held in page and appends that page's cars after the rows already in
     * dataList, without clearing anything. It depends on initView or an earlier call having set
     * page from a response; the load-more listener enforces this through pageAble.
     */
    public void loadNextPage() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Same c and m parameters as initView, only the page value differs, and from the response
        // only the carCommon section is read here.
        params.put("c", "buy");
        params.put("m", "indexHw");
        params.put("page", page);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void onFailure(Throwable throwable, int i, String s) {
                hideLoadingDialog();
                // On failure page is left unchanged and load-more keeps its previous enabled
                // state, so the same page can be requested again.
                refreshLayout.setLoadMoreEnable(pageAble);
                refreshLayout.loadMoreComplete(false);
            }

            @Override
            public void success(String strJson) {
                try {
                    JSONObject res = new JSONObject(strJson);
                    JSONObject rl = res.getJSONObject("l");
                    // optString returns "" when the key is absent, so a missing carCommon leaves
                    // page, pageAble and the load-more state as they were. getJSONObject throws if
                    // the value is present but not an object, and the catch below prints it.
                    if (rl.optString("carCommon").length() > 0) {
                        JSONObject carCommon = rl.getJSONObject("carCommon");

                        // optInt gives 0 when "page" is missing or not numeric. Example: page 3
                        // sets page to "3" and keeps load-more on; page 0 sets page to "0" and
                        // pageAble to false, which turns load-more off and ends paging.
                        int page_num = carCommon.optInt("page");
                        page = Integer.toString(page_num);

                        pageAble = page_num > 0;
                        refreshLayout.setLoadMoreEnable(pageAble);
                        // loadMoreComplete receives pageAble, so the load-more state reflects
                        // whether another page remains.
                        refreshLayout.loadMoreComplete(pageAble);

                        // optJSONArray yields null when "l" is missing, so an empty page adds no
                        // rows but the paging state above is still updated.
                        JSONArray carList = carCommon.optJSONArray("l");
                        if (carList != null && carList.length() > 0) {
                            for (int i = 0; i < carList.length(); i++) {
                                JSONObject itemBean = carList.getJSONObject(i);

                                Map<String, String> map = new HashMap<String, String>();
                                // viewType "5" and the key set match the car rows built in
                                // initView, so appended items render like first-page cars; change
                                // both loops together.
                                map.put("viewType", "5");

                                map.put("id", itemBean.optString("id"));
                                map.put("title", itemBean.optString("title"));
                                map.put("onlyColor", itemBean.optString("onlyColor"));
                                map.put("car_status", itemBean.optString("car_status"));
                                map.put("quote_format", itemBean.optString("quote_format"));
                                map.put("title2", itemBean.optString("title2"));
                                map.put("uid", itemBean.optString("uid"));
                                map.put("type", itemBean.optString("type"));
                                map.put("type2", itemBean.optString("type2"));
                                map.put("configure", itemBean.optString("configure"));
                                map.put("imgUrl", itemBean.optString("imgUrl"));
                                map.put("verify_status", itemBean.optString("verify_status"));
                                map.put("price", itemBean.optString("price"));
                                map.put("guideprice", itemBean.optString("guideprice"));
                                map.put("config_price", itemBean.optString("config_price"));
                                map.put("car_nums", itemBean.optString("car_nums"));
                                map.put("sale_city", itemBean.optString("sale_city"));
                                map.put("car_status_show", itemBean.optString("car_status_show"));

                                dataList.add(map);
                            }
                        }
                    }
                    // A full notify rather than a range insert, so the adapter rebinds every row
                    // after each page.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A parse error is only printed; rows appended before it stay in dataList, and
                    // notifyDataSetChanged is not called on this path.
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // Hides the dialog and ends the load-more state with false.
                hideLoadingDialog();
                refreshLayout.loadMoreComplete(false);
            }

        });

    }

    /**
     * Rebuilds the whole list from page 1. The row order is action, action2, action3, ads, buyList
     * header and rows, brandCommon, carCommon header, car rows, then footer. Any exception inside
     * success skips the remaining sections, and the catch still notifies the adapter.
     */
    public void initView() {
        // Reset first, so if the response has no carCommon the next load-more asks for page 1;
        // pageAble is not reset here and keeps its previous value.
        page = "1";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "buy");
        params.put("m", "indexHw");
        params.put("page", "1");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void onFailure(Throwable throwable, int i, String s) {
                hideLoadingDialog();
                // On failure the existing rows stay on screen; only the refresh spinner and the
                // dialog are cleared.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void success(String strJson) {
                try {
                    // Parsed before dataList.clear(), so a body that is not valid JSON throws
                    // while the old rows are still in place; once clear has run, a later exception
                    // leaves only the sections built so far.
                    JSONObject res = new JSONObject(strJson);
                    dataList.clear();

                    // getJSONObject throws when "l" is missing; dataList is already empty at that
                    // point, so the catch shows an empty list.
                    JSONObject rl = res.getJSONObject("l");
                    {
                        // The whole array becomes one row whose "data" holds every entry
                        // serialized as a JSON string by GsonUtils; no row is added when the array
                        // is missing or empty. Example: three entries give one viewType "1" row
                        // with a three-element JSON array in "data".
                        JSONArray headMenuList = rl.optJSONArray("action");
                        if (headMenuList != null && headMenuList.length() > 0) {
                            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                            for (int i = 0; i < headMenuList.length(); i++) {
                                JSONObject itemBean = headMenuList.getJSONObject(i);
                                Map<String, String> map = new HashMap<String, String>();

                                map.put("authMsg", itemBean.optString("authMsg"));
                                map.put("bubble", itemBean.optString("bubble"));
                                map.put("code", itemBean.optString("code"));
                                map.put("icon", itemBean.optString("icon"));
                                map.put("isShowNew", itemBean.optString("isShowNew"));
                                map.put("msg", itemBean.optString("msg"));
                                map.put("name", itemBean.optString("name"));
                                map.put("needAuth", itemBean.optString("needAuth"));
                                map.put("router", itemBean.optString("router"));
                                map.put("status", itemBean.optString("status"));
                                map.put("type", itemBean.optString("type"));
                                map.put("url", itemBean.optString("url"));
                                list.add(map);
                            }
                            Map<String, String> mapTopActionList = new HashMap<String, String>();
                            mapTopActionList.put("viewType", "1");
                            mapTopActionList.put("data", GsonUtils.toJson(list));

                            dataList.add(mapTopActionList);
                        }
                    }

                    {
                        // Same twelve fields as the "action" block, but the row gets viewType "2",
                        // so the adapter can tell the two menus apart.
                        JSONArray headMenuList = rl.optJSONArray("action2");
                        if (headMenuList != null && headMenuList.length() > 0) {
                            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                            for (int i = 0; i < headMenuList.length(); i++) {
                                JSONObject itemBean = headMenuList.getJSONObject(i);
                                Map<String, String> map = new HashMap<String, String>();

                                map.put("authMsg", itemBean.optString("authMsg"));
                                map.put("bubble", itemBean.optString("bubble"));
                                map.put("code", itemBean.optString("code"));
                                map.put("icon", itemBean.optString("icon"));
                                map.put("isShowNew", itemBean.optString("isShowNew"));
                                map.put("msg", itemBean.optString("msg"));
                                map.put("name", itemBean.optString("name"));
                                map.put("needAuth", itemBean.optString("needAuth"));
                                map.put("router", itemBean.optString("router"));
                                map.put("status", itemBean.optString("status"));
                                map.put("type", itemBean.optString("type"));
                                map.put("url", itemBean.optString("url"));
                                list.add(map);
                            }
                            Map<String, String> mapTopActionList = new HashMap<String, String>();
                            mapTopActionList.put("viewType", "2");
                            mapTopActionList.put("data", GsonUtils.toJson(list));
                            dataList.add(mapTopActionList);
                        }
                    }

                    {
                        // action3 is an object, not an array; its presence is tested through
                        // optString, and a value that is not an object makes getJSONObject throw
                        // into the catch.
                        if (rl.optString("action3").length() > 0) {
                            JSONObject action3 = rl.getJSONObject("action3");
                            String dataTitle = action3.optString("title");
                            String subTitle = action3.optString("tips");
                            JSONArray headMenuList = action3.optJSONArray("l");
                            if (headMenuList != null && headMenuList.length() > 0) {
                                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                                for (int i = 0; i < headMenuList.length(); i++) {
                                    JSONObject itemBean = headMenuList.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    // These items carry viewType "4" even though they go into the
                                    // "data" of the viewType "8" row, not into dataList.
                                    map.put("viewType", "4");

                                    // leadPic and url are put only when non-empty, so a reader
                                    // finds the key absent rather than an empty string; the
                                    // brandCommon items below always set leadPic, even to "".
                                    if (itemBean.optString("icon").length() > 0) {
                                        map.put("leadPic", itemBean.optString("icon"));
                                    }

                                    map.put("name", itemBean.optString("name"));
                                    map.put("code", itemBean.optString("code"));

                                    if (itemBean.optString("url").length() > 0) {
                                        map.put("url", itemBean.optString("url"));
                                    }
                                    list.add(map);
                                }
                                // Header title comes from "title" and subTitle from "tips"; the
                                // row is dropped when "l" is missing or empty, even if a title is
                                // present.
                                Map<String, String> mapDataList = new HashMap<String, String>();
                                mapDataList.put("viewType", "8");
                                mapDataList.put("title", dataTitle);
                                mapDataList.put("subTitle", subTitle);
                                mapDataList.put("data", GsonUtils.toJson(list));
                                dataList.add(mapDataList);
                            }
                        }
                    }

                    {
                        JSONArray headMenuList = rl.optJSONArray("ads");
                        if (headMenuList != null && headMenuList.length() > 0) {
                            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                            for (int i = 0; i < headMenuList.length(); i++) {
                                JSONObject itemBean = headMenuList.getJSONObject(i);
                                Map<String, String> map = new HashMap<String, String>();

                                // Each ad entry and the banner row that wraps them both carry
                                // viewType "0".
                                map.put("viewType", "0");
                                map.put("ad_code", itemBean.optString("ad_code"));
                                map.put("aid", itemBean.optString("aid"));
                                map.put("imgsrc", itemBean.optString("imgsrc"));
                                map.put("next_tel", itemBean.optString("next_tel"));
                                map.put("recommend", itemBean.optString("recommend"));
                                map.put("reddot", itemBean.optString("reddot"));
                                map.put("router", itemBean.optString("router"));
                                map.put("scroll", itemBean.optString("scroll"));
                                map.put("src", itemBean.optString("src"));
                                map.put("sub_title", itemBean.optString("sub_title"));
                                map.put("targetid", itemBean.optString("targetid"));
                                map.put("title", itemBean.optString("title"));
                                map.put("type", itemBean.optString("type"));
                                map.put("url", itemBean.optString("url"));
                                map.put("webtype", itemBean.optString("webtype"));
                                list.add(map);
                            }

                            Map<String, String> mapBanner = new HashMap<String, String>();
                            mapBanner.put("viewType", "0");
                            mapBanner.put("data", GsonUtils.toJson(list));

                            dataList.add(mapBanner);
                        }
                    }

                    {
                        JSONArray headMenuList = rl.optJSONArray("buyList");
                        if (headMenuList != null && headMenuList.length() > 0) {
                            // Unlike the action sections, buyList rows go straight into dataList:
                            // one viewType "6" header with fixed title text and cell "newFindCar",
                            // then one viewType "3" row per entry. Example: 5 entries add 6 rows.
                            Map<String, String> dataTitle = new HashMap<String, String>();
                            dataTitle.put("viewType", "6");
                            dataTitle.put("cell", "newFindCar");
                            dataTitle.put("title", "最新求购");
                            dataTitle.put("content", "查看全部");
                            dataList.add(dataTitle);
                            {
                                for (int i = 0; i < headMenuList.length(); i++) {
                                    JSONObject itemBean = headMenuList.getJSONObject(i);

                                    Map<String, String> mapList = new HashMap<String, String>();
                                    mapList.put("viewType", "3");
                                    mapList.put("buyIdx", itemBean.optString("buyIdx"));
                                    mapList.put("detailType", itemBean.optString("detailType"));
                                    mapList.put("title", itemBean.optString("title"));
                                    mapList.put("time", itemBean.optString("time"));
                                    mapList.put("color", itemBean.optString("color"));
                                    mapList.put("pblogo", itemBean.optString("pblogo"));
                                    mapList.put("priceMsg", itemBean.optString("priceMsg"));
                                    dataList.add(mapList);
                                }
                            }
                        }
                    }

                    {
                        // Collapsed into one viewType "4" row whose title comes from "t" and whose
                        // "data" holds the brand items as JSON; it sits after the buy list and
                        // before the car section.
                        if (rl.optString("brandCommon").length() > 0) {
                            JSONObject brandCommon = rl.getJSONObject("brandCommon");
                            String brandTitle = brandCommon.optString("t");
                            String cell = brandCommon.optString("cell");
                            // Unlike the other sections, "l" is required here. getJSONArray throws
                            // when it is absent, and the catch then drops carCommon.
                            JSONArray l = brandCommon.getJSONArray("l");
                            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                            for (int i = 0; i < l.length(); i++) {
                                JSONObject obj = l.getJSONObject(i);
                                Map<String, String> itemJson = new HashMap<String, String>();
                                itemJson.put("viewType", "4");
                                itemJson.put("psid", obj.optString("psid"));
                                itemJson.put("name", obj.optString("name"));
                                itemJson.put("leadPic", obj.optString("leadPic"));
                                list.add(itemJson);
                            }

                            Map<String, String> itemTitle = new HashMap<String, String>();
                            itemTitle.put("viewType", "4");
                            itemTitle.put("title", brandTitle);
                            itemTitle.put("cell", cell);
                            itemTitle.put("data", GsonUtils.toJson(list));

                            dataList.add(itemTitle);
                        }
                    }

                    //商品列表
                    {
                        if (rl.optString("carCommon").length() > 0) {
                            JSONObject carCommon = rl.getJSONObject("carCommon");

                            //updateDataRefreshState
                            int page_num = carCommon.optInt("page");
                            // Example: page 2 sets page to "2" and turns load-more on; page 0 or a
                            // missing value sets page back to "1" and turns it off. Unlike
                            // loadNextPage, page never becomes "0" here.
                            page = page_num > 0 ? "" + page_num : "1";
                            pageAble = page_num > 0;
                            refreshLayout.setLoadMoreEnable(pageAble);

                            // The section header row appears only when "t" is non-empty; its cell
                            // comes from "cell" and its content from "tips".
                            if (carCommon != null && carCommon.optString("t").length() > 0) {
                                Map<String, String> mapCommonData = new HashMap<String, String>();
                                mapCommonData.put("viewType", "6");
                                mapCommonData.put("cell", carCommon.optString("cell"));
                                mapCommonData.put("title", carCommon.optString("t"));
                                mapCommonData.put("content", carCommon.optString("tips"));
                                dataList.add(mapCommonData);
                            }

                            // getJSONArray throws when "l" is absent, which also skips the footer
                            // row.
                            JSONArray carList = carCommon.getJSONArray("l");
                            {
                                for (int i = 0; i < carList.length(); i++) {
                                    JSONObject itemBean = carList.getJSONObject(i);

                                    Map<String, String> map = new HashMap<String, String>();
                                    // Same viewType and keys as the rows appended by loadNextPage;
                                    // change both loops together.
                                    map.put("viewType", "5");
                                    map.put("id", itemBean.optString("id"));
                                    map.put("title", itemBean.optString("title"));
                                    map.put("onlyColor", itemBean.optString("onlyColor"));
                                    map.put("car_status", itemBean.optString("car_status"));
                                    map.put("quote_format", itemBean.optString("quote_format"));
                                    map.put("title2", itemBean.optString("title2"));
                                    map.put("uid", itemBean.optString("uid"));
                                    map.put("type", itemBean.optString("type"));
                                    map.put("type2", itemBean.optString("type2"));
                                    map.put("configure", itemBean.optString("configure"));
                                    map.put("imgUrl", itemBean.optString("imgUrl"));
                                    map.put("verify_status", itemBean.optString("verify_status"));
                                    map.put("price", itemBean.optString("price"));
                                    map.put("guideprice", itemBean.optString("guideprice"));
                                    map.put("config_price", itemBean.optString("config_price"));
                                    map.put("car_nums", itemBean.optString("car_nums"));
                                    map.put("sale_city", itemBean.optString("sale_city"));
                                    map.put("car_status_show", itemBean.optString("car_status_show"));

                                    dataList.add(map);
                                }
                            }

                            // Footer row of viewType "9" carrying the "buttom_more_tips" text,
                            // read under the exact key spelling used here; it is added only after
                            // the car array parsed.
                            Map<String, String> list = new HashMap<String, String>();
                            list.put("viewType", "9");
                            list.put("title", carCommon.optString("buttom_more_tips"));
                            dataList.add(list);
                        }
                    }
                    // One notify after all sections have been added, so the adapter sees the final
                    // row order at once.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Notified in the catch as well, because dataList may already be cleared or
                    // partly rebuilt and the adapter must redraw from its current contents.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hitLoading() {
                // Ends the pull-to-refresh spinner and hides the dialog shown in onCreateView.
                hideLoadingDialog();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Animated scroll to position 0 of the wrapped adapter, which is the top of the vertical list.
     */
    public void backListTop() {
        listView.smoothScrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result for request code 1 from the search button arrives here and is only passed on
        // to super.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar instance set up for this fragment in onFullScreenAndStatusBar.
        ImmersionBar.with(this).destroy();
    }
}
