/*
 * Shows a paged list of deposit-guarantee orders, switching between a buy list and a sell list
 * whose choice is kept in SharedPreferences. initView requests one page, and the response either
 * logs out, shows a dialog or turns the JSON into row maps (summary, separators, orders, empty
 * marker) in dataList, which DiscoveryPennyAdapter renders. The fields page, init, pageAble and
 * isLoading are shared by pull-to-refresh, the load-more footer, tab clicks, onResume and
 * AgreeSell, and together decide whether a response rebuilds the list or appends to it. The
 * per-row action methods take an index into dataList and open another activity with that order's
 * id.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.DiscoveryPennyAdapter;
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

/**
 * Holds the list state for both order types; only one type is shown at a time, chosen by
 * orderType.
 */
public class DiscoveryPennyActivity extends V40ObvaVo168Activity {
	
    /**
     * Inner ListView of the pull-to-refresh widget; the load-more footer is added to and removed
     * from it.
     */
    private ListView list1;
    private PullToRefreshListView mPullRefreshListView;
    
    public String showVideo = "";
    public String videoImg = "";
    
    /**
     * "0" selects buy orders and "1" sell orders; it picks the request action, the summary row
     * tag, the buyer/seller label and which detail activity opens.
     */
    public String orderType = "0";
    private TextView buyText;
    private TextView sellText;
    
    /**
     * Page sent with the next request; after each parsed response it is replaced by the server's
     * "l.page" value, e.g. a page=1 request answered with page 2 makes the next load-more ask for
     * page=2.
     */
    private int page = 1;
    /**
     * When true the next parsed response starts a new dataList with summary and separator rows and
     * binds a new adapter; it is set false once that is done.
     */
    private Boolean init = true;
    /**
     * True only while the server reports a page above 1; both load-more triggers do nothing
     * otherwise.
     */
    private Boolean pageAble = false;
    /**
     * Set while a request is in flight so initView drops overlapping calls; both callbacks clear
     * it.
     */
    private Boolean isLoading = false;
    
    /**
     * One map per row; the "tag" key marks the kind of row (order_num/order_num2, sep, order,
     * sep_1, none), and the other keys hold its texts.
     */
    private List<Map<String,String>> dataList =  new ArrayList<Map<String,String>>();
    
    /**
     * Recreated whenever init rebuilds dataList, because the list object itself is replaced then.
     */
    private DiscoveryPennyAdapter adapter;
    
    /**
     * Footer row shown while more pages exist, with its own text and small spinner.
     */
    private View loadMoreView;
    private TextView loadTextView;
    private ProgressBar progressBar;
    private ProgressBar progressBar2;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before setContentView and the title layout set after it,
        // the order the window API requires.
        super.onCreate(savedInstanceState);
        //自定义标题栏
        requestWindowFeature(7);
        setContentView(R.layout.discovery_penny);
        getWindow().setFeatureInt(7,R.layout.title);
        showTitle("定金担保订单");
        showBackButton();
        
        //将订单类型放置在了本地文件中存储
        SharedPreferences pre = getSharedPreferences ("penny_type", MODE_PRIVATE);  
        // An empty default means nothing was stored yet, so the buy list ("0") is chosen and
        // written back for later launches.
        orderType = pre.getString("pennytype", "");
        if(orderType.equals("")){
        	orderType = "0";
        	SharedPreferences.Editor editor = pre.edit();
    		editor.putString("pennytype", "0"); 
    		editor.commit();
        }
        
