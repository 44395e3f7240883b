/*
 * Builds a list with three fixed rows and then the history. Row 0 is a spacer, row 1 an input box
 * bound to the activity's peizhi field, and row 2 a section header. Rows from 3 on each show one
 * history entry's "title" and "configure". Typing writes the full text into peizhi on every
 * change. A copy button moves an entry's "configure" into peizhi and calls refreshTable so the
 * input row is redrawn. If peizhi already holds text, it first asks for confirmation in a dialog.
 * The constructor casts its context to that activity.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.PublishCarPickPeizhiActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class PublishCarPickPeizhiAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private PublishCarPickPeizhiActivity exActivity;

    private List<Map<String, String>> listData;

    public PublishCarPickPeizhiAdapter(Context context, List<Map<String, String>> listData) {
        mInflater = LayoutInflater.from(context);
        exActivity = (PublishCarPickPeizhiActivity) context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // With n history entries there are n + 3 rows, so 4 entries give 7 rows with the entries
        // at positions 3 to 6. With none there are only 2, which drops the history header.
        return listData.size() > 0 ? listData.size() + 3 : 2;
    }

    @Override
    public Object getItem(int position) {
        // Rows are built by position alone, so no item object is returned.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override    //是否是可点击项
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (position == 0) {
            view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        } else if (position == 1) {
            view = mInflater.inflate(R.layout.publish_car_pick_peizhi_items_input, null);

            EditText peizhiEdit = (EditText) view.findViewById(R.id.itemContent);

            peizhiEdit.setHint("请输入配置");
            peizhiEdit.setText(exActivity.peizhi);
            //定位光标到最后
            CharSequence text = peizhiEdit.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            // The watcher is attached after setText, so filling in the stored value does not write
            // back into peizhi. A fresh EditText is inflated each time, so watchers do not pile up
            // on one box.
            peizhiEdit.addTextChangedListener(textWatcher);
        } else if (position == 2) {
            view = mInflater.inflate(R.layout.publish_car_pick_peizhi_items_sep, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText("历史发布");
        } else {
            view = mInflater.inflate(R.layout.publish_car_pick_peizhi_items, null);

            // Positions are shifted by the three fixed rows, so position 3 maps to list index 0.
            Map<String, String> configInfo = listData.get(position - 3);

            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(configInfo.get("title"));

            TextView contentText = (TextView) view.findViewById(R.id.itemContent);
            contentText.setText(configInfo.get("configure"));

            Button copyButton = (Button) view.findViewById(R.id.itemButton);
            copyButton.setText("复制");
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty input is filled straight away; any existing text is replaced only
                    // after the user confirms.
                    if (exActivity.peizhi.equals("")) {
                        exActivity.peizhi = listData.get(position - 3).get("configure");
                        exActivity.refreshTable();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(exActivity);
                        builder.setTitle("提示");
                        builder.setMessage("是否要替换输入框里的内容");
                        // The dialog cannot be dismissed by back or outside taps, so the user must
                        // pick one of the two buttons.
                        builder.setCancelable(false);
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                exActivity.peizhi = listData.get(position - 3).get("configure");
                                exActivity.refreshTable();
                            }
                        });
                        // Cancelling leaves peizhi and the input box unchanged.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            });
        }
        return view;
    }

    /**
     * A single watcher instance is shared by every input row this adapter inflates.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged copies the whole current text, so peizhi always matches the box after
            // each keystroke.
            exActivity.peizhi = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
