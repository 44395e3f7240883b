/*
 * Builds the screen entirely in code: a vertical, padded layout with a title, a hint line, and one
 * full-width button for each row of ENTRIES, in their order. A button hands its route to
 * Router.parse and waits for the callback. Only a result whose "status" is "success" closes this
 * screen; any other result, or none, leaves it open so the user can try again or pick another.
 */
package com.melrenia.wellevio.authsdk;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.Map;

/**
 * Authentication index: offers the personal, company and shop authentication, each opened
 * through its chAuthRouterIndex route. When one of them reports success this screen ends with
 * RESULT_OK, so the screen that opened it can refresh the user's state.
 */
public class AuthForCHActivity extends V40ObvaVo168Activity {

    /**
     * Each row is a button label and the route it opens; the route is passed to Router.parse
     * exactly as written here.
     */
    private static final String[][] ENTRIES = {
            {"个人认证", "wellevio://openUserAuth/chAuthRouterIndex"},
            {"企业认证", "wellevio://openCompanyAuth/chAuthRouterIndex?isAdmin="},
            {"实店认证", "wellevio://openAuthSdrz/chAuthRouterIndex"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F2F3F5"));
        // dip2px comes from the base activity and turns 16 dp into pixels for the current screen
        // density.
        int padding = dip2px(this, 16);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("认证中心");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        TextView tip = new TextView(this);
        tip.setText("完成认证后可发布车源、联系车商");
        tip.setTextColor(Color.parseColor("#999999"));
        tip.setGravity(Gravity.CENTER);
        tip.setPadding(0, dip2px(this, 8), 0, dip2px(this, 16));
        content.addView(tip);

        for (final String[] entry : ENTRIES) {
            Button button = new Button(this);
            button.setText(entry[0]);
            // entry is a fresh final variable on each pass, so each lambda keeps its own route.
            button.setOnClickListener(v -> openAuth(entry[1]));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = dip2px(this, 12);
            content.addView(button, lp);
        }
        setContentView(content);
    }

    private void openAuth(String url) {
        // The callback is registered with this activity as the caller, so a success can set its
        // result and finish it.
        Router.parse(url).call(this, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                // A null map, or a status other than "success", is ignored.
                if (result != null && "success".equals(result.get("status"))) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
