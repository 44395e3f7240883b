/*
 * Implements every model call of the promotion contract as a POST through NetWorkUtils.post. Each
 * method fills a fresh map with a c entry and an m entry naming the remote action, adds its own
 * parameters, and passes an anonymous DefaultAjaxCallBackString built around the same listener.
 * Only success is overridden: it either parses the body with Gson into the bean the presenter
 * casts to, or passes the raw string on, then calls listener.complete. The class has no fields, so
 * calls share no state and can be made in any order.
 */
package com.melrenia.wellevio.business.carsource.promotion.mvp;

import com.google.gson.Gson;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForBestInitBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForCalendarBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForInitBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourcePromotionBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourcePromotionCheckBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.RequestApplyForCarPromotionBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class ModelCarSourcePromotionImpl implements CarSourcePromotionContract.ICarSourcePromotionModel {

    @Override
    public void getListData(String infoId, final DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publishTg");
        map.put("m", "tgDetail");
        map.put("infoId", infoId);
        // The callback also receives the listener, so every outcome other than success is left to
        // DefaultAjaxCallBackString.
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String result) {
                // A new Gson per response; the body must be JSON shaped like
                // CarSourcePromotionBean, and a malformed body makes fromJson throw
                // JsonSyntaxException out of success before listener.complete runs.
                CarSourcePromotionBean data = new Gson().fromJson(result,CarSourcePromotionBean.class);
                listener.complete(data);
            }
        });
    }

    @Override
    public void tgButCheck(String infoId, int type, final DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publishTg");
        map.put("m", "tgButCheck");
        map.put("infoId", infoId);
        // type goes out unchanged, unlike cancelOrder, which turns it into a choice of action.
        map.put("type", type);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String result) {
                CarSourcePromotionCheckBean data = new Gson().fromJson(result,CarSourcePromotionCheckBean.class);
                listener.complete(data);
            }
        });
    }

    @Override
    public void cancelOrder(String infoId, int type, final DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        // Only type 1 selects publishTg/tgCancel; any other value, e.g. 2, selects
        // publish/pubInfoYxCancel, the same c that submitYxOrder uses.
        map.put("c", type == 1 ? "publishTg" : "publish");
        map.put("m", type == 1 ? "tgCancel" : "pubInfoYxCancel");
        map.put("infoId", infoId);   //信息最优取消报价
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String result) {
                // The raw body is passed on unparsed; PresenterCarSourcePromotionImpl ignores it.
                listener.complete(result);
            }
        });
    }


    @Override
    public void getInitData(String infoId, final DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publishTg");
        map.put("m", "tgInitData");
        map.put("infoId", infoId);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String result) {
                CarSourceApplyForInitBean data = new Gson().fromJson(result,CarSourceApplyForInitBean.class);
                listener.complete(data);
            }
        });
    }

    @Override
    public void getCalendarData(String infoId, int position, final DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publishTg");
        map.put("m", "tgInitCheckDay");
        map.put("infoId", infoId);
        map.put("position", position);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String result) {
                // Parsed from the tgInitCheckDay body into the calendar bean; the answer belongs
                // to the position sent with the request.
                CarSourceApplyForCalendarBean data = new Gson().fromJson(result,CarSourceApplyForCalendarBean.class);
                listener.complete(data);
            }
        });
    }

    @Override
    public void submitOrder(RequestApplyForCarPromotionBean bean, final DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publishTg");
        map.put("m", "tgAdd");
        // Values are copied as-is: the four selection fields go out as -1 if the caller never set
        // them, money as a double, and startDate/endDate under the keys startDay and endDay, the
        // names the calendar bean also uses.
        map.put("infoId", bean.infoId);
        map.put("showType", bean.showType);
        map.put("priceShowType", bean.priceShowType);
        map.put("linkType", bean.linkType);
        map.put("position", bean.position);
        map.put("startDay",bean.startDate);
        map.put("endDay",bean.endDate);
        map.put("couponId",bean.couponId);
        map.put("money",bean.money);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String result) {
                // Completes with the raw body string, which the presenter casts for
                // submitOrderSuccess.
                listener.complete(result);
            }
        });
    }

    @Override
    public void pwdPay(String orderId, String safePwd, final DefaultModelListener listener) {
        Map<String,Object> map = new HashMap<>();
        map.put("c","publishTg");
        map.put("m","pwdTgAdd");
        map.put("orderId",orderId);
        map.put("safePwd",safePwd);
        // The same password string is sent under both safePwd and verify.
        map.put("verify",safePwd);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String result) {
                listener.complete(result);
            }
        });
    }

    @Override
    public void getYxInitData(String infoId, final DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publishTg");
        map.put("m", "tgYxInit");
        map.put("infoId", infoId);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String result) {
                // Parsed into CarSourceApplyForBestInitBean; this request uses c publishTg, while
                // submitYxOrder uses publish.
                CarSourceApplyForBestInitBean data = new Gson().fromJson(result,CarSourceApplyForBestInitBean.class);
                listener.complete(data);
            }
        });
    }

    @Override
    public void submitYxOrder(String infoId, String reason, final DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publish");
        map.put("m", "pubInfoYxDo");
        map.put("infoId", infoId);
        map.put("reason",reason);
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String result) {
                // Raw string again; PresenterApplyForBestPromotionImpl casts it to String for the
                // view's submitOrder.
                listener.complete(result);
            }
        });
    }
}
