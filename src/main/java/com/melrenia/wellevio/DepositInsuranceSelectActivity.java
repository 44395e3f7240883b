/*
 * Shows a list of options fetched from the server for one selection type and returns the chosen
 * text to the caller. onCreate reads the type, title and current selection from the intent and
 * builds the list and adapter in initView. getData then posts the type and fills mData, which both
 * the adapter and the item click handler read. Tapping an item returns its text under RESULT_TEXT
 * with RESULT_OK, and an item containing the custom marker text opens a bottom input dialog whose
 * text is returned the same way. The close view and the title both finish without setting a
 * result.
 */
package com.melrenia.wellevio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.bean.KeyValueParamsBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepositInsuranceSelectActivity extends V40ObvaVo168Activity {

    /**
     * Option-set codes sent as the request's type parameter; onCreate falls back to
     * DATA_OF_MANUFACTURE when the caller passes none.
     */
    public static final int DATA_OF_MANUFACTURE = 1;
    public static final int DATA_OF_TAKE_CAR = 2;
    public static final int DISTANCE_OF_TAKE_CAR = 3;
    public static final int FORMALITIES = 4;
    public static final int TAIL_MONEY = 5;

    /**
     * Intent extra keys: RESULT_TEXT carries the chosen text back, and the other three are read
     * from the launching intent.
     */
    public static final String RESULT_TEXT = "result_text";
    public static final String SELECT_ITEM = "select_item";
    public static final String TITLE_TYPE = "title_type";
    public static final String TITLE = "title";

    private ListView listView;
    private BaseAdapter adapter;
    private int type;
    private String title;
    private String selectItem;
    private TextView title_txt;
    /**
     * Filled only by getData's success callback and never cleared; the adapter and the click
     * handler both index into it by list position.
     */
    private ArrayList<KeyValueParamsBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_insurance_select);
        type = getIntent().getIntExtra(TITLE_TYPE, DATA_OF_MANUFACTURE);
        title = getIntent().getStringExtra(TITLE);
        selectItem = getIntent().getStringExtra(SELECT_ITEM);
        // initView must run before getData, because the success callback calls
        // notifyDataSetChanged on the adapter created there.
        initView();
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "discovery");
        params.put("m", "pennySelectValue");
        params.put("type", type);
        // The response must be a JSON object whose "l" array holds plain strings, one item name
        // each; for example {"l":["A","B"]} yields two rows, A then B.
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String v) {
                try {
                    JSONArray jsonArray = new JSONObject(v).getJSONArray("l");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        KeyValueParamsBean keyValueParamsBean = new KeyValueParamsBean();
                        keyValueParamsBean.setName(jsonArray.getString(i));
                        mData.add(keyValueParamsBean);
                    }
                    // If parsing fails partway, items already added stay in mData but the adapter
                    // is not notified, and an error dialog is shown instead.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    DepositInsuranceSelectActivity.this.showDialog("数据加载失败，请稍后重试");
                }
            }

            @Override
            public void hitLoading() {

            }
        });
    }

    private void initView() {
        findViewById(R.id.finish_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_txt = findViewById(R.id.textview);
        title_txt.setText(title);
        title_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValueParamsBean keyValueParamsBean = mData.get(position);
                // Text containing the custom marker opens the free-text dialog instead of
                // returning the item's own text.
                if (keyValueParamsBean.getName().contains("自定义")) {
                    showInputDialog();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_TEXT, keyValueParamsBean.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public KeyValueParamsBean getItem(int position) {
                return mData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call rather than reusing convertView, so the
                // highlight colour set below never carries over to another row.
                View view = LayoutInflater.from(DepositInsuranceSelectActivity.this).inflate(R.layout.deposit_insureance_list_item, null);
                KeyValueParamsBean keyValueParamsBean = getItem(position);
                TextView textView = view.findViewById(R.id.textview);
                textView.setText(keyValueParamsBean.getName());
                // The row matching the caller's current selection gets the blue highlight;
                // TextUtils.equals also treats two nulls as equal.
                if (TextUtils.equals(selectItem, keyValueParamsBean.getName())) {
                    textView.setTextColor(getResources().getColor(R.color.base_font_blue));
                }
                View text_icon = view.findViewById(R.id.text_icon);
                // The trailing icon marks the custom-entry row, using the same contains test as
                // the click handler.
                if (!TextUtils.isEmpty(keyValueParamsBean.getName()) && keyValueParamsBean.getName().contains("自定义")) {
                    text_icon.setVisibility(View.VISIBLE);
                } else {
                    text_icon.setVisibility(View.GONE);
                }
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    private void showInputDialog() {
        final Dialog bottomDialog = new Dialog(this,
                R.style.v40_bottom_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_model_layout,
                null);
        final EditText inputEmailEdit = view.findViewById(R.id.input_email_edit);
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        TextView submit = view.findViewById(R.id.send_btn);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empty input keeps the dialog open with a prompt; any non-empty text,
                // whitespace-only included, goes on to be returned.
                String resultString = inputEmailEdit.getText().toString();
                if (TextUtils.isEmpty(resultString)) {
                    showDialog("请输入自定义内容");
                    return;
                }
                if (resultString != null && resultString.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", "") != "") {
                    // The soft keyboard is hidden before the dialog closes, provided the input
                    // method manager reports it active.
                    InputMethodManager imm = (InputMethodManager) inputEmailEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(inputEmailEdit.getApplicationWindowToken(), 0);
                    }
                }
                bottomDialog.dismiss();
                Intent intent = new Intent();
                // The text is returned exactly as typed, untrimmed.
                intent.putExtra(RESULT_TEXT, resultString);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        bottomDialog.setContentView(view);
        // The content view's layout params exist only after setContentView, so the width is forced
        // to the full screen width here before the window is anchored to the bottom.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.show();
    }

}
