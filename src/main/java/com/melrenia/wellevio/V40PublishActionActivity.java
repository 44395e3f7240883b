/*
 * Shows a menu of actions for one car listing and hands the chosen action back to the caller as an
 * activity result, without carrying it out itself. onCreate reads the listing's state from the
 * launching intent's extras, and the "type" extra picks either a two-button layout (when it is
 * "1") or the full action grid. Each button writes a numeric action code into the same intent the
 * activity was started with. It adds carID and any fields that action needs, sets RESULT_OK and
 * finishes. Leaving without choosing returns RESULT_CANCELED, which is set early in onCreate, and
 * finish is overridden so exits share one transition animation.
 */
package com.melrenia.wellevio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

public class V40PublishActionActivity extends V40ObvaVo168Activity {

	private RelativeLayout finishLayout;
	
	private String carID;
	private String isMember;
	private String isThrough;
	
	private Intent intent;
	private String type;
	private String toinfo;
	private String isCarTg;
	private String recommend;
	/**
	 * These initial values are replaced in onCreate, so a missing extra leaves null here (0 for
	 * the int fields) rather than these defaults.
	 */
	private String configPrice = "";
	public int priceType = 0;
	public String priceInput = "";
	private String infotype = "";
	private String isConfigPrice = "0";
	private String cancel = "";
	private int showCouponIcon = 0;
	private String changeGuidePriceMsg;
	private String vipUrl = "";
	private String batchEditPriceMsg = "";

	private String maxRmbPrice = "";
	private String maxUsdPrice = "";

