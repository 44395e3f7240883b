/*
 * Drives a fixed four-row form for setting a new password: a read-only row showing the activity's
 * phone, two password rows and a "next" button row. Each password row copies its text into the
 * activity's pwd or pwd2 field on every change, so the activity already holds both values when the
 * button calls forgetAction. Rows are rebuilt on every getView call, and each rebuilt row takes
 * its starting text from those same activity fields. The context passed in must be a
 * V40Forget2Activity, because the constructor casts it.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40Forget2Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;

public class V40Forget2Adapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private V40Forget2Activity exActivity;

    public V40Forget2Adapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException for any other Context; the activity is needed to read
        // phone, pwd and pwd2 and to call forgetAction.
        exActivity = (V40Forget2Activity) context;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled for list clicks; the text fields and the button handle their own
        // touches.
        return false;
    }

    @Override
    public int getCount() {
        // The count must match getView's branches: 0 phone row, 1 and 2 password rows, 3 button
        // row.
        return 4;
    }

    @Override
    public Object getItem(int arg0) {
        // Rows carry no data object, so every position returns the same empty string.
        return "";
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time, so each watcher below is
        // added once to a fresh EditText, whose text is restored from the activity.
        View v = null;
        if (position == 0) {
            v = mInflater.inflate(R.layout.v40_common_list_items_input_left,
                    null);
            TextView tv;
            tv = (TextView) v.findViewById(R.id.itemTitle);
            tv.setText("登录手机号");
            EditText et = (EditText) v.findViewById(R.id.itemContent);
            et.setText(exActivity.phone);
            // Disabled so the phone number can be seen but not edited on this screen.
            et.setEnabled(false);
        } else if (position == 3) {
            v = mInflater.inflate(R.layout.v40_common_list_items_button, null);
            Button btn1 = (Button) v.findViewById(R.id.itemButton);
            btn1.setText("下一步");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.forgetAction();
                }
            });
        } else {
            // Positions 1 and 2 share the password layout and differ only in text, hint, watcher
            // and the separator shown.
            v = mInflater.inflate(R.layout.v40_common_list_items_input_pwd_left,
                    null);
            TextView tv;
            EditText et;
            tv = (TextView) v.findViewById(R.id.itemTitle);
            et = (EditText) v.findViewById(R.id.itemContent);
            if (position == 1) {
                tv.setText("设置新密码");
                et.setText(exActivity.pwd);
                et.setHint("请输入至少6位数字或字符");
                et.setOnKeyListener(new CommonOnKeyListener());
                // The single textWatcher1 instance is shared by every rebuilt row 1, and each of
                // them writes to exActivity.pwd.
                et.addTextChangedListener(textWatcher1);
            } else if (position == 2) {
                tv.setText("设置新密码");
                et.setText(exActivity.pwd2);
                et.setHint("请再次输入密码");
                et.setOnKeyListener(new CommonOnKeyListener());
                et.addTextChangedListener(textWatcher2);

                TextView line1 = (TextView) v.findViewById(R.id.line1);
                TextView line2 = (TextView) v.findViewById(R.id.line2);
                // Only the second password row hides line1 and shows line2; row 1 keeps the
                // layout's defaults.
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        }
        return v;
    }

    /**
     * Field initializers run during construction, so both watchers exist before the list first
     * calls getView.
     */
    private TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // s is the field's whole current text, so pwd always equals the full field; typing
            // "abc" leaves pwd as "abc", not "c".
            exActivity.pwd = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Same as the first watcher, but the text goes to pwd2 for the repeated password.
            exActivity.pwd2 = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
