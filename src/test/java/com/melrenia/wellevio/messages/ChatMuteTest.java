package com.melrenia.wellevio.messages;

import android.view.View;
import android.widget.Checkable;

import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.V600ChatSettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * MESSAGES job 2, chat settings: muting a conversation is kept by the server and shown again when
 * the settings are reopened; on the messages tab the muted row shows the mute mark, and a new
 * message there shows a red dot instead of its count.
 */
public class ChatMuteTest extends MessagesTestBase {

    private boolean muteSwitchOn() {
        return ((Checkable) driver.find("sb_no_message")).isChecked();
    }

    @Test
    public void mutedConversationStaysMutedAndShowsADotInsteadOfTheCount() {
        login(DEALER);
        driver.tap("radio_button3");
        openSession("赵丽");
        driver.tap("rightImg2");
        assertEquals(V600ChatSettingActivity.class, driver.current().getClass());
        assertFalse(muteSwitchOn());
        driver.tap("llM");
        assertTrue(muteSwitchOn());
        driver.back();
        assertEquals(V40MessageChattingActivity.class, driver.current().getClass());
        driver.tap("rightImg2");
        assertTrue(muteSwitchOn());
        driver.back();
        driver.tap("leftButton");
        View row = sessionRow("赵丽");
        assertEquals(View.VISIBLE, row.findViewById(id("iv_m_ic")).getVisibility());

        login(OTHER);
        driver.tap("radio_button3");
        openSession("王建国");
        driver.type("text_editor", "明天来看车");
        driver.tap("send_button");

        login(DEALER);
        driver.tap("radio_button3");
        row = sessionRow("赵丽");
        assertEquals("明天来看车", content(row));
        assertEquals("", unread(row));
        assertEquals(View.VISIBLE, row.findViewById(id("iv_m_red")).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(id("iv_m_ic")).getVisibility());
    }
}
