/*
 * Drives a form list whose row layout is picked by each map's "id": warning header, spacers, a
 * business-card picture loaded from the activity's imgSrc_s, a red button, and by default a titled
 * text input. Three input rows (name, address, post) push every change both into the host
 * activity's fields and back into their own row map's "content", so text survives when a row is
 * inflated again. The button calls the activity's doEdit, which acts on the values gathered this
 * way. The constructor requires the Context to be that specific activity.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MyRengZhengCompanyEdit2Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

public class V40MyBaseCompanyEdit2Adapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Shared with the caller and mutated in place by putContent; each map must carry "id" and
     * "show".
     */
    private List<Map<String, String>> dataList;
    private V40MyRengZhengCompanyEdit2Activity exActivity;
    private Picasso pi;

    public V40MyBaseCompanyEdit2Adapter(Context context, List<Map<String, String>> dataList) {
        super();
        this.mInflater = LayoutInflater.from(context);
        // A Context of any other type throws ClassCastException at this cast.
        this.exActivity = (V40MyRengZhengCompanyEdit2Activity) context;
        this.dataList = dataList;
        this.pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always an empty string; code that needs a row reads dataList directly.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A "show" of "0" makes the row unclickable; a missing "show" key leads to
        // NullPointerException.
        if(dataList.get(position).get("show").equals("0")){
            return false;
        }else{
            return true;
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Map<String, String> listitem = dataList.get(position);
        String id = listitem.get("id");
        TextView textView;
        // A fresh view is inflated on each call and convertView is ignored, so listeners land on a
        // new EditText every time. Rows must have an "id" or this comparison throws.
        if (id.equals("warnning")) {
            // 警告文字
            convertView = mInflater.inflate(R.layout.my_base_header_warnning, null);
            textView = (TextView) convertView.findViewById(R.id.warnningText);
            textView.setVisibility(View.VISIBLE);
            textView.setText(listitem.get("content"));
        }
        else if (id.equals("sep")) {
            //分页空白
            convertView = mInflater.inflate(R.layout.v40_base_list_items_sep_20, null);
        }
        else if (id.equals("footer")) {
            // 空白
            convertView = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
        }
        else if (id.equals("card")) {
            // 名片
            convertView = mInflater.inflate(R.layout.v40_base_list_items_select_right_pic, null);

            TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemContent);

            itemTitle.setText("上传名片");
            // With an empty imgSrc_s the row keeps the layout's default image; otherwise Picasso
            // fetches the path in the background.
            if (!exActivity.imgSrc_s.equals("")) {
                pi.load(exActivity.imgSrc_s).into(itemImg);
            }
        }
        else if (id.equals("button")) {
            //按钮
            convertView = mInflater.inflate(R.layout.v40_common_list_items_button, null);
            Button btn = (Button)convertView.findViewById(R.id.itemButton);
            btn.setBackgroundResource(R.drawable.v40_shape_btn_red);
            btn.setText(listitem.get("content"));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row does no saving itself; the watchers have already kept the activity
                    // fields current.
                    exActivity.doEdit();
                }
            });
        }
        else {
            // 输入列表
            convertView = mInflater.inflate(R.layout.v40_base_list_items_input_right, null);
            TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            EditText itemContent = (EditText) convertView.findViewById(R.id.itemContent);
            itemTitle.setText(listitem.get("title"));
            itemContent.setHint(listitem.get("content2"));
            // Content is filled in before the watcher is attached, so this initial setText is not
            // echoed back through onTextChanged.
            itemContent.setText(listitem.get("content"));
            itemContent.setInputType(InputType.TYPE_CLASS_TEXT);
            itemContent.setOnKeyListener(new CommonOnKeyListener());
            itemContent.setTextColor(convertView.getResources().getColor(R.color.font_gray));
            // Only name, address and post are tracked; typing in any other input row is not
            // stored.
            if(id.equals("name")){
                itemContent.addTextChangedListener(textWatcher1);
            }else if(id.equals("address")){
                itemContent.addTextChangedListener(textWatcher2);
            }else if(id.equals("post")){
                itemContent.addTextChangedListener(textWatcher3);
                // Here the post row hides the first divider but keeps the second visible.
                TextView l1 =  (TextView) convertView.findViewById(R.id.line1);
                TextView l2 =  (TextView) convertView.findViewById(R.id.line2);
                l1.setVisibility(View.GONE);
                l2.setVisibility(View.VISIBLE);
            }
        }
    return convertView;
}

    /**
     * Sets "content" on every row whose "id" matches rowId: duplicates all update, no match
     * changes nothing, and rows without "id" are skipped since rowId is the receiver. For
     * instance, typing "Main St" into the address field calls putContent("address", "Main St"),
     * and the next rebuild shows "Main St".
     */
    private void putContent(String rowId, String value) {
        for (Map<String, String> row : dataList) {
            if (rowId.equals(row.get("id"))) {
                row.put("content", value);
            }
        }
    }

    private TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires per keystroke with the full text, so the field always mirrors the input, e.g.
            // "A" then "Ab".
            exActivity.name = s.toString();
            putContent("name", s.toString());
        }
        @Override
        public void afterTextChanged(Editable s) {}
    };
    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.address = s.toString();
            putContent("address", s.toString());
        }
        @Override
        public void afterTextChanged(Editable s) {}
    };
    private TextWatcher textWatcher3 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.post = s.toString();
            putContent("post", s.toString());
        }
        @Override
        public void afterTextChanged(Editable s) {}
    };
}
