/*
 * Drives company certification from the Me tab. openForm reaches the form through a tool that
 * needs certification and then the auth centre. fillForm fills the text fields, the two dates and
 * the company type, and uploads four photos by handing generated PNGs back as the image selector's
 * result. The tests then check the stored certification row and its files, the messages for the
 * first missing field and photo, a seeded row that reopens under review and refuses a second
 * submit, and an applicant's view of a join request opened by route.
 */
package com.melrenia.wellevio.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.ApplyAddCompanyResultActivity;
import com.melrenia.wellevio.OpenAccountActivity;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.V40MultiImageSelectorActivity;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ME job: company certification (my/getCompanyAuth, upload/upload, my/setCompanyAuth) from the Me tab. */
public class CompanyCertificationTest extends MeTestBase {

    /** A seeded dealer who has not been certified. */
    private static final String NEW_DEALER = "13750000001";

    /** A seeded user waiting to join the dealer's company. */
    private static final String STAFF_APPLICANT = "13750000002";

    /** Me tab: a tool that needs certification asks for it and leads through the auth centre to the form. */
    private void openForm() {
        openMeTab(NEW_DEALER);
        tapIn("lv_my_index", "智能通讯录");
        driver.tapText("去认证");
        assertEquals(AuthForCHActivity.class, driver.current().getClass());
        driver.tapText("企业认证");
        assertEquals(AuthCompanyCertificationActivity.class, driver.current().getClass());
    }

    /**
     * Months are zero-based, as Android's DatePicker takes them, so (2020, 0, 1) is stored as
     * 2020-01-01 and (2040, 11, 31) as 2040-12-31.
     */
    private void pickDate(String id, int year, int month, int day) {
        driver.tap(id);
        ((DatePicker) find(driver.top(), DatePicker.class)).updateDate(year, month, day);
        driver.tapText("确定");
    }

    /**
     * Searches depth-first in child order, returning the view itself when it matches, otherwise
     * the first match among its descendants, otherwise null.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void upload(String slot, String name) throws Exception {
        driver.tap(slot);
        assertEquals(V40MultiImageSelectorActivity.class, driver.current().getClass());
        // Writes a 40 x 30 PNG into the app's cache so that the returned path names a real,
        // readable file.
        File photo = new File(AppDriver.app().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The selector is not driven: its result is set to this one path under select_result and
        // it is finished, which returns the path to the form once settled.
        driver.current().setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        driver.current().finish();
        driver.settle();
        assertEquals(AuthCompanyCertificationActivity.class, driver.current().getClass());
    }

    private void chooseType(String name) {
        driver.tap("itemContent5");
        RecyclerView types = (RecyclerView) driver.find("recycler_view_right");
        // the side list slides in over frames that never come here: its row is tapped directly
        for (int i = 0; i < Scrolling.rows(types); i++) {
            TextView row = Scrolling.rowAt(types, i).findViewById(com.melrenia.wellevio.R.id.content);
            if (name.contentEquals(row.getText())) {
                row.performClick();
                driver.settle();
                return;
            }
        }
        // Throws when no row's text equals the name.
        throw new IllegalArgumentException("no company type " + name);
    }

    private void fillForm() throws Exception {
        // the user lets the app read the photos
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        driver.type("itemContent41", "北京陈伟汽车销售有限公司");
        chooseType("有限责任公司");
        driver.type("itemContent61", "500万");
        pickDate("itemContent71", 2020, 0, 1);
        pickDate("itemDes81", 2040, 11, 31);
        driver.tap("itemContent8");
        driver.type("itemContent9", "110105012345678");
        // Each upload returns to the form before the next slot is tapped.
        upload("iv_src_add", "shop");
        upload("iv_src_add2", "licence");
        driver.type("itemContent112", "陈伟");
        driver.type("itemContent122", "110105198801011234");
        upload("iv_src_add3", "idfront");
        upload("iv_src_add4", "idback");
    }

    @Test
    public void dealerCertifiesTheCompanyFromTheMeTab() throws Exception {
        openForm();
        assertTrue(screenText(), screenText().contains("请填写企业认证资料"));
        fillForm();
        driver.tap("btn_summit");
        // Success shows in a dialog, not a toast, and its 确定 leads on to the account form.
        assertTrue(dialogText(), dialogText().contains("企业认证成功"));
        driver.tapText("确定");
        // the form then offers the corporate account, held by the certified company
        assertEquals(OpenAccountActivity.class, driver.current().getClass());
        assertEquals("北京陈伟汽车销售有限公司", ((TextView) driver.find("itemContent1")).getText().toString());

        // The row is found by uid 10501, the uid the other tests also use to look up or seed this
        // dealer's certification.
        JsonObject auth = StandInServer.store().first("companyAuths", "uid", "10501");
        assertEquals("北京陈伟汽车销售有限公司", Json.str(auth, "licenseCompanyName"));
        // 有限责任公司 is stored as companyType 1, and the review test shows code 1 displayed back under
        // that name.
        assertEquals("1", Json.str(auth, "companyType"));
        assertEquals("2020-01-01", Json.str(auth, "businessFromDate"));
        assertEquals("2040-12-31", Json.str(auth, "businessToDate"));
        assertEquals("1", Json.str(auth, "materialType"));
        // The back-side path must match exactly one stored upload, and the front-side file was
        // stored with type shenfenzheng.
        assertEquals(1, StandInServer.store().where("files", "path", Json.str(auth, "identityCardOpposite")).size());
        assertEquals("shenfenzheng", Json.str(StandInServer.store().first("files", "path",
                Json.str(auth, "identityCardCorrect")), "type"));
    }

    /** The form asks for the first empty field; the photos have to be uploaded before submitting. */
    @Test
    public void formNamesTheFirstMissingFieldAndPhoto() {
        openForm();
        driver.tap("btn_summit");
        // An empty form fails on the company name first.
        assertEquals("执照公司名不能为空", driver.latestToast());
        driver.type("itemContent41", "北京陈伟汽车销售有限公司");
        chooseType("个体工商户");
        driver.type("itemContent61", "50万");
        pickDate("itemContent71", 2020, 0, 1);
        pickDate("itemDes81", 2030, 0, 1);
        driver.tap("btn_summit");
        // With the fields before it filled, the credit code is the next one missing; after it, the
        // shop photo is, since no photo was uploaded.
        assertEquals("信用代码不能为空", driver.latestToast());
        driver.type("itemContent9", "91110105MA01");
        driver.tap("btn_summit");
        assertEquals("店铺门头图片不能为空", driver.latestToast());
        // None of the failed submits stored a certification row.
        assertNull(StandInServer.store().first("companyAuths", "uid", "10501"));
    }

