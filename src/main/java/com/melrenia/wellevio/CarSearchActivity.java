/*
 * Shows live keyword suggestions under a car search box and opens the result screen for a chosen
 * keyword. Each text change sends the full typed text to the keySuggest endpoint. When the reply
 * still matches the box, the list is replaced with one row per suggested name. Pressing Enter,
 * tapping the button or tapping a suggestion all go through searchKey. searchKey uses the
 * application-wide isinSearch flag in Global so that only one CarSearchListActivity starts until
 * this screen resumes and clears the flag. Flinging the list hides the soft keyboard.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40SimpleListAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSearchActivity extends V40ObvaVo168Activity implements
		OnScrollListener {

	private EditText searchKeyEdit;
	/**
	 * Application object holding the isinSearch flag that searchKey sets and onResume clears.
	 */
	private Global global;
	/**
	 * Replaced with a new instance on every accepted suggestion reply rather than updated in
	 * place.
	 */
	private V40SimpleListAdapter adapter;
	private ListView list1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and the title layout
		// set after it, as the platform requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.car_key_word);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_car_search);
		global = (Global) this.getApplicationContext();
		this.showBackButton();

		searchKeyEdit = (EditText) findViewById(R.id.searchKey);
		searchKeyEdit.addTextChangedListener(textWatcher);
		searchKeyEdit.setHint("可输入车型、价格、颜色、配置..");
		searchKeyEdit.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				// Only Enter is consumed; other keys return false so the EditText still handles
				// them. The key action is not checked, so both key down and key up can reach
				// searchKey, and the isinSearch flag turns the second call into a no-op.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					String key = searchKeyEdit.getText().toString();
					searchKey(key);
					result = true;
				}
				return result;
			}
		});

		Button searchButton = (Button) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) searchKeyEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							searchKeyEdit.getApplicationWindowToken(), 0);
				}
				String key = searchKeyEdit.getText().toString();
				searchKey(key);
			}
		});

		list1 = (ListView) this.findViewById(R.id.list1);
		list1.setDividerHeight(0);
		list1.setOnScrollListener(this);

		// An empty key makes initView send nothing, so the list starts empty until the user types.
		initView("");
	}

	/**
	 * Every keystroke, deletion or paste calls initView with the whole current text, so one
	 * request is sent per change.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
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

	/**
	 * Ignores an empty key. Starts the result screen only while isinSearch is 0, setting it to 1
	 * first so repeated triggers before this screen resumes open nothing more.
	 */
	public void searchKey(String key) {
		if (!key.equals("")) {
			if (global.getIsinSearch() == 0) {
				global.setIsinSearch(1);
				Intent intent = new Intent(CarSearchActivity.this,
						CarSearchListActivity.class);
				intent.putExtra("keyword", key);
				this.startActivity(intent);
			}
		}
	}

	/**
	 * Clears isinSearch on return from the result screen so the next search can launch.
	 */
	protected void onResume() {
		if (global.getIsinSearch() == 1) {
			global.setIsinSearch(0);
		}
		super.onResume();
	}

	private void initView(final String key) {
		// Clearing the box sends no request and leaves the last suggestions on screen.
		if (key.length() > 0) {
			String url = "";

			try {
				// The key is URL-encoded as UTF-8 so spaces and non-ASCII text survive in the
				// query string.
				url = "common&m=keySuggest&key="
						+ URLEncoder.encode(key, "UTF-8");
				HTTPUtils.get(url, null, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String strResult) {
						try {
							final JSONObject jsonData = new JSONObject(strResult);
							// Status s of 0 means logout and 1 means a server message in c; any
							// other value carries the suggestion array l.
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							} else if (key.equals(searchKeyEdit.getText().toString())) {
								final JSONArray jsonList = jsonData
										.getJSONArray("l");

								List<Map<String, String>> listDate = new ArrayList<Map<String, String>>();
								for (int i = 0; i < jsonList.length(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									map.put("name", jsonList.getString(i));
									map.put("show", "1");

									listDate.add(map);
								}

								adapter = new V40SimpleListAdapter(
										CarSearchActivity.this, listDate);
								list1.setAdapter(adapter);
								list1.setOnItemClickListener(new List1OnItemClickListener());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						showToast("网络连接失败");
					}

				});
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
	}

	class List1OnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Reads the tapped row view's tag as a name/value map and searches with its name
			// entry.
			@SuppressWarnings("unchecked")
			final Map<String, String> tag = (Map<String, String>) v.getTag();
			String key = tag.get("name");
			searchKey(key);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a fling hides the keyboard; slow touch scrolling leaves it open.
		if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			InputMethodManager imm = (InputMethodManager) searchKeyEdit
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						searchKeyEdit.getApplicationWindowToken(), 0);
			}
		}
	}
}
