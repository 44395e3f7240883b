/*
 * Shows the user's commonly used contacts in a list that can be reordered by dragging, and lets
 * the user open any row in the contact editor. onCreateView builds the list and asks the presenter
 * for contacts. requestMyContactsListSuc fills mData in place and refreshes the adapter. Unless a
 * per-user preference flag is "1", it then shows a hint anchored to the first row's drag handle.
 * The presenter interface reads getIds, getOrder and getCurrentId from this view. saveData starts
 * the sort save, and the success callbacks ask the hosting management activity to remove this
 * fragment. level arrives through setArguments and decides how rows are laid out and which type is
 * passed to the editor.
 */
package com.melrenia.wellevio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrenia.wellevio.CommonlyUsedContactManagementActivity;
import com.melrenia.wellevio.EditContactActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseMoveAdapter;
import com.melrenia.wellevio.adapter.recyclerview.RefreshRecyclerView;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.CommonlyUsedContactEditModelBean;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.mvp.interfaces.CommonlyUsedContactEditContact;
import com.melrenia.wellevio.mvp.presenter.CommonlyUsedContactEditPresenterImpl;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.utils.helper.OnStartDragListener;
import com.melrenia.wellevio.utils.helper.SimpleItemTouchHelperCallback;
import com.melrenia.wellevio.view.RecyclerViewDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
*  常用联系人编辑
*/
public class CommonlyUsedContactEditFragment extends ObvaVo168Fragment implements CommonlyUsedContactEditContact.ICommonlyUsedContactEditView, OnStartDragListener {
    /**
     * Log tag used by getIds when it prints each phone value and the joined id string.
     */
    private static final String TAG = "CommonlyUsedContactEdit";
    /** 跳转到编辑联系人*/
    private static final int REQUEST_CODE_TO_EDIT = 1000;
    /** 显示操作按钮提示气泡*/
    private static final String TIPS_COMMOMLY_PROMPT_TEXT = "tips_commonly_prompt_text";
    /**提示值  看我还是帮助我*/
    private TextView promptTxt;
    /**
     * Wrapper view; its inner RecyclerView is what the ItemTouchHelper attaches to and what
     * requestMyContactsListSuc notifies.
     */
    private RefreshRecyclerView contentList;
    private BaseMoveAdapter mBaseMoveAdapter;
    /**
     * The adapter keeps this exact list, so reloads clear and refill it instead of replacing it.
     * Drag moves applied by the adapter are what getIds reads back in order.
     */
    private List<CommonlyUsedContactEditModelBean.LBean> mData = new ArrayList<>();

    /** 如果换顺序标志位*/
    private boolean isMove = false;

    /** 排序字段*/
    private String order;

    /** 级别*/
    private String level;

    private String currentId;

    /** ItemTouchHelper*/
    private ItemTouchHelper mItemTouchHelper;

    /**
     * 第一个 popWindow显示的目标
     */
    private View temporaryView;

