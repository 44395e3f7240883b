/*
 * Shows the detail of one logistics order, identified by the "lid" extra, as a pull-to-refresh
 * list. initView fetches the order as JSON and flattens its nested groups into one list of string
 * maps, each keyed by "tag", for LogisticsDetailAdapter. Row taps open the location or image
 * screens, or open the order's PDF, first offering to download a reader installer when the reader
 * package is absent. Both downloads report progress through the updateDate handler into the
 * loading overlay that showLoading adds and hideLoading removes. telDo, toDel and toCancel drive
 * the call, delete and cancel dialogs, and the last two post to the server and set RESULT_OK on
 * success.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.LogisticsDetailAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.provider.FileProvideUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LogisticsDetailActivity extends V40ObvaVo168Activity {

	/**
	 * Launching intent, kept so later setResult calls return the same Intent object to the caller.
	 */
	private Intent intent;
	private String lid;

	private ProgressBar progressBar;
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;

	private LogisticsDetailAdapter adapter;

	/**
	 * Footer mode read from the response; the value set here only matters before the first
	 * successful load.
	 */
	private String footer = "1000";
	/**
	 * Phone number from the response footer, shown and dialled by telDo; null until a load
	 * succeeds.
	 */
	private String phone;

	public boolean isPerson;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// can only apply the title layout after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.logistics_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		intent = this.getIntent();
		// Default result, so the caller gets RESULT_CANCELED unless a delete or cancel later
		// succeeds and replaces it with RESULT_OK.
		setResult(RESULT_CANCELED, intent);
		lid = intent.getExtras().getString("lid");

		showTitle("订单详情");

		showBackButton();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		// A pull gesture reruns the same full load; onRefreshComplete in both callbacks of
		// initView ends the pull animation.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						initView();
					}
				});
		// Rows are set on the inner ListView; the pull-to-refresh wrapper only hosts it.
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		initView();
	}

	/**
	 * With an empty lid no request is sent, so the progress bar stays visible. Each successful
	 * load builds a new adapter rather than updating the old one.
	 */
	private void initView() {
		if (!lid.equals("")) {
			HTTPUtils.get("Logistics&m=getUserOrder&lid=" + lid, null,
					new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String t) {

							progressBar.setVisibility(View.GONE);
							mPullRefreshListView.onRefreshComplete();

							JSONObject jsonData;
							try {
								jsonData = new JSONObject(t);

								// The integer "s" picks the branch: 0 calls logout(), 1 shows the
								// "c" text in a dialog, and any other value is treated as data.
								if (jsonData.getInt("s") == 0) {
									logout();
								} else if (jsonData.getInt("s") == 1) {
									showDialog(jsonData.getString("c"));
								} else {

									// The payload is a list of groups under l.l, each group
									// holding its own "l" array of entries, plus a footer object
									// with "t" and "tel".
									JSONArray InfoArr = jsonData
											.getJSONObject("l")
											.getJSONArray("l");
									footer = jsonData.getJSONObject("l")
											.getJSONObject("footer")
											.getString("t");
									phone = jsonData.getJSONObject("l")
											.getJSONObject("footer")
											.getString("tel");

									String tag;
									List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

									// Flattens the groups in order, so the list shows every entry
									// of group 0, then group 1, and so on. Any missing key throws
									// JSONException, which is only logged, so a partial response
									// leaves the previous adapter in place.
									for (int i = 0; i < InfoArr.length(); i++) {
										for (int j = 0; j < InfoArr
												.getJSONObject(i)
												.getJSONArray("l").length(); j++) {

											JSONObject logisticsInfo = InfoArr
													.getJSONObject(i)
													.getJSONArray("l")
													.getJSONObject(j);

											tag = logisticsInfo.getString("t");
											Map<String, String> map = new HashMap<String, String>();
											map.put("tag", tag);

											// Each tag copies its own set of fields into the map;
											// an unrecognised tag still adds a row holding only
											// "tag".
											if (tag.equals("details")) {
												map.put("title",
														logisticsInfo
																.getString("title"));
												map.put("value",
														logisticsInfo
																.getString("value"));
												map.put("color",
														logisticsInfo
																.getString("color"));
											} else if (tag.equals("merge")) {
												map.put("start",
														logisticsInfo
																.getString("start"));
												map.put("startTxt",
														logisticsInfo
																.getString("startTxt"));
												map.put("end",
														logisticsInfo
																.getString("end"));
												map.put("endTxt",
														logisticsInfo
																.getString("endTxt"));
												map.put("carnum",
														logisticsInfo
																.getString("carnum"));
											} else if (tag.equals("price")) {
												map.put("price",
														logisticsInfo
																.getString("price"));
												map.put("market",
														logisticsInfo
																.getString("market"));
												map.put("deposit",
														logisticsInfo
																.getString("deposit"));
											} else if (tag.equals("location")) {
												map.put("img",
														logisticsInfo
																.getString("img"));
												map.put("txt",
														logisticsInfo
																.getString("txt"));
												map.put("date",
														logisticsInfo
																.getString("date"));
											} else if (tag.equals("car")) {
												map.put("img",
														logisticsInfo
																.getString("img"));
												map.put("txt",
														logisticsInfo
																.getString("txt"));
											} else if (tag.equals("ins")) {
												map.put("img",
														logisticsInfo
																.getString("img"));
												map.put("txt",
														logisticsInfo
																.getString("txt"));
												map.put("status",
														logisticsInfo
																.getString("status"));
												// downloadUrl is overwritten for every "ins" row, so
												// after the loop it holds the path of the last such
												// row, or "" if that row's status is not "1".
												if (logisticsInfo
														.getString("status")
														.equals("1")) {
													downloadUrl = logisticsInfo
															.getString("path");
												}else{
													downloadUrl = "";
												}
											} else if (tag.equals("text")) {
												map.put("sendtime",
														logisticsInfo
																.getString("sendtime"));
												map.put("name",
														logisticsInfo
																.getString("name"));
												map.put("tel",
														logisticsInfo
																.getString("tel"));
												map.put("order_no",
														logisticsInfo
																.getString("order_no"));
												map.put("date",
														logisticsInfo
																.getString("date"));
											}
											dataList.add(map);
										}

										// After a group whose "title" is "loc_ins", a map tagged
										// "sep" is inserted as an extra row after that group's
										// entries.
										if (InfoArr.getJSONObject(i)
												.get("title")
												.equals("loc_ins")) {
											Map<String, String> map = new HashMap<String, String>();
											map.put("tag", "sep");
											dataList.add(map);
										}
									}

									// Footer variant: "btn1" gives footer_1, "btn2" gives
									// footer_2, and anything else, including the initial "1000",
									// gives footer_3.
									Map<String, String> map = new HashMap<String, String>();
									if (footer.equals("btn1")) {
										map.put("tag", "footer_1");
									} else if (footer.equals("btn2")) {
										map.put("tag", "footer_2");
									} else {
										map.put("tag", "footer_3");
									}
									dataList.add(map);

									// A final "footer" row is always appended after the variant
									// row, so a successful list always ends with these two rows.
									map = new HashMap<String, String>();
									map.put("tag", "footer");
									dataList.add(map);

									adapter = new LogisticsDetailAdapter(
											LogisticsDetailActivity.this,
											dataList);
									list1.setAdapter(adapter);

									// The click listener is reattached on every load together with
									// the new adapter.
									list1.setOnItemClickListener(new List1OnItemClickListener());

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							progressBar.setVisibility(View.GONE);
							mPullRefreshListView.onRefreshComplete();
							showToast("网络连接失败");
						}
					});
		}
	}

	/**
	 * Routes taps by the "tag" of the tapped row's map: "location" and "car" open other screens
	 * with the same lid, "ins" opens the PDF, and other tags do nothing.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			// Reads the row map from the view's tag, not from the adapter, so every row view must
			// carry its map as the tag or the lookup of "tag" fails.
			@SuppressWarnings("unchecked")
			final Map<String, String> tagMap = (Map<String, String>) v.getTag();

			if (tagMap.get("tag").equals("location")) {
				Intent intent = new Intent(LogisticsDetailActivity.this,
						LogisticsDetailInfoActivity.class);
				intent.putExtra("lid", lid);
				LogisticsDetailActivity.this.startActivity(intent);
			} else if (tagMap.get("tag").equals("ins")) {
				// The status comes from the tapped row's map, but downloadPDF uses the downloadUrl
				// field set during parsing.
				if(tagMap.get("status").equals("1")){
			    	PackageInfo pinfo = null;
			    	try {
					    pinfo = getPackageManager().getPackageInfo("com.adobe.reader", 0);
					} catch (PackageManager.NameNotFoundException e) {
					    pinfo =null;
					    e.printStackTrace();
						}
					 
					    // Without a PDF reader installed, offer to download one first
					    if(pinfo== null){
					    	pdfDow();
					    }else{
					    	downloadPDF();
					    }
				}else{
					showDialog("保单生成中，请耐心等待");
				}
			} else if (tagMap.get("tag").equals("car")) {
				Intent intent = new Intent(LogisticsDetailActivity.this,
						LogisticsDetailImglistActivity.class);
				intent.putExtra("lid", lid);
				LogisticsDetailActivity.this.startActivity(intent);
			}
		}
	}

	/**
	 * Sends the click-tracking request with an empty callback, so its response is ignored, then
	 * shows a confirm dialog with the footer phone number.
	 */
	public void telDo() {

		HTTPUtils
				.get("user&m=clickTel&type=7&targetid=0&targetuid=0",
						null, new AjaxCallBack<String>() {

						});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(phone);
		builder.setCancelable(false);
		builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// ACTION_CALL dials at once instead of opening the dialer, which the platform
				// allows only when the call-phone permission is granted.
				Intent intent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + phone));
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Asks for confirmation, then posts lid to delOrder. The same "s" rules as initView apply, and
	 * on success the screen ends through showToastFinish instead of reloading.
	 */
	public void toDel() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定删除这条物流信息？");
		builder.setCancelable(false);
		builder.setPositiveButton("确定删除",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						showLoading("正在删除...");
						AjaxParams params = new AjaxParams();
						params.put("lid", lid);
						HTTPUtils.post("Logistics&m=delOrder", params,
								new AjaxCallBack<String>() {

									@Override
									public void onSuccess(String t) {

										hideLoading();

										JSONObject jsonData;
										try {
											jsonData = new JSONObject(t);

											if (jsonData.getInt("s") == 0) {

												logout();
											} else if (jsonData.getInt("s") == 1) {
												showDialog(jsonData
														.getString("c"));
											} else {
												// RESULT_OK replaces the default set in onCreate, so
												// the caller can tell the order changed.
												setResult(RESULT_OK, intent);
												showToastFinish("删除信息成功");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(Throwable t,
											int errorNo, String strMsg) {
										hideLoading();
										showToast("网络连接失败");
									}
								});
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Same flow as toDel but posts to cancelOrder, and on success it stays on this screen and
	 * calls initView to show the cancelled state.
	 */
	public void toCancel() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定取消这条物流订单？");
		builder.setCancelable(false);
		builder.setPositiveButton("确定取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						showLoading("正在提交取消申请...");
						AjaxParams params = new AjaxParams();
						params.put("lid", lid);
						HTTPUtils.post("Logistics&m=cancelOrder", params,
								new AjaxCallBack<String>() {

									@Override
									public void onSuccess(String t) {

										hideLoading();

										JSONObject jsonData;
										try {
											jsonData = new JSONObject(t);

											if (jsonData.getInt("s") == 0) {

												logout();
											} else if (jsonData.getInt("s") == 1) {
												showDialog(jsonData
														.getString("c"));
											} else {
												// initView reloads the list and replaces the
												// adapter, so the footer row can change to match the
												// cancelled order.
												setResult(RESULT_OK, intent);
												showToast("取消成功");
												initView();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(Throwable t,
											int errorNo, String strMsg) {
										hideLoading();
										showToast("网络连接失败");
									}
								});
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Set only while parsing "ins" rows in initView; downloadPDF does nothing while it is "".
	 */
	private String downloadUrl="";
	private String targetPath;
	
	 /**
	  * Downloads the policy PDF into app-specific external storage and, on success, opens it with
	  * an intent limited to the reader package.
	  */
	 private void downloadPDF(){
		 
		 	if(!downloadUrl.equals("")){

				// Naming the file by the URL's MD5 gives each URL one fixed file, for example
				// pdf/<32 hex chars>.pdf, so downloading the same URL again reuses the name.
				targetPath = new File(getExternalFilesDir(null), "pdf/"
						+ md5(downloadUrl) + ".pdf").getAbsolutePath();

				File file = new File(targetPath);
				File fileParent = new File(file.getParent());
				fileParent.mkdirs();
				try {
					// The parent directory and an empty file are created before the download
					// writes to targetPath; an IOException here stops the download and is only
					// logged.
					file.createNewFile();

					HTTPUtils.download(downloadUrl, targetPath,
							new AjaxCallBack<File>() {

								// onStart and onLoading only post messages, and updateDate applies
								// them to the overlay when it handles them.
								public void onStart() {
									Message msg = new Message();
									Bundle b = new Bundle();
									b.putBoolean("isStart", true);
									b.putInt("percent", 0);
									msg.setData(b);
									// 将消息发送到主线程的消息队列
									updateDate.sendMessage(msg);
								}

								public void onLoading(long count, long current) {
									int percent;
									// Worked example: count 2000 and current 500 give 500/2000*100
									// = 25. When current equals a non-zero count the result is
									// exactly 100, avoiding float rounding. With both zero, float
									// 0/0 is NaN, which casts to 0.
									if (current == count && count != 0) {
										percent = 100;
									} else {
										percent = (int) ((float) current
												/ (float) count * 100);
									}
									Message msg = new Message();
									Bundle b = new Bundle();
									b.putBoolean("isStart", false);
									b.putInt("percent", percent);
									msg.setData(b);
									// what 11 marks PDF progress, so onKeyDown can remove these
									// messages on back.
									msg.what = 11;
									// 将消息发送到主线程的消息队列
									updateDate.sendMessage(msg);
								}

								@Override
								public void onSuccess(File t) {
									hideLoading();
									try {
										File file = new File(targetPath);  
                						Intent intent = new Intent();  
                						// setPackage limits the intent to the reader package; if
                						// it cannot handle the file, the catch below shows a
                						// toast.
                						intent.setPackage("com.adobe.reader");  
                						FileProvideUtil.setIntentDataAndType(LogisticsDetailActivity.this, intent, "application/pdf", file, false);
                						startActivity(intent);  
									} catch (ActivityNotFoundException e) {
										showToast("未找到可打开该文件的应用");
									}

								}

								@Override
								public void onFailure(Throwable t, int errorNo,
										String strMsg) {
									hideLoading();
								}
							});
				} catch (IOException e) {
					e.printStackTrace();
				}
		 	}
	    }
	 
	 /**
	  * Handles progress for both downloads. A start message adds a new overlay via showLoading,
	  * and later messages rewrite its text with the percent.
	  */
	 Handler updateDate = new Handler() {
			@SuppressLint("HandlerLeak")
			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				Boolean isStart = b.getBoolean("isStart");
				int percent = b.getInt("percent");
				// Progress text goes into secondRtext, which showLoading assigns, so a start
				// message has to be handled before any progress message.
				if (isStart) {
					showLoading("开始下载...");
				} else {
					secondRtext.setText("已下载" + percent + "%...");
				}
			}
		};
		/**
		 * Text, container and view of the current overlay, replaced on each showLoading call and
		 * used by hideLoading to remove it.
		 */
		private TextView secondRtext;
		private ViewGroup root;
		private View view;
		
		/**
		 * Overrides the base loading view by inflating loading2 into layout_root as a full-size
		 * overlay.
		 */
		@Override
		protected void showLoading(String msg) {
			// 加载loading视图
			root = (ViewGroup) findViewById(R.id.layout_root); // 获取根对象
			view = LayoutInflater.from(this).inflate(R.layout.loading2, null);
			view.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);
			secondRtext = (TextView) view.findViewById(R.id.secondR);
			secondRtext.setText(msg);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			view.setLayoutParams(lp);
			// The empty click listener takes taps on the overlay so they do not reach the views
			// behind it.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			root.addView(view);
		}

		@Override
		protected void hideLoading() {
			// Safe to call before any overlay exists; it removes only the most recently added
			// view.
			if (root != null) {
				if (view != null) {
					root.removeView(view);
				}
			}
		}
		
		 /**
		  * Hex MD5 of the UTF-8 bytes, 16 bytes giving 32 lowercase hex characters; both checked
		  * exceptions become RuntimeException.
		  */
		 public static String md5(String string) {
		        byte[] hash;
		        try {
		            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		        } catch (NoSuchAlgorithmException e) {
		            throw new RuntimeException("Huh, MD5 should be supported?", e);
		        } catch (UnsupportedEncodingException e) {
		            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		        }

		        StringBuilder hex = new StringBuilder(hash.length * 2);
		        for (byte b : hash) {
		            // Pads single-digit bytes: 0x0A gives "0" then "a", so "0a". The append on the
		            // next line runs for every byte, because the if has no braces.
		            if ((b & 0xFF) < 0x10)
		                hex.append("0");
		                hex.append(Integer.toHexString(b & 0xFF));
		        }
		        return hex.toString();
		    }
		 
		 /**
		  * Confirm dialog offering the reader installer. On confirm it downloads the APK to a
		  * fixed name under pdf/, reporting progress the same way as downloadPDF.
		  */
		 private void pdfDow(){
	 			AlertDialog.Builder builder = new AlertDialog.Builder(this);  
	 	        builder.setTitle("提示");
	 	        builder.setCancelable(false);
	 	        builder.setMessage("您还未安装pdf查看器，若未下载请点击下载，若已下载请先进行安装，安装完成后请再次点击“查看保单”进行查看。");
	 	        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
	 	            public void onClick(DialogInterface dialog, int which) { 
	 	            	// The installer file name never changes, so each new download writes over
	 	            	// the same file.
	 	            	String Path = new File(getExternalFilesDir(null),
	 						"pdf/AdoubeAcrobat.apk").getAbsolutePath();
	 	            	
	 	            	final File file = new File(Path);
	 					File fileParent = new File(file.getParent());
	 					fileParent.mkdirs();
	 					try {
	 						file.createNewFile();
	  
	 	            	
	 	       			HTTPUtils.download("https://www.carapp.example/m/adobeReader.apk", Path,
	 	    				new AjaxCallBack<File>() {
	 	    					public void onStart() {
	 	    						Message msg = new Message();
	 	    						Bundle b = new Bundle();
	 	    						b.putBoolean("isStart", true);
	 	    						b.putInt("percent", 0);
	 	    						msg.setData(b);
	 	    						// 将消息发送到主线程的消息队列
	 	    						updateDate.sendMessage(msg);
	 	    					}
	 	    					public void onLoading(long count, long current) {
	 	    						int percent;
	 	    						if (current == count && count != 0) {
	 	    							percent = 100;
	 	    						} else {
	 	    							percent = (int) ((float) current
	 	    									/ (float) count * 100);
	 	    						}
	 	    						Message msg = new Message();
	 	    						Bundle b = new Bundle();
	 	    						b.putBoolean("isStart", false);
	 	    						b.putInt("percent", percent);
	 	    						msg.setData(b);
	 	    						// what 12 marks installer progress, so onKeyDown can remove
	 	    						// these messages too.
	 	    						msg.what = 12;
	 	    						// 将消息发送到主线程的消息队列
	 	    						updateDate.sendMessage(msg);
	 	    					}
	 	    					@Override
	 	    					public void onSuccess(File t) {
	 	    						hideLoading();
	 	    						try{
		 	    			    	Intent intent = new Intent();
		 	    			    	// VIEW with the package-archive MIME type hands the APK to the
		 	    			    	// system installer; NEW_TASK starts it as its own task.
		 	    			    	intent.setAction("android.intent.action.VIEW");
		 	    			    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 	    			    	FileProvideUtil.setIntentDataAndType(LogisticsDetailActivity.this, intent, "application/vnd.android.package-archive", t, false);
		 	    			    	startActivity(intent);
	 	    						} catch (ActivityNotFoundException e) {
		 	    						// If nothing can open the APK, the user is shown the full
		 	    						// saved path so they can install it by hand.
		 	    						AlertDialog.Builder builder = new AlertDialog.Builder(LogisticsDetailActivity.this);
		 	    						builder.setTitle("提示");
		 	    						builder.setMessage("安装包已下载到" + t.getAbsolutePath());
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
	 	    					public void onFailure(Throwable t, int errorNo,
	 	    							String strMsg) {
	 	    						hideLoading();
	 	    					}
	 	    				});
	 					} catch (IOException e) {
	 						e.printStackTrace();
	 					}
	 	                
	 	            }  
	 	        });  
	 	        // A null listener makes the cancel button only close the dialog.
	 	        builder.setNegativeButton("取消", null);  
	 	        builder.create().show();  
			
		 }

		 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	// Removing the queued messages tagged 11 and 12 and hiding the overlay before the
	        	// default back handling stops queued progress from updating an overlay that was
	        	// just removed.
	        	updateDate.removeMessages(11);
	        	updateDate.removeMessages(12);
	    		hideLoading();
	        }
	        return super.onKeyDown(keyCode, event);
	    }
}
