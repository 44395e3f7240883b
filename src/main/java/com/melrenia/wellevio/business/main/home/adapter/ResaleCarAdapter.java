/*
 * Feeds a home-page RecyclerView from a list of maps: each row's integer "viewType" entry picks
 * one of the layout constants below, and its "data" entry holds that layout's payload.
 * onCreateViewHolder inflates a layout and wraps it in a matching holder. onBindViewHolder
 * re-reads the same map and casts "data" to the type that layout expects. Carousel-like rows get a
 * fresh nested adapter whose item clicks log a tracking event and open an activity or a Router
 * target. The caller's list is held by reference, and the constructor's Context must be a
 * ResaleMainActivity, since it is cast there.
 */
package com.melrenia.wellevio.business.main.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter;
import com.flyco.roundview.RoundRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarIndex2Activity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.cheapcar.V40CarCheapActivity;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.business.main.adapter.AdsAdapter;
import com.melrenia.wellevio.business.main.adapter.HomeCkzqAdapter;
import com.melrenia.wellevio.business.main.adapter.HomeMarketAdapter;
import com.melrenia.wellevio.business.main.adapter.HomeYxAdapter;
import com.melrenia.wellevio.business.main.model.CarIndexBean;
import com.melrenia.wellevio.business.main.model.CarIndexBrandCell;
import com.melrenia.wellevio.business.main.model.CarIndexCarShow;
import com.melrenia.wellevio.business.main.view.CarIndexTabView;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;
import com.melrenia.wellevio.router.RouterToActivity;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResaleCarAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    /**
     * Rows of the list. Each map needs "viewType" (or it falls back to DEFAULTTYPE) and, for most
     * types, "data". TITLETYPE rows also need an integer "index", and COMMONPDLISTTYPE rows need a
     * "title" string.
     */
    private List<Map<String, Object>> dataList;
    int marginTop;//计算item margintop距离
    /**
     * Same object as context, typed as the activity so PHNAME clicks can call
     * overridePendingTransition on it.
     */
    private ResaleMainActivity eActivity;
    private AdsAdapter.OnHomeResaleItemClickListener mListener;
    private Context context;

    /**
     * Map key read by getItemViewType; its value must be an Integer equal to one of the constants
     * below, because it is unboxed with a cast.
     */
    public static final String VIEWTYPE = "viewType";
    public static final int CARITEMSTYPE = 0;//1x3 yx
    public static final int BATCH = 1;//1x5
    public static final int COMMONPDLISTTYPE = 2;//1xn
    public static final int TITLETYPE = 3;
    public static final int PHNAME = 4;//排行榜
    public static final int FOOTERTYPE = 5;//加载更多
    public static final int DEFAULTTYPE = 6;
    public static final int MARKET = 7;//行情  1xn
    public static final int CKZQ = 8;//库存专区

    public ResaleCarAdapter(Context context, List<Map<String, Object>> listData, AdsAdapter.OnHomeResaleItemClickListener eventListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        dataList = listData;
        // The cast throws ClassCastException if the adapter is created from any context other than
        // a ResaleMainActivity.
        eActivity = (ResaleMainActivity) context;
        mListener = eventListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A map without the key renders as DEFAULTTYPE. A key whose value is null throws
        // NullPointerException at the cast, and a non-Integer value throws ClassCastException.
        if (dataList.get(position).containsKey(VIEWTYPE)) {
            return (int) dataList.get(position).get(VIEWTYPE);
        }
        return DEFAULTTYPE;
    }

    public void setActionTopMargin(int actionLocationY) {
        marginTop = actionLocationY;

    }
    public int actionLocationY;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch pairs a type constant with a layout and a holder class, and onBindViewHolder
        // casts the holder back to that class, so the two methods must change together. BATCH
        // builds its view in code. FOOTERTYPE and DEFAULTTYPE get a plain holder that
        // onBindViewHolder never fills.
        if (viewType == CARITEMSTYPE) {//优选车源
            View view = mInflater.inflate(R.layout.home_car_yx_room, parent, false);
            return new YxViewHolder(view);
        } else if (viewType == COMMONPDLISTTYPE) {//品牌列表
            View view = mInflater.inflate(R.layout.item_home_resale_common_brand, parent, false);
            return new CyppViewHolder(view);
        } else if (viewType == BATCH) {//车型品牌
            CarIndexTabView view = new CarIndexTabView(context);
            return new CommonViewHolder(view);
        } else if (viewType == TITLETYPE) {//标题
            View view = mInflater.inflate(R.layout.item_home_resale_car_index_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == PHNAME) {//排行榜
            View view = mInflater.inflate(R.layout.item_home_resale_car_index_cotent, parent, false);
            return new PHNameViewHolder(view);
        } else if (viewType == FOOTERTYPE) {
            View view = mInflater.inflate(R.layout.v40_common_list_items_footer_80, parent, false);
            return new CommonViewHolder(view);
        } else if (viewType == DEFAULTTYPE) {
            View view = mInflater.inflate(R.layout.main_item_car_index_title, parent, false);
            return new CommonViewHolder(view);
        } else if (viewType == MARKET) {//行情
            View view = mInflater.inflate(R.layout.home_top_market, parent, false);
            return new MarketViewHolder(view);
        } else if (viewType == CKZQ) {//库存专区
            View view = mInflater.inflate(R.layout.main_item_car_index_ckcy_room, parent, false);
            return new CKZQViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Map<String, Object> tempDict = dataList.get(position);
        // The type is recomputed from the same map entry, so it matches the holder created for
        // this position.
        int type = getItemViewType(position);
        if (type == CARITEMSTYPE) {//优选车源
            YxViewHolder itemViewHolder = (YxViewHolder) holder;
            // A new HomeYxAdapter and click listener are built on every bind, so the nested list
            // is rebuilt each time the row is rebound.
            List<CarIndexCarShow> listDatas = (List<CarIndexCarShow>) tempDict.get("data");
            HomeYxAdapter adapterItem = new HomeYxAdapter(listDatas);
            adapterItem.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CarIndexCarShow carIndexCarShow = (CarIndexCarShow) adapter.getItem(position);
                    // The item's C code picks the target. "cheap" opens V40CarCheapActivity, "mjo"
                    // opens V40CarIndex2Activity for the item's brand with isCache false, "xnyc"
                    // routes to the new-energy screen, and any other code does nothing. getC()
                    // must be non-null, because equals is called on it.
                    if (carIndexCarShow.getC().equals("cheap")) {
                        // The "isResale" flag is read from a preference file named per user by
                        // uid. A value of "1" sends the retail-mode event name; any other value,
                        // null included, sends the general one.
                        if ("1".equals(SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
                            CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_YOUXUAN_C");
                        } else {
                            CheEventTracker.onEvent("CH168_APP_YXCY");
                        }
                        Intent intent = new Intent(context, V40CarCheapActivity.class);
                        context.startActivity(intent);
                    } else if (carIndexCarShow.getC().equals("mjo")) {
                        if ("1".equals(SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
                            CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_PINGXING_C");
                        } else {
                            CheEventTracker.onEvent("CH168_APP_PXJK");
                        }
                        Intent intent = new Intent(context, V40CarIndex2Activity.class);
                        intent.putExtra("pbid", carIndexCarShow.getPbid());
                        intent.putExtra("pbname", carIndexCarShow.getPbname());
                        intent.putExtra("isCache", false);
                        context.startActivity(intent);
                    } else if (carIndexCarShow.getC().equals("xnyc")) {
                        if ("1".equals(SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
                            CheEventTracker.onEvent("CH168_LS_XNYC_C");
                        } else {
                            CheEventTracker.onEvent("CH168_SY_XNY_C");
                        }
                        RouterToActivity.router2NewEnergy(context);
                    }
                }
            });
            itemViewHolder.recyclerView.setAdapter(adapterItem);
        } else if (type == MARKET) {//行情之电商
            MarketViewHolder itemViewHolder = (MarketViewHolder) holder;
            // Here "data" is a list of HgRankShowBean rather than CarIndexCarShow, and each item
            // carries its own router string.
            List<CarIndexBean.HgRankShowBean> listDatas = (List<CarIndexBean.HgRankShowBean>) tempDict.get("data");
            HomeMarketAdapter homeBashAdapter = new HomeMarketAdapter(listDatas);
            homeBashAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CarIndexBean.HgRankShowBean hgRankShowBean = (CarIndexBean.HgRankShowBean) adapter.getItem(position);
                    // Only "hqqx" and "168phb" log an event, but every tapped item, logged or not,
                    // is opened through Router.start.
                    if (hgRankShowBean.getC().equals("hqqx")) {
                        CheEventTracker.onEvent("CH168_LSB_CY_HQQS_C");
                    } else if (hgRankShowBean.getC().equals("168phb")) {
                        CheEventTracker.onEvent("CH168_LSB_CY_PHB_C");
                    }
                    Router.start(context, hgRankShowBean.getRouter());
                }
            });
            itemViewHolder.recyclerView.setAdapter(homeBashAdapter);
        } else if (type == CKZQ) {//库存专区
            CKZQViewHolder itemViewHolder = (CKZQViewHolder) holder;
            // Unlike the other carousel rows, "data" here is a single CarIndexCarShow. Its L list
            // feeds the nested adapter and its subtitle fills the header.
            CarIndexCarShow carIndexCarShow = (CarIndexCarShow) tempDict.get("data");
            itemViewHolder.tvSubTitle.setText(carIndexCarShow.getSubTitle());
            HomeCkzqAdapter homeCkzqAdapter = new HomeCkzqAdapter(carIndexCarShow.getL());
            homeCkzqAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CarIndexCarShow.CarIndexCarShowLBean carIndexCarShowLBean = (CarIndexCarShow.CarIndexCarShowLBean) adapter.getItem(position);
                    // Four T codes each log their own event. Every item, including ones with an
                    // unlisted code, then opens its router target.
                    if (carIndexCarShowLBean.getT().equals("ckcy")) {
                        CheEventTracker.onEvent("CH168_168SY_CKZQ_CKCY_C");
                    } else if (carIndexCarShowLBean.getT().equals("ckqg")) {
                        CheEventTracker.onEvent("CH168_168SY_CKZQ_CKQG_C");
                    } else if (carIndexCarShowLBean.getT().equals("wmgjx")) {
                        CheEventTracker.onEvent("CH168_168SY_WMGJX_C");
                    } else if (carIndexCarShowLBean.getT().equals("ckfws")) {
                        CheEventTracker.onEvent("CH168_168SY_CKFWS_C");
                    }
                    Router.start(context, carIndexCarShowLBean.getRouter());
                }
            });
            itemViewHolder.recyclerView.setAdapter(homeCkzqAdapter);
            // The section-wide button opens CkzqMainActivity directly instead of going through
            // Router.
            itemViewHolder.btnCk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheEventTracker.onEvent("CH168_168SY_CKZQ_C");
                    Intent intent = new Intent(context, CkzqMainActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if (type == COMMONPDLISTTYPE) {//常用品牌
            CyppViewHolder itemViewHolder = (CyppViewHolder) holder;
            String title = (String) tempDict.get("title");
            List<CarIndexBrandCell> listDatas = (List<CarIndexBrandCell>) tempDict.get("data");
            itemViewHolder.tvTitle.setText(title);
            // Brand cells go to BrandCommonAdapter; the horizontal layout manager was already set
            // when CyppViewHolder was created.
            BrandCommonAdapter carIndexBrandAdapter = new BrandCommonAdapter(context, listDatas);
            itemViewHolder.recyclerView.setAdapter(carIndexBrandAdapter);
        } else if (type == TITLETYPE) {
            TitleViewHolder itemViewHolder = (TitleViewHolder) holder;
            // For title rows "data" is the title string itself, not a list.
            String title = (String) tempDict.get("data");
            itemViewHolder.itemContent.setText(title);
            // Index 0 gets 6dp top-left and top-right corners. Any other index resets the radius
            // to 0, because a recycled holder may still carry the rounded corners from an earlier
            // bind.
            int titlePosition = (int) tempDict.get("index");
            if (titlePosition == 0) {
                itemViewHolder.roundRelativeLayout.getDelegate().setCornerRadius_TL(ScreenUtils.dp2px(context, 6));
                itemViewHolder.roundRelativeLayout.getDelegate().setCornerRadius_TR(ScreenUtils.dp2px(context, 6));
            } else {
                itemViewHolder.roundRelativeLayout.getDelegate().setCornerRadius(0);
            }
        } else if (type == PHNAME) {
            PHNameViewHolder itemViewHolder = (PHNameViewHolder) holder;
            // PHNAME rows hold a single CarIndexBrandCell rather than a list.
            CarIndexBrandCell carIndexBrandCell = (CarIndexBrandCell) tempDict.get("data");
            // An empty or missing picture hides the image so only the name shows. VISIBLE and GONE
            // are both set explicitly because the holder may be recycled from a row in the other
            // state.
            if (!TextUtils.isEmpty(carIndexBrandCell.getPic())) {
                itemViewHolder.itemImage2.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(carIndexBrandCell.getPic())
                        .into(itemViewHolder.itemImage2);
            } else {
                itemViewHolder.itemImage2.setVisibility(View.GONE);
            }
            itemViewHolder.itemContent2.setText(carIndexBrandCell.getName());

            // Util.checkClick gates repeated taps. The brand screen opens with isCache true, then
            // the event is logged and the slide animation set; overridePendingTransition applies
            // to the startActivity just before it.
            itemViewHolder.itemView.setOnClickListener(v -> {
                if (!Util.checkClick()) return;
                if (eActivity == null)
                    return;
                Intent intent = new Intent(eActivity, V40CarIndex2Activity.class);
                intent.putExtra("pbid", carIndexBrandCell.getPbid());
                intent.putExtra("pbname", carIndexBrandCell.getName());
                intent.putExtra("isCache", true);
                eActivity.startActivity(intent);
                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_ALLBRAND_C");
                eActivity.overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
            });

        } else if (type == BATCH) {
            CarIndexTabView view = (CarIndexTabView) holder.itemView;
            // Any exception while casting or binding the list is swallowed, leaving the tab view
            // as it was.
            try {
                List list = (List) tempDict.get("data");
                view.bind(list);
            } catch (Exception ignored) {
            }
        }

    }

    //指南车-优选车源
    static class YxViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public YxViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    //行情之电商
    static class MarketViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public MarketViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    static class CKZQViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubTitle;
        RecyclerView recyclerView;
        QMUIRoundLinearLayout btnCk;

        public CKZQViewHolder(View itemView) {
            super(itemView);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            btnCk = itemView.findViewById(R.id.btnCk);
        }
    }

    // 常用品牌
    static class CyppViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView recyclerView;

        public CyppViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_car_index_items_title);
            recyclerView = itemView.findViewById(R.id.recyclerView_main_car_index_brand_common);
            // The layout manager is set once per holder, so each later bind only swaps in a new
            // adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    //常用车型品牌
    static class BrandCommonVH extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public TextView tvName;

        public BrandCommonVH(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_main_car_index_brand_common_icon);
            tvName = itemView.findViewById(R.id.tv_main_car_index_brand_common_name);

            // Fixes each cell's width to a fifth of the screen width minus 32dp, so five brands
            // span a row. For example, a 1080px screen at density 3 gives (1080 - 96) / 5.0 =
            // 196.8, truncated to 196px. getLayoutParams() is non-null here because
            // BrandCommonAdapter inflates with the parent and attachToRoot set to false.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = (int) ((ScreenUtils.getScreenWidth(itemView.getContext()) - ScreenUtils.dp2px(itemView.getContext(), 32)) / 5.0);
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Nested adapter for the common-brand strip. Clicks open the tapped brand's screen directly,
     * without the outer listener.
     */
    static class BrandCommonAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<CarIndexBrandCell> list;

        public BrandCommonAdapter(Context context, List<CarIndexBrandCell> list) {
            this.context = context;
            changeData(list);
        }

        /**
         * A null list is replaced with an empty ArrayList, so getItemCount and onBindViewHolder
         * never see null.
         */
        public void changeData(List<CarIndexBrandCell> list) {
            if (list == null) {
                this.list = new ArrayList<>();
            } else {
                this.list = list;
            }
            // Lets a later changeData call refresh an attached strip. When called from the
            // constructor, no observer is registered yet, so nothing redraws.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_cell_car_index_brandcommon, parent, false);
            return new BrandCommonVH(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BrandCommonVH vh = (BrandCommonVH) holder;
            CarIndexBrandCell carIndexBrandCell = list.get(position);


            // Glide ties the load to context. Loading into the ImageView replaces any earlier
            // request still pending on the recycled view.
            Glide.with(context).load(carIndexBrandCell.getPic()).into(vh.ivIcon);

            vh.tvName.setText(carIndexBrandCell.getName());

            vh.itemView.setOnClickListener(v -> {
                if (!Util.checkClick()) return;
                // Cells with an empty or missing pbid ignore taps and log nothing.
                if (!TextUtils.isEmpty(carIndexBrandCell.getPbid())) {


                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_COMMONBRAND_C");

                    Intent intent = new Intent(context, V40CarIndex2Activity.class);
                    intent.putExtra("pbid", carIndexBrandCell.getPbid());
                    intent.putExtra("pbname", carIndexBrandCell.getName());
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

    static class CaritemsViewHolder extends RecyclerView.ViewHolder {

        public CaritemsViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        RoundRelativeLayout roundRelativeLayout;
        TextView itemContent;

        public TitleViewHolder(View itemView) {
            super(itemView);
            roundRelativeLayout = itemView.findViewById(R.id.layout_cell);
            itemContent = itemView.findViewById(R.id.itemContent);
        }
    }

    static class PHNameViewHolder extends RecyclerView.ViewHolder {

        ImageView itemImage2;
        TextView itemContent2;

        public PHNameViewHolder(View itemView) {
            super(itemView);
            itemImage2 = itemView.findViewById(R.id.itemImage);
            itemContent2 = itemView.findViewById(R.id.itemContent);
        }
    }

    /**
     * Holder for rows with nothing bound through fields: BATCH, FOOTERTYPE and DEFAULTTYPE. BATCH
     * reaches its view through itemView.
     */
    static class CommonViewHolder extends RecyclerView.ViewHolder {
        public CommonViewHolder(View itemView) {
            super(itemView);
        }
    }

}
