/*
 * Seller's reject-transaction screen built as a fixed five-row list: spacer, reason selector,
 * detail input, submit button and footer. Tapping the reason row opens a picker activity whose
 * returned reason is kept in a field, while typed details are copied into another field as they
 * change. Submitting posts the order id, reason and details; the result stays canceled unless the
 * server reports success, and then the screen finishes.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class MyOrderInfoSellRejectSellActivity extends V40ObvaVo168Activity{
	
	private Intent intent;
	
	private String oid;
	
	// 列表
	private ListView list1;
	
	/**
	 * reason comes only from the picker result and must be non-empty to submit; content mirrors
	 * the detail input through textWatcher and may stay empty.
	 */
	private String reason="";
	private String content="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent=getIntent();
		setResult(RESULT_CANCELED,intent);
		oid=intent.getExtras().getString("oid");
		
		showTitle("拒绝交易");
		showBackButton();
		
		// 列表数据
		list1=(ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is rebuilt on every resume; Android delivers onActivityResult before
		// onResume, so returning from the picker re-renders row 1 with the new reason.
		MyOrderInfoSellRejectSellAdapter adapter=new MyOrderInfoSellRejectSellAdapter(this);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        		// Only row 1 reacts, matching the adapter's isEnabled.
        		if(position==1){
    				Intent intent=new Intent(MyOrderInfoSellRejectSellActivity.this,MyOrderInfoSellRejectSellReasonActivity.class);
    				// Request code 1 is the only case handled in onActivityResult.
    				startActivityForResult(intent, 1);
        		}
        	}
		});
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled picker leaves the current reason unchanged.
		if (resultCode==RESULT_OK){
			switch (requestCode) {
			case 1:
				reason=data.getExtras().getString("reason");
				break;
			}
		}
    }
	
	public void toSubmit(){
		if(reason.equals("")){
			showDialog("请选择拒绝交易理由");
		}else{
			showLoading("正在提交...");
			
			AjaxParams params = new AjaxParams();
			params.put("oid", oid);
			params.put("reason", reason);
			params.put("content", content);
			
			HTTPUtils.post("discovery&m=pennyRejectSell", params,new AjaxCallBack<String>() {
				public void onSuccess(String t) {
					hideLoading();
					try {
						JSONObject jsonData = new JSONObject(t);
						if(jsonData.getInt("s")==0){
							logout();
						}else if(jsonData.getInt("s")==1){
							showDialog(jsonData.getString("c"));
						}else{
							setResult(RESULT_OK,intent);
							showToastFinish(jsonData.getString("c"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Unlike a "s" reply, an unparsable response shows a failure toast here.
						showToast("提交失败");
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					hideLoading();
					showToast("网络连接失败");
				}
			});
		}
	}
	
	/**********************  列表  **********************/
	class MyOrderInfoSellRejectSellAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyOrderInfoSellRejectSellAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // The row count is fixed at five; getView maps positions 0 to 3 to specific rows and
            // any other position to the footer.
            return 5;
        }

        public Object getItem(int position) {
            return "";
        }

        public long getItemId(int position) {
            return position;
        }
        
        /**
         * Disabling the other rows keeps the spacer, input and button rows from firing onItemClick
         * or showing a selection highlight.
         */
        public boolean isEnabled(int position){
        	if(position==1)
        		return true;
        	else
        		return false;
        }

        /**
         * convertView is ignored, so every call inflates a new view and rebuilds the row from the
         * reason and content fields.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
        	View view;
        	if(position==0){
        		view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        	}else if(position==1){
        		view = mInflater.inflate(R.layout.base_list_items_select_right, null);
        		((TextView)view.findViewById(R.id.itemTitle)).setText("拒绝理由");
				TextView contentText=(TextView)view.findViewById(R.id.itemContent);
                contentText.setText(reason);
        	}else if(position==2){
        		view = mInflater.inflate(R.layout.base_list_items_input_large, null);
				EditText contentEdit=(EditText)view.findViewById(R.id.itemContent);
                contentEdit.setHint("详细说明");
                // The saved text is restored before the watcher is attached, so this setText does
                // not fire it; each new view receives exactly one watcher.
                contentEdit.setText(content);
                contentEdit.addTextChangedListener(textWatcher);
        	}else if(position==3){
        		view = mInflater.inflate(R.layout.base_list_items_button, null);
        		Button itemButton=(Button)view.findViewById(R.id.itemButton);
                itemButton.setText("确认提交");
                itemButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						toSubmit();
					}
				});
        	}else{
        		view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        	}
            return view;
        }
    }
	
	// 输入时同步详细说明
    private TextWatcher textWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		// Every edit is copied into content, so both submission and the next re-render use the
		// latest text.
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			content=s.toString();
		}
	};
}
