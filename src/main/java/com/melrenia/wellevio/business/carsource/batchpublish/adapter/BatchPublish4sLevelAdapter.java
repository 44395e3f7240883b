/*
 * Binds an expandable list for batch publishing. Type 0 rows show a title, type 1 rows are groups
 * with a tri-state selection icon and an expand arrow, and type 2 rows are entries showing prices,
 * edit controls and their own selection. Selection state lives on the view models and is kept in
 * step both ways: toggling a group pushes its state to its children and recounts selectedSize,
 * while toggling a child adjusts its parent's count and may select or unselect the parent. Clicks
 * are reported to ItemClickListener with the item and the id of the clicked view. Clicking a group
 * row first collapses any other expanded group.
 */
package com.melrenia.wellevio.business.carsource.batchpublish.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.lxj.xpopup.util.XPopupUtils;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.carsource.batchpublish.model.BatchPublish4sLevel0VM;
import com.melrenia.wellevio.business.carsource.batchpublish.model.BatchPublish4sLevel1VM;
import com.melrenia.wellevio.business.carsource.batchpublish.model.BatchPublish4sLevel2VM;
import com.melrenia.wellevio.utils.Util;

import java.util.List;

public class BatchPublish4sLevelAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    Activity activity;
    ItemClickListener listener;
    /**
     * Read once in the constructor and used to decide whether a tapped group row sits near the
     * bottom of the screen.
     */
    int windowHeight;

    public BatchPublish4sLevelAdapter(Activity activity, List<MultiItemEntity> data,
                                      ItemClickListener listener) {
        super(data);
        this.activity = activity;
        this.listener = listener;

        windowHeight = XPopupUtils.getWindowHeight(activity);

        // convert casts each item by its type, so an item reporting type 0, 1 or 2 must be a
        // Level0, Level1 or Level2 VM. Any other class with those types throws ClassCastException.
        addItemType(0, R.layout.item_batch_4s_publish_level0);
        addItemType(1, R.layout.item_batch_4s_publish_level1);
        addItemType(2, R.layout.item_batch_4s_publish_level2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                BatchPublish4sLevel0VM vm = (BatchPublish4sLevel0VM) item;
                helper.setText(R.id.tv_batch_4s_publish_level0_title, vm.title);
                break;
            case 1:
                BatchPublish4sLevel1VM level1VM = (BatchPublish4sLevel1VM) item;
                helper.setText(R.id.tv_batch_4s_publish_level1_title, level1VM.title);
                ImageView selectImg1 = helper.getView(R.id.iv_batch_4s_publish_level1_select);

                // selected is tri-state: 1 shows the selected icon, 2 shows the unable icon and
                // ignores clicks, and every other value shows unselected.
                if (level1VM.selected == 1) {
                    selectImg1.setImageResource(R.drawable.icon_batch_selected);
                } else if (level1VM.selected == 2) {
                    selectImg1.setImageResource(R.drawable.icon_batch_select_unable);
                } else {
                    selectImg1.setImageResource(R.drawable.icon_batch_unselected);
                }

                helper.setText(R.id.tv_batch_4s_publish_level1_content, level1VM.getSelectedContent());

                // Rows are recycled, so each bind installs a new listener that captures the
                // current item and replaces the one set for an earlier item.
                selectImg1.setOnClickListener(v -> {
                    if (level1VM.selected == 2) {
                        return;
                    }

                    // Toggles only between 0 and 1. A value of 2 never reaches this point because
                    // of the early return above.
                    if (level1VM.selected == 1) {
                        level1VM.selected = 0;
                    } else {
                        level1VM.selected = 1;
                    }

                    int selectedSize = 0;

                    List<BatchPublish4sLevel2VM> subItems = level1VM.getSubItems();

                    for (BatchPublish4sLevel2VM vm1 : subItems) {
                        // Children in state 2 keep their state, and all others copy the parent.
                        // Example: the parent becomes 1 and the children are [0,2,0]; they become
                        // [1,2,1] and selectedSize becomes 3. If the parent becomes 0, the result
                        // is [0,2,0] and selectedSize is 1, because state 2 also counts.
                        if (vm1.selected != 2)
                            vm1.selected = level1VM.selected;

                        if (vm1.selected != 0)
                            selectedSize++;
                    }
                    level1VM.selectedSize = selectedSize;

                    // When the group is expanded its child rows are in the list and have changed
                    // too, so the whole list is refreshed. When it is collapsed, only the group
                    // row needs rebinding.
                    if (level1VM.isExpanded()){
                        notifyDataSetChanged();
                    } else {
                        notifyItemChanged(helper.getAdapterPosition());
                    }

                    listener.itemClick(level1VM, R.id.iv_batch_4s_publish_level1_select);
                });

                // An expanded group shows icon_batch_arrow_down and a collapsed one shows
                // icon_batch_arrow_up.
                if (level1VM.isExpanded()) {
                    helper.setImageResource(R.id.iv_batch_4s_publish_level1_arrow,
                            R.drawable.icon_batch_arrow_down);
                } else {
                    helper.setImageResource(R.id.iv_batch_4s_publish_level1_arrow,
                            R.drawable.icon_batch_arrow_up);
                }

                View allView1 = helper.getView(R.id.rl_batch_4s_publish_level1_all);
                allView1.setOnClickListener(v -> {
                    // The click is dropped whenever Util.checkQuickClick() returns false.
                    if (!Util.checkQuickClick()){
                        return;
                    }

                    // Any other expanded group is collapsed first, so after this click at most
                    // this group can be open among the ones scanned.
                    for (int i = 0; i <getData().size(); i++){
                        MultiItemEntity item1 = getData().get(i);
                        if (item1 instanceof BatchPublish4sLevel1VM){
                            BatchPublish4sLevel1VM vm1 = (BatchPublish4sLevel1VM) item1;
                            if (vm1.isExpanded() && !vm1.equals(level1VM)){
                                collapse(i , true);
                            }
                        }
                    }

                    // Read after the other groups collapse, because removing their children from
                    // above shifts this row's position.
                    int adapterPosition = helper.getAdapterPosition();
                    if (level1VM.isExpanded()) {
                        collapse(adapterPosition, true);
                    } else {
                        expand(adapterPosition, true);
                    }

                    int[] location = new int[2];
                    allView1.getLocationOnScreen(location);
                    // location[1] is the top of the row in screen pixels. Example: with
                    // windowHeight 2000 and dp2px giving 390, the listener is told only when the
                    // row starts below 1610.
                    if (location[1] > windowHeight - XPopupUtils.dp2px(activity, 130)){
                        listener.itemClick(level1VM, R.id.rl_batch_4s_publish_level1_all);
                    }
                });
                break;
            case 2:
                BatchPublish4sLevel2VM level2VM = (BatchPublish4sLevel2VM) item;

                // An infoId equal to the string "0" passes false to setGone for the status label.
                // Any other value, including null, passes true.
                if ("0".equals(level2VM.getInfoId())) {
                    helper.setGone(R.id.tv_batch_4s_publish_level2_status, false);
                } else {
                    helper.setGone(R.id.tv_batch_4s_publish_level2_status, true);
                }

                helper.setText(R.id.tv_batch_4s_publish_level2_title, level2VM.getTitle());

                StringBuilder builder = new StringBuilder();

                // The prefix depends on isConfigPrice. Example: isConfigPrice "0" and guideprice
                // "25.98" display "指导价：25.98万".
                if ("0".equals(level2VM.getIsConfigPrice())) {
                    builder.append("指导价：");
                } else {
                    builder.append("配置价：");
                }

                helper.setText(R.id.tv_batch_4s_publish_level2_content,
                        builder.append(level2VM.getGuideprice()).append("万"));

                // Only an infoId of "0" that is not being edited takes the first branch. Every
                // other row takes the second branch, which also fills in the price.
                if ("0".equals(level2VM.getInfoId()) && !level2VM.isEdit) {
                    helper.setGone(R.id.ll_batch_4s_publish_level2_update, false);

                    helper.setGone(R.id.tv_batch_4s_publish_level2_edit, true);

                } else {
                    helper.setGone(R.id.ll_batch_4s_publish_level2_update, true);

                    helper.setGone(R.id.tv_batch_4s_publish_level2_edit, false);


                    // A price_type of 0 with a price_input of "0" shows "电议". Any other pair shows
                    // a prefixed price.
                    if (level2VM.getPrice_type() == 0
                            && "0".equals(level2VM.getPrice_input())) {
                        helper.setGone(R.id.tv_batch_4s_publish_level2_price_type, false);

                        helper.setText(R.id.tv_batch_4s_publish_level2_price, "电议");
                    } else {
                        helper.setGone(R.id.tv_batch_4s_publish_level2_price_type, true);

                        // Types 1 and 2 share the same prefix, 3 has its own prefix, and every
                        // other value falls to the last one.
                        if (level2VM.getPrice_type() == 1) {
                            helper.setText(R.id.tv_batch_4s_publish_level2_price_type, "已优惠：");
                        } else if (level2VM.getPrice_type() == 2) {
                            helper.setText(R.id.tv_batch_4s_publish_level2_price_type, "已优惠：");
                        } else if (level2VM.getPrice_type() == 3) {
                            helper.setText(R.id.tv_batch_4s_publish_level2_price_type, "已加价：");
                        } else {
                            helper.setText(R.id.tv_batch_4s_publish_level2_price_type, "已报价：");
                        }

                        StringBuilder priceB = new StringBuilder();

                        priceB.append(level2VM.getPrice_input());

                        // Only type 1 uses the unit "点". Example: type 1 with input "3" shows
                        // "3点", while type 2 with "1.5" shows "1.5万".
                        if (level2VM.getPrice_type() == 1) {
                            priceB.append("点");
                        } else {
                            priceB.append("万");
                        }
                        helper.setText(R.id.tv_batch_4s_publish_level2_price, priceB);
                    }
                }

                ImageView selectImg2 = helper.getView(R.id.iv_batch_4s_publish_level2_select);
                // Uses the same three-way icon rule as the group row.
                if (level2VM.selected == 1) {
                    selectImg2.setImageResource(R.drawable.icon_batch_selected);
                } else if (level2VM.selected == 2){
                    selectImg2.setImageResource(R.drawable.icon_batch_select_unable);
                } else {
                    selectImg2.setImageResource(R.drawable.icon_batch_unselected);
                }

                helper.getView(R.id.rl_batch_4s_publish_level2_all).setOnClickListener(v -> {
                    if (level2VM.selected == 2) {
                        return;
                    }

                    if (level2VM.selected == 1) {
                        level2VM.selected = 0;
                    } else {
                        level2VM.selected = 1;
                    }

                    // The parent is looked up by position. Counts and parent state are updated
                    // only when that item is a Level1 VM.
                    MultiItemEntity item1 = getItem(getParentPosition(level2VM));

                    if (item1 instanceof BatchPublish4sLevel1VM) {
                        BatchPublish4sLevel1VM level1VM1 = (BatchPublish4sLevel1VM) item1;

                        // selectedSize is adjusted by one rather than recounted. It therefore
                        // stays correct only if it matched the children before this click.
                        if (level2VM.selected == 0) {
                            level1VM1.selectedSize--;
                        } else if (level2VM.selected == 1) {
                            level1VM1.selectedSize++;
                        }

                        // Unselecting any child drops a selected parent to 0. Children in state 2
                        // never block the parent's selection, because the check below looks only
                        // for 0.
                        if (level2VM.selected == 0 && level1VM1.selected == 1) {
                            level1VM1.selected = 0;
                        } else if (level2VM.selected == 1 && level1VM1.selected == 0) {
                            // the parent becomes selected only when none of its children is unselected
                            boolean isAllSure = true;
                            for (BatchPublish4sLevel2VM vm2 :
                                    level1VM1.getSubItems()) {
                                if (vm2.selected == 0) {
                                    isAllSure = false;
                                    break;
                                }
                            }

                            if (isAllSure) {
                                level1VM1.selected = 1;
                            }
                        }

                        // The parent is reported first, then the list refreshes, and the child is
                        // reported last.
                        listener.itemClick(level1VM1, R.id.rl_batch_4s_publish_level2_all);
                    }

                    // Refreshes the whole list because the parent row's icon and content may
                    // change along with this child.
                    notifyDataSetChanged();

                    listener.itemClick(level2VM, R.id.rl_batch_4s_publish_level2_all);
                });

                // The text and image edit controls report different view ids, so the listener can
                // tell which one was tapped.
                helper.getView(R.id.tv_batch_4s_publish_level2_edit).setOnClickListener(v -> {
                    listener.itemClick(level2VM, R.id.tv_batch_4s_publish_level2_edit);
                });

                helper.getView(R.id.iv_batch_4s_publish_level2_edit).setOnClickListener(v -> {
                    listener.itemClick(level2VM, R.id.iv_batch_4s_publish_level2_edit);
                });
                break;
        }
    }


    /**
     * The viewId tells the host which control fired. The ids used are the group select icon, the
     * group row, the child row and the two child edit views.
     */
    public interface ItemClickListener {
        void itemClick(MultiItemEntity item, int viewId);

    }
}
