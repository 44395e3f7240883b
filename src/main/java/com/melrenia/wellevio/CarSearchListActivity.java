/*
 * Shows a paged, pull-to-refresh list of car listings for a search keyword passed in the launching
 * intent, with three dropdown panels and one filter panel that narrow the search. Every fetch goes
 * through initView, which builds the query from the keyword, mid, color, province, mode, userType
 * and page fields. reloadView and the pull-down refresh reset the page, the list and the init flag
 * before calling it. The first reply after a reset also rebuilds the dropdown and filter lists,
 * whose handlers change a field and call reloadView. The four panel buttons share tag and
 * isZhanKai to decide whether a click opens or closes a panel.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.CarList2Adapter;
import com.melrenia.wellevio.adapter.CarList3Adapter;
import com.melrenia.wellevio.adapter.CarListAdapter;
import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.view.DropdownButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class CarSearchListActivity extends V40ObvaVo168Activity {
	private PullToRefreshListView mPullRefreshListView;
	private TextView loadTextView;
	private ProgressBar progressBar2;
	private ProgressBar progressBar;
	private View loadMoreView;
	private ListView list1;
	private String keyword = "";//搜索关键词
	private String mid = "0";//车型
	private String color = "";//车色，不参数请求全部车色
	private String province = "";//全部地区，不传参数
	public String userType = "0";//商家类型，0为全部，否则为类型名称
	public String mode = "0";//车源类型，0为全部
	/**
	 * Rows handed to CarListAdapter. A reset replaces this list rather than clearing it, so the
	 * next init reply must build a new adapter around the new list.
	 */
	private List<Map<String, String>> carListItems = new ArrayList<Map<String, String>>();
	/**
	 * Page number sent with the next request. It starts at 1 and is overwritten by the "page"
	 * value of each successful reply.
	 */
	private int page = 1;
	private Boolean init = true;//判断是否刚开始进入到列表，刷新则要把它变成true
	private Boolean pageAble = false;//判断是否还有下一页
	private Boolean isLoading = false;//判断是否正在加载，防止重复加载
	private int requestSeq = 0;//最近一次请求的序号，旧请求的返回将被忽略
	private CarListAdapter adapter;
	//筛选框组件
	private DropdownButton chooseButton1;
	private DropdownButton chooseButton2;
	private DropdownButton chooseButton3;
	private Button chooseButton4;
	/**
	 * Rows of the model dropdown: header rows with "t" = "title" and model rows with "t" = "mid".
	 * The item listener reads "name" and "mid" by position, so the order must match what the
	 * adapter shows.
	 */
	private List<Map<String, String>> dataList1;
	private List<Map<String, String>> dataList2;
	private List<Map<String, String>> dataList3;
	/**
	 * Two groups for the filter panel, car-source type then merchant type. They are rebuilt only
	 * on an init reply.
	 */
	private List<SimpeGroupItem> filterDataList;
	private RelativeLayout layout_1;
	private RelativeLayout layout_2;
	private RelativeLayout layout_3;
	private RelativeLayout layout_4;
	private ListView dropdownList1;
	private ListView dropdownList2;
	private ListView dropdownList3;
	private ListView dropdownList4;
	Animation dropdown_in;
	Animation dropdown_out;
	/**
	 * Which of the four buttons was clicked last (1 to 4). A click on a different button forces
	 * the open state to closed, so that button's own panel opens instead of closing.
	 */
	private int tag = 1;//标记是点的哪个按钮
	private boolean isZhanKai = false;//是否展开了
	/**
	 * Count of active filters, meaning mode and userType values other than "0", so it ranges from
	 * 0 to 2. It is set in clickListItem and read by every panel handler to decide whether button
	 * 4 goes back to gray.
	 */
	private int num = 0;
	private TextView filterNum;//筛选框数量显示

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置头部
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 设置内容
		setContentView(R.layout.car_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		// 初始化参数
		keyword = this.getIntent().getExtras().getString("keyword");
		// 设置标题
		showTitle(keyword);
		// 显示返回按钮
		showBackButton();
		//转化字符
		try {
			// Encoded once here, because every request in initView concatenates it straight into
			// the query. For example, a space becomes "+".
			keyword = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			// If encoding fails, the search runs with an empty key instead of stopping.
			keyword = "";
		}
		// 获取组件
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Full-screen spinner that stays visible until the first reply or failure hides it.
		progressBar.setVisibility(View.VISIBLE);
		// 获取组件
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				//下拉刷新操作
				page = 1;
				init = true;
				carListItems = new ArrayList<Map<String, String>>();
				isLoading = false;
				initView();
			}
		});
		//滚动到最下方自动加载下一页
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// pageAble is true only after a reply whose page value exceeded 1, so reaching the
				// end when there are no more pages does nothing.
				if (pageAble) {
					loadTextView.setText("加载中...");
					progressBar2.setVisibility(View.VISIBLE);
					initView();
				}
			}
		});
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		//创建不插入的加载新一页
		loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
		loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
		progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
		loadMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pageAble) {
					loadTextView.setText("加载中...");
					progressBar2.setVisibility(View.VISIBLE);
					initView();
				}
			}
		});
		
		//初始化筛选框
		layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
		layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
		layout_3 = (RelativeLayout) findViewById(R.id.layout_3);
		layout_4 = (RelativeLayout) findViewById(R.id.layout_4);
		chooseButton1 = (DropdownButton) findViewById(R.id.chooseButton1);
        chooseButton2 = (DropdownButton) findViewById(R.id.chooseButton2);
        chooseButton3 = (DropdownButton) findViewById(R.id.chooseButton3);
        chooseButton4 = (Button) findViewById(R.id.chooseButton4);
        dropdownList1 = (ListView) findViewById(R.id.dropdownList1);
        dropdownList2 = (ListView) findViewById(R.id.dropdownList2);
        dropdownList3 = (ListView) findViewById(R.id.dropdownList3);
        dropdownList4 = (ListView) findViewById(R.id.dropdownList4);
        dropdownList1.setDividerHeight(0);
        dropdownList2.setDividerHeight(0);
        dropdownList3.setDividerHeight(0);
        dropdownList4.setDividerHeight(0);
        dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in); 
        dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out); 
        // Toggle for the model panel. Example: panel 2 is open (tag 2, isZhanKai true) and button
        // 1 is clicked. Because tag is not 1, isZhanKai becomes false, so the else branch slides
        // panel 1 in and tag becomes 1. A second click on button 1 then finds isZhanKai true and
        // slides the panel out.
        chooseButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the other three panels first, so at most one panel is visible after any
				// click.
				layout_2.setVisibility(View.INVISIBLE);
	    		layout_3.setVisibility(View.INVISIBLE);
	    		layout_4.setVisibility(View.INVISIBLE);
	    		if(tag != 1){
	    			chooseButton1.setChecked(false);
					isZhanKai = false;
					layout_1.setVisibility(View.INVISIBLE);
					layout_2.setVisibility(View.INVISIBLE);
					layout_3.setVisibility(View.INVISIBLE);
					layout_4.setVisibility(View.INVISIBLE);
	    		}
	    		// Same button clicked again while its panel is open: the panel slides out and the
	    		// button is unchecked.
	    		if(isZhanKai){
	    			chooseButton1.setChecked(false);
					// clearAnimation stops any slide still running on the panel before the next
					// one starts.
					layout_1.clearAnimation();
					layout_1.startAnimation(dropdown_out);
					layout_1.setVisibility(View.INVISIBLE);
					isZhanKai = false;
	    		}else{
	    			// Button 4 turns blue while its own panel is open. When another panel opens,
	    			// it returns to gray only if no filter is active (num 0); with active filters
	    			// it stays as clickListItem left it.
	    			if(num <= 0){
		    			chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
		    		}
	    			chooseButton3.setChecked(false);
	    			chooseButton2.setChecked(false);
					chooseButton1.setChecked(true);
		    		layout_1.clearAnimation();
					layout_1.startAnimation(dropdown_in);
					layout_1.setVisibility(View.VISIBLE);
					isZhanKai = true;
	    		}
				tag = 1;
			}
		});
        
        // Same open/close toggle as button 1, for the color panel with tag 2.
        chooseButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_1.setVisibility(View.INVISIBLE);
	    		layout_3.setVisibility(View.INVISIBLE);
	    		layout_4.setVisibility(View.INVISIBLE);
	    		if(tag != 2){
	    			chooseButton2.setChecked(false);
					isZhanKai = false;
					layout_1.setVisibility(View.INVISIBLE);
					layout_2.setVisibility(View.INVISIBLE);
					layout_3.setVisibility(View.INVISIBLE);
					layout_4.setVisibility(View.INVISIBLE);
	    		}
	    		if(isZhanKai){
	    			chooseButton2.setChecked(false);
					layout_2.clearAnimation();
					layout_2.startAnimation(dropdown_out);
					layout_2.setVisibility(View.INVISIBLE);
					isZhanKai = false;
	    		}else{
	    			chooseButton1.setChecked(false);
					chooseButton3.setChecked(false);
					if(num <= 0){
		    			chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
		    		}
					chooseButton2.setChecked(true);
					layout_2.clearAnimation();
					layout_2.startAnimation(dropdown_in);
					layout_2.setVisibility(View.VISIBLE);
					isZhanKai = true;
	    		}
				tag = 2;
			}
		});
        
        // Same open/close toggle for the region panel with tag 3.
        chooseButton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_1.setVisibility(View.INVISIBLE);
	    		layout_2.setVisibility(View.INVISIBLE);
	    		layout_4.setVisibility(View.INVISIBLE);
	    		if(tag != 3){
	    			chooseButton3.setChecked(false);
					isZhanKai = false;
					layout_1.setVisibility(View.INVISIBLE);
					layout_2.setVisibility(View.INVISIBLE);
					layout_3.setVisibility(View.INVISIBLE);
					layout_4.setVisibility(View.INVISIBLE);
	    		}
	    		if(isZhanKai){
					chooseButton3.setChecked(false);
					layout_3.clearAnimation();
					layout_3.startAnimation(dropdown_out);
					layout_3.setVisibility(View.INVISIBLE);
					isZhanKai = false;
	    		}else{
	    			chooseButton1.setChecked(false);
					chooseButton2.setChecked(false);
					if(num <= 0){
		    			chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
		    		}
					chooseButton3.setChecked(true);
					layout_3.clearAnimation();
					layout_3.startAnimation(dropdown_in);
					layout_3.setVisibility(View.VISIBLE);
					isZhanKai = true;
	    		}
				tag = 3;
			}
		});
        
        chooseButton4.setText("筛选");
        // The filter button is a plain Button rather than a DropdownButton, so its open state is
        // shown by text color instead of a checked state.
        chooseButton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_1.setVisibility(View.INVISIBLE);
	    		layout_2.setVisibility(View.INVISIBLE);
	    		layout_3.setVisibility(View.INVISIBLE);
	    		if(tag != 4){
	    			if(num <= 0){
		    			chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
		    		}
	    			isZhanKai = false;
					layout_1.setVisibility(View.INVISIBLE);
					layout_2.setVisibility(View.INVISIBLE);
					layout_3.setVisibility(View.INVISIBLE);
					layout_4.setVisibility(View.INVISIBLE);
	    		}
	    		if(isZhanKai){
	    			layout_3.setVisibility(View.GONE);
					if(num <= 0){
		    			chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
		    		}
					layout_4.clearAnimation();
					layout_4.startAnimation(dropdown_out);
					layout_4.setVisibility(View.INVISIBLE);
					isZhanKai = false;
	    		}else{
	    			chooseButton1.setChecked(false);
					chooseButton2.setChecked(false);
					chooseButton3.setChecked(false);
					// Blue marks the filter panel as open. Closing it restores gray only when num
					// is 0.
					chooseButton4.setTextColor(getResources().getColor(R.color.nav_blue));
					layout_4.clearAnimation();
					layout_4.startAnimation(dropdown_in);
					layout_4.setVisibility(View.VISIBLE);
					isZhanKai = true;
	    		}
				tag = 4;
			}
		});
        
        // Badge showing how many filters are active. Only clickListItem updates it.
        filterNum = (TextView) findViewById(R.id.filterNum);
        TextView finishText1 = (TextView) findViewById(R.id.finishText1);
        // Each of the four finish texts closes every panel and resets the open state. None of them
        // changes a filter or reloads.
        finishText1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isZhanKai = false;
				chooseButton1.setChecked(false);
				chooseButton2.setChecked(false);
				chooseButton3.setChecked(false);
				if(num <= 0){
	    			chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
	    		}
				layout_1.setVisibility(View.INVISIBLE);
				layout_2.setVisibility(View.INVISIBLE);
				layout_3.setVisibility(View.INVISIBLE);
				layout_4.setVisibility(View.INVISIBLE);
			}
		});
        TextView finishText2 = (TextView) findViewById(R.id.finishText2);
        finishText2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isZhanKai = false;
				chooseButton1.setChecked(false);
				chooseButton2.setChecked(false);
				chooseButton3.setChecked(false);
				if(num <= 0){
	    			chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
	    		}
				layout_1.setVisibility(View.INVISIBLE);
				layout_2.setVisibility(View.INVISIBLE);
				layout_3.setVisibility(View.INVISIBLE);
				layout_4.setVisibility(View.INVISIBLE);
			}
		});
        TextView finishText3 = (TextView) findViewById(R.id.finishText3);
        finishText3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isZhanKai = false;
				chooseButton1.setChecked(false);
				chooseButton2.setChecked(false);
				chooseButton3.setChecked(false);
				if(num <= 0){
	    			chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
	    		}
				layout_1.setVisibility(View.INVISIBLE);
				layout_2.setVisibility(View.INVISIBLE);
				layout_3.setVisibility(View.INVISIBLE);
				layout_4.setVisibility(View.INVISIBLE);
			}
		});
        TextView finishText4 = (TextView) findViewById(R.id.finishText4);
        finishText4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isZhanKai = false;
				chooseButton1.setChecked(false);
				chooseButton2.setChecked(false);
				chooseButton3.setChecked(false);
				if(num <= 0){
	    			chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
	    		}
				layout_1.setVisibility(View.INVISIBLE);
				layout_2.setVisibility(View.INVISIBLE);
				layout_3.setVisibility(View.INVISIBLE);
				layout_4.setVisibility(View.INVISIBLE);
			}
		});
        
        // These empty listeners make the containers clickable, so taps on a panel outside its list
        // are consumed instead of reaching the views behind them.
        RelativeLayout layout_down = (RelativeLayout) findViewById(R.id.layout_down);
        layout_down.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
        RelativeLayout layout_down2 = (RelativeLayout) findViewById(R.id.layout_down2);
        layout_down2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
        RelativeLayout layout_down3 = (RelativeLayout) findViewById(R.id.layout_down3);
        layout_down3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
        RelativeLayout layout_down4 = (RelativeLayout) findViewById(R.id.layout_down4);
        layout_down4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
        
		// First fetch, with page 1 and init true, so it also fills the dropdowns.
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// global is inherited. When its refresh-car flag is set, the list restarts from page 1 and
		// the flag is cleared, so the next resume does not reload again.
		if (global.isRefreshCar()) {
			progressBar.setVisibility(View.VISIBLE);
			reloadView();
			global.setRefreshCar(false);
		}
	}

	private void initView() {
		// Only one request runs at a time. Calls made while one is in flight are dropped rather
		// than queued, except after a reset, whose request supersedes the one in flight.
		if (isLoading == false) {
			isLoading = true;
			// Tags this request. Both callbacks compare the tag with requestSeq, so only the
			// latest request may touch the views or clear isLoading.
			final int seq = ++requestSeq;
			//设置车色请求参数
			String color_url = "";
			// The literal all-colors name sends an empty color; any other value is URL-encoded.
			// The field starts as "" and becomes the first server color after the first init
			// reply.
			if (color.equals("全部颜色")) {
				color_url = "";
			} else {
				color_url = "";
				try {
					color_url = URLEncoder.encode(color, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					color_url = "";
				}
			}
			//设置省份请求参数
			String province_url = "";
			// Same rule for the region: the all-regions name sends empty, and any other name is
			// encoded.
			if (province.equals("全部地区")) {
				province_url = "";
			} else {
				province_url = "";
				try {
					province_url = URLEncoder.encode(province, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					province_url = "";
				}
			}
			//设置车源类型请求参数
			String mode_url = "";
			// Mode names map to codes: 现车 gives 1, 期货 gives 2, and anything else, including "0",
			// gives 0.
			if (mode.equals("现车")) {
				mode_url = "1";
			} else if (mode.equals("期货")) {
				mode_url = "2";
			} else {
				mode_url = "0";
			}
			//设置商家类型请求参数
			String type_url = "";
			// Merchant names map the same way: 公司 gives 1, 个人 gives 2, and anything else gives 0.
			if (userType.equals("公司")) {
				type_url = "1";
			} else if (userType.equals("个人")) {
				type_url = "2";
			} else {
				type_url = "0";
			}
			//请求API
			HTTPUtils.get("info&m=infoSearchList&key=" + keyword + "&mid=" + mid + "&color=" + color_url + "&mode=" + mode_url + "&province=" + province_url + "&type=" + type_url + "&page=" + page,null,new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							// A reply to a superseded request is ignored entirely, which leaves
							// isLoading true for the newer request.
							if (seq != requestSeq) return;
							isLoading = false;
							progressBar.setVisibility(View.GONE);
							mPullRefreshListView.onRefreshComplete();
							try {
								JSONObject jsonData = new JSONObject(t);
								//s=0为未登录或登录超时，重新登录
								if (jsonData.getInt("s") == 0) {
									logout();
									// s=1 提示错误
								} else if (jsonData.getInt("s") == 1) {
									showDialog(jsonData.getString("c"));
								} else {
									// Dropdown and filter lists are rebuilt only on the first page
									// after a reset; later pages only append cars.
									if (init) {
										JSONArray midJsonArr = jsonData.getJSONObject("l").getJSONArray("mid");
										dataList1 = new ArrayList<Map<String, String>>();
										// When no model is chosen, the button shows the first
										// model of the first group, but mid stays "0" in later
										// requests.
										if (mid.equals("0") && midJsonArr.length() > 0) {
											chooseButton1.setText(midJsonArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
										}
										for (int i = 0; i < midJsonArr.length(); i++) {
											JSONObject detailList = (JSONObject) (midJsonArr.get(i));
											// Groups with an empty "t" get no header row; other
											// groups get a "title" row before their models.
											if (!detailList.getString("t").equals("")) {
												Map<String, String> map = new HashMap<String, String>();
												map.put("t","title");
												map.put("content",detailList.getString("t"));
												dataList1.add(map);
											}
											for (int k = 0; k < detailList.getJSONArray("l").length(); k++) {
												JSONObject detailInfo2 = detailList.getJSONArray("l").getJSONObject(k);
												Map<String, String> map = new HashMap<String, String>();
												map.put("t","mid");
												map.put("mid",detailInfo2.getString("mid"));
												map.put("name",detailInfo2.getString("name"));
												map.put("price",detailInfo2.getString("price"));
												map.put("count",detailInfo2.getString("count"));
												// Marks the row whose mid equals the current one
												// with selected "1"; every other row gets "0".
												if(detailInfo2.getString("mid").equals(mid)){
													map.put("selected","1");
												}else{
													map.put("selected","0");
												}
												dataList1.add(map);
											}
										}
										dropdownList1.setAdapter(new CarList2Adapter(CarSearchListActivity.this,dataList1));
										dropdownList1.setOnItemClickListener(new list1ItemClickListener());
										
										JSONArray colorJsonArr = jsonData.getJSONObject("l").getJSONArray("color");
										// Unlike mid, color itself is set to the first entry's
										// name. From then on that name is sent, encoded, unless it
										// equals the all-colors literal checked in initView.
										if(color.equals("") && colorJsonArr.length() > 0 ){
											chooseButton2.setText(colorJsonArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
											color = colorJsonArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
										}
										dataList2 = new ArrayList<Map<String, String>>();
										for (int i = 0; i < colorJsonArr.length(); i++) {
											JSONObject detailList = (JSONObject) (colorJsonArr.get(i));
											if (!detailList.getString("t").equals("")) {
												Map<String, String> map = new HashMap<String, String>();
												map.put("t","title");
												map.put("content",detailList.getString("t"));
												dataList2.add(map);
											}
											for (int k = 0; k < detailList.getJSONArray("l").length(); k++) {
												JSONObject detailInfo2 = detailList.getJSONArray("l").getJSONObject(k);
												Map<String, String> map = new HashMap<String, String>();
												map.put("t","color");
												map.put("name",detailInfo2.getString("name"));
												map.put("count",detailInfo2.getString("count"));
												if(detailInfo2.getString("name").equals(color)){
													map.put("selected","1");
												}else{
													map.put("selected","0");
												}
												dataList2.add(map);
											}
										}
										dropdownList2.setAdapter(new CarList2Adapter(CarSearchListActivity.this,dataList2));
										dropdownList2.setOnItemClickListener(new list2ItemClickListener());
										
										JSONArray provinceJsonArr = jsonData.getJSONObject("l").getJSONArray("province");
										dataList3 = new ArrayList<Map<String, String>>();
										// The region field is seeded the same way. Region groups
										// get no header rows, only entries.
										if(province.equals("") && provinceJsonArr.length() > 0 ){
											chooseButton3.setText(provinceJsonArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
											province = provinceJsonArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
										}
										for (int i = 0; i < provinceJsonArr.length(); i++) {
											JSONObject detailList = (JSONObject) (provinceJsonArr.get(i));
											for (int k = 0; k < detailList.getJSONArray("l").length(); k++) {
												JSONObject detailInfo2 = detailList.getJSONArray("l").getJSONObject(k);
												Map<String, String> map = new HashMap<String, String>();
												map.put("t","province");
												map.put("name",detailInfo2.getString("name"));
												map.put("count",detailInfo2.getString("count"));
												if(detailInfo2.getString("name").equals(province)){
													map.put("selected","1");
												}else{
													map.put("selected","0");
												}
												dataList3.add(map);
											}
										}
										dropdownList3.setAdapter(new CarList2Adapter(CarSearchListActivity.this,dataList3));
										dropdownList3.setOnItemClickListener(new list3ItemClickListener());
										
										JSONArray modeJsonArr = jsonData.getJSONObject("l").getJSONArray("mode");
										filterDataList = new ArrayList<SimpeGroupItem>();
										// Car-source group: a fixed 全部 entry, selected when mode
										// is "0", followed by one entry per mode string from the
										// server, selected when it equals mode.
										List<Map<String,String>> circleList = new ArrayList<Map<String,String>>();
										Map<String, String> map = new HashMap<String, String>();
										map.put("t","carType");
										map.put("name","全部");
										if(mode.equals("0")){
											map.put("selected","1");
										}else{
											map.put("selected","0");
										}
										circleList.add(map);
										for (int i = 0; i < modeJsonArr.length(); i++) {
											String mode_name = modeJsonArr.getString(i);
											map = new HashMap<String, String>();
											map.put("t","carType");
											map.put("name",mode_name);
											if(mode.equals(mode_name)){
												map.put("selected","1");
											}else{
												map.put("selected","0");
											}
											circleList.add(map);
										}
										filterDataList.add(new SimpeGroupItem("车源类型",circleList));
										
										// Merchant group is fixed: 全部, 公司 and 个人, the same names
										// initView maps to type codes 0, 1 and 2.
										circleList = new ArrayList<Map<String,String>>();
										map = new HashMap<String, String>();
										map.put("t","userType");
										map.put("name","全部");
										if(userType.equals("0")){
											map.put("selected","1");
										}else{
											map.put("selected","0");
										}
										circleList.add(map);
										
										map = new HashMap<String, String>();
										map.put("t","userType");
										map.put("name","公司");
										if(userType.equals("公司")){
											map.put("selected","1");
										}else{
											map.put("selected","0");
										}
										circleList.add(map);
										
										map = new HashMap<String, String>();
										map.put("t","userType");
										map.put("name","个人");
										if(userType.equals("个人")){
											map.put("selected","1");
										}else{
											map.put("selected","0");
										}
										circleList.add(map);
										filterDataList.add(new SimpeGroupItem("商家类型",circleList));
										dropdownList4.setAdapter(new CarList3Adapter(CarSearchListActivity.this,filterDataList));
									}

									// Cars are appended to carListItems, so each page adds to what
									// earlier pages loaded.
									JSONArray carList = jsonData.getJSONObject("l").getJSONArray("l");
									for (int i = 0; i < carList.length(); i++) {
										JSONObject carInfo = (JSONObject) (carList.get(i));
										// Three row shapes are chosen by "ad". Values 0 and 2
										// carry listing fields, and 2 also carries a price type
										// and joined attachments. Any other value carries only
										// aid, imgsrc, src, type and targetid.
										if (carInfo.getInt("ad") == 0) {
											Map<String, String> map = new HashMap<String, String>();
											map.put("ad", carInfo.getString("ad"));
											map.put("infotype", carInfo.getString("infotype"));
											map.put("id", carInfo.getString("id"));
											map.put("title", carInfo.getString("title"));
											map.put("title2", carInfo.getString("title2"));
											map.put("name", carInfo.getString("name"));
											map.put("uid", carInfo.getString("uid"));
											map.put("type", carInfo.getString("type"));
											map.put("type2", carInfo.getString("type2"));
											map.put("configure", carInfo.getString("configure"));
											map.put("price", carInfo.getString("price"));
											map.put("price1", carInfo.getJSONObject("price_show").getString("price1"));
											map.put("price2", carInfo.getJSONObject("price_show").getString("price2"));
											map.put("pdate", carInfo.getString("pdate"));
											map.put("attachment", carInfo.getString("attachment"));
											map.put("mode", carInfo.getString("mode"));
											map.put("isBail", carInfo.getString("isBail"));
											map.put("isCod", carInfo.getString("isCod"));
											//infotype为1时有补贴
											if (carInfo.getInt("infotype") == 1) {
												map.put("compensate", carInfo.getString("compensate"));
											}
											carListItems.add(map);
										}else if (carInfo.getInt("ad") == 2) {
											Map<String, String> map = new HashMap<String, String>();
											map.put("ad", carInfo.getString("ad"));
											map.put("id", carInfo.getString("id"));
											map.put("title", carInfo.getString("title"));
											map.put("mode", carInfo.getString("mode"));
											map.put("title2", carInfo.getString("title2"));
											map.put("name", carInfo.getString("name"));
											map.put("uid", carInfo.getString("uid"));
											map.put("type", carInfo.getString("type"));
											map.put("type2", carInfo.getString("type2"));
											map.put("compensate", carInfo.getString("compensate"));
											map.put("configure", carInfo.getString("configure"));
											map.put("price", carInfo.getString("price"));
											map.put("price1", carInfo.getJSONObject("price_show").getString("price1"));
											map.put("price2", carInfo.getJSONObject("price_show").getString("price2"));
											map.put("price_type", carInfo.getJSONObject("price_show").getString("type"));
											map.put("pdate", carInfo.getString("pdate"));
											map.put("infotype", carInfo.getString("infotype"));
											map.put("isBail", carInfo.getString("isBail"));
											map.put("isCod", carInfo.getString("isCod"));
											String picUrl = "";
											// Joins the attachment strings with commas and no
											// trailing comma. For example, ["a","b","c"] gives
											// "a,b,c", and an empty array gives "".
											for(int j = 0;j < carInfo.getJSONArray("attachment").length();j++){
												if(j == carInfo.getJSONArray("attachment").length() - 1){
													picUrl += carInfo.getJSONArray("attachment").getString(j);
												}else{
													picUrl += carInfo.getJSONArray("attachment").getString(j) + ",";
												}
											}
											map.put("attachment", picUrl);
											carListItems.add(map);
										}else {
											Map<String, String> map = new HashMap<String, String>();
											map.put("ad", carInfo.getString("ad"));
											map.put("aid", carInfo.getString("aid"));
											map.put("imgsrc", carInfo.getString("imgsrc"));
											map.put("src", carInfo.getString("src"));
											map.put("type", carInfo.getString("type"));
											map.put("targetid", carInfo.getString("targetid"));
											carListItems.add(map);
										}
										// A separator row follows every entry, so n entries from
										// the server add 2n rows.
										Map<String, String> map = new HashMap<String, String>();
										map.put("ad", "sep_1");
										carListItems.add(map);
									}
									if (init) {
										init = false;
										// Removing first keeps repeated init replies from adding
										// the footer twice. false makes the footer unselectable
										// for the list, so only its own click listener reacts to
										// it.
										list1.removeFooterView(loadMoreView);
										list1.addFooterView(loadMoreView,null,false);
										// A new adapter is needed because the reset replaced
										// carListItems. On later pages the same list grows in
										// place, so notifyDataSetChanged is enough.
										adapter = new CarListAdapter(CarSearchListActivity.this, carListItems);
										list1.setAdapter(adapter);
										list1.setOnItemClickListener(new list1OnItemClickListener());
									} else {
										adapter.notifyDataSetChanged();
									}
									// The server's page value becomes the page sent next. Example:
									// a reply with page 3 keeps the load-more footer, sets
									// pageAble and sends page=3 next. A reply with page 1 removes
									// the footer and stops paging.
									page = jsonData.getJSONObject("l").getInt("page");

									if (page > 1) {
										loadTextView.setText("加载更多");
										progressBar2.setVisibility(View.GONE);
										pageAble = true;
									} else {
										list1.removeFooterView(loadMoreView);
										pageAble = false;
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
		
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							// For the current request, failure resets the footer text to load-more
							// and leaves pageAble unchanged, so a tap on the footer retries the
							// same page.
							if (seq != requestSeq) return;
							isLoading = false;
							loadTextView.setText("加载更多");
							progressBar2.setVisibility(View.GONE);
							progressBar.setVisibility(View.GONE);
							mPullRefreshListView.onRefreshComplete();
							showToast("网络连接失败");
						}
					});
		}
	}
	
	/**
	 * Model choice: sets mid from the tapped row, closes the panel and restarts from page 1.
	 */
	class list1ItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position,
				long id) {
			chooseButton1.setText(dataList1.get(position).get("name"));
			chooseButton1.setChecked(false);
			mid = dataList1.get(position).get("mid");
			layout_1.setVisibility(View.INVISIBLE);
			isZhanKai = false;
			reloadView();
		}
	}
	
	/**
	 * Color choice: the row's name becomes the color sent, encoded, in the next request.
	 */
	class list2ItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position,
				long id) {
			chooseButton2.setText(dataList2.get(position).get("name"));
			chooseButton2.setChecked(false);
			color = dataList2.get(position).get("name");
			layout_2.setVisibility(View.INVISIBLE);
			isZhanKai = false;
			reloadView();
		}
	}

	/**
	 * Region choice: the row's name becomes the province sent in the next request.
	 */
	class list3ItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position,long id) {
			chooseButton3.setText(dataList3.get(position).get("name"));
			chooseButton3.setChecked(false);
			province = dataList3.get(position).get("name");
			layout_3.setVisibility(View.INVISIBLE);
			isZhanKai = false;
			reloadView();
		}
	}
	
	/**
	 * Opens the tapped car using the map stored as the row view's tag. An "ad" of "1" goes to
	 * openAD; otherwise infotype 1, 2 or any other value picks one of three detail screens, each
	 * given the car id and a reffer of 0.
	 */
	class list1OnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position,long id) {
			try {
				@SuppressWarnings("unchecked")
				Map<String, String> tag = (Map<String, String>) v.getTag();
				if (tag.get("ad").equals("1")) {
					openAD(tag, "0");
				} else if (tag.get("infotype").equals("1")) {
					Intent intent = new Intent(CarSearchListActivity.this,CarDetailShopActivity.class);
					intent.putExtra("carID", tag.get("id"));
					intent.putExtra("reffer", 0);
					startActivity(intent);
				} else if (tag.get("infotype").equals("2")) {
					Intent intent = new Intent(CarSearchListActivity.this,CarDetailDaiXiaoCheActivity.class);
					intent.putExtra("carID", tag.get("id"));
					intent.putExtra("reffer", 0);
					startActivity(intent);
				} else {
					Intent intent = new Intent(CarSearchListActivity.this,CarDetailActivity.class);
					intent.putExtra("carID", tag.get("id"));
					intent.putExtra("reffer", 0);
					startActivity(intent);
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Receives a filter row map. A "t" of "carType" sets mode and any other "t" sets userType,
	 * with 全部 stored as "0".
	 */
	@Override
	public void clickListItem(Map<String, String> tag) {
		if (tag.get("t").equals("carType")) {
			if(tag.get("name").equals("全部")){
				mode = "0";
			}else{
				mode = tag.get("name");
			}
		}else{
			if(tag.get("name").equals("全部")){
				userType = "0";
			}else{
				userType = tag.get("name");
			}
		}
		chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
		layout_4.setVisibility(View.INVISIBLE);
		// Recounts active filters. Example: mode 现车 and userType "0" give num 1, so the badge
		// shows "1" and button 4 turns blue. With both at "0" the badge is hidden and the button
		// stays gray.
		num = 0;
		if(!mode.equals("0")){
			num++;
		}
		if(!userType.equals("0")){
			num++;
		}
		if(num > 0){
			filterNum.setText(num+"");
			filterNum.setVisibility(View.VISIBLE);
			chooseButton4.setTextColor(getResources().getColor(R.color.nav_blue));
		}else{
			filterNum.setVisibility(View.GONE);
		}
		isZhanKai = false;
		reloadView();
	}
	
	/**
	 * Common reset for filter changes and resumes. It sets page 1, a new list and init true so the
	 * reply rebuilds the adapter and dropdowns. Clearing isLoading lets this request start while
	 * another is still pending.
	 */
	private void reloadView(){
		page = 1;
		init = true;
		carListItems = new ArrayList<Map<String, String>>();
		isLoading = false;
		initView();
	}
	
	
}
