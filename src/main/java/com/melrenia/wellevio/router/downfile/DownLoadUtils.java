package com.melrenia.wellevio.router.downfile;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.melrenia.wellevio.utils.NetWorkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Downloads files and puts them into the phone's public folders (Movies, Pictures, Download),
 * in the app's "ch168" subfolder, where galleries and file managers find them. From Android 10
 * on the file is published through MediaStore; before that it is written to the folder and
 * announced to the media scanner. A download first goes to the app's cache, then is copied.
 */
public class DownLoadUtils {
    static final String SUB_DIR = "ch168";

    private static DownLoadUtils instance;

    DownLoadUtils() {
    }

    public static synchronized DownLoadUtils getInstance() {
        if (instance == null) {
            instance = new DownLoadUtils();
        }
        return instance;
    }

    public interface CopyFileCallBack {
        /**
         * @param o the copy: a File, or from Android 10 on the Uri of its MediaStore entry
         */
        void onCopyFileSuccess(Object o);
    }

    /**
     * Downloads url and saves it as fileName (from the url when empty) in the public folder
     * directory (an Environment.DIRECTORY_* name).
     */
    public void downLoadFile(final Context context, String url, String fileName, final String directory, final OnFileDownListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onFileDownStatus(-1, "no url", 0, 0, 0);
            return;
        }
        final String name = TextUtils.isEmpty(fileName) ? nameOf(url) : fileName;
        File cacheDir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "download");
        final File target = new File(cacheDir, System.currentTimeMillis() + "_" + name);
        NetWorkUtils.download(url, target.getAbsolutePath(), new AjaxCallBack<File>() {
            @Override
            public void onLoading(long count, long current) {
                int progress = count > 0 ? (int) (current * 100 / count) : 0;
                listener.onFileDownStatus(0, null, progress, current, count > 0 ? count : 0);
            }

            @Override
            public void onSuccess(final File file) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long size = file.length();
                        Object saved = publish(context, file, name, directory);
                        file.delete();
                        if (saved != null) {
                            listener.onFileDownStatus(1, saved, 100, size, size);
                        } else {
                            listener.onFileDownStatus(-1, "cannot save " + name, 0, 0, 0);
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                target.delete();
                listener.onFileDownStatus(-1, strMsg, 0, 0, 0);
            }
        });
    }

    /**
     * Copies the local file filePath into the public Download folder, on a worker thread. Nothing
     * is reported when the copy fails.
     */
    public void copyFielToDownPath(final Context context, final String filePath, final CopyFileCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                Object saved = publish(context, file, file.getName(), Environment.DIRECTORY_DOWNLOADS);
                if (saved != null && callBack != null) {
                    callBack.onCopyFileSuccess(saved);
                }
            }
        }).start();
    }

    /**
     * Puts a copy of file, named name, into the public folder directory. Returns the File or Uri
     * of the copy, or null when it could not be written.
     */
    Object publish(Context context, File file, String name, String directory) {
        if (file == null || !file.isFile()) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            String mimeType = mimeTypeOf(name);
            if (mimeType != null) {
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            }
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory + "/" + SUB_DIR);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(collectionOf(directory), values);
            if (uri == null) {
                return null;
            }
            try {
                OutputStream out = resolver.openOutputStream(uri);
                if (out == null) {
                    resolver.delete(uri, null, null);
                    return null;
                }
                copy(file, out);
                return uri;
            } catch (IOException e) {
                e.printStackTrace();
                resolver.delete(uri, null, null);
                return null;
            }
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(directory), SUB_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File copy = new File(dir, name);
        try {
            copy(file, new FileOutputStream(copy));
        } catch (IOException e) {
            e.printStackTrace();
            copy.delete();
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(copy)));
        return copy;
    }

    private static Uri collectionOf(String directory) {
        if (Environment.DIRECTORY_MOVIES.equals(directory)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        if (Environment.DIRECTORY_PICTURES.equals(directory) || Environment.DIRECTORY_DCIM.equals(directory)) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    }

    /**
     * Closes out.
     */
    private static void copy(File file, OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    private static String mimeTypeOf(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
    }

    /**
     * The last path segment of url, without its query; a time-stamped name when it has none.
     */
    private static String nameOf(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(path) ? "file_" + System.currentTimeMillis() : path;
    }
}
