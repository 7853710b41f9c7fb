/*
 * Exercises the bank-info screen. The test sets known values through CellarApi.updateBankInfo,
 * opens BankInfoActivity and checks the three text fields and the two picked fields. It then
 * changes all five and saves, and reads the user back with loadUserInfo to confirm the server kept
 * the change. Bank name and city are chosen from an AlertDialog list that opens when the row's
 * value view is clicked, which is what pick drives.
 */
package com.fenrora.cellar.account;

import android.app.AlertDialog;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.BankInfoActivity;
import com.fenrora.cellar.bean.businessbean.Userinfo;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.view.RowView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BankInfoTest extends AppTestCase {

    private static RowView row(BankInfoActivity bank, int id) {
        return (RowView) bank.findViewById(id);
    }

    private static void pick(RowView row, int item) {
        // Clicking the value view opens the choice list, and the latest AlertDialog is that list.
        row.getValueView().performClick();
        AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(list).clickOnItem(item);
    }

    private static Userinfo load() {
        // One-element array so the callback can hand back the user, which waitUntil then waits
        // for.
        final Userinfo[] me = new Userinfo[1];
        CellarApi.loadUserInfo(new ApiCallback<Userinfo>() {
            @Override
            public void onSuccess(Userinfo data) {
                me[0] = data;
            }
        });
        waitUntil(() -> me[0] != null);
        return me[0];
    }

    @Test
    public void loadsAndSavesTheFiveFieldsWithBankAndCityPicked() {
        signIn();
        // Puts known values on the server first, so the screen's load can be checked field by
        // field.
        Userinfo before = new Userinfo();
        before.setBank_account_name("王五");
        before.setBank_account_no("6216600000000001");
        before.setBank_branch_name("西单支行");
        before.setBank_name("中国银行");
        before.setBank_city("北京");
        final boolean[] saved = new boolean[1];
        CellarApi.updateBankInfo(before, new ApiCallback<Userinfo>() {
            @Override
            public void onSuccess(Userinfo data) {
                saved[0] = true;
            }
        });
        waitUntil(() -> saved[0]);

        BankInfoActivity bank = Robolectric.buildActivity(BankInfoActivity.class).setup().get();
        // The bank name row is the field the test waits on before checking any of the loaded
        // values.
        waitUntil(() -> !row(bank, R.id.bank_name).getValueText().isEmpty());
        assertEquals("王五", row(bank, R.id.bank_account_name).getEditText().getText().toString());
        assertEquals("6216600000000001", row(bank, R.id.bank_account_no).getEditText().getText().toString());
        assertEquals("西单支行", row(bank, R.id.bank_branch_name).getEditText().getText().toString());
        assertEquals("中国银行", row(bank, R.id.bank_name).getValueText());
        assertEquals("北京", row(bank, R.id.bank_city).getValueText());

        row(bank, R.id.bank_account_name).getEditText().setText("李小明");
        row(bank, R.id.bank_account_no).getEditText().setText("6222020000001234");
        row(bank, R.id.bank_branch_name).getEditText().setText("科技园支行");
        // Item 5 of the bank list reads back as 招商银行, and item 3 of the city list reads back as
        // 深圳.
        pick(row(bank, R.id.bank_name), 5);
        pick(row(bank, R.id.bank_city), 3);
        bank.findViewById(R.id.right_text).performClick();
        waitUntil(bank::isFinishing);
        // The screen finishes on a successful save and shows this toast.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Reloads from the server, so the asserts check what was stored rather than what the
        // screen shows.
        Userinfo after = load();
        assertEquals("李小明", after.getBank_account_name());
        assertEquals("6222020000001234", after.getBank_account_no());
        assertEquals("科技园支行", after.getBank_branch_name());
        assertEquals("招商银行", after.getBank_name());
        assertEquals("深圳", after.getBank_city());
    }
}
