/*
 * Shows a paged list of in-stock car sources that can be filtered by brand, series and model, by
 * exterior color and by stock count, with per-item actions to take a car off the shelf, change its
 * stock or change its price, plus a batch share mode. Filter choices and refreshes call loadData,
 * which asks the presenter for the list and the color options; the presenter answers through the
 * view callbacks, which fill the adapter and the filter popups. The latest response in
 * mRealCarListDataBean supplies the next page number and the share style. Price and stock edits go
 * through other activities: the clicked item is remembered first, and onActivityResult then sends
 * the change. initView must build the filter bar before the popups, because each popup anchors to
 * one of its text views.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseFragment;
import com.wellevio.android.sdk.sellcarassistantlib.business.common.CustomInputActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.V40JingJiaPickPriceInputActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.OnShelfAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSourceDetailBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.ExitShareModeEvent;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RealCarListDataBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RealCarListDataBean.ListBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RealCarTabNumBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RequestRefreshCarOffShelfEvent;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RequestRefreshCarOnShelfEvent;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.SellCarWechatShareParamsBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SellCarSettingActivity;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.ICarSaleListPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.IRealCarModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.RealCarContract;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarHostAppHelpBridge;
import com.wellevio.android.sdk.sellcarassistantlib.refresh.ListRefreshStateHelper;
import com.wellevio.android.sdk.sellcarassistantlib.refresh.RefreshLayout;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.ToastUtil;
import com.wellevio.android.sdk.sellcarassistantlib.views.CarModelSelelctPopupWindow;
import com.wellevio.android.sdk.sellcarassistantlib.views.ColorDividerDecoration;
import com.wellevio.android.sdk.sellcarassistantlib.views.CommonBean;
import com.wellevio.android.sdk.sellcarassistantlib.views.CommonOneListPopupWindow;
import com.wellevio.android.sdk.sellcarassistantlib.views.ConditionView;
import com.wellevio.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function:在库车源
 */
public class OnShelfFragment extends BaseFragment<ICarSaleListPresenterImpl, IRealCarModelImpl> implements RealCarContract.ICarSaleListView {
    //品牌、车系、车型id
    private int mPbid, mPsid, mMid;
    //库存筛选
    private int mInStockNum = 0;
    //外观颜色
    private String mOutColor;
    /**
     * Filter bar. Slots 1 to 3 open the model, color and stock popups and slot 4 enters share
     * mode; each list response sets whether 3 or 4 slots are shown.
     */
    private ConditionView mConditionView;
    private View mFiltShadowView;

    private RefreshLayout mRefreshLayout;
    private OnShelfAdapter mAdapter;
    /**
     * Replaced by each successful list response; load-more reads its next page and the share
     * callbacks read its share style.
     */
    private RealCarListDataBean mRealCarListDataBean = new RealCarListDataBean();
    private RecyclerView mRv;

    /**
     * Only one of these two tips layouts is visible outside share mode, chosen by showSetting.
     */
    private View mJustTipsLayout, mTipsWithSettingLayout;
    private TextView mSettingTv;
    /**
     * Last value passed to showSetting, kept so exitShareMode can restore the matching tips
     * layout.
     */
    private boolean mCheckSetting;

    /**
     * Share bar (select all and cancel) and the share button row; both are visible only in share
     * mode.
     */
    private View mShareLayout, mShareBtnsLayout;
    private TextView mShareAllTv, mShareCancelTv;
    private View mShareFriendsTv, mShareFriendCircleTv;

    //筛选车型弹出窗口
    private CarModelSelelctPopupWindow mCarModelSelelctPopupWindow;

    //筛选颜色弹出窗口
    private CommonOneListPopupWindow mColorPopupWindow;

    //筛选库存弹出窗口
    private CommonOneListPopupWindow mStockNumPopupWindow;

    /**
     * Set when a button inside an item is tapped and read in onActivityResult, because the price
     * result carries no item identity of its own.
     */
    private String mCurrentClickItemGuidePrice;
    /**
     * Id of the item whose button was tapped last; the stock and price results apply to this car.
     */
    private int mCurrentClickItemId;

    /**
     * Becomes true once a list request has been issued, not when it completes, so
     * setUserVisibleHint triggers at most one successful initial load.
     */
    private boolean firstRequestFinished;

