/*
 * Shows a network-error page whose reload button returns RESULT_OK to the caller and closes the
 * screen, while releasing the back key does nothing.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;

public class CheckYiLuUserActivity extends V40ObvaVo168Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_yilu_user_layout);

        View rootLayout = findViewById(R.id.root_view);

        PageErrorLayoutFactory factory = new PageErrorLayoutFactory(rootLayout);
        factory.setTextAndClickListener("网络出现问题啦  请点击重新加载～", R.drawable.blank_page_icon, "点击加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK tells the launching activity that the reload button was pressed.
                setResult(RESULT_OK);
                finish();
            }
        });


    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key's release, so the default back handling in
            // super never runs for it.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
