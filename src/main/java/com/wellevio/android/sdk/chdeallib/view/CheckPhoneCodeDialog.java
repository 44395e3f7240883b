/*
 * The constructor inflates the layout, wires the three buttons and calls show, so callers only
 * construct the dialog. The get-code text is the shared state: sendCode disables it for the
 * request, and the countdown started on success keeps it disabled while showing the seconds left.
 * It becomes clickable again when the countdown finishes, or when a request ends with no countdown
 * running. dismiss cancels any countdown.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks for the SMS code that confirms a payment. "获取验证码" has the server text a code to the
 * user's phone (my/myPayVerify with the caller's type), then waits 60 seconds before it can ask
 * again. "确定" hands a non-empty code to the listener, which sends it on and closes the dialog
 * when it is done; the close button closes it and tells the listener. Shown when created.
 */
public class CheckPhoneCodeDialog extends Dialog {

    /**
     * This is passed unchanged as the type parameter of my/myPayVerify.
     */
    private final String fromType;
    private final OnEditEndListener listener;
    private TextView getCodeText;
    /**
     * This is non-null only while a countdown runs; the request's onFinish reads it to decide
     * whether to re-enable the get-code text.
     */
    private CountDownTimer timer;

    public CheckPhoneCodeDialog(Context context, String fromType, OnEditEndListener listener) {
        super(context);
        this.fromType = fromType;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chdeal_dialog_check_phone_code);
        // The dialog is not cancelable, so back and outside taps do not close it, and the close
        // button is the user's way out.
        setCancelable(false);
        final EditText codeEdit = (EditText) findViewById(R.id.chdeal_code_edit);
        getCodeText = (TextView) findViewById(R.id.chdeal_get_code);
        TextView confirmText = (TextView) findViewById(R.id.chdeal_confirm);
        TextView closeText = (TextView) findViewById(R.id.chdeal_close);
        getCodeText.setText("获取验证码");
        confirmText.setText("确定");
        closeText.setText("关闭");
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, so a code made only of spaces counts as empty.
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(getContext(), "请输入验证码");
                    return;
                }
                // The dialog stays open after onResult; closing it is left to the listener.
                if (CheckPhoneCodeDialog.this.listener != null) {
                    CheckPhoneCodeDialog.this.listener.onResult(code);
                }
            }
        });
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first and stops the countdown before the listener hears of the
                // close.
                dismiss();
                if (CheckPhoneCodeDialog.this.listener != null) {
                    CheckPhoneCodeDialog.this.listener.closeDialog();
                }
            }
        });
        show();
    }

    private void sendCode() {
        // The text is disabled before the request so repeated taps cannot send several requests at
        // once.
        getCodeText.setClickable(false);
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "myPayVerify");
        params.put("type", fromType);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(getContext()) {
            @Override
            public void success(String s) {
                try {
                    // If the reply has a c field, it becomes the toast; otherwise a default "sent"
                    // message is shown. A reply that is not JSON skips the toast but still starts
                    // the countdown.
                    String msg = new JSONObject(s).optString("c");
                    ToastUtil.show(getContext(), TextUtils.isEmpty(msg) ? "验证码已发送" : msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startCountDown();
            }

            @Override
            public void hitLoading() {
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Refused or failed: the user may ask again at once.
                if (timer == null) {
                    getCodeText.setClickable(true);
                }
            }
        });
    }

    private void startCountDown() {
        // Any running countdown is cancelled first, so two timers never write to the text at once.
        if (timer != null) {
            timer.cancel();
        }
        // This counts 60000 ms in 1000 ms steps; with 59500 ms left, integer division shows
        // 59秒后重新获取.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeText.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                getCodeText.setText("获取验证码");
                getCodeText.setClickable(true);
                // timer is cleared so that the next request's onFinish sees no running countdown.
                timer = null;
            }
        };
        timer.start();
    }

    @Override
    public void dismiss() {
        // Cancelling here stops ticks from writing to the views of a closed dialog.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.dismiss();
    }

    /**
     * onResult receives the trimmed, non-empty code; closeDialog is called after the close button
     * has dismissed the dialog.
     */
    public interface OnEditEndListener {
        void onResult(String data);

        void closeDialog();
    }
}
