/*
 * Lets the user cancel an order: the order id comes from the launching intent, and a five-row list
 * shows a spacer, a reason row, a detail input, a submit button and a footer. Tapping the reason
 * row opens MyOrderInfoBuyCancelBuyReasonActivity for a result, and the picked text is stored in
 * reason. Typing in the detail row keeps content up to date through a TextWatcher. Submitting
 * posts oid, reason and content. The activity result stays RESULT_CANCELED unless the server
 * answers with a status other than 0 or 1.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class MyOrderInfoBuyCancelBuyActivity extends V40ObvaVo168Activity {

    private ListView list1;
    /**
     * The launching intent is kept so that the success path can set RESULT_OK on the same intent
     * that got RESULT_CANCELED in onCreate.
     */
    private Intent intent;

    private String oid;
    /**
     * An empty string means no reason has been chosen yet, and toSubmit refuses to send in that
     * state.
     */
    private String reason = "";
    /**
     * Mirrors the detail EditText on every keystroke, so it survives the row being re-inflated.
     */
    private String content = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);
        intent = getIntent();
        // Set up front so that leaving by back, or after a failed submit, reports a cancel to the
        // caller.
        setResult(Activity.RESULT_CANCELED, intent);

        // The caller must supply an "oid" extra; with no extras at all, getExtras returns null and
        // this line throws.
        oid = intent.getExtras().getString("oid");

        showTitle("取消订单");
        showBackButton();

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new adapter is built on every resume; because onActivityResult runs before onResume,
        // this is how the reason row comes to show a newly picked reason.
        MyOrderInfoBuyCancelBuyAdapter adapter = new MyOrderInfoBuyCancelBuyAdapter(this);
        list1.setAdapter(adapter);

        list1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position,
                                    long id) {
                // Only row 1 opens the picker, which matches isEnabled; the submit button in row 3
                // handles its own clicks.
                if (position == 1) {
                    Intent intent = new Intent(MyOrderInfoBuyCancelBuyActivity.this, MyOrderInfoBuyCancelBuyReasonActivity.class);
                    // Request code 1 is the only case handled in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    // Rows: spacer, reason selector, detail input, submit button, footer
    class MyOrderInfoBuyCancelBuyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyOrderInfoBuyCancelBuyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return 5;
        }

        public Object getItem(int position) {
            return "";
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Disabling every row but the reason selector stops item clicks and highlight on the
         * spacer, input, button and footer rows.
         */
        public boolean isEnabled(int position) {
            return position == 1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // convertView is ignored and each call inflates a fresh row, so the row contents are
            // rebuilt from the reason and content fields every time.
            if (position == 0) {
                view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
            } else if (position == 1) {
                view = mInflater.inflate(R.layout.base_list_items_select_right, null);
                TextView itemTitle = (TextView) view
                        .findViewById(R.id.itemTitle);
                itemTitle.setText("取消理由");

                TextView contentText = (TextView) view
                        .findViewById(R.id.itemContent);
                contentText.setText(reason);
            } else if (position == 2) {
                view = mInflater.inflate(R.layout.base_list_items_input_large, null);
                EditText contentEdit = (EditText) view
                        .findViewById(R.id.itemContent);
                contentEdit.setHint("详细说明");
                // Restoring the text fires the watcher once with the same value, which leaves
                // content unchanged.
                contentEdit.setText(content);
                // The same watcher instance is attached to each freshly inflated EditText.
                contentEdit.addTextChangedListener(textWatcher);
            } else if (position == 3) {
                view = mInflater.inflate(R.layout.base_list_items_button, null);
                Button itemButton = (Button) view.findViewById(R.id.itemButton);
                itemButton.setText("确认提交");
                itemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSubmit();
                    }
                });
            } else {
                view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
            }
            return view;
        }

        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                content = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the previous reason, possibly still empty, as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picker returns the chosen reason text under the "reason" extra.
                    reason = data.getExtras().getString("reason");
                    break;
            }
        }
    }

    public void toSubmit() {
        if (reason.equals("")) {
            showDialog("请选择取消理由");
            return;
        }

        showLoading("正在提交...");

        AjaxParams params = new AjaxParams();

        params.put("oid", oid);
        params.put("reason", reason);
        // content may be an empty string when the detail box was left blank.
        params.put("content", content);

        HTTPUtils.post("discovery&m=pennyCancelBuy", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                hideLoading();
                try {
                    JSONObject jsonData = new JSONObject(t);
                    // Status 0 logs the user out, status 1 shows the server message "c", and any
                    // other status counts as success.
                    if (jsonData.getInt("s") == 0) {
                        logout();
                        return;
                    }
                    if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                        return;
                    }

                    // This is the only place the result becomes RESULT_OK before the activity
                    // finishes with the server message.
                    setResult(Activity.RESULT_OK, intent);
                    showToastFinish(jsonData.getString("c"));
                } catch (JSONException e) {
                    // On an unparsable reply the loading view is already hidden, a failure message
                    // is shown, and the result stays RESULT_CANCELED.
                    e.printStackTrace();
                    showDialog("提交失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A network failure keeps the screen open and the result cancelled, so the user
                // can submit again.
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }
}
