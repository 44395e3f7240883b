/*
 * Edits a push setting made of an on/off switch, a car-source type picked from a right-side drawer
 * list, and brand and area selections that are edited in other screens. The activity is the view
 * of a presenter created in onCreate: user actions call the presenter's handle methods, and
 * results come back through view callbacks such as buyMsgSetDetail, getCarTypesSuc,
 * updateIsBuyMsgSuccessfully and delBuyMsgSetSuc. The fields type, carType, isBuyMsg and isNeedDel
 * hold the current state; the click handlers check them, and getType and getIsBuyMsg hand them
 * out. Coming back from the brand or area screen with RESULT_OK, or the switch turning on
 * successfully, calls handleBuyMsgSetPresenter again, the same request onCreate makes at start.
 */
package com.melrenia.wellevio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.FindCarPushSettingDetailBean;
import com.melrenia.wellevio.bean.ParamsBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.FindCarPushSettingContact;
import com.melrenia.wellevio.mvp.presenter.FindCarPushSettingPresenterImpl;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.FlowLayout;
import com.melrenia.wellevio.view.RecyclerViewDividerDecoration;
import com.melrenia.wellevio.view.SwitchButton;
import com.melrenia.wellevio.view.TagAdapter;
import com.melrenia.wellevio.view.TagFlowLayout;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;
import com.melrenia.wellevio.view.picassoTransform.PicassoRoundTransform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FindCarPushSettingActivity extends V40ObvaVo168Activity implements FindCarPushSettingContact.FindCarPushSettingView {
    private DrawerLayout drawerlayout;
    private TextView chooseTypeTv;
    /**
     * Display text of the chosen car-source type, set from a drawer tap or from the detail bean;
     * while it is null or empty the brand and area rows only show a toast.
     */
    private String carType;
    private RecyclerView recyclerViewRight;
    /**
     * Backing list of the drawer adapter, which keeps this same reference, so it must be changed
     * in place (clear/addAll) and never reassigned.
     */
    private List<ParamsBean> listKeyValue = new ArrayList<>();
    private TextView chooseBrandTv;
    private RecyclerView mBrandRecyclerView;
    /**
     * Selected brands shown in the grid; whether it is empty decides which flag the brand screen
     * is started with.
     */
    private List<FindCarPushSettingDetailBean.PbrandBean.ListBean> mBrandList = new ArrayList<>();
    private TextView chooseAreaTv;
    private RecyclerView mAreaRecyclerView;
    /**
     * Selected provinces, each carrying its own child list of area entries shown as tags.
     */
    private List<FindCarPushSettingDetailBean.ProvinceBean.ListBeanXX> mAreaList = new ArrayList<>();
    private FindCarPushSettingContact.FindCarPushSettingPresenter findCarPushSettingPresenter;
    private SwitchButton switchPush;
    /**
     * 1 means push is on and 0 means off; written both by buyMsgSetDetail and by the switch
     * listener, and returned by getIsBuyMsg.
     */
    private int isBuyMsg;
    private static final String TAG = "FindCarPushSettingActiv";
    /**
     * When 1, tapping the type row asks for confirmation and deletes the current settings before a
     * new type can be picked.
     */
    private int isNeedDel;
    /**
     * Key (getK) of the type tapped in the drawer, returned by getType; buyMsgSetDetail does not
     * set it.
     */
    private String type;
    /**
     * Mirrors whether the drawer is open, so that onBackPressed can close it instead of leaving
     * the screen.
     */
    private boolean isShowDrawerLayout;
    /**
     * Request codes that onActivityResult uses to tell which picker screen returned.
     */
    public static final int TO_FIND_CAR_CHOOSE_BRAND_REQUEST_CODE = 1000;
    public static final int TO_FIND_CAR_CHOOSE_AREA_REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car_push_setting_layout);
        showTitle("设置");
        showBackButton();
        initData();
        initView();
        initListener();
        // Created after the listeners are set; this is fine because the listeners only use the
        // presenter when clicked, never during setup.
        findCarPushSettingPresenter = new FindCarPushSettingPresenterImpl(this);
        findCarPushSettingPresenter.handleBuyMsgSetPresenter();
        // The loading dialog opened here is hidden again by end().
        showLoadingDialog();
    }

    private void initData() {

    }

    private void initView() {
        switchPush = findViewById(R.id.switch_push);
        drawerlayout = findViewById(R.id.drawerlayout);
        // Locked closed so the user cannot swipe the drawer open; it opens only through the
        // openDrawer calls in the type-row click and in delBuyMsgSetSuc.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerlayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                isShowDrawerLayout = true;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                isShowDrawerLayout = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        chooseTypeTv = findViewById(R.id.choose_type_tv);
        recyclerViewRight = findViewById(R.id.recycler_view_right);
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewRight.addItemDecoration(new RecyclerViewDividerDecoration(this, 1, 0, 0, true));
        // Each row shows the value (getV) of a key/value pair; the key (getK) is kept only when a
        // row is tapped.
        BaseAdapter<ParamsBean> baseAdapter = new BaseAdapter<ParamsBean>(this, R.layout.item_activity_find_car_push_setting_layout_list, listKeyValue) {

            @Override
            protected void convert(ViewHolder holder, ParamsBean paramsBean) {
                TextView textModel = holder.getView(R.id.text_model);
                textModel.setText(paramsBean.getV());
            }
        };

        recyclerViewRight.setAdapter(baseAdapter);
        baseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners<ParamsBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, ParamsBean paramsBean, int position) {
                CheEventTracker.onEvent("CH168_APP_XX_XCTS_SZ_CYLX");
                // type is set before handleEditBuyMsgCarType is called, so getType already returns
                // the new key during that call.
                type = paramsBean.getK();
                carType = paramsBean.getV();
                // 选择车源类型
                chooseTypeTv.setText(paramsBean.getV());
                drawerlayout.closeDrawer(Gravity.RIGHT);
                findCarPushSettingPresenter.handleEditBuyMsgCarType();
            }
        });
        chooseBrandTv = findViewById(R.id.choose_brand_tv);
        mBrandRecyclerView = findViewById(R.id.model_name_recycler_view);
        // The grid stays hidden until buyMsgSetDetail receives a bean with a pbrand object.
        mBrandRecyclerView.setVisibility(View.GONE);
        // Brands are laid out five per row.
        mBrandRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        BaseAdapter<FindCarPushSettingDetailBean.PbrandBean.ListBean> baseAdapter1 = new BaseAdapter<FindCarPushSettingDetailBean.PbrandBean.ListBean>(this, R.layout.find_car_setting_push_brand_list_item, mBrandList) {
            @Override
            protected void convert(ViewHolder holder, FindCarPushSettingDetailBean.PbrandBean.ListBean listBean) {
                ImageView brandIconIv = holder.getView(R.id.brand_icon_iv);
                // The logo is scaled to the view's declared layout width and height,
                // center-cropped, then passed through the rounding transform.
                Picasso.with(FindCarPushSettingActivity.this).load(listBean.getPic()).transform(new PicassoRoundTransform())
                        .resize(brandIconIv.getLayoutParams().width, brandIconIv.getLayoutParams().height)
                        .centerCrop().into(brandIconIv);
                TextView carNameTxt = holder.getView(R.id.car_name_txt);
                carNameTxt.setText(listBean.getName());
            }
        };
        mBrandRecyclerView.setAdapter(baseAdapter1);

        chooseAreaTv = findViewById(R.id.choose_area_tv);
        mAreaRecyclerView = findViewById(R.id.area_name_recycler_view);
        mAreaRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseAdapter<FindCarPushSettingDetailBean.ProvinceBean.ListBeanXX> baseAdapter2 = new BaseAdapter<FindCarPushSettingDetailBean.ProvinceBean.ListBeanXX>(this, R.layout.find_car_setting_push_area_list_item, mAreaList) {
            @Override
            protected void convert(ViewHolder holder, FindCarPushSettingDetailBean.ProvinceBean.ListBeanXX listBeanXX) {
                TextView areaNameTxt = holder.getView(R.id.area_tv);
                areaNameTxt.setText(listBeanXX.getName());
                TagFlowLayout tagFlowLayout = holder.getView(R.id.tag_flow_layout);
                // Each province row shows its name and its child entries as tags; the list is
                // copied into an array because TagAdapter is built from an array here.
                if (listBeanXX.getList() != null) {
                    FindCarPushSettingDetailBean.ProvinceBean.ListBeanXX.ListBeanX[] arr = new FindCarPushSettingDetailBean.ProvinceBean.ListBeanXX.ListBeanX[listBeanXX.getList().size()];
                    listBeanXX.getList().toArray(arr);
                    tagFlowLayout.setAdapter(new TagAdapter<FindCarPushSettingDetailBean.ProvinceBean.ListBeanXX.ListBeanX>(arr) {
                        @Override
                        public View getView(FlowLayout parent, int position, FindCarPushSettingDetailBean.ProvinceBean.ListBeanXX.ListBeanX listBeanX) {
                            TextView areaNameTxt = (TextView) LayoutInflater.from(FindCarPushSettingActivity.this).inflate(R.layout.find_car_push_setting_area_list_item, null);
                            areaNameTxt.setText(listBeanX.getName());
                            return areaNameTxt;
                        }
                    });
                } else {
                    // Rows are recycled, so tags left from a province shown earlier in this holder
                    // must be removed when this province has no list.
                    tagFlowLayout.removeAllViews();
                }
            }
        };
        mAreaRecyclerView.setAdapter(baseAdapter2);
    }

    private void initListener() {
        findViewById(R.id.model_type_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 车源类型
                if (isNeedDel == 1) {
                    // The dialog only offers to clear the settings; the drawer opens only once
                    // delBuyMsgSetSuc is called after the delete.
                    showDialog("提示", "修改车源类型，将清空之前填写的内容。确定继续？", "取消", "确定", new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            if (which == 2) {// 确定
                                findCarPushSettingPresenter.handleDelBuyMsgSet();
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    // The drawer opens right away, and the type list fills in when getCarTypesSuc
                    // arrives.
                    drawerlayout.openDrawer(Gravity.RIGHT);
                    findCarPushSettingPresenter.handleGetCarTypes();
                }
            }
        });
        findViewById(R.id.model_name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择品牌
                CheEventTracker.onEvent("CH168_APP_XX_XCTS_SZ_PP");
                if (TextUtils.isEmpty(carType)) {
                    ToastUtil.show(FindCarPushSettingActivity.this, "请先选择车源类型");
                    return;
                }
                // FLAG_ONE is used when no brand is selected yet and FLAG_TWO when some are;
                // either way the result comes back under the brand request code.
                if (mBrandList.isEmpty()) {
                    FindCarChooseBrandActivity.actionStart(FindCarPushSettingActivity.this, FindCarChooseBrandActivity.FLAG_ONE, TO_FIND_CAR_CHOOSE_BRAND_REQUEST_CODE);
                } else {
                    FindCarChooseBrandActivity.actionStart(FindCarPushSettingActivity.this, FindCarChooseBrandActivity.FLAG_TWO, TO_FIND_CAR_CHOOSE_BRAND_REQUEST_CODE);
                }
            }
        });
        findViewById(R.id.area_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_APP_XX_XCTS_SZ_QY");
                // 选择区域
                if (TextUtils.isEmpty(carType)) {
                    ToastUtil.show(FindCarPushSettingActivity.this, "请先选择车源类型");
                    return;
                }
                // The brand check applies only while no area is selected: once areas exist, the
                // area screen opens with FLAG_TWO even if the brand list is empty.
                if (mAreaList.isEmpty()) {
                    if (mBrandList.isEmpty()) {
                        ToastUtil.show(FindCarPushSettingActivity.this, "请先选择品牌");
                    } else {
                        FindCarChooseAreaActivity.actionStart(FindCarPushSettingActivity.this, FindCarChooseAreaActivity.FLAG_ONE, TO_FIND_CAR_CHOOSE_AREA_REQUEST_CODE);
                    }
                } else {
                    FindCarChooseAreaActivity.actionStart(FindCarPushSettingActivity.this, FindCarChooseAreaActivity.FLAG_TWO, TO_FIND_CAR_CHOOSE_AREA_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void getCarTypesSuc(List<ParamsBean> listDatas) {
        if (!listKeyValue.isEmpty()) {
            listKeyValue.clear();
        }
        // listDatas must be non-null, since addAll throws on null.
        listKeyValue.addAll(listDatas);
        recyclerViewRight.getAdapter().notifyDataSetChanged();
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void buyMsgSetDetail(FindCarPushSettingDetailBean buyMsgSetDetailBean) {
        // A null bean leaves every field and view as it was.
        if (buyMsgSetDetailBean != null) {
            // These are stored even when isBuyMsg is neither 0 nor 1, in which case neither branch
            // below touches the views.
            isBuyMsg = buyMsgSetDetailBean.getIsBuyMsg();
            isNeedDel = buyMsgSetDetailBean.getIsNeedDel();
            carType = buyMsgSetDetailBean.getCarType();
            if (isBuyMsg == 1) {// 开启
                chooseTypeTv.setText(buyMsgSetDetailBean.getCarType());
                // The listener is detached while the switch is set from server data, so the
                // programmatic change does not call handleUpdateIsBuyMsg and start another
                // request.
                switchPush.setOnCheckedChangeListener(null);
                switchPush.setChecked(true);
                switchPush.setOnCheckedChangeListener(onCheckedChangeListener);
                findViewById(R.id.content_layout).setVisibility(View.VISIBLE);

                // Cleared before refilling so that repeated loads do not duplicate entries.
                mBrandList.clear();
                // If pbrand is present but its list is null, the grid shows but is empty; if
                // pbrand is null, the grid is hidden.
                if (buyMsgSetDetailBean.getPbrand() != null) {
                    if (buyMsgSetDetailBean.getPbrand().getList() != null) {
                        mBrandList.addAll(buyMsgSetDetailBean.getPbrand().getList());
                    }
                    mBrandRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mBrandRecyclerView.setVisibility(View.GONE);
                }
                // For example, three brands give the label with 3 inserted; zero brands restore
                // the default prompt.
                if (mBrandList.size() > 0) {
                    chooseBrandTv.setText("已选" + mBrandList.size() + "个");
                } else {
                    chooseBrandTv.setText("选择品牌");
                }
                mBrandRecyclerView.getAdapter().notifyDataSetChanged();

                mAreaList.clear();
                if (buyMsgSetDetailBean.getProvince() != null) {
                    if (buyMsgSetDetailBean.getProvince().getList() != null) {
                        mAreaList.addAll(buyMsgSetDetailBean.getProvince().getList());
                    }
                    mAreaRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mAreaRecyclerView.setVisibility(View.GONE);
                }
                // Counts area entries, not provinces: two provinces with 2 and 3 entries give 5,
                // and a null province or a null child list adds 0.
                int areaSize = 0;
                for (FindCarPushSettingDetailBean.ProvinceBean.ListBeanXX listBeanXX : mAreaList) {
                    if (listBeanXX != null && listBeanXX.getList() != null) {
                        areaSize += listBeanXX.getList().size();
                    }
                }
                if (areaSize > 0) {
                    chooseAreaTv.setText("已选" + areaSize + "个");
                } else {
                    chooseAreaTv.setText("选择区域");
                }
                mAreaRecyclerView.getAdapter().notifyDataSetChanged();
            } else if (isBuyMsg == 0) {
                // When off, the content is hidden but the brand and area lists are kept;
                // clearContext empties them only in updateIsBuyMsgSuccessfully.
                switchPush.setOnCheckedChangeListener(null);
                switchPush.setChecked(false);
                switchPush.setOnCheckedChangeListener(onCheckedChangeListener);
                findViewById(R.id.content_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void editBuyMsgCarTypeSuc(String s) {

    }

    @Override
    public void end() {
        hideLoadingDialog();
    }

    @Override
    public void updateIsBuyMsgSuccessfully(String s) {
        try {
            // The response must carry an integer isBuyMsg; bad JSON or a missing key is caught and
            // printed, and the UI stays as it was.
            JSONObject jsonObject = new JSONObject(s);
            // This local value shadows the field, and the field is not updated from the response.
            int isBuyMsg = jsonObject.getInt("isBuyMsg");
            if (isBuyMsg == 1) {
                findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
                findCarPushSettingPresenter.handleBuyMsgSetPresenter();
                showProgressLoading("");
            } else if (isBuyMsg == 0) {
                clearContext();
                findViewById(R.id.content_layout).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets only the brand and area lists and their labels; type, carType and the type label are
     * left as they are.
     */
    private void clearContext() {
        mBrandList.clear();
        mBrandRecyclerView.getAdapter().notifyDataSetChanged();
        chooseBrandTv.setText("选择品牌");
        mAreaList.clear();
        mAreaRecyclerView.getAdapter().notifyDataSetChanged();
        chooseAreaTv.setText("选择区域");
    }

    @Override
    public void delBuyMsgSetSuc(String s) {
        // After the delete, settings are requested again and the drawer is reopened with a new
        // type list, so the user picks a fresh type.
        findCarPushSettingPresenter.handleBuyMsgSetPresenter();
        drawerlayout.openDrawer(Gravity.RIGHT);
        findCarPushSettingPresenter.handleGetCarTypes();
    }

    @Override
    public int getIsBuyMsg() {
        return isBuyMsg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers trigger the same reload; other request codes and cancelled results do
        // nothing.
        if (requestCode == TO_FIND_CAR_CHOOSE_AREA_REQUEST_CODE && resultCode == RESULT_OK) {
            findCarPushSettingPresenter.handleBuyMsgSetPresenter();
            showProgressLoading("");
        } else if (requestCode == TO_FIND_CAR_CHOOSE_BRAND_REQUEST_CODE && resultCode == RESULT_OK) {
            findCarPushSettingPresenter.handleBuyMsgSetPresenter();
            showProgressLoading("");
        }
    }

    /**
     * Field initializers run at construction, so this listener exists before buyMsgSetDetail
     * attaches it; until a bean with isBuyMsg 0 or 1 arrives, the switch has no listener and
     * toggling it sends nothing.
     */
    private SwitchButton.OnCheckedChangeListener onCheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton button, boolean isChecked) {
            if (isChecked) {
                // isBuyMsg is set before handleUpdateIsBuyMsg runs, so getIsBuyMsg returns the new
                // state during that call.
                isBuyMsg = 1;
                CheEventTracker.onEvent("CH168_APP_XX_XCTS_KQTS");
            } else {
                isBuyMsg = 0;
                CheEventTracker.onEvent("CH168_APP_XX_XCTS_GBTS");
            }
            findCarPushSettingPresenter.handleUpdateIsBuyMsg();
            showProgressLoading("");
        }
    };

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a second press leaves the screen.
        if (isShowDrawerLayout) {
            drawerlayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }
}
