/*
 * Base activity that the app's screens extend. onCreate fetches the Global singleton, sets up
 * Picasso and the APK-update helper, registers the screen with ActivityStackManager and, when a
 * subclass returns a nonzero layout id from getContentViewId, inflates that layout and injects
 * annotated views into it. onResume reports the page to the Umeng analytics agent and closes the
 * screen while the global logout flag is set, unless it is one of the listed login, registration
 * or password-recovery screens; logout() is what sets that flag. The remaining methods are shared
 * helpers for title-bar buttons, back handling, dialogs, loading indicators, toasts, ad clicks and
 * photo picking, plus IBaseView callbacks that dismiss the loading indicator.
 */
package com.melrenia.wellevio.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.EncodeUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.melrenia.wellevio.FastLoginActivity;
import com.melrenia.wellevio.FindPWDActivity;
import com.melrenia.wellevio.InputPhoneActivity;
import com.melrenia.wellevio.InputPhoneForFindPwdActivity;
import com.melrenia.wellevio.LoginTransitionActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.SafetyCheckWebActivity;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40LoginActivity;
import com.melrenia.wellevio.V40MultiImageSelectorActivity;
import com.melrenia.wellevio.V40Register1Activity;
import com.melrenia.wellevio.V40RegisterCityActivity;
import com.melrenia.wellevio.V40RegisterProvinceActivity;
import com.melrenia.wellevio.V40SplashActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.VerifyCodeActivity;
import com.melrenia.wellevio.V40WebActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.db.ReadedAD;
import com.melrenia.wellevio.mvp.base.IBaseView;
import com.melrenia.wellevio.utils.AccountSqlHelper;
import com.melrenia.wellevio.utils.AuthUtils;
import com.melrenia.wellevio.utils.DetailFooterUtils;
import com.melrenia.wellevio.utils.JiaMiUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.UpdateApkUtil;
import com.melrenia.wellevio.utils.annotation.AnnotationUtils;
import com.melrenia.wellevio.utils.events.ScreenEventContants;
import com.melrenia.wellevio.view.ActionSheet;
import com.melrenia.wellevio.view.PageBottomButtonFactory;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * Activity
 */
public class V40ObvaVo168Activity extends AppCompatActivity implements IBaseView{

	private static final String TAG = "V40CheHang168Activity";
	/**
	 * Process-wide Global singleton, assigned in onCreate. It holds the uid, cookie and logout
	 * flags read by onResume, logout, clickBack and toMCGJ.
	 */
	protected Global global;
	/**
	 * Assigned only by showRightButton. getRightButtonText and setRightButtonText catch the
	 * exception raised while it is still null, returning "" or doing nothing.
	 */
	private TextView mButton_right;
	/**
	 * Created in onCreate and used directly by onActivityResult for the install-permission result.
	 */
	private UpdateApkUtil updateApkUtil;
	/**
	 * Picasso instance bound to this activity in onCreate, for subclasses to load images with.
	 */
	public Picasso mPicasso;
	AlertDialog mDialog_positive;

	/**
	 * Builds the helper lazily if it is requested before onCreate has run. onCreate then
	 * unconditionally assigns a fresh instance.
	 */
	public UpdateApkUtil getUpdateApkUtil() {
		if (updateApkUtil == null) {
			updateApkUtil = initUpdateApkUtil();
		}
		return updateApkUtil;
	}

	/**
	 * Root view inflated from getContentViewId(). It stays null when a subclass returns 0 and sets
	 * its own content.
	 */
	private View contentView;

