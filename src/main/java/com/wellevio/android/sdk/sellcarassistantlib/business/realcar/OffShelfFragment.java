/*
 * Shows off-shelf car sources in a paged, pull-to-refresh list that can be filtered by car model,
 * color and stock count, and lets the user delete an entry or open it to edit and relist. The
 * three filter popups write into mPbid/mPsid/mMid, mOutColor and mInStockNum. Every list request
 * reads those fields, so a filter change followed by loadData(1) queries again from page one.
 * Presenter callbacks carry the results back: the list response also refills the model and stock
 * popups, and the color response refills the color popup. The fragment registers with EventBus in
 * initView and unregisters in onDestroyView, and a refresh event reloads page one.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseFragment;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.OffShelfAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSourceDetailBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RealCarListDataBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RealCarTabNumBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RequestRefreshCarOffShelfEvent;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.SellCarWechatShareParamsBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SellCarSettingActivity;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.ICarSaleListPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.IRealCarModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.RealCarContract;
import com.wellevio.android.sdk.sellcarassistantlib.refresh.ListRefreshStateHelper;
import com.wellevio.android.sdk.sellcarassistantlib.refresh.RefreshLayout;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.views.CarModelSelelctPopupWindow;
import com.wellevio.android.sdk.sellcarassistantlib.views.ColorDividerDecoration;
import com.wellevio.android.sdk.sellcarassistantlib.views.CommonBean;
import com.wellevio.android.sdk.sellcarassistantlib.views.CommonOneListPopupWindow;
import com.wellevio.android.sdk.sellcarassistantlib.views.ConditionView;
import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;
import com.wellevio.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车源-实车求售-下架车源
 */
public class OffShelfFragment extends BaseFragment<ICarSaleListPresenterImpl, IRealCarModelImpl> implements RealCarContract.ICarSaleListView {

    /**
     * Request code handed to the launch screen when getCarSourceDetailComplete opens it in
     * EDIT_AND_ON mode.
     */
    public static final int EDIT_AND_ON_REQUEST_CODE = 1;
    /**
     * Set at the end of initView. Until then loadData does nothing, so setUserVisibleHint calls
     * that arrive before the view exists never reach the presenter or null views.
     */
    private boolean isViewCreated;
    private ConditionView mConditionView;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private OffShelfAdapter mAdapter;

    /**
     * Brand, series and model ids chosen in the model popup. Each stays 0 until a model is chosen
     * and is sent as-is in every list and color request.
     */
    private int mPbid,mPsid,mMid;
    /**
     * Chosen color value. It is null at first and reset to an empty string whenever the model
     * changes.
     */
    private String mOutColor;
    /**
     * Stock-count filter parsed from the stock popup's value. It keeps its previous value if
     * parsing fails.
     */
    private int mInStockNum = 0;
    /**
     * Set to true as soon as a list request is sent, not when the response returns.
     * setUserVisibleHint uses it so that only the first load is triggered from there.
     */
    private boolean firstRequestFinished;

    private CommonOneListPopupWindow mStockNumPopupWindow;
    private CarModelSelelctPopupWindow mCarModelSelelctPopupWindow;
    private CommonOneListPopupWindow mColorPopupWindow;
    private View mJustTipsLayout;
    private View mTipsWithSettingLayout;
    private TextView mSettingTv;
    private LinearLayout mFiltLayout;
    /**
     * Latest list response. It is passed into each request and replaced in
     * getRealCarHelpSellListComplete, and its nextPage drives load-more.
     */
    private RealCarListDataBean mRealCarListDataBean = new RealCarListDataBean();


