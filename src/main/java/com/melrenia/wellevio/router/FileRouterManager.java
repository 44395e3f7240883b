/*
 * Saves images and downloads files for router-driven callers, and reports the outcome through
 * toasts and Router.invokeCallback. Image requests start from a base64 string or a URL, which
 * Glide turns into a Bitmap. On Android Q and later saveImageToGalleryO copies that Bitmap into
 * MediaStore. On earlier releases a storage permission check must pass first, and then a PNG is
 * written into an app-named folder on external storage. File and video downloads are handed to
 * DownLoadUtils or DownLoadNewUtils with a standard public directory. Callers must pass an
 * Activity wherever a permission check or download runs, because the context is cast.
 */
package com.melrenia.wellevio.router;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obvavo.permissions.PermissionCheckUtil;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.router.downfile.DownLoadNewUtils;
import com.melrenia.wellevio.router.downfile.DownLoadUtils;
import com.melrenia.wellevio.router.downfile.OnFileDownListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Holds only static helpers with no fields, so each save or download call is independent of the
 * others.
 */
public class FileRouterManager {

    /**
     * 弹出保存图片Toast
     *
     * @param success 是否保存成功
     */
    public static void showSaveToast(final Context context, boolean success) {
        String msg = success ? "保存成功" : "保存失败";
        // Non-Activity contexts get no toast at all; for an Activity the toast is posted to the UI
        // thread, so this may be called from a worker or download thread.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 保存图片的Bitmap 到外部存储的应用名目录
     *
     * @param context
     * @param bitmap
     * @return 保存成功时返回图片的路径，失败时返回null。
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        // 文件夹
        String appDir = AppUtils.getAppName();
        // The folder sits directly in the external storage root and is named after the app's
        // display name; mkdir creates only this last level, and if it fails the method returns
        // null before any file is written.
        File file = new File(Environment.getExternalStorageDirectory(), appDir);
        if (!file.exists()) {
            boolean mkdir = file.mkdir();
            if (!mkdir) {
                return null;
            }
        }
        // 文件名
        String fileName = "IMG_" + System.currentTimeMillis() + ".png";
        // The name is IMG_ plus the current time in milliseconds, and FileOutputStream replaces
        // any existing file with that name.
        File imageFile = new File(file, fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            //通知系统相册刷新
            String path = imageFile.getAbsolutePath();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + path)));
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 保存图片的Bitmap
     *
     * @param context
     * @param bitmap
     */
    public static void saveImageBitmap(final Context context, final Bitmap bitmap) {
        // On Q and later the image goes through MediaStore with no permission request here, so the
        // save and its toast run at once on the calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String path = saveImageToGalleryO(context, bitmap);
            boolean result = !TextUtils.isEmpty(path);
            showSaveToast(context, result);
        } else {

            // Below Q the context is cast to Activity for the permission request, and the save and
            // its toast run only from onSuccess.
            PermissionCheckUtil.checkStoragePermission( (Activity) context,new PermissionCheckUtil.PermissionCheckCallback() {
                @Override
                public void onSuccess() {
                    String path = saveImageToGallery(context, bitmap);
                    boolean result = !TextUtils.isEmpty(path);
                    showSaveToast(context, result);

                }
            });


        }
    }


    /**
     * 兼容Android Q
     * 保存图片
     *
     * @param context Context
     * @param bmp     图片
     * @return 保存成功时返回图片的路径，失败时返回null。
     */

    public static String saveImageToGalleryO(Context context, Bitmap bmp) {
        // Writes the bitmap to a temporary PNG in the app's own external pictures folder, inserts
        // a MediaStore row under Pictures/, and streams the temp file into that row. The finally
        // block closes the streams and deletes the temp file however the method exits. The
        // returned path names that temp file, and callers in this class only test it for
        // emptiness.
        FileOutputStream outputStream = null;
        BufferedInputStream inputStream = null;
        OutputStream outputStream2 = null;
        File file = null;
        try {
            //生成路径
            String fileName = "IMG_" + System.currentTimeMillis() + ".png";
            // The temp folder is the app-specific Pictures directory followed by the package name
            // and photo/; mkdirs creates any missing levels.
            File dirFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" +
                    context.getPackageName() + "/photo/");
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            file = new File(dirFile, fileName);
            //保存图片
            outputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            //其次把文件插入到系统图库
            ContentValues values = new ContentValues();
            // DISPLAY_NAME reuses the timestamped file name while TITLE and DESCRIPTION are fixed;
            // RELATIVE_PATH places the entry in the shared Pictures folder.
            values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.TITLE, "Image.png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = context.getContentResolver();
            // insert may return null, in which case no output stream is opened and the method
            // returns null, with the finally block still removing the temp file.
            Uri insertUri = resolver.insert(external, values);
            inputStream = new BufferedInputStream(new FileInputStream(file));
            if (insertUri != null) {
                outputStream2 = resolver.openOutputStream(insertUri);
            }
            if (outputStream2 == null) {
                return null;
            }
            if (outputStream2 != null) {
                // Copies in 4096-byte chunks until read returns -1; for example a 10,000-byte PNG
                // takes reads of 4096, 4096 and 1808 bytes.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream2.write(buffer, 0, len);
                }
                outputStream2.flush();
            }

            //最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return file.getPath();
        } catch (Exception e) {
            // Any exception, including a failed insert or write, yields null, and the finally
            // block still runs.
            e.printStackTrace();
            return null;
        } finally {
            // Close errors are only printed; if one close throws, the later closes and the
            // temp-file delete in this block are skipped.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (outputStream2 != null) {
                    outputStream2.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (file != null) {
                    file.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 相关路由
     */
    public static class RouterUtil {
        /**
         * @param context Context
         * @Description 保存base64位图片到相册。
         */
        public static void save(final Context context,final int requestCode, String data) {
            // This toast is made on the calling thread before any decoding starts.
            Toast.makeText(context, "保存中...", Toast.LENGTH_SHORT).show();
            // Accepts raw base64 or a data URI: for "data:image/png;base64,iVBOR..." the split
            // gives two parts and only the last is decoded, while a string with no comma is
            // decoded whole.
            String[] base64Arr = data.split(",");
            final String payload = base64Arr.length > 1 ? base64Arr[base64Arr.length - 1] : data;
            // Base64 decoding runs on a new background thread, and Glide then turns the bytes into
            // a Bitmap delivered to onResourceReady.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] decode = Base64.decode(payload, Base64.DEFAULT);
                    Glide.with(context).asBitmap().load(decode).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Same branching as saveImageBitmap, except that results go to
                            // callbackSave, so the router caller is answered as well as the user.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                String path = saveImageToGalleryO(context, resource);
                                boolean result = !TextUtils.isEmpty(path);
                                callbackSave(context,requestCode,result);
                            } else {
                                PermissionCheckUtil.checkStoragePermission( (Activity) context, new PermissionCheckUtil.PermissionCheckCallback() {
                                    @Override
                                    public void onSuccess() {
                                        String path = saveImageToGallery(context, resource);
                                        boolean result = !TextUtils.isEmpty(path);
                                        callbackSave(context,requestCode,result);
                                    }
                                });
                            }
                        }
                    });
                }
            }).start();

        }

        /**
         * 下载视频到相册
         *
         * @param context
         * @param url
         */
        public static void saveVideo(final Context context, final int requestCode, String url) {
            // The empty file-name argument is passed to DownLoadUtils as is, and the target is the
            // public Movies directory.
            Toast.makeText(context, "下载中...", Toast.LENGTH_SHORT).show();
            // The context must be an Activity. Only status 1 produces feedback, a toast and a
            // router callback.
            DownLoadUtils.getInstance().downLoadFile((Activity) context,
                    url, "", Environment.DIRECTORY_MOVIES, new OnFileDownListener() {
                        @Override
                        public void onFileDownStatus(int status, Object data,
                                                     int progress, long done, long total) {
                            if (status == 1) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The callback carries an empty map, so callers learn only
                                        // that the download finished, not where the file went.
                                        Router.invokeCallback(requestCode, Collections.<String, Object>emptyMap());
                                        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
        }


        /**
         * 下载图片到相册，传入图片Url
         *
         * @param context
         * @param requestCode
         * @param url
         */
        public static void saveUrl(final Context context, final int requestCode, String url) {
            // A null url returns without a toast or callback, so the router caller is never
            // answered.
            if (url == null) {
                return;
            }
            Toast.makeText(context, "保存中...", Toast.LENGTH_SHORT).show();

            // Glide loads the URL asynchronously; only onResourceReady is overridden, so a failed
            // load reaches neither the toast nor the router callback.
            Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String path = saveImageToGalleryO(context, resource);
                        boolean result = !TextUtils.isEmpty(path);
                        callbackSave(context, requestCode, result);
                    } else {

                        PermissionCheckUtil.checkStoragePermission( (Activity) context, new PermissionCheckUtil.PermissionCheckCallback() {
                            @Override
                            public void onSuccess() {
                                String path = saveImageToGallery(context, resource);
                                boolean result = !TextUtils.isEmpty(path);
                                callbackSave(context, requestCode, result);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Invokes the router callback on the current thread with an empty map whatever the result,
         * so success or failure shows only in the toast, which is posted to the UI thread when the
         * context is an Activity.
         */
        private static void callbackSave(Context context, int requestCode, boolean result) {
            String msg = result ? "保存成功" : "保存失败";
            Router.invokeCallback(requestCode, Collections.<String, Object>emptyMap());
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 下载文件
     */
    public static class RouterUtilFile {

        /**
         * Downloads url into the public Downloads directory through DownLoadUtils; a non-Activity
         * context fails at the cast.
         */
        public static void save(final Context context, final int requestCode, String fileName, String url) {
            // A null or empty fileName is passed on as "". Only state 1 is acted on, with a toast
            // and a router callback.
            DownLoadUtils.getInstance().downLoadFile((Activity) context,
                    url, TextUtils.isEmpty(fileName) ? "" : fileName, Environment.DIRECTORY_DOWNLOADS, new OnFileDownListener() {

                        @Override
                        public void onFileDownStatus(int state, Object data,
                                                     int progress, long downSize, long totalSize) {
                            if (state == 1) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The callback runs on the UI thread with an empty map,
                                        // before the toast.
                                        Router.invokeCallback(requestCode, Collections.<String, Object>emptyMap());
                                        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
        }

        // 按文件名选择保存目录：视频、图片或下载
        public static void saveTwo(final Context context, final int requestCode, String fileName, String url) {

              // The initial empty value never survives, since every branch below assigns a
              // directory.
              String DIRECTORY="";
                // The checks are plain substring tests anywhere in the name, taken in order:
                // "clip.mp4" picks Movies, "photo.jpeg" picks Pictures, "report.pdf" falls to
                // Downloads, and "mp4.png" picks Movies because mp4 is tested first. fileName must
                // be non-null here, since contains runs before the isEmpty check below.
                if (fileName.contains("mp4")) {
                    DIRECTORY=Environment.DIRECTORY_MOVIES;
                } else if (fileName.contains("png") || fileName.contains("jpg") || fileName.contains("jpeg")) {
                    DIRECTORY=Environment.DIRECTORY_PICTURES;
                } else {
                    DIRECTORY=Environment.DIRECTORY_DOWNLOADS;
                }
                // Uses DownLoadNewUtils rather than DownLoadUtils; an empty name still reaches it
                // as "".
                DownLoadNewUtils.getInstance().downLoadFile((Activity) context,
                        url, TextUtils.isEmpty(fileName) ? "" : fileName, DIRECTORY, new OnFileDownListener() {

                            @Override
                            public void onFileDownStatus(int state, Object data,
                                                         int progress, long downSize, long totalSize) {
                                // Only state 1 answers the caller, with an empty map on the UI
                                // thread; other states produce nothing.
                                if (state == 1) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Router.invokeCallback(requestCode, Collections.<String, Object>emptyMap());
                                            Toast.makeText(context, "保存相册成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });

        }
    }
}
