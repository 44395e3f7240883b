/*
 * Binds home-page ad entries into one of two layouts inside each row, chosen by ad_code. "C29-1"
 * and "LS_GGL_1" use the first layout, with title, subtitle, red dot and image. "C29-2" uses the
 * second, with an HTML title, red dot and icon. Any other code, or an empty one, hides both
 * layouts. A tap clears the red dot in both the view and the item, collects the ad's fields into a
 * map, and hands it to the host activity. Which handler gets the map depends on the runtime type
 * of the context.
 */
package com.melrenia.wellevio.business.main.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.business.main.model.CarIndexAction;
import com.melrenia.wellevio.business.main.model.CarIndexAds;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 底部首页活动
 */
public class AdsAdapter extends BaseQuickAdapter<CarIndexAds, BaseViewHolder> {
    /**
     * Its concrete activity type decides where ad taps are dispatched.
     */
    private Context context;
    private boolean isHaveBanner;//是否有Banner区域

    /**
     * The listener is only consulted when the context is a ResaleMainActivity.
     */
    public AdsAdapter(int layoutResId, List<CarIndexAds> data, Context c, boolean isHaveBanner, OnHomeResaleItemClickListener listener) {
        super(layoutResId, data);
        this.context = c;
        this.isHaveBanner = isHaveBanner;
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarIndexAds item) {

        RelativeLayout rl_car_index_ads_total = helper.getView(R.id.rl_car_index_ads_total);
        TextView tv_car_index_ads_title = helper.getView(R.id.tv_car_index_ads_title);
        TextView tv_car_index_ads_content = helper.getView(R.id.tv_car_index_ads_content);
        TextView iv_car_index_ads_red = helper.getView(R.id.iv_car_index_ads_red);
        ImageView iv_car_index_ads_hot = helper.getView(R.id.iv_car_index_ads_hot);

        RelativeLayout rl_car_index_ads_total2 = helper.getView(R.id.rl_car_index_ads_total2);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView iv_car_index_ads_red2 = helper.getView(R.id.iv_car_index_ads_red2);
        ImageView iv_ad_icon = helper.getView(R.id.iv_ad_icon);
        if (!TextUtils.isEmpty(item.getAd_code())) {
            if ("C29-1".equals(item.getAd_code()) || "LS_GGL_1".equals(item.getAd_code())) {//LS_GGL_1:首页文字轮播图
                rl_car_index_ads_total.setVisibility(View.VISIBLE);
                rl_car_index_ads_total2.setVisibility(View.GONE);
                tv_car_index_ads_title.setText(item.getTitle());
                tv_car_index_ads_content.setText(item.getSub_title());
                // Only the exact value "1" shows the dot; any other value hides it.
                if (item.getReddot().equals("1")) {
                    iv_car_index_ads_red.setVisibility(View.VISIBLE);
                } else {
                    iv_car_index_ads_red.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getImgsrc())) {
                    Picasso.with(context).load(item.getImgsrc())
                            .placeholder(R.drawable.icon_home_resale_hot)
                            .error(R.drawable.icon_home_resale_hot)
                            .into(iv_car_index_ads_hot);
                } else {
                    // A pending load for the row's previous item is cancelled so it cannot replace
                    // the fallback image set next.
                    Picasso.with(context).cancelRequest(iv_car_index_ads_hot);
                    iv_car_index_ads_hot.setImageResource(R.drawable.icon_home_resale_hot);
                }
                rl_car_index_ads_total.setBackgroundResource(R.drawable.shape_alert_white_8);
                rl_car_index_ads_total.setOnClickListener(view -> {
                    // Taps return early whenever Util.checkClick returns false.
                    if (!Util.checkClick()) return;
                    if (iv_car_index_ads_red.getVisibility() == View.VISIBLE) {
                        iv_car_index_ads_red.setVisibility(View.GONE);
                        // The item is updated too, so the dot stays hidden when the row is bound
                        // again.
                        item.setReddot("0");
                    }
                    if (context != null) {
                        // These keys are the same in both layouts' tap handlers, so either layout
                        // hands the same map shape to the host.
                        Map<String, String> map = new HashMap<>();
                        map.put("aid", item.getAid());
                        map.put("title", item.getTitle());
                        map.put("src", item.getSrc());
                        map.put("type", item.getType());
                        map.put("targetid", item.getTargetid());
                        map.put("next_tel", item.getNext_tel());
                        map.put("router", item.getRouter());
                        // A V40MainActivity host handles the map itself, a ResaleMainActivity host
                        // goes through the listener, and any other host ignores the tap apart from
                        // clearing the dot.
                        if (context instanceof V40MainActivity) {
                            ((V40MainActivity) context).toAd(map);
                        } else if (context instanceof ResaleMainActivity) {
                            if (mListener != null) {
                                Map<String, String> map1 = new HashMap<>();
                                map1.put("bannerid", item.getAid());
                                // The tracking event is sent only for the resale host and only
                                // when a listener is set; its only parameter is the ad's aid,
                                // under the key bannerid.
                                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_WORDBANNER_C", map1);
                                mListener.onAdItemClick(map);
                            }
                        }
                    }
                });

            } else if ("C29-2".equals(item.getAd_code())) {
                rl_car_index_ads_total.setVisibility(View.GONE);
                rl_car_index_ads_total2.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getHtmltitle())) {
                    tv_title.setText(Html.fromHtml(item.getHtmltitle()));
                } else {
                    // The title is cleared explicitly so a recycled row does not keep an earlier
                    // item's HTML title.
                    tv_title.setText("");
                }
                if (item.getReddot().equals("1")) {
                    iv_car_index_ads_red2.setVisibility(View.VISIBLE);
                } else {
                    iv_car_index_ads_red2.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getImgsrc())) {
                    // Unlike the first layout, no placeholder is set here, only the error image.
                    Picasso.with(context).load(item.getImgsrc())
                            .error(R.drawable.icon_home_resale_hot)
                            .into(iv_ad_icon);
                } else {
                    Picasso.with(context).cancelRequest(iv_ad_icon);
                    iv_ad_icon.setImageResource(R.drawable.icon_home_resale_hot);
                }
                // Same tap flow as the first layout, but it clears the second layout's dot.
                rl_car_index_ads_total2.setOnClickListener(view -> {
                    if (!Util.checkClick()) return;
                    if (iv_car_index_ads_red2.getVisibility() == View.VISIBLE) {
                        iv_car_index_ads_red2.setVisibility(View.GONE);
                        item.setReddot("0");
                    }
                    if (context != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("aid", item.getAid());
                        map.put("title", item.getTitle());
                        map.put("src", item.getSrc());
                        map.put("type", item.getType());
                        map.put("targetid", item.getTargetid());
                        map.put("next_tel", item.getNext_tel());
                        map.put("router", item.getRouter());
                        if (context instanceof V40MainActivity) {
                            ((V40MainActivity) context).toAd(map);
                        } else if (context instanceof ResaleMainActivity) {
                            if (mListener != null) {
                                Map<String, String> map1 = new HashMap<>();
                                map1.put("bannerid", item.getAid());
                                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_WORDBANNER_C", map1);
                                mListener.onAdItemClick(map);
                            }
                        }
                    }
                });

            } else {
                // Unknown ad codes render as an empty row with both layouts hidden.
                rl_car_index_ads_total.setVisibility(View.GONE);
                rl_car_index_ads_total2.setVisibility(View.GONE);
            }

        } else {
            rl_car_index_ads_total.setVisibility(View.GONE);
            rl_car_index_ads_total2.setVisibility(View.GONE);
        }


    }

    /**
     * Supplied through the constructor; in the shown code only onAdItemClick is called on it.
     */
    private OnHomeResaleItemClickListener mListener;

    public interface OnHomeResaleItemClickListener {
        /**
         * 底部常用操作item点击
         */
        void onCommonActionItemClick(String broadcastCode, CarIndexAction commonActionBean);

        /**
         * 广告item点击
         */
        void onAdItemClick(Map<String, String> map);

        /**
         * 更新列表
         */
        void onRefreshList();
    }
}
