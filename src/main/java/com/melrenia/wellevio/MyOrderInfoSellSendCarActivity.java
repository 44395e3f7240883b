/*
 * Submits the send-car step for order oid from a five-row form: row 1 opens
 * MyOrderInfoSellSendCarReasonActivity to pick the delivery method, row 2 takes free text, and row
 * 3's button calls toSubmit. The picked method and the text live in the activity fields reason and
 * content; getView reads them whenever rows are built, and the text watcher writes content as the
 * user types. onActivityResult stores the picked method before onResume runs, and onResume
 * installs a fresh adapter so row 1 shows it. A successful submit sets RESULT_OK for the caller.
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
public class MyOrderInfoSellSendCarActivity extends V40ObvaVo168Activity {
	private Intent intent;
	private ListView list1;
	
	private String oid;
	private String reason = "";
	private String content = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent = getIntent();
		// Backing out reports RESULT_CANCELED; only a successful submit response replaces it with
		// RESULT_OK.
		setResult(RESULT_CANCELED, intent);
		
		// The caller must supply an "oid" extra; it is sent unchanged with the submit request.
		oid = intent.getExtras().getString("oid");
		
		showTitle("发车");
		showBackButton();
		
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter is built on every resume, so after returning from the picker row 1 is
		// redrawn with the new reason and row 2 with the content kept in the field.
		MyOrderInfoSellSendCarAdapter adapter = new MyOrderInfoSellSendCarAdapter(this);
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only row 1 reacts; request code 1 is what onActivityResult matches to recognise
				// the picker's answer.
				if(position == 1){
					Intent intent = new Intent(MyOrderInfoSellSendCarActivity.this, MyOrderInfoSellSendCarReasonActivity.class);
					startActivityForResult(intent, 1);
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks are needed: backing out of the picker returns RESULT_CANCELED, and that must
		// leave the previously chosen reason in place.
		if(resultCode == RESULT_OK && requestCode == 1){
			reason = data.getExtras().getString("reason");
		}
	}
	
	public void toSubmit(){
		// An empty reason means no method has been picked yet; content may stay empty and is still
		// sent.
		if(reason.equals("")){
			showDialog("请选择交车方式");
		}else{
			showLoading("正在提交...");
			AjaxParams params = new AjaxParams();
			params.put("oid", oid);
			params.put("reason", reason);
			params.put("content", content);
			HTTPUtils.post("discovery&m=pennySendCar", params, new AjaxCallBack<String>(){
				@Override
				public void onSuccess(String t) {
					hideLoading();
					try {
						JSONObject jsonData = new JSONObject(t);
						// Response code "s": 0 leads to logout, 1 shows the message "c" in a
						// dialog, and any other value counts as success.
						if(jsonData.getInt("s") == 0){
							logout();
						}else if(jsonData.getInt("s") == 1){
							showDialog(jsonData.getString("c"));
						}else{
							// intent is the incoming one, so RESULT_OK goes back carrying the
							// caller's own extras.
							setResult(RESULT_OK, intent);
							showToastFinish(jsonData.getString("c"));
						}
					} catch (JSONException e) {
						// A malformed response only prints the trace; the loading indicator was
						// already hidden and the result stays canceled.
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
	}
	
	class MyOrderInfoSellSendCarAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		
		public MyOrderInfoSellSendCarAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Five fixed rows: 0 spacer, 1 method selector, 2 text input, 3 submit button, and 4
			// footer, which getView reaches through its final else branch.
			return 5;
		}
		
		@Override
		public Object getItem(int position) {
			return "";
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public boolean isEnabled(int position) {
			// Only row 1 is enabled, which keeps the spacer, input, button and footer rows from
			// taking list item clicks.
			if(position == 1){
				return true;
			}else{
				return false;
			}
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and each row is inflated anew, so every row is filled from
			// the current reason and content each time it is built.
			View view = null;
			if(position == 0){
				view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
			}else if(position == 1){
				view = mInflater.inflate(R.layout.base_list_items_select_right, null);
				TextView itemTitle1 = (TextView)view.findViewById(R.id.itemTitle);
				itemTitle1.setText("交车方式");
				TextView itemContent1 = (TextView)view.findViewById(R.id.itemContent);
				itemContent1.setText(reason);
			}else if(position == 2){
				view = mInflater.inflate(R.layout.base_list_items_input_large, null);
				EditText itemContent2 = (EditText)view.findViewById(R.id.itemContent);
				itemContent2.setHint("补充说明");
				// The text is restored before the watcher is attached; each edit then copies the
				// whole text into content, which toSubmit sends.
				itemContent2.setText(content);
				itemContent2.addTextChangedListener(textWatcher);
			}else if(position == 3){
				view = mInflater.inflate(R.layout.base_list_items_button, null);
				Button itemButton = (Button)view.findViewById(R.id.itemButton);
				itemButton.setText("确认发车");
				itemButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toSubmit();
					}
				 });
			}else{
				view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
			}
			return view;
		}
		
		private TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// content is replaced on every change, so it always holds the full current text of
				// the input row.
				content = s.toString();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		};
	}
}
