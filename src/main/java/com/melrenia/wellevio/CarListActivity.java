/*
 * Shows a paged, filterable list of car listings for the id passed in the launching intent, loaded
 * from a remote list query. onCreate wires up four dropdown filter panels, a pull-to-refresh list
 * and a tap-to-load footer, then calls initView. initView builds the query from the shared filter
 * fields (mid, color, province, mode, userType, page). On a page-1 load it also rebuilds the
 * filter panels from the same response. Changing a filter, pulling to refresh or resuming with the
 * refresh flag set goes through a reset that bumps loadSeq, so any response still in flight is
 * dropped, and the list reloads from page 1. Later pages are appended to carListItems and shown by
 * notifying the existing adapter.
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

/**
 * Covers the footer view, which is inflated with a null parent in onCreate.
 */
@SuppressLint("InflateParams")
public class CarListActivity extends V40ObvaVo168Activity {

	/**
	 * psid and psname come from the launching intent's extras. psid goes into every list query and
	 * into the ad opener, and psname becomes the window title.
	 */
	private String psid = "";
	private String psname = "";

	/**
	 * This is the selected model filter. Its starting value "0" makes the first full response
	 * label button 1 with the first entry's name, while requests still send mid=0.
	 */
	private String mid = "0";
	/**
	 * Colour and province start empty. The first full response replaces an empty value with its
	 * first entry's name. A value equal to the all-colours or all-regions label is sent as an
	 * empty parameter.
	 */
	private String color = "";
	private String province = "";
	/**
	 * mode and userType hold "0" when nothing is chosen, or the label picked in the fourth panel.
	 * initView maps the known labels to 1 or 2 and every other value to 0.
	 */
	public String userType = "0";
	public String mode = "0";

	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	private View loadMoreView;
	private TextView loadTextView;
	private ProgressBar progressBar;
	private ProgressBar progressBar2;
	/**
	 * These are the rows of the main list: listing or advert maps, each followed by a separator
	 * map whose ad is "sep_1". A reset replaces this list object, so the page-1 branch of initView
	 * builds a new adapter around it.
	 */
	private List<Map<String, String>> carListItems = new ArrayList<Map<String, String>>();

	private CarListAdapter adapter;

	/**
	 * page is sent with the next request and is overwritten by the server's page value after each
	 * successful load. init marks a page-1 load, which rebuilds the filter panels and the main
	 * adapter. pageAble lets the last-item and footer triggers fetch more.
	 */
	private int page = 1;
	private Boolean init = true;
	private Boolean pageAble = false;
	/**
	 * Guards initView so repeated last-item or footer callbacks do not stack requests. A reset
	 * starts a new request and the older response is ignored.
	 */
	private Boolean isLoading = false;
	/**
	 * Each reset increments this. A request captures the value, and its callbacks return early if
	 * it has changed, so only the newest request updates the screen.
	 */
	private int loadSeq = 0;

	private RelativeLayout layout_1;
	private RelativeLayout layout_2;
	private RelativeLayout layout_3;
	private RelativeLayout layout_4;

	private DropdownButton chooseButton1;
	private DropdownButton chooseButton2;
	private DropdownButton chooseButton3;
	private Button chooseButton4;

	private ListView dropdownList1;
	private ListView dropdownList2;
	private ListView dropdownList3;
	private ListView dropdownList4;

	private List<Map<String, String>> dataList1;
	private List<Map<String, String>> dataList2;
	private List<Map<String, String>> dataList3;
	private List<SimpeGroupItem> filterDataList;

	/**
	 * tag is the panel (1 to 4) whose button was tapped last, and isZhanKai records whether a
	 * panel is open. The button handlers use both to decide between opening and closing.
	 */
	private int tag = 1;
	private boolean isZhanKai = false;

	Animation dropdown_in;
	Animation dropdown_out;

	/**
	 * Counts the active filters in the fourth panel (mode and userType), so it ranges from 0 to 2.
	 * While it is 0, the fourth button returns to grey when panels close.
	 */
	private int num = 0;
	private TextView filterNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The window feature must be requested before setContentView, and the custom title layout
		// is set only after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.car_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		Bundle bundle = getIntent().getExtras();
		this.psid = bundle.getString("psid");
		this.psname = bundle.getString("psname");

		showTitle(this.psname);

