/*
 * Clickable text span drawn as an un-underlined blue link that, when tapped, opens the face
 * recognition rules page in V40WebActivity, titled with the span's text.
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

/**
 * Link span that opens the face recognition rules in V40WebActivity, styled like
 * UserAgreementAbleSpan.
 */
public class FaceUserAgreementAbleSpan extends ClickableSpan {

    /**
     * Page loaded by every span of this class, whatever its text.
     */
    private static final String FACE_RULE_URL = "http://api.carmarket.example/vstatic/html/face_rule.html";

    private String string;
    private Context context;
    private TextView tv;

    public FaceUserAgreementAbleSpan(String string, Context context, TextView tv) {
        this.string = string;
        this.context = context;
        this.tv = tv;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overrides the link colour and underline that ClickableSpan sets by default.
        ds.setColor(Color.parseColor("#366EFF"));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

    @Override
    public void onClick(View v) {
        // Started from the context given to the constructor.
        Intent intent = new Intent(context, V40WebActivity.class);
        // The link text without its 《》 is the page title.
        intent.putExtra("title", string.replace("《", "").replace("》", ""));
        intent.putExtra("url", FACE_RULE_URL);
        context.startActivity(intent);
        // A transparent highlight keeps the TextView from painting a coloured background behind
        // the tapped link.
        tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }
}
