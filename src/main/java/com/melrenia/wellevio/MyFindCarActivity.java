/*
 * Lists the user's car-search posts, fetched from "buy&m=myBuy", in a pull-to-refresh list and
 * lets the user open or delete one. Each onResume and each pull runs initView, which turns the
 * reply's "l" array into one map per post, stores the maps in dataList and builds a new adapter
 * over them. The row click listener reads that same dataList. Expired posts (those whose "expired"
 * is "1") offer deletion through "buy&m=myBuyInfoDel" followed by a reload, and other posts open
 * MyFindCarDetailActivity with the post id. The header button opens FindCarPublishActivity.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MyFindCarAdapter;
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

public class MyFindCarActivity extends V40ObvaVo168Activity {
	
	ListView list1;
	/**
	 * Each successful load replaces this list as a whole, and row clicks index into it, so it
	 * stays null until the first load parses.
	 */
	private List<Map<String,String>> dataList;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Index into dataList chosen when an expired row is clicked; the delete button's callback
	 * reads it later, after the click handler has returned.
	 */
	private int delPosition;
	private Button rightButton;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // The custom title must be requested before setContentView or Android throws;
        // setFeatureInt then installs the title layout.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		showTitle("我的寻车");
		showBackButton();
		
		rightButton=(Button)findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("+ 发布");
		rightButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MyFindCarActivity.this,FindCarPublishActivity.class);
				startActivity(intent);
			}
		});
		
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		// The spinner stays visible until the first response, whether it succeeds or fails, hides
		// it.
		progressBar.setVisibility(View.VISIBLE);
		
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull reruns the same request as onResume; onRefreshComplete in either callback
                // stops the pull indicator.
                initView();             
            }
        });
		
		list1=mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Loading here rather than in onCreate also reloads the list when the user returns from
		// the publish or detail screens, for example after deleting a post there. onResume runs
		// after onCreate, so the first display loads as well.
		initView();
	}
	
	private void initView() {
		HTTPUtils.get("buy&m=myBuy", null, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// Progress and pull state are reset before parsing, so a status 0 or 1 reply, or a
				// JSONException, still stops both indicators.
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				list1.setVisibility(View.VISIBLE);
				try {
					JSONObject jsonData = new JSONObject(t);
					// Status "s" decides the branch: 0 calls logout(), 1 shows the server message
					// in "c", and any other value carries the posts in "l".
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						JSONArray findCarList = jsonData.getJSONArray("l");
						List<Map<String,String>> newList=new ArrayList<Map<String,String>>();
						// getString throws if any of the five keys is missing, which sends the
						// whole load to the catch block and leaves the previous list and adapter
						// in place.
						for(int i=0;i<findCarList.length();i++){
							JSONObject carInfo = (JSONObject) findCarList.get(i);
							Map<String,String> map=new HashMap<String,String>();
				
							map.put("id", carInfo.getString("id"));
							map.put("title", carInfo.getString("title"));
							map.put("color",carInfo.getString("color"));
							map.put("pdate",carInfo.getString("pdate"));
							map.put("expired", carInfo.getString("expired"));
							newList.add(map);
						}
						// A new adapter and listener are built on each load instead of changing
						// the old adapter's data.
						dataList=newList;
						MyFindCarAdapter adapter = new MyFindCarAdapter(MyFindCarActivity.this, dataList);
						list1.setAdapter(adapter);
						list1.setOnItemClickListener(new MyFindCarOnItemClickListener());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// list1 visibility is left unchanged here, so after a failed first load the list
				// keeps whatever visibility its layout gives it.
				mPullRefreshListView.onRefreshComplete();
				progressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
			}
			});
	}

	class MyFindCarOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			
			// Position is reduced by one to index dataList, because the code counts one row ahead
			// of the data; for example, the first post arrives as position 1 and maps to index 0.
			if(dataList.get(position-1).get("expired").equals("1")){
				delPosition=position-1;
				AlertDialog.Builder builder = new AlertDialog.Builder(MyFindCarActivity.this);
				builder.setTitle("提示");
				builder.setMessage("寻车信息已过期，是否删除？");
				// The dialog can only be closed through its two buttons.
				builder.setCancelable(false);
				builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						showLoading("正在删除...");
						AjaxParams params = new AjaxParams();
						params.put("buyId", dataList.get(delPosition).get("id"));
						HTTPUtils.post("buy&m=myBuyInfoDel", params, new AjaxCallBack<String>() {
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
										showToast("删除寻车信息成功");
										// Sets the global find-car refresh flag and reloads, so
										// the deleted post drops out of this list.
										global.setRefreshFindCar(true);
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
			}else{	
			// Non-expired rows open the detail screen, which reads the "buyId" extra.
			Intent intent = new Intent(MyFindCarActivity.this, MyFindCarDetailActivity.class);
			intent.putExtra("buyId", dataList.get(position-1).get("id"));
			startActivity(intent);
			}
		}
	}
}
