/*
 * Shows the identity-card verification screen and submits the card name and number it holds. On
 * creation, and again on every pull-to-refresh, initView posts a request and turns the nested JSON
 * response into a flat list of string maps for V40MyMoneyRengZhengAdapter. While it parses, it
 * keeps the card name and number in the name and number fields. The submit button calls doEdit,
 * which checks those two fields and posts them, so a successful load must have filled them before
 * a submission can pass the checks.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melrenia.wellevio.adapter.V40MyMoneyRengZhengAdapter;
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

public class V40MyMoneyRengZhengActivity extends V40ObvaVo168Activity {

    private BaseRefreshLayout mBaseRefreshLayout;
    private ListView list1;
    /**
     * Rows in order: one "header" row, then one row for each inner-array element, then one
     * "footer" row; a successful load replaces the whole list.
     */
    private List<Map<String, String>> dataList;
    private V40MyMoneyRengZhengAdapter adapter;

    /*头部控制*/
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private TextView mTitleTv;
    /**
     * The same text is used for both the collapsed and the expanded title views.
     */
    private String mToolbarTitleText = "身份证信息认证";
    private TextView mCtitle;

    /**
     * Looks up views in the content layout, so it must run after setContentView; it also hides
     * both right-side header controls.
     */
    private void initHeader() {
        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText("");
        showBackButton();

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        setSupportActionBar(mToolbar);

        mCtitle = (TextView) findViewById(R.id.ctitle);
        mCtitle.setText(mToolbarTitleText);
        mTitleTv.setText(mToolbarTitleText);

        TextView mTvRight = (TextView) findViewById(R.id.rightText);
        mTvRight.setVisibility(View.GONE);
        ImageView right = (ImageView) findViewById(R.id.rightImg);
        right.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymoney_renzheng);
        initHeader();
        // Only the first load shows this dialog; later loads come from pull-to-refresh and show
        // only the refresh spinner, and the callbacks clear both.
        showLoadingDialog();
        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
            }
        });
        // The shown code only ever makes this bar visible, never hides it, and does so only when a
        // response has a non-empty "footer".
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_action1);
        summit = (Button) findViewById(R.id.btn_summit);
        summit.setText("确认提交");
        summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doEdit();
            }
        });
        initView();
    }

    /**
     * Rebuilds dataList and sets a new adapter on every successful response; on a parse error the
     * previous list and adapter stay in place.
     */
    private void initView() {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("c", "my");
        mapParams.put("m", "myCardNum");
        NetWorkUtils.post("", mapParams, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String result) {
                try {
                    // Expected shape: an outer "l" object holding "header", "footer" and an inner
                    // "l" array of arrays. For example,
                    // {"l":{"header":"H","footer":"","l":[[{"k":"cardName",...},{"k":"x"}]]}}
                    // gives four rows: header, cardName, x, footer.
                    JSONObject retobj = new JSONObject(result).getJSONObject("l");
                    JSONArray list = retobj.getJSONArray("l");
                    Map<String, String> item;
                    JSONObject child;
                    JSONArray arraylistT;
                    dataList = new ArrayList<Map<String, String>>();

                    item = new HashMap<String, String>();
                    item.put("id", "header");
                    item.put("content", retobj.getString("header"));
                    dataList.add(item);
                    for (int i = 0; i < list.length(); i++) {
                        arraylistT = (JSONArray) list.get(i);
                        for (int j = 0; j < arraylistT.length(); j++) {
                            child = (JSONObject) arraylistT.get(j);
                            item = new HashMap<String, String>();
                            item.put("id", child.getString("k"));
                            // Only cardName and cardNumber rows copy title, content, content2 and
                            // enable, and keep "v" in name or number; rows with any other key
                            // carry only "id". A missing t, v, v2 or enable throws, and the whole
                            // parse stops.
                            if (child.getString("k").equals("cardName")) {
                                name = child.getString("v");
                                item.put("title", child.getString("t"));
                                item.put("content", child.getString("v"));
                                item.put("content2", child.getString("v2"));
                                item.put("enable", child.getString("enable"));
                            } else if (child.getString("k").equals("cardNumber")) {
                                number = child.getString("v");
                                item.put("title", child.getString("t"));
                                item.put("content", child.getString("v"));
                                item.put("content2", child.getString("v2"));
                                item.put("enable", child.getString("enable"));
                            }
                            dataList.add(item);
                        }
                    }
                    // "footer" only decides whether the submit bar is shown; its text is not
                    // stored, and the footer row always carries just its id.
                    if (!retobj.getString("footer").equals("")) {
                        layoutBottom.setVisibility(View.VISIBLE);
                    }
                    item = new HashMap<String, String>();
                    item.put("id", "footer");
                    dataList.add(item);

                    adapter = new V40MyMoneyRengZhengAdapter(V40MyMoneyRengZhengActivity.this, dataList);
                    list1.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    private Button summit;
    private RelativeLayout layoutBottom;
    /**
     * Filled by initView from the response and read by doEdit; both stay null until a successful
     * load has parsed the matching rows.
     */
    public String name, number;

    /**
     * Checks in order and stops at the first failure. For example, name "A" with an empty number
     * shows only the second dialog and posts nothing.
     */
    public void doEdit() {
        if (name == null || name.length() == 0) {
            showDialog("请输入身份证上的名字");
            return;
        }
        if (number == null || number.length() == 0) {
            showDialog("请输入身份证号码");
            return;
        }
        // disProgressLoading in hitLoading or onFailure dismisses this progress dialog.
        showProgressLoading("正在提交...");
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("c", "my");
        mapParams.put("m", "myCardNumEdit");
        // Sends the values exactly as they were parsed; this screen does not edit them.
        mapParams.put("name", name);
        mapParams.put("number", number);
        NetWorkUtils.post("", mapParams, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String result) {
                showDialogFinish("您的身份证信息会在一个工作日内完成审核");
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

}
