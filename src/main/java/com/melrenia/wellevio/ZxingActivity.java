/*
 * Scans a QR code, either live from the camera or from an image picked in the gallery, and hands
 * its text back to the calling activity. The camera path uses a DecoratedBarcodeView set to decode
 * once, driven by a CaptureManager that must receive the lifecycle, permission and state-save
 * callbacks. The gallery path opens the picker with request code 1111, decodes the first returned
 * file path on an IO thread with ZXing's QRCodeReader, and delivers the text on the main thread.
 * Both paths end in onFinish, which returns RESULT_OK with the text in the "result" extra and
 * finishes.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ZxingActivity extends V40ObvaVo168Activity {
	
	private DecoratedBarcodeView bv_barcode;
	private CaptureManager capture ;
	/**
	 * Camera decode callback: a non-null result closes the activity through onFinish with the
	 * scanned text. possibleResultPoints is empty, so candidate points are ignored.
	 */
	private BarcodeCallback barcodeCallback = new BarcodeCallback() {
		
		@Override
		public void barcodeResult(BarcodeResult result) {
			
			if(result!=null) {
				onFinish(result.getText());
			}

		}
		
		@Override
		public void possibleResultPoints(List<ResultPoint> resultPoints) {
			 
		}
	};
	 
	/**
	 * Shared exit of the camera and gallery paths; setResult must come before finish so the caller
	 * receives RESULT_OK with the "tips" = "zxing" and "result" extras.
	 */
	private void onFinish(String result) {
		
		Log.e(this.getClass().getName(),"获取到的扫描结果是：" + result);
		Intent intent = new Intent();
		intent.putExtra("tips", "zxing");
		intent.putExtra("result", result);
		setResult(RESULT_OK, intent);
		finish();
	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Guarded because Window.setStatusBarColor exists only from API 21 (LOLLIPOP).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//安卓21以上兼容
			Window window = this.getWindow();
			window.setStatusBarColor(Color.WHITE);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		setContentView(R.layout.activity_zxing_layout);
		
		bv_barcode = findViewById(R.id.bv_barcode);
		// decodeSingle stops after the first decoded barcode, so barcodeCallback leads to a single
		// onFinish call.
		bv_barcode.decodeSingle(barcodeCallback);
		
		// Built in onCreate so the later lifecycle, permission and key forwards always have a
		// manager; the intent and saved state configure it.
		capture = new CaptureManager(this, bv_barcode);
		capture.initializeFromIntent(getIntent(), savedInstanceState);
		
		showBackButton();
		showTitle("扫描二维码");
		// The code 1111 must match the case handled in onActivityResult, or the picked image is
		// never decoded.
		showRightButton("相册", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoDo(1111,1);
			} 
		});
	}

	 
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Forwarding resume and pause lets the manager start and stop the camera preview together
		// with the activity.
		capture.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		capture.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		capture.onDestroy();
		
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		capture.onSaveInstanceState(outState);
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Permission results go straight to the manager, which handles the camera permission
		// request.
		capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The barcode view gets the key first; only when it returns false does the default
		// handling run.
		return bv_barcode.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick is ignored and the scanner stays open.
		if(resultCode != RESULT_OK) {
			return;
		}
		
		switch(requestCode) {
			case 1111:
				// Only the first selected path is decoded; a missing or empty list does nothing.
				ArrayList<String> result = data.getStringArrayListExtra("select_result");
				if(result != null && result.size() > 0) {
					final String path = result.get(0);
					
					// Decoding runs on the IO scheduler because loading and scanning a full image
					// is slow; results are observed on the main thread so the Observer can update
					// the UI.
					Observable.create(new ObservableOnSubscribe<String>() {
						@Override
						public void subscribe(ObservableEmitter<String> e) throws Exception {
							String text;
							try {
								text = parseQRcode(path);
							} catch (OutOfMemoryError oom) {
								e.onError(new Exception("图片过大，无法识别"));
								return;
							}
							// parseQRcode returns null when no QR code could be found or decoded.
							if (text == null) {
								e.onError(new Exception("未识别到二维码"));
								return;
							}
							e.onNext(text);
							e.onComplete();
						} 
					}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
						@Override
						public void onSubscribe(Disposable d) {
							// Called on the subscribing main thread before decoding starts;
							// onNext, onError and onComplete each hide the loader again.
							showProgressLoading("正在处理");
						}
						
						@Override
						public void onNext(String result) {
							disProgressLoading();
							onFinish(result);
						}
						
						@Override
						public void onError(Throwable e) {
							disProgressLoading();
							// Both error messages are created in subscribe above, so the toast
							// shows one of them.
							ToastUtil.show(ZxingActivity.this, e.getMessage());
						}
						
						@Override
						public void onComplete() {
							disProgressLoading();
						}
					});
				}
				break;
		} 
	}
	 
	/**
	 * Loads the file with default decode options, i.e. at full resolution, before scanning.
	 */
	private String parseQRcode(String filePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath,null);
		return parseQRcode(bitmap);
	}
	
	private String parseQRcode(Bitmap bitmap) {
		 
		// Copies every ARGB pixel into one int array of width*height entries; a 3000x4000 photo
		// needs 12,000,000 ints, about 48 MB, which is where OutOfMemoryError can arise.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width  * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		
		QRCodeReader reader = new QRCodeReader();
		// TRY_HARDER trades speed for accuracy; CHARACTER_SET sets the charset used to read
		// byte-mode content.
		Map<DecodeHintType,Object> map = new EnumMap(DecodeHintType.class);
		map.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		map.put(DecodeHintType.CHARACTER_SET, "utf-8");//支持中文
		try {
			RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(width, height, pixels);
			// HybridBinarizer uses local thresholds to turn luminance into black and white, which
			// copes with uneven lighting in photos.
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
			Result reault = reader.decode(binaryBitmap,map);
			return reault.getText(); 
		} catch (NotFoundException e) {
			Log.i("ansen", "" + e.toString());
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}  
		return null;
	}
}
