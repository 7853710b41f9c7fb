/*
 * Exercises the address list and the address editor: listing, adding with every required field
 * checked in order, filling name and phone from a picked contact, choosing a region in three
 * steps, prefilling the street from a set location, and editing an existing entry. PhoneContacts
 * answers the contact queries once it is registered for the contacts authority. The helpers send
 * the editor's result back to the list controller and resume it, as returning from the editor
 * would, so the list reloads. noLocation clears the location after each test.
 */
package com.fenrora.cellar.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.AddressListActivity;
import com.fenrora.cellar.activity.AddressMgActivity;
import com.fenrora.cellar.bean.businessbean.AddressItemBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTestCase {

    /** The phone's contacts: 张三 (id 7) with two numbers; the editor keeps the last. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone query: only the selection for contact id 7 gets rows, and both numbers come
            // back in this order. Any other selection gets an empty cursor.
            if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{Phone.NUMBER});
                if ((Phone.CONTACT_ID + " = 7").equals(selection)) {
                    phones.addRow(new Object[]{"010-1234 5678"});
                    phones.addRow(new Object[]{"139-0000 1111"});
                }
                return phones;
            }
            // Every non-phone query, including the picked contact's URI, gets the single row 7 /
            // 张三.
            MatrixCursor contact = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME});
            contact.addRow(new Object[]{"7", "张三"});
            return contact;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void noLocation() {
        // Clears the location set for the test so later tests start with none.
        LocationClient.setStandInLocation(null);
    }

    static ListView rows(Activity list) {
        // The pull-to-refresh wrapper holds the real ListView, and positions are counted on that
        // ListView.
        return ((PullToRefreshListView) list.findViewById(R.id.adrlistview)).getRefreshableView();
    }

    static List<AddressItemBean> shown(Activity list) {
        List<AddressItemBean> out = new ArrayList<AddressItemBean>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            // Keeps only address items, which drops header and footer rows that are not
            // AddressItemBean.
            if (rows(list).getItemAtPosition(i) instanceof AddressItemBean) {
                out.add((AddressItemBean) rows(list).getItemAtPosition(i));
            }
        }
        return out;
    }

    static TextView field(Activity editor, int id) {
        return (TextView) editor.findViewById(id);
    }

    /**
     * Saves, expects this exact latest toast, and checks that the editor stayed open.
     */
    static void refused(Activity editor, String message) {
        editor.findViewById(R.id.right_text).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    /**
     * Saves and waits for the editor to finish. The editor sets REQUEST_CODE as its result code.
     * That result is then delivered to the list with the intent that opened the editor, and the
     * list is resumed so it reloads.
     */
    static void saved(ActivityController<AddressListActivity> list, Intent opened, Activity editor) {
        editor.findViewById(R.id.right_text).performClick();
        waitUntil(editor::isFinishing);
        assertEquals(AddressMgActivity.REQUEST_CODE, shadowOf(editor).getResultCode());
        shadowOf(list.get()).receiveResult(opened, AddressMgActivity.REQUEST_CODE, null);
        list.resume();
    }

    static void pickFirst(Dialog picker) {
        // The region dialog shows a ListView as the first child of its content. Each call clicks
        // position 0 of whatever level is shown.
        ViewGroup content = (ViewGroup) picker.findViewById(android.R.id.content);
        shadowOf((ListView) content.getChildAt(0)).performItemClick(0);
    }

    @Test
    public void anAddEditorLeftBeforeItsLocationComesTakesNoneAfterwards() {
        BDLocation here = new BDLocation();
        here.addrStr = "科技园二路8号";
        LocationClient.setStandInLocation(here);
        // The editor goes through its whole lifecycle to destroy before the looper runs, so any
        // location callback arrives after it has been destroyed.
        AddressMgActivity editor = Robolectric.buildActivity(AddressMgActivity.class).create().start().resume()
                .pause().stop().destroy().get();
        // The condition is already true, so only the trailing idle runs, delivering whatever was
        // pending.
        waitUntil(() -> true);
        assertEquals("", field(editor, R.id.address).getText().toString());
    }

    @Test
    public void listsAddsWithEachFieldRequiredRegionContactAndLocationThenEdits() {
        signIn();
        ActivityController<AddressListActivity> listScreen = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = listScreen.get();
        // The signed-in user starts with one address on the server.
        waitUntil(() -> shown(list).size() == 1);
        assertEquals("李先生", shown(list).get(0).getUser());

        // Add: the location stand-in prefills the street.
        BDLocation here = new BDLocation();
        here.addrStr = "科技园二路8号";
        LocationClient.setStandInLocation(here);
        list.findViewById(R.id.add_adr).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        // An add carries no address extra, which is how the editor knows it is not editing.
        assertNull(add.getSerializableExtra("address"));
        // Paused as it would be under the editor, so the later resume in saved is a real return.
        listScreen.pause();
        AddressMgActivity editor = Robolectric.buildActivity(AddressMgActivity.class, add).setup().get();
        waitUntil(() -> "科技园二路8号".equals(field(editor, R.id.address).getText().toString()));

        // Each empty field is refused in turn; name and phone come from the contact picked.
        field(editor, R.id.address).setText("");
        refused(editor, "请输入昵称");
        // Registered under the contacts authority, so the editor's contact queries reach
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, Contacts.CONTENT_URI.getAuthority());
        editor.findViewById(R.id.pick_contact).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "7")));
        // Of the two numbers the last is kept, with dashes and spaces dropped: "139-0000 1111"
        // becomes "13900001111".
        assertEquals("张三 13900001111", field(editor, R.id.user).getText() + " " + field(editor, R.id.phone).getText());
        field(editor, R.id.phone).setText("");
        refused(editor, "请输入电话号码");
        field(editor, R.id.phone).setText("13900001111");
        refused(editor, "请输入详细地址");
        field(editor, R.id.address).setText("科技园二路8号");
        refused(editor, "省不能空");
        // Typing the province text is enough to get past the province check, even without the
        // picker.
        field(editor, R.id.sheng).setText("上海市");
        refused(editor, "城市不能空");
        field(editor, R.id.city).setText("上海市");
        refused(editor, "区域不能空");

        // The region picker: province, then city, then district.
        editor.findViewById(R.id.area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The same dialog steps from province to city to district, so three first-item clicks pick
        // one of each.
        pickFirst(picker);
        pickFirst(picker);
        pickFirst(picker);
        // The dialog closes by itself once a district is picked.
        assertFalse(picker.isShowing());
        assertEquals("北京市北京市东城区", field(editor, R.id.sheng).getText() + "" + field(editor, R.id.city).getText()
                + field(editor, R.id.dis).getText());

        saved(listScreen, add, editor);
        // The new address is appended, so it is the second of two.
        waitUntil(() -> shown(list).size() == 2);
        AddressItemBean added = shown(list).get(1);
        assertEquals("张三 13900001111 北京市北京市东城区科技园二路8号", added.getUser() + " " + added.getPhone() + " "
                + added.getProvince() + added.getCity() + added.getDistrict() + added.getAddress());

        // Edit: its row opens the editor filled from it; the change is listed.
        shadowOf(rows(list)).populateItems();
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (rows(list).getItemAtPosition(i) == added) {
                // Child index equals item position minus the first visible position, because only
                // visible rows have child views.
                rows(list).getChildAt(i - rows(list).getFirstVisiblePosition()).performClick();
            }
        }
        Intent edit = shadowOf(list).getNextStartedActivity();
        listScreen.pause();
        AddressMgActivity editing = Robolectric.buildActivity(AddressMgActivity.class, edit).setup().get();
        // The editor opened from the row shows that item's user and district.
        assertEquals("张三 东城区", field(editing, R.id.user).getText() + " " + field(editing, R.id.dis).getText());
        field(editing, R.id.phone).setText("13900002222");
        saved(listScreen, edit, editing);
        waitUntil(() -> "13900002222".equals(shown(list).get(1).getPhone()));
        // Still two entries: editing replaced the phone in place rather than adding an address.
        assertEquals(2, shown(list).size());
    }
}
