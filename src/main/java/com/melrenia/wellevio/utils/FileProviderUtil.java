package com.melrenia.wellevio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a media file to the Kwai apps: the file is first copied into this app's own share
 * directory, then offered through the app's FileProvider with read access granted to them.
 */
public class FileProviderUtil {

    private static final String FILE_PROVIDER = "com.lanvitor.com.fileProvider";
    private static final String SHARE_DIR = "copyToShare";
    /** The Kwai apps a share request can land in. */
    private static final String[] KWAI_PACKAGES = {"com.smile.gifmaker", "com.kuaishou.nebula"};

    /**
     * Copies file into the share directory under the same name. Returns the copy, or null when
     * the file cannot be read or the copy cannot be written.
     */
    public static File copyFileToShareDir(Context context, File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        File dir = new File(context.getExternalFilesDir(null), SHARE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File copy = new File(dir, file.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return copy;
        } catch (IOException e) {
            e.printStackTrace();
            copy.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * The content URI of file, readable by the Kwai apps, as the path of a share request; "" when
     * the provider does not cover the file.
     */
    public static String generateFileUriPath(Activity activity, File file, BaseReq req, IKwaiOpenAPI openAPI) {
        try {
            Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
            for (String packageName : KWAI_PACKAGES) {
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return uri.toString();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
