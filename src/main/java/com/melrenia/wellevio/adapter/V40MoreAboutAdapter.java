/*
 * Draws a fixed ten-row about page for V40MoreAboutActivity, which the constructor requires by
 * casting its context. Row 0 shows the app version from the SDK host info, row 1 a separator, rows
 * 2 to 8 fixed menu labels, and row 9 a footer. The activity supplies hasNewVersion for the update
 * hint on row 5 and testStar for the footer's test button.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MoreAboutActivity;
import com.melrenia.wellevio.application.Global;

public class V40MoreAboutAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private V40MoreAboutActivity exActivity;

    public V40MoreAboutAdapter(Context context){
        mInflater = LayoutInflater.from(context);
        // Any other kind of Context fails this cast when the adapter is constructed.
        exActivity = (V40MoreAboutActivity) context;
    }

    public int getCount() {
        // Positions 0 to 9; the branches in getView cover each of them.
        return 10;
    }

    /**
     * Rows carry no data, so every position returns an empty string.
     */
    public Object getItem(int position) {
        return "";
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the seven menu rows, positions 2 to 8, take clicks; the header, separator and
        // footer do not.
        if(position > 1 && position <= 8)
            return true;
        else
            return false;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // kept when the footer row fails to build
        View v = convertView;

        if(position == 0){
            v = mInflater.inflate(R.layout.v40_more_about_items_header, null);
            // The version text is read again from the SDK host info each time the header is built.
            String versionStr = "版本：v" + Sdk.getHostInfo().getVersionName();
            TextView versionName = (TextView)v.findViewById(R.id.about_text);
            versionName.setText(versionStr);

        }else if (position == 1) {
            v = mInflater.inflate(R.layout.v40_common_list_items_sep, null);
        } else if(position > 1 && position <= 8 ){
            v = mInflater.inflate(R.layout.v40_more_items, null);
            TextView itemContent = (TextView)v.findViewById(R.id.itemContent);
            TextView line1 = (TextView)v.findViewById(R.id.line1);
            if(position == 2){
                itemContent.setText("联系我们");
                line1.setVisibility(View.VISIBLE);

            }else if(position == 3){
                itemContent.setText("汇款账户");
                line1.setVisibility(View.VISIBLE);

            }else if(position == 4){
                itemContent.setText("车行168介绍");
                line1.setVisibility(View.VISIBLE);

            }else if(position == 5){
                itemContent.setText("检查新版本");
                line1.setVisibility(View.VISIBLE);

                // The flag is read from the activity when the row is built, so a later change
                // shows only after the list redraws.
                if(exActivity.hasNewVersion)
                {
                    //新版本红点提示
                    TextView tps = (TextView)v.findViewById(R.id.itemVersion);
                    tps.setText("有新版本");
                    tps.setVisibility(View.VISIBLE);
                }

            }else if(position == 6){
                itemContent.setText("意见反馈");
                line1.setVisibility(View.VISIBLE);

            }else if(position == 7){
                itemContent.setText("用户服务协议");
                line1.setVisibility(View.VISIBLE);

            }else if(position == 8){
                itemContent.setText("隐私政策");
                // The last menu row hides its divider.
                line1.setVisibility(View.GONE);

            }
        }else {
            try
            {
                // Only when the uid equals that one value does the footer become a test button;
                // every other uid gets the plain footer layout.
                if(!Global.getInstance().getUid().equals("29280"))
                {
                    v = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
                }else
                {
                    v = mInflater.inflate(R.layout.v40_new_base_list_items_button, null);
                    Button testStar = (Button)v.findViewById(R.id.itemButton);
                    testStar.setText("测试来点");

                    testStar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exActivity.testStar();
                        }
                    });
                }
            }
            catch (Exception e)
            {

            }
        }

        return v;
    }


}
