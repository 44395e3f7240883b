/*
 * Edits, saves and submits a single block of batch-publish text for the current user. On create it
 * starts a GET load whose reply fills the editor with the server text or a locally saved draft,
 * and sets whether a status panel shows. A TextWatcher keeps the Content field in step with the
 * editor, and Content is what gets saved, shared and posted. The draft lives in preferences named
 * "batch" plus the user id, under "batch_content", and is written by the keyboard-mode finish
 * button, by onPause once an edit is seen, and after a successful submit.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.view.JianPanLayout;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishBatchPublishActivity extends V40ObvaVo168Activity {

	/**
	 * Mirror of the editor text, set by the load reply and by each text change; empty until either
	 * happens.
	 */
	private String Content = "";
	
	private EditText itemEdit;
	private RelativeLayout layout_title;
	private LinearLayout layout_action;
	private RelativeLayout layout_title2;
	private LinearLayout layout_action2;
	/**
	 * True while the keyboard listener last reported the keyboard shown.
	 */
	public Boolean isDaKai = false;
	private RelativeLayout layout_status;
	/**
	 * Server status string from the last load; stays null until a load succeeds, which the touch
	 * listener checks.
	 */
	private String status;
	private ImageView itemImg;
	private TextView itemRemark;
	private TextView itemContent;
	private ProgressBar progressBar;
	/**
	 * True when the server already holds non-empty content, so submitting replaces it and the
	 * confirm dialog says so.
	 */
	private boolean isTiJiao;
	private String demo;
	/**
	 * Set by the watcher on any text change, including the fill done by a load, so after any
	 * successful load onPause writes the draft.
	 */
	private boolean isChanged;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_batch_publish);

		// A one-time flag in its own preference file: the first run finds "num" empty, opens the
		// alert screen and stores "1" so later runs skip it.
		SharedPreferences pre1 = getSharedPreferences("batch_3.4", MODE_PRIVATE);
		if(pre1.getString("num","").equals("")){
			Intent intent = new Intent(this,PublishBatchAlertActivity.class);
			startActivity(intent);
			SharedPreferences.Editor editor = pre1.edit();
			editor.putString("num", "1");
			editor.commit();
		}
		
		showTitle("批量发布");
		
		layout_action = (LinearLayout)this.findViewById(R.id.layout_action);
		layout_action2 = (LinearLayout)this.findViewById(R.id.layout_action2);
		// A click listener makes this bar clickable, so taps on it are consumed here instead of
		// reaching views beneath it.
		layout_action2.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				return;
			}
		});
		
		layout_title = (RelativeLayout)this.findViewById(R.id.layout_title);
		layout_title2 = (RelativeLayout)this.findViewById(R.id.layout_title2);

		
		TextView Title2 = (TextView)this.findViewById(R.id.title2);
		Title2.setText("批量发布");
	
		Button button_back2 = (Button)this.findViewById(R.id.leftButton2);
		
		button_back2.setVisibility(View.VISIBLE);
		button_back2.setText("关闭");
		button_back2.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				PublishBatchPublishActivity.this.finish();
			}
		});
		
		// Only saves Content as the draft; it does not submit or close.
		Button button_finish2 = (Button)this.findViewById(R.id.rightButton2);
		button_finish2.setText("完成");
		button_finish2.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				SharedPreferences pre = getSharedPreferences("batch" + global.getUid(), MODE_PRIVATE);
				SharedPreferences.Editor editor = pre.edit();
				editor.putString("batch_content", Content);
				editor.commit();
				showToast("内容保存成功");
			}
		});
		
		layout_status = (RelativeLayout)this.findViewById(R.id.layout_status);
		itemImg = (ImageView)this.findViewById(R.id.itemImg);
		itemContent = (TextView)this.findViewById(R.id.itemContent);
		itemRemark = (TextView)this.findViewById(R.id.itemRemark);
		
		itemEdit = (EditText)this.findViewById(R.id.itemEdit);
		itemEdit.addTextChangedListener(textWatcher);
		// Returning false leaves the touch to the EditText, so focus and cursor still work while
		// the status panel hides for any loaded status other than "0".
		itemEdit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				if(status != null && !status.equals("0")){
					layout_status.setVisibility(View.GONE);
				}				
				return false;
			}
		});
		
		progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
		// The spinner shows until initTable's reply, success or failure, hides it.
		progressBar.setVisibility(View.VISIBLE);
		
		Button leftButton = (Button)this.findViewById(R.id.leftButton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("关闭");
		leftButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				PublishBatchPublishActivity.this.finish();
			}
		});
		
		Button rightButton = (Button)this.findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("•••");
		rightButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {	
				Intent intent = new Intent(PublishBatchPublishActivity.this,PublishBatchPublishActionActivity.class);
				// Request code 1 is what onActivityResult matches to read the chosen action.
				startActivityForResult(intent, 1);
			}
		});
		
		
		JianPanLayout layout_root = (JianPanLayout)this.findViewById(R.id.layout_root);
		// Swaps the normal title and action bar for the keyboard title bar while the keyboard is
		// up, and back when it hides; other states are ignored.
		layout_root.setOnkbdStateListener(new JianPanLayout.onKybdsChangeListener() {

			public void onKeyBoardStateChange(int state) {
				switch (state) {
				// keyboard shown
				case -3: 
					layout_title.setVisibility(View.INVISIBLE);
					layout_title2.setVisibility(View.VISIBLE);
					layout_action.setVisibility(View.INVISIBLE);	
					isDaKai = true;
					break;
				// keyboard hidden
				case -2: 
					layout_title2.setVisibility(View.INVISIBLE);
					layout_title.setVisibility(View.VISIBLE);
					layout_action.setVisibility(View.VISIBLE);
					isDaKai = false;
					break;
				default:
					break;
				}
				}
		});
		
		
		Button Button1 = (Button)this.findViewById(R.id.Button1);
		Button1.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				toSubmit();
			}
			});
		
		Button Button2 = (Button)this.findViewById(R.id.Button2);
		Button2.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				ClipboardManager c = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);        
		        // The clipboard is set before the emptiness check, so an empty field is still
		        // copied and only the toast differs.
		        c.setText(itemEdit.getText()); 
		        if(itemEdit.getText().toString().equals("")){
					showToast("复制内容不能为空");
				}else{
					showToast("已复制到粘贴板，您可以粘贴到其它地方");
				}		        
			}
			});
		
		Button Button3 = (Button)this.findViewById(R.id.Button3);
		
		Button3.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				
				// Checks the editor but passes Content, which the watcher keeps equal to the
				// editor text.
				if(itemEdit.getText().toString().equals("")){
					showToast("分享内容不能为空");
				}else{
					Intent intent = new Intent(PublishBatchPublishActivity.this,PublishBatchPublishShareActivity.class);
					intent.putExtra("content", Content);
					startActivity(intent);
				}	
			}
			});
		 
	     initTable();
	}

	
    @Override
    protected void onPause(){
        super.onPause();
        if(!isChanged){
            return;
        }
    	// The draft is keyed by user id, so another account on the device sees its own draft.
    	SharedPreferences pre = getSharedPreferences("batch" + global.getUid(), MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString("batch_content", Content);
		editor.commit();
    }
    
    /**
	 * 加载数据
	 */
	public void initTable(){
		// Replies carry "s": 0 logs out, 1 shows the message in "c", and any other value carries
		// the data object "l".
		HTTPUtils.get("publish&m=batch", null, new AjaxCallBack<String>() {

			public void onSuccess(String t) {
				// Hidden before parsing so the spinner goes away even when the JSON below throws.
				progressBar.setVisibility(View.GONE);
				
				try {
					System.out.println(t);
					JSONObject jsonData = new JSONObject(t);
					
					if(jsonData.getInt("s") == 0){
						logout();
					}else{				
						
						if(jsonData.getInt("s") == 1){			
							showDialog(jsonData.getString("c"));
						}else{
							
	                        JSONObject jsonInfo = jsonData.getJSONObject("l");
	                        Content  = jsonInfo.getString("content");
	                        // Any non-empty server content marks this as a replacement submit.
	                        isTiJiao = Content.equals("") ? false : true;		
	                        
	                        demo = jsonInfo.getString("demo");                      
	                        status = jsonInfo.getString("status");
                            
                            itemContent.setText(jsonInfo.getString("info"));
                            
                            if(!jsonInfo.getString("remark").equals("")){
                            	itemRemark.setText(jsonInfo.getString("remark"));
                            	itemRemark.setVisibility(View.VISIBLE);
                            }else{
                            	itemRemark.setVisibility(View.GONE);
                            }              

                            itemImg.setImageResource(R.drawable.batch_icon);

                            // Status "1" disables the editor and shows the panel; statuses "2" and
                            // "3" show it only while the saved draft equals the server text, so
                            // with server "A" a draft "A" shows it and a draft "B" hides it; "0"
                            // hides it and any other value shows it.
                            if(status.equals("1")){
                            	itemEdit.setEnabled(false);
                                layout_status.setVisibility(View.VISIBLE);
                            }else{
                            	if(status.equals("0")){
                            		layout_status.setVisibility(View.GONE);
                            	}else if(status.equals("2") || status.equals("3")){
                            		SharedPreferences pre = getSharedPreferences("batch" + global.getUid(), MODE_PRIVATE);
                            		String defauleContent = pre.getString("batch_content", "");;
                            		if(!defauleContent.equals(Content)){
                            			layout_status.setVisibility(View.GONE);
                            		}else{
                            			layout_status.setVisibility(View.VISIBLE);
                            		}
                            	}else{
                            		layout_status.setVisibility(View.VISIBLE);
                            	}

                        		
                        		// For every status except "1" a non-empty local draft wins over
                        		// the server text; with draft "B" the editor gets "B" although the
                        		// server sent "A".
                        		SharedPreferences pre = getSharedPreferences("batch" + global.getUid(), MODE_PRIVATE);
                        		String defauleContent = pre.getString("batch_content", "");
                        		if(!defauleContent.equals("")){
                        			Content  = defauleContent;
                        		}         
                            }
                               

                            itemEdit.setText(Content);                           
                            // The demo text is shown only as a hint, so it is never saved or
                            // submitted.
                            itemEdit.setHint(demo);
                            // The watcher is also attached in onCreate, so this fill fires it, and
                            // it is attached again on every load. Each call
                            // only copies the field into Content, so repeat calls assign the same
                            // text.
                            itemEdit.addTextChangedListener(textWatcher); 
                            
						}
						
						
					}
					
				} catch (Exception e) {
					// Catching Exception also covers a missing key or a non-object "l", leaving
					// whatever fields were already set.
					e.printStackTrace();
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
			}
		});	
	}
	

	private TextWatcher textWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Content  = s.toString();
			isChanged = true;
		}
		public void afterTextChanged(Editable s) {}
	};
	
	/**
	 * An empty Content stops here with a prompt; otherwise a non-cancelable confirm dialog is
	 * shown, and only its positive button posts the text.
	 */
	public void toSubmit() {
		
		if(Content.equals("")){
			showDialog("请输入发布内容");
		}else{
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			if(isTiJiao){
			    builder.setMessage("点击提交，本次发布的车源会代替上一次提交的批量发布内容");	
			}else{
			    builder.setMessage("确认提交批量发布信息吗？");
			}
			builder.setCancelable(false);
			builder.setPositiveButton("提交",new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	showLoading("正在提交...");
	            	
	            	AjaxParams params = new AjaxParams();
		    		params.put("content", Content);		    		
		    		// Posts Content as read at the moment of the tap, so edits made while the
		    		// request runs are not sent.
		    		HTTPUtils.post("publish&m=batchAdd", params, new AjaxCallBack<String>() {

						public void onSuccess(String t) {
							
							hideLoading();
		    				
							try{

								JSONObject jsonData = new JSONObject(t);
								
								if(jsonData.getInt("s") == 0){
									logout();
								}else if(jsonData.getInt("s") == 1){	
									showDialog(jsonData.getString("c"));
								}else{
									
									// The submitted text becomes the saved draft, so the reload
									// that follows finds draft equal to server content for
									// statuses "2" and "3" and shows the status panel.
									SharedPreferences pre = getSharedPreferences("batch" + global.getUid(), MODE_PRIVATE);
									SharedPreferences.Editor editor = pre.edit();
									editor.putString("batch_content", Content);
									editor.commit();
				            	
									showToast("提交成功");
									// Reloading refreshes status and isTiJiao, so a second submit
									// asks as a replacement.
									initTable();
								}
								
			            	} catch (JSONException e) {
			    				e.printStackTrace();
			    			}
						}

						public void onFailure(Throwable t, int errorNo, String strMsg) {
							hideLoading();
							showToast("网络连接失败");
						}	
					});
	            }
	        });
			// The empty handler only lets the button dismiss the dialog.
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {   
	             public void onClick(DialogInterface dialog, int which){
	             }	
	         });
    		AlertDialog alert = builder.create();
    		alert.show();
		}	
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult(requestCode, resultCode, data);
	   if (resultCode == RESULT_OK && requestCode == 1) {
		   // Actions from the menu screen: 0 closes this screen, 1 reopens the alert screen, 2
		   // opens the sample page in a web view, 3 opens the history screen; any other value does
		   // nothing.
		   int action = data.getExtras().getInt("action");
		   if(action == 0){
			   finish();
		   }else if(action == 1){
			   Intent intent = new Intent(PublishBatchPublishActivity.this,PublishBatchAlertActivity.class);
			   startActivity(intent);
		   }else if(action == 2){
			   Intent intent = new Intent(PublishBatchPublishActivity.this,WebActivity.class);
			   intent.putExtra("title", "系统样例");
	           intent.putExtra("url", "http://www.cars.example/m/v30html/batchpublic.html");
	           startActivity(intent);
		   }else if(action == 3){
			   Intent intent = new Intent(PublishBatchPublishActivity.this,PublishBatchHistoryActivity.class);
			   startActivity(intent);
		   }
	   }
	}
	
}
