/*
 * Collects complaint text for the record named by the "buyId" extra and posts it with the buy ID
 * to the server through NetWorkUtils. A shared TextWatcher copies every edit of the input field
 * into the content field, so the submit path reads that field rather than the view. toSubmit
 * rejects empty text, shows a progress indicator, and on success shows a toast and closes; a
 * network failure leaves the screen open. The nested adapter builds a two-row form, a header and
 * an input with its own submit button, wired to the same watcher and the same toSubmit.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class V40FindCarDetailReportActivity extends V40ObvaVo168Activity {
	private String buyId;
	private ListView list1;
	private Intent intent;
	/**
	 * Starts as the empty string, so toSubmit rejects a submission made before any typing.
	 */
	private String content="";
	private TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Copies the whole current text on each change, so content always matches the field
			// and returns to "" when the field is cleared.
			content = s.toString();
		}
		
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_find_detail_report);
		intent = getIntent();
		// The canceled result is set up front, so closing by button or back reports
		// RESULT_CANCELED; the success path also finishes without changing it.
		setResult(RESULT_CANCELED, intent);
		// A missing "buyId" key gives null here, and that null is then sent as the buy ID.
		buyId = getIntent().getExtras().getString("buyId");
		Button button = (Button) findViewById(R.id.bt_close);
		button.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish(); 
				// Called right after finish() so the close uses these enter and exit animations
				// instead of the default.
				overridePendingTransition(R.anim.v40_activity_in2,R.anim.v40_activity_out2);	
			}
		});
		TextView textView = (TextView) findViewById(R.id.bt_info);
		textView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				toSubmit();
			}
		});
		EditText title = (EditText) findViewById(R.id.itemContent);
		// content is still "" at this point, so the field starts empty.
		title.setText(content);
		title.setOnKeyListener(new CommonOnKeyListener());
		title.addTextChangedListener(textWatcher);
	}
	public void toSubmit() {
		// Only an exactly empty string is rejected; text made only of spaces passes and is posted.
		if(content.equals("")){
			showDialog("请输入投诉内容");
			return;
		}
		this.showProgressLoading("正在提交...");
		Map<String, Object> map;
		map = new HashMap<String,Object>();
		map.put("c", "buy");
		map.put("m", "buyReport");
		map.put("buyId", buyId);
		map.put("content", content);
		NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
			@Override
			public void success(String str) {
				showToast("投诉信息已提交，核实后，我们会及时处理的。");
				finish();
			}
			@Override
			public void hitLoading() {
				disProgressLoading();
			}

			@Override
			public void onFailure(Throwable paramThrowable,
					int paramInt, String paramString) {
				disProgressLoading();
				showToast("网络连接失败");
			}
		});
	}
	class CarDetailReportAdapter extends BaseAdapter {
		private LayoutInflater mInflater;  
		public CarDetailReportAdapter(Context context) {  
            this.mInflater = LayoutInflater.from(context);  
		}
		@Override
		public int getCount() {
			// Always exactly two rows: the header at position 0 and the input row at position 1.
			return 2;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if(position == 0){
				// Each call inflates a new view and ignores convertView, so the input row's text
				// is restored from content at the setText call below.
				convertView = mInflater.inflate(R.layout.v40_car_detail_report_items_header, null);  
				TextView itemTitle2 = (TextView) convertView.findViewById(R.id.itemTitle2);
				itemTitle2.setText("请填写投诉内容");
			}else if(position == 1){
				convertView = mInflater.inflate(R.layout.v40_car_detail_report_items_btn, null);  
				EditText title = (EditText) convertView.findViewById(R.id.itemContent);
				title.setHint("请输入投诉内容");
				title.setText(content);
				title.setOnKeyListener(new CommonOnKeyListener());
				// Adds the same watcher as the activity's own field, so typing in either place
				// updates the shared content.
				title.addTextChangedListener(textWatcher);
				Button itemButton = (Button) convertView.findViewById(R.id.itemButton);
				itemButton.setText("提交投诉");
				itemButton.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						toSubmit();
					}
				});
			}
			return convertView;
		}
		@Override
		public boolean isEnabled(int position){  
		    // Rows are not selectable as list items; the button inside row 1 still handles its own
		    // clicks.
		    return false;  
		}
		
	}
}