	/**
	 * [B1.初始化Activity]<br/>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// global must be set first, because onResume, logout and clickBack dereference it.
		global = Global.getInstance();
		Log.i("Act", this.getClass().getSimpleName());
		mPicasso = Picasso.with(this);
		SysUtils.fullScreenAndWhileStatusBar(this, true);
		// Registration here is paired with finishActivity in onDestroy. clickBack relies on that
		// count to tell whether this is the last screen.
		ActivityStackManager.getAppManager().addActivity(this);
		updateApkUtil = initUpdateApkUtil();
		// A return value of 0 means the subclass calls setContentView itself and no annotation
		// injection happens.
		if (0 != getContentViewId()) {
			contentView = getLayoutInflater().inflate(getContentViewId(), null, false);
			setContentView(contentView);
			// Injection is given the same root that was passed to setContentView, so annotated
			// fields bind to the views actually on screen.
			AnnotationUtils.injectView(this,contentView);
		}
	}

	/**
	 * Wires the update helper to the shared loading indicator. A progress message appears only
	 * when updateData reports needShow, and success, failure and hideLoadView all dismiss that
	 * same indicator.
	 */
	private UpdateApkUtil initUpdateApkUtil() {
		return new UpdateApkUtil(this, new UpdateApkUtil.UpdateDataListener() {
			@Override
			public void updateData(boolean needShow, int type) {
				if (needShow) {
					showProgressLoading("下载中...");
				}
			}

			@Override
			public void downLoadSuccess() {
				disProgressLoading();
			}

			@Override
			public void downLoadFail() {
				disProgressLoading();
			}

			@Override
			public void hideLoadView() {
				disProgressLoading();
			}
		});
	}

	/**
	 * Subclasses override this to return a layout resource id. The default 0 makes onCreate skip
	 * inflation.
	 */
	public int getContentViewId(){
		return 0;
	}

	@Override
	public Context getContext(){
		return this;
	}

