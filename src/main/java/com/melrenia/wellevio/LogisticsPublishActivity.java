/*
 * Collects the details of a vehicle transport order, shows a live price quote and submits the
 * order. The car type, origin and destination come from the starting Intent, and the rest is
 * filled in from the rows of a list. The carNum and price rows open other activities whose results
 * arrive in onActivityResult, which re-queries the quote through updatePrice. The time row opens a
 * date picker, and its listener rebuilds the table through initTable. toSumbit checks every field
 * in a fixed order and posts the order only when all of them are filled and the price is in range.
 */
package com.melrenia.wellevio;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.LogisticsPublishAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsPublishActivity extends V40ObvaVo168Activity {
    private Intent intent;
    /**
     * The form fields start as empty strings, and toSumbit reads an empty string as "not yet
     * filled in".
     */
    private String cartype = "";
    public String cartypeName = "";
    private String origin = "";
    private String destination = "";
    private Button toSumbitButton;
    /**
     * Defaults to one vehicle until LogisticsPublishNumActivity returns another count.
     */
    public String carNum = "1";
    public String totalCarPrice = "";
    private ProgressBar progressBar;
    /**
     * Holds the chosen start date as year-month-day with zero-padded month and day, and stays
     * empty until a date is picked.
     */
    public String time = "";
    public String address = "";
    public String receiverName = "";
    public String receiverPhone = "";
    private DatePickerDialog mDialog1;
    
    private Calendar cal;
    /**
     * Seeds the date picker. mMonth is zero-based, as Calendar.MONTH is, and onDateSet overwrites
     * all three with the last chosen date.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    private ListView list1;
    private LogisticsPublishAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.logistics_publish);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        intent = getIntent();
        setResult(RESULT_CANCELED, intent);

        // 车辆类型id
        cartype = intent.getExtras().getString("cartype");
        // 车辆类型名称
        cartypeName = intent.getExtras().getString("cartypeName");
        // 始发地
        origin = intent.getExtras().getString("origin");
        // 目的地
        destination = intent.getExtras().getString("destination");
        
        long timeNow = System.currentTimeMillis();
    	Date d = new Date(timeNow);
    	cal = Calendar.getInstance();
    	cal.setTime(d);
    	mYear = cal.get(Calendar.YEAR);
    	mMonth = cal.get(Calendar.MONTH);
    	mDay = cal.get(Calendar.DAY_OF_MONTH);

        showTitle("提交订单");
        showBackButton();

        toSumbitButton = (Button) findViewById(R.id.itemSumbit);
        toSumbitButton.setText("提交订单");
        toSumbitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSumbit();
            }
        });
        
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Shown only while updatePrice() waits for its answer.
		progressBar.setVisibility(View.GONE);
        
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        
        initTable();
    }
    
    /**
     * Rebuilds the whole row list from the current field values and attaches a new adapter. It is
     * called again after a date is picked so that the time row shows the new value. Rows marked
     * "sep" are plain separators between groups.
     */
    public void initTable(){
    	List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    	
    	Map<String, String> map0 = new HashMap<String, String>();
    	map0.put("tag", "title");
    	map0.put("origin", origin);
    	map0.put("destination", destination);
        dataList.add(map0);
        
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("tag", "cartype");
        map1.put("title", "车辆类型");
        map1.put("content", cartypeName);
        dataList.add(map1);
        
        Map<String, String> map000 = new HashMap<String, String>();
        map000.put("tag", "sep");
        dataList.add(map000);
        
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("tag", "carNum");
        map2.put("title", "运输数量");
        map2.put("content", carNum+"台");
        dataList.add(map2);
        
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("tag", "price");
        map3.put("title", "车辆总价");
        map3.put("content", totalCarPrice);
        // The note warns that the total vehicle price is used to compute insurance and that
        // under-declaring is at the user's own risk.
        map3.put("content2", "车辆总价用来计算车辆保险,若不足额后果自负");
        dataList.add(map3);
        
        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("tag", "time");
        map4.put("title", "起运日期");
        map4.put("content", time);
        dataList.add(map4);
        
        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("tag", "address");
        map5.put("title", "取车地址");
        map5.put("content", address);
        map5.put("hint", "请输入取车地址");
        dataList.add(map5);
        
        Map<String, String> map001 = new HashMap<String, String>();
        map001.put("tag", "sep");
        dataList.add(map001);
        
        Map<String, String> map6 = new HashMap<String, String>();
        map6.put("tag", "receiverName");
        map6.put("title", "收车人姓名");
        map6.put("content", receiverName);
        map6.put("hint", "请输入收车人姓名");
        dataList.add(map6);
        
        Map<String, String> map7 = new HashMap<String, String>();
        map7.put("tag", "receiverPhone");
        map7.put("title", "收车人电话");
        map7.put("content", receiverPhone);
        map7.put("hint", "请输入收车人电话");
        dataList.add(map7);

        adapter = new LogisticsPublishAdapter(this, dataList);
        list1.setAdapter(adapter);

        // The click listener is re-attached on every rebuild. It reads each row's view tag rather
        // than its position.
        list1.setOnItemClickListener(new List1OnItemClickListener());
    }
    
    class List1OnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			String tag = (String) v.getTag();
			// Only the carNum, price and time tags react. Request codes 1 and 2 must match the
			// cases in onActivityResult.
			if (tag.equals("carNum")) {
				Intent intent = new Intent(LogisticsPublishActivity.this, LogisticsPublishNumActivity.class);
		        startActivityForResult(intent, 1);
			} else if (tag.equals("price")) {
                Intent intent = new Intent(LogisticsPublishActivity.this, LogisticsPublishPriceInputActivity.class);
                // Passes the current total so the input screen can start from it.
                intent.putExtra("totalCarPrice", totalCarPrice);
                startActivityForResult(intent, 2);
            } else if (tag.equals("time")) {
                mDialog1 = new DatePickerDialog(LogisticsPublishActivity.this, mDateSetListener, mYear, mMonth, mDay);
                mDialog1.show();
            }
		}
	}
    
    private DatePickerDialog.OnDateSetListener mDateSetListener = 
            new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            String monthTmp;
            // Turns the zero-based month into a two-digit month. For example, monthOfYear 2
            // becomes "03" and dayOfMonth 5 becomes "05", so a picked date prints as year-03-05.
            if((mMonth+1)>=10){
            	monthTmp = ""+(mMonth+1);
            }else{
            	monthTmp = "0"+(mMonth+1);
            }
            
            String dayTmp;
            if(mDay>=10){
            	dayTmp = ""+mDay;
            }else{
            	dayTmp = "0"+mDay;
            }
            
            time = mYear+"-"+monthTmp+"-"+dayTmp;
            initTable();
        }
    };
    
    /**
     * Asks the server for a quote from the current car type, route, total price and vehicle count.
     * On success it writes the three returned strings straight into the itemPrice, itemPrice1 and
     * itemPrice2 views.
     */
    private void updatePrice(){
		AjaxParams params = new AjaxParams();
		params.put("carType", cartype);
		params.put("origin", origin);
		params.put("destination", destination);
		params.put("totalCarPrice", totalCarPrice);
		params.put("carNum", carNum);
		progressBar.setVisibility(View.VISIBLE);
		HTTPUtils.post("Logistics&m=ajaxqueryPrice", params, new AjaxCallBack<String>() {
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
						JSONArray InfoArr = jsonData.getJSONObject("l").getJSONArray("l");
						// Only the first element of the nested "l" array is read, and c1, c2 and
						// c3 fill the three price views.
						String price = InfoArr.getJSONObject(0).getString("c1");
						String price1 = InfoArr.getJSONObject(0).getString("c2");
						String price2 = InfoArr.getJSONObject(0).getString("c3");
						
						TextView itemPrice = (TextView) findViewById(R.id.itemPrice);
			            SpannableString ss = new SpannableString(price);
			            // Colours c1 red from its fourth character to the end. For a 10-character
			            // c1, characters 3 to 9 turn red and the first three keep the default
			            // colour.
			            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_red)), 3, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			            itemPrice.setText(ss);
			            
			            TextView itemPrice1 = (TextView) findViewById(R.id.itemPrice1);
			            itemPrice1.setText(price1);
			            
			            TextView itemPrice2 = (TextView) findViewById(R.id.itemPrice2);
			            itemPrice2.setText(price2);
					}
				} catch (Exception e) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing and sends no quote request.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1:
            	// Case 1 is the count picker and case 2 is the price input. Each reads back the
            	// same extra name it was given.
            	carNum = data.getExtras().getString("carNum");
                break;
            case 2:
            	    totalCarPrice = data.getExtras().getString("totalCarPrice");
                break;
            }
            adapter.notifyDataSetChanged();
            // Any confirmed change re-queries the price with the updated count or total.
            updatePrice();
        }
    }

    /**
     * 发布
     */
    private void toSumbit() {
        // Checks run in this order, and only the first failing one is shown as a dialog. The total
        // must lie between 1 and 5000, both ends included: 0.5 and 5001 are rejected, while 1 and
        // 5000 pass.
        if (cartype.equals("")) {
            showDialog("请选择车辆类型");
        } else if (origin.equals("")) {
            showDialog("请选择始发地");
        } else if (destination.equals("")) {
            showDialog("请选择目的地");
        } else if (carNum.equals("")) {
            showDialog("请选择运输数量");
        } else if (totalCarPrice.equals("")) {
            showDialog("请输入车辆总价");
        } else if (Double.valueOf(totalCarPrice) < 1 || Double.valueOf(totalCarPrice) > 5000) {
            showDialog("输入总价区间不正确");
        } else if (receiverName.equals("")) {
            showDialog("收车人姓名");
        } else if (receiverPhone.equals("")) {
            showDialog("收车人电话");
        } else if (address.equals("")) {
            showDialog("请填写取车地址");
        } else if (time.equals("")) {
            showDialog("请选择起运日期");
        } else {
			showLoading("正在发布...");
			// The button stays disabled while the post is in flight so the order is not sent
			// twice.
			toSumbitButton.setClickable(false);
			AjaxParams params = new AjaxParams();
			params.put("origin", origin);
			params.put("destination", destination);
			params.put("sendtime", time);
			params.put("carType", cartype);
			params.put("totalCarPrice", totalCarPrice);
			params.put("carNum", carNum);
			params.put("receiverName", receiverName);
			params.put("receiverPhone", receiverPhone);
			// The pickup address is sent under the name "street".
			params.put("street", address);
			HTTPUtils.post("Logistics&m=add", params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					hideLoading();
					try {
						JSONObject jsonData = new JSONObject(t);
						if (jsonData.getInt("s") == 0) {
							logout();
						} else if (jsonData.getInt("s") == 1) {
							showDialog(jsonData.getString("c"));
							// A server-side rejection re-enables the button so the user can
							// correct the form and try again.
							toSumbitButton.setClickable(true);
						} else {
							// Sets a flag on the shared global object before finishing with a
							// success toast.
							global.setLogisticsOrder(true);
							showToastFinish("发布成功");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					hideLoading();
					// A network failure also re-enables the button.
					toSumbitButton.setClickable(true);
					showToast("网络连接失败");
				}
			});
		}
    }
}
