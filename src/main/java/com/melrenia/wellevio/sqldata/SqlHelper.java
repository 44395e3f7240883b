/*
 * Keeps the login session and a few per-user settings in two stores, SharedPreferences and LitePal
 * tables, and copies values across whenever one side is empty. Login data lives in a single
 * SqlLoginBean row that is cleared with deleteAll before each new save, so getSqlUser's findFirst
 * returns the current user. initData syncs the two stores at startup, while loginSuccess writes
 * both stores, then fills Global, starts push and notifies the SDK of the login. putKey and getKey
 * form a generic name/key/value cache in SqlCommonBean that falls back to the SharedPreferences
 * file of the same name and copies non-default values into the table.
 */
package com.melrenia.wellevio.sqldata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.LoginBean;
import com.melrenia.wellevio.receiver.NirvanaPushReceiverHelper;
import com.melrenia.wellevio.utils.AccountSqlHelper;
import com.melrenia.wellevio.utils.LogUtil;

import org.litepal.LitePal;

public class SqlHelper {

    public static void initData(Context context) {

        LogUtil.d("SQL_执行次数");
        SharedPreferences user22 = context.getSharedPreferences("user_22", Context.MODE_PRIVATE);

        // Preferences win when both U and uid are set, and the table is rebuilt from them;
        // otherwise the table row, if any, is written back into preferences.
        if (!TextUtils.isEmpty(user22.getString("U", "")) && !TextUtils.isEmpty(user22.getString("uid", ""))) {
            //存一份缓存到本地数据库
            LitePal.deleteAll(SqlLoginBean.class);
            SqlLoginBean loginBean = new SqlLoginBean();
            loginBean.setUid(user22.getString("uid", ""));
            loginBean.setSkey(user22.getString("skey", ""));
            loginBean.setU(user22.getString("U", ""));
            loginBean.setDsc_token(user22.getString("dsc_token", ""));
            SharedPreferences userAccount = context.getSharedPreferences("user_account", Context.MODE_PRIVATE);
            loginBean.setAccount(userAccount.getString("accountNumber", ""));
            // Reads the flag from the yi_lu_m store under uid plus a fixed suffix, which is the
            // same key saveGoYilu writes.
            int go_to_yilu_m = SPUtils.getInstance("yi_lu_m").getInt(user22.getString("uid", "") + "go_to_yi_lu_m");
            loginBean.setIsGoYilu(go_to_yilu_m);
            loginBean.save();

        } else {

            //SharedPreferences没有登录，看看本地数据库有没有，有的话，再SharedPreferences再存一份
            SqlLoginBean sqlUser = getSqlUser();
            // Only these four keys are restored; the account and the flag stay in the table.
            if (null != sqlUser) {
                SharedPreferences.Editor edit = context.getSharedPreferences("user_22", Context.MODE_PRIVATE).edit();
                edit.putString("uid", sqlUser.getUid());
                edit.putString("skey", sqlUser.getSkey());
                edit.putString("U", sqlUser.getU());
                edit.putString("dsc_token", sqlUser.getDsc_token());
                // commit writes synchronously, so reads later in this launch already see the
                // restored values.
                edit.commit();
            }
        }
    }

