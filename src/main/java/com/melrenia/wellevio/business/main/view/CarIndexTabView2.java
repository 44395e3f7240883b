/*
 * Shows a vertical list of HotShow sections, each with a horizontal strip of material items. For
 * each section, bind's adapter builds a BatchItemAdapter whose entries are one PFSC item per
 * material, a MORE tile when there are more than five materials, and always a FOOTER. In strips
 * with a MORE tile, a touch listener tracks leftward dragging once the strip cannot scroll
 * further. This drag grows the strip's right margin up to 10dp, and if the drag reaches that
 * limit, releasing opens the section's jump URL. The drag state fields width, oldX and
 * isDragToMore belong to this view, so every strip in it shares them. Item, row and MORE taps all
 * navigate through Router.start.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.mcgj.android.sdk.store.adapter.recyclerview.BaseAdapter;
import com.wellevio.mcgj.android.sdk.store.adapter.recyclerview.ViewHolder;
import com.wellevio.paybag.utils.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.model.HotShow;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.List;

public class CarIndexTabView2 extends FrameLayout {

    /**
     * Null unless the constructor received a FragmentActivity. It is passed to the adapters, the
     * layout manager and Router.start.
     */
    private FragmentActivity context;
    private RecyclerView rv;

    public CarIndexTabView2(@NonNull Context context) {
        super(context);
        if (context instanceof FragmentActivity) {
            this.context = (FragmentActivity) context;
        }
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_show_list2, this);
        rv = view.findViewById(R.id.rv);

    }

    List<HotShow> list2;

    public void bind(List<HotShow> list2) {
        this.list2 = list2;
        // Every touch on the outer list is also passed to this FrameLayout's onTouchEvent, and
        // that method's return value decides whether the list's own touch handling runs.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return onTouchEvent(motionEvent);
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv.setAdapter(new BaseAdapter<HotShow>(context, R.layout.item_hot_show_layout2, list2) {
            @Override
            protected void convert(ViewHolder holder, HotShow item, int position) {
                super.convert(holder, item, position);
            }

            // This overload does all the section binding; the position-aware one above only calls
            // the superclass.
            @Override
            protected void convert(ViewHolder holder, HotShow data) {
                LinearLayout ll = holder.getView(R.id.ll);
                // A tap on the section row records a tracking event and then navigates only when
                // the section has a non-empty jump URL.
                ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_YXSC_MORE");
                        if (!TextUtils.isEmpty(data.getJumpUrl())) {
                            Router.start(context, data.getJumpUrl());
                        }
                    }
                });
                RecyclerView recyclerView2 = holder.getView(R.id.rv2);
                recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                recyclerView2.setNestedScrollingEnabled(false);
                List<BatchItemModel> hsList = new ArrayList<>();
                // getMaterialList must be non-null, because the for-each loop would throw on null.
                for (HotShow.ListBeanX listBeanX : data.getMaterialList()) {
                    hsList.add(new BatchItemModel(BatchItemAdapter.PFSC, listBeanX));
                }
                // Clears any drag listener left from a previous section, because view holders are
                // recycled and a strip with five or fewer items must not inherit one.
                recyclerView2.setOnTouchListener(null);
                // Example: 6 materials produce 6 PFSC entries, then MORE, then FOOTER, for 8
                // entries. 5 materials produce 5 PFSC entries and a FOOTER, with no drag handling.
                if (hsList.size() > 5) {
                    // The MORE entry gets an empty ListBeanX rather than null, so listData is
                    // non-null for every entry except FOOTER.
                    hsList.add(new BatchItemModel(BatchItemAdapter.MORE, new HotShow.ListBeanX()));
                    // Dragging past the end of the list opens the "more" page on release
                    recyclerView2.setOnTouchListener((v, event) -> {
                        int action = event.getActionMasked();
                        float x = event.getX();
                        switch (action) {
                            case MotionEvent.ACTION_MOVE: {
                                // There is no ACTION_DOWN case and oldX is 0 after a release, so
                                // the first MOVE of a gesture takes the rightward branch, which
                                // only resets state and records oldX. Later moves compare against
                                // the previous x.
                                if (x < oldX) {
                                    // Extra width builds up only when the strip is already at its
                                    // right end. Example: a move from x=300 to x=290 adds 10px to
                                    // width.
                                    if (!recyclerView2.canScrollHorizontally(1)) {
                                        width += oldX - x;

                                        // When the accumulated width reaches 10dp, the drag is
                                        // armed and width is capped at 10dp, so the margin never
                                        // grows past that.
                                        if (width >= ScreenUtils.dp2px(getContext(), 10)) {
                                            isDragToMore = true;
                                            width = ScreenUtils.dp2px(getContext(), 10);
                                            changeLastView(recyclerView2);
                                        } else {
                                            changeLastView(recyclerView2);
                                        }
                                    }
                                } else if (x > oldX) {
                                    // Any rightward movement removes the margin and disarms the
                                    // drag.
                                    width = 0;
                                    isDragToMore = false;
                                    changeLastView(recyclerView2);
                                }
                                oldX = x;
                            }
                            break;
                            case MotionEvent.ACTION_UP: {
                                // Releasing always restores the margin. Navigation happens only if
                                // the drag was armed.
                                oldX = 0;
                                width = 0;
                                changeLastView(recyclerView2);
                                if (isDragToMore) {
                                    isDragToMore = false;
                                    gotoMoreBatch(data, getContext());
                                }
                            }
                            break;
                            case MotionEvent.ACTION_CANCEL: {
                                // A cancelled gesture resets the margin and disarms the drag
                                // without navigating.
                                oldX = 0;
                                width = 0;
                                isDragToMore = false;
                                changeLastView(recyclerView2);
                            }
                            break;
                        }
                        // Returning false leaves the event to the RecyclerView, so normal
                        // scrolling continues while the drag is tracked.
                        return false;
                    });
                }
                // The footer is appended to every strip and is always the last entry.
                hsList.add(new BatchItemModel(BatchItemAdapter.FOOTER));
                recyclerView2.setAdapter(new BatchItemAdapter(context, data, hsList));
            }
        });

    }

    /**
     * Drag state shared by all strips in this view. width holds pixels and is applied as a right
     * margin by changeLastView.
     */
    int width;
    float oldX;
    boolean isDragToMore;

    /**
     * Sets the strip's right margin to width pixels, which pulls its right edge inward. The cast
     * requires the strip's parent to be a RelativeLayout; any exception is swallowed and the
     * margin stays unchanged.
     */
    private void changeLastView(RecyclerView recyclerView2) {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView2.getLayoutParams();
            layoutParams.rightMargin = width;
            recyclerView2.setLayoutParams(layoutParams);
        } catch (Exception e) {

        }
    }

    /**
     * Used both by a completed drag and by the MORE tile. It navigates only when the section's
     * jump URL is non-empty.
     */
    private void gotoMoreBatch(HotShow data2, Context context) {
        if (!TextUtils.isEmpty(data2.getJumpUrl())) {
            Router.start(context, data2.getJumpUrl());
        }
    }

    /**
     * Holds the views of one PFSC item, looked up once when the holder is created.
     */
    static class PfscItemVH extends RecyclerView.ViewHolder {
        public RoundImageView iv_logo;
        public LinearLayout rl_bottom;
        public ImageView iv_vip_tag;
        public TextView tv_vip_content;
        public QMUIRoundButton marking_hb_item_new_text;
        public QMUIRoundButton marking_hb_item_tips_text;
        public ImageView marking_hb_item_new_triangle, marking_hb_item_new_tips_triangle;
        public TextView tv_des;

        public PfscItemVH(View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            rl_bottom = itemView.findViewById(R.id.rl_bottom);
            iv_vip_tag = itemView.findViewById(R.id.iv_vip_tag);
            tv_vip_content = itemView.findViewById(R.id.tv_vip_content);
            marking_hb_item_new_text = itemView.findViewById(R.id.marking_hb_item_new_text);
            marking_hb_item_tips_text = itemView.findViewById(R.id.marking_hb_item_tips_text);
            marking_hb_item_new_triangle = itemView.findViewById(R.id.marking_hb_item_new_triangle);
            marking_hb_item_new_tips_triangle = itemView.findViewById(R.id.marking_hb_item_new_tips_triangle);
            tv_des = itemView.findViewById(R.id.tv_des);
        }
    }

    /**
     * Plain holder for the MORE and FOOTER entries, whose layouts need no view lookups.
     */
    static class BatchItemVH extends RecyclerView.ViewHolder {
        public BatchItemVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * An inner class, so it can use the enclosing view's getContext and gotoMoreBatch. It serves
     * three view types, each with its own layout.
     */
    public class BatchItemAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<BatchItemModel> list;
        private HotShow hotShow;
        /**
         * The view type values that BatchItemModel.viewType holds; onCreateViewHolder chooses a
         * layout by them.
         */
        private final static int PFSC = 0;
        private final static int MORE = 2;
        private final static int FOOTER = 3;

        public BatchItemAdapter(Context context, HotShow hotShow, List<BatchItemModel> list) {
            this.context = context;
            this.hotShow = hotShow;
            changeData(list);
        }

        /**
         * A null list becomes an empty list. Any other list is stored by reference, not copied.
         */
        public void changeData(List<BatchItemModel> newList) {
            if (newList == null) {
                list = new ArrayList<>();
            } else {
                list = newList;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).viewType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == PFSC) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_pfsc_layout2, parent, false);
                return new PfscItemVH(view);
            } else if (viewType == MORE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_cell_car_index_batch_more, parent, false);
                return new BatchItemVH(view);
            } else if (viewType == FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_cell_car_index_batch_footer, parent, false);
                return new BatchItemVH(view);
            } else {
                // Returns null for any view type other than the three constants.
                return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // listData is null for FOOTER and an empty object for MORE, so only the PFSC branch
            // reads its fields.
            HotShow.ListBeanX data = list.get(position).listData;
            if (getItemViewType(position) == PFSC) {
                PfscItemVH vh = (PfscItemVH) holder;
                vh.tv_des.setText(StringNullUtils.getString(data.getTitle()));
                // When there is no image URL, the pending load is cleared so a recycled view does
                // not show another item's image.
                if (!TextUtils.isEmpty(data.getImgUrl())) {
                    Glide.with(getContext()).load(data.getImgUrl()).into(vh.iv_logo);
                    vh.iv_logo.setRadius(16);
                } else {
                    Glide.with(getContext()).clear(vh.iv_logo);
                }
                // The bottom row appears only when the item's VIP template field is exactly the
                // string "1".
                if ("1".equals(data.getIs_vip_template())) {
                    vh.rl_bottom.setVisibility(VISIBLE);
                } else {
                    vh.rl_bottom.setVisibility(GONE);
                }
                // The first item shows the "new" badge with its label, or a fixed default text
                // when the label is empty. Every other item shows its hot number in the tips badge
                // instead. All triangles are hidden in both cases.
                if (position == 0) {
                    vh.marking_hb_item_new_text.setText(TextUtils.isEmpty(data.getLabel()) ? "上新" : data.getLabel());
                    vh.marking_hb_item_new_text.setVisibility(VISIBLE);
                    vh.marking_hb_item_new_triangle.setVisibility(GONE);
                    vh.marking_hb_item_new_tips_triangle.setVisibility(GONE);
                    vh.marking_hb_item_tips_text.setVisibility(GONE);
                } else {
                    vh.marking_hb_item_tips_text.setText(data.getHotNum());
                    vh.marking_hb_item_tips_text.setVisibility(VISIBLE);
                    vh.marking_hb_item_new_text.setVisibility(GONE);
                    vh.marking_hb_item_new_tips_triangle.setVisibility(GONE);
                    vh.marking_hb_item_new_triangle.setVisibility(GONE);
                }
                // A tap on the logo records a tracking event and routes to the item's jump URL.
                vh.iv_logo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_YXSC_HB");
                        Router.start(context, data.getJumpUrl());
                    }
                });
            } else if (getItemViewType(position) == MORE) {
                holder.itemView.setOnClickListener(view -> {
                    // The tap is ignored when Util.checkClick returns false.
                    if (!Util.checkClick()) {
                        return;
                    }
                    gotoMoreBatch(hotShow, context);
                });
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Pairs a view type with the item data for one strip entry. The one-argument constructor
     * leaves listData null and is used for the footer.
     */
    static class BatchItemModel {
        public int viewType;
        public HotShow.ListBeanX listData;

        public BatchItemModel(int viewType) {
            this.viewType = viewType;
        }

        public BatchItemModel(int viewType, HotShow.ListBeanX listData) {
            this.viewType = viewType;
            this.listData = listData;
        }
    }

}
