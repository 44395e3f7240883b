package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melrenia.wellevio.bean.CoordinateBean;
import com.melrenia.wellevio.bean.ErrorMsgBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a batch-publish text built from the server's checked lines: the lines are joined with "\n"
 * in list order, and each line whose is_red is 1 is drawn in red.
 */
public class ErrorMessageTextView extends AppCompatTextView {

    /**
     * Same red as the rejected rows of PublishExaminationActivity.
     */
    static final int ERROR_COLOR = Color.parseColor("#FF4E2C");

    public ErrorMessageTextView(Context context) {
        super(context);
    }

    public ErrorMessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorMessageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<ErrorMsgBean> data) {
        setText(buildText(data));
    }

    /**
     * Joins the lines with "\n"; a red line gets a red span over its own characters. For example
     * ["A car" (red), "B car"] gives "A car\nB car" with offsets 0 to 5 red.
     */
    static CharSequence buildText(List<ErrorMsgBean> data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (data == null) {
            return builder;
        }
        for (int i = 0; i < data.size(); i++) {
            if (i > 0) {
                builder.append("\n");
            }
            ErrorMsgBean bean = data.get(i);
            String content = bean.getContent() == null ? "" : bean.getContent();
            int start = builder.length();
            builder.append(content);
            if (bean.getIsRed() == 1 && content.length() > 0) {
                builder.setSpan(new ForegroundColorSpan(ERROR_COLOR), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * The red ranges the text holds now, in text order.
     */
    static List<CoordinateBean> errorCoordinates(CharSequence text) {
        List<CoordinateBean> list = new ArrayList<>();
        if (!(text instanceof Spanned)) {
            return list;
        }
        Spanned spanned = (Spanned) text;
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans) {
            if (span.getForegroundColor() == ERROR_COLOR) {
                list.add(new CoordinateBean(spanned.getSpanStart(span), spanned.getSpanEnd(span)));
            }
        }
        Collections.sort(list, (a, b) -> a.getStart() - b.getStart());
        return list;
    }

    /**
     * Text watcher of an ErrorMessageEditText. beforeTextChanged also gets the red ranges the
     * text held just before the change.
     */
    public interface CustomTextWatcher {
        void beforeTextChanged(CharSequence charSequence, int start, int count, int after, List<CoordinateBean> data);

        void onTextChanged(CharSequence charSequence, int start, int before, int count);

        void afterTextChanged(Editable editable);
    }
}
