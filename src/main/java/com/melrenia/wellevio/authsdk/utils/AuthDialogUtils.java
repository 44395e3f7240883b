package com.melrenia.wellevio.authsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.ActivityStackManager;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The auth gate in front of actions that need a verified user (route
 * chAuthRouterIndex/openAuthIndexAlert). The server says, for the action's scene and target,
 * whether the user may go on (userAuth/GetAuthAlert; reply l.authType "10000"): then the
 * listener hears "10000" at once. Otherwise l holds the dialog to show: "title", "content",
 * "dialogType" and "list", the verifications the scene asks for, each {"authType" ("1" company,
 * "2" personal, "3" face, "4" shop on site), "name", "status" (1 when done)}. Tapping one that is
 * not done tells the listener its authType. Dialogs of type 1 and 2 close on that tap; the others
 * stay open (in dialog) until the caller has checked the gate again.
 */
public class AuthDialogUtils {

    public static final String AUTH_PASSED = "10000";

    /**
     * The gate's dialog while it is open.
     */
    public static Dialog dialog;

    public static void showAuthDialog(final Context context, int scene, String targetId, final OnAuthCallBackListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "userAuth");
        params.put("m", "GetAuthAlert");
        params.put("scene", scene);
        params.put("targetId", targetId == null ? "" : targetId);
        AuthUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(context) {
            @Override
            public void success(String s) {
                try {
                    JSONObject l = new JSONObject(s).getJSONObject("l");
                    int dialogType = l.optInt("dialogType");
                    if (AUTH_PASSED.equals(l.optString("authType"))) {
                        listener.onCallBack(AUTH_PASSED, dialogType);
                    } else {
                        show(context, l, dialogType, listener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
            }
        });
    }

    private static void show(Context context, JSONObject l, final int dialogType, final OnAuthCallBackListener listener) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityStackManager.getAppManager().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final Dialog authDialog = new Dialog(activity);
        authDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = dp(activity, 16);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(activity);
        title.setText(TextUtils.isEmpty(l.optString("title")) ? "认证提示" : l.optString("title"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        TextView message = new TextView(activity);
        message.setText(l.optString("content"));
        message.setTextColor(Color.parseColor("#666666"));
        message.setPadding(0, dp(activity, 8), 0, dp(activity, 12));
        content.addView(message);

        JSONArray list = l.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject step = list.optJSONObject(i);
            if (step == null) {
                continue;
            }
            final String authType = step.optString("authType");
            boolean done = step.optInt("status") == 1;
            Button button = new Button(activity);
            button.setText(done ? step.optString("name") + "（已完成）" : step.optString("name"));
            button.setEnabled(!done);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogType == 1 || dialogType == 2) {
                        authDialog.dismiss();
                    }
                    listener.onCallBack(authType, dialogType);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = dp(activity, 8);
            content.addView(button, lp);
        }

        TextView close = new TextView(activity);
        close.setText("暂不认证");
        close.setTextColor(Color.parseColor("#999999"));
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, dp(activity, 8), 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authDialog.dismiss();
            }
        });
        content.addView(close);

        authDialog.setContentView(content);
        authDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                if (dialog == authDialog) {
                    dialog = null;
                }
            }
        });
        dialog = authDialog;
        authDialog.show();
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnAuthCallBackListener {
        /**
         * @param authType   AUTH_PASSED, or the verification the user chose ("1" to "4")
         * @param dialogType the gate dialog's type
         */
        void onCallBack(String authType, int dialogType);
    }
}
