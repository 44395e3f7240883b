/*
 * Runs the login screen: it checks that a phone number and password were typed, posts them to the
 * login endpoint, and branches on the response. One branch stores the returned session values and
 * opens MainActivity; another opens LoginCompanyPerviewActivity. Separately, onCreate asks the
 * server for the latest version code. If that is newer than the installed one, showConfirm offers
 * an update, which downloads a package file to external storage and hands it to the installer.
 * Download callbacks report progress as Bundles to the updateDate handler, which writes into the
 * overlay built by showLoading2. The version check sets isCancel and downloadUrl, and showConfirm
 * reads them later.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.io.File;
import java.io.IOException;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.PreferencesCookieStore;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"HandlerLeak", "InflateParams"})
public class LoginActivity extends V40ObvaVo168Activity {

    // The two input fields; loginAction copies their text into uname and pwd on every attempt.
    private EditText unameEdit, pwdEdit;
    // These start as empty strings rather than null, so validate can call equals on them even
    // before the first read.
    public String uname = "", pwd = "";

    // view and root keep the download overlay and its parent, so hideLoading2 can remove it later.
    private View view;
    private ViewGroup root;
    private TextView secondRtext;
    // Installed versionCode, filled in onCreate and compared against the server's version in the
    // update check.
    private int version;
    // True when the server marks the update as skippable; it adds a cancel button and stops
    // showConfirm from reopening after a failed download.
    private boolean isCancel;
    // Stays empty unless a newer version is reported; while it is empty, confirming the update
    // dialog does nothing.
    private String downloadUrl = "";

    // Each message carries "isStart" and "percent". A start message builds the overlay, and every
    // later message rewrites its text, so a start message must arrive before any progress message.
    // Because the handler belongs to the activity's main thread, these view changes happen there,
    // whichever thread sends the message.
    Handler updateDate = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            Boolean isStart = b.getBoolean("isStart");
            int percent = b.getInt("percent");
            if (isStart) {
                showLoading2("开始下载...");
            } else {
                secondRtext.setText("已下载" + percent + "%...");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);

        unameEdit = (EditText) findViewById(R.id.unameEdit);
        pwdEdit = (EditText) findViewById(R.id.pwdEdit);
        unameEdit.setHint("登录手机号");
        pwdEdit.setHint("密码");
        // Every key event in the password field is passed to the inherited clickDoneButton.
        // Returning false lets the field still handle the key, so normal typing keeps working.
        pwdEdit.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                clickDoneButton(v, keyCode, event);
                return false;
            }
        });


        Button loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setText("登录");
        loginButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loginAction();
            }
        });

        Button regButton = (Button) findViewById(R.id.regButton);
        regButton.setText("新用户注册");
        regButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Registration and password recovery both open Register1Activity and differ only
                // in the "type" extra: 1 here, 3 for the forgot-password button.
                Intent intent = new Intent(LoginActivity.this,
                        Register1Activity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        
        Button forgetButton = (Button) findViewById(R.id.forgetButton);
        forgetButton.setText("忘记密码？点击找回");
        forgetButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(LoginActivity.this,
                        Register1Activity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });

        TextView serviceText = (TextView) findViewById(R.id.serviceText);
        serviceText.setText("客服电话");

        Button servicePhone = (Button) findViewById(R.id.servicePhone);
        servicePhone.setText(R.string.service_phone_button);
        servicePhone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
				builder.setTitle("拨打电话");
				builder.setMessage(R.string.service_phone_button);
				builder.setCancelable(false);
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// ACTION_CALL places the call directly instead of opening the dialer.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-000-000"));
						startActivity(intent);
				 	}
				});
				
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
            }
        });
        
		try {
			PackageManager packageManager = this.getPackageManager();
			// Reads this app's own versionCode so the server's version can be compared with it.
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);

			version = packInfo.versionCode;

			HTTPUtils.get("common&m=version", null,
					new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String t) {

							try {
								JSONObject jsonData = new JSONObject(t)
										.getJSONObject("l");
								// Reads the "version" field of the nested "l" object. For example,
								// server 12 against installed 10 flags a new version and shows the
								// dialog; 10 or lower only clears the flag.
								if (jsonData.getInt("version") > version) {
									global.setHasNewVersion(true);
									// type 0 marks an update the user may skip
									isCancel = jsonData.getInt("type") == 0 ? true
											: false;
									downloadUrl = jsonData.getString("url");

									// The "content" string becomes the dialog message and is
									// reused if a mandatory download fails.
									showConfirm(jsonData.getString("content"));

								} else {
									global.setHasNewVersion(false);
								}

							} catch (JSONException e) {
								// Bad JSON is only logged: no dialog appears and the new-version
								// flag keeps its previous value.
								e.printStackTrace();
							}
						}
					});

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
    }

    // Overrides the base hook so that, after the base handling, it starts the same login flow as
    // the login button.
    @Override
    public void clickDoneButtonDo() {
        super.clickDoneButtonDo();

        this.loginAction();
    }

    // Reads both fields, stops if validate fails, hides the keyboard for both fields, shows a
    // loading indicator and posts name and pwd.
    private void loginAction() {
        uname = unameEdit.getText().toString();
        pwd = pwdEdit.getText().toString();

        if (validate()) {
            InputMethodManager imm2 = (InputMethodManager) unameEdit
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (imm2.isActive()) {
                imm2.hideSoftInputFromWindow(unameEdit
                        .getApplicationWindowToken(), 0);
            }

            InputMethodManager imm1 = (InputMethodManager) pwdEdit
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (imm1.isActive()) {
                imm1.hideSoftInputFromWindow(pwdEdit
                        .getApplicationWindowToken(), 0);
            }
            showLoading("正在登录");

            AjaxParams params = new AjaxParams();
            params.put("name", uname);
            params.put("pwd", pwd);

            // The loading indicator is hidden on both success and failure, and before the response
            // is parsed, so it never stays on screen.
            HTTPUtils.post("login&m=login", params, new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String t) {
                    hideLoading();
                    try {
                        JSONObject loginData = new JSONObject(t);
                        // "s" equal to 1 shows the "c" text. "s" equal to 2 branches on "t". Any
                        // other value of "s" does nothing further.
                        if (loginData.getInt("s") == 1) {
                            showDialog(loginData.getString("c"));
                        } else if (loginData.getInt("s") == 2) {
                            if (loginData.getInt("t") == 1) {
                                // commit writes the session values synchronously, so they are
                                // stored before this activity finishes.
                                SharedPreferences pre = getSharedPreferences(
                                        "user_22", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = pre.edit();
                                editor.putString("uid",
                                        loginData.getString("uid"));
                                editor.putString("skey",
                                        loginData.getString("skey"));
                                editor.putString("U", loginData.getString("U"));
                                editor.commit();

                                // Mirrors the same three values into the application object for
                                // use while the process lives.
                                Global global = ((Global) getApplicationContext());
                                global.setUid(loginData.getString("uid"));
                                global.setCookie_u(loginData.getString("U"));
                                global.setSkey(loginData.getString("skey"));

                                // A cookie named "U" with path "/" is added to a
                                // preferences-backed store, which is then installed on the shared
                                // HTTP client, so later requests to that domain carry it.
                                PreferencesCookieStore myCookieStore = new PreferencesCookieStore(
                                        LoginActivity.this);
                                BasicClientCookie newCookie = new BasicClientCookie(
                                        "U", loginData.getString("U"));
                                newCookie.setDomain(".api.carapp.example");
                                newCookie.setPath("/");

                                myCookieStore.addCookie(newCookie);
                                HTTPUtils.client.configCookieStore(myCookieStore);
                                Intent intent = new Intent(LoginActivity.this,
                                        MainActivity.class);
                                intent.putExtra("action", "");
                                intent.putExtra("carID", "");
                                startActivity(intent);
                                // Finishing removes the login screen, so Back from MainActivity
                                // does not return here.
                                finish();
                            } else {
                                // Here the login screen is not finished, so Back returns to it.
                                Intent intent = new Intent(LoginActivity.this,
                                        LoginCompanyPerviewActivity.class);
                                startActivity(intent);
                            }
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

    // Only the first empty field is reported, checking the phone number before the password.
    // Whitespace-only input passes because the check compares against "" only.
    private boolean validate() {
        boolean isOk = false;
        if (uname.equals("")) {
            showDialog("请输入登录手机号");
        } else if (pwd.equals("")) {
            showDialog("请输入密码");
        } else {
            isOk = true;
        }
        return isOk;
    }

	// The dialog cannot be dismissed by Back or by touching outside it. A cancel button is added
	// only when isCancel is set, so a mandatory update leaves just the confirm button.
	private void showConfirm(final String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
		builder.setTitle("软件升级");
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				if (!downloadUrl.equals("")) {
					String targetPath = Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/wellevio/update/wellevio.apk";
					File f = new File(targetPath);
					File fileParent = new File(f.getParent());
					// Parent folders are created first, and the empty target file is created next.
					// An IOException there only logs and skips the download.
					fileParent.mkdirs();
					try {
						f.createNewFile();

						HTTPUtils.download(downloadUrl, targetPath,
								new AjaxCallBack<File>() {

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
									public void onLoading(long count,
											long current) {
										// For example, count 2000 and current 500 give 25. A zero
										// count is reported as 100, which also avoids dividing by
										// zero.
										int percent = current == count
												|| count == 0 ? 100
												: (int) (((float) current / (float) count) * 100);

										Message msg = new Message();
										Bundle b = new Bundle();
										b.putBoolean("isStart", false);
										b.putInt("percent", percent);
										msg.setData(b);
										updateDate.sendMessage(msg);
									}

									@Override
									public void onSuccess(File t) {
										// The overlay is removed before the installer is launched.
										hideLoading2();
										try {
											Intent intent = new Intent();
											intent.setAction("android.intent.action.VIEW");
											// The view intent uses the package-archive MIME type.
											// If no activity handles it, a dialog gives the folder
											// the file was saved in.
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setDataAndType(Uri.fromFile(t),
													"application/vnd.android.package-archive");
											LoginActivity.this.startActivity(intent);
										} catch (ActivityNotFoundException e) {
											LoginActivity.this
													.showDialog("安装包已下载到SD卡下的/wellevio/update/目录下");
										}
									}

									@Override
									public void onFailure(Throwable t,
											int errorNo, String strMsg) {
										hideLoading2();
										showToast("下载失败");
										// Here msg is showConfirm's String parameter, not a
										// Message, so a mandatory update reopens the same prompt
										// after each failure until a download succeeds.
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

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		}

		AlertDialog alert = builder.create();
		alert.show();
	}

	// Inflates a full-size overlay into layout_root and keeps its text view for progress updates.
	// Each call adds a new overlay and overwrites view and root, so hideLoading2 removes only the
	// most recent one.
	private void showLoading2(String msg) {
		root = (ViewGroup) findViewById(R.id.layout_root);

		view = LayoutInflater.from(this).inflate(R.layout.loading2, null);
		view.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);
		secondRtext = (TextView) view.findViewById(R.id.secondR);
		secondRtext.setText(msg);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp);

		// swallow clicks so the screen below the overlay stays inactive
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// The overlay is added last in root, so it is drawn over the screen's existing children.
		root.addView(view);
	}

	protected void hideLoading2() {
		// The null check covers a hide call made before any overlay has been shown.
		if (root != null && view != null) {
			root.removeView(view);
		}
	}
}
