/*
 * Opens ShareActivity for the table share when a dialog item is tapped; item 0 passes the
 * fragment's selected brand id pbid, and any other item passes id "0", the same id the fragment
 * sends when no brand is selected.
 */
package com.melrenia.wellevio.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.melrenia.wellevio.ShareActivity;

//分享选项
class PublishFragment$4$1 implements DialogInterface.OnClickListener {
    final PublishFragment$4 outer;

    PublishFragment$4$1( final PublishFragment$4 outer)
    {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // which is the index of the tapped item, so only index 0 is tied to the brand.
        if (which == 0) {
            Intent intent = new Intent(outer.fragment.activity, ShareActivity.class);
            intent.putExtra("from", ShareActivity.FX_FROM_MY_TABLE);
            intent.putExtra("id", outer.fragment.pbid);
            outer.fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(outer.fragment.activity, ShareActivity.class);
            intent.putExtra("from", ShareActivity.FX_FROM_MY_TABLE);
            intent.putExtra("id", "0");
            outer.fragment.startActivity(intent);
        }
    }

}
