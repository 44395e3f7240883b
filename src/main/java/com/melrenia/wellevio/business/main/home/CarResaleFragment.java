/*
 * Builds the retail car index screen, a single RecyclerView whose rows are plain maps filled from
 * the "retailCarIndex" response, with a letter slide bar kept in step with the scroll position.
 * The same list instance is shared with ResaleCarAdapter, so initList and addCommon rebuild or
 * patch dataList in place and then notify the adapter. Pull-to-refresh, onResume flags, the error
 * page's retry and onRefreshList all re-enter initList. It also hosts a download progress overlay
 * driven by UpdateApkUtil callbacks and sets the status bar look and title offset when the
 * fragment is shown.
 */
package com.melrenia.wellevio.business.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.Gson;
import com.melrenia.wellevio.PublishCarActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarSearchActivity;
import com.melrenia.wellevio.business.main.adapter.AdsAdapter;
import com.melrenia.wellevio.business.main.home.adapter.ResaleCarAdapter;
import com.melrenia.wellevio.business.main.model.CarIndexAction;
import com.melrenia.wellevio.business.main.model.CarIndexBean;
import com.melrenia.wellevio.business.main.model.CarIndexBrandCell;
import com.melrenia.wellevio.business.main.model.CarIndexBrandShow;
import com.melrenia.wellevio.business.main.view.CarIndexBannerView;
import com.melrenia.wellevio.business.main.view.CarIndexSlideBar;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.DpUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.UpdateApkUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CarResaleFragment extends ObvaVo168Fragment implements UpdateApkUtil.UpdateDataListener, AdsAdapter.OnHomeResaleItemClickListener{
    private BaseRefreshLayout refreshLayout;
    private RecyclerView listView;
    private LinearLayoutManager linearLayoutManager;
    private ResaleCarAdapter adapter;
    /**
     * Each row map carries "viewType" and may carry "slideBar", "data", "title" and "index"; the
     * adapter holds this exact instance, so it is cleared and refilled rather than replaced.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private Gson gson;
    private PageErrorLayoutFactory pageErrorLayoutFactory;
    private TextView tvLetter;
    private CarIndexSlideBar slideBar;
    /**
     * True while a finger is on the slide bar, which stops onScrolled from moving the bar's
     * highlight during a letter-driven jump.
     */
    private boolean isSlideTouched;
    /**
     * Brand cells keyed by pbid, filled while parsing brand sections; addCommon resolves the saved
     * pbid list against it.
     */
    private Map<String, CarIndexBrandCell> allCarType = new HashMap<>();
    /**
     * Set after the first successful load; from then on onResume with no refresh flag only
     * reapplies the saved common brands.
     */
    private Boolean isLoaded = false;
    /**
     * Position of the first visible row the slide bar was last synced to, so the same row does not
     * trigger setChoose twice.
     */
    private int lastFirstVisibleItem = 0;
    private UpdateApkUtil updateApkUtil;
    private TextView secondRtext;
    private ImageView mReturnTopIv;
    private RoundLinearLayout mResaleSearchLl;

    /**
     * Must match the literal "slideBar" key written into each row in initList, or letter lookups
     * and scroll syncing find nothing.
     */
    private final String SLIDEBAR_TAG = "slideBar";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_resale_car_index, container, false);
        pageErrorLayoutFactory = new PageErrorLayoutFactory(view);
        updateApkUtil = new UpdateApkUtil(activity,this);
        initResaleTitle(view);
        onFullScreenAndStatusBar(activity);
        refreshLayout = (BaseRefreshLayout) view.findViewById(R.id.refreshlayout_main_car_index);
        refreshLayout.disableWhenHorizontalMove(true);
        listView = view.findViewById(R.id.listview_main_car_index);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        // The adapter receives dataList itself, so later changes to it only show after
        // notifyDataSetChanged.
        adapter = new ResaleCarAdapter(activity, dataList, this);
        listView.setAdapter(adapter);
        tvLetter = (TextView) view.findViewById(R.id.tv_main_car_index_letter);
        tvPublishCar = (TextView) view.findViewById(R.id.tvPublishCar);
        tvPublishCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_LSB_CY_FBCY_C"); // 发表车源点击量
                Intent intent = new Intent(getActivity(), PublishCarActivity.class);
                startActivity(intent);
            }
        });
        slideBar = (CarIndexSlideBar) view.findViewById(R.id.slidebar_main_car_index);
        mReturnTopIv = view.findViewById(R.id.main_fragment_return_top_iv);
        showLoadingDialog("1");
        mResaleSearchLl.getDelegate().setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
        mResaleSearchLl.setOnClickListener(v -> {
            CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_SEARCH_C");
            //搜索框
            Intent intent = new Intent(activity, V40CarSearchActivity.class);
            activity.startActivity(intent);
        });
        // Starts the first request; its success fills the list and its callbacks dismiss the
        // dialog opened above.
        initList();
        return view;
    }

    private void initResaleTitle(View view) {
        titleBar = view.findViewById(R.id.rl_main_car_index_title);
        mResaleSearchLl = view.findViewById(R.id.layout_home_common_title_search_ll);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh reloads the whole list and clears the refresh flag so onResume does not
        // load again.
        refreshLayout.setOnRefreshListener(() -> {
            initList();
            global.setRefreshCar(false);
        });
        // b tells whether the finger is still down and s is the touched letter, which is shown in
        // the large letter bubble.
        slideBar.setOnTouchLetterChangeListenner((b, s) -> {
            tvLetter.setText(s);
            isSlideTouched = b;
            if (b) {
                tvLetter.setVisibility(View.VISIBLE);
            } else {
                // On release the bubble stays for 100 ms before hiding.
                tvLetter.postDelayed(() -> tvLetter.setVisibility(View.GONE),100);
            }
            // Jumps to the first row tagged with the touched letter; with rows
            // [7,8,0,1,2,3A,4,4,3B,4,5], touching "B" scans to index 8, the "B" header, and "*"
            // lands on index 0.
            for (int i = 0; i < dataList.size(); i++) {
                Map<String, Object> dataMap = dataList.get(i);
                if (dataMap.containsKey(SLIDEBAR_TAG)
                        && s.equals((String) dataMap.get(SLIDEBAR_TAG))) {
                    listView.scrollToPosition(i);
                    // The offset call pins the found row to the top edge rather than just bringing
                    // it on screen.
                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });

        mReturnTopIv.setOnClickListener(v -> {
            CheEventTracker.onEvent("CH168_LS_SY_HDDB_C");
            // The icon is hidden at once; scrollHeight then shrinks as the list scrolls back
            // because dy is negative.
            listView.smoothScrollToPosition(0);
            mReturnTopIv.setVisibility(View.GONE);
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollHeight;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Running total of vertical scroll since creation; the back-to-top icon appears
                // only once it passes one screen height.
                scrollHeight += dy;
                if (scrollHeight > ScreenUtils.getScreenHeight(activity)) {
                    mReturnTopIv.setVisibility(View.VISIBLE);
                } else {
                    mReturnTopIv.setVisibility(View.GONE);
                }

                // Letter jumps set the highlight themselves, so syncing is skipped while the bar
                // is touched.
                if (isSlideTouched) {
                    return;
                }
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Guards against an empty list or a position outside dataList, such as -1 when no
                // row is laid out.
                if (dataList.size() <= 0
                        || firstVisiblePosition >= dataList.size()
                        || firstVisiblePosition < 0) {
                    return;
                }
                if (lastFirstVisibleItem == firstVisiblePosition) {
                    return;
                }
                Map dataMap = dataList.get(firstVisiblePosition);
                // Rows without a tag, such as the trailing viewType 5 row, leave the current
                // letter highlighted.
                if (!dataMap.containsKey(SLIDEBAR_TAG)) {
                    return;
                }
                String chooseText = (String) dataMap.get(SLIDEBAR_TAG);
                slideBar.setChoose(chooseText);
                lastFirstVisibleItem = firstVisiblePosition;
            }
        });
        // Makes the next onResume take the refresh branch.
        global.setRefreshCar(true);
        // initList's success callback parses with this instance, and it is only assigned here,
        // after onCreateView has already sent the first request.
        gson = new Gson();
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the logout flag is set nothing is reloaded here.
        if (global.isLogoutIndex()) {

        } else if (global.isRefreshCar() || global.refreshHome) {
            try {
                // A flagged refresh reloads only if the activity's radio_button1 is a checked
                // RadioButton, or if refreshHome is set; the flags below are cleared either way.
                if(activity.findViewById(R.id.radio_button1) instanceof RadioButton){
                    RadioButton button1 = (RadioButton) activity.findViewById(R.id.radio_button1);
                    if(button1!=null&&button1.isChecked()){
                        initList();
                    }else if(global.refreshHome){
                        initList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            global.setRefreshCar(false);
            global.refreshHome = false;
        }else if(isLoaded){
            addCommon(null);
        }
    }


    private void showNewDialog(CarIndexBean model){
    }


    public void initList() {
        SharedPreferences shared = activity.getSharedPreferences("cheap", Context.MODE_PRIVATE);
        String cityString = shared.getString("cheap_last", "");
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("c", "info");
        maps.put("m", "retailCarIndex");
        // Posts c=info and m=retailCarIndex; the callbacks below run on the fragment's views, and
        // each one ends the loading dialog and the refresh spinner.
        NetWorkUtils.post("", maps, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                refreshLayout.setRefreshing(false);
                hideLoadingDialog();
                // The error page's button shows the loading dialog again and repeats this same
                // request.
                pageErrorLayoutFactory.setTextAndClickListener("网络出现问题啦，请点击加载～", R.drawable.dealsdk_icon_empty_type8, "点击加载",view -> {
                    showLoadingDialog("1");
                    initList();
                });
            }

            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Field "l" holds the index payload as a JSON string that Gson maps onto
                    // CarIndexBean; a null result leaves the current list as it is.
                    CarIndexBean car = gson.fromJson(jsonObject.getString("l"), CarIndexBean.class);
                    if (car == null) {
                        return;
                    }
                    
                    dataList.clear();
                    
                    int actionTopMargin = dataList.size() == 0 ? 0 : ScreenUtils.dp2px(CarResaleFragment.this.getContext(), 12);
                    // Rows are appended in a fixed order: rank (7), carShow_ck (8), carShow (0),
                    // batch (1), common brands title (2), letter sections (3 and 4), footer (5);
                    // each top section is tagged "*" so it belongs to the first slide bar letter.
                    if (car.getHqRankShow() != null && car.getHqRankShow().size() > 0 ) {
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("viewType", 7);
                        dataMap.put("slideBar", "*");
                        dataMap.put("data", car.getHqRankShow());
                        dataList.add(dataMap);
                    }

                    if(car.getCarShow_ck() !=null ){
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("viewType", 8);
                        dataMap.put("slideBar", "*");
                        dataMap.put("data", car.getCarShow_ck() );
                        dataList.add(dataMap);
                    }
                    
                    if (car.getCarShow() != null && car.getCarShow().size() > 0) {
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("viewType", 0);
                        dataMap.put("slideBar", "*");
                        dataMap.put("data", car.getCarShow());
                        dataList.add(dataMap);
                    }

                    if (car.getBatchShow() != null && car.getBatchShow().size() > 0) {
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("viewType", 1);
                        dataMap.put("slideBar", "*");
                        dataMap.put("data", car.getBatchShow());
                        dataList.add(dataMap);
                    }

                    if (car.getBrandCommon() != null) {
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("viewType", 2);
                        dataMap.put("slideBar", "*");
                        dataMap.put("title", car.getBrandCommon().getT());
                        dataList.add(dataMap);
                    }

                    // Slide bar letters always start with "*", followed by one entry per brand
                    // section in server order.
                    List<String> headers = new ArrayList<>();
                    headers.add("*");

                    // For sections A with two cells and B with one, this adds header A (index 0),
                    // two cell rows, header B (index 1), one cell row, and headers becomes
                    // ["*","A","B"].
                    if (car.getBrandShow() != null && car.getBrandShow().size() > 0) {
                        for (int i = 0; i < car.getBrandShow().size(); i++) {
                            CarIndexBrandShow child = car.getBrandShow().get(i);
                            headers.add(child.getT());
                            Map<String, Object> dataMap = new HashMap<>();
                            dataMap.put("viewType", 3);
                            dataMap.put("slideBar", child.getT());
                            dataMap.put("data", child.getT());
                            dataMap.put("index", i);
                            dataList.add(dataMap);
                            for (CarIndexBrandCell data : child.getL()) {
                                Map<String, Object> childMap = new HashMap<>();
                                childMap.put("viewType", 4);
                                childMap.put("slideBar", child.getT());
                                childMap.put("data", data);
                                dataList.add(childMap);
                                // A pbid seen again overwrites the earlier cell, and entries from
                                // earlier loads stay in the map.
                                allCarType.put(data.getPbid(), data);
                            }
                        }
                    }
                    String[] letters = headers.toArray(new String[headers.size()]);
                    if (letters == null || letters.length == 0) {
                        slideBar.setVisibility(View.GONE);
                    } else {
                        slideBar.setVisibility(View.VISIBLE);
                        slideBar.setLetters(letters);
                        // Each load resets the highlight to "*", matching a list shown from its
                        // top.
                        slideBar.setChoose("*");
                    }
                    // Runs after the viewType 2 row exists, so addCommon can attach the brand list
                    // to it.
                    if (car.getBrandCommon() != null) {
                        addCommon(car.getBrandCommon().getL());
                    }

                    // The footer row is added last and has no slideBar key.
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("viewType", 5);
                    dataList.add(dataMap);

                    adapter.setActionTopMargin(actionTopMargin);
                    adapter.notifyDataSetChanged();

                    // Set only after the list has been rebuilt and the adapter notified.
                    if (!isLoaded) {
                        isLoaded = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                refreshLayout.setRefreshing(false);
                pageErrorLayoutFactory.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Fills the "data" of the first viewType 2 row with common brands; a saved pbid list wins over
     * the list passed in, which is used and saved only when nothing is stored yet.
     */
    private void addCommon(List<CarIndexBrandCell> list) {
        if (allCarType == null) {
            return;
        }
        SharedPreferences shared = activity.getSharedPreferences("common", Context.MODE_PRIVATE);
        String car = shared.getString("common_pbid", "");
        if (!TextUtils.isEmpty(car)) {
            List<CarIndexBrandCell> pbids = new ArrayList<>();
            // Stored ids are comma-separated; ids missing from allCarType are skipped, so "11,99"
            // with only 11 known yields one cell, and if none resolve the row is left unchanged.
            String[] pbid = car.split(",");
            for (int i = 0; i < pbid.length; i++) {
                CarIndexBrandCell dto = allCarType.get(pbid[i]);
                if (dto != null) {
                    pbids.add(dto);
                }
            }
            if (pbids.size() > 0) {
                for (Map<String, Object> data : dataList) {
                    if (data.containsKey("viewType") && 2 == (int) data.get("viewType")) {
                        data.put("data", pbids);
                        break;
                    }
                }
            }

        } else {
            // A null list, as passed from onResume, or an empty one leaves nothing to save or
            // show.
            if (list != null && list.size() > 0) {
                StringBuilder pbid = new StringBuilder();
                for (CarIndexBrandCell cell : list) {
                    pbid.append(cell.getPbid()).append(",");
                }
                // Removes the trailing comma, so ids 11 and 12 are saved as "11,12".
                if (pbid.length() > 0) {
                    pbid.deleteCharAt(pbid.length() - 1);
                }
                SharedPreferences.Editor editor = shared.edit();
                editor.putString("common_pbid", pbid.toString());
                editor.apply();

                // Only the first viewType 2 row is updated; if the list has none, the saved ids
                // still persist for later calls.
                for (Map<String, Object> data : dataList) {
                    if (data.containsKey("viewType") && 2 == (int) data.get("viewType")) {
                        data.put("data", list);
                        break;
                    }
                }

            }
        }
        // Notifies the adapter even when nothing changed in the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner loop while paused; it is restarted only when onHiddenChanged reports
        // the fragment visible.
        CarIndexBannerView.removeAllMessageAndCallBack();
    }

    private LinearLayout titleBar;
    private TextView tvPublishCar;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the banner loop, and showing restarts it and reapplies the status bar color
        // and title offset.
        if (hidden) {
            CarIndexBannerView.removeAllMessageAndCallBack();
        } else {
            CarIndexBannerView.startLoop();
            onFullScreenAndStatusBar(activity);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateData(boolean loading, int progress) {
        // The first call with loading true adds the overlay and assigns secondRtext; later calls
        // show progress, so 42 becomes "已下载42%...".
        if(loading){
            showLoading2();
        }else{
            secondRtext.setText("已下载"+progress+"%...");
        }
    }

    @Override
    public void downLoadSuccess() {
        hideLoading2();
    }


    @Override
    public void downLoadFail() {
        hideLoading2();
    }


    @Override
    public void hideLoadView() {
        hideLoading();
    }



    protected View view;
    protected ViewGroup root;

    private void showLoading2() {
        root = activity.findViewById(R.id.layout_root);
        // Inflated without a parent and given full-size params, so it covers layout_root once
        // added.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.loading2, null);
        View ring = view.findViewById(R.id.recorder_ring);
        ring.setVisibility(View.VISIBLE);
        secondRtext = view.findViewById(R.id.secondR);

        secondRtext.setText("开始下载...");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        // The empty listener consumes taps so views under the overlay do not receive them while
        // downloading.
        view.setOnClickListener(v -> {
        });
        // Each call adds a new overlay and overwrites the view field, which hideLoading2 later
        // removes.
        root.addView(view);
    }

    /**
     * Removes only the overlay referenced by the view field, and only when both root and view are
     * set.
     */
    private void hideLoading2() {
        if (root != null) {
            if (view != null) {
                root.removeView(view);
            }
        }
    }

    /**
     * 设置状态栏颜色和浅色状态栏图标，并让标题栏避开状态栏
     */
    private void onFullScreenAndStatusBar(Activity activity) {
        // Below Android M nothing changes; on M and above the content is drawn under a light
        // status bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window mWindow;
            mWindow = activity.getWindow();
            View decorView = mWindow.getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mWindow.setStatusBarColor(Color.parseColor("#F7F8FA"));
                // Because layout now extends behind the status bar, the title bar is pushed down
                // by hand below.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
                // titleBar's parent must be a RelativeLayout for this cast; with a 72 px status
                // bar and 4 dp equal to 12 px the top margin becomes 84 px.
                layoutParams.topMargin = SysUtils.getStateBarHeight(activity) + DpUtil.dp2px(activity, 4);
                titleBar.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onRefreshList() {
        initList();
        global.setRefreshCar(false);
    }

    @Override
    public void onAdItemClick(Map<String, String> item) {

    }

    @Override
    public void onCommonActionItemClick(String nodeName, CarIndexAction carIndexAction) {

    }
}
