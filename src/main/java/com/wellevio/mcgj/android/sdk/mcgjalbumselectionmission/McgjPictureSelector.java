/*
 * Picks media through the system's own screens and reports each result as LocalMedia built from a
 * file the app can read. Both flows go through launch, which registers a one-time launcher in the
 * activity's result registry under a fresh key and unregisters it when the result arrives. The
 * album flow builds an ACTION_GET_CONTENT intent from the builder's mode, keeps at most the
 * maximum number of picked URIs, copies them on a worker thread into cache/mcgj_picker, and posts
 * the list to the main thread. The camera flow creates its target file first, passes its
 * FileProvider URI, and reports that file directly. previewPicture passes the paths to the
 * full-screen viewer.
 */
package com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melrenia.wellevio.V40PhotoLargeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Picks pictures with the system's own screens: the document picker for the album
 * (ACTION_GET_CONTENT) and the camera app (ACTION_IMAGE_CAPTURE). The chosen files are copied
 * into the app's cache, so each LocalMedia handed to the callback has a readable file as its
 * real path. Nothing is reported when the user backs out.
 */
public final class McgjPictureSelector {

    /**
     * The FileProvider the camera writes its picture through (declared in the manifest).
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.lanvitor.com.fileProvider";

    /**
     * Gives each registration a distinct key, "McgjPictureSelector#1", then "#2", and so on; being
     * atomic, calls from any thread get distinct numbers.
     */
    private static final AtomicInteger REQUEST_KEYS = new AtomicInteger();

    private McgjPictureSelector() {
    }

    public interface McgjPictureSelectorCallback {
        /**
         * Every path that calls this passes a list with at least one entry.
         */
        void onResult(List<LocalMedia> result);
    }

