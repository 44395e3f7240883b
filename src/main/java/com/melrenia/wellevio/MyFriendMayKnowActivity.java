/*
 * Posts the device's phone numbers to the server in onCreate and lists the people it suggests,
 * each opening its detail screen when tapped. The reply has the same s/c/l shape as the other
 * friend screens: s 0 logs out, s 1 shows message c, and any other value carries the list in l.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.MyFriendItemsAdapter;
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

public class MyFriendMayKnowActivity extends V40ObvaVo168Activity {

	private List<Map<String, String>> dataList;
	private ListView list1;
	private ProgressBar progressBar;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		showTitle("可能认识的人");
		showBackButton();

		list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		//参数
        AjaxParams params = new AjaxParams(); //请求参数
        params.put("phone", ContactsUtils.getPhones(MyFriendMayKnowActivity.this));
        
        HTTPUtils.post("user&m=myMayKnow", params, new AjaxCallBack<String>() {

        	//成功后调用
            @Override
            public void onSuccess(String t) {
    			// Hidden before parsing, so a malformed reply still stops the spinner; the
    			// JSONException is only printed and no list appears.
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

            			// A new list per reply; the adapter and click listener are set only after
            			// it is built, so the listener does not read a null list.
            			dataList = new ArrayList<Map<String, String>>();
            			
    					for(int i=0;i<jsonList.length();i++){
    						JSONObject detailInfo = (JSONObject)jsonList.get(i);

	    					Map<String, String> map = new HashMap<String, String>();
	    					map.put("uid", detailInfo.getString("uid"));
	    					map.put("avatar", detailInfo.getString("avatar"));
	    					map.put("title", detailInfo.getString("title"));
	    					map.put("type", detailInfo.getString("type"));
	    					map.put("type2", detailInfo.getString("type2"));
	    					// realshop and license are fixed to "0" rather than read from the
	    					// reply, so each map has the same keys as the search screen's maps,
	    					// which MyFriendItemsAdapter also displays.
	    					map.put("realshop", "0");
	    					map.put("license", "0");
	    					map.put("level", detailInfo.getString("level"));
	    					dataList.add(map);
    					}
    					
    					MyFriendItemsAdapter adapter = new MyFriendItemsAdapter(MyFriendMayKnowActivity.this, dataList);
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
			Intent intent = new Intent(MyFriendMayKnowActivity.this, UserDetailActivity.class);
			// The tapped position indexes dataList directly, one row per reply entry.
			intent.putExtra("uid", dataList.get(position).get("uid"));
			startActivity(intent); 			
		}

	}
}
