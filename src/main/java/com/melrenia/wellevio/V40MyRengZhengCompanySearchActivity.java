/*
 * Searches companies by name as the user types, then asks the server whether the chosen or typed
 * company already has an administrator. Each text change stores the text in name and, when it is
 * non-empty, posts a searchCompany request whose rows fill the list; replies for an outdated
 * keyword are dropped. Picking a row or pressing the button calls getIsAlert, which either shows a
 * notice dialog or opens V40MyRengZhengCompanyEditOkActivity with request code 1. A RESULT_OK from
 * that screen finishes this one with RESULT_OK too.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.V40MyRengZhengCompanySearchAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.dialog.CommonDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40MyRengZhengCompanySearchActivity extends V40ObvaVo168Activity {

    private List<Map<String, String>> dataList;
    private V40MyRengZhengCompanySearchAdapter adapter;

    private ProgressBar progressBar;
    private ListView list1;
    private EditText edit;
    /**
     * Latest search text; while it is empty no search is sent and the button does nothing.
     */
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_mendian_manager_add);

        showTitle("所属公司认证");
        showBackButton();

        edit = (EditText) findViewById(R.id.edit);
        edit.addTextChangedListener(textWatcher);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        Button next = (Button) findViewById(R.id.submitButton);
        next.setText("下一步");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The typed name is sent with id "0" in place of a row id.
                    if (name.length() > 0) {
                        getIsAlert("0", name);
                    }
                } catch (Exception e) {

                }
            }
        });

        // At startup name is still empty, so initView sends no request.
        initViews();
        initView();
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
    }

    private void initView() {
        // With empty text the list keeps whatever results it last showed.
        if (name.length() > 0) {
            try {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("c", "my");
                params.put("m", "searchCompany");
                // Captured as final so the callback can compare it with the text current when the
                // reply arrives.
                final String keyword = name;
                params.put("keyword", keyword);

                NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MyRengZhengCompanySearchActivity.this) {
                    @Override
                    public void success(String result) {
                        // Drops stale replies. Example: typing "ab" then "abc" sends two requests;
                        // if the "ab" reply comes last, "ab" differs from "abc" and it is ignored.
                        if (!keyword.equals(V40MyRengZhengCompanySearchActivity.this.name)) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(result);
                            // optString gives "" when "l" is absent, leaving the list unchanged;
                            // getJSONArray then throws if "l" is not an array.
                            if (obj.optString("l").length() > 0) {
                                JSONArray rows = obj.getJSONArray("l");
                                // Each accepted reply builds a new list and adapter, replacing
                                // earlier results rather than appending to them.
                                dataList = new ArrayList<Map<String, String>>();

                                Map<String, String> map;
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject d = rows.getJSONObject(i);
                                    map = new HashMap<String, String>();
                                    // The click listener acts only on rows tagged "list".
                                    map.put("tag", "list");
                                    map.put("id", d.getString("id"));
                                    // The company text is shown as the title and later sent as the
                                    // name to getIsAlert.
                                    map.put("title", d.getString("company"));
                                    dataList.add(map);
                                }

                                adapter = new V40MyRengZhengCompanySearchAdapter(V40MyRengZhengCompanySearchActivity.this, dataList);
                                list1.setAdapter(adapter);

                                list1.setOnItemClickListener(new List1OnItemClickListener());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void hitLoading() {
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(Throwable t, int strMsg, String errorMsg) {
                        disProgressLoading();
                        showToast("网络连接失败");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // The row map is read from the clicked view's tag, not looked up in dataList by
            // position.
            Map<String, String> map = (Map<String, String>) view.getTag();
            String tag = map.get("tag");
            if (tag.equals("list")) {
                try {
                    getIsAlert(map.get("id"), map.get("title"));
                } catch (Exception e) {

                }
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit stores the text and triggers a new search, so fast typing sends several
            // requests.
            name = s.toString();
            initView();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the edit screen opened from getIsAlert; its success closes this search
        // screen as well.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {//认证提交成功
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The name parameter shadows the field, so the value sent and forwarded is the one passed in,
     * not the search text.
     */
    public void getIsAlert(String id, final String name) {
        showProgressLoading("正在提交...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "myCompanyName");
        params.put("id", id);
        params.put("name", name);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MyRengZhengCompanySearchActivity.this) {
            @Override
            public void success(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The reply must hold an object "l" with a string "e"; "1" shows the dialog
                    // and any other value opens the edit screen. A missing key ends in the catch
                    // with no message.
                    JSONObject row = obj.getJSONObject("l");
                    if (row.getString("e").equals("1")) {//是否已有管理员
                        try {
                            // The single-button dialog only closes itself, leaving the user on the
                            // search screen.
                            CommonDialog2 commonDialog2 = new CommonDialog2(V40MyRengZhengCompanySearchActivity.this, R.style.dialog, "贵公司已开通门店管理，请联系管理员加入该公司", new CommonDialog2.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int confirm) {
                                    dialog.dismiss();
                                }
                            }, 1);
                            commonDialog2.setTitle("提示").show();
                        } catch (Exception e) {
                        }
                    } else {//没有管理员
                        Intent intent = new Intent(V40MyRengZhengCompanySearchActivity.this, V40MyRengZhengCompanyEditOkActivity.class);
                        // Sent as the "name" extra, which the edit screen reads into its company
                        // name field.
                        intent.putExtra("name", name);
                        startActivityForResult(intent, 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int strMsg, String errorMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }
}
