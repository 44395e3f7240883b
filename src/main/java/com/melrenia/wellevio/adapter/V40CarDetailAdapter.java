/*
 * Turns a list of string maps into the rows of a car detail list, where each map's "tag" value
 * picks the layout and the keys that fill it. getView inflates a new view for every call, fills it
 * from the row's map, wires click handlers and sets the map as the view's tag. Most handlers cast
 * the adapter's context to V40CarDetailActivity, either to call its methods or to read carID,
 * infoType or juLiText, and others open pages through Router or an Intent. The two long-press
 * handlers, on the title row and on default rows, store the pressed TextView in the shared
 * copyTextView field and then call toCopy. toCopy shows a dialog that copies that view's text to
 * the clipboard and clears the highlight when the dialog closes. The logistics row also hands its
 * clickable container to an optional OnLogitcsViewListener each time it is bound.
 */
package com.melrenia.wellevio.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceResultActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.enums.PopupAnimation;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.stx.xhb.androidx.XBanner;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.bean.PublishCarMediaBean;
import com.melrenia.wellevio.bean.XPopupMenuBean;
import com.melrenia.wellevio.business.main.model.CarIndexBanner;
import com.melrenia.wellevio.business.main.view.ResaleHomeBannerAllView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.DpUtil;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.XpopupUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;
import com.melrenia.wellevio.view.dialog.XPopupAttachBlack;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are chosen by the "tag" entry of each map: model, media, user, aboutPerson, aboutCompany,
 * logistics, sep_1, ad, banner, sep, footer, remarks&label, exportLabel, topMedia and authTip each
 * have their own branch in getView. Any other tag, "img" and "price" included, falls to a generic
 * title and content row.
 */
