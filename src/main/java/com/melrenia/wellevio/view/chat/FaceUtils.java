/*
 * Static helpers for an emoji keyboard: load the face codes from a JSON asset, insert text at the
 * caret of an EditText, delete the way a Backspace key would, and inflate dot ImageViews with a
 * chosen id.
 */
package com.melrenia.wellevio.view.chat;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;

import com.melrenia.wellevio.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FaceUtils {

    public static List<String> getFaceList(Context context) {


        List<String> faceList = new ArrayList<>();

        try {
            AssetManager am = context.getAssets();

            // The asset must hold one JSON array; lines are joined without separators, which JSON
            // tolerates because line breaks are only whitespace between tokens.
            InputStream input = am.open("Emoji.json");
            InputStreamReader inputStreamReader = new InputStreamReader(input, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            reader.close();
            inputStreamReader.close();
            JSONArray jsonArray = new JSONArray(text.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                // optString turns a non-string element into its string form and does not throw, so
                // each element adds one entry.
                faceList.add(jsonArray.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return faceList;


    }

    /**
     * No spans are added, so the result renders as the plain text passed in.
     */
    public static SpannableStringBuilder getFace(String uri) {
        SpannableStringBuilder spb = new SpannableStringBuilder();
        try {
            spb.append(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spb;
    }


    public static void insert(EditText mEdit, CharSequence text) {
        // Inserts at the end of the selection: at the caret when nothing is selected, and after
        // any selected text otherwise, without replacing it.
        int start = Selection.getSelectionEnd(mEdit.getText());
        mEdit.getText().insert(start, text);


    }


    public static void delete(EditText mEdit) {
        // A full down/up DEL pair makes the EditText handle it as a Backspace press, removing the
        // character before the caret or the selected text.
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        mEdit.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
        mEdit.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
    }


    public static ImageView dotsItem(Context context, int id) {
        // Inflated without a parent, so the view is not attached yet and the caller must add it to
        // a container.
        ImageView img = (ImageView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dot_image, null).findViewById(R.id.face_dot);
        // The id lets the caller find or tell apart the dots later.
        img.setId(id);
        return img;
    }
}
