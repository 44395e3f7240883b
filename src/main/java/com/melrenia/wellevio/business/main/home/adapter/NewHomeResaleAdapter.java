/*
 * Fills a RecyclerView from a list of maps: each map's "viewType" entry picks a row kind, and its
 * "data" entry (or "publicEntry", "todayOverview" and "todayTasks") carries that row's model.
 * onCreateViewHolder builds a holder for the type and onBindViewHolder fills it. The row kinds are
 * a banner, a 4-column shortcut grid, a swipeable two-page grid of service actions with a seek bar
 * tracking the swipe, a tab view, footers, and a panel of overview and task cards. Taps on service
 * actions go through Grid1OnItemClickListener to onCommonActionItemClick, which may show an
 * authentication or tip dialog before routing by code and, unless stopped early, sets the
 * fragment's isRefreshFragment flag one second later. vipStatus should be set before holders are
 * created, because it picks the today layout as well as backgrounds, visible cards and grid types.
 * Spacing decorations, the expanded state and the public entry live in fields shared across binds.
 */
package com.melrenia.wellevio.business.main.home.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceActivity;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.mcgj.android.sdk.old.common.OnMultiItemClickListener;
import com.wellevio.mcgj.android.sdk.old.commonlib.utils.DensityUtils;
import com.wellevio.mcgj.android.sdk.store.view.base.BaseViewHolder;
import com.wellevio.paybag.utils.ScreenUtils;
import com.wellevio.paybag.view.CommonDialog;
import com.wellevio.paybag.view.V40CommonDialog;
import com.flyco.roundview.RoundRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.HtmlContainerActivity2;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40DiscoveryNewsActivity;
import com.melrenia.wellevio.V40FindCarActivity;
import com.melrenia.wellevio.adapter.resalemain.ResaleHomeItemTitleNumAdapter;
import com.melrenia.wellevio.adapter.resalemain.ResaleHomeItemXcAdapter;
import com.melrenia.wellevio.adapter.resalemain.SpaceItemDecoration;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.business.main.home.NewHomeResaleFragment;
import com.melrenia.wellevio.business.main.model.CarIndexAction;
import com.melrenia.wellevio.business.main.model.CarIndexBanner;
import com.melrenia.wellevio.business.main.model.CarIndexBean2;
import com.melrenia.wellevio.business.main.model.CarIndexCarShow2;
import com.melrenia.wellevio.business.main.model.TodayTasksBean;
import com.melrenia.wellevio.business.main.view.CarIndexTabView2;
import com.melrenia.wellevio.business.main.view.ResaleHomeBannerAllView;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.myservice.MyServiceActivity2;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.OpenVipDialogUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds dataList by reference, as the constructor stores it without copying, so callers change
 * that list and notify the adapter themselves.
 */
public class NewHomeResaleAdapter extends RecyclerView.Adapter {

    /**
     * Row type values stored under VIEWTYPE in each item map; getItemViewType casts the stored
     * object straight to int, so the value must be a boxed Integer equal to one of these
     * constants.
     */
    public static final int TODAY_DATA = 0;
    public static final int BANNERSTYPE = 1;//轮播图
    public static final int ACTION = 2;//功能按钮
    public static final int CARITEMSTYPE = 3;//车条目
    public static final int BATCH = 4;//批量管理
    public static final int FOOTERTYPE = 5;//加载中，尾部View
    public static final int DEFAULTTYPE = 6;//默认，只支持加载更多
    /**
     * Key of the map entry that selects the row type; a map without this key is treated as
     * DEFAULTTYPE.
     */
    public static final String VIEWTYPE = "viewType";
    /**
     * Read when a today holder is created, to pick its layout, and on every today bind for the
     * background, which cards show and the grid adapter types; the code tests for 3, for 2 and for
     * values above 2.
     */
    private int vipStatus;

    /**
     * Does not notify the adapter: bound rows keep their old look until rebound, and today holders
     * that already exist keep the layout chosen when they were created.
     */
    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Extra top margin for the action pager, set through setActionTopMargin and applied during
     * binding only when it is positive.
     */
    int marginTop;
    private List<Map<String, Object>> dataList;
    /**
     * Spacing decorations for the shortcut grid (C), the task grid (R) and the overview grid (G).
     * C and G are built once, after the first layout, and then kept, so later binds add no second
     * copy; R is removed and rebuilt on every task bind.
     */
    private SpaceItemDecoration spaceItemDecorationC;
    private SpaceItemDecoration spaceItemDecorationR;
    private SpaceItemDecoration spaceItemDecorationG;
    private NewHomeResaleFragment fragment;
    private Activity eActivity;
    /**
     * Kept in fields because click listeners and posted runnables created during binding read them
     * later, so they see the values from the most recent today bind.
     */
    private TodayTasksBean todayOverview;
    private CarIndexBean2.PublicEntry publicEntry;

    /**
     * eContext must be an Activity, because it is cast here for dialogs, startActivity and
     * startActivityForResult; fragment supplies the activity for spacing decorations and the
     * isRefreshFragment flag.
     */
    public NewHomeResaleAdapter(Context eContext, List<Map<String, Object>> dataList, NewHomeResaleFragment fragment) {
        this.context = eContext;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        eActivity = (Activity) eContext;
        this.fragment = fragment;
    }


