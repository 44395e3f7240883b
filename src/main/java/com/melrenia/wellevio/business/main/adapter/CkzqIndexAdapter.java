/*
 * Builds a mixed home feed in which each row is a string map whose viewType entry, a digit from 0
 * to 9, picks one of ten row kinds. getItemViewType turns that digit into a type constant,
 * onCreateViewHolder builds the matching banner view or inflated layout, and onBindViewHolder
 * reads the row map again to fill it. Several kinds keep a JSON array under data; it is parsed on
 * every bind, and some kinds hand it to a fresh nested adapter laid out in a grid. Most clicks log
 * a tracking event and then navigate through the router, an explicit Intent or navigation methods
 * on CkzqMainActivity, so the context must be that activity.
 */
package com.melrenia.wellevio.business.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.business.main.view.CarIndexBannerAllView;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CkzqIndexAdapter extends RecyclerView.Adapter {

    /**
     * Key in each row map whose value selects the row kind; each integer constant below equals the
     * digit stored under this key.
     */
    public static final String VIEWTYPE = "viewType";
    public static final int BANNERSTYPE = 0;
    public static final int ACTIONTYPE = 1;
    public static final int PUBLISHBTNTYPE = 2;
    public static final int FINDCARTYPE = 3;
    public static final int COMMONPSTYPE = 4;
    public static final int CARTYPE = 5;
    public static final int TAGTYPE = 6;
    public static final int CARMORETYPE = 7;
    public static final int EXPORTTOOLSTYPE = 8;
    public static final int BOTTOMTYPE = 9;



    /**
     * The constructor also keeps this object as eActivity after a cast; both fields refer to the
     * same activity.
     */
    private  Context context;
    private LayoutInflater mInflater;
    private List<Map<String,String>> dataList;
    private CkzqMainActivity eActivity;

    public CkzqIndexAdapter(Context context, List<Map<String,String>> dataList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        // The cast throws ClassCastException unless the context is a CkzqMainActivity, and every
        // click path relies on that activity.
        eActivity = (CkzqMainActivity)context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class CommonViewHolder extends RecyclerView.ViewHolder{
        public CommonViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds only the nested grid, whose adapter is replaced on every bind.
     */
    static class ActionsViewHolder extends RecyclerView.ViewHolder{
        RecyclerView actionRecyclerView;
        public ActionsViewHolder(@NonNull View itemView) {
            super(itemView);
            actionRecyclerView = itemView.findViewById(R.id.actionRecyclerView);
        }
    }

    static class PublishBtnViewHolder extends RecyclerView.ViewHolder{
        ImageView itemImage;
        TextView itemContent;
        public PublishBtnViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemImage = itemView.findViewById(R.id.itemImage);
            this.itemContent = itemView.findViewById(R.id.itemContent);

        }
    }

    /**
     * Holder for the two-button row: the button layouts take the clicks, and the text views take
     * names from the row's data array.
     */
    static class PublishBtnTypeViewHolder extends RecyclerView.ViewHolder{
        LinearLayout btn_publishcar;
        TextView tvPublishCar;
        TextView tvPublishFind;
        LinearLayout btn_publishfindcar;

        public PublishBtnTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            btn_publishcar = itemView.findViewById(R.id.btn_publishcar);
            tvPublishCar = itemView.findViewById(R.id.tvPublishCar);
            tvPublishFind = itemView.findViewById(R.id.tvPublishFind);
            btn_publishfindcar = itemView.findViewById(R.id.btn_publishfindcar);

        }
    }

    /**
     * Card for one find-car entry; the whole card is the click target.
     */
    static class FindCarViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout findCarItem;
        ImageView logoImage;
        TextView titleTextView;
        TextView colorTextView;
        TextView moreTextView;
        TextView timeTextView;

        public FindCarViewHolder(@NonNull View itemView) {
            super(itemView);
            findCarItem = itemView.findViewById(R.id.findCarItem);
            logoImage = itemView.findViewById(R.id.logoImage);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            colorTextView = itemView.findViewById(R.id.colorTextView);
            moreTextView = itemView.findViewById(R.id.moreTextView);
            timeTextView = itemView.findViewById(R.id.timeTextView);
        }
    }



    static class CommonPsViewHolder extends RecyclerView.ViewHolder{
        RecyclerView recyclerView_commonps;
        TextView tv_car_index_items_title;

        public CommonPsViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView_commonps = itemView.findViewById(R.id.recyclerView_commonps);
            tv_car_index_items_title = itemView.findViewById(R.id.tv_car_index_items_title);
        }
    }

    /**
     * Uses the same layout as CommonPsViewHolder but also looks up the sub-title view, which that
     * holder leaves alone.
     */
    static class ExportToolsViewHolder extends RecyclerView.ViewHolder{
        RecyclerView recyclerView_commonps;
        TextView tv_car_index_items_title;
        TextView tv_car_sub_item_title;

        public ExportToolsViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView_commonps = itemView.findViewById(R.id.recyclerView_commonps);
            tv_car_index_items_title = itemView.findViewById(R.id.tv_car_index_items_title);
            tv_car_sub_item_title = itemView.findViewById(R.id.tv_car_index_items_SubTitle);
        }
    }

    /**
     * Card for one car listing; the label and the guide-price views are shown or hidden row by
     * row.
     */
    static class CarTypeViewHolder extends RecyclerView.ViewHolder{
        QMUIRadiusImageView logoImage;
        TextView hotIcon;
        TextView nameText;
        TextView priceText;
        TextView labelText;
        TextView carAreaText;
        TextView configPriceText;
        TextView moreText;
        LinearLayout itemLayout;

        public CarTypeViewHolder(@NonNull View itemView) {
            super(itemView);

            logoImage = itemView.findViewById(R.id.logoImage);
            hotIcon = itemView.findViewById(R.id.hotIcon);
            nameText = itemView.findViewById(R.id.nameText);
            priceText = itemView.findViewById(R.id.priceText);
            labelText = itemView.findViewById(R.id.labelText);
            carAreaText = itemView.findViewById(R.id.carAreaText);
            configPriceText = itemView.findViewById(R.id.configPriceText);
            moreText = itemView.findViewById(R.id.moreText);
            itemLayout = itemView.findViewById(R.id.itemLayout);

        }
    }

    static class TagViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout title_layout;
        TextView tv_items_title;
        TextView tv_items_more;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            title_layout = itemView.findViewById(R.id.title_layout);
            tv_items_title = itemView.findViewById(R.id.tv_items_title);
            tv_items_more = itemView.findViewById(R.id.tv_items_more);

        }
    }

    /**
     * The inflated root view is itself the click target, so the morecar layout must have a
     * LinearLayout as its root or this cast fails.
     */
    static class MoreCarTypeViewHolder extends RecyclerView.ViewHolder{
        LinearLayout itemLayout;

        public MoreCarTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView;
        }

    }

    static class BottomBtnViewHolder extends RecyclerView.ViewHolder{
        TextView tv_items_title;

        public BottomBtnViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_items_title = itemView.findViewById(R.id.tv_items_title);
        }

    }

    static class TitleViewHolder extends RecyclerView.ViewHolder{
        TextView itemContent;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemContent = itemView.findViewById(R.id.itemContent);

        }
    }

    static class CaritemsViewHolder extends RecyclerView.ViewHolder{

        public CaritemsViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The viewType entry must be present, since equals is called on it. Each digit maps to the
        // constant of the same value; for example, "7" gives CARMORETYPE, which is 7.
        if(dataList.get(position).get(VIEWTYPE).equals("0")){
            return BANNERSTYPE;
        } else if(dataList.get(position).get(VIEWTYPE).equals("1")){
            return ACTIONTYPE;
        }
        else if(dataList.get(position).get(VIEWTYPE).equals("2")){
            return PUBLISHBTNTYPE;
        }
        else if(dataList.get(position).get(VIEWTYPE).equals("3")){
            return FINDCARTYPE;
        }
        else if(dataList.get(position).get(VIEWTYPE).equals("4")){
            return COMMONPSTYPE;
        }
        else if(dataList.get(position).get(VIEWTYPE).equals("5")){
            return CARTYPE;
        }

        else if(dataList.get(position).get(VIEWTYPE).equals("6")){
            return TAGTYPE;
        }
        else if(dataList.get(position).get(VIEWTYPE).equals("7")){
            return CARMORETYPE;
        }
        else if(dataList.get(position).get(VIEWTYPE).equals("8")){
            return EXPORTTOOLSTYPE;
        }
        else if(dataList.get(position).get(VIEWTYPE).equals("9")){
            return BOTTOMTYPE;
        }

        // Any other string, such as "10", renders as a banner row, so onCreateViewHolder never
        // receives a type outside its branches.
        return BANNERSTYPE;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows shift.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view;
        // Banner rows use a view built in code rather than an inflated layout. It is wrapped in
        // the plain CommonViewHolder so the bind step can cast itemView back to
        // CarIndexBannerAllView.
        if (viewType == BANNERSTYPE) {
            CarIndexBannerAllView carIndexBannerAllView = new CarIndexBannerAllView(context);
           return new CommonViewHolder(carIndexBannerAllView);
        } else if (viewType == ACTIONTYPE) {
            view = mInflater.inflate(R.layout.ckzq_main_index_action, parent, false);
            return new ActionsViewHolder(view);
        } else if (viewType == PUBLISHBTNTYPE) {
            view = mInflater.inflate(R.layout.ckzq_main_index_publishbtn, parent, false);
            return new PublishBtnTypeViewHolder(view);
        } else if (viewType == FINDCARTYPE) {
            view = mInflater.inflate(R.layout.ckzq_main_index_findcar, parent, false);
            return new FindCarViewHolder(view);
        } else if (viewType == COMMONPSTYPE) {
            view = mInflater.inflate(R.layout.ckzq_main_index_commonps, parent, false);
            return new CommonPsViewHolder(view);
        } else if (viewType == EXPORTTOOLSTYPE) {
            view = mInflater.inflate(R.layout.ckzq_main_index_commonps, parent, false);
            return new ExportToolsViewHolder(view);
        }
        else if (viewType == CARTYPE) {
            view = mInflater.inflate(R.layout.ckzq_main_index_car, parent, false);
            return new CarTypeViewHolder(view);
        }
        else if (viewType == TAGTYPE) {
            view = mInflater.inflate(R.layout.ckzq_main_index_tag, parent, false);
            return new TagViewHolder(view);
        }
        else if (viewType == CARMORETYPE) {
            view = mInflater.inflate(R.layout.ckzq_main_index_morecar, parent, false);
            return new MoreCarTypeViewHolder(view);
        }
        else if (viewType == BOTTOMTYPE) {
            view = mInflater.inflate(R.layout.ckzq_main_index_bottombtn, parent, false);
            return new BottomBtnViewHolder(view);
        }
        // Reached only for a type that getItemViewType never returns, because its fallback is
        // BANNERSTYPE.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final Map<String,String> itemMap = dataList.get(position);
        // The type is recomputed from the row map with the same rule used at creation, so each
        // case casts the holder to the class that onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);

        switch (viewType){

            case BANNERSTYPE:
                // The data entry is parsed as a raw List, so element types are not checked here;
                // the banner view receives the whole list on every bind.
                List headBlockItemList = GsonUtils.fromJson(itemMap.get("data"), List.class);

                CarIndexBannerAllView carIndexBannerAllView = (CarIndexBannerAllView) holder.itemView;
                carIndexBannerAllView.notifyDataSetChanged(headBlockItemList);
                carIndexBannerAllView.setOnBannerListener((bannerIndex, bannerData) -> {
                });
                break;

            case ACTIONTYPE:
                ActionsViewHolder actionsViewHolder = (ActionsViewHolder)holder;
                // A new child adapter is built from freshly parsed data on every bind, so a
                // recycled row never shows another row's actions; tiles are placed three per line.
                List<Map<String,String>> listData = GsonUtils.fromJson(itemMap.get("data"), List.class);
                CkzqActionAdapter ckzqActionAdapter = new CkzqActionAdapter(context,listData);

                actionsViewHolder.actionRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                actionsViewHolder.actionRecyclerView.setAdapter(ckzqActionAdapter);
                break;

            case PUBLISHBTNTYPE:
                PublishBtnTypeViewHolder publishBtnTypeViewHolder = (PublishBtnTypeViewHolder)holder;
                // The first array entry names the left button and the second names the right; a
                // missing or shorter array leaves the existing text of those views in place.
                List<Map<String,String>> publishListData = GsonUtils.fromJson(itemMap.get("data"), List.class);
                if(publishListData!=null && publishListData.size()>0){
                    publishBtnTypeViewHolder.tvPublishCar.setText(publishListData.get(0).get("name"));
                }
                if(publishListData!=null && publishListData.size()>1){
                    publishBtnTypeViewHolder.tvPublishFind.setText(publishListData.get(1).get("name"));
                }

                publishBtnTypeViewHolder.btn_publishcar.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CheEventTracker.onEvent("CH168_CKZQSY_FCY_C");

                                // Parameters for the first route call: scene 1 and an empty
                                // targetId.
                                HashMap<String, Object> oldParams = new HashMap<>();
                                oldParams.put("scene", 1);
                                oldParams.put("targetId", "");

                                // Two-step chain. The first route reports an authType; only when
                                // it equals the code checked below is the second route opened,
                                // with the two event names it should log. Only a success status
                                // from that second route opens the publish page through the URL
                                // route, and any other result ends the chain without feedback.
                                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", oldParams)).call(eActivity, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> result) {
                                        // authType must be present in the result map, since equals
                                        // is called on it.
                                        if (result.get("authType").equals("10000")){


                                            HashMap<String, Object> params1 = new HashMap<>();
                                            params1.put("eventClear", "CH168_CKZQSY_FCY_TC_QX_C");
                                            params1.put("eventConfirm", "CH168_CKZQSY_FCY_TC_LXKF_C");
                                            Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthCkhy",params1)).call(eActivity, new Callback() {
                                                @Override
                                                public void onResult(Map<String, Object> result) {
                                                    if (result.get("status").equals("success")) {
                                                        Router.start(eActivity,"wellevio://open/htmlcontainer?url=exit/publishCar?nav=0");
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                );
                publishBtnTypeViewHolder.btn_publishfindcar.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Unlike the left button, this one navigates directly, without the
                                // route chain.
                                CheEventTracker.onEvent("CH168_CKZQSY_FQG_C");
                                ((CkzqMainActivity)context).goFindCarPublish();
                            }
                        }
                );

                break;

            case FINDCARTYPE:
                FindCarViewHolder findCarViewHolder = (FindCarViewHolder)holder;
                // Fields are copied straight from the row map; a missing key reaches setText as
                // null, which shows an empty text.
                Picasso.with(context).load(itemMap.get("pblogo")).into(findCarViewHolder.logoImage);
                findCarViewHolder.titleTextView.setText(itemMap.get("title"));//标题
                findCarViewHolder.colorTextView.setText(itemMap.get("color"));//颜色
                findCarViewHolder.timeTextView.setText(itemMap.get("time"));//时间
                findCarViewHolder.moreTextView.setText(itemMap.get("priceMsg"));//价格

                findCarViewHolder.findCarItem.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CheEventTracker.onEvent("CH168_CKZQSY_ZXQG_QGKP_C");


                                // detailType picks the detail screen: "0" opens the tagged web
                                // view with buyIdx and the constants 19 and 5, and "1" opens the
                                // find-car detail; any other value ignores the tap. detailType
                                // must be present.
                                if(itemMap!=null){
                                    if(itemMap.get("detailType").equals("0")){
                                        RealCarWebViewActivity.startWithTagAndId(context, 19,itemMap.get("buyIdx"), 5);
                                    }
                                    else if(itemMap.get("detailType").equals("1")){
                                        RealCarWebViewActivity.startFindCarDetail(context,itemMap.get("buyIdx"));
                                    }
                                }
                            }
                        }
                );

                break;

            case COMMONPSTYPE:
                CommonPsViewHolder commonPsViewHolder = (CommonPsViewHolder)holder;
                commonPsViewHolder.tv_car_index_items_title.setText(itemMap.get("title"));
                // Common items go in a fixed four-column grid, rebuilt from parsed data on every
                // bind.
                List<Map<String,String>> psListData = GsonUtils.fromJson(itemMap.get("data"), List.class);
                CkzqCommonPsAdapter ckzqCommonPsAdapter = new CkzqCommonPsAdapter(context, psListData);
                commonPsViewHolder.recyclerView_commonps.setLayoutManager(new GridLayoutManager(context, 4));
                commonPsViewHolder.recyclerView_commonps.setAdapter(ckzqCommonPsAdapter);

                break;


            case EXPORTTOOLSTYPE:
                ExportToolsViewHolder exportToolsViewHolder = (ExportToolsViewHolder)holder;
                exportToolsViewHolder.tv_car_index_items_title.setText(itemMap.get("title"));
                exportToolsViewHolder.tv_car_sub_item_title.setText(itemMap.get("subTitle"));
                // Set visible explicitly here; COMMONPSTYPE rows inflate the same layout and never
                // touch this view.
                exportToolsViewHolder.tv_car_sub_item_title.setVisibility(View.VISIBLE);
                List<Map<String,String>> toolsListData = GsonUtils.fromJson(itemMap.get("data"), List.class);
                CkzqExportToolsAdapter ckzqExportToolsAdapter = new CkzqExportToolsAdapter(context, toolsListData);
                // The span count equals the tool count, so all tools share one row; for example,
                // three tools give three columns. The data array must hold at least one tool,
                // because GridLayoutManager rejects a span count below one.
                exportToolsViewHolder.recyclerView_commonps.setLayoutManager(new GridLayoutManager(context, toolsListData.size()));
                exportToolsViewHolder.recyclerView_commonps.setAdapter(ckzqExportToolsAdapter);

                break;

            case CARTYPE:
                CarTypeViewHolder carTypeViewHolder = (CarTypeViewHolder)holder;
                Glide.with(context).load(itemMap.get("imgUrl")).into(carTypeViewHolder.logoImage);
                carTypeViewHolder.nameText.setText(itemMap.get("title"));
                carTypeViewHolder.priceText.setText(itemMap.get("price"));
                carTypeViewHolder.carAreaText.setText(itemMap.get("car_status_show"));
                carTypeViewHolder.moreText.setText(itemMap.get("title2"));

                // Both branches set visibility because holders are recycled, so a row with no
                // guide price must hide a view that an earlier row may have shown.
                // TextUtils.isEmpty treats a missing key and an empty string alike.
                if(TextUtils.isEmpty(itemMap.get("guideprice"))){
                    carTypeViewHolder.configPriceText.setVisibility(View.GONE);
                }
                else{
                    carTypeViewHolder.configPriceText.setVisibility(View.VISIBLE);
                    carTypeViewHolder.configPriceText.setText(itemMap.get("guideprice"));
                }

                // The verification label follows the same show-or-hide rule.
                if(TextUtils.isEmpty(itemMap.get("verify_status"))){
                    carTypeViewHolder.labelText.setVisibility(View.GONE);
                }
                else {
                    carTypeViewHolder.labelText.setVisibility(View.VISIBLE);
                    carTypeViewHolder.labelText.setText(itemMap.get("verify_status"));
                }
                carTypeViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheEventTracker.onEvent("CH168_CKZQSY_TJCY_CYKP_C");
                        // Opens the car detail screen with the row's id as carID and a reffer
                        // value of 0.
                        Intent intent = new Intent(eActivity, V40CarDetailActivity.class);
                        intent.putExtra("carID", itemMap.get("id"));
                        intent.putExtra("reffer",0);
                        eActivity.startActivity(intent);
                    }
                });

                break;
            case TAGTYPE:
                TagViewHolder tagViewHolder = (TagViewHolder)holder;
                tagViewHolder.tv_items_title.setText(itemMap.get("title"));
                tagViewHolder.tv_items_more.setText(itemMap.get("content"));
                tagViewHolder.tv_items_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // cell chooses the target list: newFindCar goes to goCKQG, commonCar goes
                        // to goCKCY, and anything else does nothing. cell must be present, and
                        // only the "more" text is clickable, not the title.
                        if(itemMap.get("cell").equals("newFindCar")){
                            CheEventTracker.onEvent("CH168_CKZQSY_ZXQG_CKQB_C");
                            ((CkzqMainActivity)context).goCKQG();
                        }
                        else if(itemMap.get("cell").equals("commonCar")){
                            CheEventTracker.onEvent("CH168_CKZQSY_TJCY_CKSY_C");
                            ((CkzqMainActivity)context).goCKCY();
                        }
                    }
                });

                break;

            case CARMORETYPE:
                MoreCarTypeViewHolder moreCarTypeViewHolder = (MoreCarTypeViewHolder)holder;

                // No tracking event is logged for this tap, unlike in the other rows.
                moreCarTypeViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((CkzqMainActivity)context).goCKCY();
                    }
                });
                break;
            case BOTTOMTYPE:
                BottomBtnViewHolder bottomBtnViewHolder = (BottomBtnViewHolder)holder;
                bottomBtnViewHolder.tv_items_title.setText(itemMap.get("title"));
                // The bottom title text itself is the click target: it logs its event and then
                // opens the same list as the more-car row.
                bottomBtnViewHolder.tv_items_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheEventTracker.onEvent("CH168_CKZQ_CKSYCY_C");
                        ((CkzqMainActivity)context).goCKCY();
                    }
                });


                break;
        }



    }
}
