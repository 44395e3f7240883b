/*
 * Shows the company remittance bank account as a list built from the server response and can post
 * the account details back. onCreate reads the review status text and color from the intent and
 * sets up the list and pull-to-refresh. It then calls initView, which posts the myInfoBank request
 * and turns the response into row maps for V40MyBaseBankAdapter. While building rows, initView
 * copies the bank, name and account values into public fields, and doEdit posts those fields with
 * myInfoBankEdit. Each load or refresh rebuilds the full row list with a new adapter.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40MyBaseBankAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40MyBaseBankActivity extends V40ObvaVo168Activity {

    /**
     * Set by initView from the parsed response; all four stay null until a response has been
     * parsed, and doEdit reads bank, name and account.
     */
    public String status;
    public String bank;
    public String name;
    public String account;
    private BaseRefreshLayout mBaseRefreshLayout;
    private ListView list1;
    private String mCurrentStatus;
    private String mCurrentStatusColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_common_list_andtitle);
        // The status text and color come from the launching intent, not from the response, and
        // fill the status row.
        mCurrentStatus = getIntent().getStringExtra("content");
        mCurrentStatusColor = getIntent().getStringExtra("color");
        showTitle("公司汇款账户");
        showBackButton();

        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setText(getResources().getString(R.string.save));
        rightText.setVisibility(View.GONE);




        ImageView rightImg = (ImageView) findViewById(R.id.rightImg);
        rightImg.setVisibility(View.GONE);

        // The loading dialog is closed in hitLoading or onFailure of initView's callback.
        showLoadingDialog();

        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);

        list1 = (ListView) findViewById(R.id.list1);

        //去掉listview的边线
        list1.setDividerHeight(0);



        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {


            // Pull-to-refresh reruns the same request; the spinner is stopped again in the
            // callback.
            public void onRefresh() {
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });

        initView();

    }

    private void initView() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "myInfoBank");
        NetWorkUtils.post("", params,
                new MvcDefaultAnotherAjaxCallBackString(this) {

                    @Override
                    public void success(String arg0) {

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(arg0);

                            // The payload is nested under l, and that object's own l holds an
                            // array of groups, each an array of field objects with keys k, t, v
                            // and v2.
                            JSONObject data = jsonObject.getJSONObject("l");
                            JSONArray items = data.getJSONArray("l");

                            // status is read first because it later decides whether the submit row
                            // is added.
                            status = data.getString("status");

                            List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();

                            data.get("header").equals("");

                            //分隔符（row 0)
                            Map<String, String> map = new HashMap<String, String>();
                            // Every row is a string map tagged by id with show set to 0; the list
                            // always opens with a separator and then the status row.
                            map.put("id", "sep");
                            map.put("show", "0");
                            listItems.add(map);

                            //审核状态（row 1)
                            map = new HashMap<String, String>();
                            map.put("id", "status");
                            map.put("content", mCurrentStatus);
                            map.put("color", mCurrentStatusColor);
                            map.put("show", "0");


                            listItems.add(map);

                            for (int i = 0; i < items.length(); i++) {
                                JSONArray itemsInfo = (JSONArray) items.get(i);

                                //分隔符
                                if (i != 0) {
                                    map = new HashMap<String, String>();

                                    map.put("id", "sep");
                                    map.put("show", "0");
                                    listItems.add(map);
                                }

                                for (int n = 0; n < itemsInfo.length(); n++) {
                                    JSONObject itemInfo = (JSONObject) itemsInfo.get(n);


                                    map = new HashMap<String, String>();
                                    map.put("id", itemInfo.getString("k"));
                                    map.put("title", itemInfo.getString("t"));
                                    map.put("content", itemInfo.getString("v"));
                                    map.put("content2", itemInfo.getString("v2"));
                                    map.put("show", "0");
                                    listItems.add(map);

                                    // Besides becoming rows, the v values of the bank, name and
                                    // account entries are kept for doEdit; other keys only become
                                    // rows.
                                    if (itemInfo.getString("k").equals("bank")) {
                                        bank = itemInfo.getString("v");
                                    } else if (itemInfo.getString("k").equals("name")) {
                                        name = itemInfo.getString("v");
                                    } else if (itemInfo.getString("k").equals("account")) {
                                        account = itemInfo.getString("v");
                                    }
                                }
                            }

                            //提交按钮
                            map = new HashMap<String, String>();

                            // A status of 6 leaves out the submit row; the hint and footer rows
                            // are added in every case.
                            if (!status.equals("6")) {
                                map.put("id", "button");
                                map.put("show", "0");
                                map.put("content", "提交");
                                listItems.add(map);
                            }

                            //提示
                            map = new HashMap<String, String>();

                            map.put("id", "tishi");
                            map.put("show", "0");
                            map.put("content", "如需修改请联系客服");
                            listItems.add(map);


                            //底层
                            map = new HashMap<String, String>();
                            map.put("id", "footer");
                            map.put("show", "0");
                            listItems.add(map);

                            // A new adapter replaces the old one on each load, so refreshing does
                            // not append duplicate rows.
                            V40MyBaseBankAdapter bcla = new V40MyBaseBankAdapter(V40MyBaseBankActivity.this, listItems);
                            list1.setAdapter(bcla);
                        } catch (JSONException e) {
                            // A parse failure is only logged, which leaves any previously set
                            // adapter showing.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void hitLoading() {
                        // 结束刷新
                        hideLoadingDialog();
                        // Stops the pull-to-refresh spinner whether the load came from onCreate or
                        // from a pull.
                        mBaseRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Throwable error, int statusCode,
                                          String strMsg) {
                        // 结束刷新
                        hideLoadingDialog();
                        mBaseRefreshLayout.setRefreshing(false);
                        showToast("网络连接失败");
                    }
                });
    }

    public void doEdit() {
        // Each field must be non-empty; the first empty one shows its prompt and nothing is sent.
        if (bank.length() == 0) {
            showDialog("请输入公司具体开户行");
            return;
        }
        if (name.length() == 0) {
            showDialog("请输入公司开户全称");
            return;
        }
        if (account.length() == 0) {
            showDialog("请输入银行账号");
            return;
        }

        showProgressLoading("正在提交...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "myInfoBankEdit");

        params.put("bank", bank);
        params.put("name", name);
        params.put("account", account);

        NetWorkUtils.post("", params,
                new MvcDefaultAnotherAjaxCallBackString(this) {

                    @Override
                    public void success(String arg0) {
                        // Any success callback shows the confirmation without examining the
                        // response body.
                        showDialogFinish("您的汇款信息已提交，会在1个工作日内完成审核");
                    }

                    @Override
                    public void hitLoading() {
                        // Closes the progress dialog opened before the request.
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(Throwable error, int statusCode,
                                          String strMsg) {
                        disProgressLoading();
                        showToast("网络连接失败");
                    }
                });
    }
}
