/*
 * Turns file Uris into local file paths. For content Uris it reads the display name from a query,
 * copies the Uri's stream into a file of that name in the app's external cache directory and
 * returns the copy's path; other schemes map straight to the Uri path. The overloads taking last
 * append that suffix to the name or path. getFileSize formats a file's length.
 */
package com.melrenia.wellevio.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUriUtil {
    public class MimeType{
        public static final String PDF="application/pdf";
        public static final String DOC="application/msword";
        public static final String DOCX="application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        public static final String PPT="application/vnd.ms-powerpoint";
        public static final String PPTX="application/vnd.openxmlformats-officedocument.presentationml.presentation";
        public static final String XLS="application/vnd.ms-excel application/x-excel";
        public static final String XLSX="application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    }


    //   * 获取文件真实地址
    public static  String getFilePathFromContentUri(Activity activity, Uri uri){
        // Returns an empty string when the query gives no cursor or no rows; a failed copy still
        // gives null.
        String path = "";
        String filename = "";
        String [] filePathColumn = {"_data","_display_name"};
        // The cursor comes from managedQuery, so the activity manages it; this method closes it
        // itself only when the SDK level is below 14.
        Cursor cursor = activity.managedQuery(uri, filePathColumn, null, null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                int fileNameIndex = cursor.getColumnIndex(filePathColumn[1]);
                // The copy is made from the Uri's stream; the display name only names the cache
                // file.
                filename = cursor.getString(fileNameIndex);
                path =  FileUriUtil.getPathFromInputStreamUri(activity,uri,filename);
            }

            try {
                if(Integer.parseInt(Build.VERSION.SDK) < 14){
                    cursor.close();
                }
            } catch (Exception e) {
                Log.e("转换地址", "error:"+e);
            }
        }else{
            path = "";
        }
        return path;
    }

    /***
     * 获取文件地址 (pdf等)
     */
    public static String getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path;
        // A null scheme is switched on as the empty string, since a switch on a null String
        // throws.
        switch (uri.getScheme() == null ? "" : uri.getScheme()) {
            case "content":
                path = getFilePathFromContentUri(context, uri);
                break;
            case "file":
                path = new File(uri.getPath()).getAbsolutePath();
                break;
            default:
                path = new File(uri.getPath()).getAbsolutePath();
                break;
        }
        return path;
    }

    /**
     * Like the two-argument form but appends last, e.g. path /x/a with last .pdf gives /x/a.pdf;
     * for content it goes after the display name.
     */
    public static String getFileFromUri(Context context, String last,Uri uri) {
        if (uri == null) {
            return null;
        }
        String path;
        switch (uri.getScheme() == null ? "" : uri.getScheme()) {
            case "content":
                path = getFilePathFromContentUri(context, last, uri);
                break;
            case "file":
                path = new File(uri.getPath()+last).getAbsolutePath();
                break;
            default:
                path = new File(uri.getPath()+last).getAbsolutePath();
                break;
        }
        return path;
    }

    /**
     * 根据 Uri 获取文件路径
     */
    private static String getFilePathFromContentUri(final Context context, final Uri selectedVideoUri) {
        // Returns null when there is no cursor, no row, or the copy fails; this version closes the
        // cursor on every SDK level.
        if (selectedVideoUri == null){
            return null;
        }
        String path = null;
        String filename = "";
        String[] filePathColumn = {"_data", "_display_name"};
        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                int fileNameIndex = cursor.getColumnIndex(filePathColumn[1]);
                filename = cursor.getString(fileNameIndex);
                path = FileUriUtil.getPathFromInputStreamUri(context,selectedVideoUri,filename);
            }
            cursor.close();
        }
        return path;
    }
    /**
     * 根据 Uri 获取文件路径
     */
    private static String getFilePathFromContentUri(final Context context, String last, final Uri selectedVideoUri) {
        if (selectedVideoUri == null){
            return null;
        }
        String path = null;
        String filename = "";
        String[] filePathColumn = {"_data", "_display_name"};
        Cursor cursor = context.getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                int fileNameIndex = cursor.getColumnIndex(filePathColumn[1]);
                filename = cursor.getString(fileNameIndex);
                path = FileUriUtil.getPathFromInputStreamUri(context,selectedVideoUri,filename+last);
            }
            cursor.close();
        }
        return path;
    }

    /***
     * 复制url资源到cachFile
     *   获取文件名
     */
    public static String getPathFromInputStreamUri(Context context,Uri uri,String filename){
        // Only Uris with an authority are opened; otherwise, or on any exception while copying,
        // null is returned, and the stream is closed in finally either way.
        InputStream inputStream = null;
        String newpath = null; //这个path就是转过以后的path，他是手机可以识别的地址了，
        if(uri.getAuthority() != null){     //如果authority不空
            try{
                inputStream = context.getContentResolver().openInputStream(uri);
                File file = createTemporalFileFrom(context,inputStream,filename);
                newpath = file.getPath();//转换后的path地址
            }catch(Exception e){

            }finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {}
            }
        }
        return newpath;
    }


    /**
     * Integer division gives whole units, e.g. 1,572,864 bytes gives 1MB and 1,536 bytes gives
     * 1KB; a missing file has length 0 and gives 0B.
     */
    public static String getFileSize(String path) {
        File file = new File(path);
        long size = file.length();
        if (size >= 1024*1024){
            return size/(1024*1024)+"MB";
        } else if(size >= 1024){
            return size/1024+"KB";
        }
        return size + "B";
    }
    /**
     * Uses only the last name component, e.g. ../x/report.pdf becomes report.pdf; a null stream
     * gives null.
     */
    private static File createTemporalFileFrom(Context context,InputStream inputStream,String filename) throws IOException {
        File targetFile = null;

        if (inputStream != null) {
            int read;
            byte[] buffer = new byte[8 * 1024];

            File cacheDir = context.getExternalCacheDir();
            targetFile = new File(cacheDir, new File(filename).getName());
            // Throws when the target's canonical parent is not the cache directory itself; the
            // check is skipped if getExternalCacheDir returned null.
            if (cacheDir != null
                    && !cacheDir.getCanonicalFile().equals(targetFile.getCanonicalFile().getParentFile())) {
                throw new IOException("Invalid file name: " + filename);
            }
            if (targetFile.exists()) {
                targetFile.delete();
            }
            OutputStream outputStream = new FileOutputStream(targetFile);

            // On a read or write error the partial file is closed and deleted before the exception
            // is rethrown.
            try {
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();
            } catch (IOException e) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
                targetFile.delete();
                throw e;
            }

            // A failure closing after a full copy is only printed; the file is still returned.
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return targetFile;
    }
}
