/*
 * Lets the user manage a set of uploaded images, held as two index-aligned lists received from the
 * calling screen: imgList is shown in the list and imgList2 holds the matching second value.
 * Tapping an existing image asks whether to delete it. Tapping past the end opens the multi-image
 * picker. Picked images are uploaded one at a time, and each upload's callback starts the next
 * one. The save button returns both lists with RESULT_OK, while the back key leaves the default
 * RESULT_CANCELED result.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.PublishCarPickPhotoAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.utils.ImageUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishCarPickPhotoActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private PublishCarPickPhotoAdapter adapter;
	private ArrayList<String> imgList;
	private ArrayList<String> imgList2;
	private Intent intent;
	/**
	 * Row index chosen by the user; it must be set before selectWay or delImg runs. An index below
	 * imgList.size() is an existing image, and an index equal to the size is the add slot.
	 */
	public int actionOrder;
	private ArrayList<String> mSelectPath;
	/**
	 * Index into mSelectPath of the image currently uploading; it is reset to 0 at the start of
	 * each batch.
	 */
	private int photo_order = 0;
	/**
	 * Cleared by the back key; saveImage checks it before each upload, so a running batch stops at
	 * the next image.
	 */
	private Boolean isFinish = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.base_list);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		intent = getIntent();
		// Cancelled is the default, so leaving without pressing save reports no change.
		this.setResult(Activity.RESULT_CANCELED, intent);

		imgList = intent.getStringArrayListExtra("imgList");
		imgList2 = intent.getStringArrayListExtra("imgList2");

		showTitle("上传图片");
		showBackButton();

		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				intent.putStringArrayListExtra("imgList", imgList);
				intent.putStringArrayListExtra("imgList2", imgList2);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);

		// The adapter gets the imgList reference itself, so adds and removes show after
		// notifyDataSetChanged.
		adapter = new PublishCarPickPhotoAdapter(this, imgList);
		list1.setAdapter(adapter);

	}

	public void selectWay() {
		// With 3 images, indexes 0 to 2 ask to delete, and index 3 opens the picker.
		if (actionOrder < imgList.size()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("删除");
			builder.setMessage("是否删除该图片");
			builder.setCancelable(false);

			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					delImg();
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			AlertDialog alert = builder.create();

			alert.show();
		} else {
			photoDo();
		}
	}

	private static final int REQUEST_IMAGE = 2;

	private void photoDo() {
		Intent intent = new Intent(this, V40MultiImageSelectorActivity.class);
		// 是否显示拍摄图片
		intent.putExtra("show_camera", true);
		// 最大可选择图片数量
		intent.putExtra("max_select_count", 10 - imgList.size());
		// 选择模式
		intent.putExtra("select_count_mode", V40MultiImageSelectorActivity.MODE_MULTI);
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	public void delImg() {
		// Removing the same index from both lists keeps url and path entries aligned.
		imgList.remove(actionOrder);
		imgList2.remove(actionOrder);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_IMAGE) {
			if (resultCode == RESULT_OK) {
				mSelectPath = data.getStringArrayListExtra("select_result");
				// A new batch starts at the first picked path, and flg 0 shows the loading
				// indicator.
				photo_order = 0;
				saveImage(0);
			}

		}

	}

	/*
	 * flg 为 0 时显示上传进度，1 为继续上传下一张
	 */
	private void saveImage(int flg) {
		Bitmap myimg = ImageUtils.loadBitmap(mSelectPath.get(photo_order));

		byte[] myByteArray = ImageUtils.bitmapToByte(myimg);

		// After the back key, no further upload starts, even from a pending callback's
		// saveImage(1).
		if (isFinish) {
			if (myByteArray != null) {
				if (flg == 0) {
					showLoading("上传图片...");
					flg++;
				}

				ByteArrayInputStream myByteArrayInputStream = new ByteArrayInputStream(myByteArray);

				AjaxParams ajaxParams = new AjaxParams();

				ajaxParams.put("filedata", myByteArrayInputStream, "wellevio", "image/*");

				HTTPUtils.upload("upload&m=upload", ajaxParams, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						try {

							JSONObject jsonData = new JSONObject(t);

							// Status "s": 0 logs out, 1 shows server message "c", and any other
							// value is success carrying "url" and "path".
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								hideLoading();
								showDialog(jsonData.getString("c"));
							} else {

								imgList.add(jsonData.getString("url"));
								imgList2.add(jsonData.getString("path"));

								adapter.notifyDataSetChanged();

								// Chains the batch: with 3 paths, successes call saveImage(1) at
								// orders 1 and 2, and at order 3 the count equals the size, so
								// loading is hidden.
								photo_order++;
								if (photo_order < mSelectPath.size()) {
									saveImage(1);
								} else if (photo_order == mSelectPath.size()) {
									hideLoading();
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
							hideLoading();
							showToast("上传失败，请重试");
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// A network failure ends the chain, and images already uploaded in this
						// batch stay in the lists.
						hideLoading();
						showToast("网络连接失败");
					}
				});

			} else {
				hideLoading();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears isFinish before finishing. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Cleared before finish so an upload callback that arrives later cannot start another
			// upload.
			isFinish = false;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
