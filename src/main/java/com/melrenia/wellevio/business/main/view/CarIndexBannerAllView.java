/*
 * Shows car-index advert banners, either as one rounded image or, when there are several entries,
 * as a looping carousel run by CarIndexBannerView. notifyDataSetChanged builds the views from a
 * list of CarIndexBanner entries. Each click records a tracking event, posts a click report and
 * then calls openAD, which picks a destination first by webtype and then by numeric type. The
 * carousel's last page position and count are kept across refreshes, so a rebuilt carousel resumes
 * on the same page, and they are also passed on to an optional OnBannerListener. Type 5 entries go
 * through getIsOpenSaaS and toMCGJ, which either hand off to an installed external package or open
 * the link as a plain view intent.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.DSBWebViewActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.V40WebActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.main.model.CarIndexBanner;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.AuthUtils;
import com.melrenia.wellevio.utils.JiaMiUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarIndexBannerAllView extends LinearLayout {

    private Context context;
    private OnBannerListener mOnBannerListener;
    /**
     * Last page index reported by the carousel; -1 means no page change has been seen yet, so
     * notifyDataSetChanged does not try to restore a position.
     */
    private int bannerOldPosition = -1;
    /**
     * Count of real banners reported together with bannerOldPosition, and passed back to the
     * carousel when the position is restored.
     */
    private int bannerCount = 0;
    private int height;


    /**
     * Receives the carousel's page index, which includes the wrap copies, and the count of real
     * banners, forwarded from the inner CarIndexBannerView.
     */
    public interface OnBannerListener{
       void setCurrent(int current,int count);
    }
    public void setOnBannerListener(OnBannerListener mOnBannerListener) {
        this.mOnBannerListener = mOnBannerListener;
    }

    public CarIndexBannerAllView(Context context) {
        super(context);
        this.initView(context);
    }

    public CarIndexBannerAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public CarIndexBannerAllView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context) {

        this.context = context;
        // Clears any auto-scroll message still queued on the shared static handler before a new
        // carousel is inflated, so a previous loop does not keep ticking; the loop restarts only
        // through startLoop in notifyDataSetChanged.
        CarIndexBannerView.removeAllMessageAndCallBack();
        View view = View.inflate(context, R.layout.main_banner_car_index_allview, null);
        // Banner height keeps a 686:172 ratio over the screen width minus 32dp of margins; e.g.
        // with a 1080px screen and dp2px giving 96 for 32dp, (1080-96)*172/686 = 246.7, cast to
        // 246px.
        height = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 32)) * 172.0 / 686.0);
        addView(view);
    }

    /**
     * data must not be null. One entry gives the static image, and any other size takes the
     * carousel branch; an empty list builds nothing because of the size check there.
     */
    public void notifyDataSetChanged(List<CarIndexBanner> data){
        if (data.size() == 1){//一张图片刷新广告
            RoundImageView bannerImg = findViewById(R.id.bannerImg);
            bannerImg.setRadius(ScreenUtils.dp2px(context, 6));
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) bannerImg.getLayoutParams();
            rlp.height = height;
            bannerImg.setLayoutParams(rlp);
            bannerImg.setVisibility(VISIBLE);
            RequestOptions requestOptions = RequestOptions.centerCropTransform();
            // An empty image source falls back to the bundled default drawable instead of a blank
            // image.
            if (TextUtils.isEmpty(data.get(0).getImgsrc())) {
                Glide.with(getContext()).load(R.drawable.banner_default).apply(requestOptions).into(bannerImg);
            } else {
                Glide.with(getContext()).load(data.get(0).getImgsrc()).apply(requestOptions).into(bannerImg);
            }
            // The click report is posted with callbacks that do nothing, and openAD runs straight
            // away without waiting for the report to finish.
            bannerImg.setOnClickListener(v -> {
                CheEventTracker.onEvent("CH168_APP_CY_LBTT1");

                // Report parameters: a clickAd action on the user controller for this banner's
                // aid, with targetid always "0".
                Map<String, Object> map = new HashMap<>();
                map.put("c", "user");
                map.put("m", "clickAd");
                map.put("aid",data.get(0).getAid());
                map.put("targetid", "0");
                NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(context) {
                    @Override
                    public void hitLoading() {

                    }

                    @Override
                    public void success(String bean) {

                    }
                });

                openAD(data.get(0));
            });
        } else {//多张图片刷新轮播图
            CarIndexBannerView banner = findViewById(R.id.banner);
            ArrayList<View> viewList = new ArrayList<>();
            if(data.size() > 0) {
                // Builds data.size()+2 pages and wraps the index with i % size, so each end
                // carries a copy for endless swiping; e.g. 3 banners give pages 0..4 showing
                // entries 0,1,2,0,1, and the carousel snaps page 0 to page 3 and page 4 to page 1,
                // which show the same entries.
                for(int i = 0; i <= data.size() + 1; ++i) {
                    View view = new RoundImageView(this.getContext());
                    ((RoundImageView)view).setRadius(ScreenUtils.dp2px(context,8));
                    ViewGroup.LayoutParams pvlp = new ViewGroup.LayoutParams(-1, height);
                    view.setLayoutParams(pvlp);
                    CarIndexBanner banner1 = data.get(i % data.size());
                    RequestOptions requestOptions = RequestOptions.centerCropTransform();
                    if (TextUtils.isEmpty(banner1.getImgsrc())) {
                        Glide.with(getContext()).load(R.drawable.banner_default)
                                .apply(requestOptions).into((RoundImageView) view);
                    } else {
                        Glide.with(getContext()).load(banner1.getImgsrc())
                                .apply(requestOptions).into((RoundImageView) view);
                    }
                    // Index of the real entry behind this page, so the wrap copies report the same
                    // tracking event as the page they duplicate.
                    int finalI = i % data.size();
                    view.setOnClickListener(v -> {
                        // Only the first three entries send a tracking event. A failure here is
                        // swallowed, so the report and navigation below still run.
                        try {
                            if (finalI == 0) {
                                CheEventTracker.onEvent("CH168_APP_CY_LBTT1");
                            } else if (finalI == 1) {
                                CheEventTracker.onEvent("CH168_APP_CY_LBTT2");
                            } else if (finalI == 2) {
                                CheEventTracker.onEvent("CH168_APP_CY_LBTT3");
                            }
                        } catch (Exception e) {

                        }

                        Map<String, Object> map = new HashMap<>();
                        map.put("c", "user");
                        map.put("m", "clickAd");
                        map.put("aid",banner1.getAid());
                        map.put("targetid", "0");
                        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(context) {
                            @Override
                            public void hitLoading() {

                            }

                            @Override
                            public void success(String bean) {

                            }
                        });
                        openAD(banner1);
                    });
                    viewList.add(view);
                }
                // Queues the first auto-advance message, delayed by the loop interval.
                banner.startLoop(true);
                RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) banner.getLayoutParams();
                layoutParams.height = height;
                banner.setLayoutParams(layoutParams);
                banner.setViewList(viewList);
                // Stores each reported position so a later notifyDataSetChanged can restore it,
                // then forwards it to this view's listener if one is set.
                banner.setOnBannerListener((current, count) -> {
                    bannerOldPosition = current;
                    bannerCount = count;
                    if (mOnBannerListener != null){
                        mOnBannerListener.setCurrent(current,count);
                    }
                });

                // Restores the page only after the carousel has reported at least one page change
                // since this view was created; setCuttent wraps the position by the adapter's page
                // count.
                if (bannerOldPosition != -1){
                    banner.setCuttent(bannerOldPosition, bannerCount);
                }
            }
        }
    }
    /**
     * webtype "1" opens the in-app web view, and "2" runs the banner's router call with the url.
     * Otherwise type must parse as a decimal integer, and types 0 to 6 each pick a screen; any
     * other number does nothing.
     */
    private void openAD(CarIndexBanner banner) {
        if ("1".equals(banner.getWebtype())) {
            Intent intent = new Intent(context, DSBWebViewActivity.class);
            intent.putExtra("url",banner.getSrc());
            context.startActivity(intent);
        } else if ("2".equals(banner.getWebtype())) {
            try {
                // Only the first call created from the router string is used. Any exception while
                // creating or running it is printed and swallowed, so the click then opens
                // nothing.
                IntellijCall[] call = IntellijCall.create(banner.getRouter());
                call[0].put("url", banner.getSrc()).call(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            int type = Integer.valueOf(banner.getType());
            if (type == 0) {
                Intent intent = new Intent(context, V40WebActivity.class);
                intent.putExtra("title", banner.getTitle());
                intent.putExtra("url", banner.getSrc());
                context.startActivity(intent);
            } else if (type == 1) {
                Intent intent = new Intent(context, V40UserDetailActivity.class);
                intent.putExtra("uid", banner.getTargetid());
                context.startActivity(intent);
            } else if (type == 2) {
                Intent intent = new Intent(context, V40CarDetailActivity.class);
                intent.putExtra("carID", banner.getTargetid());
                intent.putExtra("charge", 0);
                intent.putExtra("reffer", 0);
                context.startActivity(intent);
            } else if (type == 3) {
                RealCarWebViewActivity.start(context, banner.getSrc());
            } else if (type == 4) {
                // URL-encodes src so the whole link travels as the single url query parameter of
                // the router address.
                Router.start(context, "mcgj://open/htmlcontainer?url="+ EncodeUtils.urlEncode(banner.getSrc()));
            } else if (type == 5) {
                getIsOpenSaaS(banner.getSrc());
            } else if (type == 6) {
                Router.start(context, banner.getRouter());
            }
        }
    }

    /**
     * Checks two package names through AuthUtils.isAvilible. If either is installed the token
     * handoff in toMCGJ runs; otherwise src opens through a generic view intent.
     */
    public void getIsOpenSaaS(String src) {
        //判断是否安装卖车管家
        if (AuthUtils.isAvilible(context, "com.wellevio.mcgj") || AuthUtils.isAvilible(context, "com.wellevio.mcgj.debug")) {
            toMCGJ();
        } else {
            //直接跳转至连接
            Intent intent = new Intent();
            // This literal is the same action as Intent.ACTION_VIEW.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(src);
            intent.setData(content_url);
            context.startActivity(intent);
        }
    }

    private void toMCGJ() {
        try {
            // Requires version code 41 or higher of the first package name; a lower version shows
            // the update toast.
            if (AuthUtils.versionCode(context, "com.wellevio.mcgj") >= 41) {
                String cookieU = Global.getInstance().getCookie_u();
                // With an empty cookie nothing happens, and no toast is shown.
                if (!TextUtils.isEmpty(cookieU)) {
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName("com.wellevio.mcgj", "com.wellevio.mcgj.activity.SplashActivity");
                    intent.setComponent(cn);
                    // The session cookie is passed to the other package encrypted by JiaMiUtils,
                    // not as plain text.
                    intent.putExtra("ch168_token", JiaMiUtils.encryptStringToServer(cookieU));
                    // The context may not be an activity, so a new task is needed; the target task
                    // is cleared so its splash screen starts fresh.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PackageManager localPackageManager = context.getPackageManager();
                    // Resolving first means a missing or renamed splash activity leads to the
                    // update toast, instead of an exception from startActivity.
                    ResolveInfo resolveinfo = localPackageManager.resolveActivity(intent, 0);
                    if (resolveinfo != null && resolveinfo.activityInfo != null
                            && "com.wellevio.mcgj.activity.SplashActivity".equals(resolveinfo.activityInfo.name)) {
                        context.startActivity(intent);
                    } else {
                        ToastUtil.show(context, "此版本不支持授权登录，请更新卖车管家版本");
                    }
                }
            } else {
                ToastUtil.show(context, "此版本不支持授权登录，请更新卖车管家版本");
            }
        } catch (Exception e) {
            // Exceptions such as a failed version lookup are only printed, so the click opens
            // nothing.
            e.printStackTrace();
        }

    }

}
