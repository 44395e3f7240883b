package com.melrenia.wellevio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.LocalContactsListBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone numbers of the device's address book (read-contacts permission needed; without
 * it, or without an address book, the lists are empty), and builds the request data that the data
 * report page sends itself.
 */
public class ContactsUtils {

    /**
     * Every number of the address book with its contact's name, as a JSON array of
     * {"name": ..., "phone": ...}; "[]" when there are none.
     */
    public static String getPhones(Context context) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] contact : readPhones(context)) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("name", contact[0]);
            item.put("phone", contact[1]);
            list.add(item);
        }
        return new Gson().toJson(list);
    }

    /**
     * Every number of the address book as a contact row (name with its pinyin, and phone).
     */
    public static List<LocalContactsListBean.LocalContactsListItemBean> getPhonesObj(Context context) {
        List<LocalContactsListBean.LocalContactsListItemBean> list = new ArrayList<>();
        for (String[] contact : readPhones(context)) {
            list.add(new LocalContactsListBean.LocalContactsListItemBean()
                    .setName(contact[0])
                    .setPhone(contact[1]));
        }
        return list;
    }

    /**
     * Encrypted "data" field for a request of the data report page. The page names its request
     * by a URL or query string whose parameters (c, m and the rest) are sent, together with the
     * session fields every app request carries.
     */
    public static String getData(String host) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(host)) {
            String query = host.contains("?") ? host.substring(host.indexOf('?') + 1) : host;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        Global global = Global.getInstance();
        params.put("U", global.getCookie_u());
        params.put("device", "2");
        params.put("version", NetWorkUtils.version);
        params.put("t", global.getTime() + TimeUtils.getSecondTimestampTwo(new Date()) + "");
        return JiaMiUtils.getParamsData(params);
    }

    /**
     * Name and number of every phone entry, numbers without spaces, dashes or a +86 prefix.
     * Entries without a number are left out; an entry without a name gets its number as name.
     */
    private static List<String[]> readPhones(Context context) {
        List<String[]> result = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, null, null, null);
            if (cursor == null) {
                return result;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cleanNumber(cursor.getString(1));
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                result.add(new String[]{TextUtils.isEmpty(name) ? phone : name, phone});
            }
        } catch (SecurityException e) {
            LogUtil.e("ContactsUtils", "no permission to read contacts");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static String cleanNumber(String number) {
        if (number == null) {
            return null;
        }
        String cleaned = number.replace(" ", "").replace("-", "");
        if (cleaned.startsWith("+86")) {
            cleaned = cleaned.substring(3);
        }
        return cleaned;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
