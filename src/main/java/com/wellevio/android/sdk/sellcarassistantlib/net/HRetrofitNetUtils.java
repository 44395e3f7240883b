/*
 * Builds one shared OkHttp and Retrofit stack on first use and turns each server endpoint into a
 * method that takes the caller's Subscriber and returns nothing. Every public wrapper gets an
 * Observable of the raw ResponseBody from the Retrofit-generated Api proxy and passes it to
 * toSubscribe. toSubscribe runs the request on the io scheduler and delivers the result on the
 * Android main thread, so callers parse the body themselves. postUpload adds a step first: it
 * compresses the image with Luban, then sends the compressed file or, if compression fails, the
 * original. SellCarSDK must supply BASE_URL before the first getInstance call, and a global
 * context before postUpload runs.
 */
package com.wellevio.android.sdk.sellcarassistantlib.net;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSourceDetailBean;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.RequestSubmitQuoteBean;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarSDK;
import com.wellevio.android.sdk.sellcarassistantlib.luban.Luban;
import com.wellevio.android.sdk.sellcarassistantlib.luban.OnCompressListener;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lazily created singleton, so every wrapper shares one Api proxy and therefore one OkHttpClient
 * with its connection pool and interceptors.
 */
public class HRetrofitNetUtils {
    /**
     * Built once in the constructor; every wrapper reaches it through getApiService().
     */
    private final Api apiService;
    private Retrofit mRetrofit;
    /**
     * Assigned only inside getInstance; because it is public, code that reads it directly before
     * the first getInstance call sees null.
     */
    public static HRetrofitNetUtils mInstance;
    private String U;

    public String getU() {
        return U;
    }

    /**
     * Returns this so the value can be set in the same chain as getInstance(), for example
     * getInstance().setU(u).getApiService().
     */
    public HRetrofitNetUtils setU(String u) {
        this.U = u;
        return this;
    }

