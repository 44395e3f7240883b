/*
 * Lets the user choose car series grouped by brand, with the number of brands capped, and saves
 * the choice through the presenter. load asks the presenter for brands; showModelList fills the
 * brand list and the letter index, and selectList seeds the series chosen earlier. Tapping a brand
 * asks the presenter for that brand's series, which showCarseriesList shows in a right-hand panel
 * that slides in. Taps on series and series headers update selectSeriesList and the brand counter
 * shopChoose, and every change goes through notifyAllAdapterChange. Leaving compares the
 * presenter's JSON of the selection with the snapshot sList and asks for confirmation before
 * discarding unsaved changes.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingCariesBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingModelBean;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.IModelPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.ISettingModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.SettingContract;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;
import com.wellevio.android.sdk.sellcarassistantlib.views.FlowLayoutManager;
import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.view.NewSlideBar;
import com.wellevio.android.sdk.sellcarassistantlib.views.VisiableHelper;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置选择车型
 */
public class SettingChooseModelActivity extends BaseActivity<IModelPresenterImpl, ISettingModelImpl> implements SettingContract.IModelListView {

    private TextView tv_select_model;
    private RecyclerView rcy_choose_model;
    private RecyclerView rcy_choose_carseries;
    private View ll_carseries;
    private VisiableHelper visiableHelper;
    private RecyclerView rcy_model_choosed;
    private NewSlideBar slideBarIndex;
    private TextView floatLetter;
    private List<MultiItemEntity> multiItemEntities = new ArrayList<>();
    private List<MultiItemEntity> carseriesList = new ArrayList<>();
    private ChooseModelAdapter setiingAreaAdapter;
    private ChooseCarSeriesAdapter chooseCarSeriesAdapter;
    /**
     * Maps each group title from showModelList to that title's row position in multiItemEntities,
     * so the letter slide bar can jump to it.
     */
    private Map<String, Integer> groupIndexs = new HashMap<>();
    /**
     * Starts at 15 and is replaced by maxSelect. It limits how many brand ids shopChoose may hold,
     * not how many series are chosen.
     */
    private int maxNum = 15;
    /**
     * Chosen series headers, shown as chips in rcy_model_choosed and sent to the presenter on
     * save.
     */
    private List<CarSeriesTitileBean> selectSeriesList = new ArrayList<>();
    private ChoosedSeriesAdapter mModelAdapter;
    private LinearLayoutManager carseriesManager;
    private HdNormalTitleConfig hdNormalTitleConfig;
    /**
     * JSON snapshot of the selection received in selectList; showDialog compares it with the
     * current selection to detect unsaved changes.
     */
    private String sList;
    private List<SettingModelBean> canSelectModel = new ArrayList<>();
    private FlowLayoutManager flowLayoutManager;
    /**
     * Sum of selected series across selectSeriesList, recomputed by notifyAllAdapterChange and
     * read later by its delayed runnable.
     */
    private int all;
    /**
     * Brand id mapped to 1 for each brand counted against maxNum; its size is what both tap
     * handlers compare with the limit.
     */
    private Map<String, Integer> shopChoose = new HashMap<>();

