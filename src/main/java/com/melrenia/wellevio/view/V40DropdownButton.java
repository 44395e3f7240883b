/*
 * A RelativeLayout inflates a tab button holding one TextView and shows a dropdown arrow as that
 * text's right-hand drawable. setChecked swaps between two drawable ids, the first for checked and
 * the second for unchecked, and switches the text color with them; setImg replaces the pair.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;

public class V40DropdownButton extends RelativeLayout {
    TextView textView;
    /**
     * Defaults used until setImg is called.
     */
    private int drawaleId1 = R.drawable.v40_ic_dropdown_activated;
    private int drawaleId2 = R.drawable.v40_ic_dropdown_normal;

    /**
     * Each constructor chains to the three-argument one, so init runs exactly once.
     */
    public V40DropdownButton(Context context) {
        this(context, null);
    }

    public V40DropdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public V40DropdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.v40_dropdown_tab_button, this, true);
        textView = view.findViewById(R.id.textView);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }

    /**
     * Shows the checked drawable at once but leaves the text color alone; call setChecked
     * afterwards to bring icon and color into step.
     */
    public void setImg(int drawaleId1, int drawaleId2) {
        Drawable drawable = getResources().getDrawable(drawaleId1);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        this.drawaleId1 = drawaleId1;
        this.drawaleId2 = drawaleId2;
    }

    public void setChecked(boolean isChecked) {
        Drawable drawable;
        if (isChecked) {
            drawable = getResources().getDrawable(drawaleId1);
            textView.setTextColor(getResources().getColor(R.color.base_font_black));
        } else {
            drawable = getResources().getDrawable(drawaleId2);
            textView.setTextColor(getResources().getColor(R.color.base_font_gray_light));
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
