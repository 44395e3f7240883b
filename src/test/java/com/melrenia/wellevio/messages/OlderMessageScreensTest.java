package com.melrenia.wellevio.messages;


import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.MessageChattingActivity;
import com.melrenia.wellevio.MyFriendSearchActivity;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.UserDetailActivity;
import com.melrenia.wellevio.me.MeTestBase;

import org.junit.Test;

import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        driver.tapItem("list1", 0);
        assertEquals(UserDetailActivity.class, driver.current().getClass());
        // the page scrolled to its top, where the dealer's header row is
        Scrolling.rowAt(((PullToRefreshListView) driver.find("list1")).getRefreshableView(), 0);
        assertTrue(driver.describe(), driver.describe().contains("赵丽"));
        driver.tap("itemSms");
        assertEquals(MessageChattingActivity.class, driver.current().getClass());
        assertTrue(driver.describe(), driver.describe().contains("赵丽"));

        driver.type("text_editor", "这台车还在吗");
        driver.tap("send_button");
        List<JsonObject> sent = StandInServer.store().where("chats", "to", "10003");
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals("10001", Json.str(last, "from"));
        assertEquals("这台车还在吗", Json.str(last, "content"));
        Scrolling.layOut();
        assertTrue(driver.describe(), driver.describe().contains("这台车还在吗"));
    }
}
