/*
 * Shows a login consent dialog with one or two buttons, whose body text embeds two spans, and
 * adapts it to an external dialog-manager interface. Callers must set the title and button labels
 * before the first show, because onCreate() reads them once when the window is created. StyleType
 * picks the layout and which buttons are wired. Button taps report 1 or 2 to OnCloseListener
 * without closing the dialog, and dismiss(boolean) records isCrowdOut so the wrapped dismiss
 * listener can pass it on.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.view.UserAgreementAbleSpan;
import com.melrenia.wellevio.view.UserPolicyAbleSpan;

public class LoginYieYiDialog extends Dialog implements View.OnClickListener, DialogInterface {
	// 单按钮对话框
	public static int DIALOG_TYPE_ONEBUTTON = 1;
	// 双按钮对话框
	public static int DIALOG_TYPE_TWOBUTTON = 2;

	/**
	 * Set by dismiss(boolean) and read by the wrapped dismiss listener. A plain dismiss() leaves
	 * the last stored value, which starts as false.
	 */
	private boolean isCrowdOut;

	private Context mContext;
	private OnCloseListener listener;
	private String title;
	private String btn1Name, btn2Name;
	private String content;
	private TextView contentTxt;
	private TextView btn1, btn2;
	private TextView titleTxt;
	private int StyleType;

	public LoginYieYiDialog(Context context, int theme, String content, OnCloseListener listener, int StyleType) {
		super(context, theme);
		this.mContext = context;
		this.content = content;
		this.listener = listener;
		this.StyleType = StyleType;
	}

	public LoginYieYiDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public LoginYieYiDialog setButton1Text(String text) {
		this.btn1Name = text;
		return this;
	}

	public LoginYieYiDialog setButton2Text(String text) {
		this.btn2Name = text;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any StyleType other than 1 or 2 sets no content view and skips initView().
		if (this.StyleType == DIALOG_TYPE_ONEBUTTON) {
			this.setContentView(R.layout.v40_common_dialog_onebtn);
			this.setCanceledOnTouchOutside(false);
			this.initView();
		} else if (this.StyleType == DIALOG_TYPE_TWOBUTTON) {
			this.setContentView(R.layout.v40_common_dialog_twobtn);
			this.setCanceledOnTouchOutside(false);
			this.initView();
		}
	}

	private void initView() {
		if (this.StyleType == DIALOG_TYPE_ONEBUTTON) {
			contentTxt = (TextView) this.findViewById(R.id.content);
			titleTxt = (TextView) this.findViewById(R.id.title);
			btn2 = (TextView) this.findViewById(R.id.btn2);
			btn2.setOnClickListener(this);
			// Each span covers indexes 0 to 6, which is all six characters of its bracketed
			// string.
			SpannableString User = new SpannableString("《用户协议》");
			SpannableString Private = new SpannableString("《隐私政策》");
			UserAgreementAbleSpan userAgreement = new UserAgreementAbleSpan("《用户协议》", mContext, contentTxt);
			UserPolicyAbleSpan userPolicy = new UserPolicyAbleSpan("《用户协议》", mContext, contentTxt);
			User.setSpan(userAgreement,0,6,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			Private.setSpan(userPolicy,0,6,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// The body text is the fixed prefix followed by the two spanned strings with a
			// one-character joiner between them. Appending keeps the spans attached.
			contentTxt.setText("请阅读并同意");
			contentTxt.append(User);
			contentTxt.append("与");
			contentTxt.append(Private);
			// LinkMovementMethod is required for any clickable span in the text to receive taps.
			contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
			if (!TextUtils.isEmpty(btn2Name)) {
				// The one-button label goes through Html.fromHtml, so markup in it is rendered.
				// The two-button labels below are set as plain text.
				btn2.setText(Html.fromHtml(btn2Name));
			}
			// An empty title keeps the layout's own text.
			if (!TextUtils.isEmpty(title)) {
				titleTxt.setText(title);
			}

			Window ContentWin = getWindow();
			WindowManager.LayoutParams lp = ContentWin.getAttributes();
			// The width is 80% of the screen pixels, for example 864 on a 1080-pixel-wide screen.
			// The attributes must be written back for the window to apply them.
			lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
			ContentWin.setAttributes(lp);
		} else if (this.StyleType == DIALOG_TYPE_TWOBUTTON) {
			// This is the same setup as the one-button branch, with btn1 also wired as a second
			// button.
			contentTxt = (TextView) this.findViewById(R.id.content);
			titleTxt = (TextView) this.findViewById(R.id.title);
			btn1 = (TextView) this.findViewById(R.id.btn1);
			btn1.setOnClickListener(this);
			btn2 = (TextView) this.findViewById(R.id.btn2);
			btn2.setOnClickListener(this);
			SpannableString User = new SpannableString("《用户协议》");
			SpannableString Private = new SpannableString("《隐私政策》");
			UserAgreementAbleSpan userAgreement = new UserAgreementAbleSpan("《用户协议》", mContext, contentTxt);
			UserPolicyAbleSpan userPolicy = new UserPolicyAbleSpan("《用户协议》", mContext, contentTxt);
			User.setSpan(userAgreement,0,6,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			Private.setSpan(userPolicy,0,6,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			contentTxt.setText("请阅读并同意");
			contentTxt.append(User);
			contentTxt.append("与");
			contentTxt.append(Private);
			contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
			if (!TextUtils.isEmpty(btn1Name)) {
				btn1.setText(btn1Name);
			}
			if (!TextUtils.isEmpty(btn2Name)) {
				btn2.setText(btn2Name);
			}
			if (!TextUtils.isEmpty(title)) {
				titleTxt.setText(title);
			}

			Window ContentWin = getWindow();
			WindowManager.LayoutParams lp = ContentWin.getAttributes();
			lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
			ContentWin.setAttributes(lp);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps only notify the listener, with 1 for btn1 and 2 for btn2. Closing the dialog is
		// left to the listener.
		switch (v.getId()) {
			case R.id.btn1:
				if (this.listener != null) {
					this.listener.onClick(this, 1);
				}
				break;
			case R.id.btn2:
				if (this.listener != null) {
					this.listener.onClick(this, 2);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void show1() {
		show();
	}

	@Override
	public void dismiss(boolean isCrowdOut) {
		// The flag is stored before dismissing so that the wrapped listener, which runs on
		// dismissal, sees the value from this call.
		this.isCrowdOut = isCrowdOut;
		super.dismiss();
	}

	@Override
	public void setOnDismissListener(final OnDialogDismissListener listener) {
		// Replaces any dismiss listener registered earlier, because a Dialog holds only one.
		this.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(android.content.DialogInterface dialog) {
				listener.onDismiss(isCrowdOut);
			}
		});
	}

	@Override
	public void setOnShowListener(final OnDialogShowListener listener) {
		// Does the same adaptation for show events.
		this.setOnShowListener(new android.content.DialogInterface.OnShowListener() {
			@Override
			public void onShow(android.content.DialogInterface dialog) {
				listener.onShow();
			}
		});
	}

	@Override
	public boolean isCanShow() {
		// Always reports that the dialog may be shown.
		return true;
	}

	/**
	 * which is 1 for btn1 and 2 for btn2.
	 */
	public interface OnCloseListener {
		void onClick(Dialog dialog, int which);
	}
}
