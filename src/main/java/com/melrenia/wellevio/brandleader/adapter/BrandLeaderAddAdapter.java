/*
 * Feeds a ListView-style list in which each row is a string map whose "type" key decides its look.
 * A "header" row shows a logo, title, content and a preview button. That button is enabled or
 * greyed out according to the host activity's isCanPriview. Every other row is a selectable user
 * showing name, phone and up to 20 small brand logos. Tapping a user row flips its "isSelectd"
 * value in the shared map and calls the activity's updateList. The context must be a
 * BrandLeaderAddActivity, because click handlers and the preview check cast to it.
 */
package com.melrenia.wellevio.brandleader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.brandleader.BrandLeaderAddActivity;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class BrandLeaderAddAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Held by reference, so selection changes written into these maps are visible to the activity
     * that owns the list.
     */
    private List<Map<String, String>> dataList;

    public BrandLeaderAddAdapter(Context context, List<Map<String, String>> dataList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored. Because of this,
        // logos added dynamically below never pile up in a reused row.
        View view = mInflater.inflate(R.layout.item_brand_leader_add, null);

        final Map<String, String> userInfoMap = dataList.get(position);
        // Every map must carry a "type" key; only "header" selects the header layout, and any
        // other value is treated as a user row.
        if (userInfoMap.get("type").equals("header")) {
            RelativeLayout layoutHeader = view.findViewById(R.id.layoutHeader);
            layoutHeader.setVisibility(View.VISIBLE);
            ImageView img_icon = view.findViewById(R.id.img_icon);
            if (!TextUtils.isEmpty(userInfoMap.get("pbrandLogo"))) {
                Picasso.with(context).load(userInfoMap.get("pbrandLogo")).into(img_icon);
            }
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(userInfoMap.get("title"));
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(userInfoMap.get("content"));
            TextView tv_preview = view.findViewById(R.id.tv_preview);
            tv_preview.setText(userInfoMap.get("previewTxt"));
            // Delegates the preview action to the host activity.
            tv_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BrandLeaderAddActivity)context).toPreview();
                }
            });

            //是否可以预览
            if (((BrandLeaderAddActivity)context).isCanPriview()){
                tv_preview.setClickable(true);
                tv_preview.setTextColor(context.getResources().getColor(R.color.common_blue_weight));
                tv_preview.setBackgroundResource(R.drawable.shape_btn_blue_frame_gradient_1px);
            }else{
                // setClickable(false) comes after setOnClickListener, which turns clickability
                // back on. Reversing the order would leave the greyed-out button tappable.
                tv_preview.setClickable(false);
                tv_preview.setTextColor(context.getResources().getColor(R.color.font_color_blue_un));
                tv_preview.setBackgroundResource(R.drawable.v40_shape_btn_blue_frame_gradient_un_1px);
            }

        }else{
            RelativeLayout layoutUser = view.findViewById(R.id.layoutUser);
            layoutUser.setVisibility(View.VISIBLE);
            final ImageView img_select = view.findViewById(R.id.img_select);
            // Rule: selecting an unselected row is refused when the activity's isCanSelect is
            // false. The activity's maxNumText is toasted only if it is non-empty. Deselecting is
            // always allowed. Otherwise "1" and "0" are swapped in the shared map, and updateList
            // redraws the list.
            layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userInfoMap.get("isSelectd").equals("0") && !((BrandLeaderAddActivity)context).isCanSelect()){
                        if (!TextUtils.isEmpty(((BrandLeaderAddActivity)context).maxNumText)){
                            ToastUtil.show(context,((BrandLeaderAddActivity)context).maxNumText);
                        }
                        return;
                    }

                    if (userInfoMap.get("isSelectd").equals("1")){
                        userInfoMap.put("isSelectd","0");
                    }else{
                        userInfoMap.put("isSelectd","1");
                    }
                    ((BrandLeaderAddActivity)context).updateList();
                }
            });
            // The check icon mirrors the map's current "isSelectd" value, which the click handler
            // changes before the list is redrawn.
            if (userInfoMap.get("isSelectd").equals("1")){
                img_select.setImageResource(R.drawable.icon_batch_selected);
            }else{
                img_select.setImageResource(R.drawable.icon_batch_unselected);
            }

            // "pbrand" holds a JSON array string. Parsed with a raw List type, each element
            // becomes a map, and its "pic" entry is the logo URL.
            List<Map<String, String>> pbrand = new Gson().fromJson(userInfoMap.get("pbrand"), List.class);
            LinearLayout layoutPbImgs = view.findViewById(R.id.layoutPbImgs);
            LinearLayout layoutPbImgs2 = view.findViewById(R.id.layoutPbImgs2);
            // Layout rule: 1 to 10 logos go into the first row. More than 10 fill the first row
            // with 10 and the second with items 10 to 19, and anything from index 20 on is not
            // shown. For example, 13 logos give 10 + 3, and 25 give 10 + 10. An empty list hides
            // the separator and the first row.
            if (pbrand.size() > 0 && pbrand.size() <= 10){
                View sepLine = view.findViewById(R.id.sepLine);
                sepLine.setVisibility(View.VISIBLE);
                layoutPbImgs.setVisibility(View.VISIBLE);
                for (int i = 0; i < pbrand.size(); i++) {
                    Map<String, String> bean = pbrand.get(i);
                    ImageView img_pic = new ImageView(context);
                    if (!TextUtils.isEmpty(bean.get("pic"))) {
                        Picasso.with(context).load(bean.get("pic")).into(img_pic);
                    }

                    // Each logo is a 22dp square with a 4dp right margin, center-cropped.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewUtils.dip2px(context, 22),
                            ViewUtils.dip2px(context, 22));
                    layoutParams.setMargins(0, 0, ViewUtils.dip2px(context, 4), 0);
                    img_pic.setLayoutParams(layoutParams);
                    img_pic.setAdjustViewBounds(true);
                    img_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    layoutPbImgs.addView(img_pic);
                }
            }else if(pbrand.size() > 10){
                View sepLine = view.findViewById(R.id.sepLine);
                sepLine.setVisibility(View.VISIBLE);
                layoutPbImgs.setVisibility(View.VISIBLE);
                // first row holds the first 10 logos
                for (int i = 0; i < pbrand.size(); i++) {
                    // Stops after the first ten logos, which fill the first row.
                    if (i == 10) {
                        break;
                    }
                    Map<String, String> bean = pbrand.get(i);
                    ImageView img_pic = new ImageView(context);
                    if (!TextUtils.isEmpty(bean.get("pic"))) {
                        Picasso.with(context).load(bean.get("pic")).into(img_pic);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewUtils.dip2px(context, 22),
                            ViewUtils.dip2px(context, 22));
                    layoutParams.setMargins(0, 0, ViewUtils.dip2px(context, 4), 0);
                    img_pic.setLayoutParams(layoutParams);
                    img_pic.setAdjustViewBounds(true);
                    img_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    layoutPbImgs.addView(img_pic);
                }
                layoutPbImgs2.setVisibility(View.VISIBLE);
                for (int i = 0; i < pbrand.size(); i++) {
                    // Walks the whole list but adds only indices 10 to 19 to the second row.
                    if (i >= 10 && i < 20){
                        Map<String, String> bean = pbrand.get(i);
                        ImageView img_pic = new ImageView(context);
                        if (!TextUtils.isEmpty(bean.get("pic"))) {
                            Picasso.with(context).load(bean.get("pic")).into(img_pic);
                        }

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewUtils.dip2px(context, 22),
                                ViewUtils.dip2px(context, 22));
                        layoutParams.setMargins(0, 0, ViewUtils.dip2px(context, 4), 0);
                        img_pic.setLayoutParams(layoutParams);
                        img_pic.setAdjustViewBounds(true);
                        img_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        layoutPbImgs2.addView(img_pic);
                    }
                }
            }else{
                View sepLine = view.findViewById(R.id.sepLine);
                sepLine.setVisibility(View.GONE);
                layoutPbImgs.setVisibility(View.GONE);
            }

            TextView tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_user_name.setText(userInfoMap.get("title"));
            TextView tv_phone = view.findViewById(R.id.tv_phone);
            tv_phone.setText(userInfoMap.get("phone"));
        }
        // The row's map is stored on the view so code holding the view can reach its data.
        view.setTag(userInfoMap);

        return view;
    }
}
