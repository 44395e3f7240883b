/*
 * Walks one smart contact from the Me tab's 智能通讯录 tool to its detail screen, changes its company
 * through the detail's more-menu, then deletes it. contactsTab finds the contact list inside the
 * ContactsFor168Fragment of the current screen; openContact scrolls that list row by row to the
 * named contact; menu opens the title-bar popup and taps one entry. The contact 周海涛 and its phone
 * come from the seeded store, and the last check reads the store to confirm its row is gone.
 */
package com.melrenia.wellevio.me;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.business.smartcontacts.AddContactSmartActivity;
import com.melrenia.wellevio.business.smartcontacts.CustomerInfoActivity;
import com.melrenia.wellevio.business.smartcontacts.SmartContatsHomeActivity;
import com.melrenia.wellevio.business.smartcontacts.fragment.ContactsFor168Fragment;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ME job: a smart contact's detail edited through its more-menu, then deleted. */
public class SmartContactsEditTest extends MeTestBase {

    /** The contacts tab's list. */
    private RecyclerView contactsTab() {
        // Only the current activity's fragments are searched, so this needs a FragmentActivity on
        // top; any other activity fails the cast.
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsFor168Fragment) {
                // getView() is used straight away, so the fragment must already have its view.
                return f.getView().findViewById(R.id.rcy_clue_smart_contacts);
            }
        }
        throw new IllegalArgumentException("no contacts tab on " + driver.describe());
    }

    private void openContact(String name) {
        RecyclerView rv = contactsTab();
        // Rows that Scrolling.rowAt gives back as null are skipped and the scan goes on.
        for (int i = 0; i < Scrolling.rows(rv); i++) {
            View row = Scrolling.rowAt(rv, i);
            if (row != null && texts(row).contains(name)) {
                row.performClick();
                driver.settle();
                return;
            }
        }
        // The failure message lists every row's text, so a missing contact shows what the list did
        // hold.
        throw new IllegalArgumentException("no contact " + name + " in " + rowsText(rv));
    }

    /** Opens the detail's more-menu (title bar icon) and taps an entry of it. */
    private void menu(String entry) {
        driver.tap("rightImg");
        // The app's latest popup window is taken as the one the rightImg tap just opened.
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        View v = Scrolling.findShown(popup.getContentView(), entry);
        // The entry's text view may not handle clicks itself, so parents are climbed until one has
        // a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        driver.settle();
    }

    @Test
    public void contactEditedShowsTheNewCompanyAndOnceDeletedIsGone() {
        openMeTab(DEALER);
        tapIn("lv_my_index", "智能通讯录");
        dismissAll();
        // The 联系人 tab title is tapped the same way, through its nearest parent that handles
        // clicks.
        View tab = AppDriver.findText(driver.top(), "联系人");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        driver.settle();
        openContact("周海涛");
        assertEquals(CustomerInfoActivity.class, driver.current().getClass());

        menu("编辑资料");
        assertEquals(AddContactSmartActivity.class, driver.current().getClass());
        // the form comes filled with the contact
        assertEquals("13700000011", ((TextView) driver.find("et_addcms_phone")).getText().toString());
        // Only the company field is retyped; the saved detail must show the new company next to
        // the phone and the B级 level it had before.
        driver.type("et_addcms_coname", "海涛名车");
        driver.tap("tv_add_cons");
        assertEquals("保存成功", driver.latestToast());
        assertEquals(CustomerInfoActivity.class, driver.current().getClass());
        String detail = screenText();
        assertTrue(detail, detail.contains("海涛名车") && detail.contains("13700000011") && detail.contains("B级"));

        menu("删除资料");
        assertTrue(dialogText(), dialogText().contains("是否确认删除联系人"));
        // Confirming the delete leads back to SmartContatsHomeActivity.
        driver.tapText("确认");
        assertEquals("删除成功", driver.latestToast());
        assertEquals(SmartContatsHomeActivity.class, driver.current().getClass());
        // texts reads only the rows the list has laid out, without scrolling.
        String left = texts(contactsTab());
        assertFalse(left, left.contains("周海涛"));
        // The store must no longer hold an aiContacts row named 周海涛.
        assertNull(StandInServer.store().first("aiContacts", "name", "周海涛"));
    }
}
