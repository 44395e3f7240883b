/*
 * Checks that the data report opened from a Me tab tool only shows its details after an SMS check
 * of the registered phone. The test adds the report tool to StandInServer's myTools config, opens
 * it, and then plays the page's part by calling the app's bridge handler as the page script would.
 * The handler asks for confirmation, opens the code screen, and after the code is typed reopens
 * the report with the details URL and marks the user as verified.
 */
package com.melrenia.wellevio.me;

import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.melrenia.wellevio.VerifyCodeActivity;
import com.melrenia.wellevio.WebDataReportActivity;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static com.melrenia.wellevio.AppDriver.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ME: the data report (WebDataReportActivity) from the Me tab's tool "数据报表". */
public class DataReportTest extends MeTestBase {

    /** The page calls a handler of the app through the bridge, as its script does. */
    private void pageCalls(String handler, String data) {
        // Reaches the JavaScript interface registered under "AndroidJsBridge" through
        // Robolectric's WebView shadow and invokes the handler with the JSON data.
        WebView web = webView(driver.top());
        ((BridgeWebView.JsReceiver) shadowOf(web).getJavascriptInterface("AndroidJsBridge")).invoke(handler, data, "");
        // Settles so any dialog or activity the handler opens is current before the caller checks
        // it.
        driver.settle();
    }

    private String title() {
        return ((TextView) driver.find("title")).getText().toString();
    }

    @Test
    public void reportDetailsOpenAfterTheRegisteredPhoneIsConfirmedBySms() {
        String report = StandInServer.baseUrl() + "/pages/dataReport?uid=10001";
        // The Me tab lists only tools from this config, so the report tool must be added before
        // the tab opens.
        StandInServer.store().configList("myTools").add(Json.of("code", "sjbb", "name", "数据报表",
                "icon", "/img/tool/sjbb.png", "url", report));
        openMeTab(DEALER);
        tapIn("lv_my_index", "数据报表");
        assertEquals(WebDataReportActivity.class, driver.current().getClass());
        assertEquals("数据报表", title());
        // The report page loads exactly the URL given in the tool entry.
        assertEquals(report, shadowOf(webView(driver.top())).getLastLoadedUrl());

        String details = StandInServer.baseUrl() + "/pages/dataReport/phone.html?uid=10001";
        // The page passes the details URL and the phone to check; the app shows them only after
        // verification.
        pageCalls("toReportCheckVerify", Json.of("url", details, "phone", DEALER).toString());
        assertTrue(dialogText().contains("查看详细数据需输入注册手机号短信验证"));
        driver.tapText("确定");
        assertEquals(VerifyCodeActivity.class, driver.current().getClass());
        // Verification is not recorded until the code is entered.
        assertFalse(user(DEALER).has("reportVerified"));
        String code = StandInServer.lastCode(DEALER);
        // The code screen has one box per digit, tv_0, tv_1 and so on; for a code "1234" it types
        // "1" into tv_0 up to "4" into tv_3.
        for (int k = 0; k < code.length(); k++) {
            driver.type("tv_" + k, code.substring(k, k + 1));
        }
        // No submit tap is needed: filling the last box returns to the report screen.
        assertEquals(WebDataReportActivity.class, driver.current().getClass());
        assertEquals("车源电话点击统计", title());
        assertEquals(details, shadowOf(webView(driver.top())).getLastLoadedUrl());
        assertTrue(user(DEALER).get("reportVerified").getAsBoolean());
    }
}