    public static OffShelfFragment getInstance() {
        return new OffShelfFragment();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.sellcar_fragment_off_shelf_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // EventBus throws when the same subscriber registers twice, so this relies on
        // onDestroyView unregistering before the view is built again.
        EventBus.getDefault().register(this);
        // The condition view must exist before the three popups are built, because each popup
        // builder anchors to one of its labels.
        initConditionView(view);
        initCarModelWindow();
        initColorWindow();
        initStockNumWindow();
        mJustTipsLayout = view.findViewById(R.id.id_just_tips_layout);
        mTipsWithSettingLayout = view.findViewById(R.id.id_tips_with_setting_layout);
        mSettingTv = view.findViewById(R.id.id_setting);
        mSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellCarSettingActivity.start(getActivity(), 1);
            }
        });
        mRefreshLayout = view.findViewById(R.id.id_refresh_layout);
        mRv = view.findViewById(R.id.id_rv);
        // Starts empty; rows arrive through setNewData when the first list response comes back.
        mAdapter = new OffShelfAdapter(null);
        ColorDividerDecoration divider = new ColorDividerDecoration(getActivity(), 1, R.color.sellcar_sysapp_windowBackground);
        // A 12dp gap between rows, drawn in the window background color.
        divider.setDividerHeight(CommonUtils.dp2px(getActivity(), 12.0F));
        mRv.addItemDecoration(divider);
        mRv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.sellcar_view_empty_nocar);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up in the adapter's current data at click time, so it matches
                // whatever list was set most recently.
                RealCarListDataBean.ListBean listBean = mAdapter.getData().get(position);
                RealCarSourceDetailActivity.start(getActivity(), listBean.getId());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RealCarListDataBean.ListBean listBean = mAdapter.getData().get(position);
                int viewId = view.getId();
                // Delete asks for confirmation first. The presenter call runs only from the
                // dialog's confirm button, and success arrives in deleteRealCarSuccess.
                if(viewId==R.id.id_delete_tv){//删除
                    new MsgDialog.Builder().setMsg("确认删除此条车源信息吗？").setTitle("提示").setPositiveStr("确定").setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            mPresenter.deleteRealCar(String.valueOf(listBean.getId()));
                        }
                    }).build(getActivity()).show();

                }else if(viewId==R.id.id_on_the_shelf_tv){//编辑+上架
                    // Relisting fetches the full detail first; getCarSourceDetailComplete then
                    // opens the launch screen with that detail.
                    mPresenter.getCarSourceDetail(listBean.getId());
                }
            }
        });
        mRefreshLayout.setOnRefreshListenerHD(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1.
                loadData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListenerHD(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                int nextPage = mRealCarListDataBean.getNextPage();
                // A nextPage of 0 means there are no more pages. The inherited isLoading flag
                // skips the request while it is set.
                if (nextPage != 0 && !isLoading) {
                    loadData(nextPage);
                }
            }
        });
        // The flag is set before the initial load so that loadData's guard lets it through.
        // settings() is answered in showSetting, which picks the tip layout.
        isViewCreated = true;
        loadData(1);
        mPresenter.settings();
    }


    private void initConditionView(View view) {
        mConditionView = view.findViewById(R.id.id_filt_layout);
        mConditionView.setInitText("选择车型", "选择颜色", "选择库存");
        mConditionView.setOnConditionClickListener(new ConditionView.OnConditionClickListener() {
            @Override
            public void onConditionClick(int position) {
                hideSoftInput(mConditionView);
                // Positions 1 to 3 match the three labels set above: model, color and stock. Each
                // popup opens under its own label.
                if (position == 1) {//pinpai
                    mCarModelSelelctPopupWindow.showPopWindow(mConditionView.getTv_first_condition());
                } else if (position == 2) {//color
                    mColorPopupWindow.showPopWindow(mConditionView.getTv_second_condition());
                } else if (position == 3) {//stock num
                    mStockNumPopupWindow.showPopWindow(mConditionView.getTv_third_condition());
                }
            }
        });

    }


    /**
     * Loads only when the fragment is visible and its view exists, so a hidden tab does not fetch.
     * Each call requests the given list page and the color options for the current model ids. The
     * ids are sent as strings, so an unset id goes as "0".
     */
    private void loadData(int page) {
        if (getUserVisibleHint() && isViewCreated) {
            if (mRealCarListDataBean == null) {
                mRealCarListDataBean = new RealCarListDataBean();
            }
            mPresenter.getRealCarHelpSellList(mRealCarListDataBean, page, 2, mInStockNum, mPbid, mPsid, mMid, mOutColor);
            mPresenter.getRealCarFiltColor(2,String.valueOf(mPbid),String.valueOf(mPsid),String.valueOf(mMid));
            // Marked right after sending, before any response, so later visibility changes do not
            // repeat the first load.
            firstRequestFinished = true;
        }
    }

    /**
     * Unlike loadData, this skips the visibility check and does not refresh colors. The EventBus
     * refresh uses it so the list updates even while this tab is hidden.
     */
    private void reloadData() {
        if (mRealCarListDataBean == null) {
            mRealCarListDataBean = new RealCarListDataBean();
        }
        mPresenter.getRealCarHelpSellList(mRealCarListDataBean, 1, 2, mInStockNum, mPbid, mPsid, mMid, mOutColor);
        firstRequestFinished = true;
    }


    @Override
    public void getRealCarHelpSellListComplete(RealCarListDataBean bean, int page) {
        // A null bean means the request failed; only the refresh state for that page is reset.
        if (bean != null) {
            // Shelf and obtained counts are posted on EventBus so subscribers elsewhere can show
            // them.
            EventBus.getDefault().post(new RealCarTabNumBean().setShelf(bean.getShelf()).setObtained(bean.getObtained()));
            mRealCarListDataBean = bean;
            // The adapter gets the list held by this response bean, and the same bean is passed
            // into the next request.
            mAdapter.setNewData(mRealCarListDataBean.getList());
            mAdapter.notifyDataSetChanged();
            // Refills the brand list of the model popup and marks the current brand id.
            mCarModelSelelctPopupWindow.setPinPai(bean.getSelect().getBrand(), String.valueOf(mPbid));
            // inStockNum arrives as a JSON array string of objects with k and v. Each object
            // becomes CommonBean(v, k), and the label now on the third condition view is passed
            // along as the current choice.
            String inStockNum = bean.getSelect().getInStockNum();
            if(CommonUtils.isNotEmpty(inStockNum)){
                List<CommonBean> list = new ArrayList<>();
                JSONArray array = JSONArray.parseArray(inStockNum);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    list.add(new CommonBean(obj.getString("v"),obj.getString("k")));
                }
                mStockNumPopupWindow.setData(list,mConditionView.getTv_third_condition().getText().toString());
            }
            int nextPage = bean.getNextPage();
            // Ends the refresh or load-more state using the row count, nextPage and the requested
            // page.
            ListRefreshStateHelper.Help(mRefreshLayout, bean.getList().size(), nextPage, page);
            // A first-page result scrolls back to the top so the new list starts at its beginning.
            if (page == 1) {
                mRv.scrollToPosition(0);
            }
        } else {
            ListRefreshStateHelper.loadFailed(mRefreshLayout, page);
        }
    }

    @Override
    public void deleteRealCarSuccess() {
        showInfo("删除成功");
        HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SY_SC");
        // After a delete the list reloads from page 1, which also fetches the colors again.
        loadData(1);
    }

    @Override
    public void getCarSourceDetailComplete(CarSourceDetailBean bean) {
        if (bean != null) {
            //编辑+上架
            HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SY_SJ");
            // Opens the launch screen in edit-and-list mode with the detail's info and this
            // fragment's request code.
            RealCarHelpSellLaunchActivity.start(this, CarSourceLaunchModeEnum.EDIT_AND_ON, bean.getInfo(), EDIT_AND_ON_REQUEST_CODE);
        } else {
            showInfo("获取详情数据失败");
        }
    }

    @Override
    public void getRealCarFiltColorComplete(JSONObject jsonObject) {
        // Colors arrive as a plain string array under data, and each string serves as both label
        // and value. A missing or empty array leaves the previous options in place, and parse
        // errors are only logged.
        if(jsonObject!=null){
            try {
                JSONArray array = jsonObject.getJSONArray("data");
                if(array!=null&&array.size()>0){
                    List<CommonBean> list = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        String s = array.getString(i);
                        list.add(new CommonBean(s,s));
                    }
                    mColorPopupWindow.setData(list,mOutColor);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showSetting(boolean show) {
        if (show) {
            mJustTipsLayout.setVisibility(View.GONE);
            mTipsWithSettingLayout.setVisibility(View.VISIBLE);
        } else {
            mJustTipsLayout.setVisibility(View.VISIBLE);
            mTipsWithSettingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * This can be called before the view is created. loadData's guards drop such calls, and
     * firstRequestFinished stops repeats once the first request has gone out.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!firstRequestFinished) {
            loadData(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RequestRefreshCarOffShelfEvent event) {
        reloadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    private void initCarModelWindow() {
        mCarModelSelelctPopupWindow = new CarModelSelelctPopupWindow.Builder().setContext(getActivity()).setBaseView((BaseActivity) getActivity()).setRelativeView(mConditionView.getTv_first_condition()).setStatus(2).build();
        mCarModelSelelctPopupWindow.setOnCarModelChooseListenner(new CarModelSelelctPopupWindow.OnCarModelChooseListenner() {
            @Override
            public void onCarModelChoose(String pbId, String pbName, String psId, String psName, String mId, String mName) {
                HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SXCX");
                try {
                    mPbid = Integer.parseInt(pbId);
                    mPsid = Integer.parseInt(psId);
                    mMid = Integer.parseInt(mId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //重置颜色
                mOutColor = "";
                mConditionView.getTv_second_condition().setText("选择颜色");
                mConditionView.getTv_second_condition().setTextColor(ContextCompat.getColor(getActivity(), R.color.sellcar_color_common_gray_99));
                mConditionView.getTv_second_condition().setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.sellcar_down_arrow_icon), null);
                loadData(1);
            }
        });
        mCarModelSelelctPopupWindow.setOnDismiss(mConditionView.getTv_first_condition());
    }

    private void initColorWindow() {
        mColorPopupWindow = new CommonOneListPopupWindow.Builder().setContext(getActivity()).setBaseView((BaseActivity) getActivity()).setRelativeView(mConditionView.getTv_second_condition()).setShowCount(6).build();
        mColorPopupWindow.setOnChooseListener(new CommonOneListPopupWindow.OnChooseListener() {
            @Override
            public void onChoose(CommonBean commonBean) {
                HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SXYS");
                // The chosen value, not its label, is sent as the color filter.
                mOutColor = commonBean.getValue();
                loadData(1);
            }
        });
        mColorPopupWindow.setOnDismiss(mConditionView.getTv_second_condition());

    }

    private void initStockNumWindow() {
        mStockNumPopupWindow = new CommonOneListPopupWindow.Builder().setContext(getActivity()).setBaseView((BaseActivity) getActivity()).setRelativeView(mConditionView.getTv_third_condition()).setShowCount(6).build();
        mStockNumPopupWindow.setOnChooseListener(new CommonOneListPopupWindow.OnChooseListener() {
            @Override
            public void onChoose(CommonBean commonBean) {
                HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SXCK");
                try {
                    // The value must be an integer string. On failure the previous stock filter is
                    // kept, but the list still reloads.
                    mInStockNum = Integer.parseInt(commonBean.getValue());
                }catch (Exception e){
                    e.printStackTrace();
                }
                loadData(1);
            }
        });
        mStockNumPopupWindow.setOnDismiss(mConditionView.getTv_third_condition());
    }

    /**
     * No click handling here; all listeners are attached in initView.
     */
    @Override
    public void clickView(View v) {

    }

    /**
     * This and the callbacks below belong to the shared list contract, and this off-shelf list
     * does nothing on them.
     */
    @Override
    public void switchRealCarPriceSuccess() {

    }

    @Override
    public void switchRealCarStockNumSuccess() {

    }

    @Override
    public void takeRealCarOffTheShelfSuccess() {

    }

    @Override
    public void getShareToFriendsCircleParamsComplete(SellCarWechatShareParamsBean wechatShareParams) {

    }

    @Override
    public void getShareToFriendsParamsComplete(SellCarWechatShareParamsBean wechatShareParams) {

    }


}
