/*
 * Screen for picking areas. It has a sectioned list of areas, a sliding city grid for the tapped
 * area, and a flow strip of current picks. The adapters read list fields that click handlers and
 * presenter callbacks change in place, and every change ends in notifyAllAdapterDataChange, which
 * refreshes the three lists and the count label. The presenter loads areas in load(), fetches
 * cities per area, and stores the picks on save; saveSuc then returns RESULT_OK. The selection
 * first received is kept as JSON, so leaving with changes asks for confirmation.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.area;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.CityBean;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.IAreaPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.ISettingModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.SettingContract;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;
import com.wellevio.android.sdk.sellcarassistantlib.views.FlowLayoutManager;
import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;
import com.wellevio.android.sdk.sellcarassistantlib.views.VisiableHelper;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

import java.util.ArrayList;
import java.util.List;

public class FindCarChooseAreaActivity extends BaseActivity<IAreaPresenterImpl, ISettingModelImpl> implements SettingContract.IAreaListView, OnHeaderClickListener {

    /**
     * Rows for areaAdapter (headers and ListBean entries), refilled by showAreaList.
     */
    private List<MultiItemEntity> mData = new ArrayList<>();
    /**
     * Title row and cities of the currently open area, shared with chooseCitiesAdapter and
     * refilled by showCities.
     */
    private List<MultiItemEntity> mCities = new ArrayList<>();
    /**
     * Current picks, mixing whole-area ListBean entries with single CityBean entries; the same
     * instance backs choosedAreaAdapter and is what the save button sends.
     */
    private List<MultiItemEntity> mSelects = new ArrayList<>();
    private TextView tv_set_area_selected;
    private AreaAdapter areaAdapter;
    private RecyclerView mRecyclerView;

    private RecyclerView rcy_cities;
    private ChooseCitiesAdapter chooseCitiesAdapter;

    private VisiableHelper visiableHelper;

    /**
     * JSON of the selection as received in showSelectList; showDialog compares against it to
     * detect unsaved changes.
     */
    private String listStr;
    /**
     * Area whose is_choose is 1 and whose cities are open; at most one at a time, and cleared on
     * scroll.
     */
    private FindCarChooseAreaBean.ListBean chooseBean;
    private ChoosedAreaAdapter choosedAreaAdapter;
    private RecyclerView recycler_select;
    private FlowLayoutManager flowLayoutManager;

    /**
     * Uses request code 0; the caller sees RESULT_OK only after a successful save.
     */
    public static void starter(Activity activity) {
        Intent intent = new Intent(activity, FindCarChooseAreaActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig().setShowBack(true).setTitle(getString(R.string.sellcar_setting_choose_area))
                .setTitleRight("保存")
                .setShowRight(true)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the live selection list; the presenter answers through saveSuc.
                        mPresenter.setArea(mSelects);
                    }
                }).setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The title back button goes through the unsaved-change check instead of
                        // finishing directly.
                        showDialog();
                    }
                });
    }

    private void showDialog() {
        // An unchanged selection serialises to the same JSON as the snapshot and exits at once. If
        // showSelectList never ran, listStr is null, the comparison fails and the dialog is shown.
        if (TextUtils.equals(JSON.toJSONString(mSelects), listStr)) {
            finish();
        } else {
            new MsgDialog.Builder().setTitle("提示")
                    .setMsg("未保存设置，是否要退出？")
                    .setPositiveStr("确定")
                    .setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            finish();
                        }
                    })
                    .build(this).show();
        }
    }

    @Override
    public void initView() {
        HidePointsUtil.hidePoint("CH168_APP_BMC_SZ_XZQY");
        tv_set_area_selected = findViewById(R.id.tv_set_area_selected);
        mRecyclerView = findViewById(R.id.recycler_view);
        rcy_cities = findViewById(R.id.rcy_cities);
        recycler_select = findViewById(R.id.recycler_select);
        ll_area_cities = findViewById(R.id.ll_area_cities);
        // ll_area_cities is the city panel; it is toggled through viewRightSlile, with true when
        // cities arrive and false on deselect or scroll.
        visiableHelper = new VisiableHelper(ll_area_cities,this).initInvisiAbleRight();

        flowLayoutManager = new FlowLayoutManager();
        recycler_select.setLayoutManager(flowLayoutManager);
        // Shares mSelects, so adding to or removing from that list changes the chips directly;
        // only the notify call is still needed.
        choosedAreaAdapter = new ChoosedAreaAdapter(mSelects);

        recycler_select.setAdapter(choosedAreaAdapter);
        choosedAreaAdapter.bindToRecyclerView(recycler_select);
        choosedAreaAdapter.setEmptyView(R.layout.sellcar_set_area_emptyviewl);
        choosedAreaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the removed item's pick flag. A CityBean is also dropped from its
                // parent's selectCities, so the size checks in the city handler stay in step.
                if (adapter.getData().get(position) instanceof FindCarChooseAreaBean.ListBean) {
                    ((FindCarChooseAreaBean.ListBean) adapter.getData().get(position)).setType(0);
                }else if(adapter.getData().get(position) instanceof CityBean){
                    CityBean city = (CityBean) adapter.getData().get(position);
                    city.setSelectStatus(0);
                    FindCarChooseAreaBean.ListBean rbean = city.getRelaPbean();
                    if (rbean != null && rbean.getSelectCities() != null) {
                        rbean.getSelectCities().remove(city);
                    }
                }
                // Removal is by adapter position, which matches because the adapter's data is
                // mSelects itself.
                mSelects.remove(position);
                notifyAllAdapterDataChange();
            }
        });

        // Cities are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rcy_cities.setLayoutManager(gridLayoutManager);
        chooseCitiesAdapter = new ChooseCitiesAdapter(mCities);
        rcy_cities.setAdapter(chooseCitiesAdapter);

        chooseCitiesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Title row toggles the whole area. Picking it first passes mSelects and the area
                // to removeCities, then adds the area with type 1. Unpicking resets the type and
                // removes the area.
                if (adapter.getData().get(position) instanceof FindCarChooseAreaBean.ListBean) {
                    FindCarChooseAreaBean.ListBean data = (FindCarChooseAreaBean.ListBean) adapter.getData().get(position);
                    if (data.getType() == 0) {
                        mPresenter.removeCities(mSelects, data);
                        data.setType(1);
                        mSelects.add(data);
                    } else {
                        data.setType(0);
                        mSelects.remove(data);
                    }
                }else if(adapter.getData().get(position) instanceof CityBean){
                    CityBean data = (CityBean) adapter.getData().get(position);
                    FindCarChooseAreaBean.ListBean rbean = data.getRelaPbean();
                    // Per-area list of cities picked one by one, created on the first city tap.
                    List<CityBean> selectList = rbean.getSelectCities();
                    if(selectList  == null){
                        selectList = new ArrayList<>();
                        rbean.setSelectCities(selectList);
                    }
                    if(data.getSelectStatus() == 0){//从未选中到选中
                        data.setSelectStatus(1);
                        // Worked case: if getCities() holds 10 entries, a tap while 6 cities are
                        // in selectList becomes a whole-area pick. The area gets type 1, goes
                        // through removeCities and is added, and the tapped city is not put into
                        // selectList.
                        if(selectList.size() == rbean.getCities().size() - 4){
                            rbean.setType(1);
                            mPresenter.removeCities(mSelects, rbean);
                            mSelects.add(rbean);
                        }else{
                            mSelects.add(data);
                            selectList.add(data);
                        }
                    }else{
                        data.setSelectStatus(0);
                        // Last single city of the area: the area type goes back to 0 and only the
                        // city is removed from mSelects.
                        if(selectList.size() == 1){
                            rbean.setType(0);
                            mSelects.remove(data);
                        }else if(selectList.size() == rbean.getCities().size() - 3){
                            rbean.setTypeOnly(0);
                            selectList.remove(data);
                            mSelects.remove(rbean);
                            mSelects.addAll(selectList);
                        }else{
                            selectList.remove(data);
                            mSelects.remove(data);
                        }
                    }
                }
                notifyAllAdapterDataChange();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mRecyclerView.setFocusable(false);

        areaAdapter = new AreaAdapter(mData);

        // Pins the current section's header row at the top while the area list scrolls, with no
        // dividers.
        PinnedHeaderItemDecoration headerItemDecoration = new PinnedHeaderItemDecoration.Builder(AreaAdapter.TYPE_HEADER)
                .enableDivider(false)
                .create();
        mRecyclerView.addItemDecoration(headerItemDecoration);

        mRecyclerView.setAdapter(areaAdapter);

        areaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only data rows register a child click in AreaAdapter, so the tapped item is
                    // a ListBean.
                    FindCarChooseAreaBean.ListBean data = (FindCarChooseAreaBean.ListBean) adapter.getData().get(position);
                    // Opening an area clears is_choose on the previously open one, keeping one
                    // highlighted; its cities are requested and arrive in showCities.
                    if(data.getIs_choose() == 0){
                        if(chooseBean != null){
                            chooseBean.setIs_choose(0);
                        }
                        data.setIs_choose(1);
                        chooseBean = data;
                        mPresenter.getCity(data);
                    }else{
                        // Tapping the open area again unhighlights it and closes the city panel;
                        // chooseBean still points at it.
                        data.setIs_choose(0);
                        visiableHelper.viewRightSlile(false);
                        areaAdapter.notifyDataSetChanged();
                    }
            }
        });
        areaAdapter.notifyDataSetChanged();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll of the area list closes the city panel and drops the open area's
                // highlight flag.
                visiableHelper.viewRightSlile(false);
                if(chooseBean != null){
                    chooseBean.setIs_choose(0);
                    chooseBean = null;
                }
            }
        });
    }


    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_find_car_choose_area_layout;
    }

    @Override
    public void load() {
        mPresenter.getProvinceList();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back key release goes to the same confirm flow as the title back button; super is
        // skipped, so the default back handling does not close the screen first.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public void showAreaList(List<MultiItemEntity> list) {
        // Cleared and refilled rather than replaced, because areaAdapter holds this list instance.
        mData.clear();
        mData.addAll(list);
        notifyAllAdapterDataChange();
    }

    @Override
    public void saveSuc() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCities(List<MultiItemEntity> list) {
        mCities.clear();
        mCities.addAll(list);
        // Cities for the tapped area are shown by sliding the panel in.
        visiableHelper.viewRightSlile(true);
        notifyAllAdapterDataChange();
    }

    @Override
    public void showSelectList(List<MultiItemEntity> selectList) {
        // Serialised with the same JSON call that showDialog uses, so an untouched selection
        // compares equal.
        listStr = JSON.toJSONString(selectList);
        mSelects.clear();
        mSelects.addAll(selectList);
        notifyAllAdapterDataChange();
    }

    public void reset(View view){
        new MsgDialog.Builder().setTitle("提示")
                .setMsg("确认清空已选的全部地区吗？")
                .setPositiveStr("确定")
                .setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        // Resets each pick's flag and empties each parent's selectCities reached
                        // through a picked city, so later city taps count from zero.
                        for(MultiItemEntity mItem : mSelects){
                            if (mItem instanceof FindCarChooseAreaBean.ListBean) {
                                ((FindCarChooseAreaBean.ListBean) mItem).setType(0);
                            }else if(mItem instanceof CityBean){
                                ((CityBean) mItem).setSelectStatus(0);
                                FindCarChooseAreaBean.ListBean rbean = ((CityBean) mItem).getRelaPbean();
                                if (rbean != null && rbean.getSelectCities() != null) {
                                    rbean.getSelectCities().clear();
                                }
                            }
                        }
                        mSelects.clear();
                        notifyAllAdapterDataChange();
                    }
                })
                .build(this).show();
    }

    /**
     * Refreshes all three lists and the count label; the count comes from choosedAreaAdapter's
     * data, which is mSelects.
     */
    private void notifyAllAdapterDataChange() {
        // Row count of the chip strip before the refresh, compared again once the new chips are
        // laid out.
        int lastRows = flowLayoutManager.getRows();
        tv_set_area_selected.setText("已选  " + choosedAreaAdapter.getData().size() + "  个地区");
        chooseCitiesAdapter.notifyDataSetChanged();
        choosedAreaAdapter.notifyDataSetChanged();
        areaAdapter.notifyDataSetChanged();

        // The 500 ms delay lets the flow layout place the new chips before rows are counted again.
        // For example, 2 rows before and 3 after scrolls to the bottom; an empty selection scrolls
        // back to the top; an equal or smaller row count leaves the strip where it is.
        recycler_select.postDelayed(new Runnable() {
            @Override
            public void run() {
                int nowRows = flowLayoutManager.getRows();
                LogUtils.i("nowRows" + nowRows);
                LogUtils.i("lastRows" + lastRows);
                if (choosedAreaAdapter.getData().size() > 0) {
                    if (nowRows > lastRows) {
                        rvScrollToBottom();
                    }
                } else {
                    rvScrollToTop();
                }
            }
        }, 500);
    }

    private void rvScrollToBottom() {
        // Distance is total height minus current offset plus 8 dp per row. For example, height 300
        // px, offset 100 px and 3 rows at 24 px per 8 dp give 200 + 72 = 272 px.
        recycler_select.scrollBy(0, flowLayoutManager.getTotalHeight() - flowLayoutManager.getVerticalScrollOffset() + flowLayoutManager.getRows() * CommonUtils.dp2px(this, 8));
    }

    private void rvScrollToTop() {
        // Scrolls back by exactly the current offset, landing on the first row.
        recycler_select.scrollBy(0, -flowLayoutManager.getVerticalScrollOffset());
    }

    @Override
    public void onHeaderClick(View view, int position, int headerId) {

    }

    @Override
    public void onHeaderLongClick(View view, int position, int headerId) {

    }
    /**
     * City panel container, found in initView and handed to VisiableHelper.
     */
    private View ll_area_cities;
}
