/*
 * Shows a person's or a company's contact details, chosen by the "level" extra, where 1 means
 * person. Each group in the server's JSON becomes a separator row followed by one row per field,
 * and a footer row ends the list. The list reloads in onResume, so it is fetched on first display
 * and again whenever the user returns from MyBaseContactsAddActivity. Tapping a row opens that
 * editor with the row's fields, except for the "name" row, which only shows a message.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MyBaseContactsAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseContactsActivity extends V40ObvaVo168Activity {
	private ProgressBar progressBar;
	private List<Map<String, String>> dataList;
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	
	private int level;
	private boolean isPerson;
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// The list position is shifted by one to index dataList, so position 1 maps to the
			// first entry.
			Map<String,String> tagMap = dataList.get(position-1);
			
			// The "name" row holds the registration phone number and is blocked from editing.
			if(tagMap.get("id").equals("name")){
				showDialog("注册手机号不能编辑");
			}else{
				Intent intent = new Intent(MyBaseContactsActivity.this, MyBaseContactsAddActivity.class);
				
				intent.putExtra("isPerson", isPerson);
				intent.putExtra("id", tagMap.get("id"));
				intent.putExtra("uid", tagMap.get("uid"));
				intent.putExtra("title", tagMap.get("title"));
				intent.putExtra("content", tagMap.get("content"));
				
				startActivity(intent);
			}
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		Bundle bl=this.getIntent().getExtras();
		// A missing "level" reads as 0, which selects the company endpoint.
		level = bl.getInt("level");
		
		if(level == 1){
			isPerson = true;
		}else{
			isPerson = false;
		}
		
		showTitle("联系方式");
		showBackButton();
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initView();
			}
		});

		list1 = mPullRefreshListView.getRefreshableView();
		// No request is made here; onResume, which always follows onCreate, does the first load.
		list1.setDividerHeight(0);
	}
	
	@Override 
	protected void onResume() { 
		super.onResume();
		
		initView();
	}
	
	private void initView(){
		String url = "";
		// isPerson selects the endpoint: myContactsPerson for a person, myContactsCompany
		// otherwise.
		if(isPerson){
			url = "my&m=myContactsPerson";
		}else{
			url = "my&m=myContactsCompany";
		}
		
		HTTPUtils.get(url, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				
				JSONObject jsonData;
				try {
					jsonData = new JSONObject(t);
					
					// Status 0 logs out, 1 shows the server message "c", and other values carry
					// the groups in "l".
					if(jsonData.getInt("s")==0){
						logout();
					}else if(jsonData.getInt("s")==1){
						showDialog(jsonData.getString("c"));
					}else{
						JSONArray contactsArr = jsonData.getJSONArray("l");

						dataList = new ArrayList<Map<String,String>>();
						
						// Every group, including the first, is preceded by a separator with show=0
						// and isBottom=0.
						for(int i=0;i<contactsArr.length();i++){
							JSONArray contactsRow = (JSONArray)contactsArr.get(i);
							
							Map<String,String> map = new HashMap<String,String>();
							map.put("id", "sep");
							map.put("show", "0");
							map.put("isBottom", "0");
							dataList.add(map);
							
							for(int j=0;j<contactsRow.length();j++){
								JSONObject contactsInfo = (JSONObject)contactsRow.get(j);
								
								Map<String,String> map1 = new HashMap<String,String>();
								
								map1.put("id", contactsInfo.getString("k"));
								// "uid" holds the server's "id" for the entry and is forwarded to
								// the editor.
								map1.put("uid", contactsInfo.getString("id"));
								map1.put("title",contactsInfo.getString("t"));
								map1.put("content",contactsInfo.getString("v"));
								
								// Only "add" and "weixin" rows get isBottom=1; "qq" and all other
								// keys get 0. For example, a group of qq, weixin gives flags 0, 1
								// after its separator.
								if(contactsInfo.getString("k").equals("qq")){
									map1.put("show", "1");
									map1.put("isBottom", "0");
									dataList.add(map1);
								}else if(contactsInfo.getString("k").equals("add")){
									map1.put("show", "1");
									map1.put("isBottom", "1");
									dataList.add(map1);
								}else if(contactsInfo.getString("k").equals("weixin")){
									map1.put("show", "1");
									map1.put("isBottom", "1");
									dataList.add(map1);
								}else{
									map1.put("show", "1");
									map1.put("isBottom", "0");
									dataList.add(map1);
								}
							}
						}
						
						// The footer row has show=0 and no isBottom key.
						Map<String,String> map = new HashMap<String,String>();
						map.put("id", "footer");
						map.put("show", "0");
						dataList.add(map);
					}

					// The adapter and click listener are reattached after every parsed response,
					// not only on status 2 and above.
					MyBaseContactsAdapter adapter = new MyBaseContactsAdapter(MyBaseContactsActivity.this,dataList);
					
					list1.setAdapter(adapter);
					list1.setOnItemClickListener(new List1OnItemClickListener());
				} catch (JSONException e) {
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

}
