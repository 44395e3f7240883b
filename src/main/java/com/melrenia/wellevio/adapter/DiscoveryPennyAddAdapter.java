/*
 * Builds each row of a form list from an entry map, where the entry's "tag" picks the layout and
 * the row is filled from the map and from state on the owning DiscoveryPennyAddActivity. Three
 * watchers copy typed text straight into the activity's price, penny and remark fields. The
 * trade-type buttons, the agreement toggle and the submit button write activity fields or call its
 * methods initView, RF, toSubmit and toWeb. Agreement lives in the activity's agree field and is
 * also saved to shared preferences, and the submit button's color follows it.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.DiscoveryPennyAddActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class DiscoveryPennyAddAdapter extends BaseAdapter {
    /**
     * Each entry is keyed by "tag" plus row-specific keys such as "title", "content", "url",
     * "price" and "type". Every entry needs a non-null "tag", because isEnabled and getView call
     * equals on it.
     */
    private List<Map<String, String>> dataList;
    private LayoutInflater mInflater;
    /**
     * The context cast to the activity; this adapter reads and writes its public fields agree,
     * targetype, price, penny and remark.
     */
    private DiscoveryPennyAddActivity exActivity;
    private Picasso pi;
    /**
     * Resolved once in the constructor and reused for name, phone and content texts.
     */
    private ColorStateList font_black;

    /**
     * The context must be a DiscoveryPennyAddActivity, otherwise the cast throws
     * ClassCastException before Picasso is set up.
     */
    public DiscoveryPennyAddAdapter(Context context, List<Map<String, String>> dataList) {
        mInflater = LayoutInflater.from(context);
        exActivity = (DiscoveryPennyAddActivity) context;
        this.dataList = dataList;
        pi = Picasso.with(context);
        font_black = exActivity.getResources().getColorStateList(R.color.font_black);
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so rows have no stable ids.
        return position;
    }

    /**
     * Only "targeer" and "model" rows report clicks to the list. Input, toggle and button rows
     * handle touches through their own listeners set in getView, and separators stay inert.
     */
    public boolean isEnabled(int position) {
        String tag = dataList.get(position).get("tag");
        if (tag.equals("targeer") || tag.equals("model")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each call inflates a new row and ignores convertView, so every listener and watcher below is
     * attached to a fresh view once. Tags not matched by any branch fall through to a plain
     * title/content row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        Map<String, String> itemInfo = dataList.get(position);
        final String tag = itemInfo.get("tag");
        if (tag.equals("sep")) {
            view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        } else if (tag.equals("footer")) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (tag.equals("button")) {
            view = mInflater.inflate(R.layout.base_list_items_button, null);
            Button itemButton = (Button) view.findViewById(R.id.itemButton);
            // The background is blue only while agree is "1"; the click handler that calls
            // toSubmit is attached in both cases.
            if (exActivity.agree.equals("1")) {
                itemButton.setBackgroundResource(R.drawable.shape_btn_blue_300);
            } else {
                itemButton.setBackgroundResource(R.drawable.shape_btn_gray_300);
            }
            itemButton.setText("确认发起");
            itemButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exActivity.toSubmit();
                }
            });
        } else if (tag.equals("targeer")) {
            // An empty "url" shows a title-only select row with line1 hidden and line2 shown. Any
            // other value shows the seller layout with avatar, name and phone, and a null "url"
            // throws NullPointerException.
            if (itemInfo.get("url").equals("")) {
                view = mInflater.inflate(R.layout.base_list_items_select_right, null);
                view.setTag(tag);
                TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
                itemTitle.setText(itemInfo.get("title"));
                TextView line1 = (TextView) view.findViewById(R.id.line1);
                line1.setVisibility(View.GONE);
                TextView line2 = (TextView) view.findViewById(R.id.line2);
                line2.setVisibility(View.VISIBLE);
            } else {
                view = mInflater.inflate(R.layout.discovery_penny_add_items_seller, null);
                view.setTag(tag);
                TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
                itemTitle.setText(itemInfo.get("title"));
                ImageView itemAvatar = (ImageView) view.findViewById(R.id.itemAvatar);
                // Picasso loads the avatar asynchronously into the ImageView after the row is
                // returned.
                pi.load(itemInfo.get("url")).into(itemAvatar);
                TextView itemName = (TextView) view.findViewById(R.id.itemName);
                itemName.setTextColor(font_black);
                itemName.setText(itemInfo.get("content"));
                TextView itemPhone = (TextView) view.findViewById(R.id.itemPhone);
                itemPhone.setTextColor(font_black);
                itemPhone.setText(itemInfo.get("phone"));
            }
        } else if (tag.equals("model")) {
            view = mInflater.inflate(R.layout.base_list_items_select_right_model, null);
            view.setTag(tag);
            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(itemInfo.get("title"));
            TextView itemName = (TextView) view.findViewById(R.id.itemMname);
            itemName.setTextColor(font_black);
            itemName.setText(itemInfo.get("content"));
            TextView itemMode = (TextView) view.findViewById(R.id.itemMode);
            itemMode.setText(itemInfo.get("mode"));
            TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
            // A non-empty price is shown after a fixed label prefix, while an empty price hides
            // the view entirely. A null "price" throws NullPointerException.
            if (!itemInfo.get("price").equals("")) {
                itemPrice.setText("指导价：" + itemInfo.get("price"));
                itemPrice.setVisibility(View.VISIBLE);
            } else {
                itemPrice.setVisibility(View.GONE);
            }
        } else if (tag.equals("price")) {
            view = mInflater.inflate(R.layout.base_list_items_input_right, null);
            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(itemInfo.get("title"));
            EditText priceEdit = (EditText) view.findViewById(R.id.itemContent);
            priceEdit.setHint("请输入报价");
            // The stored content is set before the watcher is attached two lines down, so
            // prefilling the field does not write back into exActivity.price.
            priceEdit.setText(itemInfo.get("content"));
            priceEdit.setOnKeyListener(new CommonOnKeyListener());
            // From here on, each edit copies the field's full text into exActivity.price.
            priceEdit.addTextChangedListener(textWatcher);
            TextView itemUnit = (TextView) view.findViewById(R.id.itemUnit);
            itemUnit.setText("万");
        } else if (tag.equals("penny")) {
            view = mInflater.inflate(R.layout.discovery_penny_add_items_penny, null);
            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(itemInfo.get("title"));
            EditText priceEdit = (EditText) view.findViewById(R.id.itemContent);
            priceEdit.setHint("请输入定金金额");
            // Same order as the price row: prefill first, then textWatcher2 mirrors only later
            // edits into exActivity.penny.
            priceEdit.setText(itemInfo.get("content"));
            priceEdit.setOnKeyListener(new CommonOnKeyListener());
            priceEdit.addTextChangedListener(textWatcher2);
            TextView itemUnit = (TextView) view.findViewById(R.id.itemUnit);
            itemUnit.setText("元");
            TextView line1 = (TextView) view.findViewById(R.id.line1);
            TextView line2 = (TextView) view.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        } else if (tag.equals("targetype")) {
            view = mInflater.inflate(R.layout.discovery_penny_add_items_tradetype, null);
            view.setTag(tag);
            ImageView itemIcon1 = (ImageView) view.findViewById(R.id.itemIcon1);
            ImageView itemIcon2 = (ImageView) view.findViewById(R.id.itemIcon2);
            Button itemButton1 = (Button) view.findViewById(R.id.itemButton1);
            Button itemButton2 = (Button) view.findViewById(R.id.itemButton2);
            // "0" checks the first option and "1" the second. Any other value leaves both
            // unchecked and both buttons clickable, and a null "type" throws NullPointerException.
            String tradetype = itemInfo.get("type");
            if (tradetype.equals("0")) {
                itemIcon1.setImageResource(R.drawable.check_g_icon);
                itemIcon2.setImageResource(R.drawable.uncheck_icon);
                itemButton1.setClickable(false);
                itemButton2.setClickable(true);
            } else if (tradetype.equals("1")) {
                itemIcon1.setImageResource(R.drawable.uncheck_icon);
                itemIcon2.setImageResource(R.drawable.check_g_icon);
                itemButton1.setClickable(true);
                itemButton2.setClickable(false);
            } else {
                itemIcon1.setImageResource(R.drawable.uncheck_icon);
                itemIcon2.setImageResource(R.drawable.uncheck_icon);
                itemButton1.setClickable(true);
                itemButton2.setClickable(true);
            }
            // Each button writes its option, "0" or "1", into exActivity.targetype and then calls
            // initView(). This row does not change its own icons in the handler.
            itemButton1.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.targetype = "0";
                    exActivity.initView();
                }
            });
            itemButton2.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.targetype = "1";
                    exActivity.initView();
                }
            });
            // Android's setOnClickListener marks a view clickable, so the flags chosen above are
            // applied again after the listeners. For example, with type "1" button1 stays
            // clickable and button2 does not.
            itemButton1.setClickable(!tradetype.equals("0"));
            itemButton2.setClickable(!tradetype.equals("1"));
        } else if (tag.equals("remark")) {
            view = mInflater.inflate(R.layout.base_list_items_input_large, null);
            EditText beizhuEdit = (EditText) view.findViewById(R.id.itemContent);
            // The entry's "title" becomes the hint of the large input, not a separate label.
            beizhuEdit.setHint(itemInfo.get("title"));
            // Prefill comes before the watcher, so only user edits reach exActivity.remark.
            beizhuEdit.setText(itemInfo.get("content"));
            beizhuEdit.setOnKeyListener(new CommonOnKeyListener());
            beizhuEdit.addTextChangedListener(textWatcher3);
        } else if (tag.equals("agree")) {
            view = mInflater.inflate(R.layout.penny_findcar_publish_items, null);
            RelativeLayout layout_img = (RelativeLayout) view.findViewById(R.id.layout_img);
            final ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
            // The checkbox image reflects exActivity.agree as it was when this row was built.
            if (exActivity.agree.equals("1")) {
                itemImg.setImageResource(R.drawable.check_active);
            } else {
                itemImg.setImageResource(R.drawable.check_un);
            }
            layout_img.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The toggle turns "1" into "0" and any other value into "1". The new value
                    // goes into the activity field and into the "penny_agree" preferences under
                    // key "agree", and commit() writes synchronously before RF() runs.
                    SharedPreferences pre1 = exActivity.getSharedPreferences("penny_agree", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pre1.edit();
                    if (exActivity.agree.equals("1")) {
                        exActivity.agree = "0";
                        editor.putString("agree", "0");
                        editor.commit();
                    } else {
                        exActivity.agree = "1";
                        editor.putString("agree", "1");
                        editor.commit();
                    }
                    // Called only after both the field and the stored preference hold the new
                    // value.
                    exActivity.RF();
                }
            });
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText("阅读并同意");
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText("《定金担保交易协议》");
            // Tapping the agreement text calls exActivity.toWeb(), separately from layout_img,
            // which toggles agreement.
            itemContent.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exActivity.toWeb();
                }
            });
        } else {
            // Fallback for every unmatched tag, showing "title" and "content" in black.
            view = mInflater.inflate(R.layout.base_list_items_select_right, null);
            view.setTag(tag);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(itemInfo.get("title"));
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setTextColor(font_black);
            itemContent.setText(itemInfo.get("content"));
            if (tag.equals("penny")) {
                TextView line1 = (TextView) view.findViewById(R.id.line1);
                line1.setVisibility(View.GONE);
                TextView line2 = (TextView) view.findViewById(R.id.line2);
                line2.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    //客户报价
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // One watcher instance is shared by every "price" row the list builds, so with several
        // such rows the last edited one wins. It fires on deletions too and stores raw text
        // without parsing.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.price = s.toString();
        }
    };

    //客户定金
    private TextWatcher textWatcher2 = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Attached only to "penny" rows; it mirrors the deposit field's raw text into
            // exActivity.penny on every change.
            exActivity.penny = s.toString();
        }
    };

    //客户备注
    private TextWatcher textWatcher3 = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Attached only to "remark" rows; it mirrors the remark field's raw text into
            // exActivity.remark on every change.
            exActivity.remark = s.toString();
        }
    };
}
