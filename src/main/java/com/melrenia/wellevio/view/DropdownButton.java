package com.melrenia.wellevio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * The filter tab with a dropdown icon of the car lists; the same control as V40DropdownButton,
 * under the name the list screens and their layouts use. It shows the layout's android:text until
 * the screen sets its own.
 */
public class DropdownButton extends V40DropdownButton {

    public DropdownButton(Context context) {
        super(context);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        setText(a.getText(0));
        a.recycle();
    }
}