	private String money_type = "";
	private String is_export_car = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_publish_action);
		
		intent = getIntent();
		// Makes cancel the default result, so tapping outside or pressing back reports no action;
		// every action button later overwrites this with RESULT_OK.
		setResult(RESULT_CANCELED,intent);
		
		// The launcher must supply extras, and "type" must be present because type.equals is
		// called on it; recommend and infotype must also be present whenever type is not "1".
		carID = intent.getExtras().getString("carID");
		toinfo = intent.getExtras().getString("toinfo");
		recommend = intent.getExtras().getString("recommend");
		type = intent.getExtras().getString("type");
		isMember = intent.getExtras().getString("isMember");
		isThrough = intent.getExtras().getString("isThrough");
		priceInput = intent.getExtras().getString("priceInput");
		priceType = intent.getExtras().getInt("priceType");
		configPrice = intent.getExtras().getString("configPrice");
		isConfigPrice = intent.getExtras().getString("isConfigPrice");
		infotype = intent.getExtras().getString("infotype");
		cancel = intent.getExtras().getString("cancel");
		showCouponIcon = intent.getExtras().getInt("showCouponIcon");
		changeGuidePriceMsg = intent.getExtras().getString("changeGuidePriceMsg");
		isCarTg = intent.getStringExtra("isCarTg");
		vipUrl = intent.getStringExtra("vipUrl");
		batchEditPriceMsg = intent.getStringExtra("batchEditPriceMsg");//批量改价提示信息
		maxRmbPrice = intent.getExtras().getString("maxRmbPrice");
		maxUsdPrice = intent.getExtras().getString("maxUsdPrice");
		money_type = intent.getExtras().getString("money_type");
		is_export_car = intent.getExtras().getString("is_export_car");

		finishLayout = (RelativeLayout)findViewById(R.id.finishLayout);
		// Tapping the area around the panel closes it with the default cancelled result.
		finishLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		finishLayout.setVisibility(View.VISIBLE);
		
		// action group
		RelativeLayout actionLayout = (RelativeLayout)findViewById(R.id.layout_action);
		RelativeLayout action_1_3_share = (RelativeLayout)findViewById(R.id.layout_1_3);
		LinearLayout action_2_share = (LinearLayout)findViewById(R.id.layout_2);
		LinearLayout action_3_share = (LinearLayout)findViewById(R.id.layout_3);
		RelativeLayout action_1_4_share = (RelativeLayout)findViewById(R.id.layout_1_4);
		Button shareButton1 = (Button)findViewById(R.id.shareButton1);
		// Type "1" turns the first two buttons into edit-and-list (code "8") and delete (code
		// "7"). The two single cells are made INVISIBLE so they keep their space, while rows 2 and
		// 3 are removed with GONE.
		if( type.equals("1") ) {
			// 编辑上架
			shareButton1.setBackgroundResource(
					R.drawable.v40_publish_action_img11);
			shareButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CheEventTracker.onEvent("CH168_APP_FBCY_YL");
					// The returned "type" overwrites the incoming "type" extra on the same Intent
					// object, and the caller reads it as the action code.
					intent.putExtra("type", "8");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			TextView shareText1 = (TextView)findViewById(R.id.shareText1);
			shareText1.setText("编辑上架");
			
			// 删除
			Button shareButton2 = (Button)findViewById(R.id.shareButton2);
			shareButton2.setBackgroundResource(
					R.drawable.v40_publish_action_img7);
			shareButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CheEventTracker.onEvent("CH168_APP_FBCY_BJ");
					intent.putExtra("type", "7");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			TextView shareText2 = (TextView)findViewById(R.id.shareText2);
			shareText2.setText("删除");
			
			// hidden
			action_1_3_share.setVisibility(View.INVISIBLE);
			action_1_4_share.setVisibility(View.INVISIBLE);
			action_2_share.setVisibility(View.GONE);
			action_3_share.setVisibility(View.GONE);
		} else {
			shareButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Action code "1" is the only one that also returns toinfo.
					intent.putExtra("type", "1");
					intent.putExtra("carID", carID);
					intent.putExtra("toinfo", toinfo);
					setResult(RESULT_OK, intent);
					finish();
				}
				
			});
			
			Button shareButton2 = (Button)findViewById(R.id.shareButton2);
			TextView shareText2 = (TextView)findViewById(R.id.shareText2);
			shareButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					intent.putExtra("type", "2");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
				
			});
			// When infotype is "3" and cancel is "0", this button stops responding and shows a
			// disabled background; the price button below follows the same rule.
			if( infotype.equals("3") && "0".equals(cancel)) {
				shareButton2.setClickable(false);
				shareButton2.setBackgroundResource(R.drawable.v40_publish_action_no1);
			}
			
			Button shareButton3 = (Button)findViewById(R.id.shareButton3);
			shareButton3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CheEventTracker.onEvent("CH168_APP_FBCY_FZTJ");
					intent.putExtra("type", "3");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			
			Button shareButton4 = (Button)findViewById(R.id.shareButton4);
			shareButton4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CheEventTracker.onEvent("CH168_APP_FBCY_FX");
					intent.putExtra("type", "4");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			
			// 置顶
			TextView shareText5 = (TextView)findViewById(R.id.shareText5);
			Button shareButton5 = (Button)findViewById(R.id.shareButton5);
			// A recommend value of "1" switches the label and icon to the cancel-pin variant. The
			// value is returned with code "5" so the caller knows which way to toggle.
			if( recommend.equals("1") ) {
				shareText5.setText("取消置顶");
				shareButton5.setBackgroundResource(R.drawable.v40_publish_action_img12);
			} else {
				shareText5.setText("置顶");
			}
			shareButton5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CheEventTracker.onEvent("CH168_APP_FBCY_ZD");
					intent.putExtra("type", "5");
					intent.putExtra("carID", carID);
					intent.putExtra("recommend", recommend);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			
			// An infotype of "4" disables pinning regardless of the recommend state.
			if( infotype.equals("4") ) {
				shareButton5.setClickable(false);
				shareButton5.setBackgroundResource(R.drawable.v40_publish_action_no5);
			}
			
			Button shareButton6 = (Button)findViewById(R.id.shareButton6);
			shareButton6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CheEventTracker.onEvent("CH168_APP_FBCY_XJ");
					intent.putExtra("type", "6");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			
			// 删除
			Button shareButton7 = (Button)findViewById(R.id.shareButton7);
			shareButton7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CheEventTracker.onEvent("CH168_APP_FBCY_SC");
					intent.putExtra("type", "7");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			
			// 改价
			TextView shareText8 = findViewById(R.id.shareText8);
			Button shareButton8 = (Button)findViewById(R.id.shareButton8);
			shareButton8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CheEventTracker.onEvent("CH168_APP_FBCY_GJ");
					// Code "9" passes every price field back unchanged from the launching extras,
					// so the caller's price editor starts from the same values it supplied.
					intent.putExtra("type", "9");
					intent.putExtra("carID", carID);
					intent.putExtra("configPrice", configPrice);
					intent.putExtra("priceInput", priceInput);
					intent.putExtra("priceType", priceType);
					intent.putExtra("isConfigPrice", isConfigPrice);
					intent.putExtra("changeGuidePriceMsg",changeGuidePriceMsg);
					intent.putExtra("maxRmbPrice", maxRmbPrice);
					intent.putExtra("maxUsdPrice", maxUsdPrice);
					intent.putExtra("money_type", money_type);
					intent.putExtra("is_export_car", is_export_car);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			if( infotype.equals("3") && "0".equals(cancel)) {
				shareButton8.setClickable(false);
				shareButton8.setBackgroundResource(R.drawable.v40_publish_action_no2);
			}
			
			TextView shareText9 = (TextView)findViewById(R.id.shareText9);
			ImageView share9_tip_iv = (ImageView) findViewById(R.id.share9_tip_iv);
            // A showCouponIcon of 1 selects the ticket icon; any other value, including the
            // default 0 when the extra is absent, selects the other icon.
            share9_tip_iv.setImageResource(
                    showCouponIcon == 1 ? R.drawable.icon_car_source_ticket_tip : R.drawable.icon_car_source_yx_tip);
			Button shareButton9 = (Button)findViewById(R.id.shareButton9);
			shareButton9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					intent.putExtra("type", "10");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});

			//调整价格
			TextView shareText10 = (TextView)findViewById(R.id.shareText10);
			ImageView share10_tip_iv = (ImageView) findViewById(R.id.share10_tip_iv);
			// The row holding this button appears only when isCarTg is exactly "1"; a missing
			// extra hides it.
			findViewById(R.id.layout_3_1).setVisibility("1".equals(isCarTg) ? View.VISIBLE : View.GONE);
			findViewById(R.id.layout_3_2).setVisibility(View.VISIBLE);
			findViewById(R.id.shareButton10).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// With no message (null or empty), code "13" is returned at once. Otherwise a
					// two-button dialog shows the message and the activity stays open with its
					// result unchanged.
					if(TextUtils.isEmpty(batchEditPriceMsg)) {
						intent.putExtra("type", "13");
						intent.putExtra("carID", carID);
						setResult(RESULT_OK, intent);
						finish();
					}else{
						new V40CommonDialog(V40PublishActionActivity.this, R.style.dialog, batchEditPriceMsg, new V40CommonDialog.OnCloseListener() {
							@Override
							public void onClick(Dialog dialog, int which) {
								// A which value of 2 dismisses and then navigates to vipUrl; any
								// other value only dismisses.
								if (which == 2) {
									dialog.dismiss();
									// vipUrl must be non-null whenever batchEditPriceMsg is
									// non-empty. Links with the mcgj: or wellevio: scheme are
									// routed directly. Any other link is URL-encoded and passed as
									// the url parameter of the html container route.
									if (vipUrl.startsWith("mcgj:") || vipUrl.startsWith("wellevio:")) {
										Router.start(V40PublishActionActivity.this, vipUrl);
									} else {
										Router.start(V40PublishActionActivity.this, "mcgj://open/htmlcontainer?url="+ EncodeUtils.urlEncode(vipUrl));
									}
								} else {
									dialog.dismiss();
								}
							}
						}, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示")
								.setButton1Text("取消")
								.setButton2Text("开通会员")
								.show();
					}

				}
			});

		}
		// The action panel is made visible only after both branches have set up their buttons.
		actionLayout.setVisibility(View.VISIBLE);

	}
	
	@Override
	public void finish() {
		super.finish();
		// Setting the transition right after super.finish gives the same exit animation to every
		// call to finish, including those made by the buttons.
		overridePendingTransition(R.anim.v40_activity_in2,   R.anim.v40_activity_out2);
   }
}
