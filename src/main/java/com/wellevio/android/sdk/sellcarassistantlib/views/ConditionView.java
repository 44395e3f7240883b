/*
 * Shows a row of up to four tappable condition cells, inflated from a layout and added as this
 * view's single child. The condition count decides which cells are visible and how each cell
 * aligns its content, and setConditionCount can change it later. Tapping a cell marks its text
 * view selected and reports a 1-based index to the OnConditionClickListener. Taps only ever turn
 * selection on; setSelect is the way to turn it off. Cell texts are filled in order by setInitText
 * or setInitTextRes.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.sellcarassistantlib.R;

public class ConditionView extends LinearLayout {

    /**
     * Defaults to 3, and init uses it for the first layout because field initializers run before
     * the constructor body calls init.
     */
    private int conditionCount = 3;
    private LinearLayout ll_first_condition;
    private TextView tv_first_condition;
    private LinearLayout ll_second_condition;
    private TextView tv_second_condition;
    private LinearLayout ll_third_condition;
    private TextView tv_third_condition;
    private LinearLayout ll_four_condition;
    private TextView tv_four_condition;

    /**
     * Read on every tap, so it may be set, replaced or cleared at any time after construction.
     */
    private OnConditionClickListener onConditionClickListener;

    public int getConditionCount() {
        return conditionCount;
    }

    public ConditionView setConditionCount(int conditionCount) {
        // Counts above 4 are capped, e.g. 6 becomes 4, and the cells are laid out again at once;
        // returning this lets calls be chained.
        this.conditionCount = conditionCount > 4 ? 4 : conditionCount;
        initConditionViewCount();
        return this;
    }

    public ConditionView(Context context) {
        this(context, null);
    }

    public ConditionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        setOrientation(VERTICAL);

        // The layout is inflated without a parent, so its root layout params are not applied; the
        // explicit MATCH_PARENT params passed to addView below make it fill this view.
        View mView = inflate(getContext(), R.layout.sellcar_condition_view, null);

        ll_first_condition = (LinearLayout) mView.findViewById(R.id.ll_first_condition);
        tv_first_condition = (TextView) mView.findViewById(R.id.tv_first_condition);

        ll_second_condition = (LinearLayout) mView.findViewById(R.id.ll_second_condition);
        tv_second_condition = (TextView) mView.findViewById(R.id.tv_second_condition);

        ll_third_condition = (LinearLayout) mView.findViewById(R.id.ll_third_condition);
        tv_third_condition = (TextView) mView.findViewById(R.id.tv_third_condition);

        ll_four_condition = (LinearLayout) mView.findViewById(R.id.ll_four_condition);
        tv_four_condition = (TextView) mView.findViewById(R.id.tv_four_condition);

        // This must come after the lookups above, because it touches all four cell references.
        initConditionViewCount();

        addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Each of the four listeners sets only its own text view selected and does not clear the
        // others, then reports its 1-based position if a listener is set.
        ll_first_condition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_first_condition.setSelected(true);
                if (onConditionClickListener != null) {
                    onConditionClickListener.onConditionClick(1);
                }
            }
        });
        ll_second_condition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_second_condition.setSelected(true);
                if (onConditionClickListener != null) {
                    onConditionClickListener.onConditionClick(2);
                }
            }
        });
        ll_third_condition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_third_condition.setSelected(true);
                if (onConditionClickListener != null) {
                    onConditionClickListener.onConditionClick(3);
                }
            }
        });
        ll_four_condition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_four_condition.setSelected(true);
                if (onConditionClickListener != null) {
                    onConditionClickListener.onConditionClick(4);
                }
            }
        });

    }

    /**
     * Only counts 1 to 4 are handled: 1 centres the first cell and hides the rest; 2 centres two
     * cells; 3 aligns them left, centre and right; 4 aligns them left, centre, centre and right.
     * The first cell is never hidden, and hidden cells are shown again when the count grows.
     */
    private void initConditionViewCount() {
        if (conditionCount == 1) {
            ll_first_condition.setGravity(Gravity.CENTER);
            ll_second_condition.setVisibility(View.GONE);
            ll_third_condition.setVisibility(View.GONE);
            ll_four_condition.setVisibility(View.GONE);
        } else if (conditionCount == 2) {
            ll_first_condition.setGravity(Gravity.CENTER);
            ll_second_condition.setGravity(Gravity.CENTER);
            ll_second_condition.setVisibility(View.VISIBLE);
            ll_third_condition.setVisibility(View.GONE);
            ll_four_condition.setVisibility(View.GONE);
        } else if (conditionCount == 3) {
            ll_first_condition.setGravity(Gravity.LEFT);
            ll_second_condition.setGravity(Gravity.CENTER);
            ll_third_condition.setGravity(Gravity.RIGHT);
            ll_second_condition.setVisibility(View.VISIBLE);
            ll_third_condition.setVisibility(View.VISIBLE);
            ll_four_condition.setVisibility(View.GONE);
        } else if (conditionCount == 4) {
            ll_first_condition.setGravity(Gravity.LEFT);
            ll_second_condition.setGravity(Gravity.CENTER);
            ll_third_condition.setGravity(Gravity.CENTER);
            ll_four_condition.setGravity(Gravity.RIGHT);
            ll_second_condition.setVisibility(View.VISIBLE);
            ll_third_condition.setVisibility(View.VISIBLE);
            ll_four_condition.setVisibility(View.VISIBLE);
        }
    }

    public LinearLayout getLl_first_condition() {
        return ll_first_condition;
    }

    public TextView getTv_first_condition() {
        return tv_first_condition;
    }

    public LinearLayout getLl_second_condition() {
        return ll_second_condition;
    }

    public TextView getTv_second_condition() {
        return tv_second_condition;
    }

    public LinearLayout getLl_third_condition() {
        return ll_third_condition;
    }

    public TextView getTv_third_condition() {
        return tv_third_condition;
    }

    public LinearLayout getLl_four_condition() {
        return ll_four_condition;
    }

    public TextView getTv_four_condition() {
        return tv_four_condition;
    }

    /**
     * Returns this for chaining; passing null makes later taps only change the selected state.
     */
    public ConditionView setOnConditionClickListener(OnConditionClickListener onConditionClickListener) {
        this.onConditionClickListener = onConditionClickListener;
        return this;
    }

    /**
     * index is 1-based like the click callback; values outside 1 to 4 change nothing.
     */
    public void setSelect(int index, boolean select) {
        if (index == 1) {
            tv_first_condition.setSelected(select);
        }
        if (index == 2) {
            tv_second_condition.setSelected(select);
        }
        if (index == 3) {
            tv_third_condition.setSelected(select);
        }
        if (index == 4) {
            tv_four_condition.setSelected(select);
        }
    }

    /**
     * Text i goes to cell i, counting from 1. Texts past the fourth are ignored, and cells without
     * a text keep their old one, e.g. setInitText("A", "B") changes only the first two cells.
     */
    public void setInitText(String... texts) {
        for (int i = 1; i <= texts.length; i++) {
            if (i == 1) {
                tv_first_condition.setText(texts[0]);
            }
            if (i == 2) {
                tv_second_condition.setText(texts[1]);
            }
            if (i == 3) {
                tv_third_condition.setText(texts[2]);
            }
            if (i == 4) {
                tv_four_condition.setText(texts[3]);
            }
        }
    }

    /**
     * Same mapping as setInitText, but each value is a string resource id and is passed to
     * TextView.setText(int).
     */
    public void setInitTextRes(int... resIds) {
        for (int i = 1; i <= resIds.length; i++) {
            if (i == 1) {
                tv_first_condition.setText(resIds[0]);
            }
            if (i == 2) {
                tv_second_condition.setText(resIds[1]);
            }
            if (i == 3) {
                tv_third_condition.setText(resIds[2]);
            }
            if (i == 4) {
                tv_four_condition.setText(resIds[3]);
            }
        }
    }

    /**
     * index runs from 1 for the first cell to 4 for the fourth.
     */
    public interface OnConditionClickListener {
        void onConditionClick(int index);
    }

}
