/*
 * Lists job options from maps with display text "t" and flag "c", and on tap either opens
 * V40CustomActivity for free-text entry or passes the chosen text to the hosting certification or
 * company-application screen. The adapter must be built with an Activity context, since convert
 * casts it.
 */
package com.melrenia.wellevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melrenia.wellevio.ApplyAddCompanyActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CustomActivity;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;

import java.util.List;
import java.util.Map;

public class CompanyCerificationRightAdapter extends BaseAdapter<Map<String, String>> {

    private Context context;

    public CompanyCerificationRightAdapter(Context context, int layoutId, List<Map<String, String>> list) {
        super(context, layoutId, list);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final Map<String, String> data) {
        final Activity activity = (Activity) context;
        TextView tv = viewHolder.getView(R.id.content);
        tv.setText(data.get("t"));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "c" value of "1" marks the custom-entry option: it launches the input screen
                // with a job-title caption and hint and an empty count, and the typed result
                // returns to the host's onActivityResult under request code 1.
                if(data.get("c").equals("1")){
                    Intent intent = new Intent(context, V40CustomActivity.class);
                    intent.putExtra("title", "职位");
                    intent.putExtra("hint", "请输入职位");
                    intent.putExtra("count", "");
                    activity.startActivityForResult(intent, 1);
                }else{
                    // Any other option sends its "t" text to setJobView or setCompanyJob depending
                    // on the host type; in other hosts the tap does nothing.
                    if (activity instanceof AuthCompanyCertificationActivity) {
                        ((AuthCompanyCertificationActivity) context).setJobView(data.get("t"));
                    } else if (activity instanceof ApplyAddCompanyActivity) {
                        ((ApplyAddCompanyActivity) context).setCompanyJob(data.get("t"));
                    }
                }
            }
        });
    }
}
