/*
 * Shows the user's recharge proof records from the server, with pull-to-refresh and a tap that
 * opens an entry's image at full size. onCreate sets the title, resolves the status colors and
 * wires the pull-to-refresh list, then calls initView, which is also the refresh handler. initView
 * sends a GET request, turns each entry of l into a string map, stores the maps in dataList and
 * attaches a new adapter and click listener. The adapter draws one row per map, colors the status
 * by statuscolor and disables rows whose img is empty.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"ViewHolder", "InflateParams"})
public class MyMoneyRechargeListActivity extends V40ObvaVo168Activity {
	
	// Null until the first successful load; the adapter and click listener that read it are
	// created only after it is set.
	private List<Map<String, String>> dataList;
	// Resolved once in onCreate and reused by every row for the status text color.
	private ColorStateList font_red_price,font_green_money,font_black;
	private ListView list1;
	private ProgressBar progressBar;
	private PullToRefreshListView mPullRefreshListView;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		showTitle("凭证记录");
        showBackButton();
        
        font_black = getResources().getColorStateList(R.color.font_black);
		font_green_money = getResources().getColorStateList(R.color.font_green_money);
        font_red_price = getResources().getColorStateList(R.color.font_red_price);
 		
 		progressBar = (ProgressBar) findViewById(R.id.progressBar);
 		// Spinner shown until the first reply; both callbacks hide it.
 		progressBar.setVisibility(View.VISIBLE);
 		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
    	mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	// The pull gesture reruns the same request, which replaces the list on success.
            	initView();
            }
        });
    	
    	// The inner ListView is taken from the pull-to-refresh wrapper, and the adapter and click
    	// listener are set on it.
    	list1 = mPullRefreshListView.getRefreshableView();
    	list1.setDividerHeight(0);

		initView();
	}
	
	private void initView() {
		
		HTTPUtils.get("my&m=myRechargeList",null,new AjaxCallBack<String>() 
		{
			@Override
			public void onSuccess(String response) {
				// The spinner and the refresh indicator are ended before parsing, so they stop
				// even when the reply is an error status or unreadable.
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				JSONObject jsonData;
				try {
					jsonData = new JSONObject(response);
					int status = jsonData.getInt("s");
					if(status == 0)
					{
						logout();
					}
					else if(status == 1)
					{
						showDialog(jsonData.getString("c"));//错误
					}
					else
					{
						// Each successful load replaces the list and its adapter. If any entry
						// lacks one of these keys, getString throws, the catch below shows a message,
						// and the previous list stays on screen.
						List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
						JSONArray jsonList = jsonData.getJSONArray("l");
						for(int i=0;i<jsonList.length();i++)
						{	
							// The cast expects each entry of l to be an object; any other value
							// throws into the catch below.
							JSONObject jsonInfo = (JSONObject) jsonList.get(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("money",jsonInfo.getString("money"));
							map.put("pdate",jsonInfo.getString("pdate"));
							map.put("name",jsonInfo.getString("name"));
							map.put("statuscolor",jsonInfo.getString("statuscolor"));
							map.put("status",jsonInfo.getString("status"));
							map.put("img",jsonInfo.getString("img"));
							map.put("img2",jsonInfo.getString("img2"));
							rows.add(map);
						}
						dataList = rows;
					
						MyMoneyRechargeListAdapter adapter = new MyMoneyRechargeListAdapter();
						list1.setAdapter(adapter);
						list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,final View view, int position, long id) {
								// The click position is one more than the dataList index, so
								// position 1 reads the first record; entries with an empty img do
								// nothing.
								if(!dataList.get(position-1).get("img").equals(""))
								{
									Intent intent = new Intent(MyMoneyRechargeListActivity.this,PhotoLargeSingeActivity.class);
									// The full-size screen receives img2, while the row thumbnail
									// loads img.
									intent.putExtra("picUrl",dataList.get(position-1).get("img2"));
									startActivity(intent); //执行
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("数据解析失败");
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
	
	public class MyMoneyRechargeListAdapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;
		private Picasso pi;
		
		public MyMoneyRechargeListAdapter() { 
			mInflater = LayoutInflater.from(MyMoneyRechargeListActivity.this);
			pi = Picasso.with(MyMoneyRechargeListActivity.this);
		}
		
		@Override
		public int getCount() {
			// Reads dataList directly, so the adapter is only built after dataList has been
			// assigned.
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public boolean isEnabled(int position) {
			boolean isFalse = true;
			// Rows with an empty img are disabled and do not react to taps.
			if(dataList.get(position).get("img").equals("")) isFalse = false;
			return isFalse;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			Map<String, String> itemInfo = dataList.get(position);
			// A new view is inflated on every call and convertView is unused.
			View view = mInflater.inflate(R.layout.my_money_recharge_list_items, null);
			//标题
 			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
 			itemTitle.setText(itemInfo.get("name"));
 			//日期
 			TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
 			itemPdate.setText(itemInfo.get("pdate"));
 			//金额标题
 			TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
 			itemTitle2.setText("汇款金额：");
 			//金额
 			TextView itemMoney = (TextView) view.findViewById(R.id.itemMoney);
 			itemMoney.setText(itemInfo.get("money"));
 			//证件标题
 			TextView itemTitle3 = (TextView) view.findViewById(R.id.itemTitle3);
 			itemTitle3.setText("凭证图片：");
			//状态
 			TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);
 			itemStatus.setText(itemInfo.get("status"));
 	    	// Only black and green are matched; any other statuscolor, including empty, gets the
 	    	// red price color.
 	    	if(itemInfo.get("statuscolor").equals("black"))
 	    	{
 	    		itemStatus.setTextColor(font_black);
 	    	}
 	    	else if(itemInfo.get("statuscolor").equals("green"))
 	    	{
 	    		itemStatus.setTextColor(font_green_money);
 	    	}
 	    	else
 	    	{
 	    		itemStatus.setTextColor(font_red_price);
 	    	}
 	    	//凭证
			ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
			pi.load(itemInfo.get("img")).into(itemImage);
			//分割线
			if(position == this.getCount()-1)
	    	{
				// Only the last row hides line1 and shows line2, giving it a different separator
				// from the rows above.
				TextView line1 = (TextView) view.findViewById(R.id.line1);
	 			TextView line2 = (TextView) view.findViewById(R.id.line2);
	 			line1.setVisibility(View.GONE);
	 			line2.setVisibility(View.VISIBLE);
	    	}
	        
			return view;
		}	
	}
	
	

}
