package com.melrenia.wellevio.me;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.ApplyAddCompanyActivity;
import com.melrenia.wellevio.ApplyAddCompanyResultActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.V40CustomActivity;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ME job: a user of no company finds the company on the auth centre's company form, applies to
 * join it (ApplyAddCompanyActivity) and sees the application waiting for the manager.
 */
public class JoinCompanyTest extends MeTestBase {

    /** A seeded user who belongs to no company. */
    private static final String NEWCOMER = "13750000001";

    /** From the Me tab through the auth centre's company form to the company found by name. */
    private void openJoinForm() {
        openMeTab(NEWCOMER);
        tapIn("lv_my_index", "智能通讯录");
        driver.tapText("去认证");
        assertEquals(AuthForCHActivity.class, driver.current().getClass());
        driver.tapText("企业认证");
        assertEquals(AuthCompanyCertificationActivity.class, driver.current().getClass());

        driver.type("itemContent41", "远航");
        PopupWindow found = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(found.isShowing());
        AppDriver.findText(found.getContentView(), "北京远航汽车贸易有限公司").performClick();
        driver.settle();
        assertEquals(ApplyAddCompanyActivity.class, driver.current().getClass());
    }

    @Test
    public void userFindsTheCompanyAppliesToJoinAndSeesItWaiting() {
        openJoinForm();
        String form = screenText();
        assertTrue(form, form.contains("该公司已在平台认证") && form.contains("北京市朝阳区东四环中路88号")
                && form.contains("王建国"));

        pickPost("销售经理");
        assertEquals("销售经理", ((TextView) driver.find("itemContent")).getText().toString());

        driver.tap("btn_summit");
        assertTrue(dialogText(), dialogText().contains("提交成功，请联系公司管理员进行审核"));
        driver.tapText("确定");
        assertEquals(ApplyAddCompanyResultActivity.class, driver.current().getClass());
        String result = screenText();
        assertTrue(result, result.contains("您的入职申请已提交，请等待公司管理员审核")
                && result.contains("北京远航汽车贸易有限公司") && result.contains("销售经理"));

        JsonObject application = StandInServer.store().first("staffApplications", "uid", "10501");
        assertEquals("1", Json.str(application, "companyId"));
        assertEquals("销售经理", Json.str(application, "post"));
    }

    /** The user opens the typed post (其他) from the posts list, then goes back to the form. */
    @Test
    public void backFromTheTypedPostReturnsToTheForm() {
        openJoinForm();
        pickPost("其他");
        assertEquals(V40CustomActivity.class, driver.current().getClass());
        driver.back();
        assertEquals(ApplyAddCompanyActivity.class, driver.current().getClass());
    }

    /** The application names a post; without one nothing is sent to the manager. */
    @Test
    public void applyingWithoutAPostIsRefused() {
        openJoinForm();
        driver.tap("btn_summit");
        assertTrue(dialogText(), dialogText().contains("请选择职位"));
        assertEquals(ApplyAddCompanyActivity.class, driver.current().getClass());
        assertNull(StandInServer.store().first("staffApplications", "uid", "10501"));
    }

    /** Opens the form's posts list and taps the post with that name. */
    private void pickPost(String name) {
        driver.tap("itemContent");
        RecyclerView posts = (RecyclerView) driver.find("recycler_view_right");
        for (int i = 0; i < Scrolling.rows(posts); i++) {
            TextView row = Scrolling.rowAt(posts, i).findViewById(R.id.content);
            if (name.contentEquals(row.getText())) {
                row.performClick();
            }
        }
        driver.settle();
    }
}
