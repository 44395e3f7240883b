/*
 * Starts the system camera or an image picker for a result, and afterwards reads the captured or
 * chosen image back as a byte array. openCamera has the camera write the full image to a fixed
 * file on external storage, and getFileData reads that same path for any type other than
 * TYPE_PHOTOS, so the two paths must stay identical. openPhotos tries a pick activity, then a
 * content chooser, then a toast, and each step runs only when the one before returns true. For
 * TYPE_PHOTOS, getFileData turns the returned Uri into a file path through the media store DATA
 * column.
 */
package com.melrenia.wellevio.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * 相机、相册调用
 */
public class CameraUtils {
    /**
     * 相机
     */
    public static int TYPE_CAMERA = 1;
    /**
     * 相册
     */
    public static int TYPE_PHOTOS = 2;

    /**
     * 打开相机
     *
     * @param act             context
     * @param act_result_code 请求码
     */
    public static void openCamera(Activity act, int act_result_code) {
        // Nothing is started unless external storage is mounted; otherwise only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File cacheDir = new File(Environment.getExternalStorageDirectory() + "/wellevio/cache/pic");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                /* 调用系统相机 */
                Intent cameraintent = new Intent("android.media.action.IMAGE_CAPTURE");
                /* 指定照片储存位置为sd card 本目录下 */
                File f = new File(cacheDir, "car_add_tmp_pic");
                /* 固定文件名car_add_tmp_pic，每次拍照直接覆盖 */
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f)); // 指定存储路径，这样就可以保存原图了
                // The result arrives in the activity's onActivityResult under this request code,
                // and the photo is then read from the file f by getFileData.
                act.startActivityForResult(cameraintent, act_result_code);
            } catch (ActivityNotFoundException e) {
                // Reached when no activity can handle the capture intent.
                Toast.makeText(act, "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(act, "请插入SD Card", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开相册，相册不可用时依次改用文件浏览器和提示
     *
     * @param act             context
     * @param act_result_code 请求码
     */
    public static void openPhotos(Activity act, int act_result_code) {
        // A true return means no activity could handle the request. For example, with no gallery
        // app openPhotosNormal returns true, so the chooser is tried; if it starts, it returns
        // false and the chain stops.
        if (CameraUtils.openPhotosNormal(act, act_result_code))
            if (CameraUtils.openPhotosBrowser(act, act_result_code))
                CameraUtils.openPhotosFinally(act);
    }

    /**
     * 打开手机相册
     *
     * @param act             context
     * @param act_result_code 请求码
     * @return Boolean 没有相册软件时为true，需改用其他方式
     */
    private static boolean openPhotosNormal(Activity act, int act_result_code) {
        // When storage is not mounted, this method returns false after its toast, so openPhotos
        // runs no fallback.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent;
            try {
                File cacheDir = new File(Environment.getExternalStorageDirectory() + "/wellevio/cache/pic");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // ACTION_PICK is aimed at the external image media store, so the picker returns a
                // content Uri.
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(act, "没有找到储存目录", Toast.LENGTH_LONG).show();
                return false;
            }
            try {
                act.startActivityForResult(intent, act_result_code);
            } catch (ActivityNotFoundException e) {
                // This is the only true return, and it triggers the fallback chain.
                return true;
            }
        } else {
            Toast.makeText(act, "请插入SD Card", Toast.LENGTH_LONG).show();
        }
        // False also follows a successful start, so no fallback runs.
        return false;
    }

    /**
     * 打开文件浏览器
     *
     * @param act             context
     * @param act_result_code 请求码
     * @return Boolean 没有文件浏览器时为true
     */
    private static boolean openPhotosBrowser(Activity act, int act_result_code) {
        // This stays true unless startActivityForResult returns without throwing.
        boolean result_boolean = true;
        Toast.makeText(act, "没有相册软件，运行文件浏览器", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        Intent resultIntent = Intent.createChooser(intent, null);
        try {
            act.startActivityForResult(resultIntent, act_result_code);
            result_boolean = false;
        } catch (ActivityNotFoundException e) {
        }
        return result_boolean;
    }

    /**
     * 最后相册模块处理：提示没有可用的应用
     *
     * @param act context
     * @return false
     */
    private static boolean openPhotosFinally(Activity act) {
        // openPhotos ignores this return value.
        Toast.makeText(act, "您的系统没有文件浏览器或则相册支持,请安装！", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * 根据不同的方式读取所选图片
     *
     * @param context 上下文
     * @param type    类型
     * @param data    Intent由onActivityResult 传过来
     * @return 图片的字节数组
     */
    public static byte[] getFileData(Context context, int type, Intent data) {
        byte[] data_byte = null;
        Bitmap myBitmap = null;
        // This branch needs a non-null data Intent that carries a Uri. Any other type, TYPE_CAMERA
        // included, reads the fixed camera file instead.
        if (type == CameraUtils.TYPE_PHOTOS) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = context.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // An index of -1 means the provider has no DATA column, and an empty cursor
                    // fails moveToFirst. Either case leaves picturePath null, so the method
                    // returns null.
                    if (columnIndex != -1 && cursor.moveToFirst()) {
                        picturePath = cursor.getString(columnIndex);
                    }
                } finally {
                    // The cursor is closed even if reading throws.
                    cursor.close();
                }
            }
            if (picturePath != null) {
                myBitmap = ImageUtils.loadBitmap(picturePath);
            }
        } else {
            // This must match the directory and file name that openCamera passes as EXTRA_OUTPUT.
            String path = Environment.getExternalStorageDirectory() + "/wellevio/cache/pic/car_add_tmp_pic";
            myBitmap = ImageUtils.loadBitmap(path);
        }
        if (myBitmap != null) {
            data_byte = ImageUtils.bitmapToByte(myBitmap);
            // The bitmap is recycled once its bytes are copied, so only the array outlives this
            // call.
            if (!myBitmap.isRecycled()) {
                myBitmap.recycle();
            }
        }
        // Null when no bitmap could be loaded.
        return data_byte;
    }
}
