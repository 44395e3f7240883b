/*
 * Shows a tappable list of WorkerBean rows for one of two types, STORE or PRICE, and sends the
 * edited list back through the presenter. The caller launches it with start(), which stores the
 * type in the "type" extra; initView, load and distribute all read that extra. load asks the
 * presenter for the list, and showUserList copies the result into mList, which the adapter also
 * uses as its data. Tapping a row flips its isSelect flag and sets checkChange, and distribute
 * submits mList. saveSuc returns RESULT_OK and closes, while both back routes go through
 * showDialog.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.ISettingModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.IUserListPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.SettingContract;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;
import com.wellevio.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DistributeStoreActivity extends BaseActivity<IUserListPresenterImpl, ISettingModelImpl> implements SettingContract.IUserListView
{
    /**
     * Default type when the intent has no "type" extra; it selects the store description text and
     * its hidePoint key.
     */
    public static final int STORE = 1;
    /**
     * Any type other than STORE takes the second branch in initView, so PRICE gets the manager
     * description text.
     */
    public static final int PRICE = 2;
    RecyclerView rcy_distribute_store;
    private DistributeStoreAdapter distributeStoreAdapter;
    /**
     * The same list object is handed to the adapter, so it is updated in place with clear and
     * addAll and is never reassigned.
     */
    private List<WorkerBean> mList = new ArrayList<WorkerBean>();
    private TextView mTv_title_desc;
    private TextView mTv_btn_distribute;
    /**
     * Set to true by the first row tap and not cleared anywhere in this class, so tapping a row
     * twice still triggers the confirmation.
     */
    private boolean checkChange;
    private View v_devider;

    /**
     * The requestCode comes back to the caller's activity result, and RESULT_OK is set only in
     * saveSuc.
     */
    public static void start(Activity activity,int type,int requestCode)
    {
        Intent intent = new Intent(activity,DistributeStoreActivity.class);
        intent.putExtra("type",type);
        activity.startActivityForResult(intent,requestCode);
    }

    // Asks for confirmation before leaving when the selection was changed
    private void showDialog()
    {
        // With no taps the screen closes at once; otherwise finish runs only from the dialog's
        // confirm callback.
        if(!checkChange){
            finish();
        }else{
            MsgDialog.Builder builder = new MsgDialog.Builder();
            builder  .setTitle("提示")
                    .setMsg("未保存设置，是否要退出？")
                     .setPositiveStr("确定")
                    .setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            finish();
                        }
                    })
                    .build(this).show();
        }

    }
    @Override
    public HdBaseTitleConfig getTitleConfig() {
        // The title's back button shares showDialog with the hardware back key, so both exits
        // apply the same unsaved-change check.
        return new HdNormalTitleConfig().setShowBack(true).setTitle("分配权限")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog();
                    }
                });


    }



    @Override
    public void initView() {

        rcy_distribute_store = findViewById(R.id.rcy_distribute_store);
        mTv_title_desc = findViewById(R.id.tv_title_desc);
        mTv_btn_distribute = findViewById(R.id.tv_btn_distribute);
        v_devider = findViewById(R.id.v_devider);
        // A missing extra counts as STORE; the type sets the description text and which key is
        // passed to HidePointsUtil.hidePoint.
        if(getIntent().getIntExtra("type",STORE) == STORE){
            mTv_title_desc.setText(R.string.sellcar_setting_distribute_store);
            HidePointsUtil.hidePoint("CH168_APP_BMC_SZ_FPQX_KG");
        }else{
            mTv_title_desc.setText(R.string.sellcar_setting_distribute_manager);
            HidePointsUtil.hidePoint("CH168_APP_BMC_SZ_FPQX_BJ");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcy_distribute_store.setLayoutManager(layoutManager);
        distributeStoreAdapter = new DistributeStoreAdapter(mList);
        distributeStoreAdapter.bindToRecyclerView(rcy_distribute_store);
        // The empty layout is shown while mList has no items, for example after a null or empty
        // result.
        distributeStoreAdapter.setEmptyView(R.layout.sellcar_distribute_empty_view);
        rcy_distribute_store.setAdapter(distributeStoreAdapter);

        distributeStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                checkChange = true;
                // Flips the flag: 0 becomes 1 and any other value becomes 0, so a 2 becomes 0.
                mList.get(position).setIsSelect(mList.get(position).getIsSelect()==0?1:0);
                // Redraws every row, and the adapter's convert picks the icon from the new
                // isSelect value.
                distributeStoreAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_distribute_store;
    }

    @Override
    public void load() {
        // Requests the list for the current type; the result arrives in showUserList.
        mPresenter.getUserList(getIntent().getIntExtra("type",STORE));
    }

    @Override
    public void showUserList(List<WorkerBean> list) {
        // A null or empty result hides the distribute button and its divider, leaving only the
        // empty view.
        if(null == list || list.size() == 0){
            mTv_btn_distribute.setVisibility(View.GONE);
            v_devider.setVisibility(View.GONE);
        }
        // Clearing first means each load replaces the rows instead of appending to them.
        mList.clear();
        if(list != null){
            mList.addAll(list);
        }
        distributeStoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public void saveSuc() {
        // Called after setManager succeeds; the caller receives RESULT_OK for the request code
        // given to start.
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Sends the whole list, selected and unselected rows alike, with each row's isSelect value.
     * The View parameter is not used.
     */
    public void distribute(View view)
    {
        mPresenter.setManager(getIntent().getIntExtra("type",STORE),mList);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on release: it returns false after showDialog, and all other
        // keys go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if(keyCode==KeyEvent.KEYCODE_BACK){
                showDialog();
                return false;
            }
        }
        return super.onKeyUp(keyCode,event);
    }
}
