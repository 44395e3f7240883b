/*
 * Drives the form list for submitting real-name identity details, building each row from the map's
 * "id" value: a warning header, separators, a footer, a submit button, or a text input. The
 * context must be a V40MyMoneyRengZhengActivity. Text typed into the "cardName" and "cardNumber"
 * inputs is copied at once into the activity's name and number fields through two shared
 * TextWatchers. Each new row view reads those fields back, so typed text survives the list
 * rebuilding its rows. The submit button calls the activity's doEdit.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MyMoneyRengZhengActivity;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

public class V40MyMoneyRengZhengAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map<String,String>> dataList;
    private V40MyMoneyRengZhengActivity exActivity;
    private Picasso pi;
    /**
     * Four colour lists are loaded in the constructor; only base_font_black is applied, to the
     * input text.
     */
    private ColorStateList base_font_black;
    private ColorStateList base_font_green;
    private ColorStateList base_font_blue;
    private ColorStateList base_font_red_common;
    private RelativeLayout.LayoutParams params;

    /**
     * Copies every change in the name input into exActivity.name on each keystroke, so that field
     * always holds the current text.
     */
    private TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.name = s.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Does the same for the number input, writing into exActivity.number.
     */
    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.number = s.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    public V40MyMoneyRengZhengAdapter(Context context, List<Map<String,String>> dataList){
        mInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException unless the adapter is created by
        // V40MyMoneyRengZhengActivity itself.
        exActivity = (V40MyMoneyRengZhengActivity)context;
        this.dataList = dataList;
        pi = Picasso.with(exActivity);
        base_font_black = context.getResources().getColorStateList(R.color.base_font_black);
        base_font_green = context.getResources().getColorStateList(R.color.base_font_green);
        base_font_blue = context.getResources().getColorStateList(R.color.base_font_blue);
        base_font_red_common = context.getResources().getColorStateList(R.color.base_font_red_common);
    }

    @Override
    public int getCount(){
        return dataList.size();
    }

    @Override
    public Object getItem(int position){
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    /**
     * Returns false for every row, so no row acts as a clickable list item; the button and inputs
     * still handle their own touches.
     */
    @Override
    public boolean isEnabled(int position) {
        String id = dataList.get(position).get("id");
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        View view = null;
        final Map<String, String> data = dataList.get(position);
        String id = data.get("id");

        if(id.equals("header")){
            view = mInflater.inflate(R.layout.v40_my_base_header_warnning, null);
            TextView warnningText = (TextView)view.findViewById(R.id.warnningText);
            // An empty "content" shows the built-in prompt text; any other value is shown as
            // given.
            if(data.get("content").equals("")){
                warnningText.setText("提交真实身份信息；增加个人信誉度；提升车源排序");
            }else{
                warnningText.setText(data.get("content"));
            }

        } else if (id.equals("sep")){
            view = mInflater.inflate(R.layout.v40_common_list_items_sep, null);
        } else if (id.equals("footer")){
            view = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
        } else if (id.equals("button")){
            view = mInflater.inflate(R.layout.v40_common_list_items_button, null);
            Button button = (Button)view.findViewById(R.id.itemButton);
            button.setText("提交");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submission is left to the activity, which holds the current name and number
                    // from the watchers.
                    exActivity.doEdit();
                }
            });
        } else{                                //输入
            // Any id other than header, sep, footer or button is treated as an input row.
            view = mInflater.inflate(R.layout.v40_base_list_items_input_right, null);
            TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
            itemTitle.setText(data.get("title"));
            EditText itemInput = (EditText)view.findViewById(R.id.itemContent);
            itemInput.setTextColor(base_font_black);
            itemInput.setHint(data.get("content2"));
            itemInput.setInputType(InputType.TYPE_CLASS_TEXT);
            itemInput.setOnKeyListener(new CommonOnKeyListener());

            // Only "0" disables the field; any other "enable" value leaves it editable.
            if (data.get("enable").equals("0")){
                itemInput.setEnabled(false);
            } else {
                itemInput.setEnabled(true);
            }

            if(id.equals("cardName")){
                // The stored text is set before the watcher is attached, so restoring it does not
                // fire the watcher; a rebuilt view therefore shows what was last typed.
                itemInput.setText(exActivity.name);
                itemInput.addTextChangedListener(textWatcher1);
            } else if(id.equals("cardNumber")){
                itemInput.setText(exActivity.number);
                itemInput.addTextChangedListener(textWatcher2);
                TextView line1 = (TextView)view.findViewById(R.id.line1);
                TextView line2 = (TextView)view.findViewById(R.id.line2);
                // The card number row hides both divider lines.
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }

        }

        return view;
    }

}
