/*
 * Tests sending a location in chat. DEALER opens the chat with 赵丽, picks the 位置 action and
 * searches for 花乡 in SelectAddressActivity, and tapping the only result sends it. The test then
 * checks the chat line, the message stored by StandInServer (recipient, type2 and the URL-encoded
 * JSON content) and that OTHER sees the place name in the same conversation.
 */
package com.melrenia.wellevio.messages;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.SelectAddressActivity;
import com.melrenia.wellevio.V40MessageChattingActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * MESSAGES job 2, location: the chat's location action opens the address picker, a place found by
 * keyword is sent as a location message, and the other dealer's chat shows it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatLocationTest extends MessagesTestBase {

    @Test
    public void placeFoundByKeywordIsSentAndTheOtherDealerSeesIt() {
        login(DEALER);
        driver.tap("radio_button3");
        openSession("赵丽");
        driver.tap("capture_image");
        // The action's position is found by its title in tvTitle, so the order of the panel does
        // not matter.
        List<String> actions = texts("tvTitle");
        driver.tapItem("ll_photo", actions.indexOf("位置"));
        assertEquals(SelectAddressActivity.class, driver.current().getClass());

        driver.type("mEditSearch", "花乡");
        // Settles before itemTitle is read, so the keyword search's results are listed; exactly
        // one place is expected.
        driver.settle();
        assertEquals("[花乡二手车交易市场]", texts("itemTitle").toString());
        tapRow("list2", 0);
        assertEquals(V40MessageChattingActivity.class, driver.current().getClass());
        assertEquals("[定位]", last(chatLines()));

        // The newest message stored from 10001 must go to 10003 with type2 "6", and its content is
        // URL-decoded before the name and latitude are checked.
        JsonObject sent = last(StandInServer.store().where("chats", "from", "10001"));
        assertEquals("10003", Json.str(sent, "to"));
        assertEquals("6", Json.str(sent, "type2"));
        String content = Uri.decode(Json.str(sent, "content"));
        assertTrue(content, content.contains("\"name\":\"花乡二手车交易市场\"") && content.contains("\"lat\":\"39.823\""));

        // As OTHER, the session with 王建国 is the same conversation seen from the receiving side.
        login(OTHER);
        driver.tap("radio_button3");
        openSession("王建国");
        assertTrue(texts("tv_title").contains("花乡二手车交易市场"));
    }
}
