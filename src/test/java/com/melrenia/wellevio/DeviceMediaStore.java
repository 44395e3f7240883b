package com.melrenia.wellevio;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store (authority "media") in the tests and the launcher: the
 * pictures and files on the phone, which the app's picker lists and into which the app saves
 * pictures and downloads. Each entry is a file on disk.
 */
public class DeviceMediaStore extends ContentProvider {

    private final List<ContentValues> rows = new ArrayList<>();
    private File dir;

    /** A fresh, empty media store on the device. */
    public static DeviceMediaStore install() {
        return Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        dir = new File(getContext().getExternalFilesDir(null), "DCIM-" + System.nanoTime());
        dir.mkdirs();
        return true;
    }

    /**
     * The launcher's phone: its external storage mounted and two pictures taken earlier (a blue and
     * an orange one) in its media store.
     */
    public static DeviceMediaStore withPictures() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceMediaStore phone = install();
        int[] colours = {Color.rgb(40, 90, 200), Color.rgb(230, 130, 30)};
        for (int i = 0; i < colours.length; i++) {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colours[i]);
            phone.add("IMG_000" + (i + 1) + ".png", picture);
        }
        return phone;
    }

    /** The pictures taken with the phone (not those the app saved), newest first as the gallery lists them. */
    public synchronized List<ContentValues> pictures() {
        List<ContentValues> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (!rows.get(i).getAsBoolean("byApp")) {
                out.add(rows.get(i));
            }
        }
        return out;
    }

    /** The entry's address in the media store (what a gallery hands back for a pick). */
    public static Uri address(ContentValues row) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getAsLong(MediaStore.Images.Media._ID));
    }

    /** A picture taken with the phone earlier: stored as a PNG and listed newest first. */
    public File add(String name, Bitmap picture) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        insertRow(row);
        return file;
    }

    /** The entries the app added (insert), in order. */
    public List<ContentValues> saved() {
        List<ContentValues> out = new ArrayList<>();
        for (ContentValues row : rows) {
            if (row.getAsBoolean("byApp")) {
                out.add(row);
            }
        }
        return out;
    }

    public File file(ContentValues row) {
        return new File(row.getAsString(MediaStore.Images.Media.DATA));
    }

    private synchronized long insertRow(ContentValues row) {
        long id = rows.size() + 1;
        row.put(MediaStore.Images.Media._ID, id);
        row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000 + id);
        if (!row.containsKey("byApp")) {
            row.put("byApp", false);
        }
        rows.add(row);
        return id;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = rows.size() - 1; i >= 0; i--) {
            ContentValues row = rows.get(i);
            if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")
                    && row.getAsLong(MediaStore.Images.Media._ID) != ContentUris.parseId(uri)) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                values[c] = row.get(columns[c]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String name = values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        File file = new File(dir, name == null ? "item-" + rows.size() : name);
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put("byApp", true);
        return ContentUris.withAppendedId(uri, insertRow(row));
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        for (ContentValues row : rows) {
            if (row.getAsLong(MediaStore.Images.Media._ID) == id) {
                return ParcelFileDescriptor.open(file(row), ParcelFileDescriptor.parseMode(mode));
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
