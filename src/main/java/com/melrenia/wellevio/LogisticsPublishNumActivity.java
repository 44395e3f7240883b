/*
 * Lets the user pick how many vehicles to transport and returns the choice to the caller. onCreate
 * fetches the allowed counts and turns each one into a row, then appends a footer row. The inner
 * adapter and click listener both read the activity's dataList, which exists only after a
 * successful response; the adapter is attached only at that point. Tapping a count puts it in the
 * result Intent as "carNum" and finishes.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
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

public class LogisticsPublishNumActivity extends V40ObvaVo168Activity {
    private Intent intent;
    private List<Map<String, String>> dataList;
    private ListView list1;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        intent = getIntent();
        // Pressing back leaves RESULT_CANCELED, so the caller keeps its previous count.
        setResult(RESULT_CANCELED, intent);
        
        showTitle("选择运输");
        showBackButton();
        
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		HTTPUtils.get("Logistics&m=getcarnum", null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						// Here "l" is a flat array of counts, unlike the nested "l" used by other
						// logistics responses.
						JSONArray numList = jsonData.getJSONArray("l");
						dataList = new ArrayList<Map<String, String>>();
						for(int i=0;i<numList.length();i++){
							Map<String, String> map = new HashMap<String, String>();
							// "c" keeps the raw count returned to the caller, and "content" holds
							// the label shown in the row.
							map.put("c", numList.getString(i));
							map.put("content", "运输"+numList.getString(i)+"台车辆");
							dataList.add(map);
						}
						
						// The footer row is always last. The adapter recognises it by position,
						// not by its "footer" value.
						Map<String, String> map1 = new HashMap<String, String>();
						map1.put("c", "footer");
						dataList.add(map1);
						
						LogisticsPublishNumAdapter adapter = new LogisticsPublishNumAdapter(LogisticsPublishNumActivity.this);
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
    
    /**
     * Reads the outer activity's dataList directly, so it must only be created after that list is
     * built. getView inflates a new view on every call and does not reuse convertView.
     */
    class LogisticsPublishNumAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public LogisticsPublishNumAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return dataList.size();
        }

        public Object getItem(int position) {
            return "";
        }

        public long getItemId(int position) {
            return position;
        }
        
        /**
         * Disabling the last position keeps the footer from being clicked, so the listener never
         * returns "footer" as a count.
         */
        public boolean isEnabled(int position) {
        	if(position==dataList.size()-1){
        		return false;
        	}else{
        		return true;
        	}
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        	View view;
        	// With an empty count list, the footer is the only row.
        	if(position==dataList.size()-1){
        		view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        	}else{
        		view = mInflater.inflate(R.layout.base_list_items_simple, null);
        		
        		TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
        		itemContent.setText(dataList.get(position).get("content"));
        		
        		// The last count row, just above the footer, hides line1 and shows line2.
        		if(position==dataList.size()-2){
        			TextView line1 = (TextView) view.findViewById(R.id.line1);
            		TextView line2 = (TextView) view.findViewById(R.id.line2);
            		line1.setVisibility(View.GONE);
            		line2.setVisibility(View.VISIBLE);
        		}
        	}
            return view;
        }
    }

    class List1OnItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            // The position maps straight into dataList because the rows follow its order with no
            // header.
            intent.putExtra("carNum", dataList.get(position).get("c"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