    /** A submitted form comes back with its values and is under review: it can't be sent again. */
    @Test
    public void submittedFormReopensUnderReviewAndIsNotSentTwice() {
        // Seeds a status 0 row for uid 10501 before the form opens, so that the form loads these
        // values.
        StandInServer.store().insert("companyAuths", Json.of("uid", "10501", "status", 0,
                "licenseCompanyName", "北京陈伟汽车销售有限公司", "companyType", "1", "registCapital", "500万",
                "businessFromDate", "2020-01-01", "businessToDate", "2040-12-31", "materialType", "1",
                "materialNumber", "110105012345678", "shopBrandPic", "u/1.png", "businessLicPic", "u/2.png",
                "corporationName", "陈伟", "identityCode", "110105198801011234", "identityCardCorrect", "u/3.png",
                "identityCardOpposite", "u/4.png"), "id");
        openForm();
        assertTrue(screenText(), screenText().contains("认证资料审核中"));
        assertEquals("有限责任公司", ((TextView) driver.find("itemContent5")).getText().toString());
        // materialType 1 titles the number field 营业执照号.
        assertEquals("营业执照号", ((TextView) driver.find("itemTitle9")).getText().toString());
        assertEquals("110105012345678", ((TextView) driver.find("itemContent9")).getText().toString());
        driver.tap("btn_summit");
        // The second submit is refused in a dialog, and the success text never appears.
        assertTrue(dialogText(), dialogText().contains("认证资料审核中，请勿重复提交"));
        assertFalse(dialogText().contains("企业认证成功"));
    }

    /** Someone who asked to join a company follows its link to the state of the application. */
    @Test
    public void applicantSeesTheJoinRequestAndItsManager() {
        openMeTab(STAFF_APPLICANT);
        // Opens the company-auth route with isAdmin=1 directly from the Me tab's activity, in
        // place of tapping a link.
        Router.start(driver.current(), "wellevio://openCompanyAuth/chAuthRouterIndex?isAdmin=1");
        driver.settle();
        // For this applicant, the route lands on the application's result page rather than on the
        // certification form.
        assertEquals(ApplyAddCompanyResultActivity.class, driver.current().getClass());
        String page = screenText();
        assertTrue(page, page.contains("您的入职申请已提交，请等待公司管理员审核"));
        assertTrue(page, page.contains("北京远航汽车贸易有限公司"));
        assertTrue(page, page.contains("销售顾问"));
        assertTrue(page, page.contains("王建国"));
        assertTrue(page, page.contains("13800000001"));
    }
}
