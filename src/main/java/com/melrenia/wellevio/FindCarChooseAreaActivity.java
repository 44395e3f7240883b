/*
 * Lets the user pick provinces, grouped under areas, for car-finding messages. The presenter loads
 * the areas into mData, and the list shows each area with a checkbox and a tag flow of its
 * provinces. Toggling an area or its tags keeps the area flag and the province flags in step. Save
 * asks the presenter to submit; the presenter reads the choice through getProviceIds, and a
 * successful save returns RESULT_OK. Unsaved changes trigger a confirmation on back.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.FindCarChooseAreaBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.FindCarChooseAreaContact;
import com.melrenia.wellevio.mvp.presenter.FindCarChooseAreaPresenterImpl;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.FlowLayout;
import com.wellevio.android.sdk.sellcarassistantlib.views.RBaseItemDecoration;
import com.melrenia.wellevio.view.TagAdapter;
import com.melrenia.wellevio.view.TagFlowLayout;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 寻车选择区域
 */

public class FindCarChooseAreaActivity extends V40ObvaVo168Activity implements FindCarChooseAreaContact.FindCarChooseAreaView {

    /**
     * Extra key for the mode flag; FLAG_ONE and FLAG_TWO choose the screen title.
     */
    private static final String FLAG_PARAMS = "flag_params";

    public static final int FLAG_ONE = 0;
    public static final int FLAG_TWO = 1;

