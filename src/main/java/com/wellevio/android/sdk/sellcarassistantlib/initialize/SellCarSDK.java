/*
 * Holds the SDK's process-wide configuration in static fields and sets it up in one init call.
 * init picks the API base URL, H5 base URL and H5 route prefix by environment type. It then stores
 * the context, the u cookie, the host app type and the environment, and registers a default
 * header, footer and initializer for SmartRefreshLayout. Other code reads the public static fields
 * directly, so they keep their defaults (empty URLs, DEVELOP, logging on) until init runs. The
 * private footer subclass changes how the no-more-data state is shown.
 */
package com.wellevio.android.sdk.sellcarassistantlib.initialize;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.net.HRetrofitNetUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SellCarSDK {


    public static boolean debug;
    /**
     * Empty until init assigns the URL for the chosen environment.
     */
    public static String BASE_URL = "";
    public static String H5_BASE_URL = "";
    public static String H5_ROUTER_BASE = "";
    public static String PLATFORM_N = "ch168";
    public static String DEVICEINFO_JSON = "";


    /**
     * All three environments share the same route prefix, so only the base URLs differ between
     * them.
     */
    private final static String H5_ROUTER_BASE_DEV = "/sellcar/v100/";
    private final static String H5_ROUTER_BASE_PRE = "/sellcar/v100/";
    private final static String H5_ROUTER_BASE_PROD = "/sellcar/v100/";

    private final static String BASE_URL_DEV = "http://finance-dev.example/";
    private final static String BASE_URL_PRE = "http://finance-pre.example/";
    private final static String BASE_URL_PROD = com.melrenia.wellevio.utils.ServerHost.url("https://finance.example/");

    private final static String H5_BASE_URL_DEV = "http://h5-dev.example";
    private final static String H5_BASE_URL_PRE = "http://h5-pre.example";
    private final static String H5_BASE_URL_PROD = com.melrenia.wellevio.utils.ServerHost.url("https://h5.example");
    /**
     * True by default; init sets it true for DEVELOP and PRETEST and false otherwise.
     */
    public static boolean LOG_ENABLE = true;
    public static final String VERSION_API = "15";
    public static String Cookie_u = "";
    public static String APP_VERSION = "";
    public static int mEnvironmentType = SellCarEnvironmentTypeEnum.DEVELOP;
    public static int mHostAppType = SellCarHostAppTypeEnum.CH168;


    public static void setDebug(boolean debug) {
        SellCarSDK.debug = debug;
    }

    /**
     * Shortcut that fixes the host app type to CH168.
     */
    public static void init(Context context, String u, @SellCarEnvironmentTypeEnum int type, String DEVICEINFO_JSON) {
        init(context, u, type, SellCarHostAppTypeEnum.CH168, DEVICEINFO_JSON);
    }

    public static void init(Context context, String u, @SellCarEnvironmentTypeEnum int type, @SellCarHostAppTypeEnum int hostAppType, String DEVICEINFO_JSON) {
        SellCarSDK.DEVICEINFO_JSON = DEVICEINFO_JSON;
        // Reset on every init, so a value assigned to PLATFORM_N between inits does not survive
        // the next one.
        PLATFORM_N = "ch168";
        switch (type) {
            case SellCarEnvironmentTypeEnum.DEVELOP: {
                BASE_URL = BASE_URL_DEV;
                H5_BASE_URL = H5_BASE_URL_DEV;
                H5_ROUTER_BASE = H5_ROUTER_BASE_DEV;
                LOG_ENABLE = true;
            }
            break;
            case SellCarEnvironmentTypeEnum.PRETEST: {
                BASE_URL = BASE_URL_PRE;
                H5_BASE_URL = H5_BASE_URL_PRE;
                H5_ROUTER_BASE = H5_ROUTER_BASE_PRE;
                LOG_ENABLE = true;
            }
            break;
            // Any type outside the three constants lands here and gets production URLs with
            // logging off. setEnvironmentType below still stores the raw value: type 7 yields
            // production URLs, but getEnvironmentType returns 7.
            case SellCarEnvironmentTypeEnum.PRODUCTION:
            default: {
                BASE_URL = BASE_URL_PROD;
                H5_BASE_URL = H5_BASE_URL_PROD;
                H5_ROUTER_BASE = H5_ROUTER_BASE_PROD;
                LOG_ENABLE = false;
            }
            break;
        }
        // These run only after the URLs are chosen; setCookie_u also pushes the value into the
        // HRetrofitNetUtils singleton.
        setGlobal(context);
        setCookie_u(u);
        setHostAppType(hostAppType);
        setEnvironmentType(type);
        initRefreshLayoutConfig();
    }

    public static Context getGlobal() {
        // Null until setGlobal or init has run.
        return global;
    }

    public static void setGlobal(Context global) {
        SellCarSDK.global = global;
    }

    private static Context global;

    public static String getCookie_u() {
        return Cookie_u;
    }

    public static void setCookie_u(String cookie_u) {
        // The value is kept both here and in the network helper. Change it through this setter
        // rather than assigning the public field, or the two copies diverge.
        Cookie_u = cookie_u;
        HRetrofitNetUtils.getInstance().setU(cookie_u);
    }

    public static @SellCarEnvironmentTypeEnum
    int getEnvironmentType() {
        return mEnvironmentType;
    }

    public static void setEnvironmentType(@SellCarEnvironmentTypeEnum int environmentType) {
        mEnvironmentType = environmentType;
    }

    public static int getHostAppType() {
        return mHostAppType;
    }

    public static void setHostAppType(@SellCarHostAppTypeEnum int hostAppType) {
        mHostAppType = hostAppType;
    }


    /**
     * 初始化下拉刷新组件
     */
    private static void initRefreshLayoutConfig() {
        // The creators and the initializer are static defaults of SmartRefreshLayout, applied to
        // layouts created after registration. Each init call registers them again, overwriting the
        // previous ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            HDClassicsFooter footer = new HDClassicsFooter(context);
            footer.setDrawableSize(20);
            footer.setTextColor(ContextCompat.getColor(context, R.color.sellcar_color_common_gray_99));
            return footer;
        });
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            //下拉刷新颜色
            layout.setPrimaryColorsId(R.color.sellcar_sysapp_windowBackground, R.color.sellcar_color_common_gray_99);
            //默认关闭上拉加载
            layout.setEnableLoadMore(false);
            //开启后，全部加载完成后，上拉高度会跟随结束
            layout.setEnableFooterFollowWhenLoadFinished(true);
        });
    }


    /**
     * 定制底部加载项，--》底部无更多数据后 不显示上拉手势箭头
     */
    private static class HDClassicsFooter extends ClassicsFooter {
        public HDClassicsFooter(Context context) {
            super(context);
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            // Only a change of state does any work; a repeated call with the same value just
            // returns true.
            if (mNoMoreData != noMoreData) {
                mNoMoreData = noMoreData;
                if (noMoreData) {
                    mTitleText.setText(REFRESH_FOOTER_NOTHING);
                    mArrowView.setVisibility(GONE);
                } else {
                    mTitleText.setText(REFRESH_FOOTER_PULLING);
                    mArrowView.setVisibility(VISIBLE);
                }
                // With a progress drawable, stop its animation; otherwise reset the progress
                // view's rotation over 300 ms.
                if (mProgressDrawable != null) {
                    mProgressDrawable.stop();
                } else {
                    mProgressView.animate().rotation(0);
                    mProgressView.animate().setDuration(300);
                }
                // The spinner is hidden in both states.
                mProgressView.setVisibility(GONE);
            }
            return true;
        }

        /**
         * Changes only the title text colour and returns this for call chaining.
         */
        public HDClassicsFooter setTextColor(@ColorInt int color) {
            mTitleText.setTextColor(color);
            return this;
        }
    }


}
