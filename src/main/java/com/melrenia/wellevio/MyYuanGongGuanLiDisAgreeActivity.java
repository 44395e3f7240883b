/*
 * Lets the user reject a pending request by choosing one of the reasons passed in through the
 * "refuseList" extra and/or typing their own reason, then posts a "RefuseEmployee" request
 * carrying the id, uid and type extras. The single chosen reason lives in refuse_id ("" means
 * none), and the typed text is read from the edit field. A row tap updates refuse_id and calls
 * reSelectView, which rebuilds every row. Both reSelectView and each text change end in reBtn,
 * which enables or disables the submit button. The result is RESULT_CANCELED unless the request
 * succeeds, which switches it to RESULT_OK and closes the screen.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyYuanGongGuanLiDisAgreeActivity extends V40ObvaVo168Activity{

	/**
	 * Kept so the same Intent can be handed back in both setResult calls.
	 */
	private Intent intent;
	private LinearLayout layoutSelect;
	private List<Map<String, String>> reasonList;
	private EditText contentEdit;
	private String content = "";
	/**
	 * Holds at most one id, because a tap either replaces the current id or clears it.
	 */
	private String refuse_id = "";
	private TextView itemButton;
	private String id = "";
	private String uid = "";
	private String type = "";
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_yuangong_guanli_disagree);

		intent = getIntent();
		// Set first, so leaving through either close button or Back reports a cancel; only a
		// successful submit overrides it.
		setResult(RESULT_CANCELED, intent);
		
		// Each map is read for the keys "refuse" (row label) and "refuse_id" (value sent to the
		// server); getExtras() must be non-null here.
		reasonList = (List<Map<String, String>>) intent.getExtras().getSerializable("refuseList");
		id = intent.getExtras().getString("id");
		uid = intent.getExtras().getString("uid");
		type = intent.getExtras().getString("type");
		
		findViewById(R.id.layout_finish).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});


		findViewById(R.id.report_close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		layoutSelect = (LinearLayout) findViewById(R.id.layoutSelect);
		
		// The first rows leave the icon as the layout defines it; the on/off icons are set only
		// once reSelectView runs.
		for (int i = 0; i < reasonList.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.my_yuangong_guanli_disagree_items, null);
			final Map itemMap = reasonList.get(i);
			((TextView) view.findViewById(R.id.itemTitle)).setText((String) itemMap.get("refuse"));
			final ImageView icon = (ImageView) view.findViewById(R.id.itemIcon);
			
			// Tapping a reason toggles its selection
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Example: if reason "3" is selected, tapping it again gives refuse_id "";
					// tapping reason "5" instead gives refuse_id "5".
					if(refuse_id.equals((String) itemMap.get("refuse_id"))){
						refuse_id = "";
					}else{
						refuse_id = (String) itemMap.get("refuse_id");
					}
					reSelectView();
				}
			});
			
			layoutSelect.addView(view);
		}
		
		contentEdit = (EditText) findViewById(R.id.itemContent);
		contentEdit.setOnKeyListener(new CommonOnKeyListener());
        contentEdit.addTextChangedListener(textWatcher);
		itemButton = (TextView) findViewById(R.id.itemButton);
	}
	
    // Limits the typed reason to 20 characters and refreshes the submit button
    private TextWatcher textWatcher = new TextWatcher() {  

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }  

        public void onTextChanged(CharSequence s, int start, int before,  
                                  int count) {
            Editable edit = contentEdit.getText();
            // Example: pasting 25 characters keeps the first 20, and a cursor at 25 is clamped to
            // 20. The setText call re-enters this watcher, but the new length of 20 does not pass
            // the check, so it does not loop.
            if (edit.length() > 20) {
            	showToast("驳回理由最多输入20个字");
                int selEndIndex = Selection.getSelectionEnd(edit);
                String str = edit.toString();
                String newStr = str.substring(0, 20);
                contentEdit.setText(newStr);
                // Fetched again because setText replaces the Editable that the old reference
                // pointed to.
                edit = contentEdit.getText();
                int newLength = edit.length();  
  
                if(selEndIndex > newLength)  
                {  
                    selEndIndex = edit.length();  
                }  
                Selection.setSelection(edit, selEndIndex);  
            }  
        }

        public void afterTextChanged(Editable s) {
        	// Also runs after the truncation above, so the button state matches the trimmed text.
        	reBtn();
        }  
    };  
	
	 private void reSelectView(){
		// Every row is recreated with a fresh listener, so the icons always match the current
		// refuse_id.
		layoutSelect.removeAllViews();
		for (int i = 0; i < reasonList.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.my_yuangong_guanli_disagree_items, null);
			final Map itemMap = reasonList.get(i);
			((TextView) view.findViewById(R.id.itemTitle)).setText((String) itemMap.get("refuse"));
			final ImageView icon = (ImageView) view.findViewById(R.id.itemIcon);
			if(refuse_id.equals((String) itemMap.get("refuse_id"))){
				icon.setImageResource(R.drawable.findcar_select_car_on);
			}else{
				icon.setImageResource(R.drawable.findcar_select_car_off);
			}
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(refuse_id.equals((String) itemMap.get("refuse_id"))){
						refuse_id = "";
					}else{
						refuse_id = (String) itemMap.get("refuse_id");
					}
					reSelectView();
				}
			});
			layoutSelect.addView(view);
		}
		reBtn();
	}
	 
	 // Enables the submit button once a reason is selected or at least 2 characters are typed
	 private void reBtn() {
		content = contentEdit.getText().toString();
		// Example: no reason and "a" gives grey; no reason and "ab" gives blue; a selected reason
		// with empty text gives blue.
		if (TextUtils.isEmpty(refuse_id) && (TextUtils.isEmpty(content) || content.length() < 2)) {
			itemButton.setBackgroundResource(R.drawable.common_detail_footer_grey_btn_bg);
			itemButton.setTextColor(getResources().getColor(R.color.font_gray));
			// A listener attached during an earlier refresh stays in place, but the view stops
			// taking taps.
			itemButton.setClickable(false);
		} else {
			itemButton.setBackgroundResource(R.drawable.common_detail_footer_blue_btn_bg);
			itemButton.setTextColor(getResources().getColor(R.color.base_font_white));
			itemButton.setClickable(true);
			// Attached again on each enabled refresh, replacing the previous listener.
			itemButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					toSubmit();
				}
			});
		}
	}
	 
   public void toSubmit() {
	   content = contentEdit.getText().toString();
       // Submission is refused only when both a reason and text are missing; either one alone is
       // enough.
       if(refuse_id.equals("") && content.equals("")){
    	   showDialog("请选择或输入驳回理由");
    	   return;
       }
	   showProgressLoading("正在提交...");
	   
	   String url = "";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("c", "my");
		map.put("m", "RefuseEmployee");
		map.put("refuse_id", refuse_id);
		map.put("reject", content);
		map.put("id", id);
		map.put("uid", uid);
		map.put("type", type);
		NetWorkUtils.post(url, map, new MvcDefaultAnotherAjaxCallBackString(MyYuanGongGuanLiDisAgreeActivity.this) {
			@Override
			public void success(String t) {
				// Reports success to the caller with the original Intent before closing.
				setResult(RESULT_OK, intent);
				showToast("已拒绝");
				finish();

			}

			@Override
			public void hitLoading() {
				// Dismisses the progress indicator shown before the request.
				disProgressLoading();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				disProgressLoading();
				showToast("网络连接失败");
			}
		});
	}

}
