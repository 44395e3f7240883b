package com.melrenia.wellevio.messages;

import com.melrenia.wellevio.CommentReplyActivity;
import com.melrenia.wellevio.LineNotifyActivity;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40CommentActivity;
import com.melrenia.wellevio.V40MessageListActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** MESSAGES job 3: the notification list and the comments, reached from the messages tab. */
public class NotificationsTest extends MessagesTestBase {

    /**
     * Finds the notification entry by its label rather than a fixed position, after layOut has
     * made the RecyclerView's rows.
     */
    private void openNotifications() {
        login(DEALER);
        driver.tap("radio_button3");
        layOut();
        driver.tapItem("rv", texts("itemText").indexOf("消息通知"));
        assertEquals(V40MessageListActivity.class, driver.current().getClass());
    }

    @Test
    public void notificationOpensItsCarAndIsMarkedRead() {
        openNotifications();
        assertEquals("车源已上架", texts("itemTitle").get(0));
        // The tapped row is the notice stored with id 1. Its car id 5001 must reach the detail
        // screen as the carID extra, and the store must record the notice as read.
        tapRow("list1", 1);
        assertEquals(V40CarDetailActivity.class, driver.current().getClass());
        assertEquals("5001", driver.current().getIntent().getStringExtra("carID"));
        assertTrue(Json.bool(StandInServer.store().first("notices", "id", "1"), "isRead", false));

        // backTo runs twice: the first call stops at the list and the second returns to the main
        // screen. layOut then rebuilds the tab rows, so the first itemNum shows 1 after this
        // notice was read.
        backTo(V40MessageListActivity.class);
        backTo(com.melrenia.wellevio.V40MainActivity.class);
        layOut();
        assertEquals("1", texts("itemNum").get(0));
    }

    @Test
    public void leadNoticeIsListedAndMarkedReadWhenOpened() {
        login(DEALER);
        driver.tap("radio_button3");
        layOut();
        driver.tapItem("rv", texts("itemText").indexOf("线索通知"));
        assertEquals(LineNotifyActivity.class, driver.current().getClass());
        assertEquals("新线索", texts("itemTitle").get(0));
        tapRow("list1", 0);
        assertTrue(Json.bool(StandInServer.store().first("notices", "id", "4"), "isRead", false));
    }

    @Test
    public void invitationIsAnsweredOnce() {
        openNotifications();
        layOut();
        // Agreeing replaces the button with a status text and stores that status on notice 2, so
        // no button is left to answer it again.
        driver.tap("btnAgree");
        assertTrue(texts("tvStatus").contains("已接受"));
        assertTrue(texts("btnAgree").isEmpty());
        assertEquals("已接受", Json.str(StandInServer.store().first("notices", "id", "2"), "statusMsg"));
    }

    @Test
    public void commentAboutTheUserGetsTheirReply() {
        openNotifications();
        // ll_right opens the comments screen, whose first tab lists comments about the user.
        driver.tap("ll_right");
        assertEquals(V40CommentActivity.class, driver.current().getClass());
        assertEquals("李明", texts("itemTitle").get(0));
        driver.tap("itemButton");
        assertEquals(CommentReplyActivity.class, driver.current().getClass());
        driver.type("replyEdit", "感谢认可，欢迎再来");
        // Submitting returns to the comments list, which now shows the reply with its prefix and
        // relabels the button for editing.
        driver.tap("replySubmit");
        assertEquals(V40CommentActivity.class, driver.current().getClass());
        assertEquals("我的回复：感谢认可，欢迎再来", texts("itemReply").get(0));
        assertEquals("编辑回复", texts("itemButton").get(0));
    }

    @Test
    public void commentsFilterByRatingAndGoodOnesCannotBeEdited() {
        openNotifications();
        driver.tap("ll_right");
        // itemButton2 filters the list to middle ratings, and its label carries the count of such
        // comments, here 1. The expected content keeps the leading spaces the row shows.
        driver.tap("itemButton2");
        assertEquals(Collections.singletonList("       【中评】发车稍慢"), texts("itemContent"));
        assertEquals("中评 (1)", ((android.widget.TextView) driver.find("itemButton2")).getText().toString());

        // the filter stays on the other tab; the user's own comment is a good one: it offers no edit
        driver.tap("radio_button0");
        // radio_button0 switches to the user's own comments. The list stays empty until
        // itemButton1, the good-rating filter, is chosen.
        assertTrue(texts("itemContent").isEmpty());
        driver.tap("itemButton1");
        assertEquals(Arrays.asList("       【好评】合作愉快"), texts("itemContent"));
        assertTrue(texts("itemButton").isEmpty());
    }

    @Test
    public void switchingTabsBeforeTheListArrivesShowsTheLastTabsComments() {
        openNotifications();
        driver.tap("ll_right");
        // 我的评价 and straight back to 评价我的, before the first tab's list has come
        driver.touchable("radio_button0").performClick();
        driver.tap("radio_button1");
        assertEquals("李明", texts("itemTitle").get(0));
    }

    @Test
    public void emptyReplyIsRefusedOnTheScreen() {
        openNotifications();
        driver.tap("ll_right");
        driver.tap("itemButton");
        // Submitting an empty field must keep the reply screen open and show the prompt, and
        // comment 1's stored reply must stay empty.
        driver.tap("replySubmit");
        assertEquals(CommentReplyActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("请输入回复内容"));
        assertEquals("", Json.str(StandInServer.store().first("comments", "id", "1"), "reply"));
    }
}
