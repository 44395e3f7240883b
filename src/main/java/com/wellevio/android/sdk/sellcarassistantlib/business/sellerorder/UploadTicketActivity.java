/*
 * Lets the seller view and upload four groups of ticket images for one order (invoices,
 * certificates, keys and extras) and save them. load asks the presenter for the existing tickets,
 * and getTicketInfoComplete fills the four lists, prepending a sample image to the first three. It
 * then calls initGridViews, which puts one CommonUploadImageFragment per group into the layout,
 * each under a fixed tag. On save, the click handler finds each fragment by its tag, turns the
 * selected images into JSON arrays of basenames and passes them to the presenter. When the
 * presenter reports success, the activity returns RESULT_OK.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.bean.TicketInfoBean;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder.ISellerOrderModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder.IUploadTicketPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder.SellerOrderContract;
import com.wellevio.android.sdk.sellcarassistantlib.common.CommonUploadImageFragment;
import com.wellevio.android.sdk.sellcarassistantlib.common.SampleImageResult;
import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.bean.UploadImageResult;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传票证信息
 */

public class UploadTicketActivity extends BaseActivity<IUploadTicketPresenterImpl, ISellerOrderModelImpl> implements SellerOrderContract.IUploadTicketView {

    /**
     * initGridViews attaches each fragment under one of these tags, and the save handler looks
     * them up by the same tag; the two must stay in step, or a group is silently left out of the
     * save.
     */
    public static final String INVOICES_FRAGMENT_TAG = "invoices_fragment_tag";
    public static final String CERTS_FRAGMENT_TAG = "certs_fragment_tag";
    public static final String KEYS_FRAGMENT_TAG = "keys_fragment_tag";
    public static final String EXTRAS_FRAGMENT_TAG = "extras_fragment_tag";

    private String orderSn;
    /**
     * These lists are first handed to the fragments as their initial images. On save they are
     * reused as scratch space, holding each fragment's current selection.
     */
    private ArrayList<UploadImageResult> mInvoicesImageList = new ArrayList<>(); //发票
    private ArrayList<UploadImageResult> mCertsImageList = new ArrayList<>(); //合格证
    private ArrayList<UploadImageResult> mKeysImageList = new ArrayList<>(); //钥匙
    private ArrayList<UploadImageResult> mExtrasImageList = new ArrayList<>();
    private TextView mSaveBtn;


    public static void start(Context context, String orderSn) {
        Intent intent = new Intent(context, UploadTicketActivity.class);
        intent.putExtra("orderSn", orderSn);
        context.startActivity(intent);
    }

