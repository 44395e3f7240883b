/*
 * Picks a start or end city for a route from a grouped list loaded from the server, and returns
 * the chosen name as the activity result. The "type" extra chooses the request: "start" loads
 * origins, and anything else loads destinations scoped by the "origin" extra. Every edit of the
 * search box re-issues the request with the typed text, and requestSeq makes only the newest
 * response touch the screen. A letter slide bar jumps the list to the first group titled with that
 * letter. A fling hides the soft keyboard. The selection arrives through the clickListItem
 * override.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.adapter.SimpleListGroupForIndexAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.view.SlideBar;
import com.melrenia.wellevio.view.CustomSlideBar.OnTouchLetterChangeListenner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class LogisticsCityActivity  extends V40ObvaVo168Activity implements OnScrollListener {
	private ProgressBar progressBar;
	private EditText searchKeyEdit;
	private TextView float_letter;
	private ListView list1;
	private SlideBar mSlideBar;
	private List<SimpeGroupItem> dataList;
	/**
	 * origin is set only when type is "end". Otherwise it stays empty and is not used by the start
	 * request.
	 */
	private String origin = "";
	private String type = "";
	private Intent intent;
	/**
	 * requestSeq is raised once per request. Each callback compares it with the value it captured
	 * to tell whether it is still the latest.
	 */
	private int requestSeq;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.logistics_city);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_car_search);
		showBackButton();

		intent = getIntent();
		setResult(RESULT_CANCELED, intent);
		// The caller must pass extras with a "type" string; if it is missing, type is null and the
		// equals call throws.
		type =  intent.getExtras().getString("type");
		if (type.equals("end")) {
			origin =  intent.getExtras().getString("origin");
		}

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		searchKeyEdit =(EditText) findViewById(R.id.searchKey);
		searchKeyEdit.addTextChangedListener(textWatcher);
		searchKeyEdit.setHint("请输入城市或地区..");

		float_letter = (TextView) findViewById(R.id.float_letter);
		mSlideBar = (SlideBar) findViewById(R.id.slideBar);
		// While a letter is touched the floating letter is shown. On release it is hidden 100 ms
		// later, and in both cases the list jumps to that letter's group.
		mSlideBar.setOnTouchLetterChangeListenner(new OnTouchLetterChangeListenner() {
			@Override
			public void onTouchLetterChange(boolean isTouched, final String letter) {
				float_letter.setText(letter);
				if (isTouched) {
					float_letter.setVisibility(View.VISIBLE);
				} else {
					float_letter.postDelayed(new Runnable() {
						@Override
						public void run() {
							float_letter.setVisibility(View.GONE);
						}
					}, 100);
				}
				// 该字母首次出现的位置
				for (int i =0; i< dataList.size(); i++) {
					// The scan stops at the first group whose title equals the letter, and that
					// group's index in dataList is passed to setSelection as the list position. If
					// no title matches, the list does not move.
					SimpeGroupItem detailInfo = dataList.get(i);
					if(letter.equals(detailInfo.getTitle())){
						list1.setSelection(i);
						break;
					}
				}
			}
		});

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		// The activity is its own scroll listener so it can hide the keyboard on fling.
		list1.setOnScrollListener(this);

		initView("");
	}

	private void initView(String key){
		String url;
		// Both paths go through Uri.encode, so reserved characters are escaped. For example,
		// origin "a b" becomes "origin=a%20b". An empty key adds no text parameter, which is how
		// the first load in onCreate gets the full list.
		if (type.equals("start")) {
			url = "Logistics&m=getOriRoute";
		}else{
			url = "Logistics&m=getDesRoute&origin=" + Uri.encode(origin);
		}
		
		if(key.length() > 0){
			url = url + "&text=" + Uri.encode(key);
		}
		
		// Typing "a" then "ab" sends requests 1 and 2. If response 1 arrives after response 2, 1
		// != 2 and it is dropped. If it arrives first, it is shown and then replaced.
		final int seq = ++requestSeq;
		HTTPUtils.get(url, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// Stale responses return before doing anything, so they neither hide the spinner
				// nor replace the list.
				if (seq != requestSeq) {
					return;
				}
				progressBar.setVisibility(View.GONE);
				JSONObject jsonData = new JSONObject();
				try {
					jsonData = new JSONObject(t);
					if(jsonData.getInt("s") == 0){
						logout();
					}else if(jsonData.getInt("s") == 1){
						showDialog(jsonData.getString("c"));
					}else{
						// "l" is an array of groups. Each group has a title "t" and its own "l"
						// array of entries with a "name".
						JSONArray cityArr = jsonData.getJSONArray("l");
						
						// dataList is replaced as a whole, so the slide bar lookup always searches
						// the list that is on screen.
						dataList = new ArrayList<SimpeGroupItem>();
						for(int i=0;i<cityArr.length();i++){
							JSONObject infoObject = cityArr.getJSONObject(i);
							JSONArray cityArr2 = infoObject.getJSONArray("l");
							List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
							for(int j=0;j<cityArr2.length();j++){
								JSONObject infoObject2 = cityArr2.getJSONObject(j);
								Map<String, String> map=new HashMap<String,String>();
								map.put("name", infoObject2.getString("name"));
								// Every entry map carries "show" = "1" along with its name, for
								// the group adapter.
								map.put("show", "1");
								groupList.add(map);
							}
							dataList.add(new SimpeGroupItem(infoObject.getString("t"), groupList));
						}
						SimpleListGroupForIndexAdapter adapter = new SimpleListGroupForIndexAdapter(LogisticsCityActivity.this, dataList);
						list1.setAdapter(adapter);
						// The slide bar is made visible only after a list has been parsed and set.
						mSlideBar.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (seq != requestSeq) {
					return;
				}
				progressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
			}
		});
	}
	
	/**
	 * The selected row's "name" goes back to the caller as the "name" extra with RESULT_OK, and
	 * the activity closes.
	 */
	@Override
	public void clickListItem(Map<String, String> tag) {
		intent.putExtra("name", tag.get("name"));
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Rows whose "value" is "sep" are disabled and use the separator layout. Other rows show their
	 * name and description, and each row's map is stored as its tag.
	 */
	public class LogisticsCartypeAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<Map<String, String>> dataList;
		
    	public LogisticsCartypeAdapter(List<Map<String, String>> dataList) {
    		mInflater = LayoutInflater.from(LogisticsCityActivity.this);
    		this.dataList = dataList;
    	}

    	@Override
    	public int getCount() {  
    	    return dataList.size();
    	}
    	
    	@Override
    	public Object getItem(int position) {
    		return  dataList.get(position);
    	}

    	@Override
    	public long getItemId(int position) {
    		return position;
    	}
    	
    	@Override
        public boolean isEnabled(int position) { 
			// The test reads "value" from every row map, so each map passed in must contain that
			// key.
			if(dataList.get(position).get("value").equals("sep")){
				return false;
			}else{
	            return true; 
			}
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		View view;
    		if(dataList.get(position).get("value").equals("sep")){
    			view = mInflater.inflate(R.layout.car_items_sep, null);
    		}else{
        		view = mInflater.inflate(R.layout.logistics_cartype_items, null);
        		
        		TextView itemModelName = (TextView) view.findViewById(R.id.itemModelName);
        		itemModelName.setText(dataList.get(position).get("name"));
        		
        		TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
        		itemContent.setText(dataList.get(position).get("description"));
    		}
    		view.setTag(dataList.get(position));
    		return view;
    	}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Only a fling acts: it hides the soft keyboard if the input method is active. The other
	 * scroll states do nothing.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
		    case OnScrollListener.SCROLL_STATE_FLING:
				InputMethodManager imm = (InputMethodManager)searchKeyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(searchKeyEdit.getApplicationWindowToken(),0);
				}
		    break;
		    case OnScrollListener.SCROLL_STATE_IDLE:
		    break;
		    default:
		    break;
		}
	}
	
	/**
	 * As a field initializer this watcher exists before onCreate registers it on searchKeyEdit.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
	    public void afterTextChanged(Editable s) {  
	    }
	    public void beforeTextChanged(CharSequence s, int start, int count,int after) { 
	    }
	    @Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Every text change sends a new request. Only the response to the latest request
			// replaces the list.
			initView(s.toString());
		}
	};
}
