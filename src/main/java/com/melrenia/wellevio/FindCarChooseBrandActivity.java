/*
 * Shows a brand-picking screen: a grouped list of car brands with a letter slide bar, a "selected"
 * grid and a "hot brands" grid at the top, and a save button. onCreate reads the launch flag,
 * builds the outer expandable adapter and the slide-bar listener, then creates the presenter and
 * requests the brand data. getPbrandSuccessfully splits the result into selectBrandData and
 * hotBrandData and fills mData. Taps in any of the three places change is_choose and keep the
 * other lists in step by pbid. Any change sets isShowDialog, which makes back ask for
 * confirmation. Save sends the ids from getPbrandIds and returns RESULT_OK on success.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.adapter.ExpandableListAdapter;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.RefreshRecyclerView;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.FindCarChooseBrandBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.FindCarChooseBrandContact;
import com.melrenia.wellevio.mvp.presenter.FindCarChooseBrandPresenterImpl;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.wellevio.android.sdk.sellcarassistantlib.views.RBaseItemDecoration;
import com.melrenia.wellevio.view.SlideBarIndex;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FindCarChooseBrandActivity extends V40ObvaVo168Activity implements FindCarChooseBrandContact.IFindCarChooseBrandView {

    private static final String TAG = "FindCarChooseBrandActiv";
    private RefreshRecyclerView mRecyclerView;
    private FindCarChooseBrandContact.IFindCarChooseBrandPresenter iFindCarChooseBrandPresenter;
    private ExpandableListAdapter<FindCarChooseBrandBean.LBeanX> expandableListAdapter;
    private RecyclerView selectBrandRecyclerView, hotBrandRecyclerView;
    private SlideBarIndex slideBarIndex;
    private TextView floatLetter;
    private FindCarChooseBrandBean.LBeanX selectBrandLBeanX, hotBrandLBeanX;
    /**
     * Upper limit on selected brands before any data arrives; getPbrandSuccessfully overwrites it
     * with the server's getMustNum value.
     */
    private int maxSelect = 5;//最多选择5个品牌

    /**
     * Group list handed to the outer adapter, in server order. Index 0 has its title rewritten
     * with the selected count on every selection change.
     */
    private List<FindCarChooseBrandBean.LBeanX> mData = new ArrayList<>();
    /**
     * Holds the actual LBean objects taken from the server or from the tapped row. Removal always
     * matches by pbid, never by object identity.
     */
    private List<FindCarChooseBrandBean.LBeanX.LBean> selectBrandData = new ArrayList<>();//选择品牌数据集合
    private List<FindCarChooseBrandBean.LBeanX.LBean> hotBrandData = new ArrayList<>();//热门品牌数据集合

    /**
     * Maps each index letter to the adapter position of its group header. It is copied from the
     * adapter after each data load and read by the slide bar listener.
     */
    private Map<String, Integer> groupIndexs = new HashMap<>();
    private static final String FLAG_PARAMS = "flag_params";
    public static final int FLAG_ONE = 0;//选择品牌
    public static final int FLAG_TWO = 1;//编辑品牌
    private int flag;
    /**
     * Set to true by every select, deselect or delete and never set back to false here. While
     * true, both the title-bar back button and the hardware back key show the exit confirmation
     * instead of leaving.
     */
    private boolean isShowDialog = false;

    /**
     * 逻辑静态跳转方法
     *
     * @param context 上下文
     */
    public static void actionStart(Context context, int flag, int requestCode) {
        // The flag is the only extra passed. With a non-Activity context the screen still opens,
        // but no result can come back to the caller.
        Intent intent = new Intent(context, FindCarChooseBrandActivity.class);
        intent.putExtra(FLAG_PARAMS, flag);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car_choose_brand_layout);
        // Returning true consumes the click so the base activity does not close the screen while
        // the dialog is showing; returning false leaves the default back behaviour in place.
        showBackButton(new OnButtonClickListener() {
            @Override
            public boolean onClick(View v) {
                if (isShowDialog) {
                    showDialog();
                    return true;
                }
                return false;
            }
        });//左上关闭按钮
        showTitle("选择品牌");
        showRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter builds its request from getPbrandIds; success comes back through
                // editBuyMsgPbrandSuccessfully, which finishes the screen.
                iFindCarChooseBrandPresenter.handleEditBuyMsgPbrand();
                showProgressLoading("");
                CheEventTracker.onEvent("CH168_APP_XX_XCTS_SZ_PP_BC");
            }
        });

        // Order matters: initData runs after the title set above, so it can replace it; the
        // adapter from initView must exist before the presenter's data callback calls
        // setDataTrees.
        initData();
        initView();
        initListener();
        // Created before any click can reach the save listener, which dereferences this field.
        iFindCarChooseBrandPresenter = new FindCarChooseBrandPresenterImpl(this);
        iFindCarChooseBrandPresenter.handleGetPbrand();//请求数据
        showLoadingDialog();
    }

    private void showDialog() {
        String msg = "未保存设置，是否要退出？";
        // Button1 (cancel, confirm == 1) only dismisses the dialog. Button2 (confirm == 2)
        // finishes the screen without setting a result, so unsaved choices are dropped.
        V40CommonDialog dialog = new V40CommonDialog(FindCarChooseBrandActivity.this, R.style.dialog, msg, new V40CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int confirm) {
                if (confirm == 1) {//否
                    dialog.dismiss();
                } else if (confirm == 2) {//是
                    finish();
                }
            }
        }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON)
                .setTitle("提示")
                .setButton1Text("取消")
                .setButton2Text("确定");
        dialog.show();
    }

    private void initData() {
        // Defaults to FLAG_ONE when the extra is missing. Here the flag only chooses the title;
        // any other value keeps the title set in onCreate.
        flag = getIntent().getIntExtra(FLAG_PARAMS, FLAG_ONE);
        switch (flag) {
            case FLAG_ONE:
                showTitle("选择品牌");
                break;
            case FLAG_TWO:
                showTitle("编辑品牌");
                break;
            default:
                break;
        }
    }

    private void initView() {
        slideBarIndex = (SlideBarIndex) findViewById(R.id.slide_bar_index);
        floatLetter = (TextView) findViewById(R.id.float_letter);
        mRecyclerView = findViewById(R.id.find_car_choose_brand_list_layout_data_recycler_view);
        mRecyclerView.getRecyclerView().setId(R.id.find_car_choose_brand_recycler_view);
        mRecyclerView.setPushRefreshEnable(false);
        mRecyclerView.setPullRefreshEnable(false);
        mRecyclerView.setLinearLayout();
        mRecyclerView.addItemDecoration(new RBaseItemDecoration(3));
        expandableListAdapter = new ExpandableListAdapter<FindCarChooseBrandBean.LBeanX>(this, mData) {

            @Override
            public RecyclerView.ViewHolder createGroupItemViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_car_choose_brand_list_group_item, parent, false);
                return new GroupItemViewHolder(view);
            }

            @Override
            public RecyclerView.ViewHolder createSubItemViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_car_choose_brand_list_sub_item, parent, false);
                return new SubItemViewHolder(view);
            }

            @Override
            public void onBindViewHolderForGroupItem(RecyclerView.ViewHolder viewHolder, FindCarChooseBrandBean.LBeanX group, int position) {
                final GroupItemViewHolder holder = (GroupItemViewHolder) viewHolder;
                String title = group.getT();
                holder.sortTxt.setText(title);
                // Only the group whose title carries the "已选择" count text, as written into
                // mData[0], gets the bold 16sp black-on-white style. Every other header is reset
                // to 14sp gray, because header holders are recycled between groups.
                if (!TextUtils.isEmpty(title) && title.contains("已选择")) {
                    holder.sortTxt.getPaint().setFakeBoldText(true);//字体加粗
                    holder.sortTxt.setTextSize(16);//16sp
                    holder.sortTxt.setTextColor(getResources().getColor(R.color.font_black_01));
                    holder.sortTxt.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    holder.sortTxt.getPaint().setFakeBoldText(false);
                    holder.sortTxt.setTextSize(14);//14sp
                    holder.sortTxt.setTextColor(getResources().getColor(R.color.base_font_gray));
                    holder.sortTxt.setBackgroundColor(getResources().getColor(R.color.base_bg));
                }
            }

            @Override
            public void onBindViewHolderForSubItem(RecyclerView.ViewHolder viewHolder, final FindCarChooseBrandBean.LBeanX group, final int childPosition, int groupPosition) {
                SubItemViewHolder holder = (SubItemViewHolder) viewHolder;
                // Sub rows come in three kinds, chosen by cell. "userbrand" and "common" each
                // render one row holding a 5-column grid. Any other cell renders one brand per row
                // at childPosition.
                if (group.getList() != null) {
                    if (TextUtils.equals(group.getCell(), "userbrand")) {//选择品牌
                        // A fresh layout manager and adapter are built on every bind over the
                        // shared selectBrandData list. That is why calling notifyDataSetChanged on
                        // the outer adapter is enough to refresh this grid after any change.
                        holder.brandRecyclerView.setLayoutManager(new GridLayoutManager(FindCarChooseBrandActivity.this, 5));

                        holder.brandRecyclerView.setAdapter(new BaseAdapter<FindCarChooseBrandBean.LBeanX.LBean>(FindCarChooseBrandActivity.this, R.layout.find_car_choose_brand_header_view_select_list_item, selectBrandData, true) {

                            @Override
                            protected void convert(ViewHolder holder, final FindCarChooseBrandBean.LBeanX.LBean data) {
                                ImageView brandIconIv = holder.getView(R.id.brand_icon_iv);
                                Picasso.with(FindCarChooseBrandActivity.this)
                                        .load(data.getPic())
                                        .transform(new MyCircleTransform())
                                        .into(brandIconIv);

                                ImageView deleteIconIv = holder.getView(R.id.delete_icon_iv);
                                deleteIconIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removing a chip: drop it from selectBrandData, clear the
                                        // flag on the matching hot brand, update the header count,
                                        // then clear the flag on the first matching list row, all
                                        // by pbid.
                                        isShowDialog = true;
                                        //1.删除选择品牌数据
                                        Iterator<FindCarChooseBrandBean.LBeanX.LBean> iterator = selectBrandData.iterator();
                                        while (iterator.hasNext()) {
                                            FindCarChooseBrandBean.LBeanX.LBean bean = iterator.next();
                                            if (TextUtils.equals(bean.getPbid(), data.getPbid())) {
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                        //2.热门品牌修改选择状态
                                        for (FindCarChooseBrandBean.LBeanX.LBean hotBean : hotBrandData) {
                                            if (TextUtils.equals(hotBean.getPbid(), data.getPbid())) {
                                                hotBean.setIs_choose(0);
                                                break;
                                            }
                                        }
                                        //3.更新已选数量并同步列表选择状态
                                        if (mData.size() > 0) {
                                            mData.get(0).setT("已选择" + selectBrandData.size() + "个品牌");
                                        }
                                        // The labeled break stops the scan of all groups at the
                                        // first row whose pbid matches.
                                        all:
                                        for (FindCarChooseBrandBean.LBeanX lBeanX : mData) {
                                            for (FindCarChooseBrandBean.LBeanX.LBean lBean : lBeanX.getList()) {
                                                if (TextUtils.equals(lBean.getPbid(), data.getPbid())) {
                                                    lBean.setIs_choose(0);
                                                    break all;
                                                }
                                            }
                                        }
                                        // Rebinding the outer list rebuilds both grids from the
                                        // shared lists, so the deleted chip and the hot brand's
                                        // tick update together.
                                        expandableListAdapter.notifyDataSetChanged();
                                    }
                                });
                                TextView brandNameTxt = holder.getView(R.id.brand_name_txt);
                                brandNameTxt.setText(data.getName());
                            }


                            @Override
                            protected void convertNoData(ViewHolder holder, FindCarChooseBrandBean.LBeanX.LBean data) {
                                holder.getView(R.id.itemImg).setVisibility(View.GONE);
                                TextView txt = (TextView) holder.getView(R.id.itemContent);
                                txt.setTextColor(getResources().getColor(R.color.base_font_gray_light));
                                txt.setText("暂无选择品牌，可在下方勾选符合自己的品牌");
                            }
                        });


                        //选择品牌 数据加载
                        if (selectBrandData.isEmpty()) {
                            holder.emptyView.setVisibility(View.VISIBLE);
                            holder.brandRecyclerView.setVisibility(View.GONE);
                        } else {
                            holder.emptyView.setVisibility(View.GONE);
                            holder.brandRecyclerView.setVisibility(View.VISIBLE);
                        }
                        holder.contentLayout.setVisibility(View.GONE);
                        // Holders are recycled, and the plain-row branch sets a click listener on
                        // itemView, so it is cleared here to stop grid rows from toggling a stale
                        // brand.
                        holder.itemView.setOnClickListener(null);

                    } else if (TextUtils.equals(group.getCell(), "common")) {//热门品牌
                        holder.brandRecyclerView.setLayoutManager(new GridLayoutManager(FindCarChooseBrandActivity.this, 5));
                        holder.brandRecyclerView.setAdapter(new BaseAdapter<FindCarChooseBrandBean.LBeanX.LBean>(FindCarChooseBrandActivity.this, R.layout.find_car_choose_brand_header_view_hot_list_item, hotBrandData) {

                            @Override
                            protected void convert(ViewHolder holder, final FindCarChooseBrandBean.LBeanX.LBean data) {
                                ImageView brandIconIv = holder.getView(R.id.brand_icon_iv);
                                Picasso.with(FindCarChooseBrandActivity.this)
                                        .load(data.getPic())
                                        .transform(new MyCircleTransform())
                                        .into(brandIconIv);

                                ImageView selectIconIv = holder.getView(R.id.select_icon_iv);
                                if (data.getIs_choose() == 1) {//是否选中  0：没有选中，1：选中
                                    selectIconIv.setImageDrawable(getResources().getDrawable(R.drawable.findcar_select_car_on));
                                } else if (data.getIs_choose() == 0) {
                                    selectIconIv.setImageDrawable(getResources().getDrawable(R.drawable.findcar_select_car_off));
                                }

                                TextView brandNameTxt = holder.getView(R.id.brand_name_txt);
                                brandNameTxt.setText(data.getName());

                                selectIconIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isShowDialog = true;
                                        // Any non-zero value counts as selected, so this branch
                                        // deselects it and removes the entry from selectBrandData
                                        // by pbid.
                                        if (data.getIs_choose() != 0) {//取消选择,0没有选中1：选中
                                            data.setIs_choose(0);

                                            Iterator<FindCarChooseBrandBean.LBeanX.LBean> iterator = selectBrandData.iterator();
                                            while (iterator.hasNext()) {
                                                FindCarChooseBrandBean.LBeanX.LBean bean = iterator.next();
                                                if (TextUtils.equals(bean.getPbid(), data.getPbid())) {
                                                    iterator.remove();
                                                    break;
                                                }
                                            }
                                        } else {//选择

                                            // The limit is checked before any state changes. For
                                            // example, with maxSelect 5 and five brands chosen, a
                                            // sixth tap only shows the "最多选择5个品牌" message and
                                            // returns, leaving isShowDialog set.
                                            if (selectBrandData.size() >= maxSelect) {
                                                String msg = "最多选择" + maxSelect + "个品牌";
                                                showDialog(msg);
                                                return;
                                            }
                                            data.setIs_choose(1);
                                            // The hot-grid bean itself goes into the selected
                                            // list; the matching row in the full list is a
                                            // separate object, kept in step by pbid below.
                                            selectBrandData.add(data);
                                        }
                                        if (mData.size() > 0) {
                                            mData.get(0).setT("已选择" + selectBrandData.size() + "个品牌");
                                        }
                                        all:
                                        for (FindCarChooseBrandBean.LBeanX lBeanX : mData) {
                                            for (FindCarChooseBrandBean.LBeanX.LBean lBean : lBeanX.getList()) {
                                                if (TextUtils.equals(lBean.getPbid(), data.getPbid())) {
                                                    // Copies the new 0/1 state onto the first full-list
                                                    // row with the same pbid, so its tick matches the
                                                    // hot grid.
                                                    lBean.setIs_choose(data.getIs_choose());
                                                    break all;
                                                }
                                            }
                                        }

                                        // The inner grid is refreshed at once, and the outer
                                        // refresh then rebinds the header count and the selected
                                        // grid.
                                        notifyDataSetChanged();
                                        expandableListAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });

                        holder.brandRecyclerView.setVisibility(View.VISIBLE);
                        holder.contentLayout.setVisibility(View.GONE);
                        holder.emptyView.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(null);

                    } else {
                        // A plain row shows exactly one brand: the item at childPosition in its
                        // group.
                        final FindCarChooseBrandBean.LBeanX.LBean lBean = group.getList().get(childPosition);
                        holder.brandNameTxt.setText(lBean.getName());
                        Picasso.with(FindCarChooseBrandActivity.this)
                                .load(lBean.getPic())
                                .transform(new MyCircleTransform())
                                .into(holder.brandIconIv);
                        if (lBean.getIs_choose() == 1) {//是否选中  0：没有选中，1：选中
                            holder.selectIconIv.setImageDrawable(getResources().getDrawable(R.drawable.findcar_select_car_on));
                        } else if (lBean.getIs_choose() == 0) {
                            holder.selectIconIv.setImageDrawable(getResources().getDrawable(R.drawable.findcar_select_car_off));
                        }

                        // Same toggle and limit rules as the hot grid. Afterwards the matching hot
                        // brand's flag is synced by pbid, and one outer refresh redraws every part
                        // of the screen.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isShowDialog = true;
                                if (lBean.getIs_choose() != 0) {//取消选择,0没有选中1：选中
                                    lBean.setIs_choose(0);
                                    Iterator<FindCarChooseBrandBean.LBeanX.LBean> iterator = selectBrandData.iterator();
                                    while (iterator.hasNext()) {
                                        FindCarChooseBrandBean.LBeanX.LBean bean = iterator.next();
                                        if (TextUtils.equals(bean.getPbid(), lBean.getPbid())) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                } else {//选择
                                    if (selectBrandData.size() >= maxSelect) {
                                        String msg = "最多选择" + maxSelect + "个品牌";
                                        showDialog(msg);
                                        return;
                                    }
                                    lBean.setIs_choose(1);
                                    selectBrandData.add(lBean);
                                }
                                if (mData.size() > 0) {
                                    mData.get(0).setT("已选择" + selectBrandData.size() + "个品牌");
                                }
                                for (FindCarChooseBrandBean.LBeanX.LBean hotBean : hotBrandData) {
                                    if (TextUtils.equals(hotBean.getPbid(), lBean.getPbid())) {
                                        hotBean.setIs_choose(lBean.getIs_choose());
                                        break;
                                    }
                                }
                                expandableListAdapter.notifyDataSetChanged();
                            }
                        });

                        // Plain rows show the single-brand layout and hide the grid and empty
                        // views that a recycled holder may still have visible.
                        holder.brandRecyclerView.setVisibility(View.GONE);
                        holder.contentLayout.setVisibility(View.VISIBLE);
                        holder.emptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void changeAllCheck(boolean allCheck, List childs) {

            }

            @Override
            public void checkAllChange(FindCarChooseBrandBean.LBeanX group) {

            }
        };


        mRecyclerView.setAdapter(expandableListAdapter);


    }

    /**
     * Holder for the letter or section header row; only the title text is bound.
     */
    private class GroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView sortTxt;

        private GroupItemViewHolder(View itemView) {
            super(itemView);
            sortTxt = (TextView) itemView.findViewById(R.id.sort_txt);
        }
    }

    /**
     * One holder serves every sub-row kind. The bind code toggles visibility between the
     * single-brand layout, the grid and the empty text to pick which one shows.
     */
    private class SubItemViewHolder extends RecyclerView.ViewHolder {
        private View contentLayout;
        private ImageView brandIconIv;
        private TextView brandNameTxt;
        private ImageView selectIconIv;
        private RecyclerView brandRecyclerView;
        private View emptyView;

        private SubItemViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.layout_content);
            brandIconIv = (ImageView) itemView.findViewById(R.id.brand_icon_iv);
            brandNameTxt = (TextView) itemView.findViewById(R.id.brand_name_txt);
            selectIconIv = (ImageView) itemView.findViewById(R.id.select_icon_iv);
            brandRecyclerView = (RecyclerView) itemView.findViewById(R.id.brand_recycler_view);
            emptyView = itemView.findViewById(R.id.itemContent);

        }
    }

    private void initListener() {
        slideBarIndex.setOnTouchLetterChangeListenner(new SlideBarIndex.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isSlide, String letter) {
                // The floating letter stays visible while the finger slides and is hidden 100 ms
                // after the touch ends.
                floatLetter.setText(letter);

                if (isSlide) {
                    floatLetter.setVisibility(View.VISIBLE);
                } else {

                    floatLetter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            floatLetter.setVisibility(View.GONE);
                        }
                    }, 100);
                }

                // Zero means "not found" here, so only positive positions trigger a scroll.
                int firstPosition = 0;
                if (!groupIndexs.isEmpty() && !TextUtils.isEmpty(letter)) {
                    try {
                        // A letter missing from the map unboxes null and throws; the catch leaves
                        // firstPosition at 0, so no scroll happens.
                        int position = groupIndexs.get(letter);
                        firstPosition = position;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (firstPosition > 0) {
                    mRecyclerView.moveToPosition(firstPosition);//移动到第一个
                }
            }
        });
    }

    @Override
    public void getPbrandSuccessfully(FindCarChooseBrandBean bean) {
        if (bean != null) {
            // The server's limit replaces the default five for every later limit check.
            maxSelect = bean.getMustNum();
            if (bean.getL() != null) {
                for (FindCarChooseBrandBean.LBeanX lBeanX : bean.getL()) {
                    if (TextUtils.equals(lBeanX.getCell(), "userbrand")) {//选择品牌
                        selectBrandLBeanX = lBeanX;
                        if (lBeanX.getList() != null) {
                            // Copies the server's selected brands, then empties the group's own
                            // list and adds one blank LBean. That gives the outer adapter exactly
                            // one sub row, which renders the whole grid.
                            selectBrandData.clear();
                            if (lBeanX.getList() != null) {
                                selectBrandData.addAll(lBeanX.getList());
                            }
                            Iterator<FindCarChooseBrandBean.LBeanX.LBean> iterator = lBeanX.getList().iterator();
                            while (iterator.hasNext()) {
                                iterator.next();
                                iterator.remove();
                            }
                            lBeanX.getList().add(new FindCarChooseBrandBean.LBeanX.LBean());
                        }
                    } else if (TextUtils.equals(lBeanX.getCell(), "common")) {
                        // Same treatment as the selected group: the hot brands move into
                        // hotBrandData and the group keeps one blank placeholder item.
                        hotBrandLBeanX = lBeanX;
                        if (lBeanX.getList() != null) {
                            hotBrandData.clear();
                            if (lBeanX.getList() != null) {
                                hotBrandData.addAll(lBeanX.getList());
                            }
                            Iterator<FindCarChooseBrandBean.LBeanX.LBean> iterator = lBeanX.getList().iterator();
                            while (iterator.hasNext()) {
                                iterator.next();
                                iterator.remove();
                            }
                            lBeanX.getList().add(new FindCarChooseBrandBean.LBeanX.LBean());
                        }
                    }

                }

                // mData is replaced only when the bean is non-null. The title rewrite in the click
                // handlers assumes the group now at index 0 is the one to show the count.
                mData.clear();
                if (bean.getL() != null) {
                    mData.addAll(bean.getL());
                }
            }
        }
        // Runs even for a null bean, re-submitting whatever mData currently holds so the adapter
        // can rebuild its group positions.
        expandableListAdapter.setDataTrees(mData, true);

        Map<String, Integer> map = expandableListAdapter.getGroupItemIndex();
        // An empty index map leaves the previous letter positions in place rather than clearing
        // them.
        if (!map.isEmpty()) {
            groupIndexs.clear();
            groupIndexs.putAll(map);
        }
    }

    @Override
    public void end() {
        // Hides the loading dialog opened in onCreate after the brand request.
        hideLoadingDialog();
    }

    @Override
    public String getPbrandIds() {
        // Joins the selected pbids with "|", then trims the trailing separator. For example, pbids
        // 12 and 7 give "12|7"; with nothing selected the result is an empty string.
        StringBuilder ids = new StringBuilder();
        for (FindCarChooseBrandBean.LBeanX.LBean lBean : selectBrandData) {
            ids.append(lBean.getPbid()).append("|");
        }
        if (ids.length() > 0) {
            ids.delete(ids.length() - 1, ids.length());
        }
        return ids.toString();
    }

    @Override
    public void editBuyMsgPbrandSuccessfully(String msg) {
        // RESULT_OK reaches a caller that opened this screen through actionStart with an Activity
        // context.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the release of the back key is handled. When there are unsaved changes the
        // confirmation dialog opens and super is skipped, so the default back handling does not
        // close the screen.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowDialog) {
                showDialog();
                return false;
            } else {
                return super.onKeyUp(keyCode, event);
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
