/*
 * Binds editable price rows: a title, a currency label and an EditText whose edits are written
 * back into its EditPriceBean. Each bind first removes the watcher stored in the EditText's tag,
 * then sets the text, then adds a new watcher for the current item and stores it in the tag.
 * Without the removal, a recycled EditText would keep writing into the item it showed before, and
 * setting the text would fire the old watcher.
 */
package com.melrenia.wellevio.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.EditPriceBean;

public class XpopupEditPriceAdapter extends BaseQuickAdapter<EditPriceBean, BaseViewHolder> {

    public XpopupEditPriceAdapter() {
        super(R.layout.xpopup_item_editprice);
    }

    @Override
    protected void convert(BaseViewHolder helper,final EditPriceBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvPriceLib, item.getCurrency());
        final EditText editText = helper.getView(R.id.editText);
        Object oldWatcher = editText.getTag(R.id.editText);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        helper.setText(R.id.editText, item.getPrice());
        // Only the first row takes focus, with the cursor placed after the existing price. This
        // needs getPrice to be non-null.
        if(helper.getLayoutPosition()==0) {
            editText.requestFocus();
            editText.setSelection(item.getPrice().length());
        }
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // keep at most two digits after the decimal point
                if (str.contains(".")){
                    int index = str.indexOf(".");
                    // For example, "12.345" has its dot at index 2, and 6 - 2 - 1 = 3 digits
                    // follow, so the text becomes "12.34" with the cursor at 5. That setText runs
                    // this method again with "12.34", which passes the check.
                    if (str.length() - index - 1 > 2) {
                        editText.setText(str.substring(0, index + 3));
                        editText.setSelection(index + 3);
                    }
                }
                // The value is read from the EditText rather than from s, so the item receives the
                // truncated text.
                item.setPrice(editText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.editText, watcher);
    }
}