    /**
     * Only an Activity context can get a result back; any other context starts the screen plainly,
     * so requestCode is ignored.
     */
    public static void actionStart(Context context,int flag,int requestCode) {
        Intent intent = new Intent(context,FindCarChooseAreaActivity.class);
        intent.putExtra(FLAG_PARAMS,flag);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent,requestCode);
        }else {
            context.startActivity(intent);
        }
    }
    private static final String TAG = "FindCarChooseAreaActivi";
    /**
     * The same list backs the adapter and getProviceIds, so it is updated in place rather than
     * replaced.
     */
    private List<FindCarChooseAreaBean> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private FindCarChooseAreaContact.FindCarChooseAreaPresenter findCarChooseAreaPresenter;
    /**
     * Set true by any area or tag change and never reset here; it gates the unsaved-changes
     * confirmation.
     */
    private boolean isShowDialog = false;
    private int flag;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car_choose_area_layout);
        // Returning true consumes the back button so the confirmation dialog shows instead of
        // leaving.
        showBackButton(new OnButtonClickListener() {
            @Override
            public boolean onClick(View v) {
                if (isShowDialog){
                    showDialog();
                    return true;
                }
                return false;
            }
        });
        // The presenter pulls the chosen ids from getProviceIds; a progress indicator shows while
        // the save runs, and the click is tracked.
        showRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findCarChooseAreaPresenter.handleEditBuyMsgProvince();
                showProgressLoading("");
                CheEventTracker.onEvent("CH168_APP_XX_XCTS_SZ_QY_BC");
            }
        });
        // May be replaced by initData, which sets the title from the mode flag.
        showTitle("选择区域");
        initData();
        initView();
        initListener();

        // The presenter is created after initView so the adapter exists when
        // getProvinceForFindCarSuccess arrives; the loading dialog is closed again in end().
        findCarChooseAreaPresenter = new FindCarChooseAreaPresenterImpl(this);
        findCarChooseAreaPresenter.handleProvinces();
        showLoadingDialog();
    }

    private void showDialog() {
        // Button 1 (cancel) only dismisses the dialog, and button 2 (confirm) leaves without
        // saving.
        new V40CommonDialog(this, R.style.dialog, "未保存设置，是否要退出？", new V40CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                switch (which) {
                    case 1:
                        dialog.dismiss();
                        break;
                    case 2:
                        finish();//退出
                        break;
                }
            }
        }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定").show();

    }

    private void initData() {
        // A missing extra defaults to FLAG_ONE; any other value keeps the title set in onCreate.
        flag = getIntent().getIntExtra(FLAG_PARAMS,FLAG_ONE);
        if (flag == FLAG_ONE){
            showTitle("选择区域");
        }else if (flag == FLAG_TWO){
            showTitle("编辑区域");
        }
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Spacing between items is 12dp converted to pixels.
        mRecyclerView.addItemDecoration(new RBaseItemDecoration(dip2px(this, 12f)));
        mRecyclerView.setAdapter(new BaseAdapter<FindCarChooseAreaBean>(this,R.layout.find_car_choose_area_list_item,mData) {
            @Override
            protected void convert(ViewHolder holder, FindCarChooseAreaBean data) {
                ImageView choose_area_iv = (ImageView) holder.getView(R.id.choose_area_iv);
                // is_choose is 0 or 1; any other value leaves the recycled icon unchanged.
                if (data.getIs_choose() == 0){
                    choose_area_iv.setImageDrawable(getResources().getDrawable(R.drawable.v40_publish_select_icon_un));
                }else if (data.getIs_choose() == 1){
                    choose_area_iv.setImageDrawable(getResources().getDrawable(R.drawable.v40_publish_select_icon_on));
                }
                holder.getView(R.id.name_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShowDialog = true;
                        // Tapping an area flips it and sets every province in it to the same
                        // state; for example, an unchecked area with three provinces becomes 1, 1,
                        // 1, 1.
                        if (data.getIs_choose() == 1){
                            data.setIs_choose(0);
                            if (data.getList() != null){
                                for (FindCarChooseAreaBean.ListBean bean : data.getList()){
                                    bean.setIs_choose(0);
                                }
                            }
                        }else if (data.getIs_choose() == 0){
                            data.setIs_choose(1);
                            if (data.getList() != null){
                                for (FindCarChooseAreaBean.ListBean bean : data.getList()){
                                    bean.setIs_choose(1);
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
                TextView choose_area_tv = (TextView) holder.getView(R.id.choose_area_tv);
                choose_area_tv.setText(data.getName());
                if (data.getList() != null){
                    // TagAdapter takes an array, so the province list is copied into one of the
                    // same size.
                    FindCarChooseAreaBean.ListBean[] listBeans = new FindCarChooseAreaBean.ListBean[data.getList().size()];
                    data.getList().toArray(listBeans);
                    TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tag_flow_layout);
                    TagAdapter<FindCarChooseAreaBean.ListBean> adapter = new TagAdapter<FindCarChooseAreaBean.ListBean>(listBeans) {
                        @Override
                        public View getView(FlowLayout parent, int position, FindCarChooseAreaBean.ListBean s) {
                            TextView tv = (TextView) LayoutInflater.from(FindCarChooseAreaActivity.this).inflate(R.layout.find_car_choose_area_list_item_tag, null);
                            tv.setText(s.getName());
                            return tv;
                        }
                    };
                    tagFlowLayout.setAdapter(adapter);
                    // Collects the positions of chosen provinces; for example, flags [1,0,1] give
                    // {0,2}.
                    Set<Integer> set = new HashSet<>();
                    int pos = 0;
                    for (FindCarChooseAreaBean.ListBean bean : data.getList()){
                        if (bean.getIs_choose() == 1){
                            set.add(pos);
                        }
                        pos ++;
                    }
                    adapter.setSelectedList(set);
                    tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                        @Override
                        public void onSelected(Set<Integer> selectPosSet) {
                            // All provinces are cleared, then the selected positions are marked.
                            // The area counts as chosen only when every province is selected, so 2
                            // of 3 leaves it unchecked.
                            isShowDialog = true;
                            if (data.getList() != null){
                                for (FindCarChooseAreaBean.ListBean bean : data.getList()){
                                    bean.setIs_choose(0);
                                }
                                for (Integer pos : selectPosSet){
                                    // Assumes each selected position is within the province list.
                                    if (data.getList().get(pos) != null){
                                        data.getList().get(pos).setIs_choose(1);
                                    }
                                }
                                if (selectPosSet.size() == data.getList().size()){
                                    data.setIs_choose(1);
                                }else {
                                    data.setIs_choose(0);
                                }
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getProvinceForFindCarSuccess(List<FindCarChooseAreaBean> beanList) {
        // A null or empty reply keeps the previously shown data.
        if (beanList != null && !beanList.isEmpty()){
            mData.clear();
            mData.addAll(beanList);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void end() {
        hideLoadingDialog();
    }

    @Override
    public String getProviceIds() {
        // Joins the ids of chosen provinces across all areas with "|" and drops the trailing
        // separator; chosen ids 3 and 7 give "3|7", and no choice gives an empty string.
        StringBuilder sb = new StringBuilder();
        Iterator<FindCarChooseAreaBean> iterator = mData.iterator();
        while (iterator.hasNext()){
            FindCarChooseAreaBean areaBean = iterator.next();
            if (areaBean.getList() == null){
                continue;
            }
            for (FindCarChooseAreaBean.ListBean listBean : areaBean.getList()){
                if (listBean.getIs_choose() == 1){
                    sb.append(listBean.getProvinceid()).append("|");
                }
            }
        }
        if (sb.length() > 0){
            sb.delete(sb.length() - 1,sb.length());
        }
        return sb.toString();
    }

    @Override
    public void editBuyMsgProvinceSuccess(String beanList) {
        // The caller sees RESULT_OK only after the presenter reports a successful save.
        setResult(RESULT_OK);
        finish();
    }

    private void initListener() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With unsaved changes, releasing back shows the confirmation and skips super.onKeyUp,
        // which would otherwise handle the back press.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && isShowDialog){
            showDialog();
            return false;
        }
        return super.onKeyUp(keyCode,event);
    }
    
}
