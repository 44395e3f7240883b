/*
 * Shows a quotation share card passed in through the launching Intent and shares a screenshot of
 * it to WeChat. startQutationDataActivity packs the bean, type, loan flag and offer id into
 * extras, and onCreate reads them back before the base setup. It then fills the header with loan
 * or full-payment figures and the footer with shop details, and in detailed mode hands the card
 * groups to the list through showLoadSuccess. Tapping the share button logs analytics events,
 * checks storage permission, draws the scroll view into a bitmap, saves it as a PNG and passes its
 * path to the share engine.
 */
package com.wellevio.mcgj.android.sdk.quotationshare.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.MapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.old.utils.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.quotationshare.R;
import com.wellevio.mcgj.android.sdk.quotationshare.adapter.QuotationDataShareAdapter;
import com.wellevio.mcgj.android.sdk.quotationshare.bean.ShareCardBean;
import com.wellevio.mcgj.android.sdk.quotationshare.mvp.contract.IQuotationDataShareContract;
import com.wellevio.mcgj.android.sdk.quotationshare.mvp.presenter.IQuotationDataSharePresenter;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.sdk.librarys.job.BackJobUtil;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.File;
import java.util.List;

/**
 * Acts as its own contract view; each list row is a ShareCardBean.ListBean group rendered by
 * QuotationDataShareAdapter.
 */
public class QuotationDataShareActivity extends AbstractActivity<ShareCardBean.ListBean, IQuotationDataSharePresenter, IQuotationDataShareContract.View> implements IQuotationDataShareContract.View, View.OnClickListener {

    /**
     * The type value that selects the detailed title and shows the list; any other value, null
     * included, gets the brief title and a hidden list.
     */
    public static final String TYPE_DETAIL = "type_detail";
    /**
     * Same literal that onClick compares against to choose the brief analytics event ids.
     */
    public static final String TYPE_BRIEF = "brief";

    /**
     * Card data from the intent; when null, header, footer and list are left unfilled.
     */
    private ShareCardBean mBean;
    /**
     * mType picks the layout, title and event ids; mOfferId is sent only as the targetId of the
     * share event.
     */
    private String mType,mOfferId;
    private ConstraintLayout headView, footView;
    /**
     * True when opened from the loan flow: it selects loan figures in the header, keeps the first
     * group's cards and picks the DK event ids.
     */
    private boolean isDk;




    /**
     * The extra keys here must match those read in onCreate; the bean travels as a Serializable
     * extra and comes back through getSerializableExtra.
     */
    public static void startQutationDataActivity(Activity activity, ShareCardBean bean, String type,boolean isdk,String offerId) {
        Intent intent = new Intent(activity, QuotationDataShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("offerId", offerId);
        intent.putExtra("cardBean", bean);
        intent.putExtra("isdk", isdk);
        activity.startActivity(intent);
    }

    @Override
    protected int getDefaultContentView() {
        return R.layout.quoteshare_activity_data_share;
    }

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
        builder.showBackButton(true).setListener(new McgjCommonTitleView.CommonTitleListener() {
            @Override
            public void onCallBackListener() {
                finish();
            }
        });
        // TextUtils.equals tolerates a null mType, which falls through to the brief title.
        if (TextUtils.equals(mType, TYPE_DETAIL)) {
            builder.setTitleContent("详细报价");
        } else {
            builder.setTitleContent("简约报价");
        }
        builder.build();
    }

    @Override
    protected IQuotationDataSharePresenter onCreatePresenter() {
        return new IQuotationDataSharePresenter();
    }

    @Override
    protected IQuotationDataShareContract.View onCreateViewDelegate() {
        return this;
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List<ShareCardBean.ListBean> datas) {
        return new QuotationDataShareAdapter(datas);
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }

    /**
     * The page never reloads or pages: both gestures are turned off here, and the two callbacks
     * below do nothing.
     */
    @Override
    protected void onInitBaseViewComplete() {
        super.onInitBaseViewComplete();
        findViewById(R.id.btn_wx_share).setOnClickListener(this);
        setSwipeRefreshEnable(false);
        setLoadMoreEnable(false);
    }

    @Override
    protected void onSwipeRefresh() {
    }

