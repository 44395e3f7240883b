/*
 * Lets the user pick photos from the gallery or take one with the camera, and returns their file
 * paths. onCreate reads the extras and builds a top bar and a three-column grid in code, then
 * loadImages fills images from MediaStore. When showCamera is set, grid position 0 is the camera
 * cell and every photo sits one position later, so onCellClick and ImageAdapter map positions to
 * images the same way. In multi mode taps toggle paths in selected, and the done button or a
 * finished camera shot ends the screen through returnResult.
 */
package com.melrenia.wellevio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the gallery, or takes one with the camera. Extras: "show_camera" (a camera
 * cell first), "max_select_count" and "select_count_mode" (1 several photos, 0 one photo, which
 * returns at once). The result is RESULT_OK with the file paths in "select_result".
 */
public class V40MultiImageSelectorActivity extends V40ObvaVo168Activity {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    /**
     * Request code that onActivityResult matches to know the result came from the camera.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final String FILE_PROVIDER = "com.lanvitor.com.fileProvider";

    private boolean showCamera;
    private int maxCount;
    private int mode;
    /**
     * Readable photo paths in the order of the query; images[i] is drawn at grid position i, or i
     * + 1 when the camera cell is shown.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Chosen paths in tap order; index + 1 is the number drawn over the cell, and its size never
     * passes maxCount through taps.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private Button doneButton;
    private ImageAdapter adapter;
    /**
     * Set by openCamera before the camera starts and read in onActivityResult to keep or delete
     * the shot.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // An extra of 0 or below becomes 1, and a missing one becomes 9, so the toggle limit is
        // always at least one.
        maxCount = Math.max(1, intent.getIntExtra(EXTRA_SELECT_COUNT, 9));
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.BLACK);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dip2px(this, 8);
        bar.setPadding(padding, padding, padding, padding);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        doneButton = new Button(this);
        doneButton.setOnClickListener(v -> returnResult(selected));
        // Single mode returns on the first tap, so it has no use for a done button.
        doneButton.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(doneButton);
        content.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(dip2px(this, 2));
        grid.setVerticalSpacing(dip2px(this, 2));
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        // A height of 0 with weight 1 makes the grid fill all the space under the bar.
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(content);

        // Must run after adapter and doneButton exist, since loadImages notifies the adapter and
        // updateDoneButton writes to the button.
        loadImages();
        updateDoneButton();
    }

    /**
     * The gallery's photos, newest first.
     */
    private void loadImages() {
        images.clear();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // DATE_ADDED DESC puts the newest photos first; only the file path column is read.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path or whose file is gone are skipped, so every entry can be
                // loaded as a File by the adapter.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } catch (SecurityException e) {
            // Without read permission the query throws; the toast reports it and images stays as
            // far as it got, usually empty.
            showToast("没有读取相册的权限");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs even after a failed query, so the grid then shows only the camera cell.
        adapter.notifyDataSetChanged();
    }

    private void onCellClick(int position) {
        if (showCamera && position == 0) {
            openCamera();
            return;
        }
        // With the camera cell, position 3 maps to images[2]; without it, to images[3].
        String path = images.get(showCamera ? position - 1 : position);
        if (mode == MODE_SINGLE) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            returnResult(result);
            return;
        }
        // A second tap on a chosen path removes it and renumbers the later ones; at the limit a
        // new path is refused with a toast, e.g. maxCount 9 with 9 chosen.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            showToast("最多选择" + maxCount + "张图片");
        } else {
            selected.add(path);
        }
        updateDoneButton();
        // Redraws the cells so selection numbers and overlays match selected.
        adapter.notifyDataSetChanged();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
        // Disabled while nothing is chosen, so the done button never returns an empty list.
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void openCamera() {
        // Uses the app's own external pictures folder, which can be null when external storage is
        // unavailable; the internal files folder is the fallback.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The time in milliseconds makes a new file name for each shot.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, FILE_PROVIDER, cameraFile);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the picture through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // Needs both RESULT_OK and a file on disk; the new path is appended to a copy of
            // selected, so in multi mode it is returned with the earlier picks.
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
                ArrayList<String> result = new ArrayList<>(selected);
                result.add(cameraFile.getAbsolutePath());
                returnResult(result);
            } else if (cameraFile != null) {
                // On cancel or failure any file the camera left is deleted, and the picker stays
                // open.
                cameraFile.delete();
            }
        }
    }

    private void returnResult(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        // The caller reads the path list from EXTRA_RESULT.
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera when it is shown.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A cell's side is a third of the grid width; before layout the width is 0, so 120dp
            // is used instead.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : dip2px(V40MultiImageSelectorActivity.this, 120);
            FrameLayout cell = new FrameLayout(V40MultiImageSelectorActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            if (showCamera && position == 0) {
                TextView camera = new TextView(V40MultiImageSelectorActivity.this);
                camera.setText("拍摄照片");
                camera.setTextColor(Color.WHITE);
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return cell;
            }
            String path = images.get(showCamera ? position - 1 : position);
            ImageView image = new ImageView(V40MultiImageSelectorActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Resizing to the cell size keeps decoded bitmaps small.
            mPicasso.load(new File(path)).resize(size, size).centerCrop().into(image);
            if (selected.contains(path)) {
                TextView mark = new TextView(V40MultiImageSelectorActivity.this);
                // The overlay shows the 1-based tap order, so the third chosen photo shows 3.
                mark.setText(String.valueOf(selected.indexOf(path) + 1));
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                mark.setBackgroundColor(Color.parseColor("#99366EFF"));
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return cell;
        }
    }
}