    public static void loginSuccess(Context context, LoginBean loginBean) {
        AccountSqlHelper.addNewAccount(context, false,
                loginBean.getUid(),
                loginBean.getName(),
                loginBean.getAvatar(),
                loginBean.getU());
        SharedPreferences.Editor edit = context.getSharedPreferences("user_22", Context.MODE_PRIVATE).edit();
        edit.putString("uid", loginBean.getUid());
        edit.putString("skey", loginBean.getSkey());
        edit.putString("U", loginBean.getU());
        // dsc_token is serialised to JSON with Gson, and the same string goes into both stores, so
        // preferences and table hold identical text.
        String dscToken = new Gson().toJson(loginBean.getDsc_token());
        edit.putString("dsc_token",dscToken);
        edit.commit();
        //存一份缓存到本地数据库
        LitePal.deleteAll(SqlLoginBean.class);
        // Because deleteAll runs first, at most one login row exists, and getSqlUser relies on
        // that.
        SqlLoginBean loginBeanSql = new SqlLoginBean();
        loginBeanSql.setUid(loginBean.getUid());
        loginBeanSql.setSkey(loginBean.getSkey());
        loginBeanSql.setU(loginBean.getU());
        loginBeanSql.setIsGoYilu(loginBean.getIsGoYilu());
        loginBeanSql.setAccount(loginBean.getName());
        loginBeanSql.setDsc_token(dscToken);
        loginBeanSql.save();
        LogUtil.d("SQL_用户信息存储成功");
        //用户登录全局赋值
        Global global = (Global) context.getApplicationContext();
        global.setUid(loginBean.getUid());
        global.setCookie_u(loginBean.getU());
        global.setSkey(loginBean.getSkey());
        NirvanaPushReceiverHelper.startPush(context);
        //通知账号已登录
        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
        Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, true);
    }

    public static SqlLoginBean getSqlUser() {
        // Returns null when no login row exists, which is the case every caller below tests for.
        return LitePal.findFirst(SqlLoginBean.class);
    }

    public static void saveGoYilu(int GoYiluM) {
        SqlLoginBean sqlUser = SqlHelper.getSqlUser();
        // Writes the flag to both stores; when no row exists, a new row is saved that holds only
        // the flag.
        if (null == sqlUser) {
            sqlUser = new SqlLoginBean();
        }
        LogUtil.d("SQL_数据库存储GoYiLu_M" + sqlUser.getUid());
        SPUtils.getInstance("yi_lu_m").put(sqlUser.getUid() + "go_to_yi_lu_m", GoYiluM);
        sqlUser.setIsGoYilu(GoYiluM);
        sqlUser.save();
    }

    public static int getGoYilu(String defValue) {
        SqlLoginBean sqlUser = SqlHelper.getSqlUser();
        if (null != sqlUser) {
            LogUtil.d("SQL_获取GoYiLu_M" + sqlUser.getIsGoYilu());
            return sqlUser.getIsGoYilu();
        } else {
            //数据库没有，去SharedPreferences获取一下
            return SPUtils.getInstance("yi_lu_m").getInt(defValue);
        }
    }

    public static String getUserAccout(Context context) {
        SqlLoginBean sqlUser = SqlHelper.getSqlUser();
        // The row's account is returned even when empty; the user_account preferences are read
        // only when there is no row at all.
        if (null != sqlUser) {
            LogUtil.d("SQL_获取Account" + sqlUser.getAccount());
            return sqlUser.getAccount();
        } else {
            //数据库没有，去SharedPreferences获取一下
            SharedPreferences user_account = context.getSharedPreferences("user_account", Context.MODE_PRIVATE);
            return user_account.getString("accountNumber", "");
        }
    }

    public static void saveUserAccout(String account) {
        SqlLoginBean sqlUser = SqlHelper.getSqlUser();
        if (null == sqlUser) {
            sqlUser = new SqlLoginBean();
        }
        sqlUser.setAccount(account);
        sqlUser.save();
    }


    public static void putKey(String name, String key, String value) {

        // A match is updated in place through updateAll with the same condition, and a miss
        // inserts a new row, so each name/key pair keeps one row as long as all writes go through
        // here.
        SqlCommonBean sqlUser = LitePal.where("name = ? and key = ?", name, key).findFirst(SqlCommonBean.class);
        LogUtil.d("SQL_存储前查询" + JSONObject.toJSONString(sqlUser));

        if (null == sqlUser) {
            SqlCommonBean loginBean = new SqlCommonBean();
            loginBean.setName(name);
            loginBean.setKey(key);
            loginBean.setValue(value);
            loginBean.save();
        } else {
            sqlUser.setName(name);
            sqlUser.setKey(key);
            sqlUser.setValue(value);
            sqlUser.updateAll("name = ? and key = ?", name, key);
        }
    }

    /**
     * Tells getKey which SharedPreferences getter to use on a table miss; values in the table are
     * always stored as strings.
     */
    public enum SP_TYPE {
        String,
        Number,
        Boolean
    }


    public static String getKey(String name, String key, SP_TYPE type, Object defValue) {

        SqlCommonBean sqlUser = LitePal.where("name = ? and key = ?", name, key).findFirst(SqlCommonBean.class);
        LogUtil.d("SQL_get准备查询" + name + "____key:" + key + "   结果:" + JSONObject.toJSONString(sqlUser));


        // On a table miss, reads the preferences file with the given name, copies a non-default
        // value into the table and returns it as a string.
        if (null == sqlUser) {
            SharedPreferences sharedPreferences = Global.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
            if (null != sharedPreferences) {
                if (type == SP_TYPE.String) {
                    String value = sharedPreferences.getString(key, "");
                    // Empty strings are not copied, so an empty preference is read from
                    // SharedPreferences again on every call.
                    if (!TextUtils.equals(value, "")) {
                        LogUtil.d("SQL_数据库没有，给本地数据库存一个" + value);
                        SqlHelper.putKey(name, key, value);
                    }
                    return value;
                } else if (type == SP_TYPE.Number) {

                    // defValue must be an Integer here, or a Boolean in the next branch, or the
                    // cast throws. Example: with defValue 0 and a stored 5, putKey gets "5" and
                    // "5" is returned; with a stored or absent 0, "" is returned and nothing is
                    // copied.
                    int defLie = (int) defValue;
                    int value = sharedPreferences.getInt(key, defLie);
                    if (value != defLie) {
                        LogUtil.d("SQL_数据库没有，给本地数据库存一个" + name + "   key:" + key + "   value:" + value);
                        SqlHelper.putKey(name, key, "" + value);
                    }
                    return (value != defLie) ? "" + value : "";

                } else if (type == SP_TYPE.Boolean) {

                    // The result marks only a difference from the default. With defValue false and
                    // a stored true, "1" is saved and returned; with defValue true and a stored
                    // false, "1" is returned as well.
                    boolean defLie = (boolean) defValue;
                    boolean value = sharedPreferences.getBoolean(key, defLie);
                    if (value != defLie) {
                        LogUtil.d("SQL_数据库没有，给本地数据库存一个" + name + "   key:" + key + "   value:" + "1");
                        SqlHelper.putKey(name, key, "1");
                    }
                    return (value != defLie) ? "1" : "";
                }
            }
            return "";
        } else {
            LogUtil.d("SQL_获取SP" + name + "   key:" + key + "   value:" + sqlUser.getValue());
            // A stored null or empty value reads back as the empty string.
            return !TextUtils.isEmpty(sqlUser.getValue()) ? sqlUser.getValue() : "";
        }
    }
}
