/*
 * Hosts the quote-sharing screen: it reads the offer id, activity id, an isOffer flag and an
 * initial tab index from the launching intent, attaches a presenter and asks it for the share
 * detail of that offer. The presenter answers through showShareDetail or showError. On success the
 * returned ids and the share page URL are stored, and initView builds a four-page pager of poster,
 * short video, model configuration and H5 quote fragments. The tab strip switches pages. The
 * bottom share button forwards to whichever fragment is showing.
 */
package com.wellevio.mcgj.android.sdk.quotationshare.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.MapUtils;
import com.wellevio.mcgj.android.sdk.arch.base.BaseFragmentAdapter;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.materialcenter.ui.PosterBaoJiaDetailsFragment;
import com.wellevio.mcgj.android.sdk.modeldata.ModelDataParamOverviewFragment;
import com.wellevio.mcgj.android.sdk.quotationshare.R;
import com.wellevio.mcgj.android.sdk.quotationshare.bean.QuotationPriceEditInfoBean;
import com.wellevio.mcgj.android.sdk.quotationshare.mvp.contract.QuotationShareContract;
import com.wellevio.mcgj.android.sdk.quotationshare.mvp.presenter.QuotationSharePresenter;
import com.wellevio.mcgj.android.sdk.quotationshare.ui.fragment.QuotationShareH5Fragment;
import com.wellevio.mcgj.android.sdk.quotationshare.view.MCGJSelectTab;
import com.wellevio.mcgj.android.sdk.shortvideo.ui.VideoQuoteFragment;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.android.sdk.uikit.widget.NoScrollViewPager;
import com.wellevio.mcgj.sdk.librarys.job.BackJobUtil;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class QuotationShareActivity extends McgjBaseActivity implements MCGJSelectTab.OnSelectTabLinstener, View.OnClickListener, QuotationShareContract.View {
    private McgjCommonTitleView.CommonTitleViewBuilder mTitleBuild;
    private LinearLayout mBottomMenu;
    /**
     * mOfferId and mActId come from the intent extras; mCalcUrl is only set by showShareDetail and
     * becomes the H5 quote page's URL.
     */
    private String mOfferId, mActId, mCalcUrl;
    private boolean isOffer;
    private ConstraintLayout mErrorView;

    /**
     * Initial tab index from the "selectTab" extra, used once in initView to pre-select a tab.
     */
    private int mSelectTab;
    private MCGJSelectTab mTabHaibao, mTabVideo, mTabCar, mTabBaojia;
    private TextView mTvShare;
    private NoScrollViewPager mViewPager;
    // tab
    private BaseFragmentAdapter<Fragment> mBaseFragmentAdapter;
    private QuotationSharePresenter mPresenter;
    /**
     * Filled by showShareDetail before it calls initView, which passes them into the fragments it
     * creates, so initView must not run earlier.
     */
    private int mPbId, mPsId, mModelId;
    private String mPrice, mModeInt, mPName;
    /**
     * True when the detail reports getIsParallelImportS() == 1; it hides the configuration tab and
     * swaps its page for a blank fragment.
     */
    private boolean isPxjk;

    // tab索引
    private final static int TAB_HAIBAO = 0x0;  // 海报
    /**
     * Pager positions; they must match the order in which initView adds fragments to the adapter.
     */
    private final static int TAB_VIDEO = 0x1;   // 短视频
    private final static int TAB_PEIZHI = 0x2;    // 车辆

    private final static int TAB_QUOTE = 0x3;   // 报价单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quoteshare_activity_quotation_share);
        mErrorView = findViewById(R.id.errorView);
        mBottomMenu = findViewById(R.id.ll_bottomview);
        Bundle bundle = getIntent().getExtras();
        mOfferId = bundle.getString("offerId");
        mActId = bundle.getString("actId");
        isOffer = TextUtils.equals("1", bundle.getString("isOffer"));
        // A missing extra falls back to "0" (poster tab); a non-numeric string makes parseInt
        // throw and the screen fails to open.
        mSelectTab = Integer.parseInt(bundle.getString("selectTab", "0"));
        initTitleBar();
        mPresenter = new QuotationSharePresenter();
        mPresenter.onAttachView(this);
        // The loading view stays up until the presenter calls showShareDetail or showError, which
        // both hide it.
        showPageLoadingView("加载中");
        mPresenter.loadShareDetail(mOfferId);
    }

    private void initTitleBar() {
        mTitleBuild = McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view));
        mTitleBuild.setTitleContent("报价分享");
        mTitleBuild.showBackButton(true);
        // Only the icon depends on isOffer; either way the listener just finishes the activity.
        mTitleBuild.showLeftIcon(isOffer ? R.mipmap.base_title_click_close_icon : R.mipmap.base_title_click_back_icon);
        mTitleBuild.setListener(new McgjCommonTitleView.CommonTitleListener() {
            @Override
            public void onCallBackListener() {
                finish();
            }

        });
        mTitleBuild.build();
    }

    private void initView() {
        mBottomMenu.setVisibility(View.VISIBLE);
        mTabHaibao = findViewById(R.id.tab_haibao);
        mTabVideo = findViewById(R.id.tab_video);
        mTabCar = findViewById(R.id.tab_car);
        mTabBaojia = findViewById(R.id.tab_baojia);

        mViewPager = findViewById(R.id.view_pager);
        mTvShare = findViewById(R.id.tv_share);
        mTvShare.setOnClickListener(this);
        mViewPager.setNoScroll(true);
        //设置监听
        mTabHaibao.setOnSelectTabLinstener(this);
        mTabVideo.setOnSelectTabLinstener(this);
        mTabCar.setOnSelectTabLinstener(this);
        mTabBaojia.setOnSelectTabLinstener(this);

        // When isPxjk is set, a plain empty Fragment still fills position 2, so the later pages
        // keep the positions the TAB_ constants expect.
        mTabCar.setVisibility(isPxjk ? View.GONE : View.VISIBLE);

        Fragment fragmentPeiZhi = isPxjk ? new Fragment() : ModelDataParamOverviewFragment.getInstance(mModelId + "", null, "2");

        // Add order sets the pager positions: poster 0, video 1, configuration 2, H5 quote 3. The
        // ids are turned into strings with + "".
        mBaseFragmentAdapter = new BaseFragmentAdapter<Fragment>(getSupportFragmentManager());
        mBaseFragmentAdapter.addFragment(PosterBaoJiaDetailsFragment.getInstance(mOfferId, mActId), "");
        mBaseFragmentAdapter.addFragment(VideoQuoteFragment.getInstance(mOfferId, mPbId + "", mPsId + "", mActId), "");
        mBaseFragmentAdapter.addFragment(fragmentPeiZhi, "");
        mBaseFragmentAdapter.addFragment(QuotationShareH5Fragment.getInstance(mCalcUrl, mOfferId), "");
        mViewPager.setAdapter(mBaseFragmentAdapter);

        // Walks the tab container's children and calls initSelected on the one at index
        // mSelectTab. For example, selectTab "3" selects the fourth child. The children must be
        // MCGJSelectTab in page order; an index past the last child selects nothing.
        for (int i = 0; i < ((ViewGroup) mTabHaibao.getParent()).getChildCount(); i++) {
            if (i == mSelectTab) {
                ((MCGJSelectTab)((ViewGroup) mTabHaibao.getParent()).getChildAt(i)).initSelected();
            }
        }
    }

    @Override
    public void onSelectTab(View view) {
        // Matches the tapped view by id, moves the pager to the page for that tab and logs a click
        // event. Paging by swipe is turned off, so tab taps are the only way to change pages.
        if (view.getId() == mTabHaibao.getId()) {
            mViewPager.setCurrentItem(TAB_HAIBAO);
            MobStat.onEvent("MCGJ_BJFX_HB_C");
        } else if (view.getId() == mTabVideo.getId()) {
            mViewPager.setCurrentItem(TAB_VIDEO);
            MobStat.onEvent("MCGJ_BJFX_DSP_C");
        } else if (view.getId() == mTabCar.getId()) {
            mViewPager.setCurrentItem(TAB_PEIZHI);
            MobStat.onEvent("MCGJ_BJFX_CXZL_C");
        } else if (view.getId() == mTabBaojia.getId()) {
            mViewPager.setCurrentItem(TAB_QUOTE);
            MobStat.onEvent("MCGJ_BJFX_BJD_C");
        }

        // onClick has no branch for the H5 quote fragment, which has its own buttons, so the share
        // button is hidden on that tab and shown on the others.
        mTvShare.setVisibility(view.getId() == mTabBaojia.getId() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTvShare.getId()) {
            // Shares from the fragment currently shown by the adapter. Poster and video open their
            // share dialogs, and the configuration page calls toShare(1) and also sends a targeted
            // event carrying the offer id. The blank placeholder fragment matches no branch, so a
            // tap there does nothing.
            if (mBaseFragmentAdapter.getShowFragment() instanceof PosterBaoJiaDetailsFragment) {
                ((PosterBaoJiaDetailsFragment)mBaseFragmentAdapter.getShowFragment()).showShareDialog();
                MobStat.onEvent("MCGJ_BJFX_HBFX_C");
            } else if (mBaseFragmentAdapter.getShowFragment() instanceof VideoQuoteFragment) {
                ((VideoQuoteFragment)mBaseFragmentAdapter.getShowFragment()).showShareDialog();
                MobStat.onEvent("MCGJ_BJFX_DSPFX_C");
            } else if (mBaseFragmentAdapter.getShowFragment() instanceof ModelDataParamOverviewFragment) {
                ((ModelDataParamOverviewFragment)mBaseFragmentAdapter.getShowFragment()).toShare(1);
                MobStat.onEvent("MCGJ_BJFX_CXZLFX_C");
                BackJobUtil.onEventTargetParam(MapUtils.newHashMap(Pair.create("event", "MCGJ_BJFX_CXZL_FX_C"), Pair.create("targetId", mOfferId)));
            }
        }
    }

    @Override
    public void showShareDetail(QuotationPriceEditInfoBean data) {
        // Success path: it clears the loading and error views, copies the fields initView needs,
        // and only then builds the pager.
        hidePageLoadingView();
        mErrorView.setVisibility(View.GONE);
        mPbId = data.getPbid();
        mPsId = data.getPsid();
        isPxjk = data.getIsParallelImportS() == 1;
        mModelId = data.getMid();
        mPName = data.getMname();
        mPrice = data.getPrice() + "";
        mModeInt = data.getMode() + "";
        // The share page URL handed to QuotationShareH5Fragment; that fragment appends a query
        // parameter to it, so it must be non-null.
        mCalcUrl = data.getToSharePage();
        initView();
    }

    @Override
    public void showError(String msg) {
        hidePageLoadingView();
        mErrorView.setVisibility(View.VISIBLE);
        TextView tv = findViewById(R.id.tv_base_default_empty_content);
        ImageView iv = findViewById(R.id.iv_base_default_empty_icon);
        // The message from the presenter is not shown; the text is always the fixed network-error
        // string.
        tv.setText("网络异常");

        // Tapping the error view retries the same request. A later success hides the view again in
        // showShareDetail.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoadingView("加载中");
                mPresenter.loadShareDetail(mOfferId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created in onCreate, so it is normally present here; it is detached
        // from this view when the activity goes away.
        if (mPresenter!=null){
            mPresenter.onDetachedFromPresenter();
            mPresenter.onDetachView();
        }
    }
}
