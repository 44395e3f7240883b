/*
 * Shows the signed-in user's profile as a pull-to-refresh list, with the endpoint and title chosen
 * by the integer "level" extra, and lets the user open an editor or viewer for each row. initView
 * fetches JSON, flattens its nested groups into row maps for MyBaseAdapter, and the click listener
 * later reads the fields that pass filled in: introduceJson, shopStatus, shopPicList,
 * licenseStatus and phone. Tapping the avatar row opens an image picker; onActivityResult then
 * calls saveImage, which uploads the picture and reloads the list. While that upload runs, the
 * isToPhoto flag keeps onResume from starting a second load.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MyBaseAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.utils.ImageUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseActivity extends V40ObvaVo168Activity {

	private ProgressBar progressBar;
	private ListView list1;
	private PullToRefreshListView mPullRefreshListView;

	/**
	 * One map per list row, rebuilt from scratch on each successful load; keys such as "tag",
	 * "title", "content", "show", "color" and "isBottom" are all strings.
	 */
	private List<Map<String, String>> dataList;
	/**
	 * Read once in onCreate; 1, 2 and 3 pick both the title and the endpoint, and any other value
	 * leaves the url empty.
	 */
	private int level;
	/**
	 * Filled in while rows are parsed and read only when a row is clicked, so they hold whatever
	 * the most recent load returned.
	 */
	private String introduceJson, shopStatus, licenseStatus;
	private ArrayList<String> shopPicList=new ArrayList<String>();
	private String phone;
	/**
	 * Paths returned by the picker; saveImage reads only the first entry, which matches the
	 * picker's limit of one.
	 */
	private ArrayList<String> mSelectPath;
	/**
	 * True from the start of an avatar upload until its callback ends, so returning to the screen
	 * during an upload does not trigger a second reload.
	 */
	private boolean isToPhoto=false;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		// getExtras() is dereferenced directly, so the launching intent has to carry a "level"
		// extra.
		level=this.getIntent().getExtras().getInt("level");
		if(level==1){
			showTitle("个人资料");
		}else if(level==2){
			showTitle("公司资料");
		}else if(level==3){
			showTitle("公司资料");
		}
		
		showBackButton();
		
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		// A pull gesture reruns the full load; both callbacks in initView call onRefreshComplete
		// to stop the refresh indicator.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initView();
			}
		});
		list1=mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// onActivityResult runs before onResume, so when the picker returns with an image,
		// saveImage has already set the flag and this reload is skipped; the upload's success path
		// reloads instead.
		if(!isToPhoto){
			initView();
		}
	}
	
	/**
	 * The response field "s" decides the result: 0 calls logout(), 1 shows the message in "c", and
	 * any other value builds the rows from "l".
	 */
	private void initView(){
		
		String url="";
		if(level==1){
			url="my&m=myInfoPerson";
		}else if(level==2){
			url="my&m=myInfoCompany";
		}else if(level==3){
			url="my&m=myInfoBuyer";
		}
		
		HTTPUtils.get(url, null,new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				try {
					JSONObject jsonData=new JSONObject(t);
					if(jsonData.getInt("s")==0){
						logout();
					}else if(jsonData.getInt("s")==1){
						showDialog(jsonData.getString("c"));
					}else{
						JSONObject userInfoJson=jsonData.getJSONObject("l");
						// "l" holds an array of groups, and each group is an array of field
						// objects with keys "k", "t" and "v".
						JSONArray userInfoJsonArr = userInfoJson.getJSONArray("l");
						dataList = new ArrayList<Map<String, String>>();
						Map<String, String> map = null;
						
						// For level 1, a non-empty "header" puts a warning row above every group.
						if(level==1 && !userInfoJson.get("header").equals("")){
							map = new HashMap<String, String>();
							map.put("tag", "warnning");
							map.put("title", "无权发布车源");
							map.put("content",userInfoJson.getString("header"));
							map.put("show", "0");
							dataList.add(map);
						}
						
						// For example, groups [[avatar, name], [city]] give the rows sep, avatar,
						// name, sep, city, footer; a field whose "k" matches none of the branches
						// below gets no row.
						for (int i = 0; i < userInfoJsonArr.length(); i++) {
							JSONArray userInfoJsonArr2 = (JSONArray) userInfoJsonArr.get(i);
							map = new HashMap<String, String>();
							// Each group starts with a separator row; rows with "show" set to "0"
							// are the separators, the warning row and the footer.
							map.put("tag", "sep");
							map.put("show", "0");
							dataList.add(map);
							for(int j = 0; j < userInfoJsonArr2.length(); j++) {
								JSONObject userInfo = (JSONObject) userInfoJsonArr2.get(j);
								map = new HashMap<String, String>();
								map.put("tag", userInfo.getString("k"));
								map.put("title", userInfo.getString("t"));
								map.put("content", userInfo.getString("v"));
								
								if(userInfo.getString("k").equals("avatar")){
									map.put("show", "1");
									dataList.add(map);
								}else if(userInfo.getString("k").equals("introduce")){
									// The raw "v" string is kept so the introduce editor can
									// receive it unchanged.
									introduceJson=userInfo.getString("v");
									map.put("color", userInfo.getString("color"));
									map.put("isBottom", "1");
									map.put("show", "1");
									dataList.add(map);
								}else if(userInfo.getString("k").equals("shop")){
									shopStatus=userInfo.getString("status");
									JSONArray imgArray=userInfo.getJSONArray("img");
									// The list is replaced rather than appended to, so a reload
									// never carries over images from an earlier response.
									shopPicList=new ArrayList<String>();
									for(int imageIndex=0;imageIndex<imgArray.length();imageIndex++){
										shopPicList.add(imgArray.getString(imageIndex));
									}
									
									map.put("color", userInfo.getString("color"));
									map.put("status", userInfo.getString("status"));
									map.put("isBottom", "1");
									map.put("show", "1");
									dataList.add(map);
								}else if(userInfo.getString("k").equals("staff")){
									map.put("color", userInfo.getString("color"));
									map.put("isBottom", "1");
									map.put("show", "1");
									dataList.add(map);
								}else if(userInfo.getString("k").equals("contacts")){
									map.put("color", userInfo.getString("color"));
									map.put("isBottom", "1");
									map.put("show", "1");
									dataList.add(map);
								}else if(userInfo.getString("k").equals("license")){
									licenseStatus=userInfo.getString("status");
									map.put("color", userInfo.getString("color"));
									map.put("status", userInfo.getString("status"));
									map.put("isBottom", "1");
									map.put("show", "1");
									dataList.add(map);
								}else if(userInfo.getString("k").equals("bank")){
									map.put("color", userInfo.getString("color"));
									map.put("isBottom", "1");
									map.put("show", "1");
									dataList.add(map);
								}else if(userInfo.getString("k").equals("name")){
									// The value of the "name" row is what the phone screen
									// receives.
									phone=userInfo.getString("v");
									map.put("color", userInfo.getString("color"));
									map.put("isBottom", "0");
									map.put("show", "1");
									dataList.add(map);
								}else if(userInfo.getString("k").equals("title")){
									map.put("color", userInfo.getString("color"));
									map.put("isBottom", "0");
									map.put("show", "1");
									dataList.add(map);
								}else if(userInfo.getString("k").equals("coname")){
									map.put("color", userInfo.getString("color"));
									map.put("isBottom", "1");
									map.put("show", "1");
									dataList.add(map);
								}else if(userInfo.getString("k").equals("card")){
									map.put("color", userInfo.getString("color"));
									map.put("isBottom", "0");
									map.put("show", "1");
									dataList.add(map);
								}else if(userInfo.getString("k").equals("company")){
									map.put("color", userInfo.getString("color"));
									map.put("isBottom", "1");
									map.put("show", "1");
									dataList.add(map);
								}else if(userInfo.getString("k").equals("city")){
									map.put("color", userInfo.getString("color"));
									map.put("isBottom", "1");
									map.put("show", "1");
									dataList.add(map);
								}
								
							}
						}
						map = new HashMap<String, String>();
						map.put("tag", "footer");
						map.put("show", "0");
						dataList.add(map);
						
						// A new adapter is attached on every load, so the list always shows
						// exactly the current dataList.
						MyBaseAdapter adapter = new MyBaseAdapter(MyBaseActivity.this, dataList);
						list1.setAdapter(adapter);
						list1.setOnItemClickListener(new List1OnItemClickListener());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("数据解析失败");
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				showToast("网络连接失败");
			}
		});
		
	}

	/**
	 * Matches the clicked row view's string tag against the field keys; a tag that matches none of
	 * them does nothing.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			String tag=(String) v.getTag();
			if(tag.equals("avatar")){
				photoDo();
			}else if(tag.equals("introduce")){
				Intent intent=new Intent(MyBaseActivity.this,MyBaseIntroduceActivity.class);
				intent.putExtra("introduce", introduceJson);
				startActivity(intent);
			}else if(tag.equals("card")){
				Intent intent=new Intent(MyBaseActivity.this,MyBaseCardActivity.class);
				startActivity(intent);
			}else if(tag.equals("company")){
				Intent intent=new Intent(MyBaseActivity.this,MyBaseCompanyActivity.class);
				startActivity(intent);
			}else if(tag.equals("shop")){
				// A shop status of "0" shows a dialog; any other status opens the image viewer at
				// the first picture, and does nothing when there are no pictures.
				if(shopStatus.equals("0")){
					showDialog("实店认证会增加公司信誉度，如需实店认证请联系客服");
				}else{
					if(shopPicList.size()>0){
						Intent intent=new Intent(MyBaseActivity.this,PhotoLargeActivity.class);
						intent.putExtra("picUrl",shopPicList);
						intent.putExtra("page",0);
						startActivity(intent);
					}
				}
			}else if(tag.equals("license")){
				// A license status of "6" blocks opening the license screen and shows a dialog
				// instead.
				if(licenseStatus.equals("6")){
					showDialog("营业执照审核通过后无法查看，如需帮助请联系客服");
				}else{
					Intent intent=new Intent(MyBaseActivity.this,MyBaseLicenseActivity.class);
					startActivity(intent);
				}
			}else if(tag.equals("bank")){
				Intent intent=new Intent(MyBaseActivity.this,MyBaseBankActivity.class);
				startActivity(intent);
			}else if(tag.equals("contacts")){
				Intent intent=new Intent(MyBaseActivity.this,MyBaseContactsActivity.class);
				// Passes level on, so the contacts screen can tell which profile kind it belongs
				// to.
				intent.putExtra("level", level);
				startActivity(intent);
			}else if(tag.equals("name")){
				Intent intent=new Intent(MyBaseActivity.this,MyBasePhoneActivity.class);
				intent.putExtra("phone", phone);
				startActivity(intent);
			}else if(tag.equals("staff")){
				Intent intent=new Intent(MyBaseActivity.this,MyBaseStaffActivity.class);
				// global is inherited from the base activity.
				intent.putExtra("uid", global.getUid());
				startActivity(intent);
			}else if(tag.equals("title")){
				if(level==1){
					showDialog("姓名不能自行修改，请联系客服");
				}else{
					showDialog("公司简称不能自行修改，请联系客服");
				}
			}else if(tag.equals("coname")){
				showDialog("公司全称不能自行修改，请联系客服");
			}else if(tag.equals("city")){
				showDialog("城市不能自行修改，请联系客服");
			}
		}
	}

	/**
	 * Request code 2 has to match the check in onActivityResult.
	 */
	private void photoDo() {
		Intent intent = new Intent(this, V40MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		// Together with select_count_mode 1, this asks the picker for a single image, which is why
		// saveImage uses only index 0.
		intent.putExtra("max_select_count", 1);
		intent.putExtra("select_count_mode", 1);
		startActivityForResult(intent, 2);
	}
	
	private void saveImage() {
		Bitmap bitmap=ImageUtils.loadBitmap(mSelectPath.get(0));
		final byte[] myByteArray = ImageUtils.bitmapToByte(bitmap);
		// If the bitmap could not be converted, nothing is uploaded and isToPhoto stays false, so
		// the next onResume reloads as usual.
		if (myByteArray!=null) {
			showLoading("上传图片...");
			isToPhoto=true;
			AjaxParams params = new AjaxParams();
			// The bytes go up as a stream under the form field "filedata".
			params.put("filedata", new ByteArrayInputStream(myByteArray),"wellevio","image/*");
			HTTPUtils.upload("upload&m=myUploadAvatar", params,new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					hideLoading();
					try {
						JSONObject jsonData=new JSONObject(t);
						if(jsonData.getInt("s")==0){
							logout();
						}else if(jsonData.getInt("s")==1){
							showDialog(jsonData.getString("c"));
						}else{
							// Only a successful upload or a parse failure reloads the list; on
							// s==0, s==1 and network failure the old rows stay.
							initView();
							showToast("头像上传成功");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("数据解析失败");
						initView();
					}
					// Cleared after every success-path outcome, including a parse error, so later
					// resumes reload again.
					isToPhoto=false;
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					hideLoading();
					showToast("网络连接失败");
					isToPhoto=false;
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns something other than RESULT_OK, and then nothing is uploaded.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// The picker returns its selection under "select_result".
				mSelectPath = data.getStringArrayListExtra("select_result");
				saveImage();
			}
		}
	}
	

}
