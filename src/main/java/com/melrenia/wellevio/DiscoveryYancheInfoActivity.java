/*
 * Shows the details of one yanche order identified by the "code" extra and offers the actions its
 * state allows. initView fetches the order, turns the JSON reply into a list of tagged row maps
 * for DiscoveryYancheInfoAdapter, and chooses which of the three action buttons to show. It runs
 * from onCreate, from a pull-to-refresh and again after a successful return from the payment
 * screen. The delete and cancel listeners confirm in a dialog, post the code and pass the reply
 * through replyOk. The activity result starts as cancelled and becomes RESULT_OK once the "unread"
 * flag is "1" or any action succeeds.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.DiscoveryYancheInfoAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields other than the views are filled by the last successful info reply and read later by the
 * click listeners, so those listeners only make sense once a load has succeeded.
 */
public class DiscoveryYancheInfoActivity extends V40ObvaVo168Activity {
	private PullToRefreshListView mPullRefreshListView;
    private ListView list1;
    private String code;
    private ProgressBar progressBar;
    private String url,url_share;
    /**
     * Order state codes from the reply; initView uses status, status_cancel and status_pay to pick
     * the first row, the comment row and the buttons.
     */
    private int status,status_cancel,status_pay;
    private Button actionButton1,actionButton2,actionButton3;
    private RelativeLayout layout_action;
    /**
     * Kept so that later setResult calls, including those from the dialog callbacks and
     * onActivityResult, hand back the same launching intent.
     */
    private Intent intent;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the custom-title feature to be requested before setContentView;
        // setFeatureInt can only attach the title layout after the content is set.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.discovery_yanche_info);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        
        intent = this.getIntent();
        // The result defaults to cancelled so that leaving without any change reports nothing to
        // the caller.
        this.setResult(RESULT_CANCELED,intent);
        
        // The launching intent must carry the "unread" and "code" extras; a value of "1" alone is
        // enough to report RESULT_OK even if the user does nothing.
        if (intent.getExtras().getString("unread").equals("1")) {
        	this.setResult(Activity.RESULT_OK,intent);
        }
        code = intent.getExtras().getString("code");
        
