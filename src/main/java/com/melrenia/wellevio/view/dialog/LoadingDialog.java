/*
 * Keeps the current loading dialog in a static field. Each showLoading() call first dismisses the
 * previous dialog, then inflates the spinner layout, sets the optional tip, configures cancelling
 * and shows the dialog. disDialog() closes it from any caller, because the field is shared by all
 * of them.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;

public class LoadingDialog
{

	private static final String TAG="LoadingDialog";

	private static Dialog mLoadingDialog;
	private static AnimationDrawable animationDrawable;

	public static Dialog showLoading(Context context,
			String tip, final boolean Cancel)
	{
		disDialog();
		// A null context returns null, but only after any earlier dialog has been dismissed.
		if (null == context)
		{
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View linearLayout = inflater.inflate(
				R.layout.loading2, null);
		TextView textView = (TextView) linearLayout.findViewById(R.id.secondR);
		// An empty or null tip hides the text view entirely.
		if (TextUtils.isEmpty(tip))
		{
			textView.setText("");
			textView.setVisibility(View.GONE);
		}else{
			textView.setText(tip);
			textView.setVisibility(View.VISIBLE);
		}
		mLoadingDialog = new Dialog(context, R.style.CustomDialog);
		mLoadingDialog = setWH(mLoadingDialog);
		mLoadingDialog.setCancelable(Cancel);
		// Touching outside never closes the dialog, even when it is cancelable.
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

		// A dim amount of 0 removes the background dimming.
		mLoadingDialog.getWindow().setDimAmount(0); // 去背景的灰色

		mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event)
			{
				// When cancelable, back dismisses the dialog. Returning false leaves the key to the
				// dialog's normal handling.
				if (Cancel && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				{
					mLoadingDialog.dismiss();
					return false;
				}
				return false;
			}
		});
		mLoadingDialog.show();
		return mLoadingDialog;
	}

	/**
	 * The convenience form shows no tip and is cancelable.
	 */
	public static Dialog showLoading(Activity context)
	{
		return  showLoading(context,null,true);
	}


	public static void disDialog()
	{
		// The field is cleared only when the dialog was still showing.
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
		{
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	private static Dialog setWH(Dialog mLoadingDialog2)
	{
		// Without an owner activity the dialog keeps its default size. Otherwise width and height
		// are both 25% of the screen width, which gives a square: a 1080-pixel-wide screen yields
		// 270 by 270.
		if (mLoadingDialog2.getOwnerActivity() == null)
		{
			return mLoadingDialog2;
		}
		Display d = mLoadingDialog2.getOwnerActivity().getWindowManager()
				.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = mLoadingDialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.25);
		p.height = (int) (d.getWidth() * 0.25);
		return mLoadingDialog2;
	}

}
