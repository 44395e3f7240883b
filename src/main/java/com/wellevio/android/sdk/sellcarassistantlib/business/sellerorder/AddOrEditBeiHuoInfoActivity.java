/*
 * Lets a user enter or edit the pickup address, contact name and phone for one order, identified
 * by the orderSn extra. load asks the presenter for the saved info, and getBeiHuoInfoComplete
 * copies it into the fields and the stored coordinates. The locate icon opens
 * AMapLocationActivity, and onActivityResult replaces the coordinates and the address text with
 * the picked place. The save button checks the input and hands everything to the presenter's
 * addBeiHuoInfo, whose success callback returns RESULT_OK to the caller and closes the screen.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.services.core.PoiItem;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.bean.BeiHuoInfoBean;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder.IAddOrEditBeiHuoInfoPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder.ISellerOrderModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder.SellerOrderContract;
import com.wellevio.android.sdk.sellcarassistantlib.map.AMapLocationActivity;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;

public class AddOrEditBeiHuoInfoActivity extends BaseActivity<IAddOrEditBeiHuoInfoPresenterImpl, ISellerOrderModelImpl> implements SellerOrderContract.IAddOrEditBeiHuoInfoView {
    private String orderSn;
    private EditText mAddressEt;
    private EditText mNameEt;
    private EditText mPhoneEt;
    private ImageView mLocateIv;
    private TextView mSaveBtn;
    /**
     * Coordinates are kept as strings and stay null until getBeiHuoInfoComplete prefills them or a
     * map pick sets them; typing an address by hand does not change them, and whatever is held at
     * save time is sent.
     */
    private String mLongitude;
    private String mLatitude;
    /**
     * Used to recognise the map picker's result in onActivityResult; it is separate from the
     * requestCode that callers pass to the start overloads.
     */
    public static final int LOCATION_REQUEST_CODE = 1;

    public static void start(Context context, String orderSn) {
        Intent intent = new Intent(context, AddOrEditBeiHuoInfoActivity.class);
        intent.putExtra("orderSn", orderSn);
        context.startActivity(intent);
    }

    /**
     * Use this overload or the Fragment one when the caller needs to know a save happened:
     * addBeiHuoInfoSuccess sets RESULT_OK, while the back button finishes without setting a
     * result, so the caller sees RESULT_CANCELED.
     */
    public static void start(Activity activity, String orderSn, int requestCode) {
        Intent intent = new Intent(activity, AddOrEditBeiHuoInfoActivity.class);
        intent.putExtra("orderSn", orderSn);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, String orderSn, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddOrEditBeiHuoInfoActivity.class);
        intent.putExtra("orderSn", orderSn);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig()
                .setShowBack(true)
                .setTitle("填写备货信息")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_add_or_edit_beihuo_info;
    }

    @Override
    public void initView() {
        // load reads orderSn, so this must run before load; otherwise getBeiHuoInfo would receive
        // null.
        orderSn = getIntent().getStringExtra("orderSn");
        toFindView();
    }

    private void toFindView() {
        mAddressEt = findViewById(R.id.id_address_et);
        mNameEt = findViewById(R.id.id_name_et);
        mPhoneEt = findViewById(R.id.id_phone_et);
        mLocateIv = findViewById(R.id.id_locate_iv);
        mSaveBtn = findViewById(R.id.id_save_btn);
        mLocateIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AMapLocationActivity.start(AddOrEditBeiHuoInfoActivity.this, LOCATION_REQUEST_CODE);
            }
        });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = mAddressEt.getText().toString();
                String name = mNameEt.getText().toString();
                String phone = mPhoneEt.getText().toString();
                if (!CommonUtils.isNotEmpty(address)) {
                    showInfo("请填写提车地址");
                    return;
                }
                // Only the case where both contact fields are empty is rejected; either one alone
                // is enough, so a name with an empty phone passes and the empty phone string is
                // sent as it is.
                if (!CommonUtils.isNotEmpty(name) && !CommonUtils.isNotEmpty(phone)) {
                    showInfo("请至少填写到店联系人、联系人电话其中一项");
                    return;
                }
                mPresenter.addBeiHuoInfo(orderSn, address, name, phone, mLongitude, mLatitude);
            }
        });
    }

    @Override
    public void clickView(View target) {

    }

    @Override
    public void load() {
        mPresenter.getBeiHuoInfo(orderSn);
    }

    @Override
    public void addBeiHuoInfoSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getBeiHuoInfoComplete(BeiHuoInfoBean data) {
        // A null result leaves the fields blank and the coordinates null, so the screen starts as
        // an empty add form.
        if (data != null) {
            mAddressEt.setText(data.getAddress());
            mNameEt.setText(data.getContact());
            mPhoneEt.setText(data.getPhone());
            mLongitude = data.getLongitude();
            mLatitude = data.getLatitude();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks matter: a cancelled pick does not return RESULT_OK, so the current address
        // and coordinates are left untouched.
        if (resultCode == RESULT_OK && requestCode == LOCATION_REQUEST_CODE) {
            PoiItem poiItem = data.getParcelableExtra("mapData");
            // Both values come from the picked PoiItem's LatLonPoint and overwrite any prefilled
            // ones after Double.toString; for example, 116.4 becomes "116.4".
            mLongitude = Double.toString(poiItem.getLatLonPoint().getLongitude());
            mLatitude = Double.toString(poiItem.getLatLonPoint().getLatitude());
            StringBuilder strBuilder = new StringBuilder();
            // Joins province, city, adName, snippet and title with no separators, so parts A, B,
            // C, D and E give ABCDE; the result replaces whatever address was typed.
            strBuilder.append(poiItem.getProvinceName())
                    .append(poiItem.getCityName())
                    .append(poiItem.getAdName())
                    .append(poiItem.getSnippet())
                    .append(poiItem.getTitle());
            mAddressEt.setText(strBuilder);
            // Moves the cursor to the end of the new text, so a 20-character address puts it at 20
            // and further typing appends.
            mAddressEt.setSelection((mAddressEt.getText().toString().length()));
        }
    }
}