    /**
     * One row per map; footer and loading rows are entries of dataList too, not rows the adapter
     * adds itself.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Takes effect only at the next bind of the action row, since nothing is notified here.
     */
    public void setActionTopMargin(int marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * Reads the VIEWTYPE entry of the item at position. For example, a map {viewType=2,
     * data=[...]} gives ACTION, and a map with no such key gives DEFAULTTYPE, which shows the same
     * footer layout as FOOTERTYPE.
     */
    @Override
    public int getItemViewType(int position) {

        if (dataList.get(position).containsKey(VIEWTYPE)) {
            return (int) dataList.get(position).get(VIEWTYPE);
        }
        return DEFAULTTYPE;
    }

    /**
     * Banner and batch rows are views built in code and the other kinds are inflated from layouts;
     * a type outside the seven constants reaches the final return of null, so the list must carry
     * only those values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = null;
        if (viewType == BANNERSTYPE) {
            ResaleHomeBannerAllView bannerAllView = new ResaleHomeBannerAllView(context);
            return new CommonViewHolder(bannerAllView);

        } else if (viewType == ACTION) {
            contentView = mInflater.inflate(R.layout.resale_item_car_index_service_grid, parent, false);
            return new ActionViewHolder(contentView);
        } else if (viewType == TODAY_DATA) {
            // The today layout is fixed when the holder is created: vipStatus 3 picks the data
            // layout and any other value the admin layout, so a later vipStatus change affects
            // only holders created afterwards.
            if (vipStatus == 3) {
                contentView = mInflater.inflate(R.layout.item_home_resale_today_data, parent, false);
            } else {
                contentView = mInflater.inflate(R.layout.item_home_resale_today_admin, parent, false);
            }
            return new TodayDataViewHolder(contentView);
        } else if (viewType == CARITEMSTYPE) {
            contentView = mInflater.inflate(R.layout.car_index_items_caritems3, parent, false);
            return new CaritemsViewHolder(contentView);
        } else if (viewType == BATCH) {
            CarIndexTabView2 carIndexTabView2 = new CarIndexTabView2(context);
            return new CommonViewHolder(carIndexTabView2);
        } else if (viewType == FOOTERTYPE) {
            contentView = mInflater.inflate(R.layout.v40_common_list_items_footer_80, parent, false);
            return new CommonViewHolder(contentView);
        } else if (viewType == DEFAULTTYPE) {
            contentView = mInflater.inflate(R.layout.v40_common_list_items_footer_80, parent, false);
            return new CommonViewHolder(contentView);
        }
        return null;

    }

    /**
     * Dispatches on the row type and casts both the holder and the map entries to what the
     * matching onCreateViewHolder branch produced; every branch reads "data" except the today row,
     * which reads publicEntry, todayOverview and todayTasks.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Map<String, Object> itemData = dataList.get(position);
        int type = getItemViewType(position);
        // The tab view's bind is wrapped, so a missing or wrongly typed "data" entry is only
        // logged instead of breaking the list bind.
        if (type == BATCH) {
            CarIndexTabView2 tabView = (CarIndexTabView2) holder.itemView;
            try {
                tabView.bind((List) itemData.get("data"));
            } catch (Exception e) {
                LogUtils.e(e);
            }

        } else if (type == BANNERSTYPE) {
            // Refreshes the existing banner view with the new list instead of building a new view,
            // and sets its click listener again on every bind.
            List<CarIndexBanner> banners = (List<CarIndexBanner>) itemData.get("data");
            ResaleHomeBannerAllView banner = (ResaleHomeBannerAllView) holder.itemView;
            banner.notifyDataSetChanged(banners);
            banner.setOnBannerListener((position1, adapter) -> {
                Map<String, String> map = new HashMap<>();
                map.put("bannerid", banners.get(position1).getAid());

            });
            // Layout params are replaced on every bind with full width, wrapped height and a top
            // margin of -4dp, which pulls the banner up by 4dp into the space above it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ScreenUtils.dp2px(eActivity, -4);
            banner.setLayoutParams(layoutParams);
        } else if (type == CARITEMSTYPE) {
            try {
                CaritemsViewHolder holder1 = (CaritemsViewHolder) holder;
                ArrayList<CarIndexCarShow2> carShows = (ArrayList<CarIndexCarShow2>) itemData.get("data");
                // A fresh 4-column grid manager and a fresh shortcut adapter are set on every
                // bind, so nothing from the previous data is carried over.
                holder1.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                // The decoration needs the grid's measured width, so it is built in a posted
                // runnable after layout. The leftover width is the grid width minus 60dp per item;
                // for example, 1080px wide with 4 items at density 3 (60dp = 180px) gives 1080 -
                // 720 = 360px, which is passed along with the item count.
                if (spaceItemDecorationC == null) {
                    holder1.recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (holder1.recyclerView.getChildAt(0) != null)
                                LogUtils.v("DaLong",holder1.recyclerView.getChildAt(0).getWidth());
                            int space = holder1.recyclerView.getWidth() - DpUtils.dp2px(60,context)*carShows.size() ;
                            spaceItemDecorationC = new SpaceItemDecoration(space, fragment.getActivity(), carShows.size());
                            holder1.recyclerView.addItemDecoration(spaceItemDecorationC);
                        }
                    });
                }
                ResaleHomeItemXcAdapter adapter = new ResaleHomeItemXcAdapter(carShows);
                holder1.recyclerView.setAdapter(adapter);
                // Clicks dispatch on the item's c code. Each known code logs its event and then
                // opens its target: selectCar on the host only when the context is
                // ResaleMainActivity, a router target, or an activity started by Intent. Unknown
                // codes do nothing.
                adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CarIndexCarShow2 carShow = (CarIndexCarShow2) adapter.getItem(position);
                        if ("cyhq".equals(carShow.getC())) {
                            CheEventTracker.onEvent("CH168_SY_LS_HYSC_CYHQ");
                            if (context instanceof ResaleMainActivity) {
                                ((ResaleMainActivity) context).selectCar();
                            }
                        } else if ("rsc".equals(carShow.getC())) {
                            CheEventTracker.onEvent("CH168_LS_SY_ESC_C");
                            Router.start(context, carShow.getRouter());
                        } else if ("xcsc".equals(carShow.getC())) {
                            CheEventTracker.onEvent("CH168_SY_LS_HYSC_XCSC");
                            Intent findCarIntent = new Intent(context, V40FindCarActivity.class);
                            context.startActivity(findCarIntent);
                        } else if ("wlfw".equals(carShow.getC())) {
                            CheEventTracker.onEvent("CH168_SY_LS_HYSC_WLFW");
                            Intent intent = new Intent(context, LogisticsForCheckPriceActivity.class);
                            intent.putExtra("type", 0);
                            context.startActivity(intent);
                        }
                    }

                });


            } catch (Exception e) {
                // Any failure in this branch, such as a data entry of the wrong type, is only
                // logged and the row keeps its previous content.
                LogUtils.e(e);
            }
        } else if (type == ACTION) {
            ActionViewHolder viewHolder = (ActionViewHolder) holder;

            // Actions are split into at most two pages: the first ten, then all the rest on one
            // page. For example, 13 actions give pages of 10 and 3 and show the seek bar; 10 or
            // fewer give one page, hide the bar and reset it to 0.
            ArrayList<CarIndexAction> indexActions = (ArrayList<CarIndexAction>) itemData.get("data");
            // Only a positive marginTop changes the margin; 0 leaves the margin from the layout as
            // it is.
            if (marginTop > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.recyclerView.getLayoutParams();
                params.topMargin = marginTop;
                viewHolder.recyclerView.setLayoutParams(params);
            }
            List<List<CarIndexAction>> arrayLists = new ArrayList<>();
            List<CarIndexAction> arrayList2 = new ArrayList<>();
            List<CarIndexAction> arrayList3 = new ArrayList<>();
            if (!CollectionUtils.isEmpty(indexActions) && indexActions.size() > 10) {
                //第一页
                arrayList2.addAll(indexActions.subList(0, 10));
                //后几页
                arrayList3.addAll(indexActions.subList(10, indexActions.size()));
                arrayLists.add(arrayList2);
                arrayLists.add(arrayList3);
                viewHolder.seekBar.setVisibility(View.VISIBLE);
            } else {
                arrayList2.addAll(indexActions);
                arrayLists.add(arrayList2);
                viewHolder.seekBar.setVisibility(View.GONE);
                viewHolder.seekBar.setProgress(0);
            }
            // On rebinds this new helper is never attached; it is used only to find which page is
            // centred in the layout manager. Attaching a second helper would clash with the fling
            // listener the first one already set.
            SnapHelper pagerSnapHelper = new PagerSnapHelper();
            // On the first bind of this holder, the pager adapter, snap helper, window-position
            // capture and scroll listener are installed. Later binds of the same holder take the
            // else branch and only swap the data, so listeners do not pile up.
            if (viewHolder.recyclerView.getAdapter() == null) {
                pagerSnapHelper.attachToRecyclerView(viewHolder.recyclerView);
                viewHolder.recyclerView.setAdapter(new com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter<List<CarIndexAction>, BaseViewHolder>(R.layout.item_home_common_service, arrayLists) {
                    @Override
                    protected void convert(BaseViewHolder viewHolder, List<CarIndexAction> data) {
                        // Each page builds a fresh grid adapter whose clicks go to
                        // Grid1OnItemClickListener; marking the page holder non-recyclable stops
                        // RecyclerView from reusing it for the other page.
                        viewHolder.setIsRecyclable(false);
                        MyGridView itemGrid = (MyGridView) viewHolder.getView(R.id.itemGrid);
                        ResaleCarIndexActionAdapter adapter = new ResaleCarIndexActionAdapter(eActivity, data);
                        itemGrid.setOnItemClickListener(new Grid1OnItemClickListener());
                        itemGrid.setAdapter(adapter);

                    }
                });
                // After layout, the pager's y position in the window is stored in actionLocationY
                // for callers to read; it is captured only on this first bind.
                int[] location = new int[2];

                viewHolder.recyclerView.post(() -> {
                    viewHolder.recyclerView.getLocationInWindow(location);
                    actionLocationY = location[1];
                });
                // Captured once for the scroll listener, which reads the adapter's current data on
                // every scroll, so pages swapped in later by setNewData are taken into account.
                com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter<List<CarIndexAction>, ?> adapter = (com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter<List<CarIndexAction>, ?>) viewHolder.recyclerView.getAdapter();
                viewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    // totalDx adds up horizontal scrolling and is capped at the screen width,
                    // which the listener treats as one full page.
                    float scrollHeight;
                    int totalDx;

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // An exception from measuring or resizing only skips this scroll step's
                        // update.
                        try {
                            totalDx += dx;
                            totalDx = totalDx > ScreenUtils.getScreenWidth(eActivity) ? ScreenUtils.getScreenWidth(eActivity)
                                    : totalDx;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.recyclerView.getLayoutParams();

                            // With a single page the height simply follows that page's rows, at 5
                            // actions per row and 80dp per row; for example, 7 actions give
                            // ceil(7/5) = 2 rows, which is 160dp.
                            if (adapter.getData().size() < 2) {
                                layoutParams.height = (int) (ScreenUtils.dp2px(context, 80) * Math.ceil(
                                        ((float) adapter.getData().get(0).size() / 5)));
                                viewHolder.recyclerView.setLayoutParams(layoutParams);
                                return;
                            }
                            // With two pages the height slides linearly from page one's height to
                            // page two's as totalDx runs from 0 to the screen width. For example,
                            // at density 3 and 1080px width, pages of 10 and 3 give 480px and
                            // 240px, so the scale is 240/1080, and at totalDx 540 the height is
                            // 480 - 120 = 360px.
                            float height1 = (float) (ScreenUtils.dp2px(context, 80) * Math.ceil(
                                    ((float) adapter.getData().get(0).size() / 5)));
                            float height2 = (float) (ScreenUtils.dp2px(context, 80) * Math.ceil(
                                    ((float) adapter.getData().get(1).size() / 5)));

                            float scale = (height1 - height2) / ScreenUtils.getScreenWidth(eActivity);
                            scrollHeight = scale * (float) totalDx;
                            layoutParams.height = (int) (height1 - scrollHeight);
                            viewHolder.recyclerView.setLayoutParams(layoutParams);

                            // Progress is the share of one page width scrolled, from 0 to 100;
                            // totalDx 540 of 1080 gives 50.
                            int progress = (int) ((float) totalDx / (float) ScreenUtils.getScreenWidth(eActivity) * 100);
                            viewHolder.seekBar.setProgress(progress);

                            float progress1 = viewHolder.seekBar.getProgress();
                        } catch (Exception ignored) {

                        }

                    }
                });
            } else {
                // On a rebind the existing pager receives the new pages through setNewData instead
                // of getting a new adapter.
                com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter<List<CarIndexAction>, ?> adapter = (com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter<List<CarIndexAction>, ?>) viewHolder.recyclerView.getAdapter();
                adapter.setNewData(arrayLists);

                // The centred child's position tells which page is showing; with no layout manager
                // or no centred child it stays 0.
                RecyclerView.LayoutManager layoutManager = viewHolder.recyclerView.getLayoutManager();
                View snapView = pagerSnapHelper.findSnapView(layoutManager);
                int snapPosition = 0;

                if (layoutManager != null && snapView != null) {
                    snapPosition = layoutManager.getPosition(snapView);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.recyclerView.getLayoutParams();

                // If the second page is showing and still exists, the pager stays on it and the
                // height follows that page's rows, plus 20dp when it has more than 5 actions; for
                // example, 8 actions give 2 rows, so 160dp + 20dp = 180dp. Otherwise the height
                // follows page one's rows with no extra.
                if (snapPosition == 1 && arrayLists.size() > 1) {
                    viewHolder.recyclerView.scrollToPosition(snapPosition);
                    layoutParams.height = (int) (ScreenUtils.dp2px(context, 80) * Math.ceil(
                            ((float) arrayLists.get(1).size() / 5)) + ScreenUtils.dp2px(context, (arrayLists.get(1).size() > 5 ? 20 : 0)));

                } else {
                    layoutParams.height = (int) (ScreenUtils.dp2px(context, 80) * Math.ceil(
                            ((float) arrayLists.get(0).size() / 5)));
                }
                viewHolder.recyclerView.setLayoutParams(layoutParams);
            }
        } else if (type == TODAY_DATA) {
            TodayDataViewHolder holder1 = (TodayDataViewHolder) holder;
            // vipStatus above 2 selects the first background, exactly 2 the second, and any other
            // value, including 0 before setVipStatus is called, the third.
            if (vipStatus > 2) {
                holder1.topBgView.setBackgroundResource(R.drawable.home_resale_top_vip_bg1);
            } else if (vipStatus == 2) {
                holder1.topBgView.setBackgroundResource(R.drawable.home_resale_top_vip_bg2);
            } else
                holder1.topBgView.setBackgroundResource(R.drawable.home_resale_top_vip_bg3);
            // Stored in a field because the button and look-more listeners read it at click time;
            // a bind without a public entry hides the row and clears the field, which also removes
            // the 64dp reduction from the expand animation.
            publicEntry = (CarIndexBean2.PublicEntry) itemData.get("publicEntry");
            if (publicEntry != null) {
                holder1.rlPublic.setVisibility(View.VISIBLE);
                holder1.publicBtn.setText(publicEntry.getButton_str());
                // The suffix is split around the customer number, and the number is put back in
                // red between the two parts, while the prefix gets 13sp bold, since SpanUtils
                // setters style the last appended text. For example, suffix "abc12def" with number
                // 12 gives "abc", a red "12", then "def". split treats the number as a regex, and
                // a suffix without the number yields a single part, so the red number ends up
                // after it.
                String[] split = publicEntry.getPublic_str_suff().split(publicEntry.getCustomer_num() + "");
                SpanUtils spanUtils = SpanUtils.with(holder1.publicTitle)
                        .append(publicEntry.getPublic_str_pre())
                        .setFontSize(13, true)
                        .setBold();
                if (split.length > 0) {
                    spanUtils.append(split[0]);
                }
                spanUtils.append(publicEntry.getCustomer_num() + "").setForegroundColor(ColorUtils.getColor(R.color.red))

                ;
                if (split.length > 1) {
                    spanUtils.append(split[1]);
                }
                // create() applies the built spans to publicTitle, the view given to
                // SpanUtils.with.
                spanUtils.create();
                holder1.publicBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheEventTracker.onEvent("CH168_LSB_SY_GHQLQ_C");
                        Router.start(context, publicEntry.getUrl());
                    }
                });
            } else {
                holder1.rlPublic.setVisibility(View.GONE);
            }
            // Opens or closes the overview panel with a 500ms height animation. isShowMore flips
            // only when an animation ends, so a tap during an animation runs the same direction
            // again.
            holder1.ll_look_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the public entry row is present, 64dp is subtracted from the target
                    // height.
                    int i = 0;
                    if (publicEntry != null)
                        i = DensityUtils.dip2px(context, 64);
                    if (!isShowMore) {
                        CheEventTracker.onEvent("CH168_LSB_CYSY_CKJRSJ_C");
                        holder1.tvLookMore.setText("收起今日数据");
                        Glide.with(context)
                                .load(R.drawable.icon_look_more_up)
                                .into(holder1.ivLookMore);
                        holder1.gllRoom.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder1.gllRoom.getLayoutParams();
                        // Grows from 0 to the task panel's measured height plus 10dp, minus the
                        // public-entry offset; for example, 600px measured, 10dp = 30px and no
                        // public entry give an animation from 0 to 630px.
                        ValueAnimator animator = ValueAnimator.ofInt(0, holder1.rllRoom.getMeasuredHeight() + DpUtils.dp2px(10, context) - i);
                        animator.setDuration(500);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int currentValue = (Integer) animation.getAnimatedValue();
                                layoutParams1.height = currentValue;
                                holder1.gllRoom.setLayoutParams(layoutParams1);
                            }
                        });
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation, boolean isReverse) {
                                isShowMore = !isShowMore;
                            }
                        });
                        animator.start();
                    } else {
                        holder1.tvLookMore.setText("展开今日数据");
                        Glide.with(context)
                                .load(R.drawable.icon_look_more_down)
                                .into(holder1.ivLookMore);
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder1.gllRoom.getLayoutParams();
                        // Shrinks from the panel's current height to 0 and hides the panel at the
                        // end, so its GONE state and the flag match once the animation finishes.
                        ValueAnimator animator = ValueAnimator.ofInt(holder1.gllRoom.getHeight(), 0);
                        animator.setDuration(500);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int currentValue = (Integer) animation.getAnimatedValue();
                                layoutParams1.height = currentValue;
                                holder1.gllRoom.setLayoutParams(layoutParams1);
                            }
                        });
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation, boolean isReverse) {
                                holder1.gllRoom.setVisibility(View.GONE);
                                isShowMore = !isShowMore;
                            }
                        });
                        animator.start();
                    }
                }
            });

            // Overview and tasks are both optional; when one is missing, its panel is hidden.
            todayOverview = (TodayTasksBean) itemData.get("todayOverview");
            TodayTasksBean todayTasks = (TodayTasksBean) itemData.get("todayTasks");
            if (todayOverview != null) {

                ResaleHomeItemTitleNumAdapter adapter = new ResaleHomeItemTitleNumAdapter(todayOverview.getOverview());
                // The panel is made visible first, and for vipStatus 3 it is hidden again in the
                // collapsed state: isShowMore is reset, the label is set and the down icon is
                // loaded, so every such rebind starts collapsed.
                holder1.gllRoom.setVisibility(View.VISIBLE);
                holder1.gTvTitle.setText(todayOverview.getTitle());
                holder1.gTvMore.setText(todayOverview.getMoreTitle());
                if (vipStatus == 3) {
                    holder1.gLlDay.setVisibility(View.GONE);
                    holder1.gllRoom.setVisibility(View.GONE);
                    isShowMore = false;
                    holder1.tvLookMore.setText("展开今日数据");
                    Glide.with(context)
                            .load(R.drawable.icon_look_more_down)
                            .into(holder1.ivLookMore);
                    holder1.gRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    // The overview grid gets type 0 here and 1 in the other branch, the opposite
                    // of the task grid, with vipStatus passed along.
                    adapter.setType(0, vipStatus);
                    // The overview panel is hidden in this branch, so the width comes from the
                    // task panel instead: its width minus 24dp minus 50dp per item. For example,
                    // 1080px with 4 items at density 3 gives 1080 - 72 - 600 = 408px.
                    if (spaceItemDecorationG == null) {
                        holder1.rllRoom.post(new Runnable() {
                            @Override
                            public void run() {
                                int space = holder1.rllRoom.getWidth() - DpUtils.dp2px(24, context) - DpUtils.dp2px(50,context) * todayOverview.getOverview().size();
                                spaceItemDecorationG = new SpaceItemDecoration(space, fragment.getActivity(), todayOverview.getOverview().size());
                                holder1.gRecyclerView.addItemDecoration(spaceItemDecorationG);
                            }
                        });
                    }
                } else {
                    // The day text uses a font loaded from the app assets again on every bind.
                    Typeface mtypeface = Typeface.createFromAsset(context.getAssets(), "font/D-DIN-PRO-700-Bold.otf");
                    holder1.gTvDay.setTypeface(mtypeface);
                    holder1.gTvDay.setText(todayOverview.getToday());
                    holder1.gLlDay.setVisibility(View.VISIBLE);
                    holder1.gTvMore.setText("查看数据");
                    holder1.gRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    adapter.setType(1, vipStatus);
                    // Here the grid is visible, so spacing uses the width of its first child: grid
                    // width minus child width times count, for example 1080 - 4 × 200 = 280px. If
                    // no child is laid out yet, the runnable returns and adds nothing, and
                    // spaceItemDecorationG stays null so a later bind tries again.
                    if (spaceItemDecorationG == null) {
                        holder1.gRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (holder1.gRecyclerView.getChildAt(0) == null)
                                    return;
                                LogUtils.v("DaLong", holder1.gRecyclerView.getChildAt(0).getWidth());
                                int space = holder1.gRecyclerView.getWidth() - holder1.gRecyclerView.getChildAt(0).getWidth() * todayOverview.getOverview().size();
                                spaceItemDecorationG = new SpaceItemDecoration(space, fragment.getActivity(), todayOverview.getOverview().size());
                                holder1.gRecyclerView.addItemDecoration(spaceItemDecorationG);
                            }
                        });
                    }
                }
                // A tap logs the item's log point, then opens its router if one is set, otherwise
                // its url, otherwise nothing; one second later the fragment's isRefreshFragment
                // flag is set.
                adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CheEventTracker.onEvent(todayOverview.getOverview().get(position).getLog_point());
                        if (!TextUtils.isEmpty(todayOverview.getOverview().get(position).getRouter())) {
                            Router.start(context, todayOverview.getOverview().get(position).getRouter());
                        } else {
                            if (!TextUtils.isEmpty(todayOverview.getOverview().get(position).getUrl())) {
                                Router.start(context, todayOverview.getOverview().get(position).getUrl());
                            }
                        }
                        holder1.gRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragment.isRefreshFragment = true;
                            }
                        }, 1000);
                    }
                });
                holder1.gRecyclerView.setAdapter(adapter);
                // The more link shows only when a target is set; its logged event depends on
                // vipStatus, and it opens the target read from the todayOverview field at click
                // time.
                if (!TextUtils.isEmpty(todayOverview.getMore())) {
                    holder1.gTvMore.setVisibility(View.VISIBLE);
                    holder1.gTvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (vipStatus == 3) {
                                CheEventTracker.onEvent("CH168_LSB_CYSY_JRGK_CKSJ_C");
                            } else {
                                CheEventTracker.onEvent("CH168_LSB_HYSY_JRGK_CKSJ_C");
                            }
                            Router.start(context, todayOverview.getMore());
                        }
                    });
                } else {
                    holder1.gTvMore.setVisibility(View.GONE);
                }

            } else {
                holder1.gllRoom.setVisibility(View.GONE);
            }
            if (todayTasks != null) {
                // The task panel uses the same font for its day text. ll_look_more is hidden here
                // and shown again below only for vipStatus 3 with an overview present, the one
                // case where the overview starts collapsed.
                Typeface mtypeface = Typeface.createFromAsset(context.getAssets(), "font/D-DIN-PRO-700-Bold.otf");
                holder1.rTvDay.setTypeface(mtypeface);
                holder1.rTvDay.setText(StringNullUtils.getString(todayTasks.getToday()));
                ResaleHomeItemTitleNumAdapter adapter = new ResaleHomeItemTitleNumAdapter(todayTasks.getTasks());
                holder1.rllRoom.setVisibility(View.VISIBLE);
                holder1.ll_look_more.setVisibility(View.GONE);
                holder1.rTvTitle.setText(todayTasks.getTitle());
                holder1.rTvMore.setText(todayTasks.getMoreTitle());
                // Exactly 3 tasks use a 3-column grid; any other count uses 4 columns.
                if (todayTasks.getTasks().size() == 3)
                    holder1.rRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                else
                    holder1.rRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                // This decoration is rebuilt on every bind, and the previous one is removed first
                // so spacing does not add up across binds. The leftover width is the grid width
                // minus (first child width + 4dp) per task; for example, 1080 - (240 + 12) × 3 =
                // 324px. With no laid-out child, nothing changes.
                holder1.rRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder1.rRecyclerView.getChildAt(0) == null)
                            return;
                        LogUtils.v("DaLong", holder1.rRecyclerView.getChildAt(0).getWidth());
                        int dimension = DensityUtils.dip2px(context, 4);
                        int space = holder1.rRecyclerView.getWidth() - (holder1.rRecyclerView.getChildAt(0).getWidth() + dimension) * todayTasks.getTasks().size();
                        if (spaceItemDecorationR != null)
                            holder1.rRecyclerView.removeItemDecoration(spaceItemDecorationR);
                        spaceItemDecorationR = new SpaceItemDecoration(space, fragment.getActivity(), todayTasks.getTasks().size());
                        holder1.rRecyclerView.addItemDecoration(spaceItemDecorationR);

                    }
                });
                // vipStatus 3 shows the day box and uses type 1; any other value hides it and uses
                // type 0.
                if (vipStatus == 3) {
                    if (todayOverview != null) {
                        holder1.ll_look_more.setVisibility(View.VISIBLE);
                    }
                    holder1.rLlDay.setVisibility(View.VISIBLE);
                    adapter.setType(1, vipStatus);
                } else {
                    holder1.ll_look_more.setVisibility(View.GONE);
                    holder1.rLlDay.setVisibility(View.GONE);
                    adapter.setType(0, vipStatus);
                }
                // Uses the same tap rule as the overview grid: router first, then url, then the
                // refresh flag one second later.
                adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CheEventTracker.onEvent(todayTasks.getTasks().get(position).getLog_point());
                        if (!TextUtils.isEmpty(todayTasks.getTasks().get(position).getRouter())) {
                            Router.start(context, todayTasks.getTasks().get(position).getRouter());
                        } else {
                            if (!TextUtils.isEmpty(todayTasks.getTasks().get(position).getUrl())) {
                                Router.start(context, todayTasks.getTasks().get(position).getUrl());
                            }
                        }
                        holder1.rRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragment.isRefreshFragment = true;
                            }
                        }, 1000);
                    }
                });
                holder1.rRecyclerView.setAdapter(adapter);
                // Shown only when a target is set; the logged event differs by vipStatus.
                if (!TextUtils.isEmpty(todayTasks.getMore())) {
                    holder1.rTvMore.setVisibility(View.VISIBLE);
                    holder1.rTvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (vipStatus == 3) {
                                CheEventTracker.onEvent("CH168_LSB_CYSY_JRRW_RWGL_C");
                            } else {
                                CheEventTracker.onEvent("CH168_LSB_HYSY_DCL_QBRW_C");
                            }
                            Router.start(context, todayTasks.getMore());
                        }
                    });
                } else {
                    holder1.rTvMore.setVisibility(View.GONE);
                }
            } else {
                holder1.rllRoom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles every service-action tap in three stages: an authentication dialog, then a tip
     * dialog, then the code switch. Either dialog returns early, and so do the cases that find an
     * empty url or router, so only the remaining taps set the refresh flag one second later.
     */
    public void onCommonActionItemClick(View view, String msg, CarIndexAction action) {
        // The dialog appears only when isAuth is "0", the action's needAuth is "1" and it has an
        // auth message; confirming closes the dialog and calls the deal library callback's
        // toAuthentication with 2. getIsAuth must not return null here, since equals is called on
        // it.
        if (Global.getInstance().getIsAuth().equals("0") && "1".equals(action.getNeedAuth()) && !TextUtils.isEmpty(action.getAuthMsg())) {
            new CommonDialog(eActivity, R.style.dealsdk_dialog, action.getAuthMsg(), (dialog, isSuccess) -> {
                if (isSuccess) {
                    dialog.dismiss();
                    ChDealLibConfigure.newInstance().getCallBack().toAuthentication(eActivity, 2);
                }
            }).setTitle("提示").setPositiveButton("去认证").show();
            return;
        }
        // An action whose showTip has a title opens that tip dialog instead of running its code.
        if (action.getShowTip() != null && !TextUtils.isEmpty(action.getShowTip().getTitle())) {
            OpenVipDialogUtils.openDialog(eActivity, action.getShowTip());
            return;
        }
        switch (msg) {
            case "ls_rsc": {
                if (!TextUtils.isEmpty(action.getUrl()))
                    Router.start(context, action.getUrl());
                break;
            }
            case "ls_wlfw": {
                CheEventTracker.onEvent("CH168_APP_CY_WLFW");
                Intent intent = new Intent(eActivity, LogisticsForCheckPriceActivity.class);
                intent.putExtra("type", 0);
                eActivity.startActivity(intent);
                break;
            }
            case "ls_168kb": {//168快报
                CheEventTracker.onEvent("CH168_APP_MAIN_168KB");
                Intent findCarIntent = new Intent(context, V40DiscoveryNewsActivity.class);
                eActivity.startActivity(findCarIntent);
                break;
            }
            case "ls_qyzx": {//企业资讯
                RealCarWebViewActivity.start(context, action.getUrl());
                break;
            }
            case "ls_fbxc": {//查看车源
                Intent findCarIntent = new Intent(context, V40FindCarActivity.class);
                eActivity.startActivity(findCarIntent);
                break;
            }
            case "ls_cxzl": {
                CheEventTracker.onEvent("CH168_APP_MAIN_CXZL");
                Router.start(context, "mcgj://open/modeldata");
                break;
            }
            // the following codes share one route call, each only logs its own event
            case "ls_jksq": {
                CheEventTracker.onEvent("CH168_APP_MAIN_JKSQ");
            }
            case "ls_qmhx": {
                if (msg.equals("ls_qmhx"))
                    CheEventTracker.onEvent("CH168_APP_MAIN_QMHX");
            }
            case "ls_tqhd":
            case "ls_zbmc":
            case "ls_rwzx":
            case "ls_ylxd": {
                if (msg.equals("ls_ylxd"))
                    CheEventTracker.onEvent("CH168_APP_MAIN_WD");
            }
            case "ls_khgl": {
                if (msg.equals("ls_khgl"))
                    CheEventTracker.onEvent("CH168_APP_MAIN_CRM");
            }
            case "ls_dazx": {
                if (msg.equals("ls_dazx"))
                    CheEventTracker.onEvent("CH168_APP_MAIN_DAZX");
            }
            case "ls_yhq": {
                if (msg.equals("ls_yhq"))
                    CheEventTracker.onEvent("CH168_APP_MAIN_YHQ");
            }
            case "ls_ddtz": {
                if (msg.equals("ls_ddtz")) {
                    CheEventTracker.onEvent("CH168_LS_DDTZ_C");
                }
            }
            case "ls_bxhq":
            case "ls_rwgl": {
                if (msg.equals("ls_rwgl")) {
                    CheEventTracker.onEvent("CH168_LS_RWGL_C");
                }
                // In the shared chain only ls_bxhq goes through Router.start with the action's
                // router; every other code builds an IntellijCall from the router, puts the
                // action's url under "url" and calls the first result. Failures are printed, and
                // the refresh flag is still set afterwards.
                try {
                    if (TextUtils.equals("ls_bxhq",msg)){
                        Router.start(context,action.getRouter());
                    }else {
                        IntellijCall.create(action.getRouter())[0].put("url", action.getUrl()).call(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "ls_wybj": {
                CheEventTracker.onEvent("CH168_APP_MAIN_CXBJ");
                // This case and the next two log first and then return when the url is empty,
                // which also skips the refresh flag.
                if (TextUtils.isEmpty(action.getUrl()))
                    return;
                Router.start(context, action.getUrl());
                break;
            }
            case "ls_hbtg": {
                CheEventTracker.onEvent("CH168_APP_MAIN_BPHB");
                if (TextUtils.isEmpty(action.getUrl()))
                    return;
                Router.start(context, action.getUrl());
                break;
            }
            case "ls_dsphk": {
                CheEventTracker.onEvent("CH168_APP_MAIN_DSPHK");
                if (TextUtils.isEmpty(action.getUrl()))
                    return;
                Router.start(context, action.getUrl());
                break;
            }
            case "ls_zxjy": {
                CheEventTracker.onEvent("CH168_APP_MAIN_ZXJY");
                DealSdkActivityService.getInstance().startDealActivity(context, 1);
                break;
            }
            case "ls_4sml":
                CheEventTracker.onEvent("CH168_APP_MAIN_4SML");
                RealCarWebViewActivity.start(context, action.getUrl());
                break;
            case "ls_wddd": {
                CheEventTracker.onEvent("CH168_APP_MAIN_WDDD");
                DealSdkActivityService.getInstance().startMyOrderList(context);
                break;
            }
            // selectCar runs only when the host activity is ResaleMainActivity; anywhere else the
            // tap only logs its event.
            case "ls_cysc":
                CheEventTracker.onEvent("CH168_APP_MAIN_CYSC");
                if (eActivity instanceof ResaleMainActivity) {
                    ((ResaleMainActivity) eActivity).selectCar();
                }
                break;
            case "ls_sjbb": {//实景报表
                CheEventTracker.onEvent("CH168_LS_JG_SJBB_C");
                Intent intent = new Intent(context, HtmlContainerActivity2.class);
                intent.putExtra("isWhite", "1");
                intent.putExtra("url", action.getUrl());
                context.startActivity(intent);
                break;
            }
            case "ls_kcgl": {//库存改良
                CheEventTracker.onEvent("CH168_LS_KCGL_C");
                // An empty router returns after logging, without the refresh flag.
                if (TextUtils.isEmpty(action.getRouter()))
                    return;
                Router.start(context, action.getRouter());
                break;
            }
            // Started for a result, so the outcome returns to eActivity's onActivityResult with
            // request code 2222.
            case "more": {//更多
                eActivity.startActivityForResult(new Intent(context, MyServiceActivity2.class), 2222);
                break;
            }
            case "ls_3cfw": {
                CheEventTracker.onEvent("CH168_LS_3C_C");
                Router.start(context, action.getUrl());
                break;
            }
            case "ls_hqzx": {//货期资讯
                CheEventTracker.onEvent("CH168_LS_HQZX_C");
                Router.start(context, action.getRouter());
                break;
            }
            case "ls_gcjsq": {//功单计算器
                CheEventTracker.onEvent("CH168_LS_SY_GCJSQ_C");
                Router.start(context, action.getUrl());
                break;
            }
            case "ls_jgqs":{
                CheEventTracker.onEvent("CH168_LSB_SY_JGQS_C");
                Router.start(context,action.getUrl());
                break;
            }
            case "ls_jkcs":{
                CheEventTracker.onEvent("CH168_LSB_SY_JKCS_C");
                Router.start(context,action.getUrl());
                break;
            }
            case "ls_rdph":{
                CheEventTracker.onEvent("CH168_LSB_SY_RDPH_C");
                Router.start(context,action.getUrl());
                break;

            }
            // Codes not listed open the router if set, otherwise the url; with neither, nothing
            // opens but the refresh flag is still set.
            default: {
                if (!TextUtils.isEmpty(action.getRouter())) {
                    Router.start(context, action.getRouter());
                } else if (!TextUtils.isEmpty(action.getUrl())) {
                    Router.start(context, action.getUrl());
                }
                break;
            }
        }
        // The flag is set one second after the tap, through the tapped view's post queue.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.isRefreshFragment = true;
            }
        }, 1000);
    }

    /**
     * A null or empty image string leaves the view as it is, neither hidden nor cleared.
     */
    private void setImageView(String imageString, QMUIRadiusImageView imageView) {
        if (!TextUtils.isEmpty(imageString)) {
            Picasso.with(context).load(imageString).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Notified after a click record for an action marked with isShowNew "1" is posted
     * successfully; it stays null until setmOnReshDataListener is called, and then nothing is
     * notified.
     */
    private OnReshDataListener mOnReshDataListener;

    public void setmOnReshDataListener(OnReshDataListener mOnReshDataListener) {
        this.mOnReshDataListener = mOnReshDataListener;
    }

    public interface OnReshDataListener {
        void onResh();
    }

    static class CommonViewHolder extends RecyclerView.ViewHolder {
        public CommonViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows are inserted or removed above it.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Holder for the shortcut row; recyclerView is the grid that onBindViewHolder fills with a
     * 4-column manager.
     */
    static class CaritemsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public CaritemsViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * recyclerView is the horizontal pager of action pages, and seekBar shows the swipe progress
     * between its two pages.
     */
    public static class ActionViewHolder extends RecyclerView.ViewHolder {
        RoundRelativeLayout rl_bottom;
        RoundRelativeLayout rlLayout;
        RecyclerView recyclerView;

        SeekBar seekBar;

        public ActionViewHolder(View itemView) {
            super(itemView);
            rl_bottom = itemView.findViewById(R.id.rl_bottom);
            rlLayout = itemView.findViewById(R.id.rlLayout);
            recyclerView = itemView.findViewById(R.id.item_car_index_service_recycler);

            seekBar = itemView.findViewById(R.id.item_car_index_service_seek);
        }
    }

    /**
     * One holder class serves both today layouts chosen in onCreateViewHolder, so binding expects
     * these ids in whichever layout was inflated.
     */
    static class TodayDataViewHolder extends RecyclerView.ViewHolder {
        QMUIRoundLinearLayout rlPublic;
        TextView publicTitle;
        QMUIRoundButton publicBtn;
        LinearLayout ll_look_more;


        View topBgView;
        LinearLayout gllRoom;
        TextView gTvTitle;
        QMUIRoundLinearLayout gLlDay;
        TextView gTvDay;
        TextView gTvMore;
        RecyclerView gRecyclerView;
        QMUIRoundLinearLayout rllRoom;
        TextView rTvTitle;
        QMUIRoundLinearLayout rLlDay;
        TextView rTvDay;
        TextView rTvMore;
        RecyclerView rRecyclerView;
        TextView tvLookMore;
        ImageView ivLookMore;

        public TodayDataViewHolder(View itemView) {
            super(itemView);
            rlPublic = itemView.findViewById(R.id.rlPublish);
            publicTitle = itemView.findViewById(R.id.publicTitle);
            publicBtn = itemView.findViewById(R.id.publicBtn);
            ll_look_more = itemView.findViewById(R.id.ll_look_more);


            // The view found by this id receives the vipStatus background during binding.
            topBgView = itemView.findViewById(R.id.bottom_blue_view);

            gllRoom = itemView.findViewById(R.id.gllRoom);
            gTvTitle = itemView.findViewById(R.id.gTvTitle);
            gLlDay = itemView.findViewById(R.id.gLlDay);
            gTvDay = itemView.findViewById(R.id.gTvDay);
            gTvMore = itemView.findViewById(R.id.gTvMore);
            gRecyclerView = itemView.findViewById(R.id.gRecyclerView);
            rllRoom = itemView.findViewById(R.id.rllRoom);
            rTvTitle = itemView.findViewById(R.id.rTvTitle);
            rLlDay = itemView.findViewById(R.id.rllDay);
            rTvDay = itemView.findViewById(R.id.rTvDay);
            rTvMore = itemView.findViewById(R.id.rTvMore);
            tvLookMore = itemView.findViewById(R.id.tvLookMore);
            ivLookMore = itemView.findViewById(R.id.ivLookMore);
            rRecyclerView = itemView.findViewById(R.id.rRecyclerView);
        }
    }

    /**
     * Window y position of the action pager, written once after its first layout; it is 0 until
     * then.
     */
    public int actionLocationY = 0;

    /**
     * Handles taps on action grid cells; the tapped view's tag must hold its CarIndexAction, since
     * it is cast directly.
     */
    class Grid1OnItemClickListener extends OnMultiItemClickListener {
        @Override
        public void onMultiClick(AdapterView<?> parent, View view, int position, long id) {
            // A false result from Util.checkClick() drops the tap.
            if (!Util.checkClick()) {
                return;
            }

            CarIndexAction action = (CarIndexAction) view.getTag();
            // An action with a message only shows that message in a one-button dialog; only
            // actions without one run onCommonActionItemClick, with their code as the switch key.
            if (TextUtils.isEmpty(action.getMsg())) {
                String msg = action.getCode();
                onCommonActionItemClick(view, msg, action);
                // After routing, an action with isShowNew "1" and a code other than "more" posts a
                // click record with its code; on success the listener is notified, and failures
                // are ignored.
                if (action.getIsShowNew() != null) {
                    String code = action.getCode();
                    if (code != null && action.getIsShowNew().equals("1") && !code.equals("more")) {
                        Map<String, Object> param = new HashMap<>();
                        param.put("c", "retailServiceMenu");
                        param.put("m", "AddClickRecord");
                        param.put("code", code);
                        NetWorkUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(eActivity) {

                            @Override
                            public void hitLoading() {

                            }

                            @Override
                            public void success(String data) {
                                if (mOnReshDataListener != null) {
                                    mOnReshDataListener.onResh();
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable, int i, String s) {

                            }
                        });
                    }
                }
            } else {
                // Errors from building or showing the dialog are swallowed, so the tap then does
                // nothing.
                try {
                    new V40CommonDialog(context, R.style.dialog, action.getMsg(), (dialog, which) -> {
                        dialog.dismiss();
                    }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("确定").show();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Expanded state of the overview panel, shared by every today holder; it flips at the end of
     * each animation and is reset to false on vipStatus 3 binds.
     */
    boolean isShowMore = false;
}
