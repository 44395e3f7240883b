/*
 * Lists an administrator's authorization-book images and lets the user enlarge one or download it.
 * onCreate sets up a RecyclerView over mData, starts the presenter request and shows a loading
 * dialog. requestAdminAuthBookSuc replaces mData, chooses the URL to download and builds a
 * single-button footer. end hides both kinds of progress indicator.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.ApplyManagerDownloadBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.ApplyManagerDownContact;
import com.melrenia.wellevio.mvp.presenter.ApplyManagerDownPresenterImpl;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.PageBottomButtonFactory;
import com.wellevio.android.sdk.sellcarassistantlib.views.RBaseItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司管理员--下载授权书页面
 */
public class ApplyManagerDownloadAuthorizationActivity extends V40ObvaVo168Activity implements ApplyManagerDownContact.IApplyManagerDownView {
    private static final String TAG = "ApplyManagerDownloadAut";

    private RecyclerView mRecyclerView;
    /**
     * This is the same list given to the adapter. requestAdminAuthBookSuc changes it in place and
     * then calls notifyDataSetChanged.
     */
    private List<ApplyManagerDownloadBean.LBean> mData = new ArrayList<>();
    /**
     * Holds the first non-empty v_big from the latest result. It stays null until a result
     * arrives.
     */
    private String downloadUrl;
    private ApplyManagerDownContact.IApplyManagerDownPresenter iApplyManagerDownPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_manager_download_authorization_layout);
        showBackButton();
        showTitle("下载授权书");
        // initData and initListener have empty bodies.
        initData();
        initView();
        initListener();
        // The presenter is created after initView, so the adapter already exists when results are
        // delivered.
        iApplyManagerDownPresenter = new ApplyManagerDownPresenterImpl(this);
        iApplyManagerDownPresenter.handleRequestAdminAuthBook();
        showLoadingDialog();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RBaseItemDecoration(30));

        mRecyclerView.setAdapter(new BaseAdapter<ApplyManagerDownloadBean.LBean>(this, R.layout.
                list_apply_manager_download_authorization_layout,mData) {
            @Override
            protected void convert(ViewHolder holder, final ApplyManagerDownloadBean.LBean bean) {
                TextView tv_text = (TextView) holder.getView(R.id.text);
                tv_text.setText(bean.getT());

                ImageView iv_image = (ImageView) holder.getView(R.id.image);
                // The target size is given in dp, 120 by 160, and converted to pixels by
                // ViewUtils.dip2px before Picasso resizes.
                Picasso.with(ApplyManagerDownloadAuthorizationActivity.this).load(bean.getV())
                        .resize(ViewUtils.dip2px(ApplyManagerDownloadAuthorizationActivity.this,120.0F), ViewUtils.dip2px(ApplyManagerDownloadAuthorizationActivity.this,160.0F))
                        .into(iv_image);
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLargePic(bean.getV_big());
                    }
                });

            }

        });
    }

    private void showLargePic(String v_big) {
        // V40PhotoLargeActivity receives a one-element "picUrl" list, and page 0 selects that
        // single image.
        Intent intent = new Intent(this,
                V40PhotoLargeActivity.class);
        ArrayList<String> strings = new ArrayList<String>();
        strings.add(v_big);
        intent.putStringArrayListExtra("picUrl", strings);
        intent.putExtra("page", 0);
        startActivity(intent);
    }

    @Override
    public void requestAdminAuthBookSuc(ApplyManagerDownloadBean s) {
        // The list is cleared first so a repeat result replaces the rows instead of appending. A
        // null getL() makes ArrayList.addAll throw.
        mData.clear();
        mData.addAll(s.getL());
        mRecyclerView.getAdapter().notifyDataSetChanged();

        // The first entry with a non-empty v_big wins: for v_big values "", "a", "b" the URL
        // becomes "a". If none qualify, downloadUrl keeps its earlier value.
        for (ApplyManagerDownloadBean.LBean bean : mData) {
            if (!TextUtils.isEmpty(bean.getV_big())) {
                downloadUrl = bean.getV_big();
                break;
            }
        }
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.footer_bottom_layout);
        // The parallel arrays describe one button, labelled with white colour and enabled.
        // onClick1 handles that first button.
        showFooterButtonLayout(bottomLayout,
                5, new int[]{}, new String[]{"下载授权书"}, new int[]{R.color.white}, new boolean[]{true},
                new PageBottomButtonFactory.OnMoreItemClickListenerAdapter() {
                    @Override
                    public void onClick1(View view) {
                        // With no URL the click does nothing, and no tracker event is sent.
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            CheEventTracker.onEvent("CH168_APP_WD_RZ_GSGLY_XZSQS_XZSQSBC");
                            downloadFile(downloadUrl);
                        }
                    }
                });
    }

    /**
     * 隐藏所有progress
     */
    @Override
    public void end() {
        // Both the progress loader and the loading dialog are closed, whichever is showing.
        disProgressLoading();
        hideLoadingDialog();
    }

    private void downloadFile(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The download is handed to the router's saveToUrl/saveImageNew route, with the URL as its
        // url query parameter.
        Router.start(this, "mcgj://saveToUrl/saveImageNew?url=" + url);
    }

    private void initData() {

    }

    private void initListener() {

    }


}
