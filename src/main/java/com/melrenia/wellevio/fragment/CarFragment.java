/*
 * Car tab screen that loads the "info&m=index" reply and shows a header block of ad, sub-dealer
 * and special-offer rows above brand groups listed by letter. initList parses the reply into
 * adList (header rows) and dataList (letter groups). addCommon then builds dataAllList as an
 * optional "常用品牌" group of remembered pbids followed by every group in dataList, and the adapter
 * is given adList and dataAllList. Touching a letter on the SlideBarIndex jumps the list to the
 * group with that title. onResume reloads when Global's refresh flag is set and otherwise only
 * rebuilds the common group. SharedPreferences hold the common pbid list, the last cheap value,
 * the tip id and a show-once flag for the alert.
 */
package com.melrenia.wellevio.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.CarAlertActivity;
import com.melrenia.wellevio.CarCheapActivity;
import com.melrenia.wellevio.CarIndex2Activity;
import com.melrenia.wellevio.CarSearchActivity;
import com.melrenia.wellevio.MainActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.CarIndexAdapter;
import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.view.SlideBarIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarFragment extends ObvaVo168Fragment {
	private PullToRefreshListView mPullRefreshListView;
	private ProgressBar progressBar;
	private TextView float_letter;
	
	private SlideBarIndex mSlideBarIndex;
	private List<Map<String, String>> adList;//数据列表
	/**
	 * Letter groups from the last successful load, not including the common-brands group.
	 */
	private List<SimpeGroupItem> dataList;
	private ListView list1;
	private CarIndexAdapter adapter;
	/**
	 * Created empty up front so that addCommon can clear it and the letter search can scan it
	 * before any load.
	 */
	private List<SimpeGroupItem> dataAllList=new ArrayList<SimpeGroupItem>();
	private RelativeLayout title0;
	/**
	 * Set after the first successful load; onResume checks it before calling addCommon, which
	 * needs dataList to be filled.
	 */
	private Boolean isLoaded=false;
	public String tipId,tipContent;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.car_index,container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		title0=(RelativeLayout) activity.findViewById(R.id.title0);
		
		Button searchButton=(Button) activity.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity, CarSearchActivity.class);
				activity.startActivity(intent);
			}
		});
		
		progressBar=(ProgressBar) activity.findViewById(R.id.progressBar0);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView=(PullToRefreshListView) activity.findViewById(R.id.list0);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initList();
				// The flag is cleared so that the next onResume does not start a second load.
				global.setRefreshCar(false);
			}
		});
		
		list1=mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		list1.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
				// The title bar switches colour once the first list row has scrolled out of view.
				if(firstVisibleItem>=1){
					title0.setBackgroundResource(R.color.nav_blue2);
				}else{
					title0.setBackgroundResource(R.color.nav_blue);
				}
			}
		});
		
		float_letter=(TextView) activity.findViewById(R.id.float_letter);
		
		//分类信息拼音首字母索引栏监听事件
		mSlideBarIndex=(SlideBarIndex) activity.findViewById(R.id.slideBarIndex);
		mSlideBarIndex.setOnTouchLetterChangeListenner(
		new SlideBarIndex.OnTouchLetterChangeListenner() {
			@Override
			public void onTouchLetterChange(boolean isTouched,String str) {
				float_letter.setText(str);
				if(isTouched){
					float_letter.setVisibility(View.VISIBLE);
				}else{
					// The floating letter stays visible for 100 ms after the touch ends before it
					// is hidden.
					float_letter.postDelayed(new Runnable() {
						public void run() {
							float_letter.setVisibility(View.GONE);
						}
					}, 100);
				}

				// "★" jumps to the top of the list; any other letter jumps to the first group
				// whose title matches it, and letters with no group do nothing.
				if(!str.equals("★")){
					Boolean isFound=false;
					for (int i = 0; i < dataAllList.size() && !isFound; i++) {
						SimpeGroupItem detailInfo = dataAllList.get(i);
						if(str.equals(detailInfo.getTitle())){
							isFound=true;
							// The group index is offset by the adList.size() header rows plus one
							// more position, e.g. with 3 header rows the group at i=2 is selected
							// at position 6; the click listener undoes the same +1 offset.
							list1.setSelection(adList.size()+i+1);
						}
					}
				}else{
					list1.setSelection(0);
				}
			}
		});
		// onResume runs after this method, so setting the flag here makes the first onResume call
		// initList.
		global.setRefreshCar(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Nothing is loaded or rebuilt while Global reports isLogoutIndex.
		if(!global.isLogoutIndex()){
			if(global.isRefreshCar()){
				initList();
				global.setRefreshCar(false);
			}else{
				if(isLoaded){
					addCommon();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	public void setUserVisibleHint(boolean isVisibleToUser){
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	private void initList(){
		SharedPreferences pre = activity.getSharedPreferences("cheap", activity.MODE_PRIVATE);
		String cheap_last=pre.getString("cheap_last","");
		
		String initUrl;
		// A stored cheap_last value is sent as the cheap parameter; if none is stored, the plain
		// index request is used.
		if(cheap_last.equals("")){
			initUrl="info&m=index";
		}else{
			initUrl="info&m=index&cheap="+cheap_last;
		}
		HTTPUtils.get(initUrl,null,new AjaxCallBack<String>() {
			public void onSuccess(String jsonString){
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				
				try {
					SharedPreferences pre1 = activity.getSharedPreferences("alert_3.6", activity.MODE_PRIVATE);
					String defauleUid = pre1.getString("num","");
					// The alert activity is opened only while "num" is still empty and the
					// fragment is attached; "1" is then saved so it never opens again.
					if(defauleUid.equals("") && isAdded()){
						Intent intent = new Intent(activity, CarAlertActivity.class);
						startActivity(intent);
						
						SharedPreferences.Editor editor=pre1.edit();
						editor.putString("num","1");
						editor.commit();
					}
					
					JSONObject jsonData=new JSONObject(jsonString);
					// Status 0 triggers logout, status 1 shows the message in "c", and any other
					// status carries the list data under "l".
					if(jsonData.getInt("s") == 0){
						logout();
					}else if(jsonData.getInt("s") == 1){
						String content=jsonData.getString("c");
						showDialog(content);
					}else{
						JSONObject jsonList= jsonData.getJSONObject("l");
						JSONArray jsonList2 = jsonList.getJSONArray("l");
						String showPub=jsonList.getString("showPub");
						JSONObject tipJson=jsonList.getJSONObject("tip");
						JSONObject alertJson=jsonList.getJSONObject("alert");
						tipId=tipJson.getString("id");
						tipContent=tipJson.getString("content");
						
						//判断是否显示弹窗
						String isShowAlert=alertJson.getString("show");
						String alertContent=alertJson.getString("content");
						if(isShowAlert.equals("1")){
							showDialog(alertContent);
						}
						
						//变更买家卖家
						if(showPub.equals("0")){
							((MainActivity) global.getMaintabs()).view();
							((MainActivity) global.getMaintabs()).delPub();
							global.setBuyer(true);
						}else{
							((MainActivity) global.getMaintabs()).view();
							global.setBuyer(false);
						}
						// These locals shadow the fields and are copied into them only after the
						// whole reply has parsed, so a JSONException partway through leaves the
						// previous lists in place.
						List<Map<String, String>> adList=new ArrayList<Map<String, String>>();
						List<SimpeGroupItem> dataList=new ArrayList<SimpeGroupItem>();
						
						// The first header row is always the tip entry, and its isShow value is
						// "1" when the tip content is empty or the tip id equals the stored
						// tip_id.
						Map<String, String> mp=new HashMap<String,String>();
						mp.put("c", "pAndeAndl");
						
						SharedPreferences pretip = activity.getSharedPreferences("tip", activity.MODE_PRIVATE);
						String tip_id=pretip.getString("tip_id","");
						if(tipContent.equals("")){
							mp.put("isShow","1");
						}else if(tipId.equals(tip_id)){
							mp.put("isShow","1");
						}else{
							mp.put("isShow","0");
						}
						mp.put("tip_id",tipId);
						mp.put("content",tipContent);
						
						adList.add(mp);
						
						// Section 0 supplies header rows, section 1 only seeds the common brand
						// list, and every later section becomes a letter group titled by its "t"
						// value.
						for (int i = 0; i < jsonList2.length(); i++) {
							JSONObject detailInfo = (JSONObject) jsonList2.get(i);
							if(i==0){
								//广告位、马甲
								for (int j = 0; j < detailInfo.getJSONArray("l").length(); j++) {
									JSONObject detailInfo2 = (JSONObject) detailInfo.getJSONArray("l").get(j);
									// Entries whose "c" is not "ad", "mjo" or "cheap" are skipped.
									if(detailInfo2.getString("c").equals("ad")){
										Map<String, String> mp1=new HashMap<String,String>();
										mp1.put("c",detailInfo2.getString("c"));
										mp1.put("aid",detailInfo2.getString("aid"));
										mp1.put("imgsrc",detailInfo2.getString("imgsrc"));
										mp1.put("title",detailInfo2.getString("title"));
										mp1.put("src",detailInfo2.getString("src"));
										mp1.put("type",detailInfo2.getString("type"));
										mp1.put("recommend",detailInfo2.getString("recommend"));
										mp1.put("targetid",detailInfo2.getString("targetid"));
										mp1.put("reddot",detailInfo2.getString("reddot"));
										adList.add(mp1);
									}else if(detailInfo2.getString("c").equals("mjo")){
										Map<String, String> mp1=new HashMap<String,String>();
										mp1.put("c",detailInfo2.getString("c"));
										mp1.put("imgsrc",detailInfo2.getString("imgsrc"));
										mp1.put("title",detailInfo2.getString("title"));
										mp1.put("pbid",detailInfo2.getString("pbid"));
										mp1.put("pbname",detailInfo2.getString("pbname"));
										adList.add(mp1);
									}else if(detailInfo2.getString("c").equals("cheap")){
										Map<String, String> mp1=new HashMap<String,String>();
										mp1.put("c",detailInfo2.getString("c"));
										mp1.put("title",detailInfo2.getString("title"));
										mp1.put("imgsrc",detailInfo2.getString("imgsrc"));
										mp1.put("unread",detailInfo2.getString("unread"));
										adList.add(mp1);
									}
								}
							}else if(i==1){
								//历史品牌、常用品牌
								SharedPreferences pre = activity.getSharedPreferences("common", activity.MODE_PRIVATE);
								String commonPbid=pre.getString("common_pbid","");
								// The server's brands only seed common_pbid when nothing is stored
								// yet, e.g. pbids 5 and 9 give "5,9"; an existing list is never
								// replaced here.
								if(commonPbid.equals("")){
									for (int j = 0; j < detailInfo.getJSONArray("l").length(); j++) {
										JSONObject detailInfo2 = (JSONObject) detailInfo.getJSONArray("l").get(j);
										if(j==0){
											commonPbid+=detailInfo2.getString("pbid");
										}else{
											commonPbid+=","+detailInfo2.getString("pbid");
										}
									}
									SharedPreferences.Editor editor=pre.edit();
									editor.putString("common_pbid",commonPbid);
									editor.commit();
								}
							}else{
								//全部品牌
								List<Map<String, String>> circleList = new ArrayList<Map<String, String>>();
								for (int j = 0; j < detailInfo.getJSONArray("l").length(); j++) {
									JSONObject detailInfo2 = (JSONObject) detailInfo.getJSONArray("l").get(j);
									Map<String, String> map = new HashMap<String, String>();
									map.put("pbid", detailInfo2.getString("pbid"));
									map.put("pic", detailInfo2.getString("pic"));
									map.put("name", detailInfo2.getString("name"));
									circleList.add(map);
								}
								dataList.add(new SimpeGroupItem(detailInfo.getString("t"), circleList));
							}
						}
						CarFragment.this.adList=adList;
						CarFragment.this.dataList=dataList;
						// addCommon reads the dataList field, so that field must be assigned
						// first.
						addCommon();
						
						adapter = new CarIndexAdapter(activity,adList,dataAllList);
						list1.setAdapter(adapter);
						list1.setOnItemClickListener(new List1OnItemClickListener());
						
						// The slide bar is made visible on the first successful load only.
						if(!isLoaded){
							mSlideBarIndex.setVisibility(View.VISIBLE);
							isLoaded=true;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// On a network failure the spinner and refresh state are cleared and a toast is shown,
			// and the lists keep their previous contents.
			public void onFailure(Throwable throwable,int errorNo,String strMsg){
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();

				showToast("网络连接失败");
			}
		});
	}
	
	/**
	 * Rebuilds dataAllList from scratch. Each stored pbid, in stored order, is replaced by the
	 * first matching brand found in dataList. Pbids with no match are dropped, and the stored list
	 * is rewritten to keep only the matches, e.g. "5,42,9" with 42 missing becomes "5,9". If none
	 * match, it is saved as "". Finally, every dataList group is appended.
	 */
	private void addCommon(){
		dataAllList.clear();
		SharedPreferences pre = activity.getSharedPreferences("common", activity.MODE_PRIVATE);
		String commonPbid=pre.getString("common_pbid","");
		if(!commonPbid.equals("")){
			String[] common_pbid_arr = commonPbid.split(",");
			List<Map<String, String>> commonPbidList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < common_pbid_arr.length; i++) {
				Boolean isSearched=false;
				// isSearched stops the group scan at the first group holding the pbid, and the
				// break ends the item scan within that group.
				for (int j = 0; j < dataList.size() && !isSearched; j++) {
					SimpeGroupItem detailInfo =dataList.get(j);
					List<Map<String, String>> detailItemList=detailInfo.getListData();
					for (int k = 0; k < detailItemList.size(); k++) {
						Map<String, String> detailItem=detailItemList.get(k);
						if (common_pbid_arr[i].equals(detailItem.get("pbid"))) {
							commonPbidList.add(detailItem);	
							isSearched=true;
							break;
						}
					}
				}
			}
			if(commonPbidList.size()>0){
				SimpeGroupItem detailInfo =new SimpeGroupItem("常用品牌",commonPbidList);
				dataAllList.add(detailInfo);
				
				commonPbid = "";
				for (int i=0;i<commonPbidList.size();i++) {
					Map<String, String> detailItem=commonPbidList.get(i);
					if(i==0){
						commonPbid+=detailItem.get("pbid");
					}else{
						commonPbid+=","+detailItem.get("pbid");
					}
				}
			}else{
				commonPbid = "";
			}
			
			SharedPreferences.Editor editor=pre.edit();
			editor.putString("common_pbid",commonPbid);
			editor.commit();
		}
		
		for (int i = 0; i < dataList.size(); i++) {
			dataAllList.add(dataList.get(i));
		}
	}
	
	/**
	 * A header row at position p maps to adList index p-1, the reverse of the +1 offset used for
	 * the letter jump; positions beyond adList.size() are ignored here.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			//点击顶部栏
			if(position<=adList.size()){
				if (adList.get(position - 1).get("c").equals("ad")) {
					//打开广告
					openAD(adList.get(position - 1), "0");
				} else if (adList.get(position - 1).get("c").equals("mjo")) {
					//进入二级车行
					Intent intent = new Intent(activity, CarIndex2Activity.class);
					intent.putExtra("pbid", adList.get(position - 1).get("pbid"));
					intent.putExtra("pbname", adList.get(position - 1).get("pbname"));
					// The extras give the second-level dealer screen the brand's pbid and name,
					// with isCache set to false.
					intent.putExtra("isCache",false);
					startActivity(intent);
				} else if (adList.get(position - 1).get("c").equals("cheap")) {
					//今日特价
					adList.get(position - 1).put("unread","0");
					adapter.notifyDataSetChanged();
					
					Intent intent = new Intent(activity, CarCheapActivity.class);
					startActivity(intent);
				}
			}
		}
    }
}