    /**
     * Created in onCreateView, so saveData checks it for null in case it is called before the view
     * is built.
     */
    private CommonlyUsedContactEditContact.ICommonlyUsedContactEditPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_commonly_used_contact_edit_layout, null);
        initView(view);
        // The views are looked up first, so presenter callbacks that touch promptTxt or
        // contentList find them ready; the loading indicator shown next is dismissed in end().
        mPresenter = new CommonlyUsedContactEditPresenterImpl(this);
        mPresenter.handleRequestMyContactsList();
        showProgressLoading("");
        return view;
    }

    /**
     * level is read here rather than in onCreateView, so the arguments must be set before rows are
     * bound. args must not be null, because getString is called on it directly.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        level = args.getString("level_params");
    }

    private void initView(View view){
        promptTxt = view.findViewById(R.id.prompt_txt);
        contentList = view.findViewById(R.id.content_list);
        initRecyclerView();
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView(){
        // The adapter is built over mData itself; only the three-argument convert renders rows,
        // and the two-argument one does nothing.
        mBaseMoveAdapter = new BaseMoveAdapter<CommonlyUsedContactEditModelBean.LBean>(activity, R.layout.item_common_used_contact_edit_list, mData) {
            @Override
            protected void convert(ViewHolder holder, CommonlyUsedContactEditModelBean.LBean lBean) {

            }

            @Override
            protected void convert(ViewHolder holder, CommonlyUsedContactEditModelBean.LBean lBean, int position) {
                /** 用户姓名*/
                TextView userNameTv = holder.getView(R.id.user_name_tv);
                userNameTv.setText(lBean.getV1());
                // The name is hidden by default and shown only when getCurrentUserLevel returns 1.
                userNameTv.setVisibility(View.GONE);
                /** 手机号*/
                TextView phoneTv = holder.getView(R.id.user_phone_tv);
                phoneTv.setText(lBean.getV());
                phoneTv.setVisibility(View.VISIBLE);
                // 手机号：另一种处理方式
                TextView phoneTvOther = holder.getView(R.id.user_phone_tv_other);
                phoneTvOther.setText(lBean.getV());
                phoneTvOther.setVisibility(View.GONE);
                if(getCurrentUserLevel() == 0){
                    userNameTv.setVisibility(View.GONE);
                }else if(getCurrentUserLevel() == 1){
                    userNameTv.setVisibility(View.VISIBLE);
                    // Switches to the alternate phone view when the name or phone alone is over 16
                    // characters, or together exceed 16. Example: a 10-character name and an
                    // 11-character phone give 21 > 16, so phoneTvOther is shown. If either value
                    // is empty, only the other one's own length is checked.
                    if((!TextUtils.isEmpty(lBean.getV1()) && lBean.getV1().length() > 16) ||
                            (!TextUtils.isEmpty(lBean.getV()) && lBean.getV().length() > 16) ||
                            (!TextUtils.isEmpty(lBean.getV1()) && !TextUtils.isEmpty(lBean.getV()) && ((lBean.getV1().length() + lBean.getV().length()) > 16))
                    ){
                        phoneTv.setVisibility(View.GONE);
                        phoneTvOther.setVisibility(View.VISIBLE);
                    }else{
                        phoneTv.setVisibility(View.VISIBLE);
                        phoneTvOther.setVisibility(View.GONE);
                    }
                }
                /** 显示状态*/
                TextView displayStatusTv = holder.getView(R.id.display_status_tv);
                // Status 1 hides the label; any other value shows it with the fixed text.
                if(lBean.getStatus() == 1){
                    displayStatusTv.setVisibility(View.GONE);
                }else {
                    displayStatusTv.setVisibility(View.VISIBLE);
                    displayStatusTv.setText("显示");
                }


                // Keeps the drag handle of the first row bound at position 0 as the hint anchor;
                // once set, later rebinds do not replace it.
                if(temporaryView == null && position == 0){
                    temporaryView = holder.getView(R.id.drag_drop_btn);
                }
                /** 拖拽按钮*/
                holder.getView(R.id.drag_drop_btn).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Dragging begins at touch-down on the handle rather than after a long
                        // press, and isMove records that the order may have changed. Returning
                        // false lets the event continue to other handlers.
                        if (MotionEventCompat.getActionMasked(event) ==
                                MotionEvent.ACTION_DOWN) {
                            onStartDrag(holder);
                            isMove = true;
                        }
                        // Runs for every touch event delivered to the handle, not only
                        // ACTION_DOWN.
                        CheEventTracker.onEvent("CH168_APP_WD_GRZL_LXFS_GL_YD");//换顺序按钮点击
                        return false;
                    }
                });
                /** 删除按钮*/
                holder.getView(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheEventTracker.onEvent("CH168_APP_WD_GRZL_LXFS_GL_SC");//删除按钮
                        int type;
                        // Level "1" sends type 0 to the editor; any other level, including null,
                        // sends type 1. The result comes back through onActivityResult.
                        if(TextUtils.equals(level, "1")){
                            type = 0;
                        }else{
                            type = 1;
                        }
                        EditContactActivity.actionStart(CommonlyUsedContactEditFragment.this, type , lBean, REQUEST_CODE_TO_EDIT); //跳转到编辑联系人
                    }
                });
            }
        };
        //将初始化过的适配器加入到ItemTouchHelper的回调接口中
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mBaseMoveAdapter);
        // The callback wraps the adapter, so moves the helper detects are applied to the adapter
        // and its mData.
        mItemTouchHelper = new ItemTouchHelper(callback);
        //绑定ItemTouchHelper和RecyclerView
        mItemTouchHelper.attachToRecyclerView(contentList.getRecyclerView());
        contentList.setLinearLayout();
        // Both refresh gestures are turned off; the list reloads only after a successful edit.
        contentList.setPullRefreshEnable(false);//关掉下拉刷新
        contentList.setPushRefreshEnable(false);//关掉加载更多
        contentList.addItemDecoration(new RecyclerViewDividerDecoration(activity, LinearLayoutManager.VERTICAL));
        contentList.setAdapter(mBaseMoveAdapter);

    }

    /**
     *  获取当前用户的级别
     */
    private int getCurrentUserLevel(){
        // Maps level "1" to 0 and "2" or "3" to 1. Null or any other string falls back to 0.
        int userLevel = 0;
        if(TextUtils.equals(level, "1")){
            userLevel = 0;
        }else if(TextUtils.equals(level, "2") || TextUtils.equals(level, "3")){
            userLevel = 1;
        }
        return userLevel;
    }

    /**
     * Called when a presenter request finishes; it closes the loading indicator opened by the
     * load, save or reload.
     */
    @Override
    public void end() {
        super.end();
        disProgressLoading();
    }

    public boolean isMove(){
        return isMove;
    }

    @Override
    public String getOrder() {
        return order;
    }

    /**
     * A null bean leaves the list unchanged, but the hint check below still runs.
     */
    @Override
    public void requestMyContactsListSuc(CommonlyUsedContactEditModelBean commonlyUsedContactEditModelBean) {
        if(commonlyUsedContactEditModelBean != null){
            promptTxt.setText(commonlyUsedContactEditModelBean.getHeader());//提示值  看我还是帮助我
            if(!mData.isEmpty()){
                mData.clear();
            }
            mData.addAll(commonlyUsedContactEditModelBean.getL());
            contentList.getRecyclerView().getAdapter().notifyDataSetChanged();
        }
        //防止频繁弹出
        String infoCom = SharedPreferenceUtils.getValue(activity, null, TIPS_COMMOMLY_PROMPT_TEXT + global.getUid());
        if (!TextUtils.equals(infoCom, "1")) {
            // The 100 ms delay gives the list time to bind row 0 and set temporaryView. If it is
            // still null, showPopupWindow returns without showing anything.
            promptTxt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPopupWindow(temporaryView);
                }
            }, 100);
        }
    }

    /**
     * Shows loading only when a presenter exists; the result arrives in
     * requestMyContactsSortSaveSuc and end().
     */
    public void saveData(){
        if(mPresenter != null){
            mPresenter.handleRequestMyContactsSortSave();
            showProgressLoading("");
        }
    }

    /**
     * Joins ids in the current list order. Example: ids 5, 9, 12 build "5,9,12,", and the trailing
     * comma is cut to give "5,9,12". An empty list gives "", and a single id "5," becomes "5".
     */
    @Override
    public String getIds() {
        StringBuilder sb = new StringBuilder();
        for (CommonlyUsedContactEditModelBean.LBean datum : mData) {
            LogUtil.i(TAG, "V:" + datum.getV());
            sb.append(datum.getId());
            sb.append(",");
        }
        String idss = sb.toString();
        if (idss.length() >= 2) {
            idss = idss.substring(0, sb.length() - 1);
        }
        LogUtil.i(TAG, "idss:" + idss);
        return idss;
    }

    @Override
    public String getCurrentId() {
        return currentId;
    }


    @Override
    public void requestMyContactsPersonDelSuc(String message) {
        ToastUtil.show(activity, message);
        // Only a host of type CommonlyUsedContactManagementActivity is told to remove the
        // fragment; any other host just sees the toast.
        if(getContext() instanceof CommonlyUsedContactManagementActivity){
            ((CommonlyUsedContactManagementActivity) getContext()).removeFragment();
        }
    }

    @Override
    public void requestMyContactsCompanyDelSuc(String message) {
        ToastUtil.show(activity, message);
        if(getContext() instanceof CommonlyUsedContactManagementActivity){
            ((CommonlyUsedContactManagementActivity) getContext()).removeFragment();
        }
    }

    /**
     * Unlike the delete callbacks, a successful sort save shows no toast.
     */
    @Override
    public void requestMyContactsSortSaveSuc(String message) {
        if(getContext() instanceof CommonlyUsedContactManagementActivity){
            ((CommonlyUsedContactManagementActivity) getContext()).removeFragment();
        }
    }


    @Override
    public void onStartDrag(ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder); //开始拖拽
    }

    /**
     * Shows a focusable popup placed by ScreenUtils and then shifted 100 px left. The "seen" flag
     * is written only on dismissal, so if the popup is never dismissed the hint appears again on
     * the next load.
     */
    private void showPopupWindow(View target) {
        if(target == null){
            return;
        }
        TextView infoText = (TextView) LayoutInflater.from(activity).inflate(R.layout.tips_commonly_prompt_text, null);
        infoText.setText("长按拖动调整顺序");
        final PopupWindow popupWindow = new PopupWindow(infoText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.operating_prompt_icon));
        int[] loc = ScreenUtils.calculatePopWindowPos(target, infoText);
        loc[0] = loc[0]-100;
        popupWindow.showAtLocation(target, Gravity.START | Gravity.TOP, loc[0], loc[1]);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                SharedPreferenceUtils.saveValue(activity, null, TIPS_COMMOMLY_PROMPT_TEXT+global.getUid(), "1");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the editor refetches the list; a cancel leaves the current
        // rows.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_EDIT){//刷新数据
            mPresenter.handleRequestMyContactsList();
            showProgressLoading("");
        }
    }
}
