/*
 * Builds the rows of a settings-style list from a list of string maps, one map per row. getView
 * reads each map's "tag" to pick a layout: spacers, a footer, a warning banner, an avatar row,
 * contact rows, a brand row with small product icons, or a default title-and-content row.
 * isEnabled and the default row both read the "show" key, so a value of "0" disables clicks on a
 * row and also hides its arrow. Click handlers in the contact rows cast the context to
 * V40MyBaseActivity and call toAdd, so the adapter must be built with that activity.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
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
import com.melrenia.wellevio.V40MyBaseActivity;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.List;
import java.util.Map;

public class V40MyBaseAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Rows are held by reference exactly as passed in, so later edits to the caller's list show up
     * on the next redraw; each map is read by string keys.
     */
    private List<Map<String, String>> dataList;

    private ColorStateList font_black, green, font_blue_nav, font_red, font_gray_light, font_gray;

    public List<Map<String, String>> getDataList() {
        return dataList;
    }

    /**
     * This only swaps the reference and does not notify observers, so the list view keeps the old
     * rows until the caller calls notifyDataSetChanged.
     */
    public void setDataList(List<Map<String, String>> dataList) {
        this.dataList = dataList;
    }

    /**
     * Picasso instance taken from the construction context and used to load the avatar image.
     */
    private Picasso picasso;

    /**
     * All colour state lists are resolved from resources once, here, rather than on each getView
     * call.
     */
    public V40MyBaseAdapter(Context context, List<Map<String, String>> orderDataList) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = orderDataList;
        picasso = Picasso.with(context);

        font_black = context.getResources().getColorStateList(R.color.base_font_black);
        green = context.getResources().getColorStateList(R.color.base_font_green);
        font_blue_nav = context.getResources().getColorStateList(R.color.base_font_blue);
        font_red = context.getResources().getColorStateList(R.color.base_font_red);
        font_gray_light = context.getResources().getColorStateList(R.color.base_font_gray_light);
        font_gray = context.getResources().getColorStateList(R.color.base_font_gray);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A row is clickable unless its "show" value is exactly "0". Every map, spacer and footer
        // rows included, needs a "show" key, because a missing key throws a NullPointerException
        // here.
        return !dataList.get(position).get("show").equals("0");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        TextView itemTitle;
        TextView itemContent;

        // Each call inflates a fresh row for the map's tag instead of reusing convertView, so the
        // row's layout always matches its tag.
        final Map<String, String> dataMap = dataList.get(position);
        String tag = dataMap.get("tag");
        // Any exception while building a row is printed and swallowed. The method then returns
        // whatever v holds at that point: a half-filled inflated row, or convertView if inflation
        // itself failed.
        try {
            // The "sep", "sep_white" and "footer" tags are plain spacer layouts that read no data.
            if ("sep".equals(tag)) {
                v = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
            } else if (TextUtils.equals(tag, "sep_white")) {
                v = mInflater.inflate(R.layout.v40_base_list_items_sep_16, null);
            } else if ("footer".equals(tag)) {
                v = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
            } else if ("warnning".equals(tag)) {
                v = mInflater.inflate(R.layout.v40_my_base_header_warnning, null);

                TextView warnnigText = (TextView) v.findViewById(R.id.warnningText);
                warnnigText.setText(dataMap.get("content"));
                warnnigText.setVisibility(View.VISIBLE);
            } else if ("avatar".equals(tag)) {
                v = mInflater.inflate(R.layout.list_v40_my_base_list_items_select_right_pic, null);
                // This tag string is short-lived, because the shared setTag after the branches
                // replaces it with the map.
                v.setTag(tag);
                itemTitle = (TextView) v.findViewById(R.id.itemTitle);
                itemTitle.setText(dataMap.get("title"));
                ImageView imageView = (ImageView) v.findViewById(R.id.itemContent);
                // The "content" value is loaded with Picasso, resized to 46 dp square and passed
                // through MyCircleTransform.
                picasso.load(dataMap.get("content"))
                        .resize(ViewUtils.dip2px(context, 46), ViewUtils.dip2px(context, 46))
                        .transform(new MyCircleTransform()).into(imageView);
            } else if ("contacts_add".equals(tag)) {
                v = mInflater.inflate(R.layout.v40_my_base_items_lianxi_tilte, null);
                itemContent = (TextView) v.findViewById(R.id.itemContent);
                itemContent.setText(dataMap.get("title"));

                final RelativeLayout layout_add = (RelativeLayout) v.findViewById(R.id.layout_add);
                // Tapping the add area forwards to the host activity's toAdd.
                layout_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((V40MyBaseActivity) context).toAdd();
                    }
                });
                // The add area is shown only when "content" is exactly "1". Any other value hides
                // it, and a missing "content" throws and is caught below.
                if (dataMap.get("content").equals("1")) {
                    layout_add.setVisibility(View.VISIBLE);
                } else {
                    layout_add.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals(tag, "common_contact")) {
                v = mInflater.inflate(R.layout.list_v40_my_base_list_items_common_contact, null);
                TextView tv_title = (TextView) v.findViewById(R.id.title_txt);
                tv_title.setText(dataMap.get("title"));
                // The arrow is kept in the layout but hidden (INVISIBLE) when the title is empty,
                // so the row's spacing does not change.
                if (TextUtils.isEmpty(dataMap.get("title"))) {
                    v.findViewById(R.id.nextStep).setVisibility(View.INVISIBLE);
                } else {
                    v.findViewById(R.id.nextStep).setVisibility(View.VISIBLE);
                }

                TextView common_contact_text = (TextView) v.findViewById(R.id.common_contact_text);
                // Name and phone are joined with one space only when both are present. For
                // example, "Ann" and "555" give "Ann 555", a phone alone gives "555", and both
                // empty give "".
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(dataMap.get("name"))) {
                    stringBuilder.append(dataMap.get("name"));
                }
                if (!TextUtils.isEmpty(dataMap.get("name")) && !TextUtils.isEmpty(dataMap.get("phone"))) {
                    stringBuilder.append(" ");
                }
                if (!TextUtils.isEmpty(dataMap.get("phone"))) {
                    stringBuilder.append(dataMap.get("phone"));
                }
                common_contact_text.setText(stringBuilder.toString());
                // The whole contact row, not just part of it, opens toAdd.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((V40MyBaseActivity) context).toAdd();
                    }
                });

                TextView line1 = (TextView) v.findViewById(R.id.line1);
                // When "isBottom" is "1", this row's divider line is removed.
                if (TextUtils.equals(dataMap.get("isBottom"), "1")) {
                    line1.setVisibility(View.GONE);
                } else {
                    line1.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.equals(tag, "brandAdmin")) {
                v = mInflater.inflate(R.layout.list_v40_my_base_list_items_select_right_brand, null);
                itemTitle = (TextView) v.findViewById(R.id.itemTitle);
                itemTitle.setText(dataMap.get("title"));
                itemContent = (TextView) v.findViewById(R.id.itemContent);
                itemContent.setText(dataMap.get("content"));

                // Product icons are drawn only when "content" is empty. "pbList" is then parsed by
                // Gson as a JSON array of objects, and each object's "v" value is loaded as an
                // icon image.
                if (TextUtils.isEmpty(dataMap.get("content"))) {
                    List<Map<String, String>> layoutPbImgs = new Gson().fromJson(dataMap.get("pbList"), List.class);
                    LinearLayout layoutPbImgContainer = (LinearLayout) v.findViewById(R.id.layoutPbImgs);
                    // At most four icons are added, because the loop breaks after index 3. For
                    // example, a list of 6 entries adds the icons at indices 0 to 3.
                    for (int i = 0; i < layoutPbImgs.size(); i++) {
                        Map dataMap2 = layoutPbImgs.get(i);
                        ImageView productImg = new ImageView(context);
                        Picasso.with(context).load((String) dataMap2.get("v")).into(productImg);
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewUtils.dip2px
                                (context, 24), ViewUtils
                                .dip2px(context, 24));
                        layout.setMargins(0, 0, ViewUtils.dip2px(context, 4), 0);
                        productImg.setLayoutParams(layout);
                        productImg.setAdjustViewBounds(true);
                        productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        layoutPbImgContainer.addView(productImg);
                        if (i == 3) {
                            break;
                        }
                    }
                    // With four or more entries, a "more" icon follows the product icons. For
                    // example, 4 entries give 4 icons plus "more", while 3 entries give 3 icons
                    // and no "more".
                    if (layoutPbImgs.size() >= 4) {
                        ImageView productImg = new ImageView(context);
                        productImg.setImageResource(R.drawable.more_brand_icon);
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewUtils.dip2px
                                (context, 24), ViewUtils
                                .dip2px(context, 24));
                        layout.setMargins(0, 0, ViewUtils.dip2px(context, 4), 0);
                        productImg.setLayoutParams(layout);
                        productImg.setAdjustViewBounds(true);
                        productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        layoutPbImgContainer.addView(productImg);
                    }
                }
            } else {
                // Default row: a title, content text, a right arrow, an optional "new" badge and a
                // bottom divider.
                v = mInflater.inflate(R.layout.list_v40_my_base_list_items_select_right, null);
                itemTitle = (TextView) v.findViewById(R.id.itemTitle);
                itemTitle.setText(dataMap.get("title"));

                itemContent = (TextView) v.findViewById(R.id.itemContent);

                if ("black".equals(dataMap.get("color"))) {
                    itemContent.setText(dataMap.get("content"));
                } else if ("green".equals(dataMap.get("color"))) {
                    itemContent.setText(dataMap.get("content"));
                } else if ("blue".equals(dataMap.get("color"))) {
                    itemContent.setText(dataMap.get("content"));
                } else if ("red".equals(dataMap.get("color"))) {
                    itemContent.setText(dataMap.get("content"));
                } else if ("gray".equals(dataMap.get("color"))) {
                    itemContent.setText(dataMap.get("content"));
                } else if ("green/gray".equals(dataMap.get("color"))) {
                    itemContent.setText(new SpannableString(dataMap.get("content")));
                } else {
                    itemContent.setText(dataMap.get("content"));
                }

                //显示右箭头
                ImageView imageView = (ImageView) v.findViewById(R.id.nextStep);
                // Hides the arrow under the same rule that disables clicks in isEnabled.
                if (dataMap.get("show").equals("0")) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }

                ImageView ivNew = (ImageView) v.findViewById(R.id.iv_new);
                //new标示
                if (!TextUtils.isEmpty(dataMap.get("isNew"))) {
                    if ("0".equals(dataMap.get("isNew"))) {
                        ivNew.setVisibility(View.VISIBLE);
                    } else if ("1".equals(dataMap.get("isNew"))) {
                        ivNew.setVisibility(View.GONE);
                    }
                }
                
                // Only hides the divider; rows without "isBottom" set to "1" keep the layout's
                // default.
                if (TextUtils.equals(dataMap.get("isBottom"), "1")) {
                    TextView line1 = (TextView) v.findViewById(R.id.line1);
                    line1.setVisibility(View.GONE);
                }
            }

            // Stores the row's map as the view tag so its data can be read back from the view.
            v.setTag(dataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

}
