/*
 * Lets the user pick a car brand, then a series, then a model from three stacked lists and returns
 * the pick to the caller as a SelectResult under "select_result" with RESULT_OK. Each list is
 * filled by a POST to an endpoint named in the launching Intent, and Intent extras also decide how
 * many levels are needed, whether "*" total rows appear, and the title and exit animation. A click
 * on a row stores it as its adapter's selected item and then calls needCompleteSelectTask. That
 * call either finishes the activity or lets the caller load the next level, which slides in the
 * next panel. Each later request and the final result read the selected items of the earlier
 * adapters, so a level's selection must be set before the next level is requested. Back presses
 * close the open panels from the top down before leaving.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.MapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.carbrandselector.adapter.CarBrandSelectorAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.adapter.CarModelSelectorAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.adapter.CarSerieSelectorAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.bean.CarBrandSelectorBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.bean.CarModelSelectorBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.bean.CarSerieSelectorBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.bean.SelectResult;
import com.wellevio.mcgj.android.sdk.carbrandselector.entity.CarBrandSelectorEntity;
import com.wellevio.mcgj.android.sdk.carbrandselector.entity.CarModelSelectorEntity;
import com.wellevio.mcgj.android.sdk.carbrandselector.entity.CarSerieSelectorEntity;
import com.wellevio.mcgj.android.sdk.carbrandselector.view.FocusNoLayoutManager;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjSlideBar;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no presenter and no view delegate: all loading, list building and result handling happen in
 * this class through the three adapters and their click listeners.
 */
public class CarBrandSelectorActivity extends AbstractActivity {
    /**
     * Shown in the error view when the brand response has no groups; if this is null or empty, the
     * early return for an empty response is skipped.
     */
    private String blankDataText;
    /**
     * Each of these three flags prepends a "*" total entry to its level; picking that entry
     * finishes at once with only the levels above it filled in.
     */
    private boolean showBrandTotal = false;
    private boolean showSerieTotal = false;
    private boolean showModelTotal = false;
    /**
     * Number of levels after which a normal pick finishes; it defaults to 3 and is compared with
     * the level passed to needCompleteSelectTask.
     */
    private int selectorLevel;
    /**
     * When false, model rows whose getC() is 1 are left out of list3; when true they stay and open
     * the custom-name dialog on click.
     */
    private boolean showCustom = false;

    /**
     * layout_2 and layout_3 are the series and model panels; their visibility drives the show/hide
     * animations and the back-press order.
     */
    private RelativeLayout layout_1;
    private RelativeLayout layout_2;
    private RelativeLayout layout_3;
    private RecyclerView list1;
    private RecyclerView list2;
    private RecyclerView list3;
    private CarBrandSelectorAdapter adapter1;
    private CarSerieSelectorAdapter adapter2;
    private CarModelSelectorAdapter adapter3;
    private TextView mFloatLetter;
    private McgjSlideBar mSlideBar;
    /**
     * Maps each group label to the adapter position of its header row in list1, so the slide bar
     * can jump to it; filled while the brand response is turned into rows.
     */
    private final Map<String, Integer> mLabelTitleMap = new HashMap<>(300);
    /**
     * Labels in the order their headers were added; the index of a label here is the slot passed
     * to mSlideBar.setChoose.
     */
    private final List<String> mCarLabelList = new ArrayList<>();