public class V40CarDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Each map is one row and must hold a "tag" entry, because getView and isEnabled call equals
     * on it directly. The constructor keeps the caller's list rather than a copy, so changes to
     * that list show only after the caller notifies the adapter.
     */
    private List<Map<String, String>> dataList;
    private Context context;
    /**
     * A single Picasso instance, created once from the adapter's context, loads the media
     * thumbnails, the user avatar and the ad image.
     */
    private Picasso pi;
    private ArrayList<String> picList;
    /**
     * Full-width layout params whose height is derived from the display width in the constructor.
     * The value -1 is MATCH_PARENT.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Holds the TextView most recently long-pressed in any row. toCopy and its dialog callbacks
     * read it later, so a later long-press on another row replaces the target.
     */
    private TextView copyTextView;
    /**
     * May be null. The logistics branch checks for null before calling it.
     */
    private OnLogitcsViewListener onLogitcsViewListener;

    /**
     * The context passed here is also cast to V40CarDetailActivity inside click handlers and to
     * V40ObvaVo168Activity after a copy. The dataList and picList references are stored as given.
     */
    public V40CarDetailAdapter(Context context, List<Map<String, String>> dataList, ArrayList<String> picList, OnLogitcsViewListener onLogitcsViewListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.picList = picList;
        pi = Picasso.with(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Height is half of the display width after 20dp is taken off. For example, a 1080 px wide
        // display where 20dp converts to 60 px gives (1080 - 60) * 2 / 4 = 1020 * 2 / 4 = 510 px,
        // using integer division.
        int height = ((wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(context, 20)) * 2) / 4;
        params = new RelativeLayout.LayoutParams(-1, height);
        this.onLogitcsViewListener = onLogitcsViewListener;


    }

    @Override
    public int getCount() {
        // One row per map, so an empty list gives an empty list view.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    /**
     * Only rows tagged img, user, ad, aboutPerson or aboutCompany count as enabled. ListView does
     * not send item clicks for the other rows and does not show them as selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        String tag = dataList.get(position).get("tag");
        return tag.equals("img") || tag.equals("user") || tag.equals("ad") || tag.equals("aboutPerson") || tag.equals("aboutCompany");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused. Every call inflates or builds a fresh view, so no state
        // carries over from an earlier row, and every branch must assign this variable before the
        // tag is set at the end.
        View view = null;
        // Declared final because the click handlers below capture it and read the map when the tap
        // happens.
        final Map<String, String> dataMap = dataList.get(position);
        String tag = dataMap.get("tag");
        // Title row: model name, price, secondary price, date and action buttons. Each of
        // is_export_car, changeGuidePrice, isBail, showHq and isShowMidParams is compared with
        // equals without a null check, so a map for this tag must contain them all.
        if (tag.equals("model")) {
            view = mInflater.inflate(R.layout.v40_car_detail_items_title, null);
            TextView itemName = view.findViewById(R.id.itemName);
            itemName.setText(dataMap.get("content"));
            // A long press on the model name opens the copy dialog for that TextView.
            itemName.setOnLongClickListener(new CopyOnLongClickListener());
            final TextView itemPrice = view.findViewById(R.id.itemPrice);
            itemPrice.setText(dataMap.get("price"));
            TextView itemMarketPrice = view.findViewById(R.id.itemMarketPrice);
            // Export cars show exportPrice in the secondary price slot, and all other cars show
            // price2.
            if (dataMap.get("is_export_car").equals("1")) {
                itemMarketPrice.setText(dataMap.get("exportPrice"));//展示
            } else {
                itemMarketPrice.setText(dataMap.get("price2"));

            }
            final ImageView itemHlzh = view.findViewById(R.id.itemHlzh);
            if (dataMap.get("is_export_car").equals("1")) {
                // exchange_price is expected to be a JSON array. An empty string skips this block
                // and leaves the currency icon at whatever visibility the layout declares.
                if (dataMap.get("exchange_price").length() > 0) {
                    // Gson parses the array into a raw ArrayList, and it turns each JSON object
                    // into a Map, which is why the elements are cast to Map below. Each element is
                    // read for "v" as the menu label, "t" as the type and "v1" as the price text.
                    final ArrayList exchangePriceArr = new Gson().fromJson(dataMap.get("exchange_price"), ArrayList.class);
                    // An empty array hides the currency icon. A non-empty one shows it and opens
                    // the conversion menu on tap.
                    if (exchangePriceArr.size() > 0) {
                        itemHlzh.setVisibility(View.VISIBLE);
                        itemHlzh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheEventTracker.onEvent("CH168_CKZQ_CYXQ_HLHS_C");


                                // Menu items are built in the same order as the parsed array, so
                                // the index the popup reports points back at the matching array
                                // element.
                                List<XPopupMenuBean> data = new ArrayList<>();
                                for (int j = 0; j < exchangePriceArr.size(); j++) {
                                    Map item = (Map) exchangePriceArr.get(j);
                                    XPopupMenuBean myPopView = new XPopupMenuBean((String) item.get("v"), "");
                                    data.add(myPopView);
                                }
                                // The popup is anchored to the currency icon, and its width is
                                // 90dp converted through SizeUtils.
                                XpopupUtils.showWindowPopupListBlack(context, itemHlzh, data, SizeUtils.dp2px(90), 1, SysUtils.Dp2Px(context, 10)
                                        , PopupAnimation.ScrollAlphaFromTop, new XPopupAttachBlack.ItemClick() {
                                            @Override
                                            public void onImteClick(int position) {
                                                if (((String) ((Map) exchangePriceArr.get(position)).get("t")).equals("cny")) {

                                                } else if (((String) ((Map) exchangePriceArr.get(position)).get("t")).equals("usd")) {

                                                } else if (((String) ((Map) exchangePriceArr.get(position)).get("t")).equals("rub")) {

                                                }
                                                // Replaces the price text of this row with the
                                                // chosen entry's "v1" value. The change lives only
                                                // on this view instance, so it disappears when
                                                // getView rebuilds the row from the map.
                                                itemPrice.setText((CharSequence) ((Map) exchangePriceArr.get(position)).get("v1"));
                                            }
                                        });


                            }
                        });
                    } else {
                        itemHlzh.setVisibility(View.GONE);
                    }
                }

            } else {
                itemHlzh.setVisibility(View.GONE);
            }


            TextView itemPdate = view.findViewById(R.id.itemPdate);
            itemPdate.setText(dataMap.get("pdate"));
            ImageView itemGuanJiang = view.findViewById(R.id.itemGuanJiang);
            // "1" and "2" select one of two guide-price drawables. Any other value leaves the icon
            // as the layout declares it.
            if (dataMap.get("changeGuidePrice").equals("1")) {
                itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
                itemGuanJiang.setVisibility(View.VISIBLE);
            } else if (dataMap.get("changeGuidePrice").equals("2")) {
                itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
                itemGuanJiang.setVisibility(View.VISIBLE);
            }
            ImageView itemBaoZhengJin = view.findViewById(R.id.itemBaoZhengJin);
            // Tapping the deposit icon hands control to the activity's toBaoZhengJin.
            itemBaoZhengJin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((V40CarDetailActivity) context).toBaoZhengJin();
                }
            });
            // The deposit icon is visible only when isBail is exactly "1".
            if (dataMap.get("isBail").equals("1")) {
                itemBaoZhengJin.setVisibility(View.VISIBLE);
            } else {
                itemBaoZhengJin.setVisibility(View.GONE);
            }

            QMUIRoundRelativeLayout toCarBaseBtn = view.findViewById(R.id.toCarBaseBtn);
            QMUIRoundRelativeLayout toCarBaseBtn2 = view.findViewById(R.id.toCarBaseBtn2);
            QMUIRoundRelativeLayout toHangqing = view.findViewById(R.id.toHangqing);
            QMUIRoundRelativeLayout toHangqing2 = view.findViewById(R.id.toHangqing2);
            LinearLayout bottomBtnLl = view.findViewById(R.id.bottomBtns);
            String hqRouterUrl = dataMap.get("hqRouterUrl");
            // Export cars relabel the market button and swap in a 14dp calculator icon. They
            // always use the bottom pair of buttons and hide both single buttons.
            if (dataMap.get("is_export_car").equals("1")) {

                TextView marketText = (TextView) view.findViewById(R.id.marketText);
                marketText.setText("报价计算");
                ImageView marketImage = (ImageView) view.findViewById(R.id.marketImage);
                marketImage.getLayoutParams().height = DpUtil.dp2px(context, 14);
                marketImage.getLayoutParams().width = DpUtil.dp2px(context, 14);
                marketImage.setImageResource(R.drawable.icon_car_detail_jsq);
                toHangqing.setVisibility(View.GONE);
                toCarBaseBtn.setVisibility(View.GONE);
                bottomBtnLl.setVisibility(View.VISIBLE);
            } else {
                // For other cars, showHq and isShowMidParams choose the buttons. Both "1" shows
                // the bottom pair. Only isShowMidParams "1" shows toCarBaseBtn. Only showHq "1"
                // shows toHangqing. Neither hides all three. For example, showHq "0" with
                // isShowMidParams "1" shows only toCarBaseBtn.
                if (dataMap.get("showHq").equals("1") && dataMap.get("isShowMidParams").equals("1")) {
                    bottomBtnLl.setVisibility(View.VISIBLE);
                    toHangqing.setVisibility(View.GONE);
                    toCarBaseBtn.setVisibility(View.GONE);
                } else if (dataMap.get("isShowMidParams").equals("1")) {
                    bottomBtnLl.setVisibility(View.GONE);
                    toCarBaseBtn.setVisibility(View.VISIBLE);
                    toHangqing.setVisibility(View.GONE);
                } else if (dataMap.get("showHq").equals("1")) {
                    bottomBtnLl.setVisibility(View.GONE);
                    toCarBaseBtn.setVisibility(View.GONE);
                    toHangqing.setVisibility(View.VISIBLE);
                } else {
                    bottomBtnLl.setVisibility(View.GONE);
                    toCarBaseBtn.setVisibility(View.GONE);
                    toHangqing.setVisibility(View.GONE);
                }
            }

            // The row map is attached as the tag before the button view is handed to toCarBase, so
            // the row's data travels with the view.
            toCarBaseBtn.setTag(dataMap);
            toCarBaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((V40CarDetailActivity) context).toCarBase(v);
                }
            });
            //底部两个按钮
            toCarBaseBtn2.setTag(dataMap);
            toCarBaseBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((V40CarDetailActivity) context).toCarBase(v);
                }
            });


            // The bottom market button opens a price sheet for export cars and the hqRouterUrl
            // route for other cars.
            toHangqing2.setTag(dataMap);
            toHangqing2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataMap.get("is_export_car").equals("1")) {
                        String cid = ((V40CarDetailActivity) context).carID;
                        // cid is URL-encoded inside the route, and then the whole route is encoded
                        // again as the url parameter of the container scheme. That keeps the inner
                        // "&" and "=" from splitting the outer query. For example, cid "A1" gives
                        // url=%2Fexportzone%2FpriceSheet%2FaddPriceSheet%3Fnav%3D0%26fromType%3D1%26cid%3DA1.
                        String routeUrl = "/exportzone/priceSheet/addPriceSheet?nav=0&fromType=1&cid=" + EncodeUtils.urlEncode(cid); //报价单页面
                        String encode = EncodeUtils.urlEncode(routeUrl);
                        Router.start(context, "mcgj://open/htmlcontainer?url=" + encode);
                    } else {
                        CheEventTracker.onEvent("CH168_BZB_CYXQ_JGQS_C");
                        // hqRouterUrl was read from the map when the row was bound, not when the
                        // button is tapped.
                        Router.start(context, hqRouterUrl);
                    }

                }
            });
            toHangqing.setTag(dataMap);
            // Same routing as the bottom market button, but in the export case it also records its
            // own event before opening the price sheet.
            toHangqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataMap.get("is_export_car").equals("1")) {
                        CheEventTracker.onEvent("CH168_CKCYXQ_BJCS_C");
                        String cid = ((V40CarDetailActivity) context).carID;
                        String routeUrl = "/exportzone/priceSheet/addPriceSheet?nav=0&fromType=1&cid=" + EncodeUtils.urlEncode(cid); //报价单页面
                        String encode = EncodeUtils.urlEncode(routeUrl);
                        Router.start(context, "mcgj://open/htmlcontainer?url=" + encode);
                    } else {
                        CheEventTracker.onEvent("CH168_BZB_CYXQ_JGQS_C");
                        Router.start(context, hqRouterUrl);
                    }

                }
            });
        } else if (tag.equals("media")) {
            // Media row: a title and up to three thumbnails taken from a JSON list of
            // PublishCarMediaBean in "content". A null or empty string leaves the list empty, so
            // no images load and all three tap handlers are cleared.
            view = mInflater.inflate(R.layout.v40_car_detail_items_pic, null);
            TextView itemTitle = view.findViewById(R.id.itemTitle);
            itemTitle.setText(dataMap.get("title"));
            String dataMapSting = dataMap.get("content");
            ArrayList<PublishCarMediaBean> mediaBeanList = new ArrayList<>();
            if (!TextUtils.isEmpty(dataMapSting)) {
                Gson gson = new Gson();
                // The parsed list is copied into mediaBeanList, so the size checks below read the
                // local list.
                List<PublishCarMediaBean> parsedList = gson.fromJson(dataMapSting, new TypeToken<List<PublishCarMediaBean>>() {
                }.getType());
                mediaBeanList.clear();
                mediaBeanList.addAll(parsedList);
            }
            ImageView itemPic1 = view.findViewById(R.id.itemPic1);
            ImageView playIv = view.findViewById(R.id.play_iv);
            int width = SysUtils.Dp2Px(context, 80);
            int height = SysUtils.Dp2Px(context, 60);
            // Only the first slot can show a video. Its cover image is loaded and the play icon
            // shown, while the second and third slots always load getImageUrl.
            if (mediaBeanList.size() > 0) {

                PublishCarMediaBean mediaBean = mediaBeanList.get(0);
                if (TextUtils.equals(mediaBean.getType(), "video")) {
                    //视频的话 显示 封面
                    pi.load(mediaBean.getVideo_cover()).into(itemPic1);
                    playIv.setVisibility(View.VISIBLE);
                } else {
                    //图片
                    pi.load(mediaBean.getImageUrl()).into(itemPic1);
                    playIv.setVisibility(View.GONE);
                }

                itemPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // infoType 3 records a different event name for the same tap.
                        if (((V40CarDetailActivity) context).infoType == 3) {
                            CheEventTracker.onEvent("CH168_CY_YXCY_CYXQ_SPSLT_C");
                        } else {
                            CheEventTracker.onEvent("CH168_CY_CYXQ_SPSLT_C");
                        }

                        // Each thumbnail opens the media page for this car. The fixed position 0,
                        // 1 or 2 tells it which item to start on.
                        if (context instanceof V40CarDetailActivity) {
                            String carID = ((V40CarDetailActivity) context).carID;
                            Router.start(context, "wellevio://openCarInfoDetail/ch168OpenPage?infoId=" + carID
                                    + "&position=" + 0);
                        }
                    }
                });
            } else {
                // With no media, the first thumbnail gets no tap action.
                itemPic1.setOnClickListener(null);
            }
            ImageView itemPic2 = view.findViewById(R.id.itemPic2);
            // A second thumbnail exists only when the list has at least two items, and a third
            // only when it has at least three.
            if (mediaBeanList.size() > 1) {
                pi.load(mediaBeanList.get(1).getImageUrl()).into(itemPic2);
                itemPic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (context instanceof V40CarDetailActivity) {
                            String carID = ((V40CarDetailActivity) context).carID;
                            Router.start(context, "wellevio://openCarInfoDetail/ch168OpenPage?infoId=" + carID
                                    + "&position=" + 1);
                        }
                    }
                });
            } else {
                itemPic2.setOnClickListener(null);

            }
            ImageView itemPic3 = view.findViewById(R.id.itemPic3);
            if (mediaBeanList.size() > 2) {
                pi.load(mediaBeanList.get(2).getImageUrl()).into(itemPic3);
                itemPic3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof V40CarDetailActivity) {
                            String carID = ((V40CarDetailActivity) context).carID;
                            Router.start(context, "wellevio://openCarInfoDetail/ch168OpenPage?infoId=" + carID
                                    + "&position=" + 2);
                        }
                    }
                });
            } else {
                itemPic3.setOnClickListener(null);

            }
        } else if (tag.equals("user")) {

            // User row: avatar, badges and follow button. All of it runs inside a try block, so an
            // exception, such as equals on a missing key, stops filling the remaining widgets but
            // still returns the partly filled view.
            view = mInflater.inflate(R.layout.v40_car_detail_items_user, null);
            try {
                ImageView itemAvatar = view.findViewById(R.id.itemAvatar);
                // The avatar loads only when the value is not the empty string. It is cropped by
                // MyCircleTransform.
                if (!"".equals(dataMap.get("avatar"))) {
                    pi.load(dataMap.get("avatar")).transform(new MyCircleTransform()).into(itemAvatar);
                }
                ImageView iv_huangguan = view.findViewById(R.id.iv_huangguan);
                // The crown icon is shown only when type is exactly "5".
                if ("5".equals(dataMap.get("type"))) {
                    iv_huangguan.setVisibility(View.VISIBLE);
                } else {
                    iv_huangguan.setVisibility(View.GONE);
                }
                TextView itemContent1 = view.findViewById(R.id.itemContent1);
                itemContent1.setText(dataMap.get("content"));
                TextView itemContent2 = view.findViewById(R.id.itemContent2);
                // A non-empty saleInfo shows the second text line. An empty one leaves it as the
                // layout declares.
                if (!dataMap.get("saleInfo").equals("")) {
                    itemContent2.setText(dataMap.get("saleInfo"));
                    itemContent2.setVisibility(View.VISIBLE);
                }
                ImageView itemIcon1 = view.findViewById(R.id.itemIcon1);
                ImageView itemIcon2 = view.findViewById(R.id.itemIcon2);
                ImageView itemIcon3 = view.findViewById(R.id.itemIcon3);

                // showT "1" sets itemIcon1 to a 14x14dp icon. The userVip checks below run
                // afterwards and may replace that image and size.
                if (!TextUtils.isEmpty(dataMap.get("showT")) && dataMap.get("showT").equals("1")) {
                    itemIcon1.setImageResource(R.drawable.base_user_icon_ty);
                    itemIcon1.getLayoutParams().width = SysUtils.Dp2Px(context, 14);
                    itemIcon1.getLayoutParams().height = SysUtils.Dp2Px(context, 14);
                    itemIcon1.setVisibility(View.VISIBLE);
                } else {
                    itemIcon1.setVisibility(View.GONE);
                }

                // A recognised userVip code overrides showT on itemIcon1. Codes 8 and 11 give
                // 18x14dp, 17 and 18 give 56x14dp, 22 gives 47x14dp and 27 gives 52x12dp. Any
                // other code keeps the showT result. For example, showT "1" with userVip "17"
                // shows the vip_zh image at 56x14dp.
                if (!TextUtils.isEmpty(dataMap.get("userVip"))) {
                    if (TextUtils.equals(dataMap.get("userVip"), "8")) {
                        itemIcon1.getLayoutParams().width = SysUtils.Dp2Px(context, 18);
                        itemIcon1.getLayoutParams().height = SysUtils.Dp2Px(context, 14);


                        itemIcon1.setImageResource(R.drawable.icon_huiyuan_4s);
                        itemIcon1.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(dataMap.get("userVip"), "11")) {

                        itemIcon1.getLayoutParams().width = SysUtils.Dp2Px(context, 18);
                        itemIcon1.getLayoutParams().height = SysUtils.Dp2Px(context, 14);
                        itemIcon1.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
                        itemIcon1.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(dataMap.get("userVip"), "17")) {
                        itemIcon1.getLayoutParams().width = ScreenUtils.dp2px(context, 56);
                        itemIcon1.getLayoutParams().height = ScreenUtils.dp2px(context, 14);
                        itemIcon1.setImageResource(R.drawable.base_user_icon_vip_zh);
                        itemIcon1.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(dataMap.get("userVip"), "18")) {
                        itemIcon1.getLayoutParams().width = ScreenUtils.dp2px(context, 56);
                        itemIcon1.getLayoutParams().height = ScreenUtils.dp2px(context, 14);
                        itemIcon1.setImageResource(R.drawable.base_user_icon_vip_bz);
                        itemIcon1.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(dataMap.get("userVip"), "22")) {
                        itemIcon1.getLayoutParams().width = ScreenUtils.dp2px(context, 47);
                        itemIcon1.getLayoutParams().height = ScreenUtils.dp2px(context, 14);
                        itemIcon1.setImageResource(R.drawable.base_user_icon_vip_cxt);
                        itemIcon1.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(dataMap.get("userVip"), "27")) {
                        itemIcon1.getLayoutParams().width = ScreenUtils.dp2px(context, 52);
                        itemIcon1.getLayoutParams().height = ScreenUtils.dp2px(context, 12);
                        itemIcon1.setImageResource(R.drawable.icon_ckhy);
                        itemIcon1.setVisibility(View.VISIBLE);
                    }
                }


                // show4s "1" shows itemIcon2 at 18.5x14dp. Any other value hides it.
                if (!TextUtils.isEmpty(dataMap.get("show4s")) && dataMap.get("show4s").equals("1")) {
                    itemIcon2.setImageResource(R.drawable.base_user_icon_4s);
                    itemIcon2.getLayoutParams().width = SysUtils.Dp2Px(context, 18.5f);
                    itemIcon2.getLayoutParams().height = ScreenUtils.dp2px(context, 14);
                    itemIcon2.setVisibility(View.VISIBLE);
                } else {
                    itemIcon2.setVisibility(View.GONE);
                }

                ImageView iconUserBjVip = view.findViewById(R.id.icon_user_bj_vip);
                // The brand VIP icon is visible only for isBrandVip "1", so null and every other
                // value hide it.
                if ("1".equals(dataMap.get("isBrandVip"))) {// 1显示品牌vip
                    iconUserBjVip.setVisibility(View.VISIBLE);
                } else {
                    iconUserBjVip.setVisibility(View.GONE);
                }

                // showP "1" shows itemIcon3 at 14x14dp. Any other value hides it.
                if (!TextUtils.isEmpty(dataMap.get("showP")) && dataMap.get("showP").equals("1")) {
                    itemIcon3.setImageResource(R.drawable.base_user_icon_gr);
                    itemIcon3.getLayoutParams().width = SysUtils.Dp2Px(context, 14);
                    itemIcon3.getLayoutParams().height = SysUtils.Dp2Px(context, 14);
                    itemIcon3.setVisibility(View.VISIBLE);
                } else {
                    itemIcon3.setVisibility(View.GONE);
                }
                ImageView isFollowImg = view.findViewById(R.id.is_follow_img);

                // friend "1" and "0" choose between the two follow images, and any other value
                // hides the button.
                if (dataMap.get("friend").equals("1")) {
                    isFollowImg.setImageResource(R.drawable.ch_info_detail_attention);
                } else if (dataMap.get("friend").equals("0")) {
                    isFollowImg.setImageResource(R.drawable.ch_info_detail_unattention);
                } else {
                    isFollowImg.setVisibility(View.GONE);
                }
                // The map is read when the button is tapped, so toFollow receives whatever
                // "friend" and "uid" hold at that moment.
                isFollowImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((V40CarDetailActivity) context).toFollow(dataMap.get("friend"), dataMap.get("uid"));
                    }
                });
            } catch (Exception ignored) {
            }
        } else if (tag.equals("aboutPerson")) {
            // Related listing row. aboutCompany repeats this code exactly, so a change here
            // usually has to be made there too. The whole fill runs in a try block that ignores
            // exceptions.
            view = mInflater.inflate(R.layout.v40_car_items, null);
            try {
                TextView title = view.findViewById(R.id.itemTitle);
                title.setText(dataMap.get("content"));
                ImageView itemMallIcon0 = view.findViewById(R.id.itemMallIcon0);
                ImageView itemMallIcon1 = view.findViewById(R.id.itemMallIcon1);
                ImageView itemGuanJiang = view.findViewById(R.id.itemGuanJiang);

                // recommend "1" shows the first marker. Other values leave it as the layout
                // declares.
                if ("1".equals(dataMap.get("recommend"))) {
                    itemMallIcon0.setVisibility(View.VISIBLE);
                }

                // Either attachment "1" or video "1" shows the media marker. When video is "1" the
                // video drawable wins, even if attachment is also "1".
                if ("1".equals(dataMap.get("attachment")) || TextUtils.equals(dataMap.get("video"), "1")) {

                    if (TextUtils.equals(dataMap.get("video"), "1")) {
                        itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_pic));
                    } else {
                        itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_have_picter));

                    }
                    itemMallIcon1.setVisibility(View.VISIBLE);
                } else {
                    itemMallIcon1.setVisibility(View.GONE);

                }
                if (!TextUtils.isEmpty(dataMap.get("changeGuidePrice")) && dataMap.get("changeGuidePrice").equals("1")) {
                    itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
                    itemGuanJiang.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(dataMap.get("changeGuidePrice")) && dataMap.get("changeGuidePrice").equals("2")) {
                    itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
                    itemGuanJiang.setVisibility(View.VISIBLE);
                }
                TextView itemMode = view.findViewById(R.id.itemMode);
                itemMode.setText(dataMap.get("mode"));
                TextPaint tp = itemMode.getPaint();
                // Fake bold draws the mode text bold with the current typeface.
                tp.setFakeBoldText(true);
                LinearLayout ll_des = view.findViewById(R.id.ll_des);
                TextView itemTitle2 = view.findViewById(R.id.itemTitle2);

                // An empty title2 makes ll_des INVISIBLE, so it keeps its space. An empty trade
                // below makes its view GONE instead.
                if (!TextUtils.isEmpty(dataMap.get("title2"))) {
                    itemTitle2.setText(dataMap.get("title2"));
                    ll_des.setVisibility(View.VISIBLE);
                } else {
                    ll_des.setVisibility(View.INVISIBLE);
                }
                TextView itemTitle3 = view.findViewById(R.id.tv_suess_num);
                if (!TextUtils.isEmpty(dataMap.get("trade"))) {
                    itemTitle3.setText(dataMap.get("trade"));
                    itemTitle3.setVisibility(View.VISIBLE);
                } else {
                    itemTitle3.setVisibility(View.GONE);
                }
                final ImageView imgView = view.findViewById(R.id.iv_wen);//显示问号
                // A non-empty lowPriceIconMsg shows the question icon. Tapping it opens a
                // one-button dialog with that text, and any exception while building or showing
                // the dialog is ignored.
                if (!TextUtils.isEmpty(dataMap.get("lowPriceIconMsg"))) {
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //dialog
                            try {
                                V40CommonDialog deleteDialog = new V40CommonDialog(context, R.style.dialog, dataMap.get("lowPriceIconMsg"), new V40CommonDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, int confirm) {
                                        dialog.dismiss();
                                    }
                                }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("我知道了");
                                deleteDialog.show();

                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    imgView.setVisibility(View.GONE);
                }


                // The description container shows only if the trade line or ll_des is exactly
                // VISIBLE, and INVISIBLE does not count. For example, an empty title2 together
                // with an empty trade hides the whole container.
                if (itemTitle3.getVisibility() == View.VISIBLE || ll_des.getVisibility() == View.VISIBLE) {
                    view.findViewById(R.id.ll_des_layout).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.ll_des_layout).setVisibility(View.GONE);
                }


                TextView itemPrice = view.findViewById(R.id.itemPrice);
                itemPrice.setText(dataMap.get("price"));
                TextView itemPriceShow = view.findViewById(R.id.itemPriceShow);
                // Guide price wins when present. Otherwise an empty price1 gives blank text,
                // price1 and price2 are joined with a slash when price2 is present, and price1 is
                // used alone when it is not. For example, price1 "20.5" and price2 "21" show
                // "20.5/21".
                if (!TextUtils.isEmpty(dataMap.get("guideprice"))) {
                    itemPriceShow.setText(dataMap.get("guideprice"));
                } else if (dataMap.get("price1").equals("")) {
                    itemPriceShow.setText("");
                } else if (!TextUtils.isEmpty(dataMap.get("price2"))) {
                    itemPriceShow.setText(dataMap.get("price1") + "/" + dataMap.get("price2"));
                } else {
                    itemPriceShow.setText(dataMap.get("price1"));
                }


                TextView itemConfig = view.findViewById(R.id.itemConfig);
                itemConfig.setText(dataMap.get("configure"));
                // The configuration line is hidden exactly when configure is the empty string.
                if (dataMap.get("configure").equals("")) {
                    itemConfig.setVisibility(View.GONE);
                } else {
                    itemConfig.setVisibility(View.VISIBLE);
                }
                TextView itemLabel = view.findViewById(R.id.itemLable);
                if (TextUtils.isEmpty(dataMap.get("label"))) {
                    itemLabel.setVisibility(View.GONE);
                    itemLabel.setText("");
                } else {
                    // The label gets a full-width colon appended, and an empty or missing label
                    // hides the view and clears its text.
                    itemLabel.setText(dataMap.get("label") + "：");
                    itemLabel.setVisibility(View.VISIBLE);
                }

                LinearLayout layoutBottom = view.findViewById(R.id.layout_Bottom);
                // The bottom bar and date of the shared item layout are always hidden in this row.
                layoutBottom.setVisibility(View.GONE);
                TextView itemPdate = view.findViewById(R.id.itemPdate);
                itemPdate.setVisibility(View.GONE);

            } catch (Exception ignored) {
            }
        } else if (tag.equals("aboutCompany")) {
            // Same filling as aboutPerson: the same layout, keys, visibility rules and ignored
            // exceptions.
            view = mInflater.inflate(R.layout.v40_car_items, null);
            try {
                TextView title = view.findViewById(R.id.itemTitle);
                title.setText(dataMap.get("content"));
                ImageView itemMallIcon0 = view.findViewById(R.id.itemMallIcon0);
                ImageView itemMallIcon1 = view.findViewById(R.id.itemMallIcon1);
                ImageView itemGuanJiang = view.findViewById(R.id.itemGuanJiang);

                // recommend "1" shows the first marker, as in aboutPerson.
                if ("1".equals(dataMap.get("recommend"))) {
                    itemMallIcon0.setVisibility(View.VISIBLE);
                }

                // The video marker takes precedence over the picture marker, as in aboutPerson.
                if ("1".equals(dataMap.get("attachment")) || TextUtils.equals(dataMap.get("video"), "1")) {

                    if (TextUtils.equals(dataMap.get("video"), "1")) {
                        itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_pic));
                    } else {
                        itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_have_picter));

                    }
                    itemMallIcon1.setVisibility(View.VISIBLE);
                } else {
                    itemMallIcon1.setVisibility(View.GONE);

                }
                if (!TextUtils.isEmpty(dataMap.get("changeGuidePrice")) && dataMap.get("changeGuidePrice").equals("1")) {
                    itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
                    itemGuanJiang.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(dataMap.get("changeGuidePrice")) && dataMap.get("changeGuidePrice").equals("2")) {
                    itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
                    itemGuanJiang.setVisibility(View.VISIBLE);
                }
                TextView itemMode = view.findViewById(R.id.itemMode);
                itemMode.setText(dataMap.get("mode"));
                TextPaint tp = itemMode.getPaint();
                tp.setFakeBoldText(true);
                LinearLayout ll_des = view.findViewById(R.id.ll_des);
                TextView itemTitle2 = view.findViewById(R.id.itemTitle2);
                if (!TextUtils.isEmpty(dataMap.get("title2"))) {
                    itemTitle2.setText(dataMap.get("title2"));
                    ll_des.setVisibility(View.VISIBLE);
                } else {
                    ll_des.setVisibility(View.INVISIBLE);
                }
                TextView itemTitle3 = view.findViewById(R.id.tv_suess_num);
                if (!TextUtils.isEmpty(dataMap.get("trade"))) {
                    itemTitle3.setText(dataMap.get("trade"));
                    itemTitle3.setVisibility(View.VISIBLE);
                } else {
                    itemTitle3.setVisibility(View.GONE);
                }
                final ImageView imgView = view.findViewById(R.id.iv_wen);//显示问号
                // The question icon and its one-button dialog appear only when lowPriceIconMsg is
                // non-empty.
                if (!TextUtils.isEmpty(dataMap.get("lowPriceIconMsg"))) {
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //dialog
                            try {
                                V40CommonDialog deleteDialog = new V40CommonDialog(context, R.style.dialog, dataMap.get("lowPriceIconMsg"), new V40CommonDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, int confirm) {
                                        dialog.dismiss();
                                    }
                                }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("我知道了");
                                deleteDialog.show();

                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    imgView.setVisibility(View.GONE);
                }


                // The container shows only when the trade line or ll_des is exactly VISIBLE.
                if (itemTitle3.getVisibility() == View.VISIBLE || ll_des.getVisibility() == View.VISIBLE) {
                    view.findViewById(R.id.ll_des_layout).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.ll_des_layout).setVisibility(View.GONE);
                }


                TextView itemPrice = view.findViewById(R.id.itemPrice);
                itemPrice.setText(dataMap.get("price"));
                TextView itemPriceShow = view.findViewById(R.id.itemPriceShow);
                // Same guide price, price1 and price2 order as aboutPerson.
                if (!TextUtils.isEmpty(dataMap.get("guideprice"))) {
                    itemPriceShow.setText(dataMap.get("guideprice"));
                } else if (dataMap.get("price1").equals("")) {
                    itemPriceShow.setText("");
                } else if (!TextUtils.isEmpty(dataMap.get("price2"))) {
                    itemPriceShow.setText(dataMap.get("price1") + "/" + dataMap.get("price2"));
                } else {
                    itemPriceShow.setText(dataMap.get("price1"));
                }


                TextView itemConfig = view.findViewById(R.id.itemConfig);
                itemConfig.setText(dataMap.get("configure"));
                if (dataMap.get("configure").equals("")) {
                    itemConfig.setVisibility(View.GONE);
                } else {
                    itemConfig.setVisibility(View.VISIBLE);
                }
                TextView itemLabel = view.findViewById(R.id.itemLable);
                if (TextUtils.isEmpty(dataMap.get("label"))) {
                    itemLabel.setVisibility(View.GONE);
                    itemLabel.setText("");
                } else {
                    itemLabel.setText(dataMap.get("label") + "：");
                    itemLabel.setVisibility(View.VISIBLE);
                }

                // The bottom bar and date stay hidden here too.
                LinearLayout layoutBottom = view.findViewById(R.id.layout_Bottom);
                layoutBottom.setVisibility(View.GONE);
                TextView itemPdate = view.findViewById(R.id.itemPdate);
                itemPdate.setVisibility(View.GONE);

            } catch (Exception ignored) {
            }
        } else if (tag.equals("logistics")) {
            // Logistics row: origin, destination, an optional quoted price and distance text read
            // from the activity.
            view = mInflater.inflate(R.layout.activity_cardetail_logistics_layout, null);
            TextView originTV = view.findViewById(R.id.origin_content_tv);
            TextView destinationTV = view.findViewById(R.id.destination_content_tv);

            TextView nameTV = view.findViewById(R.id.tv_line_pricetitle);
            TextView priceTV = view.findViewById(R.id.tv_line_price);
            TextView juliTV = view.findViewById(R.id.juli_tv);
            // The distance text is set only when the context is a V40CarDetailActivity. An empty
            // juLiText clears the field.
            if (context instanceof V40CarDetailActivity) {

                if (!TextUtils.isEmpty(((V40CarDetailActivity) context).juLiText)) {
                    juliTV.setText(((V40CarDetailActivity) context).juLiText);

                } else {
                    juliTV.setText("");

                }
            }
            originTV.setText(dataMap.get("orgin"));
            destinationTV.setText(dataMap.get("destination"));

            // A non-empty price shows the price label and writes the price. Otherwise the label is
            // hidden and the price view keeps its layout text.
            if (!TextUtils.isEmpty(dataMap.get("price"))) {
                nameTV.setVisibility(View.VISIBLE);
                priceTV.setText(dataMap.get("price"));
            } else {
                nameTV.setVisibility(View.GONE);
            }

            // A tap on the container records an event with the whole row map. It then opens the
            // logistics result page with the origin and destination names and city ids, and
            // records a second event after startActivity returns.
            view.findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheEventTracker.onEvent("CH168_CYXQ_GGDWLBJ_C", dataMap);
                    ///跳转 传递起始地终点地 信息 跳转到结果页
                    Intent mIntent = new Intent(context, LogisticsForCheckPriceResultActivity.class);
                    // The origin values are read from the keys "orgin" and "orginCityId", spelled
                    // exactly as they appear in the map.
                    mIntent.putExtra(LogisticsForCheckPriceResultActivity.STARTNAME, dataMap.get("orgin"));
                    mIntent.putExtra(LogisticsForCheckPriceResultActivity.STARTID, dataMap.get("orginCityId"));
                    mIntent.putExtra(LogisticsForCheckPriceResultActivity.ENDNAME, dataMap.get("destination"));
                    mIntent.putExtra(LogisticsForCheckPriceResultActivity.ENDID, dataMap.get("destinationCityId"));
                    context.startActivity(mIntent);

                    CheEventTracker.onEvent("CH168_CYXQ_WLTJ_WLBJ_C");
                }
            });
            // The clickable container is handed to the listener on every bind of this row, not
            // only the first.
            if (onLogitcsViewListener != null) {
                onLogitcsViewListener.showView(view.findViewById(R.id.ll));
            }
        } else if (tag.equals("sep_1")) {
            view = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
        } else if (tag.equals("ad")) {
            // Ad row: a single image loaded from imgsrc.
            view = mInflater.inflate(R.layout.car_list_item_topad, null);
            ImageView itemImg = view.findViewById(R.id.itemImg);
            pi.load(dataMap.get("imgsrc")).into(itemImg);
        } else if (tag.equals("banner")) {
            // Banner row: a custom view is built in code instead of inflated. An empty or missing
            // bannerList leaves it without data.
            view = new ResaleHomeBannerAllView(context);
            if (!TextUtils.isEmpty(dataMap.get("bannerList"))) {
                List<CarIndexBanner> carIndexBanners = new ArrayList<>();
                try {
                    // Every object in bannerList must carry all thirteen keys read below, because
                    // getString throws JSONException for a missing key and that exception is
                    // rethrown here as a RuntimeException.
                    JSONArray arr = new JSONArray(dataMap.get("bannerList"));
                    for (int j = 0; j < arr.length(); j++) {
                        JSONObject jsonObject1 = (JSONObject) arr.get(j);
                        CarIndexBanner banner = new CarIndexBanner();
                        banner.setAid(jsonObject1.getString("aid"));
                        banner.setType(jsonObject1.getString("type"));
                        banner.setTitle(jsonObject1.getString("title"));
                        banner.setImgsrc(jsonObject1.getString("imgsrc"));
                        banner.setSrc(jsonObject1.getString("src"));
                        banner.setTargetid(jsonObject1.getString("targetid"));
                        banner.setWebtype(jsonObject1.getString("webtype"));
                        banner.setRecommend(jsonObject1.getString("recommend"));
                        banner.setReddot(jsonObject1.getString("reddot"));
                        banner.setNext_tel(jsonObject1.getString("next_tel"));
                        banner.setScroll(jsonObject1.getString("scroll"));
                        banner.setRouter(jsonObject1.getString("router"));
                        banner.setUrl(jsonObject1.getString("url"));
                        // The banner view is refreshed after each item is added, with the list
                        // growing each time. For example, three items give three refreshes, the
                        // last one with all three banners.
                        carIndexBanners.add(banner);

                        ((ResaleHomeBannerAllView) view).notifyDataSetChanged(carIndexBanners);
                        ((ResaleHomeBannerAllView) view).setOnBannerListener((bannerPosition, bannerBean) -> {
                        });


                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

        } else if (tag.equals("sep")) {
            // An empty content gives a plain spacer, and any other text gives a section heading
            // with that text.
            if (dataMap.get("content").equals("")) {
                view = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
            } else {
                view = mInflater.inflate(R.layout.v40_base_list_items_tagtitle, null);
                TextView itemContent = view.findViewById(R.id.itemContent);
                itemContent.setText(dataMap.get("content"));
            }
        } else if (tag.equals("footer")) {
            // Footer row, inflated from the 80 footer layout with no data bound.
            view = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
        } else if (tag.equals("remarks&label") || tag.equals("exportLabel")) {
            //自定义的layout 里面有个宫格
            view = mInflater.inflate(R.layout.v40_common_list_items_remarks, null);
            // Remarks and label rows share one layout. Only exportLabel rows show the second line,
            // and the content text is hidden when empty.
            TextView itemTitle = view.findViewById(R.id.itemTitle);
            itemTitle.setText(dataMap.get("title"));
            TextView labelTv = view.findViewById(R.id.line2);//标签的时候要显示
            labelTv.setVisibility(tag.equals("exportLabel") ? View.VISIBLE : View.GONE);
            String content = dataMap.get("content");
            TextView itemContent = view.findViewById(R.id.itemContent);
            if (!TextUtils.isEmpty(content)) {
                itemContent.setVisibility(View.VISIBLE);
                itemContent.setText(dataMap.get("content"));
            } else {
                itemContent.setVisibility(View.GONE);
            }
            FlexboxLayout bqlt = view.findViewById(R.id.fl_car_detail_item_beizhu);
            String labels = dataMap.get("labels");
            // The labels string is split on commas by the helper, and one chip view is inflated
            // and added per entry. For example, "a,b" adds two chips. exportLabel chips use a
            // different background and text colour from remarks chips.
            if (!TextUtils.isEmpty(labels)) {
                bqlt.setVisibility(View.VISIBLE);
                String splitKey = ",";
                List<String> tagList = com.melrenia.wellevio.utils.TextUtils.changeStringToList(labels, splitKey);
                for (int i = 0; i < tagList.size(); i++) {
                    final String mCardBeiZhu = tagList.get(i);
                    View beiZhuView = LayoutInflater.from(context).inflate(R.layout.item_car_detail_beizhu, null);
                    TextView mTvBeiZHu = beiZhuView.findViewById(R.id.tv_car_detail_beizhu_content);
                    if (tag.equals("exportLabel")) {
                        mTvBeiZHu.setBackgroundResource(R.drawable.bg_btn_ebf3ff);//设置背景图
                        mTvBeiZHu.setTextColor(context.getResources().getColorStateList(R.color.tab_font_b));
                    } else {
                        mTvBeiZHu.setBackgroundResource(R.drawable.bg_gray_100);//设置背景图
                        mTvBeiZHu.setTextColor(context.getResources().getColorStateList(R.color.font_black_01));
                    }

                    mTvBeiZHu.setText(mCardBeiZhu);
                    bqlt.addView(beiZhuView);
                }
            } else {
                bqlt.setVisibility(View.GONE);
            }
        } else if (tag.equals("topMedia")) {
            // Top media row: "content" is parsed into a list of PublishCarMediaBean and shown in
            // an XBanner.
            view = mInflater.inflate(R.layout.common_list_banner, null);
            String contentString = dataMap.get("content");
            Gson gson = new Gson();
            ArrayList<PublishCarMediaBean> mediaBeanList = gson.fromJson(contentString, new TypeToken<ArrayList<PublishCarMediaBean>>() {
            }.getType());
            XBanner banner = view.findViewById(R.id.banner);

            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    // The position is checked against the list size before indexing. Only a video
                    // item in an infoType 3 activity records the extra event.
                    if (position < mediaBeanList.size()) {
                        PublishCarMediaBean mediaBean = mediaBeanList.get(position);
                        if (TextUtils.equals(mediaBean.getType(), "video") && ((V40CarDetailActivity) context).infoType == 3) {
                            CheEventTracker.onEvent("CH168_CY_YXCY_CYXQ_DBSP_C");


                        }
                    }
                    // Every tap opens the media page at the tapped position and passes the
                    // activity's infoType along.
                    if (context instanceof V40CarDetailActivity) {
                        String carID = ((V40CarDetailActivity) context).carID;
                        Router.start(context, "wellevio://openCarInfoDetail/ch168OpenPage?infoId=" + carID + "&position=" + position
                                + "&infoType=" + ((V40CarDetailActivity) context).infoType);
                    }
                }
            });

            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    PublishCarMediaBean mediaBean = (PublishCarMediaBean) model;
                    ImageView imageView = view.findViewById(R.id.image_iv);
                    ImageView playIv = view.findViewById(R.id.play_iv);
                    String thumb = "";
                    // Images use the large image URL and hide the play icon, and videos use their
                    // cover and show it. Any other type leaves thumb empty and the play icon
                    // untouched.
                    if (TextUtils.equals(mediaBean.getType(), "image")) {
                        thumb = mediaBean.getImageUrlBig();
                        playIv.setVisibility(View.GONE);
                    } else if (TextUtils.equals(mediaBean.getType(), "video")) {
                        thumb = mediaBean.getVideo_cover();
                        playIv.setVisibility(View.VISIBLE);
                    }

                    // Glide is given the application context, so the load follows the
                    // application's lifetime rather than the activity's. The same default drawable
                    // serves as both placeholder and error image.
                    Glide.with(context.getApplicationContext())
                            .load(thumb)
                            .placeholder(R.drawable.app_recharge_list_default_icon)
                            .error(R.drawable.app_recharge_list_default_icon).into(imageView);
                }
            });
            // Each banner page is inflated from the top media layout and bound by the loader
            // above.
            banner.setBannerData(R.layout.layout_car_detail_top_media_banner_layout, mediaBeanList);
        } else if (tag.equals("authTip")) {
            // Authentication tip row: shows the content text, and a tap records an event and
            // routes to the company authentication page with an empty isAdmin value.
            view = mInflater.inflate(R.layout.car_detail_auth_items, null);
            RelativeLayout auth = view.findViewById(R.id.layout_auth);
            TextView authText = view.findViewById(R.id.authText);
            authText.setText(dataMap.get("content"));
            auth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheEventTracker.onEvent("CH168_CY_CYXQ_RZ_C");
                    Router.start(context, "wellevio://openCompanyAuth/chAuthRouterIndex?isAdmin=");
                }
            });
        } else {
            // Generic title and content row for every tag not matched above. "price" rows colour
            // the content with the red price colour and all others use black.
            view = mInflater.inflate(R.layout.v40_common_list_items_select, null);
            TextView title = view.findViewById(R.id.itemTitle);
            title.setText(dataMap.get("title"));
            TextView content = view.findViewById(R.id.itemContent);
            content.setText(dataMap.get("content"));
            if (tag.equals("price")) {
                content.setTextColor(context.getResources().getColorStateList(R.color.font_red_price));
            } else {
                content.setTextColor(context.getResources().getColorStateList(R.color.base_font_black));
            }
            // A long press on the content text opens the copy dialog for that TextView.
            content.setOnLongClickListener(new CopyOnLongClickListener());
            TextView line1 = view.findViewById(R.id.line1);
            TextView line2 = view.findViewById(R.id.line2);

            // line1 is always hidden and line2 always shown in this layout.
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);

        }
        // Every row view carries its map as the tag, so code holding the view can get the row's
        // data back.
        view.setTag(dataMap);
        return view;
    }

    /**
     * Receives the logistics row's clickable container each time that row is bound.
     */
    public interface OnLogitcsViewListener {
        void showView(View view);
    }

    //文本 长按 复制
    class CopyOnLongClickListener implements View.OnLongClickListener {
        /**
         * The listener is attached only to TextViews, which is why the cast holds. The view is
         * saved in the shared field before toCopy runs, because toCopy and its callbacks read it
         * from there. It returns false, reporting the long click as not consumed.
         */
        public boolean onLongClick(View arg0) {
            copyTextView = (TextView) arg0;
            toCopy();
            return false;
        }
    }

    /**
     * Requires copyTextView to be set first, which CopyOnLongClickListener does. The pressed text
     * gets a grey background while the dialog is open.
     */
    public void toCopy() {// 复制
        copyTextView.setBackgroundResource(R.color.font_gray_light);
        String copyContent = "复制";
        // The label has no comma, so splitting it gives a one-element array and the dialog lists a
        // single item at index 0.
        String[] items = copyContent.split(",");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the only item. Empty text copies nothing and shows no toast.
                if (which == 0) {
                    String copy = copyTextView.getText().toString();
                    if (!TextUtils.isEmpty(copy)) {
                        try {
                            // The text goes onto the clipboard as plain text. Any exception while
                            // doing so or while showing the toast, including a failed cast of the
                            // context, is caught and ignored.
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("Label", copy);
                            cm.setPrimaryClip(mClipData);
                            ((V40ObvaVo168Activity) context).showToast("复制成功");
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
        // The cancel button only closes the dialog, which AlertDialog does by itself after a
        // button is pressed.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        android.app.AlertDialog mAlertDialog = builder.create();

        // The dismiss listener runs however the dialog closes, whether by an item, the cancel
        // button or back, so the grey highlight is always cleared.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                copyTextView.setBackgroundResource(R.color.clearColor);
            }
        });
        // The dialog is built on the adapter's context and shown without waiting for a result.
        mAlertDialog.show();
    }
}
