/*
 * Shows the settings screen as a list of rows and opens the matching screen when a row is tapped.
 * onResume rebuilds the row data each time and hands it to MoreAdapter. The click listener looks
 * up the tapped row's "tag" in that same list. logoutConfirm asks for confirmation, calls the
 * server's logout endpoint, and ends the local session only if that request succeeds.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.MoreAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class MoreActivity extends V40ObvaVo168Activity {
	/**
	 * Refreshed from global every time initView runs, so it reflects the value at the last resume.
	 */
	public boolean hasNewVersion;
	
	private ListView list1;
	
	/**
	 * Shared by the adapter and the click listener, so a click position is also an index into this
	 * list; it is replaced as a whole on each rebuild.
	 */
	private List<Map<String,String>> dataList;
	
	private MoreAdapter adapter;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.base_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		this.showTitle("设置");
		this.showBackButton();
		
		list1 = (ListView) this.findViewById(R.id.list1);
		
		list1.setDividerHeight(0);
	}
	
	protected void onResume() {
		super.onResume();
		
		// Rebuilding here rather than in onCreate picks up a changed new-version flag after
		// returning from another screen.
		this.initView();
	}

	/**
	 * Builds eight rows in a fixed order: separator, password, questions, separator, recommend,
	 * about, logout, footer.
	 */
	private void initView(){
		hasNewVersion = global.getHasNewVersion();
		
		dataList = new ArrayList<Map<String,String>>();
		
		Map<String,String> map;
		
		// Separator rows carry only a tag and no text.
		map = new HashMap<String,String>();
		map.put("tag", "sep");
		dataList.add(map);
		
		map = new HashMap<String,String>();
		map.put("tag", "passwd");
		map.put("content", "修改密码");
		// isBottom is "1" only on the last row before the next separator or the logout row, and
		// "0" on the first row of each group.
		map.put("isBottom", "0");
		dataList.add(map);
		
		map = new HashMap<String,String>();
		map.put("tag", "question");
		map.put("content", "常见问题");
		map.put("isBottom", "1");
		dataList.add(map);
		
		map = new HashMap<String,String>();
		map.put("tag", "sep");
		dataList.add(map);
		
		map = new HashMap<String,String>();
		map.put("tag", "tuijian");
		map.put("content", "推荐车友通给朋友");
		map.put("isBottom", "0");
		dataList.add(map);
		
		map = new HashMap<String,String>();
		map.put("tag", "about");
		map.put("content", "关于我们");
		map.put("isBottom", "1");
		dataList.add(map);
		
		map = new HashMap<String,String>();
		// The logout and footer rows have no content text; a tap on them matches no branch in the
		// click listener.
		map.put("tag", "logout");
		dataList.add(map);
		
		map = new HashMap<String,String>();
		map.put("tag", "footer");
		dataList.add(map);
		
		adapter = new MoreAdapter(this, dataList);
		
		list1.setAdapter(adapter);	
		
		// A new listener replaces the previous one on each rebuild, so only one is active.
		list1.setOnItemClickListener(new List1OnItemClickListener());
	}
	

	
    //listview item点击事件
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// Every row map has a "tag", so the lookup never yields null; unmatched tags such as
			// "sep" fall through and do nothing.
			String tag = dataList.get(position).get("tag");
			
			if(tag.equals("passwd")){
				Intent intent = new Intent(MoreActivity.this, MorePasswordActivity.class);
				MoreActivity.this.startActivity(intent);
			}else if(tag.equals("question")){
				Intent intent = new Intent(MoreActivity.this, WebActivity.class);
				intent.putExtra("title", "常见问题");
				intent.putExtra("url", "http://m.carapp.example/question.html");
				MoreActivity.this.startActivity(intent);
			}else if(tag.equals("tuijian")){
				Intent intent = new Intent(MoreActivity.this, MoreShareActivity.class);
				MoreActivity.this.startActivity(intent);
			}else if(tag.equals("about")){
				Intent intent = new Intent(MoreActivity.this, MoreAboutActivity.class);
				MoreActivity.this.startActivity(intent);
			}
		}
    	
    }
    
	/**
	 * Builds and shows a two-button confirmation dialog; only the positive button triggers any
	 * network call.
	 */
	public void logoutConfirm(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        builder.setTitle("退出登录");  
        builder.setMessage("是否确认退出");  
        // Not cancelable, so the back key or an outside touch cannot dismiss it; the user must
        // pick a button.
        builder.setCancelable(false);  
        builder.setPositiveButton("确认",  
                new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int id) {
            			MoreActivity.this.showLoading("正在退出...");

                		 // No parameters are sent; the local logout waits for a successful
                		 // response, and on failure the session stays intact and only a toast is
                		 // shown.
                		 HTTPUtils.get("user&m=logout", null, new AjaxCallBack<String>() {
                             @Override
                             public void onSuccess(String t) {
                    			 MoreActivity.this.hideLoading();
                    			 
                    			 MoreActivity.this.logout();
                             }
                     
                             @Override
                             public void onFailure(Throwable t, int errorNo, String strMsg) {
                                 MoreActivity.this.hideLoading();
                                 MoreActivity.this.showToast("网络连接失败");
                             }
                        });
                    }  
                });  
        builder.setNegativeButton("取消",  
                new DialogInterface.OnClickListener() {  
                    // Empty handler; the dialog still closes because AlertDialog buttons dismiss
                    // it by default.
                    public void onClick(DialogInterface dialog, int which) {  
                    }  
                });  
        AlertDialog alert = builder.create();  
        alert.show(); 
	}

}
