/*
 * Middle row of the expandable list: it owns level-two children, stores a count of selected
 * children along with its own and its parent's positions, and renders that count as a colored
 * summary.
 */
package com.melrenia.wellevio.business.carsource.batchpublish.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.wellevio.library.adapter.base.entity.AbstractExpandableItem;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

public class BatchPublish4sLevel1VM extends AbstractExpandableItem<BatchPublish4sLevel2VM> implements MultiItemEntity {

    public int selected;
    public String title;
    public int selectedSize;
    public int index;
    public int parentIndex;

    public BatchPublish4sLevel1VM(String title, int selected, int index, int parentIndex) {

        this.title = title;
        this.selected = selected;
        this.index = index;
        this.parentIndex = parentIndex;
    }

    /**
     * Returns the plain text "未选择" when selectedSize is 0. Otherwise it builds "已选（n/total）",
     * where total is the number of children, so 3 of 10 gives "已选（3/10）".
     */
    public CharSequence getSelectedContent(){
        StringBuilder stringBuilder = new StringBuilder();

        if(selectedSize == 0){
            return stringBuilder.append("未选择");
        }

        stringBuilder.append("已选（")
                .append(selectedSize)
                .append("/")
                .append(getSubItems().size())
                .append("）");

        SpannableString spannableString = new SpannableString(stringBuilder);
        String selectedStr = ""+selectedSize;

        // The prefix contains no digits, so the first match is the count itself, at offset 3 in
        // the example. The span covers the count's full length, which is two characters for 12.
        int index = stringBuilder.indexOf(selectedStr);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4040")),index,index+selectedStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
