package com.wellevio.android.sdk.sellcarassistantlib.utils.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;

import java.io.File;

public class FileProvideUtil {

    /**
     * 扩展File转Uri，兼容7.0
     * @param context   上下文
     * @param pFile     File
     */
    public static Uri getUriForFile(Context context, File pFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getUriForFile24(context, pFile);
        } else {
            return Uri.fromFile(pFile);
        }
    }


    public static Uri getUriForFile24(Context context, File pFile) {
        LogUtils.d("LHD" +"  getUriForFile24 = " + "com.lanvitor.com.fileProvider");
        // The fixed authority has to match a FileProvider declared in the manifest, or
        // FileProvider.getUriForFile throws IllegalArgumentException. Calling this method directly
        // skips the version check.
        return FileProvider.getUriForFile(context, "com.lanvitor.com.fileProvider", pFile);
    }


    /**
     * 添加Intent 的Data 和Type，兼容7.0
     * @param context
     * @param intent
     * @param mimeType
     * @param pFile
     * @param pGrantWrite 是否同时授予写的权限（读的权限总是授予）
     */
    public static void setIntentDataAndType(Context context, Intent intent, String mimeType, File pFile, boolean pGrantWrite) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvideUtil.getUriForFile(context, pFile), mimeType);
            // A content URI can only be opened by the receiving app with a grant flag, so read
            // access is always added on this branch.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (pGrantWrite) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(pFile), mimeType);
        }
    }
}
