/*
 * Runs a media pick in three stages: start checks the context, builds an intent for the chosen
 * type and attaches an invisible ResultFragment that carries this option, the type and the camera
 * file. The fragment starts the system screen and, on its result, removes itself and calls
 * onResult. onResult gathers the returned URIs and trims them to pickLimit. On a new thread it
 * turns each URI into a MediaEntity with toEntity (copy, then processImage), checks video length
 * and runs the upload processor. The outcome is posted to the main thread as one success or fail
 * call to the listener.
 */
package com.lanvitor.android.sdk.media.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.model.CarModel;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.core.util.ReflectUtils;
import com.melrenia.wellevio.V40PhotoLargeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Options of one picker run, set in a chain and ended by start(context, type).
 * <p>
 * Type 1 picks from the gallery, 2 takes a picture with the camera and 3 shows mediaList from
 * currentIndex. Picking goes through the system picker or camera, so the context must be a
 * FragmentActivity to get the result back. Picked files are copied into the app's cache, then
 * compressed and water-marked when asked, then handed to the upload processor when enableUpload is
 * on. The listener gets the entities in the order they were picked.
 */
public class PhoenixOption {

    public static final int TYPE_PICK_MEDIA = 1;
    public static final int TYPE_TAKE_PICTURE = 2;
    public static final int TYPE_BROWSER_PICTURE = 3;

    /**
     * Passed to FileProvider.getUriForFile, so it has to match a provider the app declares, and
     * that provider has to share the folder newCacheFile writes to.
     */
    static final String FILE_PROVIDER_AUTHORITY = "com.lanvitor.com.fileProvider";
    /**
     * Class name given to ReflectUtils.loadProcessor when enableUpload is on; with no processor
     * loaded, any entity still lacking an online path makes the run fail.
     */
    private static final String UPLOAD_PROCESSOR = "com.lanvitor.android.sdk.media.upload.MediaUploadProcessor";
    /**
     * Target for the longest side when enableCompress is on; reached by power-of-two sampling, so
     * the decoded picture is at most this and may be well below it.
     */
    private static final int COMPRESS_MAX_SIDE = 1920;
    /**
     * JPEG quality for every file this class writes: processed pictures and video thumbnails.
     */
    private static final int COMPRESS_QUALITY = 80;

    private String theme;
    /**
     * Pictures only unless fileType is changed; buildPickIntent and pickLimit read this to choose
     * MIME types and whether video limits count.
     */
    private int fileType = MimeType.ofImage();
    private boolean enableUpload;
    private boolean enableCompress;
    /**
     * Together with startPictureIndex, gives the room left for pictures in pickLimit.
     */
    private int maxPictureNumber;
    private int maxVideoNumber;
    private int startPictureIndex;
    private int startVideoIndex;
    private int videoSecond;
    private String waterMarkText;
    private boolean enablePictureBlur;
    private boolean enablePictureMark;
    private boolean enablePictureRotate;
    private boolean enableCameraReverse;
    private boolean enableCameraModel;
    /**
     * Never null: enableCameraModel swaps a null list for an empty one.
     */
    private List<CarModel> cameraModelList = new ArrayList<>();
    private int cameraModelStartIndex;
    private boolean enableDownload;
    private boolean enableDelete;
    private boolean zoomAnim;
    private boolean openClickSound;
    private ImageLoader imageLoader;
    /**
     * Never null, so the browser case and onResult can walk it without checks.
     */
    private List<MediaEntity> mediaList = new ArrayList<>();
    private int currentIndex;
    private OnPickerListener onPickerListener;

    public PhoenixOption theme(String theme) {
        this.theme = theme;
        return this;
    }

