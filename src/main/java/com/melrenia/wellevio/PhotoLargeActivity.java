/*
 * Displays a swipeable pager of zoomable images from a list of URLs passed in the intent, starting
 * at a given index, with an "n of total" title. Saving can start from the title's save button or
 * from a long-press context menu, and either way it runs two chained background threads.
 * connectNet downloads the current page's image and names it after the MD5 of its URL.
 * saveFileRunnable then writes it as JPEG into the camera album, asks the media scanner to index
 * it and posts to messageHandler, which closes the progress dialog and shows the result. The
 * fields mFileName, mBitmap and mSaveMessage carry state from one stage to the next.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.view.ZoomableImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * 大图展示
 * */
@SuppressLint({ "SdCardPath", "HandlerLeak" })
public class PhotoLargeActivity extends V40ObvaVo168Activity {
	/** ViewPager **/
	private int page = 0;
	// picList holds the image URLs. page is the zero-based index of the shown image:
	// onPageSelected updates it and connectNet reads it to pick the image to save.
	private ArrayList<String> picList;
	private TextView titleTextView;

	// Set by the download thread and read by the save thread; the name depends only on the URL, so
	// saving the same image twice overwrites one file.
	private String mFileName;
	private String mSaveMessage;
	// Decoded image handed from connectNet to saveFileRunnable; it stays null when the download or
	// decode fails.
	private Bitmap mBitmap;
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/DCIM/Camera/";

	// Shown when a save starts and dismissed by messageHandler once the save thread reports back.
	private ProgressDialog mSaveDialog = null;

	private Thread connectThread;
	private Thread saveThread;

