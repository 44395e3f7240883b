/*
 * Drives a bank-account form hosted by V40MyBaseBankActivity from a list of string maps, choosing
 * each row by its "id". Rows are a warning banner, spacers, a footer, a submit button, a coloured
 * status line, a service-phone hint, or text inputs for bank, name and account. The input rows are
 * two-way. Each one is filled from the activity's bank, name or account field, and a TextWatcher
 * copies each later edit back into that field. That way the activity holds the current values when
 * the submit button calls doEdit. The constructor casts the context, so it must be that activity.
 */
package com.melrenia.wellevio.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MyBaseBankActivity;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.utils.Constant;

import java.util.List;
import java.util.Map;

public class V40MyBaseBankAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    /**
     * This is the same object as context, typed as the host so the adapter can use its public
     * fields and doEdit.
     */
    private V40MyBaseBankActivity exActivity;

    private ColorStateList font_black, green, font_blue_nav, font_red, font_gray_light, font_gray;

    public V40MyBaseBankAdapter(Context context, List<Map<String, String>> orderDataList) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.exActivity = (V40MyBaseBankActivity) context;
        this.dataList = orderDataList;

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
        // A row is disabled when "show" is "0". Every map needs a "show" key, or this throws.
        return !dataList.get(position).get("show").equals("0");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final Map<String, String> dataMap = dataList.get(position);
        // Every map needs an "id". A missing id throws at the first equals call, since this method
        // has no catch.
        String id = dataMap.get("id");

        if (id.equals("warnning")) {
            v = mInflater.inflate(R.layout.v40_my_base_header_warnning, null);

            TextView warnnigText = (TextView) v.findViewById(R.id.warnningText);
            warnnigText.setVisibility(View.VISIBLE);
            warnnigText.setText(dataMap.get("content"));
        } else if (id.equals("sep")) {
            v = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
        } else if (id.equals("footer")) {
            v = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
        } else if (id.equals("button")) {
            v = mInflater.inflate(R.layout.v40_common_list_items_button, null);
            Button itemButton = (Button) v.findViewById(R.id.itemButton);
            itemButton.setText("提交");
            itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.doEdit();
                }
            });
        } else if (id.equals("status")) {
            v = mInflater.inflate(R.layout.v40_base_list_items_simple2, null);
            TextView text1 = (TextView) v.findViewById(R.id.text1);
            text1.setText(dataMap.get("content"));
            // Picks one of the preloaded colours from "color". The value "gray" maps to the light
            // gray, and any unknown value falls through to font_gray. A missing "color" throws.
            if (dataMap.get("color").equals("black")) {
                text1.setTextColor(font_black);
            } else if (dataMap.get("color").equals("green")) {
                text1.setTextColor(green);
            } else if (dataMap.get("color").equals("blue")) {
                text1.setTextColor(font_blue_nav);
            } else if (dataMap.get("color").equals("red")) {
                text1.setTextColor(font_red);
            } else if (dataMap.get("color").equals("gray")) {
                text1.setTextColor(font_gray_light);
            } else {
                text1.setTextColor(font_gray);
            }

        } else if (id.equals("tishi")) {
            v = mInflater.inflate(R.layout.v40_base_list_items_simple_phone, null);
            TextView text1 = (TextView) v.findViewById(R.id.text1);
            // The blue span always covers the last 12 characters of the combined text, counting
            // back from the end, where the service number is appended.
            SpannableString msp = new SpannableString("如需修改请拨打客服电话" + Constant.SERVICE_PHONE_ACTION_NUMBER);
            msp.setSpan(new ForegroundColorSpan(exActivity.getResources().getColor(R.color.base_font_blue)), msp.length() -
                    12, msp
                    .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text1.setText(msp);
            text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the hint opens a dialog that cannot be cancelled, so the user must
                    // choose call or cancel. Cancel only closes the dialog. Call passes the number
                    // to PermissionCheckUtil, and only when the context is an Activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(exActivity);
                    builder.setTitle("拨打电话");
                    builder.setMessage(Constant.SERVICE_PHONE_ACTION_NUMBER);
                    builder.setCancelable(false);
                    builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (context instanceof Activity) {
                                PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) context, Constant
                                        .SERVICE_PHONE_ACTION_NUMBER);
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    builder.create().show();
                }
            });
        } else {
            // Every other id becomes a single-line text input whose hint comes from "content2".
            v = mInflater.inflate(R.layout.v40_base_list_items_input_right, null);
            TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
            itemTitle.setText(dataMap.get("title"));

            EditText itemContent = (EditText) v.findViewById(R.id.itemContent);
            itemContent.setHint(dataMap.get("content2"));
            itemContent.setOnKeyListener(new CommonOnKeyListener());
            itemContent.setInputType(InputType.TYPE_CLASS_TEXT);
            // When the activity's status is "6", the field becomes read-only but still shows its
            // value. status must be non-null.
            if (exActivity.status.equals("6")) {
                itemContent.setEnabled(false);
            }
            if (dataMap.get("id").equals("bank")) {
                itemContent.setText(exActivity.bank);
                // The watcher is added after setText, so filling the field here does not echo back
                // into the activity. Only the user's later edits are copied.
                itemContent.addTextChangedListener(textWatcher1);
            } else if (dataMap.get("id").equals("name")) {
                itemContent.setText(exActivity.name);
                itemContent.addTextChangedListener(textWatcher2);
            } else if (dataMap.get("id").equals("account")) {
                itemContent.setText(exActivity.account);
                itemContent.addTextChangedListener(textWatcher3);
                // The account row hides both of its divider lines.
                TextView line1 = (TextView) v.findViewById(R.id.line1);
                TextView line2 = (TextView) v.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }

        }
        return v;
    }

    /**
     * Copies the bank field into exActivity.bank on every text change. This keeps the activity in
     * step without reading the views back at submit time.
     */
    private TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.bank = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };

    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors the name input into exActivity.name in the same way.
            exActivity.name = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };

    private TextWatcher textWatcher3 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors the account input into exActivity.account, which doEdit can then read.
            exActivity.account = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };

}
