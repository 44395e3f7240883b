/*
 * Builds the rows of a request form list from maps whose "tag" value picks one of three layouts: a
 * header with an explanation link, option rows, and a closing row with a confirm button and a
 * free-text note. The adapter both reads and writes fields of the hosting
 * V40PublishShenQingActivity, so the context passed in must be that activity. Option rows are
 * highlighted when their "content" equals the activity's reason field. Text typed into the note is
 * copied into its reason2 field. The header link calls the activity's toShuoMing and the button
 * calls its toShenQing.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40PublishShenQingActivity;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

public class V40PublishShenQingAdapter extends BaseAdapter {
    private List<Map<String, String>> dataList;
    private LayoutInflater mInflater;
    private Context context;

    public V40PublishShenQingAdapter(Context context, List<Map<String, String>> dataList) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        this.context = context;
        mInflater = LayoutInflater.from(context);

        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Only rows tagged "common" are clickable, so the header and button rows never fire the
        // list's item click; every map must carry a "tag" value or this throws.
        return dataList.get(position).get("tag").equals("common");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so each rebuild starts
        // from the layout defaults and attaches fresh listeners.
        View v;
        Map<String, String> lt = dataList.get(position);
        if (lt.get("tag").equals("header")) {
            v = mInflater.inflate(R.layout.v40_publish_shenqing_items_header, null);
            TextView shuoming = (TextView)v.findViewById(R.id.itemShuoMing);
            shuoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((V40PublishShenQingActivity)context).toShuoMing();
                }
            });
        } else if (lt.get("tag").equals("btn")) {
            v = mInflater.inflate(R.layout.v40_publish_shenqing_items_btn, null);
            Button btn = (Button)v.findViewById(R.id.itemButton);
            btn.setText("确认申请");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((V40PublishShenQingActivity)context).toShenQing();
                }
            });
            //备注信息
            EditText btnContent = (EditText)v.findViewById(R.id.itemContent);
            btnContent.setHint("点击填写其他理由");
            // The note is refilled from the map's "content" whenever the row is rebuilt, while
            // typed text only goes to reason2. The watcher is attached after this setText, so the
            // initial fill does not overwrite reason2.
            btnContent.setText(lt.get("content"));
            btnContent.setOnKeyListener(new CommonOnKeyListener());//键盘事件
            btnContent.addTextChangedListener(textWatcher);//输入状态监控
        } else {
            v = mInflater.inflate(R.layout.v40_publish_shenqing_items, null);
            TextView precentTv = (TextView) v.findViewById(R.id.itemTitle);
            precentTv.setText(lt.get("content"));
            ImageView precentIv = (ImageView) v.findViewById(R.id.itemIcon);
            // Selection is plain string equality, e.g. with reason "A" only rows whose content is
            // exactly "A" get the black text and checked icon; reason must be non-null here.
            if (((V40PublishShenQingActivity)context).reason.equals(lt.get("content"))) {
                precentTv.setTextColor(v.getResources().getColor(R.color.font_black));
                precentIv.setImageResource(R.drawable.shenqing_ck_on);
            } else {
                precentTv.setTextColor(v.getResources().getColor(R.color.font_gray));
                precentIv.setImageResource(R.drawable.shenqing_ck);
            }
        }
        // Every row carries its source map as its tag, so click handlers can read the row's data
        // from the view.
        v.setTag(lt);
        return v;
    }

    /**
     * One watcher instance is shared by every rebuilt note field and updates reason2 on each
     * keystroke rather than after editing ends.
     */
    private TextWatcher textWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((V40PublishShenQingActivity)context).reason2 = s.toString();
        }
        @Override
        public void afterTextChanged(Editable s) {}
    };
}
