/*
 * Translates numeric VIP tags into drawable resource ids through a single static lookup.
 */
package com.melrenia.wellevio.business.main.home.uitls;

import com.melrenia.wellevio.R;

public class HomeVipIconUtil {

    // Maps a VIP tag to its home icon; 0 when the tag has no icon.
    public static int getVipIcon(int tag) {
        // Tags 109 and 110 share one drawable. Any tag not listed, including negative values,
        // falls through to the final return 0, which is not a usable resource id. Example:
        // getVipIcon(110) gives icon_home_4sb_vip, while getVipIcon(7) gives 0.
        switch (tag) {
            case 3:
                return R.drawable.icon_home_bz_vip;
            case 4:
                return R.drawable.icon_home_zh_vip;
            case 5:
                return R.drawable.icon_chexintong_pic;
            case 8:
                return R.drawable.icon_ckhy;
            case 105:
                return R.drawable.base_user_icon_wm;
            case 300:
                return R.drawable.icon_home_user_vip;
            case 306:
                return R.drawable.ic_vip_blue2;
            case 108:
                return R.drawable.icon_home_4s_vip;
            case 109:
                return R.drawable.icon_home_4sb_vip;
            case 110:
                return R.drawable.icon_home_4sb_vip;
            case 111:
                return R.drawable.icon_home_ty_vip;
            case 200:
                return R.drawable.icon_home_plus_vip;
            case 201:
                return R.drawable.icon_home_sct_vip;
            case 202:
                return R.drawable.icon_home_jc_vip;
            case 203:
                return R.drawable.icon_home_hj_vip;
            case 204:
                return R.drawable.icon_home_zs_vip;
            case 205:
                return R.drawable.base_user_icon_vip_yl_gr_long;
        }
        return 0;
    }
}