		showBackButton();

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		// Pull-to-refresh repeats the reset steps of reloadView. It bumps loadSeq so the running
		// request is ignored, clears isLoading so initView proceeds, and restarts from page 1 with
		// a new list.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				progressBar2.setVisibility(View.VISIBLE);
				loadSeq++;
				isLoading = false;
				page = 1;
				init = true;
				carListItems = new ArrayList<Map<String, String>>();
				initView();
			}
		});
		// Reaching the end fetches the next page only when the last response reported more pages.
		// The isLoading check in initView drops repeated callbacks while a page request is
		// running.
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (pageAble) {
					loadTextView.setText("加载中...");
					progressBar2.setVisibility(View.VISIBLE);
					initView();
				}
			}
		});
		
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);

		// The footer is both a status line and a tap-to-load button, with the same pageAble guard
		// as the last-item listener.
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

		layout_1 = (RelativeLayout) this.findViewById(R.id.layout_1);
		layout_2 = (RelativeLayout) this.findViewById(R.id.layout_2);
		layout_3 = (RelativeLayout) this.findViewById(R.id.layout_3);
		layout_4 = (RelativeLayout) this.findViewById(R.id.layout_4);

		chooseButton1 = (DropdownButton) this.findViewById(R.id.chooseButton1);
		chooseButton2 = (DropdownButton) this.findViewById(R.id.chooseButton2);
		chooseButton3 = (DropdownButton) this.findViewById(R.id.chooseButton3);
		chooseButton4 = (Button) this.findViewById(R.id.chooseButton4);

		dropdownList1 = (ListView) this.findViewById(R.id.dropdownList1);
		dropdownList2 = (ListView) this.findViewById(R.id.dropdownList2);
		dropdownList3 = (ListView) this.findViewById(R.id.dropdownList3);
		dropdownList4 = (ListView) this.findViewById(R.id.dropdownList4);

		dropdownList1.setDividerHeight(0);
		dropdownList2.setDividerHeight(0);
		dropdownList3.setDividerHeight(0);
		dropdownList4.setDividerHeight(0);

		dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
		dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);

		// Opening a panel hides the others. Trace: with panel 2 open (tag 2, isZhanKai true),
		// tapping button 1 sees tag != 1, hides everything and clears isZhanKai, so the else
		// branch slides panel 1 in. A second tap finds tag 1 and isZhanKai true and slides it out.
		chooseButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_2.setVisibility(View.INVISIBLE);
				layout_3.setVisibility(View.INVISIBLE);
				layout_4.setVisibility(View.INVISIBLE);
				if (tag != 1) {
					chooseButton1.setChecked(false);

					isZhanKai = false;
					layout_1.setVisibility(View.INVISIBLE);
					layout_2.setVisibility(View.INVISIBLE);
					layout_3.setVisibility(View.INVISIBLE);
					layout_4.setVisibility(View.INVISIBLE);
				}
				if (isZhanKai) {
					chooseButton1.setChecked(false);

					layout_1.clearAnimation();
					layout_1.startAnimation(dropdown_out);
					layout_1.setVisibility(View.INVISIBLE);

					isZhanKai = false;

				} else {
					// The fourth button turns blue while its panel is open. It goes back to grey
					// here only when no filter in that panel is set.
					if (num <= 0)
						chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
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

		// Same toggle as button 1, applied to the colour panel with tag 2.
		chooseButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_1.setVisibility(View.INVISIBLE);
				layout_3.setVisibility(View.INVISIBLE);
				layout_4.setVisibility(View.INVISIBLE);
				if (tag != 2) {
					chooseButton2.setChecked(false);
					isZhanKai = false;
					layout_1.setVisibility(View.INVISIBLE);
					layout_2.setVisibility(View.INVISIBLE);
					layout_3.setVisibility(View.INVISIBLE);
					layout_4.setVisibility(View.INVISIBLE);
				}
				if (isZhanKai) {
					chooseButton2.setChecked(false);
					layout_2.clearAnimation();
					layout_2.startAnimation(dropdown_out);
					layout_2.setVisibility(View.INVISIBLE);
					isZhanKai = false;
				} else {
					chooseButton1.setChecked(false);
					chooseButton3.setChecked(false);
					if (num <= 0)
						chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));

					chooseButton2.setChecked(true);
					layout_2.clearAnimation();
					layout_2.startAnimation(dropdown_in);
					layout_2.setVisibility(View.VISIBLE);
					isZhanKai = true;
				}
				tag = 2;
			}
		});
		
		// Same toggle again, applied to the province panel with tag 3.
		chooseButton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_1.setVisibility(View.INVISIBLE);
				layout_2.setVisibility(View.INVISIBLE);
				layout_4.setVisibility(View.INVISIBLE);
				if (tag != 3) {
					chooseButton3.setChecked(false);
					isZhanKai = false;
					layout_1.setVisibility(View.INVISIBLE);
					layout_2.setVisibility(View.INVISIBLE);
					layout_3.setVisibility(View.INVISIBLE);
					layout_4.setVisibility(View.INVISIBLE);
				}
				if (isZhanKai) {
					chooseButton3.setChecked(false);
					layout_3.clearAnimation();
					layout_3.startAnimation(dropdown_out);
					layout_3.setVisibility(View.INVISIBLE);
					isZhanKai = false;
				} else {
					chooseButton1.setChecked(false);
					chooseButton2.setChecked(false);
					if (num <= 0)
						chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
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
		
		// The fourth panel holds the grouped filters. Its button has no checked state, so an open
		// panel is shown by blue text instead.
		chooseButton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_1.setVisibility(View.INVISIBLE);
				layout_2.setVisibility(View.INVISIBLE);
				layout_3.setVisibility(View.INVISIBLE);
				if (tag != 4) {
					if (num <= 0)
						chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));

					isZhanKai = false;
					layout_1.setVisibility(View.INVISIBLE);
					layout_2.setVisibility(View.INVISIBLE);
					layout_3.setVisibility(View.INVISIBLE);
					layout_4.setVisibility(View.INVISIBLE);
				}
				if (isZhanKai) {
					// Closing the fourth panel also removes panel 3 from layout (GONE) rather than
					// only hiding it.
					layout_3.setVisibility(View.GONE);
					if (num <= 0)
						chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
					layout_4.clearAnimation();
					layout_4.startAnimation(dropdown_out);
					layout_4.setVisibility(View.INVISIBLE);
					isZhanKai = false;
				} else {
					chooseButton1.setChecked(false);
					chooseButton2.setChecked(false);
					chooseButton3.setChecked(false);
					chooseButton4.setTextColor(getResources().getColor(R.color.nav_blue));
					layout_4.clearAnimation();
					layout_4.startAnimation(dropdown_in);
					layout_4.setVisibility(View.VISIBLE);
					isZhanKai = true;
				}
				tag = 4;
			}
		});

		filterNum = (TextView) this.findViewById(R.id.filterNum);

		// Each panel's finish text closes all panels and unchecks the three dropdown buttons. It
		// changes no filter and does not reload.
		TextView finishText1 = (TextView) this.findViewById(R.id.finishText1);
		finishText1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isZhanKai = false;
				chooseButton1.setChecked(false);
				chooseButton2.setChecked(false);
				chooseButton3.setChecked(false);
				if (num <= 0)
					chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
				layout_1.setVisibility(View.INVISIBLE);
				layout_2.setVisibility(View.INVISIBLE);
				layout_3.setVisibility(View.INVISIBLE);
				layout_4.setVisibility(View.INVISIBLE);
			}
		});
		// Setting an empty click listener makes the panel area clickable, so taps on it are
		// consumed there instead of reaching the views underneath.
		RelativeLayout layout_down = (RelativeLayout) this.findViewById(R.id.layout_down);
		layout_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		TextView finishText2 = (TextView) this.findViewById(R.id.finishText2);
		finishText2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isZhanKai = false;
				chooseButton1.setChecked(false);
				chooseButton2.setChecked(false);
				chooseButton3.setChecked(false);
				if (num <= 0)
					chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
				layout_1.setVisibility(View.INVISIBLE);
				layout_2.setVisibility(View.INVISIBLE);
				layout_3.setVisibility(View.INVISIBLE);
				layout_4.setVisibility(View.INVISIBLE);
			}
		});
		RelativeLayout layout_down2 = (RelativeLayout) this.findViewById(R.id.layout_down2);
		layout_down2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		TextView finishText3 = (TextView) this.findViewById(R.id.finishText3);
		finishText3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isZhanKai = false;
				chooseButton1.setChecked(false);
				chooseButton2.setChecked(false);
				chooseButton3.setChecked(false);
				if (num <= 0)
					chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
				layout_1.setVisibility(View.INVISIBLE);
				layout_2.setVisibility(View.INVISIBLE);
				layout_3.setVisibility(View.INVISIBLE);
				layout_4.setVisibility(View.INVISIBLE);
			}
		});
		RelativeLayout layout_down3 = (RelativeLayout) this.findViewById(R.id.layout_down3);
		layout_down3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		TextView finishText4 = (TextView) this.findViewById(R.id.finishText4);
		finishText4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isZhanKai = false;
				chooseButton1.setChecked(false);
				chooseButton2.setChecked(false);
				chooseButton3.setChecked(false);
				if (num <= 0)
					chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
				layout_1.setVisibility(View.INVISIBLE);
				layout_2.setVisibility(View.INVISIBLE);
				layout_3.setVisibility(View.INVISIBLE);
				layout_4.setVisibility(View.INVISIBLE);
			}
		});
		RelativeLayout layout_down4 = (RelativeLayout) this.findViewById(R.id.layout_down4);
		layout_down4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// First load, using the default filters with page 1 and init true.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the shared refresh flag is set, the list reloads from page 1 and the flag is
		// cleared, so the next resume does not reload again.
		if (global.isRefreshCar()) {
            progressBar.setVisibility(View.VISIBLE);
            reloadView();
			global.setRefreshCar(false);
		}
	}

	/**
	 * Builds the list request from the current filters and page and handles the response. It does
	 * nothing while a previous request is still running, unless the caller reset page, init and
	 * the list, in which case the older response is ignored.
	 */
	private void initView() {
		if(!this.isLoading){
			this.isLoading = true;
			
			// When the colour equals the all-colours label, an empty colour parameter is sent. Any
			// other value is URL-encoded as UTF-8 because the labels can hold non-ASCII text. The
			// initial empty colour encodes to an empty string as well.
			String color_url = "";
			if (this.color.equals("全部颜色")) {
				color_url = "";
			} else {
				try {
					color_url = URLEncoder.encode(this.color, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					
				}
			}
	
			String province_url = "";
			if (this.province.equals("全部地区")) {
				province_url = "";
			} else {
				try {
					province_url = URLEncoder.encode(this.province, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
				}
				
				
			}
	
			// Trace: mode "现车" sends mode=1 and "期货" sends 2. The default "0", or any other value,
			// sends 0.
			String mode_url = "0";
			if (this.mode.equals("现车")) {
				mode_url = "1";
			} else if(this.mode.equals("期货")){
				mode_url = "2";
			} else{
				mode_url = "0";
			}
	
			// The merchant type uses the same mapping: "公司" sends type=1, "个人" sends 2, and
			// anything else sends 0.
			String type_url = "0";
			if (this.userType.equals("公司")) {
				type_url = "1";
			} else if(this.userType.equals("个人")){
				type_url = "2";
			} else{
				type_url = "0";
			}
			
			// Captured so that both callbacks can tell whether a reset happened after this request
			// started.
			final int seq = loadSeq;
			// Colour and province go out encoded. psid, mid and page are appended as they are.
			HTTPUtils.get("info&m=infoList&psid=" + this.psid + "&mid=" + this.mid + "&color=" + color_url + "&mode=" + mode_url + "&province=" + province_url + "&type=" + type_url + "&page=" + this.page, null, new AjaxCallBack<String>() {
				
				@Override
				public void onSuccess(String response) {
					// A stale response leaves isLoading untouched, because the newer request has
					// already set it and still owns it.
					if (seq != loadSeq) return;
					isLoading = false;
					progressBar.setVisibility(View.GONE);
					mPullRefreshListView.onRefreshComplete();
	
					try {
						JSONObject jsonData = new JSONObject(response);
	
						// Status s of 0 logs the user out, 1 shows the message in c, and any other
						// value is treated as list data.
						if (jsonData.getInt("s") == 0) {
							logout();
						} else if (jsonData.getInt("s") == 1) {
							showDialog(jsonData.getString("c"));
						} else {
							
							// Filter panels are rebuilt only on page-1 loads. Appended pages reuse
							// the panels built earlier.
							if (init) {
	
								JSONArray midJsonArr = jsonData.getJSONObject("l").getJSONArray("mid");
	
								dataList1 = new ArrayList<Map<String, String>>();
	
								// Example: with mid "0" and the first group's first entry named X,
								// button 1 shows X but mid stays "0". Later requests keep sending
								// mid=0 until the user picks an entry.
								if(mid.equals("0")){
									if(midJsonArr.length()>0){
										chooseButton1.setText(midJsonArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
									}
								}
								
								// Each group becomes an optional title row (when t is non-empty)
								// followed by one row per entry. The entry whose mid matches the
								// current filter is marked selected. Row positions in dataList1
								// match the dropdown positions, which list1ItemClickListener uses
								// as indexes.
								for (int i = 0; i < midJsonArr.length(); i++) {
									JSONObject detailList = (JSONObject) midJsonArr.get(i);
	
									if (!detailList.getString("t").equals("")) {
										Map<String, String> map1 = new HashMap<String, String>();
										map1.put("t", "title");
										map1.put("content", detailList.getString("t"));
	
										dataList1.add(map1);
									}
	
									for (int k = 0; k < detailList.getJSONArray("l").length(); k++) {
										JSONObject detailInfo2 = detailList.getJSONArray("l").getJSONObject(k);
	
										Map<String, String> map1 = new HashMap<String, String>();
										map1.put("t", "mid");
										map1.put("mid", detailInfo2.getString("mid"));
										map1.put("name", detailInfo2.getString("name"));
										map1.put("price", detailInfo2.getString("price"));
										map1.put("count", detailInfo2.getString("count"));
	
										if (detailInfo2.getString("mid").equals(mid)) {
											map1.put("selected", "1");
										} else {
											map1.put("selected", "0");
										}
	
										dataList1.add(map1);
	
									}
								}
								dropdownList1.setAdapter(new CarList2Adapter(CarListActivity.this, dataList1));
								dropdownList1.setOnItemClickListener(new list1ItemClickListener());
	
								JSONArray colorJsonArr = jsonData.getJSONObject("l").getJSONArray("color");
	
								// Unlike mid, the colour field itself takes the first entry's
								// name. The next request therefore sends that name, or an empty
								// value if it equals the all-colours label.
								if(color.equals("")){
									if(colorJsonArr.length()>0){
										chooseButton2.setText(colorJsonArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
										color = colorJsonArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
									}
								}
								
								dataList2 = new ArrayList<Map<String, String>>();
								for (int i = 0; i < colorJsonArr.length(); i++) {
									JSONObject detailList = (JSONObject) colorJsonArr.get(i);
									if (!detailList.getString("t").equals("")) {
										Map<String, String> map1 = new HashMap<String, String>();
										map1.put("t", "title");
										map1.put("content", detailList.getString("t"));
										dataList2.add(map1);
									}
	
									for (int k = 0; k < detailList.getJSONArray("l").length(); k++) {
										JSONObject detailInfo2 = detailList.getJSONArray("l").getJSONObject(k);
	
										Map<String, String> map1 = new HashMap<String, String>();
										map1.put("t", "color");
										map1.put("name", detailInfo2.getString("name"));
										map1.put("count", detailInfo2.getString("count"));
	
										if (detailInfo2.getString("name").equals(color)) {
											map1.put("selected", "1");
										} else {
											map1.put("selected", "0");
										}
	
										dataList2.add(map1);
	
									}
								}
								dropdownList2.setAdapter(new CarList2Adapter(CarListActivity.this, dataList2));
								dropdownList2.setOnItemClickListener(new list2ItemClickListener());
	
								// The province list follows the same rules as colour, but its
								// groups add no title rows, only entries.
								JSONArray provinceJsonArr = jsonData.getJSONObject("l").getJSONArray("province");
	
								if(province.equals("")){
									if(provinceJsonArr.length()>0){
										chooseButton3.setText(provinceJsonArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name"));
										province = provinceJsonArr.getJSONObject(0).getJSONArray("l").getJSONObject(0).getString("name");
									}
								}
								
								dataList3 = new ArrayList<Map<String, String>>();
								for (int i = 0; i < provinceJsonArr.length(); i++) {
									JSONObject detailList = (JSONObject) provinceJsonArr.get(i);
	
									for (int k = 0; k < detailList.getJSONArray("l").length(); k++) {
										JSONObject detailInfo2 = detailList.getJSONArray("l").getJSONObject(k);
	
										Map<String, String> map1 = new HashMap<String, String>();
										map1.put("t", "province");
										map1.put("name", detailInfo2.getString("name"));
										map1.put("count", detailInfo2.getString("count"));
	
										if (detailInfo2.getString("name").equals(province)) {
											map1.put("selected", "1");
										} else {
											map1.put("selected", "0");
										}
	
										dataList3.add(map1);
	
									}
								}
								dropdownList3.setAdapter(new CarList2Adapter(CarListActivity.this, dataList3));
								dropdownList3.setOnItemClickListener(new list3ItemClickListener());
	
								JSONArray modeJsonArr = jsonData.getJSONObject("l").getJSONArray("mode");
	
								// The fourth panel gets two groups. The first holds a leading "全部"
								// entry followed by the modes listed by the server. The second is
								// a fixed three-entry merchant-type group. Each "全部" entry is
								// selected while its field is "0".
								filterDataList = new ArrayList<SimpeGroupItem>();
	
								Map<String, String> map1;
								
								List<Map<String, String>> circleList = new ArrayList<Map<String, String>>();
	
								map1 = new HashMap<String, String>();
								map1.put("t", "carType");
								map1.put("name", "全部");
								if (mode.equals("0")) {
									map1.put("selected", "1");
								} else {
									map1.put("selected", "0");
								}
								circleList.add(map1);
								
								for (int i = 0; i < modeJsonArr.length(); i++) {
									String mode_name = modeJsonArr.getString(i);
	
									map1 = new HashMap<String, String>();
									map1.put("t", "carType");
									map1.put("name", mode_name);
									if (mode.equals(mode_name)) {
										map1.put("selected", "1");
									} else {
										map1.put("selected", "0");
									}
	
									circleList.add(map1);
								}
								
								filterDataList.add(new SimpeGroupItem("车源类型", circleList));
	
								circleList = new ArrayList<Map<String, String>>();
	
								map1 = new HashMap<String, String>();
								map1.put("t", "userType");
								map1.put("name", "全部");
								if (userType.equals("0")) {
									map1.put("selected", "1");
								} else {
									map1.put("selected", "0");
								}
								circleList.add(map1);
	
								map1 = new HashMap<String, String>();
								map1.put("t", "userType");
								map1.put("name", "公司");
								if (userType.equals("公司")) {
									map1.put("selected", "1");
								} else {
									map1.put("selected", "0");
								}
								circleList.add(map1);
	
								map1 = new HashMap<String, String>();
								map1.put("t", "userType");
								map1.put("name", "个人");
								if (userType.equals("个人")) {
									map1.put("selected", "1");
								} else {
									map1.put("selected", "0");
								}
								circleList.add(map1);
								
								filterDataList.add(new SimpeGroupItem("商家类型", circleList));
	
								dropdownList4.setAdapter(new CarList3Adapter(CarListActivity.this, filterDataList));
							}
	
							// This page's rows are appended to carListItems on every successful
							// load, whether or not init is set.
							JSONArray carList = jsonData.getJSONObject("l").getJSONArray("l");
	
							for (int i = 0; i < carList.length(); i++) {
	
								JSONObject carInfo = (JSONObject) carList.get(i);
								Map<String, String> map1;
								// ad 0 is a plain listing whose attachment is kept as returned.
								// compensate is read only when infotype is 1.
								if (carInfo.getInt("ad") == 0) {
	
									map1 = new HashMap<String, String>();
									
									map1.put("ad", carInfo.getString("ad"));
									map1.put("infotype", carInfo.getString("infotype"));
									
									map1.put("id", carInfo.getString("id"));
									map1.put("title", carInfo.getString("title"));
									map1.put("title2", carInfo.getString("title2"));
									map1.put("name", carInfo.getString("name"));
									map1.put("uid", carInfo.getString("uid"));
									map1.put("type", carInfo.getString("type"));
									map1.put("type2", carInfo.getString("type2"));
									
									map1.put("configure", carInfo.getString("configure"));
									
									map1.put("price", carInfo.getString("price"));
	
									map1.put("price1", carInfo.getJSONObject("price_show").getString("price1"));
									map1.put("price2", carInfo.getJSONObject("price_show").getString("price2"));
	
									map1.put("pdate", carInfo.getString("pdate"));
									map1.put("attachment", carInfo.getString("attachment"));
	
									map1.put("mode", carInfo.getString("mode"));
									map1.put("isBail", carInfo.getString("isBail"));
									map1.put("isCod", carInfo.getString("isCod"));
									
									if (carInfo.getInt("infotype") == 1) {
										map1.put("compensate", carInfo.getString("compensate"));
									}
								} else if (carInfo.getInt("ad") == 2) {
									map1 = new HashMap<String, String>();
									
									map1.put("ad", carInfo.getString("ad"));
									
									map1.put("id", carInfo.getString("id"));
									map1.put("title", carInfo.getString("title"));
									map1.put("mode", carInfo.getString("mode"));
									map1.put("title2", carInfo.getString("title2"));
									map1.put("name", carInfo.getString("name"));
									map1.put("uid", carInfo.getString("uid"));
									map1.put("type", carInfo.getString("type"));
									map1.put("type2", carInfo.getString("type2"));
									map1.put("compensate", carInfo.getString("compensate"));
									
									map1.put("configure", carInfo.getString("configure"));
									
									map1.put("price", carInfo.getString("price"));
									map1.put("price1", carInfo.getJSONObject("price_show").getString("price1"));
									map1.put("price2", carInfo.getJSONObject("price_show").getString("price2"));
									
									map1.put("price_type", carInfo.getJSONObject("price_show").getString("type"));
									
									map1.put("pdate", carInfo.getString("pdate"));
									
									map1.put("infotype", carInfo.getString("infotype"));
	
									map1.put("isBail", carInfo.getString("isBail"));
									map1.put("isCod", carInfo.getString("isCod"));
									
									String picUrl = "";
									for (int j = 0; j < carInfo.getJSONArray("attachment").length(); j++) {
										if (j == carInfo.getJSONArray("attachment").length() - 1) {
											picUrl += carInfo.getJSONArray("attachment").getString(j);
										} else {
											picUrl += carInfo.getJSONArray("attachment").getString(j) + ",";
										}
									}
	
									map1.put("attachment", picUrl);
								} else {
									map1 = new HashMap<String, String>();
									
									map1.put("ad", carInfo.getString("ad"));
									map1.put("aid", carInfo.getString("aid"));
									map1.put("imgsrc", carInfo.getString("imgsrc"));
									map1.put("src", carInfo.getString("src"));
									map1.put("type", carInfo.getString("type"));
									map1.put("targetid", carInfo.getString("targetid"));
								}
	
								carListItems.add(map1);
								
								
								// A separator row follows every entry, so each listing or advert
								// takes two positions in the list.
								map1 = new HashMap<String, String>();
								map1.put("ad", "sep_1");
								carListItems.add(map1);
								
								
							}
	
							// On a page-1 load the footer is removed and then added back, so it is
							// attached exactly once. It is added as not selectable, and before
							// setAdapter, which older platform versions require for footers. A new
							// adapter is needed because a reset replaces carListItems.
							if (init) {
								init = false;
								list1.removeFooterView(loadMoreView);
								list1.addFooterView(loadMoreView, null, false);
								adapter = new CarListAdapter(CarListActivity.this,carListItems);
								list1.setAdapter(adapter);
								list1.setOnItemClickListener(new list1OnItemClickListener());
							} else {
								adapter.notifyDataSetChanged();
							}
	
							// Trace: a reported page of 3 makes the next request send page=3 and
							// shows the load-more footer. A value of 1 or less removes the footer
							// and stops paging.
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
					// For the current request only, this stops both spinners and restores the
					// footer text so the user can tap it again. It then shows a network error
					// toast.
					if (seq != loadSeq) return;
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
	 * Opens a detail screen for a tapped row, reading the row map from the tapped view's tag. An
	 * ad of "1" goes to the ad opener. Otherwise infotype 1, 2 or any other value picks one of
	 * three detail screens, each given the row id as carID and reffer 0. A missing key makes a
	 * comparison throw; the error is caught and printed, and nothing opens.
	 */
	class list1OnItemClickListener implements ListView.OnItemClickListener {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
			try{
				@SuppressWarnings("rawtypes")
				final Map tagMap = (Map) v.getTag();
				
				if (((String) tagMap.get("ad")).equals("1")) {
					CarListActivity.this.openAD(tagMap, psid + "");
				} else if (((String) tagMap.get("infotype")).equals("1")) {// 车商
					Intent intent = new Intent(CarListActivity.this,CarDetailShopActivity.class);
					intent.putExtra("carID", ((String) tagMap.get("id")));
					intent.putExtra("reffer", 0);
					
					startActivity(intent);
				} else if (((String) tagMap.get("infotype")).equals("2")) {// 代销车
					
					Intent intent = new Intent(CarListActivity.this,CarDetailDaiXiaoCheActivity.class);
					intent.putExtra("carID", ((String) tagMap.get("id")));
					intent.putExtra("reffer", 0);
					
					startActivity(intent);
				} else {
					Intent intent = new Intent(CarListActivity.this,CarDetailActivity.class);
					intent.putExtra("carID", ((String) tagMap.get("id")));
					intent.putExtra("reffer", 0);
					
					startActivity(intent);
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the tapped row's name to button 1 and its mid into the filter, then closes the panel
	 * and reloads from page 1. The position indexes dataList1 directly, title rows included.
	 */
	class list1ItemClickListener implements ListView.OnItemClickListener {
		@SuppressWarnings("rawtypes")
		@Override
		public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
			chooseButton1.setText((String) ((Map) dataList1.get(position)).get("name"));
			chooseButton1.setChecked(false);
			mid = (String) ((Map) dataList1.get(position)).get("mid");
			layout_1.setVisibility(View.INVISIBLE);
			isZhanKai = false;
			reloadView();
		}
	}

	/**
	 * Applies the tapped colour the same way: the label goes on button 2, the name becomes the
	 * colour filter, and the list reloads.
	 */
	class list2ItemClickListener implements ListView.OnItemClickListener {
		@SuppressWarnings("rawtypes")
		@Override
		public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
			chooseButton2.setText((String) ((Map) dataList2.get(position)).get("name"));
			chooseButton2.setChecked(false);
			color = (String) ((Map) dataList2.get(position)).get("name");
			layout_2.setVisibility(View.INVISIBLE);
			isZhanKai = false;
			reloadView();
		}
	}

	/**
	 * Applies the tapped province the same way, using button 3 and the province filter.
	 */
	class list3ItemClickListener implements ListView.OnItemClickListener {
		@SuppressWarnings("rawtypes")
		@Override
		public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
			chooseButton3.setText((String) ((Map) dataList3.get(position)).get("name"));
			chooseButton3.setChecked(false);
			province = (String) ((Map) dataList3.get(position)).get("name");
			layout_3.setVisibility(View.INVISIBLE);
			isZhanKai = false;
			reloadView();
		}
	}

	/**
	 * Receives a row from the fourth panel. A t of "carType" sets mode, and any other t sets
	 * userType; "全部" resets the field to "0". It then recounts the active filters and reloads.
	 * Example: mode "现车" with userType "0" gives num 1, shows the badge "1" and turns the button
	 * blue.
	 */
	@Override
	public void clickListItem(Map<String, String> item) {
		if (item.get("t").equals("carType")) {
			if (item.get("name").equals("全部")) {
				mode = "0";
			} else {
				mode = item.get("name");
			}
		} else {
			if (item.get("name").equals("全部")) {
				userType = "0";
			} else {
				userType = item.get("name");
			}
		}

		chooseButton4.setTextColor(getResources().getColor(R.color.font_gray));
		layout_4.setVisibility(View.INVISIBLE);
		
		num = 0;
		if (!mode.equals("0")) {
			num++;
		}
		if (!userType.equals("0")) {
			num++;
		}

		if (num > 0) {
			filterNum.setText("" + num);
			filterNum.setVisibility(View.VISIBLE);
			chooseButton4.setTextColor(getResources().getColor(R.color.nav_blue));
		} else {
			filterNum.setVisibility(View.GONE);
		}

		isZhanKai = false;

		reloadView();
	}

	/**
	 * Shared reset used by filter changes and by onResume. The old adapter keeps showing the
	 * previous rows until the page-1 response installs a new adapter on the fresh list.
	 */
	private void reloadView() {
		progressBar2.setVisibility(View.VISIBLE);
		loadSeq++;
		isLoading = false;
		page = 1;
		init = true;
		carListItems = new ArrayList<Map<String, String>>();
		initView();
	}
}