    /**
     * Lets the user choose up to builder's maximum of its kind of media from the album.
     */
    public static void openGallery(Activity activity, McgjPictureBuilder builder, McgjPictureSelectorCallback callback) {
        // The copy thread keeps only the application context, never the activity.
        final Context context = activity.getApplicationContext();
        // A maximum below 1, such as 0 or -3, is treated as 1, which means single selection.
        final int maxSelectNum = Math.max(1, builder.getMaxSelectNum());
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        int mode = builder.getChooseMode();
        if (mode == SelectMimeType.ofAll()) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{SelectMimeType.SYSTEM_IMAGE, SelectMimeType.SYSTEM_VIDEO});
        } else if (mode == SelectMimeType.ofVideo()) {
            intent.setType(SelectMimeType.SYSTEM_VIDEO);
        } else if (mode == SelectMimeType.ofAudio()) {
            intent.setType(SelectMimeType.SYSTEM_AUDIO);
        } else {
            intent.setType(SelectMimeType.SYSTEM_IMAGE);
        }
        // The picker may still return more than the maximum; the result loop trims the extra
        // items.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        launch(activity, intent, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A cancel or an empty result reports nothing, so the callback is never called
                // with an empty list.
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                    return;
                }
                final List<Uri> uris = new ArrayList<>();
                Intent data = result.getData();
                // A multiple selection arrives as ClipData and a single one as getData, so
                // ClipData is checked first.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // With 5 picked and a maximum of 3, only the first three are kept; items with
                    // a null URI are skipped and do not count.
                    for (int i = 0; i < clipData.getItemCount() && uris.size() < maxSelectNum; i++) {
                        if (clipData.getItemAt(i).getUri() != null) {
                            uris.add(clipData.getItemAt(i).getUri());
                        }
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                if (uris.isEmpty()) {
                    return;
                }
                copyToCache(context, uris, callback);
            }
        });
    }

    /**
     * Takes one photo with the camera app.
     */
    public static void openCamera(Activity activity, McgjPictureSelectorCallback callback) {
        // The app-specific external Pictures folder is null when external storage is unavailable;
        // the photo then goes under cache/pictures.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getCacheDir(), "pictures");
        }
        dir.mkdirs();
        final File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this provider.
        Uri output = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These grants let the camera app write its picture through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        launch(activity, intent, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // RESULT_OK alone is not enough: the file must exist and be non-empty before it is
                // reported.
                if (result.getResultCode() != Activity.RESULT_OK || !photo.isFile() || photo.length() == 0) {
                    return;
                }
                List<LocalMedia> medias = new ArrayList<>();
                // The MIME type is fixed to match the .jpg name given above.
                medias.add(localMedia(photo, "image/jpeg"));
                callback.onResult(medias);
            }
        });
    }

    /**
     * Shows the pictures full screen, starting at index.
     */
    public static void previewPicture(Activity activity, int index, List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            paths.add(media.getPath());
        }
        if (paths.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, V40PhotoLargeActivity.class);
        intent.putStringArrayListExtra("picUrl", paths);
        // The start page is clamped to the list, so index 7 with 3 pictures opens page 2, and -1
        // opens page 0.
        intent.putExtra("page", Math.max(0, Math.min(index, paths.size() - 1)));
        activity.startActivity(intent);
    }

    /**
     * Starts intent for a result that goes to callback. The activity must be an androidx
     * ComponentActivity, whose result registry delivers it.
     */
    private static void launch(Activity activity, Intent intent, final ActivityResultCallback<ActivityResult> callback) {
        // A plain Activity fails here, before anything is registered or launched.
        if (!(activity instanceof ComponentActivity)) {
            throw new IllegalArgumentException("McgjPictureSelector needs an androidx ComponentActivity");
        }
        final String key = "McgjPictureSelector#" + REQUEST_KEYS.incrementAndGet();
        // The one-element array lets the callback reach the launcher, which is only assigned after
        // register returns.
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // register with a key and no LifecycleOwner can be called at any point, unlike
        // registerForActivityResult, which must run before the activity is started.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(key,
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Unregistering first makes each key serve exactly one launch, so the
                        // registry does not keep growing.
                        launcher[0].unregister();
                        callback.onActivityResult(result);
                    }
                });
        launcher[0].launch(intent);
    }

    /**
     * Copies the picked documents into the cache on a worker thread, then reports them on the
     * main thread. Documents that can't be read are left out.
     */
    private static void copyToCache(final Context context, final List<Uri> uris, final McgjPictureSelectorCallback callback) {
        // The main Looper is used, so results land on the main thread whatever thread called this
        // method.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMedia> medias = new ArrayList<>();
                ContentResolver resolver = context.getContentResolver();
                File dir = new File(context.getCacheDir(), "mcgj_picker");
                dir.mkdirs();
                for (int i = 0; i < uris.size(); i++) {
                    Uri uri = uris.get(i);
                    String mimeType = resolver.getType(uri);
                    String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    // Names look like "<millis>_0.png"; the loop index keeps names distinct inside
                    // one batch, and an unknown or null MIME type falls back to the jpg extension.
                    File file = new File(dir, System.currentTimeMillis() + "_" + i + "." + (TextUtils.isEmpty(extension) ? "jpg" : extension));
                    try (InputStream in = resolver.openInputStream(uri)) {
                        // No output file has been opened yet, so skipping here leaves nothing
                        // behind.
                        if (in == null) {
                            continue;
                        }
                        try (OutputStream out = new FileOutputStream(file)) {
                            // Copies in 8 KB chunks until read returns -1.
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                    } catch (IOException | SecurityException e) {
                        e.printStackTrace();
                        // A partly written copy is deleted and that URI is left out; the others
                        // continue.
                        file.delete();
                        continue;
                    }
                    // mimeType can still be null here; the size is read from the finished copy.
                    medias.add(localMedia(file, mimeType));
                }
                // If every copy failed, nothing is reported.
                if (medias.isEmpty()) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(medias);
                    }
                });
            }
        }, "McgjPictureSelector").start();
    }

    private static LocalMedia localMedia(File file, String mimeType) {
        LocalMedia media = new LocalMedia();
        // Path and real path are both the absolute path of the local copy, which previewPicture
        // uses as its picture address.
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setFileName(file.getName());
        media.setSize(file.length());
        media.setMimeType(mimeType);
        return media;
    }
}
