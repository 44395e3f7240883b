package com.melrenia.wellevio.authsdk.company;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.EnterpriseCertificationActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The auth part's company certification: the app's company certification form. The open instance
 * is kept in mInstance, so that the join-company screen can close it with a result once the user
 * has applied to join a company that is already certified.
 * A user who belongs to no company yet is offered the companies whose name holds what is typed as
 * the licence name (my/searchCompany); picking one that already has a manager (my/myCompanyName)
 * hands it to the host's join screen (OnStatListener.toApplyAddCompany), any other fills in its
 * name.
 */
public class AuthCompanyCertificationActivity extends EnterpriseCertificationActivity {

    public static AuthCompanyCertificationActivity mInstance;
    private static final int REQUEST_JOIN = 2;

    private EditText edtLicenceName;
    private PopupWindow companyPop;
    private boolean picking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        edtLicenceName = findViewById(R.id.itemContent41);
        final TextView tvCompany = findViewById(R.id.itemContent1);
        edtLicenceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                if (!picking && TextUtils.isEmpty(tvCompany.getText()) && keyword.length() > 0) {
                    searchCompany(keyword);
                }
            }
        });
    }

    private void searchCompany(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "searchCompany");
        params.put("keyword", keyword);
        AuthUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
            }

            @Override
            public void success(String t) {
                try {
                    JSONArray rows = new JSONObject(t).optJSONArray("l");
                    List<String[]> companies = new ArrayList<>();
                    for (int i = 0; rows != null && i < rows.length(); i++) {
                        companies.add(new String[]{rows.getJSONObject(i).getString("id"),
                                rows.getJSONObject(i).getString("company")});
                    }
                    showCompanyPopWindow(companies);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The companies found, under the licence name; a tap picks one. */
    private void showCompanyPopWindow(List<String[]> companies) {
        if (companyPop != null) {
            companyPop.dismiss();
        }
        if (companies.isEmpty() || isFinishing()) {
            return;
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = dip2px(this, 12);
        for (final String[] company : companies) {
            TextView row = new TextView(this);
            row.setText(company[1]);
            row.setTextColor(Color.parseColor("#333333"));
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                companyPop.dismiss();
                checkCompany(company[0], company[1]);
            });
            list.addView(row);
        }
        companyPop = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        companyPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        companyPop.setOutsideTouchable(true);
        companyPop.showAsDropDown(edtLicenceName);
    }

    /** A company with a manager is joined through the host; any other is certified under its name. */
    private void checkCompany(String id, final String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "myCompanyName");
        params.put("id", id);
        params.put("name", name);
        AuthUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
            }

            @Override
            public void success(String t) {
                try {
                    JSONObject l = new JSONObject(t).getJSONObject("l");
                    if ("1".equals(l.optString("e")) && AuthUtils.getOnStatListener() != null) {
                        AuthCompanyLegalBean.LBean lbean = new Gson().fromJson(l.toString(), AuthCompanyLegalBean.LBean.class);
                        List<Map<String, String>> posts = new Gson().fromJson(l.optString("postList", "[]"),
                                new TypeToken<ArrayList<HashMap<String, String>>>() {
                                }.getType());
                        AuthUtils.getOnStatListener().toApplyAddCompany(AuthCompanyCertificationActivity.this,
                                lbean, posts, REQUEST_JOIN);
                    } else {
                        picking = true;
                        edtLicenceName.setText(name);
                        picking = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (companyPop != null) {
            companyPop.dismiss();
        }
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
