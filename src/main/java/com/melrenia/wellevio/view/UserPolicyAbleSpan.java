/*
 * A clickable span draws its text in a fixed link color with no underline and no shadow, and a tap
 * opens V40WebActivity for the privacy policy, with its title and address given as the "title" and
 * "url" extras.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.melrenia.wellevio.V40WebActivity;

public class UserPolicyAbleSpan extends ClickableSpan {
    private String string;
    private Context context;
    private TextView tv;

    public UserPolicyAbleSpan(String string, Context context, TextView tv) {
        this.string = string;
        this.context = context;
        this.tv = tv;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#366EFF"));
        ds.setUnderlineText(false); //设置下划线 true：有下划线 false:无下线
        ds.clearShadowLayer();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, V40WebActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", "http://api.carmarket.example/vstatic/html/privacy.html");
        context.startActivity(intent);
        // Making the highlight transparent stops the tapped text from keeping a colored selection
        // background.
        tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }
}
