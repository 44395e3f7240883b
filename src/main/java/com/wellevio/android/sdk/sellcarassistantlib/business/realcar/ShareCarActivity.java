/*
 * Shows a share preview of a list of real-car listings and, on request, renders an off-screen copy
 * of that preview into a bitmap that goes to the host app for a WeChat Moments share. Callers
 * launch it through a start overload, which serializes the share parameters bean and the car list
 * into JSON extras. initView parses them back and calls showDialog, which fills the visible list,
 * picks the headline by car count and loads the mini program code image. A flag set only when that
 * image loads gates the share button. toShare then rebuilds the layout, waits for its own image
 * load, draws it and closes with RESULT_OK.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdTitleIconConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RealCarListDataBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.SellCarWechatShareParamsBean;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarHostAppHelpBridge;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.FontUtil;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShareCarActivity extends BaseActivity {
    private ConstraintLayout cl_car_list;
    /**
     * Parsed from the "list" extra and used by both the on-screen adapter and the one built in
     * toShare, so the preview and the shared image show the same rows.
     */
    private List<RealCarListDataBean.ListBean> list;
    private SellCarWechatShareParamsBean mContentBean;
    private ImageView mMiniProgramIv;
    private TextView mTitleInfoTv;
    /**
     * Set false at the start of showDialog and set true only from the Picasso success callback.
     * The share button reads it, so a failed or skipped load keeps sharing blocked and shows an
     * error message instead.
     */
    private boolean miniProgramImgloadSuc;
    private NestedScrollView nest_share;
    private RecyclerView rcl_list;

    /**
     * Both the bean and the list travel as JSON strings under the keys "bean" and "list", which
     * initView reads back with the matching fastjson parse calls. Changing a key or type on one
     * side requires the same change on the other.
     */
    public static void start(Context context, SellCarWechatShareParamsBean sellCarWechatShareParamsBean, List<RealCarListDataBean.ListBean> list) {
        Intent intent = new Intent(context, ShareCarActivity.class);
        intent.putExtra("bean", JSON.toJSONString(sellCarWechatShareParamsBean));
        intent.putExtra("list", JSON.toJSONString(list));
        context.startActivity(intent);
    }

    /**
     * Starts for a result with the caller's request code. toShare sets RESULT_OK only after
     * handing the image to the host app. The bottom slide-in animation pairs with the slide-out
     * played in finish.
     */
    public static void start(Fragment fragment, SellCarWechatShareParamsBean sellCarWechatShareParamsBean, List<RealCarListDataBean.ListBean> list, int i) {
        Intent intent = new Intent(fragment.getContext(), ShareCarActivity.class);
        intent.putExtra("bean", JSON.toJSONString(sellCarWechatShareParamsBean));
        intent.putExtra("list", JSON.toJSONString(list));
        fragment.startActivityForResult(intent, i);
        fragment.getActivity().overridePendingTransition(R.anim.sellcar_activity_in_bottom, R.anim.sellcar_activity_silent_bottom);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        // The left icon is a close glyph whose click finishes the activity, which also plays the
        // exit animation from finish.
        return new HdTitleIconConfig().setShowBack(true).setTitle("分享预览").setTitleLeftRes(R.drawable.sellcar_icon_close_title).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareCarActivity.this.finish();
            }
        });
    }

    /**
     * Scales the screen width minus a dp margin by 267/303 using integer math. For example, a 1080
     * px width and 72 dp at density 3 give (1080 - 216) * 267 / 303 = 761 px. Callers pass 72 for
     * the visible card and 40 for the shared one.
     */
    private int getMinHeight(int i) {
        CommonUtils.getScreenHeight(this);
        return ((CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, i)) * 267) / 303;
    }

    @Override
    public boolean clickHideSoft() {
        return false;
    }

    @Override
    public void load() {
    }

    @Override
    public void clickView(View view) {
    }

    @Override
    public void initView() {
        TextView textView = (TextView) findViewById(R.id.id_title_tv);
        textView.setTypeface(FontUtil.getAliph(this));
        this.mTitleInfoTv = (TextView) findViewById(R.id.id_title_info_tv);
        this.cl_car_list = (ConstraintLayout) findViewById(R.id.cl_car_list);
        // Gives the visible list card a minimum height derived from the screen width, so it keeps
        // its proportions even with few rows.
        this.cl_car_list.setMinHeight(getMinHeight(72));
        this.nest_share = (NestedScrollView) findViewById(R.id.nest_share);
        this.mMiniProgramIv = (ImageView) findViewById(R.id.id_mini_program_iv);
        findViewById(R.id.id_share_wechat_friend_circle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is refused until the preview's code image has loaded, because the shared
                // bitmap must contain that code.
                if (ShareCarActivity.this.miniProgramImgloadSuc) {
                    ShareCarActivity.this.toShare();
                } else {
                    ShareCarActivity.this.showInfo("小程序码加载失败,无法分享");
                }
            }
        });
        this.rcl_list = (RecyclerView) findViewById(R.id.rcl_list);
        // Both extras must be parsed before showDialog runs, since it reads mContentBean and list
        // straight away.
        this.mContentBean = JSON.parseObject(getIntent().getStringExtra("bean"), SellCarWechatShareParamsBean.class);
        this.list = JSON.parseArray(getIntent().getStringExtra("list"), RealCarListDataBean.ListBean.class);
        showDialog();
    }

    public void showDialog() {
        this.miniProgramImgloadSuc = false;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.rcl_list.setLayoutManager(linearLayoutManager);
        ShareListAdapter shareListAdapter = new ShareListAdapter(this.list);
        this.rcl_list.setAdapter(shareListAdapter);
        this.rcl_list.setFocusable(false);
        SellCarWechatShareParamsBean sellCarWechatShareParamsBean = this.mContentBean;
        // Without a bean or car info the method returns once the list is set up. No code image
        // then loads and the share flag stays false.
        if (sellCarWechatShareParamsBean == null || sellCarWechatShareParamsBean.getCarInfo() == null) {
            return;
        }
        String modelName = this.mContentBean.getCarInfo().getModelName();
        String outColor = this.mContentBean.getCarInfo().getOutColor();
        StringBuilder sb = new StringBuilder();
        sb.append(modelName);
        int length = sb.length();
        sb.append(" ").append(outColor);
        SpannableString spannableString = new SpannableString(sb);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), length, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int num = this.mContentBean.getCarInfo().getNum();
        // A count above one selects the multi-car headline. Zero, one or negative counts all use
        // the single-car text.
        if (num > 1) {
            this.mTitleInfoTv.setText(R.string.sellcar_share_car_doc_of_mutiple_car);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("共").append(num).append("款车源");
            SpannableString spannableString2 = new SpannableString(sb2);
            spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.sellcar_color_common_orange_ff571a)), 1, spannableString2.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            this.mTitleInfoTv.setText(R.string.sellcar_share_car_doc_of_single_car);
        }
        // Loads the code image resized to 76 dp square with a center crop. Only the success
        // callback flips the share flag, and the empty callback ignores load errors.
        Picasso.with(this).load(this.mContentBean.getQcodeUrl()).resize(CommonUtils.dp2px(this, 76.0f), CommonUtils.dp2px(this, 76.0f)).centerCrop().into(this.mMiniProgramIv, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                ShareCarActivity.this.miniProgramImgloadSuc = true;
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_list_share_layout;
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-out to the bottom on every close path, including the title close icon
        // and the finish after a share.
        overridePendingTransition(R.anim.sellcar_activity_silent_bottom, R.anim.sellcar_activity_out_bottom);
    }

    // Renders an off-screen share layout into a bitmap once the mini program code has loaded, then hands it to the host app.
    private void toShare() {
        // Inflated with no parent, so the explicit MATCH_PARENT/WRAP_CONTENT params are what the
        // manual measure below relies on. This view is never added to a window here.
        final View inflate = LayoutInflater.from(this).inflate(R.layout.sellcar_share_wechat_list_content_layout, (ViewGroup) null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = (TextView) inflate.findViewById(R.id.id_title_info_tv);
        TextView textView2 = (TextView) inflate.findViewById(R.id.id_title_tv);
        ((ConstraintLayout) inflate.findViewById(R.id.cl_share)).setMinHeight(getMinHeight(40));
        textView2.setTypeface(FontUtil.getAliph(this));
        inflate.findViewById(R.id.id_content_layout);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rcl_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A separate adapter over the same list, so the off-screen copy renders the same rows as
        // the preview.
        ShareListAdapter shareListAdapter = new ShareListAdapter(this.list);
        recyclerView.setAdapter(shareListAdapter);
        final ImageView imageView = (ImageView) inflate.findViewById(R.id.id_mini_program_iv);
        SellCarWechatShareParamsBean sellCarWechatShareParamsBean = this.mContentBean;
        // Same guard as in showDialog: with no bean or car info it returns before the image load,
        // so nothing is rendered or shared.
        if (sellCarWechatShareParamsBean == null || sellCarWechatShareParamsBean.getCarInfo() == null) {
            return;
        }
        int num = this.mContentBean.getCarInfo().getNum();
        if (num > 1) {
            textView.setText(R.string.sellcar_share_car_doc_of_mutiple_car);
        } else {
            textView.setText(R.string.sellcar_share_car_doc_of_single_car);
        }
        // The capture waits for this view's own image load so the code appears in the bitmap. If
        // the load fails, nothing is drawn or shared and the user stays on the preview.
        Picasso.with(this).load(this.mContentBean.getQcodeUrl()).resize(CommonUtils.dp2px(this, 76.0f), CommonUtils.dp2px(this, 76.0f)).centerCrop().into(imageView, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ShareCarActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Width is forced to exactly the display width, and height may grow up to a large
                // AT_MOST bound. The whole list is therefore measured at its full height rather
                // than clipped to the screen.
                inflate.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
                // Layout has to follow measure and come before draw. Without it the detached
                // children would have no positions or sizes to draw with.
                inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());
                inflate.setDrawingCacheEnabled(true);
                inflate.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                inflate.setDrawingCacheBackgroundColor(Color.WHITE);
                // The bitmap matches the measured size. The canvas is filled white first so
                // transparent parts of the layout come out white in the shared image.
                Bitmap createBitmap = Bitmap.createBitmap(inflate.getMeasuredWidth(), inflate.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                canvas.drawColor(Color.WHITE);
                inflate.draw(canvas);
                // Only when the host app has registered its helper functions does the image go to
                // it with the share bean, followed by RESULT_OK and finish. Otherwise the activity
                // stays open with no result set.
                if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                    SellCarHostAppHelpBridge.getHostAppHelpFunctions().shareWechatFriendCircleImage(ShareCarActivity.this, ShareCarActivity.this.mContentBean, createBitmap);
                    ShareCarActivity.this.setResult(RESULT_OK);
                    ShareCarActivity.this.finish();
                }
            }
        });
    }

    /**
     * Binds one share row per listing from a fixed item layout. The same class backs both the
     * visible list and the off-screen capture.
     */
    public static class ShareListAdapter extends BaseQuickAdapter<RealCarListDataBean.ListBean, BaseViewHolder> {
        public ShareListAdapter(List<RealCarListDataBean.ListBean> list) {
            super(R.layout.sellcar_item_share_list, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, RealCarListDataBean.ListBean listBean) {
            // Shows the short name when it is set and falls back to the model name when it is null
            // or empty. The last line joins guide price and discount value with a slash, so a
            // guide price of 20 and a discount of 2 give "指导价：20/2".
            baseViewHolder.setText(R.id.item_share_modelname, TextUtils.isEmpty(listBean.getShortname()) ? listBean.getModelName() : listBean.getShortname()).setText(R.id.item_share_color, listBean.getOutColor()).setText(R.id.item_share_price, listBean.getPrice()).setText(R.id.item_share_guide_price, "指导价：" + listBean.getGuidePrice() + "/" + listBean.getDiscountValue());
            // Passes true for every row except the last, so the divider is handled differently in
            // the final row than in all the others.
            baseViewHolder.setGone(R.id.share_divide, baseViewHolder.getAdapterPosition() != getData().size() - 1);
        }
    }
}
