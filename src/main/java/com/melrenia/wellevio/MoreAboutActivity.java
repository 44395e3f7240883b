/*
 * Shows the "about" menu, whose rows open web pages or the feedback screen, or run an update
 * check. The check posts to the server, compares the returned version with the installed
 * versionCode and, when the server's is newer, shows an upgrade dialog whose confirm button
 * downloads the package into the app's external files directory. Download progress is sent as
 * messages to the updateDate handler, which builds and updates a full-screen overlay; a finished
 * download launches the package installer. isCancel and downloadUrl are set by the check and read
 * later by the dialog and the download callbacks.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galhttprequest.GalDownLoadTask;
import com.galhttprequest.GalDownloadParams;
import com.galhttprequest.GalHttpRequest;
import com.melrenia.wellevio.adapter.MoreAboutAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.provider.FileProvideUtil;

import java.io.File;
import java.io.IOException;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class MoreAboutActivity extends V40ObvaVo168Activity {

	private MoreAboutAdapter adapter;
	private ListView list1;
	public boolean hasNewVersion;
	private int version;
	private boolean isCancel;
	private String downloadUrl = "";
	private ViewGroup root;
	private View view;
	private TextView secondRtext;
	// Runs on the thread that created the activity, so progress from the download listener updates
	// views there; percent 0 builds the overlay, and any later value expects showLoading2 to have
	// already set secondRtext.
	Handler updateDate = new Handler() {	
		@Override
		public void handleMessage(Message msg) {
			
			int percent = msg.getData().getInt("percent");
			if(percent == 0) {
				showLoading2("开始下载...");
			} else {
				secondRtext.setText("已下载"+percent+"%...");
			}
		}		 
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		showTitle("关于我们");
		showBackButton();
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
		initView();
	};

	private void initView() {
		// Called again after each version check so the adapter is rebuilt once the global flag has
		// been updated.
		hasNewVersion = global.getHasNewVersion();
		adapter = new MoreAboutAdapter(MoreAboutActivity.this);
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new List1OnItemClickListener());
	}
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> l, View v, int position, long id){	
			
			// Positions 1 to 6 each have an action; position 0 and any other position do nothing.
			if (position == 1) { // 联系我们
				Intent intent = new Intent(MoreAboutActivity.this, WebActivity.class);
				intent.putExtra("title", "联系我们");
				intent.putExtra("url", "http://m.autotrade.example/contact.html");
				startActivity(intent);
			} else if (position == 2) { // 汇款信息
				Intent intent = new Intent(MoreAboutActivity.this, WebActivity.class);
				intent.putExtra("title", "汇款账户");
				intent.putExtra("url", "http://m.autotrade.example/bankinfo.html");
				startActivity(intent);				
			} else if (position == 3) { // 关于我们
				Intent intent = new Intent(MoreAboutActivity.this, WebActivity.class);
				intent.putExtra("title", "车行168介绍");
				intent.putExtra("url", "http://m.autotrade.example/aboutinfo.html");
				startActivity(intent);			
			} else if (position == 4) { // 版本检测
				checkVersion();				
			} else if (position == 5) { //意见反馈
				Intent intent = new Intent(MoreAboutActivity.this, MoreFeedBackActivity.class);
				startActivity(intent);		
			} else if (position == 6) { //用户服务使用协议
				Intent intent = new Intent(MoreAboutActivity.this, WebActivity.class);
				intent.putExtra("title", "168用户服务使用协议");
				intent.putExtra("url", "http://www.autotrade.example/m/v30html/user_agreement.html");
				startActivity(intent);		
			}		
		}
	}
	
	// 检测版本
	private void checkVersion(){
		PackageInfo packInfo = null;
		try {
			PackageManager packageManager = getPackageManager();
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			
			// The installed versionCode is compared with the server's "version"; for example,
			// installed 40 and server 41 leads to the upgrade dialog, while 41 and 41 shows the
			// up-to-date message.
			version = packInfo.versionCode;
			
			showLoading("正在检测...");
			HTTPUtils.post("common&m=version", null, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					hideLoading();
					try {
						JSONObject jsonData = new JSONObject(t).getJSONObject("l");
						if (jsonData.getInt("version") > version) {
							global.setHasNewVersion(true);
							// Type 0 adds a cancel button and stops a failed download from
							// re-opening the dialog; any other type leaves no cancel button and
							// re-prompts after a failure.
							isCancel = jsonData.getInt("type") == 0 ? true : false;
							downloadUrl = jsonData.getString("url");
							showConfirm(jsonData.getString("content"));
						} else {
							global.setHasNewVersion(false);
							showDialog("当前已经是最新版本。");
						}
						initView();
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("版本信息获取失败");
					}
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					hideLoading();
					showToast("网络连接失败");
				}
				
			});		
		} catch (PackageManager.NameNotFoundException e1) {
			// The package name is the app's own, and in this case no request is sent.
			e1.printStackTrace();
		}
	}

	private void showConfirm(final String msg) {	
		AlertDialog.Builder builder = new AlertDialog.Builder(MoreAboutActivity.this);
		builder.setTitle("软件升级");

		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {				
			public void onClick(DialogInterface dialog, int id) {
				// With an empty URL, confirming just closes the dialog.
				if (!downloadUrl.equals("")) {
					// The parent directory and an empty file are created first; if creation
					// throws, the toast below is shown and no download starts.
					File file = new File(getExternalFilesDir(null), "update/wellevio.apk");
					File fileParent = new File(file.getParent());
					fileParent.mkdirs();
					try {
						file.createNewFile();
						
						GalDownloadParams param = new GalDownloadParams(downloadUrl,"车行168",file.getAbsolutePath() ,
								MoreAboutActivity.this,1000);
						
						GalHttpRequest.startDownLoadFile(MoreAboutActivity.this, param,new GalDownLoadTask.GalDownLoadTaskListener() {
							
							@Override
							public void onLoadProgress(Context context,
									GalDownloadParams param, int percent, long speed,int fileLength) {

								Message msg = new Message();
								Bundle b = new Bundle();
								b.putInt("percent", percent);
								msg.setData(b);
								updateDate.sendMessage(msg);
								
							}
							@Override
							public void onLoadFinish(Context context,GalDownloadParams param) {
								
								hideLoading2();						
								try {
									File f = new File(param.getFileName());
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									// The install intent is started from a download callback, so
									// it runs in a new task.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									FileProvideUtil.setIntentDataAndType(MoreAboutActivity.this, intent, "application/vnd.android.package-archive", f, false);

									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									
									AlertDialog.Builder builder = new AlertDialog.Builder(MoreAboutActivity.this);
									builder.setTitle("提示");

									builder.setMessage("安装包已下载到" + param.getFileName());
									builder.setCancelable(false);
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {				
										public void onClick(DialogInterface dialog, int id) {
											
										}

									});

									AlertDialog alert = builder.create();
									alert.show();
								}

							}	
							@Override
							public boolean onLoadFileExisting(Context context,
									GalDownloadParams param) {
								// A file that already exists is reported as percent 0, which opens
								// the overlay.
								Message msg = new Message();
								Bundle b = new Bundle();
								b.putInt("percent", 0);
								msg.setData(b);
								updateDate.sendMessage(msg);
								return false;
							}
							
							@Override
							public void onLoadFailed(Context context,GalDownloadParams param, int statusCode) {
								
								hideLoading2();
								showToast("下载失败");
								// Re-shows the same upgrade text, so a non-cancelable update keeps
								// prompting until a download succeeds.
								if (!isCancel) {
									showConfirm(msg);
								}
							}
							
							@Override
							public void onLoadCancel(Context context, GalDownloadParams param) {
								
								hideLoading2();
							}						
						});					
					} catch (IOException e) {
						e.printStackTrace();
						showToast("无法创建下载文件，请检查存储卡");
					}							
				}
			}
		});
		if (isCancel) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
		}
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showLoading2(String msg) 
	{
		// The overlay fills layout_root; its empty click listener takes taps so the list
		// underneath does not receive them.
		root = (ViewGroup)findViewById(R.id.layout_root);
		view = LayoutInflater.from(this).inflate(R.layout.loading2, null);
		view.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);
		secondRtext = (TextView)view.findViewById(R.id.secondR);
		secondRtext.setText(msg);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		root.addView(view);
	}
	private void hideLoading2()
	{
		// Guards against hiding before any overlay was shown.
		if(null==root || null==view)
			return;
		root.removeView(view);
	}
}
