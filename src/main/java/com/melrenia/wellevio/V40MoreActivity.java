/*
 * Builds the settings list screen from a server status call and routes row taps to other screens.
 * Each onResume posts a getPwdStatus request. Its success handler stores the password row's type
 * and title and only then calls initView, so the list is filled after the reply arrives and
 * rebuilt whenever the screen comes back. initView recreates dataList and a new adapter; rows are
 * maps keyed by "tag", and List1OnItemClickListener dispatches on that tag using the shared
 * pwdType. Account cancellation first asks the server for a status before choosing between two
 * screens, and logoutConfirm asks for confirmation before posting a logout request.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.adapter.V40MoreAdapter;
import com.melrenia.wellevio.business.ApproveMessageSetActivity;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class V40MoreActivity extends V40ObvaVo168Activity {

    private ListView list1;
    /**
     * Rows in display order, replaced on each initView; the click listener reads it by position,
     * so it must be the same list the adapter shows.
     */
    private List<Map<String, String>> dataList;
    private V40MoreAdapter adapter;
    /**
     * Copied from global each time initView runs.
     */
    public boolean hasNewVersion;

    /**
     * Label for the password row, taken from the reply's "title".
     */
    private String pwdTitle;
    /**
     * From the reply's "type": 1 sends a password row tap to the set-password screen, and any
     * other value goes to the change-password screen. That includes 0 when the field is absent,
     * since optInt defaults to 0.
     */
    private int pwdType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list);

        showTitle("设置");
        showBackButton();

        TextView rightText = findViewById(R.id.rightText);
        rightText.setVisibility(View.GONE);

        ImageView rightImg = findViewById(R.id.rightImg);
        rightImg.setVisibility(View.GONE);

        // The list stays empty here; its adapter is set only after the status reply reaches
        // initView.
        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);//去除listView的分界线
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches again on every resume, so a password set or changed on another screen shows in
        // the row label when the user returns.
        initData();
    }

    private void initData(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "user");
        params.put("m", "getPwdStatus");
        // No progress dialog is shown before this request, so the empty hitLoading below has
        // nothing to close.
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String jsonString) {

                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // If the reply has no "l" object, l is null and the catch takes the exception.
                    // initView is then not called, any earlier list stays, and a toast says so.
                    JSONObject l = jsonObject.optJSONObject("l");
                    pwdType = l.optInt("type");
                    pwdTitle = l.optString("title");
                    initView();
                } catch (Exception e) {
                    showToast("数据加载失败");
                }
            }

            @Override
            public void hitLoading() {
            }
        });
    }

    private void initView () {

        hasNewVersion = global.getHasNewVersion();

        // A new list on each call, so rows from an earlier reply are not kept; the order of adds
        // below is the order shown.
        dataList = new ArrayList<Map<String, String>>();

        //第一段内容
        Map<String, String> map1 = new HashMap<>();
        // "sep" rows start a section and carry no content; the click listener has no branch for
        // them.
        map1.put("tag", "sep");
        dataList.add(map1);

        Map<String, String> tempMap0 = new HashMap<>();//修改密码
        tempMap0.put("tag", "passwd");
        // Label comes from the server; if the reply has no "title", optString gives an empty
        // string.
        tempMap0.put("content", pwdTitle);
        tempMap0.put("isBottom", "0");
        dataList.add(tempMap0);

        Map<String, String> tempMap6 = new HashMap<>();//注销账号
        tempMap6.put("tag", "cancelInfo");
        tempMap6.put("content", "注销账号");
        tempMap6.put("isBottom", "0");
        dataList.add(tempMap6);

        Map<String, String> tempMap1 = new HashMap<>();//常见问题
        tempMap1.put("tag", "question");
        tempMap1.put("content", "常见问题");
        tempMap1.put("isBottom", "0");
        dataList.add(tempMap1);

        Map<String, String> tempMap9 = new HashMap<>();//个人信息导出
        tempMap9.put("tag", "personinfoout");
        tempMap9.put("content", "个人信息导出");
        // "isBottom" is "1" only on the last row before the next separator (here and on "about")
        // and "0" on the others; the adapter receives it with the row.
        tempMap9.put("isBottom", "1");
        dataList.add(tempMap9);


        //第二段内容
        Map<String, String> map2 = new HashMap<>();
        map2.put("tag", "sep");
        dataList.add(map2);

        Map<String, String> tempMapa = new HashMap<>();//黑名单设置
        tempMapa.put("tag", "blackListSet");
        tempMapa.put("content", "黑名单设置");
        tempMapa.put("isBottom", "0");
        dataList.add(tempMapa);

        // The approval row appears only when the stored "showSpgl" int is 1. If it is missing it
        // defaults to 0, the row is left out, and later rows move up one position. The listener
        // still works because it reads the tag, not a fixed index.
        if (SPUtils.getInstance().getInt("showSpgl",0) == 1){
            Map<String, String> tempMap7 = new HashMap<>();//审批设置
            tempMap7.put("tag", "approveSet");
            tempMap7.put("content", "审批设置");
            tempMap7.put("isBottom", "0");
            dataList.add(tempMap7);
        }

        Map<String, String> tempMap2 = new HashMap<>();//消息设置
        tempMap2.put("tag", "messageSet");
        tempMap2.put("content", "消息设置");
        tempMap2.put("isBottom", "0");
        dataList.add(tempMap2);

        Map<String, String> tempMap5 = new HashMap<>();//推送设置
        tempMap5.put("tag", "gxhSet");
        tempMap5.put("content", "推送设置");
        tempMap5.put("isBottom", "0");
        dataList.add(tempMap5);


        Map<String, String> tempMap3 = new HashMap<>();//系统权限管理
        tempMap3.put("tag", "xtqxSet");
        tempMap3.put("content", "系统权限管理");
        tempMap3.put("isBottom", "0");
        dataList.add(tempMap3);


        //第三段内容
        Map<String, String> mapSeper = new HashMap<>();
        mapSeper.put("tag", "sep");
        dataList.add(mapSeper);

        Map<String, String> tempMap4 = new HashMap<>();//推荐给朋友
        tempMap4.put("tag", "tuijian");
        tempMap4.put("content", "推荐168给朋友");
        tempMap4.put("isBottom", "0");
        dataList.add(tempMap4);

        Map<String, String> tempMap400 = new HashMap<>();//关于我们
        tempMap400.put("tag", "about");
        tempMap400.put("content", "关于我们");
        tempMap400.put("isBottom", "1");
        dataList.add(tempMap400);


        Map<String, String> tempMap47 = new HashMap<>();//切换账号
        // These rows carry only a tag. The click listener has no branch for "switchaccount",
        // "logout" or "footer", so a tap on them does nothing there.
        tempMap47.put("tag", "switchaccount");
        dataList.add(tempMap47);

        Map<String, String> tempMap46 = new HashMap<>();//退出当前账号
        tempMap46.put("tag", "logout");
        dataList.add(tempMap46);


        Map<String, String> map3 = new HashMap<>();
        map3.put("tag", "footer");
        dataList.add(map3);

        // A fresh adapter on each rebuild. The listener is set again too and reads the dataList
        // field, which now points at the new list.
        adapter = new V40MoreAdapter(this, dataList);
        list1.setAdapter(adapter);

        list1.setOnItemClickListener(new List1OnItemClickListener());
    }


    public void testRouter(){

        Router.start(this, "mcgj://open/htmlcontainer?url="+ EncodeUtils.urlEncode("http://dev.carmarket.example:9020/test/index"));
    }


    /**
     * Asks the server for the account cancellation status, then opens either the cancellation flow
     * or the progress screen. The progress dialog shown here is closed in hitLoading or onFailure.
     */
    private void checkCancelUserStatus() {
        showProgressLoading("");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "CancelUserStatus");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String jsonString) {
                try {
                    // getJSONObject throws when "l" is missing; the catch prints it, says so and
                    // no screen opens. A missing "status" reads as "" and leads to the result screen.
                    JSONObject l = new JSONObject(jsonString).getJSONObject("l");
                    // Example: status "0" opens CancelInfoActivity, while "1" or an empty status
                    // opens CancleInfoResultActivity.
                    if (l.optString("status").equals("0")) {//等于0时，走注销流程，其他情况，走注销页（进度页）
                        Intent intent = new Intent(V40MoreActivity.this,CancelInfoActivity.class);
                        startActivity(intent);
                    } else {
                        CancleInfoResultActivity.actionStart( V40MoreActivity.this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据加载失败");
                }
            }

            @Override
            public void hitLoading() {
                // Closes the dialog opened at the start of checkCancelUserStatus.
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }


    /**
     * Dispatches taps by the row's tag. position indexes dataList directly, which holds because no
     * header views are added to list1.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {

            String tag = dataList.get(position).get("tag");
            if (tag.equals("passwd")) {
                // Example: a reply with "type": 1 opens the set-password screen; "type": 2 opens
                // the change-password screen.
                if (pwdType == 1) {//type = 1时显示设置密码
                    CheEventTracker.onEvent("CH168_SZ_DLMM_C");
                    Intent intent = new Intent(V40MoreActivity.this,V40MoreSetPasswordActivity.class);
                    startActivity(intent);


                } else {//其他类型时显示修改密码
                    Intent intent = new Intent(V40MoreActivity.this,V40MorePasswordActivity.class);
                    startActivity(intent);


                }

            } else if (tag.equals("question")) {//常见问题
                Intent intent = new Intent(V40MoreActivity.this, V40WebActivity.class);
                intent.putExtra("title", "常见问题");
                intent.putExtra("url", "https://m.carmarket.example/question.html");
                startActivity(intent);

            } else if (tag.equals("tuijian")) {//推荐给朋友
                Intent intent = new Intent(V40MoreActivity.this, V40MoreShareActivity.class);
                startActivity(intent);


            } else if (tag.equals("about")) {//关于我们
                Intent intent = new Intent(V40MoreActivity.this, V40MoreAboutActivity.class);
                startActivity(intent);

            } else if(tag.equals("cancelInfo")){
                checkCancelUserStatus();
                // The event is sent whatever the status reply turns out to be.
                CheEventTracker.onEvent("CH168_APP_WD_SZ_ZXZH");

            } else if (tag.equals("messageSet")) {//消息设置

                Intent intent = new Intent(V40MoreActivity.this, PushMessageSetActivity.class);
                startActivity(intent);

            } else if (tag.equals("approveSet")) {
                CheEventTracker.onEvent("CH168_WD_LS_SZ_SPSZ");
                Intent intent = new Intent(V40MoreActivity.this, ApproveMessageSetActivity.class);
                startActivity(intent);

            } else if (tag.equals("gxhSet")) {//推送设置
                Intent intent = new Intent(V40MoreActivity.this, FindCarPushSettingActivity.class);
                startActivity(intent);

            } else if (tag.equals("blackListSet")) {
                CheEventTracker.onEvent("CH168_GRZX_SZ_HMD_C");
                // Opens through the router instead of an Intent; the page is given as a relative
                // path inside the route's url parameter.
                Router.start(V40MoreActivity.this, "mcgj://open/htmlcontainer?url=chCustomPage/blackList?nav=1");
            } else if (tag.equals("personinfoout")) {//个人信息导出
                Intent intent = new Intent(V40MoreActivity.this, PersonInfoOutSetActivity.class);
                startActivity(intent);

            } else if (tag.equals("xtqxSet")) {//系统权限管理
                Intent intent = new Intent(V40MoreActivity.this, XtqxSetActivity.class);
                startActivity(intent);
            }

        }
    }


    /**
     * Shows a confirmation dialog. Only the confirm button posts the logout request, and the
     * inherited logout() runs only after a success reply. setCancelable(false) means back or an
     * outside tap cannot close it, so one of the two buttons must be pressed.
     */
    public void logoutConfirm() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("退出登录");
        normalDialog.setMessage("是否确认退出？");
        normalDialog.setCancelable(false);
        normalDialog.setPositiveButton(
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {

                        // Closed by hitLoading or onFailure; on failure the user stays signed in
                        // on this screen.
                        showProgressLoading("正在退出...");
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("c", "login");
                        params.put("m", "logout");
                        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MoreActivity.this) {

                            @Override
                            public void success(String jsonString) {
                                // Reached only on a success reply; a failed request leaves the
                                // session as it was.
                                logout();
                            }

                            @Override
                            public void hitLoading() {
                                disProgressLoading();
                            }

                            @Override
                            public void onFailure(Throwable arg0, int arg1, String arg2) {
                                disProgressLoading();
                                showToast("网络连接失败");
                            }
                        });
                    }
                });
        normalDialog.setNegativeButton(
                "取消",
                new DialogInterface.OnClickListener() {
                    // Empty: pressing cancel only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.create().show();
    }
}
