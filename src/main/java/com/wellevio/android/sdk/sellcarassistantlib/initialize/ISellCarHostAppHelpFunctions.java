/*
 * Declares actions the host app performs for the SDK: opening its CH168 help-sell list, order
 * detail, company auth and logout screens, sending tracking events, showing update warnings, and
 * sharing images, H5 links or mini programs to WeChat. An implementation is stored through
 * SellCarHostAppHelpBridge.register and read back with getHostAppHelpFunctions.
 */
package com.wellevio.android.sdk.sellcarassistantlib.initialize;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.SellCarWechatShareParamsBean;

public interface ISellCarHostAppHelpFunctions {

    void toCH168HelpSellList(Activity context, String certColor, String cityCode, String kName, String kNo);

    void toOrderDetail(Context context, String orderId, int id);

    void toTrack(String name);

    void toCH168CompanyAuth(Activity activity);

    void updateWarnCallBack(Context context, String msg);

    void shareWechatFriendCircleImage(Activity context, SellCarWechatShareParamsBean wechatShareParamsBean, Bitmap bitmap);

    void shareWechatH5UrlFc(Activity context, SellCarWechatShareParamsBean wechatShareParamsBean, String urlH5);

    void shareWechatH5Url(Activity context, SellCarWechatShareParamsBean wechatShareParamsBean, String urlH5);

    void shareWechatMiniProgram(Activity context, SellCarWechatShareParamsBean paramsBean, String s);

    void toLogout(Activity activity);
}
