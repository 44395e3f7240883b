/*
 * Fetches the phone numbers tied to a target from the server and lets the user dial one. Both
 * `telSelect` overloads post the same request, with `c=user`, `m=clickTel`, `type` and `targetid`,
 * and parse the reply with Gson into a `TelInfoBean`. One returned number goes straight to
 * `telDo`; any other count first shows a list of names to pick from. `telDo` shows a confirm
 * dialog, and its call button hands the number to `PermissionCheckUtil`. The overloads differ only
 * in whether a fragment or an activity hosts the dialogs and toasts.
 */
package com.melrenia.wellevio.business.smartcontacts.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.obvavo.permissions.PermissionCheckUtil;
import com.google.gson.Gson;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.TelInfoBean;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneUtil {
    /**
     * Variant for a fragment host: the callback is built from the fragment's context, while every
     * dialog uses `activity.getActivity()`, so the fragment must still be attached when the reply
     * arrives.
     */
    public static void telSelect(final ObvaVo168Fragment activity, int type, String targetId) {
        //获取号码信息
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "clickTel");
        map.put("type", type);
        map.put("targetid", targetId);
        // The callback runs `success` with the raw reply string, or `onFailure` on a network
        // error; `hitLoading` is left empty here.
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity.getContext()) {
            @Override
            public void success(String data) {
                Gson gson = new Gson();
                final TelInfoBean telInfoBean = gson.fromJson(data, TelInfoBean.class);
                // A missing `l` array becomes an empty list, so the sizing and loop below need no
                // null checks and the list dialog opens with no rows.
                final List<TelInfoBean.TelInfoItemBean> telInfoBeans = telInfoBean.getL() != null
                        ? telInfoBean.getL() : new ArrayList<TelInfoBean.TelInfoItemBean>();
                // Names are copied in list order, so the dialog's row index `which` maps straight
                // back to the same entry in `telInfoBeans`.
                final String[] telInfoStr = new String[telInfoBeans.size()];
                for (int i = 0; i < telInfoBeans.size(); i++) {
                    telInfoStr[i] = telInfoBeans.get(i).getName();
                }
                // Exactly one number skips the picker. Zero or several numbers show the list
                // dialog, so an empty or missing list shows only the title and the cancel button.
                if (telInfoBeans.size() == 1) {
                    String phone = telInfoBeans.get(0).getPhone();
                    telDo(activity.getActivity(), phone);
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity.getActivity());
                    dialog.setTitle("选择号码");
                    dialog.setItems(telInfoStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // `which` is the tapped row; with names ["Office", "Mobile"], tapping
                            // the second row dials `telInfoBeans.get(1).getPhone()`.
                            String phone = telInfoBeans.get(which).getPhone();
                            telDo(activity.getActivity(), phone);
                        }
                    });
                    // The listener does nothing; the dialog button closes the list by itself.
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.create().show();
                }
            }

            @Override
            public void hitLoading() {

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The toast comes first, then the parent callback runs its own failure handling.
                activity.showToast("网络连接失败");
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Variant for an activity host, the same flow as the fragment overload above with the activity
     * used directly as context.
     */
    public static void telSelect(final V40ObvaVo168Activity activity, int type, String targetId) {
        //获取号码信息
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "clickTel");
        map.put("type", type);
        map.put("targetid", targetId);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String data) {
                Gson gson = new Gson();
                final TelInfoBean telInfoBean = gson.fromJson(data, TelInfoBean.class);
                final List<TelInfoBean.TelInfoItemBean> telInfoBeans = telInfoBean.getL() != null
                        ? telInfoBean.getL() : new ArrayList<TelInfoBean.TelInfoItemBean>();
                final String[] telInfoStr = new String[telInfoBeans.size()];
                for (int i = 0; i < telInfoBeans.size(); i++) {
                    telInfoStr[i] = telInfoBeans.get(i).getName();
                }
                if (telInfoBeans.size() == 1) {
                    String phone = telInfoBeans.get(0).getPhone();
                    telDo(activity, phone);
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle("选择号码");
                    dialog.setItems(telInfoStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String phone = telInfoBeans.get(which).getPhone();
                            telDo(activity, phone);
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.create().show();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                activity.showToast("网络连接失败");
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void hitLoading() {
            }
        });
    }

    /**
     * Confirms the number before dialing: the message shows the raw phone string, and only the
     * call button goes on to `PermissionCheckUtil`.
     */
    private static void telDo(Activity context, final String phone) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("拨打电话");
        dialog.setMessage(phone);
        // Back press and outside taps do not close it, so the user must pick call or cancel.
        dialog.setCancelable(false);
        dialog.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The permission check and the call are left to `checkSystemCallPhoneAndStart`,
                // which gets both the activity and the number.
                PermissionCheckUtil.checkSystemCallPhoneAndStart(context, phone);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.create().show();
    }
}
