/*
 * Fills a VIP card row held by a VipInfoListVh from the room bean stored under the "data" key of a
 * map. The constructor does all the work and keeps no state of its own. It loads the first entry's
 * background image into ll_vip_show and sets the pop-tip labels and the top margin. Then it either
 * rebinds the child cards already in ll_vip_show or clears it and inflates new ones, so a recycled
 * row is reused when its children fit. One entry gives a single card; two give a 452:234 split
 * when isOne is nonzero, or an even split when it is zero, and each card gets a
 * VipInfoClickListener.
 */
package com.melrenia.wellevio.business.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.EncodeUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.home.V570MyIndexFragment;
import com.melrenia.wellevio.business.main.model.MyIndexBean;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyInfoVipInfoViews {
    public MyInfoVipInfoViews(final Context context, Map<String, Object> map, final VipInfoListVh vh) {
        // The cast expects the "data" value to be a VipInfoRoomBean; a value of any other type
        // throws ClassCastException here.
        MyIndexBean.VipInfoRoomBean vipInfoBean = (MyIndexBean.VipInfoRoomBean) map.get("data");
        List<MyIndexBean.VipInfoBean> vipInfoBeans = new ArrayList<>();

        // An exception while reading the list is printed and swallowed, which leaves vipInfoBeans
        // empty.
        try {
            List<MyIndexBean.VipInfoBean> list = vipInfoBean.getL();
            // A null or empty list adds nothing, so the size check below returns before any view
            // is touched.
            if (list != null && list.size() != 0) {
                vipInfoBeans.clear();
                vipInfoBeans.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int isOne = vipInfoBean.getIsOne();

        // With no entries the row keeps whatever an earlier bind left in it.
        if (vipInfoBeans.size() <= 0) {
            return;
        }

        final MyIndexBean.VipInfoBean left = vipInfoBeans.get(0);

        // Only a successful load changes anything: the bitmap becomes the background of
        // ll_vip_show. On failure the previous background stays.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                vh.ll_vip_show.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Picasso holds targets weakly, so the tag keeps a strong reference to the target until
        // the bitmap arrives.
        vh.ll_vip_show.setTag(R.id.ll_vip_show, target);
        Picasso.with(context).load(left.getBackimgIcon()).into(target);

        // With one entry, only the right-hand tip label is used, and it shows the entry's pop tip
        // when that text is non-empty.
        if (vipInfoBeans.size() == 1) {

            vh.tv_vip_pop_tip.setVisibility(View.GONE);
            vh.tv_vip_pop_tip_right.setVisibility(TextUtils.isEmpty(left.getPopTips()) ? View.GONE : View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vh.ll_vip_show.getLayoutParams();

            // The 8 dp top margin leaves room for the visible tip; without a tip the card sits
            // flush at the top.
            if (!TextUtils.isEmpty(left.getPopTips())) {

                vh.tv_vip_pop_tip_right.setText(left.getPopTips());
                layoutParams.setMargins(0, ScreenUtils.dp2px(context, 8), 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);

            }

            // A single existing child is rebound in place. Any other count, for example 2 left by
            // a two-card bind, is cleared and a fresh single card is inflated.
            if (vh.ll_vip_show.getChildCount() == 1) {

                singleViewSetData(left, vh.ll_vip_show.getChildAt(0));
                vh.ll_vip_show.getChildAt(0).setOnClickListener(new VipInfoClickListener(context, left));

            } else {
                vh.ll_vip_show.removeAllViews();

                inflateSingleView(context, left, vh.ll_vip_show);

            }


        } else if (vipInfoBeans.size() == 2) {

            final MyIndexBean.VipInfoBean right = vipInfoBeans.get(1);

            // With two entries, each tip label shows its own entry's text and is hidden when that
            // text is empty.
            vh.tv_vip_pop_tip_right.setVisibility(TextUtils.isEmpty(right.getPopTips()) ? View.GONE : View.VISIBLE);
            vh.tv_vip_pop_tip.setVisibility(TextUtils.isEmpty(left.getPopTips()) ? View.GONE : View.VISIBLE);

            if (!TextUtils.isEmpty(left.getPopTips())) {

                vh.tv_vip_pop_tip.setText(left.getPopTips());
            }
            if (!TextUtils.isEmpty(right.getPopTips())) {

                vh.tv_vip_pop_tip_right.setText(right.getPopTips());
            }

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vh.ll_vip_show.getLayoutParams();

            // The margin is zero only when both tips are empty; one non-empty tip is enough for
            // the 8 dp gap.
            if (TextUtils.isEmpty(right.getPopTips()) && TextUtils.isEmpty(left.getPopTips())) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, ScreenUtils.dp2px(context, 8), 0, 0);

            }

            // With isOne 0, the even two-card layout is used.
            if (isOne == 0) {
                // Writing isOne into each bean makes the tag that singleViewSetData stores record
                // which layout the card was bound for.
                left.setIsOne(0);
                right.setIsOne(0);
                // The tag on the second child decides between rebinding in place and rebuilding. A
                // missing or non-bean tag, as the half-close card leaves it, always leads to a
                // rebuild.
                if (vh.ll_vip_show.getChildCount() == 2) {
                    Object o = vh.ll_vip_show.getChildAt(1).getTag();
                    if (o != null && o instanceof MyIndexBean.VipInfoBean) {
                        if (((MyIndexBean.VipInfoBean) o).getIsOne() != 0) {
                            singleViewSetData(left, vh.ll_vip_show.getChildAt(0));
                            singleViewSetData(right, vh.ll_vip_show.getChildAt(1));

                        } else {
                            vh.ll_vip_show.removeAllViews();
                            inflateAllOpenView(context, left, right, vh.ll_vip_show);
                        }

                    } else {
                        vh.ll_vip_show.removeAllViews();
                        inflateAllOpenView(context, left, right, vh.ll_vip_show);

                    }


                } else {
                    vh.ll_vip_show.removeAllViews();
                    inflateAllOpenView(context, left, right, vh.ll_vip_show);
                }


            } else {

                // Any nonzero isOne, for example 2, takes this branch and is stored on both beans
                // as 1, so the tag check below compares against 1.
                left.setIsOne(1);
                right.setIsOne(1);
                // Here the first child's tag is checked. A bean tag with isOne 1 means the row
                // already holds the 452:234 layout, so both cards are rebound and given new
                // listeners.
                if (vh.ll_vip_show.getChildCount() == 2) {
                    Object o = vh.ll_vip_show.getChildAt(0).getTag();

                    if (o != null && o instanceof MyIndexBean.VipInfoBean) {
                        if (((MyIndexBean.VipInfoBean) o).getIsOne() == 1) {
                            singleViewSetData(left, vh.ll_vip_show.getChildAt(0));
                            halfOpenViewSetData(right, vh.ll_vip_show.getChildAt(1));
                            vh.ll_vip_show.getChildAt(0).setOnClickListener(new VipInfoClickListener(context, left));
                            vh.ll_vip_show.getChildAt(1).setOnClickListener(new VipInfoClickListener(context, right));

                        } else {
                            vh.ll_vip_show.removeAllViews();
                            inflateHalfOpenView(context, left, right, vh.ll_vip_show);

                        }


                    } else {
                        // A first child without a bean tag is rebound in place as well, using the
                        // single and half-close binders.
                        singleViewSetData(left, vh.ll_vip_show.getChildAt(0));
                        halfOpenViewSetData(right, vh.ll_vip_show.getChildAt(1));

                    }


                } else {
                    vh.ll_vip_show.removeAllViews();
                    inflateHalfOpenView(context, left, right, vh.ll_vip_show);
                }


            }

        }
        initBlueVip();

    }

    private void initBlueVip() {

    }

    /**
     * The view is inflated without a parent, so the root's layout_ attributes are dropped and
     * addView supplies default layout params.
     */
    private void inflateSingleView(Context context, MyIndexBean.VipInfoBean bean, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.main_item_my_index_vip_item_info_single, null);
        singleViewSetData(bean, convertView);
        convertView.setOnClickListener(new VipInfoClickListener(context, bean));
        parent.addView(convertView);

    }

    /**
     * Builds the uneven pair: a half_open card bound like a single card on the left, and a
     * half_close card bound by halfOpenViewSetData on the right.
     */
    private void inflateHalfOpenView(Context context, MyIndexBean.VipInfoBean left, MyIndexBean.VipInfoBean right, ViewGroup parent) {
        View leftView = LayoutInflater.from(context).inflate(R.layout.main_item_my_index_vip_item_info_half_open, null);
        singleViewSetData(left, leftView);

        View rightView = LayoutInflater.from(context).inflate(R.layout.main_item_my_index_vip_item_info_half_close, null);
        halfOpenViewSetData(right, rightView);
        // Zero width with weights 452 and 234 shares the width 452/686 ≈ 65.9% to 34.1% when
        // ll_vip_show is horizontal; -1 is MATCH_PARENT height.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, -1, 452);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, -1, 234);

        leftView.setLayoutParams(leftParams);
        rightView.setLayoutParams(rightParams);
        leftView.setOnClickListener(new VipInfoClickListener(context, left));
        rightView.setOnClickListener(new VipInfoClickListener(context, right));

        parent.addView(leftView);
        parent.addView(rightView);

    }


    /**
     * Builds the even pair from two half_open cards; only the left card's divider (R.id.line) is
     * made visible.
     */
    private void inflateAllOpenView(Context context, MyIndexBean.VipInfoBean left, MyIndexBean.VipInfoBean right, ViewGroup parent) {
        View leftView = LayoutInflater.from(context).inflate(R.layout.main_item_my_index_vip_item_info_half_open, null);
        singleViewSetData(left, leftView);
        leftView.findViewById(R.id.line).setVisibility(View.VISIBLE);

        View rightView = LayoutInflater.from(context).inflate(R.layout.main_item_my_index_vip_item_info_half_open, null);
        singleViewSetData(right, rightView);

        // Equal weights of 452 give each card half of the width.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, -1, 452);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, -1, 452);

        leftView.setLayoutParams(leftParams);
        rightView.setLayoutParams(rightParams);
        leftView.setOnClickListener(new VipInfoClickListener(context, left));
        rightView.setOnClickListener(new VipInfoClickListener(context, right));

        parent.addView(leftView);
        parent.addView(rightView);


    }


    /**
     * Sets only the title and status text on the tv_vip_right_* views. It sets no tag, which is
     * why a half-close card fails the bean-tag checks in the constructor.
     */
    private void halfOpenViewSetData(MyIndexBean.VipInfoBean left, View leftView) {
        ((TextView) leftView.findViewById(R.id.tv_vip_right_name)).setText(left.getTitle());
        ((TextView) leftView.findViewById(R.id.tv_vip_right_desc)).setText(left.getStatus_conetnt());
    }

    /**
     * Fills a card's name and status, and shows exactly one of the two action labels with the
     * bean's button text.
     */
    private void singleViewSetData(MyIndexBean.VipInfoBean bean, View convertView) {

        TextView tv_vip_name = ((TextView) convertView.findViewById(R.id.tv_vip_name));
        TextView tv_vip_desc = ((TextView) convertView.findViewById(R.id.tv_vip_desc));
        TextView tv_vip_action_gold = ((TextView) convertView.findViewById(R.id.tv_vip_action_gold));
        TextView tv_vip_action_look = ((TextView) convertView.findViewById(R.id.tv_vip_action_look));

        tv_vip_name.setText(bean.getTitle());
        tv_vip_desc.setText(bean.getStatus_conetnt());

        // Button types 1 and 4 use the gold label; every other type, including 2, 5 and 6, uses
        // the look label.
        if (bean.getButton_type() == 1 || bean.getButton_type() == 4) {
            tv_vip_action_gold.setVisibility(View.VISIBLE);
            tv_vip_action_look.setVisibility(View.GONE);
            tv_vip_action_gold.setText(bean.getButton_conetnt());
        } else {
            tv_vip_action_gold.setVisibility(View.GONE);
            tv_vip_action_look.setVisibility(View.VISIBLE);
            tv_vip_action_look.setText(bean.getButton_conetnt());
        }

        // The stored bean is what the constructor reads back on later binds to decide whether this
        // card can be reused.
        convertView.setTag(bean);

    }

    /**
     * Caches the three views of the item row; the row must contain these ids, or the fields are
     * null.
     */
    public static class VipInfoListVh {

        public TextView tv_vip_pop_tip;
        public TextView tv_vip_pop_tip_right;
        public LinearLayout ll_vip_show;

        public VipInfoListVh(View itemView) {
            ll_vip_show = ((LinearLayout) itemView.findViewById(R.id.ll_vip_show));
            tv_vip_pop_tip_right = ((TextView) itemView.findViewById(R.id.tv_vip_pop_tip_right));
            tv_vip_pop_tip = ((TextView) itemView.findViewById(R.id.tv_vip_pop_tip));

        }
    }

    /**
     * Captures the bean and context at bind time, so a click acts on the entry that was bound when
     * the listener was attached.
     */
    class VipInfoClickListener implements View.OnClickListener {
        MyIndexBean.VipInfoBean infoBean;
        Context context;

        public VipInfoClickListener(Context context, MyIndexBean.VipInfoBean infoBean) {
            this.infoBean = infoBean;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped whenever Util.checkClick returns false.
            if (!Util.checkClick()) {
                return;
            }

            // Nothing happens unless the context is an Activity, which the call-permission path
            // needs.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);

                // Button types 1, 2 and 4 navigate, but only when next_url is non-empty.
                if (infoBean.getButton_type() == 1 || infoBean.getButton_type() == 2 || infoBean.getButton_type() == 4) {
                    //跳转
                    if (!TextUtils.isEmpty(infoBean.getNext_url())) {
                        // The static refresh flag on V570MyIndexFragment is set before leaving the
                        // screen.
                        V570MyIndexFragment.needRefresh = true;

                        // Type 0 or 12 and above passes the URL straight to the Router. Any other
                        // type, such as 5 or a negative value, wraps the URL-encoded address in
                        // the htmlcontainer route.
                        if (infoBean.getType() == 0 || infoBean.getType() >= 12) {

                            Router.start(context, infoBean.getNext_url());

                        } else {
                            Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(infoBean.getNext_url()));

                        }

                        // Of the navigating types, only type 2 logs this event.
                        if (infoBean.getButton_type() == 2) {
                            CheEventTracker.onEvent("CH168_LS_WD_ZTHY_C");
                        }

                    }

                } else if (infoBean.getButton_type() == 5) {
                    //呼叫
                    CheEventTracker.onEvent("CH168_APP_MY_SC");
                    // Type 5 logs an event and hands next_tel to the permission helper, which
                    // checks for the call-phone permission.
                    PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, infoBean.getNext_tel());

                } else if (infoBean.getButton_type() == 6) {
                    // Type 6 opens next_url in RealCarWebViewActivity when it is non-empty. Button
                    // types not listed here do nothing.
                    if (!TextUtils.isEmpty(infoBean.getNext_url())) {

                        CheEventTracker.onEvent("CH168_WD_SCTHY_CKZKSC_C");
                        RealCarWebViewActivity.start(context, infoBean.getNext_url());

                    }

                }

            }
        }
    }
}
