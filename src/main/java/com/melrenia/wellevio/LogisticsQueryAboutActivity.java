/*
 * Shows a pull-to-refresh list of freight details for the car type, route and cid passed in by the
 * launching intent, and lets the user phone a listed contact. initView posts the filters, parses
 * the reply into row maps for LogisticsQueryAboutAdapter, and collects the contact numbers from
 * the header row into telList and tel_arr. telSelect and toTel are public and read that shared
 * phone state: telSelect picks a number, and toTel confirms it and places the call. Nothing can be
 * dialed until a reply with a title row has been parsed.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.LogisticsQueryAboutAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class LogisticsQueryAboutActivity extends V40ObvaVo168Activity {
	/**
	 * Query filters read once from the launching intent and posted unchanged on every load,
	 * including each pull-to-refresh.
	 */
	private String cartype;
	private String origin;
	private String destination;
	private String cid;
	public String cartypeName;
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	private List<Map<String, String>> dataList;
	/**
	 * telList and tel_arr run in parallel: tel_arr[k] is the display text "name  tel" for telList
	 * entry k, and telSelect relies on the indexes matching.
	 */
	private List<Map<String, String>> telList;
	private String[] tel_arr;
	/**
	 * Number chosen by telSelect and read by toTel when the call is placed.
	 */
	private String tel_selected;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		showTitle("物流服务");
		showBackButton();
		Bundle bundle = getIntent().getExtras();
		cartype = bundle.getString("cartype");
		cartypeName = bundle.getString("cartypeName");
		origin = bundle.getString("start");
		destination = bundle.getString("end");
		cid = bundle.getString("cid");
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						initView();
					}
				});

		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);// 去掉列表分隔线
		initView();
	}

	/**
	 * Runs once from onCreate and again on every pull. Each successful reply replaces dataList and
	 * installs a new adapter rather than appending to the old list.
	 */
	private void initView() {
		AjaxParams params = new AjaxParams();
		params.put("carType", cartype);
		params.put("origin", origin);
		params.put("destination", destination);
		params.put("cid", cid);

		HTTPUtils.post("Logistics&m=queryPriceShow", params,
				new AjaxCallBack<String>() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(String t) {
						// The spinner is hidden and the pull animation stopped before parsing, so
						// both end even when the reply cannot be parsed.
						progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();
						try {
							JSONObject jsonData = new JSONObject(t);
							// Status "s": 0 logs the user out, 1 shows the server message from
							// "c", and any other value carries the rows under l.l.
							if (jsonData.getInt("s") == 0) {
								logout();
								return;
							} else if (jsonData.getInt("s") == 1) {

								showDialog(jsonData.getString("c"));

							} else {
								JSONArray InfoArr = jsonData.getJSONObject("l").getJSONArray("l");
								dataList = new ArrayList<Map<String, String>>();
								Map<String, String> map = new HashMap<String, String>();
								for (int i = 0; i < InfoArr.length(); i++) {
									map = new HashMap<String, String>();
									String tag = InfoArr.getJSONObject(i).getString("t");
									map.put("tag", tag);
									// A row tagged "title" carries the header fields and the phone
									// list; the server's "remark" is stored under the key
									// "beizhu".
									if (tag.equals("title")) {// 头部信息
										map.put("start",InfoArr.getJSONObject(i).getString("start"));
										map.put("startTxt",InfoArr.getJSONObject(i).getString("startTxt"));
										map.put("end",InfoArr.getJSONObject(i).getString("end"));
										map.put("endTxt",InfoArr.getJSONObject(i).getString("endTxt"));
										map.put("carNum",InfoArr.getJSONObject(i).getString("carNum"));
										map.put("cartype",InfoArr.getJSONObject(i).getString("cartype"));
										map.put("priceTxt",InfoArr.getJSONObject(i).getString("priceTxt"));
										map.put("price",InfoArr.getJSONObject(i).getString("price"));
										map.put("title",InfoArr.getJSONObject(i).getString("title"));
										map.put("beizhu",InfoArr.getJSONObject(i).getString("remark"));
										
										//电话
										JSONArray telArr = InfoArr.getJSONObject(i)
												.getJSONArray("tel");
										// Each title row replaces telList and tel_arr, so if
										// several title rows arrive, only the last one's numbers
										// are offered.
										telList = new ArrayList<Map<String, String>>();
										tel_arr=new String[telArr.length()];
										for (int k = 0; k < telArr.length(); k++) {
											Map<String, String> map_tel = new HashMap<String, String>();
											map_tel.put("name", telArr.getJSONObject(k).getString("name"));
											map_tel.put("tel", telArr.getJSONObject(k).getString("tel"));
											telList.add(map_tel);
											tel_arr[k]=telList.get(k).get("name")+"  "+telList.get(k).get("tel");
										}
									} else { // 普通数据
										// Every other row keeps only its tag and its "value",
										// stored as "v".
										map.put("v", InfoArr.getJSONObject(i).getString("value"));
									}
									dataList.add(map); // 数据信息
								}
								LogisticsQueryAboutAdapter adapter = new LogisticsQueryAboutAdapter(
										LogisticsQueryAboutActivity.this,
										dataList);
								list1.setAdapter(adapter);
							}
						} catch (Exception e) {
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
	/**
	 * Does nothing while tel_arr is still null, that is, before a title row has loaded. A single
	 * number skips the chooser and goes straight to the call confirmation. Otherwise a chooser
	 * lists tel_arr, and the tapped index picks the matching number from telList; an empty phone
	 * array also takes this branch and shows a chooser with no items.
	 */
	public void telSelect(){
		if(tel_arr != null){
			if(tel_arr.length == 1){
				tel_selected = telList.get(0).get("tel");
				toTel();
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("选择号码");
				builder.setItems(tel_arr, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						tel_selected = telList.get(which).get("tel");
						toTel();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
	/**
	 * Asks for confirmation before dialing tel_selected. setCancelable(false) means the dialog
	 * closes only through its two buttons. Confirming uses ACTION_CALL, which places the call
	 * directly instead of opening the dialer.
	 */
	public void toTel() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("拨打电话");
		builder.setMessage(tel_selected);
		builder.setCancelable(false);
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel_selected));  
                startActivity(intent); 
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
        AlertDialog alert = builder.create();
        alert.show();
	}

}