    @Override
    protected void onLoadMore() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so mType is already set if base-class setup calls
        // buildTitleView.
        mType = getIntent().getStringExtra("type");
        mOfferId = getIntent().getStringExtra("offerId");
        mBean = (ShareCardBean) getIntent().getSerializableExtra("cardBean");
        isDk = getIntent().getBooleanExtra("isdk", false);
        super.onCreate(savedInstanceState);
        // Only the detailed type shows the card list; brief shares just the header and footer.
        if (TextUtils.equals(mType, TYPE_DETAIL)) {
            findViewById(R.id.base_recycler_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.base_recycler_view).setVisibility(View.GONE);
        }

        headView = findViewById(R.id.head_view);
        footView = findViewById(R.id.foot_view);

        // Without a bean, nothing more is filled in.
        if (mBean == null) {
            return;
        }

        // Detailed mode with a group list goes through showLoadSuccess, which hides the loading
        // view. Every other case repeats the button and paging setup and hides the loading view
        // directly.
        if (mBean.getList() != null && TextUtils.equals(mType, TYPE_DETAIL)) {
            showLoadSuccess(mBean);
        } else {
            findViewById(R.id.btn_wx_share).setOnClickListener(this);
            setSwipeRefreshEnable(false);
            setLoadMoreEnable(false);
            hidePageLoadingView();
        }

