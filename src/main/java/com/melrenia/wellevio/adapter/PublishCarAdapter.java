/*
 * Builds the rows of a car publishing form from a list of string maps, picking a layout for each
 * row by the map's "id" key and filling it from keys such as "title" and "content". Every getView
 * call inflates a new row and ignores convertView. Input rows hook shared TextWatchers that copy
 * every edit into public fields of the hosting ShopAddActivity, so the activity holds the typed
 * values rather than the maps. The photo row loads up to four image URLs from imgList through
 * Picasso, and each returned row is tagged with its id string.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.ShopAddActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class PublishCarAdapter extends BaseAdapter {

    /**
     * Inflates every row; it is built once from the constructor's context.
     */
    private LayoutInflater mInflater;
    /**
     * One map per row. Every map needs an "id", and which other keys are read ("title", "content",
     * "content2", "type", "priceType") depends on that id.
     */
    private List<Map<String, String>> listData;
    private Context context;
    /**
     * Image URLs for the photo row; only the first four are shown.
     */
    private ArrayList<String> imgList;
    /**
     * Picasso instance reused for every image load in the photo row.
     */
    private Picasso pi;

    public PublishCarAdapter(Context c, List<Map<String, String>> list, ArrayList<String> imgs) {
        mInflater = LayoutInflater.from(c);
        context = c;
        listData = list;
        imgList = imgs;
        pi = Picasso.with(context);
    }

    public int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows with these ids return false, so a list click on them does nothing; all other ids
        // defer to BaseAdapter, which reports the row enabled.
        String id = listData.get(position).get("id");
        if (id.equals("price") || id.equals("vin") || id.equals("beizhu") || id.equals("adate")) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View convertView1;
        // The id picks the branch below; an id matching no branch falls through to the generic
        // select row at the end.
        String id = listData.get(position).get("id");

        if (id.equals("model")) {
            convertView1 = mInflater.inflate(R.layout.base_list_items_select_right_model, null);

            TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
            itemTitle.setText(listData.get(position).get("title"));

            TextView model = (TextView) convertView1.findViewById(R.id.itemMname);
            model.setText(listData.get(position).get("content"));

            TextView price = (TextView) convertView1.findViewById(R.id.itemPrice);
            // The guide price line shows only when "content2" is non-empty; for example "12.5" is
            // shown between the fixed label and the 万 unit, while "" hides the line with GONE so
            // it takes no space.
            if (!listData.get(position).get("content2").equals("")) {
                price.setText("厂商指导价：" + listData.get(position).get("content2") + "万");
                price.setVisibility(View.VISIBLE);
            } else {
                price.setVisibility(View.GONE);
            }
        }
        else if (id.equals("configPrice")) {
            convertView1 = mInflater.inflate(R.layout.base_list_items_input_right, null);
            TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
            itemTitle.setText(listData.get(position).get("title"));
            EditText itemContent = (EditText) convertView1.findViewById(R.id.itemContent);
            itemContent.setHint("请输入配置价");
            // The text is set before the watcher is attached, so filling the field from "content"
            // does not write back into the activity; only later edits do.
            itemContent.setText(listData.get(position).get("content"));
            itemContent.setOnKeyListener(new CommonOnKeyListener());
            // Each keystroke copies the field's text into the activity, so the hosting context
            // must be a ShopAddActivity.
            itemContent.addTextChangedListener(configPriceWatcher);
            TextView itemUnit = (TextView) convertView1.findViewById(R.id.itemUnit);
            itemUnit.setText("万");
        }
        else if (id.equals("priceInput")) {
            // Type "2" shows the price read-only in a select row; any other type gives an editable
            // field bound to priceInputWatcher.
            if (listData.get(position).get("type").equals("2")) {
                convertView1 = mInflater.inflate(R.layout.base_list_items_select_right, null);
                // "priceType" is parsed as an integer here, so it must hold a number in every type
                // "2" row, even when "content" is empty.
                int priceType = Integer.valueOf(listData.get(position).get("priceType"));
                TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
                TextView itemUnit = (TextView) convertView1.findViewById(R.id.itemUnit);
                ImageView nextStep = (ImageView) convertView1.findViewById(R.id.nextStep);

                TextView itemContent1 = (TextView) convertView1.findViewById(R.id.itemContent);
                itemContent1.setText(listData.get(position).get("content"));

                // With empty "content" the title is always 报价; otherwise priceType 1 and 2 both
                // give 优惠, 3 gives 加价 and any other value 报价.
                if (!listData.get(position).get("content").equals("")) {
                    if (priceType == 1) {
                        itemTitle.setText("优惠");
                    } else if (priceType == 2) {
                        itemTitle.setText("优惠");
                    } else if (priceType == 3) {
                        itemTitle.setText("加价");
                    } else {
                        itemTitle.setText("报价");
                    }
                } else {
                    itemTitle.setText("报价");
                }

                // With a value present, priceType 1 uses 点 as its unit and every other type 万, and
                // the arrow is hidden; with no value the unit is blank and the arrow shows.
                // Example: content "1.5" with priceType 3 gives title 加价, unit 万 and no arrow.
                if (!listData.get(position).get("content").equals("")) {
                    if (priceType == 1) {
                        itemUnit.setText("点");
                    } else {
                        itemUnit.setText("万");
                    }
                    nextStep.setVisibility(View.GONE);
                } else {
                    itemUnit.setText("");
                    nextStep.setVisibility(View.VISIBLE);
                }
            } else {
                // Editable quote field; as with configPrice, its text is set before
                // priceInputWatcher is attached, so only user edits reach the activity.
                convertView1 = mInflater.inflate(R.layout.base_list_items_input_right, null);
                TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
                itemTitle.setText(listData.get(position).get("title"));
                EditText itemContent = (EditText) convertView1.findViewById(R.id.itemContent);
                itemContent.setHint("请输入报价");
                itemContent.setText(listData.get(position).get("content"));
                itemContent.setOnKeyListener(new CommonOnKeyListener());
                itemContent.addTextChangedListener(priceInputWatcher);
                TextView itemUnit = (TextView) convertView1.findViewById(R.id.itemUnit);
                itemUnit.setText("万");
            }
        }
        else if (id.equals("vin")) {
            convertView1 = mInflater.inflate(R.layout.base_list_items_input_right, null);
            TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
            itemTitle.setText(listData.get(position).get("title"));
            EditText itemContent = (EditText) convertView1.findViewById(R.id.itemContent);
            itemContent.setHint("请输入车架号");
            itemContent.setText(listData.get(position).get("content"));
            // Plain text input is set explicitly here, unlike the two price fields, which keep
            // whatever input type the shared layout gives them.
            itemContent.setInputType(InputType.TYPE_CLASS_TEXT);
            itemContent.setOnKeyListener(new CommonOnKeyListener());
            itemContent.addTextChangedListener(vinWatcher);
        }
        else if (id.equals("beizhu")) {
            // The large input layout has no title view, so the map's "title" serves as the hint.
            convertView1 = mInflater.inflate(R.layout.base_list_items_input_large, null);
            EditText itemContent = (EditText) convertView1.findViewById(R.id.itemContent);
            itemContent.setHint(listData.get(position).get("title"));
            itemContent.setText(listData.get(position).get("content"));
            itemContent.setOnKeyListener(new CommonOnKeyListener());
            itemContent.addTextChangedListener(beizhuWatcher);
        }
        else if (id.equals("sep")) {
            // Spacer and footer rows carry no data; only their id is used, for the tag.
            convertView1 = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        }
        else if (id.equals("footer")) {
            convertView1 = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        }
        else if (id.equals("adate")) {
            // Read-only publish time row; the "content" text is shown as is after a fixed prefix.
            convertView1 = mInflater.inflate(R.layout.publish_car_items_time, null);
            TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
            itemContent.setText("发布时间：" + listData.get(position).get("content"));
        }
        else if (id.equals("photo")) {
            // With no images the photo row falls back to a plain select row showing just its
            // title.
            if (imgList.size() > 0) {
                convertView1 = mInflater.inflate(R.layout.publish_car_items_photo, null);
                TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
                itemTitle.setText(listData.get(position).get("title"));
                ImageView img1 = (ImageView) convertView1.findViewById(R.id.itemImg1);
                ImageView img2 = (ImageView) convertView1.findViewById(R.id.itemImg2);
                ImageView img3 = (ImageView) convertView1.findViewById(R.id.itemImg3);
                ImageView img4 = (ImageView) convertView1.findViewById(R.id.itemImg4);
                List<String> img_list = new ArrayList<String>();
                // Copies at most the first four URLs and skips the rest, so img_list ends with 1
                // to 4 entries.
                for (int i = 0; i < imgList.size(); i++) {
                    if (img_list.size() < 4) {
                        img_list.add(imgList.get(i));
                    }
                }
                // Images are packed against the right end: the last image always goes into img4
                // and earlier ones fill leftward. With two URLs the first lands in img3, the
                // second in img4, and img1 and img2 stay empty.
                if (img_list.size() == 1) {
                    pi.load(img_list.get(0)).into(img4);
                }
                if (img_list.size() == 2) {
                    pi.load(img_list.get(0)).into(img3);
                    pi.load(img_list.get(1)).into(img4);
                }
                if (img_list.size() == 3) {
                    pi.load(img_list.get(0)).into(img2);
                    pi.load(img_list.get(1)).into(img3);
                    pi.load(img_list.get(2)).into(img4);
                }
                if (img_list.size() == 4) {
                    pi.load(img_list.get(0)).into(img1);
                    pi.load(img_list.get(1)).into(img2);
                    pi.load(img_list.get(2)).into(img3);
                    pi.load(img_list.get(3)).into(img4);
                }
            } else {
                convertView1 = mInflater.inflate(R.layout.base_list_items_select_right, null);
                TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
                itemTitle.setText(listData.get(position).get("title"));
            }
        }
        else {
            // Generic select row for any other id, showing "title" and "content".
            convertView1 = mInflater.inflate(R.layout.base_list_items_select_right, null);
            TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
            itemTitle.setText(listData.get(position).get("title"));
            TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
            itemContent.setText(listData.get(position).get("content"));

            // When the next row is a spacer or the footer, line1 is hidden and line2 shown, giving
            // the last row of a group a different bottom line. This reads position+1, so a row of
            // this kind needs another row after it in listData.
            if(listData.get(position+1).get("id").equals("sep") || listData.get(position+1).get("id").equals("footer")){
                TextView line1 = (TextView) convertView1.findViewById(R.id.line1);
                TextView line2 = (TextView) convertView1.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        }
        // Every branch reaches this point, so every returned view carries its id string as its
        // tag.
        convertView1.setTag(id);
        return convertView1;
    }

    /**
     * One watcher instance is shared by every configPrice field this adapter builds. It copies the
     * full current text on each change, so the activity field holds the latest edit;
     * beforeTextChanged and afterTextChanged do nothing.
     */
    private TextWatcher configPriceWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((ShopAddActivity) context).configPrice = s.toString();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }

    };

    /**
     * Same pattern as configPriceWatcher, feeding priceInput; it is attached only to editable
     * quote fields, where "type" is not "2".
     */
    private TextWatcher priceInputWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((ShopAddActivity) context).priceInput = s.toString();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }

    };

    /**
     * Copies the vin field into the activity's vin on every change, with the same ShopAddActivity
     * cast as the other watchers.
     */
    private TextWatcher vinWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((ShopAddActivity) context).vin = s.toString();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }

    };

    /**
     * Copies the large beizhu field into the activity's beizhu field on every change.
     */
    private TextWatcher beizhuWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((ShopAddActivity) context).beizhu = s.toString();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }

    };

}
