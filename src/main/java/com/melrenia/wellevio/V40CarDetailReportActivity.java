/*
 * Shows a four-row list for reporting a listing: a header, two selectable report reasons, and a
 * row with a free-text field and a submit button. Tapping a reason writes the activity's type
 * field and rebuilds the adapter, so the rows redraw with that reason highlighted; typing copies
 * the text into content through a TextWatcher. The activity fields type and content are shared by
 * the adapter, the click listener and toSubmit. Submitting posts infoId, type and content, and
 * only a successful reply replaces the cancelled result with RESULT_OK before the screen closes.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class V40CarDetailReportActivity extends V40ObvaVo168Activity {
    private Intent intent;
    private String infoId;
    /**
     * Empty means no reason chosen; row clicks set it to "1" or "2", and the adapter compares it
     * with the row position to pick the highlight.
     */
    private String type = "";
    /**
     * Holds the typed text outside the views, because row 3 is inflated again on every getView
     * call and needs this value to restore what was typed.
     */
    private String content = "";
    private ListView list1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_car_detail_report);
        intent = getIntent();
        // The cancelled result is set first, so leaving through the close controls or back reports
        // no submission. Only the success callback overwrites it with RESULT_OK on the same
        // intent.
        setResult(RESULT_CANCELED, intent);
        Bundle bundle = intent.getExtras();
        infoId = bundle.getString("infoId");
        RelativeLayout layout_finish = (RelativeLayout) findViewById(R.id.layout_finish);
        layout_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        CarDetailReportAdapter adapter = new CarDetailReportAdapter(this);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new List1OnItemClickListener());
        list1.bringToFront();

        ImageView report_close = (ImageView) findViewById(R.id.report_close);
        report_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        report_close.bringToFront();
    }


    public void toSubmit() {
        // Submission is blocked only when both are empty. A chosen reason with no text passes, and
        // so does text with no reason, for example type "" with typed content.
        if ("".equals(type) && "".equals(content)) {
            showDialog("请选择或输入投诉内容");
            return;
        }
        // The loading indicator is dismissed in hitLoading or onFailure.
        showProgressLoading("正在提交...");
        Map<String, Object> params = new HashMap<>();
        params.put("c", "info");
        params.put("m", "infoReport");
        params.put("infoId", infoId);
        params.put("type", type);
        params.put("content", content);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String json) {
                // RESULT_OK on the same intent lets the caller know a report was accepted.
                setResult(RESULT_OK, intent);
                showToast("投诉已提交");
                finish();
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        public List1OnItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            // Only rows 1 and 2 change type, and choosing the other reason replaces the earlier
            // choice. Nothing clears it back to empty. Rows 0 and 3 report disabled in isEnabled,
            // so list clicks on them should not arrive here.
            if (i == 1) {
                type = "1";
            } else if (i == 2) {
                type = "2";
            }
            // A fresh adapter forces every row to be built again, which is how the new highlight
            // appears.
            CarDetailReportAdapter adapter = new CarDetailReportAdapter(
                    V40CarDetailReportActivity.this);
            list1.setAdapter(adapter);
        }
    }

    class CarDetailReportAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public CarDetailReportAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Fixed layout: row 0 header, rows 1 and 2 reasons, row 3 text field and submit
            // button.
            return 4;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position == 1 || position == 2) {
                return true;
            }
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
            // convertView is replaced for each known position instead of being reused, since the
            // three row kinds use different layouts.
            if (position == 0) {
                convertView = mInflater.inflate(R.layout.v40_car_detail_report_items_header, null);
            }
            if (position == 1 || position == 2) {
                convertView = mInflater.inflate(R.layout.v40_publish_shenqing_items, null);
                TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
                if (position == 1) {
                    itemTitle.setText("车源虚假或已不存在");
                } else {
                    itemTitle.setText("车源价格虚假");
                }
                ImageView itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
                // The highlight needs both the stored type and the matching position. For example,
                // with type "2", row 2 gets black text and the checked icon while row 1 stays
                // gray.
                if (type.equals("1") && position == 1) {
                    itemTitle.setTextColor(convertView.getResources().getColor(
                            R.color.font_black));
                    itemIcon.setImageResource(R.drawable.shenqing_ck_on);
                } else if (type.equals("2") && position == 2) {
                    itemTitle.setTextColor(convertView.getResources().getColor(
                            R.color.font_black));
                    itemIcon.setImageResource(R.drawable.shenqing_ck_on);
                } else {
                    itemTitle.setTextColor(convertView.getResources().getColor(
                            R.color.font_gray));
                    itemIcon.setImageResource(R.drawable.shenqing_ck);
                }
            }
            if (position == 3) {
                convertView = mInflater.inflate(R.layout.v40_car_detail_report_items_btn, null);
                EditText itemContent = (EditText) convertView.findViewById(R.id.itemContent);
                itemContent.setHint("请输入举报内容");
                // Restores the text saved by the watcher, because this row was just inflated
                // empty.
                itemContent.setText(content);
                itemContent.setOnKeyListener(new CommonOnKeyListener());
                // Every inflated copy of the field gets the same watcher instance, which writes
                // into the activity's content.
                itemContent.addTextChangedListener(textWatcher);
                Button itemButton = (Button) convertView.findViewById(R.id.itemButton);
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

        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every edit updates content at once, so toSubmit always reads the latest text
                // without touching the view.
                content = s.toString();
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
}
