/*
 * Shows one CarIndexBatch as a horizontal RecyclerView of rows built from the batch's entry list.
 * The row layout is chosen by comparing the batch title with two fixed title strings. The batch
 * travels in the arguments Bundle under "bean": newInstance stores it, onCreate reads it into
 * bean, allList and title, and updateArguments replaces it later and rebuilds the rows once the
 * view exists. notifyDataChangeView turns allList into BatchItemModel entries for
 * BatchItemAdapter, adding a "more" cell and a drag-to-open touch listener when there are more
 * than five entries, then a footer. Both the "more" cell and the drag gesture end in
 * gotoMoreBatch.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.main.model.CarIndexBatch;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.List;

public class PFFragment  extends Fragment {
    /**
     * Current batch; it stays null until the arguments or updateArguments supply one, and
     * gotoMoreBatch reads its URL.
     */
    private CarIndexBatch bean;
    private Context context;
    /**
     * Starts empty, so a fragment given no batch builds only the footer row.
     */
    private List<CarIndexBatch.ListBeanX> allList = new ArrayList<>();
    /**
     * Starts empty, which matches neither title string, so no content rows are built until a batch
     * sets it.
     */
    private String title = "";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // When a batch is already held, it is written back into the arguments so a later onCreate
        // reads the same value.
        if (getArguments()!=null && bean != null){
            getArguments().putSerializable("bean",bean);
        }
    }

    /**
     * The batch goes into the arguments rather than a field so that it is still there when the
     * fragment is recreated, and onCreate reads it back.
     */
    public static PFFragment newInstance(CarIndexBatch bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean",bean);
        PFFragment fragment = new PFFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null batch clears bean but keeps the previous allList and title, so a rebuild still shows
     * the old rows.
     */
    public void updateArguments(CarIndexBatch bean) {
        this.bean = bean;
        if(bean != null){
            this.allList = bean.getList();
            this.title = bean.getTitle();
        }
        // Writing to the arguments means a call made before onCreate is still picked up there.
        if (getArguments()!=null){
            getArguments().putSerializable("bean",this.bean);
        }
        // mRecyclerView is only set in onCreateView; before that, the rows are built when the view
        // is created, so no rebuild is needed here.
        if (mRecyclerView != null) {
            notifyDataChangeView();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The cast needs the stored value to be a CarIndexBatch; a missing key gives null, and
            // the fields keep their empty defaults.
            CarIndexBatch bean = (CarIndexBatch) arguments.getSerializable("bean");
            this.bean = bean;
            if(bean != null){
                this.allList = bean.getList();
                this.title = bean.getTitle();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pfsc_view_layout, container, false);
        initFindViewById(view);
        return view;
    }

    RecyclerView mRecyclerView;
    LinearLayoutManager linearLayoutManager;
    private void initFindViewById(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView_car_batch);
        // The list scrolls horizontally; the drag gesture below depends on this axis.
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Drag distance in pixels needed past the list end before a release opens the "more" page:
        // 10dp, for example 30px at density 3.
        maxWidth = ScreenUtils.dp2px(getContext(),10);
        notifyDataChangeView();
    }

    /**
     * Current extra right margin in pixels; it stays between 0 and maxWidth.
     */
    int maxWidth;
    int width;
    /**
     * X of the previous touch event, used to tell leftward from rightward moves.
     */
    float oldX;
    /**
     * Set once the pull reaches maxWidth; a release only opens the page while it is true.
     */
    boolean isDragToMore;

    private void notifyDataChangeView() {
        List<BatchItemModel> models = new ArrayList<>();

        // A title equal to the first string gives PFSC rows and one equal to the second gives
        // CONTENT rows. Any other title gives no content rows, only the footer.
        if("\u6279\u53d1\u5e02\u573a".equals(title)){
            for (CarIndexBatch.ListBeanX listBean : allList) {
                models.add(new BatchItemModel(BatchItemAdapter.PFSC, listBean));
            }
        }else if("\u5728\u5e93\u5b9e\u8f66".equals(title)){
            for (CarIndexBatch.ListBeanX listBean : allList) {
                models.add(new BatchItemModel(BatchItemAdapter.CONTENT, listBean));
            }
        }

        // The "more" cell and the gesture are added only for six or more entries. With five or
        // fewer, any listener left from an earlier build is removed.
        if (models.size() > 5) {
            models.add(new BatchItemModel(BatchItemAdapter.MORE, new CarIndexBatch.ListBeanX()));

            // Dragging past the end of the list widens the right margin; releasing past maxWidth opens the "more" page
            mRecyclerView.setOnTouchListener((v, e) -> {
                int action = e.getActionMasked();
                float currentX = e.getX();
                switch (action) {
                    // ACTION_DOWN does not seed oldX, which is 0 after the last release, so the
                    // first move of a gesture usually takes the rightward branch and only records
                    // its position.
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (currentX < oldX) {
                            // canScrollHorizontally(1) returns false when the list is already at
                            // its right end, so further leftward drag becomes margin instead of
                            // scroll.
                            if (!mRecyclerView.canScrollHorizontally(1)) {
                                // width is an int, so the compound assignment truncates each float
                                // delta. With maxWidth 30px, moves of 12 then 20 px give 12, then
                                // 32, which is capped at 30 and marks the drag.
                                width += oldX - currentX;
                                if (width >= maxWidth) {
                                    width = maxWidth;
                                    isDragToMore = true;
                                    changeLastView();
                                } else {
                                    changeLastView();
                                }
                            }
                        } else if (currentX > oldX) {
                            // Any rightward move cancels the pull: the margin goes back to 0 and
                            // the flag is cleared.
                            width = 0;
                            isDragToMore = false;
                            changeLastView();
                        }

                        oldX = currentX;
                        break;
                    case MotionEvent.ACTION_UP:
                        oldX = 0;
                        width = 0;
                        changeLastView();
                        // The margin is always restored first. The page opens only if the pull
                        // reached maxWidth and no rightward move followed.
                        if (isDragToMore) {
                            isDragToMore = false;
                            gotoMoreBatch(getContext());
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        oldX = 0;
                        width = 0;
                        isDragToMore = false;
                        changeLastView();
                        break;
                }
                // Returning false lets the RecyclerView go on handling its own scrolling.
                return false;
            });
        } else {
            mRecyclerView.setOnTouchListener(null);
        }
        // The footer is always the last row, even when allList is empty.
        models.add(new BatchItemModel(BatchItemAdapter.FOOTER));

        // Each rebuild sets a new adapter instead of calling changeData on the old one.
        BatchItemAdapter adapter = new BatchItemAdapter(context, models);
        mRecyclerView.setAdapter(adapter);
    }

    private void changeLastView() {
        // The cast needs the RecyclerView's parent to be a RelativeLayout. The right margin pulls
        // the list in from its right edge by width pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.rightMargin = width;
        mRecyclerView.setLayoutParams(params);
    }

    private void gotoMoreBatch(Context context) {
        // The URL opens only when it is non-empty, but the tracking event below is recorded either
        // way, chosen by title.
        if(!TextUtils.isEmpty(bean.getUrl())) {
            RealCarWebViewActivity.start(context, bean.getUrl());
        }
        if("\u6279\u53d1\u5e02\u573a".equals(title)){
            CheEventTracker.onEvent("CH168_SY_PFSCGD_C");
        }if("\u5728\u5e93\u5b9e\u8f66".equals(title)){
            CheEventTracker.onEvent("CH168_SY_ZKSCGD_C");
        }
    }

    /**
     * Pairs a view type with its entry. FOOTER models carry null listData, and the MORE model
     * carries an empty ListBeanX.
     */
    static class BatchItemModel {

        public BatchItemModel(int viewType) {
            this.viewType = viewType;
        }

        public BatchItemModel(int viewType, CarIndexBatch.ListBeanX listData) {
            this.viewType = viewType;
            this.listData = listData;
        }

        public int viewType;

        public CarIndexBatch.ListBeanX listData;

    }

    /**
     * An inner, not static, class, so the MORE cell can call the fragment's gotoMoreBatch.
     */
    public class BatchItemAdapter extends RecyclerView.Adapter {
        /**
         * View type ids stored in BatchItemModel.viewType and returned by getItemViewType.
         */
        private static final int PFSC = 0;
        private static final int CONTENT = 1;
        private static final int MORE = 2;
        private static final int FOOTER = 3;

        private List<BatchItemModel> list;
        private Context context;

        public BatchItemAdapter(Context context, List<BatchItemModel> list) {
            this.context = context;
            changeData(list);
        }

        public void changeData(List<BatchItemModel> list) {
            // A null list is replaced by an empty one, so getItemCount returns 0 instead of
            // failing.
            if (list == null) {
                this.list = new ArrayList<>();
            } else {
                this.list = list;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A view type other than the four constants leaves holder null.
            RecyclerView.ViewHolder holder = null;
            if (viewType == PFSC) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_pfsc_layout, parent, false);
                holder = new PfscItemVH(v);
            }else if (viewType == CONTENT) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_cell_car_index_batch_content, parent, false);
                holder = new BatchContentItemVH(v);
            } else if (viewType == MORE) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_cell_car_index_batch_more, parent, false);
                holder = new BatchItemVH(v);
            } else if (viewType == FOOTER) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_cell_car_index_batch_footer, parent, false);
                holder = new BatchItemVH(v);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // This is null for the footer; only the PFSC and CONTENT branches dereference it.
            CarIndexBatch.ListBeanX item = list.get(position).listData;

            if (getItemViewType(position) == PFSC) {
                PfscItemVH vh = (PfscItemVH) holder;
                vh.tvTitle.setText(StringNullUtils.getString(item.getTitle()));
                if(!TextUtils.isEmpty(item.getTitleIcon())) {
                    Glide.with(context).load(item.getTitleIcon()).into(vh.ivLogo);
                } else {
                    // Clearing is needed because holders are recycled; without it, a row with no
                    // icon would keep the previous row's image.
                    Glide.with(context).clear(vh.ivLogo);
                }
                vh.ll_title.setVisibility(View.VISIBLE);
                // The isHot text itself is shown as the tag; an empty value hides the tag.
                if(!TextUtils.isEmpty(item.getIsHot())) {
                    vh.tv_tag.setText(item.getIsHot());
                    vh.tv_tag.setVisibility(View.VISIBLE);
                }else{
                    vh.tv_tag.setVisibility(View.GONE);
                }
                // Every bind creates a new layout manager and, when there are cars, a new nested
                // adapter for this row.
                vh.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                if(item.getList() != null && item.getList().size() > 0) {
                    vh.recyclerView.setAdapter(new BaseQuickAdapter<CarIndexBatch.ListBeanX.ListBean, BaseViewHolder>(R.layout.item_pfsc_car_price_layout, item.getList()) {
                        @Override
                        protected void convert(BaseViewHolder helper, CarIndexBatch.ListBeanX.ListBean car) {
                            ImageView iv_car_image = helper.getView(R.id.iv_car_image);
                            TextView tv_price = helper.getView(R.id.tv_price);
                            TextView tv_price2 = helper.getView(R.id.tv_price2);
                            // With no image URL the view is not cleared, unlike the title icon
                            // above.
                            if (!TextUtils.isEmpty(car.getImg())) {
                                Glide.with(mContext).load(car.getImg()).into(iv_car_image);
                            }
                            tv_price.setText(StringNullUtils.getString(car.getGuidePrice()));
                            tv_price2.setText(StringNullUtils.getString(car.getPrice()));

                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicks on any car use the enclosing row item's URL, not the
                                    // car's own, so all cars in a row open the same page, and
                                    // nothing opens when that URL is empty.
                                    if(!TextUtils.isEmpty(item.getUrl())) {
                                        // The event name depends on whether the isResale value
                                        // stored in the per-user file "RESALE_FILE" plus uid is
                                        // exactly "1".
                                        if ("1".equals(SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
                                            CheEventTracker.onEvent("CH168_LS_PFSC_C");
                                        } else {
                                            CheEventTracker.onEvent("CH168_SY_PFSC_C");
                                        }
                                        RealCarWebViewActivity.start(BatchItemAdapter.this.context, item.getUrl());
                                    }
                                }
                            });
                        }
                    });
                    vh.recyclerView.setVisibility(View.VISIBLE);
                }else{
                    vh.recyclerView.setVisibility(View.GONE);
                }
            } else if (getItemViewType(position) == CONTENT) {
                BatchContentItemVH vh = (BatchContentItemVH) holder;
                vh.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // Same nested-list handling as the PFSC branch, but with a per-car title and
                // different event names.
                if(item.getList() != null && item.getList().size() > 0) {
                    vh.recyclerView.setAdapter(new BaseQuickAdapter<CarIndexBatch.ListBeanX.ListBean, BaseViewHolder>(R.layout.item_car_price_layout, item.getList()) {
                        @Override
                        protected void convert(BaseViewHolder helper, CarIndexBatch.ListBeanX.ListBean car) {
                            ImageView iv_car_image = helper.getView(R.id.iv_car_image);
                            TextView tv_title = helper.getView(R.id.tv_title);
                            TextView tv_price = helper.getView(R.id.tv_price);
                            TextView tv_price2 = helper.getView(R.id.tv_price2);
                            if (!TextUtils.isEmpty(car.getImg())) {
                                Glide.with(mContext).load(car.getImg()).into(iv_car_image);
                            }
                            tv_title.setText(StringNullUtils.getString(car.getTitle()));
                            tv_price.setText(StringNullUtils.getString(car.getGuidePrice()));
                            tv_price2.setText(StringNullUtils.getString(car.getPrice()));

                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(!TextUtils.isEmpty(item.getUrl())) {
                                        if ("1".equals(SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
                                            CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_SHICHE_C");
                                        } else {
                                            CheEventTracker.onEvent("CH168_SY_ZKSC_C");
                                        }
                                        RealCarWebViewActivity.start(BatchItemAdapter.this.context, item.getUrl());
                                    }
                                }
                            });
                        }
                    });
                    vh.recyclerView.setVisibility(View.VISIBLE);
                }else{
                    vh.recyclerView.setVisibility(View.GONE);
                }
            } else if (getItemViewType(position) == MORE) {
                holder.itemView.setOnClickListener(v -> {
                    // The click goes on only when Util.checkClick() returns true.
                    if(!Util.checkClick()) return;
                    gotoMoreBatch(context);
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Used for the MORE and FOOTER cells, whose views need no binding.
     */
    static class BatchItemVH extends RecyclerView.ViewHolder {

        public BatchItemVH(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class BatchContentItemVH extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public LinearLayout ll_title;

        public BatchContentItemVH(@NonNull View itemView) {
            super(itemView);
            ll_title = itemView.findViewById(R.id.ll_title);
            recyclerView = itemView.findViewById(R.id.ry_carlist);
        }
    }

    /**
     * Holds the row header views and the nested car list for PFSC rows.
     */
    static class PfscItemVH extends RecyclerView.ViewHolder {
        public TextView tvTitle, tv_tag;
        public ImageView ivLogo;
        public LinearLayout ll_title;

        public RecyclerView recyclerView;

        public PfscItemVH(@NonNull View itemView) {
            super(itemView);
            ll_title = itemView.findViewById(R.id.ll_title);
            ivLogo = itemView.findViewById(R.id.iv_car_index_batch_content_logo);
            tvTitle = itemView.findViewById(R.id.tv_car_index_batch_content_title);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            recyclerView = itemView.findViewById(R.id.ry_carlist);
        }
    }

}
