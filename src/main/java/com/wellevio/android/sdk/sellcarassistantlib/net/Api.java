/*
 * Declares the Retrofit endpoints of the selling service. Each returns an RxJava Observable of the
 * raw ResponseBody, so JSON parsing is left to the subscriber, such as DefaultSubscriber. Methods
 * marked @FormUrlEncoded produce a FormBody, which DefaultCookiesInterceptor extends or encrypts,
 * and @Multipart uploads get extra form parts. GET calls and POSTs with no parameters carry no
 * FormBody, so the interceptor appends its fields to the URL instead. Paths are relative, so the
 * base URL comes from the Retrofit builder that creates this interface.
 */
package com.wellevio.android.sdk.sellcarassistantlib.net;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface Api {

  /**
   * Takes no parameters; the interceptor still adds version, U and deviceInfo as query parameters.
   */
  @GET("public/userHasPower")
  Observable<ResponseBody> hasPower();
  @GET("public/getCarPbrand")
  Observable<ResponseBody> getPinPai();

  @FormUrlEncoded
  @POST("public/getCarPseries")
  Observable<ResponseBody> getCheXi(@Field("pbid") String pbid);

  @FormUrlEncoded
  @POST("public/getCarModel")
  Observable<ResponseBody> getCheXing(@Field("psid") String psid);

  /**
   * Retrofit sends a POST with no fields with an empty non-form body, so the interceptor treats it
   * like a GET and puts its extra fields in the query string.
   */
  @POST("public/getProvince")
  Observable<ResponseBody> getProvince();

  @FormUrlEncoded
  @POST("public/getCity")
  Observable<ResponseBody> getCity(@Field("provinceId") String provinceId);

  @FormUrlEncoded
  @POST("public/getModelColorByApp")
  Observable<ResponseBody> getOutAndInnerColor(@Field("mid") String mid);

  @GET("findCar/listNum")
  Observable<ResponseBody> listNum();

  /**
   * All three values go in the query string. Retrofit omits a null keywords, while the int type
   * and page are always sent, zero included.
   */
  @GET("findCar/index")
  Observable<ResponseBody> list(@Query("type") int type, @Query("page") int page,
      @Query("keywords") String keywords);

  @GET("findCar/quotePrice")
  Observable<ResponseBody> getQuoteInfo(@Query("id") String id);

  /**
   * The Java parameter validatetime is sent under the field name valTime. The server sees only the
   * annotation names, so renaming a parameter changes nothing on the wire but editing an
   * annotation does. Retrofit leaves null String values out of the form.
   */
  @FormUrlEncoded
  @POST("findCar/doQuote")
  Observable<ResponseBody> submit(@Field("id") String id, @Field("discountType") int discountType,
      @Field("discountValue") String discountValue, @Field("quotedPrice") String quotedPrice,
      @Field("insurance") int insurance, @Field("valTime") int validatetime,
      @Field("carAddr") int carAddr, @Field("distance") int distance,
      @Field("requirementLabel") String requirementLabel,
      @Field("otherRequirement") String otherRequirement, @Field("deposit") String deposit,
      @Field("quotedType") int quotedType);

  @POST("public/pbrandList")
  Observable<ResponseBody> getPbrandList();

  @POST("public/provinceList")
  Observable<ResponseBody> getProvinceList();

  @POST("public/checkShop")
  Observable<ResponseBody> checkShop();

  @POST("order/waitQuoteNum")
  Observable<ResponseBody> waitQuoteNum();

  /**
   * Carries the same field list as editRealCar and editRealCarAndOn, except that the first field
   * is second instead of id. The wire names mix styles (province_id, city_id, carSaleEara) and
   * must be kept exactly as written.
   */
  @FormUrlEncoded
  @POST("real/create")
  Observable<ResponseBody> creatRealCar(@Field("second") int second, @Field("pbid") String pbid,
      @Field("pbName") String pbName, @Field("psid") String psid, @Field("psName") String psName,
      @Field("mid") String mid, @Field("modelName") String modelName,
      @Field("guidePrice") String guidePrice, @Field("discountType") int discountType,
      @Field("discountVal") String discountVal, @Field("deposit") String deposit,
      @Field("outColor") String outColor, @Field("insideColor") String insideColor,
      @Field("provinceName") String provinceName, @Field("province_id") String provinceId,
      @Field("cityName") String cityName, @Field("city_id") String cityId,
      @Field("inStockNum") int inStockNum, @Field("carSaleEara") String carSaleEara,
      @Field("produceData") int produceData, @Field("produceDataRemark") String produceDataRemark,
      @Field("billFrom") int billFrom, @Field("billFromRemark") String billFromRemark,
      @Field("formalityType") int formalityType, @Field("formalityRemark") String formalityRemark,
      @Field("shopInsure") int shopInsure, @Field("toShopType") int toShopType,
      @Field("otherRemark") String otherRemark, @Field("validityPeriod") int validityPeriod);

  /**
   * Identical in parameters to editRealCarAndOn; only the path differs, real/edit here and
   * real/shelf there.
   */
  @FormUrlEncoded
  @POST("real/edit")
  Observable<ResponseBody> editRealCar(@Field("id") String realId, @Field("pbid") String pbid,
      @Field("pbName") String pbName, @Field("psid") String psid, @Field("psName") String psName,
      @Field("mid") String mid, @Field("modelName") String modelName,
      @Field("guidePrice") String guidePrice, @Field("discountType") int discountType,
      @Field("discountVal") String discountVal, @Field("deposit") String deposit,
      @Field("outColor") String outColor, @Field("insideColor") String insideColor,
      @Field("provinceName") String provinceName, @Field("province_id") String provinceId,
      @Field("cityName") String cityName, @Field("city_id") String cityId,
      @Field("inStockNum") int inStockNum, @Field("carSaleEara") String carSaleEara,
      @Field("produceData") int produceData, @Field("produceDataRemark") String produceDataRemark,
      @Field("billFrom") int billFrom, @Field("billFromRemark") String billFromRemark,
      @Field("formalityType") int formalityType, @Field("formalityRemark") String formalityRemark,
      @Field("shopInsure") int shopInsure, @Field("toShopType") int toShopType,
      @Field("otherRemark") String otherRemark, @Field("validityPeriod") int validityPeriod);

  @FormUrlEncoded
  @POST("real/shelf")
  Observable<ResponseBody> editRealCarAndOn(@Field("id") String realId, @Field("pbid") String pbid,
      @Field("pbName") String pbName, @Field("psid") String psid, @Field("psName") String psName,
      @Field("mid") String mid, @Field("modelName") String modelName,
      @Field("guidePrice") String guidePrice, @Field("discountType") int discountType,
      @Field("discountVal") String discountVal, @Field("deposit") String deposit,
      @Field("outColor") String outColor, @Field("insideColor") String insideColor,
      @Field("provinceName") String provinceName, @Field("province_id") String provinceId,
      @Field("cityName") String cityName, @Field("city_id") String cityId,
      @Field("inStockNum") int inStockNum, @Field("carSaleEara") String carSaleEara,
      @Field("produceData") int produceData, @Field("produceDataRemark") String produceDataRemark,
      @Field("billFrom") int billFrom, @Field("billFromRemark") String billFromRemark,
      @Field("formalityType") int formalityType, @Field("formalityRemark") String formalityRemark,
      @Field("shopInsure") int shopInsure, @Field("toShopType") int toShopType,
      @Field("otherRemark") String otherRemark, @Field("validityPeriod") int validityPeriod);

  /**
   * Sends only the price fields of the real-car form, keyed by the same id field as the edit
   * calls.
   */
  @FormUrlEncoded
  @POST("real/switchPrice")
  Observable<ResponseBody> switchRealCarPrice(@Field("id") String realId,
      @Field("guidePrice") String guidePrice, @Field("discountType") int discountType,
      @Field("discountVal") String discountVal);

  @FormUrlEncoded
  @POST("real/obtained")
  Observable<ResponseBody> takeRealCarOffTheShelf(@Field("id") String id);

  @FormUrlEncoded
  @POST("real/del")
  Observable<ResponseBody> deleteRealCar(@Field("id") String id);

  @FormUrlEncoded
  @POST("public/setManager")
  Observable<ResponseBody> setManager(@Field("type") int type, @Field("uids") String uids);

  @FormUrlEncoded
  @POST("real/switchStock")
  Observable<ResponseBody> switchRealCarStockNum(@Field("id") String id,
      @Field("inStockNum") int inStockNum);

  @POST("public/systemConf")
  Observable<ResponseBody> setting();

  @POST("public/showSet")
  Observable<ResponseBody> showSet();

  /**
   * quoteStr travels as data_ext and setType as type, so the field names do not match the
   * parameter names.
   */
  @FormUrlEncoded
  @POST("public/setQuoteConf")
  Observable<ResponseBody> setQuoteConf(@Field("data_ext") String quoteStr,
      @Field("type") int setType);

  /**
   * Unlike the other id-based calls here, id is an int, so it is always sent and cannot be left
   * out.
   */
  @FormUrlEncoded
  @POST("real/info")
  Observable<ResponseBody> getCarSourceDetail(@Field("id") int id);

  /**
   * This method and the next two post to the same real/selectPar path and differ only in how many
   * of pbid, psid and mid they add. select_type is passed through unchanged from the caller.
   */
  @FormUrlEncoded
  @POST("real/selectPar")
  Observable<ResponseBody> getRealCarFiltCheXi(@Field("status") int status,
      @Field("select_type") int select_type, @Field("pbid") String pbid);

  @FormUrlEncoded
  @POST("real/selectPar")
  Observable<ResponseBody> getRealCarFiltCheXing(@Field("status") int status,
      @Field("select_type") int select_type, @Field("pbid") String pbid,
      @Field("psid") String psid);

  @FormUrlEncoded
  @POST("real/selectPar")
  Observable<ResponseBody> getRealCarFiltColor(@Field("status") int status,
      @Field("select_type") int select_type, @Field("pbid") String pbid,
      @Field("psid") String psid, @Field("mid") String mid);

  /**
   * Every parameter except outColor is a primitive int and so always appears in the query. A
   * caller cannot omit a filter, only pass a value such as 0.
   */
  @GET("real/index")
  Observable<ResponseBody> getRealCarHelpSellList(@Query("page") int page,
      @Query("status") int status, @Query("inStockNum") int inStockNum, @Query("pbid") int pbid,
      @Query("psid") int psid, @Query("mid") int mid, @Query("outColor") String outColor);

  @FormUrlEncoded
  @POST("public/employeesList")
  Observable<ResponseBody> getUserList(@Field("type") int type);

  @FormUrlEncoded
  @POST("realShare/shareCar")
  Observable<ResponseBody> getShareParams(@Field("r_ids") String r_ids,
      @Field("shareType") int shareType, @Field("discountType") int discountType,
      @Field("discountValue") String discountValue);

  /**
   * The single part comes after the version, U and deviceInfo parts that the interceptor places
   * first in the rebuilt multipart body.
   */
  @Multipart
  @POST("file/upload")
  Observable<ResponseBody> postUpload(@Part MultipartBody.Part file);

  /**
   * keyUrls is sent under the field name keys.
   */
  @FormUrlEncoded
  @POST("extraOrder/prepare")
  Observable<ResponseBody> addTicketInfo(@Field("orderSn") String orderSn,
      @Field("invoices") String invoices, @Field("certs") String certs, @Field("keys") String keyUrls,
      @Field("extras") String extras);

  @FormUrlEncoded
  @POST("extraOrder/preparePerson")
  Observable<ResponseBody> addBeiHuoInfo(@Field("orderSn") String orderSn,
      @Field("address") String address, @Field("contact") String contact,
      @Field("phone") String phone, @Field("longitude") String longitude,
      @Field("latitude") String latitude);

  @FormUrlEncoded
  @POST("extraOrder/preparation")
  Observable<ResponseBody> getTicketInfo(@Field("orderSn") String orderSn);

  @FormUrlEncoded
  @POST("extraOrder/personInfo")
  Observable<ResponseBody> getBeiHuoInfo(@Field("orderSn") String orderSn);

  @FormUrlEncoded
  @POST("extraOrder/confirmReceipt")
  Observable<ResponseBody> confirmReceipt(@Field("orderSn") String orderSn);

  /**
   * Same path as getProvince; the two methods are interchangeable on the wire.
   */
  @POST("public/getProvince")
  Observable<ResponseBody> getCarSaleProvince();

  /**
   * Same path as getCity, but provinceId is an int here rather than a String; both are
   * form-encoded as text.
   */
  @FormUrlEncoded
  @POST("public/getCity")
  Observable<ResponseBody> getCarSaleCity(@Field("provinceId") int provinceId);

  /**
   * Same path and field as getCheXi.
   */
  @FormUrlEncoded
  @POST("public/getCarPseries")
  Observable<ResponseBody> getCarPseries(@Field("pbid") String pbid);

  /**
   * The field is keyWord with a capital W, unlike keywords in list.
   */
  @FormUrlEncoded
  @POST("public/searchCarModel")
  Observable<ResponseBody> getCarModelByKey(@Field("page") int page, @Field("keyWord") String keyWord);

}
