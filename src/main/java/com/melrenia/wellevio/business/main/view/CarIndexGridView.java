/*
 * Fills a home-page block of four tiles from a list of entries and wires each tile to open its
 * screen. The constructor inflates the layout into this view and caches its child views, so bind
 * can be called on them afterwards. bind matches each entry to a tile by its getC() key; entries
 * with other keys are skipped, and a later entry with the same key overwrites the earlier one's
 * text and listeners. One tile's badge depends on a day string kept in the "YXCY_ISNEW" SPUtils
 * store: clicking the tile writes today's string, and bind compares against it. Several click
 * handlers choose which event name to log from a per-uid preference flag.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.stx.xhb.androidx.XBanner;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarIndex2Activity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.cheapcar.V40CarCheapActivity;
import com.melrenia.wellevio.business.main.model.CarIndexCarShow;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;
import com.melrenia.wellevio.router.RouterToActivity;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.Calendar;

public class CarIndexGridView extends FrameLayout {

    /**
     * Set only when the constructor receives a FragmentActivity. Used as the Context for every
     * Intent, Glide request and dp conversion in bind.
     */
    private FragmentActivity context;
    /**
     * Holds the list last passed to bind.
     */
    private ArrayList<CarIndexCarShow> list;

    public CarIndexGridView(Context context) {
        super(context);
        if (context instanceof FragmentActivity)
            this.context = (FragmentActivity) context;
        init();
    }

    private RelativeLayout rlYxcy;
    //优选车源
    private TextView tvYxcyTitle;
    private TextView tvYxcyDes;

    //平行进口
    private RelativeLayout rlPxjk;
    private TextView tvPxjkTitle;
    private TextView tvPxjkDes;

    //新能源车
    private RelativeLayout rlXny;
    private TextView tvXnyTitle;
    private TextView tvXnyDes;


    //出库走秀
    private RelativeLayout rlCkzq;

    private XBanner banner;
    private TextView tvCkzqDes;

    private ImageView itemImg1;
    private ImageView itemImg2;
    /**
     * A TextView, so the badge shows the entry's getIsNew() text rather than an image.
     */
    private TextView ivNew;
    /**
     * A second clickable area that opens the same screen as rlCkzq.
     */
    private RelativeLayout rl_ckzq2;
    /**
     * The two buttons get CarIndexCarShowLBean tags in bind. Their click handlers pick the
     * destination from the tag's getT(), not from which button was pressed.
     */
    private LinearLayout ckcyBtn;
    private LinearLayout ckqgBtn;
    private TextView ckcy_tv;
    private TextView ckqg_tv;
    private ImageView ivCkzqTitle;
    /**
     * Inflating with this as the root attaches the layout's children directly under this
     * FrameLayout. Every lookup must find its id, because bind uses these fields without null
     * checks.
     */
    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.car_index_items_caritems2, this);
        rlCkzq = inflate.findViewById(R.id.rl_ckzq);
        rl_ckzq2 = inflate.findViewById(R.id.rl_ckzq2);
        ivCkzqTitle = inflate.findViewById(R.id.iv_ckzq_title);
        tvCkzqDes = inflate.findViewById(R.id.tv_ckzq_des);
        banner = inflate.findViewById(R.id.banner);
        ckcyBtn = inflate.findViewById(R.id.ckcy_btn);
        ckqgBtn = inflate.findViewById(R.id.ckqg_btn);
        ckcy_tv = inflate.findViewById(R.id.ckcy_tv);
        ckqg_tv = inflate.findViewById(R.id.ckqg_tv);


        rlPxjk = inflate.findViewById(R.id.rl_pxjk);
        tvPxjkTitle = inflate.findViewById(R.id.tv_pxjk_title);
        tvPxjkDes = inflate.findViewById(R.id.tv_pxjk_des);
        itemImg1 = inflate.findViewById(R.id.itemImg1);
        rlXny = inflate.findViewById(R.id.rl_xny);
        tvXnyTitle = inflate.findViewById(R.id.tv_xnyc_title);
        tvXnyDes = inflate.findViewById(R.id.tv_xnyc_des);
        itemImg2 = inflate.findViewById(R.id.itemImg2);
        rlYxcy = inflate.findViewById(R.id.rl_yxcy);
        tvYxcyTitle = inflate.findViewById(R.id.tv_yxcy_title);
        tvYxcyDes = inflate.findViewById(R.id.tv_yxcy_des);
        ivNew = inflate.findViewById(R.id.iv_new);
    }

    /**
     * Can be called again. Each call reassigns the listeners and text of the tiles whose keys
     * appear in the new list, and leaves the other tiles as they were.
     */
    public void bind(ArrayList<CarIndexCarShow> list){
        this.list = list;

        // Both areas are wired even when the list has no "ckzq" entry.
        rlCkzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_168SY_CKZQ_C");
                Intent intent = new Intent(context, CkzqMainActivity.class);
                context.startActivity(intent);
            }
        });

        rl_ckzq2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_168SY_CKZQ_C");
                Intent intent = new Intent(context, CkzqMainActivity.class);
                context.startActivity(intent);
            }
        });

        // A null or empty list leaves all tiles showing only what the layout inflated.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final CarIndexCarShow bean = list.get(i);


                if ("cheap".equals(bean.getC())) {
                    //优选车源
                    tvYxcyTitle.setText(StringNullUtils.getString(bean.getTitle()));
                    //获取当前时间
                    SPUtils yxcy = SPUtils.getInstance("YXCY_ISNEW");
                    // Holds the day string written by the last click on this tile.
                    String showdata = yxcy.getString("SHOWDATA", "");
                    Calendar instance = Calendar.getInstance();
                    Integer year = instance.get(Calendar.YEAR);
                    //月份需要从零开始 所以这里记录时 需要 +1
                    Integer month = instance.get(Calendar.MONTH) + 1;
                    Integer day = instance.get(Calendar.DATE);
                    // Calendar.MONTH counts from 0, and no part is zero-padded. A month index of 2
                    // and a day of 7 give a string ending in "-3-7".
                    String data = year+"-"+month+"-"+day;

                    // The badge shows only when the entry has isNew text and the tile was not
                    // clicked on the same calendar day. Any other stored day, earlier or later,
                    // counts as different.
                    if (!TextUtils.isEmpty(bean.getIsNew())&&!showdata.equals(data)) {
                        ivNew.setVisibility(View.VISIBLE);
                        ivNew.setText(bean.getIsNew());
                    } else {
                        ivNew.setVisibility(View.GONE);
                    }
                    // Only the first car's title is shown. An empty car list leaves the
                    // description unchanged.
                    if (bean.getCarList().size() > 0) {
                        tvYxcyDes.setText(bean.getCarList().get(0).getTitle());
                    }

                    rlYxcy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A value of "1" for "isResale", read from the preference file named
                            // "RESALE_FILE" plus the current uid, chooses which event name is
                            // logged. The screen that opens is the same either way.
                            if ("1".equals(SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
                                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_YOUXUAN_C");
                            }else{
                                CheEventTracker.onEvent("CH168_APP_YXCY");
                            }


                            Intent intent = new Intent(context, V40CarCheapActivity.class);
                            context.startActivity(intent);
                            //记录点击的当前时间
                            Calendar instance = Calendar.getInstance();
                            Integer year = instance.get(Calendar.YEAR);
                            //月份需要从零开始 所以这里记录时 需要 +1
                            Integer month = instance.get(Calendar.MONTH) + 1;
                            Integer day = instance.get(Calendar.DATE);
                            // Built the same way as the string in bind, so the next bind on the
                            // same day finds a match and keeps the badge hidden.
                            String data = year+"-"+month+"-"+day;
                            //将当前时间记录下来  以便与第二天做比较  以此判断 是否需要显示 new
                            SPUtils yxcy = SPUtils.getInstance("YXCY_ISNEW");

                            yxcy.put("SHOWDATA",data);
                            // Hides the badge at once, without waiting for a rebind.
                            ivNew.setVisibility(View.GONE);

                        }
                    });
                } else if ("ckzq".equals(bean.getC())) {
                    //出库走秀

                    //显示滚动的图片
                    tvCkzqDes.setText(bean.getSubTitle());
                    // The adapter is called once for each banner page. The model it receives is
                    // one item of the list passed to setBannerData, so that list must hold
                    // CarDetailBean objects for the cast to work.
                    banner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            CarIndexCarShow.CarDetailBean carDetailBean = (CarIndexCarShow.CarDetailBean) model;
                            ImageView image_iv = view.findViewById(R.id.image_iv);

                            // Every page image gets the same fixed size of 120×87 dp, centred
                            // horizontally.
                            int pictureWidth = SysUtils.Dp2Px(context, 120);
                            int pictureHeight = SysUtils.Dp2Px(context, 87);
                            // 设置图片大小
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pictureWidth, pictureHeight);
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            image_iv.setLayoutParams(layoutParams);
                            // getPic() is used when it is non-empty, otherwise getImgUrl(). Both
                            // requests share the same placeholder and error drawable.
                            if (TextUtils.isEmpty(carDetailBean.getPic())) {
                                Glide
                                        .with(context)
                                        .load(carDetailBean.getImgUrl())
                                        .placeholder(R.drawable.app_recharge_list_default_icon)
                                        .centerCrop()
                                        .error(R.drawable.app_recharge_list_default_icon)
                                        .into(image_iv);

                            } else {
                                Glide
                                        .with(context)
                                        .load(carDetailBean.getPic())
                                        .placeholder(R.drawable.app_recharge_list_default_icon)
                                        .centerCrop()
                                        .error(R.drawable.app_recharge_list_default_icon)
                                        .into(image_iv);
                            }
                            // Tapping any banner image opens the same screen as the two ckzq
                            // areas.
                            image_iv.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CheEventTracker.onEvent("CH168_168SY_CKZQ_C");
                                    Intent intent = new Intent(context, CkzqMainActivity.class);
                                    context.startActivity(intent);
                                }
                            });

                        }
                    });
                    // Each page inflates item_car_cricle_white_layout and receives one car from
                    // getCarList() as its model.
                    banner.setBannerData(R.layout.item_car_cricle_white_layout, bean.getCarList());
                    banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // The description starts as the subtitle and switches to the title of
                            // the page being scrolled. A page with an empty title keeps the text
                            // already shown.
                            if (!TextUtils.isEmpty(bean.getCarList().get(position).getTitle())) {
                                tvCkzqDes.setText(bean.getCarList().get(position).getTitle());
                            }
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // With two L items, the first goes to the ckcy button and the second to the
                    // ckqg button. With one item, only the first label shows. With any other
                    // count, both labels are hidden. Only the TextViews are hidden, and the
                    // buttons' earlier tags are kept.
                    if (bean.getL().size() == 2) {
                        ckcy_tv.setText(bean.getL().get(0).getV());
                        ckqg_tv.setText(bean.getL().get(1).getV());
                        ckcy_tv.setVisibility(View.VISIBLE);
                        ckqg_tv.setVisibility(View.VISIBLE);
                        ckcyBtn.setTag(bean.getL().get(0));
                        ckqgBtn.setTag(bean.getL().get(1));
                    } else if (bean.getL().size() == 1) {
                        ckcy_tv.setText(bean.getL().get(0).getV());
                        ckcy_tv.setVisibility(View.VISIBLE);
                        ckqg_tv.setVisibility(View.GONE);
                        ckcyBtn.setTag(bean.getL().get(0));
                    } else {
                        ckcy_tv.setVisibility(View.GONE);
                        ckqg_tv.setVisibility(View.GONE);
                    }
                    // Does nothing if the tag is missing or of another type, or if its getT() is
                    // neither "ckcy" nor "ckqg". Otherwise it opens the screen with the matching
                    // "toPage" extra.
                    ckcyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() != null) {
                                if (v.getTag() instanceof CarIndexCarShow.CarIndexCarShowLBean) {
                                    CarIndexCarShow.CarIndexCarShowLBean ckzqLBena = (CarIndexCarShow.CarIndexCarShowLBean) v.getTag();
                                    if(ckzqLBena.getT().equals("ckcy")){
                                        //出库车源
                                        CheEventTracker.onEvent("CH168_168SY_CKZQ_CKCY_C");
                                        Intent intent = new Intent(context, CkzqMainActivity.class);
                                        intent.putExtra("toPage","ckcy");
                                        context.startActivity(intent);
                                    }else if(ckzqLBena.getT().equals("ckqg")){
                                        //出库求购
                                        CheEventTracker.onEvent("CH168_168SY_CKZQ_CKQG_C");
                                        Intent intent = new Intent(context, CkzqMainActivity.class);
                                        intent.putExtra("toPage","ckqg");
                                        context.startActivity(intent);
                                    }

                                }
                            }
                        }
                    });



                    // Same logic as the ckcy button handler, so a tag with getT() "ckcy" sends
                    // this button to the "ckcy" page.
                    ckqgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() != null) {
                                if (v.getTag() instanceof CarIndexCarShow.CarIndexCarShowLBean) {
                                    CarIndexCarShow.CarIndexCarShowLBean ckzqLBena = (CarIndexCarShow.CarIndexCarShowLBean) v.getTag();
                                    if(ckzqLBena.getT().equals("ckcy")){
                                        //出库车源
                                        CheEventTracker.onEvent("CH168_168SY_CKZQ_CKCY_C");
                                        Intent intent = new Intent(context, CkzqMainActivity.class);
                                        intent.putExtra("toPage","ckcy");
                                        context.startActivity(intent);
                                    }else if(ckzqLBena.getT().equals("ckqg")){
                                        //出库求购
                                        CheEventTracker.onEvent("CH168_168SY_CKZQ_CKQG_C");
                                        Intent intent = new Intent(context, CkzqMainActivity.class);
                                        intent.putExtra("toPage","ckqg");
                                        context.startActivity(intent);
                                    }

                                }
                            }
                        }
                    });
                } else if ("mjo".equals(bean.getC())) {
                    //平行进口
                    tvPxjkTitle.setText(StringNullUtils.getString(bean.getTitle()));
                    tvPxjkDes.setText(StringNullUtils.getString(bean.getSubTitle()));
                    // The image loads only when imgsrc is non-empty; otherwise itemImg1 keeps
                    // whatever the layout set.
                    if(!TextUtils.isEmpty(bean.getImgsrc())){
                        Glide.with(context).load(bean.getImgsrc()).into(itemImg1);
                    }

                    rlPxjk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1".equals(SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
                                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_PINGXING_C");
                            }else{
                                CheEventTracker.onEvent("CH168_APP_PXJK");
                            }


                            // Opens with this entry's pbid and pbname, and passes isCache as
                            // false.
                            Intent intent = new Intent(context, V40CarIndex2Activity.class);
                            intent.putExtra("pbid", bean.getPbid());
                            intent.putExtra("pbname", bean.getPbname());
                            intent.putExtra("isCache", false);
                            context.startActivity(intent);
                        }
                    });
                } else if ("xnyc".equals(bean.getC())) {
                    //新能源车
                    tvXnyTitle.setText(StringNullUtils.getString(bean.getTitle()));
                    tvXnyDes.setText(StringNullUtils.getString(bean.getSubTitle()));
                    // Same rule as the previous tile: an empty imgsrc leaves itemImg2 unchanged.
                    if(!TextUtils.isEmpty(bean.getImgsrc())){
                        Glide.with(context).load(bean.getImgsrc()).into(itemImg2);
                    }
                    rlXny.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1".equals(SharedPreferenceUtils.getValue(Global.getInstance(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
                                CheEventTracker.onEvent("CH168_LS_XNYC_C");
                            }else{
                                CheEventTracker.onEvent("CH168_SY_XNY_C");
                            }
                            // Navigation goes through RouterToActivity instead of a direct Intent.
                            RouterToActivity.router2NewEnergy(context);
                        }
                    });
                }
            }
        }
    }


}
