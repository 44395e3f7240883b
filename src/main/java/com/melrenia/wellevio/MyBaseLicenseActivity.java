/*
 * Shows the signed-in user's license details in a pull-to-refresh list and lets the user view or
 * replace the license image. initView fetches the data and turns it into row maps for
 * MyBaseLicenseAdapter, and also stores in img and imgSrc whether an image exists. A tap on any
 * row opens a chooser whose options depend on img. photoDo maps the chosen index to the image
 * viewer, or to the camera or gallery with request codes 1 and 2. onActivityResult uploads the
 * returned image bytes for those codes and calls initView again when the upload succeeds.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.melrenia.wellevio.adapter.MyBaseLicenseAdapter;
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

@SuppressLint("SdCardPath")
public class MyBaseLicenseActivity extends V40ObvaVo168Activity {
	private ProgressBar progressBar;
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	
	/**
	 * 1 when the latest "license" entry read by initView had a non-empty "v", otherwise 0; it is 0
	 * until the first successful load, and it decides both the options photoWay offers and how
	 * photoDo reads the chosen index.
	 */
	public int img;
	/**
	 * Taken from the entry's "v2" and passed as "picUrl" to the single-photo viewer.
	 */
	public String imgSrc;
	/**
	 * Taken from the entry's "v" alongside imgSrc, and cleared with it when no image exists.
	 */
	public String imgSrc_s;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		showTitle("营业执照");
		showBackButton();
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		// Pulling down reruns the same request; both callbacks call onRefreshComplete so the
		// refresh indicator stops whether or not the request succeeds.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
		    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initView();
		    }
		});
		
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		
		// First load; the progress bar made visible above is hidden by either callback.
		initView();
	}
	
	private void initView(){
		// Response convention shared with the upload: "s" 0 logs out, 1 shows the message in "c",
		// any other value carries data under "l"; a JSONException is only printed and leaves the
		// current list as it was.
		HTTPUtils.get("my&m=myInfoLicense",null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				
				try {
					JSONObject jsonData = new JSONObject(t);
					if(jsonData.getInt("s") == 0){
						logout();
					}
					else if(jsonData.getInt("s") == 1){
						showDialog(jsonData.getString("c"));
					}
					else{
						// "l" is an object holding "header" and its own "l", an array of groups,
						// each group an array of entries with keys k, t, v and v2.
						JSONObject licenseInfoJson = jsonData.getJSONObject("l");
						JSONArray licenseInfoArr = licenseInfoJson.getJSONArray("l");
						
						List<Map<String, String>> dataList; 
						dataList= new ArrayList<Map<String, String>>();
						
						// The first row is either a warning row with the header text or a
						// separator; structural rows get "show" "0" and data entries "1".
						if(!licenseInfoJson.get("header").equals("")){
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", "warnning");
							map.put("content", licenseInfoJson.getString("header"));
							map.put("show", "0");
							dataList.add(map);
						}
						else{
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", "sep");
							map.put("show", "0");
							dataList.add(map);
						}
						
						SharedPreferences userPreferences = getSharedPreferences("user_22",Activity.MODE_PRIVATE);
						final String uid = userPreferences.getString("U", "");
						
						for (int i = 0; i < licenseInfoArr.length(); i++) {
							JSONArray licenseInfoArr2 = (JSONArray) licenseInfoArr.get(i);
							
							// A separator goes before every group but the first, so two groups of
							// three entries give header or separator, 3 entries, separator, 3
							// entries, footer: 9 rows.
							if(i != 0){
								Map<String, String> map = new HashMap<String, String>();
								map.put("id", "sep");
								map.put("show", "0");
								dataList.add(map);
							}
							
							for (int j = 0; j < licenseInfoArr2.length(); j++) {
								JSONObject licenseInfo = (JSONObject) licenseInfoArr2.get(j);
								
								// Only the entry keyed "license" drives the image state; if
								// several appear, the last one read wins.
								if(licenseInfo.getString("k").equals("license")){
									if(!licenseInfo.getString("v").equals("")){
										img = 1;
										imgSrc = licenseInfo.getString("v2").toString();
										imgSrc_s = licenseInfo.getString("v").toString();
									}
									else{
										img = 0;
										imgSrc = "";
										imgSrc_s = "";
									}
								}
								
								Map<String, String> map = new HashMap<String, String>();
								map.put("id", licenseInfo.getString("k"));
								map.put("title", licenseInfo.getString("t"));
								map.put("content", licenseInfo.getString("v"));
								map.put("content2", licenseInfo.getString("v2"));
								map.put("show", "1");
								dataList.add(map);
								
						    }
						}
						
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", "footer");
						map.put("show", "0");
						dataList.add(map);
						
						// A new adapter is built on every successful load, replacing the previous
						// rows.
						MyBaseLicenseAdapter adapter = new MyBaseLicenseAdapter(MyBaseLicenseActivity.this, dataList);
						list1.setAdapter(adapter);
						// Every row, including separators and the footer, opens the photo chooser.
						list1.setOnItemClickListener(new List1OnItemClickListener());
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			photoWay();
		}
	}
	
	private void photoWay() {  
        String[] ways;
		// The view option is offered only when an image exists, so the same index means different
		// actions depending on img.
		if(img == 1){
			ways = "查看图片,拍照,从相册选取".split(",");
		}
		else{
			ways = "拍照,从相册选取".split(",");
		}
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(ways, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	photoDo(which);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
	
	/**
	 * With img 1 the indices are 0 view, 1 camera, 2 gallery; with img 0 they are 0 camera and
	 * anything else gallery.
	 */
	private void photoDo(int which) {      
        if(img == 1){
			if(which == 0){
				SharedPreferences userPreferences = getSharedPreferences("user_22",Activity.MODE_PRIVATE);
				final String uid = userPreferences.getString("U", "");
				
				Intent intent = new Intent(this,PhotoLargeSingeActivity.class);
	            intent.putExtra("picUrl",imgSrc);
	            startActivity(intent);
			}
			else if(which == 1){
				// Request codes 1 and 2 must match the checks in onActivityResult.
				CameraUtils.openCamera(this, 1);
			}
			else if(which == 2){
				CameraUtils.openPhotos(this, 2);
			}
		}
		else{
			if(which == 0){
				CameraUtils.openCamera(this, 1);
			}
			else{
				CameraUtils.openPhotos(this, 2);
			}
		}
    }
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		byte[] myByteArray = null;
		// The camera result is read without the returned intent, while the gallery result needs
		// it; a cancelled or other result leaves myByteArray null and nothing is uploaded.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
			myByteArray = CameraUtils.getFileData(this, CameraUtils.TYPE_CAMERA, null);
		}
		
		if(requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) { 
			myByteArray = CameraUtils.getFileData(this, CameraUtils.TYPE_PHOTOS, data);
		}
		
		if(myByteArray != null){
			showLoading("上传营业执照...");
			
			AjaxParams params = new AjaxParams();
	        params.put("filedata", new ByteArrayInputStream(myByteArray), "wellevio", "image/*");
	        HTTPUtils.upload("upload&m=myUpload&type=1",params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					hideLoading();
					
					try {
						JSONObject jsonData = new JSONObject(t);
						if(jsonData.getInt("s") == 0){
							logout();
						}
						else if(jsonData.getInt("s") == 1){
							showDialog(jsonData.getString("c"));
						}
						else{
							// Reloads the list so the new image state and rows come from the
							// server.
							initView();
							
							showToastFinish("营业执照上传成功");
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
