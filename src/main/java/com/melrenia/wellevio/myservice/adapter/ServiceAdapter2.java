/*
 * Drives a grid RecyclerView that lists the user's commonly used services above the other
 * services, which are grouped under category titles, with an edit mode for adding, removing and
 * reordering the common ones. getItemViewType maps each adapter position to a section: position 0
 * is the common title, the next positions come from mCommonlyUsedServices, then a bottom row, and
 * every later position reads mAllList at that same index. onBindViewHolder fills each holder and
 * wires its add/remove icon to addItemToCommandlyServices, delItemFromCommandlyServices and
 * addItemToOtherService, which edit both lists and send the matching notify calls. onItemMove
 * reorders only the common list during drags, and isChange is set by adds, common-tile removals
 * and moves so the caller can read and reset it.
 */
package com.melrenia.wellevio.myservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.myservice.bean.MySeviceBean2;
import com.melrenia.wellevio.myservice.holder.BaseHolder;
import com.melrenia.wellevio.myservice.holder.MyServiceBottomHolder;
import com.melrenia.wellevio.myservice.holder.MyServiceHolder;
import com.melrenia.wellevio.myservice.holder.MyServiceTitleHolder;
import com.melrenia.wellevio.myservice.listener.OnItemMoveListener;
import com.melrenia.wellevio.utils.SysUtils;

import java.util.ArrayList;

/**
 * Implements OnItemMoveListener so a drag helper can report moves to onItemMove; both lists are
 * adapter-owned copies made by the constructor and setters, except setAllList, which keeps the
 * caller's list.
 */
public class ServiceAdapter2 extends RecyclerView.Adapter<BaseHolder> implements OnItemMoveListener {


    //服务项点击的回调接口
    public interface OnItemClickListener {
        /**
         * position is the holder's adapter position read when the tile is tapped, not an index
         * into either list; for a common tile it is one more than its list index.
         */
        void onItemClick(View v, MySeviceBean2.LBean.ServiceBean serviceBean, int position);
    }


    /***************
     * 常量定义
     ***********/
    //常用服务最大允许添加个数
    private final static int COMMONDLY_USED_SERVICE_MAX_SIZE = Integer.MAX_VALUE;
    //服务项的类型
    public static final int TYPE_COMMONLY_USED_SERVICE = 0;//常用服务
    public static final int TYPE_OTHER_SERVICE = 1;//其他服务
    public static final int TYPE_COMMONLY_USED_SERVICE_TITLE = 2;//标题“常用服务”
    public static final int TYPE_OTHER_SERVICE_TITLE = 3;//标题“其他服务”
    public static final int TYPE_COMMONLY_USED_SERVICE_BOTTOM = 4;//常用服务底部

    /***************
     * 基础参数声明
     ********/
    //常用及全部办公Item
    private ArrayList<MySeviceBean2.LBean.ServiceBean> mCommonlyUsedServices;
    /**
     * Indexed directly by adapter position past the bottom row, and its size is the item count, so
     * its leading entries line up with the title, the common items and the bottom row; additions
     * to the common list are mirrored into it at the same index to keep that alignment.
     */
    private ArrayList<MySeviceBean2.LBean.ServiceBean> mAllList;


    //编辑状态
    private boolean isEditMode;
    //事件回调
    private OnItemClickListener mOnItemClickListener;
    //上下文相关声明
    private Context mContext;
    /**
     * Its layout manager is cast to GridLayoutManager in onCreateViewHolder, so the list must use
     * a grid layout manager.
     */
    private RecyclerView mRecyclerView;
    //常用服务是否有改动
    private boolean isChange;


    /**
     * ArrayList.clone is shallow: adds and removes here do not reach the caller's lists, but the
     * ServiceBean objects are shared, so setDelete changes are visible to the caller.
     */
    public ServiceAdapter2(Context mContext, RecyclerView mRecyclerView, ArrayList<MySeviceBean2.LBean.ServiceBean> commonless, ArrayList<MySeviceBean2.LBean.ServiceBean> all) {
        //实例化数据
        mCommonlyUsedServices = new ArrayList<>();
        mAllList = new ArrayList<>();
        this.mContext = mContext;
        this.mRecyclerView = mRecyclerView;
        mCommonlyUsedServices = (ArrayList<MySeviceBean2.LBean.ServiceBean>) commonless.clone();
        mAllList = (ArrayList<MySeviceBean2.LBean.ServiceBean>) all.clone();
    }

