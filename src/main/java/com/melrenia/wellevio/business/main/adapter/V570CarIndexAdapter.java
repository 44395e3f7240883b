/*
 * Builds the rows of a home-screen RecyclerView. Each row is a map holding a "viewType" integer
 * and a "data" payload, and some rows also hold a "title" or an "isHaveBanner" entry.
 * getItemViewType reads the type, onCreateViewHolder picks a holder and layout for it, and
 * onBindViewHolder casts the payload and fills the row, often by building a nested adapter. The
 * action row puts its icons on pages of five in a horizontal snapping list, and the list's height
 * and a seek bar follow the scroll. Taps log events and open screens, router targets or methods of
 * the hosting V40MainActivity, which the constructor requires as the context.
 */
package com.melrenia.wellevio.business.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceActivity;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonDialog;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.entry.EntryHelper;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarIndex2Activity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.cheapcar.V40CarCheapActivity;
import com.melrenia.wellevio.business.main.model.CarIndexAction;
import com.melrenia.wellevio.business.main.model.CarIndexBean;
import com.melrenia.wellevio.business.main.model.CarIndexBrandCell;
import com.melrenia.wellevio.business.main.model.CarIndexCarShow;
import com.melrenia.wellevio.business.main.view.CarIndexBannerAllView;
import com.melrenia.wellevio.business.main.view.CarIndexTabView;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.OnMultiClickListener;
import com.melrenia.wellevio.common.OnMultiItemClickListener;
import com.melrenia.wellevio.router.RouterToActivity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SPUtils;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Keeps the list passed in without copying it, so later changes to that list reach the screen only
 * after a notify call on this adapter.
 */
public class V570CarIndexAdapter extends RecyclerView.Adapter {


    /**
     * 图标项
     */
    public static final int ACTION = 0;
    /**
     * Each value is matched against the VIEWTYPE entry of a row map. It selects a holder class in
     * onCreateViewHolder and a branch in onBindViewHolder.
     */
    public static final int ADTYPE = 1;
    public static final int TITLETYPE = 2;

    public static final int BANNERSTYPE = 3;
    public static final int CARITEMSTYPE = 4;

    public static final int COMMONPDLISTTYPE = 5;

    public static final int FOOTERTYPE = 6;
    public static final int PHNAME = 7;

    public static final int BATCH = 8;
    /**
     * Given to rows whose map has no VIEWTYPE key. These rows inflate the title layout and have no
     * bind branch, so the layout is shown as inflated.
     */
    public static final int DEFAULTTYPE = 9;
    private static final int MAXVIEWTYPE = 10;

    public static final int MARKET = 11;
    public static final int CKZQ = 12;

    /**
     * Map key read by getItemViewType. Its value must be an Integer, because it is unboxed through
     * an int cast.
     */
    public static final String VIEWTYPE = "viewType";
    /**
     * The same object as context, cast once in the constructor. It supplies the screen width,
     * activity methods, dialogs and transitions.
     */
    private V40MainActivity eActivity;
    private LayoutInflater mInflater;
    /**
     * Rows of the list. The type of each map's "data" entry depends on its view type: a list of
     * actions or cars for some rows, a single brand cell or show object for others.
     */
    private List<Map<String, Object>> dataList;
    private Context context;

