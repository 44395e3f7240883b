package com.melrenia.wellevio.messages;


import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.MessageChattingActivity;
import com.melrenia.wellevio.MyFriendSearchActivity;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.UserDetailActivity;
import com.melrenia.wellevio.me.MeTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older chat screen MessageChattingActivity, as the Me tab reaches it: 找人找车 → a found
 * dealer's page (UserDetailActivity) → its message button.
 */
public class OlderMessageScreensTest extends MeTestBase {

    @Test
    public void olderChatFromTheFoundDealersPageSendsAText() {
        openMeTab(DEALER);
        tapIn("lv_my_index", "找人找车");
        dismissAll();
        assertEquals(MyFriendSearchActivity.class, driver.current().getClass());
        driver.type("searchKey", "赵丽");
        driver.tap("searchButton1");
        // The search for the other dealer is expected to return that dealer as its first row.
        driver.tapItem("list1", 0);
        assertEquals(UserDetailActivity.class, driver.current().getClass());
        // the page scrolled to its top, where the dealer's header row is
        Scrolling.rowAt(((PullToRefreshListView) driver.find("list1")).getRefreshableView(), 0);
        // describe() is also the assertion message, so a failure prints what the screen held.
        assertTrue(driver.describe(), driver.describe().contains("赵丽"));
        driver.tap("itemSms");
        assertEquals(MessageChattingActivity.class, driver.current().getClass());
        assertTrue(driver.describe(), driver.describe().contains("赵丽"));

        driver.type("text_editor", "这台车还在吗");
        driver.tap("send_button");
        // The store may already hold earlier chats to 10003, so the newest matching record is
        // taken as the one this send made.
        List<JsonObject> sent = StandInServer.store().where("chats", "to", "10003");
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals("10001", Json.str(last, "from"));
        assertEquals("这台车还在吗", Json.str(last, "content"));
        // Lets the chat list make the new row before the screen text is searched.
        Scrolling.layOut();
        assertTrue(driver.describe(), driver.describe().contains("这台车还在吗"));
    }

    @Test
    public void olderChatShowsTheAppsOwnChatPushesAndTakesNoneFromOtherApps() {
        openMeTab(DEALER);
        tapIn("lv_my_index", "找人找车");
        dismissAll();
        driver.type("searchKey", "赵丽");
        driver.tap("searchButton1");
        driver.tapItem("list1", 0);
        driver.tap("itemSms");
        assertEquals(MessageChattingActivity.class, driver.current().getClass());

        // Counts the registered receivers for the chat action whose class is nested in
        // MessageChattingActivity. Each must carry RECEIVER_NOT_EXPORTED, and exactly one may
        // exist.
        int chatReceivers = 0;
        for (ShadowApplication.Wrapper w : shadowOf(AppDriver.app()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction("normal message")
                    && w.broadcastReceiver.getClass().getName().startsWith(MessageChattingActivity.class.getName() + "$")) {
                chatReceivers++;
                assertTrue("the chat takes pushes from other apps", (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
            }
        }
        assertEquals(1, chatReceivers);

        // the app's push service hands the chat a message from the dealer
        AppDriver.app().sendBroadcast(new Intent("normal message").setPackage(AppDriver.app().getPackageName())
                .putExtra("uid", "10003").putExtra("type", "1").putExtra("type2", "0")
                .putExtra("content", "还在，欢迎看车").putExtra("pdate", "1700000000"));
        // The broadcast names the app's own package, which a not-exported receiver still accepts.
        // settle lets it be delivered before the list is laid out and searched.
        driver.settle();
        Scrolling.layOut();
        assertTrue(driver.describe(), driver.describe().contains("还在，欢迎看车"));
    }
}