	// Picasso图片加载库
	private Picasso pi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.photo_large);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_photo);

		picList = getIntent().getExtras().getStringArrayList("picUrl");
		page = getIntent().getExtras().getInt("page");

		titleTextView = (TextView) findViewById(R.id.title);
		// With page 0 and five URLs the title reads "1 of 5".
		titleTextView.setText((page + 1) + " of " + picList.size());
		showBackButton();

		// 保存按钮
		Button SaveButton = (Button) findViewById(R.id.rightButton);
		SaveButton.setText("保存");
		SaveButton.setVisibility(View.VISIBLE);
		SaveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Network access runs off the UI thread; the dialog blocks further input until the
				// result message arrives.
				connectThread = new Thread(connectNet);
				connectThread.start();
				mSaveDialog = ProgressDialog.show(PhotoLargeActivity.this,
						"保存图片", "图片正在保存，请稍后...", true);
			}
		});

		pi = Picasso.with(this);

		ViewPager mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mViewPager.setAdapter(new SamplePagerAdapter());
		// The adapter has to be set first so the starting index exists.
		mViewPager.setCurrentItem(page);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int paramInt) {

			}

			@Override
			public void onPageScrolled(int paramInt1, float paramFloat,
					int paramInt2) {

			}

			@Override
			public void onPageSelected(int paramInt) {
				titleTextView
						.setText((paramInt + 1) + " of " + picList.size());
				page = paramInt;
			}
		});
	}

	@SuppressWarnings("deprecation")
	class SamplePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return picList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			final ZoomableImageView photoView = new ZoomableImageView(
					container.getContext());

			photoView.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					// Returning false leaves the long click unconsumed, so the view goes on to
					// open the context menu built below.
					return false;
				}
			});

			photoView
					.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
						public void onCreateContextMenu(ContextMenu menu,
								View v, ContextMenu.ContextMenuInfo menuInfo) {
							menu.setHeaderTitle("操作");
							// onContextItemSelected does not check the item id, so choosing this
							// single entry starts a save.
							menu.add(0, 0, 0, "保存");
						}
					});

			photoView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					// Long-press is re-enabled on the first finger down and disabled when a second
					// finger lands, so a pinch zoom does not open the save menu. getAction keeps
					// the pointer index in bits 8 and up: 1 << 8 | ACTION_POINTER_DOWN is 256 + 5
					// = 261, a pointer-down for pointer index 1. Returning false leaves the event
					// to the view's own zoom handling.
					if (e.getAction() == MotionEvent.ACTION_DOWN) {
						photoView.setLongClickable(true);
					} else if (e.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
						photoView.setLongClickable(false);
					} else if (e.getAction() == (1 << 8 | MotionEvent.ACTION_POINTER_DOWN)) {
						photoView.setLongClickable(false);
					}
					return false;
				}
			});
			pi.load(picList.get(position)).placeholder(R.drawable.imgae_loadbg)
					.into(photoView);

			container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
					ViewPager.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * 连接网络
	 * */
	@SuppressLint("ShowToast")
	private Runnable connectNet = new Runnable() {
		@Override
		public void run() {
			try {
				// Uses the page shown when the thread runs, not when the save was requested.
				String filePath = picList.get(page);
				// For example, any URL yields "wellevio_" followed by 32 hex digits and ".jpg".
				mFileName = "wellevio_" + md5(filePath) + ".jpg";
				// A null stream (non-200 reply) makes decodeStream return null, which the save
				// stage reports as a failure.
				InputStream is = getImageStream(filePath);
				try {
					mBitmap = BitmapFactory.decodeStream(is);
				} finally {
					if (is != null) {
						is.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The save stage starts even after a failed download, so a message is always posted
			// and the dialog is always closed.
			saveThread = new Thread(saveFileRunnable);
			saveThread.start();
		}
	};

	// Opens a GET connection with a 10-second connect timeout and returns the body stream only on
	// HTTP 200; on any other status it disconnects and returns null. Connection errors and
	// malformed URLs are thrown to the caller.
	protected InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		conn.disconnect();
		return null;
	}

	/**
	 * 保存文件
	 * */
	private Runnable saveFileRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (mBitmap == null) {
					mSaveMessage = "图片保存失败！";
				} else {
					saveFile(mBitmap, mFileName);
					// Cleared so a later failed download is not saved as this image again.
					mBitmap = null;
					mSaveMessage = "图片保存成功！";
					// Registers the new file with the media scanner so gallery apps can list it.
					MediaScannerConnection
							.scanFile(
									PhotoLargeActivity.this,
									new String[] { Environment
											.getExternalStoragePublicDirectory(
													Environment.DIRECTORY_DCIM)
											.getPath()
											+ "/Camera/" + mFileName },
									null, null);
				}
			} catch (Exception e) {
				mSaveMessage = "图片保存失败！";
				e.printStackTrace();
			}
			// The message carries no data; the handler reads mSaveMessage instead.
			messageHandler.sendMessage(messageHandler.obtainMessage());
		}
	};

	// Created during construction on the main thread, so handleMessage runs on the UI thread,
	// where the dialog and toast must be touched.
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mSaveDialog.dismiss();
			Toast.makeText(PhotoLargeActivity.this, mSaveMessage,
					Toast.LENGTH_SHORT).show();
		}

	};

	protected void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			// mkdir creates only the last folder, Camera, under the DCIM path.
			dirFile.mkdir();
		}
		File myCaptureFile = new File(ALBUM_PATH + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		try {
			// JPEG at quality 80; the stream is closed in finally even if compress or flush
			// throws.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} finally {
			bos.close();
		}
	}

	// 长按菜单响应函数
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Same start sequence as the title save button.
		connectThread = new Thread(connectNet);
		connectThread.start();
		mSaveDialog = ProgressDialog.show(PhotoLargeActivity.this, "保存图片",
				"图片正在保存，请稍后...", true);
		return super.onContextItemSelected(item);
	}

	// Hashes the UTF-8 bytes of the string with MD5 and returns 32 lowercase hex digits.
	public static String md5(final String string) {
		byte[] hash;

		try {
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			hash = digest.digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Masking with 0xFF turns a signed byte into 0 to 255, so -1 becomes "ff". Values
			// below 16 get a leading zero, so 0x0A becomes "0a", not "a", which keeps each byte at
			// two digits.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}

		return hex.toString();
	}
}