    /**
     * loadData checks this flag, because setUserVisibleHint can be called before initView has
     * created the views.
     */
    private boolean isViewCreated;

    /**
     * Mirrors the adapter's share mode; set in enterShareMode and cleared in exitShareMode.
     */
    private boolean mShareMode;

    @Override
    protected int getContentViewId() {
        return R.layout.sellcar_fragment_on_shelf_layout;
    }

    /**
     * Creates the fragment without arguments; all state starts from the field defaults.
     */
    public static OnShelfFragment getInstance() {
        return new OnShelfFragment();
    }

    /**
     * The steps run in order: event registration, share and tips views, filter bar, the three
     * popups that anchor to the filter bar, then the list; only after that does the flag allow
     * loading.
     */
    @Override
    protected void initView(View container, Bundle savedInstanceState) {
        // Unregistered in onDestroyView, so bus events reach this fragment only while its view
        // exists.
        EventBus.getDefault().register(this);

        initShareViews(container);

        //初始化提示页面
        initTipsViews(container);

        //初始化筛选view
        initConditionView(container);

        //初始化车型筛选弹出框
        initCarModelWindow();

        //初始外观颜色弹出框
        initColorWindow();

        //初始库存筛选弹出框
        initStockNumWindow();

        //初始化适配器
        initRecyclerViews(container);

        // Must be set before loadData(1), otherwise loadData does nothing.
        isViewCreated = true;
        loadData(1);
        // The settings result arrives in showSetting, which picks which tips layout is shown.
        mPresenter.settings();
    }

    private void initRecyclerViews(View container) {
        mRefreshLayout = container.findViewById(R.id.id_refresh_layout);
        mRv = container.findViewById(R.id.id_rv);

        // Starts with no data; setNewData fills it when a list response arrives.
        mAdapter = new OnShelfAdapter(null);
        // Separates the cards with a 12dp gap in the window background color.
        ColorDividerDecoration dividerItemDecoration = new ColorDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL, R.color.sellcar_sysapp_windowBackground);
        dividerItemDecoration.setDividerHeight(CommonUtils.dp2px(getActivity(), 12));
        mRv.addItemDecoration(dividerItemDecoration);
        mRv.setAdapter(mAdapter);