        //加入说明按钮
		Button rightButton = (Button) findViewById(R.id.rightButton);
		// The header's right button opens a web page explaining the guarantee trade.
		rightButton.setText("说明");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
         	public void onClick(View v) {
        		Intent intent;
        		intent = new Intent(DiscoveryPennyActivity.this, WebActivity.class); 
        		intent.putExtra("title", "定金担保交易说明");
        		intent.putExtra("url", "http://www.carapp.example/m/v30html/assure_info.html");
    			startActivity(intent);
        	}
        });
		
		// The full-screen spinner stays visible until the first response or failure hides it.
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting page and init makes the next response rebuild the list from its first
				// page. If a request is still running, nothing is reset and initView skips this refresh.
				if(!isLoading){
					page = 1;
					init = true;
				}
				initView();
			}    	
        });
        // Reaching the last item loads the next page only when paging is enabled; initView itself
        // ignores the call if a request is still running.
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			public void onLastItemVisible() {
				if(pageAble){
					loadTextView.setText("加载中...");
					progressBar2.setVisibility(View.VISIBLE);
				    initView();
				}
			}    	
        });
        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);
        
        // Inflated once and reused; it is re-added to the list each time a first page arrives.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = (TextView)loadMoreView.findViewById(R.id.itemMsg);//加载提示文字
        progressBar2 = (ProgressBar)loadMoreView.findViewById(R.id.progressBar2);
        
        // Tapping the footer does the same as scrolling to the last item.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			if(pageAble){
    				loadTextView.setText("加载中...");
    				progressBar2.setVisibility(View.VISIBLE);
    			    initView();
    			}
    		}		
    	});
        
        // initHeader assigns buyText and sellText, so it must run before the performClick calls
        // below.
        initHeader(); //初始化头部按钮
        
        //按保存的订单类型，点击对应按钮加载列表
        if(orderType.equals("0")){//买车订单
        	// performClick runs the tab listener, which stores the type, styles the tabs and
        	// starts the first request through initTable. The onResume that follows normally finds
        	// isLoading set and sends no second request.
        	buyText.performClick();
        }else{//卖车订单
        	sellText.performClick();
        }
    }
    
    /**
     * Shows the large spinner and requests page 1 from a reset state; because clearData clears
     * isLoading, a request is sent even if an earlier one has not returned.
     */
    public void initTable(){
    	progressBar.setVisibility(View.VISIBLE);
		clearData(); //重置参数
		initView();
	}
	
	/**
	 * Returns paging to its first-page state: page 1, rebuild on next response, no load-more, not
	 * loading.
	 */
	private void clearData(){
		page = 1;
		init = true;
		pageAble = false;
		isLoading = false;
	}
    
    /**
     * Wires the add button and the two tabs; each tab click stores its type and reloads the list.
     */
    private void initHeader() { //初始化头部按钮
    	Button itemButton = (Button) findViewById(R.id.itemButton); //“发起定金担保”按钮
    	itemButton.setBackgroundResource(R.drawable.shape_btn_green_300);
        itemButton.setText("+ 发起定金担保");
        itemButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		toAdd();
            }
        });
        
        buyText = (TextView) findViewById(R.id.buyText); //“买车订单”按钮
        buyText.setText("买车订单");
        buyText.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// The chosen tab is disabled so tapping it again does not reload, and the other
        		// tab is enabled.
        		buyText.setClickable(false);
        		sellText.setClickable(true);
        		// Removed so the footer is hidden while the new list loads; the first-page
        		// response adds it back.
        		list1.removeFooterView(loadMoreView);
        		// The selected tab gets a blue fill and the other a white fill, both with a
        		// 1-pixel black border.
        		GradientDrawable colorDrawable = new GradientDrawable();//填充颜色
                colorDrawable.setShape(GradientDrawable.RECTANGLE);
                colorDrawable.setColor(Color.parseColor("#0073dd"));
                colorDrawable.setStroke(1, Color.BLACK);//设置边框宽度和颜色
                
                GradientDrawable colorDrawable2 = new GradientDrawable();//填充颜色
                colorDrawable2.setShape(GradientDrawable.RECTANGLE);
                colorDrawable2.setColor(Color.parseColor("#ffffff"));
                colorDrawable2.setStroke(1, Color.BLACK);//设置边框宽度和颜色
                
                // Set before initTable so the request uses the buy action and the stored type
                // survives restarts.
                orderType = "0";
                //订单类型记录保存在手机本地SharedPreferences中
        		SharedPreferences pre = getSharedPreferences("penny_type", MODE_PRIVATE);  
        		SharedPreferences.Editor editor = pre.edit();
        		editor.putString("pennytype", "0"); 
        		editor.commit();
        		buyText.setBackgroundDrawable(colorDrawable);
        		buyText.setTextColor(getResources().getColorStateList(R.color.white));
        		sellText.setBackgroundDrawable(colorDrawable2);
        		sellText.setTextColor(getResources().getColorStateList(R.color.font_black));
        		initTable();
            }
        });
        
        sellText = (TextView) findViewById(R.id.sellText); //“卖车订单”按钮
        sellText.setText("卖车订单");
        sellText.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// Same steps as the buy tab with the roles swapped: type "1", sell tab blue, buy
        		// tab white.
        		sellText.setClickable(false);
        		buyText.setClickable(true);
        		list1.removeFooterView(loadMoreView);
        		GradientDrawable colorDrawable = new GradientDrawable();//填充颜色
                colorDrawable.setShape(GradientDrawable.RECTANGLE);
                colorDrawable.setColor(Color.parseColor("#0073dd"));
                colorDrawable.setStroke(1, Color.BLACK);//设置边框宽度和颜色
                
                GradientDrawable colorDrawable2 = new GradientDrawable();//填充颜色
                colorDrawable2.setShape(GradientDrawable.RECTANGLE);
                colorDrawable2.setColor(Color.parseColor("#ffffff"));
                colorDrawable2.setStroke(1, Color.BLACK);//设置边框宽度和颜色
                
                orderType = "1";
        		SharedPreferences pre = getSharedPreferences("penny_type", MODE_PRIVATE);  
        		SharedPreferences.Editor editor = pre.edit();
        		editor.putString("pennytype", "1"); 
        		editor.commit();
        		buyText.setBackgroundDrawable(colorDrawable2);
        		buyText.setTextColor(getResources().getColorStateList(R.color.font_black));
        		sellText.setBackgroundDrawable(colorDrawable);
        		sellText.setTextColor(getResources().getColorStateList(R.color.white));
        		initTable();
            }
        });
	}
    
    /**
     * Requests the current page for the current type; what the response does depends on init, page
     * and isLoading.
     */
    public void initView() { //获取订单列表界面的数据，在列表中显示
		if(!isLoading){//未在载入时才请求
			isLoading = true;//防止多次重复启动initView()
			String url = "";
	        if(orderType.equals("0")){ //在不同订单类型下，发送不同的动作请求
	        	// For example, buy orders on page 2 give "discovery&m=orderBuy&page=2".
	        	url = "discovery&m=orderBuy&page="+page;
	        	// The other tab is disabled while the request runs so the type cannot change
	        	// mid-request; both callbacks re-enable it.
	        	sellText.setClickable(false);
	        }else{
	        	url = "discovery&m=orderSell&page="+page;
	        	buyText.setClickable(false);
	        }
	        HTTPUtils.get(url, null, new AjaxCallBack<String>() { //发起HTTP请求
	 			@Override
	 			public void onSuccess(String t) { //请求成功，解析数据
	 				// Cleared before parsing so a later initView can run even if parsing below
	 				// throws.
	 				isLoading = false;
	 				progressBar.setVisibility(View.GONE);
					mPullRefreshListView.onRefreshComplete();
					try {
						JSONObject jsonData = new JSONObject(t);
						// Status 0 logs out, 1 shows the message in "c", and any other value is
						// treated as data.
						if(jsonData.getInt("s") == 0){
							logout();
						}else{
							if(jsonData.getInt("s") == 1){
								showDialog(jsonData.getString("c"));
							}else{
								Map<String, String> map = new HashMap<String, String>();

								// On a first page the list is rebuilt: a summary row from "l"
								// (saleMonth, saleAll, saleComment) tagged by order type, then a
								// separator.
								if(init){
									dataList = new ArrayList<Map<String, String>>();
									
                                    String saleMonth = jsonData.getJSONObject("l").getString("saleMonth"); //按返回数据的键取值
                                    String saleAll = jsonData.getJSONObject("l").getString("saleAll");
                                    String saleComment = jsonData.getJSONObject("l").getString("saleComment");

                                    if(orderType.equals("0")){
                                    	map = new HashMap<String, String>(); //是一个map集合，存放第一行数据；map是键值对，通过键，来得到值；
        								map.put("tag", "order_num");
        								map.put("saleMonth", saleMonth); //第一个
        								map.put("saleAll", saleAll); //第二个
        								map.put("saleComment", saleComment);//第三个
                                    }else{
                                    	map = new HashMap<String, String>(); //是一个map集合，存放第一行数据
        								map.put("tag", "order_num2");
        								map.put("saleMonth", saleMonth);
        								map.put("saleAll", saleAll);
        								map.put("saleComment", saleComment);
                                    }
        							dataList.add(map); //加入列表数据

                                    	map = new HashMap<String, String>(); //这个是里面分隔界线
        								map.put("tag", "sep");
        								dataList.add(map);
								}

                                // Each order adds an order row and a "sep_1" row, so a first page
                                // with 10 orders gives 2 + 20 = 22 rows. A missing key makes
                                // getString throw, which the catch below logs, and the rest of the
                                // response is skipped.
                                final JSONArray dataArr = jsonData.getJSONObject("l").getJSONArray("l");//从jsonData中获得"l"上的数据，得到json数组
                                for(int i = 0; i < dataArr.length(); i++) {
                                	final JSONObject jb2 = (JSONObject) dataArr.get(i);
                                	map = new HashMap<String, String>();
                                	map.put("tag", "order");
                                	map.put("id", jb2.getString("id"));
									map.put("mname", jb2.getString("mname"));
									map.put("price", jb2.getString("price"));
									map.put("penny", jb2.getString("penny"));
									
									// Buy orders show the other party as seller and sell orders as
									// buyer, using the same "user" value.
									if(orderType.equals("0")){//根据订单类型显示卖家或买家
										map.put("user", "卖家：" + jb2.getString("user"));
									}else{
										map.put("user", "买家：" + jb2.getString("user"));
									}
									
									map.put("status", jb2.getString("status"));
									map.put("orderid", jb2.getString("orderid"));
									map.put("avatar", jb2.getString("avatar"));
									map.put("pdate", jb2.getString("pdate"));
									map.put("unread", jb2.getString("unread"));
                                    map.put("footer", jb2.getString("footer"));
									dataList.add(map);
									
									map = new HashMap<String, String>();
									map.put("tag", "sep_1");
									dataList.add(map);
									
								}
								// An empty page adds a "none" row; this also happens on a later
								// page that returns no orders.
								if(dataArr.length()<1){ //没有数据；
									map = new HashMap<String, String>();
									map.put("tag", "none");
									dataList.add(map);
								}
								// The footer is removed before it is added so there is only ever
								// one copy, and it is added before setAdapter, which older
								// platform versions require. It is not selectable.
								if(init){
									init = false;
									list1.removeFooterView(loadMoreView);
									list1.addFooterView(loadMoreView, null, false);
									adapter = new DiscoveryPennyAdapter(DiscoveryPennyActivity.this, dataList); //加载数据到界面上
			                        list1.setAdapter(adapter);
			                        list1.setOnItemClickListener(new DiscoveryPennyOnItemClickListener());//列表项点击事件
								}else{
									// Later pages were appended to the list the adapter already
									// holds, so only a refresh is needed.
									adapter.notifyDataSetChanged();
								}
								
								// The server's page value drives paging: above 1 shows the footer
								// and enables load-more, otherwise the footer is removed and
								// paging stops.
								page = jsonData.getJSONObject("l").getInt("page");
								if (page>1) {
									loadTextView.setText("加载更多");
									progressBar2.setVisibility(View.GONE);
									pageAble = true;
								}else {
									list1.removeFooterView(loadMoreView);
									pageAble = false;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Re-enables the tab that was disabled when the request started, whatever the
					// parse result.
					if(orderType.equals("0")){
						sellText.setClickable(true);
		        	}else{
		        		buyText.setClickable(true);
		        	}
	 			}
	 			
	 			@Override
	 			public void onFailure(Throwable t,int errorNo,String strMsg) {
	 				isLoading = false;
	 				loadTextView.setText("加载更多");
	 				progressBar2.setVisibility(View.GONE);
	 				progressBar.setVisibility(View.GONE);
					mPullRefreshListView.onRefreshComplete();
					if(orderType.equals("0")){
						sellText.setClickable(true);
		        	}else{
		        		buyText.setClickable(true);
		        	}
					showToast("网络连接失败");
	 			}
	 			
	 		});
		}
    }
	
    /**
     * Reads the row's map from the clicked view's tag and opens the buy or sell detail activity
     * with its "id".
     */
    class DiscoveryPennyOnItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        	@SuppressWarnings("unchecked")
            Map<String, String> tagMap = (Map<String, String>) v.getTag();

            if(orderType.equals("0")){
            	Intent intent;
				intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoBuyActivity.class);
	        	intent.putExtra("oid", tagMap.get("id"));
	        	startActivity(intent);
            }else{
            	Intent intent;
				intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoSellActivity.class);
	        	intent.putExtra("oid", tagMap.get("id"));
	        	startActivity(intent);
            }
        }
    }
    
    /**
     * Opens the add screen with action "add".
     */
    public void toAdd(){//为“发起定金担保”的跳转函数
    	Intent intent;
		intent = new Intent(DiscoveryPennyActivity.this, DiscoveryPennyAddActivity.class); 
		intent.putExtra("action", "add"); //传递了一个“发布”参数
		startActivity(intent);
    }
    
    //买车订单“终止交易”
    public void CancelBuy(final int position){
    	Intent intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoBuyCancelBuyActivity.class); 
		intent.putExtra("oid", dataList.get(position).get("id"));
		startActivity(intent);
    }
    
    //买车订单“付款”
    public void PayBuy(final int position){
    	Intent intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoBuyPayActivity.class); 
		intent.putExtra("oid", dataList.get(position).get("id"));
		// Request code 1 is the one onActivityResult acts on after a successful payment.
		startActivityForResult(intent, 1);
    }
    
    //买车订单“退款”
    public void Refund(final int position){
    	Intent intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoBuyRefundActivity.class); 
		intent.putExtra("oid", dataList.get(position).get("id"));
		startActivity(intent);
    }
    
    //买车订单“已收车”
    public void GetCar(final int position){
    	Intent intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoBuyGetCarActivity.class); 
		intent.putExtra("oid", dataList.get(position).get("id"));
		// The deposit amount ("penny") is passed as the price extra.
		intent.putExtra("price", dataList.get(position).get("penny"));
		startActivity(intent);
    }
    
    //买车订单“自行收车”
    public void GetCarSelf(final int position){
    	Intent intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoBuyGetCarSelfActivity.class); 
		intent.putExtra("oid", dataList.get(position).get("id"));
		intent.putExtra("price", dataList.get(position).get("penny"));
		startActivity(intent);
    }
    
    //买车订单“修改退款内容”
    public void RefundEdit(final int position){
    	Intent intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoBuyRefundEditActivity.class); 
		intent.putExtra("oid", dataList.get(position).get("id"));
		startActivity(intent);
    }
    
    //买车订单“评价”
    public void Comment(final int position){
    	Intent intent = new Intent(DiscoveryPennyActivity.this, CommentAddActivity.class); 
		intent.putExtra("oid", dataList.get(position).get("id"));
		intent.putExtra("action", "add");
		// Type 0 and an empty comment are passed for a new comment on a buy order.
		intent.putExtra("type", 0);
		intent.putExtra("comment", "");
		startActivity(intent);
    }
    
    //卖车订单“同意交易”
    public void AgreeSell(final int position){
    	// Asks for confirmation in a dialog that cannot be dismissed by back or outside taps; only
    	// "同意交易" sends the request.
    	AlertDialog.Builder builder = new AlertDialog.Builder(DiscoveryPennyActivity.this);
        builder.setTitle("提示");
        builder.setMessage("是否确认同意交易?");
        builder.setCancelable(false);
        builder.setPositiveButton("同意交易", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	showLoading("正在提交...");
            	AjaxParams params = new AjaxParams();
            	params.put("oid", dataList.get(position).get("id"));
            	// Posts the order id; the response uses the same s/c status codes as the list
            	// request.
            	HTTPUtils.post("discovery&m=pennyAgreeSell", params, new AjaxCallBack<String>() {
     	   			@Override
     	   			public void onSuccess(String t) {
     	   				hideLoading();
     					try {
     						JSONObject jsonData = new JSONObject(t);
     						if(jsonData.getInt("s") == 0){
     							logout();
     						}else{
     							if(jsonData.getInt("s") == 1){
     								showDialog(jsonData.getString("c"));
     							}else{
     								// After success the list is requested again from the first
     								// page, unless a request is still running.
     								showToast(jsonData.getString("c"));
     								if(!isLoading){
     									page = 1;
     									init = true;
     								}
     								initView();
     							}
     						}
     					} catch (JSONException e) {
     						e.printStackTrace();
     					}
     	   			}
     	   			
     	   			@Override
     	   			public void onFailure(Throwable t,int errorNo,String strMsg) {
     	   				// Hides the submitting overlay on failure too, so it never stays on
     	   				// screen.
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
    
    //卖车订单“拒绝交易”
    public void RejectSell(final int position){
    	Intent intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoSellRejectSellActivity.class); 
		intent.putExtra("oid", dataList.get(position).get("id"));
		startActivity(intent);
    }
    
    //卖车订单“已发车”
    public void SendCar(final int position){
    	Intent intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoSellSendCarActivity.class); 
		intent.putExtra("oid", dataList.get(position).get("id"));
		startActivity(intent);
    }
    
    //卖车订单“同意退款”
    public void AgreeRefund(final int position){
		Intent intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoSellRefundAgreeActivity.class); 
		intent.putExtra("oid", dataList.get(position).get("id"));
		startActivity(intent);
    }
    
    //卖车订单“拒绝退款”
    public void RejectRefund(final int position){
		Intent intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoSellRefundRejectActivity.class); 
		intent.putExtra("oid", dataList.get(position).get("id"));
		startActivity(intent);
    }
    
    @Override
    protected void onResume() {
    	// Each return to the screen reloads from page 1, so changes made in the opened activities
    	// show up; while a request runs nothing is reset and initView skips it.
    	super.onResume();
    	if(!isLoading){
    		page = 1;
    		init = true;
    	}
        initView(); //返回页面时刷新列表
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the payment screen uses request code 1; the order id it returns opens the detail
		// activity for the current order type.
		if (resultCode == RESULT_OK && requestCode==1) { //付款页面（startActivityForResult(intent, 1)）成功返回
			if(orderType.equals("0")){		
				Intent intent;
				intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoBuyActivity.class);
			   	intent.putExtra("oid", data.getExtras().getString("oid"));
			   	startActivity(intent);
			}else{
				Intent intent;
				intent = new Intent(DiscoveryPennyActivity.this, MyOrderInfoSellActivity.class);
			   	intent.putExtra("oid", data.getExtras().getString("oid"));
			   	startActivity(intent);
			}
		}
	}
}
