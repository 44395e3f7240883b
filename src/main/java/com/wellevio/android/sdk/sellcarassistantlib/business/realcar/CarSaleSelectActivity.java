/*
 * Lets the user pick sale areas as whole provinces or single cities, and returns the picks to the
 * caller. The caller passes the current picks as a JSON string; they are parsed into
 * mSelectedList, the shared list shown as chips. The presenter loads provinces on load() and the
 * cities of a tapped province; the two complete callbacks tick rows to match mSelectedList. A
 * province whose cities are all picked is stored as one entry with city id 0 and an empty city
 * name, not as one entry per city. Province id 0 is an exclusive pick that replaces everything
 * else. Save returns the list under "list" with RESULT_OK.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.CarSaleAreaCityAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.CarSaleAreaProvinceAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.CarSaleAreaSelectedNewAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSaleAreaBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSaleSelectedBean;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.ICarSaleSelectPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.IRealCarModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.RealCarContract;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.views.FlowLayoutManager;
import com.wellevio.android.sdk.sellcarassistantlib.views.GridDividerItemDecoration;
import com.wellevio.android.sdk.sellcarassistantlib.views.SpaceItemDecoration;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CarSaleSelectActivity extends BaseActivity<ICarSaleSelectPresenterImpl, IRealCarModelImpl> implements RealCarContract.ICarSaleSelectView {

    private RecyclerView mProvinceRv;

    private RecyclerView mCityRv;

    private View mCityLayout;

    private TextView mAllCityTv;

    /**
     * Picks shown in the chip list and returned on save. Every lookup uses indexOf with a freshly
     * built bean, so matching depends on CarSaleSelectedBean.equals.
     */
    private List<CarSaleSelectedBean> mSelectedList = new ArrayList<>();

    private RecyclerView mSelectedRv;

    private View mResetLayout;

    private TextView mSaveTv;

    private FlowLayoutManager mFlowLayoutManager;

    private CarSaleAreaProvinceAdapter mProvinceAdapter;

    private CarSaleAreaCityAdapter mCityAdapter;

    private CarSaleAreaSelectedNewAdapter mSelectedAdapter;

    /**
     * Id of the province whose cities are shown. It is set on province tap and used by every
     * city-level lookup and entry.
     */
    private int mCurrentProvinceId;

    private String mCurrentProvinceName;

    /**
     * Only the parsed intent extra. It is replaced by the parse result and may become null; the
     * working picks live in mSelectedList.
     */
    private List<CarSaleSelectedBean> selectList = new ArrayList<>();

    private View mBottomLayout;

    /**
     * The picks travel as a JSON string in the "selectList" extra, and initView parses them back.
     */
    public static void start(Activity mActivity, List<CarSaleSelectedBean> selectList, int requestCode) {
        Intent mIntent = new Intent(mActivity, CarSaleSelectActivity.class);
        mIntent.putExtra("selectList", JSON.toJSONString(selectList));
        mActivity.startActivityForResult(mIntent, requestCode);
    }

    public static void start(Fragment fragment, List<CarSaleSelectedBean> selectList, int requestCode) {
        Intent mIntent = new Intent(fragment.getActivity(), CarSaleSelectActivity.class);
        mIntent.putExtra("selectList", JSON.toJSONString(selectList));
        fragment.startActivityForResult(mIntent, requestCode);
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_car_sale_select;
    }

    @Override
    public void load() {
        // Only provinces are requested here; cities load per province when one is tapped.
        mPresenter.getCarSaleProvince();
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig()
                .setShowBack(true)
                .setTitle("选择地区")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initView() {

        mSelectedRv = findViewById(R.id.id_selected_rv);
        try {
            // A missing or malformed extra leaves mSelectedList empty instead of failing the
            // screen.
            selectList = JSON.parseArray(getIntent().getStringExtra("selectList"), CarSaleSelectedBean.class);
            if (selectList != null && selectList.size() > 0) {
                mSelectedList.addAll(selectList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBottomLayout = findViewById(R.id.id_bottom_btns_layout);

        mResetLayout = findViewById(R.id.id_reset_layout);
        // Clears every pick and province tick and hides the city panel.
        mResetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        mSaveTv = findViewById(R.id.id_save_tv);
        // throttleFirst drops further taps within one second, so a double tap does not set the
        // result twice.
        addDisposable(RxView.clicks(mSaveTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent mIntent = new Intent();
                        // The cast holds because mSelectedList is created as an ArrayList and is
                        // only modified in place, never reassigned.
                        mIntent.putExtra("list", (ArrayList<CarSaleSelectedBean>)mSelectedList);
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }
                }));

        mCityLayout = findViewById(R.id.id_city_layout);
        mCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mAllCityTv = findViewById(R.id.id_all_city_tv);
        mAllCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any city-level choice cancels the exclusive province-0 pick, so that entry is
                // removed first.
                int selectedIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(0).setCity_id(0));
                if (selectedIndex != -1) {
                    mSelectedList.remove(selectedIndex);
                }
                // A ticked box means the current province is fully picked. Tapping it again
                // unticks all its cities and removes both its per-city entries and its
                // whole-province entry.
                if (mAllCityTv.isSelected()) {
                    mAllCityTv.setSelected(false);

                    List<CarSaleAreaBean.CityBean> data = mCityAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelected(false);
                    }
                    mCityAdapter.notifyDataSetChanged();
                    for (int i = 0; i < data.size(); i++) {
                        selectedIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setCity_id(data.get(i).getId()));
                        if (selectedIndex != -1) {
                            mSelectedList.remove(selectedIndex);
                        }
                    }

                    // This removes the whole-province marker: current province id and name, city
                    // id 0, empty city name.
                    selectedIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id(0).setCity_name(""));
                    if (selectedIndex != -1) {
                        mSelectedList.remove(selectedIndex);
                    }

                    mSelectedAdapter.notifyDataSetChanged();
                    rvScrollToBottom();
                } else {
                    // Selecting all first drops the per-city entries of this province, then adds a
                    // single whole-province entry. This keeps the rule that a full province is
                    // stored once.
                    mAllCityTv.setSelected(true);
                    List<CarSaleAreaBean.CityBean> data = mCityAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelected(true);
                    }
                    mCityAdapter.notifyDataSetChanged();

                    for (int i = 0; i < data.size(); i++) {
                        selectedIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setCity_id(data.get(i).getId()));
                        if (selectedIndex != -1) {
                            mSelectedList.remove(selectedIndex);
                        }
                    }

                    //添加全部
                    selectedIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id(0).setCity_name(""));
                    // The existing marker is removed before it is added again, so there is never a
                    // duplicate and it moves to the end of the chips.
                    if (selectedIndex != -1) {
                        mSelectedList.remove(selectedIndex);
                    }
                    mSelectedList.add(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id(0).setCity_name(""));
                    mSelectedAdapter.notifyDataSetChanged();
                    rvScrollToBottom();
                }
            }
        });

        mSelectedRv.addItemDecoration(new SpaceItemDecoration(CommonUtils.dp2px(this, 4)));
        mFlowLayoutManager = new FlowLayoutManager();
        mSelectedRv.setLayoutManager(mFlowLayoutManager);
        // Every change below edits mSelectedList and then calls notifyDataSetChanged on this
        // adapter.
        mSelectedAdapter = new CarSaleAreaSelectedNewAdapter(mSelectedList);
        mSelectedAdapter.bindToRecyclerView(mSelectedRv);
        mSelectedAdapter.setEmptyView(R.layout.sellcar_choose_area_emptyviewl);
        // Tapping a chip removes that pick. If the chip belongs to the province currently shown,
        // its city ticks are updated to match first.
        mSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarSaleSelectedBean mSelectedBean = mSelectedAdapter.getData().get(position);
                List<CarSaleAreaBean.CityBean> data = mCityAdapter.getData();
                // A whole-province chip for the shown province unticks the all-city box and every
                // city. Chips for other provinces only need removal.
                if (mSelectedBean.getCity_id() == 0 && mSelectedBean.getProvince_id() == mCurrentProvinceId) {
                    mAllCityTv.setSelected(false);
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelected(false);
                    }
                    mCityAdapter.notifyDataSetChanged();
                } else {
                    // A single-city chip only unticks that city. The all-city box cannot be ticked
                    // here, because a full selection is stored as the whole-province chip.
                    if (mSelectedBean.getProvince_id() == mCurrentProvinceId) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getId() == mSelectedBean.getCity_id()) {
                                data.get(i).setSelected(false);
                            }
                        }
                        mCityAdapter.notifyDataSetChanged();
                    }
                }
                // Removal uses the tapped position, which matches mSelectedList because the chips
                // are drawn from that list.
                mSelectedList.remove(position);
                mSelectedAdapter.notifyDataSetChanged();
            }
        });
        mSelectedRv.setAdapter(mSelectedAdapter);
        rvScrollToBottom();

        mProvinceRv = findViewById(R.id.id_province_rv);
        mProvinceAdapter = new CarSaleAreaProvinceAdapter(this, null);
        mProvinceRv.setAdapter(mProvinceAdapter);
        mProvinceAdapter.setOnItemClickListener(new CarSaleAreaProvinceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only one province row is marked at a time: all rows are cleared, then the tapped
                // one is ticked.
                List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> data = mProvinceAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                }
                CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean provinceBean = data.get(position);
                provinceBean.setSelected(true);
                mProvinceAdapter.notifyDataSetChanged();
                mCurrentProvinceId = provinceBean.getId();
                mCurrentProvinceName = provinceBean.getName();
                // Province id 0 replaces all picks with one entry of province 0 and city 0, and
                // hides the city panel without reloading cities.
                if (mCurrentProvinceId == 0) {
                    mCityLayout.setVisibility(View.INVISIBLE);
                    mSelectedList.clear();
                    mSelectedList.add(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id(0).setCity_name(""));
                    mSelectedAdapter.notifyDataSetChanged();
                    rvScrollToTop();
                } else {
                    // For other provinces the city panel is only shown again when
                    // getCarSaleCityComplete runs.
                    mPresenter.getCarSaleCity(provinceBean.getId());
                }
            }
        });

        mCityRv = findViewById(R.id.id_city_rv);
        mCityRv.addItemDecoration(new GridDividerItemDecoration(CommonUtils.dp2px(this, 20), CommonUtils.dp2px(this, 12), 0));
        mCityAdapter = new CarSaleAreaCityAdapter(this, null);
        mCityRv.setAdapter(mCityAdapter);
        mCityAdapter.setOnItemClickListener(new CarSaleAreaCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // As with the all-city box, a single city pick clears the exclusive province-0
                // entry.
                int selectedIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(0).setCity_id(0));
                if (selectedIndex != -1) {
                    mSelectedList.remove(selectedIndex);
                }
                List<CarSaleAreaBean.CityBean> data = mCityAdapter.getData();
                CarSaleAreaBean.CityBean cityBean = data.get(position);
                // The tapped city is toggled first, then the whole list is checked to decide how
                // this province is stored.
                cityBean.setSelected(!cityBean.isSelected());
                boolean isAllCitySelected = true;
                for (int i = 0; i < data.size(); i++) {
                    if (!data.get(i).isSelected()) {
                        isAllCitySelected = false;
                        break;
                    }
                }
                // Example with cities A, B and C where A and B are ticked: tapping C ticks all
                // three. The A and B entries are removed and one whole-province entry is added.
                if (isAllCitySelected) {
                    //全选
                    mAllCityTv.setSelected(true);
                    for (int i = 0; i < data.size(); i++) {
                        selectedIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setCity_id(data.get(i).getId()));
                        if (selectedIndex != -1) {
                            mSelectedList.remove(selectedIndex);
                        }
                    }

                    // Removing any existing whole-province entry before adding one keeps it from
                    // appearing twice.
                    selectedIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id(0).setCity_name(""));
                    if (selectedIndex != -1) {
                        mSelectedList.remove(selectedIndex);
                    }

                    //点击城市对属于省级
                    mSelectedList.add(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id(0).setCity_name(""));
                    mSelectedAdapter.notifyDataSetChanged();
                    rvScrollToBottom();
                } else {
                    // Not all cities are ticked. Continuing the example, tapping C again removes
                    // the whole-province entry and adds entries for A and B, in city-list order.
                    mAllCityTv.setSelected(false);
                    for (int i = 0; i < data.size(); i++) {
                        selectedIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setCity_id(data.get(i).getId()));
                        if (selectedIndex != -1) {
                            mSelectedList.remove(selectedIndex);
                        }
                    }

                    // The province entry is always rebuilt from scratch: all of its entries are
                    // removed, then only ticked cities are added back.
                    selectedIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id(0).setCity_name(""));
                    if (selectedIndex != -1) {
                        mSelectedList.remove(selectedIndex);
                    }

                    //点击城市对属于市级
                    for (int i = 0; i < data.size(); i++) {
                        // Each added entry carries both ids and both names, so the chip shows the
                        // city under its province.
                        CarSaleAreaBean.CityBean mCityBean = data.get(i);
                        if (mCityBean.isSelected()) {
                            mSelectedList.add(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id(mCityBean.getId()).setCity_name(mCityBean.getName()));
                        }
                    }
                    mSelectedAdapter.notifyDataSetChanged();
                    rvScrollToBottom();
                }

                // The cities are redrawn after the picks, so the tapped row and the all-city state
                // are refreshed together.
                mCityAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void getCarSaleProvinceComplete(CarSaleAreaBean.ProvinceAndCommonBean mBean) {
        if (mBean != null) {

            List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> data = mBean.getData();
            // Province 0 is ticked only when the province-0 entry was among the picks passed in,
            // so a reopened screen shows the earlier choice.
            if (mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(0).setCity_id(0)) != -1) {
                for (CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean provinceBean : data) {
                    if (provinceBean.getId() == 0) {
                        provinceBean.setSelected(true);
                    }
                }
            }

            mProvinceAdapter.setData(data);
            mProvinceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCarSaleCityComplete(List<CarSaleAreaBean.CityBean> mList) {
        mCityLayout.setVisibility(View.VISIBLE);
        if (mList != null) {
            // If the whole-province entry exists, every city and the all-city box are ticked.
            // Otherwise only cities with their own entry are ticked.
            if (mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id(0).setCity_name("")) != -1) {
                //如果省全选
                mAllCityTv.setSelected(true);
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelected(true);
                }
            } else {

                mAllCityTv.setSelected(false);
                //如果省全不选
                for (int j = 0; j < mList.size(); j++) {
                    // The lookup uses only the province and city ids. For example, an incoming
                    // entry for province 5, city 12 ticks city 12 when province 5 is shown.
                    int selectedIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setCity_id(mList.get(j).getId()));
                    if (selectedIndex != -1) {
                        mList.get(j).setSelected(true);
                    }
                }
            }
        }
        mCityAdapter.setData(mList);
        mCityAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the province-0 branch, this hides the city panel with GONE rather than INVISIBLE.
     */
    private void reset() {
        List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> data = mProvinceAdapter.getData();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelected(false);
            }
            mProvinceAdapter.notifyDataSetChanged();
        }
        mCityLayout.setVisibility(View.GONE);
        mSelectedList.clear();
        mSelectedAdapter.notifyDataSetChanged();
        rvScrollToTop();
    }

    /**
     * The 500 ms delay runs the scroll after the queued adapter change, so the layout manager's
     * totals reflect the new chips.
     */
    private void rvScrollToBottom() {
        mSelectedRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The scroll amount is the remaining height plus 8 dp per row. For example, a
                // total of 300 px, an offset of 100 px and 3 rows at 24 px per 8 dp give 200 + 72
                // = 272 px.
                mSelectedRv.scrollBy(0, mFlowLayoutManager.getTotalHeight() - mFlowLayoutManager.getVerticalScrollOffset() + mFlowLayoutManager.getRows() * CommonUtils.dp2px(CarSaleSelectActivity.this, 8));
            }
        }, 500);
    }

    /**
     * Scrolling back by the current vertical offset returns the chips to the top, after the same
     * 500 ms delay.
     */
    private void rvScrollToTop() {
        mSelectedRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSelectedRv.scrollBy(0, -mFlowLayoutManager.getVerticalScrollOffset());
            }
        }, 500);
    }

}
