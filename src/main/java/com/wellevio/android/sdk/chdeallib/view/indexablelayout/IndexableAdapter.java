package com.wellevio.android.sdk.chdeallib.view.indexablelayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Data side of an IndexableLayout. setDatas sorts the entries by their index letter (A to Z, "#"
 * last) and groups them: the list shown is a title row per letter followed by that letter's
 * entries. Subclasses make and bind the two kinds of rows.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    /** Letter used for entries whose index text does not start with a letter. */
    public static final String INDEX_OTHER = "#";

    private final List<Item<T>> items = new ArrayList<>();
    private final List<String> letters = new ArrayList<>();
    private OnItemContentClickListener<T> onItemContentClickListener;
    private Runnable onDataChanged;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * Replaces all entries. A null list empties the layout.
     */
    public void setDatas(List<T> datas) {
        items.clear();
        letters.clear();
        List<Item<T>> contents = new ArrayList<>();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                T entity = datas.get(i);
                String text = entity == null ? null : entity.getIndexField();
                contents.add(new Item<>(indexLetterOf(text), entity, i));
            }
        }
        // A stable sort: entries under the same letter keep the order they came in.
        Collections.sort(contents, new Comparator<Item<T>>() {
            @Override
            public int compare(Item<T> a, Item<T> b) {
                return compareLetters(a.letter, b.letter);
            }
        });
        String current = null;
        for (Item<T> item : contents) {
            if (!item.letter.equals(current)) {
                current = item.letter;
                letters.add(current);
                items.add(new Item<T>(current, null, -1));
            }
            items.add(item);
        }
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.onItemContentClickListener = listener;
    }

    /**
     * Index letters present, in display order.
     */
    List<String> getLetters() {
        return letters;
    }

    int getItemCount() {
        return items.size();
    }

    boolean isTitle(int position) {
        return items.get(position).originalPosition < 0;
    }

    String getLetter(int position) {
        return items.get(position).letter;
    }

    /**
     * Position of the title row of letter, or -1.
     */
    int getTitlePosition(String letter) {
        for (int i = 0; i < items.size(); i++) {
            if (isTitle(i) && items.get(i).letter.equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    void bind(RecyclerView.ViewHolder holder, int position) {
        final Item<T> item = items.get(position);
        if (isTitle(position)) {
            onBindTitleViewHolder(holder, item.letter);
            holder.itemView.setOnClickListener(null);
            return;
        }
        onBindContentViewHolder(holder, item.entity);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (onItemContentClickListener != null && current != RecyclerView.NO_POSITION) {
                    onItemContentClickListener.onItemClick(v, item.originalPosition, current, item.entity);
                }
            }
        });
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    /**
     * Upper-case initial of text: the letter itself, the pinyin initial of a Chinese character,
     * or "#".
     */
    static String indexLetterOf(String text) {
        if (text == null) {
            return INDEX_OTHER;
        }
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return INDEX_OTHER;
        }
        char first = trimmed.charAt(0);
        if (first < 128) {
            return Character.isLetter(first) ? String.valueOf(first).toUpperCase(Locale.US) : INDEX_OTHER;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(first, format);
            if (readings != null && readings.length > 0 && !readings[0].isEmpty()) {
                char initial = readings[0].charAt(0);
                if (initial >= 'A' && initial <= 'Z') {
                    return String.valueOf(initial);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return INDEX_OTHER;
    }

    private static int compareLetters(String a, String b) {
        if (a.equals(b)) {
            return 0;
        }
        if (INDEX_OTHER.equals(a)) {
            return 1;
        }
        if (INDEX_OTHER.equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }

    public interface OnItemContentClickListener<T> {
        /**
         * originalPosition is the entity's index in the list given to setDatas, currentPosition
         * its row in the grouped list (title rows included).
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    private static class Item<T> {
        final String letter;
        final T entity;
        /** Index in the list given to setDatas; -1 for a title row. */
        final int originalPosition;

        Item(String letter, T entity, int originalPosition) {
            this.letter = letter;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }
}