    /**
     * Opened for a result by SellerOrderDetailActivity, which reloads its page when this screen
     * finishes with RESULT_OK.
     */
    public static void start(Activity activity, String orderSn, int requestCode) {
        Intent intent = new Intent(activity, UploadTicketActivity.class);
        intent.putExtra("orderSn", orderSn);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, String orderSn, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), UploadTicketActivity.class);
        intent.putExtra("orderSn", orderSn);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig().setShowBack(true).setTitle("上传票证信息").setLeftClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_upload_ticket;
    }

    @Override
    public void initView() {

        //隐藏点统计
        HidePointsUtil.hidePoint("CH168_APP_WD_WDDD_MJDD_DDXQ_TXPZXX");

        // load reads this value when it fetches the existing tickets, and the save handler reads
        // it as well.
        orderSn = getIntent().getStringExtra("orderSn");
        toFindView();
    }

    private void toFindView() {
        mSaveBtn = findViewById(R.id.id_save_btn);

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each list is cleared before it is refilled, so pressing save twice does not send
                // the same image twice; a fragment that is not attached adds nothing.
                mInvoicesImageList.clear();
                CommonUploadImageFragment invoicesFragment = (CommonUploadImageFragment) getSupportFragmentManager().findFragmentByTag(INVOICES_FRAGMENT_TAG);
                if (invoicesFragment != null) mInvoicesImageList.addAll(invoicesFragment.getSelectImageData());

                mCertsImageList.clear();
                CommonUploadImageFragment certsFragment = (CommonUploadImageFragment) getSupportFragmentManager().findFragmentByTag(CERTS_FRAGMENT_TAG);
                if (certsFragment != null) mCertsImageList.addAll(certsFragment.getSelectImageData());

                mKeysImageList.clear();
                CommonUploadImageFragment keysFragment = (CommonUploadImageFragment) getSupportFragmentManager().findFragmentByTag(KEYS_FRAGMENT_TAG);
                if (keysFragment != null) mKeysImageList.addAll(keysFragment.getSelectImageData());

                mExtrasImageList.clear();
                CommonUploadImageFragment extrasFragment = (CommonUploadImageFragment) getSupportFragmentManager().findFragmentByTag(EXTRAS_FRAGMENT_TAG);
                if (extrasFragment != null) mExtrasImageList.addAll(extrasFragment.getSelectImageData());

                // Saving is blocked only when all four groups are empty; if any one group has
                // images, the save goes ahead and the empty groups are sent as empty arrays.
                if (mInvoicesImageList.isEmpty() && mCertsImageList.isEmpty() && mKeysImageList.isEmpty() && mExtrasImageList.isEmpty()) {
                    showInfo("请上传票证信息");
                    return;
                }

                // Only each image's basename is sent. For example, two invoices with basenames a
                // and b become the JSON string ["a","b"].
                List<String> invoiceStrings = new ArrayList<>();
                for (int i = 0; i < mInvoicesImageList.size(); i++) {
                    invoiceStrings.add(mInvoicesImageList.get(i).getBasename());
                }

                List<String> certStrings = new ArrayList<>();
                for (int i = 0; i < mCertsImageList.size(); i++) {
                    certStrings.add(mCertsImageList.get(i).getBasename());
                }

                List<String> keysStrings = new ArrayList<>();
                for (int i = 0; i < mKeysImageList.size(); i++) {
                    keysStrings.add(mKeysImageList.get(i).getBasename());
                }

                List<String> extrasStrings = new ArrayList<>();
                for (int i = 0; i < mExtrasImageList.size(); i++) {
                    extrasStrings.add(mExtrasImageList.get(i).getBasename());
                }

                // The four JSON strings are passed in the same order as the groups: invoices,
                // certificates, keys, extras.
                mPresenter.addTicketInfo(orderSn, JSON.toJSONString(invoiceStrings), JSON.toJSONString(certStrings), JSON.toJSONString(keysStrings), JSON.toJSONString(extrasStrings));
            }
        });
    }

    /**
     * The counts 5, 2, 2 and 6 match the caps used in getTicketInfoComplete. Because replace is
     * used, calling this again swaps out any fragment already in each container.
     */
    private void initGridViews() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_invoices_layout, CommonUploadImageFragment.newInstance(5, mInvoicesImageList), INVOICES_FRAGMENT_TAG)
                .commit();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_certs_layout, CommonUploadImageFragment.newInstance(2, mCertsImageList), CERTS_FRAGMENT_TAG)
                .commit();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_keys_layout, CommonUploadImageFragment.newInstance(2, mKeysImageList), KEYS_FRAGMENT_TAG)
                .commit();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_extras_layout, CommonUploadImageFragment.newInstance(6, mExtrasImageList), EXTRAS_FRAGMENT_TAG)
                .commit();
    }


    @Override
    public void load() {

        // Fetches the saved tickets for orderSn; the reply arrives in getTicketInfoComplete, which
        // also builds the grids.
        mPresenter.getTicketInfo(orderSn);
    }

    @Override
    public void clickView(View view) {

    }

    @Override
    public void addTicketInfoSuccess() {
        // Signals the caller that tickets changed, so the order detail page reloads.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void getTicketInfoComplete(TicketInfoBean ticketInfoBean) {
        // When the reply is null the lists are left as they are, but the grids are still built
        // below.
        if (null != ticketInfoBean) {

            List<TicketInfoBean.TicketImageBean> invoices = ticketInfoBean.getInvoices();
            mInvoicesImageList.clear();
            // The sample image takes the first slot and counts toward the cap of 5, so at most 4
            // server images are kept. For example, with 6 invoices: the size goes from 1 to 5 over
            // the first four, then the loop breaks at the fifth. The same happens with
            // certificates and keys, where a cap of 2 leaves room for only 1 image.
            mInvoicesImageList.add(new SampleImageResult().setResId(R.drawable.sellcar_fapiao)); //添加样例图片
            for (int i = 0; i < invoices.size(); i++) {
                if (mInvoicesImageList.size() < 5) {
                    mInvoicesImageList.add(invoices.get(i).transformToUploadImageResult());
                } else {
                    break;
                }
            }

            List<TicketInfoBean.TicketImageBean> certs = ticketInfoBean.getCerts();
            mCertsImageList.clear();
            mCertsImageList.add(new SampleImageResult().setResId(R.drawable.sellcar_hegezheng)); //添加样例图片
            for (int i = 0; i < certs.size(); i++) {
                if (mCertsImageList.size() < 2) {
                    mCertsImageList.add(certs.get(i).transformToUploadImageResult());
                } else {
                    break;
                }
            }

            List<TicketInfoBean.TicketImageBean> keys = ticketInfoBean.getKeys();
            mKeysImageList.clear();
            mKeysImageList.add(new SampleImageResult().setResId(R.drawable.sellcar_keys)); //添加样例图片
            for (int i = 0; i < keys.size(); i++) {
                if (mKeysImageList.size() < 2) {
                    mKeysImageList.add(keys.get(i).transformToUploadImageResult());
                } else {
                    break;
                }
            }

            // Extras get no sample image, so all 6 slots can hold server images.
            List<TicketInfoBean.TicketImageBean> extras = ticketInfoBean.getExtras();
            mExtrasImageList.clear();
            for (int i = 0; i < extras.size(); i++) {
                if (mExtrasImageList.size() < 6) {
                    mExtrasImageList.add(extras.get(i).transformToUploadImageResult());
                } else {
                    break;
                }
            }
        }

        // Runs whether or not the reply was null, so the grids always appear, showing whatever the
        // lists hold at this point.
        initGridViews();
    }


}