    @Nullable
    @Override
    public HdBaseTitleConfig getTitleConfig() {
        // The right-hand button saves the current selectSeriesList through the presenter, and the
        // back arrow takes the same confirmation path as the hardware back key.
        hdNormalTitleConfig = new HdNormalTitleConfig()
                .setShowBack(true)
                .setTitle("选择品牌")
                .setTitleRight("保存")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 保存报价品牌
                        if (setiingAreaAdapter.getData().isEmpty()) {
                            return;
                        }
                        ((ChooseSeriesListBean) setiingAreaAdapter.getData().get(0)).getModelBeans();
                        mPresenter.setPb(selectSeriesList);
                    }
                })
                .setShowRight(true)
                .setLeftClickListener(v -> {
                    showDialog();
                });
        return hdNormalTitleConfig;
    }

    @Override
    public void clickView(View view) {

    }

    @Override
    public void initView() {
        HidePointsUtil.hidePoint("CH168_APP_BMC_SZ_XZPP");
        tv_select_model = findViewById(R.id.tv_select_model);
        rcy_choose_model = findViewById(R.id.rcy_choose_model);
        rcy_choose_carseries = findViewById(R.id.rcy_choose_carseries);
        rcy_model_choosed = findViewById(R.id.rcy_model_choosed);
        ll_carseries = findViewById(R.id.ll_carseries);
        // The series panel starts hidden off to the right; the listener hides the save button
        // while the panel is showing and restores it when the panel slides away.
        visiableHelper = new VisiableHelper(ll_carseries, this).initInvisiAbleRight();
        visiableHelper.setShowListener(new VisiableHelper.OnViewShowListener() {
            @Override
            public void onViewShow(boolean isShow) {
                hdNormalTitleConfig.setShowRight(!isShow);
                notifyTitleChange();
            }
        });
        slideBarIndex = findViewById(R.id.slide_bar_index);
        floatLetter = findViewById(R.id.float_letter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcy_choose_model.setLayoutManager(linearLayoutManager);
        carseriesManager = new LinearLayoutManager(this);
        rcy_choose_carseries.setLayoutManager(carseriesManager);
        setiingAreaAdapter = new ChooseModelAdapter(multiItemEntities,maxNum);
        rcy_choose_model.setAdapter(setiingAreaAdapter);
        chooseCarSeriesAdapter = new ChooseCarSeriesAdapter(carseriesList,maxNum);
        rcy_choose_carseries.setAdapter(chooseCarSeriesAdapter);
        flowLayoutManager = new FlowLayoutManager();
        mModelAdapter = new ChoosedSeriesAdapter(selectSeriesList);
        rcy_model_choosed.setLayoutManager(flowLayoutManager);
        rcy_model_choosed.setAdapter(mModelAdapter);
        mModelAdapter.bindToRecyclerView(rcy_model_choosed);
        mModelAdapter.setEmptyView(R.layout.sellcar_choose_model_emptyviewl);
        mModelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing a chip resets its type to 0 so the series panel shows it unselected. It
                // also uncounts its brand, but only when the brand was counted with value 1.
                CarSeriesTitileBean item = (CarSeriesTitileBean) adapter.getData().get(position);
                String pbid = item.getPbid();
                if (shopChoose.containsKey(pbid) && shopChoose.get(pbid) == 1) {
                    shopChoose.remove(pbid);
                }
                item.setType(0);
                adapter.getData().remove(item);
                notifyAllAdapterChange();
            }
        });
        chooseCarSeriesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData().get(position) instanceof SettingCariesBean) {
                    SettingCariesBean o = (SettingCariesBean) adapter.getData().get(position);
                    SettingModelBean relativePbid = o.getRelativePbid();
                    CarSeriesTitileBean carSeriesTitileBean = o.getCarSeriesTitileBean();
                    // Type 0 means unselected. Selecting a series of a brand that is already
                    // counted costs nothing. A new brand must pass the limit check and is counted
                    // only if it is not in canSelectModel. For example, with maxNum 15 and 15
                    // brands counted, tapping a series of a 16th brand shows the message and
                    // returns before anything changes or is refreshed.
                    if (o.getType() == 0) {
                        if (shopChoose.containsKey(relativePbid.getPbid())) {
                            o.setType(1);
                        } else {
                            if (shopChoose.size() >= maxNum) {
                                showInfo("最多设置"+maxNum+"个报价品牌！");
                                return;
                            }
                            o.setType(1);
                            // 如果没有的话,表示可以叠加
                            if (!canSelectModel.contains(relativePbid)) {
                                shopChoose.put(relativePbid.getPbid(), 1);
                            }
                        }
                    } else {
                        // On deselect the brand is uncounted only when its selected-series list is
                        // non-null and empty and it was counted with 1, so a brand still holding
                        // other chosen series keeps its place.
                        o.setType(0);
                        if (relativePbid.getSelectSeriesList()!=null && relativePbid.getSelectSeriesList().size() == 0 && shopChoose.containsKey(relativePbid.getPbid()) && shopChoose.get(relativePbid.getPbid()) == 1) {
                            shopChoose.remove(relativePbid.getPbid());
                        }
                    }
                    // The header's presence among the chips follows its getSelectList after the
                    // type change: it is removed when that list is empty, and added once
                    // otherwise.
                    if (carSeriesTitileBean.getSelectList().size() == 0) {
                        selectSeriesList.remove(carSeriesTitileBean);
                    } else {
                        if (!selectSeriesList.contains(carSeriesTitileBean)) {
                            selectSeriesList.add(carSeriesTitileBean);
                        }
                    }
                } else if (adapter.getData().get(position) instanceof CarSeriesTitileBean) {
                    // Tapping a header toggles the whole group under the same brand rules, taking
                    // the brand from the header's first child. A header with a null or empty
                    // getListAll changes no type but is still synced with the chips.
                    CarSeriesTitileBean o = (CarSeriesTitileBean) adapter.getData().get(position);
                    if (o.getListAll() != null && o.getListAll().size() > 0) {
                        SettingModelBean relativePbid = o.getListAll().get(0).getRelativePbid();
                        if (o.getType() == 1) {
                            o.setType(0);
                            if (relativePbid.getSelectSeriesList()!=null &&  relativePbid.getSelectSeriesList().size() == 0 && shopChoose.containsKey(relativePbid.getPbid()) && shopChoose.get(relativePbid.getPbid()) == 1) {
                                shopChoose.remove(relativePbid.getPbid());
                            }
                        } else {
                            if (shopChoose.containsKey(relativePbid.getPbid())) {
                                o.setType(1);
                            } else {
                                if (shopChoose.size() >= maxNum) {
                                    showInfo("最多设置"+maxNum+"个报价品牌！");
                                    return;
                                }
                                o.setType(1);
                                // 如果没有的话,表示可以叠加
                                if (!canSelectModel.contains(relativePbid)) {
                                    shopChoose.put(relativePbid.getPbid(), 1);
                                }
                            }
                        }
                    }
                    if (o.getSelectList().size() == 0) {
                        selectSeriesList.remove(o);
                    } else {
                        if (!selectSeriesList.contains(o)) {
                            selectSeriesList.add(o);
                        }
                    }
                }
                notifyAllAdapterChange();
            }
        });
        setiingAreaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is read from multiItemEntities, the list the adapter was built
                // with. Only brand rows start a series request; title rows are ignored.
                if (multiItemEntities.get(position) instanceof SettingModelBean) {
                    SettingModelBean settingModelBean = (SettingModelBean) multiItemEntities.get(position);
                    mPresenter.getCarPseries(settingModelBean,selectSeriesList,canSelectModel);
                }
            }
        });
        setiingAreaAdapter.setDIYListener(new ChooseModelAdapter.AdapterDIYListener() {
            @Override
            public void hotClick(SettingModelBean settingModelBean) {
                // A hot-brand tap requests series exactly as a normal brand row does.
                mPresenter.getCarPseries(settingModelBean,selectSeriesList,canSelectModel);
            }
            @Override
            public void onSeriesChange(int num) {
            }
        });
        initListener();
    }

    private void notifyAllAdapterChange() {
        // Rows are read before the adapters refresh so the delayed check can tell whether the chip
        // area grew.
        int lastRows = flowLayoutManager.getRows();
        all = 0;
        for (CarSeriesTitileBean carSeriesTitileBean : selectSeriesList) {
            if (carSeriesTitileBean.getSelectList() != null) {
                all += carSeriesTitileBean.getSelectList().size();
            }
        }
        tv_select_model.setText("已选择" + all + "个车系");
        setiingAreaAdapter.notifyDataSetChanged();
        chooseCarSeriesAdapter.notifyDataSetChanged();
        mModelAdapter.notifyDataSetChanged();
        // The 500 ms delay gives the flow layout time to lay out the new chips before rows are
        // compared. For example, lastRows 2 and nowRows 3 scrolls to the bottom to show the new
        // chip. If nothing is selected, the list returns to the top.
        rcy_model_choosed.postDelayed(new Runnable() {
            @Override
            public void run() {
                int nowRows = flowLayoutManager.getRows();
                LogUtils.i("nowRows"+nowRows);
                LogUtils.i("lastRows"+lastRows);
                if (all>0) {
                    if (nowRows>lastRows) {
                        rvScrollToBottom();
                    }
                }else{
                    rvScrollToTop();
                }
            }
        },500);
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_setting_chooose_model;
    }

    @Override
    public void load() {
        mPresenter.getPbrandList();
    }
    /**
     * The screen opens for a result with request code 0; saveSuc reports RESULT_OK back to the
     * caller.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, SettingChooseModelActivity.class);
        context.startActivityForResult(intent, 0);

    }

    private void initListener() {
        slideBarIndex.setOnTouchLetterChangeListenner(new NewSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String selectedIndex) {
                floatLetter.setText(selectedIndex);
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
                // If the letter has no group, groupIndexs.get returns null, unboxing it throws,
                // and the catch leaves s at 0. Only a position above 0 causes a move.
                int s = 0;
                if (!groupIndexs.isEmpty()) {
                    if (!TextUtils.isEmpty(selectedIndex)) {
                        try {
                            s = groupIndexs.get(selectedIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (s > 0) {
                    moveToPosition(s);
                }
            }
        });
        rcy_choose_model.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll of the brand list slides the series panel away.
                visiableHelper.viewRightSlile(false);
            }
        });
    }

    public void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        RecyclerView.LayoutManager layoutManager = rcy_choose_model.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
            //然后区分情况
            if (n <= firstItem) {
                //当要置顶的项在当前显示的第一个项的前面时
                rcy_choose_model.scrollToPosition(n);
            } else if (n <= lastItem) {
                //当要置顶的项已经在屏幕上显示时
                int top = rcy_choose_model.getChildAt(n - firstItem).getTop();
                // In this case the target is on screen at child index n minus firstItem. For
                // example, with firstItem 10 and n 13 it is child 3, and scrolling by that child's
                // top moves it to the top edge.
                rcy_choose_model.scrollBy(0, top);
            } else {
                //当要置顶的项在当前显示的最后一项的后面时
                rcy_choose_model.scrollToPosition(n);
            }
        }
    }

    @Override
    public void showModelList(List<MultiItemEntity> list) {
        // The data is replaced in place so the adapter keeps working on the same list object it
        // was given.
        multiItemEntities.clear();
        multiItemEntities.addAll(list);
        notifyAllAdapterChange();
        // Title positions are taken from the new list, so the letter jumps match the rows now
        // shown.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof ModelTitileBean) {
                ModelTitileBean modelTitileBean = (ModelTitileBean) list.get(i);
                groupIndexs.put(modelTitileBean.getTitle(), i);
            }
        }
    }

    @Override
    public void maxSelect(int maxNum) {
        // The new limit is used by later tap checks through this field and is passed to the brand
        // adapter.
        this.maxNum = maxNum;
        setiingAreaAdapter.setMaxNum(maxNum);
    }

    @Override
    public void selectList(List<CarSeriesTitileBean> selectSeriesList,List<SettingModelBean> canSelectModel,String sList) {
        this.sList = sList;
        // The incoming series are appended to the current chips, and every one of their brands is
        // counted with 1 so it applies against maxNum.
        this.selectSeriesList.addAll(selectSeriesList);
        // canSelectModel takes the supplied list and is handed to getCarPseries on each brand
        // click.
        this.canSelectModel = canSelectModel;
        for (CarSeriesTitileBean carSeriesTitileBean : this.selectSeriesList) {
            shopChoose.put(carSeriesTitileBean.getPbid(),1);
        }
        notifyAllAdapterChange();
    }

    @Override
    public void saveSuc() {
        // Called once the presenter has saved; the caller receives RESULT_OK and this screen
        // closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showCarseriesList(List<MultiItemEntity> entities) {
        // The series list is filled in place and then the panel slides in, which also hides the
        // save button through the visibility listener.
        carseriesList.clear();
        carseriesList.addAll(entities);
        notifyAllAdapterChange();
        carseriesManager.scrollToPositionWithOffset(0,Integer.MAX_VALUE);
        visiableHelper.viewRightSlile(true);
    }

    private void showDialog() {
        // If the current selection serialises to the same JSON as sList, the screen closes at
        // once; otherwise the user must confirm leaving without saving.
        if (TextUtils.equals(mPresenter.getUpdateJson(selectSeriesList),sList)){
            finish();
        }else{
            new MsgDialog.Builder().setTitle("提示").setMsg("未保存设置，是否要退出？").setPositiveStr("确定").setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    finish();
                }
            }).build(SettingChooseModelActivity.this).show();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning without calling super for the back key stops Activity's default back handling
        // on key up, so the screen closes only through showDialog.
        if (event.getAction() == KeyEvent.ACTION_UP){
            if (keyCode == KeyEvent.KEYCODE_BACK){
                showDialog();
                return false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public void reset(View view) {
        new MsgDialog.Builder()
                .setTitle("提示")
                .setMsg("确认重置已选的全部车系吗？")
                .setPositiveStr("确定")
                .setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        // After confirmation every chip is reset to type 0 before the list and the
                        // brand counter are cleared, so the series panel shows them unselected.
                        for (CarSeriesTitileBean carSeriesTitileBean : selectSeriesList) {
                            carSeriesTitileBean.setType(0);
                        }
                        selectSeriesList.clear();
                        shopChoose.clear();
                        notifyAllAdapterChange();
                    }
                })
                .build(this).show();
    }

    /**
     * The scroll distance is the total content height minus the current offset plus 8 dp per row.
     * For example, with height 300, offset 100 and 3 rows at 8 dp = 24 px it scrolls by 224 px,
     * which reaches past the end.
     */
    private void rvScrollToBottom(){
        rcy_model_choosed.scrollBy(0,
                flowLayoutManager.getTotalHeight() - flowLayoutManager.getVerticalScrollOffset() + flowLayoutManager.getRows() * CommonUtils.dp2px(this, 8f));
    }
    private void rvScrollToTop(){
        // Scrolling back by the current offset returns the chip list to offset 0.
        rcy_model_choosed.scrollBy(0, -flowLayoutManager.getVerticalScrollOffset());
    }

    public void shadowClick(View view) {
        // Tapping the shadow behind the panel slides it away, restoring the save button.
        visiableHelper.viewRightSlile(false);
    }

    public void hideCarSeries(View view) {
        // Closes the series panel the same way as a shadow tap.
        visiableHelper.viewRightSlile(false);
    }
}
