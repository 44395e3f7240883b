/*
 * Shows identity-card details as a pull-to-refresh list, opens MyBaseCardUploadActivity when a row
 * is tapped, and submits the card name and number for review. initView loads the data in three
 * cases: on create, on each pull, and when the upload screen returns RESULT_OK for request code 1.
 * It flattens nested JSON groups into row maps for MyBaseCardAdapter. While building the rows it
 * stores name, number and the status text in fields. The click listener reads the status text and
 * doEdit reads name and number, so both depend on an earlier successful load. Replies use s 0 to
 * log out, s 1 to show the message in c, and other values for success.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MyBaseCardAdapter;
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

public class MyBaseCardActivity extends V40ObvaVo168Activity {

    private PullToRefreshListView mPullRefreshListView;
    private ListView list1;
    public String name;
    public String number;
    /**
     * Value of the cardStatus row; the click listener compares it to decide whether a tap opens
     * the upload screen.
     */
    private String statusContent;
    private ProgressBar progressBar;

    /**
     * Kept as a field but rebuilt from scratch on every successful load.
     */
    private List<Map<String, String>> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom-title feature must be requested before setContentView, and the title layout
        // set after it; reordering these calls breaks the window setup.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.base_list_refresh);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        showTitle("身份证信息");
        showBackButton();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden again by whichever callback answers first.
        progressBar.setVisibility(View.VISIBLE);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull repeats the full load, which also re-attaches the click listener.
                initView();
            }
        });

        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);

        initView();

    }

    private void initView() {
        HTTPUtils.get("my&m=myCard", null, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                progressBar.setVisibility(View.GONE);
                mPullRefreshListView.onRefreshComplete();

                try {
                    // Refresh and spinner are cleared above before parsing, so a bad reply still
                    // stops the pull animation.
                    JSONObject jsonData = new JSONObject(t);

                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {
                        // The payload l contains an array also named l: a list of groups, where
                        // each group is an array of field objects keyed k, t, v and more.
                        JSONObject cardInfoJson = jsonData.getJSONObject("l");
                        JSONArray cardInfoArr = cardInfoJson.getJSONArray("l");

                        dataList = new ArrayList<Map<String, String>>();

                        // The header row is added unconditionally; if the header key is missing,
                        // the lookup throws and the whole list is abandoned.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", "header");
                        map.put("content", cardInfoJson.getString("header"));
                        dataList.add(map);

                        // Example: groups [[cardName, cardNumber], [cardStatus]] with a non-empty
                        // footer give rows header, cardName, cardNumber, sep, cardStatus, button,
                        // footer.
                        for (int i = 0; i < cardInfoArr.length(); i++) {
                            JSONArray cardInfoArr2 = (JSONArray) cardInfoArr.get(i);

                            // Separators go only between groups.
                            if (i != 0) {
                                map = new HashMap<String, String>();
                                map.put("id", "sep");
                                dataList.add(map);
                            }

                            for (int j = 0; j < cardInfoArr2.length(); j++) {
                                JSONObject cardInfo = (JSONObject) cardInfoArr2.get(j);

                                map = new HashMap<String, String>();
                                map.put("id", cardInfo.getString("k"));
                                map.put("title", cardInfo.getString("t"));
                                map.put("content", cardInfo.getString("v"));

                                // Only the cardName and cardNumber rows carry content2 and enable,
                                // and only the cardStatus row carries color; rows with other keys
                                // get just id, title and content.
                                if (cardInfo.getString("k").equals("cardName")) {
                                    name = cardInfo.getString("v");
                                    map.put("content2", cardInfo.getString("v2"));
                                    map.put("enable", cardInfo.getString("enable"));

                                } else if (cardInfo.getString("k").equals("cardNumber")) {
                                    number = cardInfo.getString("v");
                                    map.put("content2", cardInfo.getString("v2"));
                                    map.put("enable", cardInfo.getString("enable"));
                                } else if (cardInfo.getString("k").equals("cardStatus")){
                                    statusContent = cardInfo.getString("v");
                                    map.put("color", cardInfo.getString("color"));
                                }

                                dataList.add(map);
                            }

                        }

                        // The footer text becomes a button row only when it is non-empty.
                        if (!cardInfoJson.get("footer").equals("")) {
                            map = new HashMap<String, String>();
                            map.put("id", "button");
                            map.put("content", cardInfoJson.getString("footer"));
                            dataList.add(map);
                        }

                        // A plain footer row always ends the list.
                        map = new HashMap<String, String>();
                        map.put("id", "footer");
                        dataList.add(map);

                        MyBaseCardAdapter adapter = new MyBaseCardAdapter(MyBaseCardActivity.this, dataList);
                        list1.setAdapter(adapter);

                        // A new listener is set after each rebuild, replacing the earlier one.
                        list1.setOnItemClickListener(new List1OnItemClickListener());

                    }

                } catch (JSONException e) {
                    // Parse errors are only logged: no toast appears and the list keeps its
                    // previous adapter.
                    e.printStackTrace();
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
     * Inner class, so it reads the activity's current statusContent at tap time rather than a
     * copied value.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every row, including header and separators, reacts to taps. The upload screen opens
            // unless the status equals the literal; a null status (no cardStatus row loaded) also
            // opens it, because equals(null) is false.
            if (!"已认证".equals(statusContent)) {
                Intent intent = new Intent(MyBaseCardActivity.this, MyBaseCardUploadActivity.class);
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Validates name first and then number, reporting only the first empty one; the POST is sent
     * only when both are non-empty.
     */
    public void doEdit() {
        if (name.length() == 0) {
            showDialog("请输入身份证上的名字");
        } else if (number.length() == 0) {
            showDialog("请输入身份证号码");
        } else {
            showLoading("正在提交..");

            AjaxParams params = new AjaxParams();
            params.put("name", name);
            params.put("number", number);
            // Posts the values held in the fields, using the same s/c reply convention as the
            // load.
            HTTPUtils.post("my&m=myCardEdit", params, new AjaxCallBack<String>() {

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
                            // Success shows the review notice through showDialogFinish.
                            showDialogFinish("您的身份证信息会在一个工作日内完成审核");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the upload screen started with request code 1 reports
        // RESULT_OK; cancelling leaves the current rows unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            initView();
        }
    }

}
