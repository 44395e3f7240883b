/*
 * Builds one section of a page: a title, an optional adviser block with avatar, name and title,
 * and a four-column grid of action cells. Each call to bind fills the header, stamps the given
 * viewType onto every ActionBean and attaches a fresh adapter. The adapter reads that stamp back
 * per position to pick the common or VIP cell layout and its badge rules. The constructor's type
 * decides whether the adviser views are looked up and whether bind touches the adviser block at
 * all. setShowZntxlMsg only reaches the grid if it is called before bind, because bind copies the
 * value into the new adapter.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.listener.ItemClickListener;
import com.melrenia.wellevio.business.main.model.MyIndexBean;
import com.melrenia.wellevio.business.main.model.VipAdviserBean;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.CommonTipsLeftRightDialog;

import java.util.List;

public class MyIndexActionView extends FrameLayout {

    public static final String ACTION_RED = "action_red";

    public static final String ZNTXL_NEW = "zntxl_new";
    public static final String XLPH_NEW = "xlph_new";


    /**
     * Values for the constructor's type argument; init and bind handle the adviser block only for
     * these two values.
     */
    public static final int COMMON_ACTION = 0;
    public static final int VIP_ACTION = 1;

    private TextView tvTitle;
    private RecyclerView recyclerView;
    private ImageView customer_service_avatar_iv;
    private TextView avatar_name_tv;
    private TextView avatar_type_tv;
    /**
     * Overwritten by the two-argument constructor before init runs, so init always sees the
     * caller's value.
     */
    private int type = COMMON_ACTION;
    /**
     * Copied into each adapter at bind time; a later change does not reach an adapter that is
     * already attached until bind runs again.
     */
    private String showZntxlMsg;

    public void setShowZntxlMsg(String showZntxlMsg) {
        this.showZntxlMsg = showZntxlMsg;
    }

    public MyIndexActionView(Context context, int type) {
        super(context);
        // Must be assigned before init(), because init reads type to decide which views to look
        // up.
        this.type = type;
        init();
    }


    public MyIndexActionView(@NonNull Context context) {
        // Passes 0, which is COMMON_ACTION, so the adviser views are looked up.
        this(context, 0);
    }

    private void init() {
        // Inflates with this view as the root and attaches the result, so the findViewById calls
        // below search the inflated content.
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
        tvTitle = findViewById(R.id.tv_my_index_action_title);
        // For any other type value the three adviser fields stay null; bind then skips the adviser
        // block entirely.
        if (type == VIP_ACTION || type == COMMON_ACTION) {
            customer_service_avatar_iv = findViewById(R.id.customer_service_avatar_iv);
            avatar_name_tv = findViewById(R.id.avatar_name_tv);
            avatar_type_tv = findViewById(R.id.avatar_type_tv);
        }
        recyclerView = findViewById(R.id.recyclerView_my_index_action);
        recyclerView = findViewById(R.id.recyclerView_my_index_action);
    }

    public void bind(String title, VipAdviserBean adviserBean, List<MyIndexBean.ActionBean> list, int viewType, ItemClickListener<MyIndexBean.ActionBean> itemClickListener) {
        // Same as the six-argument form, but the adviser block gets no click handler.
        bind(title, adviserBean, list, viewType, itemClickListener, null);
    }

    public void bind(String title, VipAdviserBean adviserBean, List<MyIndexBean.ActionBean> list, int viewType, ItemClickListener<MyIndexBean.ActionBean> itemClickListener, View.OnClickListener customerServiceListener) {
        if (type == VIP_ACTION || type == COMMON_ACTION) {
            //判断是否显示客户管家模块
            if (adviserBean != null) {
                // Assumes the inflated layout contains customer_Service_layout; it is looked up
                // again on each call rather than cached.
                findViewById(R.id.customer_Service_layout).setVisibility(VISIBLE);
                findViewById(R.id.customer_Service_layout).setOnClickListener(customerServiceListener);
                // Each adviser field is null-checked because init leaves it null when the layout
                // lacks that id.
                if (customer_service_avatar_iv != null)
                    Glide.with(customer_service_avatar_iv).load(adviserBean.getAvatar()).into(customer_service_avatar_iv);
                if (avatar_name_tv != null)
                    avatar_name_tv.setText(adviserBean.getName());
                if (avatar_type_tv != null)
                    avatar_type_tv.setText(adviserBean.getTitle());
            } else {
                findViewById(R.id.customer_Service_layout).setVisibility(GONE);
                // Clearing the listener means a rebind without an adviser does not keep the
                // handler from an earlier bind.
                findViewById(R.id.customer_Service_layout).setOnClickListener(null);
            }

        }
        tvTitle.setText(title);

        // Four cells share the screen width minus 48dp. For example, on a 1080-pixel screen where
        // 48dp is 144 pixels: (1080 - 144) / 4.0 = 234 pixels per cell, truncated to an int.
        int width = (int) ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 48)) / 4.0);
        // Both known viewType values get the same four-column vertical grid; any other value
        // leaves the current layout manager in place.
        if (viewType == 0) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        } else if (viewType == 1) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        }
        // The list must be non-null. This changes the caller's beans in place, so getItemViewType
        // returns this same value for every position.
        for (MyIndexBean.ActionBean actionBean : list) {
            actionBean.setViewType(viewType);
        }
        // A new adapter on every bind means RecyclerView drops the cells it had built for the old
        // one.
        MyIndexActionAdapter adapter = new MyIndexActionAdapter(getContext(), list, itemClickListener, width);
        adapter.setShowZntxlMsg(showZntxlMsg);
        recyclerView.setAdapter(adapter);
    }

    public int getImplLayoutId() {
        return R.layout.main_item_my_index_action;
    }

    /**
     * Holds the caller's list by reference, so changes to that list show up on the next bind or
     * refresh.
     */
    static class MyIndexActionAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<MyIndexBean.ActionBean> list;
        ItemClickListener<MyIndexBean.ActionBean> listener;
        int width;

        private String showZntxlMsg;

        public void setShowZntxlMsg(String showZntxlMsg) {
            this.showZntxlMsg = showZntxlMsg;
        }

        public MyIndexActionAdapter(Context context, List<MyIndexBean.ActionBean> list, ItemClickListener<MyIndexBean.ActionBean> listener, int width) {
            this.context = context;
            this.list = list;
            this.listener = listener;
            this.width = width;
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).getViewType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only view types 0 and 1 have a holder; each inflates its own cell layout and fixes
            // the cell width to the computed value.
            if (viewType == 0) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.main_cell_my_index_action_common, parent, false);
                return new MyIndexCommonActionVH(itemView, width);
            } else if (viewType == 1) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.main_cell_my_index_action_vip, parent, false);
                return new MyIndexVipActionVH(itemView, width);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The item is read again at the position being bound; the view type decides which
            // holder class the cast below expects.
            MyIndexBean.ActionBean actionBean = list.get(position);
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                MyIndexCommonActionVH actionVH = (MyIndexCommonActionVH) holder;
                Glide.with(context).load(actionBean.getIcon()).into(actionVH.ivIcon);
                actionVH.tvName.setText(actionBean.getName());
                // The lambda captures this position's bean, so a recycled cell always reports the
                // item it is currently showing, with type 0.
                actionVH.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.itemClick(actionBean, 0);
                    }
                });

                // getCode() must be non-null, because equals is called on it. Every branch sets
                // the tip's visibility explicitly, because holders are reused and a badge left
                // visible by an earlier item would otherwise stay on screen.
                if (actionBean.getCode().equals("csjjr")) {
                    actionVH.tvTip.setText("200元");
                    actionVH.tvTip.setVisibility(VISIBLE);
                } else if (actionBean.getCode().equals("sfgsrz")) {
                    // An isAuth of 2 or 0 gets its own label; any other value hides the tip.
                    if (actionBean.getIsAuth() == 2) {
                        actionVH.tvTip.setText("未通过");
                        actionVH.tvTip.setVisibility(VISIBLE);
                    } else if (actionBean.getIsAuth() == 0) {
                        actionVH.tvTip.setText("未认证");
                        actionVH.tvTip.setVisibility(VISIBLE);
                    } else {
                        actionVH.tvTip.setVisibility(GONE);
                    }
                } else if (actionBean.getCode().equals("wdts")) {
                    actionVH.tvTip.setText("新");
                    actionVH.tvTip.setVisibility(VISIBLE);
                } else if (actionBean.getCode().equals("wdgz")) {
                    // The badge stays visible while the stored "my_wdgz" preference is empty or
                    // missing; once any text is stored there, the badge is hidden.
                    if (TextUtils.isEmpty(SPUtils.getInstance().getString("my_wdgz"))) {
                        actionVH.tvTip.setText("新");
                        actionVH.tvTip.setVisibility(VISIBLE);
                    } else {
                        actionVH.tvTip.setVisibility(GONE);
                    }
                } else {
                    actionVH.tvTip.setVisibility(GONE);
                }

                // The count badge is shown only for a non-empty num string, and is hidden
                // otherwise so that recycled cells start clean.
                if (!TextUtils.isEmpty(actionBean.getNum())) {
                    actionVH.itemNum.setText(actionBean.getNum());
                    actionVH.itemNum.setVisibility(VISIBLE);
                } else {
                    actionVH.itemNum.setVisibility(GONE);
                }

            } else if (viewType == 1) {
                MyIndexVipActionVH vipActionVH = (MyIndexVipActionVH) holder;
                Glide.with(context).load(actionBean.getIcon()).into(vipActionVH.ivIcon);
                vipActionVH.tvName.setText(actionBean.getName());
                vipActionVH.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        // VIP cells report type 1 to the same listener, so one handler can tell
                        // the two cell kinds apart.
                        listener.itemClick(actionBean, 1);
                    }
                });
                // Bubble text is shown as given when it is non-empty and hidden otherwise, for the
                // same reuse reason as the common tip.
                if (!TextUtils.isEmpty(actionBean.getBubble())) {
                    vipActionVH.ivNew.setText(actionBean.getBubble());
                    vipActionVH.ivNew.setVisibility(VISIBLE);
                } else {
                    vipActionVH.ivNew.setVisibility(GONE);
                }
            }
        }

        /**
         * Builds a popup attached to anchorView and shifted horizontally by offsetX. It has a
         * shadowed background, does not close on an outside touch, and watches navBarView; its
         * content is the given tips text.
         */
        private void showTipsDialog(Context context, String tips, View anchorView, View navBarView, int offsetX) {
            XPopup.Builder builder = new XPopup.Builder(context)
                    .popupType(PopupType.AttachView)
                    .offsetX(offsetX)
                    .hasShadowBg(true)
                    .hasStatusBarShadow(false)
                    .dismissOnTouchOutside(false)
                    .atView(anchorView)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss() {
                        }
                    })
                    .watchView(navBarView);

            builder.asCustom(new CommonTipsLeftRightDialog(context, anchorView)
                    .setContent(tips)
                    .setCallBackListener(() -> CheEventTracker.onEvent("CH168_WD_ZNTXL_WZDL_C"))).show();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * The cast in the constructor holds because the cell is inflated with the RecyclerView as
     * parent, which gives it RecyclerView.LayoutParams; overriding the width keeps every cell at
     * one quarter of the usable width.
     */
    static class MyIndexVipActionVH extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        public TextView tvName;
        /**
         * Despite its name this is a TextView; it shows the bubble text.
         */
        public TextView ivNew;

        public MyIndexVipActionVH(@NonNull View itemView, int width) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_my_index_action_vip_icon);
            tvName = itemView.findViewById(R.id.tv_my_index_action_vip_name);
            ivNew = itemView.findViewById(R.id.iv_my_index_action_vip_new);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Like the VIP holder, except that it also holds a tip label and a count label, and is
     * inflated from the common cell layout.
     */
    static class MyIndexCommonActionVH extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvTip;
        public TextView tvName;
        public TextView itemNum;

        public MyIndexCommonActionVH(@NonNull View itemView, int width) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_my_index_action_common_icon);
            tvTip = itemView.findViewById(R.id.tv_my_index_action_common_tip);
            tvName = itemView.findViewById(R.id.tv_my_index_action_common_name);
            itemNum = itemView.findViewById(R.id.itemNum);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
        }

    }

}
