// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by Maven Central): collects
// the look and the starting selection of an options picker and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    final Context context;
    final OnOptionsSelectListener listener;
    String titleText = "";
    int titleSize = 18;
    int titleBgColor = 0xFFF5F5F5;
    int contentTextSize = 18;
    int option1;
    int option2;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Title text size in sp. */
    public OptionsPickerBuilder setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    /** Option text size in sp. */
    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    /** Indexes selected when the picker opens. */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, titleText, titleSize, titleBgColor, contentTextSize,
                option1, option2);
    }
}
