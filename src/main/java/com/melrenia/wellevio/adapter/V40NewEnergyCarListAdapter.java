/*
 * Adapts a list of CarListBean items to a ListView, inflating a different row layout for each list
 * item type and filling it from the bean: image banners, static rows, a text link row, car listing
 * rows with badge icons, listing rows with a horizontal strip of attachment thumbnails, and a
 * membership card. getItemViewType reads the type from the bean, getView branches on that same
 * value and reuses a per-type view holder kept in each row's tag, and click handlers either route
 * through Router or start the car or user detail activity while logging CheEventTracker events.
 * While binding, getView records each row that shows the tip icon in the parallel Indexs and
 * wenViews lists, which outside callers read through their getters. showTipsDialog shows the tip
 * text as a popup attached to that icon and stores the "isShow" flag in a per-user preference.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonTipsDialog2;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.CarListBean;
import com.melrenia.wellevio.utils.GlideRoundTransform;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.TabAuthcationPopUtlis;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * Rows hold no data of their own; every bind reads the bean at that position from listData, so
 * edits to that list appear only after the adapter is notified, as with any BaseAdapter.
 */
public class V40NewEnergyCarListAdapter extends BaseAdapter {
    /**
     * Quarter-width cell size with a 5 dp left margin, computed once in the constructor; the type
     * 1 branch of getView declares a local variable of the same name that shadows this field.
     */
    private LinearLayout.LayoutParams params;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * 适配器使用的数据。适配器的目标就是，把这些数据正确地显示出来
     */
    private List<CarListBean> listData;
    /**
     * Bitmap loader created once per adapter; it loads the imgsrc URL into the banner image of
     * type 1 rows and into the itemImg view of type 8 rows.
     */
    private FinalBitmap fb;
    /**
     * Positions of rows that have shown the tip icon, in the order they were first bound; entry i
     * pairs with entry i of wenViews. This class only appends to it, and never adds a position
     * twice.
     */
    List<Integer> Indexs = new ArrayList<>();
    /**
     * The tip icon view recorded with the matching entry of Indexs. It is the row's icon instance
     * at first binding; because the ListView recycles rows, that same instance can later be
     * rebound to a different position.
     */
    List<View> wenViews = new ArrayList<>();
    /**
     * Width in pixels of each attachment thumbnail in type 11 rows; their height and Glide's
     * decode height are three quarters of it.
     */
    private final int width_tuijian_ad2;

    /**
     * Precomputes sizes from the screen width once, so getView does not repeat the arithmetic for
     * every row it binds.
     */
    public V40NewEnergyCarListAdapter(Context c, List<CarListBean> l) {
        super();
        mInflater = LayoutInflater.from(c);
        this.context = c;
        this.listData = l;
        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display; the type 1 branch of getView reads it again on
        // each bind for its banner height.
        int width = wm.getDefaultDisplay().getWidth();
        // Four cells share the width left after a 36 dp margin. Example: on a 1080 px screen where
        // dip2px returns 108 px for 36 dp, each cell is (1080 - 108) / 4 = 243 px wide.
        int itemWidth = (width - ViewUtils.dip2px(c, 36)) / 4;
        int borderWidth = ViewUtils.dip2px(c, 40);
        // Four thumbnail columns inside a 40 dp border, each narrowed by 8 dp. Example: with 1080
        // px, 120 px for 40 dp and 24 px for 8 dp this is (1080 - 120) / 4 - 24 = 216 px.
        width_tuijian_ad2 = (width - borderWidth) / 4 - ViewUtils.dip2px(c, 8);
        // Height is three quarters of the width in integer arithmetic, so 243 becomes 729 / 4 =
        // 182 px, the fraction dropped.
        int itemHeight = itemWidth * 3 / 4;
        params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        params.setMargins(ViewUtils.dip2px(c, 5), 0, 0, 0);
        fb = FinalBitmap.create(c);
    }

    /**
     * Never returns null: a missing list is replaced by a new empty one that the adapter keeps, so
     * callers can add beans to the returned list and have them counted.
     */
    public List<CarListBean> getData() {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        return listData;
    }

    @Override
    public int getCount() {
        // Reports zero rows when no list has been set, so the ListView can be attached before data
        // arrives.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        // List.get throws when listData is null or the position is out of range; the ListView only
        // asks for positions below getCount.
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable: after an insert above it, the
        // same bean reports a different id.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows of item type 2 report disabled, so the ListView delivers no item clicks and draws
        // no selection for them; all other types stay enabled. Like getItem, this throws for a
        // position outside the list.
        if (listData.get(position).getListItemType() == 2) {
            return false;
        }
        return true;
    }

