/*
 * Shared app-wide constants: request and result codes, page ids with their first-visit keys,
 * third-party app ids, the database name and poster base addresses. The two service-phone strings
 * are not fixed. They are read once from stored settings in the static block when the class first
 * loads, so Global.getInstance() must be usable by then.
 */
package com.melrenia.wellevio.utils;

import com.melrenia.wellevio.application.Global;

public class Constant {
    public static final int
            MY_SERVICE_REQUEST_CODE = 3,
            MY_SERVICE_RESULT_CODE = 4,
            QUICKLY_SEARCH_REQUEST_CODE = 4;
    public static final int
            VIP_4S = 1;

    /**
     * Not final: both are assigned only in the static block below.
     */
    public static String SERVICE_PHONE_ACTION ;
    public static String SERVICE_PHONE_ACTION_NUMBER ;

    //微信ID
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String DATABASE_NAME = "wellevio_12";


    public static final String DEBUG_DAFENGCHE_HAIBAO = "http://f2e.lanvitor.com/";//测试地址
    public static final String DAFENGCHE_HAIBAO = "https://assets.lanvitor.com/";//线上地址

    // 首次进入标识
    public static final String COMPLETE_FIRST_IN = "complete_first_in";
    public static final String COMMON_FIRST_IN = "common_first_in";
    public static final String OTHER_FIRST_IN = "other_first_in";
    public static final String SEARCH_FIRST_IN = "search_first_in";
    public static final String EDIT_FIRST_IN = "edit_first_in";
    public static final String MY_SERVICE_FIRST_IN = "my_service_first_in";



    /**
     * 订金找车页面ID
     */
    public static final int PAGE_PENNY_FIND_CAR = 5;
        /**
         * Each page id in this group has a matching string key for its first-visit flag.
         */
        public static final String PAGE_PENNY_FIND_CAR_FIRST_IN = "page_penney_find_car_first_in";

    /**
     * 找车页面ID
     */
    public static final int PAGE_FIND_CAR = 6;
        public static final String PAGE_FIND_CAR_FIRST_IN = "page_find_car_first_in";

    /**
     * 发车页面ID
     */
    public static final int PAGE_PUBLISH_CAR = 7;
        public static final String PAGE_PUBLISH_CAR_FIRST_IN = "page_publish_car_first_in";

    /**
     * 发现页面 - 便宜
     */
    public static final int PAGE_DISCOVERY_PENNY = 8;
        public static final String PAGE_DISCOVERY_PENNY_FIRST_IN = "page_discovery_penny_first_in";

    public static final int SHOW_DATA = 1;
    public static final int SHOW_GUIDE = 2;
    public static final String PAGE_PARM = "mode";
    public static final String PAGE_NAME = "page_name";


    static {
        // Runs once per process, so a phone number stored later is not seen until the app
        // restarts. The default is used when the setting is missing; a stored value V gives
        // "tel:V" here and plain V on the next line.
        SERVICE_PHONE_ACTION = "tel:" + SPUtils.getValue(Global.getInstance(),"CH168_PHONE","PHONE_LINE","400-000-0000");
        SERVICE_PHONE_ACTION_NUMBER = SPUtils.getValue(Global.getInstance(),"CH168_PHONE","PHONE_LINE","400-000-0000");
    }
}