    /**
     * Endpoints for the three levels; each is read from the Intent once and used by requestList1,
     * requestList2 and requestList3 in turn.
     */
    private String brandApi;
    private String serieApi;
    private String modelApi;
    /**
     * Optional JSON objects with extra request fields. They are merged after the built-in keys, so
     * a key that appears in both replaces the built-in value.
     */
    private String extraBrandParam;
    private String extraSerieParam;
    private String extraModelParam;
    private String pageTitle;
    /**
     * Switches the title's left icon to the close icon and adds the slide-out animation in finish.
     */
    private boolean bottomeSheetEnable;

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder titleViewBuilder) {
        // Falls back to a fixed title when no page_title extra was given.
        titleViewBuilder.showBackButton(true)
                .showBottomLine(true)
                .showLeftIcon(bottomeSheetEnable ? R.mipmap.base_title_click_close_icon : R.mipmap.base_title_click_back_icon)
                .setTitleContent(TextUtils.isEmpty(pageTitle) ? "筛选品牌车系" : pageTitle)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        // Routes the title's back button through onBackPressed, so it closes an
                        // open panel before leaving the screen.
                        onBackPressed();
                    }
                })
                .build();
    }

    @Override
    protected IBaseView onCreateViewDelegate() {
        return null;
    }

    @Override
    protected int getDefaultContentView() {
        return R.layout.car_brand_selector_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the Intent extras before super.onCreate, so fields such as pageTitle and
        // bottomeSheetEnable are already set for any base-class setup that runs inside
        // super.onCreate.
        initData();
        super.onCreate(savedInstanceState);
        // The lists and the slide bar are looked up only after super.onCreate, which sets the
        // content view. The brand request comes last because its callback writes to adapter1 and
        // mSlideBar.
        initLists();
        initSlideBar();
        requestList1();
    }

    private void initData() {
        Intent intent = getIntent();
        blankDataText = intent.getStringExtra("blank_data_text");
        showBrandTotal = intent.getBooleanExtra("brand_show_total", false);
        showSerieTotal = intent.getBooleanExtra("serie_show_total", false);
        showModelTotal = intent.getBooleanExtra("model_show_total", false);
        selectorLevel = intent.getIntExtra("selector_level", 3);
        showCustom = intent.getBooleanExtra("model_custom_model", false);
        brandApi = intent.getStringExtra("brand_api");
        serieApi = intent.getStringExtra("serie_api");
        modelApi = intent.getStringExtra("model_api");
        extraBrandParam = intent.getStringExtra("extra_brand_param");
        extraSerieParam = intent.getStringExtra("extra_serie_param");
        extraModelParam = intent.getStringExtra("extra_model_param");
        pageTitle = intent.getStringExtra("page_title");
        bottomeSheetEnable = intent.getBooleanExtra("bottom_sheet_enable", false);
    }

    private void initLists() {
        layout_1 = findViewById(R.id.layout_1);
        layout_2 = findViewById(R.id.layout_2);
        layout_3 = findViewById(R.id.layout_3);
        list1 = findViewById(R.id.list1);
        list2 = findViewById(R.id.list2);
        list3 = findViewById(R.id.list3);

        // Adapters start with no data and get rows through setNewData when their responses arrive.
        adapter1 = new CarBrandSelectorAdapter(null);
        adapter1.setOnItemClickListener(new List1OnItemClickListener());
        // The history row's click hides the model panel, because the series about to load would
        // make any shown models stale. The id argument is not read here, since
        // needCompleteSelectTask and requestList2 take the brand from adapter1.getSelectedItem().
        adapter1.setHistoryClickListener(new CarBrandSelectorAdapter.HistoryClickListener() {
            @Override
            public void onClickHistoryItem(String id) {
                hideModelLayout();
                if (!needCompleteSelectTask(1, null)) {
                    requestList2();
                }
            }
        });
        list1.setAdapter(adapter1);
        // The casts to LinearLayoutManager in onScrolled and in the slide-bar listener need the
        // manager used here to be a LinearLayoutManager.
        list1.setLayoutManager(new FocusNoLayoutManager(CarBrandSelectorActivity.this));

        adapter2 = new CarSerieSelectorAdapter(null);
        adapter2.setOnItemClickListener(new List2OnItemClickListener());
        list2.setAdapter(adapter2);
        list2.setLayoutManager(new FocusNoLayoutManager(CarBrandSelectorActivity.this));

        adapter3 = new CarModelSelectorAdapter(null);
        adapter3.setOnItemClickListener(new List3OnItemClickListener());
        list3.setAdapter(adapter3);
        list3.setLayoutManager(new AbstractLinearLayoutManager(CarBrandSelectorActivity.this));

        list1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any drag or fling on the brand list closes both the series and the model panels,
                // which would otherwise cover it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    hideSeriesLayout();
                    hideModelLayout();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only a header row (type 1) at the top updates the slide bar. For example, with
                // labels [*, A, B] and B's header as the first visible row, setChoose(2) is
                // called. The null check skips positions that have no item.
                int firstPositon = layoutManager.findFirstVisibleItemPosition();
                CarBrandSelectorEntity item = adapter1.getItem(firstPositon);
                if (item != null && item.getItemType() == 1) {
                    mSlideBar.setChoose(mCarLabelList.indexOf(item.getCarLabel()));
                }
            }
        });
        list2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scrolling the series list closes only the model panel; the series panel stays
                // open.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    hideModelLayout();
                }
            }
        });
    }

    private void showSeriesLayout() {
        // The GONE check keeps a repeat call from replaying the animation. makeInAnimation with
        // false slides the panel in from the right over 100 ms.
        if (layout_2.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.makeInAnimation(this, false);
            animation.setDuration(100L);
            layout_2.startAnimation(animation);
            layout_2.setVisibility(View.VISIBLE);
        }
    }

    private void hideSeriesLayout() {
        // makeOutAnimation with true slides the panel out to the right; the visibility check makes
        // repeated hides do nothing.
        if (layout_2.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.makeOutAnimation(this, true);
            animation.setDuration(100L);
            layout_2.startAnimation(animation);
            layout_2.setVisibility(View.GONE);
        }
    }

    private void showModelLayout() {
        if (layout_3.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.makeInAnimation(this, false);
            animation.setDuration(100L);
            layout_3.startAnimation(animation);
            layout_3.setVisibility(View.VISIBLE);
        }
    }

    private void hideModelLayout() {
        if (layout_3.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.makeOutAnimation(this, true);
            animation.setDuration(100L);
            layout_3.startAnimation(animation);
            layout_3.setVisibility(View.GONE);
        }
    }

    private void initSlideBar() {
        mFloatLetter = findViewById(R.id.id_float_letter);
        mSlideBar = findViewById(R.id.id_slideBar);
        mSlideBar.setOnTouchLetterChangeListenner(new McgjSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouching, String s) {
                if (isTouching) {
                    // Positions were recorded in mLabelTitleMap while the brand rows were built,
                    // so the letter resolves to the index of its header row.
                    int position = mLabelTitleMap.get(s);
                    list1.scrollToPosition(position);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) list1.getLayoutManager();
                    // scrollToPosition alone only brings the header into view;
                    // scrollToPositionWithOffset with offset 0 pins it to the top edge.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                    mFloatLetter.setText(s);
                    mFloatLetter.setVisibility(View.VISIBLE);
                } else {
                    // When the finger lifts, the floating letter stays visible for 100 ms before
                    // it is hidden.
                    mFloatLetter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFloatLetter.setVisibility(View.GONE);
                        }
                    }, 100L);
                }
            }
        });
    }

    /**
     * Loads brands and builds list1 in this order: optional history row, optional "*" total rows,
     * then for each group a header followed by its brand rows with dividers between them.
     */
    private void requestList1() {
        showPageLoadingView(null);
        layout_1.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();

        String paramsStr = extraBrandParam;
        if (!TextUtils.isEmpty(paramsStr)) {
            // Gson reads every JSON number into a Map<String, Object> as a Double, so
            // restoreIntegerValues turns whole numbers back into longs before they are sent.
            Map<String, Object> tempMap = GsonUtils.fromJson(paramsStr, new TypeToken<Map<String, Object>>() {
            }.getType());
            restoreIntegerValues(tempMap);
            params.putAll(tempMap);
        }

        McgjHttpRequestWithYilu.postFormEncryptDefault(brandApi, params, JsonElement.class, new Consumer<JsonElement>() {
            @Override
            public void accept(JsonElement response) throws Exception {
                hidePageLoadingView();

                List<CarBrandSelectorEntity> datas = new ArrayList<>();

                List<CarBrandSelectorBean> carBrandSelectorBeans;
                List<CarBrandSelectorBean.LBean> historyList = new ArrayList<>();
                // The server may answer with a bare array of groups, or with an object holding
                // "list" and an optional "history" array.
                if (response instanceof JsonArray) {
                    carBrandSelectorBeans = GsonUtils.fromJson(response.toString(), GsonUtils.getListType(CarBrandSelectorBean.class));
                } else {
                    carBrandSelectorBeans = GsonUtils.fromJson(response.getAsJsonObject().get("list").toString(), GsonUtils.getListType(CarBrandSelectorBean.class));
                    JsonElement serverHistoryEl = response.getAsJsonObject().get("history");
                    if (serverHistoryEl != null) {
                        historyList = GsonUtils.fromJson(serverHistoryEl.toString(), GsonUtils.getListType(CarBrandSelectorBean.LBean.class));

                        // A non-empty history becomes a single type-5 row at the very top, ahead
                        // of the total rows and the groups.
                        if (!historyList.isEmpty()) {
                            CarBrandSelectorEntity carBrandSelectorEntity = new CarBrandSelectorEntity();
                            carBrandSelectorEntity.setType(5);
                            carBrandSelectorEntity.setHistoryList(historyList);
                            datas.add(carBrandSelectorEntity);
                        }
                    }
                }

                if (showBrandTotal) {
                    CarBrandSelectorEntity totalCarBrandSelectorEntity = new CarBrandSelectorEntity();
                    totalCarBrandSelectorEntity.setCarLabel("*");
                    totalCarBrandSelectorEntity.setType(1);
                    datas.add(totalCarBrandSelectorEntity);
                    mCarLabelList.add("*");
                    // The header's position is the index it was just added at. For example, with a
                    // history row present, the "*" header is at 1 and its type-4 total row is at
                    // 2.
                    mLabelTitleMap.put("*", datas.size() - 1);

                    CarBrandSelectorEntity totalElementCarBrandSelectorEntity = new CarBrandSelectorEntity();
                    totalElementCarBrandSelectorEntity.setType(4);
                    totalElementCarBrandSelectorEntity.setLBean(new CarBrandSelectorBean.LBean());
                    datas.add(totalElementCarBrandSelectorEntity);
                }

                // With no groups and a blank text set, the error view is shown and the callback
                // returns, leaving adapter1 and the slide bar untouched.
                if ((carBrandSelectorBeans == null || carBrandSelectorBeans.size() == 0)
                        && !(TextUtils.isEmpty(blankDataText))) {
                    findViewById(R.id.car_brand_selector_error_lv).setVisibility(View.VISIBLE);
                    // 设置空化文案
                    TextView errorTv = findViewById(R.id.car_brand_error_tips_text);
                    errorTv.setText(blankDataText);
                    return;
                }

                // 对数据进行处理
                LinkedHashMap<Integer, CarBrandSelectorEntity> historyHash = new LinkedHashMap<>();
                for (CarBrandSelectorBean carBrandSelectorBean : carBrandSelectorBeans) {
                    if (carBrandSelectorBean == null) continue;
                    String carLabel = carBrandSelectorBean.getT();
                    CarBrandSelectorEntity carBrandSelectorEntity = new CarBrandSelectorEntity();
                    carBrandSelectorEntity.setType(1);
                    carBrandSelectorEntity.setCarLabel(carLabel);
                    datas.add(carBrandSelectorEntity);
                    mCarLabelList.add(carLabel);
                    // Stores the header position so a touch on the slide bar can scroll to this
                    // group.
                    mLabelTitleMap.put(carLabel, datas.size() - 1);

                    List<CarBrandSelectorBean.LBean> carSeriesBeans = carBrandSelectorBean.getL();
                    if (carSeriesBeans != null) {
                        for (CarBrandSelectorBean.LBean lBean : carSeriesBeans) {
                            CarBrandSelectorEntity hdataCarBrandSelectorEntity = new CarBrandSelectorEntity();
                            hdataCarBrandSelectorEntity.setType(2);
                            hdataCarBrandSelectorEntity.setLBean(lBean);
                            datas.add(hdataCarBrandSelectorEntity);
                            // Linear search over the history. The break stops at the first match,
                            // so one brand row is linked to at most one history index.
                            for (int i = 0; i < historyList.size(); i++) {
                                CarBrandSelectorBean.LBean localHistoryLBean = historyList.get(i);
                                if (TextUtils.equals(localHistoryLBean.getId(), lBean.getId())
                                        && TextUtils.equals(localHistoryLBean.getCode(), lBean.getCode())) {
                                    historyHash.put(i, hdataCarBrandSelectorEntity);
                                    break;
                                }
                            }

                            CarBrandSelectorEntity dividerEntity = new CarBrandSelectorEntity();
                            dividerEntity.setType(3);
                            datas.add(dividerEntity);
                        }
                        // Drops the divider after the group's last row. For example, rows A and B
                        // give header, A, divider, B, divider, which becomes header, A, divider,
                        // B.
                        datas.remove(datas.size() - 1);
                    }
                }

                // The rows go in first, then the history links and the letters, so the adapter and
                // the slide bar see the finished lists.
                adapter1.setNewData(datas);
                adapter1.setHistoryHash(historyHash);
                mSlideBar.setLetterList(mCarLabelList);
                mSlideBar.setVisibility(View.VISIBLE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                // On failure the loading view is hidden, and the error handling is left to the
                // shared handler; list1 keeps whatever it showed before.
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    private void requestList2() {
        showPageLoadingView(null);
        // Clears the previous brand's series before the panel slides in, so old rows are not shown
        // while the request is running.
        adapter2.setNewData(null);
        showSeriesLayout();

        // Sends the selected brand's id as "pbid" and its code as "brandCode"; both come from
        // adapter1's current selection.
        Pair<String, Object> pb_pair = Pair.create("pbid", adapter1.getSelectedItem().getLBean().getId());
        Pair<String, Object> brandCodePair = Pair.create("brandCode", adapter1.getSelectedItem().getLBean().getCode());
        Map<String, Object> params = MapUtils.newHashMap(pb_pair, brandCodePair);

        // A "templateId" extra on the launching Intent is passed through unchanged.
        if (getIntent().hasExtra("templateId")) {
            params.put("templateId", getIntent().getStringExtra("templateId"));
        }

        String paramsStr = extraSerieParam;
        if (!TextUtils.isEmpty(paramsStr)) {
            Map<String, Object> tempMap = GsonUtils.fromJson(paramsStr, new TypeToken<Map<String, Object>>() {
            }.getType());
            restoreIntegerValues(tempMap);
            params.putAll(tempMap);
        }

        // Remembers which brand this request is for; the callback compares it with the current
        // selection by reference.
        final Object requestedBrand = adapter1.getSelectedItem();
        McgjHttpRequestWithYilu.postFormEncryptDefault(serieApi, params, JsonElement.class, new Consumer<JsonElement>() {
            @Override
            public void accept(JsonElement response) throws Exception {
                // Drops the response if another brand was picked while it was in flight, so a slow
                // reply cannot replace the newer brand's series.
                if (requestedBrand != adapter1.getSelectedItem()) {
                    return;
                }
                List<CarSerieSelectorBean> carSerieSelectorBeans;
                if (response instanceof JsonArray) {
                    carSerieSelectorBeans = GsonUtils.fromJson(response.toString(), GsonUtils.getListType(CarSerieSelectorBean.class));
                } else {
                    carSerieSelectorBeans = GsonUtils.fromJson(response.getAsJsonObject().get("list").toString(), GsonUtils.getListType(CarSerieSelectorBean.class));
                }
                hidePageLoadingView();

                List<CarSerieSelectorEntity> datas = new ArrayList<>();

                // The first row of list2 is a type-4 row showing the selected brand's name.
                CarSerieSelectorEntity brandEntity = new CarSerieSelectorEntity();
                brandEntity.setBrandName(adapter1.getSelectedItem().getLBean().getName());
                brandEntity.setType(4);
                datas.add(brandEntity);

                // The "*" header plus a type-5 total row with an empty LBean; picking it finishes
                // with only the brand filled in.
                if (showSerieTotal) {
                    CarSerieSelectorEntity carSerieSelectorEntity = new CarSerieSelectorEntity();
                    carSerieSelectorEntity.setCarLabel("*");
                    carSerieSelectorEntity.setType(1);
                    datas.add(carSerieSelectorEntity);

                    CarSerieSelectorEntity totalElementCarSerieSelectorEntity = new CarSerieSelectorEntity();
                    totalElementCarSerieSelectorEntity.setType(5);
                    totalElementCarSerieSelectorEntity.setLBean(new CarSerieSelectorBean.LBean());
                    datas.add(totalElementCarSerieSelectorEntity);
                }

                // 对数据进行处理
                for (CarSerieSelectorBean carSerieSelectorBean : carSerieSelectorBeans) {
                    if (carSerieSelectorBean == null) continue;
                    String carLabel = carSerieSelectorBean.getT();
                    CarSerieSelectorEntity carSerieSelectorEntity = new CarSerieSelectorEntity();
                    carSerieSelectorEntity.setType(1);
                    carSerieSelectorEntity.setCarLabel(carLabel);
                    datas.add(carSerieSelectorEntity);

                    List<CarSerieSelectorBean.LBean> carModelBeans = carSerieSelectorBean.getL();
                    if (carModelBeans != null) {
                        for (CarSerieSelectorBean.LBean lBean : carModelBeans) {
                            CarSerieSelectorEntity lDataCarSerieSelectorEntity = new CarSerieSelectorEntity();
                            lDataCarSerieSelectorEntity.setType(2);
                            lDataCarSerieSelectorEntity.setLBean(lBean);
                            datas.add(lDataCarSerieSelectorEntity);

                            CarSerieSelectorEntity dividerEntity = new CarSerieSelectorEntity();
                            dividerEntity.setType(3);
                            datas.add(dividerEntity);
                        }
                        // Removes the trailing divider of the group, as in the brand list, so
                        // dividers sit only between rows.
                        datas.remove(datas.size() - 1);
                    }
                }

                adapter2.setNewData(datas);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    private void requestList3() {
        showPageLoadingView(null);
        // Clears old models and opens the model panel before the request, like requestList2 does
        // for series.
        adapter3.setNewData(null);
        showModelLayout();

        // Sends the selected series' id and code together with the brand code, so both earlier
        // selections must be set.
        Pair<String, Object> ps_pair = Pair.create("psid", adapter2.getSelectedItem().getLBean().getId());
        Pair<String, Object> seriesCodePair = Pair.create("seriesCode", adapter2.getSelectedItem().getLBean().getCode());
        Pair<String, Object> brandCodePair = Pair.create("brandCode", adapter1.getSelectedItem().getLBean().getCode());
        Map<String, Object> params = MapUtils.newHashMap(ps_pair, seriesCodePair, brandCodePair);

        String paramsStr = extraModelParam;
        if (!TextUtils.isEmpty(paramsStr)) {
            Map<String, Object> tempMap = GsonUtils.fromJson(paramsStr, new TypeToken<Map<String, Object>>() {
            }.getType());
            restoreIntegerValues(tempMap);
            params.putAll(tempMap);
        }

        McgjHttpRequestWithYilu.postFormEncryptDefault(modelApi, params, JsonElement.class, new Consumer<JsonElement>() {
            @Override
            public void accept(JsonElement response) throws Exception {
                List<CarModelSelectorBean> carModelSelectorBeans;
                if (response instanceof JsonArray) {
                    carModelSelectorBeans = GsonUtils.fromJson(response.toString(), GsonUtils.getListType(CarModelSelectorBean.class));
                } else {
                    carModelSelectorBeans = GsonUtils.fromJson(response.getAsJsonObject().get("list").toString(), GsonUtils.getListType(CarModelSelectorBean.class));
                }
                hidePageLoadingView();

                List<CarModelSelectorEntity> datas = new ArrayList<>();
                // The total row (type 3) uses an empty LBean and is followed by a divider;
                // selecting it finishes with brand and series only.
                if (showModelTotal) {
                    CarModelSelectorEntity carModelSelectorEntity = new CarModelSelectorEntity();
                    carModelSelectorEntity.setType(3);
                    carModelSelectorEntity.setLBean(new CarModelSelectorBean.LBean());
                    datas.add(carModelSelectorEntity);

                    CarModelSelectorEntity dividerEntity = new CarModelSelectorEntity();
                    dividerEntity.setType(2);
                    datas.add(dividerEntity);
                }

                // 对数据进行处理
                for (CarModelSelectorBean carModelSelectorBean : carModelSelectorBeans) {
                    List<CarModelSelectorBean.LBean> carModelBeans = carModelSelectorBean.getL();
                    // Marks where this group's rows begin, so the trailing-divider removal below
                    // runs only if the group added at least one row.
                    int groupStart = datas.size();
                    for (CarModelSelectorBean.LBean lBean : carModelBeans) {
                        // Rows with getC() equal to 1 are dropped unless showCustom is true; kept
                        // ones open the custom-name dialog on click.
                        if (lBean.getC() == 1 && !showCustom) {
                            continue;
                        }
                        CarModelSelectorEntity lDataCarModelSelectorEntity = new CarModelSelectorEntity();
                        lDataCarModelSelectorEntity.setType(1);
                        lDataCarModelSelectorEntity.setLBean(lBean);
                        datas.add(lDataCarModelSelectorEntity);

                        CarModelSelectorEntity dividerEntity = new CarModelSelectorEntity();
                        dividerEntity.setType(2);
                        datas.add(dividerEntity);
                    }
                    // For example, a group whose only row is filtered out adds nothing, so nothing
                    // is removed. A group with two kept rows adds four entries and loses its last
                    // divider.
                    if (datas.size() > groupStart) {
                        datas.remove(datas.size() - 1);
                    }
                }

                adapter3.setNewData(datas);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * Fills a SelectResult from the selected items of levels 1 up to the given level and returns
     * true once it has finished the activity. If the selection at any reached level is a total row
     * (list1 type 4, list2 type 5, list3 type 3), it finishes at once with only the levels above.
     * For example, with selectorLevel 2, a series click passes level 2, which equals 2, so the
     * result holds brand and series. With selectorLevel 3, a brand click returns false and the
     * caller loads the series.
     */
    private boolean needCompleteSelectTask(int level, String customModelLName) {
        Intent intent = new Intent();
        boolean completeTaskFlag = false;
        SelectResult selectResult = new SelectResult();


        if (adapter1.getSelectedItem().getItemType() == 4) {
            return setFinishResult(intent, selectResult);
        } else {
            selectResult.setPbId(adapter1.getSelectedItem().getLBean().getId());
            selectResult.setPbName(adapter1.getSelectedItem().getLBean().getName());
            selectResult.setBrandLogo(adapter1.getSelectedItem().getLBean().getPic());
            selectResult.setBrandCode(adapter1.getSelectedItem().getLBean().getCode());
        }

        if (level > 1) {
            if (adapter2.getSelectedItem().getItemType() == 5) {
                return setFinishResult(intent, selectResult);
            } else {
                selectResult.setPsId(adapter2.getSelectedItem().getLBean().getId());
                selectResult.setPsName(adapter2.getSelectedItem().getLBean().getName());
                selectResult.setSerieLogo(adapter2.getSelectedItem().getLBean().getPic());
                selectResult.setSerieCode(adapter2.getSelectedItem().getLBean().getCode());
            }
        }

        if (level > 2) {
            // A custom name only sets pmName; no model id, price or code is set in that case.
            if (TextUtils.isEmpty(customModelLName)) {
                if (adapter3.getSelectedItem().getItemType() == 3) {
                    return setFinishResult(intent, selectResult);
                } else {
                    selectResult.setPmId(adapter3.getSelectedItem().getLBean().getMid());
                    selectResult.setPmName(adapter3.getSelectedItem().getLBean().getSname());
                    selectResult.setPrice(adapter3.getSelectedItem().getLBean().getPrice());
                    selectResult.setModelCode(adapter3.getSelectedItem().getLBean().getCode());
                }
            } else {
                selectResult.setPmName(customModelLName);
            }

        }

        // Finishes only when the clicked level equals selectorLevel; otherwise it returns false so
        // the caller requests the next level.
        if (level == selectorLevel) {
            setFinishResult(intent, selectResult);
            return true;
        }

        return completeTaskFlag;
    }

    /**
     * Puts the result under "select_result", sets RESULT_OK and finishes. It returns true so
     * callers can return its value directly.
     */
    private boolean setFinishResult(Intent intent, SelectResult selectResult) {
        intent.putExtra("select_result", selectResult);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }

    /**
     * Turns whole-valued Doubles back into longs in place, by replacing the entry value while
     * iterating. For example, 3.0 becomes 3L and 2.5 stays a Double. NaN fails the rint
     * comparison, and infinities fail the magnitude check, so both stay unchanged.
     */
    private static void restoreIntegerValues(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Double) {
                double d = (Double) value;
                if (d == Math.rint(d) && Math.abs(d) < Long.MAX_VALUE) {
                    entry.setValue((long) d);
                }
            }
        }
    }

    /**
     * 弹出自定义输入框
     */
    private void showInputDialog() {
        // Inflated without a parent, the content view has no layout params until setContentView
        // adds it to the dialog, which is why they are read only after that call.
        final Dialog bottomDialog = new Dialog(this, R.style.Theme_Design_BottomSheetDialog);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.car_brand_selector_dialog_custom_model, null);
        final EditText editText = contentView.findViewById(R.id.input_email_edit);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputText = editText.getText().toString();
                // Empty input shows a toast and leaves the dialog open for another try.
                if (TextUtils.isEmpty(inputText)) {
                    McgjToastUtil.show(CarBrandSelectorActivity.this, "请输入车型名称");
                } else {
                    if (!TextUtils.isEmpty(inputText) && inputText.trim().replaceAll("\r", "").replaceAll("\t", "")
                            .replaceAll("\n", "").replaceAll("\f", "") != "") {
                        KeyboardUtils.hideSoftInput(editText);
                    }
                    // The typed text becomes the model name at level 3; if selectorLevel is 3,
                    // this finishes the activity with that name.
                    needCompleteSelectTask(3, inputText);
                    bottomDialog.dismiss();
                }


            }
        });
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Stretches the content to the full screen width and docks the window at the bottom.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        if (bottomeSheetEnable) {
            // Called after super.finish so the slide animations apply to this activity's exit when
            // bottom-sheet mode is on.
            overridePendingTransition(R.anim.car_brand_selector_slide_in_top, R.anim.car_brand_selector_slide_out_bottom);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the topmost open panel first, the model panel before the series panel, and leaves
        // only when neither is open.
        if (layout_3.getVisibility() == View.VISIBLE) {
            hideModelLayout();
        } else if (layout_2.getVisibility() == View.VISIBLE) {
            hideSeriesLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSwipeRefresh() {
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List datas) {
        return null;
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return null;
    }

    @Override
    protected void onLoadMore() {
    }

    /**
     * list1 item 点击回调
     */
    class List1OnItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Only brand rows (type 2) and the total row (type 4) react; headers, dividers and the
            // history row are ignored here. notifyDataSetChanged redraws the selection highlight.
            int itemType = adapter1.getItemViewType(position);
            if (itemType == 2 || itemType == 4) {
                adapter1.setSelectedItem(adapter1.getItem(position));
                adapter1.notifyDataSetChanged();
                // Hides the model panel because a new brand makes the shown models stale, and then
                // either finishes or loads that brand's series.
                hideModelLayout();
                if (!needCompleteSelectTask(1, null)) {
                    requestList2();
                }
            }
        }
    }

    /**
     * list2 item 点击回调
     */
    class List2OnItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            int itemType = adapter.getItemViewType(position);
            // Series rows (type 2) and the total row (type 5) react; requestList3 itself clears
            // the old models, so nothing is hidden here.
            if (itemType == 2 || itemType == 5) {
                adapter2.setSelectedItem(adapter2.getItem(position));
                adapter2.notifyDataSetChanged();
                if (!needCompleteSelectTask(2, null)) {
                    requestList3();
                }
            }
        }
    }

    /**
     * list3 item 点击回调
     */
    class List3OnItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            int itemType = adapter.getItemViewType(position);

            // Model rows (type 1) and the total row (type 3) react. The selection is stored first
            // because both the dialog path and needCompleteSelectTask read it back from adapter3.
            if (itemType == 1 || itemType == 3) {
                adapter3.setSelectedItem(adapter3.getItem(position));
                // Rows whose getC() is 1 open the custom-name dialog instead of finishing; the
                // typed name then finishes through the dialog's send button.
                if (adapter3.getItem(position).getLBean().getC() == 1) {
                    showInputDialog();
                } else {
                    needCompleteSelectTask(3, null);
                }
            }
        }
    }

}
