/*
 * Exercises the profile screen MeActivity and the referee screen opened from it, always signed in
 * as the test user. openLoaded builds MeActivity and waits until the phone row has a value, which
 * marks its load as arrived. Saves are then checked by opening a fresh screen, so what is asserted
 * is what the server returns. The referee tests cover the empty refusal made on the screen itself,
 * a number the server accepts, and a number the server rejects with a message.
 */
package com.fenrora.cellar.account;

import android.content.Intent;
import android.view.View;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.MeActivity;
import com.fenrora.cellar.activity.RefereeModActivity;
import com.fenrora.cellar.view.RowView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestCase {

    @Before
    public void signInFirst() {
        signIn();
    }

    private static String value(MeActivity me, int rowId) {
        // Reads the row's value view, which shows the value loaded from the server.
        return ((RowView) me.findViewById(rowId)).getValueView().getText().toString();
    }

    private static MeActivity openLoaded() {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // The phone row is the field waited on as the sign that the profile has loaded.
        waitUntil(() -> !value(me, R.id.row_phone).isEmpty());
        return me;
    }

    @Test
    public void loadsAndSavesNicknameAndPhone() {
        MeActivity me = openLoaded();
        // The values the server holds for the test user.
        assertEquals("酒客小李", value(me, R.id.row_nickname));
        assertEquals("13800000001", value(me, R.id.row_phone));

        ((RowView) me.findViewById(R.id.row_nickname)).getEditText().setText("小李");
        ((RowView) me.findViewById(R.id.row_phone)).getEditText().setText("13900000002");
        // The right title button saves and finishes the screen on success.
        me.findViewById(R.id.right_text).performClick();
        waitUntil(me::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A new screen loads from the server again, proving the save was stored.
        MeActivity again = openLoaded();
        assertEquals("小李", value(again, R.id.row_nickname));
        assertEquals("13900000002", value(again, R.id.row_phone));

        // With no nickname, saving the screen as it shows keeps none.
        ((RowView) again.findViewById(R.id.row_nickname)).getEditText().setText("");
        again.findViewById(R.id.right_text).performClick();
        waitUntil(again::isFinishing);
        // The saved empty nickname loads as empty, and saving the screen unchanged keeps it empty.
        MeActivity none = openLoaded();
        none.findViewById(R.id.right_text).performClick();
        waitUntil(none::isFinishing);
        assertEquals("", value(openLoaded(), R.id.row_nickname));
    }

    @Test
    public void refereeRowOpensTheRefereeScreenWhichRefusesEmptyAndSavesOne() {
        MeActivity me = openLoaded();
        RowView refereeRow = (RowView) me.findViewById(R.id.row_recommand);
        // Before a referee is set, the row is visible and leads to the referee screen.
        assertEquals(View.VISIBLE, refereeRow.getVisibility());
        refereeRow.performClick();
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(RefereeModActivity.class.getName(), next.getComponent().getClassName());

        RefereeModActivity referee = Robolectric.buildActivity(RefereeModActivity.class, next).setup().get();
        // Saving with no number entered should be refused.
        referee.findViewById(R.id.right_text).performClick();
        openLoaded(); // a server round trip: an empty number sent would have been answered by now
        // The empty number gets this message, and the screen stays open.
        assertEquals("请输入推荐人幸运号", ShadowToast.getTextOfLatestToast());
        assertFalse(referee.isFinishing());
        ((RowView) referee.findViewById(R.id.refer_row)).getEditText().setText("8002");
        referee.findViewById(R.id.right_text).performClick();
        waitUntil(referee::isFinishing);

        // Once set, the referee is named and the row no longer leads anywhere.
        MeActivity again = openLoaded();
        RowView row = (RowView) again.findViewById(R.id.row_recommand);
        assertEquals("老王", row.getValueText());
        // Once a referee is set, the row is hidden and clicking it starts nothing.
        assertEquals(View.GONE, row.getVisibility());
        row.performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aNumberTheServerDoesNotKnowIsRefusedWithItsMessage() {
        // Opened directly, with no extras, since only the number field is used.
        RefereeModActivity referee = Robolectric.buildActivity(RefereeModActivity.class).setup().get();
        ((RowView) referee.findViewById(R.id.refer_row)).getEditText().setText("9999");
        referee.findViewById(R.id.right_text).performClick();
        // Waits for the server's refusal of 9999, which is shown as its own message in a toast.
        waitUntil(() -> "推荐人幸运号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused number leaves the screen open so it can be corrected.
        assertFalse(referee.isFinishing());
    }
}
