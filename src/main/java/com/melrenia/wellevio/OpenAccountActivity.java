/*
 * Collects the details of a company bank account and submits them with an "AddPubBankCard"
 * request. Startup fetches page data that fills the account-name label, then shows the form. The
 * bank comes from OpenAccountBankListActivity (request 1002), and the branch from
 * OpenAccountProvinceActivity (request 1003), which opens only after a bank is chosen. One photo
 * is picked (request 1001) and uploaded at once. onActivityResult and the upload callback fill the
 * bank, branch and picture fields, which the submit handler and back() read. Both the title back
 * button and the Back key go through back(), which asks for confirmation if anything has been
 * entered.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.bean.ComanyCerificationBean;
import com.melrenia.wellevio.bean.OpenAccountBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.view.RoundImageView;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class OpenAccountActivity extends V40ObvaVo168Activity {

	private Context context;
    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy.
     */
    public static OpenAccountActivity mInstance=null;
    /*跳转控件*/
    private ImageView ivPicadd1;
    private TextView tvBankName;
    private TextView tvChildBankName;
    /*输入控件*/
    private EditText edtName;
    /*相关数据*/
    private String bank_name2 = "";
    /**
     * Filled from the "abbr" extra of the bank list result.
     */
    private String bank_code2 = "";
    /**
     * Must be non-empty before the branch picker can open, and is passed to it as "bankId".
     */
    private String bankId = "";
    private String bank_branch_name2 = "";
    private String bank_line_no2 = "";
    /**
     * Server path returned by the upload and sent as "pic_path" on submit. Once it is set, tapping
     * the add-image view opens the options dialog instead of the picker.
     */
    private String pic_path = "";
    /**
     * Larger image URL from the upload, opened by the dialog's view option.
     */
    private String pic_pathBig = "";

	private Picasso pi;

	private TextView tvName;
	private ScrollView scroll_view;
	private RoundImageView iv_src;
	private RelativeLayout mCommitlayout;
	private ProgressBar progressBar;
	private TextView tv_look;
	private Button mBtnSumit;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openaccount_layout);

        context = this;
        mInstance=this;

        showTitle("对公账户");
        showBackButton(new OnButtonClickListener() {
            @Override
            public boolean onClick(View v) {
                back();
                return true;
            }
        });

        // Views must be bound before listeners are attached and before getData, whose callback
        // writes to tvName and shows the layouts.
        getViewById();
        setListener();
        getData();
	}

	private void getViewById(){
		pi=Picasso.with(context);
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		mCommitlayout = (RelativeLayout) findViewById(R.id.layout_action1);
		mBtnSumit = (Button) findViewById(R.id.btn_summit);
		tv_look = ((TextView) findViewById(R.id.tv_look));

		tvBankName = (TextView) findViewById(R.id.itemContent5);
		tvChildBankName = (TextView) findViewById(R.id.itemContent51);
		ivPicadd1 = ((ImageView) findViewById(R.id.iv_src_add));
		iv_src = ((RoundImageView) findViewById(R.id.iv_src));
		tvName = (TextView) findViewById(R.id.itemContent1);
		edtName = ((EditText) findViewById(R.id.itemContent41));

	}

	private void setListener() {
		tv_look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a bundled drawable by resource id, not the uploaded photo.
				showPic( R.drawable.icon_dgzh);
			}
		});
		iv_src.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPic(R.drawable.icon_dgzh);
			}
		});
		ivPicadd1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isChooseOrShow(pic_path, 1001);
			}
		});
		tvBankName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OpenAccountBankListActivity.class);
				startActivityForResult(intent, 1002);
			}
		});
		tvChildBankName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The branch list depends on the bank, so a bank must be chosen first.
                if(TextUtils.isEmpty(bankId)){
                    ToastUtil.show(context , "请先选择银行");
                }else{
                    Intent intent = new Intent(context, OpenAccountProvinceActivity.class);
                    intent.putExtra("bankId" , bankId);
                    startActivityForResult(intent, 1003);
                }
			}
		});
		mBtnSumit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String name_ = tvName.getText().toString();
				final String bank_card_ = edtName.getText().toString();
				final String bank_name_ = bank_name2;
				final String bank_code_ = bank_code2;
				final String bank_branch_name_ = bank_branch_name2;
				final String bank_line_no_ = bank_line_no2;
				// Checks run in order, and the first empty field shows a toast and stops
				// submission. Bank code, line number and the photo are not checked.
				if(TextUtils.isEmpty(name_)){
					ToastUtil.show(context , "户名不能为空");
					return;
				}
				if(TextUtils.isEmpty(bank_card_)){
					ToastUtil.show(context , "账号不能为空");
					return;
				}
				if (TextUtils.isEmpty(bank_name_)) {
					ToastUtil.show(context, "银行不能为空");
					return;
				}
				if (TextUtils.isEmpty(bank_branch_name_)) {
					ToastUtil.show(context, "支行不能为空");
					return;
				}
				progressBar.setVisibility(View.VISIBLE);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("c", "my");
				map.put("m", "AddPubBankCard");
				map.put("owner_name", name_);
				map.put("bank_card", bank_card_);
				map.put("bank_name", bank_name_);
				map.put("bank_code", bank_code_);
				map.put("bank_branch_name", bank_branch_name_);
				map.put("bank_line_no", bank_line_no_);
				map.put("pic_path",pic_path);
				NetWorkUtils.post( "", map,
						new MvcDefaultAnotherAjaxCallBackString(OpenAccountActivity.this) {
							@Override
							public void success(String t) {
								// Opens the check screen without finishing this one.
								startActivity(new Intent(context, OpenAccountCheckActivity.class));
                            }

							@Override
							public void hitLoading() {
								progressBar.setVisibility(View.GONE);
							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								// Runs the base class failure handling first, then hides the bar.
								super.onFailure(t,errorNo,strMsg);
								progressBar.setVisibility(View.GONE);
							}
						});
			}
		});
	}

	private void getData(){
		showLoadingDialog();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("c", "my");
		map.put("m", "getAddPubCardPage");
		NetWorkUtils.post( "", map,
				new MvcDefaultAnotherAjaxCallBackString(this) {
					@Override
					public void success(String t) {
							OpenAccountBean entity = new Gson().fromJson(t,OpenAccountBean.class);
							// The label changes only when getL() is non-null and its shop name is
							// not "". The form stays hidden unless this success path runs.
							if(entity.getL() != null && !"".equals(entity.getL().getShopName())){
								tvName.setText(entity.getL().getShopName());
							}
							scroll_view.setVisibility(View.VISIBLE);
							mCommitlayout.setVisibility(View.VISIBLE);
					}
					@Override
					public void hitLoading() {
						hideLoadingDialog();
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t,errorNo,strMsg);
						hideLoadingDialog();
					}
				});
	}
	
	private void showPic(int drawablePath){
		Intent intent = new Intent(context, V40PhotoLargeSingeActivity.class);
		intent.putExtra("drawablePath", drawablePath);
		intent.putExtra("title", "");
		startActivity(intent);
	}
	
	// Shows the options dialog when a picture is already uploaded, otherwise opens the picker
	private void isChooseOrShow(String picPath , int requestCode){
		// requestCode is passed through so the dialog and the picker both report back under the
		// same code.
		if (!TextUtils.isEmpty(picPath)) {
			showLookImage(requestCode);
		} else {
			showCameraAction(requestCode);
		}
	}

	private void showCameraAction(final int requestCode) {
		// The picker opens only from the success callback of the storage permission check.
		PermissionCheckUtil.checkStoragePermission((Activity) context, new PermissionCheckUtil.PermissionCheckCallback() {
			@Override
			public void onSuccess(){
				Intent intent = new Intent(context, V40MultiImageSelectorActivity.class);
				intent.putExtra("show_camera", true);
				// Limits selection to one image, which onActivityResult reads as the first list
				// entry.
				intent.putExtra("max_select_count", 1);
				intent.putExtra("select_count_mode", 1);
				startActivityForResult(intent, requestCode);
			}
		});
	}
	
	private void showLookImage(final int requestCode) {
		// Index 0 views the uploaded image, and index 1 picks a new one.
		final String[] stringItems = "查看图片,上传图片".split(",");
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(stringItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					String picUrl = "";
					// Only code 1001 has a stored big URL; any other code opens the viewer with an
					// empty URL.
					if (requestCode == 1001) {
						picUrl = pic_pathBig;
					}
					Intent intent = new Intent(context, V40PhotoLargeSingeActivity.class);
					intent.putExtra("picUrl", picUrl);
					intent.putExtra("title", "");
					startActivity(intent);
				} else if (which == 1) {
					showCameraAction(requestCode);
				}
			}

		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored, leaving every field as it was.
		if (Activity.RESULT_OK == resultCode) {
			if (requestCode == 1001) {
				List<String> pathList = data.getStringArrayListExtra("select_result");
				// Relies on the single-selection limit set when the picker was launched.
				String path = pathList.get(0);
				showProgressLoading("上传中...");
				getImageUrl(path, requestCode);
			}else if (requestCode == 1002) {
				String bankName = data.getStringExtra("bankName");//转递回来的结果
				String bankId = data.getStringExtra("bankId");
				String abbr = data.getStringExtra("abbr");
				// A new bank clears the branch name, line number and branch label, since a branch
				// belongs to one bank. Example: bank A with branch X, then bank B, leaves the
				// branch empty until it is picked again.
				if (!TextUtils.isEmpty(bankName)) {
					tvBankName.setText(bankName);
					bank_name2 = bankName;
					bank_code2 = abbr;
					this.bankId = bankId;
					bank_branch_name2 = "";
					bank_line_no2 = "";
					tvChildBankName.setText("");
				}
			}else if (requestCode == 1003) {
					String name = data.getStringExtra("name");//转递回来的结果
					String code = data.getStringExtra("code");
					// An empty name keeps the previously chosen branch.
					if (!TextUtils.isEmpty(name)) {
						bank_branch_name2 = name;
						bank_line_no2 = code;
						tvChildBankName.setText(name);
					}
			}
		}
	}
	
	public void getImageUrl(String path, final int requestCode) {
		// Final so the success callback can show this bitmap directly, without downloading the
		// upload.
		final Bitmap bitmap_upload = ImageUtils.loadBitmap(path);
		byte[] upload_bytes = ImageUtils.bitmapToByte(bitmap_upload);
		// If the image gives no bytes, no request is sent and the progress dialog is dismissed
		// below.
		if (null != upload_bytes) {
			AjaxParams params = new AjaxParams();
			params.put("c", "upload");
			params.put("m", "upload");
			InputStream imgFile = new ByteArrayInputStream(upload_bytes);
			// The image goes in the multipart field "filedata" with a fixed file name.
			params.put("filedata", imgFile, "wellevio", "image/*");
			NetWorkUtils.upload("", params, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					// Dismissed before parsing, so it closes whatever status comes back.
					disProgressLoading();
					ComanyCerificationBean bean = new Gson().fromJson(t, ComanyCerificationBean.class);
					// "0" means the session has expired, "1" carries an error message
					if (bean.getS().equals("0")) {
						logout();
					} else if (bean.getS().equals("1")) {
						showError(bean.getC());
					} else {
						// On any other status, the picture fields are stored and the chosen bitmap
						// is shown in place of the add icon.
						if (requestCode == 1001) {
							pic_path = bean.getPath();
							pic_pathBig = bean.getUrl_big();
							ivPicadd1.setImageBitmap(bitmap_upload);
						}
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					disProgressLoading();
				}

			});
		} else {
			disProgressLoading();
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handles Back on key-up through back(), and returning true stops the default finish.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			back();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	// Asks for confirmation before leaving when anything has been entered
	private void back(){
		try{
			String name_ = edtName.getText().toString();
			String bank_name_ = bank_name2;
			String bank_branch_name_ = bank_branch_name2;
			String pic_ = pic_path;
			// tvName is not checked because the server fills it. Example: with only a photo
			// uploaded, pic_ is non-empty, so the confirmation dialog appears instead of closing.
			if("".equals(name_) && "".equals(bank_name_) && "".equals(bank_branch_name_) && "".equals(pic_)){
				finish();
			}else{
				// The positive button finishes; the negative button has no listener and only
				// closes the dialog.
				new LCustomAlertDialog(OpenAccountActivity.this)
						.builder()
						.setGone()
						.setTitle("提示")
						.setMsg("确定返回吗，页面信息将不被保存?")
						.setPositiveButton("确定",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								})
						.setNegativeButton("取消", null).show();
			}		
		}catch(Exception e){

		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep pointing at a destroyed activity.
        mInstance = null;
    }
}
