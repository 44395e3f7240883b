/*
 * Loads the user's company profile from the server and flattens its nested JSON groups into a list
 * of string maps for MyBaseCompanyAdapter. The list holds a header or separator row first, then
 * the field rows of each group, then a trailing submit row. While parsing, it copies the name,
 * address, post and card-image values into public fields. doEdit posts those fields back, and
 * photoWay/photoDo use the card state to build the image menu. Camera or gallery results return
 * through onActivityResult with request codes 1 and 2, are uploaded as the card image, and a
 * successful upload reloads the list.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MyBaseCompanyAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.CameraUtils;
import com.melrenia.wellevio.utils.HTTPUtils;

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

public class MyBaseCompanyActivity extends V40ObvaVo168Activity {
	private ProgressBar progressBar;
	private List<Map<String, String>> dataList;
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	
	/**
	 * Set by initView as it parses. If several rows share a key, the last one parsed wins, because
	 * each match overwrites the field.
	 */
	public String name;
	public String address;
	public String post;
	/**
	 * 1 when the "card" row has a non-empty value, otherwise 0. It picks both the menu entries in
	 * photoWay and the index mapping in photoDo.
	 */
	public int img;
	/**
	 * Taken from the card row's "v2" and passed to the large photo viewer. imgSrc_s keeps the
	 * row's "v".
	 */
	public String imgSrc;
	public String imgSrc_s;
	
	/**
	 * Every row, whatever its position, opens the same photo menu.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			photoWay();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires the custom title feature to be requested before setContentView, and the
		// title layout to be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		showTitle("所属公司");
		showBackButton();
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		// A pull reruns the same request. Both callbacks call onRefreshComplete so the refresh
		// indicator stops on success and on failure.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initView();
			}
		});

		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);

		initView();
	}
	
	private void initView(){
		HTTPUtils.get("my&m=myCompany", null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				
				JSONObject jsonData;
				try {
					jsonData = new JSONObject(t);
					
					// "s" is a status code. 0 logs the user out, 1 shows the server message in
					// "c", and any other value carries the data in "l".
					if(jsonData.getInt("s")==0){
						logout();
					}else if(jsonData.getInt("s")==1){
						showDialog(jsonData.getString("c"));
					}else{
						JSONObject companyInfoJson = jsonData.getJSONObject("l");
						JSONArray companyInfoArr = companyInfoJson.getJSONArray("l");

						// A fresh list is built on every load. For example, an empty header and
						// two groups of two fields give sep, f, f, sep, f, f, button, which is 7
						// entries.
						dataList = new ArrayList<Map<String,String>>();

						// A non-empty header becomes a "warnning" row showing its text; otherwise
						// a plain separator takes its place. Decoration rows carry show=0, while
						// field and button rows carry show=1.
						if(!companyInfoJson.get("header").equals("")){
							Map<String,String> map = new HashMap<String,String>();
							map.put("id", "warnning");
							map.put("content",companyInfoJson.getString("header"));
							map.put("show", "0");
							dataList.add(map);
						}else{
							Map<String,String> map = new HashMap<String,String>();
							map.put("id", "sep");
							map.put("show", "0");
							dataList.add(map);
						}
						
						SharedPreferences settings = getSharedPreferences("user_22", MODE_PRIVATE);
						final String UID = settings.getString("U", "");						
						
						for(int i=0;i<companyInfoArr.length();i++){
							JSONArray companyInfoRow = (JSONArray)companyInfoArr.get(i);
							// Separators go only between groups. The header or separator row added
							// above already precedes the first group.
							if(i!=0){
								Map<String,String> map = new HashMap<String,String>();
								map.put("id", "sep");
								map.put("show", "0");
								dataList.add(map);
							}
							for(int j=0;j<companyInfoRow.length();j++){
								JSONObject companyInfo = (JSONObject)companyInfoRow.get(j);
								
								if(companyInfo.getString("k").equals("name")){
									name = companyInfo.getString("v");
								}else if(companyInfo.getString("k").equals("address")){
									address = companyInfo.getString("v");
								}else if(companyInfo.getString("k").equals("post")){
									post = companyInfo.getString("v");
								}
								// This runs independently of the chain above, so any card row
								// updates the image state. An empty value also clears both image
								// sources.
								if(companyInfo.getString("k").equals("card")){
									if(!companyInfo.getString("v").equals("")){
										img = 1;
										imgSrc = companyInfo.getString("v2").toString();
										imgSrc_s = companyInfo.getString("v").toString();
									}else{
										img = 0;
										imgSrc = "";
										imgSrc_s = "";
									}
								}
								
								Map<String,String> map = new HashMap<String,String>();
								map.put("id", companyInfo.getString("k"));
								map.put("title",companyInfo.getString("t"));
								map.put("content",companyInfo.getString("v"));
								map.put("content2",companyInfo.getString("v2"));
								map.put("show", "1");
								dataList.add(map);
							}
						}
						
						// The submit row is always appended last, even when "l" has no groups.
						Map<String,String> map = new HashMap<String,String>();
						map.put("id", "button");
						map.put("show", "1");
						map.put("content","提交");
						dataList.add(map);
						
						MyBaseCompanyAdapter adapter = new MyBaseCompanyAdapter(MyBaseCompanyActivity.this,dataList);
						
						list1.setAdapter(adapter);
						list1.setOnItemClickListener(new List1OnItemClickListener());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("服务器返回异常");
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
	 * Checks name first, then address, and stops at the first empty one. post is sent without a
	 * check. A status of 2 or above ends with showDialogFinish, which shows a final message about
	 * review.
	 */
	public void doEdit(){
		if(name.length() == 0){
			showDialog("请填写营业执照全称");
		}else if(address.length() == 0){
			showDialog("请填写公司详细地址");
		}else{
			showLoading("正在提交..");
			
			AjaxParams params = new AjaxParams();
	    	
			params.put("name", name);
			params.put("address", address);
			params.put("post", post);
			
			HTTPUtils.post("my&m=myCompanyEdit", params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					hideLoading();
					
					JSONObject jsonData;
					try {
						jsonData = new JSONObject(t);
						
						if(jsonData.getInt("s")==0){
							logout();
						}else if(jsonData.getInt("s")==1){
							showDialog(jsonData.getString("c"));
						}else{
							showDialogFinish("您的公司信息已提交，会在1个工作日内完成审核");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("服务器返回异常");
					}
					
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					hideLoading();
					showToast("网络连接失败");
				}
			});
		}
	}
	
	/**
	 * With a card present, the menu is view, camera, album; otherwise it is camera, album. The
	 * choice index goes to photoDo.
	 */
	private void photoWay(){
		String[] ways;

		if(img == 1){
			ways = "查看图片,拍照,从相册选取".split(",");
		}else{
			ways = "拍照,从相册选取".split(",");
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(MyBaseCompanyActivity.this);
	    builder.setItems(ways, new DialogInterface.OnClickListener() { 
	            @Override 
	            public void onClick(DialogInterface dialog, int which) { 
	            	photoDo(which);
	            } 
	    }); 

	    // The cancel handler is empty, so the button only dismisses the dialog.
	    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	      public void onClick(DialogInterface dialog, int which) {

	      }
	    });

	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	/**
	 * The index meaning depends on img. With img 1, which 2 opens the gallery. With img 0, any
	 * index other than 0 opens the gallery, because the view entry is absent.
	 */
	private void photoDo(int which){
		if(img == 1){
			if(which == 0){
				Intent intent = new Intent(this, PhotoLargeSingeActivity.class);
				
				intent.putExtra("picUrl", imgSrc);
				
				startActivity(intent);
			}else if(which == 1){
				// Request codes 1 (camera) and 2 (gallery) must match the checks in
				// onActivityResult.
				CameraUtils.openCamera(MyBaseCompanyActivity.this,1);
			}else if(which == 2){
				CameraUtils.openPhotos(MyBaseCompanyActivity.this,2);
			}
		}else{
			if(which == 0){
				CameraUtils.openCamera(MyBaseCompanyActivity.this,1);
			}else{
				CameraUtils.openPhotos(MyBaseCompanyActivity.this,2);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		// The array stays null for a cancelled or unknown result, and the upload block below is
		// skipped.
		byte[] myByteArray = null;
		if (requestCode == 1 && resultCode == RESULT_OK) {
			myByteArray = CameraUtils.getFileData(MyBaseCompanyActivity.this,CameraUtils.TYPE_CAMERA,null);
	    }
	    if(requestCode == 2 && resultCode == RESULT_OK){
	    	 // Gallery data comes from the returned intent, so a null intent yields nothing. The
	    	 // camera path reads with TYPE_CAMERA and no intent.
	    	 if (data != null) {
	    		 myByteArray = CameraUtils.getFileData(MyBaseCompanyActivity.this,CameraUtils.TYPE_PHOTOS,data);
	    	 }
	    }
	   
	    if(myByteArray!=null){
	    	showLoading("上传名片...");
	    	
	    	AjaxParams params = new AjaxParams();
			
			// The image bytes go as the multipart part "filedata" with a fixed file name and image
			// MIME type.
			params.put("filedata", new ByteArrayInputStream(myByteArray), "wellevio", "image/*");
	    	
			HTTPUtils.upload("upload&m=myUpload&type=4", params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					hideLoading();
					JSONObject jsonData;
					try {
						jsonData = new JSONObject(t);
						if(jsonData.getInt("s")==0){
							logout();
						}else if(jsonData.getInt("s")==1){
							showDialog(jsonData.getString("c"));
						}else{
							// Reloading refreshes the card row and the img state, so the next menu
							// offers the view option.
							initView();
							showToast("名片上传成功");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					hideLoading();
					showToast("网络连接失败");
				}
			});
	    }
	}
	
}
