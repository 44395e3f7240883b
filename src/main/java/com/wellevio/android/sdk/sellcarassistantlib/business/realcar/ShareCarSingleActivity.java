/*
 * Shows a preview card for a car listing and, when the share control is tapped, builds the same
 * card again off-screen, draws it into a bitmap and passes it to the host app's share function. A
 * static start method writes the share bean as JSON into the intent extra "bean". initView parses
 * that extra into mContentBean, and showDialog fills the visible preview from it. The success
 * callback for the preview's code image sets miniProgramImgloadSuc, which gates the share tap;
 * toShare reads the same mContentBean to fill its own copy. After a completed share the activity
 * returns RESULT_OK and closes with a slide-down animation.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdTitleIconConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.SellCarWechatShareParamsBean;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarHostAppHelpBridge;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.FontUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * 车源微信分享页面
 */

public class ShareCarSingleActivity extends BaseActivity {

    private ImageView mCarImgIv;
    private ImageView mMiniProgramIv;
    private TextView mCarModelTv;
    private TextView mTitleInfoTv;
    private TextView mPriceTv;
    private TextView mGuidePriceTv;
    private TextView mCarNumTv;
    private View mShareLayout;
    private NestedScrollView nest_share;
    private RecyclerView rcl_list;
    /**
     * Parsed from the intent extra in initView. When it or its car info is null, showDialog and
     * toShare both skip all filling.
     */
    private SellCarWechatShareParamsBean mContentBean;
    /**
     * Reset to false at the start of each showDialog and set to true only in the preview code
     * image's success callback, so taps are refused until that image has loaded.
     */
    private boolean miniProgramImgloadSuc;

