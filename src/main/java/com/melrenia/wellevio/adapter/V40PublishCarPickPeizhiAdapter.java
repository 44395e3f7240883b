/*
 * Builds the configuration input screen. Row 0 is an EditText tied to the activity's peizhi field,
 * row 1 is a "历史发布" header, and each row from 2 on shows one history entry with a copy button.
 * Typing writes straight into peizhi. Copying puts the entry's "configure" into peizhi and calls
 * refreshTable, asking for confirmation first when peizhi is not empty. The context must be a
 * V40PublishCarPickPeizhiActivity.
 */
package com.melrenia.wellevio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40PublishCarPickPeizhiActivity;

import java.util.List;
import java.util.Map;

public class V40PublishCarPickPeizhiAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
    private String title;
    private V40PublishCarPickPeizhiActivity exActivity;

    public V40PublishCarPickPeizhiAdapter(Context context, String title,
                                          List<Map<String, String>> listData) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.title = title;
        this.exActivity = ((V40PublishCarPickPeizhiActivity) context);
        this.listData = listData;
    }

    /**
     * With no history, only the input row is shown. Otherwise there are input, header and one row
     * per entry: 3 entries give 5 rows, with the entries at positions 2–4.
     */
    public int getCount() {
        int i = 1;
        if (listData.size() > 0) {
            i = listData.size() + 2;
        }
        return i;
    }

    /**
     * Returns an empty string for every position; getView reads listData directly.
     */
    public Object getItem(int position) {
        return "";
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean isEnabled(int position) {
        return false;
    }

    public View getView(final int position, View v, ViewGroup p) {
        View view;
        if (position == 0) {
            view = mInflater.inflate(R.layout.item_publishcar_input, null);
            EditText itemContent = (EditText) view.findViewById(R.id.itemContent);
            // The hint names the title when one was given, else uses a generic hint.
            if (TextUtils.isEmpty(title)) {
                itemContent.setHint("请输入配置");
            } else {
                itemContent.setHint("请输入" + title);
            }
            // The field is seeded from peizhi with the cursor moved to the end, so typing
            // continues after the existing text.
            itemContent.setText(exActivity.peizhi);
            Editable etext = itemContent.getText();
            if (etext instanceof Spannable) {
                Selection.setSelection((Spannable) etext, etext.length());
            }
            // The watcher is attached after setText, so seeding the field does not pass through
            // it.
            itemContent.addTextChangedListener(textWatcher);

        } else if (position == 1) {
            view = mInflater.inflate(R.layout.v40_common_list_items_title, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText("历史发布");
        } else {
            view = mInflater.inflate(R.layout.v40_publish_car_pick_peizhi_items,
                    null);

            // position - 2 maps the row to its history index, so position 2 reads listData.get(0).
            Map<String, String> map = listData.get(position - 2);

            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(map.get("title"));
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(map.get("configure"));

            Button itemButton = (Button) view.findViewById(R.id.itemButton);
            itemButton.setText("复制");
            itemButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // When the input is empty the entry is copied at once. Otherwise a dialog that
                    // cannot be dismissed by back asks first; only "确认" replaces the text, and
                    // "取消" leaves it unchanged.
                    if (exActivity.peizhi.equals("")) {
                        exActivity.peizhi = listData.get(position - 2).get("configure");
                        exActivity.refreshTable();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(exActivity);
                        builder.setTitle("提示");
                        builder.setMessage("是否要替换输入框里的内容");
                        builder.setCancelable(false);
                        builder.setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        exActivity.peizhi = listData.get(
                                                position - 2).get("configure");
                                        exActivity.refreshTable();
                                    }
                                });
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // do nothing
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
     * One watcher is shared by every input row this adapter inflates. Each change overwrites
     * peizhi with the field's whole current text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            exActivity.peizhi = s.toString();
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
