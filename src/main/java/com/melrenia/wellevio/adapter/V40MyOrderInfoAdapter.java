/*
 * Turns a list of string-keyed maps into the rows of an order-detail screen. Each map's "tag"
 * value chooses which layout getView inflates and which keys it reads. getView builds a new row on
 * every call and fills it from the map, and for rows a caller must react to it stores the map as
 * the view's tag. isEnabled uses the same rules that show or hide the row arrows to decide which
 * rows take clicks. Some rows look at their neighbours, so the order of the maps matters, and two
 * fields carry state from getView to callers and to the grid click listener.
 */
package com.melrenia.wellevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40PhotoLargeActivity;
import com.melrenia.wellevio.V40WebActivity;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backing list is kept as passed, not copied, so getCount and every row follow whatever the
 * caller puts into that list.
 */
public class V40MyOrderInfoAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and used to inflate every row.
     */
    private LayoutInflater mInflater;
    private RelativeLayout.LayoutParams params;
    private List<Map<String, Object>> listData;
    /**
     * Colour list read once in the constructor and applied to the content text of user rows and of
     * the title/name rows.
     */
    private ColorStateList font_black;
    /**
     * Title view of the message or refund row rendered most recently. Each such render overwrites
     * it, and it stays null until one is rendered.
     */
    private View temporaryView;

    /**
     * Hands callers the title view last stored by getView. Because getView builds a new view on
     * every call, the view returned may belong to a row that has since been rebuilt.
     */
    public View getTemporaryView() {
        return temporaryView;
    }

    /**
     * Every map counts as one row, including header, separator and footer entries.
     */
    @Override
    public int getCount() {
        return listData.size();
    }

    /**
     * Always returns an empty string rather than the map. Rows whose data must be reachable carry
     * the map as their view tag instead.
     */
    @Override
    public Object getItem(int position) {
        return "";
    }

    /**
     * The position doubles as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The context must be an Activity, because it is cast and kept for starting activities,
     * reading the screen width and creating image views. Any other context throws
     * ClassCastException here.
     */
    public V40MyOrderInfoAdapter(Context context, List<Map<String, Object>> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.exActivity = (Activity) context;
        this.listData = listData;
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        font_black = context.getResources().getColorStateList(
                R.color.base_font_black);
    }

    /**
     * Decides which rows respond to clicks, and any tag not named here, such as header, sep or
     * process rows, returns false. Every map needs a String "tag", and user or car rows need "uid"
     * or "fromtype", or the equals calls throw NullPointerException.
     */
    public boolean isEnabled(int position) {
        String tag = (String) listData.get(position).get("tag");
        if ((tag.equals("message")) || (tag.equals("money")) ){
            return true;
        } else if (tag.equals("user")) {
            // A uid of "0" disables the row, matching getView, which hides the arrow of a user row
            // for the same value.
            if (listData.get(position).get("uid").equals("0")) {
                return false;
            }
            return true;
        } else if (tag.equals("car")) {
            // Only fromtype 1, 2, 4 and 6 enable a car row, and getView shows the arrow for
            // exactly this set, so change both places together. For example, fromtype "3" gives
            // false and no arrow.
            if (listData.get(position).get("fromtype").equals("1")
                    || listData.get(position).get("fromtype").equals("2")
                    || listData.get(position).get("fromtype").equals("4")
                    || listData.get(position).get("fromtype").equals("6")) {
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Never reuses convertView, so no view is recycled and images added to one row cannot appear
     * in another. The "tag" string picks the branch, and any tag not matched below falls through
     * to the timeline layout in the final else.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        Map<String, Object> map = listData.get(position);
        String tag = (String) map.get("tag");
        if (tag.equals("header")) {
            String t = (String) map.get("t");
            // "header" and "color" are parsed for every header row, so both must be numeric
            // strings, or Integer.valueOf throws NumberFormatException.
            int header = Integer.valueOf((String) map.get("header"));
            int orderStatus = Integer.valueOf((String)map.get("color"));
            // Kinds 1 and 2, and every kind other than 3, use the plain text layout filled from
            // "t". Only kind 3 shows a countdown.
            if ((header == 1) || (header == 2)) {
                view = mInflater.inflate(R.layout.v40_my_order_info_items_header_1, null);
                TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
                itemContent.setText(t);
            } else if (header == 3) {
                view = mInflater.inflate(R.layout.v40_my_order_info_items_header_3, null);
                // time is a count of seconds. Negative values are clamped to zero so neither hours
                // nor minutes can show a minus sign.
                int time = Integer.valueOf((String) map.get("time"));
                if (time < 0){
                    time = 0;
                }
                TextView itemHour = view.findViewById(R.id.itemHour);
                // Integer division already truncates, so Math.floor changes nothing. For example,
                // time 3725 gives 3725 / 3600 = 1 hour, and hours are not capped at 24.
                int hour = (int)Math.floor(time / 3600);
                itemHour.setText(hour + "");
                TextView itemMinute = view.findViewById(R.id.itemMinute);
                // Minutes within the hour: 3725 / 60 = 62 and 62 % 60 = 2, so the example shows 1
                // and 2.
                time = (int)(Math.floor(time / 60) % 60);
                itemMinute.setText(time + "");
            } else {
                view = mInflater.inflate(R.layout.v40_my_order_info_items_header_1, null);
                TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
                itemContent.setText(t);
            }

            // 添加车行管家背景
            int orderWidth = ((WindowManager) exActivity
                    .getSystemService(exActivity.WINDOW_SERVICE)).getDefaultDisplay()
                    .getWidth();
            // The status background spans the full screen width, with a height of width * 252 /
            // 1125 in integer pixels. On a 1080-pixel-wide screen that is 272160 / 1125 = 241.
            // Only header kinds 1 to 3 get one.
            if (header == 1 || header == 2 || header == 3) {

                RelativeLayout.LayoutParams mRelativeHeader = new RelativeLayout.LayoutParams(
                        orderWidth, orderWidth * 252 / 1125);
                RelativeLayout myListItem = (RelativeLayout) view.findViewById(R.id.myListItem);
                ImageView itemImg = new ImageView(this.exActivity);
                itemImg.setScaleType(ImageView.ScaleType.FIT_XY);
                // A type of "seller" picks the seller images, and any other value picks the buyer
                // images. Only statuses 11, 4, 5, 6, 7 and 9 attach an image. For any other status
                // the image view is created but never added, so the header has no background.
                if (map.get("type").equals("seller")){
                    if (orderStatus == 11) {
                        itemImg.setLayoutParams(mRelativeHeader);
                        itemImg.setImageResource(R.drawable.penny_order_detail_seller_header1);// 背景样式
                        myListItem.addView(itemImg);
                    } else if (orderStatus == 4){
                        itemImg.setLayoutParams(mRelativeHeader);
                        itemImg.setImageResource(R.drawable.penny_order_detail_seller_header2);// 背景样式
                        myListItem.addView(itemImg);
                    }else if (orderStatus == 5){
                        itemImg.setLayoutParams(mRelativeHeader);
                        itemImg.setImageResource(R.drawable.penny_order_detail_seller_header3);// 背景样式
                        myListItem.addView(itemImg);
                    }else if (orderStatus == 6){
                        itemImg.setLayoutParams(mRelativeHeader);
                        itemImg.setImageResource(R.drawable.penny_order_detail_seller_header4);// 背景样式
                        myListItem.addView(itemImg);
                    }else if (orderStatus == 7){
                        itemImg.setLayoutParams(mRelativeHeader);
                        itemImg.setImageResource(R.drawable.penny_order_detail_seller_header5);// 背景样式
                        myListItem.addView(itemImg);
                    }else if (orderStatus == 9){
                        itemImg.setLayoutParams(mRelativeHeader);
                        itemImg.setImageResource(R.drawable.penny_order_detail_seller_header6);// 背景样式
                        myListItem.addView(itemImg);
                    }
                } else {
                    // Mirrors the seller branch: the same statuses map, in the same order, to the
                    // buyer images.
                    if (orderStatus == 11) {
                        itemImg.setLayoutParams(mRelativeHeader);
                        itemImg.setImageResource(R.drawable.penny_order_detail_buyer_header1);// 背景样式
                        myListItem.addView(itemImg);
                    } else if (orderStatus == 4){
                        itemImg.setLayoutParams(mRelativeHeader);
                        itemImg.setImageResource(R.drawable.penny_order_detail_buyer_header2);// 背景样式
                        myListItem.addView(itemImg);
                    }else if (orderStatus == 5){
                        itemImg.setLayoutParams(mRelativeHeader);
                        itemImg.setImageResource(R.drawable.penny_order_detail_buyer_header3);// 背景样式
                        myListItem.addView(itemImg);
                    }else if (orderStatus == 6){
                        itemImg.setLayoutParams(mRelativeHeader);
                        itemImg.setImageResource(R.drawable.penny_order_detail_buyer_header4);// 背景样式
                        myListItem.addView(itemImg);
                    }else if (orderStatus == 7){
                        itemImg.setLayoutParams(mRelativeHeader);
                        itemImg.setImageResource(R.drawable.penny_order_detail_buyer_header5);// 背景样式
                        myListItem.addView(itemImg);
                    }else if (orderStatus == 9){
                        itemImg.setLayoutParams(mRelativeHeader);
                        itemImg.setImageResource(R.drawable.penny_order_detail_buyer_header6);// 背景样式
                        myListItem.addView(itemImg);
                    }
                }
            }
        } else if (tag.equals("sep")) {
            // An empty "t" selects the bare divider layout, and any other text uses the labelled
            // separator that shows it.
            String t = (String)map.get("t");
            if (t.equals("")){
                view = mInflater.inflate(R.layout.v40_common_list_items_sep, null);
            }else{
                view = mInflater.inflate(R.layout.v40_my_order_info_items_sep, null);
                TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
                itemContent.setText(t);
            }
        } else if (tag.equals("footer")) {
            // Footer rows read nothing from the map except the tag.
            view = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
        } else if (tag.equals("remark")) {
            // The map is stored as the view tag so code holding the view can reach this row's
            // data, since getItem does not return it.
            view = mInflater.inflate(R.layout.v40_my_order_info_items_select, null);
            view.setTag(map);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText((String) map.get("title"));
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText((String) map.get("content"));

            TextView v1 = (TextView) view.findViewById(R.id.line1);
            TextView v2 = (TextView) view.findViewById(R.id.line2);
            // The remark layout has two divider lines, and this row hides the first and shows the
            // second.
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.VISIBLE);
        } else if (tag.equals("user")) {
            // User rows show a title and a name in the shared black content colour, with the map
            // kept as the view tag.
            view = mInflater.inflate(R.layout.v40_order_info_user, null);
            view.setTag(map);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText((String) map.get("title"));
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setTextColor(font_black);
            itemContent.setText((String) map.get("name"));
            ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);

            // Hides the arrow for uid "0", the same rule isEnabled uses to make the row
            // unclickable.
            if (map.get("uid").equals("0")) {
                nextStep.setVisibility(View.GONE);
            }
        } else if (tag.equals("car")) {
            // Car rows always fill name, mode, price and deposit texts, then a set of optional
            // details, and keep the map as the view tag.
            view = mInflater.inflate(R.layout.v40_my_order_info_items_car, null);
            view.setTag(map);
            TextView itemMname = (TextView) view.findViewById(R.id.itemMname);
            itemMname.setText((String) map.get("mname"));

            TextView itemMode = (TextView) view.findViewById(R.id.itemMode);
            itemMode.setText((String) map.get("mode"));

            TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
            itemPrice.setText((String) map.get("price"));

            TextView itemPenny = (TextView) view.findViewById(R.id.itemPenny);
            itemPenny.setText((String) map.get("penny"));


            TextView itemShengChanRiQi = view.findViewById(R.id.itemShengChanRiQi);
            String itemShengChanRiQiStr = (String) map.get("putcar_production");
            // Each optional detail below follows one pattern. A null or empty value, as judged by
            // TextUtils.isEmpty, hides its text view. Otherwise the view shows a fixed label, a
            // space and the value.
            if (!TextUtils.isEmpty(itemShengChanRiQiStr)) {
                itemShengChanRiQi.setText("生产日期 " + map.get("putcar_production"));
                itemShengChanRiQi.setVisibility(View.VISIBLE);
            } else {
                itemShengChanRiQi.setVisibility(View.GONE);
            }

            TextView itemTiCheShiJian = view.findViewById(R.id.itemTiCheShiJian);
            String itemTiCheShiJianStr = (String) map.get("putcar_time");
            if (!TextUtils.isEmpty(itemTiCheShiJianStr)) {
                itemTiCheShiJian.setText("提车时间 " + map.get("putcar_time"));
                itemTiCheShiJian.setVisibility(View.VISIBLE);
            } else {
                itemTiCheShiJian.setVisibility(View.GONE);
            }

            TextView itemTiCheJuLi = view.findViewById(R.id.itemTiCheJuLi);
            String itemTiCheJuLiStr = (String) map.get("putcar_range");
            if (!TextUtils.isEmpty(itemTiCheJuLiStr)) {
                itemTiCheJuLi.setText("提车距离 " + map.get("putcar_range"));
                itemTiCheJuLi.setVisibility(View.VISIBLE);
            } else {
                itemTiCheJuLi.setVisibility(View.GONE);
            }

            TextView itemWeiKuan = view.findViewById(R.id.itemWeiKuan);
            String itemWeiKuanStr = (String) map.get("putcar_lastMoney");
            if (!TextUtils.isEmpty(itemWeiKuanStr)) {
                itemWeiKuan.setText("尾款 " + map.get("putcar_lastMoney"));
                itemWeiKuan.setVisibility(View.VISIBLE);
            } else {
                itemWeiKuan.setVisibility(View.GONE);
            }

            TextView itemShouXu = view.findViewById(R.id.itemShouXu);
            String itemShouXuStr = (String) map.get("putcar_procedure");
            if (!TextUtils.isEmpty(itemShouXuStr)) {
                itemShouXu.setText("手续要求 " + map.get("putcar_procedure"));
                itemShouXu.setVisibility(View.VISIBLE);
            } else {
                itemShouXu.setVisibility(View.GONE);
            }

            TextView itemKaiPiaoJin = view.findViewById(R.id.itemKaiPiaoJin);
            // The raw invoice value is written first and then replaced by the labelled text when
            // it is non-empty. When it is empty the view is hidden, so the first write is never
            // visible.
            itemKaiPiaoJin.setText((String) map.get("putcar_invoice"));
            String itemKaiPiaoJinStr = (String) map.get("putcar_invoice");
            if (!TextUtils.isEmpty(itemKaiPiaoJinStr)) {
                itemKaiPiaoJin.setText("开票金额 " + map.get("putcar_invoice"));
                itemKaiPiaoJin.setVisibility(View.VISIBLE);
            } else {
                itemKaiPiaoJin.setVisibility(View.GONE);
            }

            TextView item_color_tv = view.findViewById(R.id.item_color_tv);
            String itemColor = (String) map.get("putcar_color");
            if (!TextUtils.isEmpty(itemColor)) {
                item_color_tv.setText("颜色 " + itemColor);
                item_color_tv.setVisibility(View.VISIBLE);
            } else {
                item_color_tv.setVisibility(View.GONE);
            }

            TextView item_putcar_way_tv = view.findViewById(R.id.item_putcar_way_tv);
            String putcarWay = (String) map.get("putcar_way");
            if (!TextUtils.isEmpty(putcarWay)) {
                item_putcar_way_tv.setText("提车方式 " + putcarWay);
                item_putcar_way_tv.setVisibility(View.VISIBLE);
            } else {
                item_putcar_way_tv.setVisibility(View.GONE);
            }

            TextView item_putcar_ask_tv = view.findViewById(R.id.item_putcar_ask_tv);
            String putcarask = (String) map.get("putcar_ask");
            if (!TextUtils.isEmpty(putcarask)) {
                item_putcar_ask_tv.setText("提车要求 " + putcarask);
                item_putcar_ask_tv.setVisibility(View.VISIBLE);
            } else {
                item_putcar_ask_tv.setVisibility(View.GONE);
            }

            TextView item_putcar_insurance_tv = view.findViewById(R.id.item_putcar_insurance_tv);
            String putcarinsurance = (String) map.get("putcar_insurance");
            if (!TextUtils.isEmpty(putcarinsurance)) {
                item_putcar_insurance_tv.setText("保险 " + putcarinsurance);
                item_putcar_insurance_tv.setVisibility(View.VISIBLE);
            } else {
                item_putcar_insurance_tv.setVisibility(View.GONE);
            }

            TextView item_putcar_invoice_requirements_tv = view.findViewById(R.id.item_putcar_invoice_requirements_tv);
            String putcarRequirements = (String) map.get("putcar_invoice_requirements");
            if (!TextUtils.isEmpty(putcarRequirements)) {
                item_putcar_invoice_requirements_tv.setText("开票要求 " + putcarRequirements);
                item_putcar_invoice_requirements_tv.setVisibility(View.VISIBLE);
            } else {
                item_putcar_invoice_requirements_tv.setVisibility(View.GONE);
            }

            ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);

            // Same fromtype set as isEnabled, so the arrow appears exactly on car rows that accept
            // clicks.
            if ((map.get("fromtype").equals("1")
                    || map.get("fromtype").equals("2")
                    || map.get("fromtype").equals("4") || map.get("fromtype")
                    .equals("6"))) {
                nextStep.setVisibility(View.VISIBLE);
            } else {
                nextStep.setVisibility(View.GONE);
            }


        } else if (tag.equals("mode")) {
            // Mode, logistics, penny, paytype and common rows all fill the same title/name layout
            // and hide its arrow, so they render identically and differ only in tag. None of them
            // is enabled by isEnabled.
            view = mInflater.inflate(R.layout.v40_common_list_items_next, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText((String) map.get("title"));
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setTextColor(font_black);
            itemContent.setText((String) map.get("name"));
            ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
            nextStep.setVisibility(View.GONE);
        } else if (tag.equals("logistics")) {
            view = mInflater.inflate(R.layout.v40_common_list_items_next, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText((String) map.get("title"));
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setTextColor(font_black);
            itemContent.setText((String) map.get("name"));
            ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
            nextStep.setVisibility(View.GONE);
        } else if (tag.equals("penny")) {
            view = mInflater.inflate(R.layout.v40_common_list_items_next, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText((String) map.get("title"));
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setTextColor(font_black);
            itemContent.setText((String) map.get("name"));
            ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
            nextStep.setVisibility(View.GONE);
        } else if (tag.equals("servicefee")) {
            view = mInflater.inflate(R.layout.v40_discovery_penny_add_items_fee, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText("服务费用");
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            // The fee text comes from a fixed string rather than from the map.
            if (map.get("name").equals("0")){
                itemContent.setText("免费");
            }else{
                itemContent.setText("免费");
            }
            Button itemButton = (Button) view.findViewById(R.id.itemButton);
            // The button opens the in-app web activity on a fixed service-fee explanation page,
            // passing its heading and address as the "title" and "url" extras.
            itemButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intentUrl = new Intent(exActivity, V40WebActivity.class);
                    intentUrl.putExtra("title", "服务费用说明");
                    intentUrl.putExtra("url", "https://www.dealer-portal.example/m/v30html/assure_fee.html");
                    exActivity.startActivity(intentUrl);
                }
            });
        } else if (tag.equals("paytype")) {
            view = mInflater.inflate(R.layout.v40_common_list_items_next, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText((String) map.get("title"));
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setTextColor(font_black);
            itemContent.setText((String) map.get("name"));
            ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
            nextStep.setVisibility(View.GONE);
        } else if (tag.equals("common")) {
            view = mInflater.inflate(R.layout.v40_common_list_items_next, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText((String) map.get("title"));
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setTextColor(font_black);
            itemContent.setText((String) map.get("name"));
            ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
            nextStep.setVisibility(View.GONE);
        } else if (tag.equals("sumprice")) {
            // "price2" is a secondary price line, hidden when it is an empty string. sumprice2
            // rows below use the same layout and logic.
            view = mInflater.inflate(R.layout.v40_discovery_penny_add_items_sumprice, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText((String) map.get("title"));

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText((String) map.get("price"));
            TextView itemContent2 = (TextView) view.findViewById(R.id.itemContent2);
            if (map.get("price2").equals("")){
                itemContent2.setVisibility(View.GONE);
            }else{
                itemContent2.setVisibility(View.VISIBLE);
                itemContent2.setText((String) map.get("price2"));
            }
        } else if (tag.equals("sumprice2")) {
            view = mInflater.inflate(R.layout.v40_discovery_penny_add_items_sumprice, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText((String) map.get("title"));
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText((String) map.get("price"));
            TextView itemContent2 = (TextView) view.findViewById(R.id.itemContent2);
            if (map.get("price2").equals("")){
                itemContent2.setVisibility(View.GONE);
            }else{
                itemContent2.setVisibility(View.VISIBLE);
                itemContent2.setText((String) map.get("price2"));
            }
        } else if (tag.equals("message")) {
            // Inflating against the parent without attaching gives this row layout params from the
            // list. Most other branches pass null.
            view = mInflater.inflate(R.layout.v40_my_order_info_items_message, parent,
                    false);
            view.setTag(map);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText("上传协商记录");
            TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
            itemTitle2.setText("最新信息 ");
            // Each message row replaces temporaryView with its second title. After several message
            // or refund rows, only the last rendered one is kept.
            temporaryView = itemTitle2;
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText((String) map.get("content"));

            int orderWidth = ((WindowManager) exActivity
                    .getSystemService(exActivity.WINDOW_SERVICE)).getDefaultDisplay()
                    .getWidth()
                    - ViewUtils.dip2px(exActivity, 0);
            // The white background's height is width * 268 / 1080 in integer pixels. A width of
            // 1080 gives 268, and a width of 720 gives 192960 / 1080 = 178.
            RelativeLayout.LayoutParams mRelative = new RelativeLayout.LayoutParams(
                    orderWidth, orderWidth * 268 / 1080);
            RelativeLayout itemImg = (RelativeLayout) view
                    .findViewById(R.id.img);
            ImageView itemImg2 = new ImageView(this.exActivity);
            itemImg2.setScaleType(ImageView.ScaleType.FIT_XY);
            itemImg2.setImageResource(R.drawable.v40_order_info_background_white);
            itemImg.addView(itemImg2, mRelative);

            // An "isread" value of "0" reveals the unread dot. Any other value leaves the dot at
            // the layout's own visibility.
            if (map.get("isread").equals("0")) {
                TextView itemDot = (TextView) view.findViewById(R.id.itemDot);
                itemDot.setVisibility(View.VISIBLE);
            }

            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            // "isGonePrompt" is cast to Integer and unboxed inside try. A missing entry
            // (NullPointerException) or a non-Integer value (ClassCastException) is caught and
            // printed, so the row still renders.
            try {
                ((Integer) map.get("isGonePrompt")).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("money")) {
            // Refund rows show a reason, an amount and the latest message, with the map kept as
            // the view tag and the row enabled by isEnabled.
            view = mInflater.inflate(R.layout.v40_my_order_info_items_message_money, parent,
                    false);
            view.setTag(map);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText("上传协商记录");
            TextView itemTitle3 = view.findViewById(R.id.itemTitle3);//退款原因要求
            itemTitle3.setText("退款原因 ");
            // Refund rows also overwrite temporaryView, here with the refund-reason title, so
            // callers get whichever message or refund row rendered last.
            temporaryView = itemTitle3;
            TextView itemTitle4 = (TextView) view.findViewById(R.id.itemTitle4);//退款金额要求
            itemTitle4.setText("退款金额 ");
            TextView itemTitle5 = (TextView) view.findViewById(R.id.itemTitle5);//最新信息
            itemTitle5.setText("最新信息 ");
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);//退款原因
            itemContent.setText((String) map.get("reason"));
            TextView itemContent2 = (TextView) view.findViewById(R.id.itemContent2);//退款金额
            itemContent2.setText((String) map.get("refund"));
            TextView itemContent3 = (TextView) view.findViewById(R.id.itemContent3);//最新信息
            itemContent3.setText((String) map.get("content"));
            if (map.get("isread").equals("0")) {
                TextView itemDot = (TextView) view.findViewById(R.id.itemDot);
                itemDot.setVisibility(View.VISIBLE);
            }

            int orderWidth = ((WindowManager) exActivity
                    .getSystemService(exActivity.WINDOW_SERVICE)).getDefaultDisplay()
                    .getWidth()
                    - ViewUtils.dip2px(exActivity, 0);
            // Same sizing as message rows but with a taller ratio: height = width * 412 / 1080,
            // which is 412 on a 1080-pixel-wide screen.
            RelativeLayout.LayoutParams mRelative = new RelativeLayout.LayoutParams(
                    orderWidth, orderWidth * 412 / 1080);
            RelativeLayout itemImg = (RelativeLayout) view
                    .findViewById(R.id.img);
            ImageView itemImg2 = new ImageView(this.exActivity);
            itemImg2.setScaleType(ImageView.ScaleType.FIT_XY);
            itemImg2.setImageResource(R.drawable.v40_order_info_background_white_big);
            itemImg.addView(itemImg2, mRelative);
            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            // Same guarded read of "isGonePrompt" as in message rows. A missing or non-Integer
            // value is caught and printed.
            try {
                ((Integer) map.get("isGonePrompt")).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("comment")) {
            view = mInflater.inflate(R.layout.v40_my_order_info_items_comment, null);
            ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            TextView Type = (TextView) view.findViewById(R.id.type);
            Type.setText((String) map.get("commenttype"));
            RelativeLayout sep = (RelativeLayout) view.findViewById(R.id.sep);
            TextView line1 = view.findViewById(R.id.line1);
            // Reads both neighbours, so a comment row can be neither the first nor the last entry,
            // or listData.get throws IndexOutOfBoundsException. A following separator hides the
            // bottom line. A preceding comment row hides this row's section header, so consecutive
            // comments share one header.
            if ("sep".equals(listData.get(position + 1).get("tag"))) {
                line1.setVisibility(View.GONE);
            }
            if ("comment".equals(listData.get(position - 1).get("tag"))) {
                sep.setVisibility(View.GONE);
            }

            // Status "0" shows the positive icon, label and red text, and "1" shows the neutral
            // one in yellow. Any other string shows the negative rating in green.
            if (map.get("status").equals("0")) {
                itemImage.setImageResource(R.drawable.v40_hp_icon);
                itemTitle.setText("好评");
                itemTitle.setTextColor(exActivity.getResources().getColor(R.color.base_font_red_common));
            } else if (map.get("status").equals("1")) {
                itemImage.setImageResource(R.drawable.v40_mp_icon);
                itemTitle.setText("中评");
                itemTitle.setTextColor(Color.parseColor("#FFD100"));
            } else {
                itemImage.setImageResource(R.drawable.v40_cp_icon);
                itemTitle.setText("差评");
                itemTitle.setTextColor(exActivity.getResources().getColor(R.color.base_font_green));
            }
            itemContent.setText((String) map.get("content"));
        } else if (tag.equals("comment2")) {
            // Same as a comment row plus the seller's reply. Its previous-row check matches only
            // the tag "comment", so a comment2 row that follows another comment2 row keeps its
            // header.
            view = mInflater.inflate(
                    R.layout.v40_my_order_info_items_comment_replay, null);

            ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            TextView itemReplyTitle = (TextView) view.findViewById(R.id.itemReplyTitle);
            TextView itemReply = (TextView) view.findViewById(R.id.itemReply);
            TextView Type = (TextView) view.findViewById(R.id.type);
            Type.setText((String) map.get("commenttype"));
            RelativeLayout sep = (RelativeLayout) view.findViewById(R.id.sep);
            TextView line1 = view.findViewById(R.id.line1);
            if ("sep".equals(listData.get(position + 1).get("tag"))) {
                line1.setVisibility(View.GONE);
            }
            if ("comment".equals(listData.get(position - 1).get("tag"))) {
                sep.setVisibility(View.GONE);
            }

            if (map.get("status").equals("0")) {
                itemImage.setImageResource(R.drawable.v40_hp_icon);
                itemTitle.setText("好评");
                itemTitle.setTextColor(exActivity.getResources().getColor(R.color.base_font_red_common));
            } else if (map.get("status").equals("1")) {
                itemImage.setImageResource(R.drawable.v40_mp_icon);
                itemTitle.setText("中评");
                itemTitle.setTextColor(Color.parseColor("#FFD100"));
            } else {
                itemImage.setImageResource(R.drawable.v40_cp_icon);
                itemTitle.setText("差评");
                itemTitle.setTextColor(exActivity.getResources().getColor(R.color.base_font_green));
            }
            itemContent.setText((String) map.get("content"));
            itemReplyTitle.setText("卖家回复：");
            itemReply.setText((String) map.get("reply"));
        } else if (tag.equals("extends_img")) {
            // Contract-image rows show a fixed heading above a grid of images. "content" must be a
            // list of image URL strings.
            view = mInflater.inflate(R.layout.v40_diankuan_items_img, null);
            TextView title = (TextView) view.findViewById(R.id.itemContent);
            title.setText("合同记录");
            title.setVisibility(View.VISIBLE);
            MyGridView itemGrid = (MyGridView) view
                    .findViewById(R.id.itemGrid);
            // The field is replaced, not appended to, on each render. The click listener reads the
            // field at click time, so a tap opens whichever list was built last.
            extends_imgList = new ArrayList<>();
            List<String> imgUrl = (ArrayList<String>) map.get("content");
            Map<String, String> extends_img;
            for (int i = 0; i < imgUrl.size(); i++) {
                // Each URL is wrapped in a one-entry map under "imgUrl", the shape the grid's
                // adapter is given.
                extends_img = new HashMap<String, String>();
                extends_img.put("imgUrl", imgUrl.get(i));
                extends_imgList.add(extends_img);
            }
            MyOrderInfoImgItemsAdapter imgAdapter = new MyOrderInfoImgItemsAdapter(
                    exActivity, extends_imgList);
            itemGrid.setAdapter(imgAdapter);
            itemGrid.setOnItemClickListener(new Gric1OnItemClickListener());
        } else {
            // Any unmatched tag lands here as a timeline entry showing "content" and "pdate".
            view = mInflater.inflate(R.layout.v40_my_order_info_items_rec, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText((String) map.get("content"));

            TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
            itemPdate.setText((String) map.get("pdate"));

            TextView v1 = (TextView) view.findViewById(R.id.up);
            TextView v2 = (TextView) view.findViewById(R.id.down);

            // The up and down connector lines stay only where the neighbouring row's tag is
            // "process", so a run of process rows draws one continuous line. Because position - 1
            // and position + 1 are read, such rows need an entry on each side.
            if (! "process".equals(listData.get(position-1).get("tag"))){
                v1.setVisibility(View.GONE);
            }

            if (! "process".equals(listData.get(position+1).get("tag"))){
                v2.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Image maps of the last rendered contract-image row, null until one is rendered. It is shared
     * with the grid click listener.
     */
    private List<Map<String, String>> extends_imgList;

    /**
     * Opens the photo viewer on the tapped image. It rebuilds a plain URL list from
     * extends_imgList and sends it as "picUrl", with the tapped grid position as "page".
     */
    class Gric1OnItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                long id) {
            Intent intentAttachment = new Intent(
                    exActivity, V40PhotoLargeActivity.class);
            ArrayList<String> imgUrlList = new ArrayList<>();
            for (int i = 0; i < extends_imgList.size(); i++) {
                imgUrlList.add(extends_imgList.get(i).get("imgUrl"));
            }
            intentAttachment.putStringArrayListExtra("picUrl", imgUrlList);
            intentAttachment.putExtra("page", position);
            exActivity.startActivity(intentAttachment);
        }
    }

    /**
     * Activity cast from the constructor's context. It is used to start activities, read the
     * screen width, resolve colours and create image views.
     */
    private Activity exActivity;
}
