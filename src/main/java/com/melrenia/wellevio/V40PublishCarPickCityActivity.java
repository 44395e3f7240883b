/*
 * Lets the user pick or type where a car source is located and returns it to the caller as the
 * "content" extra. Unless fromType is "1", it posts a request for earlier published cities and
 * builds tagged rows: an input row, a hint row, a history header when any city came back, then one
 * "list" row per city. With fromType "1", only the input and hint rows are built. The adapter
 * draws each row by its "tag". Typing in the input row keeps the shared city field current for the
 * save button, while tapping a city row returns that city at once.
 */
package com.melrenia.wellevio;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40PublishCarPickCityActivity extends V40ObvaVo168Activity {

	private Intent intent;
	private ListView list1;

	public String city;
	private String fromType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_base_list_refresh);

		intent = getIntent();
		// city prefills the input row and is what save returns if the user edits nothing.
		city = intent.getExtras().getString("city");
		fromType = intent.getExtras().getString("fromType");
		// Setting RESULT_CANCELED first means leaving by back reports a cancel; only save or a row
		// tap switches the result to RESULT_OK.
		this.setResult(RESULT_CANCELED, intent);

		showTitle("车源所在地");
		showBackButton();

		TextView rightText = (TextView) super.findViewById(R.id.rightText);
		rightText.setText("保存");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// city holds the latest input text because the adapter's TextWatcher writes it on
				// every change.
				intent.putExtra("content", city);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		ImageView rightImg = (ImageView) super.findViewById(R.id.rightImg);
		rightImg.setImageResource(R.drawable.v40_save_icon);
		rightImg.setVisibility(View.VISIBLE);

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);

		BaseRefreshLayout swipeLayout = (BaseRefreshLayout) this.findViewById(R.id.swipeLayout);
		// Pull-to-refresh is turned off, so the list is loaded only once.
		swipeLayout.setEnabled(false);

		// Any value other than "1" loads history from the server; "1" skips the request and shows
		// only the input and hint rows.
		if(!fromType.equals("1")){
			showLoadingDialog();
			initView();
		}else{
			dataList = new ArrayList<Map<String, String>>();

			Map<String, String> map = new HashMap<String, String>();
			map.put("tag", "input");
			dataList.add(map);

			map = new HashMap<String, String>();
			map.put("tag", "title");
			dataList.add(map);

			V40PublishCarPickCityAdapter adapter = new V40PublishCarPickCityAdapter(this);
			list1.setAdapter(adapter);
			list1.setOnItemClickListener(new List1OnItemClickListener());
		}
	}

	/**
	 * Row models read by the adapter and click listener; every map has a "tag" of input, title,
	 * history or list, and list rows also carry "content".
	 */
	private List<Map<String, String>> dataList;

	private void initView() {
		showLoadingDialog();

		Map<String, Object> urlMap = new HashMap<String, Object>();
		urlMap.put("c", "publish");
		urlMap.put("m", "pubCity");

		// Expects a response whose "l" array holds one city string per entry.
		NetWorkUtils.post("", urlMap, new MvcDefaultAnotherAjaxCallBackString(this) {

			@Override
			public void success(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);

					JSONArray cityArray = jsonObject.getJSONArray("l");

					dataList = new ArrayList<Map<String, String>>();

					Map<String, String> map = new HashMap<String, String>();
					map.put("tag", "input");
					dataList.add(map);

					map = new HashMap<String, String>();
					map.put("tag", "title");
					dataList.add(map);

					// The header is added only for a non-empty history; e.g. 3 cities give 2 + 1 +
					// 3 = 6 rows, and none gives just 2 rows.
					if(cityArray.length() > 0){
						map = new HashMap<String, String>();
						map.put("tag", "history");
						dataList.add(map);
					}

					for (int i = 0; i < cityArray.length(); i++) {

						map = new HashMap<String, String>();
						map.put("tag", "list");
						map.put("content", cityArray.getString(i));
						dataList.add(map);

					}

					V40PublishCarPickCityAdapter adapter = new V40PublishCarPickCityAdapter(V40PublishCarPickCityActivity.this);
					list1.setAdapter(adapter);
					list1.setOnItemClickListener(new List1OnItemClickListener());

				} catch (JSONException e) {
					// On malformed JSON no adapter is set, so the list stays empty.
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				hideLoadingDialog();
				list1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(Throwable arg0, int errorNo, String msg) {
				hideLoadingDialog();
				V40PublishCarPickCityActivity.this.showToast("网络连接失败");
			}
		});
	}

	/**
	 * Chooses a layout per row from its "tag" and inflates a fresh view on each call, so a
	 * recycled view of another row type is never shown in the wrong form.
	 */
	class V40PublishCarPickCityAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public V40PublishCarPickCityAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// The click listener reads the row map from the view's tag instead of calling this.
			return "";
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {

			// Only "list" rows are enabled, so the input, hint and history header rows never fire
			// item clicks.
			Map<String, String> map = dataList.get(position);

			if (map.get("tag").equals("list")) {
				return true;
			} else {
				return false;
			}

		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			final Map<String, String> map = dataList.get(position);

			if (map.get("tag").equals("input")) {
				convertView = mInflater.inflate(R.layout.v40_publish_car_pick_city_items_input, null);
				EditText ediText = (EditText) convertView.findViewById(R.id.itemContent);
				ediText.setHint("车源所在地");
				ediText.setText(city);

				Editable etext = ediText.getText();
				if (etext instanceof Spannable) {
					// Puts the cursor after the prefilled text so typing appends to it.
					Selection.setSelection((Spannable) etext, etext.length());
				}

				// The input row is inflated anew whenever it is redrawn, so the one shared watcher
				// is attached to each new EditText.
				ediText.addTextChangedListener(textWatcher);

			} else if (map.get("tag").equals("title")) {
				convertView = mInflater.inflate(R.layout.v40_publish_car_pick_city_items_tag, null);
				TextView textView = (TextView) convertView.findViewById(R.id.itemContent);
				textView.setText("提示: 为更好的销售车源，建议填写车源所在地，如“东区”或“浙江”或“杭州”或“东疆库”");
			} else if (map.get("tag").equals("history")) {
				convertView = mInflater.inflate(R.layout.v40_common_list_items_title, null);
				TextView textView = (TextView) convertView.findViewById(R.id.itemContent);
				textView.setText("历史发布");
			} else {
				convertView = mInflater.inflate(R.layout.v40_common_list_items_next, null);

				Map<String, String> contentMap = dataList.get(position);
				TextView textView = (TextView) convertView.findViewById(R.id.itemTitle);
				textView.setText(contentMap.get("content"));

				ImageView nextStep = (ImageView) convertView.findViewById(R.id.nextStep);
				nextStep.setVisibility(View.GONE);

				// The last row uses the full-width divider
				if (position == dataList.size() - 1) {
					TextView line1 = (TextView) convertView.findViewById(R.id.line1);
					TextView line2 = (TextView) convertView.findViewById(R.id.line2);
					line1.setVisibility(View.GONE);
					line2.setVisibility(View.VISIBLE);
				}
			}

			// The click listener later reads "content" from this tag.
			convertView.setTag(map);

			return convertView;
		}

		private TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on each keystroke, so save always returns the current text, including an
				// empty string when the field is cleared.
				city = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Map<String, String> map = (Map<String, String>) view.getTag();

			// Only enabled "list" rows reach here, so the map always has a "content" value.
			city = map.get("content");

			intent.putExtra("content", city);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

}
