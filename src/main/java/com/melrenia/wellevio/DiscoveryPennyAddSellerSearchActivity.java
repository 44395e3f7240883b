/*
 * Lets the user look up a user by a typed key and hands the chosen one back to the calling screen.
 * Pressing Enter in the field or tapping the search button hides the soft keyboard and calls
 * searchUser, which posts the key to the server and fills the list with one map per returned user.
 * Tapping a row puts that user's fields into the launching intent, sets RESULT_OK and finishes.
 * Flinging the list also hides the keyboard.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.DiscoveryPennyAddSellerItemsAdapter;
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

public class DiscoveryPennyAddSellerSearchActivity extends
		V40ObvaVo168Activity implements AbsListView.OnScrollListener {

	private ListView list1;
	private EditText searchKeyEdit;

	private Intent intent;

	/**
	 * Holds the last key sent to the server. It starts empty, so the first non-empty key is always
	 * sent.
	 */
	private String lastSearchKey = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.car_key_word);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_car_search);

		intent = this.getIntent();
		// Defaults the result to cancelled, so leaving with Back reports no selection. The same
		// intent object later carries the OK result.
		setResult(RESULT_CANCELED, intent);

		showBackButton();

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		list1.setOnScrollListener(this);

		searchKeyEdit = (EditText) findViewById(R.id.searchKey);
		searchKeyEdit.setHint("请输入姓名或手机号");
		searchKeyEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The event's action is not checked, so Enter can call searchUser for both key
				// down and key up. The repeat check in searchUser drops the second call.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v
								.getApplicationWindowToken(), 0);
					}

					String key = searchKeyEdit.getText().toString();

					searchUser(key);

					return true;
				}

				return false;
			}
		});

		Button searchButton = (Button) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) searchKeyEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(searchKeyEdit
							.getApplicationWindowToken(), 0);
				}

				String key = searchKeyEdit.getText().toString();

				searchUser(key);

			}
		});

	}

	private void searchUser(String key) {
		// Skip empty keys and repeats of the previous search
		if (lastSearchKey.equals(key) || key.equals("")) {
			// Storing the empty key here lets a key be searched again after the field was cleared.
			// For example, search "abc", clear the field and search, then "abc" is sent again.
			lastSearchKey = key;
			return;
		}

		// The key is recorded before the request is sent. After a network failure, it is cleared so
		// the same key can be sent again.
		lastSearchKey = key;

		showLoading("正在搜索");

		AjaxParams params = new AjaxParams();
		params.put("key", key);

		HTTPUtils.post("user&m=userFindUser", params,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						hideLoading();
						try {
							JSONObject jsonData = new JSONObject(t);
							// A status of 0 logs out and 1 shows the server message in "c". Any
							// other value is read as a result array in "l".
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							} else {
								JSONArray jsonList = jsonData.getJSONArray("l");

								List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

								for (int j = 0; j < jsonList.length(); j++) {
									JSONObject detailInfo = (JSONObject) jsonList
											.get(j);

									Map<String, String> map = new HashMap<String, String>();
									map.put("uid", detailInfo.getString("uid"));
									map.put("avatar", detailInfo
											.getString("avatar"));
									map.put("title", detailInfo
											.getString("title"));
									map
											.put("type", detailInfo
													.getString("type"));
									map.put("type2", detailInfo
											.getString("type2"));
									map.put("realshop", detailInfo
											.getString("realshop"));
									map.put("license", detailInfo
											.getString("license"));
									// The returned "phone" value is taken from the server's "name"
									// field.
									map.put("phone", detailInfo
											.getString("name"));
									map.put("title2", detailInfo
											.getString("title2"));
									map.put("level", detailInfo
											.getString("level"));

									dataList.add(map);
								}

								DiscoveryPennyAddSellerItemsAdapter adapter = new DiscoveryPennyAddSellerItemsAdapter(
										DiscoveryPennyAddSellerSearchActivity.this,
										dataList);

								// Each successful search builds a new adapter, which replaces the
								// previous results.
								list1.setAdapter(adapter);
								list1
										.setOnItemClickListener(new List1OnItemClickListener());

							}
						} catch (JSONException e) {
							// A parse error is only printed, and the previous results stay on
							// screen.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						hideLoading();
						lastSearchKey = "";
						showToast("网络连接失败");
					}

				});
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			@SuppressWarnings("unchecked")
			Map<String, String> tag = (Map<String, String>) view.getTag();

			intent.putExtra("uid", tag.get("uid"));
			// The caller's "title" comes from the row's "title2" value.
			intent.putExtra("title", tag.get("title2"));
			intent.putExtra("avatar", tag.get("avatar"));
			intent.putExtra("phone", tag.get("phone"));

			setResult(RESULT_OK, intent);

			finish();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a fling hides the keyboard. Slow touch scrolling leaves it open.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			InputMethodManager imm = (InputMethodManager) searchKeyEdit
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(searchKeyEdit
						.getApplicationWindowToken(), 0);
			}
		}
	}

}