    public PhoenixOption fileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public PhoenixOption enableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
        return this;
    }

    public PhoenixOption enableCompress(boolean enableCompress) {
        this.enableCompress = enableCompress;
        return this;
    }

    public PhoenixOption maxPictureNumber(int maxPictureNumber) {
        this.maxPictureNumber = maxPictureNumber;
        return this;
    }

    public PhoenixOption maxVideoNumber(int maxVideoNumber) {
        this.maxVideoNumber = maxVideoNumber;
        return this;
    }

    /**
     * How many pictures the caller already has; they count against maxPictureNumber.
     */
    public PhoenixOption startPictureIndex(int startPictureIndex) {
        this.startPictureIndex = startPictureIndex;
        return this;
    }

    public PhoenixOption startVideoIndex(int startVideoIndex) {
        this.startVideoIndex = startVideoIndex;
        return this;
    }

    /**
     * Longest video in seconds; 0 means no limit.
     */
    public PhoenixOption videoSecond(int videoSecond) {
        this.videoSecond = videoSecond;
        return this;
    }

    public PhoenixOption waterMarkText(String waterMarkText) {
        this.waterMarkText = waterMarkText;
        return this;
    }

    public PhoenixOption enablePictureBlur(boolean enablePictureBlur) {
        this.enablePictureBlur = enablePictureBlur;
        return this;
    }

    public PhoenixOption enablePictureMark(boolean enablePictureMark) {
        this.enablePictureMark = enablePictureMark;
        return this;
    }

    public PhoenixOption enablePictureRotate(boolean enablePictureRotate) {
        this.enablePictureRotate = enablePictureRotate;
        return this;
    }

    public PhoenixOption enableCameraReverse(boolean enableCameraReverse) {
        this.enableCameraReverse = enableCameraReverse;
        return this;
    }

    /**
     * Guided shooting: the camera walks through carModels starting at startIndex.
     */
    public PhoenixOption enableCameraModel(boolean enableCameraModel, List<CarModel> carModels, int startIndex) {
        this.enableCameraModel = enableCameraModel;
        // The given list is kept, not copied, so later changes to it show here.
        this.cameraModelList = carModels == null ? new ArrayList<CarModel>() : carModels;
        this.cameraModelStartIndex = startIndex;
        return this;
    }

    public PhoenixOption enableDownload(boolean enableDownload) {
        this.enableDownload = enableDownload;
        return this;
    }

    public PhoenixOption enableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
        return this;
    }

    public PhoenixOption zoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    public PhoenixOption openClickSound(boolean openClickSound) {
        this.openClickSound = openClickSound;
        return this;
    }

    /**
     * Also becomes the app-wide loader (see SCPicker).
     */
    public PhoenixOption imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        SCPicker.setImageLoader(imageLoader);
        return this;
    }

    public PhoenixOption mediaList(List<MediaEntity> mediaList) {
        // Kept by reference; onResult returns a copy of it for the browser type.
        this.mediaList = mediaList == null ? new ArrayList<MediaEntity>() : mediaList;
        return this;
    }

    public PhoenixOption currentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public PhoenixOption onPickerListener(OnPickerListener onPickerListener) {
        this.onPickerListener = onPickerListener;
        return this;
    }

    /**
     * The loader the picker screens show pictures with.
     */
    public ImageLoader getImageLoader() {
        // A loader set on this option wins; otherwise the one last stored in SCPicker, which may
        // be null.
        return imageLoader != null ? imageLoader : SCPicker.getImageLoader();
    }

    /**
     * Opens the picker. See the class comment for the types; any other type is reported as a
     * failure.
     */
    public void start(Context context, int type) {
        // Only a FragmentActivity can host the ResultFragment; any other context fails at once,
        // synchronously, through the listener.
        if (!(context instanceof FragmentActivity)) {
            fail("无法打开相册");
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        Intent intent;
        File cameraFile = null;
        switch (type) {
            case TYPE_PICK_MEDIA:
                intent = buildPickIntent();
                break;
            case TYPE_TAKE_PICTURE:
                // The file is only named here; the camera app creates it by writing to the content
                // URI below.
                cameraFile = newCacheFile(activity, "camera", ".jpg");
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    Uri output = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, cameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                } catch (IllegalArgumentException e) {
                    // The file provider does not share this folder.
                    fail("无法打开相机");
                    return;
                }
                // Lets the camera app write to, and read, the provider URI it was handed.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                break;
            case TYPE_BROWSER_PICTURE:
                ArrayList<String> urls = new ArrayList<>();
                for (MediaEntity entity : mediaList) {
                    // Online path first, else the local path.
                    urls.add(TextUtils.isEmpty(entity.getOnlinePath()) ? entity.getLocalPath() : entity.getOnlinePath());
                }
                intent = new Intent(activity, V40PhotoLargeActivity.class);
                intent.putStringArrayListExtra("picUrl", urls);
                // Clamped into the list: currentIndex 5 with 3 URLs gives page 2; an empty list
                // gives 0.
                intent.putExtra("page", Math.max(0, Math.min(currentIndex, urls.size() - 1)));
                break;
            default:
                fail("不支持的选择方式");
                return;
        }
        // State travels in plain fields, not arguments, so it is lost if the system recreates the
        // fragment; onCreate handles that case.
        ResultFragment fragment = new ResultFragment();
        fragment.option = this;
        fragment.type = type;
        fragment.cameraFile = cameraFile;
        FragmentManager fm = activity.getSupportFragmentManager();
        // The nanoTime suffix keeps tags apart when several picks run at once; commitNow attaches
        // the fragment before startActivityForResult, which needs it added.
        fm.beginTransaction().add(fragment, ResultFragment.TAG + System.nanoTime()).commitNowAllowingStateLoss();
        try {
            // A failure such as no app handling the intent removes the fragment again and reports
            // a failure.
            fragment.startActivityForResult(intent, ResultFragment.REQUEST_CODE);
        } catch (Exception e) {
            fragment.remove();
            fail("无法打开相册");
        }
    }

    private Intent buildPickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (fileType == MimeType.ofVideo()) {
            intent.setType("video/*");
        } else if (fileType == MimeType.ofAll()) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        // Multi-select is offered only when more than one file may be picked; onResult still trims
        // what comes back.
        if (pickLimit() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    /**
     * How many more files may be picked: the room left under the picture limit, plus the video
     * limit when videos may be picked. At least one.
     */
    private int pickLimit() {
        // Example: maxPictureNumber 9 with 3 pictures already gives 6; with videos allowed,
        // maxVideoNumber 1 and none taken adds 1 for 7. All zeros still give 1.
        int limit = Math.max(0, maxPictureNumber - startPictureIndex);
        if (fileType == MimeType.ofAll() || fileType == MimeType.ofVideo()) {
            limit += Math.max(0, maxVideoNumber - startVideoIndex);
        }
        return Math.max(1, limit);
    }

    void onResult(final Context context, int type, int resultCode, Intent data, File cameraFile) {
        // The browser's result code is ignored; its result is the shown list unchanged.
        if (type == TYPE_BROWSER_PICTURE) {
            // The browser cannot delete, so everything that was shown remains.
            success(new ArrayList<>(mediaList));
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            fail("已取消");
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        if (type == TYPE_TAKE_PICTURE) {
            // The camera file counts only if the camera wrote something into it.
            if (cameraFile == null || !cameraFile.exists() || cameraFile.length() == 0) {
                fail("拍照失败");
                return;
            }
            // A file: URI makes toEntity use the camera file in place instead of copying it.
            uris.add(Uri.fromFile(cameraFile));
        } else if (data != null) {
            // Multiple picks arrive as ClipData and a single pick as getData; the ClipData order
            // is kept.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            fail("未选择文件");
            return;
        }
        // Trims from the end, so the earliest picks stay; the limit counts pictures and videos
        // together.
        while (uris.size() > pickLimit()) {
            uris.remove(uris.size() - 1);
        }
        // The worker keeps only the application context, not the activity.
        final Context appContext = context.getApplicationContext();
        // The listener is always called on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaEntity> result = new ArrayList<>();
                String error = null;
                try {
                    for (Uri uri : uris) {
                        result.add(toEntity(appContext, uri));
                        // Duration is in milliseconds: videoSecond 15 allows up to 15000, so 16000
                        // stops the loop and the whole run fails. The 1000L keeps the product a
                        // long.
                        if (videoSecond > 0 && result.get(result.size() - 1).getDuration() > videoSecond * 1000L) {
                            error = "视频时长不能超过" + videoSecond + "秒";
                            break;
                        }
                    }
                    // Upload runs only after every file was read and checked.
                    if (enableUpload && error == null) {
                        Processor uploader = ReflectUtils.loadProcessor(UPLOAD_PROCESSOR);
                        for (MediaEntity entity : result) {
                            if (uploader != null) {
                                // Blocks this worker thread for each entity in turn; success is
                                // judged by whether the entity then has an online path.
                                uploader.syncProcess(appContext, entity, PhoenixOption.this);
                            }
                            if (TextUtils.isEmpty(entity.getOnlinePath())) {
                                error = "上传失败";
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while copying, reading or uploading ends in the one generic
                    // failure message.
                    e.printStackTrace();
                    error = "读取文件失败";
                }
                final String finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError != null) {
                            fail(finalError);
                        } else {
                            success(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the file into the cache, then fills in what can be read from it.
     */
    private MediaEntity toEntity(Context context, Uri uri) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        // A file URI here only comes from the camera path, so it is taken as a JPEG; other URIs
        // ask the resolver for their type.
        String mimeType = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? "image/jpeg" : resolver.getType(uri);
        int kind = MimeType.fromMimeType(mimeType);
        File file;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            // The extension follows the kind: .mp4 for video, .jpg for anything else.
            file = newCacheFile(context, "pick", kind == MimeType.ofVideo() ? ".mp4" : ".jpg");
            InputStream in = resolver.openInputStream(uri);
            // openInputStream can return null for some providers; this is turned into an exception
            // so onResult reports a read failure.
            if (in == null) {
                throw new IllegalStateException("cannot open " + uri);
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Both streams are closed even when the copy throws.
                in.close();
                out.close();
            }
        }
        MediaEntity.Builder builder = MediaEntity.newBuilder().fileType(kind).mimeType(mimeType);
        if (kind == MimeType.ofImage()) {
            try {
                float[] latLong = new float[2];
                // getLatLong returns false when the picture has no GPS tags; the location is then
                // left unset.
                if (new ExifInterface(file.getAbsolutePath()).getLatLong(latLong)) {
                    builder.location(latLong[0], latLong[1]);
                }
            } catch (Exception ignored) {
                // No readable position in this picture.
            }
            // Processing writes a new file; on a null result, an undecodable picture, the copied
            // original is kept.
            if (enableCompress || !TextUtils.isEmpty(waterMarkText)) {
                File processed = processImage(context, file);
                if (processed != null) {
                    file = processed;
                }
            }
        } else if (kind == MimeType.ofVideo()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The retriever reports the duration as milliseconds text; missing metadata counts
                // as 0.
                builder.duration(duration == null ? 0 : Long.parseLong(duration));
            } catch (Exception ignored) {
                // Duration stays 0 when the file cannot be read.
            } finally {
                // Released in finally, so the retriever is freed even when reading fails.
                retriever.release();
            }
            // May return null for a file with no decodable frame; the entity then has no thumbnail
            // path.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            if (thumb != null) {
                File thumbFile = newCacheFile(context, "thumb", ".jpg");
                writeJpeg(thumb, thumbFile);
                builder.localThumbnailPath(thumbFile.getAbsolutePath());
            }
        }
        // The path and size are those of the final file, the processed one when processing ran.
        return builder.localPath(file.getAbsolutePath()).size(file.length()).build();
    }

    /**
     * Scales the picture down to COMPRESS_MAX_SIDE when compressing and draws the water mark text
     * in its lower right corner. Returns null when the picture cannot be decoded.
     */
    private File processImage(Context context, File source) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the dimensions; no pixels are decoded here.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks for a mutable bitmap so the water mark can be drawn on it without a copy.
        options.inMutable = true;
        if (enableCompress) {
            // Example: 4000x3000 gives 4000; sample goes 1 to 2 to 4, since 4000 > 1920 and 4000 >
            // 3840 but not > 7680, so the picture decodes at about 1000x750.
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            while (longest > COMPRESS_MAX_SIDE * sample) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // Bitmap.compress writes no EXIF orientation, so the rotation is applied to the pixels to
        // keep the new JPEG upright.
        int degrees = exifDegrees(source);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the same bitmap; it is recycled only when a new one was
            // made.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        // A rotated copy need not be mutable, and a Canvas can only draw on a mutable bitmap.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (!TextUtils.isEmpty(waterMarkText)) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
            // Scales with width, with a floor: 1080 pixels wide gives 45, and 480 wide gives 24
            // instead of 20.
            paint.setTextSize(Math.max(24f, bitmap.getWidth() / 24f));
            paint.setTextAlign(Paint.Align.RIGHT);
            // Right-aligned text anchored half a text size in from the right and bottom edges.
            float margin = paint.getTextSize() / 2;
            canvas.drawText(waterMarkText, bitmap.getWidth() - margin, bitmap.getHeight() - margin, paint);
        }
        File target = newCacheFile(context, "img", ".jpg");
        writeJpeg(bitmap, target);
        // Freed once written; the file is all the caller keeps.
        bitmap.recycle();
        return target;
    }

    private static int exifDegrees(File source) {
        try {
            int orientation = new ExifInterface(source.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; flips and unknown values count as 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (Exception ignored) {
            // No readable orientation in this picture.
        }
        return 0;
    }

    private static void writeJpeg(Bitmap bitmap, File target) throws Exception {
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
        } finally {
            out.close();
        }
    }

    /**
     * Files go under the app's own pictures folder, or its cache when there is no external
     * storage. The file provider must share that folder.
     */
    private static File newCacheFile(Context context, String prefix, String suffix) {
        // Null when external storage is not available, hence the cache folder below.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir = new File(dir, "scpicker");
        if (!dir.exists()) {
            // The mkdirs result is not checked; a missing folder shows up later when the file is
            // written.
            dir.mkdirs();
        }
        // Millisecond time plus a nanoTime tail keeps names apart between close calls; the file
        // itself is not created here.
        return new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + suffix);
    }

    private void success(List<MediaEntity> result) {
        // With no listener the outcome is dropped.
        if (onPickerListener != null) {
            onPickerListener.onPickSuccess(result);
        }
    }

    private void fail(String msg) {
        if (onPickerListener != null) {
            onPickerListener.onPickFailed(msg);
        }
    }

    /**
     * Invisible fragment that starts the system screen and takes its result, then removes itself.
     */
    public static class ResultFragment extends Fragment {
        static final String TAG = "SCPickerResult";
        /**
         * The code this fragment checks in onActivityResult, so results of other requests are
         * ignored.
         */
        static final int REQUEST_CODE = 0x5C;

        PhoenixOption option;
        int type;
        File cameraFile;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (option == null) {
                // Recreated by the system without its options: nothing to deliver to.
                remove();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A recreated fragment has no option, so a late result is dropped.
            if (requestCode == REQUEST_CODE && option != null) {
                // The context is taken before removal and passed on; onResult keeps only its
                // application context.
                Context context = getContext();
                remove();
                if (context != null) {
                    option.onResult(context, type, resultCode, data, cameraFile);
                }
            }
        }

        void remove() {
            if (isAdded()) {
                // Allows state loss because the result can arrive after the activity saved its
                // state; isAdded skips fragments that are already gone.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
