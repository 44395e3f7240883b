/*
 * Loads the user's services from the server and shows them as one flat list. The nested response
 * is flattened into maps tagged "head", "sep_1" or "info" so a single adapter can draw all three
 * row kinds. A progress bar stays visible until either callback runs. Tapping a row opens
 * ServicesWebActivity with that row's "next_*" values.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.DiscoveryServicesAdapter;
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

@SuppressLint("InflateParams")
public class DiscoveryServicesActivity extends V40ObvaVo168Activity {

	private ProgressBar progressBar;
	private ListView list1;

	/**
	 * Stays empty until a successful load replaces it.
	 */
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_list);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);

		initView();
	}

	private void initView() {

		HTTPUtils.get("my&m=myService", null, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);

				try {
					final JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {

						// The response is expected to have "l" as an object whose own "l" is an
						// array of groups. Each group has a title "t" and an item array "l".
						final JSONArray InfoArr = jsonData.getJSONObject("l")
								.getJSONArray("l");

						// A new list is built on each load, so rows from an earlier load never
						// accumulate.
						dataList = new ArrayList<Map<String, String>>();

						// The header row comes first. Two groups with 3 and 2 items give 1 + 2 + 5
						// = 8 rows.
						Map<String, String> map = new HashMap<String, String>();
						map.put("tag", "head");
						dataList.add(map);

						// One separator row per group, followed by its service rows
						for (int i = 0; i < InfoArr.length(); i++) {
							map = new HashMap<String, String>();
							map.put("tag", "sep_1");
							map
									.put("content", InfoArr.getJSONObject(i)
											.getString("t"));
							dataList.add(map);

							for (int j = 0; j < InfoArr.getJSONObject(i)
									.getJSONArray("l").length(); j++) {

								JSONObject listInfo = InfoArr.getJSONObject(i)
										.getJSONArray("l").getJSONObject(j);

								map = new HashMap<String, String>();
								map.put("tag", "info");
								map.put("status", listInfo.getString("status"));
								map.put("pic", listInfo.getString("pic"));
								map.put("title", listInfo.getString("title"));
								map.put("next_title", listInfo
										.getString("next_title"));
								map.put("next_title2", listInfo
										.getString("next_title2"));
								map.put("next_head", listInfo
										.getString("next_head"));
								map.put("next_url", listInfo
										.getString("next_url"));
								map.put("next_tel", listInfo
										.getString("next_tel"));
								dataList.add(map);
							}
						}

						DiscoveryServicesAdapter adapter = new DiscoveryServicesAdapter(
								DiscoveryServicesActivity.this, dataList);
						list1.setAdapter(adapter);
						list1.setOnItemClickListener(new List1OnItemClickListener());

					}
				} catch (JSONException e) {
					e.printStackTrace();
					// If parsing stops partway, no adapter is set and the list stays empty.
					showToast("数据加载失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
			}

		});
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			@SuppressWarnings("unchecked")
			Map<String, String> tagMap = (Map<String, String>) view.getTag();

			Intent intent = new Intent(DiscoveryServicesActivity.this,
					ServicesWebActivity.class);
			intent.putExtra("next_title", tagMap.get("next_title"));
			intent.putExtra("next_title2", tagMap.get("next_title2"));
			intent.putExtra("next_head", tagMap.get("next_head"));
			// The item's "next_url" value is passed under the key "url".
			intent.putExtra("url", tagMap.get("next_url"));
			intent.putExtra("next_tel", tagMap.get("next_tel"));

			startActivity(intent);

		}
	}
}
