/*
 * Shows one car-search post, keyed by the buyId extra, as a pull-to-refresh list of typed rows,
 * and offers deleting it or calling a hotline from a quote row. initView fetches "buy&m=myBuyInfo"
 * and flattens the nested "l" groups into row maps whose "tag" key names the row kind. It puts
 * "sep" rows between groups, adds footer rows at the end and hands the rows to
 * MyFindCarDetailAdapter. Row clicks read the row map back from the clicked view's tag, and
 * "price" rows go to telDo. toDel asks for confirmation, posts the deletion, then sets the global
 * refresh flag and calls showToastFinish.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MyFindCarDetailAdapter;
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

public class MyFindCarDetailActivity extends V40ObvaVo168Activity {

	private String buyId;
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	private ProgressBar progressBar;
	/**
	 * Decides which extra footer row initView adds: "0" adds footer_1, "2" or "5" adds footer_2,
	 * and any other value adds none.
	 */
	private String processtype="1000";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Must come before setContentView, as in the list screen, or Android throws.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.logistics_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		
		Bundle bundle = getIntent().getExtras();
		// The starting intent must carry a "buyId" extra, as MyFindCarActivity supplies. It is
		// appended to the request path in initView without encoding and is sent as the delete
		// parameter.
		buyId = bundle.getString("buyId");

		showTitle("寻车详情");
		showBackButton();

		Button delButton = (Button) findViewById(R.id.delButton);
		delButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toDel();
			}
		});
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initView();
			}
		});
		
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		// The post loads once here rather than in onResume, so returning to this screen does not
		// reload it; pulling does.
		initView();
	}
	
	private void initView() {
		HTTPUtils.get("buy&m=myBuyInfo&buyId="+buyId, null, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				// Both indicators are reset before parsing, so status 0 or 1 replies and parse
				// errors also stop them.
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						// The reply nests groups as l.l[i].l[j]: the outer "l" object holds an
						// array of groups, and each group has its own "l" array of entries.
						JSONArray buyArr = jsonData.getJSONObject("l").getJSONArray("l");
						List<Map<String,String>> dataList=new ArrayList<Map<String,String>>();
						for(int i=0;i<buyArr.length();i++){
							// A "sep" row goes between groups, never before the first; for
							// example, three groups give G1, sep, G2, sep, G3.
							if(i>0){
								Map<String, String> map=new HashMap<String, String>();
								map.put("tag","sep");
								dataList.add(map);
							}
							for(int j=0;j<buyArr.getJSONObject(i).getJSONArray("l").length();j++){
								JSONObject buyInfo = buyArr.getJSONObject(i).getJSONArray("l").getJSONObject(j);
								// Each entry's "t" becomes the row tag and decides which keys are
								// copied; getString throws on a missing key, which sends the whole
								// load to the catch block.
								String tag=buyInfo.getString("t");
								Map<String,String> map=new HashMap<String,String>();
								map.put("tag",tag);
								if(tag.equals("model")){
									map.put("content", buyInfo.getString("title"));
									map.put("pdate",buyInfo.getString("pdate"));
									map.put("processtype", buyInfo.getString("processtype"));
									map.put("city", buyInfo.getString("city"));
								}else if(tag.equals("model2")){
									map.put("content", buyInfo.getString("title"));
									map.put("guideprice", buyInfo.getString("guideprice"));
								}else if(tag.equals("price")){
									// Price rows get a fixed title plus the id, uid and hotline
									// that the click listener later passes to telDo.
									map.put("title","发布者");
									map.put("id", buyInfo.getString("id"));
									map.put("name",buyInfo.getString("name"));
									map.put("price",buyInfo.getString("price"));
									map.put("uid",buyInfo.getString("uid"));
									map.put("price_info",buyInfo.getString("price_info"));
									map.put("city", buyInfo.getString("city"));
									map.put("hotline",buyInfo.getString("hotline"));
								}else if(tag.equals("price_header")){
									map.put("num", buyInfo.getString("num"));
								}else{
									// Any other tag is treated as a name/value pair, with "name"
									// as the title and "v" as the content.
									map.put("title",buyInfo.getString("name"));
									map.put("content",buyInfo.getString("v"));
								}
								dataList.add(map);
							}
						}
						
						// Footer rows follow all groups: an optional footer_1 or footer_2 chosen
						// by processtype, then "footer" on every successful load.
						Map<String, String> map=new HashMap();
						if(processtype.equals("0")){
							map.put("tag","footer_1");
							dataList.add(map);
						}else if(processtype.equals("2")||processtype.equals("5")){
							map.put("tag","footer_2");
							dataList.add(map);
						}
						// A fresh map is needed because the previous one may already be in
						// dataList.
						map=new HashMap();
						map.put("tag","footer");
						dataList.add(map);
						
						MyFindCarDetailAdapter adapter = new MyFindCarDetailAdapter(MyFindCarDetailActivity.this, dataList);
						list1.setAdapter(adapter);
						// dataList is local to this callback, so the click listener reads rows
						// back through view tags rather than by position.
						list1.setOnItemClickListener(new List1OnItemClickListener());
						
						// 加载完成后显示操作栏
						RelativeLayout layout_action = (RelativeLayout) findViewById(R.id.layout_action);
						layout_action.setVisibility(View.VISIBLE);
					}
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

	// 去付款
	public void toPay() {
		// Passes buyId to the payment screen under the key "entrustId".
		Intent intent = new Intent(this, PennyFindCarPayActivity.class);
		intent.putExtra("entrustId", buyId);
		startActivity(intent);
	}
	
	public void toDel(){
		AlertDialog.Builder builder = new AlertDialog.Builder(MyFindCarDetailActivity.this);
		builder.setTitle("提示");
		builder.setMessage("确定删除这条寻车信息？");
		builder.setCancelable(false);
		builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				showLoading("正在删除...");
				AjaxParams params = new AjaxParams();
				params.put("buyId", buyId);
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
								// The global refresh flag is set before showToastFinish, so it is
								// already set if the list screen runs again.
								global.setRefreshFindCar(true);
								showToastFinish("删除寻车信息成功");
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
	
	/**
	 * Records the tap, then asks before dialing; phone is final so that the dialog listener can
	 * capture it.
	 */
	private void telDo(final String phone,String uid,String id) {
		
		// Reports the click with type 6 and the quote's id and uid. The empty callback ignores the
		// reply, and the dialog opens without waiting for it.
		HTTPUtils.get("user&m=clickTel&type=6&targetid="+id+"&targetuid="+uid,null,new AjaxCallBack<String>(){
			
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(MyFindCarDetailActivity.this);
		builder.setTitle("提示");
		builder.setMessage("如有合适商家报价，可拨打客服电话帮您确认");
		builder.setCancelable(false);
		builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
						
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// requires the CALL_PHONE permission.
				Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:"+phone));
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
	
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			
			// The row map comes from the clicked view's tag, not from the position, so the adapter
			// must tag each row view with its map. A view without such a tag, or a map without a
			// "tag" key, throws here.
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			if(tagMap.get("tag").equals("price")){
				telDo(tagMap.get("hotline"),tagMap.get("uid"),tagMap.get("id"));
			}
		}
	}
}
