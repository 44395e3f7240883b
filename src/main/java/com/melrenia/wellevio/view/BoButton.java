/*
 * Button that only forwards each standard constructor to AppCompatButton and adds no behaviour,
 * usable wherever a compat button fits.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class BoButton extends AppCompatButton {

  public BoButton(Context context) {
    super(context);
  }

  public BoButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BoButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
