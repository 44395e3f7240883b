/*
 * Lets the user pick a validity period from a server list and returns both its value and its
 * label. onCreate reads "mode" from the extras, fetches the options for that mode, and stores them
 * in dataList. The row listener later reads dataList by position, so dataList is the state the two
 * parts share.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.V40SimpleListAdapter;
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

public class PublishPickTimelimitActivity extends V40ObvaVo168Activity {

	private ListView list1;
	private ProgressBar progressBar;
	private List<Map<String, String>> dataList;
	private Intent intent;

	private int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		intent = this.getIntent();
		// Bundle.getInt yields 0 when "mode" is absent, so the request then goes out with mode=0.
		// The extras bundle itself must be present.
		mode = intent.getExtras().getInt("mode");

		setResult(RESULT_CANCELED, intent);

		showTitle("选择有效期");
		showBackButton();

		list1 = (ListView) this.findViewById(R.id.list1);
		list1.setDividerHeight(0);

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		HTTPUtils.get("publish&m=pubTimelimit&mode=" + mode, null,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String data) {
						progressBar.setVisibility(View.GONE);

						JSONObject jsonData;
						try {
							jsonData = new JSONObject(data);
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							} else {
								JSONArray infoArr = jsonData
										.getJSONArray("l");
								// dataList is rebuilt here and read in the click listener. Clicks
								// can only arrive after the adapter is attached, which happens
								// after the list is complete.
								dataList = new ArrayList<Map<String, String>>();
								for (int i = 0; i < infoArr.length(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									JSONObject infoDetail = (JSONObject) infoArr
											.get(i);

									map.put("id", infoDetail.getString("v"));
									map.put("name", infoDetail.getString("t"));
									// Every option starts with "show" set to "0", so no row begins
									// marked.
									map.put("show", "0");
									dataList.add(map);
								}

								V40SimpleListAdapter adapter2 = new V40SimpleListAdapter(
										PublishPickTimelimitActivity.this,
										dataList);

								// The listener is attached before the adapter, but no tap can
								// happen until the adapter fills the list, so the order has no
								// effect.
								list1.setOnItemClickListener(new List1OnItemClickListener());
								list1.setAdapter(adapter2);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						progressBar.setVisibility(View.GONE);
						showToast("网络连接失败");
					}
				});
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			// The position maps straight onto dataList because the list adds no header rows. For
			// example, tapping the second row returns its "v" value as timelimit and its "t" text
			// as timelimitShow.
			intent.putExtra("timelimit", dataList.get(position).get("id"));
			intent.putExtra("timelimitShow", dataList.get(position).get("name"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
