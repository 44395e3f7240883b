/*
 * Shows a set of banner images in an XBanner and turns a tap on one into a click report and the
 * opening of a screen. notifyDataSetChanged sets looping from the list size and installs an
 * adapter. For each page, that adapter loads the image with Glide, sizes it to the screen width
 * less 24dp at the bitmap's aspect ratio, and binds a click handler; the list is then handed to
 * the banner. The click handler posts a clickAd request and calls openAD, which picks a target by
 * webtype first and by type second. Type 5 goes through getIsOpenSaaS and toMCGJ, which either
 * start the splash screen of another installed package or open the URL with a view intent.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.stx.xhb.androidx.XBanner;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResaleHomeBannerAllView extends LinearLayout {

    private Context context;
    private XBanner bannerView;


    public void setOnBannerListener(ResaleHomeBannerAllView.OnBannerListener mOnBannerListener) {
        this.mOnBannerListener = mOnBannerListener;
    }

    private ResaleHomeBannerAllView.OnBannerListener mOnBannerListener;


    /**
     * Each of the three constructors ends in initView, so bannerView is set whichever one the
     * framework or caller uses.
     */
    public ResaleHomeBannerAllView(Context context) {
        super(context);
        initView(context);
    }

    public ResaleHomeBannerAllView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ResaleHomeBannerAllView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private int bannerOldPosition = -1;
    private int bannerCount = 0;

    public interface OnBannerListener {
        void setCurrent(int c, int bannerCount);
    }


    private int height;

    /**
     * Keeps the context for Glide and for starting activities, calls CarIndexBannerView's static
     * removeAllMessageAndCallBack, then inflates resale_home_banner and adds it as this view's
     * child. Because the layout is inflated without a parent, the root's layout attributes from
     * the XML are not applied when it is added.
     */
    private void initView(Context context) {
        this.context = context;
        CarIndexBannerView.removeAllMessageAndCallBack();
        View view = View.inflate(context, R.layout.resale_home_banner, null);
        bannerView = view.findViewById(R.id.bannerView);


        addView(view);
    }


    /**
     * Calls list.size() before any null check, so it expects a non-null list. The banner's params
     * are read as RelativeLayout params, so the banner must sit in a RelativeLayout inside
     * resale_home_banner.
     */
    public void notifyDataSetChanged(List<CarIndexBanner> list) {

        // This one params object is captured by every image callback below, and the first page's
        // callback writes its height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();


        // A single banner neither auto-plays nor loops by hand, so it stays still. Two or more
        // banners do both and wrap around. An empty list takes the else branch, but no data is set
        // for it below.
        if (list.size() == 1) {
            bannerView.setAutoPlayAble(false);
            bannerView.setHandLoop(false);
        } else {
            bannerView.setAutoPlayAble(true);
            bannerView.setHandLoop(true);
        }


        // XBanner runs this per page as it binds it. Here model is one CarIndexBanner from the
        // list passed to setBannerData, and view is an inflated item_home_banner holding image_iv.
        bannerView.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                CarIndexBanner bean = (CarIndexBanner) model;
                ImageView image_iv = view.findViewById(R.id.image_iv);
                try {
                    // Loads through the view's context when ObjectUtils finds it non-empty,
                    // otherwise through the Global instance; both branches size the image the same
                    // way.
                    if (!ObjectUtils.isEmpty(context)) {
                        Glide.with(context).asBitmap().load(bean.getImgsrc()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                // Height-to-width ratio of the downloaded bitmap; for example, a
                                // 750x300 image gives 0.4.
                                float scal = (float) resource.getHeight() / resource.getWidth();

                                // The target height is the screen width minus 24dp, times the
                                // ratio. On a 1080px-wide screen where 24dp is 72px, with ratio
                                // 0.4: (1080 - 72) * 0.4 = 403.2, which is cast down to 403.
                                int finalHeight = (int) ((float) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 24)) * scal);

                                // Only the first page's image sets the whole banner's height;
                                // later pages set only their own image view's height inside it.
                                if (position == 0) {
                                    layoutParams.height = finalHeight;
                                    bannerView.setLayoutParams(layoutParams);
                                }

                                // Replaces the item layout's params for the image: full width, the
                                // computed height, and centred horizontally.
                                RelativeLayout.LayoutParams layoutParamsImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, finalHeight);

                                layoutParamsImg.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                image_iv.setLayoutParams(layoutParamsImg);
                                image_iv.setImageBitmap(resource);

                            }
                        });
                    } else {
                        Glide.with(Global.getInstance()).asBitmap().load(bean.getImgsrc()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                float scal = (float) resource.getHeight() / resource.getWidth();
                                int finalHeight = (int) ((float) (ScreenUtils.getScreenWidth(Global.getInstance()) - ScreenUtils.dp2px(Global.getInstance(), 24)) * scal);
                                if (position == 0) {
                                    layoutParams.height = finalHeight;
                                    bannerView.setLayoutParams(layoutParams);
                                }

                                RelativeLayout.LayoutParams layoutParamsImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, finalHeight);

                                layoutParamsImg.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                image_iv.setLayoutParams(layoutParamsImg);
                                image_iv.setImageBitmap(resource);


                            }
                        });
                    }


                    // The listener is bound straight away rather than when the bitmap arrives, so
                    // a tap is handled even while the image is still loading.
                    image_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Only positions 0, 1 and 2 log a tracking event; later pages go
                                // straight to the report. An exception from the tracker is
                                // swallowed, so the report and openAD still run.
                                if (position == 0) {
                                    CheEventTracker.onEvent("CH168_APP_CY_LBTT1");
                                } else if (position == 1) {
                                    CheEventTracker.onEvent("CH168_APP_CY_LBTT2");
                                } else if (position == 2) {
                                    CheEventTracker.onEvent("CH168_APP_CY_LBTT3");
                                }
                            } catch (Exception e) {
                            }
                            // Reports the tap as c=user, m=clickAd, with the banner's aid and a
                            // fixed targetid of "0". Both callbacks are empty, so nothing is done
                            // with the reply, and openAD on the next line does not depend on it.
                            Map<String, Object> map = new HashMap<>();
                            map.put("c", "user");
                            map.put("m", "clickAd");
                            map.put("aid", bean.getAid());
                            map.put("targetid", "0");
                            NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(context) {
                                @Override
                                public void hitLoading() {


                                }

                                @Override
                                public void success(String response) {


                                }
                            });
                            openAD(bean);


                        }
                    });

                } catch (Exception e) {

                }


            }
        });


        // Data is handed over only for a non-empty list, so an empty list leaves whatever pages
        // the banner already had.
        if (list != null && list.size() > 0) {
            bannerView.setBannerData(R.layout.item_home_banner, list);
        }
    }


    /**
     * A webtype of "1" or "2" wins and returns before type is read. Only otherwise is type parsed
     * as an integer, and a value outside 0 to 6 opens nothing.
     */
    private void openAD(CarIndexBanner bean) {


        if ("1".equals(bean.getWebtype())) {
            Intent intent = new Intent(context, DSBWebViewActivity.class);
            intent.putExtra("url", bean.getSrc());
            context.startActivity(intent);
            return;
        } else if ("2".equals(bean.getWebtype())) {
            try {
                // IntellijCall.create returns an array; its first entry gets the url parameter and
                // is then called. Any exception is printed, and the tap then does nothing more.
                IntellijCall.create(bean.getRouter())[0].put("url", bean.getSrc()).call(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        int type = Integer.valueOf(bean.getType());

        // 0：打开广告链接  1：打开商户  2：打开车辆  3：全景看车  4：卖车管家网页容器  5：打开卖车管家  6：路由打开
        if (type == 0) {

            Intent intent = new Intent(context, V40WebActivity.class);
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("url", bean.getSrc());
            context.startActivity(intent);
        } else if (type == 1) {
            Intent intent = new Intent(context, V40UserDetailActivity.class);
            intent.putExtra("uid", bean.getTargetid());
            context.startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(context, V40CarDetailActivity.class);
            intent.putExtra("carID", bean.getTargetid());
            intent.putExtra("charge", 0);
            intent.putExtra("reffer", 0);
            context.startActivity(intent);
        } else if (type == 3) {
            RealCarWebViewActivity.start(context, bean.getSrc());
        } else if (type == 4) {
            // The source URL is URL-encoded so that its own query string survives as the single
            // url parameter of the route.
            Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(bean.getSrc()));
        } else if (type == 5) {
            getIsOpenSaaS(bean.getSrc());
        } else if (type == 6) {
            Router.start(context, bean.getRouter());
        }
    }


    /**
     * If either the release or the debug package is installed, control passes to toMCGJ and url is
     * not used. Otherwise url is opened with a plain ACTION_VIEW intent.
     */
    public void getIsOpenSaaS(String url) {
        if (AuthUtils.isAvilible(context, "com.wellevio.mcgj") || AuthUtils.isAvilible(context, "com.wellevio.mcgj.debug")) {
            toMCGJ();
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }


    /**
     * Reads only the version code of com.wellevio.mcgj; below 41, a toast asks for an update. At
     * 41 or above, an empty cookie from Global does nothing. A non-empty cookie is encrypted and
     * sent as ch168_token to the other app's splash activity. Any exception is printed and
     * swallowed.
     */
    private void toMCGJ() {
        try {
            if (AuthUtils.versionCode(context, "com.wellevio.mcgj") >= 41) {
                if (!TextUtils.isEmpty(Global.getInstance().getCookie_u())) {
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName("com.wellevio.mcgj", "com.wellevio.mcgj.activity.SplashActivity");
                    intent.setComponent(cn);
                    intent.putExtra("ch168_token", JiaMiUtils.encryptStringToServer(Global.getInstance().getCookie_u()));
                    // CLEAR_TASK together with NEW_TASK starts the other app in a fresh task and
                    // replaces any task it already had.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    ResolveInfo resolveinfo = context.getPackageManager().resolveActivity(intent, 0);
                    // Resolution must land on exactly the named splash activity; if nothing
                    // resolves, or something else does, the update toast is shown instead of
                    // starting.
                    if (resolveinfo == null || resolveinfo.activityInfo == null || !"com.wellevio.mcgj.activity.SplashActivity".equals(resolveinfo.activityInfo.name)) {
                        ToastUtil.show(context, "此版本不支持授权登录，请更新卖车管家版本");
                    } else {
                        context.startActivity(intent);
                    }
                }
            } else {
                ToastUtil.show(context, "此版本不支持授权登录，请更新卖车管家版本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
