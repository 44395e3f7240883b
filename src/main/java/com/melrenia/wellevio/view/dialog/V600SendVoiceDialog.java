/*
 * Bottom sheet titled with the name to call, offering two choices. A tap on either choice goes to
 * OnSendVoiceDialogLisener, and then the sheet closes. All views are wired in initPopupContent,
 * and onCreate adds nothing.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lxj.xpopup.core.BottomPopupView;
import com.melrenia.wellevio.R;

public class V600SendVoiceDialog extends BottomPopupView {
    private Context context;
    private String mTitle;
    private TextView tvClear;
    private TextView tvTitle;
    private LinearLayoutCompat llVoice;
    private LinearLayoutCompat llPhone;


    public interface OnSendVoiceDialogLisener {
        void onVoice();

        void onPhoto();
    }

    private OnSendVoiceDialogLisener linstener;

    public void setLinstener(OnSendVoiceDialogLisener linstener) {
        this.linstener = linstener;
    }

    public V600SendVoiceDialog(Context context, String title) {
        super(context);
        this.context = context;
        // The title gets a call prefix, so a title of "Service" is shown as "呼叫 Service".
        this.mTitle = "呼叫 " + title;

    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tvClear = findViewById(R.id.tv_clear);
        tvTitle = findViewById(R.id.tvTitle);
        llVoice = findViewById(R.id.llVoice);
        llPhone = findViewById(R.id.llPhone);
        tvTitle.setText(!TextUtils.isEmpty(mTitle) ? mTitle : "");

        tvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet without telling the listener.
                dismiss();
            }
        });
        llVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener runs first and then the sheet closes. With no listener set, a tap
                // only closes the sheet.
                if (linstener != null) {
                    linstener.onVoice();
                }
                dismiss();
            }
        });

        llPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    // The llPhone row reports through onPhoto.
                    linstener.onPhoto();
                }
                dismiss();
            }
        });

    }

    @Override
    protected void onCreate() {
        super.onCreate();


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.v600_dialog_message_voice;
    }
}
