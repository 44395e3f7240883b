/*
 * The Builder collects the activity, the label TextView and the visible row count; the constructor
 * records the label's current text as placeholder and makes the window at once. setData fills the
 * rows and sizes the list, showPopWindow opens it under the label with an up arrow, and a row
 * click stores the choice, writes the label, dismisses and then calls the listener. The label
 * regains its colour and down arrow only once setOnDismiss has been called. mSelected is shared by
 * the click handler, setData and the adapter's highlighting.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrenia.wellevio.view.CommonPopWindow;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice dropdown list under a filter label. At most showCount rows are visible at once.
 * Choosing a row writes its name into the label, closes the list and reports the row.
 */
public class CommonOneListPopupWindow {

    private static final int ROW_HEIGHT_DP = 44;

    private final Activity context;
    private final IBaseView mBaseView;
    private final TextView relativeView;
    private final int showCount;
    /**
     * The label's text when the window was built: it stands for "nothing chosen".
     */
    private final String placeholder;
    private CommonPopWindow commonPopWindow;
    private ListView listView;
    private final List<CommonBean> mData = new ArrayList<>();
    private String mSelected;
    private final ListAdapter mAdapter = new ListAdapter();
    private OnChooseListener onChooseListener;

    private CommonOneListPopupWindow(Builder builder) {
        this.context = builder.context;
        this.mBaseView = builder.mBaseView;
        this.relativeView = builder.relativeView;
        this.showCount = builder.showCount;
        // Read at build time, so the label must already show its unchosen text when build is
        // called.
        this.placeholder = relativeView == null ? "" : relativeView.getText().toString();
        initPopWindow();
    }

    private void initPopWindow() {
        commonPopWindow = new CommonPopWindow(context, R.layout.sellcar_pop_one_list);
        listView = commonPopWindow.getContentView().findViewById(R.id.sellcar_pop_one_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonBean bean = mData.get(position);
                // The value is stored, not the name, so the adapter highlights this row by its
                // value from now on.
                mSelected = bean.getValue();
                mAdapter.notifyDataSetChanged();
                // The label is set before dismiss so that the dismiss listener colours it by the
                // new text.
                if (relativeView != null && !TextUtils.isEmpty(bean.getName())) {
                    // The name is trimmed, as isChosen trims it too, so passing the label's text
                    // back to setData still marks this row.
                    relativeView.setText(bean.getName().trim());
                }
                commonPopWindow.dismiss();
                // The listener runs after dismiss, so it sees the label already written and
                // coloured.
                if (onChooseListener != null) {
                    onChooseListener.onChoose(bean);
                }
            }
        });
    }

    /**
     * Replaces the rows. The row whose value or name equals selected is marked as chosen.
     */
    public void setData(List<CommonBean> data, String selected) {
        mData.clear();
        if (data != null) {
            // The list is copied into mData, so later changes to the caller's list reach the
            // adapter only on the next setData; the beans themselves are shared.
            mData.addAll(data);
        }
        mSelected = selected;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int rows = Math.min(showCount, mData.size());
        // With fewer rows than showCount the list wraps its content; otherwise it is fixed at
        // showCount rows of 44dp. E.g. showCount 5 with 8 rows gives 220dp and scrolls; with 3
        // rows it wraps.
        params.height = rows < showCount ? ViewGroup.LayoutParams.WRAP_CONTENT
                : CommonUtils.dp2px(context, ROW_HEIGHT_DP * showCount);
        listView.setLayoutParams(params);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * view must be a TextView. Opening an empty list shows nothing but still marks the label.
     */
    public void showPopWindow(View view) {
        // The selected state and up arrow mark the label as open; the listener set by setOnDismiss
        // undoes both.
        view.setSelected(true);
        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.sellcar_up_arrow_icon), null);
        if (commonPopWindow != null && !commonPopWindow.isShowing()) {
            // The list opens 1dp below the label.
            commonPopWindow.showAsDropDown(view, 0, CommonUtils.dp2px(context, 1.0F));
        }
    }

    /**
     * Restores the label when the list closes: its first text (nothing chosen) in gray with the
     * plain arrow, any chosen text in blue with the black arrow.
     */
    public void setOnDismiss(final View view) {
        commonPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (view != null) {
                    view.setSelected(false);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        // Text equal to the placeholder counts as unchosen, so a row whose name is
                        // the placeholder's text also leaves the label gray.
                        if (placeholder.equals(textView.getText().toString())) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.sellcar_color_common_gray_99));
                            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.sellcar_down_arrow_icon), null);
                        } else {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.sellcar_color_common_blue));
                            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.sellcar_down_black_arrow_icon), null);
                        }
                    }
                }
            }
        });
    }

    private boolean isChosen(CommonBean bean) {
        // Nothing is highlighted while mSelected is null or empty.
        if (TextUtils.isEmpty(mSelected)) {
            return false;
        }
        String selected = mSelected.trim();
        // The trimmed mSelected is compared with the value as it is and with the trimmed name, so
        // either a value or a shown name picks the row; several rows can match at once.
        return selected.equals(bean.getValue()) || (bean.getName() != null && selected.equals(bean.getName().trim()));
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused through convertView, so text, selection and colour are set on
            // every call to clear the previous row's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sellcar_item_pop_one_list, parent, false);
            }
            TextView textView = convertView.findViewById(R.id.sellcar_pop_one_item_tv);
            CommonBean bean = mData.get(position);
            textView.setText(bean.getName());
            boolean chosen = isChosen(bean);
            textView.setSelected(chosen);
            textView.setTextColor(ContextCompat.getColor(context, chosen ? R.color.sellcar_color_common_blue : R.color.sellcar_color_common_gray_99));
            return convertView;
        }
    }

    public interface OnChooseListener {
        void onChoose(CommonBean bean);
    }

    /**
     * setContext must come before build, because the window is made right away.
     */
    public static class Builder {
        private Activity context;
        private IBaseView mBaseView;
        private TextView relativeView;
        /**
         * Five visible rows by default; with showCount 0, setData gives the list a height of 0.
         */
        private int showCount = 5;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBaseView(IBaseView baseView) {
            this.mBaseView = baseView;
            return this;
        }

        public Builder setRelativeView(TextView relativeView) {
            this.relativeView = relativeView;
            return this;
        }

        public Builder setShowCount(int showCount) {
            this.showCount = showCount;
            return this;
        }

        public CommonOneListPopupWindow build() {
            return new CommonOneListPopupWindow(this);
        }
    }
}