	/**
	 * [B2.友盟页面统计初始化]<br/>
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// The check runs on every resume, so a screen left in the back stack closes itself when it
		// returns to the front after logout. The exclusions use instanceof, so subclasses of the
		// listed screens are exempt as well.
		if (global.isLogout() &&  //logout 模式
				!(this instanceof V40SplashActivity) &&  //启动页面不跳
				!(this instanceof InputPhoneActivity) &&  //启动页面不跳
				!(this instanceof V40LoginActivity) && //登录页面不跳
				!(this instanceof FastLoginActivity) && //授权登录注册页面
				!(this instanceof SafetyCheckWebActivity) && //滑块验证页面不跳
				!(this instanceof VerifyCodeActivity) && //短信验证码页面不跳
				!(this instanceof V40Register1Activity) && //注册页面不跳
				!(this instanceof V40RegisterProvinceActivity) && //省份页面不跳
				!(this instanceof V40RegisterCityActivity) && //市页面不跳
				!(this instanceof InputPhoneForFindPwdActivity) &&  //找回密码页面不跳
				!(this instanceof FindPWDActivity) && // 找回密码页面不跳
				!(this instanceof LoginTransitionActivity)) { //等待登录页面不跳
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/*安装包权限*/
		if (resultCode == Activity.RESULT_OK && requestCode == UpdateApkUtil.REQUEST_CODE_INSTALL_PERMISSION) {
			updateApkUtil.checkUnknownSourcePermissionBack();
			return;
		}
	}

	/**
	 * @Title: logout
	 * @Description: 登录过时注销
	 */
	@Override
	public void logout() {
		// The order matters. The indicator is hidden first, then both flags are set so that every
		// other screen finishes on its next resume. Next the stored account for the current uid is
		// deleted, and finally this screen closes.
		disProgressLoading();
		global.setLogout(true);
		global.setLogoutIndex(true);
		AccountSqlHelper.deleteNewAccount(this, Global.getInstance().getUid());
		finish();
	}

	/**
	 * [D1.设置title]<br/>
	 */
	protected void showTitle(String title) {
		// A layout without R.id.title makes findViewById return null, and the resulting exception
		// is swallowed. An empty or null title leaves the view as it was rather than hiding it.
		try {
			TextView text = (TextView) findViewById(R.id.title);
			if (!TextUtils.isEmpty(title)) {
				text.setVisibility(View.VISIBLE);
				text.setText(title);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike most neighbouring helpers there is no try/catch here, so a layout without
	 * R.id.rightText makes this throw. A null listener keeps whatever listener the view already
	 * had.
	 */
	public void showRightButton(String RightText, View.OnClickListener clickListener){
		mButton_right = (TextView) findViewById(R.id.rightText);
		mButton_right.setText(RightText);
		mButton_right.setVisibility(View.VISIBLE);
		if (clickListener != null){
			mButton_right.setOnClickListener(clickListener);
		}
	}

	public String getRightButtonText(){
		try {
			return mButton_right.getText().toString();
		} catch (Exception e) {
			return "";
		}
	}

	public void setRightButtonText(String text){
		try {
			mButton_right.setText(text);
		} catch (Exception e) {
		}
	}

	public void hiddenRightButton(){
		// This hides the view with id R.id.rightButton, which is a different id from the
		// R.id.rightText view that showRightButton shows.
		Button button = ((Button) findViewById(R.id.rightButton));
		button.setVisibility(View.GONE);
	}

	public void showRightDot(View.OnClickListener listener){
		try {
			// Failures are swallowed the same way as in showTitle when the layout has no
			// R.id.id_title_rightdot.
			View view = findViewById(R.id.id_title_rightdot);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(listener);
		} catch (Exception e) {
		}
	}

	public void hideRightDot(){
		try {
			View view = findViewById(R.id.id_title_rightdot);
			view.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	/**
	 * [D2.设置返回按钮]<br/>
	 */
	protected void showBackButton(int backImgId) {
		// The button is first made visible with the default back behaviour. Only ids greater than
		// 100 replace its background, so 0 or any small value keeps the layout's own background.
		showBackButton((OnButtonClickListener)null);
		Button btn_back = (Button) findViewById(R.id.leftButton);
		if (backImgId > 100) {
			btn_back.setBackgroundDrawable(getResources().getDrawable(backImgId));
		}

	}
	/**
	 * [D3.设置返回按钮]<br/>
	 */
	protected void showBackButton(final OnButtonClickListener onclickListener) {
		Button btn_back = (Button) findViewById(R.id.leftButton);
		btn_back.setVisibility(View.VISIBLE);
		// clickBack always runs first, even when the caller's listener consumes the click. A
		// listener returning true skips finish(), and a false or null listener lets the screen
		// close.
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickBack();
				if (onclickListener != null && onclickListener.onClick(v)) {
					return;
				}
				finish();
			}
		});
	}

	/**
	 * @Title: clickBack
	 * @Description: 已登录且当前堆栈中只剩此页面、没有首页时，重新打开启动页
	 */
	public void clickBack() {
		// An empty uid means no user is logged in, so nothing is reopened. Otherwise, when this is
		// the only tracked activity and V40MainActivity is not on the stack, the splash screen is
		// started before this screen finishes, so closing it does not leave the app without a
		// screen.
		if (global.getUid().equals("")){
			return;
		}else if (ActivityStackManager.getAppManager().getStackSize() == 1
				&&
				!ActivityStackManager.getAppManager().hasActivity("V40MainActivity")) //判断当前堆栈中的大小为1，并且堆栈中是否存在首页
		{
			// The intent is shaped like a launcher intent (ACTION_MAIN with CATEGORY_LAUNCHER),
			// but setClass targets the splash activity explicitly.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClass(this, V40SplashActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// clickBack runs before super, so the splash screen is started before this activity
		// finishes.
		clickBack();
		super.onBackPressed();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * [D2.设置返回按钮]<br/>
	 */
	protected void showBackButton() {
		showBackButton((OnButtonClickListener)null);
	}

	/**
	 * [C2.回车键完成输入]<br/>
	 */
	public void clickDoneButton(View v, int keyCode, KeyEvent event) {
		// Subclasses call this from a key listener. Acting only on ACTION_UP of ENTER means one
		// press runs clickDoneButtonDo once; the matching ACTION_DOWN is ignored.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (keyCode == KeyEvent.KEYCODE_ENTER){
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							0);
				}
				clickDoneButtonDo();
			}
		}
	}

	/**
	 * Empty hook that subclasses override to react to ENTER after the keyboard has been hidden.
	 */
	public void clickDoneButtonDo() {

	}

	/**
	 * [C1.收键盘]<br/>
	 * @param m
	 * @param v
	 * @param currentActivity
	 */
	public void hideKeyboard(MotionEvent m, View v, Activity currentActivity) {// 打开键盘后，输入框外触摸不隐藏键盘的问题
		try {
			// Only EditText targets are checked, comparing the touch's raw screen coordinates with
			// the view's on-screen box. For example, a field at (40,300) that is 200 wide and 60
			// tall spans 40..240 by 300..360. A touch at (100,400) lies below it and hides the
			// keyboard, while a touch at (100,330) keeps it open. Touches exactly on an edge count
			// as inside because the comparisons are strict.
			if (v != null && v instanceof EditText) {
				int[] l = { 0, 0 };
				v.getLocationOnScreen(l);
				int left = l[0], top = l[1], right = left + v.getWidth(), bottom = top
						+ v.getHeight();
				if (m.getRawX() < left || m.getRawX() > right || m.getRawY() < top
						|| m.getRawY() > bottom) {
					// 点击在EditText外，收起键盘
					IBinder token = v.getWindowToken();
					InputMethodManager inputManager = (InputMethodManager) currentActivity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(token,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * [A1.弹出对话框]<br/>
	 */
	protected void showDialog(String str,final OnCallBackListener t) {
		// The try/catch covers only building and showing the dialog. The callback t runs later, on
		// the button click, after the dialog has been dismissed.
		try {
			final V40CommonDialog dialog = new V40CommonDialog(this,
					R.style.dialog, str, new V40CommonDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, int confirm) {
							dialog.dismiss();
							t.onCallBack();
						}
					}, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
			dialog.setTitle("提示").setButton2Text("确定").show();
		} catch (Exception e) {
		}
	}
	/**
	 * [A1.弹出对话框]<br/>
	 */
	protected void showDialog(String title, String str,final OnCallBackListener t) {
		try {
			final V40CommonDialog dialog = new V40CommonDialog(this,
					R.style.dialog, str, new V40CommonDialog.OnCloseListener() {
				@Override
				public void onClick(Dialog dialog, int confirm) {
					dialog.dismiss();
					t.onCallBack();
				}
			}, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
			dialog.setTitle(title).setButton2Text("确定").show();
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike the one-button variants, no dismiss call is added here: the caller's listener
	 * receives the dialog and the confirm value directly.
	 */
	protected void showDialog(String title, String str,String btn1,String btn2,V40CommonDialog.OnCloseListener listener) {
		try {
			final V40CommonDialog dialog = new V40CommonDialog(this,
					R.style.dialog, str, listener, V40CommonDialog.DIALOG_TYPE_TWOBUTTON);
			dialog.setTitle(title).setButton1Text(btn1).setButton2Text(btn2).show();
		} catch (Exception e) {
		}
	}

	/**
	 * [A1.弹出对话框]<br/>
	 */
	protected void showDialog(String msg) {
		// One-button notice with no callback. showError uses this overload.
		try {
			final V40CommonDialog dialog = new V40CommonDialog(this,
					R.style.dialog, msg, new V40CommonDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, int confirm) {
							dialog.dismiss();
						}
					}, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
			dialog.setTitle("提示").setButton2Text("确定").show();
		} catch (Exception e) {
		}
	}

	/**
	 * [A1.弹出对话框]<br/>
	 */
	protected void showDialog(String title,String msg,String btnText) {
		try {
			V40CommonDialog dialog = new V40CommonDialog(this,
					R.style.dialog, msg, new V40CommonDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, int confirm) {
							dialog.dismiss();
						}
					}, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
			dialog.setTitle(title).setButton2Text(btnText).show();
		} catch (Exception e) {
		}
	}

	/**
	 * [A1.弹出对话框]<br/>
	 */
	protected void showDialog(String title,String msg) {
		try {
			V40CommonDialog dialog = new V40CommonDialog(this,
					R.style.dialog, msg, new V40CommonDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, int confirm) {
							dialog.dismiss();
						}
					}, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
			dialog.setTitle(title).setButton2Text("确定").show();
		} catch (Exception e) {
		}
	}

	/**
	 * [A1.弹出对话框]<br/>
	 */
	protected void showDialogFinish(String msg) {
		// Same one-button notice, except that the button also closes the screen.
		try {
			V40CommonDialog dialog = new V40CommonDialog(this,
					R.style.dialog, msg, new V40CommonDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, int confirm) {
							dialog.dismiss();
							finish();
						}
					}, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
			dialog.setTitle("提示").setButton2Text("确定").show();
		} catch (Exception e) {
		}
	}

	/**
	 * [A1.弹出对话框]<br/>
	 */
	protected void showDialogFinish(String title,String msg) {
		try {
			// Uses the platform AlertDialog with setCancelable(false), so the back key cannot
			// dismiss it. The only way out is the button, which finishes the screen.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					finish();
				}

			});
			builder.create().show();
		} catch (Exception e) {
		}
	}

	/**
	 * [A2.显示加载对话框]<br/>
	 */
	public void showLoadingDialog() {
		try {
			// Passes type "1", while showProgressLoading passes "2". Both go through
			// showLoadingDialog(String,String).
			showLoadingDialog("1","正在加载...");
		} catch (Exception e) {
		}
	}

	/**
	 * [A3.消失加载对话框]<br/>
	 */
	public void hideLoadingDialog() {
		try{
			// hideLoadingDialog and disProgressLoading are interchangeable, because both call the
			// same static UILoadingDialog.hideLoading().
			UILoadingDialog.hideLoading();
		} catch (Exception e) {
		}
	}

	/**
	 * [A3.显示进度加载对话框]<br/>
	 */
	protected void showProgressLoading(String msg) {
		try {
			showLoadingDialog("2",msg);
		} catch (Exception e) {
		}
	}

	/**
	 * [A3.消失加载对话框]<br/>
	 */
	public void disProgressLoading() {
		try{
			UILoadingDialog.hideLoading();
		} catch (Exception e) {
		}
	}

	/**
	 * [A3.显示进度加载对话框] The name the older screens use for showProgressLoading.
	 */
	protected void showLoading(String msg) {
		showProgressLoading(msg);
	}

	/**
	 * [A3.消失加载对话框] The name the older screens use for disProgressLoading.
	 */
	protected void hideLoading() {
		disProgressLoading();
	}

	/**
	 * [A2.显示加载对话框]<br/>
	 */
	public void showLoadingDialog(String showType,String msg) {
		try {
			UILoadingDialog.showLoading(this,showType,msg,true);
		} catch (Exception e) {
		}
	}

	/**
	 * [A1.弹出提示框]<br/>
	 */
	public void showToast(String str) {
		// Null or empty text is ignored. showToastCenter has no such check, uses the application
		// context and stays on screen longer.
		if (!TextUtils.isEmpty(str)) {
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * [A1.弹出提示框]<br/>
	 * 自定义显示在指定位置
	 */
	public void showToastCenter(String str) {
		Toast toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}

	/**
	 * [A1.弹出提示框后关闭页面]<br/>
	 */
	protected void showToastFinish(String msg) {
		showToast(msg);
		// The 400 ms delay lets the toast start before the screen closes. new Handler() binds to
		// the calling thread's looper, so this must be called from a thread that has one, such as
		// the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		},400);
	}

	/**
	 * [A6.dip2px]<br/>
	 */
	public int dip2px(Context context, float dipValue) {
		// Converts dp to pixels, rounding half up for positive values. At density 2.75, 16 dp
		// gives 44.0 + 0.5 = 44.5, which is cast to 44. At density 1.5, 10 dp gives 15.5, which
		// becomes 15.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}



	/**
	 *
	 * 已读广告 adid
	 * view的时候 加入已读标记
	 *
	 * */
	public void openAD(Map<String, String> ad,String sourcecity){
		// The ad is marked as read in the local database, the click is reported to the server, and
		// the screen then navigates by the numeric "type". Type 0 opens the web view, 1 the user
		// detail, 2 the car detail, 4 routes to the HTML container, 5 goes to getIsOpenSaaS, and 6
		// uses the ad's own route. Any other type only gets the mark and the report.
		FinalDb ad_db = FinalDb.create(this,"wellevio_12");
		String this_adid = ad.get("aid");
		// 转义单引号，避免拼接的查询条件被篡改
		String safe_adid = this_adid == null ? null : this_adid.replace("'", "''");
		List<ReadedAD> adid_ls = ad_db.findAllByWhere(ReadedAD.class," adid='" + safe_adid + "'");
		// A row is saved only when none exists for this aid, so opening the same ad repeatedly
		// keeps one row per ad.
		if(adid_ls.size() == 0){
			ReadedAD readedAD = new ReadedAD();
			readedAD.setAdid(ad.get("aid"));
			ad_db.save(readedAD);
		}
		Map<String, Object> params = new HashMap<>();
		params.put("c","user");
		params.put("m","clickAd");
		params.put("aid", ad.get("aid"));
		params.put("targetid", sourcecity);
		// Both callbacks are empty, so navigation below does not wait for the report or react to
		// its outcome.
		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40ObvaVo168Activity.this) {
			@Override
			public void hitLoading() {
			}

			@Override
			public void success(String o) {
			}
		});
		// A missing or non-numeric "type" throws NumberFormatException here, after the read mark
		// and the report but before any navigation.
		int type= Integer.valueOf(ad.get("type"));
		if(type == 0){
			String title = "车行168";
			// When the ad has no title, a fixed default title is used.
			if (!TextUtils.isEmpty(ad.get("title"))){
				title = ad.get("title");
			}
			Intent intent=new Intent(this,V40WebActivity.class);
			intent.putExtra("title",title);
			intent.putExtra("url",ad.get("src"));
			startActivity(intent);
		}else if(type == 1){
			Intent intent=new Intent(this,V40UserDetailActivity.class);
			intent.putExtra("uid",ad.get("targetid"));
			startActivity(intent);
		}else if(type == 2){
			Intent intent=new Intent(this,V40CarDetailActivity.class);
			intent.putExtra("carID",ad.get("targetid"));
			intent.putExtra("charge",0); //收费标志
			intent.putExtra("reffer",0);
			startActivity(intent);
		}else if(type == 4){
			// src is URL-encoded so that it survives as the value of a single "url" query
			// parameter.
			Router.start(this, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(ad.get("src")));
		} else if (type == 5){
			//启动saas
			getIsOpenSaaS(ad.get("src"));
		} else if (type == 6) {
		    if (!TextUtils.isEmpty(ad.get("router"))) {
                // A type-6 ad with an empty or missing "router" value does nothing beyond the read
                // mark and the report.
                Router.start(this, ad.get("router"));
            }
        }
	}

	public void startActivity(Class<?> clz) {
		startActivity(new Intent(this, clz));
	}

	/**
	 * Null extras are allowed; the intent then carries none.
	 */
	public void startActivity(Class<?> clz, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(this, clz);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	public void startActivityForResult(Class<?> clz,Bundle extras,int RequestCode) {
		Intent intent = new Intent();
		intent.setClass(this, clz);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivityForResult(intent,RequestCode);
	}

	/**
	 *
	 * 批量上传照片
	 *
	 * */

	public void photoDo(final int id, final int maxNum) {
		// The picker opens only from the storage-permission success callback; this code does
		// nothing when permission is denied. id becomes the request code, so the selection arrives
		// in onActivityResult with requestCode == id, which a subclass must handle because the
		// base class handles only the install-permission code.
		PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
			@Override
			public void onSuccess() {
				Intent intent = new Intent(V40ObvaVo168Activity.this, V40MultiImageSelectorActivity.class);
				intent.putExtra("show_camera", true);
				intent.putExtra("max_select_count", maxNum);
				intent.putExtra("select_count_mode", 1);
				startActivityForResult(intent,id);
			}
		});

	}

	/**
	 *
	 *
	 * 点击后显示的列表
	 */
	public void showSheetDialog(String cancel,String[] OtherTitles,int[] color,ActionSheet.ActionSheetListener lis){
		// The sheet is hosted through the support fragment manager and dismisses when tapped
		// outside. The cancel and other buttons are reported to lis.
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle(cancel)
				.setOtherButtonTitles(OtherTitles)
				.setOtherButtonColorRes(color)
				.setCancelableOnTouchOutside(true)
				.setListener(lis).show();
	}

	public void showPositiveDialog(String title, String msg, String positiveMsg, String negativeMsg,
	                               DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
		try {
			// Empty labels fall back to default texts. The listeners may be null, because
			// AlertDialog buttons dismiss the dialog on their own after being clicked.
			if (TextUtils.isEmpty(positiveMsg)) {
				positiveMsg = "确定";
			}
			if (TextUtils.isEmpty(negativeMsg)) {
				negativeMsg = "取消";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setPositiveButton(positiveMsg, positiveClickListener);
			builder.setNegativeButton(negativeMsg, negativeClickListener);
			builder.create().show();
		} catch (Exception e) {

		}
	}

	/**
	 * Same as showPositiveDialog, but with a fixed title and fixed button labels.
	 */
	public void showDefaultPositiveDialog(String msg, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
		try {
			String title = "提示";
			String positiveMsg = "确定";
			String negativeMsg = "取消";
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setPositiveButton(positiveMsg, positiveClickListener);
			builder.setNegativeButton(negativeMsg, negativeClickListener);
			builder.create().show();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the stack manager, keeping the count used by clickBack
		// accurate.
		ActivityStackManager.getAppManager().finishActivity(this);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Passed to showBackButton. Its result decides whether finish() runs after clickBack().
	 */
	public interface OnButtonClickListener {
		/**
		 * 返回true为不执行默认的按钮单击事件
		 * @param v 点击的View
		 */
		boolean onClick(View v);
	}

	/**
	 * Invoked by the one-button showDialog overloads after their dialog has been dismissed.
	 */
	public interface OnCallBackListener {
		void onCallBack();
	}

    /**
     * Filled only by loadCurrentDate and 0 until it is called. mMonth comes straight from Calendar
     * and is zero-based, so March is stored as 2.
     */
    public int mYear;
    public int mMonth;
    public int mDay;

    public void loadCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

	@Override
	public void end() {
		disProgressLoading();
	}

	@Override
	public void showError(String msg) {
		disProgressLoading();
		showDialog(msg);
	}

	@Override
	public void showFailed(String msg) {
		disProgressLoading();
		ToastUtil.show(this,msg);
	}

	@Override
	public void showStart() {
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected View addFAB(ViewGroup rootLayout, View.OnClickListener clickListener) {
		LayoutInflater layoutInflater = LayoutInflater.from(V40ObvaVo168Activity.this);
		// With a non-null root, inflate attaches the layout to rootLayout and returns rootLayout
		// itself, so the button has to be looked up by R.id.fab in the returned view.
		View view = layoutInflater.inflate(R.layout.floating_action_button_layout,rootLayout);
		View fab = view.findViewById(R.id.fab);
		fab.setOnClickListener(clickListener);
		return fab;
	}

	@Deprecated
	protected void showFooterLayout(int type,int[] resID,String[] texts,int[] nums, boolean canModify){
		DetailFooterUtils.showFooterLayout(V40ObvaVo168Activity.this,type,resID,texts,nums, canModify);
	}

	protected void showFooterButtonLayout(ViewGroup rootLayout, int type,int[] resID,String[] texts,int[] nums,
                                          boolean[] canModify, PageBottomButtonFactory.OnMoreItemClickListener onItemClickListener) {
		// Builds the bottom buttons inside the given root layout instead of going through
		// DetailFooterUtils.
		PageBottomButtonFactory.createButton(rootLayout,type,resID, texts, nums, canModify, onItemClickListener);
	}

	@Deprecated
	protected void showFooterLayout(int type,int[] resID,String[] texts, boolean canModify){
		// Same as the overload above, with an empty counts array.
		DetailFooterUtils.showFooterLayout(V40ObvaVo168Activity.this,type, resID,texts, new int[0], canModify);
	}

	@Deprecated
	protected void setFooterLayoutClickListener(DetailFooterUtils.OnMoreItemClickListener onItemClickListener) {
		DetailFooterUtils.setFooterLayoutClickListener(V40ObvaVo168Activity.this,onItemClickListener);
	}

	public static final int REQUEST_CODE_TO_SAFETY_CHECK_ONLY = 1001;

	public void getIsOpenSaaS(String otherUrl){

		// If either the release package name or the ".debug" package name is installed, the token
		// handoff is attempted. Otherwise otherUrl is opened with ACTION_VIEW, for example in a
		// browser.
		if (AuthUtils.isAvilible(V40ObvaVo168Activity.this, "com.wellevio.mcgj") ||
				AuthUtils.isAvilible(V40ObvaVo168Activity.this, "com.wellevio.mcgj.debug")) {
			toMCGJ();
		} else {
			Intent ch = new Intent();
			ch.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(otherUrl);
			//打开的是url的页面
			ch.setData(uri);
            startActivity(ch);
		}
	}

	/**
	 * Only the release package's version code is checked, and anything below 41 just shows a
	 * toast. A newer version receives the encrypted cookie only when the cookie is non-empty; with
	 * an empty cookie nothing happens. Any exception is swallowed.
	 */
	private void toMCGJ() {
        try {
            int code = AuthUtils.versionCode(this, "com.wellevio.mcgj");
            if (code < 41) {
                ToastUtil.show(this,"此版本不支持授权登录，请更新卖车管家版本");
            } else {
                String token = "";
                if(!TextUtils.isEmpty(Global.getInstance().getCookie_u())){
                    token = Global.getInstance().getCookie_u();
                    Intent ch = new Intent();
                    ch.setComponent(new ComponentName("com.wellevio.mcgj",
                            "com.wellevio.mcgj.activity.SplashActivity"));
                    ch.putExtra("ch168_token", JiaMiUtils.encryptStringToServer(token));
                    // NEW_TASK together with CLEAR_TASK starts the target in a fresh task in place
                    // of any existing one.
                    ch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // resolveActivity confirms that the explicit component exists under exactly
                    // that class name before launching. Otherwise the same update toast is shown.
                    ResolveInfo resolveInfo = getPackageManager().resolveActivity(ch, 0);
                    if(resolveInfo != null && resolveInfo.activityInfo != null && "com.wellevio.mcgj.activity.SplashActivity".equals(resolveInfo.activityInfo.name)) {
                        startActivity(ch);
                    } else {
                        ToastUtil.show(this,"此版本不支持授权登录，请更新卖车管家版本");
                    }
                }
            }
        }catch (Exception e){
        }
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			// The raw coordinates of every touch are stored in static fields before dispatch, so
			// other code can read the last touch position. An exception during dispatch reports
			// the event as not consumed.
			ScreenEventContants.xPoint = event.getRawX();
			ScreenEventContants.yPoint = event.getRawY();
			return super.dispatchTouchEvent(event);
		}catch (Exception e){
			return false;
		}

	}


	public void showDialog(String title,
						   String content,
						   String cancelText,
						   String confirmText,
						   OnConfirmListener onConfirmListener,
						   OnCancelListener onCancelListener, boolean isDestroyOnDismiss) {
		// An XPopup confirm dialog with a custom layout. Empty title, cancel or confirm texts fall
		// back to defaults, and the lifecycle callbacks only log.
		new XPopup.Builder(this)
				.setPopupCallback(new SimpleCallback() {
					@Override
					public void onCreated() {
						LogUtils.e("tag", "弹窗创建了");
					}

					@Override
					public void onShow() {
						LogUtils.e("tag", "onShow");
					}

					@Override
					public void onDismiss() {
						LogUtils.e("tag", "onDismiss");
					}
				})
				.asConfirm(!TextUtils.isEmpty(title)?title:"提示",!TextUtils.isEmpty(content)?content:"" ,
						!TextUtils.isEmpty(cancelText)?cancelText:"取消",!TextUtils.isEmpty(confirmText)?confirmText:"确定",
						onConfirmListener, onCancelListener, isDestroyOnDismiss)
				.bindLayout(R.layout.dealsdk_common_query_dialog_layout)
				.show();
	}

	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// peekDecorView returns null when the window has no decor view yet; in that case this does
		// nothing.
		View view = getWindow().peekDecorView();
		if (null != view) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Empty hooks that subclasses override for list-item and view clicks.
	 */
	public void clickListItem(Map<String, String> map){
	}

	public void clickView(View v){
	}

}
