/*
 * Provides a complaint form for the price entry named by the "priceId" extra. textWatcher copies
 * every edit of the itemContent field into the content field. The bt_info tap calls toSubmit,
 * which rejects empty text and otherwise posts priceId and content to the server, then toasts and
 * closes on success. The screen's result is set once, to RESULT_CANCELED carrying the launching
 * intent. CarDetailReportAdapter describes a list form of the same screen: a header row, then an
 * input row with a submit button, sharing content, textWatcher and toSubmit.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class V40PennyFindCarDetailListReportActivity extends V40ObvaVo168Activity {

    private ListView list1;
    private String content = "";
    private Intent intent;
    private String priceId;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_find_detail_report);

        // The launching intent itself is handed back as the result data. Nothing later in this
        // class changes the result, so the successful-submit path also returns RESULT_CANCELED.
        setResult(RESULT_CANCELED, (intent = this.getIntent()));// 设置页面传递的返回值
        priceId = this.getIntent().getExtras().getString("priceId");
        Button bt_close = (Button) findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The custom transition is applied only on the close button; finishing after a
                // successful submit uses the default animation.
                overridePendingTransition(R.anim.v40_activity_in2,
                        R.anim.v40_activity_out2);
            }
        });

        TextView bt_info = (TextView) findViewById(R.id.bt_info);
        bt_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSubmit();
            }
        });

        EditText itemContent = (EditText) this.findViewById(R.id.itemContent);
        // content is still "" at this point, so the field starts empty. The watcher is attached
        // after setText, so this call does not trigger it.
        itemContent.setText(content);
        itemContent.setOnKeyListener(new CommonOnKeyListener());
        itemContent.addTextChangedListener(textWatcher);

    }

    /**
     * 输入框监听
     */
    private TextWatcher textWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Because content tracks every keystroke, toSubmit reads the latest text without
            // touching the view.
            content = s.toString();
        }

    };

    /*
     * 提交投诉
     * */
    public void toSubmit() {
        // Only a completely empty string is rejected here. Text made only of spaces passes and is
        // sent.
        if (content.equals("")) {
            this.showDialog("请输入投诉内容");
            return;
        }

        showProgressLoading("正在提交...");
        // 创建要post的参数
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "buy");
        params.put("m", "buyPriceReport");
        params.put("priceId", priceId);
        params.put("content", content);

        // On failure the screen stays open with the text kept, so the user can submit again.
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String strMsg) {
                showToast("投诉信息已提交，核实后，我们会及时处理的。");
                finish();
            }
        });

    }

    class CarDetailReportAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public CarDetailReportAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // There are always two rows: position 0 is the header and position 1 is the input with
            // its submit button.
            return 2;

        }

        @Override
        public boolean isEnabled(int position) {
            // Every row reports disabled, so the list itself never treats a row as selectable.
            return false;
        }

        @Override
        public Object getItem(int position) {
            return "";

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                convertView = mInflater.inflate(
                        R.layout.v40_car_detail_report_items_header, null);
                TextView itemTitle2 = (TextView) convertView
                        .findViewById(R.id.itemTitle2);
                itemTitle2.setText("请填写投诉内容");
            } else if (position == 1) {
                convertView = mInflater.inflate(
                        R.layout.v40_car_detail_report_items_btn, null);

                EditText itemContent = (EditText) convertView
                        .findViewById(R.id.itemContent);
                itemContent.setHint("请输入投诉内容");
                // The saved content is put back into the newly inflated field before the watcher
                // is attached, so rebuilding the row keeps what was typed.
                itemContent.setText(content);
                itemContent.setOnKeyListener(new CommonOnKeyListener());
                itemContent.addTextChangedListener(textWatcher);

                Button itemButton = (Button) convertView
                        .findViewById(R.id.itemButton);
                itemButton.setText("提交投诉");
                itemButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toSubmit();
                    }
                });

            }

            return convertView;

        }

    }

}
