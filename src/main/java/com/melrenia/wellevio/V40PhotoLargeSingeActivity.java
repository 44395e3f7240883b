package com.melrenia.wellevio;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

/**
 * Full-screen view of one picture: the URL in "picUrl", or else the drawable id in
 * "drawablePath"; "title" is shown above it.
 */
public class V40PhotoLargeSingeActivity extends V40ObvaVo168Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_photo_large_singe);
        Bundle bundle = this.getIntent().getExtras();
        String picUrl = bundle.getString("picUrl");
        int drawablePath = bundle.getInt("drawablePath");

        showTitle(bundle.getString("title"));
        this.showBackButton();

        ImageView photoView = (ImageView) findViewById(R.id.photo_view);
        if (!TextUtils.isEmpty(picUrl)) {
            Picasso.with(this).load(picUrl).placeholder(R.drawable.imgae_loadbg).into(photoView);
        } else if (drawablePath != 0) {
            photoView.setImageResource(drawablePath);
        }
    }
}
