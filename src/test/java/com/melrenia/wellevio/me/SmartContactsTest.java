/*
 * Tests the smart contacts screens that a DEALER reaches from the Me tab. openSmartContacts brings
 * each test to SmartContatsHomeActivity. tabList finds a tab's RecyclerView by the class of its
 * fragment in the current activity, and tabText and tapTabRow read and tap rows through it. The
 * first test adds a contact through the form, finds it on the contacts tab and opens its detail.
 * The second test checks that the form needs a name, and that a phone number already kept offers
 * to open the existing contact.
 */
package com.melrenia.wellevio.me;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.business.smartcontacts.AddContactSmartActivity;
import com.melrenia.wellevio.business.smartcontacts.CustomerInfoActivity;
import com.melrenia.wellevio.business.smartcontacts.SmartContatsHomeActivity;
import com.melrenia.wellevio.business.smartcontacts.fragment.ClueListFragment;
import com.melrenia.wellevio.business.smartcontacts.fragment.ContactsFor168Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ME job: the smart contacts (SmartContatsHomeActivity with its clue and contact tabs, the add
 * form and a contact's detail), from the Me tab's tool 智能通讯录.
 */
public class SmartContactsTest extends MeTestBase {

    /**
     * Opens the Me tab as DEALER, taps the 智能通讯录 entry in lv_my_index and clears any dialogs with
     * dismissAll, then checks that SmartContatsHomeActivity is current, so each test starts on
     * that screen.
     */
    private void openSmartContacts() {
        openMeTab(DEALER);
        tapIn("lv_my_index", "智能通讯录");
        dismissAll();
        assertEquals(SmartContatsHomeActivity.class, driver.current().getClass());
    }

    /** The list of the home screen's tab of the given fragment class. */
    private RecyclerView tabList(Class<? extends Fragment> tab) {
        // Looks through the fragments held by the current activity's support fragment manager, so
        // the current screen must be a FragmentActivity or the cast fails.
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // Both tab classes used here are looked up under the same view id,
                // rcy_clue_smart_contacts, so the fragment class is what tells the two lists
                // apart.
                return f.getView().findViewById(R.id.rcy_clue_smart_contacts);
            }
        }
        // The message includes driver.describe(), so a failure shows which screen was current when
        // no fragment of that class was found.
        throw new IllegalArgumentException("no tab " + tab.getSimpleName() + " on " + driver.describe());
    }

    private String tabText(Class<? extends Fragment> tab) {
        return rowsText(tabList(tab));
    }

    /** Taps the row of a tab's list that shows the given text. */
    private void tapTabRow(Class<? extends Fragment> tab, String text) {
        RecyclerView rv = tabList(tab);
        // Walks the rows by index through Scrolling.rows and rowAt, skips any null row, and clicks
        // the first row whose texts contain the given text.
        for (int i = 0; i < Scrolling.rows(rv); i++) {
            View row = Scrolling.rowAt(rv, i);
            if (row != null && texts(row).contains(text)) {
                row.performClick();
                // Settles after the click so the assertions that follow see the screen the row
                // opened.
                driver.settle();
                return;
            }
        }
        // Reached only when no row on the tab contains the text.
        throw new IllegalArgumentException("no row " + text + " in " + tab.getSimpleName());
    }

    @Test
    public void contactAddedThroughTheFormIsListedAndItsDetailShowsIt() {
        openSmartContacts();
        // 孙志强 is already on the clue tab before anything is added, which shows the list has
        // loaded.
        assertTrue(tabText(ClueListFragment.class).contains("孙志强"));

        driver.tap("rightText");
        assertEquals(AddContactSmartActivity.class, driver.current().getClass());
        driver.type("et_addcms_name", "吴晓东");
        driver.type("et_addcms_phone", "13700000031");
        driver.type("et_addcms_coname", "晓东二手车");
        // After saving, the test expects the 保存成功 toast and a return to the home screen, and it
        // looks for the new contact on the ContactsFor168Fragment tab rather than the clue tab.
        driver.tap("tv_add_cons");
        assertEquals("保存成功", driver.latestToast());
        assertEquals(SmartContatsHomeActivity.class, driver.current().getClass());
        assertTrue(tabText(ContactsFor168Fragment.class).contains("吴晓东"));

        tapTabRow(ContactsFor168Fragment.class, "吴晓东");
        assertEquals(CustomerInfoActivity.class, driver.current().getClass());
        String screen = screenText();
        // The whole screen text is passed as the assertion message, so a failure shows which of
        // the name, company or phone is missing.
        assertTrue(screen, screen.contains("吴晓东") && screen.contains("晓东二手车") && screen.contains("13700000031"));
    }

    @Test
    public void formWantsANameAndAPhoneAlreadyKeptOpensThatContact() {
        openSmartContacts();
        driver.tap("rightText");
        // Only the phone is filled in, so saving stops at the name check with the 请输入姓名 toast.
        driver.type("et_addcms_phone", "13700000031");
        driver.tap("tv_add_cons");
        assertEquals("请输入姓名", driver.latestToast());

        driver.type("et_addcms_name", "周先生");
        // 13700000011 already belongs to 周海涛 while the typed name is 周先生, so the dialog that names
        // 周海涛 shows the duplicate is matched by phone, and 查看 opens that existing contact.
        driver.type("et_addcms_phone", "13700000011");
        driver.tap("tv_add_cons");
        assertTrue(dialogText(), dialogText().contains("该手机号已是联系人“周海涛”"));
        driver.tapText("查看");
        assertEquals(CustomerInfoActivity.class, driver.current().getClass());
        assertTrue(screenText().contains("周海涛"));
    }
}
