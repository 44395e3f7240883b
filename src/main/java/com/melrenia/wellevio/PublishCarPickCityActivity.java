/*
 * Lets the user type or pick the location of a vehicle source and returns it to the caller in the
 * "content" extra. onCreate takes the current value from the launching intent's "city" extra and
 * sets a cancelled result by default. It then requests the history list, which the callback parses
 * into dataList before it installs the adapter. The adapter places a spacer, an editable field, a
 * hint and a "history" header above the server rows, so every list position is four ahead of its
 * dataList index. Typing in the field and tapping a history row both write the shared city field,
 * and Save returns whatever city holds at that moment.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishCarPickCityActivity extends V40ObvaVo168Activity {

	private ListView list1;
	private ProgressBar progressBar;

	private Intent intent;
	/**
	 * Current location value, shared by the field's watcher, the history rows and the Save button;
	 * it starts as the caller's "city" extra.
	 */
	public String city;
	/**
	 * One map per history entry, each holding the single key "content"; it stays null until a
	 * successful response has been parsed.
	 */
	private List<Map<String, String>> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		intent = getIntent();
		city = intent.getExtras().getString("city");
		// The result reuses the launching intent, so leaving with Back reports RESULT_CANCELED,
		// while Save or a row tap replaces it with RESULT_OK.
		setResult(RESULT_CANCELED, intent);
		showTitle("车源所在地");
		showBackButton();
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setText("保存");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Save returns the passed-in value if the user never edited the field.
				intent.putExtra("content", city);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		// The list is filled only in the asynchronous callback; until then the progress bar stays
		// visible.
		initView();
	}

	private void initView() {
		String url = "publish&m=pubCity";
		HTTPUtils.get(url, null, new ajaxCallbackPickCity());
	}

	/**
	 * dataList must already be non-null here, because getCount reads its size as soon as the
	 * adapter is attached.
	 */
	public void refreshTable() {
		PublishCarPickCityAdapter adapter = new PublishCarPickCityAdapter(PublishCarPickCityActivity.this);
		list1.setAdapter(adapter);
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// The first four rows are the input field and header rows
			city = dataList.get(position - 4).get("content");
			intent.putExtra("content", city);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private class ajaxCallbackPickCity extends AjaxCallBack<String> {

		@Override
		public void onSuccess(String t) {
			progressBar.setVisibility(View.GONE);
			list1.setVisibility(View.VISIBLE);

			JSONObject jsonData;
			try {
				jsonData = new JSONObject(t);
				// Status "s": 0 goes to logout, 1 shows the server message in "c", and any other
				// value carries the history array in "l".
				if (jsonData.getInt("s") == 0) {
					logout();
				} else if (jsonData.getInt("s") == 1) {
					showDialog(jsonData.getString("c"));
				} else {
					// "l" is an array of plain strings, and each one is wrapped in a map under
					// "content" so the adapter and the click listener can read it.
					JSONArray configList = jsonData.getJSONArray("l");
					dataList = new ArrayList<Map<String, String>>();
					for (int i = 0; i < configList.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("content", configList.getString(i));
						dataList.add(map);
					}
					// The click listener is attached only after dataList is built, so a click
					// cannot index into a null list.
					PublishCarPickCityAdapter adapter = new PublishCarPickCityAdapter(PublishCarPickCityActivity.this);
					list1.setAdapter(adapter);
					list1.setOnItemClickListener(new List1OnItemClickListener());
				}
			} catch (JSONException e) {
				// On malformed JSON the progress bar is already hidden but no adapter is set, so
				// the list stays empty.
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			progressBar.setVisibility(View.GONE);
			showToast("网络连接失败");
		}

	}

	class PublishCarPickCityAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		/**
		 * Each edit copies the whole field text into city, so Save always returns the latest typed
		 * value.
		 */
		private TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				city = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		};

		public PublishCarPickCityAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Example: five history entries give 9 rows (4 fixed plus 5). An empty list gives 3
			// rows, which drops the "history" header as well.
			return dataList.size() > 0 ? dataList.size() + 4 : 3;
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
			// Only history rows are clickable; the spacer, input, hint and header rows are not.
			return position > 3;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			// convertView is ignored, so every call inflates a fresh row, and position 1 gets a
			// new EditText that receives the current city.
			if (position == 0) {
				view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
			} else if (position == 1) {
				view = mInflater.inflate(R.layout.publish_car_pick_city_items_input, null);
				EditText city_edit = (EditText) view.findViewById(R.id.itemContent);
				city_edit.setHint("车源所在地");
				// The text is set before the watcher is attached, so filling the field does not
				// trigger a write back to city.
				city_edit.setText(city);
				Editable text = city_edit.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					// Moves the cursor to the end of the prefilled text so typing appends to it.
					Selection.setSelection(spanText, text.length());
				}
				city_edit.addTextChangedListener(textWatcher);
			} else if (position == 2) {
				view = mInflater.inflate(R.layout.publish_car_pick_city_items_tag, null);
				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				itemContent.setText("提示: 为更好的销售车源，建议填写车源所在地，如“东区”或“浙江”或“杭州”或“东疆库”");
			} else if (position == 3) {
				view = mInflater.inflate(R.layout.publish_car_pick_peizhi_items_sep, null);
				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				itemContent.setText("历史发布");
			} else {
				view = mInflater.inflate(R.layout.base_list_items_simple, null);
				Map<String, String> configInfo = dataList.get(position - 4);
				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				itemContent.setText(configInfo.get("content"));
				// Only the last history row matches this, at position dataList.size() + 3; with
				// five entries that is position 8, and it swaps line1 for line2.
				if (position == dataList.size() + 3) {
					TextView line1 = (TextView) view.findViewById(R.id.line1);
					TextView line2 = (TextView) view.findViewById(R.id.line2);
					line1.setVisibility(View.GONE);
					line2.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}
	}
}
