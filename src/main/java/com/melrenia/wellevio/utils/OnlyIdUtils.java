/*
 * Builds and caches a device identifier, along with device and app details used in request
 * payloads. getOnlyID joins ANDROID_ID, a hardware serial and a pseudo-ID derived from Build
 * fields, then hashes the string with MD5 into 32 hex characters. It stores the hash in
 * preferences, so later runs reuse it even if the inputs change. Brand, model, OS release and app
 * version name are read once and held in static fields. getDevice joins all of these into a
 * multi-line text report.
 */
package com.melrenia.wellevio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 获取唯一ID
 */
public class OnlyIdUtils {

    /**
     * An empty string marks a value as not yet loaded; each getter fills its field on the first
     * non-empty read.
     */
    private static String onlyId = "", versionName = "";

    private static String brand = "", release = "", model = "";

    //用户唯一ID
    private static String getANDROID_ID(Context context) {
        String ANDROID_ID = "";
        try {
            ANDROID_ID = Settings.System.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Null results and any exception both become "", so a failure only drops this part
            // from the joined id string.
            if (TextUtils.isEmpty(ANDROID_ID)) {
                ANDROID_ID = "";
            }
        } catch (Exception e) {
            ANDROID_ID = "";
        }
        return ANDROID_ID;
    }

    //设备序列码
    private static String getSerialNumber() {
        String serialNumber = "";
        try {
            // Picks the source by API level: Build.getSerial from P on, which throws without
            // phone-state permission and is caught below; Build.SERIAL above N; reflection on
            // SystemProperties "ro.serialno" for N and older.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                serialNumber = Build.getSerial();
            } else if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                serialNumber = Build.SERIAL;
            } else {

                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getMethod("get", String.class);
                serialNumber = (String) method.invoke(clazz, "ro.serialno");

            }
            if (TextUtils.isEmpty(serialNumber)) {
                serialNumber = "";
            }
        } catch (Exception e) {
            serialNumber = "";
        }
        return serialNumber;
    }

    //由设备信息生成的伪唯一码
    private static String getUniquePsuedoID() {
        try {
            // Appends the last digit of each Build field's length to the prefix; for example,
            // BRAND "google" has length 6 and contributes "6", and the 1 % 10 term adds a literal
            // "1".
            String m_szDevIDShort = "35" +
                    (Build.BOARD.length() % 10)
                    + (Build.BRAND.length() % 10)
                    + 1 % 10
                    + (Build.DEVICE.length() % 10)
                    + (Build.MANUFACTURER.length() % 10)
                    + (Build.MODEL.length() % 10)
                    + (Build.PRODUCT.length() % 10);
            String serial = null;
            try {
                serial = Build.class.getField("SERIAL").get(null).toString();
                // The UUID halves are the hash codes of the prefix string and the serial, so
                // identical device fields give the same string; if the serial cannot be read, a
                // fixed low half is used instead.
                return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
            } catch (Exception exception) {
                //取不到序列号时使用固定值
                return new UUID(m_szDevIDShort.hashCode(), -905839116).toString();
            }
        } catch (Exception exception) {
        }
        return "";
    }

    //唯一码生成
    public static String getOnlyID(Context context) {
        // Double-checked lazy init: the outer check skips the lock once a value exists, and the
        // inner check stops a second waiting thread from generating it again.
        if (TextUtils.isEmpty(onlyId)) {
            synchronized (OnlyIdUtils.class) {
                if (TextUtils.isEmpty(onlyId)) {
                    String onlyIdSave = SPUtils.getValue(context, "ONLY", "ONLY_ID", "");
                    // A saved value always wins, which keeps the id stable across launches.
                    if (!TextUtils.isEmpty(onlyIdSave)) {//如果保存过就一直取
                        onlyId = onlyIdSave;
                    } else {
                        try {
                            String str = getANDROID_ID(context);
                            str += getSerialNumber();
                            str += getUniquePsuedoID();
                            // If anything in this block throws, onlyId stays "" and nothing is
                            // saved, so the next call tries again.
                            onlyId = getMD5Str(str);
                            SPUtils.saveValue(context, "ONLY", "ONLY_ID", onlyId);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
        return onlyId;
    }

    /**
     * MD5编码 加密
     *
     * @param origin 原始字符串
     * @return 经过MD5加密之后的结果
     */
    private static String getMD5Str(String origin) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(origin.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = md.digest();
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; ++i) {
            // Each byte is masked to 0–255 and written as two hex digits, with a leading zero
            // added for values below 16; for example, 0x0A becomes "0a", so a 16-byte MD5 digest
            // gives 32 characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    //系统版本
    public static String getSystemVersion() {
        if (TextUtils.isEmpty(release)) {
            release = Build.VERSION.RELEASE;
        }
        return release;
    }

    //手机品牌
    public static String getDeviceBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
        }
        return brand;
    }

    //手机款号
    public static String getSystemModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

    //app版本
    public static String getAppVersion(Context context) {
        // The value is cached only after a successful lookup, so a failed lookup is retried on the
        // next call; a null versionName is returned as "".
        if (TextUtils.isEmpty(versionName)) {//如果app版本为空
            PackageManager pm = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null) {
                versionName = info.versionName;
            }
        }
        return TextUtils.isEmpty(versionName) ? "" : versionName;
    }

    //返回手机信息
    public static String getDevice(Context context) {
        // ANDROID_ID, serial and pseudo-ID are computed fresh here, so the report shows the
        // current raw inputs next to the stored onlyID, which may have been built from different
        // ones.
        return "app版本：" + getAppVersion(context) + "\n"
                + "手机品牌：" + getDeviceBrand() + "\n"
                + "手机型号：" + getSystemModel() + "\n"
                + "Android系统版本号：" + getSystemVersion() + "\n"
                + "onlyID：" + getOnlyID(context) + "\n"
                + "ANDROID_ID：" + getANDROID_ID(context) + "\n"
                + "SerialNumber：" + getSerialNumber() + "\n"
                + "UniquePsuedoID：" + getUniquePsuedoID() + "\n";
    }


}
