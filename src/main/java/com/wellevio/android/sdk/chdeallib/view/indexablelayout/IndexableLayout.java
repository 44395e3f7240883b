/*
 * Stacks a RecyclerView, a 24dp letter bar on its end edge and, later, an optional letter bubble
 * in one frame. setAdapter wraps an IndexableAdapter in a RecyclerView adapter whose row types
 * come from its title rows. It also hooks the data-changed callback, so each setDatas refreshes
 * the rows and the bar's letters. The bar reports the letter under the finger; the layout scrolls
 * to that letter's title row and shows or hides the bubble.
 */
package com.wellevio.android.sdk.chdeallib.view.indexablelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list grouped under index letters with a letter bar on the right edge. Touching or dragging
 * over the bar scrolls the list to that letter's title row; with an overlay style set, the
 * touched letter is also shown large in the middle while the finger is down.
 */
public class IndexableLayout extends FrameLayout {

    /**
     * View types handed to RecyclerView so title and content rows get holders from the matching
     * create method.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    /**
     * Null until setOverlayStyle_MaterialDesign; the bar's callbacks skip it while null.
     */
    private TextView overlay;
    /**
     * Kept for scrollToLetter, which does nothing before an adapter is set.
     */
    private IndexableAdapter<?> adapter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Added first so the bar and the bubble, added later, lie on top of the list.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indexBar = new IndexBar(context);
        LayoutParams barParams = new LayoutParams(dp(24), ViewGroup.LayoutParams.MATCH_PARENT);
        // END puts the bar on the right in left-to-right layouts and on the left in right-to-left
        // ones.
        barParams.gravity = Gravity.END;
        addView(indexBar, barParams);
        indexBar.setListener(new IndexBar.OnLetterListener() {
            @Override
            public void onLetter(String letter) {
                scrollToLetter(letter);
                if (overlay != null) {
                    overlay.setText(letter);
                    overlay.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onRelease() {
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * With a LinearLayoutManager or a subclass, letter jumps put the title row at the top; any
     * other manager only scrolls it into view.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Shows the touched letter in a round bubble of the given colour in the middle of the list.
     */
    public void setOverlayStyle_MaterialDesign(int color) {
        // The bubble is made once; later calls only give it a new background colour.
        if (overlay == null) {
            overlay = new TextView(getContext());
            overlay.setGravity(Gravity.CENTER);
            overlay.setTextColor(Color.WHITE);
            overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            overlay.setVisibility(GONE);
            LayoutParams params = new LayoutParams(dp(64), dp(64));
            params.gravity = Gravity.CENTER;
            addView(overlay, params);
        }
        GradientDrawable bubble = new GradientDrawable();
        bubble.setShape(GradientDrawable.OVAL);
        bubble.setColor(color);
        overlay.setBackground(bubble);
    }

    public void setIndexBarVisibility(boolean visible) {
        indexBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Data set before this call still shows: the bar is filled from the current letters at the
     * end, and later setDatas calls go through the callback.
     */
    public <T extends IndexableEntity> void setAdapter(final IndexableAdapter<T> indexableAdapter) {
        this.adapter = indexableAdapter;
        final RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return indexableAdapter.isTitle(position) ? TYPE_TITLE : TYPE_CONTENT;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return viewType == TYPE_TITLE ? indexableAdapter.onCreateTitleViewHolder(parent)
                        : indexableAdapter.onCreateContentViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                indexableAdapter.bind(holder, position);
            }

            @Override
            public int getItemCount() {
                return indexableAdapter.getItemCount();
            }
        };
        indexableAdapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                rows.notifyDataSetChanged();
                indexBar.setLetters(indexableAdapter.getLetters());
            }
        });
        recyclerView.setAdapter(rows);
        indexBar.setLetters(indexableAdapter.getLetters());
    }

    private void scrollToLetter(String letter) {
        if (adapter == null) {
            return;
        }
        // -1 when no title row has that letter; nothing scrolls then.
        int position = adapter.getTitlePosition(letter);
        if (position < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Offset 0 puts the title row's top at the list's top; scrollToPosition only brings it
        // into view, possibly at the bottom.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private int dp(float value) {
        // The cast truncates, e.g. 24dp at density 1.33 gives 31.92, so 31 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Vertical bar of the index letters, drawn evenly over its height.
     */
    private static class IndexBar extends View {

        interface OnLetterListener {
            void onLetter(String letter);

            void onRelease();
        }

        private final List<String> letters = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private OnLetterListener listener;
        /**
         * Index of the highlighted letter, -1 while no finger is down.
         */
        private int touched = -1;

        IndexBar(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        }

        void setListener(OnLetterListener listener) {
            this.listener = listener;
        }

        void setLetters(List<String> newLetters) {
            letters.clear();
            letters.addAll(newLetters);
            // The old index may not fit the new letters, so the highlight is dropped.
            touched = -1;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (letters.isEmpty()) {
                return;
            }
            // Each letter gets an equal slot, e.g. a 520 px bar with 26 letters gives 20 px each.
            float slot = (float) getHeight() / letters.size();
            for (int i = 0; i < letters.size(); i++) {
                paint.setColor(i == touched ? Color.parseColor("#366EFF") : Color.parseColor("#666666"));
                // Slot middle, e.g. 30 px for index 1 of 20 px slots, moved down by half the text
                // height; ascent is negative, so this centres the glyphs.
                float baseline = slot * i + slot / 2 - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(letters.get(i), getWidth() / 2f, baseline, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                // Returning false with no letters lets the touch reach the list beneath.
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Maps the finger's y to a slot, e.g. y 45 on a 520 px bar with 26 letters
                    // gives 2.25, so index 2.
                    int index = (int) (event.getY() / getHeight() * letters.size());
                    // A drag above or below the bar keeps the first or last letter.
                    index = Math.max(0, Math.min(letters.size() - 1, index));
                    // Fires only on a change of slot, not on every move inside one.
                    if (index != touched) {
                        touched = index;
                        invalidate();
                        if (listener != null) {
                            listener.onLetter(letters.get(index));
                        }
                    }
                    // Claiming the down event is what brings the later moves and the up to this
                    // view.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up and cancel both clear the highlight and hide the bubble through
                    // onRelease.
                    touched = -1;
                    invalidate();
                    if (listener != null) {
                        listener.onRelease();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
