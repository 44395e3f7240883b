/*
 * Turns a list of groups, each holding a child list, into flat RecyclerView rows: every group is
 * one header row, followed by its children when that group is expanded. setDataTrees loads the
 * data, sets every group to one open/closed default and rebuilds the header offset map.
 * getItemCount, getItemViewType and onBindViewHolder each map an adapter position back to a group
 * and child index by walking the groups with the expanded flags, so groupItemStatus must stay the
 * same length as dataTrees. A null or empty list shows a single no-data row instead, and
 * subclasses supply the header and child holders and their binding.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.ModelList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ExpandableListAdapter(多状态列表)
 *
 * @param <M> 数据实体泛型
 *            数据为空时显示的是一条没数据的item
 */
public abstract class ExpandableListAdapter<M extends ModelList> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ExpandableListAdapter";

    private Context context;

    //所有的数据
    private List<M> dataTrees;
    //每个组是否展开
    private List<Boolean> groupItemStatus = new ArrayList<>();
    //组条目的下标
    private Map<String, Integer> groupItemIndex = new HashMap<>();

    //构造函数
    public ExpandableListAdapter(Context context, List<M> list) {
        // The constructor leaves groupItemStatus empty, so until setDataTrees is called a
        // non-empty list still yields zero rows.
        this.context = context;
        this.dataTrees = list;
    }

    //获取条目的数量
    public int getItemCounts() {
        // With no expanded/collapsed flags yet, there are no rows to count.
        if (groupItemStatus.size() == 0) {
            return 0;
        }
        //条目数量
        int counts = 0;
        //判断组是否已经展开,展开才把item数量添加进去
        for (int i = 0; i < dataTrees.size(); i++) {
            // Example: groups with 2 and 3 children, the first open and the second closed, give 1
            // + 2 + 1 = 4 rows; groupItemStatus is read with the same index as dataTrees.
            if (groupItemStatus.get(i)) {
                M m = dataTrees.get(i);
                counts++;
                counts += m.getList().size();
            } else {
                counts++;
            }
        }
        return counts;
    }

    public Map<String, Integer> getGroupItemIndex() {
        return groupItemIndex;
    }

    //获取条目的类型
    public int getItemViewTypes(int position) {
        return getItemStatusByPosition(position).getViewType();
    }

    //给数据源赋值
    public void setDataTrees(List<M> list, boolean defStatus) {
        this.dataTrees = list;

        // Flags must be rebuilt before the index map, because initGroupIndexs calls
        // getItemStatusByPosition, which reads groupItemStatus.
        initGroupItemStatus(this.groupItemStatus, defStatus);
        initGroupIndexs(groupItemIndex);

        notifyDataSetChanged();
    }


    private void initGroupItemStatus(List itemStatus, boolean defStatus) {
        itemStatus.clear();
        for (int i = 0; i < dataTrees.size(); i++) {
            itemStatus.add(defStatus);
        }
    }

    /**
     * Puts each group's getT() key with a running offset dex that grows by the group's child count
     * plus one; a group with an empty child list adds no entry and does not advance dex.
     */
    private void initGroupIndexs(Map<String, Integer> map) {
        int dex = 0;
        for (int i = 0; i < dataTrees.size(); i++) {
            M m = dataTrees.get(i);
            List list = m.getList();
            for (int j = 0; j < list.size(); j++) {
                if (getItemStatusByPosition(j).getViewType() == ItemStatus.VIEW_TYPE_GROUPITEM) {
                    map.put(m.getT(), dex);
                    dex = dex + m.getList().size() + 1;
                    break;
                }
            }
        }
    }

    /**
     * 根据指定位置获取该位置所在的组的索引号
     *
     * @return ItemStatus
     */
    private ItemStatus getItemStatusByPosition(int position) {
        ItemStatus itemStatus = new ItemStatus();

        int defPosition = position;
        boolean preIsOpen;

        // index is the adapter position of group i's header; each step moves it past the header
        // and, for an open group, past all its children. With groups [open, 2 children], [closed],
        // [open, 3 children] the headers sit at 0, 3 and 4.
        int index = 0;
        int i;
        for (i = 0; i < groupItemStatus.size(); i++) {
            if (index == defPosition) {
                itemStatus.setViewType(ItemStatus.VIEW_TYPE_GROUPITEM);
                itemStatus.setGroupItemIndex(i);
                break;
            } else if (index > defPosition) {
                itemStatus.setViewType(ItemStatus.VIEW_TYPE_SUBITEM);
                itemStatus.setGroupItemIndex(i - 1);
                itemStatus.setSubItemIndex(position - (index - dataTrees.get(i - 1).getList().size()));
                return itemStatus;
            } else {
                index++;
                preIsOpen = groupItemStatus.get(i);
                if (preIsOpen) {
                    index = index + dataTrees.get(i).getList().size();
                }
            }
        }
        // In the example, position 6 ends the loop with index 8, giving child 6 - (8 - 3) = 1 of
        // group 2.
        if (i >= groupItemStatus.size()) {
            //遍历完所有组仍未定位,该位置属于最后一组的子条目
            itemStatus.setGroupItemIndex(groupItemStatus.size() - 1);
            itemStatus.setViewType(ItemStatus.VIEW_TYPE_SUBITEM);
            itemStatus.setSubItemIndex(position - (index - dataTrees.get(groupItemStatus.size() - 1).getList().size()));
        }
        return itemStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //100002 为没数据条目的类型
        if (viewType == 100002) {
            return ViewHolder.create(parent.getContext(), R.layout.record_recycler_item_no_data, parent);
        }
        if (viewType == ItemStatus.VIEW_TYPE_GROUPITEM) {
            return createGroupItemViewHolder(parent);
        } else if (viewType == ItemStatus.VIEW_TYPE_SUBITEM) {
            return createSubItemViewHolder(parent);
        }
        // Any other view type gets no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 100002) {
            bindNoDataItem(holder, position);

        } else {
            // Group and child come from the same position walk that gave the view type, so the
            // binding matches what getItemViewType reported.
            ItemStatus itemStatus = getItemStatusByPosition(position);
            M m = dataTrees.get(itemStatus.getGroupItemIndex());
            if (itemStatus.getViewType() == ItemStatus.VIEW_TYPE_GROUPITEM) {
                onBindViewHolderForGroupItem(holder, m, position);
            } else if (itemStatus.getViewType() == ItemStatus.VIEW_TYPE_SUBITEM) {
                onBindViewHolderForSubItem(holder, m, itemStatus.getSubItemIndex(), position);
            }
        }
    }

    private void bindNoDataItem(RecyclerView.ViewHolder holder, int position) {
        convertNoData((ViewHolder) holder);
    }

    /**
     * Protected so a subclass can replace the fixed empty-state text; the no-data layout must
     * contain itemContent.
     */
    protected void convertNoData(ViewHolder holder) {
        TextView tv_dealsdk_empty_view_content = holder.getView(R.id.itemContent);
        tv_dealsdk_empty_view_content.setText("暂无品牌信息");
    }

    @Override
    public int getItemCount() {
        // A null or empty list always shows exactly one row, which getItemViewType reports as
        // 100002.
        if (hasShowNoData()) {
            return 1;
        }
        return getItemCounts();
    }


    @Override
    public int getItemViewType(int position) {
        if (hasShowNoData()) {
            return 100002;
        }
        return getItemViewTypes(position);
    }


    private boolean hasShowNoData() {
        return dataTrees == null || dataTrees.isEmpty();
    }


    public abstract RecyclerView.ViewHolder createGroupItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder createSubItemViewHolder(ViewGroup parent);

    public abstract void onBindViewHolderForGroupItem(RecyclerView.ViewHolder holder, M m, int position);

    public abstract void onBindViewHolderForSubItem(RecyclerView.ViewHolder holder, M m, int subItemPosition, int position);

    public abstract void checkAllChange(M m);

    public abstract void changeAllCheck(boolean allCheck, List datas);


    /**
     * Result of mapping one position: header or child, its group index, and for children the index
     * within that group's list; subItemIndex stays -1 for headers.
     */
    private static class ItemStatus {

        public static final int VIEW_TYPE_GROUPITEM = 0;

        public static final int VIEW_TYPE_SUBITEM = 1;


        private int viewType;


        private int groupItemIndex = 0;

        private int subItemIndex = -1;

        public ItemStatus() {
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getGroupItemIndex() {
            return groupItemIndex;
        }

        public void setGroupItemIndex(int groupItemIndex) {
            this.groupItemIndex = groupItemIndex;
        }

        public int getSubItemIndex() {
            return subItemIndex;
        }

        public void setSubItemIndex(int subItemIndex) {
            this.subItemIndex = subItemIndex;
        }
    }

}
