/*
 * Backs a grid RecyclerView that shows the commonly used services above the other services, with a
 * title row, a bottom row and a second title around them. In edit mode the add and delete icons
 * move services between the two sections, and drags reorder the commonly used section. Row
 * positions follow fixed arithmetic: 0 is the commonly used title, 1 to n are the n commonly used
 * services, then come the bottom row and the other title, then the other services.
 * getItemViewType, onBindViewHolder, getItemCount and every notify call depend on that layout. The
 * add and remove helpers match beans by case-insensitive name and set each bean's delete flag,
 * which on an other service marks it as already in the commonly used list. isChange records any
 * add, removal or drag so the owner can read it along with the current lists.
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.myservice.MyServiceActivity;
import com.melrenia.wellevio.myservice.bean.MySeviceBean;
import com.melrenia.wellevio.myservice.holder.BaseHolder;
import com.melrenia.wellevio.myservice.holder.MyServiceBottomHolder;
import com.melrenia.wellevio.myservice.holder.MyServiceHolder;
import com.melrenia.wellevio.myservice.holder.MyServiceTitleHolder;
import com.melrenia.wellevio.myservice.listener.OnItemLongClickListener;
import com.melrenia.wellevio.myservice.listener.OnItemMoveListener;
import com.melrenia.wellevio.myservice.listener.OnItemRemoveListener;
import com.melrenia.wellevio.utils.SysUtils;

import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter<BaseHolder> implements OnItemMoveListener {
    public static final int TYPE_COMMONLY_USED_SERVICE = 0;
    public static final int TYPE_OTHER_SERVICE = 1;
    public static final int TYPE_COMMONLY_USED_SERVICE_TITLE = 2;
    public static final int TYPE_OTHER_SERVICE_TITLE = 3;
    public static final int TYPE_COMMONLY_USED_SERVICE_BOTTOM = 4;
    /**
     * Because the limit is Integer.MAX_VALUE, the size checks in the icon click handler and
     * addItemToCommandlyServices pass for any list that fits in memory.
     */
    private static final int COMMONDLY_USED_SERVICE_MAX_SIZE = Integer.MAX_VALUE;
    public static final int COUNT_PRE_MY_SERVICE_TITLE = 1;
    /**
     * Subtracted, together with the commonly used count, to turn an adapter position into an
     * mOtherServices index. With the rows from getItemViewType, the first other service sits at
     * position n + 3, so it maps to index 0 when MyServiceActivity.addCount is 2.
     */
    public static final int COUNT_PRE_OTHER_TITLE = COUNT_PRE_MY_SERVICE_TITLE + MyServiceActivity.addCount;
    private static final long SPACE_TIME = 100;
    private Context mContext;
    private boolean isEditMode;
    private RecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Set by adding to or removing from the commonly used list through the icons, and by drags; it
     * is only cleared through setChange.
     */
    private boolean isChange;
  /**
   * The adapter adds to, removes from and reorders these lists itself; the beans in them are the
   * caller's objects, because ArrayList.clone copies only references.
   */
  private ArrayList<MySeviceBean.LBean.ServiceBean> mCommonlyUsedServices=new ArrayList<>();
    private ArrayList<MySeviceBean.LBean.ServiceBean> mOtherServices=new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;
    private OnItemRemoveListener mOnItemRemoveListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private int orderedPos = 0;
    private int spanCount = 0 ;
    private long startTime;

    public ServiceAdapter(Context context, RecyclerView recyclerView,
                          ItemTouchHelper itemTouchHelper,
                          ArrayList<MySeviceBean.LBean.ServiceBean> commonlyUsedServices,
                          ArrayList<MySeviceBean.LBean.ServiceBean> otherService) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mItemTouchHelper = itemTouchHelper;
        // The casts are unchecked, but clone of an ArrayList returns an ArrayList. Structural
        // changes here leave the caller's lists untouched, while setDelete calls on the shared
        // beans are visible to the caller.
        this.mCommonlyUsedServices= (ArrayList<MySeviceBean.LBean.ServiceBean>) commonlyUsedServices.clone();
        this.mOtherServices= (ArrayList<MySeviceBean.LBean.ServiceBean>) otherService.clone();
  }

    //通过判断显示类型，来创建不同的布局

    @Override
    public int getItemViewType(int position) {
        // Example with 2 commonly used services: 0 title, 1 and 2 services, 3 bottom row, 4 other
        // title, 5 onward the other services.
        if (position == 0) return TYPE_COMMONLY_USED_SERVICE_TITLE;
        if (position > 0 && position <= mCommonlyUsedServices.size()) return TYPE_COMMONLY_USED_SERVICE;
        if (position == (mCommonlyUsedServices.size() + 1)) return TYPE_COMMONLY_USED_SERVICE_BOTTOM;
        if (position == mCommonlyUsedServices.size() + 2) return TYPE_OTHER_SERVICE_TITLE;
        return TYPE_OTHER_SERVICE;
    }

    @Override
    public BaseHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Requires the RecyclerView to use a GridLayoutManager; any other layout manager makes
        // this cast throw ClassCastException.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        spanCount = gridLayoutManager.getSpanCount();
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_COMMONLY_USED_SERVICE:
            case TYPE_OTHER_SERVICE:
                holder = new  MyServiceHolder(LayoutInflater.from(mContext).inflate(R.layout.my_service_item, parent, false));
                break;
            case TYPE_COMMONLY_USED_SERVICE_TITLE:
            case TYPE_OTHER_SERVICE_TITLE:
                holder = new MyServiceTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.my_service_item_title, parent, false));
                break;
            case TYPE_COMMONLY_USED_SERVICE_BOTTOM:
                holder = new MyServiceBottomHolder(LayoutInflater.from(mContext).inflate(R.layout.my_service_item_bottom, parent, false));
                break;
        }
        // The holder stays null only for a view type outside the five constants, which
        // getItemViewType never returns.
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, final int position) {
        int viewType = getItemViewType(position);

        if (holder instanceof  MyServiceHolder) {
            final MyServiceHolder vh = (MyServiceHolder) holder;

            final MySeviceBean.LBean.ServiceBean service;

            //-1是因为有一个“常用标题”
            if (viewType == TYPE_COMMONLY_USED_SERVICE) {
                // The index is position minus 1 for the title row. For other services, with 2
                // commonly used, position 5 minus 2 minus COUNT_PRE_OTHER_TITLE gives index 0 when
                // that offset is 3.
                service = mCommonlyUsedServices.get(position - 1);
            } else {
                //减去常用服务及其前面的标题等条目，得到在其他服务中的下标
                service = mOtherServices.get(position - mCommonlyUsedServices.size() - (COUNT_PRE_OTHER_TITLE));
            }
            /*
             viewType不为0的是“编辑”条目，也要绑定点击事件，所以用viewtype区分
             */
           if (service.getViewType()==0){
               // In edit mode a commonly used row shows a delete icon, and an other row shows an
               // add icon unless its delete flag says it is already in the commonly used list.
               // Outside edit mode both icons are hidden.
               if (isEditMode) {
                   if (viewType == TYPE_COMMONLY_USED_SERVICE) {
                       vh.ivAddOrDel.setImageResource(R.drawable.icon_car_index_del);
                       vh.ivAddOrDel.setVisibility(View.VISIBLE);
                   } else {
                       if (!service.isDelete()){
                           vh.ivAddOrDel.setImageResource(R.drawable.icon_car_index_add);
                           vh.ivAddOrDel.setVisibility(View.VISIBLE);
                       }else{
                           vh.ivAddOrDel.setVisibility(View.INVISIBLE);
                       }
                   }
               } else {
                   vh.ivAddOrDel.setVisibility(View.INVISIBLE);
               }

               // getAdapterPosition is read at click time, so the reported position follows
               // inserts, removals and moves made after binding.
               vh.flContainer.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (mOnItemClickListener != null) {
                           mOnItemClickListener.onItemClick(v, service, vh.getAdapterPosition());
                       }
                   }
               });


               // The flag is read when the icon is clicked rather than at bind time, so repeated
               // taps see the state left by the previous tap.
               vh.ivAddOrDel.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       boolean delete = service.isDelete();
                       // viewType is the value captured at bind time; an other row and a commonly
                       // used row take different paths for the same bean.
                       if (viewType == TYPE_OTHER_SERVICE) {
                           // A set flag on an other service means it is already in the commonly
                           // used list, so this tap takes it back out and shows the add icon
                           // again.
                           if (delete) {
                               service.setDelete(!delete);
                               vh.ivAddOrDel.setImageResource(R.drawable.icon_car_index_add);
                               vh.ivAddOrDel.setVisibility(View.VISIBLE);

                                delItemFromCommandlyServices(service);
                           } else {
                               // Adding marks the bean, hides its icon because it can't be added
                               // twice, and appends it to the end of the commonly used section.
                               if (mCommonlyUsedServices.size() < COMMONDLY_USED_SERVICE_MAX_SIZE) {
                                   service.setDelete(!delete);
                                   vh.ivAddOrDel.setImageResource(R.drawable.icon_car_index_del);
                                   vh.ivAddOrDel.setVisibility(View.INVISIBLE);

                                   addItemToCommandlyServices(service, vh);
                                   isChange = true;
                               } else {
                                   Toast.makeText(mContext, "最多添加 " + COMMONDLY_USED_SERVICE_MAX_SIZE + " 个服务", Toast.LENGTH_SHORT).show();
                               }
                           }
                       } else {
                           // Removes the bean from the commonly used section.
                           // addItemToOtherService then clears the flag on the other bean with the
                           // same name and rebinds that row so its add icon returns.
                           service.setDelete(!delete);
                           delItemFromCommandlyServices(service);

                           addItemToOtherService(service);
                           isChange = true;
                       }
                   }
               });


               service.setDelete(service.isDelete());
               // Clears the label for an empty or null name so a recycled view does not keep the
               // previous service's text.
               if (TextUtils.isEmpty(service.getName())){
                   vh.tvContent.setText("");
               }else {
                   vh.tvContent.setText(service.getName());
               }
               Picasso.with(mContext).load(service.getIcon()).into(vh.itemImg);

               // Badges are hidden in edit mode so they don't compete with the add and delete
               // icons.
               if (isEditMode){
                   vh.itemNew.setVisibility(View.GONE);
               }else{
                   // The service coded "mcgj" takes its badge from status: "1" shows 已开通, "2"
                   // shows 新, anything else hides it. Every other service shows 新 only when reddot
                   // is "1".
                   if (service.getCode().equals("mcgj")){
                       if (service.getStatus().equals("1")){
                           vh.itemNew .setVisibility(View.VISIBLE);
                           vh.itemNew.setText("已开通");
                       }
                       else if (service.getStatus().equals("2")){
                           vh.itemNew.setVisibility(View.VISIBLE);
                           vh.itemNew.setText("新");
                       }else{
                           vh.itemNew.setVisibility(View.GONE);
                       }
                   }
                   else{
                       if(service.getReddot().equals("1")){
                           vh.itemNew .setVisibility(View.VISIBLE);
                           vh.itemNew.setText("新");
                       }else{
                           vh.itemNew.setVisibility(View.GONE);
                       }
                   }
                   //优先展示bubble
                   if(!TextUtils.isEmpty(service.getBubble())){
                       // A non-empty bubble replaces whatever badge the status or reddot rules
                       // chose.
                       vh.itemNew.setVisibility(View.VISIBLE);
                       vh.itemNew.setText(service.getBubble());
                   }

                   // The margin is picked from the text the badge ends up with: 新 gets a 5dp right
                   // margin and any other text 0dp, both with a 4dp top margin.
                   String bubble = vh.itemNew.getText().toString();

                   if(!TextUtils.isEmpty(bubble)&&bubble.equals("新")){

                       RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) vh.itemNew.getLayoutParams();
                       layoutParams.setMargins(0, SysUtils.Dp2Px(mContext,4),SysUtils.Dp2Px(mContext,5),0);
                       vh.itemNew.setLayoutParams(layoutParams);
                   }else{
                       RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) vh.itemNew.getLayoutParams();
                       layoutParams.setMargins(0, SysUtils.Dp2Px(mContext,4),SysUtils.Dp2Px(mContext,0),0);
                       vh.itemNew.setLayoutParams(layoutParams);
                   }
               }



           }else{
               // Cancels any image load still pending for this recycled ImageView, so it can't
               // overwrite the edit icon set next.
               Picasso.with(mContext).cancelRequest(vh.itemImg);
               vh.itemImg.setImageResource(R.drawable.icon_car_index_more_edit);
               vh.tvContent.setText("编辑");
               // Unlike service rows, this listener reports the position from bind time.
               vh.flContainer.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (mOnItemClickListener != null) {
                           mOnItemClickListener.onItemClick(v, service, position);
                       }
                   }
               });
               vh.itemNew.setVisibility(View.GONE);
               vh.ivAddOrDel.setVisibility(View.GONE);
           }
        } else if (holder instanceof MyServiceTitleHolder) {
            final MyServiceTitleHolder vh = (MyServiceTitleHolder) holder;
            TextView tvMainTile = vh.tvMainTile;
            TextView tvSubTitle = vh.tvSubTitle;//小字 “按住拖动调整排序”和“点击编辑，自定义常用工具”
            TextView tvEmptyTitle = vh.tvEmptyTitle;
            if (viewType == TYPE_COMMONLY_USED_SERVICE_TITLE) {
                tvMainTile.setText(mContext.getResources().getString(R.string.tv_commonly_used_service));
                if (isEditMode) {
                    tvSubTitle.setText("按住拖动调整排序");
                } else {
                    tvSubTitle.setText("点击编辑，自定义常用工具");
                }

                // The empty hint shows only when no service is in the commonly used list but
                // others exist. The add and delete helpers refresh this row when the count crosses
                // zero.
                if (mCommonlyUsedServices.size() == 0 && mOtherServices.size() > 0) {
                    tvEmptyTitle.setVisibility(View.VISIBLE);
                } else {
                    tvEmptyTitle.setVisibility(View.GONE);
                }
            } else {
                // The other title clears its subtitle text and only toggles visibility with edit
                // mode.
                tvMainTile.setText(mContext.getResources().getString(R.string.tv_all_service));
                tvSubTitle.setText("");
                tvEmptyTitle.setVisibility(View.GONE);
                if (isEditMode) {
                    tvSubTitle.setVisibility(View.VISIBLE);
                } else {
                    tvSubTitle.setVisibility(View.INVISIBLE);
                }
            }

        }




    }
    /**
     * Appends the service as the last commonly used item. Example: with 2 items it goes in at
     * index 2, which is adapter position 3 because of the title row. vh is not read.
     */
    public void addItemToCommandlyServices(MySeviceBean.LBean.ServiceBean service, MyServiceHolder vh) {

        int pos = mCommonlyUsedServices.size();
        if (pos < COMMONDLY_USED_SERVICE_MAX_SIZE) {
            //1、添加数据
            pos+=1;
            mCommonlyUsedServices.add(pos-1, service);
            //2、添加的item的移动动画
            notifyItemInserted(pos);
            //3、第一个常用服务加入后，刷新常用服务标题
            if (mCommonlyUsedServices.size() == 1) {
                // Going from zero to one service rebinds the title so the empty hint is hidden.
                notifyItemChanged(0);
            }
        }
    }

    /**
     * Only clears the delete flag on the first other service whose name matches ignoring case; it
     * never adds a bean to mOtherServices.
     */
    public void addItemToOtherService(MySeviceBean.LBean.ServiceBean service) {
        for (int i = 0; i < mOtherServices.size(); i++) {
            MySeviceBean.LBean.ServiceBean s = mOtherServices.get(i);
            if (service.getName().equalsIgnoreCase(s.getName())) {
                s.setDelete(false);
                // When the commonly used list has just become empty, delItemFromCommandlyServices
                // has already called notifyDataSetChanged, so no single-row refresh is sent.
                // Otherwise the row is found with the same offset onBindViewHolder uses.
                if (mCommonlyUsedServices.size() != 0){
                    notifyItemChanged(i + mCommonlyUsedServices.size() + COUNT_PRE_OTHER_TITLE);
                }
                break;
            }
        }
    }

    /**
     * Removes only the first commonly used bean whose name matches ignoring case; with no match,
     * nothing changes and nothing is notified.
     */
    public void delItemFromCommandlyServices(MySeviceBean.LBean.ServiceBean service) {
        for (int i = 0; i < mCommonlyUsedServices.size(); i++) {
            MySeviceBean.LBean.ServiceBean s = mCommonlyUsedServices.get(i);
            if (service.getName().equalsIgnoreCase(s.getName())) {
                mCommonlyUsedServices.remove(i);
                if (mCommonlyUsedServices.size() != 0){
                    // Index i is adapter position i + 1 because of the title row.
                    notifyItemRemoved(i + 1);
                }else{
                    // Emptying the list needs a full rebind so the title can show its empty hint
                    // and every later row shifts up.
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One title row, plus addCount rows between the two sections, plus both lists. This must
        // agree with the positions getItemViewType assigns.
        return mCommonlyUsedServices.size()+ MyServiceActivity.addCount+ mOtherServices.size()+1;
    }

    /**
     * Both positions must fall within 1..n of the commonly used section, since each is shifted by
     * 1 into that list. Example: moving from 3 to 1 removes index 2 and inserts it at index 0.
     * remove(service) drops the first equal element.
     */
    @Override
    public void onItemMove(int fromPosition, int targetPosition) {
        isChange = true;
        //更新常用服务
        MySeviceBean.LBean.ServiceBean service = mCommonlyUsedServices.get(fromPosition - 1);
        mCommonlyUsedServices.remove(service);
        mCommonlyUsedServices.add(targetPosition - 1, service);
        notifyItemMoved(fromPosition, targetPosition);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void setmOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void set(OnItemRemoveListener listener){this.mOnItemRemoveListener=listener;}
  /**
   * Nothing is rebound here, so the caller must refresh the rows for icons, badges and subtitles
   * to follow the new mode.
   */
  public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setOnItemRemoveListener(OnItemRemoveListener mOnItemRemoveListener) {
        this.mOnItemRemoveListener = mOnItemRemoveListener;
    }
    public ArrayList<MySeviceBean.LBean.ServiceBean> getOtherServices() {
        // Returns the adapter's live list, so changes through it affect the rows without any
        // notify.
        return mOtherServices;
    }

    public void setOtherServices(ArrayList<MySeviceBean.LBean.ServiceBean> otherServices) {
        // Replaces the list with a copy and sends no notify; the caller must refresh the rows.
        this.mOtherServices= (ArrayList<MySeviceBean.LBean.ServiceBean>) otherServices.clone();
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public ArrayList<MySeviceBean.LBean.ServiceBean> getCommonlyUsedServices() {
        // Returns the live list the adapter edits, so after editing it holds the user's order and
        // selection.
        return mCommonlyUsedServices;
    }

    public void setCommonlyUsedServices(ArrayList<MySeviceBean.LBean.ServiceBean> commonlyUsedServices) {
        // The previous list object is left as it was when the reference is replaced. No notify
        // is sent.
        this.mCommonlyUsedServices= (ArrayList<MySeviceBean.LBean.ServiceBean>) commonlyUsedServices.clone();
    }

    /**
     * Receives the clicked view, its bean and its position. For the edit entry, whose bean has a
     * non-zero viewType, the same callback is used.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, MySeviceBean.LBean.ServiceBean service, int position);
    }


}
