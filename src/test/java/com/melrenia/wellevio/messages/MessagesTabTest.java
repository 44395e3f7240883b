package com.melrenia.wellevio.messages;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.FindCarPushListActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.FcDetailActivity;
import com.melrenia.wellevio.V40MessageChattingActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MESSAGES job 1: the messages tab (sessions with unread counts), with the chat's text send. */
public class MessagesTabTest extends MessagesTestBase {

    @Test
    public void textSentToAnotherDealerShowsUnreadOnTheirTabUntilTheyOpenTheChat() {
        login(DEALER);
        driver.tap("radio_button3");
        openSession("赵丽");
        driver.type("text_editor", "下午三点看车");
        driver.tap("send_button");
        // The store lookup shows the send reached the server, not only the screen. Exactly one
        // record means the send posted once, and its to field is the other dealer's uid 10003.
        List<JsonObject> sent = StandInServer.store().where("chats", "content", "下午三点看车");
        assertEquals(1, sent.size());
        assertEquals("10003", Json.str(sent.get(0), "to"));

        // Logging in as the other dealer on the same driver switches to the receiver's view. The
        // tab must list the sender with the new text as its content and an unread count of 1.
        login(OTHER);
        driver.tap("radio_button3");
        View row = sessionRow("王建国");
        assertEquals("下午三点看车", content(row));
        assertEquals("1", unread(row));
        openSession("王建国");
        assertEquals(V40MessageChattingActivity.class, driver.current().getClass());
        assertEquals("下午三点看车", last(chatLines()));
        driver.tap("leftButton");
        // leftButton closes the chat and returns to the main screen that holds the tabs.
        assertEquals(V40MainActivity.class, driver.current().getClass());
        // The chat clears the count as it closes, while the tab reloads on its return: the next
        // visit of the tab shows it cleared.
        driver.tap("radio_button0");
        driver.tap("radio_button3");
        assertEquals("", unread(sessionRow("王建国")));
    }

    @Test
    public void clearAllMarksEveryConversationAndNoticeRead() {
        login(DEALER);
        driver.tap("radio_button3");
        // The seeded data gives this conversation one unread message and some itemNum a count of
        // 2. After ll_clear neither may be left, with no itemNum text found at all.
        assertEquals("1", unread(sessionRow("赵丽")));
        assertTrue(texts("itemNum").contains("2"));
        driver.tap("ll_clear");
        assertEquals("", unread(sessionRow("赵丽")));
        assertTrue(texts("itemNum").isEmpty());
    }

    @Test
    public void deletedConversationLeavesOnlyTheDeletersList() {
        login(DEALER);
        driver.tap("radio_button3");
        ListView list = (ListView) driver.find("list1");
        // The long press uses the row's adapter position because the test does not fix the list
        // order; the context menu item then deletes the conversation.
        driver.holdItem("list1", list.getPositionForView(sessionRow("赵丽")));
        driver.tapText("删除与TA的对话");
        assertNull(sessionRow("赵丽"));
        // Leaving to the first tab and coming back reloads the list, so the second null check
        // shows the delete outlasts a reload.
        driver.tap("radio_button0");
        driver.tap("radio_button3");
        assertNull(sessionRow("赵丽"));

        // The other side still lists the conversation: the delete hides it only for the one who
        // deleted it.
        login(OTHER);
        driver.tap("radio_button3");
        assertNotNull(sessionRow("王建国"));
    }

    @Test
    public void theResaleMainScreenLoadsItsMessagesTab() {
        // A seeded account other than the two dealers; the test only checks that its messages tab
        // lists the notification entry.
        login("13800000006");
        driver.tap("radio_button3");
        assertTrue(texts("itemText").contains("消息通知"));
    }

    @Test
    public void findCarPushesShowTheirRequestsAndOnlyOpenOnesOpen() {
        login(DEALER);
        driver.tap("radio_button3");
        // layOut lets the RecyclerView make its rows before texts reads them. The find-car entry's
        // index among the itemText labels is then used as its adapter position.
        layOut();
        driver.tapItem("rv", texts("itemText").indexOf("寻车推送"));
        assertEquals(FindCarPushListActivity.class, driver.current().getClass());
        assertEquals(Arrays.asList("奔驰C级 2023款 C 260 L 运动版", "奥迪Q5L 2023款 45 TFSI 豪华动感型",
                "埃尔法 2023款 双擎 2.5L 尊贵版（中东版）"), texts("car_name_txt"));
        // the third request has ended: its row opens nothing
        driver.tapItem("find_car_push_list_recycler_view", 2);
        // Still on the list screen, so tapping the ended request started nothing, while the first,
        // open request opens its detail screen.
        assertEquals(FindCarPushListActivity.class, driver.current().getClass());
        driver.tapItem("find_car_push_list_recycler_view", 0);
        assertEquals(FcDetailActivity.class, driver.current().getClass());
    }
}