    @Override
    public int getViewTypeCount() {
        // The ListView keeps a separate recycle pool per view type and requires getItemViewType to
        // return values from 0 to this count minus one, so every list item type carried by the
        // beans must stay below 14.
        return 14;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list use the bean's own list item type as the view type; any other
        // position falls back to BaseAdapter's default. getView picks its branch from this same
        // value, and the ListView hands back a convertView only from the same type's pool, which
        // keeps the holder casts in getView valid.
        if (position < listData.size()) {
            return listData.get(position).getListItemType();
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later additions and any edit they make
     * changes what this adapter tracks.
     */
    public List<Integer> getIndexs() {
        return Indexs;
    }

    /**
     * Live list parallel to getIndexs: the view at index i here was recorded together with the
     * position at index i there.
     */
    public List<View> getWenViews() {
        return wenViews;
    }

    /**
     * Builds or rebinds one row. Each branch inflates its layout only when convertView is null,
     * stores a holder in the row's tag and, on reuse, reads that holder back; it then resets every
     * view it touches from the current bean, since a recycled row still carries the previous
     * bean's text, visibility and listeners. A type that matches no branch returns convertView as
     * it was passed in.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every click listener created below captures this bean, so listeners are set again on
        // each bind to act on the bean now shown rather than the one bound earlier.
        CarListBean mbean = listData.get(position);
        final int type = getItemViewType(position);
        View rowView = convertView;
        if (type == 1) {
            ViewHolderTwo viewHolder = null;
            if (convertView == null) {
                // Inflated without a parent, so the XML root's layout_ attributes are not applied
                // and the ListView gives the row its default layout params; the other branches
                // inflate the same way.
                rowView = mInflater.inflate(R.layout.v40_car_items_ad, null);
                viewHolder = new ViewHolderTwo();
                viewHolder.myListItemLayout = rowView.findViewById(R.id.myListItem);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderTwo) rowView.getTag();
            }
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Banner height keeps a 1080:263 ratio with the full screen width; on a 1080 px wide
            // screen the image is 1080 by 263 px, on a 720 px screen 720 by 175 px.
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width * 263 / 1080);
            // The banner image view is created in code and added only once per holder; on a
            // recycled row it already exists, and adding it again would stack a second image in
            // the same layout.
            if (viewHolder.tuIv == null) {
                viewHolder.tuIv = new ImageView(context);
                viewHolder.tuIv.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.myListItemLayout.addView(viewHolder.tuIv, params);
            }
            ImageView tuIv = viewHolder.tuIv;
            // Loaded on every bind because a recycled row may still show the previous bean's
            // picture.
            fb.display(tuIv, mbean.getImgsrc());
        } else if (type == 2) {
            ViewHolderThree viewHolder = null;
            if (convertView == null) {
                rowView = mInflater.inflate(R.layout.v40_common_list_items_line, null);
                viewHolder = new ViewHolderThree();
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderThree) rowView.getTag();
            }
        } else if (type == 3) {
            ViewHolderFour viewHolder = null;
            if (convertView == null) {
                rowView = mInflater.inflate(R.layout.v40_car_list_items_zhitongchemore, null);
                viewHolder = new ViewHolderFour();
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderFour) rowView.getTag();
            }
        } else if (type == 4) {
            // Reuses the holder class nested in V40CarListAdapter; the bean's title goes into
            // tvPrice and a tap anywhere on llRoom opens the bean's router target.
            V40CarListAdapter.ViewHolderHangQing viewHolder = null;
            if (convertView == null) {
                rowView = mInflater.inflate(R.layout.v40_common_list_items_text_ad, null);
                viewHolder = new V40CarListAdapter.ViewHolderHangQing();
                viewHolder.tvPrice = rowView.findViewById(R.id.tvPrice);
                viewHolder.llRoom = rowView.findViewById(R.id.llRoom);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (V40CarListAdapter.ViewHolderHangQing) rowView.getTag();
            }
            viewHolder.tvPrice.setText(mbean.getTitle());
            viewHolder.llRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.start(context, mbean.getRouter());
                }
            });
        } else if (type == 6) {
            // Type 6 is a car listing row; every text, badge and tip icon below is set from the
            // bean on each bind.
            ViewHolderSeven viewHolder = null;
            if (convertView == null) {
                rowView = mInflater.inflate(R.layout.v40_list_car_new_energy_items, null);
                viewHolder = new ViewHolderSeven();
                viewHolder.dateText = (TextView) rowView.findViewById(R.id.itemPdate);
                viewHolder.itemDaoFu = (ImageView) rowView.findViewById(R.id.itemDaoFu);
                viewHolder.modelNameText = (TextView) rowView.findViewById(R.id.itemTitle);
                viewHolder.itemMode = (TextView) rowView.findViewById(R.id.itemMode);
                viewHolder.llDes = (LinearLayout) rowView.findViewById(R.id.ll_des);
                viewHolder.labelText = rowView.findViewById(R.id.labelText);
                viewHolder.label2Text = rowView.findViewById(R.id.label2Text);
                viewHolder.colorText = (TextView) rowView.findViewById(R.id.itemTitle2);
                viewHolder.priceText = (TextView) rowView.findViewById(R.id.itemPrice);
                viewHolder.priceShowText = (TextView) rowView.findViewById(R.id.itemPriceShow);
                viewHolder.trade = rowView.findViewById(R.id.tv_suess_num);
                viewHolder.ivWen = rowView.findViewById(R.id.iv_wen);
                viewHolder.itemLable = rowView.findViewById(R.id.itemLable);
                viewHolder.configText = (TextView) rowView.findViewById(R.id.itemConfig);
                viewHolder.dateText = (TextView) rowView.findViewById(R.id.itemPdate);
                viewHolder.dealerNameText = (TextView) rowView.findViewById(R.id.itemName);
                viewHolder.itemIconT = rowView.findViewById(R.id.itemIconT);
                viewHolder.itemIcon0 = rowView.findViewById(R.id.itemIcon0);
                viewHolder.itemIcon1 = rowView.findViewById(R.id.itemIcon1);
                viewHolder.itemIcon2 = rowView.findViewById(R.id.itemIcon2);
                viewHolder.itemIcon3 = rowView.findViewById(R.id.itemIcon3);
                viewHolder.itemIcon5 = rowView.findViewById(R.id.itemIcon5);
                viewHolder.itemIcon6 = rowView.findViewById(R.id.itemIcon6);
                viewHolder.itemMallIcon0 = rowView.findViewById(R.id.itemMallIcon0);
                viewHolder.itemMallIcon1 = rowView.findViewById(R.id.itemMallIcon1);
                viewHolder.itemGuanJiang = rowView.findViewById(R.id.itemGuanJiang);

                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderSeven) rowView.getTag();
            }
            // Comparing from the literal side tolerates a null flag, which simply hides the icon.
            if ("1".equals(mbean.getIsCod())) {
                viewHolder.itemDaoFu.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemDaoFu.setVisibility(View.GONE);
            }
            // Text fields are set on every bind so a recycled row never keeps the previous bean's
            // text; a null value from a getter shows as empty text.
            viewHolder.modelNameText.setText(mbean.getTitle());
            viewHolder.itemMode.setText(mbean.getMode());

            viewHolder.colorText.setText(mbean.getTitle2());

            viewHolder.priceText.setText(mbean.getPrice());
            viewHolder.priceShowText.setText(mbean.getPrice2());
            viewHolder.configText.setText(mbean.getConfigure());
            if (TextUtils.isEmpty(mbean.getConfigure())) {
                viewHolder.configText.setVisibility(View.GONE);
            } else {
                viewHolder.configText.setVisibility(View.GONE);
            }

            // labelText and label2Text appear only for non-empty values; TextUtils.isEmpty treats
            // null the same as an empty string.
            if (!TextUtils.isEmpty(mbean.getVerify_status())) {
                viewHolder.labelText.setVisibility(View.VISIBLE);
                viewHolder.labelText.setText(mbean.getVerify_status());
            } else {
                viewHolder.labelText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mbean.getCkIcon())) {
                viewHolder.label2Text.setVisibility(View.VISIBLE);
                viewHolder.label2Text.setText(mbean.getCkIcon());
            } else {
                viewHolder.label2Text.setVisibility(View.GONE);
            }
            viewHolder.dateText.setText(mbean.getPdate());
            viewHolder.dealerNameText.setText(mbean.getName());
            // The trade count is hidden when empty, so its view takes no room in the row.
            if (!TextUtils.isEmpty(mbean.getTrade())) {
                viewHolder.trade.setText(mbean.getTrade());
                viewHolder.trade.setVisibility(View.VISIBLE);
            } else {
                viewHolder.trade.setVisibility(View.GONE);
            }
            // The tip icon appears only when the bean has a tip message. Tapping it logs an event
            // and pops up that message attached to the icon; any exception thrown while doing so
            // is caught and dropped, so a failing popup does not take the list down.
            if (!TextUtils.isEmpty(mbean.getLowPriceIconMsg())) {
                // Copied into a local so the anonymous listener can capture it as effectively
                // final.
                View itemIvWen = viewHolder.ivWen;
                viewHolder.ivWen.setVisibility(View.VISIBLE);

                viewHolder.ivWen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CheEventTracker.onEvent("CH168_CY_CYLB_DYHQ_C");
                            // The offsets of -4 dp across and -66 dp down are converted to pixels
                            // by SysUtils.Dp2Px before reaching the popup, so the shift scales
                            // with screen density.
                            showTipsDialog(context, mbean.getLowPriceIconMsg(), itemIvWen, itemIvWen, -SysUtils.Dp2Px(context,4), -SysUtils.Dp2Px(context, 66), new CommonTipsDialog2.CallBackListener() {
                                @Override
                                public void callBack() {
                                    // Stores "isShow" as "1" under a preference name built from
                                    // "carlist_wen" and the current user id, so the flag is kept
                                    // separately for each user.
                                    SharedPreferenceUtils.saveValue(Global.getInstance(),
                                            "carlist_wen" + Global.getInstance().getUid(),
                                            "isShow", "1");
                                }
                            });
                        } catch (Exception e) {

                        }

                    }
                });


                // Records each position the first time its row binds with a tip icon. Both
                // branches amount to "add when not yet present", so rebinding while scrolling adds
                // nothing. Example: binding positions 3, 5 and then 3 again leaves Indexs as [3,
                // 5] and wenViews with two entries.
                if (Indexs.size() > 0) {
                    if (!Indexs.contains(position)) {
                        Indexs.add(position);
                        wenViews.add(viewHolder.ivWen);
                    }
                } else {
                    Indexs.add(position);
                    wenViews.add(viewHolder.ivWen);
                }
            } else {
                // Hidden explicitly because a recycled row may still show the icon from an earlier
                // bean; a position recorded earlier stays in Indexs.
                viewHolder.ivWen.setVisibility(View.GONE);
            }

            // An empty or null label is cleared and hidden; a non-empty one is shown with a
            // full-width colon appended.
            if (TextUtils.isEmpty(mbean.getLabel())) {
                viewHolder.itemLable.setText("");
                viewHolder.itemLable.setVisibility(View.GONE);
            } else {
                viewHolder.itemLable.setText(mbean.getLabel() + "：");
                viewHolder.itemLable.setVisibility(View.VISIBLE);
            }

            // itemMallIcon0 shows only when the recommend flag is "1".
            if ("1".equals(mbean.getRecommend())) {
                viewHolder.itemMallIcon0.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemMallIcon0.setVisibility(View.GONE);
            }

            // itemMallIcon1 shows when the attachment flag is "1" or video is 1, and video decides
            // the drawable: a bean with both shows the video icon, one with only the attachment
            // flag shows the picture icon.
            if ("1".equals(mbean.getAttachment()) || mbean.getVideo() == 1) {
                if (mbean.getVideo() == 1) {
                    viewHolder.itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_pic));
                } else {
                    viewHolder.itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_have_picter));
                }
                viewHolder.itemMallIcon1.setVisibility(View.VISIBLE);

            } else {
                viewHolder.itemMallIcon1.setVisibility(View.GONE);
            }


            // Price-change flag "1" and "2" select two different drawables; any other value,
            // including null, makes the icon INVISIBLE rather than GONE, so it still keeps its
            // space in the row.
            if (!TextUtils.isEmpty(mbean.getChangeGuidePrice()) && mbean.getChangeGuidePrice().equals("1")) {
                viewHolder.itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
                viewHolder.itemGuanJiang.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(mbean.getChangeGuidePrice()) && mbean.getChangeGuidePrice().equals("2")) {
                viewHolder.itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
                viewHolder.itemGuanJiang.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemGuanJiang.setVisibility(View.INVISIBLE);
            }

            // itemIconT shows only for a "1" flag and is set to wrap its content width each time
            // it is shown.
            if (!TextUtils.isEmpty(mbean.getShowT()) && mbean.getShowT().equals("1")) {
                viewHolder.itemIconT.setImageResource(R.drawable.icon_huiyuan_t);
                viewHolder.itemIconT.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.itemIconT.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIconT.setVisibility(View.GONE);
            }

            // The membership value picks itemIcon0's drawable and size. "8" and "11" set only the
            // width to WRAP_CONTENT and keep whatever height the layout params hold; "17" and "18"
            // set 56 by 14 dp, "22" 47 by 14 dp and "27" 52 by 12 dp; any other value, empty or
            // null hides the icon. The layout params are changed in place, so a size set here
            // stays with the view for its later bindings.
            if (!TextUtils.isEmpty(mbean.getUserVip())) {
                if (mbean.getUserVip().equals("8")) {
                    viewHolder.itemIcon0.setImageResource(R.drawable.icon_huiyuan_4s);
                    viewHolder.itemIcon0.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemIcon0.setVisibility(View.VISIBLE);
                } else if (mbean.getUserVip().equals("11")) {
                    viewHolder.itemIcon0.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
                    viewHolder.itemIcon0.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemIcon0.setVisibility(View.VISIBLE);
                } else if (mbean.getUserVip().equals("17")) {
                    viewHolder.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_zh);
                    viewHolder.itemIcon0.getLayoutParams().width = SysUtils.Dp2Px(context, 56);
                    viewHolder.itemIcon0.getLayoutParams().height = SysUtils.Dp2Px(context, 14);
                    viewHolder.itemIcon0.setVisibility(View.VISIBLE);
                } else if (mbean.getUserVip().equals("18")) {
                    viewHolder.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_bz);
                    viewHolder.itemIcon0.getLayoutParams().width = SysUtils.Dp2Px(context, 56);
                    viewHolder.itemIcon0.getLayoutParams().height = SysUtils.Dp2Px(context, 14);
                    viewHolder.itemIcon0.setVisibility(View.VISIBLE);
                } else if (mbean.getUserVip().equals("22")) {
                    viewHolder.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_cxt);
                    viewHolder.itemIcon0.getLayoutParams().width = SysUtils.Dp2Px(context, 47);
                    viewHolder.itemIcon0.getLayoutParams().height = SysUtils.Dp2Px(context, 14);
                    viewHolder.itemIcon0.setVisibility(View.VISIBLE);
				} else if (mbean.getUserVip().equals("27")) {
                    viewHolder.itemIcon0.setImageResource(R.drawable.icon_ckhy);
                    viewHolder.itemIcon0.getLayoutParams().width = SysUtils.Dp2Px(context, 52);
                    viewHolder.itemIcon0.getLayoutParams().height = SysUtils.Dp2Px(context, 12);
                    viewHolder.itemIcon0.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemIcon0.setVisibility(View.GONE);
                }
            } else {
                viewHolder.itemIcon0.setVisibility(View.GONE);
            }

            // Each remaining badge follows one rule: a "1" flag shows it, anything else, including
            // null, hides it.
            if (!TextUtils.isEmpty(mbean.getShow4s()) && mbean.getShow4s().equals("1")) {
                viewHolder.itemIcon1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIcon1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mbean.getShowP()) && mbean.getShowP().equals("1")) {
                viewHolder.itemIcon3.setImageResource(R.drawable.icon_xinxirenzheng_pic);
                viewHolder.itemIcon3.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIcon3.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mbean.getIsBail()) && mbean.getIsBail().equals("1")) {
                viewHolder.itemIcon2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIcon2.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mbean.getN7d()) && mbean.getN7d().equals("1")) {
                viewHolder.itemIcon6.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIcon6.setVisibility(View.GONE);
            }

            // itemIcon5 shows when the visit-check flag is "0", the opposite sense of the badges
            // above.
            if (!TextUtils.isEmpty(mbean.getIsVisitCheck()) && mbean.getIsVisitCheck().equals("0")) {
                viewHolder.itemIcon5.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIcon5.setVisibility(View.GONE);
            }
            View itemIcon5View = viewHolder.itemIcon5;
            // The listener is attached whether or not the icon is visible; a GONE view receives no
            // touches, so it only fires while shown. It passes the bean's tip button text and tip
            // text to TabAuthcationPopUtlis with the icon as anchor.
            viewHolder.itemIcon5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabAuthcationPopUtlis.getInstance().showDialog(context, mbean.getIsVisitCheckTipButton(), mbean.getIsVisitCheckTip(), itemIcon5View, 1);
                }
            });


        } else if (type == 8) {
            ViewHolderNine viewHolder = null;
            if (convertView == null) {
                rowView = mInflater.inflate(R.layout.car_list_item_topad, null);
                viewHolder = new ViewHolderNine();
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderNine) rowView.getTag();
            }

            // The type 8 holder never caches itemImg, so the image view is looked up with
            // findViewById on every bind.
            ImageView tuIv = rowView.findViewById(R.id.itemImg);
            fb.display(tuIv, mbean.getImgsrc());
        } else if (type == 9) {
            ViewHolderTen viewHolder = null;
            if (convertView == null) {
                rowView = mInflater.inflate(R.layout.v40_common_list_items_line12, null);
                viewHolder = new ViewHolderTen();
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderTen) rowView.getTag();
            }

        } else if (type == 10) {
            ViewHolderEleven viewHolder = null;
            if (convertView == null) {
                rowView = mInflater.inflate(R.layout
                        .v40_common_list_items_sale_tips, null);
                viewHolder = new ViewHolderEleven();
                viewHolder.content_tv = rowView.findViewById(R.id.content_tv);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderEleven) rowView.getTag();
            }

            // The bean's label is the link text, and on tap its imgsrc value is passed to Router
            // as the route after an event is logged.
            viewHolder.content_tv.setText(mbean.getLabel());
            viewHolder.content_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheEventTracker.onEvent("CH168_CY_CYLB_CXSM_C");
                    Router.start(context, mbean.getImgsrc());
                }
            });
        } else if (type == 11) {
            // Type 11 is a listing row like type 6 with a horizontal strip of attachment
            // thumbnails; a tap on the row or on a thumbnail opens the car detail or the seller's
            // page.
            ViewHolderTwelfth viewHolder = null;
            if (convertView == null) {
                rowView = mInflater.inflate(R.layout.v40_common_list_items_sale_ads_new_energy, null);
                viewHolder = new ViewHolderTwelfth();
                viewHolder.dateText = (TextView) rowView.findViewById(R.id.itemPdate);
                viewHolder.itemDaoFu = (ImageView) rowView.findViewById(R.id.itemDaoFu);
                viewHolder.modelNameText = (TextView) rowView.findViewById(R.id.itemTitle);
                viewHolder.labelText = rowView.findViewById(R.id.labelText);
                viewHolder.label2Text = rowView.findViewById(R.id.label2Text);
                viewHolder.itemMode = (TextView) rowView.findViewById(R.id.itemMode);
                viewHolder.llDes = (LinearLayout) rowView.findViewById(R.id.ll_des);
                viewHolder.colorText = (TextView) rowView.findViewById(R.id.itemTitle2);
                viewHolder.priceText = (TextView) rowView.findViewById(R.id.itemPrice);
                viewHolder.priceShowText = (TextView) rowView.findViewById(R.id.itemPriceShow);
                viewHolder.trade = rowView.findViewById(R.id.tv_suess_num);
                viewHolder.ivWen = rowView.findViewById(R.id.iv_wen);
                viewHolder.itemLable = rowView.findViewById(R.id.itemLable);
                viewHolder.configText = (TextView) rowView.findViewById(R.id.itemConfig);
                viewHolder.dateText = (TextView) rowView.findViewById(R.id.itemPdate);
                viewHolder.dealerNameText = (TextView) rowView.findViewById(R.id.itemName);
                viewHolder.myListItem = rowView.findViewById(R.id.myListItem);
                viewHolder.rv_img = rowView.findViewById(R.id.rv_img);

                viewHolder.itemIconT = rowView.findViewById(R.id.itemIconT);
                viewHolder.itemIcon0 = rowView.findViewById(R.id.itemIcon0);
                viewHolder.itemIcon1 = rowView.findViewById(R.id.itemIcon1);
                viewHolder.itemIcon2 = rowView.findViewById(R.id.itemIcon2);
                viewHolder.itemIcon3 = rowView.findViewById(R.id.itemIcon3);
                viewHolder.itemIcon5 = rowView.findViewById(R.id.itemIcon5);
                viewHolder.itemIcon6 = rowView.findViewById(R.id.itemIcon6);
                viewHolder.itemMallIcon0 = rowView.findViewById(R.id.itemMallIcon0);
                viewHolder.itemMallIcon1 = rowView.findViewById(R.id.itemMallIcon1);
                viewHolder.itemGuanJiang = rowView.findViewById(R.id.itemGuanJiang);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderTwelfth) rowView.getTag();
            }
            // TextUtils.equals also tolerates a null flag, hiding the icon.
            if (TextUtils.equals(mbean.getIsCod(), "1")) {
                viewHolder.itemDaoFu.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemDaoFu.setVisibility(View.GONE);
            }
            viewHolder.modelNameText.setText(mbean.getTitle());
            viewHolder.itemMode.setText(mbean.getMode());
            // llDes becomes INVISIBLE rather than GONE when there is no second title; the check
            // near the end of this branch reads this visibility to show or hide ll_des_layout, so
            // this step must come first.
            if (!TextUtils.isEmpty(mbean.getTitle2())) {
                viewHolder.colorText.setText(mbean.getTitle2());
                viewHolder.llDes.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llDes.setVisibility(View.INVISIBLE);
            }
            viewHolder.priceText.setText(mbean.getPrice());
            viewHolder.priceShowText.setText(mbean.getPrice2());
            viewHolder.configText.setText(mbean.getConfigure());
            // configText is shown only when there is configuration text, and the text is set
            // either way.
            if (TextUtils.isEmpty(mbean.getConfigure())) {
                viewHolder.configText.setVisibility(View.GONE);
            } else {
                viewHolder.configText.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(mbean.getVerify_status())) {
                viewHolder.labelText.setVisibility(View.VISIBLE);
                viewHolder.labelText.setText(mbean.getVerify_status());
            } else {
                viewHolder.labelText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mbean.getCkIcon())) {
                viewHolder.label2Text.setVisibility(View.VISIBLE);
                viewHolder.label2Text.setText(mbean.getCkIcon());
            } else {
                viewHolder.label2Text.setVisibility(View.GONE);
            }
            // A new horizontal layout manager is installed on every bind, replacing the one from
            // this row's previous binding.
            viewHolder.rv_img.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // A null or empty attachments list takes the else branch, which hides the strip and
            // removes the row's click handling.
            if (mbean.getAttachments() != null && mbean.getAttachments().size() > 0) {
                // A new image adapter is built on every bind over the bean's attachments. convert
                // is left empty; each thumbnail is bound in the onBindViewHolder override instead,
                // which reads the URL at that position from the bean.
                BaseQuickAdapter imagesAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ry_images_4_layout, mbean.getAttachments()) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {

                    }

                    @Override
                    public void onBindViewHolder(BaseViewHolder holder, int position) {
                        ImageView pic_iv = holder.getView(R.id.pic_iv);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                                , ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Thumbnails are width_tuijian_ad2 wide and three quarters as tall; with
                        // the 216 px example from the constructor that is 216 by 162 px.
                        params.width = width_tuijian_ad2;
                        params.height = width_tuijian_ad2 * 3 / 4;
                        pic_iv.setLayoutParams(params);

                        ImageView iv_video = holder.getView(R.id.iv_video);

                        String pic = mbean.getAttachments().get(position);

                        // Glide decodes at the displayed size, rounds the corners through
                        // GlideRoundTransform with 4, loads at high priority and shows the pressed
                        // list color while loading or on error.
                        RequestOptions options = new RequestOptions()
                                .override(width_tuijian_ad2, width_tuijian_ad2 * 3 / 4)
                                .placeholder(R.color.base_list_item_pressed)
                                .error(R.color.base_list_item_pressed)

                                .priority(Priority.HIGH)
                                .transform(new GlideRoundTransform(4));

                        // mContext is the context held by the library adapter, used to tie the
                        // image load to it.
                        Glide.with(mContext)
                                .load(pic)
                                .apply(options)
                                .into(pic_iv);

                        // The video overlay appears only on the first thumbnail and only when
                        // is_video is "1"; other thumbnails always hide it, since their views may
                        // be recycled.
                        if ("1".equals(mbean.getIs_video()) && position == 0) {
                            iv_video.setVisibility(View.VISIBLE);
                        } else {
                            iv_video.setVisibility(View.GONE);
                        }

                        // Thumbnail and row taps follow one rule on link_type: "0" logs an event
                        // and opens V40CarDetailActivity with the car id, reffer 0 and fromType 1;
                        // any other value, including null, opens V40UserDetailActivity with the
                        // bean's uid.
                        pic_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if ("0".equals(mbean.getLink_type())) {
                                    try {
                                        // pointData is parsed as a JSON object of string values
                                        // and sent with the tap event; a parse failure is printed,
                                        // and navigation still happens because the intent is built
                                        // after the try block.
                                        Map<String, String> event_params = new Gson().fromJson(mbean.getPointData(), new TypeToken
                                                <Map<String, String>>() {
                                        }.getType());
                                        CheEventTracker.onEvent("CH168_SY_SS_BANNER_C", event_params);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = new Intent(context, V40CarDetailActivity.class);
                                    intent.putExtra("carID", mbean.getId());
                                    intent.putExtra("reffer", 0);
                                    intent.putExtra("fromType", 1);
                                    context.startActivity(intent);

                                    // This second event is logged after the activity start has
                                    // been requested.
                                    CheEventTracker.onEvent("CH168_CY_CXTG_JRXQ_C");

                                } else {
                                    Intent intent = new Intent(context, V40UserDetailActivity.class);
                                    intent.putExtra("uid", mbean.getUid());

                                    context.startActivity(intent);
                                    CheEventTracker.onEvent("CH168_CY_CXTG_CSZY_C");

                                }

                            }
                        });
                    }
                };
                // The strip is made visible again here because a recycled row may have hidden it
                // while showing a bean without attachments.
                viewHolder.rv_img.setAdapter(imagesAdapter);
                viewHolder.rv_img.setVisibility(View.VISIBLE);
                // setOnClickListener also makes myListItem clickable, which undoes
                // setClickable(false) left from an earlier binding of this row to a bean without
                // attachments.
                viewHolder.myListItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("0".equals(mbean.getLink_type())) {
                            try {
                                Map<String, String> event_params = new Gson().fromJson(mbean.getPointData(), new TypeToken<Map<String, String>>() {
                                }.getType());
                                CheEventTracker.onEvent("CH168_SY_SS_BANNER_C", event_params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(context, V40CarDetailActivity.class);
                            intent.putExtra("carID", mbean.getId());
                            intent.putExtra("reffer", 0);
                            intent.putExtra("fromType", 1);
                            context.startActivity(intent);
                            CheEventTracker.onEvent("CH168_CY_CXTG_JRXQ_C");

                        } else {
                            Intent intent = new Intent(context, V40UserDetailActivity.class);
                            intent.putExtra("uid", mbean.getUid());

                            context.startActivity(intent);
                            CheEventTracker.onEvent("CH168_CY_CXTG_CSZY_C");

                        }
                    }
                });

            } else {
                // With no attachments the strip is hidden and the row's click is removed and
                // disabled, so a recycled row cannot keep the previous bean's navigation.
                viewHolder.rv_img.setVisibility(View.GONE);
                viewHolder.myListItem.setOnClickListener(null);
                viewHolder.myListItem.setClickable(false);
            }
            viewHolder.dateText.setText(mbean.getPdate());
            viewHolder.dealerNameText.setText(mbean.getName());
            if (!TextUtils.isEmpty(mbean.getTrade())) {
                viewHolder.trade.setText(mbean.getTrade());
                viewHolder.trade.setVisibility(View.VISIBLE);
            } else {
                viewHolder.trade.setVisibility(View.GONE);
            }
            // Same tip handling and position recording as the type 6 branch, writing to the same
            // Indexs and wenViews, so positions of both row types share one list.
            if (!TextUtils.isEmpty(mbean.getLowPriceIconMsg())) {
                View itemIvWen = viewHolder.ivWen;
                viewHolder.ivWen.setVisibility(View.VISIBLE);

                viewHolder.ivWen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CheEventTracker.onEvent("CH168_CY_CYLB_DYHQ_C");
                            showTipsDialog(context, mbean.getLowPriceIconMsg(), itemIvWen, itemIvWen, -SysUtils.Dp2Px(context,4), -SysUtils.Dp2Px(context, 66), new CommonTipsDialog2.CallBackListener() {
                                @Override
                                public void callBack() {
                                    SharedPreferenceUtils.saveValue(Global.getInstance(),
                                            "carlist_wen" + Global.getInstance().getUid(),
                                            "isShow", "1");
                                }
                            });
                        } catch (Exception e) {

                        }

                    }
                });


                if (Indexs.size() > 0) {
                    if (!Indexs.contains(position)) {
                        Indexs.add(position);
                        wenViews.add(viewHolder.ivWen);
                    }
                } else {
                    Indexs.add(position);
                    wenViews.add(viewHolder.ivWen);
                }
            } else {
                viewHolder.ivWen.setVisibility(View.GONE);
            }

            // ll_des_layout is found on each bind because the holder's field for it is never
            // filled; its visibility follows llDes as set earlier in this branch, so an INVISIBLE
            // llDes collapses the whole block.
            if (viewHolder.llDes.getVisibility() == View.VISIBLE) {
                rowView.findViewById(R.id.ll_des_layout).setVisibility(View.VISIBLE);
            } else {
                rowView.findViewById(R.id.ll_des_layout).setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(mbean.getLabel())) {
                viewHolder.itemLable.setText("");
                viewHolder.itemLable.setVisibility(View.GONE);
            } else {
                viewHolder.itemLable.setText(mbean.getLabel() + "：");
                viewHolder.itemLable.setVisibility(View.VISIBLE);
            }

            if ("1".equals(mbean.getRecommend())) {
                viewHolder.itemMallIcon0.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemMallIcon0.setVisibility(View.GONE);
            }

            if ("1".equals(mbean.getAttachment()) || mbean.getVideo() == 1) {
                if (mbean.getVideo() == 1) {
                    viewHolder.itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_pic));
                } else {
                    viewHolder.itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_have_picter));
                }
                viewHolder.itemMallIcon1.setVisibility(View.VISIBLE);

            } else {
                viewHolder.itemMallIcon1.setVisibility(View.GONE);
            }

            // Same price-change rule as type 6: "1" and "2" choose a drawable, anything else keeps
            // the space but hides the icon.
            if (!TextUtils.isEmpty(mbean.getChangeGuidePrice()) && "1".equals(mbean.getChangeGuidePrice())) {
                viewHolder.itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
                viewHolder.itemGuanJiang.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(mbean.getChangeGuidePrice()) && "2".equals(mbean.getChangeGuidePrice())) {
                viewHolder.itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
                viewHolder.itemGuanJiang.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemGuanJiang.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(mbean.getShowT()) && "1".equals(mbean.getShowT())) {
                viewHolder.itemIconT.setImageResource(R.drawable.icon_huiyuan_t);
                viewHolder.itemIconT.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.itemIconT.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIconT.setVisibility(View.GONE);
            }

            // Membership icon for type 11: "8" and "11" as in type 6, "17" and "18" at 56 by 14
            // dp, and "22" with another drawable at 50 dp wide, height unchanged; "27" and any
            // other value hide the icon.
            if (!TextUtils.isEmpty(mbean.getUserVip())) {
                if ("8".equals(mbean.getUserVip())) {
                    viewHolder.itemIcon0.setImageResource(R.drawable.icon_huiyuan_4s);
                    viewHolder.itemIcon0.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemIcon0.setVisibility(View.VISIBLE);
                } else if ("11".equals(mbean.getUserVip())) {
                    viewHolder.itemIcon0.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
                    viewHolder.itemIcon0.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemIcon0.setVisibility(View.VISIBLE);
                } else if (mbean.getUserVip().equals("17")) {
                    viewHolder.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_zh);
                    viewHolder.itemIcon0.getLayoutParams().width = SysUtils.Dp2Px(context, 56);
                    viewHolder.itemIcon0.getLayoutParams().height = SysUtils.Dp2Px(context, 14);
                    viewHolder.itemIcon0.setVisibility(View.VISIBLE);
                } else if (mbean.getUserVip().equals("18")) {
                    viewHolder.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_bz);
                    viewHolder.itemIcon0.getLayoutParams().width = SysUtils.Dp2Px(context, 56);
                    viewHolder.itemIcon0.getLayoutParams().height = SysUtils.Dp2Px(context, 14);
                    viewHolder.itemIcon0.setVisibility(View.VISIBLE);
                } else if ("22".equals(mbean.getUserVip())) {
                    viewHolder.itemIcon0.setImageResource(R.drawable.icon_chexintong_pic);
                    viewHolder.itemIcon0.getLayoutParams().width = SysUtils.Dp2Px(context, 50);
                    viewHolder.itemIcon0.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemIcon0.setVisibility(View.GONE);
                }
            }else {
                viewHolder.itemIcon0.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mbean.getShow4s()) && "1".equals(mbean.getShow4s())) {
                viewHolder.itemIcon1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIcon1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mbean.getShowP()) && "1".equals(mbean.getShowP())) {
                viewHolder.itemIcon3.setImageResource(R.drawable.icon_xinxirenzheng_pic);
                viewHolder.itemIcon3.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIcon3.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mbean.getIsBail()) && "1".equals(mbean.getIsBail())) {
                viewHolder.itemIcon2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIcon2.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mbean.getN7d()) && "1".equals(mbean.getN7d())) {
                viewHolder.itemIcon6.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIcon6.setVisibility(View.GONE);
            }
            // Visit-check icon shows on "0", as in type 6.
            if (!TextUtils.isEmpty(mbean.getIsVisitCheck()) && "0".equals(mbean.getIsVisitCheck())) {
                viewHolder.itemIcon5.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIcon5.setVisibility(View.GONE);
            }

            // Same visit-check tooltip listener as type 6, re-created on every bind so it reads
            // the current bean.
            View itemIcon5View = viewHolder.itemIcon5;
            viewHolder.itemIcon5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabAuthcationPopUtlis.getInstance().showDialog(context, mbean.getIsVisitCheckTipButton(), mbean.getIsVisitCheckTip(), itemIcon5View, 1);

                }
            });

        } else if (type == 13) {
            // Type 13 is a membership card. isAuth 1 shows vipRoom2 with a single button; any
            // other value shows vipRoom1 with two buttons. Both containers get their visibility
            // set on every bind so a recycled card switches cleanly between the two forms.
            V40CarListAdapter.ViewHolderBlueVip viewHolder = null;
            if (convertView == null) {
                rowView = mInflater.inflate(R.layout.item_view_vip_blue_tip1, null);
                viewHolder = new V40CarListAdapter.ViewHolderBlueVip();
                viewHolder.vipRoom1 = rowView.findViewById(R.id.vipRoom1);
                viewHolder.vipRoom2 = rowView.findViewById(R.id.vipRoom2);
                viewHolder.tvTitle1 = rowView.findViewById(R.id.tvTitle1);
                viewHolder.tvTitle2 = rowView.findViewById(R.id.tvTitle2);
                viewHolder.tvLogo = rowView.findViewById(R.id.tvLogo);

                viewHolder.btnLeft1 = rowView.findViewById(R.id.btnLeft);
                viewHolder.btnRight1 = rowView.findViewById(R.id.btnRight);

                viewHolder.llbtnRight2 = rowView.findViewById(R.id.llbtnRight2);
                viewHolder.btnRight2 = rowView.findViewById(R.id.btnRight2);
                viewHolder.tvPrice1 = rowView.findViewById(R.id.tvPrice1);
                viewHolder.tvPrice2 = rowView.findViewById(R.id.tvPrice2);
                viewHolder.tvTip1 = rowView.findViewById(R.id.tvTip1);
                viewHolder.tvTip2 = rowView.findViewById(R.id.tvTip2);
                viewHolder.tvTip3 = rowView.findViewById(R.id.tvTip3);
                viewHolder.recyclerTags = rowView.findViewById(R.id.recyclerTags);
                viewHolder.tvPriceTitle1 = rowView.findViewById(R.id.tvPriceTitle1);

                rowView.setTag(viewHolder);
            } else {
                viewHolder = (V40CarListAdapter.ViewHolderBlueVip) rowView.getTag();
            }
            if (mbean.getIsAuth() == 1) {
                viewHolder.vipRoom1.setVisibility(View.GONE);
                viewHolder.vipRoom2.setVisibility(View.VISIBLE);
                // Three title parts are joined into one span; the first and third share the color
                // "#805617", the middle one uses "#FF3526".
                SpanUtils.with(viewHolder.tvTitle2).append(mbean.getTopTitle1())
                        .setForegroundColor(Color.parseColor("#805617"))
                        .append(mbean.getTopTitle2())
                        .setForegroundColor(Color.parseColor("#FF3526"))
                        .append(mbean.getTopTitle3())
                        .setForegroundColor(Color.parseColor("#805617"))
                        .create();

                viewHolder.tvLogo.setText(mbean.getVipTypeTitle());
                // vipType 1 shows the tag in tvTip2 and the price in tvPrice2, hiding tvTip3 and
                // the tag list; any other vipType hides the price and shows the tag in tvTip3 and
                // the getVipTag strings in recyclerTags. Each tag view is hidden when the tag is
                // empty.
                if (mbean.getVipType() == 1) {
                    viewHolder.tvTip3.setVisibility(View.GONE);
                    viewHolder.recyclerTags.setVisibility(View.GONE);
                    viewHolder.tvTip2.setText(mbean.getTag());
                    viewHolder.tvTip2.setVisibility(TextUtils.isEmpty(mbean.getTag()) ? View.GONE : View.VISIBLE);
                    viewHolder.tvPrice2.setVisibility(View.VISIBLE);
                    viewHolder.tvPrice2.setText(mbean.getPrice());
                } else {
                    viewHolder.tvPrice2.setVisibility(View.GONE);
                    viewHolder.tvTip2.setVisibility(View.GONE);
                    viewHolder.tvTip3.setVisibility(TextUtils.isEmpty(mbean.getTag()) ? View.GONE : View.VISIBLE);
                    viewHolder.tvTip3.setText(mbean.getTag());
                    viewHolder.recyclerTags.setVisibility(View.VISIBLE);
                    // Expects getVipTag() to be non-null for vipType other than 1. The tag adapter
                    // is cleared when the list is empty.
                    if (mbean.getVipTag().size() > 0) {
                        // The tag adapter is rebuilt on each bind; convert writes each tag string
                        // into tvTitle of its item.
                        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bluevip_tags, mbean.getVipTag()) {
                            @Override
                            protected void convert(BaseViewHolder helper, String item) {
                                helper.setText(R.id.tvTitle, item);
                            }
                        };
                        viewHolder.recyclerTags.setAdapter(adapter);
                    } else {
                        viewHolder.recyclerTags.setAdapter(null);
                    }
                }
                viewHolder.btnRight2.setText(mbean.getTitle());
                viewHolder.llbtnRight2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFirst 1 selects a different event name; the route opened is the same
                        // either way.
                        if (mbean.getIsFirst() == 1) {
                            CheEventTracker.onEvent("CH168_CYLB_RZXYH_KP_LJHY1_C");
                        } else {
                            CheEventTracker.onEvent("CH168_CYLB_RZXYH_KP_LJHY_C");
                        }
                        Router.start(context, mbean.getRouter());
                    }
                });
            } else {
                viewHolder.vipRoom1.setVisibility(View.VISIBLE);
                viewHolder.vipRoom2.setVisibility(View.GONE);
                SpanUtils.with(viewHolder.tvTitle1).append(mbean.getTopTitle1())
                        .setForegroundColor(Color.parseColor("#805617"))
                        .append(mbean.getTopTitle2())
                        .setForegroundColor(Color.parseColor("#FF3526"))
                        .append(mbean.getTopTitle3())
                        .setForegroundColor(Color.parseColor("#805617"))
                        .create();
                // Unauthenticated card: price, the price title from the VIP button text, the tag
                // (hidden when empty) and the left button's title.
                viewHolder.tvPrice1.setText(mbean.getPrice());
                viewHolder.tvPriceTitle1.setText(mbean.getVipButtonTxt());
                viewHolder.tvTip1.setText(mbean.getTag());
                viewHolder.tvTip1.setVisibility(TextUtils.isEmpty(mbean.getTag()) ? View.GONE : View.VISIBLE);
                viewHolder.btnLeft1.setText(mbean.getTitle());
                viewHolder.btnLeft1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mbean.getIsFirst() == 1) {
                            CheEventTracker.onEvent("CH168_CYLB_XYH_KP_RZSF1_C");
                        } else {
                            CheEventTracker.onEvent("CH168_CYLB_XYH_KP_RZSF_C");
                        }
                        // The left button opens the bean's auth route, while the right button
                        // opens its general router target.
                        Router.start(context, mbean.getAuthRouter());
                    }
                });
                viewHolder.btnRight1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mbean.getIsFirst() == 1) {
                            CheEventTracker.onEvent("CH168_CYLB_XYH_KP_KTHY1_C");
                        } else {
                            CheEventTracker.onEvent("CH168_CYLB_XYH_KP_KTHY_C");
                        }
                        Router.start(context, mbean.getRouter());
                    }
                });
            }
        }

        // Returns the bound row; for a type no branch handles, this is the convertView that was
        // passed in.
        return rowView;
    }

    static class ViewHolderOne {
        TextView modelNameText;// 汽车型号
        TextView colorText; // 颜色
        TextView priceText;// 汽车价格
        TextView priceShowText;
        TextView configText;// 配置
        TextView dateText;// 上传日期
        TextView dealerNameText;// 店铺名
        ImageView itemPic1;
        ImageView itemPic2;
        ImageView itemPic3;
        ImageView itemPic4;
        ImageView itemDaoFu;
        TextView itemMode;
        ImageView itemMallIcon1;
        ImageView itemMallIcon2;
        ImageView itemMallIcon3;
        ImageView itemMallIcon4;
        ImageView itemIcon1;
        ImageView itemIcon2;
        ImageView itemIcon3;
        ImageView itemIcon4;
        ImageView itemIcon5;
        LinearLayout layout_Img;
    }

    static class ViewHolderSix {
        TextView modelNameText;// 汽车型号
        TextView colorText; // 颜色
        TextView priceText;// 汽车价格
        TextView priceShowText;
        TextView configText;// 配置
        TextView dateText;// 上传日期
        TextView dealerNameText;// 店铺名
        ImageView itemDaoFu;

        TextView itemMode;
        ImageView itemMallIcon1;
        ImageView itemMallIcon2;
        ImageView itemMallIcon3;
        ImageView itemMallIcon4;

        ImageView itemGuanJiang;// 官降
        ImageView itemIcon1;
        ImageView itemIcon2;
        ImageView itemIcon3;
        ImageView itemIcon4;
        ImageView itemIcon5;

    }

    static class ViewHolderFive {
        TextView modelNameText;// 汽车型号
        TextView colorText; // 颜色
        TextView priceText;// 汽车价格
        TextView priceShowText;
        TextView configText;// 配置
        TextView dateText;// 上传日期
        TextView dealerNameText;// 店铺名
        ImageView itemDaoFu;

        TextView itemMode;
        ImageView itemMallIcon1;
        ImageView itemMallIcon2;
        ImageView itemMallIcon3;
        ImageView itemMallIcon4;

        ImageView itemIcon1;
        ImageView itemIcon2;
        ImageView itemIcon3;
    }

    /**
     * Holder for type 6 rows, filled once when the row is inflated and read back from the tag
     * afterwards.
     */
    static class ViewHolderSeven {
        TextView modelNameText;// 汽车型号
        TextView colorText; // 颜色
        TextView priceText;// 汽车价格
        TextView priceShowText;
        TextView configText;// 配置
        TextView dateText;// 上传日期
        TextView dealerNameText;// 店铺名
        LinearLayout ll_des_layout;
        ImageView itemDaoFu;
        LinearLayout llDes;
        TextView itemMode;
        ImageView itemMallIcon0;// 推荐
        ImageView itemMallIcon1;
        ImageView itemMallIcon2;
        ImageView itemMallIcon3;
        ImageView itemMallIcon4;
        ImageView itemIconT;
        ImageView itemIcon0;

        ImageView itemGuanJiang;// 官降
        ImageView itemIcon1;
        ImageView itemIcon2;

        ImageView itemIcon3;
        ImageView itemIcon4;
        ImageView itemIcon5;
        ImageView itemIcon6;

        ImageView ivWen;
        TextView trade;
        TextView itemLable;
        TextView labelText;
        TextView label2Text;

        RelativeLayout myListItem;
        RecyclerView rv_img;
    }

    /**
     * Holder for type 11 rows with the same fields as ViewHolderSeven; this branch also fills
     * myListItem and rv_img, while ll_des_layout stays null, which is why the branch looks that
     * view up directly.
     */
    static class ViewHolderTwelfth {
        TextView modelNameText;// 汽车型号
        TextView colorText; // 颜色
        TextView priceText;// 汽车价格
        TextView priceShowText;
        TextView configText;// 配置
        TextView dateText;// 上传日期
        TextView dealerNameText;// 店铺名
        LinearLayout ll_des_layout;
        ImageView itemDaoFu;
        LinearLayout llDes;
        TextView itemMode;
        ImageView itemMallIcon0;// 推荐
        ImageView itemMallIcon1;
        ImageView itemMallIcon2;
        ImageView itemMallIcon3;
        ImageView itemMallIcon4;
        ImageView itemIconT;
        ImageView itemIcon0;

        ImageView itemGuanJiang;// 官降
        ImageView itemIcon1;
        ImageView itemIcon2;

        ImageView itemIcon3;
        ImageView itemIcon4;
        ImageView itemIcon5;
        ImageView itemIcon6;

        ImageView ivWen;
        TextView trade;
        TextView itemLable;
        TextView labelText;
        TextView label2Text;

        RelativeLayout myListItem;
        RecyclerView rv_img;
    }

    static class ViewHolderEight {
        TextView modelNameText;// 汽车型号
        TextView colorText; // 颜色
        TextView priceText;// 汽车价格
        TextView priceShowText;
        TextView configText;// 配置
        TextView dateText;// 上传日期
        TextView dealerNameText;// 店铺名
        ImageView itemDaoFu;

        TextView itemMode;
        ImageView itemMallIcon1;
        ImageView itemMallIcon2;
        ImageView itemMallIcon3;
        ImageView itemMallIcon4;

        ImageView itemIcon1;
        ImageView itemIcon2;
        ImageView itemIcon3;
        ImageView itemIcon4;
        ImageView itemIcon5;

        ImageView imgDk;
    }

    /**
     * Holds no views; type 3 rows are fixed, and the holder only fills the row's tag.
     */
    static class ViewHolderFour {

    }

    /**
     * Holder for type 1 banners; tuIv starts null and is created and added to myListItemLayout on
     * the row's first bind.
     */
    static class ViewHolderTwo {
        RelativeLayout myListItemLayout;
        ImageView tuIv;
    }

    /**
     * Holds no views; type 2 rows bind no data.
     */
    static class ViewHolderThree {
    }

    /**
     * Holder for type 8 rows; getView does not fill itemImg and looks the image view up on each
     * bind instead.
     */
    static class ViewHolderNine {
        ImageView itemImg;
    }

    /**
     * Holds no views; type 9 rows bind no data.
     */
    static class ViewHolderTen {

    }

    /**
     * Holder for type 10 rows, caching the link text view.
     */
    static class ViewHolderEleven {
        TextView content_tv;
    }

    /**
     * Shows data in a CommonTipsDialog2 as an XPopup attached to view, shifted by the given pixel
     * offsets, with a dimmed background and no status bar shadow, dismissed by a touch outside it;
     * listener becomes the dialog's callback. Both callers pass the tip icon as view and as
     * watchView.
     */
    public void showTipsDialog(Context context, String data, View view, View watchView, int offsetX, int offsetY, CommonTipsDialog2.CallBackListener listener) {
        CommonTipsDialog2 dialog = new CommonTipsDialog2(context)
                .setContent(data).setCallBackListener(listener);
        // The created callback writes the same per-user "isShow" flag as the callers' dialog
        // callback, so the flag is set as soon as the popup is built, whether or not the dialog
        // callback ever runs.
        new XPopup.Builder(context).setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated() {
                SharedPreferenceUtils.saveValue(Global.getInstance(),
                        "carlist_wen" + Global.getInstance().getUid(),
                        "isShow", "1");
            }
        })
                .popupType(PopupType.AttachView)
                .offsetX(offsetX)
                .offsetY(offsetY)
                .hasShadowBg(true)
                .hasStatusBarShadow(false) // 是否有状态栏阴影
                .dismissOnTouchOutside(true)
                .atView(view)
                .watchView(watchView)
                .asCustom(dialog)
                .show();
    }


}
