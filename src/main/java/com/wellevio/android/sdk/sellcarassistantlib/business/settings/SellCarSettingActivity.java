/*
 * Settings screen whose visible rows depend on the "type" extra it is started with. initView binds
 * the views and wires two RecyclerViews to the lists modelBeans and arealBeans. load asks the
 * presenter for settings, and the SettingContract view methods overridden here update row
 * visibility, counts and those lists. The store and manager rows first record which one was tapped
 * in click, then ask the presenter to check the shop. The checkShop result then opens either an
 * authentication prompt or DistributeStoreActivity. Any RESULT_OK that comes back to this activity
 * triggers load again.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.area.FindCarChooseAreaActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.model.SettingChooseModelActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.store.DistributeStoreActivity;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.ISettingModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.ISettingPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.SettingContract;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarHostAppHelpBridge;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.views.IntroductionDialog;
import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;

import java.util.ArrayList;
import java.util.List;

public class SellCarSettingActivity extends BaseActivity<ISettingPresenterImpl, ISettingModelImpl> implements SettingContract.ISettingView {
    private TextView tv_num_store;
    private TextView tv_num_price;
    private TextView tv_num_model;
    private TextView tv_num_area;
    private RecyclerView mRcySettingModel;
    private SetiingModelAdapter setiingModelAdapter;
    /**
     * The adapters hold these exact list objects, so updates must clear and refill them in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<SettingModelBean> modelBeans = new ArrayList<>();
    private List<SettingArealBean> arealBeans = new ArrayList<>();
    private RecyclerView rcy_setting_area;
    private SetiingAreaAdapter setiingAreaAdapter;
    private View rl_store;
    private View rl_price;
    private View rl_model;
    private View rl_area;
    private TextView tv_tip;

    /**
     * Read from the intent in initView. With 1 only the store row can show; with 2 the tip, price
     * row, brand grid and area list can show; with 0, the default, the callbacks hide all of them.
     */
    private int type;
    /**
     * Set just before mPresenter.checkShop(), so checkShop(boolean) can tell which row started the
     * check.
     */
    private int click=0;//0代表配货商铺  1代表配货管理

    /**
     * Starts the screen for a result with request code 0, so the calling activity receives
     * onActivityResult when this screen finishes.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, SellCarSettingActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Same as start(activity, 0): the store, price, brand and area rows are hidden once their
     * callbacks arrive.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SellCarSettingActivity.class);
        intent.putExtra("type", 0);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void clickView(View view) {

    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig().setShowBack(true).setTitle(getString(R.string.sellcar_setting)).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        HidePointsUtil.hidePoint("CH168_APP_BMC_SZ");

        // A missing extra falls back to 0.
        type = getIntent().getIntExtra("type", 0);

        mRcySettingModel = findViewById(R.id.rcy_setting_model_sellcar);

        rl_store = findViewById(R.id.rl_store);
        rl_price = findViewById(R.id.rl_price);
        tv_tip = findViewById(R.id.tv_tip);
        if (type == 2) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }

        tv_num_store = findViewById(R.id.tv_num_store);
        tv_num_price = findViewById(R.id.tv_num_price);
        tv_num_model = findViewById(R.id.tv_num_model);
        tv_num_area = findViewById(R.id.tv_num_area);

        rl_model = findViewById(R.id.rl_model);
        rl_area = findViewById(R.id.rl_area);

        // Brands are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mRcySettingModel.setLayoutManager(gridLayoutManager);
        setiingModelAdapter = new SetiingModelAdapter(modelBeans);
        mRcySettingModel.setAdapter(setiingModelAdapter);

        rcy_setting_area = findViewById(R.id.rcy_setting_area);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcy_setting_area.setLayoutManager(linearLayoutManager);
        setiingAreaAdapter = new SetiingAreaAdapter(arealBeans);
        rcy_setting_area.setAdapter(setiingAreaAdapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_setting;
    }

    @Override
    public void load() {
        mPresenter.settings();
    }

    @Override
    public void checkShowStore(Integer integer) {

        // A null count hides the row whatever the type is, and the text is then left unchanged.
        if (integer != null && type == 1) {
            rl_store.setVisibility(View.VISIBLE);
        } else {
            rl_store.setVisibility(View.GONE);
        }

        if (integer != null) {
            // A count of 0 shows a single space, while 3 shows "已选3个".
            tv_num_store.setText(integer == 0 ? " " : "已选" + integer.toString() + "个");
        }
    }

    @Override
    public void checkShowManager(Integer integer) {

        if (integer != null && type == 2) {
            rl_price.setVisibility(View.VISIBLE);
        } else {
            rl_price.setVisibility(View.GONE);
        }

        // Same format as the store count, for example 2 gives "已选2个".
        if (integer != null) {
            tv_num_price.setText(integer == 0 ? " " : "已选" + integer.toString() + "个");
        }

    }

    @Override
    public void checkShowTip(boolean isShow) {

    }

    @Override
    public void showPinPaiList(List<SettingModelBean> pbList) {
        // Nothing in this class sets rl_model visible again, so once this branch hides it, later
        // lists still fill the adapter but the row stays hidden.
        if (pbList != null && type == 2) {
            modelBeans.clear();
            modelBeans.addAll(pbList);

            setiingModelAdapter.notifyDataSetChanged();

            // Inside this branch pbList is non-null, so the text depends only on its size: empty
            // gives "选择品牌", and four brands give "已选4个".
            tv_num_model.setText(pbList == null || pbList.size() == 0 ? "选择品牌" : "已选" + pbList.size() + "个");


        } else {
            rl_model.setVisibility(View.GONE);
        }
    }

    @Override
    public void showArea(int size, List<SettingArealBean> list) {
        if (list != null && type == 2) {
            arealBeans.clear();
            arealBeans.addAll(list);
            setiingAreaAdapter.notifyDataSetChanged();
            // The count comes from the size argument, not from list.size(). For example, two
            // province groups with size 7 show "已选7个".
            tv_num_area.setText(list == null || list.size() == 0 ? "选择地区" : "已选" + size + "个");
        } else {
            rl_area.setVisibility(View.GONE);
        }
    }

    public void showStoreIntrodution(View view) {
        HidePointsUtil.hidePoint("CH168_APP_BMC_SZ_FWSM_KG");
        IntroductionDialog dialog = new IntroductionDialog(this, 2);
        dialog.show();
    }

    public void showAreaIntrodution(View view) {
        HidePointsUtil.hidePoint("CH168_APP_BMC_SZ_FWSM_BJ");
        IntroductionDialog dialog = new IntroductionDialog(this, 1);
        dialog.show();
    }

    public void chooseModel(View view) {
        SettingChooseModelActivity.start(this);
    }

    public void distributeStroe(View view) {
        click = 0;
        mPresenter.checkShop();
    }

    public void distributeManager(View view) {
        click = 1;
        mPresenter.checkShop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted, so any screen this activity starts for a result and that
        // returns RESULT_OK causes a full reload through load().
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK){
            load();
        }
    }

    public void priceArea(View view) {
        FindCarChooseAreaActivity.starter(this);
    }

    @Override
    public void checkShop(boolean shopAuth) {
        // Without shop authentication a dialog is shown. Its confirm button opens the host app's
        // company authentication only when SellCarHostAppHelpBridge has functions registered;
        // otherwise confirming does nothing more here.
        if (!shopAuth) {
            new MsgDialog.Builder().setTitle("提示").setMsg("请先进行所属公司认证").setPositiveStr("确定").setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                        SellCarHostAppHelpBridge.getHostAppHelpFunctions().toCH168CompanyAuth(SellCarSettingActivity.this);
                    }
                }
            }).build(SellCarSettingActivity.this).show();
        }else {
            // A click of 0, from distributeStroe, opens DistributeStoreActivity with mode 1, and a
            // click of 1 opens it with mode 2. Both use 99 as the third argument.
            if(click == 0){
                DistributeStoreActivity.start(SellCarSettingActivity.this,1,99);
            }else if(click==1){
                DistributeStoreActivity.start(SellCarSettingActivity.this,2,99);
            }

        }
    }
}
