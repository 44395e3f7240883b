/*
 * Holds public static final codes: the int constants plus one String key at MES_SUCCESS. Every int
 * value differs from every other, but they are not in declaration order. The values in use are 1
 * to 17, 20, 21, 31, 33, 35 and 114. A new code must be checked against this whole set, not just
 * against its neighbours, or it will collide with an existing one.
 */
package com.melrenia.wellevio.common;

public class ConstantEvent {

    /// 登录
    public static final int ENENT_LOGIN_OK = 1;

    /** 定位修改 **/
    public static final int CHANGEADDRESS_OK = 2;

    /**
     * The only non-int member, so it cannot be compared against the int codes and is matched as a
     * string key instead.
     */
    public static final String MES_SUCCESS = "mes_success";

    /** 第二次修改地址信息 **/
    public static final int SET_USERADDRESS_OK =  33;

    /** 返回首页顶部 **/
    public static final int BACK_INDEX_TOP = 35;
    /** 选择品牌页面，如果往上翻倒跳转刷新返回  排序 3**/
    public static final int BUSINESS_SORT_REPLACE = 3 ;
    /** 选择品牌页面，如果往上翻倒跳转刷新返回  品牌 4**/
    public static final int BUSINESS_PINPAI_REPLACE = 4 ;
    /** 选择品牌页面，如果往上翻倒跳转刷新返回  价格 5**/
    public static final int BUSINESS_PRICE_REPLACE = 5 ;
    /** 选择品牌到报价页面，如果往上翻倒跳转刷新返回 31**/
    public static final int BUSINESS_TO_BAOJIA_REPLACE = 31 ;
    /** 对比精选 页面，如果往上翻倒跳转刷新返回  品牌 6**/
    public static final int COMPARE_BUSINESS_REPLACE = 6 ;
    /** 对比下一个页面，如果往上翻倒跳转刷新返回 10**/
    public static final int COMPARE_NEXT_REPLACE = 10 ;
    /** 对比页面，如果往上翻倒跳转刷新返回  品牌 7**/
    public static final int COMPARE_DETAIL_REPLACE = 7 ;
    /** 首页到门店或者地理位置销量排行页面，如果往上翻倒跳转刷新返回  品牌 8**/
    public static final int HOME_PAGE_STORE_LOCATION_SALES_REPLACE = 8 ;
    /** 询报价公开到品牌选车款，如果往上翻倒跳转刷新返回 13**/
    public static final int ASK_PRICE_PUBLIC_CHOOSE_MODEL_OK = 13 ;
    /** 询报价专享到品牌选车款，如果往上翻倒跳转刷新返回 17**/
    public static final int ASK_PRICE_PRIVATE_CHOOSE_MODEL_OK = 17 ;
    /** 询报价详情页，如果往上翻倒跳转刷新返回  14**/
    public static final int SALE_PINPAI_REPLACE = 14 ;
    /** 询报价详情页，如果往上翻倒跳转刷新 **/
    public static final int SALE_PINPAI_REPLACE_ALL_PBRAND = 114;
    /** 我询的车页面，如果往上翻倒跳转刷新返回 9**/
    public static final int REFRESH_QUOTED_PRICE_HOME_PAGE_LIST_REPLACE = 9 ;
    /** 更新图片信息 11**/
    public static final int UPDATE_IMAGE_DATA = 11 ;
    /** 更新关注状态 12**/
    public static final int UPDATE_PS_FOLLOW = 12 ;
    /** 更新抢单精英关注状态 15**/
    public static final int UPDATE_SALES_RANKING = 15 ;
    /** 更新抢单精英关注状态 16**/
    public static final int UPDATE_PK_NUM = 16 ;
    /** 更新视频广告状态 20**/
    public static final int VIDEO_FINSH = 20 ;
    /** 刷新报价历史信息 21**/
    public static final int REFRESH_BAO_JIA_HISTORY = 21 ;
}
