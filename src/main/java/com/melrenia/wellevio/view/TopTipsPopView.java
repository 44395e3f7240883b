package com.melrenia.wellevio.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.PositionPopupView;
import com.melrenia.wellevio.R;

/**
 * Banner at the top of the screen that says what a permission about to be asked for is used
 * for: a title and an explanation.
 */
public class TopTipsPopView extends PositionPopupView {
    private final String title;
    private final String content;

    public TopTipsPopView(@NonNull Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.top_tips_pop_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleText = findViewById(R.id.top_tips_title);
        TextView contentText = findViewById(R.id.top_tips_content);
        titleText.setText(title);
        contentText.setText(content);
    }
}
