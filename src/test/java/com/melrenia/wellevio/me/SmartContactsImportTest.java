/*
 * Checks the address-book tab of the add-contact screen: phone contacts are read through the
 * contacts provider, grouped by initial, marked when already kept or found on the platform, and
 * the chosen ones imported. PhoneBook is a ContentProvider set up under
 * ContactsContract.AUTHORITY, and save inserts through the app's ContentResolver, so the app's own
 * queries get exactly the saved rows. list finds a RecyclerView inside a given fragment type,
 * tapRow taps a row by its text, and tapTitle climbs from a title to its clickable parent. After
 * the import the test reads the home list, the store's aiContacts rows and the search screen.
 */
package com.melrenia.wellevio.me;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.business.smartcontacts.AddContactSmartActivity;
import com.melrenia.wellevio.business.smartcontacts.ContactsSearchActivity;
import com.melrenia.wellevio.business.smartcontacts.SmartContatsHomeActivity;
import com.melrenia.wellevio.business.smartcontacts.fragment.ContactsFor168Fragment;
import com.melrenia.wellevio.business.smartcontacts.fragment.LocalContactListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ME job: the smart contacts' address-book tab (LocalContactListFragment) reads the phone's
 * contacts, says which are kept already or on the platform, and imports the chosen ones.
 */
public class SmartContactsImportTest extends MeTestBase {

    /** The phone's address book: the numbers the user saved, as the contacts provider gives them. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Each entry holds the name at index 0 and the number at index 1, in insert order.
         */
        private final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the display name and number are kept from the values; anything else is dropped.
            rows.add(new Object[]{values.getAsString(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
                    values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)});
            // The returned URI ends in the new row count, starting at 1, so the second insert
            // gives a URI ending in 2.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and order are ignored, so rows come back in insert order; each
            // NUMBER column gets the number and every other column the name, so the projection
            // {DISPLAY_NAME, NUMBER} gives {"张伟", "137 0000 0042"} for the first row.
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? row[1] : row[0];
                }
                c.addRow(values);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The Phone CONTENT_URI falls under ContactsContract.AUTHORITY, so once PhoneBook is set up
     * this insert reaches its rows list.
     */
    private static void save(String name, String number) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        AppDriver.app().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
    }

    /** The list of the given fragment of the current screen. */
    private RecyclerView list(Class<? extends Fragment> type, int listId) {
        // Works like SmartContactsEditTest's contactsTab but for any fragment type and list id;
        // the fragment must be on the current FragmentActivity and have its view.
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(listId);
            }
        }
        throw new IllegalArgumentException("no " + type.getSimpleName() + " on " + driver.describe());
    }

    /**
     * Overload of MeTestBase.tapRow for RecyclerViews: it clicks the row view itself, where the
     * base version uses an AdapterView item click.
     */
    private void tapRow(RecyclerView rv, String text) {
        for (int i = 0; i < Scrolling.rows(rv); i++) {
            View row = Scrolling.rowAt(rv, i);
            if (row != null && texts(row).contains(text)) {
                row.performClick();
                driver.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no row " + text + " in " + rowsText(rv));
    }

    /** Taps the tab title with the given text (the title's frame handles the tap). */
    private void tapTitle(String text) {
        // The title's text view may not handle clicks, so parents are climbed until one has a
        // listener.
        View v = AppDriver.findText(driver.top(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        driver.settle();
    }

    @Test
    public void phoneContactsAreListedAndTheChosenOnesImportedAndFound() {
        // the phone's own address book, and the user lets the app read it
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // The numbers come in mixed forms, with spaces, with +86 and dashes, and as a landline, to
        // test how the tab reads them.
        save("张伟", "137 0000 0042");
        save("周海涛", "13700000011");
        save("李明", "+86 138-0000-0002");
        save("公司座机", "010-65550001");
        // READ_CONTACTS is granted before the Me tab is opened, ahead of any read of the address
        // book.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_CONTACTS);

        openMeTab(DEALER);
        tapIn("lv_my_index", "智能通讯录");
        dismissAll();
        // rightText on the home screen opens AddContactSmartActivity, whose 通讯录 tab holds the
        // LocalContactListFragment.
        driver.tap("rightText");
        assertEquals(AddContactSmartActivity.class, driver.current().getClass());
        tapTitle("通讯录");

        RecyclerView book = list(LocalContactListFragment.class, R.id.rcy_index_list);
        String rows = rowsText(book);
        // grouped by initial, the kept contact and the platform member named, the landline too
        assertTrue(rows, rows.indexOf("L\n") < rows.indexOf("李明") && rows.indexOf("Z\n") < rows.indexOf("张伟"));
        // 张伟's spaced number must show as 13700000042, and 周海涛, already an aiContacts contact, is
        // marked as one.
        assertTrue(rows, rows.contains("13700000042") && rows.contains("已是联系人“周海涛”"));
        // 李明's +86 138-0000-0002 is 13800000002 without the prefix and dashes, the same number as
        // STAFF, so the row names the platform user and company.
        assertTrue(rows, rows.contains("平台用户：李明（北京远航汽车贸易有限公司）"));
        assertTrue(rows, rows.contains("公司座机"));

        // Four rows are tapped, but the dialog must count 2, since 周海涛 is already kept and the
        // landline has no mobile number.
        tapRow(book, "张伟");
        tapRow(book, "李明");
        tapRow(book, "周海涛");     // kept already: not chosen
        tapRow(book, "公司座机");   // no mobile number: not chosen
        driver.tap("tv_add_whole");
        assertTrue(dialogText(), dialogText().contains("您已选中2个联系人"));
        driver.tapText("确定");
        assertEquals("保存成功", driver.latestToast());
        assertEquals(SmartContatsHomeActivity.class, driver.current().getClass());
        String contacts = rowsText(list(ContactsFor168Fragment.class, R.id.rcy_clue_smart_contacts));
        assertTrue(contacts, contacts.contains("张伟") && contacts.contains("李明") && !contacts.contains("公司座机"));
        // The stored phone must be the number without spaces, and the imported rows must carry
        // 通讯录导入 as their source.
        assertEquals("13700000042", Json.str(StandInServer.store().first("aiContacts", "name", "张伟"), "phone"));
        assertEquals("通讯录导入", Json.str(StandInServer.store().first("aiContacts", "name", "李明"), "source"));

        // the contacts' search finds an imported one by its number
        driver.tap("rl_unread_content");
        assertEquals(ContactsSearchActivity.class, driver.current().getClass());
        // Only 张伟's 13700000042 contains 0042; 李明's 13800000002 and 周海涛's 13700000011 do not, so
        // the search must return 张伟 alone.
        driver.type("et_search_contacts", "0042");
        driver.enter("et_search_contacts");
        String found = rowsText(driver.find("rcy_contacts168_list"));
        assertTrue(found, found.contains("张伟"));
        assertFalse(found, found.contains("李明") || found.contains("周海涛"));
    }
}