        mAdapter.bindToRecyclerView(mRv);
        // This layout is shown while the adapter has no items.
        mAdapter.setEmptyView(R.layout.sellcar_view_empty_nocar);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ListBean> data = mAdapter.getData();
                ListBean listBean = data.get(position);
                // In share mode a tap toggles that item's selection and the select-all button
                // follows whether every item is now selected. For example, with 3 items of which 2
                // are selected, tapping the third turns select-all on. Outside share mode the tap
                // opens the detail screen for the item's id.
                if (mAdapter.isShareMode()) {
                    listBean.setSelected(!listBean.isSelected());
                    mAdapter.notifyItemChanged(position);
                    // The loop stops at the first unselected item.
                    boolean isAllSelected = true;
                    for (int i = 0; i < data.size(); i++) {
                        if (!data.get(i).isSelected()) {
                            isAllSelected = false;
                            break;
                        }
                    }
                    mShareAllTv.setSelected(isAllSelected);
                } else {
                    RealCarSourceDetailActivity.start(getActivity(), listBean.getId());
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ListBean listBean = mAdapter.getData().get(position);
                // The id and guide price are stored before branching, so the stock and price
                // results in onActivityResult can find the car. For a price change the guide price
                // loses its "万" suffix, e.g. "25.98万" becomes "25.98", and an empty guide price is
                // sent as "0".
                mCurrentClickItemId = listBean.getId();
                mCurrentClickItemGuidePrice = listBean.getGuidePrice();
                int viewId = view.getId();
                // Off-shelf goes straight to the presenter; on success
                // takeRealCarOffTheShelfSuccess reloads.
                if (viewId == R.id.id_off_the_shelf_tv) {
                    //下架
                    mPresenter.takeRealCarOffTheShelf(String.valueOf(listBean.getId()));
                } else if (viewId == R.id.id_change_stock_num_tv) {
                    //改库存
                    Intent intent = new Intent(getActivity(), CustomInputActivity.class);
                    // The title shows the current stock, e.g. 5 gives "当前库存5台"; the entered value
                    // comes back as the "content" extra.
                    intent.putExtra("title", "当前库存" + listBean.getInStockNum() + "台");
                    intent.putExtra("hint", "请输入库存数");
                    intent.putExtra("count", 0);
                    intent.putExtra("typedvalue", "number");
                    intent.putExtra("unitStr", "台");
                    startActivityForResult(intent, CHANGE_STOCK_NUM_REQUEST_CODE);
                } else if (viewId == R.id.id_change_price_tv) {
                    //改价
                    V40JingJiaPickPriceInputActivity.start(OnShelfFragment.this, listBean.getDiscountType(),
                            CommonUtils.isNotEmpty(listBean.getGuidePrice()) ? listBean.getGuidePrice().replace("万", "") : "0",
                            listBean.getDiscountVal(), PICK_PRICE_REQUEST_CODE);
                }
            }
        });

        // Pull-to-refresh always reloads page 1 with the current filters.
        mRefreshLayout.setOnRefreshListenerHD(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListenerHD(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A next page of 0 means there are no more pages; isLoading, kept by the base
                // class, keeps a second load-more from overlapping a request still running.
                int newPage = mRealCarListDataBean.getNextPage();
                if (newPage != 0 && !isLoading) {
                    loadData(newPage);
                }
            }
        });
    }

    private void initShareViews(View container) {
        mShareLayout = container.findViewById(R.id.id_share_layout);
        mShareAllTv = container.findViewById(R.id.id_share_all_tv);
        mShareCancelTv = container.findViewById(R.id.id_share_cancel_tv);
        // Select all flips its own state and copies it to every item loaded so far, then redraws
        // the whole list.
        mShareAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HidePointsUtil.hidePoint("CH168_APP_SCGL_SY_PLSX_QX");
                mShareAllTv.setSelected(!mShareAllTv.isSelected());
                if (mAdapter != null) {
                    for (ListBean listBean : mAdapter.getData()) {
                        listBean.setSelected(mShareAllTv.isSelected());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Cancel leaves share mode and clears every selection.
        mShareCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitShareMode();
            }
        });

        mShareBtnsLayout = container.findViewById(R.id.id_share_btns_layout);
        mShareFriendsTv = container.findViewById(R.id.id_share_wechat_friend_tv);
        mShareFriendCircleTv = container.findViewById(R.id.id_share_wechat_friend_circle_tv);

        // Both share buttons send the comma-joined ids of the selected items; an empty string
        // means nothing is selected, so a toast is shown instead of a request. The results arrive
        // in getShareToFriendsParamsComplete and getShareToFriendsCircleParamsComplete.
        mShareFriendsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ids = getShareIds();
                if (CommonUtils.isNotEmpty(ids)) {
                    mPresenter.getShareToFriendsParams(ids);
                } else {
                    ToastUtil.showNormalToast(getActivity(), getString(R.string.sellcar_please_select_cars_to_share_first), Toast.LENGTH_SHORT);
                }
            }
        });
        mShareFriendCircleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ids = getShareIds();
                if (CommonUtils.isNotEmpty(ids)) {
                    mPresenter.getShareToFriendsCircleParams(ids);
                } else {
                    ToastUtil.showNormalToast(getActivity(), getString(R.string.sellcar_please_select_cars_to_share_first), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void initTipsViews(View container) {
        mJustTipsLayout = container.findViewById(R.id.id_just_tips_layout);
        mTipsWithSettingLayout = container.findViewById(R.id.id_tips_with_setting_layout);
        mSettingTv = container.findViewById(R.id.id_setting);
        // Opens the settings screen with argument 1.
        mSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SellCarSettingActivity.start(getActivity(), 1);
            }
        });
    }

    private void initConditionView(View container) {
        mConditionView = container.findViewById(R.id.id_filt_layout);
        mFiltShadowView = container.findViewById(R.id.id_filt_shadow_layout);

        // Starts with three slots; getRealCarHelpSellListComplete shows the fourth, "批量分享", when
        // the response's share flag is non-zero.
        mConditionView.setConditionCount(3);
        mConditionView.setInitText("选择车型", "选择颜色", "选择库存", "批量分享");

        TextView tv_four_condition = mConditionView.getTv_four_condition();
        // The share slot gets a share icon on its right and gray text.
        tv_four_condition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sellcar_share_icon, 0);
        tv_four_condition.setTextColor(ContextCompat.getColor(getActivity(), R.color.sellcar_color_common_gray_99));
        //筛选点击事件
        mConditionView.setOnConditionClickListener(new ConditionView.OnConditionClickListener() {
            @Override
            public void onConditionClick(int conditionIndex) {
                // The keyboard is hidden before any popup opens or share mode starts.
                hideSoftInput(mConditionView);
                if (conditionIndex == 1) {
                    /*选择车型筛选条件*/
                    mCarModelSelelctPopupWindow.showPopWindow(mConditionView.getTv_first_condition());
                } else if (conditionIndex == 2) {
                    /*选择颜色筛选条件*/
                    mColorPopupWindow.showPopWindow(mConditionView.getTv_second_condition());
                } else if (conditionIndex == 3) {
                    /*选择库存筛选条件*/
                    mStockNumPopupWindow.showPopWindow(mConditionView.getTv_third_condition());
                } else if (conditionIndex == 4) {
                    HidePointsUtil.hidePoint("CH168_APP_SCGL_SY_PLSX");
                    enterShareMode();
                }
            }
        });
    }

    /**
     * Runs only while the fragment is visible to the user and its view exists, so calls made
     * earlier do nothing. It requests the list page with every current filter and refreshes the
     * color options for the current brand, series and model ids (0 when unset).
     */
    private void loadData(int newPage) {
        if (getUserVisibleHint() && isViewCreated) {
            if (mRealCarListDataBean == null) {
                mRealCarListDataBean = new RealCarListDataBean();
            }
            mPresenter.getRealCarHelpSellList(mRealCarListDataBean, newPage, 1, mInStockNum, mPbid, mPsid, mMid, mOutColor);
            mPresenter.getRealCarFiltColor(1, String.valueOf(mPbid), String.valueOf(mPsid), String.valueOf(mMid));
            // Set when the requests are sent, not when they succeed.
            firstRequestFinished = true;
        }
    }

    /**
     * Unlike loadData, this skips the visibility check and does not refresh colors, so a refresh
     * event updates the list even while the fragment is hidden.
     */
    private void reloadData() {
        if (mRealCarListDataBean == null) {
            mRealCarListDataBean = new RealCarListDataBean();
        }
        mPresenter.getRealCarHelpSellList(mRealCarListDataBean, 1, 1, mInStockNum, mPbid, mPsid, mMid, mOutColor);
        firstRequestFinished = true;
    }

    @Override
    public void getRealCarHelpSellListComplete(RealCarListDataBean bean, int newPage) {
        if (bean != null) {
            // A share flag of 0 hides the share slot; any other value shows it.
            if (bean.getShare() == 0) {
                mConditionView.setConditionCount(3);
            } else {
                mConditionView.setConditionCount(4);
            }
            // Posts the shelf and obtained counts on the event bus for its subscribers.
            EventBus.getDefault().post(new RealCarTabNumBean().setShelf(bean.getShelf()).setObtained(bean.getObtained()));
            mRealCarListDataBean = bean;
            // The select-all indicator is reset on every load.
            mShareAllTv.setSelected(false);
            // The adapter shows exactly the list held by this response.
            mAdapter.setNewData(mRealCarListDataBean.getList());
            mAdapter.notifyDataSetChanged();

            //品牌回填
            mCarModelSelelctPopupWindow.setPinPai(bean.getSelect().getBrand(), String.valueOf(mPbid));

            //库存回填
            String inStockNum = bean.getSelect().getInStockNum();
            // inStockNum is a JSON array string whose objects each have "k" and "v" fields; each
            // object becomes one stock option. The third slot's current text is passed with the
            // options. A missing or empty string leaves the earlier options in place.
            if (CommonUtils.isNotEmpty(inStockNum)) {
                List<CommonBean> stockNumBeans = new ArrayList<>();
                JSONArray jsonArray = JSONArray.parseArray(inStockNum);
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    stockNumBeans.add(new CommonBean(jsonObject.getString("v"), jsonObject.getString("k")));
                }
                mStockNumPopupWindow.setData(stockNumBeans, mConditionView.getTv_third_condition().getText().toString());
            }

            // The helper gets the item count, the next page and the requested page, and sets the
            // refresh and load-more state from them.
            int nextPage = mRealCarListDataBean.getNextPage();
            ListRefreshStateHelper.Help(mRefreshLayout,
                    mRealCarListDataBean.getList().size(),
                    nextPage, newPage);
            // A page-1 load leaves share mode and scrolls to the top, so a refresh or filter
            // change always starts at the top with nothing selected.
            if (newPage == 1) {
                exitShareMode();
                mRv.scrollToPosition(0);
            }
        } else {
            ListRefreshStateHelper.loadFailed(mRefreshLayout, newPage);
        }
    }

    /**
     * Required by the view contract; this screen does nothing on delete.
     */
    @Override
    public void deleteRealCarSuccess() {

    }

    /**
     * Required by the view contract; detail data is not used here.
     */
    @Override
    public void getCarSourceDetailComplete(CarSourceDetailBean bean) {

    }

    @Override
    public void switchRealCarPriceSuccess() {
        // After a successful price change, page 1 is reloaded so the list shows the new price.
        showInfo("改价成功");
        HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SY_GJ");
        loadData(1);
    }

    @Override
    public void takeRealCarOffTheShelfSuccess() {
        showInfo("下架成功");
        HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SY_XJ");
        // Also asks the off-shelf list to refresh, since the car has moved there, then reloads
        // this list.
        EventBus.getDefault().post(new RequestRefreshCarOffShelfEvent());
        loadData(1);
    }

    @Override
    public void switchRealCarStockNumSuccess() {
        showInfo("改库存成功");
        HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SY_GKC");
        // Reloads page 1 so the new stock count is shown.
        loadData(1);
    }

    @Override
    public void getRealCarFiltColorComplete(JSONObject bean) {
        if (bean != null) {
            try {
                JSONArray jsonArray = bean.getJSONArray("data");
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<CommonBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String color = jsonArray.getString(i);
                        list.add(new CommonBean(color, color));
                    }
                    mColorPopupWindow.setData(list, mOutColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showSetting(boolean data) {
        // true shows the tips layout with the settings link; false shows the plain tips.
        mCheckSetting = data;
        if (mCheckSetting) {
            mJustTipsLayout.setVisibility(View.GONE);
            mTipsWithSettingLayout.setVisibility(View.VISIBLE);

        } else {
            mJustTipsLayout.setVisibility(View.VISIBLE);
            mTipsWithSettingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getShareToFriendsParamsComplete(SellCarWechatShareParamsBean info) {
        // The share style comes from the last list response: 2 shares an H5 link and 1 shares a
        // mini program. Other values do nothing, as does a missing car info or host bridge.
        if (mRealCarListDataBean.getShare() == 2) {//h5样式
            if (info != null && info.getCarInfo() != null) {
                if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                    SellCarHostAppHelpBridge.getHostAppHelpFunctions().shareWechatH5Url(getActivity(), info,
                            "在库实车 轻松自提 安全可靠");
                }
            }
        } else if (mRealCarListDataBean.getShare() == 1) {//小程序样式
            if (info != null && info.getCarInfo() != null) {
                if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                    String modelName = info.getCarInfo().getModelName();
                    String outColor = info.getCarInfo().getOutColor();
                    StringBuilder sb = new StringBuilder();
                    // For example, model "A", color "白" and num 3 give "【在库实车】A 白等3款车源，点击查看详情".
                    // Share mode is left before the host app takes over.
                    sb.append("【在库实车】").append(modelName).append(" ").append(outColor).append("等").append(info.getCarInfo().getNum()).append("款车源，点击查看详情");
                    LogUtils.i(sb.toString());
                    HidePointsUtil.hidePoint("CH168_APP_SCGL_SY_PLSX_FXHY");
                    exitShareMode();
                    SellCarHostAppHelpBridge.getHostAppHelpFunctions().shareWechatMiniProgram(getActivity(), info, sb.toString());
                }
            }
        }
    }

    /**
     * H5 style shares with the title "【在库实车】 " followed by the model name. Mini-program style
     * opens a share screen instead, and its result comes back to onActivityResult with the SHARE
     * code.
     */
    @Override
    public void getShareToFriendsCircleParamsComplete(SellCarWechatShareParamsBean info) {
        if (mRealCarListDataBean.getShare() == 2) {//h5样式
            if (info != null && info.getCarInfo() != null) {
                if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                    String modelName = info.getCarInfo().getModelName();
                    StringBuilder sb = new StringBuilder();
                    sb.append("【在库实车】").append(" ").append(modelName);
                    SellCarHostAppHelpBridge.getHostAppHelpFunctions().shareWechatH5UrlFc(getActivity(), info, sb.toString());
                }
            }
        } else if (mRealCarListDataBean.getShare() == 1) {//小程序样式
            if (info != null && info.getCarInfo() != null) {
                if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                    // More than 20 selected cars stops with a message. Exactly one opens the
                    // single-car screen, and any other count opens the multi-car screen with the
                    // list.
                    List<ListBean> list = getShareIdCars();
                    if (list.size() > 20) {
                        showInfo("最多分享20条车源");
                        return;
                    }

                    if (list.size() == 1) {
                        ShareCarSingleActivity.start(this, info, SHARE);
                    } else {
                        ShareCarActivity.start(this, info, list, SHARE);
                    }
                }
            }
        }
    }

    /**
     * Called as the fragment's visibility changes. It tries page 1 until a request has been
     * issued; loadData still needs the view to exist, so early calls do nothing and initView loads
     * instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!firstRequestFinished) {
            loadData(1);
        }
    }

    /**
     * Refresh requests from elsewhere reload page 1 on the main thread, even while the fragment is
     * hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RequestRefreshCarOnShelfEvent event) {
        reloadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The three request codes tell onActivityResult whether a result came from price input, stock
     * input or a share screen.
     */
    public static final int PICK_PRICE_REQUEST_CODE = 1;

    public static final int CHANGE_STOCK_NUM_REQUEST_CODE = 2;

    public static final int SHARE = 3;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled input leaves the car unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_PRICE_REQUEST_CODE) {
                // The price type defaults to 2 when the extra is absent.
                int priceType = data.getIntExtra("priceType", 2);
                String priceInput = data.getStringExtra("priceInput");
                mPresenter.switchRealCarPrice(String.valueOf(mCurrentClickItemId), mCurrentClickItemGuidePrice, priceType, priceInput);
            } else if (requestCode == CHANGE_STOCK_NUM_REQUEST_CODE) {
                String content = data.getStringExtra("content");
                // If content does not parse as an integer, e.g. "abc", the error is printed and 0
                // is sent as the stock.
                int count = 0;
                try {
                    count = Integer.parseInt(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPresenter.switchRealCarStockNum(String.valueOf(mCurrentClickItemId), count);
            } else if (requestCode == SHARE) {
                // Returning from a share screen leaves share mode.
                exitShareMode();
                HidePointsUtil.hidePoint("CH168_APP_SCGL_SY_PLSX__FXYL_FXPYQ");
            }
        }
    }

    @Override
    public void clickView(View v) {

    }

    /*************************** PopupWindow *********************************/
    private void initCarModelWindow() {
        // Car model popup built with status 1 and anchored to the first slot.
        mCarModelSelelctPopupWindow = new CarModelSelelctPopupWindow.Builder()
                .setContext(getActivity())
                .setBaseView((BaseActivity) getActivity())
                .setRelativeView(mConditionView.getTv_first_condition())
                .setStatus(1)
                .build();
        mCarModelSelelctPopupWindow.setOnCarModelChooseListenner(new CarModelSelelctPopupWindow.OnCarModelChooseListenner() {
            @Override
            public void onCarModelChoose(String pbid, String pbname, String psid, String psname, String mid, String mname) {
                HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SXCX");
                try {
                    mPbid = Integer.parseInt(pbid);
                    mPsid = Integer.parseInt(psid);
                    mMid = Integer.parseInt(mid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mOutColor = "";
                mConditionView.getTv_second_condition().setText("选择颜色");
                mConditionView.getTv_second_condition().setTextColor(ContextCompat.getColor(getActivity(), R.color.sellcar_color_common_gray_99));
                mConditionView.getTv_second_condition().setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.sellcar_down_arrow_icon), null);
                loadData(1);
            }
        });
        mCarModelSelelctPopupWindow.setOnDismiss(mConditionView.getTv_first_condition());
    }

    //外观颜色
    private void initColorWindow() {
        mColorPopupWindow = new CommonOneListPopupWindow.Builder()
                .setContext(getActivity())
                .setBaseView((BaseActivity) getActivity())
                .setRelativeView(mConditionView.getTv_second_condition())
                .setShowCount(6)
                .build();
        mColorPopupWindow.setOnChooseListener(new CommonOneListPopupWindow.OnChooseListener() {
            @Override
            public void onChoose(CommonBean bean) {
                HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SXYS");
                // The chosen option's value becomes the color filter, and page 1 is reloaded.
                mOutColor = bean.getValue();
                loadData(1);
            }
        });
        mColorPopupWindow.setOnDismiss(mConditionView.getTv_second_condition());
    }

    //库存
    private void initStockNumWindow() {
        mStockNumPopupWindow = new CommonOneListPopupWindow.Builder()
                .setContext(getActivity())
                .setBaseView((BaseActivity) getActivity())
                .setRelativeView(mConditionView.getTv_third_condition())
                .setShowCount(6)
                .build();
        mStockNumPopupWindow.setOnChooseListener(new CommonOneListPopupWindow.OnChooseListener() {
            @Override
            public void onChoose(CommonBean bean) {
                HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SXCK");
                try {
                    // An unparseable value keeps the previous stock filter, but page 1 is still
                    // reloaded.
                    mInStockNum = Integer.parseInt(bean.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadData(1);
            }
        });
        mStockNumPopupWindow.setOnDismiss(mConditionView.getTv_third_condition());
    }

    /**
     * Hides the filter bar, its shadow and both tips layouts, and shows the share bar and buttons.
     * Pull-to-refresh is turned off, so a pull can't start a page-1 load, which would leave share
     * mode.
     */
    private void enterShareMode() {
        mShareMode = true;
        mConditionView.setVisibility(View.GONE);
        mFiltShadowView.setVisibility(View.GONE);
        mShareLayout.setVisibility(View.VISIBLE);
        mShareBtnsLayout.setVisibility(View.VISIBLE);
        mJustTipsLayout.setVisibility(View.GONE);
        mTipsWithSettingLayout.setVisibility(View.GONE);


        mRefreshLayout.setEnableRefreshHD(false);
        mAdapter.setShareMode(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Undoes enterShareMode: filters come back, the tips follow the stored setting, refresh is
     * enabled again, and every loaded item is deselected before the list redraws.
     */
    private void exitShareMode() {
        mShareMode = false;
        mShareAllTv.setSelected(false);
        mConditionView.setVisibility(View.VISIBLE);
        mFiltShadowView.setVisibility(View.VISIBLE);
        mShareLayout.setVisibility(View.GONE);
        mShareBtnsLayout.setVisibility(View.GONE);

        //退出分享模式后，tips按设置状态显示
        showSetting(mCheckSetting);

        mRefreshLayout.setEnableRefreshHD(true);
        for (ListBean listBean : mAdapter.getData()) {
            listBean.setSelected(false);
        }
        mAdapter.setShareMode(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the selected ids with commas in list order, e.g. selected 12 and 40 give "12,40"; with
     * nothing selected it returns an empty string.
     */
    private String getShareIds() {
        StringBuilder stringBuilder = new StringBuilder();
        List<ListBean> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            ListBean listBean = list.get(i);
            if (listBean.isSelected()) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append(listBean.getId());
                } else {
                    stringBuilder.append(",").append(listBean.getId());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns a new list of the selected items in their list order.
     */
    private List<ListBean> getShareIdCars() {
        StringBuilder stringBuilder = new StringBuilder();
        List<ListBean> list = new ArrayList<>();
        ListBean listBean;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            listBean = mAdapter.getData().get(i);
            if (listBean.isSelected()) {
                list.add(listBean);
            }
        }
        return list;
    }

    /**
     * Lets other screens force this list out of share mode through the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeShareMode(ExitShareModeEvent event) {
        exitShareMode();
    }
}
