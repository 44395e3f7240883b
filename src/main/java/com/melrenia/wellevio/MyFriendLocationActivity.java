/*
 * Posts the device's phone numbers from ContactsUtils once in onCreate and lists the reply as
 * contacts already on the service, then a separator, then contacts who are not. A tapped row opens
 * the detail screen for the uid stored at that row, and toYaoqing opens an SMS invite for a given
 * number.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.MyFriendLocationAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ContactsUtils;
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

public class MyFriendLocationActivity extends V40ObvaVo168Activity {

	private ListView list1;
	/**
	 * Null until a reply with a list arrives; the click listener is attached only then, together
	 * with the adapter.
	 */
	private List<Map<String, String>> dataList;
	private ProgressBar progressBar;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		showTitle("手机通讯录");
		showBackButton();

		list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		//参数
        AjaxParams params = new AjaxParams(); //请求参数
        params.put("phone", ContactsUtils.getPhones(MyFriendLocationActivity.this));
        
        HTTPUtils.post("user&m=myUserbook", params, new AjaxCallBack<String>() {

        	//成功后调用
            @Override
            public void onSuccess(String t) {
    			// Hidden on success and failure alike; a JSONException is only printed and no list
    			// is shown.
    			progressBar.setVisibility(View.GONE);
    			
            	try {
            		JSONObject jsonData = new JSONObject(t);
            		
            		if(jsonData.getInt("s")==0){
            			//没有登录过期，去登陆
            			logout();
            		}else if(jsonData.getInt("s")==1){
            			//消息框
                		showDialog(jsonData.getString("c"));
            		}else{
            			JSONArray jsonList = jsonData.getJSONArray("l");

            			dataList = new ArrayList<Map<String, String>>();
            			
    					// The first pass keeps only type 1 entries, with uid, name, avatar, title
    					// and phone; the second adds type 0 entries with just phone and name, and
    					// other types are dropped. Example: [type 0 A, type 1 B, type 0 C] becomes
    					// [B, sep, A, C].
    					for(int i=0;i<jsonList.length();i++){
    						JSONObject detailInfo = (JSONObject)jsonList.get(i);
        					
    						int type = detailInfo.getInt("type");
    						if(type==1){
            					Map<String, String> map = new HashMap<String, String>();
            					map.put("type", detailInfo.getString("type"));
            					map.put("uid", detailInfo.getString("uid"));
            					map.put("name", detailInfo.getString("name"));
            					map.put("avatar", detailInfo.getString("avatar"));
            					map.put("title", detailInfo.getString("title"));
            					map.put("phone", detailInfo.getString("phone"));
            					dataList.add(map);
    						}
    					}
    					
    					//下面还有数据
    					if(dataList.size()>0){
        					// The separator map holds only type "sep" and is added only when at
        					// least one type 1 entry was kept, so a reply without any shows type 0
        					// rows alone.
        					Map<String, String> map = new HashMap<String, String>();
        					map.put("type", "sep");
        					dataList.add(map);
    					}
    					
    					for(int i=0;i<jsonList.length();i++){
    						JSONObject detailInfo = (JSONObject)jsonList.get(i);
    						
    						int type = detailInfo.getInt("type");
    						if(type==0){
            					Map<String, String> map = new HashMap<String, String>();
            					map.put("type", detailInfo.getString("type"));
            					map.put("phone", detailInfo.getString("phone"));
            					map.put("name", detailInfo.getString("name"));
            					dataList.add(map);
    						}
    					}
    					
    					MyFriendLocationAdapter adapter = new MyFriendLocationAdapter(MyFriendLocationActivity.this, dataList);
        				list1.setAdapter(adapter);
        				list1.setOnItemClickListener(new List1OnItemClickListener());    					
            		}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }       
            
        	//失败调用
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
    			progressBar.setVisibility(View.GONE);
    			showToast("网络连接失败");
            }
        });		
		
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
			
			Intent intent = new Intent(MyFriendLocationActivity.this, UserDetailActivity.class);
			// The position indexes dataList directly, separator included, so adapter rows must
			// follow dataList order.
			intent.putExtra("uid", dataList.get(position).get("uid"));
			startActivity(intent);
		}

	}
	
	/**
	 * Opens a messaging app addressed to phone with a fixed invite text; if starting it throws,
	 * for example because no app handles smsto, a dialog reports it instead.
	 */
	public void toYaoqing(String phone){
		try{
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
			sendIntent.putExtra("sms_body", "我最近在用易商通，找车源、发车源都很方便，下载地址：http://download.example/m");
			startActivity(sendIntent);	
		}catch(Exception ee){
			showDialog("短信发送异常");
		}
	}
	
}
