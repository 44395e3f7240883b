/*
 * Shows the user's wallet as a pull-to-refresh list whose rows are chosen by the server's money
 * response. Each resume and each pull calls initView, which fetches the account, stores balance,
 * freeze, bail, type and card in fields, and rebuilds dataList as a sequence of string tags.
 * MyMoneyAdapter turns each tag into a row, reading the same fields for the header amounts.
 * MyMoneyOnItemClickListener maps a tapped tag to the recharge, withdraw, bail-withdraw or
 * personal-bail screens, using those fields to decide which.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class MyMoneyActivity extends V40ObvaVo168Activity {
	
	private PullToRefreshListView mPullRefreshListView;
	
	private List<String> dataList;
	
	private ListView list1;
	
	private ProgressBar progressBar;
	
	/**
	 * Server values kept as raw strings, so every later check is a text comparison; for example,
	 * only the exact text "0" counts as zero, not "0.00".
	 */
	private String balance = "";
	private String freeze = "";
	private String bail = "";
	private String type = "";
	private String card = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		showTitle("我的钱包");
		showBackButton();
		
		Button rightButton = (Button)findViewById(R.id.rightButton);
		rightButton.setVisibility(Button.VISIBLE);
		rightButton.setText("账单记录");
		rightButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyMoneyActivity.this,MyMoneyListActivity.class);
				startActivity(intent);
			}
		});
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(ProgressBar.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		// A pull re-runs the same fetch as onResume, and both result paths call onRefreshComplete
		// to stop the pull animation.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initView();
			}
        });
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running the fetch here rather than in onCreate refreshes the amounts whenever the user
		// returns from a recharge or withdraw screen.
		initView();
	}
	
	private void initView(){
		// Status "s" decides the outcome: 0 logs out, 1 shows the server's message "c", and any
		// other value carries the account in object "l".
		HTTPUtils.get("my&m=myMoney", null, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				// Hidden on success and on failure alike, so the spinner never stays up after a
				// response.
				progressBar.setVisibility(ProgressBar.GONE);
				mPullRefreshListView.onRefreshComplete();
				try{
					JSONObject jsonData = new JSONObject(t);
					if(jsonData.getInt("s") == 0){
						logout();
					}else if(jsonData.getInt("s") == 1){
						showDialog(jsonData.getString("c"));
					}else{
						balance = jsonData.getJSONObject("l").getString("balance");
						freeze = jsonData.getJSONObject("l").getString("freeze");
						bail = jsonData.getJSONObject("l").getString("bail");
						type = jsonData.getJSONObject("l").getString("type");
						card = jsonData.getJSONObject("l").getString("card");
						// A new list and adapter are built on every success, and the adapter is
						// attached only here, so getCount never runs while dataList is still null.
						// For type "2" with bail "100" the tags are header, sep, recharge,
						// moneyOut, moneyOutBail, footer. For type "0" they are header, sep,
						// recharge, moneyOut, sep, gerenBail, footer.
						dataList = new ArrayList<String>();
						dataList.add("header");
						dataList.add("sep");
						dataList.add("recharge");
						dataList.add("moneyOut");
						if(type.equals("0") || type.equals("1")){
							dataList.add("sep");
							dataList.add("gerenBail");
						}else if(!bail.equals("")){
							dataList.add("moneyOutBail");
						}
						dataList.add("footer");
						MyMoneyAdapter adapter = new MyMoneyAdapter();
						list1.setAdapter(adapter);
						list1.setOnItemClickListener(new MyMoneyOnItemClickListener());
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			@Override
		    public void onFailure(Throwable t, int errorNo, String strMsg){
				progressBar.setVisibility(ProgressBar.GONE);
		        mPullRefreshListView.onRefreshComplete();
		        showToast("网络连接失败");
		    }
		});
	}
	
	/**
	 * Renders one row per tag in dataList, choosing the layout from the tag.
	 */
	public class MyMoneyAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		
		public MyMoneyAdapter(){
			mInflater = LayoutInflater.from(MyMoneyActivity.this);
		}

		@Override
		public int getCount() {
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
		
		/**
		 * Header, separator and footer rows cannot be tapped, so clicks reach the listener only
		 * for action rows.
		 */
		@Override
	    public boolean isEnabled(int position) {
	        String tag = dataList.get(position);
	        return (!tag.equals("header") && !tag.equals("sep") && !tag.equals("footer"));
	    }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a layout chosen by the tag and does not reuse convertView.
			View view = null;
			String tag = dataList.get(position);
			if(tag.equals("header")){
				view = mInflater.inflate(R.layout.my_money_items_header, null);
				TextView itemTitle1 = (TextView)view.findViewById(R.id.itemTitle1);
				itemTitle1.setText("账户余额（元）");
				TextView itemTitle2 = (TextView)view.findViewById(R.id.itemTitle2);
				itemTitle2.setText("冻结金额（元）");
				TextView itemTitle3 = (TextView)view.findViewById(R.id.itemTitle3);
				itemTitle3.setText("保证金（元）");
				TextView itemContent1 = (TextView)view.findViewById(R.id.itemContent1);
				itemContent1.setText(balance);
				TextView itemContent2 = (TextView)view.findViewById(R.id.itemContent2);
				itemContent2.setText(freeze);
				TextView itemContent3 = (TextView)view.findViewById(R.id.itemContent3);
				itemContent3.setText(bail);
				RelativeLayout layout_moneyOutBail = (RelativeLayout)view.findViewById(R.id.layout_moneyOutBail);
				// The bail block in the header is hidden when the server sent an empty bail.
				if(bail.equals("")){
					layout_moneyOutBail.setVisibility(RelativeLayout.GONE);
				}else{
					layout_moneyOutBail.setVisibility(RelativeLayout.VISIBLE);
				}
				Button itemButton2 = (Button)view.findViewById(R.id.itemButton2);
				itemButton2.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// The frozen-amount button opens its detail screen only when freeze is not
						// exactly "0".
						if(!freeze.equals("0")){
							Intent intent = new Intent(MyMoneyActivity.this,MyMoneyFreezeActivity.class);
							startActivity(intent);
						}
					}
				});
			}else if(tag.equals("sep")){
				view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
			}else if(tag.equals("footer")){
				view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
			}else{
				view = mInflater.inflate(R.layout.my_money_items, null);
				view.setTag(tag);
				ImageView itemIcon = (ImageView)view.findViewById(R.id.itemIcon);
				TextView contentText = (TextView)view.findViewById(R.id.itemContent);
				if(tag.equals("recharge")){
					contentText.setText("充值");
					itemIcon.setImageResource(R.drawable.money_icon3);
				}else if(tag.equals("moneyOut")){
					contentText.setText("提现");
					itemIcon.setImageResource(R.drawable.money_icon1);
				}else if(tag.equals("moneyOutBail")){
					contentText.setText("提现保证金");
					itemIcon.setImageResource(R.drawable.money_icon2);
				}else if(tag.equals("moneyList")){
					contentText.setText("账单记录");
				}else if(tag.equals("gerenBail")){
					contentText.setText("个人车源保证金");
					itemIcon.setImageResource(R.drawable.money_icon4);
				}
				ImageView nextStep = (ImageView)view.findViewById(R.id.nextStep);
				nextStep.setVisibility(ImageView.VISIBLE);
				// The row before a separator or the footer swaps line1 for line2 to end its group.
				// With tags recharge, moneyOut, moneyOutBail, footer, only moneyOutBail gets
				// line2.
				if(dataList.get(position+1).equals("sep") || dataList.get(position+1).equals("footer")){
					TextView line1 = (TextView)view.findViewById(R.id.line1);
					TextView line2 = (TextView)view.findViewById(R.id.line2);
					line1.setVisibility(TextView.GONE);
					line2.setVisibility(TextView.VISIBLE);
				}
			}
			return view;
		}
		
	}
	
	class MyMoneyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// 列表含下拉刷新头部，位置需减一
			String tag = dataList.get(position-1);
			if(tag.equals("recharge")){
				Intent intent = new Intent(MyMoneyActivity.this,MyMoneyRechargeActivity.class);
				startActivity(intent);
			}else if(tag.equals("moneyOut")){
				// Withdraw rules are checked in order: zero balance blocks, types 2 to 5 go
				// straight to the withdraw screen, card "1" also goes straight there, and any
				// other user is first sent to identity verification.
				if(balance.equals("0")){
					showDialog("账户余额为0，不能提现");
				}else if(type.equals("2") || type.equals("3") || type.equals("4") || type.equals("5")){
					Intent intent = new Intent(MyMoneyActivity.this,MyMoneyOutActivity.class);
					startActivity(intent);
				}else if(card.equals("1")){
					Intent intent = new Intent(MyMoneyActivity.this,MyMoneyOutActivity.class);
					startActivity(intent);
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(MyMoneyActivity.this);
					builder.setTitle("提示");
					builder.setMessage("提现需要对您的身份信息进行核对，我们绝不会泄露您的身份证信息，请放心提交。");
					builder.setCancelable(false);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent(MyMoneyActivity.this,MyBaseCardActivity.class);
							startActivity(intent);
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}else if(tag.equals("moneyOutBail")){
				// Withdrawing bail first asks for confirmation through toOutBail unless bail is
				// exactly "0".
				if(bail.equals("0")){
					showDialog("保证金为0，不能提现");
				}else{
					toOutBail();
				}
			}else if(tag.equals("gerenBail")){
				togerenBail();
			}
		}
		
	}
	
	/**
	 * Asks for confirmation before opening the bail-withdraw screen. The dialog is not cancelable,
	 * so it closes only through one of its two buttons, and the negative button does nothing
	 * further.
	 */
	public void toOutBail(){
		AlertDialog.Builder builder = new AlertDialog.Builder(MyMoneyActivity.this);
		builder.setTitle("提示");
		builder.setMessage("提取保证金将关闭您的车商城功能，确定继续吗？");
		builder.setCancelable(false);
		builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(MyMoneyActivity.this,MyMoneyOutBailActivity.class);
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

	/**
	 * Passes the current bail string to the personal-bail screen, which reads it from its "bail"
	 * extra.
	 */
	private void togerenBail() {
		Intent intent = new Intent(this,MyMoneyBaoZhengJinActivity.class);
		intent.putExtra("bail", this.bail);
		startActivity(intent);
	}
}
