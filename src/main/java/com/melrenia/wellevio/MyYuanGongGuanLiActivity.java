package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.MyYuanGongGuanLiAdapter;
import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyYuanGongGuanLiActivity extends V40ObvaVo168Activity {
    public static final String TAB_INDEX = "index";
    private TextView radio_button0;
    private TextView radio_button1;
    private int type = 0;
    private ListView list1;
    private BaseRefreshLayout swipeLayout;
    private List<Map<String, Object>> dataList;
    private List<V40SimpeGroupItemHaveTitle> dataList2;
    private boolean init = true;
    private RelativeLayout layout_header;
    private Button itemButton;
    private RelativeLayout layout_None;
    private TextView rightText;
    private List<Map<String, String>> refuseList;
    private Boolean isHaveStaff = true;
    private String header = "";
    private String total = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_yuangong_guanli);
        showBackButton();
        showTitle("员工管理");

        layout_header = (RelativeLayout) findViewById(R.id.layout_header);
        TextView rightButton = (TextView) findViewById(R.id.itemButton);
        rightButton.setText("添加新员工");

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toAddStaff();
            }
        });


        radio_button0 = (TextView) findViewById(R.id.radio_button0);
        radio_button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two tabs use different backgrounds, set before the reload so the colour
                // changes at once.
                swipeLayout.setBackgroundColor(getResources().getColor(R.color.base_bg));
                type = 0;
                reTab();
                initView();
            }
        });
        radio_button1 = (TextView) findViewById(R.id.radio_button1);
        radio_button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_APP_WD_YGGL_DSH");
                swipeLayout.setBackgroundColor(getResources().getColor(R.color.base_bg_white));
                type = 1;
                reTab();
                initView2();
            }
        });

        // The dialog opened here is closed by hitLoading or onFailure of whichever request the
        // initial performClick sends.
        showLoadingDialog();

        // swipeLayout and list1 must be bound before the performClick calls at the end of
        // onCreate, because both tab handlers use swipeLayout and the loads fill list1.
        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);


        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads only the tab currently selected.
                if (type == 0) initView();
                else initView2();
            }
        });

        // Only the exact extra "1" opens the pending-review tab. A missing or any other value
        // opens the staff tab.
        if ("1".equals(getIntent().getStringExtra(TAB_INDEX))) {
            radio_button1.performClick();
        } else {
            radio_button0.performClick();
        }

    }

    /**
     * Highlights the tab matching type: 0 is the staff list, anything else is pending review. Only
     * the active tab's separator is visible.
     */
    private void reTab() {
        TextView tab_sep0 = (TextView) findViewById(R.id.tab_sep0);
        TextView tab_sep1 = (TextView) findViewById(R.id.tab_sep1);
        if (type == 0) {
            radio_button0.setTextColor(getResources().getColor(R.color.font_black_01));
            radio_button1.setTextColor(getResources().getColor(R.color.base_font_gray_light));
            tab_sep0.setVisibility(View.VISIBLE);
            tab_sep1.setVisibility(View.GONE);
        } else {
            radio_button1.setTextColor(getResources().getColor(R.color.font_black_01));
            radio_button0.setTextColor(getResources().getColor(R.color.base_font_gray_light));
            tab_sep1.setVisibility(View.VISIBLE);
            tab_sep0.setVisibility(View.GONE);
        }
    }

    private void initView() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "myEmployee");

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String ret) {
                try {
                    JSONObject l = new JSONObject(ret).getJSONObject("l");

                    JSONArray roles = l.getJSONArray("l");

                    dataList = new ArrayList<Map<String, Object>>();

                    if (roles.length() > 0) {
                        isHaveStaff = true;
                    } else {
                        isHaveStaff = false;
                    }

                    // On the first staff load only, a non-zero pending count switches to the
                    // pending tab. performClick runs that tab's handler, which sets type to 1 and
                    // sends its own request. The init flag, cleared just below and in both failure
                    // and pending success paths, stops later refreshes from jumping tabs again.
                    if (l.optInt("noAuditNum") > 0) {
                        radio_button1.setText("待审核(" + l.optString("noAuditNum") + ")");
                        if (init) radio_button1.performClick();
                    } else {
                        radio_button1.setText("待审核");
                    }

                    //温馨提示
                    TextView act_yuangong_guanli_tip_tv = (TextView) findViewById(R.id.act_yuangong_guanli_tip_tv);
                    // optString returns "" for a missing "msg", which hides the tip. Both tabs
                    // share this view, so the last response decides its text.
                    act_yuangong_guanli_tip_tv.setVisibility(TextUtils.isEmpty(l.optString("msg")) ? View.GONE : View.VISIBLE);
                    act_yuangong_guanli_tip_tv.setText(l.optString("msg"));

                    init = false;

                    for (int i = 0; i < roles.length(); i++) {
                        JSONObject role = (JSONObject) roles.get(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("tag", "staff");
                        // Each getString here throws on a missing key, so one incomplete entry
                        // discards the entire response. The optString fields below fall back to ""
                        // instead.
                        map.put("uid", role.getString("uid"));
                        map.put("avatar", role.getString("avatar"));
                        map.put("title", role.getString("title"));
                        map.put("post", role.getString("post"));
                        map.put("name", role.getString("name"));
                        map.put("title2", role.getString("title2"));
                        map.put("show", role.getString("show"));
                        map.put("type", role.getString("type"));
                        map.put("type2", role.getString("type2"));
                        map.put("user_role", role.optString("user_role"));
                        map.put("storer", role.optString("storer"));

                        map.put("tradeAuthTip", role.optString("tradeAuthTip"));
                        map.put("isShowTradeAuth", role.optString("isShowTradeAuth"));

                        // getJSONArray throws if "user_role" is absent, which drops the whole list
                        // into the catch below and leaves the previous adapter showing. Only the
                        // first role in the array is used. With an empty array, role_id and
                        // role_name become "".
                        if (role.getJSONArray("user_role").length() > 0) {
                            JSONObject user_role = role.getJSONArray("user_role").getJSONObject(0);
                            map.put("role_id", user_role.optString("role_id"));
                            map.put("role_name", user_role.optString("role_name"));

                        } else {
                            map.put("role_id", "");
                            map.put("role_name", "");
                        }
                        map.put("isTradeMem", role.optString("isTradeMem"));
                        List tagList = new ArrayList();

                        JSONArray tags = role.optJSONArray("tag");

                        // The "tags" key is put only when the array is non-empty, so readers of
                        // the map must allow it to be absent.
                        if (tags != null && tags.length() > 0) {
                            for (int m = 0; m < tags.length(); m++) {
                                tagList.add(tags.getString(m));
                            }
                            map.put("tags", tagList);
                        }

                        dataList.add(map);
                    }

                    // An empty result gets a single placeholder row tagged "no", so the adapter
                    // always has at least one row.
                    Map<String, Object> map2 = new HashMap<String, Object>();
                    map2.put("tag", "no");

                    if (dataList.size() < 1)
                        dataList.add(0, map2);


                    MyYuanGongGuanLiAdapter adapter = new MyYuanGongGuanLiAdapter(
                            MyYuanGongGuanLiActivity.this, dataList, true);
                    list1.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failed first load still counts as done, so a later successful refresh will not
                // auto-switch tabs.
                init = false;

                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }

        });
    }

    private void initView2() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "MyNoAuditEmployee");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String ret) {
                try {
                    // Cleared before parsing, so even a malformed pending response stops the staff
                    // load's one-time auto switch.
                    init = false;

                    JSONObject l = new JSONObject(ret).getJSONObject("l");

                    JSONArray roles = l.getJSONArray("l");
                    JSONArray refusearray = l.getJSONArray("refuse");

                    // Rebuilt on every pending load. It stays null until the first pending
                    // response parses, and toRefuse passes whatever is current.
                    refuseList = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < refusearray.length(); i++) {
                        JSONObject role = (JSONObject) refusearray.get(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("refuse_id", role.getString("refuse_id"));
                        map.put("refuse", role.getString("refuse"));


                        refuseList.add(map);
                    }
                    header = l.optString("header");

                    total = l.optString("total");

                    // optInt yields 0 when "total" is missing or not numeric, so the label then
                    // shows no count. The raw string is what gets displayed.
                    if (l.optInt("total") > 0) {
                        radio_button1.setText("待审核(" + total + ")");
                    } else {
                        radio_button1.setText("待审核");
                    }

                    //温馨提示
                    TextView act_yuangong_guanli_tip_tv = (TextView) findViewById(R.id.act_yuangong_guanli_tip_tv);
                    act_yuangong_guanli_tip_tv.setVisibility(TextUtils.isEmpty(l.optString("msg")) ? View.GONE : View.VISIBLE);
                    act_yuangong_guanli_tip_tv.setText(l.optString("msg"));

                    dataList = new ArrayList<Map<String, Object>>();

                    for (int i = 0; i < roles.length(); i++) {

                        JSONObject role = (JSONObject) roles.get(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("tag", "weishenhe");
                        map.put("id", role.getString("id"));//某条待审核成员
                        map.put("uid", role.getString("uid"));
                        map.put("reject", role.getString("reject"));
                        map.put("status", role.getString("status"));
                        map.put("name", role.getString("name"));
                        map.put("title", role.getString("title"));
                        map.put("post", role.getString("post"));
                        map.put("avatar", role.getString("avatar"));
                        map.put("statusDesc", role.getString("statusDesc"));
                        map.put("type", role.getString("type"));

                        dataList.add(map);
                    }

                    Map<String, Object> map2 = new HashMap<String, Object>();
                    // An empty pending list gets a single placeholder row tagged "no2", distinct
                    // from the staff tab's "no".
                    map2.put("tag", "no2");

                    if (dataList.size() < 1) {
                        dataList.add(0, map2);
                    }

                    MyYuanGongGuanLiAdapter adapter = new MyYuanGongGuanLiAdapter(
                            MyYuanGongGuanLiActivity.this, dataList, true);
                    list1.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }

        });
    }

    /**
     * Code 1 makes a successful add reload the staff tab.
     */
    public void toAddStaff() {
        Intent intent = new Intent(MyYuanGongGuanLiActivity.this, V40MyBaseStaffAddActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns act. Request codes: 1 is add staff, 4 is edit staff, 5 is refuse,
        // and 3 carries a "type" extra that chooses view, edit or delete. Reloading goes through
        // performClick so the tab styling and type follow the reload.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4 || requestCode == 1) {
                radio_button0.performClick();
            } else if (requestCode == 5) {
                radio_button1.performClick();
            } else if (requestCode == 3) {
                // Here "type" and the extras are read without null checks, so the returning screen
                // must supply them.
                if (data.getExtras().getString("type").equals("user")) {// 查看
                    Intent intent = new Intent(MyYuanGongGuanLiActivity.this,
                            V40UserDetailActivity.class);
                    intent.putExtra("uid", data.getExtras().getString("uid"));
                    startActivity(intent);
                } else if (data.getExtras().getString("type").equals("edit")) {// 修改
                    Intent intent = new Intent(MyYuanGongGuanLiActivity.this,
                            V40MyStaffEdit2Activity.class);
                    intent.putExtra("uid", data.getExtras().getString("uid"));
                    intent.putExtra("title", data.getExtras().getString("title"));
                    intent.putExtra("post", data.getExtras().getString("post"));
                    intent.putExtra("avatar", data.getExtras()
                            .getString("avatar"));
                    intent.putExtra("phone", data.getExtras().getString("phone"));
                    intent.putExtra("storer", data.getExtras().getString("storer"));
                    intent.putExtra("tradeAuthTip", data.getExtras().getString("tradeAuthTip"));
                    intent.putExtra("role_id", data.getExtras().getString("role_id"));
                    intent.putExtra("role_name", data.getExtras().getString("role_name"));
                    intent.putExtra("isTradeMem", data.getExtras().getString("isTradeMem"));

                    intent.putExtra("isShowTradeAuth", data.getExtras().getString("isShowTradeAuth"));

                    // Launched with code 4, so a successful edit reloads the staff tab above.
                    startActivityForResult(intent, 4);

                } else if (data.getExtras().getString("type").equals("del")) {// 删除
                    delStaff(data.getExtras().getString("uid"));
                }
            }
        }
    }

    private void delStaff(final String uid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定删除该业务员");
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        showProgressLoading("正在删除...");
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("c", "my");
                        params.put("m", "myEmployeeDel");
                        params.put("uid", uid);

                        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(MyYuanGongGuanLiActivity.this) {
                            @Override
                            public void success(String ret) {
                                showToast("删除成功");
                                // After a delete the staff list is reloaded whatever tab is
                                // active, and it replaces list1's adapter.
                                initView();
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

                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }

                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void toAgree(View v) {
        CheEventTracker.onEvent("CH168_APP_WD_YGGL_DSH_TG");
        showProgressLoading("正在提交...");
        // The tag must be a map holding "id", "uid" and "type". Its values are sent unchanged as
        // the audit request fields.
        Map<String, String> map = (Map<String, String>) v.getTag();
        Map<String, Object> mMenPasParams = new HashMap<String, Object>();
        mMenPasParams.put("c", "my");
        mMenPasParams.put("m", "AuditEmployee");
        mMenPasParams.put("id", map.get("id"));
        mMenPasParams.put("uid", map.get("uid"));
        mMenPasParams.put("type", map.get("type"));

        NetWorkUtils.post("", mMenPasParams, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String ret) {
                // Reloads the pending list, which also refreshes the count in the tab label.
                initView2();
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

    public void toRefuse(View v) {
        CheEventTracker.onEvent("CH168_APP_WD_YGGL_DSH_BH");
        Map<String, String> map = (Map<String, String>) v.getTag();
        Intent intent = new Intent(MyYuanGongGuanLiActivity.this,
                MyYuanGongGuanLiDisAgreeActivity.class);
        // Sent as Serializable; the ArrayList of HashMaps built in initView2 qualifies.
        intent.putExtra("refuseList", (Serializable) refuseList);
        intent.putExtra("uid", map.get("uid"));
        intent.putExtra("id", map.get("id"));
        intent.putExtra("type", map.get("type"));
        // Code 5 makes a successful refusal reload the pending tab.
        startActivityForResult(intent, 5);
    }
}
