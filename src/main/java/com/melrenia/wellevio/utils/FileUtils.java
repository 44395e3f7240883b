package com.melrenia.wellevio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.wellevio.android.sdk.sellcarassistantlib.utils.provider.FileProvideUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the app's own: the temporary folder for camera shots, downloads and shared pictures,
 * and the clean-up of a recorded media file.
 */
public class FileUtils {

    /**
     * The app's temporary folder, created when missing: the external pictures folder when the
     * external storage is there, otherwise the internal cache folder.
     */
    public static String tempFilePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(context.getCacheDir(), "temp");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * A new, not yet existing file in the temporary folder for the camera to write a shot to,
     * named after the current time, e.g. IMG_20240101_120000_123.jpg.
     */
    public static File createTmpFile(Context context) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        return new File(tempFilePath(context), "IMG_" + time + ".jpg");
    }

    /**
     * The Uri another app (the camera) may write the file through.
     */
    public static Uri getFileUri(Context context, File file) {
        return FileProvideUtil.getUriForFile(context, file);
    }

    /**
     * Writes the bitmap as a JPEG (quality 100) to a new file in the temporary folder and returns
     * it, or null when it cannot be written.
     */
    public static File saveFile(Context context, Bitmap bitmap) {
        File file = new File(tempFilePath(context), "share_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the media file at path and drops its entry from the media store, so galleries no
     * longer list it.
     */
    public static void deleteMediaFile(Context context, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }
}