        // Header and footer stay at their layout visibility unless the bean carries those
        // sections.
        if (mBean.getHead() != null) {
            headView.setVisibility(View.VISIBLE);
            initHeadView();
        }
        if (mBean.getUser() != null) {
            footView.setVisibility(View.VISIBLE);
            initFootView();

        }

    }

    /**
     * Needs mBean and its head to be non-null, which onCreate checks before calling. Only the
     * full-payment branch writes the two "+" signs, so in the loan branch addOne and addTwo keep
     * their layout text.
     */
    public void initHeadView() {
        TextView carName = findViewById(R.id.tv_car_name);
        TextView carPrice = findViewById(R.id.tv_car_price);
        TextView carPriceLib = findViewById(R.id.tv_car_price_lib);
        TextView carPriceOne = findViewById(R.id.tv_car_price_one);
        TextView carPriceOneLib = findViewById(R.id.tv_car_price_one_lib);
        TextView carPriceTwo = findViewById(R.id.tv_car_price_two);
        TextView carPriceTwoLib = findViewById(R.id.tv_car_price_two_lib);
        TextView carPriceThree = findViewById(R.id.tv_car_price_three);
        TextView carPriceThreeLib = findViewById(R.id.tv_car_price_three_lib);
        TextView addOne = findViewById(R.id.tv_add_one);
        TextView addTwo = findViewById(R.id.tv_add_two);
        carName.setText(mBean.getHead().getMname());
//        通过贷款过来，有数据，要用贷款的数据，其他的（删除了贷款的数据，置空的情况）用全款的数据
        if (isDk && mBean.getDk() != null) {
            // String concatenation turns each value into text whatever its type; the loan total
            // still comes from the head section, not dk.
            carPrice.setText("" + mBean.getHead().getDtotal());
            carPriceLib.setText("贷款预计花费总额(元)");
            carPriceOne.setText("" + mBean.getDk().getFirstPay());
            carPriceOneLib.setText("首付(元)");
            carPriceTwo.setText("" + mBean.getDk().getYg());
            carPriceTwoLib.setText("月供(元)");
            carPriceThree.setText("" + mBean.getDk().getLx());
            carPriceThreeLib.setText("比全款多花(元)");
        } else {
            addOne.setText("+");
            addTwo.setText("+");
            carPrice.setText("" + mBean.getHead().getTotal());
            carPriceLib.setText("全款预计花费总额(元)");
            carPriceOne.setText("" + mBean.getHead().getPrice());
            carPriceOneLib.setText("裸车价格(元)");
            carPriceTwo.setText("" + mBean.getHead().getByhf());
            carPriceTwoLib.setText("必要花费(元)");
            carPriceThree.setText("" + mBean.getHead().getSybx());
            carPriceThreeLib.setText("商业保险(元)");
        }
    }

    /**
     * Needs mBean.getUser() to be non-null, which onCreate checks; the QR code is loaded from its
     * URL through McgjImageLoader into the icon view.
     */
    public void initFootView() {
        TextView shopName = findViewById(R.id.tv_shop_name);
        TextView phone = findViewById(R.id.tv_phone);
        ImageView icon = findViewById(R.id.iv_icon_yilu);
        shopName.setText(mBean.getUser().getName());
        phone.setText("电话：" + mBean.getUser().getPhone());
        McgjImageLoader.getInstance().loadImage(QuotationDataShareActivity.this, mBean.getUser().getQrCodeUrl()).into(icon);
    }

    @Override
    public void showLoadSuccess(ShareCardBean shareCard) {
        this.hidePageLoadingView();
        // shareCard must be non-null here: it is dereferenced without a check.
        if (!isDk) {
            //全款时清空第一组的卡片列表
            if (shareCard.getList() != null && shareCard.getList().size() > 0) {
                // For example, with three groups only group 0 loses its card list; groups 1 and 2
                // keep theirs.
                shareCard.getList().get(0).setCardList(null);
            }
        }
        ShareCardBean.ListBean item = new ShareCardBean.ListBean();

        // The possibly trimmed group list becomes the list's rows.
        dispatchOperationList(shareCard.getList());
    }

    @Override
    public void onClick(View v) {
        // The event id depends on loan flag and type: isDk true with type "brief" logs
        // MCGJ_BJFX_DK_SCJY_FX_C, while isDk false with TYPE_DETAIL logs MCGJ_BJFX_QK_SCXQ_FX_C.
        if (v.getId() == R.id.btn_wx_share) {
            if (isDk) {
                MobStat.onEvent("brief".equals(mType) ? "MCGJ_BJFX_DK_SCJY_FX_C" : "MCGJ_BJFX_DK_SCXQ_FX_C");
            } else {
                MobStat.onEvent("brief".equals(mType) ? "MCGJ_BJFX_QK_SCJY_FX_C" : "MCGJ_BJFX_QK_SCXQ_FX_C");
            }
            // A second, fixed event is sent on every share, carrying the offer id as its target.
            BackJobUtil.onEventTargetParam(MapUtils.newHashMap(Pair.create("event", "MCGJ_BJFX_BJD_FX_C"), Pair.create("targetId", mOfferId)));
            shareWx();
        }
    }


    /**
     * 分享微信
     */
    private void shareWx() {
        // The loading view is hidden in the success callback only after the poster has been saved.
        showPageLoadingView("加载中");
        PermissionCheckUtil.checkStoragePermission(QuotationDataShareActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {

                String imagePath = onSavePosterImage();
                hidePageLoadingView();
                // The image path is the file just written; none of the share outcomes is acted on.
                McgjShareEngine.shareToWeChatFriend(QuotationDataShareActivity.this, imagePath, new IShareActionCallBack() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String errorMessage) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });

            }

        });

    }

    /**
     * 生成海报图片
     *
     * @return 保存的图片地址
     */
    private String onSavePosterImage() {
        // Captures the whole scroll content rather than just the visible part, so the poster
        // includes rows scrolled off screen.
        Bitmap finalBit = getBitmapByView((NestedScrollView) findViewById(R.id.scrollView));
        // The folder sits under the external storage root, which is why storage permission is
        // checked first.
        File file = new File(Environment.getExternalStorageDirectory(), "wellevio/downloadpic/mcgj");

        if (!file.exists()) {
            file.mkdirs();
        }

        // Millisecond timestamps name the files, so each share writes a new PNG instead of
        // replacing an older one.
        final String imagePath = file.getPath() + "/" + System.currentTimeMillis() + ".png";
        ImageUtils.save(finalBit, imagePath, Bitmap.CompressFormat.PNG);

        return imagePath;
    }


    /**
     * 对 NestedScrollView 截图
     *
     * @param scrollView 要截图的 NestedScrollView
     * @return 截图
     */
    public static Bitmap getBitmapByView(NestedScrollView scrollView) {
        // h ends as the height of the last child; a NestedScrollView holds a single direct child,
        // so this is the full content height.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h = scrollView.getChildAt(i).getHeight();
            // RGB_565 has no alpha channel, so a white background keeps unpainted areas from
            // turning black in the capture.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // createBitmap needs a positive width and height, so the view must already be laid out
        // when this runs.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the scroll view onto the canvas renders its content at full height, not just the
        // visible window.
        scrollView.draw(canvas);
        return bitmap;
    }
}
