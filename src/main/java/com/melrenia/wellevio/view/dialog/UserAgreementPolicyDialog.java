/*
 * Builds a centered agreement dialog that asks the user to accept the service agreement and
 * privacy policy before going on. The constructor captures the default display, builder() inflates
 * the layout, sizes the panel and wires every listener and span through setData(), and only after
 * that may setCancelable() or show() be called, since both use the dialog created there. Accepting
 * stores a flag through SqlHelper, dismisses and reports code 1 to the listener. Declining opens a
 * second prompt, and a non-confirming choice there reports code 0.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.OnCallBackListener;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.melrenia.wellevio.view.UserAgreementAbleSpan;
import com.melrenia.wellevio.view.UserPolicyAbleSpan;

public class UserAgreementPolicyDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView tv_hint;
    private TextView btn_dont_know;
    private TextView mBottomHint;
    private TextView btn_know;
    /**
     * Default display from the constructor, used only to size the panel to a fraction of the
     * screen width.
     */
    private Display display;
    /**
     * Receives 1 after acceptance and 0 when the user declines in the follow-up prompt; the string
     * argument is always empty here.
     */
    private OnCallBackListener<String> onCallBackListener;

    public UserAgreementPolicyDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public UserAgreementPolicyDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_agreement_policy_layout, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        mBottomHint = view.findViewById(R.id.tv1);
        btn_dont_know = view.findViewById(R.id.btn_dont_know);
        btn_know = view.findViewById(R.id.btn_know);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.mainDialogTheme);
        dialog.setContentView(view);
        // Panel width is 80% of the display width truncated to int, e.g. 1080 px gives 864 px; the
        // height wraps its content.
        lLayout_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));

        // setData() uses the views found above, so it must run after they are assigned.
        setData();
        return this;
    }

    private void setData() {
        btn_dont_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining does not close the agreement dialog; it opens a follow-up prompt
                // saying the policy must be accepted to use the app.
                new CommonDialog(context, R.style.dialog, "您需要同意隐私政策，才能使用，否则非常遗憾我们无法为您提供服务。", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // A confirming choice only closes the follow-up prompt, leaving the
                        // agreement dialog on screen so the user can still accept; any other
                        // choice passes code 0 to the listener and closes nothing here.
                        if (confirm) {
                            dialog.dismiss();
                        } else {
                            if (onCallBackListener != null) {
                                onCallBackListener.onCallBack("", 0);
                            }
                        }
                    }
                }).setTitle("").setNegativeButton("关闭APP").setPositiveButton("确定").show();
            }
        });

        btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The acceptance marker "1" is written under this table and key before the dialog
                // closes and before the listener runs.
                SqlHelper.putKey("alert_regagree_new", "num", "1");
                UserAgreementPolicyDialog.this.dismiss();
                if (onCallBackListener != null) {
                    onCallBackListener.onCallBack("", 1);
                }
            }
        });

        SpannableString spanUserAgreementPolicy = new SpannableString("“用户服务协议”");
        SpannableString spanPolicy = new SpannableString("“隐私政策”");
        UserAgreementAbleSpan userAgreementSpan = new UserAgreementAbleSpan("“用户服务协议”", context, mBottomHint);
        UserPolicyAbleSpan policySpan = new UserPolicyAbleSpan("“用户服务协议”", context, mBottomHint);
        // The end indexes equal the full lengths of the quoted strings (8 and 6 characters
        // including the curly quotes), so each span covers its whole phrase.
        spanUserAgreementPolicy.setSpan(userAgreementSpan, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanPolicy.setSpan(policySpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // setText resets the hint, then the pieces are appended in reading order: intro text,
        // agreement phrase, connector, policy phrase, closing text.
        mBottomHint.setText("点击“同意”，即代表您已阅读理解并接受");//关键字高亮
        mBottomHint.append(spanUserAgreementPolicy);
        mBottomHint.append("与");
        mBottomHint.append(spanPolicy);
        mBottomHint.append("的全部内容。");

        // LinkMovementMethod is what routes taps in this TextView to any clickable spans among
        // those appended above.
        mBottomHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public UserAgreementPolicyDialog setCancelable(boolean cancel) {
        // Throws NullPointerException if builder() has not run yet, because dialog is still null.
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Unlike show() and setCancelable(), this tolerates being called before builder().
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public UserAgreementPolicyDialog setOnCallBackListener(OnCallBackListener<String> onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        return this;
    }
}
