/*
 * Lets the user edit five car-search filters in a two-column picker and hands the chosen values
 * back to the calling screen. The first column chooses which filter is being edited, held in
 * selected. resetData rebuilds the second column's options from menuJson and marks the option
 * whose key matches that filter's current value. Picking an option through clickListItem, or
 * clearing all filters, updates the shared filter fields, redraws both columns and calls loadNum
 * to refresh the result count from the server. The filters go back in the result only when
 * something changed and confirm is pressed.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.CarSearchListFilterAdapter1;
import com.melrenia.wellevio.adapter.CarSearchListFilterAdapter2;
import com.melrenia.wellevio.adapter.SimpeGroupItem;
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
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class CarSearchListFilterActivity extends V40ObvaVo168Activity {
	/**
	 * The launching intent is reused as the result intent, so the caller gets back its own extras
	 * plus any overwritten here.
	 */
	Intent intent;
	private String menuJson="";
	public int selected=0;//第一列的选择
	private List<SimpeGroupItem> dataList=new ArrayList<SimpeGroupItem>();//第二列的数据
	private ListView list1;//第一列的listview
	private ListView list2;//第二列的listview
	private CarSearchListFilterAdapter2 adapter2;//第二列Adapter
	/**
	 * Set by clearing or by picking an option; confirm returns the filters only when this is true.
	 */
	private boolean isChange=false;
	private String keyword;
    private int num;
    private TextView numText;
    /**
     * Current filter state as pairs: the key sent to the server and the label shown. The column
     * index in selected maps to pbname 0, color 1, mode 2, area 3 and type 4.
     */
    public String pbname;
	public String pbname_name;
	public String color;
	public String color_name;
	public String mode;
	public String mode_name;
	public String area;
	public String area_name;
	public String type;
	public String type_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_list_filter);
		
		intent = getIntent();
		// Defaults the result to canceled, so leaving by the close button or back returns no data.
		this.setResult(RESULT_CANCELED);
		menuJson=intent.getExtras().getString("menuJson");
		keyword=intent.getExtras().getString("keyword");
		pbname=intent.getExtras().getString("pbname");
		pbname_name=intent.getExtras().getString("pbname_name");
		color=intent.getExtras().getString("color");
		color_name=intent.getExtras().getString("color_name");
		mode=intent.getExtras().getString("mode");
		mode_name=intent.getExtras().getString("mode_name");
		area=intent.getExtras().getString("area");
		area_name=intent.getExtras().getString("area_name");
		type=intent.getExtras().getString("type");
		type_name=intent.getExtras().getString("type_name");
        num=intent.getExtras().getInt("num");
        
		numText=(TextView)findViewById(R.id.numText);
		numText.setText("（"+num+"条车源）");
		
		Button superCloseButton=(Button)findViewById(R.id.superCloseButton);
		superCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Returns RESULT_OK with isFinish true and sets no filter extras here, unlike
            	// confirm, which sets isFinish false.
            	intent.putExtra("isFinish", true);
    			CarSearchListFilterActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });

		Button closeButton=(Button)findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		
		TextView confirmText=(TextView)findViewById(R.id.confirmText);
		confirmText.setText("确定");
		Button confirmButton=(Button)findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Without a change the result stays RESULT_CANCELED from onCreate, so confirm then
            	// acts like close.
            	if(isChange){
            		intent.putExtra("isFinish", false);
            		
            		intent.putExtra("pbname", pbname);
            		intent.putExtra("pbname_name", pbname_name);
            		intent.putExtra("color", color);
            		intent.putExtra("color_name", color_name);
            		intent.putExtra("mode", mode);
            		intent.putExtra("mode_name", mode_name);
            		intent.putExtra("area", area);
            		intent.putExtra("area_name", area_name);
            		intent.putExtra("type", type);
            		intent.putExtra("type_name", type_name);
            		intent.putExtra("num", num);
        			CarSearchListFilterActivity.this.setResult(RESULT_OK, intent);
            	}
                finish();
            }
        });
		
		Button clearButton=(Button)findViewById(R.id.clearButton);
		clearButton.setText("清空筛选条件");
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets every filter to an empty key labelled "全部", goes back to the first column
				// and rebuilds both lists before reloading the count.
				isChange=true;
				selected=0;
				pbname = "";
				pbname_name = "全部";
				color = "";
				color_name = "全部";
				mode = "";
				mode_name = "全部";
				area = "";
				area_name = "全部";
				type = "";
				type_name = "全部";
				
				resetData();
		        CarSearchListFilterAdapter1 adapter1 = new CarSearchListFilterAdapter1(
		        			CarSearchListFilterActivity.this );
		        list1.setAdapter(adapter1);
		        adapter2 = new CarSearchListFilterAdapter2(
		        		CarSearchListFilterActivity.this,dataList );
				list2.setAdapter(adapter2);
				loadNum();
			}
		});

        list1 = (ListView) findViewById(R.id.list1);
		list2 = (ListView) findViewById(R.id.list2);

        list1.setDividerHeight(0);
		list2.setDividerHeight(0);
		// The second column is filled before adapter2 is created below, because adapter2 is given
		// this same dataList.
		resetData();
        CarSearchListFilterAdapter1 adapter1 = new CarSearchListFilterAdapter1(
        			this );
        list1.setAdapter(adapter1);
        
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				
				// Only switches which filter is shown; no filter value changes, so isChange and
				// the count stay as they were.
				selected=position;
				resetData();
		        CarSearchListFilterAdapter1 adapter1 = new CarSearchListFilterAdapter1(
		        			CarSearchListFilterActivity.this );
		        list1.setAdapter(adapter1);
				adapter2 = new CarSearchListFilterAdapter2(
						CarSearchListFilterActivity.this,dataList );
				list2.setAdapter(adapter2);
			}
		});
		adapter2 = new CarSearchListFilterAdapter2(
				CarSearchListFilterActivity.this,dataList );
		list2.setAdapter(adapter2);
	}
	
	/**
	 * Only the array at index selected in menuJson is read; it becomes a single SimpeGroupItem
	 * with an empty title whose maps carry k, v, an empty v2, and selected set to "1" where k
	 * equals that column's current value. For example, with selected 0, pbname "b" and a column
	 * holding keys "a" then "b", the two maps get selected "0" then "1". The group is added only
	 * after its loop finishes, so a parse failure is printed and leaves dataList empty.
	 */
	private void resetData() {
		try {
			// The list is cleared rather than replaced, so adapter2, which holds this same object,
			// sees the new rows on notifyDataSetChanged.
			dataList.clear();
			
			JSONArray jsonList = new JSONArray(menuJson);
			for (int i = 0; i < jsonList.length(); i++) {
				if(selected==i){
					JSONArray detailList = (JSONArray) jsonList.get(i);

					List<Map<String, String>> circleList =new ArrayList<Map<String,String>>();
					for (int j = 0; j < detailList.length(); j++) {
						JSONObject detailInfo = (JSONObject) detailList.get(j);
						
						Map<String, String> map = new HashMap<String, String>();
						map.put("k", detailInfo.getString("k"));
						map.put("v", detailInfo.getString("v"));
						map.put("v2", "");
						// Columns past index 4 get no selected key at all.
						if(i==0){
							if(detailInfo.getString("k").equals(pbname)){
								map.put("selected", "1");
							}else{
								map.put("selected", "0");
							}
						}else if(i==1){
							if(detailInfo.getString("k").equals(color)){
								map.put("selected", "1");
							}else{
								map.put("selected", "0");
							}
						}else if(i==2){
							if(detailInfo.getString("k").equals(mode)){
								map.put("selected", "1");
							}else{
								map.put("selected", "0");
							}
						}else if(i==3){
							if(detailInfo.getString("k").equals(area)){
								map.put("selected", "1");
							}else{
								map.put("selected", "0");
							}
						}else if(i==4){
							if(detailInfo.getString("k").equals(type)){
								map.put("selected", "1");
							}else{
								map.put("selected", "0");
							}
						}
						
						circleList.add(map);
					}
					if(selected==i){
						dataList.add( new SimpeGroupItem("", circleList) );
					}
				}
			}
		}  catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public void clickListItem(Map<String, String> tag) {
		super.clickListItem(tag);
		
		isChange=true;
		if(selected==0){
			pbname=tag.get("k");
			pbname_name=tag.get("v");
		}else if(selected==1){
			color=tag.get("k");
			color_name=tag.get("v");
		}else if(selected==2){
			mode=tag.get("k");
			mode_name=tag.get("v");
		}else if(selected==3){
			area=tag.get("k");
			area_name=tag.get("v");
		}else if(selected==4){
			type=tag.get("k");
			type_name=tag.get("v");
		}
		resetData();
        CarSearchListFilterAdapter1 adapter1 = new CarSearchListFilterAdapter1(
    			this );
        list1.setAdapter(adapter1);
        // Works without a new adapter because resetData refilled the list object adapter2 already
        // holds.
        adapter2.notifyDataSetChanged();
        loadNum();
	}
	
	/**
	 * UTF-8 encodes one query value; String.valueOf turns null into the text "null" first. UTF-8
	 * is always supported, so the empty-string fallback is not reached in practice.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
	
	private void loadNum() {
		// Stays until one of the callbacks below puts the count text back.
		numText.setText("加载中");
		
		String color_url="";
		try {
			// Every value is URL-encoded. If encoding throws, that value is sent empty.
			color_url=URLEncoder.encode(color, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		
		HTTPUtils.get("common&m=infoSearchListNum&key="+encodeParam(keyword)+"&pbname="+encodeParam(pbname)
				+"&color="+color_url+"&mode="+encodeParam(mode)+"&area="+encodeParam(area)+"&type="+encodeParam(type), null, new AjaxCallBack<String>(){
					@Override
					public void onSuccess(String t) {
						// Restores the old count first, so the loading text clears even if the
						// reply cannot be parsed.
						numText.setText("（"+num+"条车源）");
						try{
							JSONObject jsonData = new JSONObject(t);
							// Reply status s: 0 logs out, 1 shows the message in c, and anything
							// else carries the new count in l.
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							}else{
								num=jsonData.getInt("l");
								numText.setText("（"+num+"条车源）");
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// On network failure the previous count is shown again.
						numText.setText("（"+num+"条车源）");
						showToast("网络连接失败");
					}
		});
	}
}
