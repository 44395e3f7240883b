/*
 * Exposes the brand selector's NewSlideBar letter index under the uikit's name, adding
 * setLetterList as another name for setLetters.
 */
package com.wellevio.mcgj.android.sdk.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.wellevio.mcgj.android.sdk.carbrandselector.calc.view.NewSlideBar;

import java.util.List;

/**
 * The uikit's letter index is the brand selector's NewSlideBar; setLetterList sets its letters.
 */
public class McgjSlideBar extends NewSlideBar {

    public McgjSlideBar(Context context) {
        super(context);
    }

    public McgjSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public McgjSlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list goes to setLetters unchanged, so that method's handling of null or empty lists
     * applies here too.
     */
    public void setLetterList(List<String> letters) {
        setLetters(letters);
    }
}