    /**
     * The context must be a V40MainActivity, or the cast in this constructor throws
     * ClassCastException.
     */
    public V570CarIndexAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = list;
        eActivity = (V40MainActivity) context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A row without the key falls back to DEFAULTTYPE. For example, a map that holds only
        // "data" gives 9.
        if (dataList.get(position).containsKey(VIEWTYPE)) {
            return (int) dataList.get(position).get(VIEWTYPE);
        } else {
            return DEFAULTTYPE;
        }
    }

    /**
     * Top margin in pixels for the action row's paging list. A value of zero or less keeps the
     * layout's own margin. The value is applied only in onBindViewHolder, so set it before the
     * action row is bound.
     */
    int marginTop;

    public void setActionTopMargin(int marginTop) {
        this.marginTop = marginTop;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder mHolder;
        if (BANNERSTYPE == viewType) {
            CarIndexBannerAllView mBannerDetailsAllView = new CarIndexBannerAllView(context);
            mHolder = new CommonViewHolder(mBannerDetailsAllView);
        } else if (viewType == ADTYPE) {
            View view = mInflater.inflate(R.layout.main_item_car_index_ads, viewGroup, false);
            mHolder = new AdsViewHolder(view);
        } else if (viewType == ACTION) {
            View view = mInflater.inflate(R.layout.main_item_car_index_service_grid, viewGroup, false);
            mHolder = new ActionViewHolder(view);
        } else if (viewType == CARITEMSTYPE) {
            View view = mInflater.inflate(R.layout.home_car_yx_room, viewGroup, false);
            mHolder = new YxViewHolder(view);
        } else if (viewType == BATCH) {
            CarIndexTabView mCarIndexTabView = new CarIndexTabView(context);
            mHolder = new CommonViewHolder(mCarIndexTabView);
        } else if (viewType == COMMONPDLISTTYPE) {
            View view = mInflater.inflate(R.layout.main_item_car_index_brandcommon, viewGroup, false);
            mHolder = new CyppViewHolder(view);
        } else if (viewType == TITLETYPE) {
            View view = mInflater.inflate(R.layout.main_item_car_index_title, viewGroup, false);
            mHolder = new TitleViewHolder(view);
        } else  if (viewType == PHNAME) {
            View view = mInflater.inflate(R.layout.main_item_car_index_brandshow, viewGroup, false);
            mHolder = new PHNameViewHolder(view);
        } else if (viewType == FOOTERTYPE) {
            // Footer and default rows use CommonViewHolder, which holds no view fields, so nothing
            // is bound into them.
            View view = mInflater.inflate(R.layout.v40_common_list_items_footer_80, viewGroup, false);
            mHolder = new CommonViewHolder(view);
        } else if (viewType == DEFAULTTYPE) {
            View view = mInflater.inflate(R.layout.main_item_car_index_title, viewGroup, false);
            mHolder = new CommonViewHolder(view);
        } else if (viewType == MARKET) {
            View view = mInflater.inflate(R.layout.home_top_market, viewGroup, false);
            mHolder = new MarketViewHolder(view);
        } else if (viewType == CKZQ) {
            View view = mInflater.inflate(R.layout.main_item_car_index_ckcy_room, viewGroup, false);
            mHolder = new CKZQViewHolder(view);
        } else {
            mHolder = null;
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        Map<String, Object> map = dataList.get(i);
        switch (getItemViewType(i)) {
            case ACTION: {
                ActionViewHolder holder = (ActionViewHolder) viewHolder;
                List<CarIndexAction> tempData = (ArrayList<CarIndexAction>) map.get("data");
                // The margin is written into the list's RelativeLayout params, so the list's
                // parent in the layout must be a RelativeLayout.
                if (marginTop > 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.recyclerView.getLayoutParams();
                    layoutParams.topMargin = marginTop;
                    holder.recyclerView.setLayoutParams(layoutParams);
                }

                // Splits the actions into pages: the first five go on page one and the rest on
                // page two. For example, 12 actions give pages of 5 and 7. With five or fewer
                // there is a single page, and the seek bar is hidden and reset to 0.
                List<List<CarIndexAction>> data = new ArrayList<>();
                List<CarIndexAction> data1 = new ArrayList<>();
                List<CarIndexAction> data2 = new ArrayList<>();
                if (!CollectionUtils.isEmpty(tempData) && tempData.size() > 5) {
                    data1.addAll(tempData.subList(0, 5));
                    data2.addAll(tempData.subList(5, tempData.size()));
                    data.add(data1);
                    data.add(data2);
                    holder.seekBar.setVisibility(View.VISIBLE);
                } else {
                    data1.addAll(tempData);
                    data.add(data1);
                    holder.seekBar.setVisibility(View.GONE);
                    holder.seekBar.setProgress(0);
                }
                // A new snap helper is made on every bind. It is attached only when the inner
                // adapter is first created; on later binds it is used only to find the page that
                // is snapped.
                SnapHelper snapHelper = new PagerSnapHelper();
                // On the first bind for this holder, the paging adapter and the scroll listener
                // are built once. Later binds reuse them and only swap the data, so a recycled
                // holder does not gain extra scroll listeners.
                if (holder.recyclerView.getAdapter() == null) {
                    snapHelper.attachToRecyclerView(holder.recyclerView);
                    // Each page is one item of the horizontal list. It shows its actions in a
                    // MyGridView through V570CarIndexActionAdapter, and all pages share the same
                    // tap handler.
                    holder.recyclerView.setAdapter(new BaseQuickAdapter<List<CarIndexAction>, BaseViewHolder>(R.layout.item_home_common_service, data) {
                        @Override
                        protected void convert(BaseViewHolder holder, List<CarIndexAction> item) {
                            // Page views are not recycled, so each page keeps the grid built for
                            // its own list of actions.
                            holder.setIsRecyclable(false);
                            MyGridView carView = (MyGridView) holder.getView(R.id.itemGrid);
                            V570CarIndexActionAdapter carIndexActionAdapter = new V570CarIndexActionAdapter(context, item);
                            carView.setOnItemClickListener(new Grid1OnItemClickListener());
                            carView.setAdapter(carIndexActionAdapter);
                        }
                    });
                    BaseQuickAdapter adapter = (BaseQuickAdapter) holder.recyclerView.getAdapter();
                    holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        // Total horizontal scroll since the listener was added, capped at one
                        // screen width. It serves as the progress from page one toward page two
                        // and drives both the list's height and the seek bar.
                        int totalDx;
                        float scrollHeight;

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            totalDx += dx;
                            totalDx = totalDx > ScreenUtils.getScreenWidth(eActivity) ? ScreenUtils.getScreenWidth(eActivity) : totalDx;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.recyclerView.getLayoutParams();
                            // The list grows taller during the scroll only when page two has more
                            // than five actions. Otherwise the height stays fixed at the one-row
                            // size.
                            if (adapter.getData().size() > 1 && ((List) adapter.getData().get(1)).size() > 5) {
                                // The growth per pixel of scroll is page two's extra height
                                // divided by the screen width. For example, with 10 actions,
                                // 80*10/5 = 160 dp, so half a screen of scroll adds about 80 dp to
                                // the 80 dp plus 4 dp base. The division is on integers: 7 actions
                                // give 560/5 = 112 dp.
                                float originalHeight = (float) ScreenUtils.dp2px(context, 80 * ((List) adapter.getData().get(1)).size() / 5) / (float) ScreenUtils.getScreenWidth(eActivity);
                                scrollHeight = originalHeight * totalDx;
                                layoutParams.height = (int) (ScreenUtils.dp2px(context, 80) + Math.abs(scrollHeight) + (ScreenUtils.dp2px(context, 4)));
                            } else {
                                // The one-row height: 80 dp plus 4 dp.
                                layoutParams.height = ScreenUtils.dp2px(context, 80) + (ScreenUtils.dp2px(context, 4));
                            }
                            holder.recyclerView.setLayoutParams(layoutParams);
                            // Progress is the scrolled fraction of the screen width as a
                            // percentage. For example, 540 px of a 1080 px screen gives 50. The
                            // event is sent on every scroll callback that leaves the progress at
                            // 100.
                            holder.seekBar.setProgress((int) (totalDx / (float) ScreenUtils.getScreenWidth(eActivity) * 100));
                            if(holder.seekBar.getProgress()==100){
                                CheEventTracker.onEvent("CH168_SY_ZH_C");
                            }
                        }
                    });
                } else {
                    ((BaseQuickAdapter) holder.recyclerView.getAdapter()).setNewData(data);
                    // On a rebind, finds which page is snapped so the height can match it. If
                    // there is no layout manager or no snapped view, the first page is assumed.
                    int firstVisibleItem = 0;
                    RecyclerView.LayoutManager layout = holder.recyclerView.getLayoutManager();
                    View snapView = snapHelper.findSnapView(layout);
                    if (layout != null && snapView != null) {
                        firstVisibleItem = layout.getPosition(snapView);
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.recyclerView.getLayoutParams();
                    // If page two is showing, the list stays on it and is sized to its rows: 80 dp
                    // for each row of five, rounded up, plus 20 dp when it has more than five
                    // actions or 4 dp otherwise. For example, 7 actions give ceil(7/5) = 2 rows,
                    // about 160 dp plus 20 dp.
                    if (firstVisibleItem == 1 && data.size() > 1) {
                        holder.recyclerView.scrollToPosition(firstVisibleItem);
                        layoutParams.height = (int) (ScreenUtils.dp2px(context, 80) * (Math.ceil((float) data.get(1).size() / 5)) + ScreenUtils.dp2px(context, data.get(1).size() > 5 ? 20 : 4));
                    } else {
                        // On page one, or with only one page, the list returns to the one-row
                        // height.
                        layoutParams.height = ScreenUtils.dp2px(context, 80) + (ScreenUtils.dp2px(context, 4));
                    }
                    holder.recyclerView.setLayoutParams(layoutParams);
                    break;
                }
            }
            break;
            // Builds a new vertical list and a new AdsAdapter on every bind. The "isHaveBanner"
            // entry must be a Boolean, because the map value is unboxed by the cast.
            case ADTYPE: {
                AdsViewHolder holder = (AdsViewHolder) viewHolder;
                boolean isHaveBanner = (boolean) map.get("isHaveBanner");
                ArrayList dataList = (ArrayList) map.get("data");
                holder.rv_ads.setLayoutManager(new LinearLayoutManager(eActivity));
                AdsAdapter adsAdapter = new AdsAdapter(R.layout.item_ads_ad1_layout, dataList, eActivity, isHaveBanner, null);
                holder.rv_ads.setAdapter(adsAdapter);
                break;
            }
            case TITLETYPE: {
                TitleViewHolder holder = (TitleViewHolder) viewHolder;
                String serviceTitle = (String) map.get("data");
                holder.itemContent.setText(serviceTitle);
                break;
            }
            // The banner view refreshes itself from the given list.
            case BANNERSTYPE: {
                List dataList = (List) map.get("data");
                CarIndexBannerAllView itemView = (CarIndexBannerAllView) viewHolder.itemView;
                itemView.notifyDataSetChanged(dataList);
                itemView.setOnBannerListener((data, position1) -> {

                });
            }
            break;
            // Each tile's c value picks its target: "cheap", "mjo" or "xnyc". A tap on a tile with
            // any other value does nothing.
            case CARITEMSTYPE: {
                YxViewHolder holder = (YxViewHolder) viewHolder;
                List<CarIndexCarShow> cars = (List<CarIndexCarShow>) map.get("data");
                HomeYxAdapter recyclerView1Adapter = new HomeYxAdapter(cars);
                recyclerView1Adapter.setOnItemClickListener(new com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter adapter, View view, int position) {
                        CarIndexCarShow carIndexItem = (CarIndexCarShow) adapter.getItem(position);
                        if (carIndexItem.getC().equals("cheap")) {
                            // The resale flag is read from a preference file named after the
                            // user's uid, and only the string "1" counts as set. The flag chooses
                            // which event name is logged, not which screen opens.
                            Object childId = SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale");
                            if ("1".equals(childId)) {
                                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_YOUXUAN_C");
                            } else {
                                CheEventTracker.onEvent("CH168_APP_YXCY");
                            }
                            Intent intent = new Intent(context, V40CarCheapActivity.class);
                            context.startActivity(intent);
                        } else if (carIndexItem.getC().equals("mjo")) {
                            Object childId = SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale");
                            if ("1".equals(childId)) {
                                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_PINGXING_C");
                            } else {
                                CheEventTracker.onEvent("CH168_APP_PXJK");
                            }
                            // Opens the brand page with isCache false. Brand taps in the PHNAME
                            // row and in BrandCommonAdapter pass true instead.
                            Intent intent = new Intent(context, V40CarIndex2Activity.class);
                            intent.putExtra("pbid", carIndexItem.getPbid());
                            intent.putExtra("pbname", carIndexItem.getPbname());
                            intent.putExtra("isCache", false);
                            context.startActivity(intent);
                        } else if (carIndexItem.getC().equals("xnyc")) {
                            Object childId = SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale");
                            if ("1".equals(childId)) {
                                CheEventTracker.onEvent("CH168_LS_XNYC_C");
                            } else {
                                CheEventTracker.onEvent("CH168_SY_XNY_C");
                            }
                            RouterToActivity.router2NewEnergy(context);
                        }
                    }
                });
                holder.recyclerView.setAdapter(recyclerView1Adapter);
                break;
            }
            // The 5-column grid set here replaces, on every bind, the horizontal manager that
            // CyppViewHolder set when it was created.
            case COMMONPDLISTTYPE: {
                CyppViewHolder holder = (CyppViewHolder) viewHolder;
                String title = (String) map.get("title");
                List<CarIndexBrandCell> list = (List<CarIndexBrandCell>) map.get("data");
                holder.tvTitle.setText(title);
                BrandCommonAdapter adapter = new BrandCommonAdapter(context, list);
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                holder.recyclerView.setAdapter(adapter);
                break;
            }
            // Any exception thrown while binding the tab view is caught, so binding continues for
            // the other rows.
            case BATCH:
                CarIndexTabView itemView = (CarIndexTabView) viewHolder.itemView;
                try {
                    itemView.bind((List) map.get("data"));
                } catch (Exception e) {
                }
                break;
            // Shows the brand logo only when a picture URL is present. Hiding the image otherwise
            // keeps a recycled holder from showing the logo of an earlier row.
            case PHNAME: {
                PHNameViewHolder holder = (PHNameViewHolder) viewHolder;
                CarIndexBrandCell cell = (CarIndexBrandCell) map.get("data");
                if (!TextUtils.isEmpty(cell.getPic())) {
                    holder.itemImage2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(cell.getPic()).into(holder.itemImage2);
                } else {
                    holder.itemImage2.setVisibility(View.GONE);
                }
                holder.itemContent2.setText(cell.getName());
                // Util.checkClick must pass before anything happens. The brand page opens with
                // isCache true, and its custom transition is set after startActivity so that it
                // applies to that launch.
                holder.itemView.setOnClickListener(v -> {
                    if (!Util.checkClick()) {
                        return;
                    }
                    if (eActivity == null) {
                        return;
                    }
                    Intent intent = new Intent(eActivity, V40CarIndex2Activity.class);
                    intent.putExtra("pbid", cell.getPbid());
                    intent.putExtra("pbname", cell.getName());
                    intent.putExtra("isCache", true);
                    eActivity.startActivity(intent);
                    CheEventTracker.onEvent("CH168_APP_PP");
                    eActivity.overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
                });
            }
            break;
            // An entry's c value only chooses which event is logged. Every tap goes to the entry's
            // own router target.
            case MARKET: {
                MarketViewHolder holder = (MarketViewHolder) viewHolder;
                List<CarIndexBean.HgRankShowBean> tops = (List<CarIndexBean.HgRankShowBean>) map.get("data");
                HomeMarketAdapter adapter = new HomeMarketAdapter(tops);
                adapter.setOnItemClickListener(new com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter adapter, View view, int position) {
                        CarIndexBean.HgRankShowBean hotDTO = (CarIndexBean.HgRankShowBean) adapter.getItem(position);
                        if (hotDTO.getC().equals("hqqx")) {
                            CheEventTracker.onEvent("CH168_BZB_SY_HQQS_C");
                        } else if (hotDTO.getC().equals("168phb")) {
                            CheEventTracker.onEvent("CH168_BZB_SY_PHB_C");
                        }
                        Router.start(context, hotDTO.getRouter());

                    }
                });
                holder.recyclerView.setAdapter(adapter);
            }
            break;
            // One show object supplies both the subtitle and the entries in its L list. The button
            // and the whole card open the same screen and log the same event; the card uses
            // OnMultiClickListener.
            case CKZQ: {
                CKZQViewHolder holder = (CKZQViewHolder) viewHolder;
                CarIndexCarShow data1 = (CarIndexCarShow) map.get("data");
                holder.tvSubTitle.setText(data1.getSubTitle());
                List<CarIndexCarShow.CarIndexCarShowLBean> tops = data1.getL();
                HomeCkzqAdapter adapter = new HomeCkzqAdapter(tops);
                adapter.setOnItemClickListener(new com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter adapter, View view, int position) {
                        CarIndexCarShow.CarIndexCarShowLBean topDTO = (CarIndexCarShow.CarIndexCarShowLBean) adapter.getItem(position);
                        // The entry's t value only chooses the event name. Every entry routes by
                        // its own router string.
                        if (topDTO.getT().equals("ckcy")) {
                            CheEventTracker.onEvent("CH168_168SY_CKZQ_CKCY_C");
                        } else if (topDTO.getT().equals("ckqg")) {
                            CheEventTracker.onEvent("CH168_168SY_CKZQ_CKQG_C");
                        } else if (topDTO.getT().equals("wmgjx")) {
                            CheEventTracker.onEvent("CH168_168SY_WMGJX_C");
                        } else if (topDTO.getT().equals("ckfws")) {
                            CheEventTracker.onEvent("CH168_168SY_CKFWS_C");
                        }
                        Router.start(context, topDTO.getRouter());
                    }
                });
                holder.btnCk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheEventTracker.onEvent("CH168_168SY_CKZQ_C");
                        Intent intent = new Intent(context, CkzqMainActivity.class);
                        context.startActivity(intent);
                    }
                });
                holder.roomView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        CheEventTracker.onEvent("CH168_168SY_CKZQ_C");
                        Intent intent = new Intent(context, CkzqMainActivity.class);
                        context.startActivity(intent);
                    }
                });
                holder.recyclerView.setAdapter(adapter);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Holds the action row's paging list and the seek bar that tracks its scroll. The inner
     * adapter and scroll listener set on the list stay with the holder across rebinds.
     */
    static class ActionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        SeekBar seekBar;

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.item_car_index_service_recycler);
            seekBar = itemView.findViewById(R.id.item_car_index_service_seek);
        }
    }

    /**
     * Holds the subtitle, the entry list, the button and the card root, which onBindViewHolder
     * fills for a CKZQ row.
     */
    static class CKZQViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubTitle;
        RecyclerView recyclerView;
        QMUIRoundLinearLayout btnCk;
        ConstraintLayout roomView;

        public CKZQViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            btnCk = itemView.findViewById(R.id.btnCk);
            roomView = itemView.findViewById(R.id.roomView);
        }
    }

    static class YxViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public YxViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }


    static class MarketViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public MarketViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }


    static class AdsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_ads;

        public AdsViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_ads = itemView.findViewById(R.id.rv_ads);
        }
    }

    static class CommonViewHolder extends RecyclerView.ViewHolder {
        public CommonViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    static class CaritemsViewHolder extends RecyclerView.ViewHolder {
        public CaritemsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class TabitemsViewHolder extends RecyclerView.ViewHolder {
        MagicIndicator mMagicIndicator;
        ViewPager mViewPager;

        public TabitemsViewHolder(@NonNull View itemView) {
            super(itemView);
            mMagicIndicator = itemView.findViewById(R.id.magic_indicator);
            mViewPager = itemView.findViewById(R.id.view_pager);
        }
    }

    /**
     * Sets a horizontal layout manager when created. onBindViewHolder replaces it with a 5-column
     * grid on every bind.
     */
    static class CyppViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView recyclerView;

        public CyppViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_car_index_items_title);
            recyclerView = itemView.findViewById(R.id.recyclerView_main_car_index_brand_common);
            // This manager stays only until the first bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    /**
     * The fields end in 2 but are looked up by the same ids, itemImage and itemContent, that
     * TitleViewHolder uses.
     */
    static class PHNameViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage2;
        TextView itemContent2;

        public PHNameViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImage2 = itemView.findViewById(R.id.itemImage);
            itemContent2 = itemView.findViewById(R.id.itemContent);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView itemContent;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.itemContent);
        }
    }

    /**
     * Sets each cell's width to a fifth of the screen width, so five cells fill one row; for
     * example, 1080 px gives 216 px. The layout params exist here because the cell is inflated
     * with its parent.
     */
    static class BrandCommonVH extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;

        public BrandCommonVH(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_main_car_index_brand_common_icon);
            tvName = itemView.findViewById(R.id.tv_main_car_index_brand_common_name);

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) / 5D);
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Binds the brand cells of the common-brands row. It is given a new list on each outer bind.
     */
    static class BrandCommonAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<CarIndexBrandCell> list;

        public BrandCommonAdapter(Context context, List<CarIndexBrandCell> list) {
            this.context = context;
            changeData(list);
        }

        /**
         * A null list becomes an empty one, so getItemCount returns 0 instead of failing.
         */
        public void changeData(List<CarIndexBrandCell> list) {
            if (list == null) {
                this.list = new ArrayList<>();
            } else {
                this.list = list;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.main_cell_car_index_brandcommon, parent, false);
            return new BrandCommonVH(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BrandCommonVH voh = (BrandCommonVH) holder;
            CarIndexBrandCell cell = list.get(position);
            // The icon is loaded with Glide from the cell's picture URL. The name is set on every
            // bind, so a recycled cell shows the current brand.
            Glide.with(context).load(cell.getPic()).into(voh.ivIcon);
            voh.tvName.setText(cell.getName());
            voh.itemView.setOnClickListener(v -> {
                if (!Util.checkClick()) {
                    return;
                }
                // A cell without a pbid passes the click gate but does nothing: no event is logged
                // and no screen opens.
                if (!TextUtils.isEmpty(cell.getPbid())) {
                    CheEventTracker.onEvent("CH168_APP_CYPP");
                    Intent intent = new Intent(context, V40CarIndex2Activity.class);
                    intent.putExtra("pbid", cell.getPbid());
                    intent.putExtra("pbname", cell.getName());
                    intent.putExtra("isCache", true);
                    context.startActivity(intent);
                }

            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Handles taps on action icons in every page's grid. The action comes from the tapped view's
     * tag, so V570CarIndexActionAdapter must tag each cell with its CarIndexAction. The checks run
     * in order: message, update, auth prompt, then routing by code. Each of the first three ends
     * the tap when it applies.
     */
    class Grid1OnItemClickListener extends OnMultiItemClickListener {
        @Override
        public void onMultiClick(AdapterView<?> parent, View view,
                                 int position, long id) {
            // A tap is dropped when the click gate fails or when there is no hosting activity.
            if (!Util.checkClick()) {
                return;
            }
            if (eActivity == null) {
                return;
            }
            CarIndexAction mHashMap = (CarIndexAction) view.getTag();
            // A non-empty message is shown instead of any navigation, and any exception while
            // showing it is ignored.
            if (!TextUtils.isEmpty(mHashMap.getMsg())) {
                try {
                    eActivity.shoMeg(mHashMap.getMsg());
                } catch (Exception ex) {
                }
                return;
            }
            // An update that has a URL hands off to the activity's update flow and stops there. An
            // update object with an empty URL is passed over.
            if (mHashMap.getUpdateVersion() != null) {
                if (!TextUtils.isEmpty(mHashMap.getUpdateVersion().getUrl())) {
                    eActivity.toUpdate(mHashMap.getUpdateVersion());
                    return;
                }
            }
            String code = mHashMap.getCode();
            // A user whose isAuth is "0" who taps an action with needAuth "1" sees a dialog, but
            // only when an auth message exists. Confirming closes it and opens authentication
            // through the deal library's callback with the value 2.
            if (Global.getInstance().getIsAuth().equals("0") && "1".equals(mHashMap.getNeedAuth()) && !TextUtils.isEmpty(mHashMap.getAuthMsg())) {
                new CommonDialog(eActivity, R.style.dealsdk_dialog, mHashMap.getAuthMsg(), (dialog, isSure) -> {
                    if (isSure) {
                        dialog.dismiss();
                        ChDealLibConfigure.newInstance().getCallBack().toAuthentication(eActivity, 2);
                    }
                }).setTitle("提示").setPositiveButton("去认证").show();
                return;
            }
            // Listed codes go to fixed screens or to activity methods. Any other code routes by
            // its router string first, falls back to its URL, and does nothing when both are
            // empty.
            if ("djdb".equals(code)) {
                CheEventTracker.onEvent("CH168_ZXJY_BZ");
                DealSdkActivityService.getInstance().startDealActivity(eActivity, 0);
            } else if ("rsc".equals(code)) {
                Router.start(eActivity, mHashMap.getUrl());
            } else if ("mcgj".equals(code)) {
                CheEventTracker.onEvent("CH168_APP_MCGJ_NEW");
                eActivity.getIsOpenSaaS();
            } else if ("wddd".equals(code)) {
                CheEventTracker.onEvent("CH168_APP_CY_WDDD");
                eActivity.toMyOrder2();
            } else if ("cxzl".equals(code)) {
                CheEventTracker.onEvent("CH168_APP_CY_CXZL");
                eActivity.toCarBase2();
            } else if ("wlfw".equals(code)) {
                CheEventTracker.onEvent("CH168_APP_CY_WLFW");

                Intent intent = new Intent(eActivity, LogisticsForCheckPriceActivity.class);
                intent.putExtra("type", 0);
                eActivity.startActivity(intent);
            } else if ("scgl".equals(code)) {
                EntryHelper.entryRealCar(eActivity);
                CheEventTracker.onEvent("CH168_APP_CY_SCGL");
            } else if ("168kb".equals(code)) {
                CheEventTracker.onEvent("CH168_APP_CY_168KB");
                eActivity.toNews2();
            } else if ("tqc".equals(code)) {
                RealCarWebViewActivity.start(context, mHashMap.getUrl());
            } else if ("ddd".equals(code)) {
                CheEventTracker.onEvent("CH168_APP_CY_DDD");
                eActivity.toDdd();
            } else if ("qyzx".equals(code)) {
                RealCarWebViewActivity.start(context, mHashMap.getUrl());
            } else if ("4sml".equals(code)) {
                RealCarWebViewActivity.start(context, mHashMap.getUrl());
            } else if ("more".equals(code)) {
                // Marks the "more" dot as hit before opening the more screen. The click record
                // below is also skipped for this code.
                SPUtils.hitMoreDot(context);
                CheEventTracker.onEvent("CH168_APP_CY_GD");
                eActivity.toMore();
            } else if ("xnyc".equals(code)) {
                RouterToActivity.router2NewEnergy(context);
            } else if ("zjc".equals(code)) {
                RouterToActivity.router2DiscountCar(context);
            } else if ("swgzc".equals(code)) {
                RouterToActivity.router2BusinessChangeCar(context);
            } else if ("3cfw".equals(code)) {//服务
                CheEventTracker.onEvent("CH168_SY_3C_C");
                Router.start(context, mHashMap.getUrl());
            } else {
                if (!TextUtils.isEmpty(mHashMap.getRouter())) {
                    Router.start(context, mHashMap.getRouter());
                } else if (!TextUtils.isEmpty(mHashMap.getUrl())) {
                    Router.start(context, mHashMap.getUrl());
                }
            }

            // After navigation, an action with isShowNew "1" and a non-null code other than "more"
            // posts a click record with that code. On success the activity refreshes its views;
            // failure and the loading hook do nothing.
            if (mHashMap.getIsShowNew() != null && code != null) {
                if (mHashMap.getIsShowNew().equals("1") && !code.equals("more")) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("c", "serviceMenu");
                    params.put("m", "AddClickRecord");
                    params.put("code", code);
                    NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(eActivity) {
                        @Override
                        public void success(String result) {
                            eActivity.reshView();
                        }

                        @Override
                        public void hitLoading() {
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo,
                                              String strMsg) {
                        }

                    });
                }
            }
        }
    }
}