        showTitle("验车详情");
        showBackButton();
        
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Visible from the start and hidden by either callback of the first request.
        progressBar.setVisibility(View.VISIBLE);
        
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	// A pull simply repeats the full load; onRefreshComplete in the callbacks ends the
            	// refresh animation.
            	initView();
            }
        });
        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);
        
        layout_action = (RelativeLayout) findViewById(R.id.layout_action);
        actionButton1 = (Button) findViewById(R.id.actionButton1);
        actionButton2 = (Button) findViewById(R.id.actionButton2);
        actionButton3 = (Button) findViewById(R.id.actionButton3);
        
        initView();
    }
    
    /**
     * Rebuilds the whole list and button bar from one GET reply, so it can be called repeatedly
     * without clearing anything first. An empty code sends no request at all.
     */
    private void initView() {
    	
    	if (!code.equals("")) {
    		
    		HTTPUtils.get("yanche&m=info&code="+code, null, new AjaxCallBack<String>() {
    			
		    	public void onSuccess(String t) {
		    		progressBar.setVisibility(View.GONE);
		    		mPullRefreshListView.onRefreshComplete();
		    		
					try {
						JSONObject jsonData = new JSONObject(t);
						// Field "s" selects the outcome: 0 calls logout, 1 shows the message in
						// "c", and any other value means the order data is in "l". replyOk applies
						// the same rule.
						if (jsonData.getInt("s") == 0) {
                        	logout();
                        }else if (jsonData.getInt("s") == 1) {
                        	showDialog(jsonData.getString("c"));
                        }else{
                        	
                        	JSONObject jsonInfo = jsonData.getJSONObject("l");
                        	
                        	status = jsonInfo.getInt("status");
                        	status_cancel = jsonInfo.getInt("status_cancel");
                        	status_pay = jsonInfo.getInt("status_pay");
                        	url = jsonInfo.getString("url");
                        	url_share = jsonInfo.getString("url_share");
                        	
                        	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                        	Map<String, String> map = new HashMap<String, String>();

                        	// For example, status 5 with status_cancel 0 opens the list with a
                        	// separator instead of the status row, and the comment row is added
                        	// further down.
                        	if (status_cancel == 0 && status == 5) {
                        		map.put("tag", "sep");
                        		list.add(map);
                        	}else{
                            	map.put("tag", "status");
    	            			map.put("title", "状态");
    	            			map.put("content", jsonInfo.getString("status_name"));
    	            			list.add(map);
                        	}
        	    			
                        	map = new HashMap<String, String>();
                        	map.put("tag", "model");
                        	map.put("title", "车型");
                        	map.put("content", jsonInfo.getString("mname"));
                        	// The key stays "adata" although it is filled from the reply's "adate"
                        	// field, so the adapter has to read it by this key.
                        	map.put("adata", jsonInfo.getString("adate"));
                        	map.put("status", jsonInfo.getString("status"));
        	    			list.add(map);
        	    			
        	    			// The overall comment row is included only for status 5 or 6.
        	    			if (status == 5 || status == 6) {
        	    				map = new HashMap<String, String>();
            	    			map.put("tag", "comment");
            	    			map.put("title", "综合验车评价");
            	    			map.put("content", jsonInfo.getString("comment"));
            	    			list.add(map);
        	    			}
        	    			
        	    			map = new HashMap<String, String>();
	    	    			map.put("tag", "mode");
	    	    			map.put("title", "类型");
	    	    			map.put("content", jsonInfo.getString("mode"));
	    	    			list.add(map);
        	    			
    	        			map = new HashMap<String, String>();
    	        			map.put("tag", "color");
    	        			map.put("title", "颜色");
    	        			map.put("content", jsonInfo.getString("color"));
    	        			list.add(map);
    	        			
    	        			// The vin, configure and address rows are left out when the server
    	        			// sends an empty string, so the row count changes from one order to
    	        			// the next.
    	        			if (!jsonInfo.getString("vin").equals("")) {
    	    	        		map = new HashMap<String, String>();
    		    	    		map.put("tag", "vin");
    		    	    		map.put("title", "车架号");
    		    	    		map.put("content", jsonInfo.getString("vin"));
    		    	    		list.add(map);
    	        			}
    	        			
    	        			if (!jsonInfo.getString("configure").equals("")) {
    	    	        		map = new HashMap<String, String>();
    		    	    		map.put("tag", "configure");
    		    	    		map.put("title", "配置");
    		    	    		map.put("content", jsonInfo.getString("configure"));
    		    	    		list.add(map);
    	        			}
    	        			
    	        			// Separator rows carry only a tag and split the list into order
    	        			// details, contact details and payment.
    	        			map = new HashMap<String, String>();
			    			map.put("tag", "sep");
			    			list.add(map);
    	    				
    	    				if (!jsonInfo.getString("address").equals("")) {
    	    					map = new HashMap<String, String>();
    	        				map.put("tag", "address");
    	        				map.put("title", "验车地址");
    	        				map.put("content", jsonInfo.getString("address"));
    	        				list.add(map);
    	    				}
    	    				
    	        			map = new HashMap<String, String>();
    	    				map.put("tag", "contacts");
    	    				map.put("title", "联系人");
    	    				map.put("content", jsonInfo.getString("contacts"));
    	    				list.add(map);
    	    				
    	    				map = new HashMap<String, String>();
    	    				map.put("tag", "phone");
    	    				map.put("title", "联系电话");
    	    				map.put("content", jsonInfo.getString("phone"));
    	    				list.add(map);
        					
    						map = new HashMap<String, String>();
			    			map.put("tag", "sep");
			    			list.add(map);
        					
    						map = new HashMap<String, String>();
    	    				map.put("tag", "fee");
    	    				map.put("title", "服务费");
    	    				map.put("content", jsonInfo.getString("fee"));
    	    				map.put("status_pay", jsonInfo.getString("status_pay"));
    	    				map.put("status_pay_name", jsonInfo.getString("status_pay_name"));
    	    				list.add(map);
    	    				
    	    				map = new HashMap<String, String>();
        	    			// The footer row carries the order code along with the company and
        	    			// examiner contact fields.
        	    			map.put("tag", "footer");
        	    			map.put("content", code);
        	    			map.put("company_tel", jsonInfo.getString("company_tel"));
        	    			map.put("examiner_name", jsonInfo.getString("examiner_name"));
        	    			map.put("examiner_phone", jsonInfo.getString("examiner_phone"));
        	    			list.add(map);
        					
                        	// Button choice: a cancelled order (status_cancel 1) shows only
                        	// delete; an unpaid order with status above 1 shows only pay; an
                        	// unpaid order with status 0 or 1 shows cancel and pay; a paid order
                        	// hides the bar. For example, status_cancel 0, status_pay 0 and status
                        	// 1 give cancel and pay.
                        	if (status_cancel == 1) {
    	    	        		layout_action.setVisibility(View.VISIBLE);
    	    	        		
    	    	        		// Every visible branch sets all three buttons, because an earlier
    	    	        		// load may have left other buttons showing.
    	    	        		actionButton1.setVisibility(View.GONE);
    	    	        		actionButton2.setVisibility(View.GONE);
    	    	        		actionButton3.setVisibility(View.VISIBLE);
    	    	        		
    	    	        		actionButton3.setText("    删除    ");
    	    	        		actionButton3.setOnClickListener(new DelOnClickListener());
                        	}else{
    	        	        	if (status_pay == 0) {
    	        	        		if (status > 1) {
    	        	        			layout_action.setVisibility(View.VISIBLE);
    	        	        			actionButton1.setVisibility(View.GONE);
    	        	        			actionButton2.setVisibility(View.VISIBLE);
        	        	        		actionButton3.setVisibility(View.GONE);
    	        	        			actionButton2.setText("    付款    ");
    	        	        			actionButton2.setOnClickListener(new PayOnClickListener());
    	        	        		}else{
    	        	        			layout_action.setVisibility(View.VISIBLE);
        	        	        		actionButton1.setVisibility(View.VISIBLE);
        	        	        		actionButton1.setText("取消验车");
        	        	        		actionButton1.setOnClickListener(new CancelOnClickListener());
        	        	        		actionButton2.setVisibility(View.VISIBLE);
        	        	        		actionButton3.setVisibility(View.GONE);
        	        	        		actionButton2.setText("    付款    ");
        	        	        		actionButton2.setOnClickListener(new PayOnClickListener());
    	        	        		}
    	        	        	}else{
    	        	        		layout_action.setVisibility(View.GONE);
    	        	        	}
    	        	        }
                        	
    						// Each load builds a new adapter instead of updating the old one; the
    						// item listener is attached again each time.
    						DiscoveryYancheInfoAdapter adapter = new DiscoveryYancheInfoAdapter(DiscoveryYancheInfoActivity.this, list);
      						list1.setAdapter(adapter);
      						
      						list1.setOnItemClickListener(new List1OnItemClickListener());
                        }
                    } catch (JSONException e) {
                        // On a parse error the list and buttons keep their previous contents, and
                        // the progress bar and refresh have already been cleared above.
                        e.printStackTrace();
                    }
		    	}
		    	
		    	public void onFailure(Throwable t, int errorNo, String strMsg) {
		    		progressBar.setVisibility(View.GONE);
		    		mPullRefreshListView.onRefreshComplete();
		    		
		    		showToast("网络连接失败");
		    	}
    		});
    	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	super.onActivityResult(requestCode, resultCode, data);
    	
		// Request code 1 is the one PayOnClickListener uses, so this reloads the order after a
		// confirmed payment and reports the change to the caller.
		if (resultCode == RESULT_OK && requestCode == 1) {
			initView();
			this.setResult(Activity.RESULT_OK,intent);
		}
    }
    
    /**
     * Returns true only when the reply parses and "s" is neither 0 nor 1; in those two cases it
     * first calls logout or showDialog, and a JSON error also returns false.
     */
    private boolean replyOk(String t) {
    	try {
    		JSONObject jsonData = new JSONObject(t);
    		if (jsonData.getInt("s") == 0) {
    			logout();
    		}else if (jsonData.getInt("s") == 1) {
    			showDialog(jsonData.getString("c"));
    		}else{
    			return true;
    		}
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return false;
    }
    
    class DelOnClickListener implements OnClickListener {
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(DiscoveryYancheInfoActivity.this);
			builder.setTitle("提示");
			builder.setMessage("确定删除该订单？");
			
			// The dialog is not cancelable, so only its two buttons close it; the negative button
			// does nothing beyond the default dismiss.
			builder.setCancelable(false);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							showLoading("正在提交...");
							
							AjaxParams params = new AjaxParams();
			                params.put("code", code);
			                
			                HTTPUtils.post("yanche&m=infoDel", params, new AjaxCallBack<String>() {
				                @Override
				        		public void onSuccess(String t) {
				                	hideLoading();
									
	        						if (replyOk(t)) {
	        							// The result is set before showToastFinish so the caller
	        							// is told of the deletion even if the screen closes
	        							// straight away.
	        							setResult(Activity.RESULT_OK,intent);
	        							showToastFinish("删除成功");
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
    
    /**
     * Same confirm-then-post flow as DelOnClickListener, but it posts to infoCancel. This button
     * is only wired up while status is 0 or 1 and the order is unpaid.
     */
    class CancelOnClickListener implements OnClickListener {
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(DiscoveryYancheInfoActivity.this);
			builder.setTitle("提示");
			builder.setMessage("确定取消验车？");
			
			builder.setCancelable(false);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							showLoading("正在提交...");
							
							AjaxParams params = new AjaxParams();
			                params.put("code", code);
			                
			                HTTPUtils.post("yanche&m=infoCancel", params, new AjaxCallBack<String>() {
				                @Override
				        		public void onSuccess(String t) {
				                	hideLoading();
									
	        						if (replyOk(t)) {
	        							setResult(Activity.RESULT_OK,intent);
	        							showToastFinish("取消成功");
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
    
    class PayOnClickListener implements OnClickListener {
		public void onClick(View v) {
			// This local intent hides the field of the same name; the field keeps the launching
			// intent used for setResult.
			Intent intent = new Intent(DiscoveryYancheInfoActivity.this, DiscoveryYancheInfoPayActivity.class);
			intent.putExtra("code", code);
        	// Request code 1 is matched in onActivityResult to trigger the reload.
        	startActivityForResult(intent, 1);
		}
    }
    
    class List1OnItemClickListener implements OnItemClickListener {
    	/**
    	 * Clicking any row opens the report, whatever its position or tag, using url and url_share
    	 * from the last successful load.
    	 */
    	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    		Intent intent = new Intent(DiscoveryYancheInfoActivity.this, DiscoveryYancheInfoReportActivity.class);  

			intent.putExtra("url", url);
			intent.putExtra("url_share", url_share);
			
			startActivity(intent);
    	}
    }
}
