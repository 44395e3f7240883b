/*
 * Lets the user supply two identity-card photos, one per slot, upload each to the server and then
 * submit them for review. Tapping a slot opens MyBaseCardUploadAlertActivity with type "0" or "1".
 * Its OK result opens a chooser, and the pick there starts the viewer, the camera or the album,
 * under request codes 1 and 2 for the first slot or 3 and 4 for the second. The returned image
 * bytes are uploaded, and each successful upload re-runs initView. initView refetches the saved
 * images and sets img/img2 plus the URL fields that the chooser and doEdit read. Every server
 * reply uses the same status field s, where 0 calls logout() and 1 shows the message in c.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.CameraUtils;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.utils.ViewUtils;

import java.io.ByteArrayInputStream;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseCardUploadActivity extends V40ObvaVo168Activity{

	private ImageView card1Image, card2Image, card1bg, card2bg;
	private Intent intent;
	private RelativeLayout myListItem1, myListItem2, layout_root;
	/**
	 * Shared size for every image added to both slots; initHead creates it once.
	 */
	private RelativeLayout.LayoutParams params;
	private ProgressBar progressBar;
	/**
	 * The _s fields hold the thumbnail URLs taken from "v" and drawn in the slots, while imgSrc
	 * and imgSrc2 hold "v2" for the full-size viewer; an empty string means no photo.
	 */
	public String imgSrc = "",imgSrc_s = "", imgSrc2 = "",imgSrc2_s = "";
	/**
	 * Set to 1 when the server reports a photo for that slot, else 0; the chooser uses it to pick
	 * its menu and doEdit uses it to block submission.
	 */
	public int img, img2;
	
	private Picasso pi;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_base_card_upload);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		pi = Picasso.with(this);
		intent = getIntent();
		// Reports cancel unless doEdit later succeeds and replaces it with RESULT_OK, so backing
		// out tells the caller nothing was submitted.
		setResult(RESULT_CANCELED, intent);
		showTitle("身份证信息");
		showBackButton();
		layout_root = (RelativeLayout) findViewById(R.id.layout_root);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Stays up until initView's request answers; both of its callbacks hide it and reveal
		// layout_root.
		progressBar.setVisibility(View.VISIBLE);
		
		RelativeLayout layout_Card1 = (RelativeLayout) findViewById(R.id.layout_Card1);
		layout_Card1.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View paramView) {
						Intent intent = new Intent(MyBaseCardUploadActivity.this, MyBaseCardUploadAlertActivity.class);
						intent.putExtra("type", "0");
						// Request code 5 is shared by both slots; onActivityResult tells them
						// apart by the type extra the alert sends back.
						startActivityForResult(intent, 5);
					}
				}
		);
		RelativeLayout layout_Card2 = (RelativeLayout) findViewById(R.id.layout_Card2);
		layout_Card2.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View paramView) {
						Intent intent = new Intent(MyBaseCardUploadActivity.this, MyBaseCardUploadAlertActivity.class);
						intent.putExtra("type", "1");
						startActivityForResult(intent, 5);
					}
				}
		);
		Button itemButton = (Button) this.findViewById(R.id.itemButton);
		itemButton.setText("提交");
		itemButton.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View paramView) {
						doEdit();
					}
				}
		);
		// initHead must run first because it creates the slot images, slot layouts and params that
		// initView's success callback draws into.
		initHead();
		initView();
	}
	
	/**
	 * Fetches the saved card images and refreshes the slot state; runs at start and again after
	 * each successful upload.
	 */
	private void initView()
	{
		HTTPUtils.get("my&m=myCardImg", null, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				// Hidden before parsing so a malformed reply still clears the spinner; a
				// JSONException is only printed and leaves the slots as they were.
				progressBar.setVisibility(View.GONE);
				layout_root.setVisibility(View.VISIBLE);
				try {
					JSONObject jsonData = new JSONObject(t);
					// Status s is 0 to log out, 1 to show the server message in c, and any other
					// value means the reply carries data.
					if(jsonData.getInt("s") == 0)
					{
						logout();
					}
					else if(jsonData.getInt("s") == 1)
					{
						showDialog(jsonData.getString("c"));
					}
					else
					{
						JSONObject cardUploadInfoJson = jsonData.getJSONObject("l");
						// l.l is an array of arrays of entries with keys k, v and v2; only cardImg
						// and cardImg2 are read, and if a key is absent its fields keep their
						// earlier values.
						JSONArray cardUploadInfoArr = cardUploadInfoJson.getJSONArray("l");
						if(!cardUploadInfoJson.get("header").equals(""))
						{
							TextView warnningText = (TextView) findViewById(R.id.warnningText);
							warnningText.setVisibility(View.VISIBLE);
							warnningText.setText(cardUploadInfoJson.getString("header"));
						}
						SharedPreferences preferences = getSharedPreferences("user_22", MODE_PRIVATE);
						String u = preferences.getString("U", "");
						JSONObject cardUploadInfo; JSONArray cardUploadInfoArr2;
						for(int i = 0; i < cardUploadInfoArr.length();i++)
						{
							cardUploadInfoArr2 = (JSONArray) cardUploadInfoArr.get(i);
							for(int j = 0; j < cardUploadInfoArr2.length();j++)
							{
								cardUploadInfo = (JSONObject) cardUploadInfoArr2.get(j);
								if(cardUploadInfo.getString("k").equals("cardImg"))
								{
									// An empty v means the first slot has no photo, so img drops
									// to 0 and both URLs are cleared.
									if(!cardUploadInfo.getString("v").equals(""))
									{
										img = 1;
										imgSrc = cardUploadInfo.getString("v2").toString();
										imgSrc_s  = cardUploadInfo.getString("v").toString();
									}
									else
									{
										img = 0;
										imgSrc = "";
										imgSrc_s = "";
									}
								}
								else
								if(cardUploadInfo.getString("k").equals("cardImg2"))
								{
									if(!cardUploadInfo.getString("v").equals(""))
									{
										img2 = 1;
										imgSrc2 = cardUploadInfo.getString("v2").toString();
										imgSrc2_s  = cardUploadInfo.getString("v").toString();
									}
									else
									{
										img2 = 0;
										imgSrc2 = "";
										imgSrc2_s = "";
									}
								}
							}
						}
						// Switches the placeholder to center crop, loads the thumbnail through
						// Picasso, and stacks the card_bg drawable over it with the same params.
						if(!imgSrc_s.equals(""))
						{
							card1Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
							pi.load(imgSrc_s).into(card1Image);
							card1bg = new ImageView(MyBaseCardUploadActivity.this);
							card1bg.setScaleType(ImageView.ScaleType.FIT_XY);
							card1bg.setImageResource(R.drawable.card_bg);
							myListItem1.addView(card1bg,params);
						}
						if(!imgSrc2_s.equals(""))
						{
							card2Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
							pi.load(imgSrc2_s).into(card2Image);
							card2bg = new ImageView(MyBaseCardUploadActivity.this);
							card2bg.setScaleType(ImageView.ScaleType.FIT_XY);
							card2bg.setImageResource(R.drawable.card_bg);
							myListItem2.addView(card2bg,params);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				layout_root.setVisibility(View.VISIBLE);
				showToast("网络连接失败");
			}});
	}
	
	/**
	 * Builds both slots with placeholder images whose size comes from the screen width.
	 */
	private void initHead()
	{
		TextView itemTitle1 = (TextView) this.findViewById(R.id.itemTitle1);
		TextView itemTitle2 = (TextView) this.findViewById(R.id.itemTitle2);
		TextView itemTitle3 = (TextView) this.findViewById(R.id.itemTitle3);
		itemTitle1.setText("认证的好处");
		itemTitle2.setText("提升车源排序");
		itemTitle3.setText("增加个人信誉度");
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// After 30dp is removed, each slot gets half the width and a height of width*252/780; for
		// example, a 1080 display with dip2px giving 90 leaves 990, so 495 by 319 after integer
		// division.
		int width = wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(this, 30);
		params = new RelativeLayout.LayoutParams(width / 2, width * 252 / 780);

		myListItem1 = (RelativeLayout) this.findViewById(R.id.myListItem1);
		card1Image = new ImageView(this);
		card1Image.setScaleType(ImageView.ScaleType.FIT_XY);
		card1Image.setImageResource(R.drawable.mycard_user);
		myListItem1.addView(card1Image, params);

		myListItem2 = (RelativeLayout) this.findViewById(R.id.myListItem2);
		card2Image = new ImageView(this);
		card2Image.setScaleType(ImageView.ScaleType.FIT_XY);
		card2Image.setImageResource(R.drawable.mycard_user2);
		myListItem2.addView(card2Image, params);
	}
		
	/**
	 * Offers three choices when the first slot already has a photo and two when it has none; the
	 * chosen index goes to photoDo unchanged.
	 */
	private void photoWay1() {
		String[] ways;
		if(img == 1) ways = "查看图片,拍照,从相册选取".split(",");
		else ways = "拍照,从相册选取".split(",");
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(ways, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//用户选择的是第几个选项
				photoDo(which);
			}});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private void photoWay2() {
		String[] ways;
		if(img2 == 1) ways = "查看图片,拍照,从相册选取".split(",");
		else ways = "拍照,从相册选取".split(",");
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(ways, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				photoDo2(which);
			}});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Maps the index from photoWay1. With a photo, 0 opens the full-size viewer, 1 the camera and
	 * 2 the album. Without one, 0 is the camera and any other index is the album. Codes 1 and 2
	 * mark the first slot for onActivityResult.
	 */
	private void photoDo(int which)
	{
		if(img == 1)
		{
			if(which == 0)
			{
				Intent intent = new Intent(MyBaseCardUploadActivity.this,PhotoLargeSingeActivity.class);
				intent.putExtra("picUrl",imgSrc);
				startActivity(intent);
			}
			else if(which == 1)
				CameraUtils.openCamera(this, 1);
			else if(which == 2)
				CameraUtils.openPhotos(this, 2);
		}
		else
		{
			if(which == 0)
				CameraUtils.openCamera(this, 1);
			else
				CameraUtils.openPhotos(this, 2);
		}
	}

	/**
	 * Same mapping as photoDo for the second slot, using imgSrc2 and request codes 3 and 4.
	 */
	private void photoDo2(int which)
	{
		if(img2 == 1)
		{
			if(which == 0)
			{
				Intent intent = new Intent(MyBaseCardUploadActivity.this,PhotoLargeSingeActivity.class);
				intent.putExtra("picUrl",imgSrc2);
				startActivity(intent);
			}
			else if(which == 1)
				CameraUtils.openCamera(this, 3);
			else if(which == 2)
				CameraUtils.openPhotos(this, 4);
		}
		else
		{
			if(which == 0)
				CameraUtils.openCamera(this, 3);
			else
				CameraUtils.openPhotos(this, 4);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 5 comes back from the alert, and its type extra chooses which slot's chooser opens.
		if(requestCode == 5 && resultCode == RESULT_OK)
		{
			if(data.getExtras().getString("type").equals("0"))
			{
				photoWay1();
			}
			else
			{
				photoWay2();
			}
		}
		else
		{
			// Stays null when the pick was cancelled, the code is unknown or the album data is
			// missing, so nothing is uploaded.
			byte[] myByteArray = null;
			if (requestCode == 1 && resultCode == RESULT_OK) {
				//获取拍照图片的byte
				myByteArray = CameraUtils.getFileData(this, CameraUtils.TYPE_CAMERA, null);
			}
			if (requestCode == 2 && resultCode == RESULT_OK) {
				if (data != null) {
					//获取相册图片的byte
					myByteArray = CameraUtils.getFileData(this, CameraUtils.TYPE_PHOTOS, data);
				}
			}
			if (requestCode == 3 && resultCode == RESULT_OK) {
				//获取拍照图片的byte
				myByteArray = CameraUtils.getFileData(this, CameraUtils.TYPE_CAMERA, null);
			}
			if (requestCode == 4 && resultCode == RESULT_OK) {
				if (data != null) {
					//获取相册图片的byte
					myByteArray = CameraUtils.getFileData(this, CameraUtils.TYPE_PHOTOS, data);
				}
			}
			if (myByteArray != null) {
				// Codes 1 and 2 upload as type=2 for the first slot; codes 3 and 4 upload as
				// type=3 for the second.
				if (requestCode == 1 || requestCode == 2) {
					// 上传身份证照片
					showLoading("上传身份证照片...");
					AjaxParams params = new AjaxParams();
					// The bytes are sent as a stream part named filedata, with a fixed file name
					// and an image mime type.
					params.put("filedata", new ByteArrayInputStream(myByteArray), "wellevio",
							"image/*");
					HTTPUtils.upload("upload&m=myUpload&type=2", params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							hideLoading();
							try {
								JSONObject jsonData = new JSONObject(t);
								if(jsonData.getInt("s") == 0)
								{
									logout();
								}
								else if(jsonData.getInt("s") == 1)
								{
									showDialog(jsonData.getString("c"));
								}
								else
								{
									// Refetching rather than setting img directly keeps the flags
									// and URLs in step with what the server reports.
									initView();
									showToast("上传身份证照片成功");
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
				else
				{
					// 上传手持证件照
					showLoading("上传手持证件照...");
					AjaxParams params = new AjaxParams();
					params.put("filedata", new ByteArrayInputStream(myByteArray), "wellevio",
							"image/*");
					// Reply handling matches the type=2 upload, with its own success message.
					HTTPUtils.upload("upload&m=myUpload&type=3", params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							hideLoading();
							try {
								JSONObject jsonData = new JSONObject(t);
								if(jsonData.getInt("s") == 0)
								{
									logout();
								}
								else if(jsonData.getInt("s") == 1)
								{
									showDialog(jsonData.getString("c"));
								}
								else
								{
									initView();
									showToast("手持证件照上传成功");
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
	}
	
	/**
	 * Checks locally that both slots have photos, the first slot first, before posting; the post
	 * itself carries no parameters.
	 */
	public void doEdit() {
		if(img == 0) showDialog("请上传身份证照片");
		else if(img2 == 0) showDialog("请上传手持证件照");
		else{
			showLoading("正在提交..");
			HTTPUtils.post("my&m=myCardImgEdit", null, new AjaxCallBack<String>() { 
				@Override
				public void onSuccess(String t) {
					hideLoading();
					try {
						JSONObject jsonData = new JSONObject(t);
						if(jsonData.getInt("s") == 0)
						{
							logout();
						}
						else if(jsonData.getInt("s") == 1)
						{
							showDialog(jsonData.getString("c"));
						}
						else
						{
							// The result turns OK only here, reusing the launching intent, before
							// showDialogFinish shows the review notice.
							setResult(RESULT_OK, intent);
							showDialogFinish("您的身份证信息会在一个工作日内完成审核");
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