    /**
     * Private so the stack can only be built through getInstance; this runs once per process, so
     * values read here, such as SellCarSDK.BASE_URL, cannot change after the first call.
     */
    private HRetrofitNetUtils() {
        //日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        //新建log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Every line OkHttp logs goes to LogUtils at info level behind a fixed prefix.
                LogUtils.i("OkHttp====message " + message);
            }
        });
        // BODY is the most detailed level: request and response lines, headers and bodies are all
        // logged.
        loggingInterceptor.setLevel(level);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Application interceptors run in the order they are added, so the cookie interceptor
        // handles each request before the logging interceptor sees it, and the logged request
        // shows any changes it made.
        builder.addInterceptor(new DefaultCookiesInterceptor());

        builder.addInterceptor(loggingInterceptor);

        //设置超时时间
        builder.connectTimeout(30, TimeUnit.SECONDS);
        // The read timeout applies to each wait for response data, so a slow server gets up to 180
        // seconds per read, against 30 seconds to open the connection.
        builder.readTimeout(180, TimeUnit.SECONDS);


        final OkHttpClient client = builder.build();

        // The base URL is read only here, and Retrofit resolves every relative Api path against
        // it; Retrofit rejects a base URL whose path does not end in a slash.
        // RxJavaCallAdapterFactory.create() makes Api methods return Observables that execute the
        // call synchronously on whatever thread subscribes, which is why toSubscribe has to move
        // subscription onto the io scheduler. Every wrapper here asks for ResponseBody, which
        // Retrofit's built-in converter passes through, so the fastjson converter is not used for
        // these bodies.
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(SellCarSDK.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
        apiService = mRetrofit.create(Api.class);
    }

    /**
     * Double-checked creation: the outer null test avoids the lock once the instance exists. The
     * inner test stops two threads that both saw null from each building a client.
     */
    public static HRetrofitNetUtils getInstance() {
        if (mInstance == null) {
            synchronized (HRetrofitNetUtils.class) {
                if (mInstance == null) {
                    mInstance = new HRetrofitNetUtils();
                }
            }
        }
        return mInstance;
    }

    public Api getApiService() {
        return apiService;
    }

    //线程统一处理
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // subscribeOn(io) moves the synchronous HTTP call off the caller's thread, so network I/O
        // never runs on the main thread. unsubscribeOn(io) makes cancelling the call happen on io
        // as well. observeOn(mainThread) delivers the subscriber's onNext, onCompleted and onError
        // on the main thread, where they can update views. Each wrapper call subscribes once, so
        // it sends one request.
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }


    /**
     * 上传
     */
    public void postUpload(final Subscriber<ResponseBody> pSubscriber, final String pPath) {
        // The compressed copy is written to the app's internal files directory. Both onSuccess and
        // onError start an upload of their own, so the caller's subscriber gets a response whether
        // or not compression worked.
        Luban.with(SellCarSDK.getGlobal()).load(new File(pPath)).ignoreBy(2048)
                .setTargetDir(SellCarSDK.getGlobal().getFilesDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                //上传压缩后的图片
                MultipartBody.Part body = MultipartBody.Part.createFormData("filedata", "filedata.jpg",
                        RequestBody.create(MediaType.parse("image/*"), file));
                Observable<ResponseBody> observable = getApiService().postUpload(body);
                // The upload is attached to the caller's subscriber only here and in onError, so
                // results and network errors both reach it on the main thread through toSubscribe.
                toSubscribe(observable, pSubscriber);
            }

            @Override
            public void onError(Throwable e) {
                //压缩失败时上传原图
                MultipartBody.Part body = MultipartBody.Part.createFormData("filedata", "filedata.jpg",
                        RequestBody.create(MediaType.parse("image/*"), new File(pPath)));
                Observable<ResponseBody> observable = getApiService().postUpload(body);
                toSubscribe(observable, pSubscriber);
            }
        }).launch();
    }


    /**
     * 获取设置
     */
    public void settings(Subscriber<ResponseBody> mSubscriber) {
        // Retrofit's Observable is cold: getting it sends nothing, and the request starts only
        // when toSubscribe subscribes. Every wrapper below uses this same two-step pattern.
        Observable<ResponseBody> observable = getApiService().setting();
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 获取用户列表
     */
    public void getUserList(Subscriber<ResponseBody> mSubscriber, int role) {
        Observable<ResponseBody> observable = getApiService().getUserList(role);
        toSubscribe(observable, mSubscriber);
    }

    public void setManager(Subscriber<ResponseBody> mSubscriber, int manager, String uid) {
        Observable<ResponseBody> observable = getApiService().setManager(manager, uid);
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 获取品牌
     */
    public void getPbrandList(Subscriber<ResponseBody> mSubscriber) {
        Observable<ResponseBody> observable = getApiService().getPbrandList();
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 添加询价相关的一些配置
     */
    public void setQuoteConf(Subscriber<ResponseBody> mSubscriber, String RequirementLabel, int isWhole) {
        Observable<ResponseBody> observable = getApiService().setQuoteConf(RequirementLabel, isWhole);
        toSubscribe(observable, mSubscriber);
    }

    public void getProvinceList(Subscriber<ResponseBody> mSubscriber) {
        Observable<ResponseBody> observable = getApiService().getProvinceList();
        toSubscribe(observable, mSubscriber);
    }


    public void getPinPai(Subscriber<ResponseBody> mSubscriber) {
        Observable<ResponseBody> observable = getApiService().getPinPai();
        toSubscribe(observable, mSubscriber);
    }


    public void getCheXi(Subscriber<ResponseBody> mSubscriber, String brand_id) {
        Observable<ResponseBody> observable = getApiService().getCheXi(brand_id);
        toSubscribe(observable, mSubscriber);
    }

    public void getCheXing(Subscriber<ResponseBody> mSubscriber, String series_id) {
        Observable<ResponseBody> observable = getApiService().getCheXing(series_id);
        toSubscribe(observable, mSubscriber);
    }

    public void getOutAndInnerColor(Subscriber<ResponseBody> mSubscriber, String model_id) {
        Observable<ResponseBody> observable = getApiService().getOutAndInnerColor(model_id);
        toSubscribe(observable, mSubscriber);
    }

    public void getCarSaleProvince(Subscriber<ResponseBody> mSubscriber) {
        Observable<ResponseBody> observable = getApiService().getCarSaleProvince();
        toSubscribe(observable, mSubscriber);
    }

    public void getCarSaleCity(Subscriber<ResponseBody> mSubscriber, int province_id) {
        Observable<ResponseBody> observable = getApiService().getCarSaleCity(province_id);
        toSubscribe(observable, mSubscriber);
    }

    /**
     * The seven filter values are passed by position in this order. Swapping two of the int
     * arguments would still compile but send the wrong filters, so this order has to match
     * Api.getRealCarHelpSellList.
     */
    public void getRealCarHelpSellList(Subscriber<ResponseBody> mSubscriber, int searchBrandId, int searchSeriseId, int searchModelId, int province_select, int cityId, int is_sale, String sortBy) {
        Observable<ResponseBody> observable = getApiService().getRealCarHelpSellList(searchBrandId, searchSeriseId, searchModelId, province_select, cityId, is_sale, sortBy);
        toSubscribe(observable, mSubscriber);
    }

    public void getCarSourceDetail(Subscriber<ResponseBody> mSubscriber, int id) {
        Observable<ResponseBody> observable = getApiService().getCarSourceDetail(id);
        toSubscribe(observable, mSubscriber);
    }

    public void listNum(Subscriber<ResponseBody> mSubscriber) {
        Observable<ResponseBody> observable = getApiService().listNum();
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 我的询价
     */
    public void list(Subscriber<ResponseBody> mSubscriber, int mState, int mCity, String mUid) {
        Observable<ResponseBody> observable = getApiService().list(mState, mCity, mUid);
        toSubscribe(observable, mSubscriber);
    }

    public void hasPower(Subscriber<ResponseBody> mSubscriber) {
        Observable<ResponseBody> observable = getApiService().hasPower();
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 省
     */
    public void getProvince(Subscriber<ResponseBody> mSubscriber) {
        Observable<ResponseBody> observable = getApiService().getProvince();
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 市
     */
    public void getCity(Subscriber<ResponseBody> mSubscriber, String province_id) {
        Observable<ResponseBody> observable = getApiService().getCity(province_id);
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 获取报价详情
     */
    public void getQuoteInfo(Subscriber<ResponseBody> mSubscriber, String id) {
        Observable<ResponseBody> observable = getApiService().getQuoteInfo(id);
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 用户提交报价
     */
    public void submit(Subscriber<ResponseBody> mSubscriber, RequestSubmitQuoteBean quoteBean) {
        // Flattens the bean into twelve arguments passed by position, so their order must match
        // the parameter order of Api.submit; two swapped arguments of the same type would still
        // compile.
        Observable<ResponseBody> observable = getApiService().submit(
                quoteBean.getId(),
                quoteBean.getDiscountType(),
                quoteBean.getDiscountValue(),
                quoteBean.getQuotedPrice(),
                quoteBean.getInsurance(),
                quoteBean.getValTime(),
                quoteBean.getCarAddr(),
                quoteBean.getDistance(),
                quoteBean.getRequirementLabel(),
                quoteBean.getOtherRequirement(),
                quoteBean.getFrontMoney(),
                quoteBean.getQuotedType()
        );
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 添加备货信息
     */
    public void addBeiHuoInfo(Subscriber<ResponseBody> mSubscriber,
                              String stock_name, String stock_from, String stock_price, String source_detail, String invoice_type, String other_note) {
        Observable<ResponseBody> observable = getApiService().addBeiHuoInfo(stock_name, stock_from, stock_price, source_detail, invoice_type, other_note);
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 获取备货信息
     */
    public void getBeiHuoInfo(Subscriber<ResponseBody> mSubscriber, String orderId) {
        Observable<ResponseBody> observable = getApiService().getBeiHuoInfo(orderId);
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 添加上牌信息
     */
    public void addTicketInfo(Subscriber<ResponseBody> mSubscriber, String car_city, String useCar_city, String huji,
                              String other_detail, String orderId) {
        Observable<ResponseBody> observable = getApiService().addTicketInfo(car_city, useCar_city, huji, other_detail, orderId);
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 获取上牌信息
     */
    public void getTicketInfo(Subscriber<ResponseBody> mSubscriber, String orderId) {
        Observable<ResponseBody> observable = getApiService().getTicketInfo(orderId);
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 确认收货
     */
    public void confirmReceipt(Subscriber<ResponseBody> mSubscriber, String id) {
        Observable<ResponseBody> observable = getApiService().confirmReceipt(id);
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 等待报价数量
     */
    public void waitQuoteNum(Subscriber<ResponseBody> mSubscriber) {
        Observable<ResponseBody> observable = getApiService().waitQuoteNum();
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 发布车源
     */
    public void creatRealCar(Subscriber<ResponseBody> mSubscriber, CarSourceDetailBean.InfoBean infoBean) {
        // Flattens the bean into 29 arguments passed by position. The first nineteen come from
        // infoBean, with getCities() turned into a JSON string by fastjson, and the last ten come
        // from getAutoInfo(). A null autoInfo throws NullPointerException on the caller's thread
        // before the Api method runs. This list starts with getSecond(); the two edit methods
        // below start with getId().
        Observable<ResponseBody> observable = getApiService().creatRealCar(
                infoBean.getSecond(),
                infoBean.getPbid(),
                infoBean.getPbName(),
                infoBean.getPsid(),
                infoBean.getPsName(),
                infoBean.getMid(),
                infoBean.getModelName(),
                infoBean.getGuidePrice(),
                infoBean.getDiscountType(),
                infoBean.getDiscountVal(),
                infoBean.getDeposit(),
                infoBean.getOutColor(),
                infoBean.getInsideColor(),
                infoBean.getProvinceName(),
                infoBean.getProvince_id(),
                infoBean.getCityName(),
                infoBean.getCity_id(),
                infoBean.getInStockNum(),
                JSON.toJSONString(infoBean.getCities()),
                infoBean.getAutoInfo().getProduceData(),
                infoBean.getAutoInfo().getProduceDataRemark(),
                infoBean.getAutoInfo().getBillFrom(),
                infoBean.getAutoInfo().getBillFromRemark(),
                infoBean.getAutoInfo().getFormalityType(),
                infoBean.getAutoInfo().getFormalityRemark(),
                infoBean.getAutoInfo().getShopInsure(),
                infoBean.getAutoInfo().getToShopType(),
                infoBean.getAutoInfo().getOtherRemark(),
                infoBean.getAutoInfo().getValidityPeriod()
        );
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 编辑车源
     */
    public void editRealCar(Subscriber<ResponseBody> mSubscriber, CarSourceDetailBean.InfoBean infoBean) {
        // Same 29-argument layout as creatRealCar, except that the first value is getId() instead
        // of getSecond(). When a field is added, all three lists have to change together.
        Observable<ResponseBody> observable = getApiService().editRealCar(
                infoBean.getId(),
                infoBean.getPbid(),
                infoBean.getPbName(),
                infoBean.getPsid(),
                infoBean.getPsName(),
                infoBean.getMid(),
                infoBean.getModelName(),
                infoBean.getGuidePrice(),
                infoBean.getDiscountType(),
                infoBean.getDiscountVal(),
                infoBean.getDeposit(),
                infoBean.getOutColor(),
                infoBean.getInsideColor(),
                infoBean.getProvinceName(),
                infoBean.getProvince_id(),
                infoBean.getCityName(),
                infoBean.getCity_id(),
                infoBean.getInStockNum(),
                JSON.toJSONString(infoBean.getCities()),
                infoBean.getAutoInfo().getProduceData(),
                infoBean.getAutoInfo().getProduceDataRemark(),
                infoBean.getAutoInfo().getBillFrom(),
                infoBean.getAutoInfo().getBillFromRemark(),
                infoBean.getAutoInfo().getFormalityType(),
                infoBean.getAutoInfo().getFormalityRemark(),
                infoBean.getAutoInfo().getShopInsure(),
                infoBean.getAutoInfo().getToShopType(),
                infoBean.getAutoInfo().getOtherRemark(),
                infoBean.getAutoInfo().getValidityPeriod()
        );
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 编辑车源并上架
     */
    public void editRealCarAndOn(Subscriber<ResponseBody> mSubscriber, CarSourceDetailBean.InfoBean infoBean) {
        // Same arguments as editRealCar in the same order, sent to a different Api method;
        // autoInfo must again be non-null.
        Observable<ResponseBody> observable = getApiService().editRealCarAndOn(
                infoBean.getId(),
                infoBean.getPbid(),
                infoBean.getPbName(),
                infoBean.getPsid(),
                infoBean.getPsName(),
                infoBean.getMid(),
                infoBean.getModelName(),
                infoBean.getGuidePrice(),
                infoBean.getDiscountType(),
                infoBean.getDiscountVal(),
                infoBean.getDeposit(),
                infoBean.getOutColor(),
                infoBean.getInsideColor(),
                infoBean.getProvinceName(),
                infoBean.getProvince_id(),
                infoBean.getCityName(),
                infoBean.getCity_id(),
                infoBean.getInStockNum(),
                JSON.toJSONString(infoBean.getCities()),
                infoBean.getAutoInfo().getProduceData(),
                infoBean.getAutoInfo().getProduceDataRemark(),
                infoBean.getAutoInfo().getBillFrom(),
                infoBean.getAutoInfo().getBillFromRemark(),
                infoBean.getAutoInfo().getFormalityType(),
                infoBean.getAutoInfo().getFormalityRemark(),
                infoBean.getAutoInfo().getShopInsure(),
                infoBean.getAutoInfo().getToShopType(),
                infoBean.getAutoInfo().getOtherRemark(),
                infoBean.getAutoInfo().getValidityPeriod()
        );
        toSubscribe(observable, mSubscriber);
    }

    /**
     * The price values are sent as strings and discountType as an int, matching the Api method's
     * parameter types.
     */
    public void switchRealCarPrice(Subscriber<ResponseBody> mSubscriber, String id, String guide_price, int discountType, String discountVal) {
        Observable<ResponseBody> observable = getApiService().switchRealCarPrice(id, guide_price, discountType, discountVal);
        toSubscribe(observable, mSubscriber);
    }

    public void switchRealCarStockNum(Subscriber<ResponseBody> mSubscriber, String id, int num) {
        Observable<ResponseBody> observable = getApiService().switchRealCarStockNum(id, num);
        toSubscribe(observable, mSubscriber);
    }

    public void deleteRealCar(Subscriber<ResponseBody> mSubscriber, String id) {
        Observable<ResponseBody> observable = getApiService().deleteRealCar(id);
        toSubscribe(observable, mSubscriber);
    }

    public void takeRealCarOffTheShelf(Subscriber<ResponseBody> mSubscriber, String id) {
        Observable<ResponseBody> observable = getApiService().takeRealCarOffTheShelf(id);
        toSubscribe(observable, mSubscriber);
    }

    public void getRealCarFiltCheXi(Subscriber<ResponseBody> mSubscriber, int type, String send_judge_model) {
        // The second Api argument is fixed at 2 here, 3 in getRealCarFiltCheXing and 4 in
        // getRealCarFiltColor; callers supply only type and the filter strings.
        Observable<ResponseBody> observable = getApiService().getRealCarFiltCheXi(type, 2, send_judge_model);
        toSubscribe(observable, mSubscriber);
    }

    public void getRealCarFiltCheXing(Subscriber<ResponseBody> mSubscriber, int type, String send_judge_brand, String send_judge_model) {
        // The second argument is fixed at 3; see getRealCarFiltCheXi.
        Observable<ResponseBody> observable = getApiService().getRealCarFiltCheXing(type, 3, send_judge_brand, send_judge_model);
        toSubscribe(observable, mSubscriber);
    }

    public void getRealCarFiltColor(Subscriber<ResponseBody> mSubscriber, int type, String send_judge_brand, String send_judge_series, String send_judge_model) {
        // The second argument is fixed at 4; see getRealCarFiltCheXi.
        Observable<ResponseBody> observable = getApiService().getRealCarFiltColor(type, 4, send_judge_brand, send_judge_series, send_judge_model);
        toSubscribe(observable, mSubscriber);
    }

    public void checkShop(Subscriber<ResponseBody> mSubscriber) {
        Observable<ResponseBody> observable = getApiService().checkShop();
        toSubscribe(observable, mSubscriber);
    }

    public void showSet(Subscriber<ResponseBody> mSubscriber) {
        Observable<ResponseBody> observable = getApiService().showSet();
        toSubscribe(observable, mSubscriber);
    }

    public void getCarPseries(Subscriber<ResponseBody> mSubscriber, String brand_id) {
        Observable<ResponseBody> observable = getApiService().getCarPseries(brand_id);
        toSubscribe(observable, mSubscriber);
    }

    public void getCarModelByKey(Subscriber<ResponseBody> mSubscriber, int series_id, String keyword) {
        Observable<ResponseBody> observable = getApiService().getCarModelByKey(series_id, keyword);
        toSubscribe(observable, mSubscriber);
    }

    /**
     * 获取分享信息
     *
     * @param mSubscriber 　subscriber
     * @param type        分享类型
     */
    public void getShareParams(Subscriber<ResponseBody> mSubscriber,
                               String sessionToken,
                               int type,
                               int dataId,
                               String shopId) {
        // The caller supplies sessionToken, which goes to the Api method first, ahead of type,
        // dataId and shopId.
        Observable<ResponseBody> observable = getApiService().getShareParams(sessionToken, type, dataId, shopId);
        toSubscribe(observable, mSubscriber);
    }
}
