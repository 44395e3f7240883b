/*
 * Shows the company's bank remittance account as a pull-to-refresh list and sends the account
 * fields back to the server for review. initView fetches the data when the screen is created and
 * on every pull. It flattens the nested JSON into one row map per list line for MyBaseBankAdapter
 * and copies the bank, name and account values into public fields. doEdit reads those same fields,
 * so it depends on an earlier successful load. Both requests read the reply the same way: s 0 logs
 * the user out, s 1 shows the message in c, and any other value means success.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MyBaseBankAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseBankActivity extends V40ObvaVo168Activity {

    private PullToRefreshListView mPullRefreshListView;
    private ListView list1;
    /**
     * Set from the rows keyed bank, name and account during the latest successful load; doEdit
     * checks and posts whatever these hold at that moment.
     */
    public String bank;
    public String name;
    public String account;
    /**
     * Status string from the latest load; only the value "6" suppresses the submit button row.
     */
    public String status;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires the custom-title feature to be requested before setContentView, and
        // setFeatureInt can only apply the title layout after the content is set, so these three
        // calls must stay in this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.base_list_refresh);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        showTitle("公司汇款账户");
        showBackButton();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The spinner shows until the first reply arrives; both the success and failure callbacks
        // hide it.
        progressBar.setVisibility(View.VISIBLE);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        // A pull re-runs the same request and replaces the whole adapter, not just the changed
        // rows.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initView();
            }
        });

        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);

        initView();

    }

    /**
     * Asynchronous GET; rows are built and the adapter is swapped inside the callback, so nothing
     * is shown until the reply arrives.
     */
    private void initView() {
        HTTPUtils.get("my&m=myInfoBank", null, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                // The spinner and refresh indicator are cleared before parsing, so a malformed
                // reply still ends the pull animation.
                progressBar.setVisibility(View.GONE);
                mPullRefreshListView.onRefreshComplete();

                try {
                    JSONObject jsonData = new JSONObject(t);

                    // The reply code decides the path: 0 logs out, 1 shows the server text in c,
                    // and anything else is treated as data.
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {
                        // The payload object l holds its own array, also called l: a list of
                        // groups, where each group is an array of field objects with keys k, t, v
                        // and v2.
                        JSONObject bankInfoJson = jsonData.getJSONObject("l");
                        JSONArray bankInfoArr = bankInfoJson.getJSONArray("l");
                        status = bankInfoJson.getString("status");

                        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

                        // A non-empty header becomes a leading warnning row carrying that text;
                        // otherwise a separator row takes its place, so the list always starts
                        // with exactly one extra row.
                        if (!bankInfoJson.get("header").equals("")) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", "warnning");
                            map.put("content", bankInfoJson.getString("header"));
                            map.put("show", "0");
                            dataList.add(map);
                        } else {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", "sep");
                            map.put("show", "0");
                            dataList.add(map);
                        }

                        // Example: groups [[bank, name], [account]] with a non-empty header and
                        // status "1" give rows warnning, bank, name, sep, account, button, footer.
                        for (int i = 0; i < bankInfoArr.length(); i++) {
                            JSONArray bankInfoArr2 = (JSONArray) bankInfoArr.get(i);

                            // Separators go between groups only, never before the first group.
                            if (i != 0) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("id", "sep");
                                map.put("show", "0");
                                dataList.add(map);
                            }

                            for (int j = 0; j < bankInfoArr2.length(); j++) {
                                JSONObject bankInfo = (JSONObject) bankInfoArr2.get(j);

                                Map<String, String> map = new HashMap<String, String>();
                                map.put("id", bankInfo.getString("k"));
                                map.put("title", bankInfo.getString("t"));
                                map.put("content", bankInfo.getString("v"));
                                map.put("content2", bankInfo.getString("v2"));
                                map.put("show", "0");
                                dataList.add(map);

                                // Only these three keys are copied into fields; rows with any
                                // other key are displayed but never submitted.
                                if (bankInfo.getString("k").equals("bank")){
                                    bank = bankInfo.getString("v");
                                } else if (bankInfo.getString("k").equals("name")){
                                    name = bankInfo.getString("v");
                                } else if (bankInfo.getString("k").equals("account")){
                                    account = bankInfo.getString("v");
                                }
                            }
                        }

                        // Any status other than "6" adds a submit row labelled with the literal
                        // text.
                        if (!status.equals("6")) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", "button");
                            map.put("show", "0");
                            map.put("content", "提交");
                            dataList.add(map);
                        }

                        // The footer row is always appended last, whatever the status.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", "footer");
                        map.put("show", "0");
                        dataList.add(map);

                        MyBaseBankAdapter adapter = new MyBaseBankAdapter(MyBaseBankActivity.this, dataList);
                        list1.setAdapter(adapter);

                    }

                } catch (JSONException e) {
                    // A malformed reply or a missing key lands here, leaves the previous adapter
                    // in place, and shows a parse-failure toast.
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressBar.setVisibility(View.GONE);
                mPullRefreshListView.onRefreshComplete();
                showToast("网络连接失败");
            }

        });
    }

    /**
     * Validates in the order bank, name, account and reports only the first empty field; the POST
     * is sent only when all three are non-empty.
     */
    public void doEdit() {
        if (bank.length() == 0) {
            showDialog("请输入公司具体开户行");
        } else if (name.length() == 0) {
            showDialog("请输入公司开户全称");
        } else if (account.length() == 0) {
            showDialog("请输入银行账号");
        } else {
            showLoading("正在提交..");

            AjaxParams params = new AjaxParams();
            params.put("bank", bank);
            params.put("name", name);
            params.put("account", account);
            // Sends the three field values; the reply uses the same s/c convention as the load.
            HTTPUtils.post("my&m=myInfoBankEdit", params, new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String t) {
                    hideLoading();

                    try {
                        JSONObject jsonData = new JSONObject(t);

                        if (jsonData.getInt("s") == 0) {
                            logout();
                        } else if (jsonData.getInt("s") == 1) {
                            showDialog(jsonData.getString("c"));
                        } else {
                            // On success the confirmation text goes through showDialogFinish
                            // rather than the plain showDialog used for errors.
                            showDialogFinish("您的汇款信息已提交，会在1个工作日内完成审核");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("数据解析失败");
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoading();
                    showToast("网络连接失败");
                }

            });
        }

    }

}
