package com.melrenia.wellevio.fragment;

import android.content.Intent;
import android.view.View;

import com.melrenia.wellevio.PublishFilterActivity;

//品牌筛选
class PublishFragment$5 implements View.OnClickListener {
    final PublishFragment fragment;

    PublishFragment$5( final PublishFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        // Sends the current brand. The choice returns under request code 3 and reloads only when
        // the brand changed.
        Intent intent = new Intent(this.fragment.getActivity(), PublishFilterActivity.class);
        intent.putExtra("pbid", fragment.pbid);
        intent.putExtra("pbname", fragment.pbname);
        fragment.startActivityForResult(intent, 3);
    }

}
