/*
 * Runs a keyword search screen that lists saved search history while the box is empty and fetches
 * server suggestions while text is present. Every edit of the box goes through the text watcher
 * into initView, which rebuilds the list adapter from either source. A keyword picked with the
 * Enter key or by tapping a row reaches searchKey. searchKey moves the keyword to the front of the
 * history and saves it in SharedPreferences as a JSON array capped at ten entries. It then opens
 * the results screen and closes this one. The shared Global search flag blocks a second launch
 * until onResume clears it again.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.adapter.V40PublishFilterListAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.ClearableEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40CarSearchActivity extends V40ObvaVo168Activity implements AbsListView.OnScrollListener{
	private ProgressBar progressBar;
	private V40PublishFilterListAdapter adapter;
	private ListView list1;
	private ClearableEditText searchKeyEdit;
	private LinearLayout llHistoryClear;
	private Global global;
	/**
	 * In-memory history, newest first, with no duplicates because searchKey removes an existing
	 * copy before inserting; after each save it is reloaded, so it holds at most ten entries.
	 */
	private List<String> keyword_arr = new ArrayList<String>();
	/**
	 * Initial keyword from the launching intent; a missing or empty extra becomes "" so that
	 * initView shows the history list.
	 */
	private String key = "";
	private View historyView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!TextUtils.isEmpty(getIntent().getStringExtra("key"))){
    		key = getIntent().getStringExtra("key");
    	}else{
    		key = "";
    	}
        
        setContentView(R.layout.car_search);
        
        global = (Global)this.getApplicationContext();

		initHeader();
        
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        searchKeyEdit = findViewById(R.id.searchKey);
        searchKeyEdit.setText(key);
        searchKeyEdit.setSelection(key.length());
        searchKeyEdit.requestFocus();
        searchKeyEdit.addTextChangedListener(textWatcher);
        searchKeyEdit.setHint(getResources().getString(R.string.car_index_search_hint));

        searchKeyEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
		        	InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		            if(imm.isActive()){
		            	imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		            }
					String key = searchKeyEdit.getText().toString();
					searchKey(key);
					return true;
				}
				return false;
			}
		});
        
        // A stored value that fails to load is wiped, so the screen starts with an empty history
        // instead of failing.
        try
        {
        	keyword_arr = loadArray();
        }

        catch (Exception e) 
        {
        	clearHistory();
        }
		// The history header sits inside a plain LinearLayout that is added as the list header;
		// the container has no tag, so the row click listener ignores taps on it.
		historyView = LayoutInflater.from(this).inflate(R.layout.layout_car_search_list_header, null);
        llHistoryClear = historyView.findViewById(R.id.ll_car_search_history_clear);
        historyView.findViewById(R.id.ckzq_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.start(V40CarSearchActivity.this, "wellevio://open/exportArea?tabIndex=0");
            }
        });

        // Clears both the stored string and the in-memory list, then redraws the empty history,
        // which also hides the title and clear button.
        llHistoryClear.setOnClickListener(v -> {
        	clearHistory(); 
        	keyword_arr.clear();
        	initView("");
		});

		LinearLayout container=new LinearLayout(this);
		container.addView(historyView);

        
    	list1 = (ListView)findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setOnScrollListener(this);
		list1.addHeaderView(container);
    	

        
    	// The box was filled with key before the watcher was attached, so this explicit call is
    	// what loads the first list.
    	initView(key);
    }

	private void initHeader() {
		findViewById(R.id.tv_cancel_search_contacts).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Does nothing for an empty keyword, or while the Global flag is 1 (a search is already
	 * launching); setting the flag here blocks repeated Enter presses or taps until onResume
	 * resets it.
	 */
	public void searchKey(String key){
    	if(!key.equals("") && global.getIsinSearch() == 0){
        	global.setIsinSearch(1);
        	
        	//记住记录
        	if(keyword_arr.size() > 0){
	   			// Only the first match is removed. For example, history [a, b, c] and key "b"
	   			// becomes [a, c], and then [b, a, c] after the insert at index 0.
	   			for(int i=0; i<keyword_arr.size();i++){
	   				if(keyword_arr.get(i).equals(key)){
	   					keyword_arr.remove(i);
	   					break;
	   				}
	   			}
	   		}
	   		keyword_arr.add(0,key);
			try{
				saveArray(keyword_arr);
				// Reloading applies the ten-entry cap from saveArray to the in-memory list as
				// well.
				keyword_arr = loadArray();
			}
			catch (Exception e) 
			{
				clearHistory();
			}
	   		
			// One event id is sent when the box is empty at selection time (a tap on a history
			// row), and the other when it holds text (typed or suggested keyword).
			if(TextUtils.isEmpty(searchKeyEdit.getText().toString())){
				CheEventTracker.onEvent("CH168_APP_CY_SS_LSJL_LB");
			}else{
				CheEventTracker.onEvent("CH168_APP_CY_SS_SRK_LB");
			}
			
	   		
        	setResult(RESULT_OK);
        	Intent intent = new Intent(V40CarSearchActivity.this,V40CarSearchListActivity.class);
        	intent.putExtra("keyword", key);
           	// Request code 1 matches onActivityResult, which closes this screen when the results
           	// screen reports RESULT_OK.
           	startActivityForResult(intent,1);
           	this.finish();
    	}
    }

    private void clearHistory() {
		SharedPreferences settings = getSharedPreferences("keyword", MODE_PRIVATE);
	    // An empty string makes loadArray skip parsing and return an empty list.
	    settings.edit().putString("key","").commit();
	}

	private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	initView(s.toString());
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    
    @Override
	protected void onResume() {
		// Coming back to this screen re-enables searchKey.
		if(global.getIsinSearch() == 1){
			global.setIsinSearch(0);
		}
		super.onResume();
	}
    
    /**
     * The parameter shadows the field. Here "" selects the history list, and any other value
     * requests suggestions for that text.
     */
    private void initView(String key){
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	    if(key.equals("")){
	   		for(int i = 0;i<keyword_arr.size();i++){
	   			Map<String, String> map = new HashMap<String, String>();
	   			map.put("name", keyword_arr.get(i));
	   			map.put("show", "1");
	   			list.add(map);
	   		}

			if (historyView != null) {
				if (keyword_arr.isEmpty()) {
					historyView.findViewById(R.id.tv_car_search_history_title).setVisibility(View.GONE);
					historyView.findViewById(R.id.ll_car_search_history_clear).setVisibility(View.GONE);
				} else {
					historyView.findViewById(R.id.tv_car_search_history_title).setVisibility(View.VISIBLE);
					historyView.findViewById(R.id.ll_car_search_history_clear).setVisibility(View.VISIBLE);
				}
			}
   			adapter = new V40PublishFilterListAdapter(this,list);
   		    list1.setAdapter(adapter);
   		    list1.setOnItemClickListener(new List1OnItemClickListener());
	    }else{
	   		if(key.length() > 0){
	    		progressBar.setVisibility(View.VISIBLE);
	    		Map<String, Object> params = new HashMap<String, Object>();
	    		params.put("c", "common");
	    		params.put("m", "keySuggest");
	    		params.put("key", key);
	    		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
					@Override
					public void success(String t) {
		    			// A response for text that no longer matches the box is dropped, so a slow
		    			// reply for "ab" cannot overwrite the list after the user has typed "abc".
		    			if(!key.equals(searchKeyEdit.getText().toString())){
		    				return;
		    			}
		    			try {
		    				JSONArray jsonArray = new JSONObject(t).getJSONArray("l");
		    				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			    			for(int i = 0;i<jsonArray.length();i++){
			    				Map<String, String> map = new HashMap<String, String>();
			    		   		map.put("name", jsonArray.getString(i));
			    		   		map.put("show", "1");
			    		   		list.add(map);
		    				}
		    				// The history title and clear button belong to the empty-box mode, so
		    				// they are hidden whenever suggestions are shown for non-empty input.
		    				synchronized (V40CarSearchActivity.this) {
								String inputKey = searchKeyEdit.getText().toString();
								if(historyView != null && !TextUtils.isEmpty(inputKey)){
									historyView.findViewById(R.id.tv_car_search_history_title).setVisibility(View.GONE);
									historyView.findViewById(R.id.ll_car_search_history_clear).setVisibility(View.GONE);
								}
							}
		    				adapter = new V40PublishFilterListAdapter(V40CarSearchActivity.this,list);
		    		   		list1.setAdapter(adapter);
		    		   		list1.setOnItemClickListener(new List1OnItemClickListener());
		    			} catch (JSONException e) {
		    				e.printStackTrace();
		    			}
					}
					
					@Override
					public void hitLoading() {
						// Hides the spinner once the request finishes; onFailure hides it as well.
						progressBar.setVisibility(View.GONE);
					}
					
					@Override
					public void onFailure(Throwable error, int statusCode, String s) {
						showToast("网络连接失败");
						progressBar.setVisibility(View.GONE);
					}
				});
	    	}
	    }
    }
    
    class List1OnItemClickListener implements AdapterView.OnItemClickListener{
    	@Override
    	public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
    		@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>)v.getTag();
	    	if(map != null){
	    		if(!TextUtils.isEmpty(map.get("name"))){
	    			searchKey(map.get("name"));
	    		}
        	}
    	}
    }
    
    
    @Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	
	}
	
	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		// The keyboard is hidden once the list is flung.
		if(scrollState == SCROLL_STATE_FLING){
			InputMethodManager imm = (InputMethodManager)searchKeyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		    if(imm.isActive()){
		      imm.hideSoftInputFromWindow(searchKeyEdit.getApplicationWindowToken(), 0);
		    }
		}
	}
	
    //键值数组
	public boolean saveArray( List<String> array) 
	{
		// Only the first ten entries are written. A 12-entry list keeps indexes 0–9, and the
		// oldest two are dropped.
		SharedPreferences settings = getSharedPreferences("keyword", MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    
	    List<String> keyArr=new ArrayList<String>();
	    
	    if(array.size()>10){
	    	for(int i=0;i<10;i++)
	    		keyArr.add(array.get(i));
	    }
	    else
	    {
	    	for(int i=0;i<array.size();i++)
	    		keyArr.add(array.get(i));
	    }

	    Gson gson = new Gson();
	    String kessStr=gson.toJson(keyArr);
	    editor.putString("key", kessStr);			    
	    // Returns whether the synchronous commit succeeded.
	    return editor.commit();
	}
	
	public List<String> loadArray() 
	{
	    SharedPreferences prefs = getSharedPreferences("keyword", MODE_PRIVATE);
	    String keyArr =  prefs.getString("key", "");
	    List<String> list=new ArrayList<String>();	
	    try
	    {
	    	// A malformed stored string stops parsing at the JSONException, and the entries read
	    	// up to that point are still returned.
	    	if(keyArr.length()>0)
	    	{
		    	JSONArray localJsonArry = new JSONArray(keyArr);
		        for (int i = 0; i < localJsonArry.length(); i++) 
		        {
		        	String str = localJsonArry.getString(i);
		        	list.add(str);
		        }
	    	}
	    }
	    catch (JSONException e1) 
	    {
	    	e1.printStackTrace();
	    }
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both conditions must hold: the result must come from the results screen started with
		// request code 1, and it must be RESULT_OK.
		if(resultCode == RESULT_OK){
			if(requestCode == 1){
				this.finish();
			}
		}
	}
}
