/*
 * Second step of password recovery. It receives the phone number and verification code as extras
 * and shows a non-refreshable list built by V40Forget2Adapter, which is given this activity.
 * forgetAction checks the public pwd and pwd2 fields, then posts an updatePwd request with the
 * phone, code and both passwords. Nothing in this class writes pwd or pwd2, so forgetAction checks
 * whatever other code has set on them.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40Forget2Adapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class V40Forget2Activity extends V40ObvaVo168Activity {
    private ListView list1;
    public String phone;
    /**
     * Both start as "" so the equality checks in forgetAction do not fail on null before anything
     * is entered.
     */
    public String pwd = "";
    public String pwd2 = "";
    private BaseRefreshLayout swipeLayout;
    public String verify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list_refresh);
        this.phone = getIntent().getExtras().getString("phone");
        this.verify = getIntent().getExtras().getString("verify");
        initHeader();
        V40Forget2Adapter adapter = new V40Forget2Adapter(this);
        this.swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        this.list1 = (ListView) findViewById(R.id.list1);
        this.list1.setDividerHeight(0);
        // Pull-to-refresh is disabled; the layout is used only to host the list.
        this.swipeLayout.setEnabled(false);
        this.list1.setAdapter(adapter);
    }

    private void initHeader() {
        showTitle("找回密码");
        showBackButton();
    }

    /**
     * The checks run in order: empty pwd, empty pwd2, pwd shorter than 6, then mismatch, and only
     * the first failure is shown. For example, "abc12"/"abc12" gets the length message, while
     * "abc123"/"abc124" reaches the mismatch dialog.
     */
    public void forgetAction() {
        if (this.pwd.equals("")) {
            showDialog("新密码不能为空");
        } else if (this.pwd2.equals("")) {
            showDialog("重复新密码不能为空");
        } else if (this.pwd.length() < 6) {
            showDialog("新密码至少6位");
        } else if (this.pwd.equals(this.pwd2)) {
            showProgressLoading("正在找回...");
            Map<String, Object> map = new HashMap<>();
            map.put("c", "login");
            map.put("m", "updatePwd");
            // The phone number is sent under the "name" key, along with the verification code from
            // the previous step.
            map.put("name", this.phone);
            map.put("verify", this.verify);
            map.put("pwd", this.pwd);
            map.put("pwd2", this.pwd2);
            NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void hitLoading() {
                    V40Forget2Activity.this.disProgressLoading();
                }

                @Override
                public void success(String t) {
                    // The response body is not inspected; any call to success shows the completion
                    // dialog.
                    V40Forget2Activity.this.showDialogFinish("新密码设置成功，请登录！");
                }

                @Override
                public void onFailure(Throwable arg0, int code, String b) {
                    // Failure hides the progress indicator and shows a toast, so the entered
                    // passwords stay as they were for a retry.
                    V40Forget2Activity.this.disProgressLoading();
                    V40Forget2Activity.this.showToast("网络连接失败");
                }
            });
        } else {
            showDialog("两次密码输入不同");
        }
    }
}