    /**
     * Started for a result so the caller can tell that a share completed, because RESULT_OK is set
     * only after the host share call. The bean travels as a JSON string under "bean", the key
     * initView reads. The entry animation pairs with the exit animation in the overridden finish.
     */
    public static void start(Activity activity, SellCarWechatShareParamsBean shareParamsBean, int requestCode) {
        Intent intent = new Intent(activity, ShareCarSingleActivity.class);
        intent.putExtra("bean", JSON.toJSONString(shareParamsBean));
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.sellcar_activity_in_bottom, R.anim.sellcar_activity_silent_bottom);
    }

    /**
     * Fragment variant: the result goes back to the fragment, while the transition is applied to
     * its host activity, so the fragment must be attached when this is called.
     */
    public static void start(Fragment fragment, SellCarWechatShareParamsBean shareParamsBean, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ShareCarSingleActivity.class);
        intent.putExtra("bean", JSON.toJSONString(shareParamsBean));
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.sellcar_activity_in_bottom, R.anim.sellcar_activity_silent_bottom);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        // The left close icon calls finish, so closing through the title also plays the slide-down
        // exit set in the overridden finish.
        return new HdTitleIconConfig()
                .setShowBack(true)
                .setTitle("分享预览")
                .setShowRight(true)
                .setTitleLeftRes(R.drawable.sellcar_icon_close_title).setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_share_wechat_layout;
    }

    @Override
    public void initView() {
        // Must run before showDialog, which reads mContentBean, and must use the same key that
        // start writes.
        mContentBean = JSON.parseObject(getIntent().getStringExtra("bean"), SellCarWechatShareParamsBean.class);
        ((TextView) findViewById(R.id.id_title_tv)).setTypeface(FontUtil.getAliph(this));
        mTitleInfoTv = (TextView) findViewById(R.id.id_title_info_tv);
        mCarModelTv = (TextView) findViewById(R.id.id_car_model_tv);
        mPriceTv = (TextView) findViewById(R.id.id_price_tv);
        mGuidePriceTv = (TextView) findViewById(R.id.id_guide_price_tv);
        mCarImgIv = (ImageView) findViewById(R.id.id_car_img_iv);
        mCarNumTv = (TextView) findViewById(R.id.id_car_num_tv);
        mMiniProgramIv = (ImageView) findViewById(R.id.id_mini_program_iv);
        mShareLayout = findViewById(R.id.id_share_tv);
        // Sharing needs the code image, so a tap before that image has loaded, or after it failed,
        // only shows the failure message.
        mShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (miniProgramImgloadSuc) {
                    toShare();
                } else {
                    showInfo("小程序码加载失败,无法分享");
                }
            }
        });
        // Called last because it writes into every view field bound above.
        showDialog();
    }


    @Override
    public void load() {

    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public boolean clickHideSoft() {
        return false;
    }

    /**
     * Fills the on-screen preview from mContentBean and starts both image loads. If the bean or
     * its car info is null, nothing is filled and the flag stays false, so sharing stays blocked.
     */
    public void showDialog() {
        miniProgramImgloadSuc = false;
        if (mContentBean != null && mContentBean.getCarInfo() != null) {
            String modelName = mContentBean.getCarInfo().getModelName();
            String outColor = mContentBean.getCarInfo().getOutColor();
            StringBuilder modelNameInfo = new StringBuilder();
            modelNameInfo.append(modelName);
            // length marks where the model name ends, so the two spans split the text there.
            // Example: model "A4L" and colour "White" give "A4L White" with length 3. Indices 0 to
            // 3 are bold, and 3 to 9 (the space plus the colour) are 12 dip because the span's
            // second argument is true. A null name or colour is appended as the text null.
            int length = modelNameInfo.length();
            modelNameInfo.append(" ").append(outColor);
            SpannableString carModelTvContent = new SpannableString(modelNameInfo);
            carModelTvContent.setSpan(new AbsoluteSizeSpan(12, true), length, carModelTvContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            carModelTvContent.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mCarModelTv.setText(carModelTvContent);


            mPriceTv.setText(mContentBean.getCarInfo().getPrice() + "万");
            mGuidePriceTv.setText("指导价：" + mContentBean.getCarInfo().getGuidePrice() + "万/" + mContentBean.getCarInfo().getDiffPrice());
            // A num above 1 switches to the multi-car text and shows the count line. A num of 1, 0
            // or below falls to the single-car branch and hides the count.
            int num = mContentBean.getCarInfo().getNum();
            if (num > 1) {
                mTitleInfoTv.setText(R.string.sellcar_share_car_doc_of_mutiple_car);
                StringBuilder carNum = new StringBuilder();
                carNum.append("共").append(num).append("款车源");
                SpannableString spannableString = new SpannableString(carNum);
                // Only the number is coloured: the text is 共 plus the digits plus 款车源, so the span
                // runs from index 1 to the length minus 3. Example: num 12 gives "共12款车源" with
                // length 6, and the span 1 to 3 covers "12".
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.sellcar_color_common_orange_ff571a)),
                        1, spannableString.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mCarNumTv.setText(spannableString);
                mCarNumTv.setVisibility(View.VISIBLE);
            } else {
                mTitleInfoTv.setText(R.string.sellcar_share_car_doc_of_single_car);
                mCarNumTv.setVisibility(View.GONE);
            }
            // The car photo is scaled to fit inside 260 by 150 dp, and its success or failure is
            // not tracked here.
            Picasso.with(this).load(mContentBean.getShare_img()).resize(CommonUtils.dp2px(this, 260), CommonUtils.dp2px(this, 150)).centerInside().into(mCarImgIv);
            // Only this load's success unlocks sharing. On an error the flag stays false.
            Picasso.with(this).load(mContentBean.getQcodeUrl()).resize(CommonUtils.dp2px(this, 76), CommonUtils.dp2px(this, 76)).centerCrop()
                    .into(mMiniProgramIv, new Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            miniProgramImgloadSuc = true;
                        }
                    });
        }
    }

    /**
     * Every close, including the one after a share and the one from the title icon, plays the
     * slide-out-to-bottom animation that pairs with the entry in start.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.sellcar_activity_silent_bottom, R.anim.sellcar_activity_out_bottom);
    }


    /**
     * Inflates a separate copy of the card layout and fills it from mContentBean the way
     * showDialog fills the preview, but with the colour at 14 dip. It reloads both images into
     * that copy, then draws it to a bitmap and hands the bitmap off. Nothing happens if the bean
     * or its car info is null.
     */
    private void toShare() {

        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null root and never attached to the window, so the layout params set
        // next are the only ones it has.
        final View shareLayout = inflater.inflate(R.layout.sellcar_share_wechat_content_layout, null);

        shareLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) shareLayout.findViewById(R.id.id_title_tv)).setTypeface(FontUtil.getAliph(this));
        TextView mTitleInfoTv = (TextView) shareLayout.findViewById(R.id.id_title_info_tv);
        TextView mCarModelTv = (TextView) shareLayout.findViewById(R.id.id_car_model_tv);
        TextView mPriceTv = (TextView) shareLayout.findViewById(R.id.id_price_tv);
        TextView mGuidePriceTv = (TextView) shareLayout.findViewById(R.id.id_guide_price_tv);
        ImageView mCarImgIv = (ImageView) shareLayout.findViewById(R.id.id_car_img_iv);
        TextView mCarNumTv = (TextView) shareLayout.findViewById(R.id.id_car_num_tv);
        final ImageView mMiniProgramIv = (ImageView) shareLayout.findViewById(R.id.id_mini_program_iv);

        if (mContentBean != null && mContentBean.getCarInfo() != null) {
            String modelName = mContentBean.getCarInfo().getModelName();
            String outColor = mContentBean.getCarInfo().getOutColor();
            StringBuilder modelNameInfo = new StringBuilder();
            modelNameInfo.append(modelName);
            int length = modelNameInfo.length();
            modelNameInfo.append(" ").append(outColor);
            SpannableString carModelTvContent = new SpannableString(modelNameInfo);
            // Matches showDialog's span logic except for the larger colour size, 14 dip instead of
            // 12.
            carModelTvContent.setSpan(new AbsoluteSizeSpan(14, true), length, carModelTvContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            carModelTvContent.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mCarModelTv.setText(carModelTvContent);

            mPriceTv.setText(mContentBean.getCarInfo().getPrice() + "万");
            mGuidePriceTv.setText("指导价：" + mContentBean.getCarInfo().getGuidePrice() + "万/" + mContentBean.getCarInfo().getDiffPrice());
            int num = mContentBean.getCarInfo().getNum();
            if (num > 1) {
                mTitleInfoTv.setText(R.string.sellcar_share_car_doc_of_mutiple_car);
                StringBuilder carNum = new StringBuilder();
                carNum.append("共").append(num).append("款车源");
                SpannableString spannableString = new SpannableString(carNum);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.sellcar_color_common_orange_ff571a)),
                        1, spannableString.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mCarNumTv.setText(spannableString);
                mCarNumTv.setVisibility(View.VISIBLE);
            } else {
                mTitleInfoTv.setText(R.string.sellcar_share_car_doc_of_single_car);
                mCarNumTv.setVisibility(View.GONE);
            }
            // The car photo loads first; the code image loads in its success callback, and the
            // drawing happens in the code image's success callback.
            Picasso.with(this).load(mContentBean.getShare_img()).resize(CommonUtils.dp2px(this, 260), CommonUtils.dp2px(this, 150)).centerInside().into(mCarImgIv, new Callback.EmptyCallback() {
                @Override
                public void onSuccess() {
            // The card is drawn only after the car photo and the code image have loaded, because the view is
            // off-screen and would not redraw once an image arrives later.
            Picasso.with(ShareCarSingleActivity.this).load(mContentBean.getQcodeUrl()).resize(CommonUtils.dp2px(ShareCarSingleActivity.this, 76), CommonUtils.dp2px(ShareCarSingleActivity.this, 76)).centerCrop()
                    .into(mMiniProgramIv, new Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            // Measures the card at exactly the screen width and at most the screen
                            // height, then lays it out at the origin so the measured size can
                            // serve as the bitmap size. Example: a 1080 by 2340 screen gives a
                            // width of 1080 and a content-dependent height of up to 2340.
                            WindowManager wm = getWindowManager();
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            wm.getDefaultDisplay().getMetrics(displayMetrics);
                            int width = displayMetrics.widthPixels;
                            int height = displayMetrics.heightPixels;
                            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
                            shareLayout.measure(widthSpec, heightSpec);
                            shareLayout.layout(0, 0, shareLayout.getMeasuredWidth(),
                                    shareLayout.getMeasuredHeight());
                            //获得该View的DrawingCache
                            shareLayout.setDrawingCacheEnabled(true);
                            shareLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            shareLayout.setDrawingCacheBackgroundColor(0xffffffff);
                            // An ARGB_8888 bitmap the size of the measured card, painted white
                            // before the view is drawn, so transparent areas of the layout come
                            // out white.
                            Bitmap bitmap = Bitmap.createBitmap(shareLayout.getMeasuredWidth(),
                                    shareLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

                            Canvas canvas = new Canvas(bitmap); //画布
                            canvas.drawColor(Color.WHITE);  //自己设置背景颜色
                            shareLayout.draw(canvas);
                            // With no host functions registered, nothing is shared, no result is
                            // set and the activity stays open. Otherwise the host receives the
                            // activity, the bean and the bitmap, RESULT_OK is set, and finish
                            // closes the activity with the exit animation.
                            if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                                SellCarHostAppHelpBridge.getHostAppHelpFunctions().shareWechatFriendCircleImage(ShareCarSingleActivity.this, mContentBean, bitmap);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }
                    });
                }

                // Only a failed car photo is reported. A failed code image falls to the empty
                // callback's error method, so nothing is shown and nothing is shared.
                @Override
                public void onError() {
                    showInfo("车源图片加载失败,无法分享");
                }
            });
        }
    }
}
