package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.main.listener.IMainInterface;
import com.melrenia.wellevio.fragment.CarFragment;
import com.melrenia.wellevio.fragment.DiscoveryFragment;
import com.melrenia.wellevio.fragment.FindCarFragment;
import com.melrenia.wellevio.fragment.MyFragment;
import com.melrenia.wellevio.fragment.PublishFragment;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.utils.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class MainActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener, IMainInterface {

	private int currentTabIndex;
	private int index;
	private CarFragment fragment0;
	private FindCarFragment fragment1;
	private PublishFragment fragment2;
	private DiscoveryFragment fragment3;
	private MyFragment fragment4;
	private MessageMainReceiver receiverMain;

	private int version;
	private boolean isCancel;
	private String downloadUrl = "";

	private ViewGroup root;
	private View view;// 进度
	private TextView secondRtext;
	
	private Fragment[] fragments;
	private Global global;// 全局变量

	private RelativeLayout layout_root;
	private RadioGroup mainRadio;
	private RadioButton pubButton;
	private TextView redDot1,redDot2;
	

	Handler updateDate = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			Bundle b = msg.getData();
			Boolean isStart = b.getBoolean("isStart");
			int percent = b.getInt("percent");
			if (isStart) {
				showLoading("开始下载...");
			} else {
				secondRtext.setText("已下载" + percent + "%...");
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Fragment初始化配置
		fragment0 = new CarFragment();
		fragment1 = new FindCarFragment();
		fragment2 = new PublishFragment();
		fragment3 = new DiscoveryFragment();
		fragment4 = new MyFragment();
	
		fragments = new Fragment[] { fragment0, fragment1, fragment2,fragment3,fragment4};
		getSupportFragmentManager().beginTransaction().add(R.id.main_root, fragment0).show(fragment0).commit();
		
		((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);
		((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
		pubButton= (RadioButton) findViewById(R.id.radio_button2);
		pubButton.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button3)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button4)).setOnCheckedChangeListener(this);
		

		global = (Global) getApplicationContext();
		// 全局设置MainTabs
		global.setMaintabs(this);
		global.setLogoutIndex(false);
		
		layout_root=(RelativeLayout)findViewById(R.id.layout_root);
		mainRadio=(RadioGroup)findViewById(R.id.main_radio);

		// 推送相关
		PushManager.getInstance().initialize(this);

		// 版本检测
		checkVersion();
	
		
		//自定义广播接收
        IntentFilter filterMain = new IntentFilter();
        filterMain.addAction("normal message");
        filterMain.addAction("comment message");
        filterMain.addAction("jiaoyi message");
        filterMain.addAction("order message");
        filterMain.addAction("news message");
        if (receiverMain == null) {
            receiverMain = new MessageMainReceiver();
        }
        registerReceiver(receiverMain, filterMain);
        createRedDot();
        checkRedDot();
	}

	// 检测应用的最新版本，添加新版本更新提示
	private void checkVersion() {
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionCode;

			HTTPUtils.get("common&m=version", null, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject jsb = new JSONObject(response);
						JSONObject jsonData = jsb.getJSONObject("l");

						int versionNow = jsonData.getInt("version");
						if (versionNow > version) {
							global.setHasNewVersion(true);
							isCancel = jsonData.getInt("type") == 0;
							downloadUrl = jsonData.getString("url");
							showConfirm(jsonData.getString("content"));
						}else{
							global.setHasNewVersion(false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				index = 0;
				break;
			case R.id.radio_button1:
				index = 1;
				break;
			case R.id.radio_button2:
				index = 2;
				break;
			case R.id.radio_button3:
				index = 3;
				break;
			case R.id.radio_button4:
				index = 4;
				break;
			}
			if (currentTabIndex != index) {
				FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
				trx.hide(fragments[currentTabIndex]);
				if (!fragments[index].isAdded()) {
					trx.add(R.id.main_root, fragments[index]);
				}
				trx.show(fragments[index]).commit();
			}
			currentTabIndex = index;
		}
	}

	public void logout() {
		// 清除本地数据
		SharedPreferences pre = getSharedPreferences("user_22", MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.clear();
		editor.commit();
		HTTPUtils.client.configCookieStore(null);
		global.setUid("");
		global.setCookie_u("");
		global.setSkey("");
		//终止推送
		PushManager.getInstance().stopService(this);

		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		if (global.isLogout()) {
			global.setLogout(false);
			this.logout();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销广播
        unregisterReceiver(receiverMain);
	}
	
	private void createRedDot(){
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		
		int left_need1=(width*7)/10+ViewUtils.dip2px(this, 8);
		int bottom_need1=ViewUtils.dip2px(this, 38);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewUtils.dip2px(this, 8),ViewUtils.dip2px(this, 8));
		params1.setMargins(left_need1, 0, 0, bottom_need1);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		 
		redDot1 = new TextView(this);
		redDot1.setBackgroundResource(R.drawable.shape_red_dot);
		redDot1.setVisibility(View.GONE);
		layout_root.addView(redDot1,params1);
		
		int left_need2=(width*9)/10+ViewUtils.dip2px(this, 8);
		int bottom_need2=ViewUtils.dip2px(this, 38);
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewUtils.dip2px(this, 8),ViewUtils.dip2px(this, 8));
		params2.setMargins(left_need2, 0, 0, bottom_need2);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		 
		redDot2 = new TextView(this);
		redDot2.setBackgroundResource(R.drawable.shape_red_dot);
		redDot2.setVisibility(View.GONE);
		layout_root.addView(redDot2,params2);
	}
	
	public void checkRedDot(){
		SharedPreferences pre = getSharedPreferences("unread"+global.getUid(), MODE_PRIVATE);
		
		boolean readDiscovery=pre.getBoolean("readDiscovery", true);
		if(!readDiscovery){
			redDot1.setVisibility(View.VISIBLE);
		}else{
			redDot1.setVisibility(View.GONE);
		}
		
		boolean readMy=pre.getBoolean("readMy", true);
		if(!readMy){
			redDot2.setVisibility(View.VISIBLE);
		}else{
			redDot2.setVisibility(View.GONE);
		}
	}
	
	//跳转到发布指定位置
	public void turnToPublish(){
		RadioButton radio_button2=(RadioButton)findViewById(R.id.radio_button2);
		RadioButton radio_button4=(RadioButton)findViewById(R.id.radio_button4);
		
		radio_button2.setChecked(true);
		radio_button4.setChecked(false);

		index=2;
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.main_root, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		currentTabIndex = index;
	}
	
	private void showConfirm(final String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("软件升级");
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (!downloadUrl.equals("")) {
					String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/wellevio/update/wellevio.apk";
					File file = new File(targetPath);
					File fileParent = new File(file.getParent());
					fileParent.mkdirs();
					try {
						file.createNewFile();				
						HTTPUtils.download(downloadUrl, targetPath, new AjaxCallBack<File>() {
							@Override
							public void onStart() {
								Message msg = new Message();
								Bundle b = new Bundle();
								b.putBoolean("isStart", true);
								b.putInt("percent", 0);
								msg.setData(b);

								updateDate.sendMessage(msg);
							}

							@Override
							public void onLoading(long count, long current) {
								int percent;
								if (current == count || count == 0) {
									percent = 100;
								} else {
									percent = (int) (((float) current / count) * 100);
								}
								Message msg = new Message();
								Bundle b = new Bundle();
								b.putBoolean("isStart", false);
								b.putInt("percent", percent);
								msg.setData(b);
								updateDate.sendMessage(msg);
							}

							@Override
							public void onSuccess(File file) {
								hideLoading();
								if (!isUpdatePackage(file)) {
									if (file != null) {
										file.delete();
									}
									return;
								}
								try {
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setDataAndType(Uri.fromFile(file),
											"application/vnd.android.package-archive");
									startActivity(intent);
								} catch (ActivityNotFoundException e1) {
									AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
									builder.setTitle("提示");
									builder.setMessage("安装包已下载到SD卡下的/wellevio/update/目录下");
									builder.setCancelable(false);
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {

										}
									});

									// 创建并显示
									AlertDialog alert = builder.create();
									alert.show();
								}
							}

							@Override
							public void onFailure(Throwable throwable, int errorNo, String strMsg) {
								hideLoading();
								Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
								if (!isCancel) {
									showConfirm(msg);
								}
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

		if (isCancel) {
			// 生成可不取消弹框即非强制更新
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		}

		// 创建并显示
		AlertDialog alert = builder.create();
		alert.show();
	}

	// 校验下载的安装包与当前应用的包名及签名一致
	private boolean isUpdatePackage(File file) {
		if (file == null) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (info == null || !getPackageName().equals(info.packageName)) {
			return false;
		}
		if (info.signatures == null) {
			return true;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(own.signatures, info.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 加载中，请稍后
	private void showLoading(String msg) {
		root = (ViewGroup) findViewById(R.id.layout_root);
		view = LayoutInflater.from(this).inflate(R.layout.loading2, null);
		view.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);
		secondRtext = (TextView) view.findViewById(R.id.secondR);
		secondRtext.setText(msg);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		root.addView(view);
	}

	private void hideLoading() {
		if (root != null && view != null) {
			root.removeView(view);
		}
	}
	
	// 隐藏发布按钮
	public void delPub(){
		pubButton.setVisibility(View.GONE);
	}
	
	public void view(){
		mainRadio.setVisibility(View.VISIBLE);
	}

	
	@SuppressLint("CommitPrefEdits")
    class MessageMainReceiver extends BroadcastReceiver {
		
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("normal message")){
            	SharedPreferences pre = MainActivity.this.getSharedPreferences("unread"+global.getUid(), MODE_PRIVATE);
    			SharedPreferences.Editor editor = pre.edit();
    			editor.putBoolean("readMy", false);
    			editor.commit();
    			
    			checkRedDot();
            }else if(action.equals("comment message")){
            	SharedPreferences pre = MainActivity.this.getSharedPreferences("unread"+global.getUid(), MODE_PRIVATE);
    			SharedPreferences.Editor editor = pre.edit();
    			editor.putBoolean("readMy", false);
    			editor.commit();
    			
    			checkRedDot();
            }else if(action.equals("jiaoyi message")){
            	SharedPreferences pre = MainActivity.this.getSharedPreferences("unread"+global.getUid(), MODE_PRIVATE);
    			SharedPreferences.Editor editor = pre.edit();
    			editor.putBoolean("readMy", false);
    			editor.commit();
    			
    			checkRedDot();
            }else if(action.equals("order message")){
            	SharedPreferences pre = MainActivity.this.getSharedPreferences("unread"+global.getUid(), MODE_PRIVATE);
    			SharedPreferences.Editor editor = pre.edit();
    			editor.putBoolean("readMy", false);
    			editor.commit();
    			
    			checkRedDot();
            }else if(action.equals("news message")){
            	SharedPreferences pre = MainActivity.this.getSharedPreferences("unread"+global.getUid(), MODE_PRIVATE);
    			SharedPreferences.Editor editor = pre.edit();
    			editor.putBoolean("readDiscovery", false);
    			editor.commit();
    			
    			checkRedDot();
            }
        }
    }
}