    /**
     * 获取item的view类型
     **********/
    @Override
    public int getItemViewType(int position) {
        // With three common services, position 0 is the title, 1 to 3 are services and 4 is the
        // bottom row. From 5 on, the type depends on mAllList.get(position): layoutType 2 gives a
        // category title, and any other value gives a service tile.
        if (position == 0) {
            return TYPE_COMMONLY_USED_SERVICE_TITLE;
        } else if (position > 0 && position <= mCommonlyUsedServices.size()) {
            return TYPE_COMMONLY_USED_SERVICE;
        } else if (position == mCommonlyUsedServices.size() + 1) {
            return TYPE_COMMONLY_USED_SERVICE_BOTTOM;
        }
        if (mAllList.get(position).getLayoutType() == 2) {
            return TYPE_OTHER_SERVICE_TITLE;
        } else {
            return TYPE_OTHER_SERVICE;
        }
    }

    /**
     * 根据item的布局类型添加ViewHolder
     ***********/
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GridLayoutManager manager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        switch (viewType) {
            case TYPE_OTHER_SERVICE:
            case TYPE_COMMONLY_USED_SERVICE:
                // Common and other services share one tile layout; onBindViewHolder tells them
                // apart by view type.
                return new MyServiceHolder(LayoutInflater.from(mContext).inflate(R.layout.my_service_item2, parent, false));
            case TYPE_COMMONLY_USED_SERVICE_TITLE:
            case TYPE_OTHER_SERVICE_TITLE:
                return new MyServiceTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.my_service_item_title, parent, false));
            case TYPE_COMMONLY_USED_SERVICE_BOTTOM:
                return new MyServiceBottomHolder(LayoutInflater.from(mContext).inflate(R.layout.my_service_item_bottom, parent, false));
            default:
                return null;
        }
    }

    /**
     * 绑定item布局
     *************/
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Recomputed from the position so one MyServiceHolder class can serve both sections; the
        // click lambdas below capture this value as it was at bind time.
        int viewType = getItemViewType(position);
        if (holder instanceof MyServiceHolder) {
            MyServiceHolder myServiceHolder;
            myServiceHolder = (MyServiceHolder) holder;
            MySeviceBean2.LBean.ServiceBean serviceBean;
            if (viewType == TYPE_COMMONLY_USED_SERVICE) {
                // Minus one for the title row at position 0.
                serviceBean = mCommonlyUsedServices.get(position - 1);
                if (isEditMode) {
                    myServiceHolder.setVisibility(true);
                } else {
                    myServiceHolder.setVisibility(false);
                }
            } else {
                serviceBean = mAllList.get(position);
            }
            // In edit mode, common tiles show the delete icon and other tiles show the add icon
            // unless isDelete marks them as already added; outside edit mode the icon is hidden.
            if(isEditMode){
                if (viewType == TYPE_COMMONLY_USED_SERVICE) {
                    myServiceHolder.ivAddOrDel.setImageResource(R.drawable.icon_car_index_del);
                    myServiceHolder.ivAddOrDel.setVisibility(View.VISIBLE);
                } else if(!serviceBean.isDelete()){
                    myServiceHolder.ivAddOrDel.setImageResource(R.drawable.icon_car_index_add);
                    myServiceHolder.ivAddOrDel.setVisibility(View.VISIBLE);
                } else {
                    myServiceHolder.ivAddOrDel.setVisibility(View.INVISIBLE);
                }
            } else {
                myServiceHolder.ivAddOrDel.setVisibility(View.INVISIBLE);
            }
            myServiceHolder.tv_vip.setVisibility(View.GONE);
            MySeviceBean2.LBean.ServiceBean serviceBean1 = serviceBean;
            myServiceHolder.flContainer.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the reported position reflects
                    // inserts, moves and removals made since binding.
                    mOnItemClickListener.onItemClick(v, serviceBean1, myServiceHolder.getAdapterPosition());
                }
            });
            myServiceHolder.ivAddOrDel.setOnClickListener(v -> {
                boolean isDelete = serviceBean1.isDelete();
                // An other-service tile toggles on isDelete: false adds it to the common list and
                // hides the icon, while true removes it from the common list and restores the add
                // icon.
                if (viewType == TYPE_OTHER_SERVICE) {
                    if (!isDelete) {
                        // The limit is Integer.MAX_VALUE, so this check passes for every list
                        // smaller than that bound.
                        if (mCommonlyUsedServices.size() < COMMONDLY_USED_SERVICE_MAX_SIZE) {
                            serviceBean1.setDelete(!isDelete);
                            myServiceHolder.ivAddOrDel.setImageResource(R.drawable.icon_car_index_del);
                            myServiceHolder.ivAddOrDel.setVisibility(View.INVISIBLE);
                            addItemToCommandlyServices(serviceBean1, myServiceHolder);
                            isChange = true;
                        } else {
                            Toast.makeText(mContext, "最多添加 " + COMMONDLY_USED_SERVICE_MAX_SIZE + " 个服务", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        serviceBean1.setDelete(!isDelete);
                        myServiceHolder.ivAddOrDel.setImageResource(R.drawable.icon_car_index_add);
                        myServiceHolder.ivAddOrDel.setVisibility(View.VISIBLE);
                        delItemFromCommandlyServices(serviceBean1);
                    }
                } else {
                    // A common tile's icon removes it: the flag is toggled, the first matching
                    // entries leave both lists, and the first remaining mAllList entry with that
                    // name has its flag cleared so its add icon shows again.
                    serviceBean1.setDelete(!isDelete);
                    delItemFromCommandlyServices(serviceBean1);
                    addItemToOtherService(serviceBean1);
                    isChange = true;
                }
            });
            boolean isDelete = serviceBean.isDelete();
            serviceBean.setDelete(isDelete);
            // A null or empty name shows as an empty label.
            if (TextUtils.isEmpty(serviceBean.getName())) {
                myServiceHolder.tvContent.setText("");
            } else {
                myServiceHolder.tvContent.setText(serviceBean.getName());
            }
            Picasso.with(mContext).load(serviceBean.getIcon()).into(myServiceHolder.itemImg);
            if(isEditMode){
                myServiceHolder.itemNew.setVisibility(View.GONE);
            } else {
                // Outside edit mode the badge is chosen in order: for code mcgj, status 1 or 2
                // sets its text and any other status hides it; for other codes, reddot 1 shows 新;
                // after that, any non-empty bubble overrides both.
                if (serviceBean.getCode().equals("mcgj")) {
                    if (serviceBean.getStatus().equals("1")) {
                        myServiceHolder.itemNew.setVisibility(View.VISIBLE);
                        myServiceHolder.itemNew.setText("已开通");
                    } else if (serviceBean.getStatus().equals("2")) {
                        myServiceHolder.itemNew.setVisibility(View.VISIBLE);
                        myServiceHolder.itemNew.setText("新");
                    } else {
                        myServiceHolder.itemNew.setVisibility(View.GONE);
                    }
                } else {
                    if (serviceBean.getReddot().equals("1")) {
                        myServiceHolder.itemNew.setVisibility(View.VISIBLE);
                        myServiceHolder.itemNew.setText("新");
                    } else {
                        myServiceHolder.itemNew.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(serviceBean.getBubble())){
                    myServiceHolder.itemNew.setVisibility(View.VISIBLE);
                    myServiceHolder.itemNew.setText(serviceBean.getBubble());
                }

                // The text is read back from the view itself. 新 gets a 5 dp right margin and any
                // other text gets none; both use a 4 dp top margin.
                String text = myServiceHolder.itemNew.getText().toString();
                if (!TextUtils.isEmpty(text) && text.equals("新")){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myServiceHolder.itemNew.getLayoutParams();
                    layoutParams.setMargins(0, SysUtils.Dp2Px(mContext, (float) 4.0), SysUtils.Dp2Px(mContext, (float) 5.0),0);
                    myServiceHolder.itemNew.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myServiceHolder.itemNew.getLayoutParams();
                    layoutParams.setMargins(0, SysUtils.Dp2Px(mContext, (float) 4.0), SysUtils.Dp2Px(mContext, 0),0);
                    myServiceHolder.itemNew.setLayoutParams(layoutParams);
                }


            }
        } else if (holder instanceof MyServiceTitleHolder) {
            MyServiceTitleHolder myServiceTitleHolder = (MyServiceTitleHolder) holder;
            TextView tvMainTile = myServiceTitleHolder.tvMainTile;
            TextView tvSubTitle = myServiceTitleHolder.tvSubTitle;
            TextView tvEmptyTitle = myServiceTitleHolder.tvEmptyTitle;
            // The empty hint under the common title appears only when no common services are
            // chosen but mAllList still has entries.
            if (viewType == TYPE_COMMONLY_USED_SERVICE_TITLE) {
                tvMainTile.setText(mContext.getResources().getString(R.string.tv_commonly_used_service));
                if (isEditMode) {
                    tvSubTitle.setText("按住拖动调整排序");
                    myServiceTitleHolder.setVisibility(true);
                } else {
                    tvSubTitle.setText("点击编辑，自定义常用工具");
                    myServiceTitleHolder.setVisibility(false);
                }
                if (mCommonlyUsedServices.size() == 0 && mAllList.size() > 0) {
                    tvEmptyTitle.setVisibility(View.VISIBLE);
                } else {
                    tvEmptyTitle.setVisibility(View.GONE);
                }
            } else {//其他服务的分类标题
                // Category titles take their text from the mAllList entry at this same position;
                // the subtitle is cleared, so in edit mode it is visible but empty.
                if (mAllList.get(position).getLayoutType() == 2) {
                    tvMainTile.setText(mAllList.get(position).getTitle());
                }
                tvSubTitle.setText("");
                tvEmptyTitle.setVisibility(View.GONE);
                if(isEditMode){
                    tvSubTitle.setVisibility(View.VISIBLE);
                } else {
                    tvSubTitle.setVisibility(View.INVISIBLE);
                }
            }
        } else if (holder instanceof MyServiceBottomHolder) {
            if(isEditMode){
                ((MyServiceBottomHolder) holder).setVisibility(true);

            } else {
                ((MyServiceBottomHolder) holder).setVisibility(false);
            }
        }
    }

    /**
     * 将服务项添加到常用服务项中
     */
    public void addItemToCommandlyServices(MySeviceBean2.LBean.ServiceBean serviceBean, MyServiceHolder myServiceHolder) {
        // Appends at the end of the common list; the same index in mAllList is the bottom row's
        // slot, so inserting there grows the common section by one and shifts later entries down.
        // With two common items, the new one goes to list index 2 and adapter position 3.
        int size = mCommonlyUsedServices.size();
        if (size < COMMONDLY_USED_SERVICE_MAX_SIZE) {
            mCommonlyUsedServices.add(size, serviceBean);
            mAllList.add(size, serviceBean);

            //刷新列表
            notifyItemInserted(size + 1);
            // Going from none to one rebinds the title at position 0 so its empty hint is hidden.
            if(mCommonlyUsedServices.size() == 1){
                notifyItemChanged(0);
            }
        }
    }

    /**
     * 在全部服务项中恢复该服务项为可添加状态
     */
    public void addItemToOtherService(MySeviceBean2.LBean.ServiceBean serviceBean) {
        // Matches names ignoring case and clears the flag on the first match only. In the tap
        // handler this runs right after delItemFromCommandlyServices, which already did a full
        // refresh if the common list became empty, so the refresh here is skipped in that case.
        for (int i = 0; i < mAllList.size(); i++) {
            MySeviceBean2.LBean.ServiceBean service = mAllList.get(i);
            if (serviceBean.getName().equalsIgnoreCase(service.getName())) {
                service.setDelete(false);
                if (mCommonlyUsedServices.size() != 0) {
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 从常用服务项中移除服务项
     */
    public void delItemFromCommandlyServices(MySeviceBean2.LBean.ServiceBean serviceBean) {
        //从全部列表中移除该服务项
        for (int i = 0; i < mAllList.size(); i++) {
            // First pass: drop the first mAllList entry whose name matches exactly
            // (case-sensitive), which shrinks the item count by one to match the removed common
            // tile.
            MySeviceBean2.LBean.ServiceBean service = mAllList.get(i);
            String name = service.getName();
            if (serviceBean.getName().equals(name)) {
                mAllList.remove(i);
                break;
            }
        }
        // Second pass matches ignoring case. The adapter position is the list index plus one
        // because of the title, so removing index 1 notifies position 2; an emptied list gets a
        // full refresh so the title's empty hint updates.
        for (int i = 0; i < mCommonlyUsedServices.size(); i++) {
            MySeviceBean2.LBean.ServiceBean service = mCommonlyUsedServices.get(i);
            if (serviceBean.getName().equalsIgnoreCase(service.getName())) {
                mCommonlyUsedServices.remove(i);

                //刷新列表
                if (mCommonlyUsedServices.size() == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRemoved(i + 1);
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts only mAllList, whose leading slots stand for the title, the common items and the
        // bottom row.
        return mAllList.size();
    }

    /**
     * 移动服务项的回调函数，用于重新排序常用服务项
     *
     * @param fromPosition 移动出发点
     * @param toPosition   移动结束点
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        isChange = true;
        // Adapter positions are one past list indexes because of the title row, so a move from 3
        // to 1 takes list index 2 to index 0. Both positions must lie within 1 and the common
        // list's size, or get or add throws; only the common list is reordered, and the item count
        // is unchanged.
        MySeviceBean2.LBean.ServiceBean serviceBean = mCommonlyUsedServices.get(fromPosition - 1);
        mCommonlyUsedServices.remove(serviceBean);
        mCommonlyUsedServices.add(toPosition - 1, serviceBean);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 设置item点击监听器
     ***********/
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置编辑模式
     ***********/
    public void setEditMode(boolean editMode) {
        // Only stores the flag; the caller must refresh the list before bound holders show the new
        // mode.
        isEditMode = editMode;
    }

    /**
     * 返回当前是否是编辑模式
     **********/
    public boolean isEditMode() {
        return isEditMode;
    }


    public void setAllList(ArrayList<MySeviceBean2.LBean.ServiceBean> allList) {
        // Keeps the caller's list itself rather than a copy, and sends no notify call.
        mAllList = allList;
    }

    public boolean isChange() {
        return isChange;
    }

    /**
     * Sets or clears the change flag; nothing in this class resets it to false.
     */
    public void setChange(boolean change) {
        isChange = change;
    }

    public ArrayList<MySeviceBean2.LBean.ServiceBean> getCommonlyUsedServices() {
        // Returns the live list, so the caller's changes reach the adapter without any notify
        // call.
        return mCommonlyUsedServices;
    }

    public ArrayList<MySeviceBean2.LBean.ServiceBean> getmAllList() {
        return mAllList;
    }

    /**************************************
     * 外部操作接口
     * **********************************/
    public void setCommonlyUsedServices(ArrayList<MySeviceBean2.LBean.ServiceBean> commonlyUsedServices) {
        // Clearing before replacing also empties the old list object, including any list a caller
        // got earlier from getCommonlyUsedServices; no notify call follows.
        mCommonlyUsedServices.clear();
        mCommonlyUsedServices = (ArrayList<MySeviceBean2.LBean.ServiceBean>) commonlyUsedServices.clone();
    }

    public void setmAllList(ArrayList<MySeviceBean2.LBean.ServiceBean> allList) {
        // As with the common list, clearing first empties any list previously returned by
        // getmAllList, and the item count changes without a notify call.
        mAllList.clear();
        mAllList = (ArrayList<MySeviceBean2.LBean.ServiceBean>) allList.clone();
    }


}
