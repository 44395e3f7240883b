package com.melrenia.wellevio.authsdk.company;

import android.os.Bundle;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.EnterpriseCertificationActivity;
import com.melrenia.wellevio.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The auth part's company certification: the app's company certification form. The open instance
 * is kept in mInstance, so that the join-company screen can close it with a result once the user
 * has applied to join a company that is already certified.
 */
public class AuthCompanyCertificationActivity extends EnterpriseCertificationActivity {

    public static AuthCompanyCertificationActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Ends this screen with RESULT_OK; a route caller (extra __RouterId__) hears "success".
     */
    public void finishResult() {
        setResult(RESULT_OK);
        Map<String, Object> result = new HashMap<>();
        result.put("status", "success");
        Router.invokeCallback(getIntent().getIntExtra("__RouterId__", 0), result);
        finish();
    }

    /**
     * A position picked in the side list: the form asks for none, so the list is only closed.
     */
    public void setJobView(String job) {
        DrawerLayout drawerLayout = findViewById(R.id.drawerlayout);
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }
}
