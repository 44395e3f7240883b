/*
 * Shows one user's profile page: it fetches the profile and that user's listings from the server,
 * decrypts the payload and turns it into rows for a UserDetailAdapter inside a pull-to-refresh
 * list. The uid from the launching Intent and the optional pbid filter from a result of
 * UserDetailFilterActivity are sent with every load. Each successful initView fills level, friend,
 * telList, tel_arr, picList and userInfo, and the public action methods read that state, so
 * telSelect, clickAvatar and addFriend rely on at least one load having succeeded.
 * Pull-to-refresh, a follow change and a filter result all re-run initView, which rebuilds the
 * list and a new adapter.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.UserDetailAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.untils.ase.BackAES;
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

public class UserDetailActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private List<Map<String,String>> dataList;
	private UserDetailAdapter adapter;	
	private TextView titleTextView1;
	private String uid;
	private ProgressBar progressBar;
	private PullToRefreshListView mPullRefreshListView; 
	private RelativeLayout layout_title,layout_title1; 
	private String uname,tel_selected; 
	private List<Map<String,String>> telList;
	private String[] tel_arr;
	/**
	 * Empty until a filter result arrives, so the first load sends the parameter with no value, as
	 * in "&pbid=".
	 */
	private String pbid="";
	public String pbname = "";
	public int level,friend;
	/**
	 * Kept across reloads and passed to the adapter as the header data; initView puts its keys
	 * into this same map each time instead of replacing it.
	 */
	private Map<String,String> userInfo = new HashMap<String,String>();
	/**
	 * Image URLs from the profile's "shop" array, rebuilt on each load and used by clickAvatar.
	 */
	private ArrayList<String> picList = new ArrayList<String>();	
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.user_detail);
        
        // The uid extra is required: every request and every page opened from here is keyed by it.
        uid = getIntent().getExtras().getString("uid");

    	titleTextView1 = (TextView) findViewById(R.id.title1);
		// Cleared until the profile loads, when initView sets it to the user's title.
		titleTextView1.setText("");
		
		// The visible button shown by showBackButton is the one wired to finish() below.
		showBackButton();

        Button leftButton1 = (Button) findViewById(R.id.leftButton1);
		leftButton1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {  
				finish(); 
			}
		});		
		
		// The two title bars each carry their own button, and both open the same base-info page.
		Button rightButton1 = (Button) findViewById(R.id.rightButton1);
		rightButton1.setText("资料");
		rightButton1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {  
				toBase();
			}
		});
		
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("资料");
		rightButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {  
				toBase();
			}
		});
		
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		layout_title1 = (RelativeLayout) findViewById(R.id.layout_title1);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
        	@Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) { 
        		// A pull simply reloads everything; onRefreshComplete in both initView callbacks
        		// stops the refresh indicator.
        		initView();
            }
        });
        list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		list1.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) { 
			}
			
			// Swaps between the two title bars by scroll position: rows 0 and 1 at the top keep
			// the first bar, and once the first visible row index reaches 2 the second bar
			// replaces it.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
					if(firstVisibleItem>=2){
						layout_title.setVisibility(View.GONE);
						layout_title1.setVisibility(View.VISIBLE);
					}else{
						layout_title.setVisibility(View.VISIBLE);
						layout_title1.setVisibility(View.GONE);
					}
			}
		});
		
        initView();
    }	
    
    /**
     * Loads the page for uid and pbid; the response has a status "s" where 0 logs out, 1 shows the
     * server message "c", and any other value carries an encrypted payload in "l".
     */
    private void initView(){
    	HTTPUtils.get("user&m=userIndex&uid="+uid+"&pbid="+pbid, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// Done before parsing so the spinner and the pull indicator stop even when parsing
				// later throws.
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("s") == 0) {
						logout();
					}else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					}else{
						// Decrypted with the session key from global; a null result is treated
						// like an expired session and logs out.
						String returnData = BackAES.decrypt(jsonData.getString("l"), global.getSkey(), 0);
						if (returnData == null) {
							logout();
						} else {
							JSONObject userObject = new JSONObject(returnData);
							JSONObject userInfoObject = userObject.getJSONObject("info");
							level = userInfoObject.getInt("level");
							uname = userInfoObject.getString("name");
							friend = userInfoObject.getInt("friend");
							titleTextView1.setText(userInfoObject.getString("title"));
							
							// Each phone entry becomes a map for dialing and a label for the
							// chooser: level 1 shows only the number, other levels show name, two
							// spaces, then number, e.g. name "Sales" and phone "123" give "Sales
							// 123".
							JSONArray telArr = userInfoObject.getJSONArray("tel");
							telList = new ArrayList<Map<String, String>>();  
							tel_arr = new String[telArr.length()];
							for(int i = 0;i<telArr.length();i++){
								Map<String, String> map_tel = new HashMap<String, String>(); 
								map_tel.put("name", telArr.getJSONObject(i).getString("name"));
								map_tel.put("phone", telArr.getJSONObject(i).getString("phone"));
								telList.add(map_tel);
								if(level==1)
									tel_arr[i] = telList.get(i).get("phone");
								else
									tel_arr[i] = telList.get(i).get("name")+"  "+telList.get(i).get("phone");
							}
							
							picList = new ArrayList<String>();
							for(int i=0;i<userInfoObject.getJSONArray("shop").length();i++)
								picList.add(userInfoObject.getJSONArray("shop").getString(i));
							
							// Common profile fields first, then a level-specific set: level 1 adds
							// comment, post and coname, level 3 adds title, license, address and
							// comment, and every other level adds realshop too.
							userInfo.put("uid",uid); 
							userInfo.put("name",uname);  
							userInfo.put("avatar",userInfoObject.getString("avatar"));
							userInfo.put("avatar2",userInfoObject.getString("avatar2"));
							userInfo.put("type", userInfoObject.getString("type"));
							userInfo.put("type2", userInfoObject.getString("type2"));
							userInfo.put("introduce", userInfoObject.getString("introduce"));
							userInfo.put("date", userInfoObject.getString("date"));
							userInfo.put("friend", userInfoObject.getString("friend"));
							userInfo.put("url", userInfoObject.getString("url"));
							userInfo.put("token", userInfoObject.getString("token"));
							
							if(level==1){
								userInfo.put("comment", userInfoObject.getString("comment"));
								userInfo.put("post", userInfoObject.getString("post"));
								userInfo.put("coname", userInfoObject.getString("coname"));
							}
							else if(level==3){
								userInfo.put("title", userInfoObject.getString("title"));
								userInfo.put("license", userInfoObject.getString("license"));
								userInfo.put("address", userInfoObject.getString("address"));
								userInfo.put("comment", userInfoObject.getString("comment"));
							}
							else{
								userInfo.put("title", userInfoObject.getString("title"));
								userInfo.put("realshop", userInfoObject.getString("realshop"));
								userInfo.put("license", userInfoObject.getString("license"));
								userInfo.put("address", userInfoObject.getString("address"));
								userInfo.put("comment", userInfoObject.getString("comment"));
							}
							
							// Flattens the grouped "l" array into one row list; a group whose
							// "title" is "1" is preceded by a "sep_car" separator row, and each
							// item's "t" becomes the row tag read by the adapter and the click
							// listener.
							dataList = new ArrayList<Map<String,String>>();
							JSONArray userInfoArr = userObject.getJSONArray("l");
							for(int i = 0;i<userInfoArr.length();i++){
								JSONObject userInfoOb = userInfoArr.getJSONObject(i);
								JSONArray userInfoList = userInfoOb.getJSONArray("l");
								if(userInfoOb.get("title").equals("1")){
									Map<String, String> map = new HashMap<String, String>();  
									map.put("tag", "sep_car");
									dataList.add(map);
								}
								for(int j = 0;j<userInfoList.length();j++){
									// In this loop the name refers to the JSON item, not the field
									// map passed to the adapter.
									JSONObject userInfo = userInfoList.getJSONObject(j);
									Map<String, String> map = new HashMap<String, String>();  
									map.put("tag", userInfo.getString("t"));
									if(userInfo.getString("t").equals("car")){
										map.put("infotype", userInfo.getString("infotype"));
										map.put("id", userInfo.getString("id"));
										map.put("title", userInfo.getString("title"));
										map.put("title2", userInfo.getString("title2"));
										map.put("name", userInfo.getString("name"));
										map.put("uid", userInfo.getString("uid"));

										map.put("type", userInfo.getString("type"));
										map.put("type2", userInfo.getString("type2"));
										map.put("configure", userInfo.getString("configure"));
										map.put("price", userInfo.getString("price"));
										map.put("price1", userInfo.getJSONObject("price_show").getString("price1"));
										map.put("price2", userInfo.getJSONObject("price_show").getString("price2"));
										map.put("pdate", userInfo.getString("pdate"));
										map.put("recommend", userInfo.getString("recommend"));
										map.put("attachment", userInfo.getString("attachment"));
										
										map.put("mode", userInfo.getString("mode"));
										map.put("isBail", userInfo.getString("isBail"));
										map.put("isCod", userInfo.getString("isCod"));
										
										// Only infotype 1 items carry a compensate value; other
										// rows leave the key absent.
										if(userInfo.getInt("infotype")==1)
											map.put("compensate", userInfo.getString("compensate"));
										
										// A car produces two rows: its own map is added here, then
										// the new "sep_1" map is added after the branch, so every
										// car is followed by a separator row.
										dataList.add(map);
										map = new HashMap<String, String>();  
										map.put("tag", "sep_1");
									}else if(userInfo.getString("t").equals("news")){
										map.put("cover", userInfo.getString("cover"));
										map.put("title", userInfo.getString("title"));
									}
									dataList.add(map);
								}
							}
							// A new adapter is built on each load, so a refresh replaces the list
							// contents rather than appending to them.
							adapter = new UserDetailAdapter(UserDetailActivity.this, userInfo, dataList); 
							list1.setAdapter(adapter);	
							list1.setOnItemClickListener(new List1OnItemClickListener());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("数据加载失败");
				} catch (Exception e) {
					e.printStackTrace();
					showToast("数据加载失败");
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
     * Request code 1 is what onActivityResult checks to take the chosen filter and reload.
     */
    public void toFilter(){
    	Intent intent = new Intent(this, UserDetailFilterActivity.class);
    	intent.putExtra("uid",uid);
    	startActivityForResult(intent, 1);
    }
    
    /**
     * With exactly one number the chooser is skipped and the number is dialed directly; with zero
     * or several the chooser opens with tel_arr as its labels, so tel_arr must already be filled
     * by a successful load.
     */
    public void telSelect(){
    	
    	if(tel_arr.length==1){
			tel_selected = telList.get(0).get("phone");
			telDo();
		}else{
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择号码");
			builder.setItems(tel_arr, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The 'which' argument contains the index position
								// of the selected item
								tel_selected = telList.get(which).get("phone");	
								telDo();
							}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
    }
    
    private void telDo(){
    	// Reports the tap to the server without waiting; the empty callback ignores the reply, and
    	// the confirmation dialog opens immediately.
    	HTTPUtils.get("user&m=clickTel&type=2&targetid="+uid, null, new AjaxCallBack<String>() {
		});
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("拨打电话");
		builder.setMessage(tel_selected);
		builder.setCancelable(false);
		builder.setPositiveButton("呼叫",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// ACTION_CALL dials without showing the dialer first, which Android allows only
				// when the app holds the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ tel_selected));   
				startActivity(intent);          
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
    }
    
    public void clickAvatar(){
    	// With exactly one picture, this takes the single view. With none, nothing opens.
    	if(picList.size()>1){
    		Intent intent = new Intent(this, PhotoLargeActivity.class);
    		intent.putStringArrayListExtra("picUrl", picList);
    		startActivity(intent);
    	}else if(picList.size()==1){
    		Intent intent = new Intent(this, PhotoLargeSingeActivity.class);
    		intent.putExtra("picUrl", picList.get(0));
    		startActivity(intent);
    	}
    }
    
    /**
     * Refuses to open a chat when the viewed uid is the signed-in user's own uid from global.
     */
    public void toSms(){
    	if(global.getUid().equals(uid)){
			showDialog("自己不能跟自己聊天");
		}else{
	    	Intent intent = new Intent(this, MessageChattingActivity.class);
	    	intent.putExtra("uid", uid);
	    	startActivity(intent);
		}
    }
    
    /**
     * Follows or unfollows based on the friend value from the last load: 0 posts type 0 right
     * away, any other value asks for confirmation and then posts type 1.
     */
    public void addFriend(){
    	if(global.getUid().equals(uid)){
			showDialog("自己不能操作自己");
		}else{
	    	if(friend==0){//还不是朋友
		    	showLoading("正在提交...");
				AjaxParams params = new AjaxParams();
				params.put("type", "0");
				params.put("uid", uid);
		    	
				HTTPUtils.post("user&m=userFriend", params, new AjaxCallBack<String>() {
		    		@Override
						public void onSuccess(String response) {
							hideLoading();
							try {
								JSONObject jsonData = new JSONObject(response);
								if (jsonData.getInt("s") == 0) {
									logout();
								} else if (jsonData.getInt("s") == 1) {
									showDialog(jsonData.getString("c"));
								} else {
									// Reloading refreshes friend from the server, so the next tap
									// takes the other branch.
									initView();
								}
							} catch (JSONException e) {
								// A reply that is not valid JSON only hides the loading indicator;
								// no message is shown.
								e.printStackTrace();
							}
						}
		    		@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						hideLoading();
						showToast("网络连接失败");
					}
		    	});
		    	
	    	}else{//已经是朋友了，点过来要取消关注
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    		builder.setTitle("提示");
	    		builder.setMessage("是否要取消关注");
	    		builder.setCancelable(false);
	    		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
	    			 public void onClick(DialogInterface dialog, int id) {
	    				showLoading("正在提交...");
	    				AjaxParams params = new AjaxParams();
	    				params.put("type", "1");
	    				params.put("uid", uid);
	    		    	
	    				HTTPUtils.post("user&m=userFriend", params, new AjaxCallBack<String>() {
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
										initView();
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
	    		});
	    		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				
	    			}
	    		});
	    		AlertDialog alert = builder.create();
	    		alert.show();
	    	}
		}
    }

    /**
     * Routes a tapped row by the row map its view carries as a tag: "news" rows open the user's
     * news page, "car" rows open a detail page chosen by infotype, and separator rows such as
     * "sep_car" or "sep_1" match neither branch and do nothing.
     */
    class List1OnItemClickListener implements android.widget.AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			@SuppressWarnings("unchecked")
			Map<String,String> tagMap = (Map<String,String>)v.getTag();
			String tag = tagMap.get("tag");
			if(tag.equals("news")){
				Intent intent = new Intent(UserDetailActivity.this, UserDetailNewsActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);	
			}else if(tag.equals("car")){
				// infotype "1" rows open the shop detail page, "2" rows the consignment page, and
				// any other value the general car page; each gets the car id and a reffer of 0.
				if(tagMap.get("infotype").equals("1")){
					Intent intent = new Intent(UserDetailActivity.this, CarDetailShopActivity.class);
					intent.putExtra("carID", tagMap.get("id"));
					intent.putExtra("reffer", 0);
					startActivity(intent);
				}else if(tagMap.get("infotype").equals("2")){//代销车
					Intent intent = new Intent(UserDetailActivity.this, CarDetailDaiXiaoCheActivity.class);
					intent.putExtra("carID", tagMap.get("id"));
					intent.putExtra("reffer", 0);
					startActivity(intent);
				}else{
					Intent intent = new Intent(UserDetailActivity.this, CarDetailActivity.class);
					intent.putExtra("carID", tagMap.get("id"));
					intent.putExtra("reffer", 0);
					startActivity(intent);
				}
			}
		}
    }

	public void toComment(){
		Intent intent = new Intent(this, UserDetailCommentActivity.class);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}
	
	public void toBase(){
		Intent intent = new Intent(this, UserDetailBaseActivity.class);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if(resultCode == RESULT_OK && requestCode == 1){  		
	    	pbid=data.getExtras().getString("pbid");
    		pbname =data.getExtras().getString("pbname");
	    	initView();
	    }
	}
}
