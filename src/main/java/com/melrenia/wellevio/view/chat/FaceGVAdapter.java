/*
 * Backs a grid of emoji buttons: each cell shows one face code from the list as button text,
 * except the delete entry, which shows an icon and no text. Cells are recycled through a holder
 * kept in the view tag. Each bind reinstalls a click listener that reports the cell position to
 * the registered OnItemClickListener.
 */
package com.melrenia.wellevio.view.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.melrenia.wellevio.R;

import java.util.List;

public class FaceGVAdapter extends BaseAdapter {
    private static final String TAG = "FaceGVAdapter";
    private List<String> list;
    private Context mContext;
    /**
     * Read when a cell is clicked, not when it is bound, so setting or replacing it later also
     * affects cells already on screen.
     */
    private OnItemClickListener mOnItemClickListener;


    public FaceGVAdapter(List<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void clear() {
        mContext = null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and shift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.face_image, null);
            hodler.iv = (Button) convertView.findViewById(R.id.face_img);
            // Saves the layout's own background once per new cell, so a recycled cell that last
            // showed the delete icon can get it back.
            hodler.bg = hodler.iv.getBackground();
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        try {
            String faceCode = list.get(position);

            // Only this exact string marks the delete entry; every other code is shown as text.
            if (!"emotion_del_normal.png".equals(faceCode)) {
                // A reused view may still carry the delete icon, so the saved background is put
                // back before the text is set.
                hodler.iv.setBackgroundDrawable(hodler.bg);
                hodler.iv.setText(faceCode);
            } else {
                hodler.iv.setText("");
                hodler.iv.setBackgroundResource(R.drawable.icon_emotion_del_normal);
            }

            // Installed again on every bind because a recycled cell may now stand for a different
            // position.
            hodler.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.setOnItemListener(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Receives the position of the clicked cell, which indexes the list given to the constructor.
     */
    public interface OnItemClickListener {
        public void setOnItemListener( int position);
    }

    class ViewHodler {
        Button iv;
        Drawable bg;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
