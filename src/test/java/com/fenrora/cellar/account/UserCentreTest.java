/*
 * Checks the user-centre tab of the main screen for a signed-in user who has authorised WeChat. It
 * covers the profile texts and avatar, the cards and shortcuts that open other screens with the
 * right extras, the QR code that shows and saves to disk, and the info update that reloads the
 * user. The @Before method signs in, fakes the earlier authorisation, points HttpApi's save folder
 * at a per-test temporary folder, opens the tab and waits for the name. Every lookup then goes
 * through centre, and opens clicks a view and checks the next activity started from tabs.
 */
package com.fenrora.cellar.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.MainTabActivity;
import com.fenrora.cellar.http.ApiEndpoints;
import com.fenrora.cellar.http.HttpApi;
import com.fenrora.cellar.view.RowView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCentreTest extends AppTestCase {
    /**
     * A fresh folder per test, which JUnit deletes afterwards; HttpApi.saveDir is pointed here so
     * the saved QR image can be read back.
     */
    @Rule
    public TemporaryFolder saveDir = new TemporaryFolder();

    MainTabActivity tabs;
    View centre;

    @Before
    public void openTheUserCentreSignedIn() {
        signIn();
        // The user signed in with WeChat before (LoginActivity authorises it).
        UMShareAPI.get(null).doOauthVerify(null, SHARE_MEDIA.WEIXIN, null);
        HttpApi.saveDir = saveDir.getRoot().getPath();
        tabs = openTab(R.id.tab_btn_ucenter, R.id.name);
        // The fragment is found by the tag it was added with, and its root view is the one all
        // lookups below search.
        centre = tabs.getSupportFragmentManager().findFragmentByTag("UserCenterFragment").getView();
        // The name fills in only once the user has loaded, so no test starts before that.
        waitUntil(() -> text(R.id.name).length() > 0);
    }

    String text(int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    /**
     * Clicks view and expects the started activity's class to be screen under the activity
     * package, e.g. OrderListActivity. When extra is given, its value in the extras must equal
     * value, compared as objects so the boxed true matches a boolean extra.
     */
    void opens(View view, String screen, String extra, Object value) {
        view.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
        // what this click started; if nothing started, the next line fails with a
        // NullPointerException.
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals("com.fenrora.cellar.activity." + screen, next.getComponent().getClassName());
        if (extra != null) {
            assertEquals(value, next.getExtras().get(extra));
        }
    }

    @Test
    public void showsTheUserCardsAndShortcutsTheQrCodeAndUpdatesInfo() throws Exception {
        assertEquals("酒客小李", text(R.id.name));
        assertEquals("幸运号:8001", text(R.id.lucky));
        // The avatar lands in the image loader's disk cache under its resolved URL, and the file
        // existing there shows the download finished.
        waitUntil(() -> com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache()
                .get(ApiEndpoints.resolveUrl("/img/u1.png")).exists());
        assertEquals("15.00", ((RowView) centre.findViewById(R.id.row_ad)).getValueText());

        // Gold card, then channel card: their sections open the commission screen of their type.
        ViewGroup cards = (ViewGroup) centre.findViewById(R.id.row_tag);
        // Two cards, gold first and channel second; the calls below depend on that order.
        assertEquals(2, cards.getChildCount());
        View gold = cards.getChildAt(0);
        View channel = cards.getChildAt(1);
        opens(gold.findViewById(R.id.tagname_row), "JfActivity", "type", "gold");
        opens(gold.findViewById(R.id.orders_count), "JfActivity", "type", "gold");
        opens(gold.findViewById(R.id.fee_alias), "JfActivity", "type", "gold");
        opens(gold.findViewById(R.id.popularity), "MyPopActivity", null, null);
        opens(channel.findViewById(R.id.tagname_row), "JfActivity", "type", "channel");
        opens(channel.findViewById(R.id.fee_alias), "JfActivity", "type", "channel");

        opens(centre.findViewById(R.id.all), "OrderListActivity", "status", "all");
        opens(centre.findViewById(R.id.unpaid), "OrderListActivity", "status", "unpaid");
        opens(centre.findViewById(R.id.shipped), "OrderListActivity", "status", "shipped");
        opens(centre.findViewById(R.id.browsehistory), "CartActivity", "history", true);
        opens(centre.findViewById(R.id.addr), "AddressListActivity", null, null);
        opens(centre.findViewById(R.id.wallet), "WalletMeMasterActivity", null, null);
        opens(centre.findViewById(R.id.right_btn), "SettingActivity", null, null);

        // The QR code shows; a long press saves it.
        View qr = centre.findViewById(R.id.qrcodebg);
        // The QR layer stays hidden until the refresh button is clicked.
        assertEquals(View.GONE, qr.getVisibility());
        centre.findViewById(R.id.refresh).performClick();
        waitUntil(() -> qr.getVisibility() == View.VISIBLE);
        // The expected file is named after the lucky number shown above, 8001, with .png, inside
        // the temporary save folder.
        File saved = new File(saveDir.getRoot(), "8001.png");
        assertTrue(centre.findViewById(R.id.qrcodeimg).performLongClick());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载成功,图片保存至" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        byte[] png = Files.readAllBytes(saved.toPath());
        // In a PNG file the three bytes after the first signature byte are the ASCII letters PNG,
        // so this proves an image was written and not some other file.
        assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
        centre.findViewById(R.id.btnback).performClick();
        assertEquals(View.GONE, qr.getVisibility());

        // "Update info" signs in with WeChat again and reloads the user from the server.
        centre.findViewById(R.id.updateinfo).performClick();
        // The update asks first, and only the positive button goes on to the WeChat sign-in and
        // reload.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The success toast can appear before the name is redrawn, so this also waits for the name
        // to change.
        waitUntil(() -> !"酒客小李".equals(text(R.id.name)));
        // The new name must be the nickname held in AppEnter.wxInfoBean after the WeChat sign-in.
        assertEquals(com.fenrora.cellar.base.AppEnter.wxInfoBean.getNickname(), text(R.id.name));
    }
}
