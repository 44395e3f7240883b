/*
 * Shows an action sheet for one listed item and returns the user's choice to the caller through
 * the result intent. The result starts as RESULT_CANCELED, so the backdrop and the cancel button
 * report no action. Each action button writes a "type" code and the carID into the launching
 * intent, sets RESULT_OK and finishes. Incoming type "1" offers only two actions, returning codes
 * 8 and 7, and hides the other slots; any other type wires seven buttons returning codes 1 to 7.
 * The first time the sheet opens it also shows a hint image, tracked by a SharedPreferences flag.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class PublishActionActivity extends V40ObvaVo168Activity {

	/**
	 * The launching intent is reused as the result intent, so the caller gets back the original
	 * extras plus the ones added on a choice.
	 */
	private Intent intent;
	/**
	 * type and recommend must be present in the extras, since equals is called on both.
	 */
	private String type, carID, infotype, recommend;
	private RelativeLayout imageLayout;
	private RelativeLayout goneLayout;
	private RelativeLayout finishLayout;
	private String defauleUid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_action);

		intent = getIntent();
		// Set before any button is wired, so every exit without a choice reports cancel.
		setResult(RESULT_CANCELED, intent);
		carID = intent.getExtras().getString("carID");
		infotype = intent.getExtras().getString("infotype");
		recommend = intent.getExtras().getString("recommend");
		type = intent.getExtras().getString("type");

		imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);
		goneLayout = (RelativeLayout) findViewById(R.id.goneLayout);

		SharedPreferences pre = getSharedPreferences("publish_action_alert",
				Activity.MODE_PRIVATE);

		// Empty until the hint has been shown once; after that it holds "1".
		defauleUid = pre.getString("num", "");

		finishLayout = (RelativeLayout) findViewById(R.id.finishLayout);
		finishLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		finishLayout.setVisibility(View.VISIBLE);

		// Tapping the overlay hides both the hint image and the overlay itself.
		goneLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				imageLayout.setVisibility(View.GONE);
				goneLayout.setVisibility(View.GONE);
			}
		});

		// 首次进入时显示一次提示图
		if (defauleUid.equals("")) {

			goneLayout.setVisibility(View.VISIBLE);

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// The hint image spans the screen width and keeps a 750:646 shape: at width 1080 the
			// height is 1080 * 646 / 750 = 930 with integer division.
			int width = wm.getDefaultDisplay().getWidth();

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, width * 646 / 750);
			ImageView adImage = new ImageView(this);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			adImage.setImageResource(R.drawable.bianji_alert_img);
			imageLayout.addView(adImage, params);

			// The flag is written right after the hint is built, so the hint appears only on the
			// first visit, even if the user never dismisses it.
			SharedPreferences.Editor editor = pre.edit();
			editor.putString("num", "1");
			editor.commit();
		}

		RelativeLayout layout_action = (RelativeLayout) findViewById(R.id.layout_action);

		// Type "1" mode: only code 8 (edit and relist) and code 7 (delete) are offered.
		if (type.equals("1")) {
			Button shareButton1 = (Button) findViewById(R.id.shareButton1);
			shareButton1
					.setBackgroundResource(R.drawable.selector_btn_publish_icon_8);
			shareButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 编辑上架
					intent.putExtra("type", "8");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			TextView shareText1 = (TextView) findViewById(R.id.shareText1);
			shareText1.setText("编辑上架");

			Button shareButton2 = (Button) findViewById(R.id.shareButton2);
			shareButton2
					.setBackgroundResource(R.drawable.selector_btn_publish_icon_7);
			shareButton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					intent.putExtra("type", "7");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			TextView shareText2 = (TextView) findViewById(R.id.shareText2);
			shareText2.setText("删除");

			RelativeLayout layout_1_3 = (RelativeLayout) findViewById(R.id.layout_1_3);
			// INVISIBLE keeps these slots' space in the layout, so the two remaining buttons stay
			// in place.
			layout_1_3.setVisibility(View.INVISIBLE);
			RelativeLayout layout_1_4 = (RelativeLayout) findViewById(R.id.layout_1_4);
			layout_1_4.setVisibility(View.INVISIBLE);
			LinearLayout layout_2 = (LinearLayout) findViewById(R.id.layout_2);
			layout_2.setVisibility(View.INVISIBLE);

		} else {
			Button shareButton1 = (Button) findViewById(R.id.shareButton1);
			shareButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					intent.putExtra("type", "1");
					intent.putExtra("carID", carID);
					// Only code 1 also returns infotype; the other codes carry just the carID,
					// apart from code 5 below.
					intent.putExtra("infotype", infotype);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			Button shareButton2 = (Button) findViewById(R.id.shareButton2);
			shareButton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					intent.putExtra("type", "2");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			Button shareButton3 = (Button) findViewById(R.id.shareButton3);
			shareButton3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					intent.putExtra("type", "3");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}

			});

			Button shareButton4 = (Button) findViewById(R.id.shareButton4);
			shareButton4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					intent.putExtra("type", "4");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});

			TextView shareText5 = (TextView) findViewById(R.id.shareText5);

			Button shareButton5 = (Button) findViewById(R.id.shareButton5);
			// recommend "1" labels the button as cancel-pin and swaps its icon. The returned code
			// is 5 either way, and recommend is sent back so the caller can tell which way to
			// switch.
			if (recommend.equals("1")) {
				shareText5.setText("取消置顶");
				shareButton5
						.setBackgroundResource(R.drawable.selector_btn_publish_icon_9);
			} else {
				shareText5.setText("置顶");
			}

			shareButton5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 置顶展示
					intent.putExtra("type", "5");
					intent.putExtra("carID", carID);
					intent.putExtra("recommend", recommend);
					setResult(RESULT_OK, intent);
					finish();
				}

			});

			Button shareButton6 = (Button) findViewById(R.id.shareButton6);
			shareButton6.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					intent.putExtra("type", "6");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});

			Button shareButton7 = (Button) findViewById(R.id.shareButton7);
			shareButton7.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 删除
					intent.putExtra("type", "7");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}

		Button shareCancel = (Button) findViewById(R.id.shareCancel);
		shareCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The action layout is made visible only after every button has been set up.
		layout_action.setVisibility(View.VISIBLE);
	}
}
