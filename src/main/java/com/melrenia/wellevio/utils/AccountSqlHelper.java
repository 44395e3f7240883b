package com.melrenia.wellevio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melrenia.wellevio.bean.SwitchAcountBean;

import java.util.List;

/**
 * The accounts logged in on this device, for the account switcher. Each entry keeps the uid,
 * the phone or name shown, the avatar and the login token (U) used to switch back.
 */
public class AccountSqlHelper {

    /**
     * Stores the account. An existing entry of the uid gets the new values; a new uid is appended
     * unless onlyUpdate is set, which refreshes known accounts only (the "my" page does this with
     * fresh profile data). Empty values do not overwrite stored ones.
     */
    public static void addNewAccount(Context context, boolean onlyUpdate, String uid, String phone,
                                     String avatar, String token) {
        if (context == null || TextUtils.isEmpty(uid)) {
            return;
        }
        List<SwitchAcountBean.SwitchAcountBeanChild> list = AccountListDataSaveUtil.getChildDataList(context);
        SwitchAcountBean.SwitchAcountBeanChild child = null;
        for (SwitchAcountBean.SwitchAcountBeanChild item : list) {
            if (uid.equals(item.getUid())) {
                child = item;
                break;
            }
        }
        if (child == null) {
            if (onlyUpdate) {
                return;
            }
            child = new SwitchAcountBean.SwitchAcountBeanChild();
            child.setUid(uid);
            list.add(child);
        }
        if (!TextUtils.isEmpty(phone)) {
            child.setPhone(phone);
        }
        if (!TextUtils.isEmpty(avatar)) {
            child.setAvUrl(avatar);
        }
        if (!TextUtils.isEmpty(token)) {
            child.setToken(token);
        }
        AccountListDataSaveUtil.setChildDataList(context, list);
    }

    /**
     * Removes the account of uid, if stored.
     */
    public static void deleteNewAccount(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid)) {
            return;
        }
        List<SwitchAcountBean.SwitchAcountBeanChild> list = AccountListDataSaveUtil.getChildDataList(context);
        boolean removed = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (uid.equals(list.get(i).getUid())) {
                list.remove(i);
                removed = true;
            }
        }
        if (removed) {
            AccountListDataSaveUtil.setChildDataList(context, list);
        }
    }
}
