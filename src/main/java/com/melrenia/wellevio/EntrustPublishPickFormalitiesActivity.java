/*
 * Shows a server-provided list of formalities options grouped into sections and returns the tapped
 * option to the caller. The fetch starts in onCreate. On success the nested JSON array is
 * flattened into dataList, which the adapter displays and the click listener indexes by position.
 * The choice goes back as the formalities extra on the launching intent, with RESULT_OK.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.SimpleListWithCustom4Adapter;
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

public class EntrustPublishPickFormalitiesActivity extends V40ObvaVo168Activity {
	private Intent intent;
	private ProgressBar progressBar;
	private ListView list1;
	private List<Map<String, String>> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		intent = getIntent();
        // Default result if the user leaves without tapping a row.
        setResult(Activity.RESULT_CANCELED, intent);

		showTitle("选择手续");
		showBackButton();

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		// Status s of 0 calls logout, 1 shows message c, and any other value builds the list from
		// array l.
		HTTPUtils.get("publish&m=pubBuyFormalities", null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
                
                try {
					JSONObject jsonData = new JSONObject(t);
					
					if(jsonData.getInt("s")==0){
						logout();
					}else if(jsonData.getInt("s")==1){
						showDialog(jsonData.getString("c"));
					}else{
						//外层JSONArray
						JSONArray jsonArrayData_l = jsonData.getJSONArray("l");

						Map<String, String> tmp;
						
						dataList = new ArrayList<Map<String,String>>();
						// Each inner array adds a sep row followed by one row per item with its c
						// and t values, and a footer row ends the list. For l = [[a, b], [c]] the
						// rows are sep, a, b, sep, c, footer.
						for(int i = 0; i < jsonArrayData_l.length(); ++i)
						{
							//中层JSONArray
							JSONArray jsonArrayData_l_i = jsonArrayData_l.getJSONArray(i);
							
							tmp = new HashMap<String,String>();
							tmp.put("c","sep");
							dataList.add(tmp);
							
							for(int j = 0; j < jsonArrayData_l_i.length(); ++j)
							{
								//内层JSONObject
								JSONObject jsonObjectData_l_i_j = jsonArrayData_l_i.getJSONObject(j);
								
								tmp = new HashMap<String,String>();
								tmp.put("c",jsonObjectData_l_i_j.getString("c"));
								tmp.put("t",jsonObjectData_l_i_j.getString("t"));
								dataList.add(tmp);
							}
						}
						
						tmp = new HashMap<String,String>();
						tmp.put("c","footer");
						dataList.add(tmp);
						
						SimpleListWithCustom4Adapter adapter = new SimpleListWithCustom4Adapter(EntrustPublishPickFormalitiesActivity.this, dataList);
						list1.setAdapter(adapter);
						
						list1.setOnItemClickListener(new List1OnItemClickListener());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				
				showToast("网络连接失败");
			}
		});
	}
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View v , int position, long id) {
			// position indexes dataList directly, so separator and footer rows take positions too.
			// In the example above, tapping position 4 returns the t value of c.
			intent.putExtra("formalities", dataList.get(position).get("t"));
			setResult(Activity.RESULT_OK, intent);
			
			finish();
		}
		
	}
}
