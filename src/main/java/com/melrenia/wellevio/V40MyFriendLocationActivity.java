package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40MyFriendLocationAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ContactsUtils;
import com.melrenia.wellevio.utils.Logger;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows which phone contacts are registered users. Registered users come first, then a separator,
 * then contacts that are not registered.
 */
public class V40MyFriendLocationActivity extends V40ObvaVo168Activity {

    private TextView mTitleTv;

    private List<Map<String, String>> dataList;

    private V40MyFriendLocationAdapter adapter;

    private ListView list1;

    private void initHeader(){
        mTitleTv = findViewById(R.id.title);
        mTitleTv.setText("");
        showBackButton();
        mTitleTv.setText("手机通讯录");

        findViewById(R.id.rightText).setVisibility(View.GONE);
        findViewById(R.id.rightImg).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list);
        initHeader();


        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);


        showLoadingDialog();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "user");
        params.put("m", "myUserbook");
        // Sends the device contacts' numbers. The response "l" marks each one with type 1
        // (registered) or type 0.
        params.put("phone",ContactsUtils.getPhones(V40MyFriendLocationActivity.this));

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MyFriendLocationActivity.this) {
            @Override
            public void success(String data) {
                Logger.json(data);
                try {
                    JSONArray ls = new JSONObject(data).getJSONArray("l");


                    // Built in two passes over the same array so all type 1 rows precede type 0
                    // rows. Example: 2 registered and 3 unregistered give 6 rows, with the
                    // separator at index 2.
                    dataList = new ArrayList<>();
                    // registered users first
                    for(int i =0;i< ls.length();i++){
                        JSONObject json = (JSONObject) ls.get(i);

                        if(json.getInt("type") == 1){
                            Map<String, String> item = new HashMap<String, String>();
                            item.put("type",json.getString("type"));
                            item.put("uid",json.getString("uid"));
                            item.put("name",json.getString("name"));
                            item.put("avatar",json.getString("avatar"));
                            item.put("title",json.getString("title"));
                            item.put("phone",json.getString("phone"));
                            item.put("isFirend",json.getString("isFirend"));
                            dataList.add(item);
                        }

                    }
                    // The separator is added only when at least one registered user exists. An
                    // all-unregistered result has no separator.
                    if(dataList.size()>0) {
                        Map<String, String> sep = new HashMap<>();
                        sep.put("type", "sep");
                        dataList.add(sep);
                    }
                    // then contacts that are not registered
                    for(int i =0;i< ls.length();i++){
                        JSONObject json = (JSONObject) ls.get(i);

                        // Type 0 rows hold only type, phone and name. They have no uid and no
                        // isFirend.
                        if(json.getInt("type") == 0){
                            Map<String, String> item = new HashMap<String, String>();
                            item.put("type",json.getString("type"));
                            item.put("phone",json.getString("phone"));
                            item.put("name",json.getString("name"));
                            dataList.add(item);
                        }

                    }

                    adapter = new V40MyFriendLocationAdapter(V40MyFriendLocationActivity.this,dataList);
                    list1.setAdapter(adapter);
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
            public void onFailure(Throwable arg0, int errorNo, String msg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }

        });
    }
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(V40MyFriendLocationActivity.this, V40UserDetailActivity.class);
            // Position indexes dataList directly because the list has no header views. Only type 1
            // rows carry a uid.
            intent.putExtra("uid", dataList.get(position).get("uid"));
            startActivity(intent);
        }
    }
    /**
     * Toggles following for a registered-user row. "0" follows immediately with request type "0".
     * Anything else asks for confirmation, then sends type "1". The row must have isFirend, which
     * only type 1 rows have.
     */
    public void follow(Map<String, String> item){

        String isFirend = item.get("isFirend");
        final String uid = item.get("uid");
        if(isFirend.equals("0")){
            showProgressLoading("正在提交...");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("m", "userFriend");
            params.put("c", "user");
            params.put("type", "0");
            params.put("uid",uid);
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void onFailure(Throwable arg0,int errorNo, String msg) {
                    disProgressLoading();
                    showToast("网络连接失败");
                }

                @Override
                public void success(String data) {

                    // Updates the row in place and redraws, without refetching the list.
                    item.put("isFirend","1");
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void hitLoading() {
                    disProgressLoading();
                }
            });
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(V40MyFriendLocationActivity.this);
            builder.setTitle("提示");
            builder.setMessage("确定不再关注吗？");
            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            showProgressLoading("正在提交...");
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("c", "user");
                            params.put("m", "userFriend");
                            params.put("type", "1");
                            params.put("uid",uid);

                            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MyFriendLocationActivity.this) {
                                @Override
                                public void onFailure(Throwable arg0,int errorNo, String msg) {
                                    disProgressLoading();
                                    showToast("网络连接失败");
                                }

                                @Override
                                public void success(String data) {

                                    item.put("isFirend","0");
                                    adapter.notifyDataSetChanged();

                                }

                                @Override
                                public void hitLoading() {
                                    disProgressLoading();
                                }
                            });

                        }
                    });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.create().show();

        }
    }
    /**
     * Opens an SMS composer addressed to the phone with a prefilled invite text.
     */
    public void toYaoqing(String phone){
        try {
            Uri uri = Uri.parse("smsto:"+phone);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", "我最近在用示例车商App，找车源、发车源都很方便，下载地址：http://app.example/m");
            startActivity(it);
        }catch (Exception e){
            showDialog("短信发送异常");
        }
    }
}
