package com.melrenia.wellevio.utils;

import android.content.Context;

import com.melrenia.wellevio.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes of the server turned into what the screens show.
 *
 * Car-source types: the model's mode (modeType) and whether the car is in stock or a future
 * (typeAndStatus, 1 stock, 0 future) make the listing type, infoType = 2 * modeType for stock and
 * one more for a future. Mode 0 is a domestic make, 1 an imported car of the Chinese spec, 2 to 7
 * parallel imports of the foreign specs. -1 stands for "not known yet".
 *
 * Badges: the dealer's certification codes ("1" company, "2" 4S dealer, "3" general dealer,
 * "4" resource dealer, "5" deposit paid, "6" showroom, "7" business licence, "8" person), the
 * car-row marks ("1" recommended, "2" pictures, "5" deposit, "6" video) and the mall marks each
 * have their own picture in several sizes.
 */
public class Dictionary {

    private static final String[] MODE_NAMES = {"国产", "中规", "中东", "美规", "加版", "欧规", "墨版", "其他"};

    /** Name of a model mode; "" for an unknown one. */
    public static String mapFindCarMode(int mode) {
        if (mode < 0 || mode >= MODE_NAMES.length) {
            return "";
        }
        return MODE_NAMES[mode];
    }

    /** Name of a listing type, e.g. 3 gives "中规期货". */
    public static String mapInfoType(int infoType) {
        if (infoType < 0) {
            return "";
        }
        return mapFindCarMode(mapModeType(infoType)) + (mapTypeAndStatus(infoType) == 1 ? "现车" : "期货");
    }

    /** Listing type of a mode and a stock/future state; -1 while the mode is unknown. */
    public static int mapModeAndStatus(int typeAndStatus, int modeType) {
        if (modeType < 0) {
            return -1;
        }
        return modeType * 2 + (typeAndStatus == 1 ? 0 : 1);
    }

    /** 1 for a car in stock (even listing types), 0 for a future. */
    public static int mapTypeAndStatus(int infoType) {
        return infoType % 2 == 0 ? 1 : 0;
    }

    /** The model mode of a listing type. */
    public static int mapModeType(int infoType) {
        if (infoType < 0) {
            return -1;
        }
        return infoType / 2;
    }

    /** Certification badge with its size in dp: "path" (Integer), "w" and "h" (Float). */
    public static Map<String, Object> mapAuthRes(String code) {
        return badge(authRes(code, R.drawable.icon_auth_1, R.drawable.icon_auth_2, R.drawable.icon_auth_3,
                R.drawable.icon_auth_4, R.drawable.icon_auth_5, R.drawable.icon_auth_6, R.drawable.icon_auth_7,
                R.drawable.icon_auth_8), 16f, 16f);
    }

    /** Large certification badge with its size in dp: "path" (Integer), "w" and "h" (Float). */
    public static Map<String, Object> mapAuthResMax(String code) {
        return badge(authRes(code, R.drawable.icon_auth_max_1, R.drawable.icon_auth_max_2, R.drawable.icon_auth_max_3,
                R.drawable.icon_auth_max_4, R.drawable.icon_auth_max_5, R.drawable.icon_auth_max_6,
                R.drawable.icon_auth_max_7, R.drawable.icon_auth_max_8), 56f, 20f);
    }

    /** Small certification badge. */
    public static int mapAuthResMin(String code) {
        return authRes(code, R.drawable.icon_auth_min_1, R.drawable.icon_auth_min_2, R.drawable.icon_auth_min_3,
                R.drawable.icon_auth_min_4, R.drawable.icon_auth_min_5, R.drawable.icon_auth_min_6,
                R.drawable.icon_auth_min_7, R.drawable.icon_auth_min_8);
    }

    /** Small certification badge of the share card. */
    public static int mapAuthResMin2(String code) {
        return authRes(code, R.drawable.icon_auth_min2_1, R.drawable.icon_auth_min2_2, R.drawable.icon_auth_min2_3,
                R.drawable.icon_auth_min2_4, R.drawable.icon_auth_min2_5, R.drawable.icon_auth_min2_6,
                R.drawable.icon_auth_min2_7, R.drawable.icon_auth_min2_8);
    }

    private static int authRes(String code, int... res) {
        int index;
        try {
            index = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
        return index >= 1 && index <= res.length ? res[index - 1] : 0;
    }

    private static Map<String, Object> badge(int path, float w, float h) {
        Map<String, Object> map = new HashMap<>();
        map.put("path", path);
        map.put("w", w);
        map.put("h", h);
        return map;
    }

    /** Mark of a car row: "1" recommended, "2" pictures, "5" deposit, "6" video. */
    public static int mapPublishIcon(String code) {
        if ("1".equals(code)) {
            return R.drawable.icon_publish_recommend;
        } else if ("2".equals(code)) {
            return R.drawable.icon_publish_pic;
        } else if ("5".equals(code)) {
            return R.drawable.icon_publish_bail;
        } else if ("6".equals(code)) {
            return R.drawable.icon_publish_video;
        }
        return 0;
    }

    /** Mall mark of a car row: "1" guaranteed, "2" compensation, "3" cash on delivery, "4" deposit. */
    public static int mapMallIconMin(String code) {
        if ("1".equals(code)) {
            return R.drawable.icon_mall_min_1;
        } else if ("2".equals(code)) {
            return R.drawable.icon_mall_min_2;
        } else if ("3".equals(code)) {
            return R.drawable.icon_mall_min_3;
        } else if ("4".equals(code)) {
            return R.drawable.icon_mall_min_4;
        }
        return 0;
    }

    /**
     * Icon of a favourites row with its size in pixels: "path", "w" and "h" (Integer). 1 is the
     * message member, 5 the parallel-import mark, 9 the special-price mark, 11, 12, 14, 15 and 16
     * the member levels.
     */
    public static Map<String, Object> mapIconRes(Context context, int code) {
        int path;
        int w = 16;
        int h = 16;
        switch (code) {
            case 1:
                path = R.drawable.icon_res_member_message;
                w = 36;
                break;
            case 5:
                path = R.drawable.icon_res_parallel;
                break;
            case 9:
                path = R.drawable.icon_res_special;
                break;
            case 11:
                path = R.drawable.icon_res_member_ab;
                w = 36;
                break;
            case 12:
                path = R.drawable.icon_res_member_c;
                w = 36;
                break;
            case 14:
                path = R.drawable.icon_res_member;
                w = 36;
                break;
            case 15:
                path = R.drawable.icon_res_member_gold;
                w = 36;
                break;
            case 16:
                path = R.drawable.icon_res_member_plus;
                w = 36;
                break;
            default:
                path = 0;
                break;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("path", path);
        map.put("w", dp(context, w));
        map.put("h", dp(context, h));
        return map;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Icon of a row of the old Me tab, by its tag. */
    public static int mapMyItemsIcon(String tag) {
        if ("order".equals(tag)) {
            return R.drawable.icon_my_order;
        } else if ("wallet".equals(tag)) {
            return R.drawable.icon_my_wallet;
        }
        return R.drawable.icon_my_item;
    }
}
