/*
 * Lets the user pick a cancellation reason from a server-supplied list and returns it to the
 * caller as an activity result. onCreate presets a cancelled result, fetches the reasons and wires
 * the close and submit buttons. Each list tap stores the chosen key in reasonType, shows or hides
 * the free-text field, and fetches the list again so that a new adapter is built with the current
 * choice. toSubmit validates the choice and, when it passes, finishes with RESULT_OK carrying
 * reasonType and reasonText.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.adapter.CancelInfoReasonAdapter;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelInfoReasonActivity extends V40ObvaVo168Activity {

    private String reasonType = "";
    private ListView list1;
    private EditText itemEdit;
    private Intent intent;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.cancel_info_reason);
        intent = getIntent();
        // Presetting RESULT_CANCELED means that leaving through the close button or back yields a
        // cancelled result; only toSubmit replaces it with RESULT_OK.
        setResult(RESULT_CANCELED, intent);
        LinearLayout main_layout = (LinearLayout) findViewById(R.id.layout);
        // The listener does nothing, but attaching it makes the layout clickable, so taps on its
        // empty parts are consumed by the layout itself.
        main_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                return;
            }
        });
        RelativeLayout main_layout1 = (RelativeLayout) findViewById(R.id.layout_finish);
        main_layout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                return;
            }
        });
        Button report_Button = (Button) findViewById(R.id.report_close);
        report_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shown once here; hitLoading or onFailure of the request in initView hides it.
        showLoadingDialog();
        list1 = (ListView) this.findViewById(R.id.list1);
        list1.setDividerHeight(0);
        itemEdit = findViewById(R.id.itemEdit);
        itemEdit.setOnKeyListener(new CommonOnKeyListener());
        initView();
        Button sumbitButton = (Button) findViewById(R.id.sumbitButton);
        sumbitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSubmit();
            }
        });
    }

    /**
     * Posts c=my and m=CancelUserReason and reads the array at l.reason, turning each entry into a
     * map with key and value, so two reasons give a list of two maps. If parsing fails, the
     * exception is only printed and the list keeps its previous adapter, or none.
     */
    private void initView() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "CancelUserReason");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(CancelInfoReasonActivity.this) {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    JSONObject jsonobject1 = jsonobject.getJSONObject("l");
                    JSONArray jsonArray5 = jsonobject1.getJSONArray("reason");
                    List<Map<String, String>> data4 = new ArrayList<>();
                    for (int i = 0; i < jsonArray5.length(); i++) {
                        Map<String, String> jsons = new HashMap<>();
                        jsons.put("key", jsonArray5.getJSONObject(i).getString("key"));
                        jsons.put("value", jsonArray5.getJSONObject(i).getString("value"));
                        data4.add(jsons);
                    }
                    // The current reasonType is passed to the adapter on every rebuild.
                    CancelInfoReasonAdapter adapter = new CancelInfoReasonAdapter(CancelInfoReasonActivity.this, data4, reasonType);
                    list1.setAdapter(adapter);
                    // 绑定一个单击事件
                    list1.setOnItemClickListener(new List1OnItemClickListener());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent,// The AdapterView where the
                                // click happened
                                View view,// The view within the AdapterView that was
                                // clicked
                                int position,// The position of the view in the adapter
                                long id// The row id of the item that was clicked

        ) {
            InputMethodManager imm;
            // The row tag must be the key/value map for that row; reasonType takes its key.
            Map<String, String> map = (HashMap<String, String>) view.getTag();
            reasonType = map.get("key");
            // Only the row whose value is the "other" text opens the typing field; any other row
            // hides the keyboard and the field.
            if (map.get("value").equals("其他")) {
                itemEdit.setVisibility(View.VISIBLE);
                itemEdit.setFocusable(true);
                itemEdit.setFocusableInTouchMode(true);
                //请求获得焦点
                itemEdit.requestFocus();
                //将光标移动到字符串最后一位
                itemEdit.setSelection(itemEdit.length());
            } else {
                imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                itemEdit.setVisibility(View.GONE);
            }
            // Refetching rebuilds the list with the new reasonType; the loading dialog is not
            // shown again for these requests.
            initView();
        }
    }

    public void toSubmit() {
        // With no selection yet, a dialog asks for one and the screen stays open.
        if (TextUtils.isEmpty(reasonType)) {
            showDialog("请选择注销理由");
        } else {
            Intent intent = new Intent();
            intent.putExtra("reasonType", reasonType);
            // Key "4" requires typed text of 2 to 20 characters: "ab" passes, while a single
            // character or 21 characters show the length message, and an empty field asks for
            // input. Any other key returns an empty reasonText.
            if (reasonType.equals("4")) {
                if (TextUtils.isEmpty(itemEdit.getText().toString())) {
                    showDialog("请输入注销理由");
                } else if (itemEdit.getText().toString().length() >= 2 && itemEdit.getText().toString().length() <= 20) {
                    intent.putExtra("reasonText", itemEdit.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showDialog("理由最多20个字，最少2个字");
                }
            } else {
                intent.putExtra("reasonText", "");
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }
}
